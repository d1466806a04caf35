/*
 * Plays back NVR video recordings on a SurfaceView. start() launches a producer thread that reads
 * frames from the native NVR layer into a bounded queue. A consumer thread then either feeds a
 * MediaCodec decoder that renders straight to the surface, or treats each frame's bytes as
 * ARGB_8888 pixels and draws them through a bitmap and canvas. An AudioPlayer controller plays the
 * sound and reports its latest frame, whose pts the hardware path uses to pace video against
 * audio. The producer pauses the device stream when the queue passes three quarters full and
 * resumes it once the queue drains. Worker loops share volatile flags (fetching, decoding, paused,
 * hardDecode) and the queue reference; surface callbacks restart or stop only the decode threads,
 * and a hardware failure switches to the software thread.
 */
package com.zendevo.zendevo.module.setting.view;

import presenter.AudioPlayer;

import app.device.callback.FrameListener;

import com.zendevo.zendevo.ActivityStack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.log.Logger;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 卡录像播放
 */
public class NVRSDVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * In milliseconds and shared by every instance. The software-path producer sleeps this long
     * after each read, and non-playback hardware decoding pads every frame out to this length.
     */
    public static int frameDelay;
    /**
     * Set by the producer from each successful frame's fmt. Only the value 1 makes the hardware
     * thread choose HEVC; any other value keeps AVC.
     */
    public int codecFormat;
    /**
     * Computed once in init and divided by the first frame's byte length to get the queue
     * capacity.
     */
    private int cacheBytes;//nvr卡录像缓存，按cache_size比例缓存录像数据
    /**
     * The producer reads nothing from the device while this is 0 or negative; every native pause,
     * resume and read call receives it.
     */
    public int playHandle = 0;
    //NVR设备的连接通道
    public int nvrChannel = 0;
    //解码线程运行标志
    private volatile boolean decoding = false;
    private SurfaceHolder surfaceHolder;
    //视频显示的Surface尺寸
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * The software thread keeps the canvas returned by lockCanvas here until the finally block
     * posts it back.
     */
    private Canvas canvas;
    /**
     * Reallocated by the software thread whenever the frame size changes, and recycled by
     * stopThreads and stop once the software thread has been joined.
     */
    private Bitmap frameBitmap;
    /**
     * The source rect covers the whole video frame and the destination rect the whole surface, so
     * drawBitmap stretches the frame to fill the view.
     */
    private Rect srcRect, dstRect;
    private SoftDecodeThread softThread;
    private HardDecodeThread hardThread;
    /**
     * While set, both decode loops sleep 300 ms per pass and stop polling. The producer does not
     * check it, so the queue keeps filling until its own threshold pauses the device.
     */
    private volatile boolean paused = false;
    /**
     * idleCount rises by one for each data-less frame the software thread takes, returns to 0 at
     * this limit, and is cleared whenever a frame is drawn or queued to the codec.
     */
    private int idleLimit = 4000;//IDLE计数上限
    private int idleCount = 0; //空闲计数
    /**
     * Stays true until the first frame is rendered. At that point the audio controller is started
     * and onPlayStart is posted, once per start() or stop().
     */
    public boolean firstFrame = true;

    //只使用软解的机型
    private String[] blockedModels = {"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan", "HM 2A"};

    /**
     * The producer creates this lazily when the first frame with data arrives. start, stop and
     * both fallback paths set it to null, so the next frame rebuilds it with a capacity suited to
     * the current decode path. Consumers copy it into a local variable before use because another
     * thread can null it.
     */
    private volatile BlockingQueue frameQueue;
    private VideoDataThread dataThread;
    /**
     * Kept apart from decoding so that losing the surface stops only the decode threads while the
     * producer keeps reading.
     */
    private volatile boolean fetching = false;
    /**
     * Written on the audio controller's callback. The hardware thread compares its pts with the
     * video frame's pts.
     */
    private FrameData latestFrame;
    /**
     * Holds the frame most recently given to a decoder, which getPTS reads. stop sets it to null,
     * so getPTS then returns -1.
     */
    private FrameData lastFrame = new FrameData();
    /**
     * Bound to the looper of the thread that constructs the view. Every PlayListener callback is
     * posted through it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Chosen again on every start(). It is cleared by a hardware fallback, and it also selects
     * which native read call the producer uses.
     */
    private volatile boolean hardDecode = true;
    /**
     * Counts frames polled by the decode threads. It is forced to totalFrameCount at end of play
     * and reset to 0 by stop and by the hardware fallback.
     */
    private long frameCount = 0;
    /**
     * In playback mode both decode threads compare each frame's pts against this value to detect
     * the end of play.
     */
    private long totalFrameCount = 0;
    /**
     * Capacity of the current queue, also used for the pause threshold of three quarters and the
     * resume threshold of one fortieth.
     */
    private int maxCacheFrames = 0;
    private PlayListener playListener;
    //播放控制器，用以同步音视频，同时控制播放、暂停、停止动作
    private AudioPlayer playbackController;
    /**
     * Set by start and cleared by stop. It gates the surface callbacks so that decode threads are
     * not restarted after playback has stopped.
     */
    private boolean started = false;
    //是否为回放模式
    private boolean playbackMode = false;

    /**
     * Inflation constructor; init registers this view for surface callbacks before any frame can
     * arrive.
     */
    public NVRSDVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //异步暂停播放
    public void pauseAsync(final boolean isRealtime) {
        // Runs pauseDraw on a pool thread instead of the caller's thread, together with its native
        // pause call.
        ActivityStack.ThreadPool.execute(() -> pauseDraw(isRealtime));
    }

    //异步继续播放
    public void resumeAsync(final boolean isRealtime) {
        ActivityStack.ThreadPool.execute(() -> resumeDraw(isRealtime));
    }

    /**
     * 启动播放
     *
     * @param isPlayback 是否为回放，录像回放时为true
     */
    public void start(boolean isPlayback) {
        // All flags are set before any thread starts, so new loops see decoding and fetching as
        // true on their first check.
        started = true;
        paused = false;
        decoding = true;
        idleCount = 0;
        playbackMode = isPlayback;
        fetching = true;
        firstFrame = true;
        // The device model is checked on every start, so a software fallback made during an
        // earlier run does not carry over.
        hardDecode = isHardDecodeSupported();
        frameCount = 0;
        maxCacheFrames = 0;
        // Dropping the queue makes the producer rebuild it on the next frame. The capacity then
        // follows the new hardDecode value, for example at most 10 slots for software decoding.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }

        // A decode thread is created only when its field is null; a thread still held from an
        // earlier run is left as it is.
        if (hardDecode) {
            if (hardThread == null) {
                hardThread = new HardDecodeThread();
                hardThread.start();
            }
        } else {
            if (softThread == null) {
                softThread = new SoftDecodeThread();
                softThread.start();
            }
        }
        if (dataThread == null) {
            dataThread = new VideoDataThread();
            dataThread.start();
        }
        // Audio setup comes after the threads start; the controller's startPlaying is triggered
        // later by the first rendered frame.
        startPlayback();
    }

    /**
     * 设置参数并启动回放、音频播放线程
     */
    private void startPlayback() {
        // The controller is created only while the field is null, so the handle and mode given
        // here are the values current at its first creation. stop releases it but keeps the
        // reference.
        if (playbackController == null) {
            //创建播放控制器，每个播放窗口一个实例
            playbackController = new AudioPlayer(playHandle, playbackMode, new FrameListener() {
                        @Override
                        public void onFrame(FrameData data) {
                            //不停的更新最新一桢数据信息
                            latestFrame = data;
                        }
                    }
            );
        }
        // Re-applied on every start, so a channel changed between runs reaches the existing
        // controller.
        playbackController.setChannel(nvrChannel);//设置播放声音的通道
        playbackController.initAudioTrack();
        playbackController.startFeeding();
    }

    /**
     * Called when the surface is recreated. It joins any old decode threads first and then
     * restores decoding, which stopThreads cleared. The producer thread and the audio controller
     * are left untouched.
     */
    private void startThreads() {
        stopThreads();
        decoding = true;
        idleCount = 0;
        if (hardDecode) {
            if (hardThread == null) {
                hardThread = new HardDecodeThread();
                hardThread.start();
            }
        } else {
            if (softThread == null) {
                softThread = new SoftDecodeThread();
                softThread.start();
            }
        }
    }

    /**
     * 设置NVR回放时的播放句柄
     *
     * @param playHandle 播放句柄
     */
    public void setPlayHandle(int playHandle) {
        this.playHandle = playHandle;
    }

    /**
     * 暂停播放
     */
    private void pauseDraw(boolean resume) {
        // The second argument is passed unchanged to the native pause. Setting paused stops both
        // decode loops from polling.
        paused = true;
        if (playbackController != null) {
            playbackController.pause();
        }
        FosNVRJNI.PausePBVideo(playHandle, resume);
        Logger.e("", "pauseDraw FosNVRJNI.PausePBVideo 暂停播放: ");
    }

    /**
     * 继续播放
     */
    private void resumeDraw(boolean resuming) {
        // Mirrors pauseDraw: the decode loops, the audio controller and the device stream are all
        // resumed.
        paused = false;
        if (playbackController != null) {
            playbackController.play();
        }
        FosNVRJNI.ResumePBVideo(playHandle, resuming);
        Logger.e("", "resumeDraw FosNVRJNI.ResumePBVideo 继续播放: ");
    }

    public void setNvrChannel(int channel) {
        this.nvrChannel = channel;
    }

    public long getCurrFrameCount() {
        return frameCount;
    }

    public void setCurrFrameCount(long frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * 设置播放失败或结束时的回调接口
     *
     * @param listener 回调接口实现
     */
    public void setOnPlayFail(PlayListener listener) {
        playListener = listener;
    }

    /**
     * 停止播放解码线程
     */
    public void stopThreads() {
        // Clearing decoding is what makes both decode loops exit. Each join is retried after an
        // interrupt, so this method blocks until the thread has actually ended.
        decoding = false;

        if (softThread != null) {
            while (true) {
                try {
                    softThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
        softThread = null;
        // The bitmap is released only after the software thread is joined, so no draw can touch a
        // recycled bitmap.
        canvas = null;
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (hardThread != null) {
            while (true) {
                try {
                    hardThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
        hardThread = null;
    }

    /**
     * Full teardown: all three loop flags are cleared first so every thread can finish its current
     * pass. The decode threads are joined, then the producer, and only then are the queue dropped
     * and the controller released.
     */
    public void stop() {
        started = false;
        decoding = false;
        fetching = false;
        lastFrame = null;
        firstFrame = true;

        if (softThread != null) {
            while (true) {
                try {
                    softThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
        softThread = null;
        canvas = null;
        //回收位图，释放内存
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (hardThread != null) {
            while (true) {
                try {
                    hardThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
        hardThread = null;

        if (dataThread != null) {
            while (true) {
                try {
                    dataThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        dataThread = null;
        // The queue is dropped only after the producer is joined, so no offer can run against the
        // cleared queue.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }
        //停止播放
        stopController();
        frameCount = 0;
        totalFrameCount = 0;
    }

    /**
     * Releases the controller's audio resources; the field keeps its reference, so startPlayback
     * reuses the same object.
     */
    private void stopController() {
        if (playbackController != null) {
            playbackController.release();
        }
    }

    /**
     * getWidth and getHeight usually return 0 this early; surfaceChanged supplies the real size
     * later.
     */
    private void init() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        canvas = new Canvas();
        srcRect = new Rect();
        dstRect = new Rect();
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
        // The long arithmetic happens before the cast to int. For example, a 256 MB heap
        // (268,435,456 bytes) gives 214,748,364 bytes.
        cacheBytes = (int) (Runtime.getRuntime().maxMemory() * 4L / 5L);//按最大内存的4/5作为录像缓存
        Logger.d("SDVideoSurfaceView", "cacheSize------------->>>" + cacheBytes);
    }

    /**
     * Must run after both the surface size and the bitmap size are known, because drawBitmap
     * scales srcRect onto dstRect.
     */
    private void updateRects(int videoWidth, int videoHeight) {
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = videoWidth;
        this.srcRect.bottom = videoHeight;
        this.dstRect.left = 0;
        this.dstRect.top = 0;
        this.dstRect.right = this.surfaceWidth;
        this.dstRect.bottom = this.surfaceHeight;
    }

    /**
     * 根据视频宽高创建位图
     *
     * @param videoWidth  宽度
     * @param videoHeight 高度
     * @return 位图信息，内存不足时为null
     */
    private Bitmap createBitmap(int videoWidth, int videoHeight) {
        // ARGB_8888 uses 4 bytes per pixel, so 1920x1080 needs 8,294,400 bytes. On
        // OutOfMemoryError the method asks for a collection and returns null, without retrying.
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            System.gc();
            System.runFinalization();
        }
        return bmp;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The view size is taken first. The callback's width and height replace it, and the rects
        // are rebuilt, only once a software-path bitmap exists.
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();

        if (frameBitmap != null) {
            surfaceWidth = width;
            surfaceHeight = height;
            updateRects(frameBitmap.getWidth(), frameBitmap.getHeight());
        }

        // Fixes the surface buffer to the chosen size, so later changes go through this callback
        // again.
        if (surfaceHolder != null)
            surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
    }

    /**
     * Threads restart only if start was called and stop has not been called since.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // startThreads restarts only the decode threads; the producer has kept running while the
        // surface was gone.
        if (started)
            startThreads();
    }

    public void setPTS(FrameData frame) {
        this.lastFrame = frame;
    }

    /**
     * Returns -1 before any frame has been decoded and after stop.
     */
    public long getPTS() {
        if (lastFrame != null) {
            return lastFrame.pts;
        }
        return -1;
    }

    /**
     * Despite its name, the playback path treats this value as a pts limit and compares it with
     * frame pts, not with frame counts.
     */
    public void setTotalFrameCount(long count) {
        this.totalFrameCount = count;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the decode threads stop here. The producer keeps reading until the queue crosses
        // its pause threshold.
        if (started)
            stopThreads();
    }

    /**
     * Producer thread: it reads one frame per pass while fetching is true, copies the frame into a
     * new FrameData, offers it to the queue, and pauses or resumes the device stream to keep the
     * queue between its two thresholds.
     */
    class VideoDataThread extends Thread {
        FrameData rawFrame;
        /**
         * Hysteresis flag. It is set when the stream is paused for a full queue and cleared when
         * the stream is resumed, so each native call is made once per crossing.
         */
        private boolean cacheFull = false;
        IvyIoInteger statusOut = new IvyIoInteger(0);
        /**
         * Counts successful reads in this thread only. It shadows the view's frameCount, so that
         * field is not changed here.
         */
        int frameCount = 0;

        @Override
        public void run() {
            Logger.d("", "HardGetVideoData Thread (" + Thread.currentThread().getId() + ")" + " start");
            while (fetching) {
                int frameStatus = 0;
                rawFrame = new FrameData();
                // Until a positive handle is set, each pass does nothing and the loop just checks
                // fetching again.
                if (playHandle > 0) {
                    rawFrame.dataLen = 0;
                    if (hardDecode) {
                        // The hardware path reads with GetRawPBData3 and feeds the bytes to
                        // MediaCodec. The software path reads with GetVideoPBData in mode 2, and
                        // its sleep here is the only pacing for live software playback.
                        frameStatus = FosNVRJNI.GetRawPBData3(playHandle, rawFrame, statusOut, nvrChannel);
                    } else {
                        frameStatus = FosNVRJNI.GetVideoPBData(playHandle, rawFrame, 2, statusOut, nvrChannel);
                        try {
                            Thread.sleep(frameDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Status 0 means a frame was delivered. Any other status sleeps 10 ms before
                    // the next attempt.
                    if (frameStatus == 0) {
                        frameCount++;
                        // Only the listed metadata fields and the data bytes are copied, so the
                        // queued frame keeps its own array that later reads cannot change.
                        FrameData frameData = new FrameData();
                        frameData.dataLen = rawFrame.dataLen;
                        frameData.video_w = rawFrame.video_w;
                        frameData.video_h = rawFrame.video_h;
                        frameData.frameTag = rawFrame.frameTag;
                        frameData.key = rawFrame.key;
                        frameData.pts = rawFrame.pts;
                        // Updated on every frame; the hardware thread reads it only once, before
                        // it configures the codec.
                        codecFormat = rawFrame.fmt;

                        if (rawFrame.data != null) {
                            // Sizing example: 214,748,364 cache bytes with a first frame of
                            // 100,000 bytes gives 2,147 slots. The result is capped at 4,000, and
                            // at 10 for software decoding.
                            if (frameQueue == null) {
                                //计算缓存帧的个数
                                maxCacheFrames = cacheBytes / rawFrame.data.length;
                                Logger.d("SDVideoSurfaceView", "MAX_CACHE_SIZE:" + maxCacheFrames);
                                //最多4000桢
                                if (maxCacheFrames > 4000)
                                    maxCacheFrames = 4000;
                                //软解时最多缓存10桢
                                if (!hardDecode && maxCacheFrames > 10)
                                    maxCacheFrames = 10;
                                frameQueue = new LinkedBlockingQueue<FrameData>(maxCacheFrames);
                            }

                            frameData.data = new byte[rawFrame.data.length];
                            System.arraycopy(rawFrame.data, 0, frameData.data, 0, rawFrame.data.length);
                        }
                        BlockingQueue queue = frameQueue;
                        if (queue != null) {
                            // offer does not block; once the queue is at capacity, further frames
                            // are discarded until the decoders drain it.
                            queue.offer(frameData);

                            int cached = queue.size();
                            // Playback example: 4,000 slots pause at more than 3,000. When three
                            // quarters is under 100, which happens at 133 slots or fewer,
                            // including the 10-slot software queue, the limit becomes the full
                            // capacity. The size can never exceed that, so the stream is not
                            // paused here.
                            if (playbackMode) {
                                int halfMax = (maxCacheFrames * 3) / 4;
                                if (100 > halfMax) {
                                    halfMax = maxCacheFrames;
                                }

                                if (cached > halfMax && !cacheFull) {
                                    cacheFull = true;
                                    FosNVRJNI.PausePBVideo(playHandle, playbackMode);
                                }
                            } else {
                                int halfMax = (maxCacheFrames * 3) / 4;
                                // Live example: 10 slots give (10*3)/4 = 7, so the stream pauses
                                // once 8 frames are queued.
                                if (cached > halfMax && !cacheFull) {
                                    cacheFull = true;
                                    FosNVRJNI.PausePBVideo(playHandle, playbackMode);
                                }
                            }
                        }
                    } else if (frameStatus != 0) {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Resumes the device stream once the queue drains to 1/40 of its capacity,
                    // e.g. 100 of 4000 frames. With fewer than 40 slots the limit is 0, so the
                    // queue must be empty.
                    BlockingQueue queue = frameQueue;
                    if (cacheFull && queue != null && queue.size() <= maxCacheFrames / 40) {
                        cacheFull = false;
                        FosNVRJNI.ResumePBVideo(playHandle, playbackMode);
                    }
                }
            }
            Logger.d("", "HardGetVideoData Thread (" + Thread.currentThread().getId() + ")" + " end");
        }
    }

    /**
     * Hardware consumer thread: it waits for a valid surface and a first queued frame, configures
     * MediaCodec to render onto the surface, then pushes one frame per pass and paces by audio
     * pts, by the pts gap or by frameDelay. Any setup or decode failure hands off to a new
     * SoftDecodeThread.
     */
    class HardDecodeThread extends Thread {
        private FrameData frame;
        private MediaCodec codec;
        private long frameStartTime = 0L;
        long lastPts = 0;
        //回放时两帧之间的等待时间
        private int waitTime = 0;

        HardDecodeThread() {
            this.frame = new FrameData();
        }

        @Override
        public void run() {
            Logger.d("SDVideoSurfaceView", "MediaCodecLowThread thread start.");
            // The codec needs a valid output surface at configure time. If decoding is cleared
            // while waiting, the loop ends and the next loop exits as well.
            while (NVRSDVideoSurfaceView.this.decoding && !NVRSDVideoSurfaceView.this.surfaceHolder.getSurface().isValid()) {
                Logger.e("SDVideoSurfaceView", "surface is invalid.");
                SystemClock.sleep(50L);
            }

            String codec_name = "video/avc";
            // Waits until at least one frame is queued so that codecFormat reflects the stream
            // before the MIME type is chosen.
            while (true) {
                // 找到frame后开始硬解
                BlockingQueue queue = frameQueue;
                if (!NVRSDVideoSurfaceView.this.decoding) {
                    break;
                } else if (queue != null && queue.size() > 0) {
                    if (codecFormat != 0) {
                        if (codecFormat == 1) {
                            codec_name = "video/hevc";
                        }
                    }
                    break;
                } else {
                    SystemClock.sleep(50L);
                }
            }

            int BIT_RATE = 1048576;
            // The width and height given here are fixed values, not taken from the frames.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(codec_name, 2560, 1440);//设置MIME(编码与解码的标准),视频的宽和高
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);//设置视频码率
            try {
                Logger.d("SDVideoSurfaceView", "HardDecodeThread key_mine=" + codec_name);
                codec = MediaCodec.createDecoderByType(codec_name);//创建解码器
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);// 最大输入缓冲大小
                //帧率
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                //码率模式
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, 1);

                // Decoded frames go straight to the surface. Rendering happens in
                // releaseOutputBuffer with true, so no pixel data passes through Java here.
                codec.configure(mediaFormat, NVRSDVideoSurfaceView.this.surfaceHolder.getSurface(), null, 0);//将mediaFormat设置到解码器中,指定解码后输出的surface(输出画面)
                codec.start();//开启解码器
                Logger.d("SDVideoSurfaceView", "decoder start.");
            } catch (Throwable t) {
                Logger.e("SDVideoSurfaceView", "硬解码初始化或配置时异常，改为软解码，Exception=" + t.getMessage());
                t.printStackTrace();
                if (codec != null) {
                    codec.stop();
                    codec.release();
                }
                codec = null;
                this.frame = new FrameData();
                softThread = new SoftDecodeThread();
                hardDecode = false;
                if (frameQueue != null) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                softThread.start();
                frameCount = 0;
                return;
            }
            ByteBuffer[] inputBuffers = codec.getInputBuffers();//拿到输入缓冲区,用于传送数据进行解码
            int errCount = 0;
            //解码出错退出时改为软解
            boolean decodeFailed = false;
            // Each pass takes one frame from the queue, feeds it to the codec, takes at most one
            // decoded output, then sleeps to pace playback.
            while (decoding) {
                try {
                    if (paused) {
                        SystemClock.sleep(300);
                        continue;
                    }

                    BlockingQueue queue = frameQueue;
                    if (queue == null)
                        continue;

                    //记录每帧开始时间
                    frameStartTime = System.currentTimeMillis();
                    // poll does not block; an empty queue leads to the 5 ms sleep further down.
                    frame = (FrameData) queue.poll();
                    if (frame != null) {
                        frameCount++;
                        if (frame.data != null) {
                            //视频解码线程处理帧结束标志，消息通知UI线程处理结束事件
                            if (0x46454250 == frame.frameTag) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playListener != null)
                                            playListener.onPlayEnd();
                                    }
                                });

                                frameCount = totalFrameCount;//加此句是为了播放结束后不再回调此函数
                            }
                            // Polls for a free input buffer every 15 ms until one appears or
                            // decoding is cleared.
                            int inIndex = codec.dequeueInputBuffer(0L);
                            while (inIndex < 0 && decoding) {
                                inIndex = codec.dequeueInputBuffer(0L);
                                SystemClock.sleep(15L);
                            }
                            // Leaving here does not set decodeFailed, so the codec is released
                            // without a software fallback.
                            if (inIndex < 0) {
                                break;
                            }

                            idleCount = 0;
                            ByteBuffer buf = inputBuffers[inIndex];
                            buf.clear();//输入新数据前清空缓冲区
                            // The whole array is copied into the buffer, but the size queued to
                            // the codec is frame.dataLen. Presentation time and flags are both 0.
                            buf.put(frame.data, 0, frame.data.length); //往该输入缓存区中添加数据
                            lastFrame = frame;
                            //将该输入缓存区重新塞入解码器
                            codec.queueInputBuffer(inIndex, 0, frame.dataLen, 0, 0);

                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            // Only one output is taken per input and with no timeout, so the
                            // picture shown can lag the frame just queued by the codec's own
                            // latency.
                            int outIndex = codec.dequeueOutputBuffer(bufferInfo, 0L); //取出解码数据
                            if (outIndex >= 0) {
                                boolean doRender = bufferInfo.size != 0;
                                if (doRender) {
                                    codec.releaseOutputBuffer(outIndex, true); //渲染
                                } else {
                                    codec.releaseOutputBuffer(outIndex, false);//释放
                                }

                                // The video's first rendered frame starts audio playback, so audio
                                // follows the video clock from then on.
                                if (firstFrame && doRender) {
                                    firstFrame = false;
                                    if (playbackController != null) {
                                        //以视频时钟为准开始同步音视频
                                        playbackController.startPlaying();
                                    }
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playListener != null)
                                                playListener.onPlayStart();
                                        }
                                    });
                                }

                                errCount = 0;
                            } else {
                                // Only non-empty inputs that produce no output count. More than
                                // 1,000 in a row switches to software, and any output resets the
                                // count.
                                if (frame.dataLen > 0) {
                                    errCount++;
                                    if (errCount > 1000) {
                                        decodeFailed = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        SystemClock.sleep(5L);
                        Logger.d("SDVideoSurfaceView", "HardDecodeThread frameData=null");
                        continue;
                    }
                    // Covers queue, codec and render time; it is subtracted from the target gap so
                    // each frame takes about the intended duration in total.
                    int elapsed = (int) (System.currentTimeMillis() - frameStartTime);

                    //按音频时钟调整视频播放速度
                    if (frame.dataLen > 0 && !AudioPlayer.muted && playbackController != null && playbackController.playing) {
                        if (latestFrame != null && latestFrame.pts > 0 && frame.pts > 0) {
                            long timeDiff = (latestFrame.pts - frame.pts);

                            if (timeDiff <= -150) {
                                //视频快于音频超过150ms,视频等待100 ms
                                SystemClock.sleep(100);
                            } else if (timeDiff < -40 && timeDiff > -150) {
                                if (timeDiff < 0) {
                                    long lead = frame.pts - latestFrame.pts;
                                    SystemClock.sleep(lead);
                                }
                            }
                            if (timeDiff > 40) {
                                if (playbackMode) {
                                    elapsed = 40;
                                } else {
                                    elapsed = frameDelay - 1;
                                }
                            }
                        }
                    }

                    // Playback paces by the gap in pts. For example, pts 1000 then 1040 with 10 ms
                    // elapsed sleeps 30 ms. The first frame of each thread has lastPts 0 and gets
                    // no wait, and gaps of 100 ms or more are skipped.
                    if (playbackMode) {
                        if (lastPts > 0) {
                            waitTime = (int) (frame.pts - lastPts);
                            // The check is repeated for every frame whose pts is beyond the limit,
                            // so onPlayEnd can be posted more than once.
                            if (frame.pts > totalFrameCount) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playListener != null)
                                            playListener.onPlayEnd();
                                    }
                                });
                                frameCount = totalFrameCount;//加此句是为了播放结束后不再回调此函数
                            }
                        }
                        lastPts = frame.pts;
                        if (elapsed < waitTime && waitTime < 100) {
                            try {
                                Thread.sleep(waitTime - elapsed);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Live example: frameDelay 40 with 15 ms elapsed sleeps 25 ms.
                        if (elapsed < frameDelay) {
                            try {
                                Thread.sleep(frameDelay - elapsed);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Throwable t) {
                    Logger.e("SDVideoSurfaceView", "硬解码数据播放异常，Throwable = " + t.getMessage());
                    decodeFailed = true;
                    break;
                }
            }
            // Runs on every exit from the loop, whether it ended normally, broke out or failed.
            try {
                codec.stop();
                codec.release();
            } catch (Throwable t) {
                Logger.e("SDVideoSurfaceView", "解码器释放时异常，Throwable = " + t.getMessage());
            }

            if (decodeFailed) {
                frameCount = 0;
                this.frame = new FrameData();
                softThread = new SoftDecodeThread();
                hardDecode = false;
                if (frameQueue != null) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                softThread.start();
            }

        }
    }

    /**
     * Software consumer thread: it takes one frame per pass, draws its bytes as ARGB_8888 pixels
     * onto a locked canvas and posts that canvas. In playback mode it paces by the pts gap; live
     * pacing comes only from the producer's sleep.
     */
    class SoftDecodeThread extends Thread {
        private FrameData frame = new FrameData();
        private long frameStartTime = 0L;
        long lastPts = 0;
        //回放时两帧之间的等待时间
        private int waitTime = 0;

        @Override
        public void run() {
            while (decoding) {
                // Waits in 5 ms steps for the surface to become valid, and returns at once if
                // decoding is cleared meanwhile.
                while (!surfaceHolder.getSurface().isValid()) {
                    Logger.e("SDVideoSurfaceView", "surface不可用");
                    SystemClock.sleep(5L);
                    if (!decoding) {
                        return;
                    }
                }
                if (paused) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                BlockingQueue queue = frameQueue;
                if (queue == null)
                    continue;

                //记录每帧开始时间
                frameStartTime = System.currentTimeMillis();
                frame = (FrameData) queue.poll();
                if (frame != null) {
                    frameCount++;
                    // When a frame carries this tag, onPlayEnd is posted to the UI thread, as in
                    // the hardware path.
                    if (0x46454250 == frame.frameTag) {
                        //视频解码线程处理帧结束标志，消息通知UI线程处理结束事件
                        uiHandler.post(() -> notifyPlayEnd());

                        frameCount = totalFrameCount;//加此句是为了播放结束后不再回调此函数
                    }

                    // Frames without bytes are not drawn; they take the 5 ms idle branch instead.
                    if (frame.data != null && frame.data.length > 0) {
                        lastFrame = frame;
                        try {
                            idleCount = 0;
                            // Each locked canvas is posted back in the finally block, even when
                            // copying or drawing throws.
                            canvas = surfaceHolder.lockCanvas();
                            ByteBuffer byteBuffer = ByteBuffer.wrap(frame.data);
                            if (byteBuffer != null && byteBuffer.capacity() > 0) {
                                // The bitmap and rects are rebuilt only when the frame size
                                // changes, so a steady stream reuses one bitmap.
                                if (frameBitmap == null || frameBitmap.getWidth() != frame.video_w
                                        || frameBitmap.getHeight() != frame.video_h) {
                                    if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                        frameBitmap.recycle();
                                    }
                                    frameBitmap = null;
                                    frameBitmap = createBitmap(frame.video_w, frame.video_h);
                                    updateRects(frameBitmap.getWidth(), frameBitmap.getHeight());
                                }

                                // Unlike the hardware path, this fires before the first frame's
                                // pixels are copied and drawn.
                                if (firstFrame) {
                                    firstFrame = false;
                                    if (playbackController != null) {
                                        playbackController.startPlaying();
                                    }
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playListener != null)
                                                playListener.onPlayStart();
                                        }
                                    });
                                }

                                if (frameBitmap != null) {
                                    // The buffer must hold at least width times height times 4
                                    // bytes, for example 3,686,400 bytes for 1280x720. A shorter
                                    // buffer throws, and the catch below discards the frame.
                                    frameBitmap.copyPixelsFromBuffer(byteBuffer);
                                    canvas.drawBitmap(frameBitmap, srcRect, dstRect, null);

                                    // Includes locking, copying and drawing, so the later sleep
                                    // only fills whatever is left of the pts gap.
                                    int elapsed = (int) (System.currentTimeMillis() - frameStartTime);
                                    if (playbackMode) {
                                        if (lastPts > 0) {
                                            waitTime = (int) (frame.pts - lastPts);
                                            Logger.d("SDVideoSurfaceView", "FosNVRJNI.frameData.pts  - last_pts ,播放等待时间=" + waitTime);
                                            if (frame.pts > totalFrameCount) {
                                                uiHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (playListener != null)
                                                            playListener.onPlayEnd();
                                                    }
                                                });

                                                frameCount = totalFrameCount;//加此句是为了播放结束后不再回调此函数
                                            }
                                        }
                                        lastPts = frame.pts;
                                        // As in the hardware path, gaps of 100 ms or more are
                                        // not waited for.
                                        if (elapsed < waitTime && waitTime < 100) {
                                            Thread.sleep(waitTime - elapsed);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (frame != null) {
                                if (frame.data != null) {
                                    frame.data = null;
                                }
                                frame = null;
                            }

                            e.printStackTrace();
                        } finally {
                            if (canvas != null) {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                        frame = null;
                    } else {
                        SystemClock.sleep(5L);
                        // The count wraps at idleLimit and is not used for anything else.
                        ++idleCount;
                        if (idleCount >= idleLimit)
                            idleCount = 0;
                    }
                }

            }
        }

        /**
         * Runs on the UI thread through uiHandler and reads playListener at the moment it runs.
         */
        private void notifyPlayEnd() {
            if (playListener != null)
                playListener.onPlayEnd();
        }
    }

    /**
     * 判断是否支持硬解码
     *
     * @return 机型不在只使用软解的列表中时为true
     */
    private boolean isHardDecodeSupported() {
        // The model must end with an entry, while the manufacturer must equal one exactly, with
        // case sensitivity. Either match forces software decoding.
        Logger.d("SDVideoSurfaceView", "Android OS Version:" + Build.VERSION.SDK_INT
                + "\nModel:" + Build.MODEL
                + "\nManufacturer:" + Build.MANUFACTURER);
        for (String code : blockedModels) {
            if (Build.MODEL.endsWith(code)) {
                return false;
            } else if (Build.MANUFACTURER.equals(code)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both callbacks are delivered through uiHandler. onPlayEnd can arrive more than once, from
     * the tagged frame and from pts checks in playback mode.
     */
    public interface PlayListener {
        void onPlayStart();

        void onPlayEnd();
    }
}
