package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * ForgetPwdActivity_1, opened from the login screen, names its layout, views and title only by
 * number (2131…): they resolve through the app's R at run time, so the screen inflates, binds and
 * shows what it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberedResourcesTest {

    @Test
    public void screenNamedByNumbersInflatesAndBinds() {
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.ei_username.editText.setText("someone@example.org");
        login.findViewById(R.id.btn_forget).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();

        ForgetPwdActivity_1 screen = Robolectric.buildActivity(ForgetPwdActivity_1.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(2131953308), ((TextView) screen.findViewById(2131364048)).getText().toString());
        assertEquals("someone@example.org", ((CommonEditText) screen.findViewById(2131362347)).getText());
    }

    @Test
    public void textsSayWhatTheScreensDo() {
        // The sign-in screen: leaving it, and a name that is no e-mail or phone number.
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exit the app?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_tip)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        login.ei_username.editText.setText("someone");
        login.pi_pwd.editText.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid email address or phone number.", ShadowToast.getTextOfLatestToast());

        // Registering: the password rules as the check applies them (6 to 50, two kinds).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "COM"));
        RegisterActivity_1 register = Robolectric.buildActivity(RegisterActivity_1.class, open).setup().get();
        register.et_email.setText("new@example.org");
        register.findViewById(R.id.chk_agree).performClick();
        TextView tip = register.findViewById(R.id.tv_register_error_tip);
        register.et_pwd1.setText("ab1");
        register.findViewById(R.id.btn_validate).performClick();
        assertEquals("The password must have 6 to 50 letters, digits or symbols.", tip.getText().toString());
        register.et_pwd1.setText("123456");
        register.findViewById(R.id.btn_validate).performClick();
        assertEquals("The password must mix at least two of letters, digits and symbols.", tip.getText().toString());

        // Signing out from the settings: the confirm button signs out, it deletes nothing.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OK", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)).getText().toString());

        // Account information: an account whose password was set offers to change it.
        Account.getInstance().setPasswordChanged(0);
        ModifyAccountInfoActivity info = Robolectric.buildActivity(ModifyAccountInfoActivity.class).setup().get();
        assertEquals("Change password", ((TextView) info.findViewById(2131364976)).getText().toString());
    }
}
