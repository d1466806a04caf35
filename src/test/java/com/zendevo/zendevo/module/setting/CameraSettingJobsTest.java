package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.Response;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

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
        screen.findViewById(DELETE_ROW).performClick();
        LocalServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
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

    /** A tap half a second (of the wall clock) after the last one, as the screen drops quicker repeats. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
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
