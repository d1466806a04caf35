package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.main.DeviceListFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A new account against the cloud stand-in: register, a wrong then the right password, the (empty) device list. */
@RunWith(RobolectricTestRunner.class)
public class CloudSignInTest {

    private CloudServer cloud;

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);   // the app was started from its launcher
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** The register screen as the country picker opens it: e-mail, password, agree, validate. */
    public static void register(String email, String password) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "COM"));
        RegisterActivity_1 screen = Robolectric.buildActivity(RegisterActivity_1.class, open).setup().get();
        screen.et_email.setText(email);
        screen.et_pwd1.setText(password);
        screen.findViewById(R.id.chk_agree).performClick();
        screen.findViewById(R.id.btn_validate).performClick();
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity_2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen; returns the screen it opens (the main screen), or null with a toast. */
    public static Intent signIn(String email, String password) throws InterruptedException {
        ShadowToast.reset();
        LoginActivity login = LoginActivityTest.openLoginScreen();
        login.ei_username.editText.setText(email);
        login.pi_pwd.editText.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registeredAccountSignsInToAnEmptyDeviceList() throws Exception {
        register("ann@example.org", "secret12");

        assertEquals(null, signIn("ann@example.org", "wrong123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_name_or_password_incorrect),
                ShadowToast.getTextOfLatestToast());

        Intent main = signIn("ann@example.org", "secret12");
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LocalServer.waitFor(() -> !Account.getInstance().getUserTag().isEmpty());

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListFragment2 list = (DeviceListFragment2) screen.getSupportFragmentManager()
                .findFragmentByTag(DeviceListFragment2.class.getName());
        long end = System.currentTimeMillis() + 2000;   // the list request's answer
        LocalServer.waitFor(() -> System.currentTimeMillis() > end);
        for (Object device : list.mController.devices) assertFalse(device instanceof Camera);
    }
}
