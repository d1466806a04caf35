package addcamera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraManual;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An IoT camera on this LAN (kind "iotcamera"), typed in by its UID from the add chooser: the cloud
 * gives it an ivid, the app hands the camera its IoT config, the camera comes online on the cloud
 * and is listed, after a restart, as an IoT camera with its thing model. Its settings' firmware row
 * opens the IoT firmware screen, which offers the catalogue's newer firmware; upgraded, the camera
 * reports its progress on the IoT broker until it runs it: the screen ends the upgrade and the
 * camera's card opens its live video at once; listed again with that version, the screen offers
 * nothing newer.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIotCameraTest {

    private static final String UID = "ABCDEFGHJK0123456789X0I1";
    private static final String MAC = "A0B1C2D3E4E1";
    private CloudServer cloud;
    private MainActivity home;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":iotcamera:" + MAC);
        System.setProperty("zendevo.firmware.catalogue", "IoT camera|1.12.1.10|Sharper night video");
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
        System.clearProperty("zendevo.firmware.catalogue");
    }

    @Test
    public void iotCameraAddedByUidIsListedAsIotCameraAndUpgraded() throws Exception {
        register("iotcam@example.org", "secret12");
        signIn("iotcam@example.org", "secret12");
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.manual).performClick();
        AddCameraManual manual = Robolectric.buildActivity(AddCameraManual.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((CommonEditText) manual.findViewById(R.id.et_add_camera_manual_uid)).setText(UID);
        manual.findViewById(2131362030).performClick();   // connect
        Intent next = shadowOf(manual).getNextStartedActivity();
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        Camera camera = listedAfterRestart();
        assertEquals(UID, camera.getIpcUid());
        assertTrue("listed as an IoT camera", camera.isNewIOTPlatform());
        assertNotNull("with its thing model", camera.getIvyTSLMode());
        assertTrue(camera.getIvyTSLMode().getProperties().containsKey("motionAlarm"));
        assertEquals("1.11.1.10", camera.getAppVersion());

        // Its settings' firmware row: the IoT firmware screen offers the catalogue's firmware.
        Activity screen = openFirmwareScreen(camera);
        TextView newVersion = screen.findViewById(R.id.tv_getfirmwaresucc_new_version);
        LocalServer.waitFor(() -> newVersion.getText().toString().endsWith("1.12.1.10"));
        assertTrue(newVersion.getText().toString(), newVersion.getText().toString().endsWith("1.12.1.10"));
        assertEquals("Sharper night video", ((TextView) screen.findViewById(R.id.tv_whats_new)).getText().toString());
        screen.findViewById(R.id.btn_upgrade).performClick();
        View done = screen.findViewById(R.id.ll_upgradesucc);
        LocalServer.waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals("the upgrade ended on the camera's report", View.VISIBLE, done.getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.device_list_item_camera_cover).performClick();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals("no longer upgrading: its card opens the live video", IVYLiveVideoActivity.class.getName(),
                live == null ? null : live.getComponent().getClassName());

        // The camera fetched the firmware and came online on it: listed with it, nothing newer offered.
        Camera upgraded = listedAfterRestart();
        for (int i = 0; i < 10 && !"1.12.1.10".equals(upgraded.getAppVersion()); i++) upgraded = listedAfterRestart();
        assertEquals("1.12.1.10", upgraded.getAppVersion());
        Activity again = openFirmwareScreen(upgraded);
        LocalServer.waitFor(() -> again.findViewById(R.id.ll_latestfirmware).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_latestfirmware).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_getfirmwaresucc).getVisibility());
    }

    /** The app starts again with the stored login; the camera as the cloud's list brings it back. */
    private Camera listedAfterRestart() throws InterruptedException {
        ActivityStack.cameraList.clear();
        home = AddCameraByUidTest.restartApp(() -> !ActivityStack.cameraList.isEmpty());
        assertEquals(1, ActivityStack.cameraList.size());
        Camera camera = ActivityStack.cameraList.get(0);
        assertEquals(MAC, camera.getMacAddr());
        return camera;
    }

    /** The camera logged in, its settings' firmware row tapped: the screen it opens. */
    private static Activity openFirmwareScreen(Camera camera) throws InterruptedException {
        camera.login();
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        LocalServer.waitFor(() -> camera.getcheckHandle() == 2 && camera.getProductAllInfo() != null);
        Thread.sleep(600);   // the screen drops taps that come quicker
        settings.findViewById(2131363747).performClick();   // firmware upgrade
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(IOTDoorbellFirmwareUpgradeActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class, open).setup().get();
    }
}
