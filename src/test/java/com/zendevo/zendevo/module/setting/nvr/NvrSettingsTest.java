package com.zendevo.zendevo.module.setting.nvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.zendevo.zendevo.module.add.AddNVRControl;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.setting.DeviceUsageSettingActivity;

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

import static addcamera.AddCameraByUidTest.restartApp;
import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An NVR on this LAN with a camera on its first channel, logged in and reporting its channels: its
 * settings open the night vision and motion sensitivity screens, and what each saves is read back
 * from the NVR (the wireless and playback screens: NvrWirelessTest, NvrPlaybackSettingTest); a name given
 * on its info screen is the one the cloud lists when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class NvrSettingsTest {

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

    /** The NVR logged in, its channel report read, and its settings opened from its live screen. */
    static Activity settingsOf(String uid, String mac) throws Exception {
        System.setProperty("zendevo.lan.devices", uid + ":nvr:" + mac + ":D1D2D3D4D5" + mac.substring(10));
        NVR nvr = new NVR();
        nvr.setUid(uid);
        nvr.setMacAddr(mac);
        nvr.setUserName("admin");
        nvr.setPassword("");
        ActivityStack.nvrList.clear();
        ActivityStack.nvrList.add(nvr);
        assertEquals(0, nvr.login());
        DeviceEventBus.getInstance().resumePolling();
        LocalServer.waitFor(() -> !nvr.getNvripcInfos().isEmpty());
        assertEquals(1, nvr.getNvripcInfos().get(0).devType);
        // as the NVR row's play button does, then the live screen's settings button
        ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
        Activity live = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        live.findViewById(R.id.im_navigate_right).performClick();
        Intent open;
        do {   // past the account screen the live screen may open for the NVR's empty password
            open = shadowOf(live).getNextStartedActivity();
        } while (open != null && !NVRSettingActivity.class.getName().equals(open.getComponent().getClassName()));
        assertNotNull("the live screen's settings button opens the NVR's settings", open);
        return Robolectric.buildActivity(NVRSettingActivity.class, open).setup().get();
    }

    /** What the NVR keeps for a command on channel 0. */
    static JSONObject kept(String uid, int cmd, String request) {
        int h = IvyIoSdkJni.create1(new Url(), uid, "", "admin", "", 0, 0);
        Response r = new Response();
        IvyIoSdkJni.sendCommand(h, cmd, request, r, 1000);
        IvyIoSdkJni.destroy(h);
        try {
            return new JSONObject(r.resp);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nightVisionModeSavesAndReadsBack() throws Exception {
        Activity settings = settingsOf("ABCDEFGHJK0123456781428F", "B0B1C2D3E4C1");
        settings.findViewById(R.id.ly_light_settings).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NVRNightVisionSettingActivity.class, open).setup().resume().get();
        LocalServer.waitFor(() -> screen.findViewById(R.id.ll_night_red_setting).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_night_red_setting).getVisibility());
        screen.findViewById(R.id.red_night_status_on).performClick();
        LocalServer.waitFor(() -> ((RadioButton) screen.findViewById(R.id.red_night_status_on)).isChecked());

        Activity again = Robolectric.buildActivity(NVRNightVisionSettingActivity.class, open).setup().resume().get();
        RadioButton on = again.findViewById(R.id.red_night_status_on);
        LocalServer.waitFor(on::isChecked);
        assertTrue(on.isChecked());
    }

    /** A channel's white light put on its schedule: the reopened schedule screen shows it picked. */
    @Test
    public void whiteLightScheduleModeReadsBack() throws Exception {
        Activity settings = settingsOf("ABCDEFGHJK0123456783428F", "B0B1C2D3E4C3");
        settings.findViewById(R.id.ly_light_settings).performClick();
        Activity night = Robolectric.buildActivity(NVRNightVisionSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().resume().get();
        night.findViewById(R.id.ly_white_wight_settings).performClick();
        Intent open = shadowOf(night).getNextStartedActivity();
        // resumed once: a second resume's load could answer after the pick and check auto again
        Activity schedule = Robolectric.buildActivity(NVRWhiteLightScheduleActivity.class, open).setup().get();
        RadioButton picked = schedule.findViewById(R.id.ora_setting_night_vision_schedule);
        LocalServer.waitFor(() -> ((RadioButton) schedule.findViewById(R.id.ora_setting_night_vision_schedule_auto)).isChecked());
        // the mode the load checked is sent back first: picked once that is done
        LocalServer.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        picked.performClick();
        LocalServer.waitFor(() -> schedule.findViewById(R.id.ly_navigate_save).getVisibility() == View.VISIBLE);
        assertEquals(2, kept("ABCDEFGHJK0123456783428F", 26189, "{\"channel\":0,\"cgiType\":18}").getInt("mode"));

        Activity again = Robolectric.buildActivity(NVRWhiteLightScheduleActivity.class, open).setup().resume().get();
        RadioButton pickedAgain = again.findViewById(R.id.ora_setting_night_vision_schedule);
        LocalServer.waitFor(pickedAgain::isChecked);
        assertTrue(pickedAgain.isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.ora_setting_night_vision_schedule_auto)).isChecked());
    }

    @Test
    public void motionSensitivitySavesOnTheNvr() throws Exception {
        Activity settings = settingsOf("ABCDEFGHJK0123456782428F", "B0B1C2D3E4C2");
        settings.findViewById(R.id.ly_nvr_motion_detection).performClick();
        Activity motion = Robolectric.buildActivity(NVRMotionDetectionSetingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        NVR nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        LocalServer.waitFor(() -> nvr.getMotionDetectConfig() != null && nvr.getMotionDetectConfig().area_array != null);
        motion.findViewById(R.id.ly_sensitivity).performClick();
        Activity sensitivity = Robolectric.buildActivity(NVRSesitivityActivity.class,
                shadowOf(motion).getNextStartedActivity()).setup().get();
        sensitivity.findViewById(R.id.rl_sensitivity_high).performClick();
        LocalServer.waitFor(sensitivity::isFinishing);

        assertTrue(sensitivity.isFinishing());
        assertEquals(2, kept(nvr.getUid(), 26189, "{\"channel\":0,\"cgiType\":1}").getInt("sensitivity"));
    }

    /** An NVR added to the account and renamed from its settings keeps the new name when the app starts again. */
    @Test
    public void renamedNvrKeepsItsNameAfterRestart() throws Exception {
        register("nvr@example.org", "secret12");
        signIn("nvr@example.org", "secret12");
        System.setProperty("zendevo.lan.devices", "ABCDEFGHJK0123456784428F:nvr:B0B1C2D3E4C4:D1D2D3D4D5C4");
        NVR found = new NVR();
        found.setUid("ABCDEFGHJK0123456784428F");
        ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", found);
        ActivityStack.nvrList.clear();
        Robolectric.buildActivity(AddNVRControl.class).setup();
        LocalServer.waitFor(() -> !ActivityStack.nvrList.isEmpty() && ActivityStack.nvrList.get(0).getNVRId() != null);
        NVR nvr = ActivityStack.nvrList.get(0);

        ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);   // as its live screen does
        Activity settings = Robolectric.buildActivity(NVRSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_nvrInfo).performClick();
        Activity name = Robolectric.buildActivity(DeviceUsageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.et_camera_name)).setText("Garage NVR");
        name.findViewById(R.id.ly_navigate_rightsave).performClick();
        LocalServer.waitFor(name::isFinishing);
        assertTrue(name.isFinishing());

        ActivityStack.nvrList.clear();   // the app starts again: the list comes from the cloud
        restartApp(() -> !ActivityStack.nvrList.isEmpty() && "Garage NVR".equals(ActivityStack.nvrList.get(0).getDeviceName()));
        assertEquals("Garage NVR", ActivityStack.nvrList.get(0).getDeviceName());
    }
}
