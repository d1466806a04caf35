package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;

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

/**
 * The NVR's firmware screen reads the device's versions, shows what the newer firmware that the
 * cloud's catalogue offers brings and upgrades to it; opened again, it shows the NVR on the new
 * version, the latest.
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
        System.setProperty("zendevo.firmware.catalogue", "FN3104W|2.0.2|Faster playback");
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
        // The NVR took the upgrade: the screen waits for it to restart.
        LocalServer.waitFor(() -> screen.findViewById(R.id.btn_upgrade).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_upgrade_warn).getVisibility());

        NVRFirmwareUpgradeActivity again = Robolectric.buildActivity(NVRFirmwareUpgradeActivity.class).setup().get();
        TextView current = again.findViewById(R.id.tv_latest_current_version);
        LocalServer.waitFor(() -> current.getText().toString().endsWith("_2.0.2"));
        assertTrue(current.getText().toString(), current.getText().toString().endsWith("_2.0.2"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_latestfirmware).getVisibility());
    }
}
