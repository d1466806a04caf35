package addcamera;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanrotro.DeviceCaptureActivity;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the add chooser, the QR scanner opens (with its beep); a scanned UID of a camera on the LAN
 * goes on to adding it, which binds it to the account and lists it after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByQrCodeTest {

    private static final String UID = "ABCDEFGHJK0123456789X002";
    private static final String MAC = "A0B1C2D3E4C2";
    private CloudServer cloud;

    @Before
    public void setUp() {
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
    public void scannedUidOfACameraOnTheLanIsAddedAndListedAfterRestart() throws Exception {
        register("qr@example.org", "secret12");
        signIn("qr@example.org", "secret12");
        Intent next = scanFromTheChooser("UID:" + UID);
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        assertEquals(UID, next.getStringExtra("add_device_uid"));
        ActivityStack.cameras.clear();
        Robolectric.buildActivity(AddCameraControl.class, next).setup();
        LocalServer.waitFor(() -> !ActivityStack.cameras.isEmpty() && ActivityStack.cameras.get(0).getId() != null);

        AddCameraByUidTest.assertListedAfterRestart(UID, MAC);
    }

    /** Taps the chooser's QR tile; the scanner sees the code. The screen it opens next. */
    public static Intent scanFromTheChooser(String code) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewAddDeviceChoiceActivity chooser = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        chooser.findViewById(R.id.qrcode).performClick();
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> find(capture.getWindow().getDecorView()) != null);

        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(find(capture.getWindow().getDecorView()))).onResult(new HmsScan[]{new HmsScan(code)});
        LocalServer.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static RemoteView find(View view) {
        if (view instanceof RemoteView) return (RemoteView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
