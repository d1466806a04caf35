// Stand-in for the phone's face detector (android.media.FaceDetector, whose native library this
// host, Robolectric, does not have): a Robolectric shadow that src/test/resources/robolectric.properties
// names. Its rule, plain rather than learnt: a face is the patch of skin-toned pixels in the frame
// (red above 95, green above 40, blue above 20, red the strongest by more than 15 over each of the
// others). With at least one pixel in twenty skin-toned the frame holds one face: its middle is
// the middle of those pixels, the distance between its eyes a third of the patch's side (the side
// of a square of that many pixels), its confidence 0.5. Any other frame (a blank one) has none.
package phone;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(FaceDetector.class)
public class PhoneFaceDetector {

    @RealObject
    private FaceDetector real;

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) {
        ReflectionHelpers.setField(real, "mWidth", width);
        ReflectionHelpers.setField(real, "mHeight", height);
        ReflectionHelpers.setField(real, "mMaxFaces", maxFaces);
    }

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (faces.length == 0 || width == 0 || height == 0) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long count = 0, sumX = 0, sumY = 0;
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
            if (r > 95 && g > 40 && b > 20 && r - g > 15 && r - b > 15) {
                count++;
                sumX += i % width;
                sumY += i / width;
            }
        }
        if (count * 20 < pixels.length) {
            return 0;
        }
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ReflectionHelpers.ClassParameter.from(FaceDetector.class, real));
        ReflectionHelpers.setField(face, "mConfidence", 0.5f);
        ReflectionHelpers.setField(face, "mMidPointX", (float) sumX / count);
        ReflectionHelpers.setField(face, "mMidPointY", (float) sumY / count);
        ReflectionHelpers.setField(face, "mEyesDist", (float) Math.sqrt(count) / 3);
        faces[0] = face;
        return 1;
    }
}
