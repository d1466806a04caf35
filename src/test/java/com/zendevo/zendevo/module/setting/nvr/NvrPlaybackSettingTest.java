package com.zendevo.zendevo.module.setting.nvr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudserver.CloudServer;
import event.DeviceEventBus;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An NVR on this LAN with a camera on its first channel, logged in and reporting its channels: its
 * settings open the night vision, motion sensitivity, wireless and playback screens, and what each
 * saves is read back from the NVR.
 */
/** The playback (storage) settings of an NVR that reads its disk config with its disk info: overwrite, switched on, is kept by the NVR and shown on when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class NvrPlaybackSettingTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void playbackOverwriteSavesAndReadsBack() throws Exception {
        Activity settings = NvrSettingsTest.settingsOf("ABCDEFGHJK0123456789N083", "B0B1C2D3E4C4");
        settings.findViewById(R.id.ly_nvr_motion_detection_hh).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NVRPlaybcakSettingActivity.class, open).setup().get();
        settle();   // the disk info comes back
        ToggleButton overwrite = screen.findViewById(R.id.tb_overwrite_switch);
        assertFalse(overwrite.isChecked());
        overwrite.performClick();
        LocalServer.waitFor(() -> NvrSettingsTest.kept("ABCDEFGHJK0123456789N083", 28047, "").optInt("diskRewrite") == 1);

        Activity again = Robolectric.buildActivity(NVRPlaybcakSettingActivity.class, open).setup().get();
        ToggleButton reread = again.findViewById(R.id.tb_overwrite_switch);
        LocalServer.waitFor(reread::isChecked);
        assertTrue(reread.isChecked());
    }

    /** Runs the main looper for a second, while the device answers. */
    private static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1000;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
    }
}
