package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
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

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The NVR's firmware screen reads the device's versions, shows what the new firmware brings and upgrades to it. */
@RunWith(RobolectricTestRunner.class)
public class NvrFirmwareUpgradeTest {

    private static final String UID = "ABCDEFGHJK012345678942A0";
    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer().answer("firmware.nvr-upgrade", "{\"firmware\":{\"version\":\"2.0.2\","
                + "\"downloadUri\":\"http://127.0.0.1/fw.bin\",\"desc\":\"{\\\"en\\\":\\\"Faster playback\\\"}\"}}");
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":nvr:B0B1C2D3E4F6");
        int h = IvyIoSdkJni.create1(new Url(), UID, "", "admin", "", 0, 0);
        IvyIoSdkJni.sendCommand(h, 0x560B, "{\"hardwareVersion\":\"H1\",\"firmwareVersion\":\"2.0.1\",\"productName\":\"FN3104W\"}",
                new Response(), 1000);
        IvyIoSdkJni.destroy(h);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void newFirmwareIsShownAndSentToTheNvr() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(UID);
        nvr.setUserName("admin");
        nvr.setPassword("");
        ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
        NVRFirmwareUpgradeActivity screen = Robolectric.buildActivity(NVRFirmwareUpgradeActivity.class).setup().get();
        TextView whatsNew = screen.findViewById(R.id.tv_whats_new);
        LocalServer.waitFor(() -> whatsNew.getText().length() > 0);

        assertTrue(cloud.request("firmware.nvr-upgrade"), cloud.request("firmware.nvr-upgrade").contains("version=H1_2.0.1"));
        assertEquals("Faster playback", whatsNew.getText().toString());
        screen.findViewById(R.id.btn_upgrade).performClick();
        // The NVR took the upgrade: the screen waits for it to restart.
        LocalServer.waitFor(() -> screen.findViewById(R.id.btn_upgrade).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_upgrade_warn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_upgrade).getVisibility());
    }
}
