/*
 * Adds a camera by typing its UID on the manual screen, with a cloud server started for each test,
 * and checks that the camera comes back after a simulated restart. Its two static helpers are
 * shared with the other add tests. restartApp starts the app again from the launcher intent and
 * waits on a condition the caller gives, and assertListedAfterRestart builds on it to check the
 * UID and MAC of the single listed camera. Both read the static ActivityStack lists, so the list
 * being watched is cleared before the wait.
 */
package addcamera;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraManual;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * From the add chooser, a camera on this LAN typed in by its UID: the app logs in to it over the
 * LAN, binds it to the account in the cloud, and lists it when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByUidTest {

    /**
     * setUp lists this camera on the LAN as uid:camera:mac, and the restart check expects exactly
     * these two values back.
     */
    private static final String UID = "ABCDEFGHJK0123456789X000";
    private static final String MAC = "A0B1C2D3E4F5";
    private CloudServer cloud;

    @Before
    public void setUp() {
        // A fresh server for each test, stopped in tearDown.
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":camera:" + MAC);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("zendevo.lan.devices");
    }

    @Test
    public void cameraOnTheLanAddedByUidIsListedAfterRestart() throws Exception {
        register("uid@example.org", "secret12");
        signIn("uid@example.org", "secret12");
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.manual).performClick();
        AddCameraManual manual = Robolectric.buildActivity(AddCameraManual.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((CommonEditText) manual.findViewById(R.id.et_add_camera_manual_uid)).setText(UID);
        manual.findViewById(2131362030).performClick();   // connect
        Intent next = shadowOf(manual).getNextStartedActivity();
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        // Emptied so the wait below can be met only by the camera this add produces, once its
        // first entry has an id.
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        assertListedAfterRestart(UID, MAC);
    }

    /** The app starts again with the stored login: the cloud's list brings the camera back. */
    public static void assertListedAfterRestart(String uid, String mac) throws InterruptedException {
        // Cleared first, so the restart's condition can hold only after the list has been loaded
        // again, and the size check counts only that load.
        ActivityStack.cameraList.clear();
        restartApp(() -> !ActivityStack.cameraList.isEmpty());
        assertEquals(1, ActivityStack.cameraList.size());
        Camera camera = ActivityStack.cameraList.get(0);
        assertEquals(uid, camera.getIpcUid());
        assertEquals(mac, camera.getMacAddr());
    }

    /** Starts the app again from the launcher with the stored login, until loaded holds; returns its main screen. */
    public static MainActivity restartApp(java.util.function.BooleanSupplier loaded) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent is given to LoadActivity, as when the app is started from
        // the home screen.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Three seconds of main-looper time let the load screen's posted and delayed work run, so
        // it has started its next screen before that intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The main screen is built from the load screen's next intent and returned, so callers can
        // tap on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(loaded);
        return main;
    }
}
