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
import com.zendevo.zendevo.module.add.AddCameraControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import support.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner opens (with its beep) and a scanned UID of a camera on the LAN goes on to adding it. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByQrCodeTest {

    private static final String UID = "ABCDEFGHJK0123456789X000";

    @Test
    public void scannedUidGoesOnToAddingTheCamera() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityGuard.getInstance().setMode(1);
        System.setProperty("zendevo.lan.devices", UID + ":camera:A0B1C2D3E4F5");
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class).setup().get();
        LocalServer.waitFor(() -> find(capture.getWindow().getDecorView()) != null);

        // The camera sees the code on the device's label.
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(find(capture.getWindow().getDecorView()))).onResult(new HmsScan[]{new HmsScan(UID)});
        LocalServer.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);

        Intent next = shadowOf(capture).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
        assertEquals(UID, next.getStringExtra("add_device_uid"));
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
