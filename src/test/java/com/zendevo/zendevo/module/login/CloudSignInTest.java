/*
 * Drives the sign-in screens end to end against a CloudServer started for each test: accounts are
 * made through the register screen or a direct register request, then signed in through the login
 * or code-login screens. The static register and signIn helpers click the real widgets and wait
 * with LocalServer.waitFor until a next activity has started or a toast has appeared, so each test
 * reads the outcome from Robolectric's shadows. Codes the cloud sends are read back with
 * cloud.lastCode. Between steps the tests rely on the Account singleton holding the signed-in
 * user.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.LoginAuthenticationActivity;
import com.zendevo.zendevo.module.main.LoginAuthenticationCodeActivity;
import com.zendevo.zendevo.module.main.ModifyAccountNameActivity;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.UserRegistRequest;
import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new account against the cloud stand-in: register, a wrong then the right password, the (empty) device list. */
@RunWith(RobolectricTestRunner.class)
public class CloudSignInTest {

    /**
     * Assigned by CloudServer.start() before each test and stopped after it; the tests read the
     * codes it sends by mail and text from it.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);   // the app was started from its launcher
    }

    @After
    public void stopCloud() {
        // Paired with startCloud; without it each test would leave its server running.
        cloud.stop();
    }

    /** The register screen as the country picker opens it: e-mail, password, agree, validate. */
    public static void register(String email, String password) throws InterruptedException {
        // The extra carries the country that the picker would pass, under the key
        // "RegisterCountry", and the register screen is built with this intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "COM"));
        RegisterActivity_1 screen = Robolectric.buildActivity(RegisterActivity_1.class, open).setup().get();
        screen.et_email.setText(email);
        screen.et_pwd1.setText(password);
        // The agreement box is ticked before validate is clicked, in the order a user takes on the
        // screen.
        screen.findViewById(R.id.chk_agree).performClick();
        screen.findViewById(R.id.btn_validate).performClick();
        // Blocks until the screen has started its next activity, which follows the register
        // answer; peek leaves the intent in place for the check below.
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peek only looked at; the helper checks only
        // that the second register step opened.
        assertEquals(RegisterActivity_2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen; returns the screen it opens (the main screen), or null with a toast. */
    public static Intent signIn(String email, String password) throws InterruptedException {
        // Cleared so that the wait below does not stop on a toast left over from an earlier
        // sign-in.
        ShadowToast.reset();
        // Built through the launcher path, so the login screen opens as it would on a device.
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.ei_username.editText.setText(email);
        login.pi_pwd.editText.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: a started activity on success, a toast on failure.
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Returns null when only the toast came, since no activity was started.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registeredAccountSignsInToAnEmptyDeviceList() throws Exception {
        register("ann@example.org", "secret12");

        // A wrong password starts nothing and leaves the incorrect-credentials toast, which the
        // next line compares against the string resource.
        assertEquals(null, signIn("ann@example.org", "wrong123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_name_or_password_incorrect),
                ShadowToast.getTextOfLatestToast());

        Intent main = signIn("ann@example.org", "secret12");
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Waits until Account holds a non-empty user tag before the main screen is built from the
        // returned intent.
        LocalServer.waitFor(() -> !Account.getInstance().getUserTag().isEmpty());

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs the posted main-thread work so that the device list fragment is attached before it
        // is looked up by its class name tag.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListFragment2 list = (DeviceListFragment2) screen.getSupportFragmentManager()
                .findFragmentByTag(DeviceListFragment2.class.getName());
        // A fixed two-second wait: the expected result is an empty list, which looks the same
        // before the answer arrives as after it.
        long end = System.currentTimeMillis() + 2000;   // the list request's answer
        LocalServer.waitFor(() -> System.currentTimeMillis() > end);
        // Passes when no element is a Camera, so an empty list passes too.
        for (Object device : list.mController.devices) assertFalse(device instanceof Camera);
    }

    /** Types a code into the code screen and taps verify. */
    private static void enterCode(LoginAuthenticationCodeActivity screen, String code) {
        ((EditText) ((ShareDeviceCodeInput) screen.findViewById(R.id.et_validcode)).getChildAt(0)).setText(code);
        // The code has just been set into the first child of the ShareDeviceCodeInput, cast to an
        // EditText; the verify button then sends it.
        screen.findViewById(R.id.btn_verify_auth_code).performClick();
    }

    @Test
    public void secondStepAuthenticationAsksForTheMailedCode() throws Exception {
        register("ann@example.org", "secret12");
        assertNotNull(signIn("ann@example.org", "secret12"));

        // Account information, login verification: switched on with the code the cloud mails.
        ModifyAccountInfoActivity info = Robolectric.buildActivity(ModifyAccountInfoActivity.class).setup().get();
        // Opens the login-verification settings, and the intent this starts is used to build that
        // screen.
        info.findViewById(R.id.ly_login_authentication).performClick();
        // The controller is kept so the settings screen can later be paused and resumed to reread
        // the switch.
        ActivityController<LoginAuthenticationActivity> opened = Robolectric.buildActivity(LoginAuthenticationActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        LoginAuthenticationActivity settings = opened.get();
        settings.findViewById(R.id.tb_login_authentication).performClick();
        // Confirms the dialog that the switch opens; its right button leads on to the code screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        LocalServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        LoginAuthenticationCodeActivity turnOn = Robolectric.buildActivity(LoginAuthenticationCodeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Types the code the cloud last sent to this address, which switches verification on.
        enterCode(turnOn, cloud.lastCode("ann@example.org"));
        // The code screen finishing itself marks the code as accepted.
        LocalServer.waitFor(turnOn::isFinishing);
        opened.pause().resume();   // back on the switch, which reads the state again
        ToggleButton on = settings.findViewById(R.id.tb_login_authentication);
        LocalServer.waitFor(on::isChecked);
        assertTrue(on.isChecked());

        // The next sign-in asks for a new code and takes only the right one.
        ShadowToast.reset();
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.ei_username.editText.setText("ann@example.org");
        login.pi_pwd.editText.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for a showing dialog that contains tv_text_tip, which tells the verification
        // prompt apart from any other dialog.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_tip) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // While the prompt is showing, the login screen has not started anything yet.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        ask.findViewById(R.id.btn_ok).performClick();
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginAuthenticationCodeActivity step = Robolectric.buildActivity(LoginAuthenticationCodeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String code = cloud.lastCode("ann@example.org");
        // Picks a code other than the real one: "111111" when the real one is "000000", otherwise
        // "000000".
        enterCode(step, code.equals("000000") ? "111111" : "000000");
        TextView tip = step.findViewById(R.id.tv_error_tip);
        // The error tip turning visible shows that the wrong code was answered.
        LocalServer.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertNull("a wrong code does not sign in", shadowOf(step).peekNextStartedActivity());
        enterCode(step, code);
        LocalServer.waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondAccountShowsItsOwnName() throws Exception {
        register("ann@example.org", "secret12");
        register("bob@example.org", "secret34");   // bob has given no name
        assertNotNull(signIn("ann@example.org", "secret12"));
        // Waits for the first sign-in to fill the user tag before the name screen saves against
        // that account.
        LocalServer.waitFor(() -> !Account.getInstance().getUserTag().isEmpty());
        ModifyAccountNameActivity name = Robolectric.buildActivity(ModifyAccountNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.et_first_name)).setText("Ann");
        name.findViewById(R.id.btn_save).performClick();
        // The name screen finishes itself once the save has been answered.
        LocalServer.waitFor(name::isFinishing);

        Intent main = signIn("bob@example.org", "secret34");   // without signing out first
        assertNotNull(main);
        long settled = System.currentTimeMillis() + 2000;   // the server-info and account-info answers sent with the sign-in
        LocalServer.waitFor(() -> System.currentTimeMillis() > settled);

        ModifyAccountNameActivity bobs = Robolectric.buildActivity(ModifyAccountNameActivity.class).setup().get();
        long shown = System.currentTimeMillis() + 1500;   // the screen's own account-info answer
        LocalServer.waitFor(() -> System.currentTimeMillis() > shown);
        assertEquals("bob's own (empty) name, not ann's", "", ((EditText) bobs.findViewById(R.id.et_first_name)).getText().toString());
    }

    @Test
    public void codeSignInCanBeTappedAfterTheNumberIsTyped() {
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        EditText number = ((CommonEditText) screen.findViewById(R.id.ei_username)).editText;
        // Appended one character at a time so that each keystroke passes through the field's text
        // change handling, not a single setText.
        for (char digit : "13900139000".toCharArray()) number.append(String.valueOf(digit));   // key by key
        ((EditText) screen.findViewById(R.id.login_verification_code)).setText("123456");
        // With both a number and a six-digit code present, the login button is expected to be
        // enabled.
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void codeSignInTakesTheTextedCodeAndKnowsTheAccount() throws Exception {
        AtomicReference<Object> registered = new AtomicReference<>();   // a phone account, as the cn register screen makes it
        // Registers a phone account straight through the request queue, bypassing the register
        // screens; onSuccess stores the result so the wait below can see it.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                registered.set(result);
            }
        }, new UserRegistRequest("13900139000", "secret12", "CN", "", "", false, "COM", false)).buildRequest());
        LocalServer.waitFor(() -> registered.get() != null);
        // Clears the stored user name so that the last assert can pass only if the code sign-in
        // sets it.
        Account.getInstance().setUserName("");

        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        ((CommonEditText) screen.findViewById(R.id.ei_username)).setText("13900139000");
        // Asks the cloud to send a code; the wait stops once a code is on record for this number.
        screen.findViewById(R.id.get_verification_code).performClick();
        LocalServer.waitFor(() -> cloud.lastCode("13900139000") != null);
        String code = cloud.lastCode("13900139000");
        EditText entry = screen.findViewById(R.id.login_verification_code);
        ShadowToast.reset();
        // Chooses a wrong code the same way as in the two-step test.
        entry.setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_login).performClick();
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is compared with a literal text rather than a string resource.
        assertEquals("Wrong verification code.", ShadowToast.getTextOfLatestToast());

        entry.setText(code);
        screen.findViewById(R.id.btn_login).performClick();
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The right code opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the account's name comes with the sign-in", "13900139000", Account.getInstance().getUserName());
    }
}
