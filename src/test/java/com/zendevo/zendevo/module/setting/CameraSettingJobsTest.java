package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.command.CommandSender;

import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PriacyOcclusionInfo;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;

import com.zendevo.zendevo.module.setting.alert.AlarmRecordingDurationActivity;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloudserver.CloudServer;
import db.DBBll;
import db.ZendevoDao;
import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of a stored camera's settings screens, opened as the app opens them (camera cached under
 * "global_current_camera") after the launcher started the main screen for a stored login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoadActivityTest.LoggedInInstall.class)
public class CameraSettingJobsTest {

    /** The settings screen's "delete camera" row. */
    private static final int DELETE_ROW = 2131363727;

    /** Stores a camera for the logged-in user, starts the app to its main screen; the app's camera. */
    private static Camera startWithStoredCamera(String id, String mac) throws Exception {
        String user = Account.getInstance().getUserName();
        Camera stored = new Camera();
        stored.setId(id);
        stored.setIpcUid("ABCDEFGHJK0123456789" + id);
        stored.setMacAddr(mac);
        stored.setDeviceName("Porch");
        stored.setUsername("admin");
        stored.setPassword("");
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(stored);
        DBBll.syncAllDevices(cameras, new ArrayList<>(), new ArrayList<>(), user);
        // The store outlives a test in this JVM: wait until the sync has replaced any earlier row.
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(user).size() == 1
                && mac.equals(ZendevoDao.queryCameras(user).get(0).getMacAddr()));

