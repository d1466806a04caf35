package com.zendevo.zendevo.walk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cloudserver.CloudServer;
import support.ScreenCheck;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens within a few touches of the start, on a phone of 360 by 740 dp, each reached by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    private CloudServer cloud;
    private final List<String> faults = new ArrayList<>();

    @Before
    public void startCloud() {
        cloud = CloudServer.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opens no screen", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View look(Activity screen) {
        View root = ScreenCheck.root(screen);
        faults.addAll(ScreenCheck.faults(root, screen.getClass().getSimpleName()));
        return root;
    }

    private void tapOrClick(View v) {
        try {
            ScreenCheck.tap(v);
        } catch (AssertionError e) {
            faults.add("TAP " + e.getMessage());
            v.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void walk() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        look(load);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));   // the splash
        Activity login = next(load);
        look(login);
        tapOrClick(login.findViewById(R.id.btn_register));
        Activity location = next(login);
        View root = look(location);
        android.widget.ExpandableListView list = location.findViewById(R.id.country_phe_list);
        tapOrClick(list.getChildAt(1));
        tapOrClick(location.findViewById(R.id.tv_navigate_righ));
        Activity register = next(location);
        look(register);
        ((com.zendevo.zendevo.common.userwidget.CommonEditText) register.findViewById(R.id.et_email)).editText.setText("ann@example.org");
        tapOrClick(register.findViewById(R.id.chk_agree));
        look(register);
        login.finish();
        support.LocalServer.waitFor(() -> true);
        com.zendevo.zendevo.module.login.CloudSignInTest.register("ann@example.org", "secret12");
        com.zendevo.zendevo.module.login.LoginActivity login2 = com.zendevo.zendevo.module.login.LoginActivityTest.openLoginScreen();
        ((com.zendevo.zendevo.common.userwidget.CommonEditText) login2.findViewById(R.id.ei_username)).editText.setText("ann@example.org");
        ((com.zendevo.zendevo.common.userwidget.CommonEditText) login2.findViewById(R.id.pi_pwd)).editText.setText("secret12");
        tapOrClick(login2.findViewById(R.id.btn_login));
        support.LocalServer.waitFor(() -> shadowOf(login2).peekNextStartedActivity() != null);
        Activity main = next(login2);
        long end = System.currentTimeMillis() + 2000;
        support.LocalServer.waitFor(() -> System.currentTimeMillis() > end);
        look(main);
        for (int id : new int[]{R.id.rb_smart, R.id.rb_alert, R.id.rb_mine}) {
            tapOrClick(main.findViewById(id));
            long e2 = System.currentTimeMillis() + 1000;
            support.LocalServer.waitFor(() -> System.currentTimeMillis() > e2);
            View r = ScreenCheck.root(main);
            faults.addAll(ScreenCheck.faults(r, "Main_" + main.getResources().getResourceEntryName(id)));
        }
        System.out.println(String.join("\n", faults));
    }
}
