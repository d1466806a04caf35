package support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView as a shown window gives it its surface: Robolectric's own holder has none (a null
 * surface, no canvas), so a view that waits for a valid surface never draws. Here the holder's
 * surface is valid, and its canvas keeps what each picture drawn on it shows (Robolectric's
 * canvas draws no pixels): how many were drawn and the colour of the last. The test tells when
 * the window shows the view ({@link #show}), as Robolectric never does.
 */
@Implements(SurfaceView.class)
public class ShownSurfaceView extends ShadowSurfaceView {

    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The window shows the laid-out view: its surface is created and takes the given size. */
    public void show(int width, int height) {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
    }

    /** How many pictures were drawn on the surface. */
    public int drawn() {
        return holder.drawn;
    }

    /** The colour of the last picture drawn, at its point (10, 10). */
    public int colour() {
        return holder.colour;
    }

    /**
     * A GLSurfaceView's shadow must be this class too (it asks the same holder); as Robolectric's
     * own, its pause and resume start no GL thread.
     */
    @Implements(GLSurfaceView.class)
    public static class Gl extends ShownSurfaceView {
        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }
    }

    private static final class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private volatile int drawn;
        private volatile int colour;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drew(bitmap);
                }

                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                    drew(bitmap);
                }

                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drew(bitmap);
                }

                @Override
                public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                    drew(bitmap);
                }
            };
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        private void drew(Bitmap bitmap) {
            colour = bitmap.getPixel(10, 10);
            drawn++;
        }
    }
}
