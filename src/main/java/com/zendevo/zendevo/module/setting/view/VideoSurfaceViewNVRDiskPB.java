/*
 * Plays back recorded NVR video for one channel on a SurfaceView. Frames come from the native NVR
 * library and are either decoded by MediaCodec straight onto the surface or, as pixel data, drawn
 * onto a canvas. startPlayback sets the shared playing flag and picks a path: a PlayerThread that
 * runs decodeHardware while holding startLock, or a DrawThread for the canvas. decodeHardware
 * hands over to a DrawThread after repeated codec failures. Both paths pace frames through
 * getSleepTime, which compares video timestamps with the position reported by the AudioState
 * started on the first shown frame. stopPlayback, also run when the surface is destroyed, clears
 * playing, joins the threads and releases the codec, audio and buffers.
 */
package com.zendevo.zendevo.module.setting.view;

import app.device.callback.VideoFrameListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.ZendevoApplication;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.log.Logger;
import app.net.AppPrefs;

/**
 * SurfaceHolder callbacks keep the drawing rectangles matched to the view size and stop playback
 * when the surface goes away; the shared state lives in the fields declared after the inner
 * threads.
 */
public class VideoSurfaceViewNVRDiskPB extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Gives every field its starting value before init runs, so the worker threads find their
     * locks, holders and rectangles in place. The Handler binds to the looper of the thread that
     * builds the view, and onVideoStart callbacks are later posted there. The 1920x1080 size is
     * only the first guess for the hardware decoder format; frames that report their own size
     * replace it.
     */
    public VideoSurfaceViewNVRDiskPB(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.frameWaitMs = 3000;
        this.sleepMs = 2000;
        this.retryMs = 2000;
        this.firstFrame = true;
        this.playHandle = -1;
        this.channel = 0;
        this.frameData = null;
        this.lastPts = 0L;
        this.frameBuffer = null;
        this.lock = new ReentrantLock();
        this.drawThread = null;
        this.audioPlayer = null;
        this.playing = false;
        this.frameBitmap = null;
        this.spareBitmap = null;
        this.surfaceWidth = 0;
        this.surfaceHeight = 0;
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.handler = new Handler();
        this.stallCount = 0;
        this.context = null;
        this.wakeTime = 0L;
        this.syncDelayMs = 0L;
        this.driftMs = 0L;
        this.requestTime = -1L;
        this.decodeTime = -1L;
        this.lastDrawTime = 0L;
        this.playerThread = null;
        this.switchToSoftware = false;
        this.restartDecode = false;
        // Appears only in a log message in the hardware loop; no frame size is checked against it.
        this.frameSizeLimit = 2097152;
        this.avgLatency = -1L;
        this.frameRate = 25;
        this.startLock = new Object();
        this.sleepStart = 0L;
        this.audioTime = 0L;
        this.lastAudioTime = 0L;
        this.audioLock = new Object();
        this.videoPts = 0L;
        // isHardwareDecodeSupported matches each entry both as a suffix of the device model and as
        // an exact manufacturer name, so one list holds both kinds of entry.
        this.unsupportedModels = new String[]{"HUAWEI P6-T00", "samsung", "H60-L01", "Coolpad 8675", "smartisan", "HM 2A" };
        this.videoWidth = 1920;
        this.videoHeight = 1080;
        // Mutable integer holders passed to the native calls; frameSize also carries the byte
        // count queued to the codec.
        this.frameSize = new IvyIoInteger(0);
        this.frameFlag = new IvyIoInteger(-1);
        this.hwRetryCount = 0;
        this.rawFrame = new FrameData();
        this.audioSynced = false;
        init(paramContext);
    }

    /**
     * Sets drawRect to the full source frame (0,0,width,height) and destRect to the current
     * surface bounds, so drawBitmap in the canvas path scales each frame to fill the whole view.
     * The previous surface size is saved in lastWidth/lastHeight first. Example: a 1280x720 bitmap
     * on a 1080x608 surface gives drawRect 0,0,1280,720 and destRect 0,0,1080,608.
     */
    private void updateDrawRect(final int width, final int height) {
        this.lastWidth = this.surfaceWidth;
        this.lastHeight = this.surfaceHeight;
        final Rect drawRect = this.drawRect;

        final int surfaceWidth = this.surfaceWidth;
        int surfaceHeight = this.surfaceHeight;
        drawRect.left = 0;
        drawRect.top = 0;
        drawRect.right = width;
        drawRect.bottom = height;
        final Rect destRect = this.destRect;

        final int left = (surfaceWidth - surfaceWidth) / 2;
        final int top = (surfaceHeight - surfaceHeight) / 2;
        destRect.left = left;
        destRect.top = top;
        destRect.right = surfaceWidth + left;
        destRect.bottom = surfaceHeight + top;
    }

    /**
     * Returns an ARGB_8888 bitmap, or null when either size is zero or negative or when allocation
     * runs out of memory. On OutOfMemoryError it only requests a collection and finalization, with
     * no retry, so callers treat null as "skip this frame" and try again on the next one, as the
     * draw thread does.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        if (width > 0) {
            bitmap = null;
            if (height > 0) {
                try {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    System.runFinalization();
                }
            }
        }
        return bitmap;
    }

    /**
     * Hardware path: probes the stream for its codec type, builds a MediaCodec that renders onto
     * the surface, then feeds and drains it until playing goes false, the resolution changes or
     * errors pile up. The method is synchronized and also recursive. A failed codec setup calls it
     * again up to four more times, and a resolution change re-enters it from the top, so each
     * restart re-probes the stream with a fresh codec. Leaving with switchToSoftware set starts a
     * DrawThread instead.
     */
    private synchronized void decodeHardware() {
        if (this.playing) {
            // Codec configuration needs a valid Surface, so this loop re-reads the holder until
            // the surface exists or playback stops.
            while (this.playing && !this.holder.getSurface().isValid()) {
                SurfaceHolder surfaceHolder = this.getHolder();
                this.holder = surfaceHolder;
                Logger.d("VideoSurfaceViewPB", "  channels===" + channel + "  surface不可用");
            }
            String mime = "video/avc";

            // Probe loop: polls the native source every 50 ms until a frame with data arrives,
            // then reads its fmt to choose AVC (0) or HEVC (1); any other value keeps the AVC
            // default. This frame stays in rawFrame and becomes the codec's first input below.
            while (this.playing) {

                int result = FosNVRJNI.GetRawPBData3(this.playHandle, this.rawFrame, this.frameFlag, this.channel);
                if (result == 0) {
                    if (this.rawFrame.dataLen > 0) {

                        if (this.rawFrame.fmt == 0) {
                            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
                        } else if (this.rawFrame.fmt == 1) {
                            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
                        }

                        break;
                    }
                }

                SystemClock.sleep(50L);
            }

            // Reset for each decoder run so flags left by the previous run, which caused this
            // re-entry, don't end the new one at once. With firstFrame set, the first rendered
            // output of this run posts onVideoStart again.
            this.restartDecode = false;
            this.switchToSoftware = false;
            this.firstFrame = true;

            // Width and height come from videoWidth/videoHeight. A resolution change in the loop
            // below updates these before re-entering, so the restarted codec is built at the new
            // size.
            this.format = MediaFormat.createVideoFormat(mime, this.videoWidth, this.videoHeight);

            ByteBuffer[] inputBuffers = null;
            // Codec setup; any failure releases the partly built codec and counts a retry. Trace:
            // failures one to four re-enter decodeHardware, and the fifth resets the count and
            // falls back to the draw thread.
            try {
                this.codec = MediaCodec.createDecoderByType(mime);
                this.format.setInteger("max-input-size", 0);
                this.codec.configure(this.format, this.holder.getSurface(), null, 0);
                this.codec.start();
                inputBuffers = this.codec.getInputBuffers();
                this.codec.getOutputBuffers();
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.e("VideoSurfaceViewPB", "doHardwareDecode_1 init Throwable");
                this.releaseCodec();
                ++this.hwRetryCount;
                if (this.hwRetryCount < 5) {
                    this.decodeHardware();
                } else {
                    this.hwRetryCount = 0;
                    this.startDrawThread();
                }

                return;
            }

            // Counters are cleared only after a successful start. decodeErrorCount is static, so
            // every instance of this view shares it.
            decodeErrorCount = 0;
            this.hwRetryCount = 0;
            // 第一帧使用探测格式时取到的rawFrame
            int rawFrameUsed = 0;
            // 收到关键帧之前丢弃数据
            int keyFrameReceived = 0;

            // while循环进行数据的获取填充,同时该循环负责将数据渲染到surface中
            while (this.playing) {
                try {
                    // Retries with 15 ms pauses until the codec offers an input buffer, so each
                    // pass queues at most one frame before it tries to drain one output buffer.
                    int inputIndex = this.codec.dequeueInputBuffer(0L);

                    while (inputIndex < 0 && this.playing) {
                        inputIndex = this.codec.dequeueInputBuffer(0L);
                        SystemClock.sleep(15L);
                    }

                    if (inputIndex >= 0) {
                        this.frameData.dataLen = 0;
                        this.markRequestStart();
                        // The first input is the frame already read while probing. After this
                        // assignment frameData and rawFrame refer to the same FrameData, so every
                        // later native read fills that object.
                        if (this.rawFrame != null && rawFrameUsed == 0) {
                            this.frameData = this.rawFrame;
                            rawFrameUsed = 1;
                        } else {
                            // The native read runs inside the log call's string argument, so the
                            // frame is fetched even though only its result code is logged.
                            Logger.i("VideoSurfaceViewPB", "GetPBRawVideoData2 end." + "result=" + FosNVRJNI.GetRawPBData3(this.playHandle, this.frameData, this.frameFlag, this.channel) + ";iFrameSize=" + this.frameSizeLimit + ";\n");
                        }

                        // Frames before the first key frame are emptied so the decoder starts from
                        // a frame it can decode on its own; the emptied frame is still queued,
                        // with size zero.
                        if (keyFrameReceived == 0 && this.frameData.key == 1) {
                            keyFrameReceived = 1;
                        }

                        if (keyFrameReceived == 0) {
                            this.frameData.dataLen = 0;
                            this.frameData.data = null;
                            this.frameSize.value = 0;
                        }

                        FrameData frame = this.frameData;
                        // A missing or empty frame queues a zero-length input, so the dequeued
                        // buffer still goes back to the codec. Otherwise the frame is reported to
                        // the listener, measured and copied into the buffer.
                        if (frame == null || frame.dataLen <= 0 || frame.data == null || frame.data.length <= 0) {
                            this.logStep("doHardwareDecode_1 FosNVRJNI.GetRawVideoData2");
                            this.frameSize.value = 0;
                        } else {
                            this.markDecodeStart();
                            this.logStep("doHardwareDecode_1 FosNVRJNI.GetRawVideoData2");
                            // videoPts is what getSleepTime compares with the audio position.
                            this.videoPts = (int) this.frameData.pts;
                            if (this.frameDataListener != null && frame.data.length > 0) {
                                this.frameDataListener.onVideoFrame(frame);
                            }

                            // When a frame's frameTag equals this constant, the listener is also
                            // told that the video has stopped, after the frame itself was
                            // reported.
                            if (this.frameDataListener != null && 1178944080 == this.frameData.frameTag) {
                                this.frameDataListener.onVideoStop();
                            }

                            this.frameSize.value = this.frameData.data.length;
                            this.frameRate = this.frameData.video_frameRate;
                            // A reported size that differs from the codec's ends this run: the new
                            // size is recorded, restartDecode is set and the loop breaks without
                            // queuing this frame, and after release decodeHardware re-enters to
                            // rebuild the codec. Example: starting at the default 1920x1080, a
                            // first frame of 1280x720 causes one restart; frames reporting size 0
                            // never do.
                            if (this.frameData.video_w > 0 && this.frameData.video_h > 0 && (this.videoWidth != this.frameData.video_w || this.videoHeight != this.frameData.video_h)) {
                                this.videoWidth = this.frameData.video_w;
                                this.videoHeight = this.frameData.video_h;
                                this.format.setInteger("width", this.frameData.video_w);
                                this.format.setInteger("height", this.frameData.video_h);
                                this.restartDecode = true;
                                ByteBuffer resizeBuffer = inputBuffers[inputIndex];
                                ((Buffer) resizeBuffer).clear();
                                resizeBuffer.put(this.frameData.data, 0, 0);
                                break;
                            }

                            ByteBuffer inputBuffer = inputBuffers[inputIndex];
                            ((Buffer) inputBuffer).clear();
                            inputBuffer.put(this.frameData.data, 0, this.frameSize.intValue());
                        }

                        // Pacing runs only for frames that carry data, so empty inputs don't move
                        // lastPts or wakeTime.
                        FrameData queuedFrame = this.frameData;
                        if (queuedFrame != null && queuedFrame.dataLen > 0 && queuedFrame.data != null && queuedFrame.data.length > 0) {
                            this.getSleepTime();
                        }

                        // Presentation time is passed as 0, so pacing here rests on the sleep in
                        // getSleepTime rather than on buffer timestamps.
                        this.codec.queueInputBuffer(inputIndex, 0, this.frameSize.intValue(), 0L, 0);
                    } else {
                        Logger.d("VideoSurfaceViewPB", "codec.dequeueInputBuffer==" + inputIndex);
                    }

                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Falls back to 25 fps when the last frame reported no rate.
                    if (this.frameRate == 0) {
                        this.frameRate = 25;
                    }

                    // Non-blocking drain that looks at one output per pass. A real buffer is
                    // rendered, a format or buffer-set change is acknowledged, and anything else
                    // counts as a miss only when input with data was just queued.
                    int outputIndex = this.codec.dequeueOutputBuffer(info, 0L);

                    // Latency from the start of a request to an output. The first sample is taken
                    // as is, and later ones are averaged with the previous value. Example:
                    // previous 40 ms and new 60 ms give 50 ms, so each older sample's weight
                    // halves.
                    if (outputIndex >= 0) {
                        this.decodeTime = System.currentTimeMillis();
                        if (this.avgLatency == -1L) {
                            this.avgLatency = this.decodeTime - this.requestTime;
                        } else {
                            this.avgLatency = (this.avgLatency + this.decodeTime - this.requestTime) / 2L;
                        }

                        // true renders the buffer to the surface given at configure time. A
                        // rendered output also resets the error count, so falling back to software
                        // takes more than 40 misses with no output in between.
                        this.codec.releaseOutputBuffer(outputIndex, true);
                        this.startAudioIfNeeded();
                        // onVideoStart is posted to the handler's thread rather than called from
                        // the decoder thread.
                        if (this.firstFrame) {
                            this.firstFrame = false;
                            this.handler.post(new Runnable() {
                                public void run() {
                                    VideoSurfaceViewNVRDiskPB.this.frameDataListener.onVideoStart();
                                }
                            });
                        }

                        decodeErrorCount = 0;
                        continue;
                    }

                    // The new format is read but not applied anywhere, since output goes straight
                    // to the surface.
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        this.codec.getOutputFormat();
                        continue;
                    }

                    // The old output buffer array is stale after this.
                    if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        this.codec.getOutputBuffers();
                        continue;
                    }

                    // frameSize is 0 after an empty or skipped input, so those passes never count
                    // toward the fallback. The 41st counted miss sets switchToSoftware and leaves
                    // the loop.
                    if (this.frameSize.intValue() > 0) {
                        ++decodeErrorCount;
                        if (decodeErrorCount > 40) {
                            this.switchToSoftware = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // Exceptions from the codec count toward the same limit whether or not data
                    // was queued.
                    e.printStackTrace();
                    Logger.e("VideoSurfaceViewPB", "doHardwareDecode_1 do queueInputBuffer Throwable");
                    ++decodeErrorCount;
                    if (decodeErrorCount > 40) {
                        this.switchToSoftware = true;
                        break;
                    }
                }
            }

            // The codec is released before either follow-up, so the draw thread or the re-entered
            // decoder starts without one.
            this.releaseCodec();
            // switchToSoftware wins if both flags are set. With neither flag set the loop ended
            // because playing went false, and the thread simply ends.
            if (this.switchToSoftware) {
                Logger.i("VideoSurfaceViewPB", "change to doSoftwareDecode");
                this.startDrawThread();
            } else if (this.restartDecode) {
                Logger.i("VideoSurfaceViewPB", "contine doHardwareDecode_1");
                this.decodeHardware();
            }

        }
    }

    /**
     * Does nothing once playing is false, so a fallback reached during shutdown starts no new
     * thread. Priority 10 is Java's highest thread priority.
     */
    private void startDrawThread() {
        if (this.playing) {
            this.drawThread = new DrawThread();
            this.drawThread.setPriority(10);
            this.drawThread.start();
        }
    }

    /**
     * Registers this view for its own surface callbacks and creates the rectangles.
     * getWidth/getHeight are usually 0 before layout, so surfaceChanged reads the size again
     * later.
     */
    private void init(Context paramContext) {
        SurfaceHolder surfaceHolder = this.getHolder();
        this.holder = surfaceHolder;
        surfaceHolder.addCallback(this);
        this.context = paramContext;
        this.drawRect = new Rect();
        this.destRect = new Rect();
        this.updateSurfaceSize();
    }

    private void updateSurfaceSize() {
        this.surfaceWidth = this.getWidth();
        this.surfaceHeight = this.getHeight();
    }

    private void logStep(String message) {
    }

    /**
     * Starts audio only while firstFrame is still set, that is on the first rendered output of a
     * decoder run; the caller clears the flag right after.
     */
    private void startAudioIfNeeded() {
        if (this.firstFrame) {
            this.startAudio();
        }
    }

    private void markDecodeStart() {
        this.decodeTime = System.currentTimeMillis();
    }

    /**
     * requestTime marks when a frame request begins, and the latency average taken at each output
     * measures from it.
     */
    private void markRequestStart() {
        this.requestTime = System.currentTimeMillis();
    }

    /**
     * Creates the audio player once, starting at the current frame's pts and using the same play
     * handle and channel; while audioPlayer is set, later calls do nothing. The marker listener
     * feeds audioTime, which getSleepTime reads to keep video and audio together.
     */
    private void startAudio() {
        if (this.audioPlayer == null) {
            Logger.d("VideoSurfaceViewPB", "AudioThreadNVRPB starAudio()");
            this.audioPlayer = new AudioState(this.frameData.pts, this.playHandle, this.channel, null, AudioState.PlayMode.PLAYBACK);
            this.audioPlayer.autoStart = true;
            this.audioPlayer.prepare();
            this.audioPlayer.setListener(new AudioState.AudioPlayerListener() {
            });
            this.audioPlayer.setPositionListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                public void onMarkerReached(AudioTrack track) {
                    try {
                        synchronized (audioLock) {
                            if (!audioSynced) {
                                // The marker position is scaled by 100 and accepted only when
                                // positive and larger than the current value, so this callback
                                // never moves audioTime backwards. audioLock keeps this write
                                // apart from the locked block in getSleepTime.
                                long position = track.getNotificationMarkerPosition() * 100;
                                if (position > audioTime && position > 0L) {
                                    audioTime = position;
                                    Logger.d("VideoSurfaceViewPB", "currAudioTime==" + audioTime);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onPeriodicNotification(AudioTrack track) {
                }
            });
            this.audioPlayer.start();
            this.audioPlayer.setEnabled(true);
        }
    }

    /**
     * Stops and then releases the codec, each step in its own try, so a failing stop still lets
     * release run. codec is null afterwards in every case, so a second call does nothing.
     */
    private synchronized void releaseCodec() {
        try {
            if (this.codec != null) {
                this.codec.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (this.codec != null) {
                this.codec.release();
            }

            this.codec = null;
        } catch (Throwable e) {
            e.printStackTrace();
            this.codec = null;
        }

    }

    /**
     * Hardware decoding needs the app preference switched on and a device absent from
     * unsupportedModels. Each entry is tested as a model suffix and as an exact, case-sensitive
     * manufacturer name: a device whose manufacturer is exactly "samsung" is refused whatever its
     * model, and one whose model ends in "HM 2A" is refused whatever its maker.
     */
    private boolean isHardwareDecodeSupported() {
        Logger.d("VideoSurfaceViewPB", "Android OS Version:" + Build.VERSION.SDK_INT + "\n" + "Model:" + Build.MODEL + "\n" + "Manufacturer:" + Build.MANUFACTURER);
        if ((new AppPrefs(ZendevoApplication.getInstance())).getOpenHardDecode()) {

            for (String model : unsupportedModels){
                if (Build.MODEL.endsWith(model)) {
                    return false;
                }
                if (Build.MANUFACTURER.equals(model)) {
                    return false;
                }

            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Paces the current frame. It works out syncDelayMs from the audio position or the timestamp
     * gaps, sleeps for it when the value lies strictly between 0 and 100 ms, then records this
     * frame's pts and the wake-up time as the base for the next call. An exception is printed and
     * skips that recording, so the next gap is measured from the older frame.
     */
    private void getSleepTime() {
        this.sleepStart = System.currentTimeMillis();

        try {
            // Whenever audio is not at least 500 ms ahead of video, the audio player stops syncing
            // and seeks to the video pts. Example: videoPts 10000 with audioTime 10200 qualifies;
            // audioTime 10600 does not.
            if (this.audioTime - this.videoPts < 500L || this.videoPts >= this.audioTime) {
                this.audioSynced = false;

                if (this.audioPlayer != null) {
                    this.audioPlayer.setSyncing(false);
                    this.audioPlayer.seekTo(this.videoPts);
                }
            }

            synchronized (this.audioLock) {
                if (!this.audioSynced) {
                    // Audio advancing but behind video: wait out the difference. Example: videoPts
                    // 5000, audioTime 4960 and lastAudioTime 4900 give a 40 ms delay. The first
                    // call can't take this branch because lastAudioTime starts at 0.
                    if (this.audioTime >= this.lastAudioTime && this.lastAudioTime > 0L && this.audioTime < this.videoPts) {
                        this.syncDelayMs = this.videoPts - this.audioTime;
                        this.lastAudioTime = this.audioTime;
                    } else if (this.audioTime <= this.lastAudioTime || this.audioTime < this.videoPts) {
                        this.syncDelayMs = this.frameData.pts - this.lastPts - (this.sleepStart - this.wakeTime) - this.driftMs;
                        if (this.syncDelayMs < 0L) {
                            this.driftMs = 0L - this.syncDelayMs;
                            if (this.driftMs > (long) (1000 / this.frameRate)) {
                                this.driftMs = (long) (1000 / this.frameRate);
                            }
                        } else {
                            this.driftMs = 0L;
                        }
                    } else {
                        // Audio at or ahead of video and still moving: no wait, and only the audio
                        // reference point is updated.
                        this.lastAudioTime = this.audioTime;
                        this.syncDelayMs = 0L;
                    }
                } else {
                    // Same timestamp-gap formula and drift cap as the stalled-audio case.
                    this.syncDelayMs = this.frameData.pts - this.lastPts - (this.sleepStart - this.wakeTime) - this.driftMs;
                    if (this.syncDelayMs < 0L) {
                        this.driftMs = 0L - this.syncDelayMs;
                        if (this.driftMs > (long) (1000 / this.frameRate)) {
                            this.driftMs = (long) (1000 / this.frameRate);
                        }
                    } else {
                        this.driftMs = 0L;
                    }
                }
            }

            // Delays of 100 ms or more, such as a large pts jump, are not slept, so a gap in the
            // recording doesn't hold up the next frame.
            if (this.syncDelayMs > 0L && this.syncDelayMs < 100L) {
                SystemClock.sleep(this.syncDelayMs);
            }

            this.lastPts = this.frameData.pts;
            this.wakeTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPlayHandle(int playHandle) {
        this.playHandle = playHandle;
    }

    /**
     * Sets playing before any thread starts, since each worker loop tests it, and gives both paths
     * a fresh FrameData to fill.
     */
    public void startPlayback() {
        this.playing = true;
        this.frameData = new FrameData();
        if (this.isHardwareDecodeSupported()) {
            this.playerThread = new PlayerThread();
            this.playerThread.start();
        } else {
            this.startDrawThread();
        }

    }

    /**
     * Clearing playing first lets the worker loops exit. The threads are then joined, with a retry
     * after each interrupt, before the codec and buffers they use are released. The codec release
     * also takes startLock, which PlayerThread holds for its whole decodeHardware call. keepBitmap
     * true keeps the last drawn bitmap; false recycles it.
     */
    public void stopPlayback(boolean keepBitmap) {
        long startTime = System.currentTimeMillis();
        Logger.i("VideoSurfaceViewPB", "  channels===" + this.channel + "  stopDraw begin");
        this.playing = false;
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }

        this.audioPlayer = null;
        if (this.drawThread != null) {
            while (true) {
                try {
                    Logger.i("VideoSurfaceViewPB", "mDrawThread.join() before channel==" + this.channel);
                    this.drawThread.join();
                    Logger.i("VideoSurfaceViewPB", "mDrawThread.join() after channel==" + this.channel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        this.drawThread = null;
        if (this.playerThread != null) {
            while (true) {
                try {
                    Logger.i("VideoSurfaceViewPB", "mPlayerThread.join() before channel==" + this.channel);
                    this.playerThread.join();
                    Logger.i("VideoSurfaceViewPB", "mPlayerThread.join() after channel==" + this.channel);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }

                synchronized (this.startLock) {
                    this.releaseCodec();
                    break;
                }
            }
        }

        this.playerThread = null;
        // Cleared after the joins, so getFramePTS reports -1 from here on.
        if (this.frameData != null) {
            this.frameData.data = null;
            this.frameData = null;
        }

        Logger.i("VideoSurfaceViewPB", "  channels===" + this.channel + "  stopDraw end");
        if (this.frameBuffer != null) {
            ((Buffer) this.frameBuffer).clear();
        }

        this.frameBuffer = null;
        if (!keepBitmap) {
            if (this.frameBitmap != null && !this.frameBitmap.isRecycled()) {
                this.frameBitmap.recycle();
                System.gc();
            }

            this.frameBitmap = null;
        }

        this.canvas = null;
        long endTime = System.currentTimeMillis();
        Logger.e("VideoSurfaceViewPB", "VideoSurfaceViewNVRDiskPB stopDraw------end:" + (endTime - startTime) + "  channels===" + this.channel);
    }

    /**
     * Returns -1 before playback starts and after it stops, when frameData is null.
     */
    public long getFramePTS() {
        return this.frameData != null ? this.frameData.pts : -1L;
    }

    public boolean getPlayingState() {
        return this.playing;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setOnFrameDataChangeListener(VideoFrameListener listener) {
        this.frameDataListener = listener;
    }

    public void setOnPlayFail(PlayFailListener listener) {
    }

    /**
     * Ignores the width and height passed in and reads the view's own size. It then fits the
     * rectangles to the current bitmap, or to the expected video size when nothing has been drawn
     * yet, and fixes the buffer size to the view size.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i("VideoSurfaceViewPB", "  channels===" + this.channel + "  " + "surfaceChanged" + " width:" + width + " height:" + height + " getWidth:" + this.getWidth() + " getHeight:" + this.getHeight());
        this.updateSurfaceSize();
        if (this.frameBitmap != null) {
            this.updateDrawRect(this.frameBitmap.getWidth(), this.frameBitmap.getHeight());
        } else {
            this.updateDrawRect(this.videoWidth, this.videoHeight);
        }

        if (this.holder != null) {
            this.holder.setFixedSize(this.surfaceWidth, this.surfaceHeight);
        }

    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * stopPlayback with keepBitmap false joins the workers and recycles the bitmap before this
     * callback returns.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.e("VideoSurfaceViewPB", "  channels===" + this.channel + "  surfaceDestroyed");
        this.stopPlayback(false);
    }

    private PlayerThread playerThread;
    /**
     * Set only by the hardware loop and checked after it, to choose between the draw thread and a
     * fresh decoder run.
     */
    boolean switchToSoftware;
    boolean restartDecode;
    private static int decodeErrorCount;

    // 硬解码线程
    private class PlayerThread extends Thread {
        public PlayerThread() {
        }

        /**
         * Holds startLock for the whole decoder run, including any restarts and retries inside it,
         * so stopPlayback's locked codec release waits until decodeHardware returns.
         */
        public void run() {
            VideoSurfaceViewNVRDiskPB.this.hwRetryCount = 0;
            synchronized (VideoSurfaceViewNVRDiskPB.this.startLock) {
                VideoSurfaceViewNVRDiskPB.this.decodeHardware();
            }

        }
    }


    // 绘图线程
    class DrawThread extends Thread {
        private IvyIoInteger outLength = new IvyIoInteger(-1);

        DrawThread() {
        }

        /**
         * Canvas path: fetches frames that the native layer returns as pixel data, paces them,
         * copies each into a bitmap sized to the frame and draws it scaled into destRect. It runs
         * until playing is false, waiting 50 ms while the surface is invalid and 15 ms while there
         * is no usable handle or FrameData.
         */
        public void run() {
            if (VideoSurfaceViewNVRDiskPB.this.playing) {
                VideoSurfaceViewNVRDiskPB.this.firstFrame = true;

                while (VideoSurfaceViewNVRDiskPB.this.playing) {

                    if (!VideoSurfaceViewNVRDiskPB.this.holder.getSurface().isValid()) {
                        Logger.d("VideoSurfaceViewPB", "  channels===" + VideoSurfaceViewNVRDiskPB.this.channel + "  surface不可用");
                        SystemClock.sleep(50L);
                    } else {
                        try {

                            // Reads need a positive play handle, so 0 or the initial -1 just
                            // waits.
                            if (VideoSurfaceViewNVRDiskPB.this.playHandle > 0 && VideoSurfaceViewNVRDiskPB.this.frameData != null) {

                                VideoSurfaceViewNVRDiskPB.this.stallCount = 0;
                                VideoSurfaceViewNVRDiskPB.this.requestTime = System.currentTimeMillis();

                                int result = FosNVRJNI.GetVideoPBData(VideoSurfaceViewNVRDiskPB.this.playHandle, VideoSurfaceViewNVRDiskPB.this.frameData, 2, this.outLength, VideoSurfaceViewNVRDiskPB.this.channel);

                                // A frame counts only when the read returns 0 and data is present.
                                // Any other result skips drawing and loops again at once, without
                                // a pause.
                                if (VideoSurfaceViewNVRDiskPB.this.frameData.data != null && result == 0) {
                                    VideoSurfaceViewNVRDiskPB.this.decodeTime = System.currentTimeMillis();
                                    if (VideoSurfaceViewNVRDiskPB.this.avgLatency == -1L) {
                                        VideoSurfaceViewNVRDiskPB.this.avgLatency = VideoSurfaceViewNVRDiskPB.this.decodeTime - VideoSurfaceViewNVRDiskPB.this.requestTime;
                                    } else {
                                        VideoSurfaceViewNVRDiskPB.this.avgLatency = (VideoSurfaceViewNVRDiskPB.this.avgLatency + VideoSurfaceViewNVRDiskPB.this.decodeTime - VideoSurfaceViewNVRDiskPB.this.requestTime) / 2L;
                                    }

                                    VideoSurfaceViewNVRDiskPB.this.videoPts = (int) VideoSurfaceViewNVRDiskPB.this.frameData.pts;
                                    VideoSurfaceViewNVRDiskPB.this.frameRate = VideoSurfaceViewNVRDiskPB.this.frameData.video_frameRate;
                                    if (VideoSurfaceViewNVRDiskPB.this.frameDataListener != null && VideoSurfaceViewNVRDiskPB.this.frameData.data.length > 0) {
                                        VideoSurfaceViewNVRDiskPB.this.frameDataListener.onVideoFrame(VideoSurfaceViewNVRDiskPB.this.frameData);
                                    }

                                    Logger.d("VideoSurfaceViewPB", "devFosNVRJNI videoData.framePts=" + VideoSurfaceViewNVRDiskPB.this.frameData.pts);
                                    if (VideoSurfaceViewNVRDiskPB.this.frameDataListener != null && 1178944080 == VideoSurfaceViewNVRDiskPB.this.frameData.frameTag) {
                                        VideoSurfaceViewNVRDiskPB.this.frameDataListener.onVideoStop();
                                    }

                                    // Pacing happens before the canvas is locked, so the surface
                                    // isn't held during the sleep.
                                    VideoSurfaceViewNVRDiskPB.this.getSleepTime();

                                    try {
                                        VideoSurfaceViewNVRDiskPB.this.canvas = VideoSurfaceViewNVRDiskPB.this.holder.lockCanvas();
                                        VideoSurfaceViewNVRDiskPB.this.frameBuffer = ByteBuffer.wrap(VideoSurfaceViewNVRDiskPB.this.frameData.data);
                                        if (VideoSurfaceViewNVRDiskPB.this.frameBuffer != null && VideoSurfaceViewNVRDiskPB.this.frameBuffer.capacity() > 0) {
                                            // The bitmap is created from the first frame's size
                                            // and rebuilt when a frame arrives at a different
                                            // size. If allocation fails, continue skips the frame,
                                            // and the finally block still posts the locked canvas.
                                            if (VideoSurfaceViewNVRDiskPB.this.frameBitmap == null) {
                                                VideoSurfaceViewNVRDiskPB.this.frameBitmap = VideoSurfaceViewNVRDiskPB.this.createBitmap(VideoSurfaceViewNVRDiskPB.this.frameData.video_w, VideoSurfaceViewNVRDiskPB.this.frameData.video_h);
                                                if (VideoSurfaceViewNVRDiskPB.this.frameBitmap == null) {
                                                    Logger.e("VideoSurfaceViewPB", "bitmap init,bitmap is null.");
                                                    continue;
                                                }

                                                VideoSurfaceViewNVRDiskPB.this.updateDrawRect(VideoSurfaceViewNVRDiskPB.this.frameBitmap.getWidth(), VideoSurfaceViewNVRDiskPB.this.frameBitmap.getHeight());
                                            }

                                            if (VideoSurfaceViewNVRDiskPB.this.frameBitmap.getWidth() != VideoSurfaceViewNVRDiskPB.this.frameData.video_w || VideoSurfaceViewNVRDiskPB.this.frameBitmap.getHeight() != VideoSurfaceViewNVRDiskPB.this.frameData.video_h) {
                                                if (!VideoSurfaceViewNVRDiskPB.this.frameBitmap.isRecycled()) {
                                                    VideoSurfaceViewNVRDiskPB.this.frameBitmap.recycle();
                                                    VideoSurfaceViewNVRDiskPB.this.frameBitmap = null;
                                                }

                                                VideoSurfaceViewNVRDiskPB.this.frameBitmap = VideoSurfaceViewNVRDiskPB.this.createBitmap(VideoSurfaceViewNVRDiskPB.this.frameData.video_w, VideoSurfaceViewNVRDiskPB.this.frameData.video_h);
                                                if (VideoSurfaceViewNVRDiskPB.this.frameBitmap == null) {
                                                    Logger.e("VideoSurfaceViewPB", "resolution change,bitmap is null.");
                                                    continue;
                                                }

                                                VideoSurfaceViewNVRDiskPB.this.updateDrawRect(VideoSurfaceViewNVRDiskPB.this.frameBitmap.getWidth(), VideoSurfaceViewNVRDiskPB.this.frameBitmap.getHeight());
                                            }

                                            // The first drawn frame starts audio and posts
                                            // onVideoStart, but only when a listener is set;
                                            // without one, firstFrame stays true.
                                            if (VideoSurfaceViewNVRDiskPB.this.frameDataListener != null && VideoSurfaceViewNVRDiskPB.this.firstFrame) {
                                                VideoSurfaceViewNVRDiskPB.this.firstFrame = false;
                                                VideoSurfaceViewNVRDiskPB.this.startAudio();
                                                VideoSurfaceViewNVRDiskPB.this.handler.post(new Runnable() {
                                                    public void run() {
                                                        VideoSurfaceViewNVRDiskPB.this.frameDataListener.onVideoStart();
                                                    }
                                                });
                                            }

                                            // copyPixelsFromBuffer throws when the buffer holds
                                            // fewer bytes than the bitmap needs (width x height x
                                            // 4 for ARGB_8888), which lands in the catch below.
                                            // Rewinding returns the buffer's position to the start
                                            // after the copy.
                                            if (VideoSurfaceViewNVRDiskPB.this.frameBitmap != null) {
                                                VideoSurfaceViewNVRDiskPB.this.frameBitmap.copyPixelsFromBuffer(VideoSurfaceViewNVRDiskPB.this.frameBuffer);
                                                ((Buffer) VideoSurfaceViewNVRDiskPB.this.frameBuffer).rewind();
                                                VideoSurfaceViewNVRDiskPB.this.canvas.drawColor(-16777216);
                                                VideoSurfaceViewNVRDiskPB.this.canvas.drawBitmap(VideoSurfaceViewNVRDiskPB.this.frameBitmap, null, VideoSurfaceViewNVRDiskPB.this.destRect, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any drawing failure drops the bitmap, so the next frame
                                        // creates a fresh one.
                                        e.printStackTrace();
                                        if (VideoSurfaceViewNVRDiskPB.this.frameBitmap != null && !VideoSurfaceViewNVRDiskPB.this.frameBitmap.isRecycled()) {
                                            VideoSurfaceViewNVRDiskPB.this.frameBitmap.recycle();
                                            System.gc();
                                        }

                                        VideoSurfaceViewNVRDiskPB.this.frameBitmap = null;
                                    } finally {
                                        // Posting here on each path keeps the canvas from staying
                                        // locked into the next iteration.
                                        if (VideoSurfaceViewNVRDiskPB.this.canvas != null) {
                                            VideoSurfaceViewNVRDiskPB.this.holder.unlockCanvasAndPost(VideoSurfaceViewNVRDiskPB.this.canvas);
                                        }

                                    }
                                }
                            } else {
                                SystemClock.sleep(15L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Time the last pacing sleep ended; getSleepTime measures the next frame's elapsed time from
     * it.
     */
    private long wakeTime;
    private long sleepStart;
    private SurfaceHolder holder;
    private Canvas canvas;
    private Rect drawRect;
    private Rect destRect;
    final int frameWaitMs;
    final int sleepMs;
    final int retryMs;
    /**
     * Set at the start of each decoder run and each draw thread, and cleared after the first shown
     * frame.
     */
    private boolean firstFrame;
    public int playHandle;
    public int channel;
    private FrameData frameData;
    private long lastPts;
    private ByteBuffer frameBuffer;
    public Lock lock;
    private DrawThread drawThread;
    private AudioState audioPlayer;
    /**
     * volatile because the caller's thread writes it and the worker loops poll it.
     */
    private volatile boolean playing;
    private Bitmap frameBitmap;
    private Bitmap spareBitmap;
    public int surfaceWidth;
    public int surfaceHeight;
    private int lastWidth;
    private int lastHeight;
    public Handler handler;
    private int stallCount;
    private VideoFrameListener frameDataListener;
    private Context context;
    private long syncDelayMs;
    /**
     * Overrun carried from the previous frame, bounded by one frame interval.
     */
    private long driftMs;
    private long requestTime;
    private long decodeTime;
    private long lastDrawTime;
    private int frameSizeLimit;
    private long avgLatency;
    private int frameRate;
    private Object startLock;
    /**
     * Audio position from the marker callback, written on the audio callback thread under
     * audioLock.
     */
    private long audioTime;
    private long lastAudioTime;
    private Object audioLock;
    private long videoPts;
    private String[] unsupportedModels;
    private int videoWidth;
    private int videoHeight;
    private MediaFormat format;
    private MediaCodec codec;
    private IvyIoInteger frameSize;
    private IvyIoInteger frameFlag;
    /**
     * Counts failed codec setups. It is reset on success, on falling back, and whenever a
     * PlayerThread starts.
     */
    private int hwRetryCount;
    /**
     * Probe frame read at the start of decodeHardware; it becomes frameData for the rest of that
     * run.
     */
    FrameData rawFrame;
    private boolean audioSynced;


    public interface PlayFailListener {
    }
}
