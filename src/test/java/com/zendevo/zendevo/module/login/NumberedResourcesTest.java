package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
