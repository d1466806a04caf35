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
/** The NVR's wireless screen, opened from its settings: the Wi-Fi channel picked is kept by the NVR and preselected when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class NvrWirelessTest {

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
    public void wirelessChannelSavesAndReadsBack() throws Exception {
        Activity settings = NvrSettingsTest.settingsOf("ABCDEFGHJK0123456783428F", "B0B1C2D3E4C3");
        settings.findViewById(R.id.ly_nvr_wireless).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NVRWirelessActivity.class, open).setup().get();
        settle();   // the load comes back
        screen.findViewById(R.id.rl_channel_selection).performClick();
        ListView channels = channelList(screen);
        channels.performItemClick(channels.getAdapter().getView(5, null, channels), 5, 5);   // channel 6
        LocalServer.waitFor(() -> NvrSettingsTest.kept("ABCDEFGHJK0123456783428F", 36029, "").optInt("channel") == 6);

        Activity again = Robolectric.buildActivity(NVRWirelessActivity.class, open).setup().get();
        settle();
        again.findViewById(R.id.rl_channel_selection).performClick();
        assertEquals(5, channelList(again).getCheckedItemPosition());
    }

    /** Runs the main looper for a second, while the device answers. */
    private static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1000;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The list of the channel picker the wireless screen shows last. */
    private static ListView channelList(Activity screen) {
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        return (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }
}
