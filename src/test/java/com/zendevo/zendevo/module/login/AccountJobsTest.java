package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.main.ModifyAccountNameActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ApiUrls;
import api.RequestManager;
import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's own jobs: leaving the sign-in screen, registering, keeping one of two zones'
 * accounts, changing the name and gender, setting and using a gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        ActivityGuard.getInstance().setMode(1);
        Account.getInstance().setUserName("me@example.org");
    }

    private static void click(int id, android.app.Activity activity) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnSignInOffersExit() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void newAccountIsRegistered() throws Exception {
        CloudServer cloud = CloudServer.start();
        RequestManager.getInstance().reset();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "com"));
        RegisterActivity_1 screen = Robolectric.buildActivity(RegisterActivity_1.class, open).setup().get();
        ((CommonEditText) screen.findViewById(R.id.et_email)).setText("new@example.org");
        ((CommonEditText) screen.findViewById(R.id.et_pwd1)).setText("abc123");
        click(R.id.chk_agree, screen);
        click(R.id.btn_validate, screen);

        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        cloud.stop();
        assertNotNull("an unknown account goes on to the next step", next);
        assertEquals(RegisterActivity_2.class.getName(), next.getComponent().getClassName());
        assertEquals("new@example.org", next.getStringExtra("register_email"));
    }

    @Test
    public void zoneChoiceDeletesTheOtherZonesAccount() throws Exception {
        LocalServer server = new LocalServer();
        ApiUrls.cnApiHost = server.url;
        ZendevoApplication.getInstance().putCache("com_account",
                new JSONObject("{\"username\":\"me@example.org\",\"zone\":\"COM\",\"country\":\"US\",\"deviceNum\":\"2\"}"));
        ZendevoApplication.getInstance().putCache("cn_account",
                new JSONObject("{\"username\":\"me@example.org\",\"zone\":\"CN\",\"country\":\"CN\",\"deviceNum\":\"0\"}"));
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(R.id.lyAccount1, screen);
        click(R.id.login_btn, screen);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("me@example.org", ((TextView) confirm.findViewById(R.id.txt_email_input)).getText().toString());
        confirm.findViewById(R.id.save_btn).performClick();

        LocalServer.waitFor(() -> server.request("user.delete_account_for_repetition") != null);
        String sent = server.request("user.delete_account_for_repetition");
        server.stop();
        assertTrue(sent, sent.contains("userName=me@example.org"));
    }

    @Test
    public void nameAndGenderAreSaved() throws Exception {
        LocalServer server = new LocalServer().answer("user.modify_user_info", "{\"errorCode\":\"\"}");
        Account account = Account.getInstance();
        account.setNickName("Al");
        account.setRealName("Smith");
        account.setGender(1);
        account.setPhoneNo("");
        account.setCountryCode("US");
        account.setZone(EFosCloudZone.COM);
        ModifyAccountNameActivity screen = Robolectric.buildActivity(ModifyAccountNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_first_name)).setText("Alice");
        click(R.id.rb_female, screen);
        click(R.id.btn_save, screen);

        LocalServer.waitFor(screen::isFinishing);
        String sent = server.request("user.modify_user_info");
        server.stop();
        assertNotNull(sent);
        assertTrue(sent, sent.contains("nickname=Alice") && sent.contains("gender=2"));
        assertEquals("the gender chosen replaces the old one", 2, account.getGender());
    }

    /** Draws through the given cells (0 to 8, row by row) with one finger. */
    private static void draw(LockPatternView view, int... cells) {
        float size = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = size * (cells[i] % 3 + 0.5f);
            y = size * (cells[i] / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gestureSetTwiceThenUnlocks() {
        Account.getInstance().setIsLogin(true);
        GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class).setup().get();
        LockPatternView pad = set.findViewById(R.id.gesture_set_view);
        draw(pad, 0, 3, 6, 7);
        assertFalse(set.isFinishing());
        draw(pad, 0, 3, 6, 7);
        assertTrue("the confirmed gesture is saved", set.isFinishing());
        assertTrue(Account.getInstance().isEnableUnlock());

        GestureUnlockActivity lock = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
        LockPatternView unlockPad = lock.findViewById(R.id.gesture_unlock_view);
        draw(unlockPad, 0, 1, 2, 5);
        assertFalse("another gesture does not unlock", lock.isFinishing());
        draw(unlockPad, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
    }
}
