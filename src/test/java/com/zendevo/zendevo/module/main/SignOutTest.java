package com.zendevo.zendevo.module.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing out from the Mine tab clears the account (memory and saved) and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Account account = Account.getInstance();
        account.setUserName("someone@example.org");
        account.setUserTag("tag-1");
        account.setAccessToken("token-1");
        account.setIsLogin(true);
        account.writeSharePreference(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signOutClearsTheAccountAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        Thread.sleep(600);   // the Mine tab drops taps less than 500 ms apart
        mine.getView().findViewById(2131363917).performClick();   // the sign-out row, by the number its case reads
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        LocalServer.waitFor(() -> !ActivityStack.activities.contains(main) && main.isFinishing());

        assertFalse(Account.getInstance().getIsLogin());
        assertEquals("", Account.getInstance().getUserTag());
        assertTrue(app.getSharedPreferences("account_info", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getAction() == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the login screen is started", next);
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("an activity takes the sign-out intent", target);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
    }
}
