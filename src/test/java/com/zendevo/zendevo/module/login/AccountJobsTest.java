/*
 * Drives the account screens in Robolectric: sign-in exit, registration, zone accounts, profile
 * edits, gestures, password and code checks, and the theme. Tests that touch the network use
 * either a LocalServer, which gives canned answers and records each request body by command name,
 * or a CloudServer, which registers and signs in accounts and keeps the last code sent to each
 * e-mail. Screens share state through the Account singleton and the application cache, which setUp
 * seeds before each test. restart clears the Account singleton and reruns the application's data
 * loading by reflection, so two tests can check what a new process reads from storage, then waits
 * for the splash screen's next intent. draw turns cell numbers into touch events on the gesture
 * pad.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.about.AppThemeActivity;
import com.zendevo.zendevo.module.main.AccountValidCodeActivity;
import com.zendevo.zendevo.module.main.BindingAccountActivity;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;
import com.zendevo.zendevo.module.main.ModifyAccountNameActivity;
import com.zendevo.zendevo.module.main.ModifyAccountPasswordActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.UserRegistRequest;
import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's own jobs: leaving the sign-in screen, registering, keeping one of two zones'
 * accounts, changing the name and gender, setting and using a gesture, resetting the password,
 * picking a theme.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test, so every screen opens with a known user name and the same guard mode.
     */
    @Before
    public void setUp() {
        ActivityGuard.getInstance().setMode(1);
        Account.getInstance().setUserName("me@example.org");
    }

    /**
     * Clicks and then idles the main looper, so dialogs or activities the click posts exist on
     * return.
     */
    private static void click(int id, android.app.Activity activity) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnSignInOffersExit() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // onKeyDown is called directly with a back key event instead of dispatching through the
        // window.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The dialog's ok button finishes the sign-in screen.
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void newAccountIsRegistered() throws Exception {
        CloudServer cloud = CloudServer.start();
        RequestManager.getInstance().reset();
        // The register screen reads its country from this extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "com"));
        RegisterActivity_1 screen = Robolectric.buildActivity(RegisterActivity_1.class, open).setup().get();
        ((CommonEditText) screen.findViewById(R.id.et_email)).setText("new@example.org");
        ((CommonEditText) screen.findViewById(R.id.et_pwd1)).setText("abc123");
        click(R.id.chk_agree, screen);
        click(R.id.btn_validate, screen);

        // peek leaves the intent in place; getNextStartedActivity below then takes it.
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The server is stopped before the assertions, so a failing one still leaves it stopped.
        cloud.stop();
        assertNotNull("an unknown account goes on to the next step", next);
        assertEquals(RegisterActivity_2.class.getName(), next.getComponent().getClassName());
        assertEquals("new@example.org", next.getStringExtra("register_email"));
    }

    @Test
    public void zoneChoiceDeletesTheOtherZonesAccount() throws Exception {
        LocalServer server = new LocalServer();
        // Calls for this zone's host go to the local server, which records them.
        ApiUrls.cnApiHost = server.url;
        // Two cached accounts with the same user name in different zones, so the screen has two to
        // choose between.
        ZendevoApplication.getInstance().putCache("com_account",
                new JSONObject("{\"username\":\"me@example.org\",\"zone\":\"COM\",\"country\":\"US\",\"deviceNum\":\"2\"}"));
        ZendevoApplication.getInstance().putCache("cn_account",
                new JSONObject("{\"username\":\"me@example.org\",\"zone\":\"CN\",\"country\":\"CN\",\"deviceNum\":\"0\"}"));
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(R.id.lyAccount1, screen);
        click(R.id.login_btn, screen);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the user name of the account being kept.
        assertEquals("me@example.org", ((TextView) confirm.findViewById(R.id.txt_email_input)).getText().toString());
        confirm.findViewById(R.id.save_btn).performClick();

        // The delete request is sent in the background, so the test polls until the server has
        // recorded it.
        LocalServer.waitFor(() -> server.request("user.delete_account_for_repetition") != null);
        String sent = server.request("user.delete_account_for_repetition");
        server.stop();
        // The recorded body is form-encoded, so the user name appears as a key=value pair.
        assertTrue(sent, sent.contains("userName=me@example.org"));
    }

    @Test
    public void nameAndGenderAreSaved() throws Exception {
        // The canned reply carries an empty errorCode, which the screen takes as success.
        LocalServer server = new LocalServer().answer("user.modify_user_info", "{\"errorCode\":\"\"}");
        // The screen reads these fields from the account singleton, so they are set before it is
        // built.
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
        // The test expects the female button to send gender 2, replacing the 1 set above.
        assertTrue(sent, sent.contains("nickname=Alice") && sent.contains("gender=2"));
        assertEquals("the gender chosen replaces the old one", 2, account.getGender());
    }

    /** Draws through the given cells (0 to 8, row by row) with one finger. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the pad's width; cell c sits at column c % 3 and row c / 3, and
        // the touch goes to its centre, so cell 7 is at (1.5 * size, 2.5 * size).
        float size = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = size * (cells[i] % 3 + 0.5f);
            y = size * (cells[i] / 3 + 0.5f);
            // The first cell gets DOWN and every later one MOVE, all with the same event time.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts where it last was; with no cells given, only an UP at (0, 0) is sent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gestureSetTwiceThenUnlocks() {
        // The gesture screen runs as for a signed-in account.
        Account.getInstance().setIsLogin(true);
        GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class).setup().get();
        LockPatternView pad = set.findViewById(R.id.gesture_set_view);
        // The first drawing only records the pattern; the screen stays open until the same pattern
        // is drawn again.
        draw(pad, 0, 3, 6, 7);
        assertFalse(set.isFinishing());
        draw(pad, 0, 3, 6, 7);
        assertTrue("the confirmed gesture is saved", set.isFinishing());
        assertTrue(Account.getInstance().isEnableUnlock());

        GestureUnlockActivity lock = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
        LockPatternView unlockPad = lock.findViewById(R.id.gesture_unlock_view);
        // A different pattern, 0-1-2-5, must leave the lock screen open.
        draw(unlockPad, 0, 1, 2, 5);
        assertFalse("another gesture does not unlock", lock.isFinishing());
        draw(unlockPad, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongOldPasswordGetsItsOwnMessage() throws Exception {
        CloudServer cloud = CloudServer.start();
        CloudSignInTest.register("pat@example.org", "secret12");
        assertNotNull(CloudSignInTest.signIn("pat@example.org", "secret12"));
        // Cleared so the toast waited for below can only come from this screen.
        ShadowToast.reset();
        ModifyAccountPasswordActivity screen = Robolectric.buildActivity(ModifyAccountPasswordActivity.class).setup().get();
        ((CommonEditText) screen.findViewById(R.id.et_account_old_password)).setText("wrong123");
        ((CommonEditText) screen.findViewById(R.id.et_account_new_password)).setText("newer123");
        ((CommonEditText) screen.findViewById(R.id.et_account_reenter_new_password)).setText("newer123");
        click(R.id.btn_save_password, screen);

        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        cloud.stop();
        assertEquals("The current password is not correct.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Resetting the password from the sign-in screen: a code other than the one mailed is called wrong. */
    @Test
    public void wrongResetCodeIsCalledWrong() throws Exception {
        CloudServer cloud = CloudServer.start();
        CloudSignInTest.register("kim@example.org", "secret12");
        // The sign-in screen is opened by the shared helper, which the name field then fills.
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.ei_username.editText.setText("kim@example.org");
        click(R.id.btn_forget, login);
        ForgetPwdActivity_1 ask = Robolectric.buildActivity(ForgetPwdActivity_1.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(R.id.btn_validatecode, ask);
        LocalServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        ForgetPwdActivity_2 code = Robolectric.buildActivity(ForgetPwdActivity_2.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        // CloudServer keeps the last code it sent to each address, so the test knows the right one
        // without reading mail.
        String sent = cloud.lastCode("kim@example.org");
        assertNotNull("a code went to the e-mail", sent);
        EditText input = (EditText) ((VerificationCodeInput) code.findViewById(R.id.et_validcode)).getChildAt(0);
        // Picks a code sure to differ from the one sent: 111111 if 000000 was sent, otherwise
        // 000000.
        input.setText(sent.equals("000000") ? "111111" : "000000");
        TextView tip = code.findViewById(R.id.tv_forgetpwd_error_tip);
        // The error tip shows only after the server's answer, so the test polls for it.
        LocalServer.waitFor(() -> tip.getVisibility() == android.view.View.VISIBLE);
        cloud.stop();
        assertEquals("The verification code is wrong.", tip.getText().toString());
        assertFalse(code.isFinishing());
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        CloudServer cloud = CloudServer.start();
        // The callback runs off the test thread, so the result is passed back through an
        // AtomicReference.
        AtomicReference<Object> registered = new AtomicReference<>();   // a phone account, as the cn register screen makes it
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                registered.set(result);
            }
        }, new UserRegistRequest("13800138000", "secret12", "CN", "", "", false, "COM", false)).buildRequest());
        LocalServer.waitFor(() -> registered.get() != null);
        // Signs in the new account, so the account screens act on it.
        assertNotNull(CloudSignInTest.signIn("13800138000", "secret12"));

        ModifyAccountInfoActivity info = Robolectric.buildActivity(ModifyAccountInfoActivity.class).setup().get();
        click(R.id.lyEmail, info);
        Intent open = shadowOf(info).getNextStartedActivity();
        BindingAccountActivity bind = Robolectric.buildActivity(BindingAccountActivity.class, open).setup().get();
        ((CommonEditText) bind.findViewById(R.id.etEmailPhone)).setText("pat.mail@example.org");
        click(R.id.btnBindingAccount, bind);
        LocalServer.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        AccountValidCodeActivity code = Robolectric.buildActivity(AccountValidCodeActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        EditText input = (EditText) ((ShareDeviceCodeInput) code.findViewById(R.id.et_validcode)).getChildAt(0);
        String sent = cloud.lastCode("pat.mail@example.org");
        assertNotNull("a code went to the e-mail", sent);
        // The same trick gives a wrong code first, so the wrong-code message and the right code
        // are both checked.
        input.setText(sent.equals("000000") ? "111111" : "000000");
        click(R.id.btn_verifyAuthCode1, code);
        TextView tip = code.findViewById(R.id.tv_error_tip);
        LocalServer.waitFor(() -> tip.getVisibility() == android.view.View.VISIBLE);
        assertEquals("The verification code is wrong.", tip.getText().toString());
        assertFalse("a wrong code binds nothing", code.isFinishing());
        // The correct code, after which the screen is expected to finish.
        input.setText(sent);
        click(R.id.btn_verifyAuthCode1, code);
        LocalServer.waitFor(code::isFinishing);

        // With the local e-mail cleared, the text matched below can only have come from the cloud.
        Account.getInstance().setEmail("");   // the account screen shows what the cloud keeps
        ModifyAccountInfoActivity again = Robolectric.buildActivity(ModifyAccountInfoActivity.class).setup().get();
        // The text view with this id is expected to show the account's e-mail.
        TextView email = again.findViewById(2131364876);
        // The screen fills the e-mail after a cloud request, so the test polls.
        LocalServer.waitFor(() -> "pat.mail@example.org".equals(email.getText().toString()));
        cloud.stop();
        assertEquals("pat.mail@example.org", email.getText().toString());
    }

    /** A new process: only what was stored, read as the application's start reads it; then the splash screen. */
    private static Intent restart() throws Exception {
        // Setting the static instance to null drops the in-memory account, so the next getInstance
        // call cannot return the old object.
        Field instance = Account.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A fresh application object with the test application as its base context;
        // attachBaseContext is protected, hence the reflection.
        ZendevoApplication app = new ZendevoApplication();
        Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        ActivityStack.AppSkin.themeStyle = ActivityStack.AppSkin.appThemeMode = 0;   // the skin a new process starts with
        // loadData is private and reads what was stored, as the application's start does.
        Method loadData = ZendevoApplication.class.getDeclaredMethod("loadData");
        loadData.setAccessible(true);
        loadData.invoke(app);
        // Returns the intent the splash screen starts next, which shows whether the lock is asked
        // for.
        return LoadActivityTest.startAndWaitSplash();
    }

    @Test
    public void gestureLockAndItsRemovalSurviveARestart() throws Exception {
        Account account = Account.getInstance();
        account.setZone(EFosCloudZone.COM);
        account.setIsLogin(true);
        // The signed-in account is written to preferences first, so the restart finds it.
        account.writeSharePreference(RuntimeEnvironment.getApplication());
        GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class).setup().get();
        LockPatternView pad = set.findViewById(R.id.gesture_set_view);
        // Drawn twice: the first drawing records the pattern and the second confirms it, which
        // saves the lock.
        draw(pad, 0, 3, 6, 7);
        draw(pad, 0, 3, 6, 7);
        assertTrue(set.isFinishing());

        // A restart with the lock saved must go somewhere other than the main screen.
        Intent next = restart();
        assertNotEquals("the lock is asked for first", MainActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ToggleButton lock = about.findViewById(R.id.rl_gesture_setting);   // the gesture switch's id
        assertTrue(lock.isChecked());
        // Turning the switch off removes the gesture lock.
        click(R.id.rl_gesture_setting, about);
        assertFalse(lock.isChecked());

        // With the lock removed, the splash screen goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), restart().getComponent().getClassName());
    }

    /** The dark theme picked on the theme screen, reached from the settings, is applied after a restart. */
    @Test
    public void themePickedIsAppliedAfterARestart() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // This row is expected to open the theme screen, which the next assertion checks.
        click(R.id.rl_privacy_setting, about);
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(AppThemeActivity.class.getName(), open.getComponent().getClassName());
        AppThemeActivity theme = Robolectric.buildActivity(AppThemeActivity.class, open).setup().get();
        click(R.id.app_theme_mode_dark, theme);

        // The intent restart returns is not needed here; only the reloaded theme matters.
        restart();
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A screen built after the restart must take the dark theme's status bar colour from the
        // stored choice.
        assertEquals("a new screen has the dark theme's status bar",
                again.getColor(R.color.common_utils_color_00a7), again.getWindow().getStatusBarColor());
    }
}
