package addcamera;

import com.zendevo.zendevo.ActivityGuard;
import android.app.Activity;
import android.widget.ListView;

import app.util.CommonUtils;
import event.DeviceEventBus;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddNVRControl;
import com.zendevo.zendevo.module.setting.nvr.NVRAddDeviceModifyNameActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRAddDeviceResetStateActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRAddDeviceSelectProtocolActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRAlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRChannelInfoActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRChannelManagementActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRFindDeviceActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRMotionDetectionSetingActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an NVR by its UID: AddNVRControl logs in to the simulated NVR and registers it with the cloud; the NVR
 * reports the camera on its channel, and a camera found on the LAN is put on a free channel from the channel
 * management; the first camera's alarm area its settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNvrTest {

    private static final String UID = "ABCDEFGHJK0123456789N080";
    private static final String IPC_MAC = "D1D2D3D4D5D6";
    /** A camera on the same LAN, which the NVR can take on a free channel. */
    private static final String FREE_UID = "ABCDEFGHJK0123456789N081";
    private static final String FREE_MAC = "D1D2D3D4D5D7";
    private LocalServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new LocalServer().answer("addNvr", "{\"data\":{\"id\":\"88\"}}");
        Account.getInstance().setAutoEncryptKey("key-of-the-login");
        ActivityGuard.getInstance().setMode(1);
        ActivityStack.nvrList.clear();

        // The NVR on this LAN, as the simulated device SDK finds it.
        System.setProperty("zendevo.lan.devices", UID + ":nvr:B0B1C2D3E4F5:" + IPC_MAC + "," + FREE_UID + ":camera:" + FREE_MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void nvrAddedByUidIsRegisteredAndListed() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(UID);
        ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
        Robolectric.buildActivity(AddNVRControl.class).setup();

        LocalServer.waitFor(() -> !ActivityStack.nvrList.isEmpty());

        assertNotNull(cloud.request("addNvr"));
        NVR added = ActivityStack.nvrList.get(0);
        assertEquals("88", added.getNVRId());
        assertEquals("B0B1C2D3E4F5", added.getMacAddr());
        assertTrue(cloud.request("addNvr"), cloud.request("addNvr").contains("B0B1C2D3E4F5"));

        // The device list reads the listed NVRs' events: the NVR's channel report becomes its IPC list.
        DeviceEventBus.getInstance().resumePolling();
        LocalServer.waitFor(() -> !added.getNvripcInfos().isEmpty());
        assertEquals(IPC_MAC, added.getNvripcInfos().get(0).macAddr);

        // Channel management: the free channel 2 finds the camera on the LAN, which is put on it.
        ZendevoApplication.getInstance().putCache("global_current_nvr", added);
        Activity settings = Robolectric.buildActivity(NVRSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_channel_management).performClick();
        Activity channels = Robolectric.buildActivity(NVRChannelManagementActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView channelList = channels.findViewById(R.id.listview);
        channelList.performItemClick(channelList.getAdapter().getView(1, null, channelList), 1, 1);
        Activity channel = Robolectric.buildActivity(NVRChannelInfoActivity.class,
                shadowOf(channels).getNextStartedActivity()).setup().get();
        channel.findViewById(2131361974).performClick();   // find a camera for the empty channel
        Activity find = Robolectric.buildActivity(NVRFindDeviceActivity.class, shadowOf(channel).getNextStartedActivity()).setup().get();
        ListView found = find.findViewById(R.id.lv_camerasearch);
        LocalServer.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Activity protocol = Robolectric.buildActivity(NVRAddDeviceSelectProtocolActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        protocol.findViewById(R.id.navigate_right).performClick();
        Activity reset = Robolectric.buildActivity(NVRAddDeviceResetStateActivity.class,
                shadowOf(protocol).getNextStartedActivity()).setup().get();
        reset.findViewById(R.id.navigate_right).performClick();
        Activity name = Robolectric.buildActivity(NVRAddDeviceModifyNameActivity.class,
                shadowOf(reset).getNextStartedActivity()).setup().get();
        name.findViewById(R.id.navigate_right).performClick();
        LocalServer.waitFor(() -> added.getNvripcInfos().size() == 2);
        assertEquals(2, added.getNvripcInfos().size());
        assertEquals(1, added.getNvripcInfos().get(1).channel);
        assertEquals(FREE_MAC, added.getNvripcInfos().get(1).macAddr);

        // Settings, motion detection, detection area: the area screen plays the camera's channel.
        settings.findViewById(R.id.ly_nvr_motion_detection).performClick();
        Activity motion = Robolectric.buildActivity(NVRMotionDetectionSetingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> added.getMotionDetectConfig() != null);
        motion.findViewById(R.id.ly_detect_area).performClick();
        Robolectric.buildActivity(NVRAlarmAreaSettingActivity.class, shadowOf(motion).getNextStartedActivity()).setup();
        File firstFrame = new File(CommonUtils.getFrameCacheDir(added) + "0.jpg");
        LocalServer.waitFor(firstFrame::exists);
        assertTrue(firstFrame.exists());
    }
}
