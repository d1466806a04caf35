/*
 * Checks where the launcher goes after its splash. startAndWaitSplash launches LoadActivity from
 * the package's launch intent, checks the splash picture, and checks that nothing has started yet.
 * It then advances the main looper 3 s and returns the intent that was started. With the default
 * application a fresh install lands on LoginActivity; with LoggedInInstall a stored login lands on
 * MainActivity. PushTest reuses both the helper and LoggedInInstall.
 */
package com.zendevo.zendevo;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: ZendevoApplication, then the launcher LoadActivity, which after its 3 s splash opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    /** An install where an earlier run stored a logged-in account before this start. */
    public static class LoggedInInstall extends ZendevoApplication {
        /**
         * The account is written before super.onCreate runs, so the application's own start
         * already finds a logged-in account in the shared preferences.
         */
        @Override
        public void onCreate() {
            try {
                Account account = Account.getInstance();
                account.setUserName("someone@example.org");
                account.setAccessToken("token-1");
                account.setZone(EFosCloudZone.COM);
                // A fresh install has no stored login flag; this stored true flag, with the rest
                // of the account, is what sends the splash to MainActivity.
                account.setIsLogin(true);
                account.writeSharePreference(this);
                Field instance = Account.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);   // the new process has only what was stored
            } catch (ReflectiveOperationException e) {
                // Reflection failures become an AssertionError, so the test stops at startup
                // instead of running with the account still in memory.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    public static Intent startAndWaitSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent targets the app's launcher activity, so LoadActivity
        // starts the way a tap on the app icon would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        ImageView splash = activity.findViewById(R.id.ad_imageview);
        // The splash drawable must be a BitmapDrawable that holds a bitmap; any other drawable
        // fails the cast.
        assertNotNull("the splash shows its picture", ((BitmapDrawable) splash.getDrawable()).getBitmap());
        // peekNextStartedActivity leaves the queue as it is; at this point no activity may have
        // been started.
        assertNull("nothing opens before the splash time", shadowOf(activity).peekNextStartedActivity());
        // Advancing the looper clock 3 s runs the delayed start of the next screen; a shorter idle
        // could leave the queue empty, so getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensTheLoginScreen() {
        Intent next = startAndWaitSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(application = LoggedInInstall.class)
    public void storedLoginOpensTheMainScreen() {
        Intent next = startAndWaitSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