        Robolectric.buildActivity(MainActivity.class, LoadActivityTest.startAndWaitSplash()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ActivityStack.cameraList.size());
        Camera camera = ActivityStack.cameraList.get(0);
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        return camera;
    }

    /**
     * Delete: the server's pre-check allows it, the delete is sent for the camera's id, and on
     * success the camera leaves the app's list and the store, and the main screen opens again.
     */
    @Test
    public void deletedCameraLeavesListAndStore() throws Exception {
        LocalServer cloud = new LocalServer()
                .answer("fcmall.check_before_delete", "{\"errorCode\":\"\"}")
                .answer("user_ipc_setting.del", "{\"errorCode\":\"\"}");
        String user = Account.getInstance().getUserName();
        Camera camera = startWithStoredCamera("4711", "A0B1C2D3E4D1");
        CameraSettingActivity screen = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        // tapped as the other rows are: the screen drops a tap less than 500 ms after the last one
        tap(screen, DELETE_ROW);
        LocalServer.waitFor(() -> deleteOptions() != null);
        AlertDialog options = deleteOptions();
        assertNotNull("the pre-check leads to the delete options", options);
        options.getWindow().findViewById(R.id.dialog_ok).performClick();
        LocalServer.waitFor(screen::isFinishing);

        String sent = cloud.request("user_ipc_setting.del");
        assertNotNull("the delete reached the server", sent);
        assertTrue(sent, sent.contains("mac=4711"));
        assertFalse(ActivityStack.cameraList.contains(camera));
        LocalServer.waitFor(() -> ZendevoDao.queryCameras(user).isEmpty());
        assertTrue("the stored row is gone", ZendevoDao.queryCameras(user).isEmpty());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        cloud.stop();
    }

    /** The delete options dialog shown (the one with its OK button), or null. */
    private static AlertDialog deleteOptions() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing() && shown.getWindow().findViewById(R.id.dialog_ok) != null) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /** A tap half a second (of the wall clock) after the last one, as the screen drops quicker repeats. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static int cameras;

    /**
     * A simulated camera reached by a UID of its own per test (its 21st letter: M a plain camera, 7
     * a cloud one), that declares the abilities given (0x560F, null for none), signed in.
     */
    private static Camera newCamera(char kind, String abilities) {
        ActivityGuard.getInstance().setMode(1);
        Camera camera = new Camera();
        camera.setIpcUid(String.format("ABCDEFGHJK0123456789%c%03d", kind, ++cameras));
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        if (abilities != null) {
            IvyIoSdkJni.sendCommand(camera.getHandlerNO(), 0x560F, abilities, new Response(), 1000);
        }
        return camera;
    }

    /** The camera's settings screen, as the card opens it, once it has read the product information. */
    private static CameraSettingActivity openSettings(Camera camera) throws Exception {
        camera.setProductAllInfo(null);
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity screen = opened(Robolectric.buildActivity(CameraSettingActivity.class)).get();
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null);
        return screen;
    }

    /** The screens a test opened, closed after it as the system closes them. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        screens.add(screen.setup());
        return screen;
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen the test finished and the system already took down
            }
        }
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of screen and opens the screen it starts, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openFrom(Activity screen, int row) throws Exception {
        tap(screen, row);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the row opens a screen", next);
        Class<T> kind = (Class<T>) Class.forName(next.getComponent().getClassName());
        return opened(Robolectric.buildActivity(kind, next)).get();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** A JSON command's answer from the simulated camera. */
    private static JSONObject device(Camera camera, int cmd) {
        return CommandSender.send(camera.getHandlerNO(), cmd, "{}");
    }

    /**
     * Night vision mode (light vision) and the light mode switch of a full-colour camera: the mode
     * picked is kept by the camera (sent on its channel 0, read with none) and checked again on a
     * reopened screen.
     */
    @Test
    public void nightVisionAndLightModeAreReadBack() throws Exception {
        Camera camera = newCamera('M', null);
        CameraSettingActivity settings = openSettings(camera);
        camera.getProductAllInfo().isAutoFullColorBackNightMode = true;
        LightVisionSettingActivity vision = openFrom(settings, R.id.ly_light_vision);
        tap(vision, R.id.rb_light_vision_full_color);
        LocalServer.waitFor(() -> device(camera, 0x6641).optInt("lightVisionMode") == 2);
        LightVisionSettingActivity visionAgain = openFrom(settings, R.id.ly_light_vision);
        LocalServer.waitFor(() -> checked(visionAgain, R.id.rb_light_vision_full_color));
        assertTrue(checked(visionAgain, R.id.rb_light_vision_full_color));

        LightModeSwitchSettingsActivity light = openFrom(settings, R.id.ly_light_settings);
        tap(light, R.id.rl_night_vision_on);
        LocalServer.waitFor(() -> device(camera, 0x6641).optInt("lightVisionMode") == 4);
        assertEquals(4, device(camera, 0x6641).optInt("lightVisionMode"));
        LightModeSwitchSettingsActivity lightAgain = openFrom(settings, R.id.ly_light_settings);
        LocalServer.waitFor(() -> checked(lightAgain, R.id.rb_night_vision_on));
        assertTrue(checked(lightAgain, R.id.rb_night_vision_on));
        assertFalse(checked(lightAgain, R.id.rb_night_switch_fullColor));
    }

    /** Night vision put on its schedule: a reopened settings screen opens the schedule screen on it. */
    @Test
    public void nightVisionScheduleModeIsReadBack() throws Exception {
        Camera camera = newCamera('M', null);
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_ir_led_schedule).isShown());
        NightVisionScheduleActivity schedule = openFrom(settings, R.id.ly_ir_led_schedule);
        tap(schedule, R.id.rb_night_vision_schedule);
        LocalServer.waitFor(() -> device(camera, 0x5DF7).optInt("mode") == 2);
        assertEquals(2, device(camera, 0x5DF7).optInt("mode"));

        CameraSettingActivity again = openSettings(camera);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        NightVisionScheduleActivity scheduleAgain = openFrom(again, R.id.ly_ir_led_schedule);
        assertTrue(checked(scheduleAgain, R.id.rb_night_vision_schedule));
    }

    /**
     * The alert screen of a plain camera: motion detection and alarm linkage switched on, the
     * alarm recording duration set to 60 s and an all-week alert schedule saved; a reopened alert
     * screen shows them, reads "Every day" with no warning, and the camera keeps them, motion
     * detection on. A camera with no schedule gets the warning and its motion detection off.
     */
    @Test
    public void alertSwitchesDurationAndScheduleAreReadBack() throws Exception {
        // a camera with a siren (abilities val10 bit 4), so alarms can set it off
        Camera camera = newCamera('M', "{\"val10\":16}");
        CameraSettingActivity settings = openSettings(camera);
        // switched on at once, before the screen's own load a second after it shows
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        tap(alert, R.id.tb_detection);
        LocalServer.waitFor(() -> device(camera, 0x5DE1).optInt("enable") == 1);
        assertEquals(1, device(camera, 0x5DE1).optInt("enable"));
        LocalServer.waitFor(() -> alert.findViewById(R.id.tb_alarm_linkage).isShown());
        tap(alert, R.id.tb_alarm_linkage);
        LocalServer.waitFor(() -> (device(camera, 0x5DE1).optInt("linkage") & 1) == 1);
        assertEquals(1, device(camera, 0x5DE1).optInt("linkage") & 1);

        AlarmRecordingDurationActivity duration = openFrom(alert, R.id.item_alarm_recording_duration);
        tap(duration, R.id.rl_item_alert_record_time_60);
        LocalServer.waitFor(duration::isFinishing);
        AlarmRecordingDurationActivity durationAgain = openFrom(alert, R.id.item_alarm_recording_duration);
        LocalServer.waitFor(() -> checked(durationAgain, R.id.rl_item_alert_record_time_60));
        assertTrue(checked(durationAgain, R.id.rl_item_alert_record_time_60));

        camera.getDetectConfig().setMotionDetectConfig(null);
        IntelligentDetectionActivity alertAgain = openFrom(settings, R.id.ly_alarm_setting);
        // the alert screen loads a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> checked(alertAgain, R.id.tb_detection));
        assertTrue(checked(alertAgain, R.id.tb_detection));
        assertTrue(checked(alertAgain, R.id.tb_alarm_linkage));

        AlertCycleActivity2 schedule = openFrom(alertAgain, R.id.rl_schedule);
        // the screen's "all week" button
        tap(schedule, R.id.btn_back);
        LocalServer.waitFor(() -> device(camera, 0x5DE1).optJSONArray("schedule").optLong(6) == 0xFFFFFFFFFFFFL);
        assertEquals(0xFFFFFFFFFFFFL, device(camera, 0x5DE1).optJSONArray("schedule").optLong(0));
        IntelligentDetectionActivity alertThird = openFrom(settings, R.id.ly_alarm_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String everyDay = alertThird.getString(R.string.everyday);
        LocalServer.waitFor(() -> everyDay.equals(text(alertThird, R.id.tv_schedule_time)));
        assertEquals(everyDay, text(alertThird, R.id.tv_schedule_time));
        assertEquals(View.GONE, alertThird.findViewById(R.id.ly_motion_alarm_warning).getVisibility());
        Thread.sleep(1500);   // what the screen sends after its load reaches the camera
        assertEquals("an all-week schedule keeps motion detection on", 1, device(camera, 0x5DE1).optInt("enable"));

        // the camera's schedule emptied on the camera (as a test sets up a device)
        IvyIoSdkJni.sendCommand(camera.getHandlerNO(), 0x5DDF, "{\"schedule\":[0,0,0,0,0,0,0]}", new Response(), 1000);
        camera.getDetectConfig().setMotionDetectConfig(null);
        IntelligentDetectionActivity unscheduled = openFrom(settings, R.id.ly_alarm_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String never = unscheduled.getString(R.string.day);
        LocalServer.waitFor(() -> never.equals(text(unscheduled, R.id.tv_schedule_time)));
        assertEquals(View.VISIBLE, unscheduled.findViewById(R.id.ly_motion_alarm_warning).getVisibility());
        LocalServer.waitFor(() -> device(camera, 0x5DE1).optInt("enable") == 0);
        assertEquals("no schedule, no motion detection", 0, device(camera, 0x5DE1).optInt("enable"));
    }

    /**
     * The alert schedule screen opened and left unsaved: the camera's week stays as it was, so a
     * later save from the alert screen (alarm linkage switched on) sends the same week back.
     */
    @Test
    public void unsavedScheduleLeavesTheWeekAsItIs() throws Exception {
        Camera camera = newCamera('M', "{\"val10\":16}");
        // Monday's first four hours only (the camera's week starts on Monday)
        IvyIoSdkJni.sendCommand(camera.getHandlerNO(), 0x5DDF, "{\"enable\":1,\"schedule\":[255,0,0,0,0,0,0]}", new Response(), 1000);
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> checked(alert, R.id.tb_detection));
        AlertCycleActivity2 schedule = openFrom(alert, R.id.rl_schedule);
        tap(schedule, R.id.tv_cancel);
        assertTrue("nothing changed, so cancel closes the screen", schedule.isFinishing());

        tap(alert, R.id.tb_alarm_linkage);
        LocalServer.waitFor(() -> (device(camera, 0x5DE1).optInt("linkage") & 1) == 1);
        assertEquals(1, device(camera, 0x5DE1).optInt("linkage") & 1);
        assertEquals(255L, device(camera, 0x5DE1).optJSONArray("schedule").optLong(0));
        assertEquals(0L, device(camera, 0x5DE1).optJSONArray("schedule").optLong(6));
    }

    /**
     * The alert screen of a camera with pedestrian detection and human recognition: both switched
     * on (human detection at once, before the screen's own load) with motion detection; a reopened
     * alert screen shows them on and the camera keeps them.
     */
    @Test
    public void humanSwitchesAreReadBack() throws Exception {
        // human detection (val2 bit 6, ability word 4 bit 0), its algorithm (word 1 bit 21),
        // human recognition (word 6 bit 0)
        Camera camera = newCamera('M', "{\"val2\":64,\"ability\":[0,2097152,0,0,1,0,1]}");
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        tap(alert, R.id.tb_detection);
        LocalServer.waitFor(() -> device(camera, 0x5DE1).optInt("enable") == 1);
        tap(alert, R.id.tb_detection_human);
        LocalServer.waitFor(() -> cgi(camera, "getPedestrianDetectConfig").contains("<isEnable>1</isEnable>"));
        assertTrue(cgi(camera, "getPedestrianDetectConfig").contains("<isEnable>1</isEnable>"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> alert.findViewById(R.id.tb_human_recognition).isShown());
        tap(alert, R.id.tb_human_recognition);
        LocalServer.waitFor(() -> device(camera, 0x5DE1).optInt("humanAlarmEnable") == 1);
        assertEquals(1, device(camera, 0x5DE1).optInt("humanAlarmEnable"));

        camera.getDetectConfig().setMotionDetectConfig(null);
        IntelligentDetectionActivity alertAgain = openFrom(settings, R.id.ly_alarm_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> checked(alertAgain, R.id.tb_detection_human) && checked(alertAgain, R.id.tb_human_recognition));
        assertTrue(checked(alertAgain, R.id.tb_detection_human));
        assertTrue(checked(alertAgain, R.id.tb_human_recognition));
    }

    /**
     * The alert screen of a cloud camera with face detection (abilities val10 bit 2): face
     * detection switched on is kept by the camera and shown on by a reopened alert screen.
     */
    @Test
    public void faceDetectionIsReadBack() throws Exception {
        Camera camera = newCamera('7', "{\"val10\":4}");
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        LocalServer.waitFor(() -> alert.findViewById(R.id.tb_device_face_detection).isShown());
        tap(alert, R.id.tb_device_face_detection);
        LocalServer.waitFor(() -> cgi(camera, "getFaceDetectConfig").contains("<isEnable>1</isEnable>"));
        assertTrue(cgi(camera, "getFaceDetectConfig").contains("<isEnable>1</isEnable>"));

        camera.getDetectConfig().setMotionDetectConfig(null);
        IntelligentDetectionActivity alertAgain = openFrom(settings, R.id.ly_alarm_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> checked(alertAgain, R.id.tb_device_face_detection));
        assertTrue(checked(alertAgain, R.id.tb_device_face_detection));
    }

    /**
     * The same alert screen, its camera no longer answering once face detection was switched on:
     * switching it off, which the camera never takes, leaves the switch on.
     */
    @Test
    public void faceDetectionNotSwitchedOffStaysOn() throws Exception {
        Camera camera = newCamera('7', "{\"val10\":4}");
        IntelligentDetectionActivity alert = alertWithFaceDetectionOn(camera);
        camera.release();
        tap(alert, R.id.tb_device_face_detection);
        LocalServer.waitFor(() -> checked(alert, R.id.tb_device_face_detection));
        assertTrue(checked(alert, R.id.tb_device_face_detection));
    }

    /**
     * The same alert screen: face sensitivity set to high, then face detection switched off; the
     * camera keeps high.
     */
    @Test
    public void faceSensitivityIsKeptWhenFaceDetectionIsSwitchedOff() throws Exception {
        Camera camera = newCamera('7', "{\"val10\":4}");
        IntelligentDetectionActivity alert = alertWithFaceDetectionOn(camera);
        tap(alert, R.id.item_device_face_sensitivity);
        PopupWindow levels = shadowOf(alert.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) levels.getContentView()).getChildAt(1)).performItemClick(null, 2, 2);
        LocalServer.waitFor(() -> cgi(camera, "getFaceDetectConfig").contains("<sensitivity>70</sensitivity>"));
        tap(alert, R.id.tb_device_face_detection);
        LocalServer.waitFor(() -> cgi(camera, "getFaceDetectConfig").contains("<isEnable>0</isEnable>"));
        assertTrue(cgi(camera, "getFaceDetectConfig"), cgi(camera, "getFaceDetectConfig").contains("<sensitivity>70</sensitivity>"));
    }

    /** The camera's alert screen, opened from its settings, once face detection is switched on. */
    private static IntelligentDetectionActivity alertWithFaceDetectionOn(Camera camera) throws Exception {
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        View faceSensitivity = alert.findViewById(R.id.item_device_face_sensitivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServer.waitFor(() -> !faceSensitivity.isShown());
        tap(alert, R.id.tb_device_face_detection);
        LocalServer.waitFor(faceSensitivity::isShown);
        return alert;
    }

    /** A CGI answer's values from the simulated camera ("getX"). */
    private static String cgi(Camera camera, String get) {
        return EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=" + get);
    }

    /** The breath screen mode picked in its group is kept and checked again on reopening. */
    @Test
    public void breathScreenModeIsReadBack() throws Exception {
        Camera camera = newCamera('M', null);
        CameraSettingActivity settings = openSettings(camera);
        DeviceBreathScreenSettingActivity breath = openFrom(settings, R.id.ly_breath_screen_setting);
        LocalServer.waitFor(() -> checked(breath, R.id.rb_breath_screen_setting_4));
        tap(breath, R.id.rb_breath_screen_setting_2);
        LocalServer.waitFor(() -> cgi(camera, "getBreathScreenMode").contains("<mode>2</mode>"));
        assertTrue(cgi(camera, "getBreathScreenMode").contains("<mode>2</mode>"));
        DeviceBreathScreenSettingActivity again = openFrom(settings, R.id.ly_breath_screen_setting);
        LocalServer.waitFor(() -> checked(again, R.id.rb_breath_screen_setting_2));
        assertTrue(checked(again, R.id.rb_breath_screen_setting_2));
        assertFalse(checked(again, R.id.rb_breath_screen_setting_4));
    }

    /**
     * A white light camera's light put on its schedule from the light settings: the camera keeps
     * the mode, and the schedule screen opened again from a reopened light settings shows it.
     */
    @Test
    public void whiteLightScheduleModeIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"val3\":256}");
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_light_settings).isShown());
        LightSettingsActivity light = openFrom(settings, R.id.ly_light_settings);
        WhiteLightScheduleActivity schedule = openFrom(light, R.id.white_light_schedule);
        tap(schedule, R.id.rb_night_vision_schedule);
        LocalServer.waitFor(() -> cgi(camera, "getWhiteLightConfig").contains("<Lightmode>2</Lightmode>"));
        assertTrue(cgi(camera, "getWhiteLightConfig").contains("<Lightmode>2</Lightmode>"));
        LocalServer.waitFor(() -> schedule.findViewById(R.id.ly_navigate_save).isShown());

        LightSettingsActivity lightAgain = openFrom(settings, R.id.ly_light_settings);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        WhiteLightScheduleActivity scheduleAgain = openFrom(lightAgain, R.id.white_light_schedule);
        assertTrue(checked(scheduleAgain, R.id.rb_night_vision_schedule));
        assertFalse(checked(scheduleAgain, R.id.rb_night_vision_auto));
    }

    /** A time zone picked from the zone list: the camera keeps it, the reopened list marks it. */
    @Test
    public void timeZoneIsReadBack() throws Exception {
        Camera camera = newCamera('M', null);
        CameraSettingActivity settings = openSettings(camera);
        SyncTimeActivity time = openFrom(settings, R.id.ly_sync_time);
        LocalServer.waitFor(() -> ((TextView) time.findViewById(R.id.tv_time_zone)).getText().length() > 0);
        NtpTimeActivity zones = openFrom(time, R.id.ly_ntp_time);
        tap(zones, R.id.ll_gmt_east_5_30);
        LocalServer.waitFor(zones::isFinishing);
        DevSystemTime device = new DevSystemTime();
        assertEquals(0, EllaRaJNI.GetSystemTime(camera.getHandlerNO(), 1000, device));
        assertEquals("UTC+5:30, seconds west of UTC", -(5 * 3600 + 1800), device.timeZone);

        SyncTimeActivity timeAgain = openFrom(settings, R.id.ly_sync_time);
        LocalServer.waitFor(() -> ((TextView) timeAgain.findViewById(R.id.tv_time_zone)).getText().length() > 0);
        NtpTimeActivity zonesAgain = openFrom(timeAgain, R.id.ly_ntp_time);
        assertTrue(zonesAgain.findViewById(R.id.iv_gmt_east_5_30).getVisibility() == android.view.View.VISIBLE);
        assertTrue(zonesAgain.findViewById(R.id.iv_gmt_0).getVisibility() != android.view.View.VISIBLE);
    }

    /** A cloud camera's voice message method: picked on its own screen, shown on the reopened one. */
    @Test
    public void voiceMessageMethodIsReadBack() throws Exception {
        Camera camera = newCamera('7', null);
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_leave_message).isShown());
        VoiceLeaveMessageActivity message = openFrom(settings, R.id.ly_leave_message);
        tap(message, R.id.tb_voice_message);
        LocalServer.waitFor(() -> message.findViewById(R.id.ll_message_method).isShown());
        String missed = message.getString(2131954605);
        LocalServer.waitFor(() -> missed.equals(text(message, R.id.tv_message_method)));
        VoiceMessageMethodActivity method = openFrom(message, R.id.ll_message_method);
        tap(method, R.id.ll_immediately);
        LocalServer.waitFor(method::isFinishing);
        assertTrue(cgi(camera, "getLeaveMsgInfo").contains("<LeaveMsgType>1</LeaveMsgType>"));

        VoiceLeaveMessageActivity again = openFrom(settings, R.id.ly_leave_message);
        String immediately = again.getString(2131954604);
        LocalServer.waitFor(() -> immediately.equals(text(again, R.id.tv_message_method)));
        assertEquals(immediately, text(again, R.id.tv_message_method));
    }

    /** Whether row position of a screen's list shows checked (as the adapter draws it). */
    private static boolean rowChecked(ListView list, int position) {
        return ((android.widget.Checkable) list.getAdapter().getView(position, null, list)).isChecked();
    }

    /**
     * The light zones of a light camera (one with a V1 PIR: abilities val12 bit 2): the
     * sensitivity dragged on the bar and the light time picked are kept by the camera and shown
     * again on reopening.
     */
    @Test
    public void motionZonesLightAndItsTimeAreReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"val12\":4}");
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_motion_zone_for_light).isShown());
        MotionZonesLightActivity zones = openFrom(settings, R.id.ly_motion_zone_for_light);
        SeekBar bar = zones.findViewById(R.id.seekbar);
        LocalServer.waitFor(() -> cgi(camera, "getWhiteLightBrightness") != null);
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        LocalServer.waitFor(() -> cgi(camera, "getPirSensitivity").contains("<sensitivity>0</sensitivity>"));
        assertTrue(cgi(camera, "getPirSensitivity").contains("<sensitivity>0</sensitivity>"));

        MotionZonesLightTimeActivity time = openFrom(zones, R.id.btn_save);
        ListView times = time.findViewById(R.id.listview);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        times.performItemClick(null, 3, 3);
        LocalServer.waitFor(time::isFinishing);
        assertTrue(cgi(camera, "getWhiteLightBrightness").contains("<lightinterval>300</lightinterval>"));

        MotionZonesLightActivity again = openFrom(settings, R.id.ly_motion_zone_for_light);
        SeekBar barAgain = again.findViewById(R.id.seekbar);
        LocalServer.waitFor(() -> barAgain.getProgress() == 100 && "5min".equals(text(again, R.id.tv_light_time)));
        assertEquals(100, barAgain.getProgress());
        assertEquals("5min", text(again, R.id.tv_light_time));
        MotionZonesLightTimeActivity timeAgain = openFrom(again, R.id.btn_save);
        ListView timesAgain = timeAgain.findViewById(R.id.listview);
        LocalServer.waitFor(() -> rowChecked(timesAgain, 3));
        assertTrue(rowChecked(timesAgain, 3));
    }

    /**
     * The focus (zoom multiple) of a camera with video stream sources (ability word 5 bit 6),
     * picked from its list, is kept and checked again on reopening.
     */
    @Test
    public void focusIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"ability\":[0,0,0,0,0,64]}");
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_focus).isShown());
        CameraFocusSettingActivity focus = openFrom(settings, R.id.ly_focus);
        ListView list = focus.findViewById(R.id.listview);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, 2, 2);
        LocalServer.waitFor(focus::isFinishing);
        assertTrue(cgi(camera, "getVideoStreamSource").contains("<src>2</src>"));
        CameraFocusSettingActivity again = openFrom(settings, R.id.ly_focus);
        ListView listAgain = again.findViewById(R.id.listview);
        LocalServer.waitFor(() -> rowChecked(listAgain, 2));
        assertTrue(rowChecked(listAgain, 2));
    }

    /**
     * Cross-line detection of a camera with device-side AI (ability word 5 bit 31), switched on
     * in the alert screen's device AI list and opened from its row: the reverse direction picked
     * and saved is kept by the camera and picked again on reopening.
     */
    @Test
    public void crossLineDirectionIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"ability\":[0,0,0,0,0,2147483648]}");
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        LocalServer.waitFor(() -> alert.findViewById(R.id.rl_device_side_ai_detection).isShown());
        tap(alert, R.id.rl_device_side_ai_detection);
        tap(alert, R.id.tb_device_local_ai_crossBorderDetection);
        LocalServer.waitFor(() -> alert.findViewById(R.id.rl_device_local_ai_crossBorderDetection).isShown());
        CrossLineDetectionActivity line = openFrom(alert, R.id.rl_device_local_ai_crossBorderDetection);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(line, R.id.ll_crossing_reverse);
        tap(line, R.id.bt_ok);
        LocalServer.waitFor(line::isFinishing);
        assertTrue(cgi(camera, "getCrossLineDetectConfig").contains("<direction>1</direction>"));
        CrossLineDetectionActivity again = openFrom(alert, R.id.rl_device_local_ai_crossBorderDetection);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LocalServer.waitFor(() -> again.findViewById(R.id.ll_crossing_reverse).isSelected());
        assertTrue(again.findViewById(R.id.ll_crossing_reverse).isSelected());
        assertFalse(again.findViewById(R.id.ll_crossing_forward).isSelected());
    }

    /**
     * A privacy mask area (a camera that can mask: abilities val11 bit 0) added over the picture
     * and saved: the camera keeps the mask on, with the area drawn (in its 0..10000 coordinates),
     * and the reopened screen, once its live picture shows, draws that area again.
     */
    @Test
    public void privacyMaskIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"val11\":1}");
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_privacy_mask).isShown());
        PrivacyOcclusionSettingActivity mask = openFrom(settings, R.id.ly_privacy_mask);
        shown(mask);
        LocalServer.waitFor(() -> !mask.findViewById(R.id.delete_area).isEnabled());
        tap(mask, R.id.add_area);
        tap(mask, R.id.save_area);
        LocalServer.waitFor(mask::isFinishing);
        assertTrue(cgi(camera, "getPrivacyMaskConfig").contains("<isEnable>1</isEnable>"));
        assertTrue(cgi(camera, "getPrivacyMaskArea").contains("{\"x1\":2500,\"x2\":7500,\"y1\":2500,\"y2\":7500}"));

        PrivacyOcclusionSettingActivity again = openFrom(settings, R.id.ly_privacy_mask);
        shown(again);
        LocalServer.waitFor(() -> !again.findViewById(R.id.add_area).isEnabled());
        assertTrue(again.findViewById(R.id.delete_area).isEnabled());
        PriacyOcclusionInfo.AreaBean area = ((PrivacyOcclusionCropImageView) again.findViewById(R.id.cropImageView))
                .buildInfo(null).area.get(0);
        assertEquals("2500 7500 2500 7500", area.x1 + " " + area.x2 + " " + area.y1 + " " + area.y2);
    }

    /**
     * The motion detection area (a camera that lets it be set: ability word 6 bit 1), over the
     * camera's whole 10x10 grid at first: its corner dragged to the middle of the live picture and
     * saved on leaving; the camera keeps the smaller grid, and the reopened screen draws it.
     */
    @Test
    public void motionAreaIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"ability\":[0,0,0,0,0,0,2]}");
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        tap(alert, R.id.tb_detection);
        LocalServer.waitFor(() -> alert.findViewById(R.id.ly_specify_detect_area).isShown());
        AlarmAreaSettingActivity area = openFrom(alert, R.id.ly_specify_detect_area);
        CropImageView crop = draggedToMiddle(area);
        tap(area, R.id.mBtnNavigateLeft);
        LocalServer.waitFor(area::isFinishing);
        assertEquals("[31,31,31,31,31,0,0,0,0,0]", device(camera, 0x5DE1).optJSONArray("area").toString());

        AlarmAreaSettingActivity again = openFrom(alert, R.id.ly_specify_detect_area);
        assertEquals(fiveCells(crop), frameShown(again));
    }

    /**
     * The red and blue lights' area (ability word 5 bit 17), shown once the lights' linkage is
     * switched on: dragged as the motion area is and saved on leaving; the camera keeps it and
     * the reopened screen draws it.
     */
    @Test
    public void redBlueLightsAreaIsReadBack() throws Exception {
        Camera camera = newCamera('M', "{\"ability\":[0,0,0,0,0,131072]}");
        CameraSettingActivity settings = openSettings(camera);
        IntelligentDetectionActivity alert = openFrom(settings, R.id.ly_alarm_setting);
        tap(alert, R.id.tb_detection);
        LocalServer.waitFor(() -> alert.findViewById(R.id.tb_red_blue_lights_linkage).isShown());
        tap(alert, R.id.tb_red_blue_lights_linkage);
        LocalServer.waitFor(() -> alert.findViewById(R.id.ly_red_blue_lights_area).isShown());
        RedBlueLightsAreaSettingActivity area = openFrom(alert, R.id.ly_red_blue_lights_area);
        CropImageView crop = draggedToMiddle(area);
        tap(area, R.id.mBtnNavigateLeft);
        LocalServer.waitFor(area::isFinishing);
        assertEquals(1, device(camera, 0x5DE1).optInt("redBlueLightsFlashingAlarmEnable"));
        assertEquals("[31,31,31,31,31,0,0,0,0,0]", device(camera, 0x5DE1).optJSONArray("redBlueLightsFlashingAlarmArea").toString());

        RedBlueLightsAreaSettingActivity again = openFrom(alert, R.id.ly_red_blue_lights_area);
        assertEquals(fiveCells(crop), frameShown(again));
    }

    /** An area screen shown, its area loaded over the live picture, the area's corner dragged to its middle. */
    private static CropImageView draggedToMiddle(Activity screen) throws Exception {
        shown(screen);
        CropImageView crop = screen.findViewById(R.id.cropImageView);
        LocalServer.waitFor(() -> !crop.getFrameRect().isEmpty());
        RectF frame = crop.getFrameRect();
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, frame.right, frame.bottom, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, frame.right / 2, frame.bottom / 2, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, frame.right / 2, frame.bottom / 2, 0));
        return crop;
    }

    /** The frame over the first five cells of a crop view's 10x10 grid. */
    private static RectF fiveCells(CropImageView crop) {
        return new RectF(0, 0, 5 * (crop.getWidth() / 10), 5 * (crop.getHeight() / 10));
    }

    /** The frame a reopened area screen draws once its live picture shows. */
    private static RectF frameShown(Activity screen) throws Exception {
        shown(screen);
        CropImageView crop = screen.findViewById(R.id.cropImageView);
        RectF whole = new RectF(0, 0, crop.getWidth(), crop.getHeight());
        LocalServer.waitFor(() -> !crop.getFrameRect().isEmpty() && !crop.getFrameRect().equals(whole));
        return crop.getFrameRect();
    }

    /** The window hands the screen's live view its surface, as a shown screen does. */
    private static void shown(Activity screen) {
        VideoSurfaceView video = screen.findViewById(R.id.live_surface_view);
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        video.onSurfaceTextureAvailable(texture, 640, 360);
    }

    /** A cloud camera's bell tone picked from the ringtones: kept, and checked again on reopening. */
    @Test
    public void ringtoneIsReadBack() throws Exception {
        Camera camera = newCamera('7', null);
        CameraSettingActivity settings = openSettings(camera);
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_ringtone).isShown());
        RingtonesActivity ringtones = openFrom(settings, R.id.ly_ringtone);
        RingtoneActivity tone = openFrom(ringtones, R.id.ringtone);
        ListView tones = tone.findViewById(R.id.listview);
        LocalServer.waitFor(() -> rowChecked(tones, 0));
        tones.performItemClick(null, 2, 2);
        LocalServer.waitFor(() -> rowChecked(tones, 2));
        assertTrue(cgi(camera, "getBellKeyBellType").contains("<BellTone>2</BellTone>"));
        RingtoneActivity again = openFrom(ringtones, R.id.ringtone);
        ListView tonesAgain = again.findViewById(R.id.listview);
        LocalServer.waitFor(() -> rowChecked(tonesAgain, 2));
        assertTrue(rowChecked(tonesAgain, 2));
    }

    /** Tapping a bell tone plays its preview. */
    @Test
    public void ringtoneRowPlaysItsPreview() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        CameraSettingActivity settings = openSettings(newCamera('7', null));
        LocalServer.waitFor(() -> settings.findViewById(R.id.ly_ringtone).isShown());
        RingtoneActivity tone = openFrom(openFrom(settings, R.id.ly_ringtone), R.id.ringtone);
        ListView tones = tone.findViewById(R.id.listview);
        LocalServer.waitFor(() -> rowChecked(tones, 0));
        tones.performItemClick(null, 2, 2);
        assertEquals(1, players.size());
        assertTrue("the tapped tone's preview plays", players.get(0).isPlaying());
    }

    /** A camera's notification sound picked from the ringtones: kept by the cloud, checked again on reopening. */
    @Test
    public void notificationSoundIsReadBack() throws Exception {
        CloudServer cloud = CloudServer.start();
        try {
            Camera camera = newCamera('7', null);
            com.zendevo.zendevo.module.login.CloudSignInTest.register("sound@example.org", "secret12");
            com.zendevo.zendevo.module.login.CloudSignInTest.signIn("sound@example.org", "secret12");
            camera.setMacAddr("C0C1C2C3C4C5");
            CameraSettingActivity settings = openSettings(camera);
            LocalServer.waitFor(() -> settings.findViewById(R.id.ly_ringtone).isShown());
            RingtonesActivity ringtones = openFrom(settings, R.id.ly_ringtone);
            RingNotificationSettingActivity sound = openFrom(ringtones, R.id.notification);
            ListView rows = sound.findViewById(R.id.listview);
            LocalServer.waitFor(() -> sound.findViewById(R.id.image_follow_system).getVisibility() == View.VISIBLE);
            rows.performItemClick(null, 3, 3);
            LocalServer.waitFor(() -> rowChecked(rows, 3));
            RingNotificationSettingActivity again = openFrom(ringtones, R.id.notification);
            ListView rowsAgain = again.findViewById(R.id.listview);
            LocalServer.waitFor(() -> rowChecked(rowsAgain, 3));
            assertTrue(rowChecked(rowsAgain, 3));
        } finally {
            cloud.stop();
        }
    }

    /**
     * The firmware screen, against the cloud stand-in, shows the camera's hardware and firmware
     * version as the camera reports them.
     */
    @Test
    public void firmwareScreenShowsTheCameraVersion() throws Exception {
        CloudServer cloud = CloudServer.start();
        try {
            Camera camera = newCamera('M', null);
            CameraSettingActivity settings = openSettings(camera);
            FirmwareUpgradeActivity firmware = openFrom(settings, R.id.ly_firmware_upgrade);
            String version = "1.4.1.10_1.11.1.10";
            LocalServer.waitFor(() -> text(firmware, R.id.tv_latest_current_version).endsWith(version)
                    || text(firmware, R.id.tv_getfirmwaresucc_current_version).endsWith(version));
            assertTrue(text(firmware, R.id.tv_latest_current_version).endsWith(version)
                    || text(firmware, R.id.tv_getfirmwaresucc_current_version).endsWith(version));
        } finally {
            cloud.stop();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * SD card information (a camera that can format its card: abilities val6 bit 2): the card the
     * camera reports, then formatted from the screen; the reopened screen shows the card empty.
     */
    @Test
    public void sdCardFormatFreesTheCard() throws Exception {
        Camera camera = newCamera('M', "{\"val6\":4}");
        CameraSettingActivity settings = openSettings(camera);
        SDCardSettingsActivity sd = openFrom(settings, R.id.rl_sdcard_record_setting);
        SDCardInfoActivity info = openFrom(sd, R.id.ly_sd_card_info);
        LocalServer.waitFor(() -> text(info, R.id.tv_sdcard_storage_available).endsWith("28.0G"));
        assertTrue(text(info, R.id.tv_sdcard_storage_available), text(info, R.id.tv_sdcard_storage_available).endsWith("28.0G"));
        assertTrue(text(info, R.id.tv_sdcard_storage_total).endsWith("32.0G"));

        tap(info, R.id.ll_sdcard_format);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        LocalServer.waitFor(() -> device(camera, 0x65B5).optString("freeSpace").equals(String.valueOf(32L << 30)));
        assertEquals(String.valueOf(32L << 30), device(camera, 0x65B5).optString("freeSpace"));
        SDCardInfoActivity again = openFrom(sd, R.id.ly_sd_card_info);
        LocalServer.waitFor(() -> text(again, R.id.tv_sdcard_storage_available).endsWith("32.0G"));
        assertTrue(text(again, R.id.tv_sdcard_storage_available).endsWith("32.0G"));
    }

    /**
     * SD card information for a camera that reports its card state (word 5 bit 23): a card in
     * normal order shows as normal, and no "no card" dialog is put over it.
     */
    @Test
    public void sdCardInfoShowsANormalCardWithoutTheNoCardDialog() throws Exception {
        Camera camera = newCamera('M', "{\"val6\":4,\"ability\":[0,0,0,0,0,8388608,0]}");
        CameraSettingActivity settings = openSettings(camera);
        SDCardSettingsActivity sd = openFrom(settings, R.id.rl_sdcard_record_setting);
        SDCardInfoActivity info = openFrom(sd, R.id.ly_sd_card_info);
        LocalServer.waitFor(() -> text(info, R.id.tv_sdcard_storage_available).endsWith("28.0G"));
        assertEquals(info.getString(R.string.ipc_sd_state_normal), text(info, R.id.tv_sd_card_status));
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no dialog over a normal card", shown == null || !shown.isShowing());
    }

    /**
     * Rows tapped on a signed-in camera reach their cases: alert settings and reboot open their
     * screens, the alert settings' sensitivity row offers the levels, the vertical flip is sent to
     * the camera.
     */
    @Test
    public void rowsReachTheirCases() throws Exception {
        ActivityGuard.getInstance().setMode(1);
        Camera camera = new Camera();
        camera.setIpcUid("ABCDEFGHJK0123456789R7");
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals(0, camera.login());
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity screen = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        LocalServer.waitFor(() -> camera.getProductAllInfo() != null);
        ShadowActivity shadow = shadowOf(screen);

        tap(screen, R.id.ly_alarm_setting);
        Intent alarms = shadow.getNextStartedActivity();
        assertEquals(IntelligentDetectionActivity.class.getName(), alarms.getComponent().getClassName());
        // its sensitivity row (numbered as the NVR screen's btn_alarm_schedule) offers the levels
        IntelligentDetectionActivity detection = Robolectric.buildActivity(IntelligentDetectionActivity.class, alarms).setup().get();
        tap(detection, R.id.btn_alarm_schedule);
        PopupWindow levels = shadowOf(detection.getApplication()).getLatestPopupWindow();
        assertNotNull("the sensitivity levels are offered", levels);
        assertTrue(levels.isShowing());
        tap(screen, R.id.ly_reboot_device);
        assertEquals(RebootDeviceActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tap(screen, R.id.tb_vertical_flip);
        Response flip = new Response();
        LocalServer.waitFor(() -> EllaRaJNI.GetFlipMirrorVideo(camera.getHandlerNO(), flip, 1000) == 0
                && flip.resp.contains("\"flip\":1"));
        assertTrue(flip.resp, flip.resp.contains("\"flip\":1"));
    }
}
