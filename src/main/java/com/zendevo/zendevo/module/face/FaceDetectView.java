/*
 * Drives a legacy Camera preview into a TextureView and feeds sampled NV21 frames to FaceDetector
 * on a HandlerThread. initCamera opens and orients the camera, and initDetector starts the worker;
 * isInitialized is true only once both have run, in either order. onPreviewFrame throttles and
 * hands one frame at a time to detect on the worker. detect builds an upright bitmap and posts the
 * faces found back to onDetected on the main thread, which updates the overlay, asks the listener
 * and keeps the frame. The busy flag links the preview thread and the worker, and stopDetect or
 * release cut the chain at any stage.
 */
package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Camera preview with face detection. It shows the front camera (the back one when there is no
 * front camera) and, while detecting, runs android.media.FaceDetector on a preview frame every
 * {@link DetectConfig#detectInterval} ms on a worker thread. A frame the listener accepts becomes
 * the current bitmap, kept for {@link DetectConfig#holdDuration} ms; the found faces are drawn on
 * top when {@link DetectConfig#drawFaceRect} is set. Detection stops by itself when no face was
 * found for {@link DetectConfig#timeout} ms.
 */
public class FaceDetectView extends FrameLayout implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    /** Hears each detected frame, on the main thread; the result says whether to keep the frame. */
    public interface FramePreviewListener {
        /**
         * Called only when at least one face was found. Returning true keeps the frame as the
         * current bitmap.
         */
        boolean onFaceDetected(Bitmap currentBitmap, FaceDetector.Face[] faces);

        /**
         * Called only when simpleMode is false. Returning true keeps the face-less frame.
         */
        boolean onNoFace(Bitmap currentBitmap);
    }

    /** Detection settings; read on each frame, so a change applies to the next one. */
    public static class DetectConfig {
        /** The most faces looked for in one frame. */
        public int maxFaceCount = 1;
        /** true: frames without a face are not reported (onNoFace is not called). */
        public boolean simpleMode = false;
        /** Least time between two detections, in ms. */
        public int detectInterval = 200;
        /** The frame is scaled by this factor before detection (and kept at that size). */
        public float scaleFactor = 1.0f;
        /** How long an accepted frame and its face marks stay, in ms. */
        public int holdDuration = 1000;
        /**
         * When true, onDetected passes the faces to FaceRectView.
         */
        public boolean drawFaceRect = false;
        /** Detection stops after this many ms without a face; 0 means never. */
        public int timeout = 0;
    }

    /** Draws a square around each face found in the current frame. */
    public static class FaceRectView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Face positions are in the detected frame's pixels; frameWidth and frameHeight are that
         * frame's size, used to scale to the view.
         */
        private FaceDetector.Face[] faces;
        private int frameWidth;
        private int frameHeight;

        public FaceRectView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        public void setFaces(FaceDetector.Face[] faces, int frameWidth, int frameHeight) {
            this.faces = faces;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            invalidate();
        }

        public void clearFaces() {
            faces = null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (faces == null || frameWidth == 0 || frameHeight == 0) {
                return;
            }
            // Frame-to-view scale. A 480x640 frame in a 960x1280 view gives sx = sy = 2.
            float sx = getWidth() / (float) frameWidth;
            float sy = getHeight() / (float) frameHeight;
            PointF mid = new PointF();
            for (FaceDetector.Face face : faces) {
                if (face == null) {
                    continue;
                }
                face.getMidPoint(mid);
                float half = face.eyesDistance();
                // Box spans the eye distance each side of the midpoint, and 1.4 times it below.
                // For mid (100,120) and eye distance 30, the box is (70,90)-(130,162) in frame
                // pixels before scaling.
                canvas.drawRect((mid.x - half) * sx, (mid.y - half) * sy, (mid.x + half) * sx, (mid.y + half * 1.4f) * sy, paint);
            }
        }
    }

    private final TextureView textureView;
    private final FaceRectView faceRectView;
    private final DetectConfig detectConfig = new DetectConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FramePreviewListener listener;
    private Camera camera;
    /**
     * -1 until a camera is chosen.
     */
    private int cameraId = -1;
    /**
     * Degrees each frame is rotated in detect. setDisplayOrientation turns only the on-screen
     * preview, not the callback data.
     */
    private int rotation;
    private int previewWidth;
    private int previewHeight;
    private boolean mirror;
    private HandlerThread detectThread;
    private Handler detectHandler;
    private boolean initialized;
    /**
     * Volatile because the preview callback, the worker and the main thread all read or write
     * these flags.
     */
    private volatile boolean detecting;
    private volatile boolean busy;
    private long lastDetectTime;
    /**
     * Both in elapsedRealtime ms; lastFaceTime drives the timeout.
     */
    private long lastFaceTime;
    private Bitmap currentBitmap;
    private long currentBitmapTime;

    public FaceDetectView(Context context) {
        this(context, null);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        faceRectView = new FaceRectView(context);
        addView(faceRectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFramePreViewListener(FramePreviewListener listener) {
        this.listener = listener;
    }

    public DetectConfig getDetectConfig() {
        return detectConfig;
    }

    public FaceRectView getFaceRectView() {
        return faceRectView;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Opens the front camera (or the first one) and shows its preview once the surface is ready. */
    public void initCamera() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Takes the first camera as a fallback, then replaces it with a front camera and stops
            // there if one exists.
            if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    break;
                }
            }
        }
        if (cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayRotation();
        mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (mirror) {
            // Front camera, orientation 270, display at 0: rotation is 270 and the preview is
            // turned 90.
            rotation = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - rotation) % 360);
        } else {
            // Back camera, orientation 90, display at 90: rotation and preview orientation are
            // both 0.
            rotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
        }
        Camera.Parameters parameters = camera.getParameters();
        // NV21 is what detect hands to YuvImage.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Size is read back after setParameters, so detect uses the size the camera actually
        // delivers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // If the surface is not ready yet, onSurfaceTextureAvailable starts the preview later.
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
        initialized = camera != null && detectHandler != null;
    }

    /** Starts the worker thread the detection runs on. */
    public void initDetector() {
        if (detectThread == null) {
            detectThread = new HandlerThread("FaceDetect");
            detectThread.start();
            detectHandler = new Handler(detectThread.getLooper());
        }
        initialized = camera != null;
    }

    public void startDetect() {
        // The timeout counts from this call. lastDetectTime 0 lets the very next frame be
        // detected.
        lastFaceTime = SystemClock.elapsedRealtime();
        lastDetectTime = 0;
        detecting = true;
        // Restarts a preview that a destroyed surface may have stopped.
        if (camera != null && textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    public void stopDetect() {
        detecting = false;
    }

    /** The last frame the listener kept, or null when there is none or it is older than holdDuration. */
    public Bitmap getCurrentBitmap() {
        // A holdDuration of 0 or less never expires the frame.
        if (currentBitmap != null && detectConfig.holdDuration > 0
                && SystemClock.elapsedRealtime() - currentBitmapTime > detectConfig.holdDuration) {
            return null;
        }
        return currentBitmap;
    }

    public void release() {
        detecting = false;
        if (camera != null) {
            // The callback is removed first, so no frame reaches onPreviewFrame during or after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (detectThread != null) {
            // quitSafely lets an already posted detection finish. Its result still reaches
            // onDetected, which drops it because detecting is false.
            detectThread.quitSafely();
            detectThread = null;
            detectHandler = null;
        }
        initialized = false;
    }

    private void startPreview(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            initialized = false;
        }
    }

    private int displayRotation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int r = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (r) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // While busy, frames are dropped rather than queued, so at most one detection runs at a
        // time.
        if (!detecting || busy || detectHandler == null || data == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Timeout is measured from the last face, or from startDetect if none was seen.
        if (detectConfig.timeout > 0 && now - lastFaceTime > detectConfig.timeout) {
            detecting = false;
            return;
        }
        // With a 200 ms interval, frames at 1000, 1100 and 1250 ms lead to detection at 1000 and
        // 1250.
        if (now - lastDetectTime < detectConfig.detectInterval) {
            return;
        }
        lastDetectTime = now;
        // Sizes are copied so the worker uses the size in force for this frame.
        final int width = previewWidth;
        final int height = previewHeight;
        busy = true;
        detectHandler.post(() -> {
            try {
                detect(data, width, height);
            } finally {
                // finally frees the next frame even when detect throws.
                busy = false;
            }
        });
    }

    private void detect(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // NV21 is converted to JPEG at quality 90 and decoded back, which yields a Bitmap from the
        // preview bytes.
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (raw == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // The post calls apply in order: rotate, then mirror front-camera frames, then scale.
        matrix.postRotate(rotation);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        float scale = detectConfig.scaleFactor > 0 ? detectConfig.scaleFactor : 1f;
        matrix.postScale(scale, scale);
        Bitmap frame = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
        // FaceDetector needs an RGB_565 bitmap of even width.
        int evenWidth = frame.getWidth() & ~1;
        Bitmap rgb565 = Bitmap.createBitmap(evenWidth, frame.getHeight(), Bitmap.Config.RGB_565);
        // Copies the frame into the RGB_565 bitmap; any dropped column is cut off at the right
        // edge.
        new Canvas(rgb565).drawBitmap(frame, 0, 0, null);
        int max = Math.max(1, detectConfig.maxFaceCount);
        // findFaces fills only the first count entries of this array.
        FaceDetector.Face[] found = new FaceDetector.Face[max];
        int count = new FaceDetector(evenWidth, frame.getHeight(), max).findFaces(rgb565, found);
        // Only the detector's copy is recycled; frame lives on as the result.
        rgb565.recycle();
        final FaceDetector.Face[] faces = new FaceDetector.Face[count];
        // Trims the array to the faces actually found, so listeners and FaceRectView never see
        // empty slots.
        System.arraycopy(found, 0, faces, 0, count);
        final Bitmap result = frame;
        mainHandler.post(() -> onDetected(result, faces));
    }

    private void onDetected(Bitmap frame, FaceDetector.Face[] faces) {
        // Results that arrive after stopDetect or release are dropped.
        if (!detecting) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        boolean keep = false;
        if (faces.length > 0) {
            lastFaceTime = now;
            if (detectConfig.drawFaceRect) {
                faceRectView.setFaces(faces, frame.getWidth(), frame.getHeight());
            }
            // Without a listener, every frame with a face is kept.
            keep = listener == null || listener.onFaceDetected(frame, faces);
        } else {
            // Marks are cleared only once holdDuration has passed since the last kept frame.
            if (now - currentBitmapTime > detectConfig.holdDuration) {
                faceRectView.clearFaces();
            }
            if (!detectConfig.simpleMode && listener != null) {
                keep = listener.onNoFace(frame);
            }
        }
        if (keep) {
            currentBitmap = frame;
            currentBitmapTime = now;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The preview stops with its surface. Returning true lets the TextureView release the
        // SurfaceTexture.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
