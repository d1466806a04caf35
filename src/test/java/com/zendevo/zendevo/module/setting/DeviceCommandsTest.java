package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.command.CommandSender;

import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddRingBellTypeActivity;
import com.zendevo.zendevo.module.add.adapter.RingBellTypeAdapter;
import com.zendevo.zendevo.module.setting.alert.AlarmSoundSettingActivity;
import com.zendevo.zendevo.module.setting.alert.HumanDetecionAdvanceActivity;
import com.zendevo.zendevo.module.setting.alert.HumanDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera settings that screens send to the camera and read back from it when opened again (the
 * camera cached under "global_current_camera", as the settings screen caches it).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandsTest {

    /** The record mode screen's second toggle (record mode 1, with a duration). */
    private static final int RECORD_MODE_TIMED = 2131364748;

    /** The settings screen's factory reset row, and the text shown once the device was reset. */
    private static final int RESET_ROW = 2131363888;
    private static final int RESET_DONE = 2131954100;

    private static int devices;
    private Camera camera;

    @Before
    public void setUp() {
        ActivityGuard.getInstance().setMode(1);
        camera = new Camera();
        // A UID of its own per test (a valid one: Q as its 21st letter), so each test has a new device.
        camera.setIpcUid(String.format("ABCDEFGHJK0123456789Q%03d", ++devices));
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps a view of the camera settings screen, which drops taps less than 500 ms apart (or before the last one's tap ended). */
    private static void tapSetting(Activity screen, int id) throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** Timed reboot switched on, then its repeat set to weekly: both read back on reopening. */
    @Test
    public void timedRebootIsReadBack() throws Exception {
        ProductAllInfo info = new ProductAllInfo();
        info.isEnableTimingReboot = true;
        camera.setProductAllInfo(info);
        RebootDeviceActivity screen = open(RebootDeviceActivity.class);
        screen.findViewById(R.id.tb_auto_reboot).performClick();
        LocalServer.waitFor(() -> screen.autoRebootEnabled == 1);
        screen.findViewById(R.id.ly_setting_repeatinterval).performClick();
        DoorbellRepeatTimeActivity repeat = Robolectric.buildActivity(DoorbellRepeatTimeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        repeat.listview.performItemClick(null, 0, 0);
        LocalServer.waitFor(repeat::isFinishing);

        RebootDeviceActivity again = open(RebootDeviceActivity.class);
        LocalServer.waitFor(() -> again.repeatDays == 7);
        assertTrue(checked(again, R.id.tb_auto_reboot));
        assertEquals(again.getString(R.string.setting_day_repeat_one_week), ((TextView) again.findViewById(R.id.tv_repeat)).getText().toString());
    }

    @Test
    public void recordModeIsReadBack() throws Exception {
        IPCRecordModeSettingActivity screen = open(IPCRecordModeSettingActivity.class);
        screen.findViewById(RECORD_MODE_TIMED).performClick();
        LocalServer.waitFor(() -> screen.findViewById(RECORD_MODE_TIMED).isEnabled());

        IPCRecordModeSettingActivity again = open(IPCRecordModeSettingActivity.class);
        LocalServer.waitFor(() -> checked(again, RECORD_MODE_TIMED));
        assertTrue(checked(again, RECORD_MODE_TIMED));
    }

    /** A camera that does not answer: the record mode screen tells that the read failed, not that it saved. */
    @Test
    public void recordModeReadFailureIsShownAsFailure() throws Exception {
        ZendevoApplication.getInstance().putCache("global_current_camera", new Camera());
        IPCRecordModeSettingActivity screen = open(IPCRecordModeSettingActivity.class);
        Field tips = BaseActivity.class.getDeclaredField("popwindow");
        tips.setAccessible(true);
        TextView tip = (TextView) ((PopupWindow) tips.get(screen)).getContentView();
        LocalServer.waitFor(() -> tip.getText().length() > 0);
        assertEquals(screen.getString(2131952592), tip.getText().toString());
    }

    /** A camera that does not answer: the light mode screen drops its progress once the read failed. */
    @Test
    public void lightModeReadFailureHidesTheProgress() throws Exception {
        ZendevoApplication.getInstance().putCache("global_current_camera", new Camera());
        LightModeSwitchSettingsActivity screen = open(LightModeSwitchSettingsActivity.class);
        LocalServer.waitFor(() -> !screen.connectionProgress.isShowing());
        assertFalse(screen.connectionProgress.isShowing());
    }

    @Test
    public void humanDetectionIsReadBack() throws Exception {
        HumanDetectionActivity screen = open(HumanDetectionActivity.class);
        screen.findViewById(R.id.tb_detection).performClick();
        LocalServer.waitFor(() -> camera.getDetectConfig().getHumanDetectConfig() != null
                && camera.getDetectConfig().getHumanDetectConfig().enable == 1);
        camera.getDetectConfig().setHumanDetectConfig(null);

        HumanDetectionActivity again = open(HumanDetectionActivity.class);
        LocalServer.waitFor(() -> checked(again, R.id.tb_detection));
        assertTrue(checked(again, R.id.tb_detection));
    }

    /**
     * A camera that stops answering after the human detection screen read its config: a sensitivity
     * step it never took is shown neither on the advanced screen nor on that screen reopened.
     */
    @Test
    public void humanSensitivityNotSavedIsNotKept() throws Exception {
        HumanDetectionActivity screen = open(HumanDetectionActivity.class);
        LocalServer.waitFor(() -> camera.getDetectConfig().getHumanDetectConfig() != null);
        int sensitivity = camera.getDetectConfig().getHumanDetectConfig().sensitivity;
        screen.findViewById(R.id.ly_advanced_setting).performClick();
        Intent advanced = shadowOf(screen).getNextStartedActivity();
        HumanDetecionAdvanceActivity advance = Robolectric.buildActivity(HumanDetecionAdvanceActivity.class, advanced).setup().get();
        camera.release();
        advance.findViewById(R.id.iv_add).performClick();
        SeekBar bar = advance.findViewById(R.id.sb_sensitivity);
        LocalServer.waitFor(bar::isEnabled);
        assertEquals(sensitivity, bar.getProgress());

        HumanDetecionAdvanceActivity again = Robolectric.buildActivity(HumanDetecionAdvanceActivity.class, advanced).setup().get();
        assertEquals(sensitivity, ((SeekBar) again.findViewById(R.id.sb_sensitivity)).getProgress());
    }

    @Test
    public void sleepSwitchIsReadBack() throws Exception {
        CameraSettingActivity screen = open(CameraSettingActivity.class);
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null);
        tapSetting(screen, R.id.tb_sleep_switch);
        LocalServer.waitFor(() -> screen.findViewById(R.id.tb_sleep_switch).isEnabled());

        CameraSettingActivity again = open(CameraSettingActivity.class);
        LocalServer.waitFor(() -> checked(again, R.id.tb_sleep_switch));
        assertTrue(checked(again, R.id.tb_sleep_switch));
    }

    /** A factory reset from the settings screen: the camera forgets the sleep state set before. */
    @Test
    public void resetForgetsTheSettings() throws Exception {
        CameraSettingActivity screen = open(CameraSettingActivity.class);
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null);
        tapSetting(screen, R.id.tb_sleep_switch);
        LocalServer.waitFor(() -> screen.findViewById(R.id.tb_sleep_switch).isEnabled());
        assertEquals(1, sleepState());
        tapSetting(screen, RESET_ROW);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        LocalServer.waitFor(() -> screen.getString(RESET_DONE).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(RESET_DONE), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sleepState());
    }

    /**
     * A camera whose firmware declares its LED switch, mirror and flip (abilities val4 bit 4, val10
     * bits 0 and 1): the three switches, and auto time sync switched off, are read back on reopening.
     */
    @Test
    public void ledMirrorFlipAndTimeSyncAreReadBack() throws Exception {
        IvyIoSdkJni.sendCommand(camera.getHandlerNO(), 0x560F, "{\"val4\":16,\"val10\":3}", new Response(), 1000);
        CameraSettingActivity screen = open(CameraSettingActivity.class);
        LocalServer.waitFor(() -> screen.findViewById(R.id.tb_led).isShown() && screen.findViewById(R.id.tb_vertical_flip).isShown());
        tapSetting(screen, R.id.tb_led);
        tapSetting(screen, R.id.tb_vertical_flip);
        tapSetting(screen, R.id.tb_horizontal_flip);
        LocalServer.waitFor(() -> screen.findViewById(R.id.tb_led).isEnabled());
        CameraSettingActivity again = open(CameraSettingActivity.class);
        LocalServer.waitFor(() -> checked(again, R.id.tb_led) && checked(again, R.id.tb_vertical_flip) && checked(again, R.id.tb_horizontal_flip));
        assertTrue(checked(again, R.id.tb_led) && checked(again, R.id.tb_vertical_flip) && checked(again, R.id.tb_horizontal_flip));

        SyncTimeActivity time = open(SyncTimeActivity.class);
        LocalServer.waitFor(() -> checked(time, R.id.option_auto_sync));
        time.findViewById(R.id.option_auto_sync).performClick();
        DevSystemTime device = new DevSystemTime();
        LocalServer.waitFor(() -> EllaRaJNI.GetSystemTime(camera.getHandlerNO(), 1000, device) == 0 && device.timeSource == 1);
        SyncTimeActivity timeAgain = open(SyncTimeActivity.class);
        TextView zone = timeAgain.findViewById(R.id.tv_time_zone);
        LocalServer.waitFor(() -> zone.getText().length() > 0);
        assertFalse("auto sync is off on the camera", checked(timeAgain, R.id.option_auto_sync));
    }

    /** A camera clock at half past noon in 12-hour format is shown as 12:30 PM, not 00:30 PM. */
    @Test
    public void noonIsShownAsTwelveIn12HourFormat() throws Exception {
        DevSystemTime set = new DevSystemTime();
        set.year = 2024;
        set.mon = 5;
        set.day = 10;
        set.hour = 12;
        set.minute = 30;
        set.timeFormat = 0;
        set.ntpServer = "";
        assertEquals(0, EllaRaJNI.SetSystemTime(camera.getHandlerNO(), 1000, set));
        SyncTimeActivity time = open(SyncTimeActivity.class);
        TextView shown = time.findViewById(R.id.tv_mobile_time);
        LocalServer.waitFor(() -> shown.getText().toString().contains(":30"));
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("12:30 PM"));
    }

    /** The sleep state the camera reports (command 0x851B). */
    private int sleepState() {
        return CommandSender.send(camera.getHandlerNO(), 0x851B, "{}").optInt("state");
    }

    /** The leave message switched on from the alert message screen: the camera keeps it on. */
    @Test
    public void leaveMessageSwitchIsKept() throws Exception {
        AlarmSoundSettingActivity screen = open(AlarmSoundSettingActivity.class);
        screen.findViewById(R.id.btn_opt_enable).performClick();
        LocalServer.waitFor(() -> EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=getLeaveMsgInfo").contains("<isEnable>1</isEnable>"));
        assertTrue(EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=getLeaveMsgInfo").contains("<isEnable>1</isEnable>"));
    }

    /** A doorbell with an electronic ring bell (type 2): the add flow's bell type step, confirmed as it opens, keeps that type. */
    @Test
    public void bellTypeStepKeepsAnElectronicBell() throws Exception {
        EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=setBellKeyBellType&BellType=2&BellTone=1");
        AddRingBellTypeActivity screen = open(AddRingBellTypeActivity.class);
        RingBellTypeAdapter rows = (RingBellTypeAdapter) ((ListView) screen.findViewById(R.id.listview)).getAdapter();
        LocalServer.waitFor(() -> rows.getSelectedPosition() >= 0);
        screen.findViewById(R.id.btn_navigate_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=getBellKeyBellType").contains("<BellType>2</BellType>"));
    }

    /** A camera with a valid UID switches PIR detection before its PIR config was read. */
    @Test
    public void pirSwitchReadsThenSavesTheConfig() throws Exception {
        IntelligentDetectionActivity screen = open(IntelligentDetectionActivity.class);
        screen.findViewById(R.id.tb_detection).performClick();
        MotionPIRDetectConfig device = new MotionPIRDetectConfig();
        LocalServer.waitFor(() -> EllaRaJNI.GetMotionPIRDetectConfig(camera.getHandlerNO(), device) == 0 && device.isPirEnable == 1);
        assertEquals(1, device.isPirEnable);
    }
}
