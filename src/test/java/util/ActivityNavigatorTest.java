/*
 * Opens the login screen through the login test's helper, types a name padded with spaces, presses
 * "forgot password", then reads the intent Robolectric recorded instead of starting it.
 */
package util;

import android.content.Intent;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.login.ForgetPwdActivity_1;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's "forgot password" goes through ActivityNavigator with the name typed so far. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    @Test
    public void forgotPasswordOpensStepOneWithTheTypedName() {
        LoginActivity login = LoginActivityTest.openLoginScreen();
        ((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText(" someone@example.org ");

        login.findViewById(R.id.btn_forget).performClick();

        // Robolectric queues started intents rather than launching them; null here would mean the
        // click started nothing.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity_1.class.getName(), next.getComponent().getClassName());
        // The typed name had a space on each side, so this checks that the extra carries it
        // trimmed.
        assertEquals("someone@example.org", next.getStringExtra("forget_pwd_username"));
        // The login screen stays open beneath the next step.
        assertFalse(login.isFinishing());
    }
}
