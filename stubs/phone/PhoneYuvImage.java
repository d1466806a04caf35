// Stand-in for the phone's JPEG encoder of camera frames (the native half of android.graphics.YuvImage,
// which this host, Robolectric, leaves empty, so a frame compressed to JPEG had no bytes): a
// Robolectric shadow that src/test/resources/robolectric.properties names. An NV21 frame (the
// phone camera's preview format) is turned into RGB (BT.601) and written as a JPEG by the JVM's
// ImageIO; the quality asked for is not used. Other YUV formats are refused (false), as the phone
// refuses a format it cannot encode.
package phone;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

@Implements(YuvImage.class)
public class PhoneYuvImage {

    /** The rectangle's frame (its Y and VU starts in offsets, row strides in strides) as a JPEG into stream. */
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                                                  int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        if (format != ImageFormat.NV21) {
            return false;
        }
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                int at = offsets[1] + (y / 2) * strides[1] + (x & ~1);
                int v = (yuv[at] & 0xff) - 128, u = (yuv[at + 1] & 0xff) - 128;
                int r = PhoneCamera.clamp(Math.round(luma + 1.402f * v));
                int g = PhoneCamera.clamp(Math.round(luma - 0.344f * u - 0.714f * v));
                int b = PhoneCamera.clamp(Math.round(luma + 1.772f * u));
                picture.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        try {
            return ImageIO.write(picture, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
