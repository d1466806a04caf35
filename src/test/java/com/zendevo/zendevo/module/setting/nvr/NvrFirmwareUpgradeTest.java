package com.zendevo.zendevo.module.setting.nvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cloudserver.CloudServer;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NVR's firmware screen reads the device's versions, shows what the newer firmware that the
 * cloud's catalogue offers brings and upgrades to it; opened again, it shows the NVR on the new
 * version, the latest. A camera's firmware screen the same, the newer firmware in its firmware slot.
 */
@RunWith(RobolectricTestRunner.class)
public class NvrFirmwareUpgradeTest {

    private static final String UID = "ABCDEFGHJK012345678942A0";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":nvr:B0B1C2D3E4F6");
        System.setProperty("zendevo.firmware.catalogue", "FN3104W|2.0.2|Faster playback;FI9821P|1.11.1.12|Sharper night video");
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
        System.clearProperty("zendevo.firmware.catalogue");
    }

    @Test
    public void newFirmwareFromTheCatalogueIsShownAndInstalled() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(UID);
        nvr.setUserName("admin");
        nvr.setPassword("");
        ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
        NVRFirmwareUpgradeActivity screen = Robolectric.buildActivity(NVRFirmwareUpgradeActivity.class).setup().get();
        TextView whatsNew = screen.findViewById(R.id.tv_whats_new);
        LocalServer.waitFor(() -> whatsNew.getText().length() > 0);

        assertEquals("Faster playback", whatsNew.getText().toString());
        screen.findViewById(R.id.btn_upgrade).performClick();
        // The NVR took the upgrade (the screen drops its device info then): it waits for it to restart.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.btn_upgrade).getVisibility());
        LocalServer.waitFor(() -> nvr.getDevInfo() == null);
        assertNull(nvr.getDevInfo());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_upgrade_warn).getVisibility());

        NVRFirmwareUpgradeActivity again = Robolectric.buildActivity(NVRFirmwareUpgradeActivity.class).setup().get();
        TextView current = again.findViewById(R.id.tv_latest_current_version);
        LocalServer.waitFor(() -> current.getText().toString().endsWith("_2.0.2"));
        assertTrue(current.getText().toString(), current.getText().toString().endsWith("_2.0.2"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_latestfirmware).getVisibility());
    }

    /**
     * A camera (hardware 1.4.1.10, firmware 1.11.1.10) is offered the catalogue's firmware as
     * firmware: the new version keeps the hardware part. After the upgrade and its countdown the
     * reopened screen shows the camera on the new firmware, the latest.
     */
    @Test
    @Config(application = com.zendevo.zendevo.LoadActivityTest.LoggedInInstall.class)
    public void cameraFirmwareIsOfferedAsFirmwareAndInstalled() throws Exception {
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789M901");
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        FirmwareUpgradeActivity screen = firmwareScreen(camera).get();
        TextView offered = screen.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> offered.getText().length() > 0);
        assertTrue(offered.getText().toString(), offered.getText().toString().endsWith("1.4.1.10_1.11.1.12"));
        assertEquals("Sharper night video", ((TextView) screen.findViewById(R.id.tv_whats_new)).getText().toString());

        screen.findViewById(R.id.btn_upgrade).performClick();
        // The camera reports the upgrade finished and restarts; the screen counts 180 s down for the restart.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
            return screen.findViewById(R.id.ll_upgradesucc).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upgradesucc).getVisibility());

        camera.login();   // connected again once it restarted, as the device list does
        FirmwareUpgradeActivity again = firmwareScreen(camera).get();
        TextView current = again.findViewById(R.id.tv_latest_current_version);
        LocalServer.waitFor(() -> current.getText().toString().endsWith("1.4.1.10_1.11.1.12"));
        assertTrue(current.getText().toString(), current.getText().toString().endsWith("1.4.1.10_1.11.1.12"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_latestfirmware).getVisibility());
    }

    /**
     * A camera's firmware screen paused and resumed (as when the user looks away and comes back)
     * before the upgrade still hears the camera: its report that the upgrade finished starts the
     * restart countdown, which ends on success.
     */
    @Test
    @Config(application = com.zendevo.zendevo.LoadActivityTest.LoggedInInstall.class)
    public void cameraUpgradeIsHeardAfterTheScreenWasPaused() throws Exception {
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789M902");
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        ActivityController<FirmwareUpgradeActivity> opened = firmwareScreen(camera);
        FirmwareUpgradeActivity screen = opened.get();
        TextView offered = screen.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> offered.getText().length() > 0);
        opened.pause().resume();

        screen.findViewById(R.id.btn_upgrade).performClick();
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
            return screen.findViewById(R.id.ll_upgradesucc).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upgradesucc).getVisibility());
    }

    /** The camera's settings, once they have read the camera's product, then its firmware row. */
    private static ActivityController<FirmwareUpgradeActivity> firmwareScreen(Camera camera) throws Exception {
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        ActivityController<CameraSettingActivity> opened = Robolectric.buildActivity(CameraSettingActivity.class).setup();
        Activity settings = opened.get();
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null && camera.getDeviceInfo() != null);
        Thread.sleep(600);   // the screen drops a tap less than 500 ms after the last one
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ly_firmware_upgrade).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        opened.pause().stop();   // covered by the firmware screen: it stops reading the camera's events
        return Robolectric.buildActivity(FirmwareUpgradeActivity.class, next).setup();
    }
}
