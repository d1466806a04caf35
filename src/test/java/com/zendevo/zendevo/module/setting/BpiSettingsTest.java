package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.module.live.SettingWizardStep3Activity;
import com.zendevo.zendevo.module.add.AddStationControl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.basestation.events.BaseStationEventManager;
import cloudserver.CloudServer;
import state.AppState;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in and the simulated station: the settings of the BPI camera on a station
 * added by its UID open its alarm screen, whose schedule and sensitivity screens open, and the
 * schedule, sensitivity and power frequency are saved on the station.
 */
@RunWith(RobolectricTestRunner.class)
public class BpiSettingsTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        // as at sign-out: the station poller ends, or its sleeps would run the next test's clock on
        BaseStationEventManager.getInstance().shutdownThread();
        BaseStationEventManager.getInstance().release();
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    /** What the stand-in lists for the signed-in account. */
    private JSONObject cloudDevices() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.comUrl + "/user_ipc_setting_v3_0.get_all_devices").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private BaseStation addStation(String uid, String mac, String bpiMac) throws Exception {
        System.setProperty("zendevo.lan.devices", uid + ":station:" + mac + ":" + bpiMac);
        ActivityStack.baseStationList.clear();
        Intent intent = new Intent();
        intent.putExtra("addStationType", 3);
        intent.putExtra("uid_result", uid);
        Robolectric.buildActivity(AddStationControl.class, intent).setup();
        LocalServer.waitFor(() -> !ActivityStack.baseStationList.isEmpty()
                && ActivityStack.baseStationList.get(0).getStationId() != null);
        BaseStation station = ActivityStack.baseStationList.get(0);
        LocalServer.waitFor(() -> station.getBpiInfos()[0] != null);
        ZendevoApplication.getInstance().putCache("global_current_station", station);
        return station;
    }

    /** The BPI camera's alarm screen opens the schedule and sensitivity screens; the schedule,
     * sensitivity and power frequency are saved on the simulated station and read back. */
    @Test
    public void bpiAlarmScheduleSensitivityAndPowerFrequencySave() throws Exception {
        register("bpi@example.org", "secret12");
        signIn("bpi@example.org", "secret12");
        BaseStation station = addStation("ABCDEFGHJK0123456789B0S2", "C0B1C2D3E4A2", "A1B2C3D4E5A2");
        Intent toBpi = new Intent().putExtra("setting_bpi_channel", 0);
        Activity bpi = Robolectric.buildActivity(BpiSettingActivity.class, toBpi).setup().get();

        bpi.findViewById(R.id.alarm_notification_bpi).performClick();
        Intent toAlarm = shadowOf(bpi).getNextStartedActivity();
        assertEquals(BpiAlarmSettingActivity.class.getName(), toAlarm.getComponent().getClassName());
        Activity alarm = Robolectric.buildActivity(BpiAlarmSettingActivity.class, toAlarm).setup().get();
        LocalServer.waitFor(() -> station.getBpiInfos()[0].getDetecConfig() != null);
        alarm.findViewById(R.id.mTvSchedule).performClick();
        Intent toSchedule = shadowOf(alarm).getNextStartedActivity();
        assertEquals(BpiScheduleActivity.class.getName(), toSchedule.getComponent().getClassName());
        Activity schedule = Robolectric.buildActivity(BpiScheduleActivity.class, toSchedule).setup().get();
        settle();   // the station's detection config comes back
        schedule.findViewById(R.id.txt_into_all_day).performClick();
        LocalServer.waitFor(() -> motion(station).optJSONArray("schedule") != null
                && motion(station).optJSONArray("schedule").optLong(0) == 281474976710655L);
        assertEquals(281474976710655L, motion(station).getJSONArray("schedule").getLong(0));   // all day

        Thread.sleep(600);   // the screen drops taps that come quicker
        alarm.findViewById(2131364353).performClick();   // sensitivity
        Intent toSensitivity = shadowOf(alarm).getNextStartedActivity();
        assertEquals(BpiSensitivityActivity.class.getName(), toSensitivity.getComponent().getClassName());
        Activity sensitivity = Robolectric.buildActivity(BpiSensitivityActivity.class, toSensitivity).setup().get();
        sensitivity.findViewById(R.id.bpi_sensitivity_high).performClick();
        LocalServer.waitFor(sensitivity::isFinishing);
        assertTrue(sensitivity.isFinishing());
        assertEquals(2, motionArea(station).getInt("sensitivity"));

        Thread.sleep(600);
        bpi.findViewById(R.id.power_frequency).performClick();
        Intent toPower = shadowOf(bpi).getNextStartedActivity();
        Activity power = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, toPower).setup().get();
        power.findViewById(R.id.rl_outdoor).performClick();
        LocalServer.waitFor(power::isFinishing);
        Activity again = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, toPower).setup().get();
        LocalServer.waitFor(() -> again.findViewById(R.id.iv_pf_outdoor).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_pf_outdoor).getVisibility());
    }

    /** The setting wizard's step 3 sends the detection type chosen in step 2 (5: human) as the alarm type. */
    @Test
    public void wizardSendsTheChosenDetectionType() throws Exception {
        register("wizard@example.org", "secret12");
        signIn("wizard@example.org", "secret12");
        BaseStation station = addStation("ABCDEFGHJK0123456789B0S3", "C0B1C2D3E4A3", "A1B2C3D4E5A3");
        ActivityStack.currentStation = station;
        Intent toStep3 = new Intent().putExtra(AppState.KEY_IMAGE_QUALITY, ImageQuality.QUALITY_MID)
                .putExtra(AppState.KEY_DETECT_TYPE, 5);
        Activity step3 = Robolectric.buildActivity(SettingWizardStep3Activity.class, toStep3).setup().get();
        step3.findViewById(R.id.iv_stfldir_next).performClick();
        LocalServer.waitFor(step3::isFinishing);
        assertEquals(5, motion(station, -1).getInt("alarmType"));
    }

    /** The detection config the simulated station keeps for its channel 0. */
    private static JSONObject motion(BaseStation station) {
        return motion(station, 0);
    }

    /** The detection config the simulated station keeps for a channel (-1: the station's own). */
    private static JSONObject motion(BaseStation station, int channel) {
        int h = IvyIoSdkJni.create1(new Url(), station.getUid(), "", "admin", "", 0, 0);
        Response r = new Response();
        IvyIoSdkJni.sendCommand(h, 24033, "{\"channel\":" + channel + "}", r, 1000);
        IvyIoSdkJni.destroy(h);
        try {
            return new JSONObject(r.resp);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The first detection area the simulated station keeps for its channel 0. */
    private static JSONObject motionArea(BaseStation station) throws Exception {
        return motion(station).getJSONArray("area").getJSONObject(0);
    }

    /** Runs the main looper for a second, while the device answers. */
    private static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1000;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
    }
}
