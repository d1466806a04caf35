// Stand-in for the phone's camera (android.hardware.Camera), which this host (Robolectric) does not
// have: a Robolectric shadow that src/test/resources/robolectric.properties names. It builds on
// Robolectric's ShadowCamera (open, parameters, preview state, the preview callback) and adds what
// that leaves out: the phone has one camera, on its back and upright (a test may fit others with
// ShadowCamera.addCameraInfo; the app prefers a front one, but mirrors its frames, and Robolectric's
// legacy graphics keep no picture through that mirroring), and while its preview runs it hands the
// preview callback a frame about ten times a second, on the main thread, as NV21 (the preview
// format the app sets). The frame is the picture in the file that the setting
// "zendevo.phone.camera.picture" names (any format ImageIO reads, cut to even sides); unset or
// unreadable, a blank (black) 640x480 frame.
package phone;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    /** The setting that names the picture file the camera sees. */
    public static final String PICTURE = "zendevo.phone.camera.picture";

    /** The thread that hands out this camera's frames while its preview runs. */
    private volatile Thread frames;

    @Implementation
    protected static int getNumberOfCameras() {
        fitted();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        fitted();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    /** The phone's one camera, on its back and upright, unless others were fitted. */
    private static void fitted() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 0;
            addCameraInfo(0, back);
        }
    }

    /** The parameters, with the preview size of the picture the camera sees. */
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        BufferedImage picture = picture();
        parameters.setPreviewSize(picture == null ? 640 : picture.getWidth() & ~1, picture == null ? 480 : picture.getHeight() & ~1);
        return parameters;
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (frames != null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Object run = RuntimeEnvironment.getApplication();   // frames end with the run (the app) that opened the camera
        Thread thread = new Thread(() -> {
            byte[] frame = nv21(picture());   // the picture, read once for the preview
            while (frames == Thread.currentThread() && isPreviewing() && !isReleased() && RuntimeEnvironment.getApplication() == run) {
                if (!main.post(() -> {
                    if (isPreviewing() && !isReleased()) invokePreviewCallback(frame);
                })) {
                    return;   // the main thread has ended
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "PhoneCamera");
        thread.setDaemon(true);
        frames = thread;
        thread.start();
    }

    @Implementation
    protected void stopPreview() {
        frames = null;
        super.stopPreview();
    }

    @Implementation
    protected void release() {
        frames = null;
        super.release();
    }

    /** The picture the setting names, or null. */
    private static BufferedImage picture() {
        String path = System.getProperty(PICTURE, "");
        try {
            return path.isEmpty() ? null : ImageIO.read(new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    /** A picture as an NV21 frame (BT.601: the Y plane, then V and U for each 2x2 block); null: a black frame. */
    static byte[] nv21(BufferedImage picture) {
        int width = picture == null ? 640 : picture.getWidth() & ~1;
        int height = picture == null ? 480 : picture.getHeight() & ~1;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture == null ? 0 : picture.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                frame[y * width + x] = (byte) clamp(Math.round(0.299f * r + 0.587f * g + 0.114f * b));
                if (x % 2 == 0 && y % 2 == 0) {
                    int at = width * height + (y / 2) * width + x;
                    frame[at] = (byte) clamp(Math.round(0.5f * r - 0.419f * g - 0.081f * b + 128));
                    frame[at + 1] = (byte) clamp(Math.round(-0.169f * r - 0.331f * g + 0.5f * b + 128));
                }
            }
        }
        return frame;
    }

    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
