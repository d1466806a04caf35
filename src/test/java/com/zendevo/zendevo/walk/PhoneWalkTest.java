/*
 * Walks the app by touch from launch to sign-out on one screen size, checking each screen it
 * reaches with ScreenCheck. Each touch is followed by next(), which takes the intent that touch
 * started, asserts the screen it names, builds that activity and checks its layout. Steps that
 * wait on the cloud poll LocalServer.waitFor, which idles the main looper until a screen has been
 * started. The first LoginActivity instance is kept and reused after registration, so the sign-in
 * is typed into that same screen.
 */
package com.zendevo.zendevo.walk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.login.LocationActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.login.RegisterActivity_1;
import com.zendevo.zendevo.module.login.RegisterActivity_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cloudserver.CloudServer;
import support.LocalServer;
import support.ScreenCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone of 360 by 740 dp, from the first screen by touch: the splash, sign-in, a new account's country and
 * register screens, the sign-in, the main screen's tabs and the sign-out dialog. Each control that a screen shows has a size, lies on
 * the screen (or in a list that scrolls) and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    /**
     * Started before each test and stopped after it, so each test talks to its own cloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** The screen that the last touch opened, as checked. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a later call sees only screens started
        // after this one; null here means the touch opened nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opens no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through its lifecycle to a visible, resumed state, so the
        // layout is measured before the check.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ScreenCheck.check(ScreenCheck.root(screen), type.getSimpleName());
        return screen;
    }

    /**
     * Sets the text on the inner field directly, with no touch, so ScreenCheck never checks that
     * the field can be reached.
     */
    private static void type(Activity screen, int field, String text) {
        ((CommonEditText) screen.findViewById(field)).editText.setText(text);
    }

    @Test
    public void fromTheStartToEachTabByTouch() throws Exception {
        // The launcher intent for the package, so LoadActivity starts as it would from the home
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        ScreenCheck.check(ScreenCheck.root(load), "LoadActivity");
        // Advances the looper's clock by three seconds, so tasks the splash posted with a delay up
        // to then run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the splash
        LoginActivity login = next(load, LoginActivity.class);

        ScreenCheck.tap(login.findViewById(R.id.btn_register));
        LocationActivity location = next(login, LocationActivity.class);
        ExpandableListView countries = location.findViewById(R.id.country_phe_list);
        ScreenCheck.tap(countries.getChildAt(1));   // the first country under the first letter
        ScreenCheck.tap(location.findViewById(R.id.tv_navigate_righ));
        RegisterActivity_1 register = next(location, RegisterActivity_1.class);
        type(register, R.id.et_email, "ann@example.org");
        type(register, R.id.et_pwd1, "secret12");
        ScreenCheck.tap(register.findViewById(R.id.chk_agree));
        ScreenCheck.tap(register.findViewById(R.id.btn_validate));
        // Peeks without consuming, so next() below still finds the started intent.
        LocalServer.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        next(register, RegisterActivity_2.class);

        // The login screen built earlier is still alive; the sign-in continues on it rather than
        // on the register screen.
        type(login, R.id.ei_username, "ann@example.org");
        type(login, R.id.pi_pwd, "secret12");
        ScreenCheck.tap(login.findViewById(R.id.btn_login));
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        // Each tab is tapped, given a second for its cloud replies, then checked under a name
        // built from its id entry, such as MainActivity_rb_alert for R.id.rb_alert.
        for (int tab : new int[]{R.id.rb_alert, R.id.rb_family, R.id.rb_mine}) {
            ScreenCheck.tap(main.findViewById(tab));
            long settled = System.currentTimeMillis() + 1000;   // the tab's first answers from the cloud
            LocalServer.waitFor(() -> System.currentTimeMillis() > settled);
            ScreenCheck.check(ScreenCheck.root(main), "MainActivity_" + main.getResources().getResourceEntryName(tab));
        }

        // If no view carries this id, findViewById returns null and tap throws on it.
        ScreenCheck.tap(main.findViewById(2131363917));   // the Mine tab's sign-out row, by the number its case reads
        // The dialog that the tap just showed.
        Dialog signOut = ShadowDialog.getLatestDialog();
        ScreenCheck.check(ScreenCheck.root(signOut), "SignOutDialog");
        ScreenCheck.tap(signOut.findViewById(R.id.btnSure));
        LocalServer.waitFor(main::isFinishing);   // after the devices are let go
        // The application's queue may hold started intents with no action. The loop skips them
        // until it reaches one that has an action, which the package manager can resolve.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (again != null && again.getAction() == null) again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("signing out opens no screen", again);
        // resolveActivity names the activity the manifest maps this intent to, and that activity
        // must be LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(again, 0).activityInfo.name);
        ScreenCheck.check(ScreenCheck.root(Robolectric.buildActivity(LoginActivity.class, again).setup().get()), "LoginActivity");
    }
}
