/*
 * Plays one NVR channel on a GL surface, with the open, close, decode and snapshot work each on
 * its own thread. openVideo opens the channel on a worker thread and then, on the main thread,
 * starts rendering unless stopVideo or release has moved openSeq on in the meantime. startRender
 * runs a DecodeThread that polls the SDK with the stored handle and channel. Each good frame is
 * copied into a new Bitmap and published both to lastFrame, for snapshots, and to FrameRenderer,
 * which uploads it on the GL thread. The decodeThread field also acts as the stop flag: a decode
 * thread keeps looping only while that field still points at it.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import app.view.LiveVideoView2;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenVideoArgsType0;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one NVR channel's live video. startRender starts a decode thread that takes decoded
 * ARGB frames of the channel from the SDK (frames before the first key frame are dropped) and
 * hands each to the GL renderer, which draws it as a texture over the whole view. The first
 * frame is reported to the LiveVideoView2. getCurrFlowValue gives the stream's bytes per second.
 * openVideo also opens the channel's video on the NVR before rendering; stopVideo closes it.
 */
public class VideoSurfaceView_Nvr_GL extends GLSurfaceView {

    /** Decode format of ARGB_8888 frames. */
    private static final int FORMAT_ARGB = 2;

    /**
     * Carries SDK results and view callbacks back onto the main thread from the worker threads
     * below.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameRenderer renderer = new FrameRenderer();
    private LiveVideoView2 liveVideoView;
    /**
     * The current decode thread, or null; replacing or clearing it ends the old thread's loop
     * without a join.
     */
    private volatile Thread decodeThread;
    /**
     * Handle and channel of the stream last rendered, set by startRender and read by the decode
     * thread and stopVideo; stopRender leaves them as they are.
     */
    private volatile int handle;
    private volatile int channel;
    /**
     * Updated from each shown frame and reset to 0 by stopRender.
     */
    private volatile int currentFlow;
    /**
     * The frame on show, as an immutable copy that the decode thread never writes into again;
     * saveSnapshot reads it, and it is null after clearFrame.
     */
    private volatile Bitmap lastFrame;
    /**
     * Generation counter: only stopVideo and release increment it, and an open whose result
     * arrives after it has moved is dropped.
     */
    private volatile int openSeq;
    /** The seq of the latest open: an open that a later open superseded is not closed, as that one uses the channel. */
    private volatile int lastOpen;
    /**
     * Guards publishing a frame (lastFrame plus renderer) against clearFrame, so the two fields
     * never disagree.
     */
    private final Object frameLock = new Object();

    public VideoSurfaceView_Nvr_GL(Context context) {
        this(context, null);
    }

    public VideoSurfaceView_Nvr_GL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A GLES 2.0 context is needed for the GLES20 shader program in FrameRenderer.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Draws only on requestRender, which is called once per new frame and once per clear.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setLiveVideoView(LiveVideoView2 view) {
        this.liveVideoView = view;
    }

    /** Bytes per second of the channel's stream, as the SDK last reported it. */
    public int getCurrFlowValue() {
        return currentFlow;
    }

