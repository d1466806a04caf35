/*
 * Drives adding a camera by UID end to end against a CloudServer that is started for each test and
 * stopped after it. setUp first loads the camera's device info into the simulated device SDK. The
 * test then registers and signs in, submits the UID on the manual screen and lets AddCameraControl
 * bind the camera. Next it clears the in-memory list, starts again through LoadActivity and
 * MainActivity, and checks that the camera comes back with the MAC given in setUp. Last, it
 * renames the camera from the info screen reached through settings. The steps share state through
 * the static ActivityStack lists and the application cache, so their order matters.
 */
package addcamera;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraManual;
import com.zendevo.zendevo.module.setting.CameraInfoActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: a camera typed in by UID on the manual add screen is bound to the
 * account, listed when the app starts again, and renamed from its settings' info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraByUidThroughCloudTest {

    /**
     * UID and MAC must match what setUp sends to the SDK: the MAC checked after the restart is the
     * one the camera reported, since the user never types a MAC.
     */
    private static final String UID = "ABCDEFGHJK0123456789X001";
    private static final String MAC = "A0B1C2D3E4C1";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        // A handle is opened for UID with the user "admin" only so that the device-info answer can
        // be loaded into the simulated SDK. It is destroyed right after, and the later add flow
        // makes its own connection.
        int h = IvyIoSdkJni.create1(new Url(), UID, "", "admin", "", 0, 0);   // the camera's device info
        IvyIoSdkJni.sendCommand(h, 0x560B, "{\"mac\":\"" + MAC + "\",\"firmwareVersion\":\"1.11.1.10\","
                + "\"productName\":\"FI9821P\",\"devName\":\"Y2Ft\"}", new Response(), 1000);
        IvyIoSdkJni.destroy(h);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void cameraAddedByUidIsListedAfterRestartAndRenamed() throws Exception {
        // Register and sign in come first, so the bind that AddCameraControl does has an account
        // to attach the camera to.
        register("cam@example.org", "secret12");
        signIn("cam@example.org", "secret12");
        AddCameraManual manual = Robolectric.buildActivity(AddCameraManual.class).setup().get();
        ((CommonEditText) manual.findViewById(R.id.et_add_camera_manual_uid)).setText(UID);
        // The click only starts the next screen, so the started intent is caught and its target is
        // checked before that screen is built by hand.
        manual.findViewById(2131362030).performClick();   // connect
        Intent next = shadowOf(manual).getNextStartedActivity();
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        // The list is cleared so the wait below sees only the camera this add produces; the wait
        // ends once that camera has an id, which is taken as the bind having finished.
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        // cameraList can only fill again from what MainActivity loads after the restart, since the
        // in-memory entries are gone.
        ActivityStack.cameraList.clear();   // the app starts again with the stored login
        Application app = RuntimeEnvironment.getApplication();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // LoadActivity opens its next screen only after its 3-second splash on the main looper, so
        // the looper is advanced that far before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameraList.isEmpty());
        Camera camera = ActivityStack.cameraList.get(0);
        assertEquals(MAC, camera.getMacAddr());

        LocalServer.waitFor(() -> camera.getcheckHandle() == 2);   // the main screen logs in to it
        // The settings screen takes its camera from the "global_current_camera" cache entry, so
        // the entry must be set before the activity is built.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        Thread.sleep(600);   // the screen drops taps that come quicker
        settings.findViewById(2131363694).performClick();   // camera info
        CameraInfoActivity info = Robolectric.buildActivity(CameraInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) info.findViewById(R.id.et_camera_name)).setText("Garden");
        // right_layout submits the name. The wait ends when the screen finishes, and the assertion
        // message reads finishing as the cloud having taken the name.
        info.findViewById(R.id.right_layout).performClick();
        LocalServer.waitFor(info::isFinishing);

        assertTrue("the cloud took the new name", info.isFinishing());
        // The name is checked on the same Camera object taken from cameraList, so the rename must
        // reach the listed object itself.
        assertEquals("Garden", camera.getDeviceName());
    }
}
