/*
 * Signs up and in against a CloudServer, then caches a bell flagged as reset under the key the
 * account screen reads. The test fills in the user and two matching passwords and taps done. It
 * waits for the screen to finish and then checks the cached bell's user name and device name.
 */
package com.zendevo.zendevo.module.ringbell;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Ringbell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;

/** A reset ring bell's account screen: a new user and password are set on the bell. */
@RunWith(RobolectricTestRunner.class)
public class RingBellAccountTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        // Started for each test and stopped in tearDown.
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void newAccountKeepsTheBellsName() throws Exception {
        register("ring@example.org", "secret12");
        signIn("ring@example.org", "secret12");
        Ringbell bell = new Ringbell();   // as the device card caches a bell in reset status
        bell.setMacAddr("D0B1C2D3E4B8");
        bell.setIvid("D0B1C2D3E4B8");
        bell.setDeviceName("Front door");
        bell.setResetStatus(true);
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", bell);
        RingBellModifyAccountActivity screen = Robolectric.buildActivity(RingBellModifyAccountActivity.class).setup().get();
        ((CommonEditText) screen.findViewById(R.id.et_username)).setText("keeper");
        ((CommonEditText) screen.findViewById(R.id.et_password1)).setText("bell123");
        ((CommonEditText) screen.findViewById(R.id.et_password2)).setText("bell123");
        screen.findViewById(R.id.btn_navigate_done).performClick();

        // Finishing is taken as the sign that the save completed; waitFor polls until then.
        LocalServer.waitFor(screen::isFinishing);
        // These assertions read the same object that was put in the cache, so they pass only when
        // the screen writes its changes onto that instance.
        assertEquals("keeper", bell.getUserName());
        assertEquals("the bell's name stays", "Front door", bell.getDeviceName());
    }
}