    /** Opens the channel's main stream on the NVR, then renders it. */
    public void openVideo(final int sdkHandle, final int ch) {
        // Remembers the generation in force at call time, so the result below is dropped if
        // stopVideo or release runs before the open completes.
        final int seq = openSeq;
        lastOpen = seq;
        new Thread("NvrOpenVideo") {
            @Override
            public void run() {
                OpenVideoArgsType0 args = new OpenVideoArgsType0();
                args.streamType = 0;
                // Blocking SDK call, so it runs off the main thread; the code treats 0 as success
                // and passes any other value on as the failure code.
                final int ret = FosNVRJNI.OpenVideo(sdkHandle, args, 10000, ch);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale result: if this open did succeed and no later open took the same
                        // seq, the channel is closed again on its own thread, because rendering
                        // never started for it.
                        if (seq != openSeq) {
                            if (ret == 0 && lastOpen == seq) {
                                new Thread("NvrCloseVideo") {
                                    @Override
                                    public void run() {
                                        FosNVRJNI.CloseVideo(sdkHandle, ch, 10000);
                                    }
                                }.start();
                            }
                            return;
                        }
                        // On success, rendering starts before the view is told; on failure, only
                        // the view hears of it, with the SDK's code.
                        if (ret == 0) {
                            startRender(sdkHandle, ch);
                            if (liveVideoView != null) {
                                liveVideoView.onOpenVideoSucc(ch);
                            }
                        } else if (liveVideoView != null) {
                            liveVideoView.onOpenVideoFaild(ret);
                        }
                    }
                });
            }
        }.start();
    }

    /** Stops rendering and closes the channel's video on the NVR. */
    public void stopVideo() {
        // Moved on first, so an openVideo still in flight finds its seq outdated.
        openSeq++;
        // Copied to locals so the closing thread uses the stream as it was now, even if a later
        // startRender changes the fields.
        final int h = handle;
        final int ch = channel;
        stopRender();
        // A handle of 0 means startRender never ran, so there is nothing to close.
        if (h > 0) {
            new Thread("NvrCloseVideo") {
                @Override
                public void run() {
                    FosNVRJNI.CloseVideo(h, ch, 10000);
                }
            }.start();
        }
    }

    public void startRender(int sdkHandle, int ch) {
        // Retires any earlier decode thread before the fields it reads are replaced.
        stopRender();
        this.handle = sdkHandle;
        this.channel = ch;
        Thread thread = new DecodeThread();
        // Stored before start so that the thread's loop check decodeThread == this already holds
        // on its first pass.
        decodeThread = thread;
        thread.start();
    }

    public void stopRender() {
        Thread thread = decodeThread;
        // Clearing the field is what stops the thread: it checks the field at the top of each loop
        // and again under frameLock before it publishes.
        decodeThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        currentFlow = 0;
    }

    /** Blanks the view. */
    public void clearFrame() {
        // In release, stopRender runs first, so a decode thread that takes the lock after this
        // finds itself replaced and breaks without showing another frame.
        synchronized (frameLock) {
            lastFrame = null;
            // Null also resets the renderer's hasFrame, so the next draw is only the black clear.
            renderer.setFrame(null);
        }
        requestRender();
    }

    public void release() {
        // Moved on so a pending openVideo result is dropped instead of starting render on a
        // released view.
        openSeq++;
        stopRender();
        clearFrame();
        liveVideoView = null;
    }

    /**
     * Saves the frame on show as a JPEG in the folder given and reports it to the view through
     * snapBySoftdecodeCallBack; without a frame nothing is saved.
     */
    public void saveSnapshot(final String dir) {
        // Read once so the save and the callback use the same frame.
        final Bitmap frame = lastFrame;
        if (frame == null || dir == null) {
            return;
        }
        new Thread("NvrSnapshot") {
            @Override
            public void run() {
                File folder = new File(dir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Named from the current local time to the second, formatted with US digits.
                final File file = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                        .format(new Date()) + ".jpg");
                boolean saved = false;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // compress returns false when it cannot encode, which also suppresses the
                    // callback.
                    saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    saved = false;
                }
                final boolean ok = saved;
                // Reported on the main thread, and only if it was saved and the view is still set
                // (release clears it).
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok && liveVideoView != null) {
                            liveVideoView.snapBySoftdecodeCallBack(file.getAbsolutePath(), frame);
                        }
                    }
                });
            }
        }.start();
    }

    private class DecodeThread extends Thread {
        DecodeThread() {
            super("NvrDecode");
        }

        @Override
        public void run() {
            // One FrameData is reused for every call until the first frame is posted.
            FrameData frameData = new FrameData();
            boolean hasKeyFrame = false;
            boolean first = true;
            Bitmap bitmap = null;
            while (decodeThread == this) {
                // Reset so that a call which fills nothing reads as empty rather than keeping the
                // last frame's length.
                frameData.dataLen = 0;
                IvyIoInteger flow = new IvyIoInteger(0);
                int ret = FosNVRJNI.GetVideoData(handle, channel, frameData, FORMAT_ARGB, flow);
                // No frame yet, or bad dimensions: wait 15 ms and poll again.
                if (ret != 0 || frameData.dataLen <= 0 || frameData.data == null
                        || frameData.video_w <= 0 || frameData.video_h <= 0) {
                    SystemClock.sleep(15);
                    continue;
                }
                if (!hasKeyFrame && frameData.key == 0) {
                    continue;
                }
                hasKeyFrame = true;
                currentFlow = flow.intValue();
                // The work bitmap is kept while the size holds and remade when the stream's
                // resolution changes.
                if (bitmap == null || bitmap.getWidth() != frameData.video_w || bitmap.getHeight() != frameData.video_h) {
                    bitmap = Bitmap.createBitmap(frameData.video_w, frameData.video_h, Bitmap.Config.ARGB_8888);
                }
                try {
                    // copyPixelsFromBuffer throws if the buffer holds fewer than width × height ×
                    // 4 bytes (1280×720 needs 3,686,400); such a frame is skipped.
                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frameData.data, 0, frameData.dataLen));
                } catch (RuntimeException e) {
                    continue;
                }
                // A separate immutable copy per frame, so the renderer and a snapshot keep their
                // pixels while the next frame is written into bitmap.
                final Bitmap shown = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                synchronized (frameLock) {
                    // Checked again under the lock so that, once stopped, this thread never puts a
                    // frame back after clearFrame.
                    if (decodeThread != this) {
                        break;
                    }
                    lastFrame = shown;
                    renderer.setFrame(shown);
                }
                requestRender();
                if (first) {
                    first = false;
                    // The filled FrameData goes to the posted callback and a new one is made for
                    // later calls, so GetVideoData doesn't overwrite what the callback reads.
                    final FrameData firstFrame = frameData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (liveVideoView != null) {
                                liveVideoView.liveVideoFirstFramePlay(shown);
                                liveVideoView.liveVideoFirstFramePlay(firstFrame);
                            }
                        }
                    });
                    frameData = new FrameData();
                }
            }
        }
    }

    /** Draws the latest frame as a texture on a quad filling the view. */
    private static class FrameRenderer implements GLSurfaceView.Renderer {
        /**
         * Passes the quad's position and texture coordinate straight through, and samples the
         * frame texture per pixel.
         */
        private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; varying vec2 vTex;"
                + "void main(){ gl_Position = aPos; vTex = aTex; }";
        private static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
                + "void main(){ gl_FragColor = texture2D(uTex, vTex); }";
        /**
         * Four vertices of x, y, u, v in strip order; screen bottom (y = -1) gets v = 1, so the
         * bitmap's last row is drawn at the bottom and the picture stands upright.
         */
        private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

        /**
         * glVertexAttribPointer needs a direct buffer in native byte order: 16 floats take 64
         * bytes.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        /**
         * Handed over from the decode thread and taken exactly once by onDrawFrame.
         */
        private Bitmap pending;
        /**
         * Whether the texture holds a frame worth drawing.
         */
        private boolean hasFrame;
        private int program;
        private int texture;

        /**
         * Synchronized with the take in onDrawFrame; a non-null frame leaves hasFrame alone until
         * it is uploaded.
         */
        synchronized void setFrame(Bitmap frame) {
            pending = frame;
            if (frame == null) {
                hasFrame = false;
            }
        }

        @Override
        public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl,
                                     javax.microedition.khronos.egl.EGLConfig config) {
            // Runs on the GL thread whenever the surface is created; the program and texture are
            // built again, as GL objects don't outlive their context, and the new texture starts
            // empty.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            texture = tex[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Linear filtering without mipmaps, with clamped edges, lets GLES 2.0 sample a texture
            // whose sides aren't powers of two, as video frames usually are.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            hasFrame = false;
        }

        private static int shader(int type, String source) {
            int s = GLES20.glCreateShader(type);
            GLES20.glShaderSource(s, source);
            GLES20.glCompileShader(s);
            return s;
        }

        @Override
        public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
            // The quad fills the viewport, so the frame is stretched to the view's shape.
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
            Bitmap frame;
            synchronized (this) {
                // Taking and clearing means each frame is uploaded once; a redraw without a new
                // frame reuses the texture.
                frame = pending;
                pending = null;
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (frame != null && !frame.isRecycled()) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
                hasFrame = true;
            }
            // Until a frame has been uploaded, only the black clear is shown.
            if (!hasFrame) {
                return;
            }
            GLES20.glUseProgram(program);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int tex = GLES20.glGetAttribLocation(program, "aTex");
            quad.position(0);
            // A stride of 16 bytes is 4 floats per vertex: position at float 0 and texture
            // coordinates from float 2.
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
