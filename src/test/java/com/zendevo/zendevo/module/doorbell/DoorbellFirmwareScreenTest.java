package com.zendevo.zendevo.module.doorbell;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doorbell on this LAN, logged in: its settings' firmware row opens the doorbell's firmware screen,
 * which reads the doorbell's versions and, with nothing newer offered, shows them as the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellFirmwareScreenTest {

    private static final String UID = "ABCDEFGHJK0123456789D0B1";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":doorbell:D0B1C2D3E4C9");
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void firmwareRowOpensTheDoorbellFirmwareScreen() throws Exception {
        Camera bell = new Camera();
        bell.setIpcUid(UID);
        bell.setMacAddr("D0B1C2D3E4C9");
        bell.setIvid("D0B1C2D3E4C9");
        bell.setUsername("admin");
        bell.setPassword("");
        bell.login();
        ZendevoApplication.getInstance().putCache("global_current_camera", bell);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        LocalServer.waitFor(() -> bell.getcheckHandle() == 2 && bell.getProductAllInfo() != null);
        Thread.sleep(600);   // the screen drops taps that come quicker
        settings.findViewById(2131363747).performClick();   // firmware upgrade
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(DoorBellFirmwareUpgradeActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(DoorBellFirmwareUpgradeActivity.class, open).setup().get();
        TextView current = screen.findViewById(R.id.tv_latest_current_version);
        LocalServer.waitFor(() -> current.getText().toString().endsWith("_1.11.1.10"));
        assertTrue(current.getText().toString(), current.getText().toString().endsWith("_1.11.1.10"));
    }
}
