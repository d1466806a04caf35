/*
 * Shows a camera's live video in a TextureView. Frames for a camera handle come from EllaRaJNI and
 * are decoded in one of two ways: a MediaCodec thread that renders straight into a Surface on the
 * view's SurfaceTexture, or a soft thread that copies ready pixel data into an ARGB bitmap and
 * draws it on a locked canvas. A startDecoding variant picks the path from a preference and a
 * device blacklist. The volatile drawing flag keeps either thread looping, and stopDecoding clears
 * it and joins the threads. Both threads wait until onSurfaceTextureAvailable has made a valid
 * Surface. Listeners hear about frame size and the first shown frame, and getCurrFlowValue
 * averages the stream's flow readings.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import app.log.Logger;
import app.net.AppPrefs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Registers itself as the SurfaceTextureListener, so the TextureView's lifecycle callbacks create,
 * resize and release the output Surface the decode threads wait for.
 */
public class VideoSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
	/**
	 * Wraps the view's SurfaceTexture. The hard decoder renders into it, and both threads spin
	 * until it is non-null and valid.
	 */
	private Surface surface;
	/**
	 * Soft-path frame buffer sized to the video resolution. It is recreated on a resolution
	 * change, recycled by stopDecoding, and returned as-is by getLatestBitmap.
	 */
	private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Volatile because the UI thread writes it and the decode threads poll it; clearing it is the
     * only way their loops end.
     */
    private volatile boolean drawing = false;

    private MediaCodecThread hardDecodeThread;
	private SoftDecodeThread softDecodeThread;

    /**
     * srcRect spans the whole video and dstRect the whole view, so drawBitmap scales every frame
     * to fill the view.
     */
    private Rect srcRect;
    private Rect dstRect;
	private Rect topHalfRect;
	private Rect leftHalfRect;
	private Rect rightHalfRect;

	/**
	 * A value of 0 or less means no camera; both loops sleep 15 ms and retry until a positive
	 * handle is set.
	 */
	private int cameraHandle = 0;

	public int viewWidth = 0;
	public int viewHeight = 0;

	/**
	 * Latest per-frame flow value reported by the native read, sampled into flowSamples by
	 * getCurrFlowValue.
	 */
	private int currentFlow; // 流量
	/**
	 * Each decode thread sets this to true on start, and it is cleared the first time a listener
	 * is told about a shown frame.
	 */
	public boolean firstFramePending = true;

	/**
	 * Set by each startDecoding variant and used only to log the time to the first frame.
	 */
	long startMillis;

	public interface VideoSurfaceListener{
		void liveVideoFirstFramePlay(Bitmap bitmap);
		void liveVideoFirstFramePlay(FrameData frameData);
		void liveVideoFrameWH(int width, int height);
		void liveVideoFirstFramePlay(Bitmap bitmap, boolean isSub);
	}

	private VideoSurfaceListener extendsListener;

	//流量
	private int[] flowSamples = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Ring index into flowSamples; it wraps from 10 back to 0.
	 */
	private int flowIndex = 0;
	/**
	 * Set each time a frame with data is read; flowResetTask compares it against the clock to
	 * detect a stall.
	 */
	public long lastFrameMillis = 0;
	/**
	 * Deep copy of the most recent key frame on the hard path, allocated when a MediaCodecThread
	 * is constructed. The soft path never sets it, so captureFrame returns null until a hard
	 * thread has been created.
	 */
	private FrameData keyFrame;
	/**
	 * Bound to the looper of the thread that builds the view, so posted listener callbacks and
	 * flowResetTask run there rather than on a decode thread.
	 */
	private Handler handler = new Handler();

	private SoundPool soundPool;
	/**
	 * Hard decoding is refused when Build.MODEL ends with an entry or Build.MANUFACTURER equals
	 * one.
	 */
	private String[] hardDecodeBlacklist = { "HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan","Redmi 6 Pro"};

	private boolean useHardDecode = false;
	private boolean subStream = false;
	private boolean secondaryStream = false;
	private ESplitVideoMode splitVideoMode = ESplitVideoMode.displayNormal;

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 创建bitmap  child thread
	 * @param videoWidth
	 * @param videoHeight
	 * @return 创建失败返回null。
	 */
	private Bitmap createBitmap(int videoWidth, int videoHeight){
		// Returns null instead of throwing on OutOfMemoryError, and callers skip the frame.
		// ARGB_8888 takes 4 bytes per pixel, so 1920x1080 needs 8,294,400 bytes.
		Bitmap bitmap = null;
		try {
			Logger.debug("VideoSurfaceView","createBitmap start. width=" + videoWidth + ",height=" + videoHeight);
			bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
			Logger.debug("VideoSurfaceView", "createBitmap end.");
		} catch (OutOfMemoryError e) {
			Logger.error("VideoSurfaceView", "createBitmap OutOfMemoryError, run System.gc()");
		}
		return bitmap;
	}

	private void initViews(Context context) {
		setSurfaceTextureListener(this);
        canvas = new Canvas();
		srcRect = new Rect();
        dstRect = new Rect();
		topHalfRect = new Rect();
		leftHalfRect = new Rect();
		rightHalfRect = new Rect();

		// Up to 5 simultaneous streams on the ring stream. captureFrame and getLatestBitmap later
		// play sample id 1 at 0.2 volume.
		soundPool = new SoundPool(5, AudioManager.STREAM_RING, 8);
		//截屏声音
		soundPool.load(context, R.raw.handle_shutter, 1);
	}

	/**
	 * Used only on the hard path, from onSurfaceTextureUpdated. It fires once per start, begins
	 * the periodic flowResetTask, and reports keyFrame as the first frame.
	 */
	private void notifyFirstFrame() {
		if (firstFramePending && extendsListener != null) {
			firstFramePending = false;
			handler.post(flowResetTask);

			handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("VideoSurfaceView", "第一帧硬解码出图时间" + (System.currentTimeMillis() - startMillis));
                    extendsListener.liveVideoFirstFramePlay(keyFrame);
                }
            });
		}
	}
	
	/**
	 * Requires the stored hard-decode preference to be on and the device not to match the
	 * blacklist. For example, a MODEL such as "X H60-L01" ends with a listed entry and yields
	 * false.
	 */
	private boolean isHardDecodeSupported() {
        // 输出系统版本信息
        Logger.debug("VideoSurfaceView", "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:" + Build.MANUFACTURER);
		AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
		boolean openHard = prefs.getOpenHardDecode();
		if (openHard){
			for (String model : hardDecodeBlacklist) {
				if (Build.MODEL.endsWith(model)) {
					return false;
				}
				if (Build.MANUFACTURER.equals(model)) {
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Video 1280x720 in a 1080x608 view gives src 0,0,1280,720; topHalf 0,0,1280,360; leftHalf
	 * 0,0,540,608; rightHalf 540,0,1080,608; dst 0,0,1080,608.
	 */
	private void updateRects(int videoWidth, int videoHeight) {
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = videoWidth;
		srcRect.bottom = videoHeight;

		topHalfRect.left = 0;
		topHalfRect.top = 0;
		topHalfRect.right = videoWidth;
		topHalfRect.bottom = videoHeight/2;

		leftHalfRect.left = 0;
		leftHalfRect.top = 0;
		leftHalfRect.right = viewWidth/2;
		leftHalfRect.bottom = viewHeight;

		rightHalfRect.left = viewWidth/2;
		rightHalfRect.top = 0;
		rightHalfRect.right = viewWidth;
		rightHalfRect.bottom = viewHeight;

		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = viewWidth;
		dstRect.bottom = viewHeight;
	}

	/**
	 * Grabs what the TextureView currently shows, scaled to the last key frame's resolution, so
	 * the capture matches the stream size rather than the view size.
	 */
	public Bitmap captureFrame(boolean playSound) {
		if (playSound && soundPool != null){
			soundPool.play(1, 0.2f, 0.2f, 0, 0, 1f);
		}

		if (keyFrame != null ) {
			Bitmap cpBm = getBitmap(keyFrame.video_w, keyFrame.video_h);
			if (cpBm != null) {
				Logger.debug("VideoSurfaceView", "getCaptureBitmap  width=" + cpBm.getWidth() + ",height=" + cpBm.getHeight());
			}
			return cpBm;
		}
		return null;
	}

	/**
	 * Leaves subStream and secondaryStream as they were, so a stream chosen by an earlier call
	 * still applies. A hard thread is started only if none exists, while a soft thread is always
	 * created anew.
	 */
	public void startDecoding(int handle) {
		setSurfaceTextureListener(this);
		Logger.debug("VideoSurfaceView", "onSurfaceTextureUpdated startDraw:" + handle);
		cameraHandle = handle;
		drawing = true;
		startMillis = System.currentTimeMillis();
		useHardDecode = isHardDecodeSupported();

		if (useHardDecode){
			if (hardDecodeThread == null){
				// 使用mediacodecthread播放
				hardDecodeThread = new MediaCodecThread();
				hardDecodeThread.start();
			}
		} else {
			softDecodeThread = new SoftDecodeThread();
			softDecodeThread.start();
		}
	}

	/**
	 * Same as startDecoding, but also selects the sub stream for the next native reads.
	 */
	public void startDecodingWithMode(int handle, boolean sub) {
		setSurfaceTextureListener(this);
		Logger.debug("VideoSurfaceView", "onSurfaceTextureUpdated startDraw:" + handle);
		cameraHandle = handle;
		drawing = true;
		startMillis = System.currentTimeMillis();
		useHardDecode = isHardDecodeSupported();
		subStream = sub;
		if (useHardDecode){
			if (hardDecodeThread == null){
				// 使用mediacodecthread播放
				hardDecodeThread = new MediaCodecThread();
				hardDecodeThread.start();
			}
		} else {
			softDecodeThread = new SoftDecodeThread();
			softDecodeThread.start();
		}
	}

	/**
	 * Same as startDecodingWithMode; both flags true make the threads read variant 5 and report
	 * the first frame with isSub true.
	 */
	public void startDecodingWithModes(int handle, boolean sub, boolean secondary){
		setSurfaceTextureListener(this);
		Logger.debug("VideoSurfaceView", "onSurfaceTextureUpdated startDraw:" + handle);
		cameraHandle = handle;
		drawing = true;
		startMillis = System.currentTimeMillis();
		useHardDecode = isHardDecodeSupported();
		subStream = sub;
		secondaryStream = secondary;
		if (useHardDecode){
			if (hardDecodeThread == null){
				// 使用mediacodecthread播放
				hardDecodeThread = new MediaCodecThread();
				hardDecodeThread.start();
			}
		} else {
			softDecodeThread = new SoftDecodeThread();
			softDecodeThread.start();
		}
	}

	/**
	 * Blocks the caller until the threads see drawing cleared and exit. The soft thread is joined
	 * before its bitmap is recycled so it cannot still be copying into it. Interrupts during join
	 * are ignored.
	 */
	public void stopDecoding() {
		drawing = false;
		firstFramePending = false;
		Logger.error("VideoSurfaceView", "stopDraw------start");
		final long old = System.currentTimeMillis();
		
		if (softDecodeThread != null) {
			try {
				softDecodeThread.join();
			} catch (InterruptedException e) {
			}
		}
		softDecodeThread = null;
        canvas = null;
		if (bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
        bitmap = null;
		
		if (hardDecodeThread != null) {
			try {
				hardDecodeThread.join();
			} catch (InterruptedException e) {
			}
		}
		hardDecodeThread = null;

        cameraHandle = 0;
		Logger.error("VideoSurfaceView", "stopDraw------end" + (System.currentTimeMillis() - old));
		Logger.error("VideoSurfaceView", "关闭解码器+++++++++++++++++++++++");
	}

	/**
	 * Each call stores currentFlow in the next slot and averages only the positive slots, so empty
	 * or reset slots do not drag the value down. For samples 100, 200 and eight zeros the result
	 * is 300/2 = 150.
	 */
	public int getCurrFlowValue() {
		if (flowIndex >= 10) {
			flowIndex = 0;
		}

		if (currentFlow < 0) {
			currentFlow = 0;
		}

		flowSamples[flowIndex] = currentFlow;

		int validCount = 0;
		int sum = 0;
		for (int val : flowSamples) {
			if (val > 0) {
				sum += val;
				validCount++;
			}
		}

		flowIndex++;
		return validCount == 0 ? 0 : sum / validCount;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Rebuilds the shutter sound pool that onDetachedFromWindow releases, so a re-attached view
	 * can still play it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (soundPool == null) {
			soundPool = new SoundPool(5, AudioManager.STREAM_RING, 8);
			//截屏声音
			soundPool.load(getContext(), R.raw.handle_shutter, 1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Keeps the rectangles in step with the view size. An odd width such as 1081 splits at 540,
	 * the right half being one pixel wider.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.surface = new Surface(getSurfaceTexture());
		viewWidth = width;
		viewHeight = height;

		if (dstRect != null) {
			dstRect.right = width;
			dstRect.bottom = height;
		}
		if (leftHalfRect != null) {
			leftHalfRect.right = width / 2;
			leftHalfRect.bottom = height;
		}
		if (rightHalfRect != null) {
			rightHalfRect.left = width / 2;
			rightHalfRect.right = width;
			rightHalfRect.bottom = height;
		}

	}

	/**
	 * Stops and joins the decoders before releasing the Surface they render into. Returning true
	 * lets the TextureView release the SurfaceTexture itself.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		stopDecoding();
		if (hardDecodeThread != null) {
			hardDecodeThread.interrupt();
			hardDecodeThread = null;
		}
		if (this.surface != null) {
			this.surface.release();
			this.surface = null;
		}
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		
		if (dstRect != null) {
			dstRect.right = width;
			dstRect.bottom = height;
		}
		if (leftHalfRect != null) {
			leftHalfRect.right = width / 2;
			leftHalfRect.bottom = height;
		}
		if (rightHalfRect != null) {
			rightHalfRect.left = width / 2;
			rightHalfRect.right = width;
			rightHalfRect.bottom = height;
		}

	}

	/**
	 * Fires when a new image reaches the SurfaceTexture. On the hard path that is decoder output,
	 * so the first one marks the first shown frame; the soft path notifies from its own thread.
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		if (useHardDecode){
			notifyFirstFrame();
		}
	}

	/**
	 * Pulls ready pixel frames from the native layer and draws them on the view's canvas until
	 * drawing is cleared.
	 */
	private class SoftDecodeThread extends Thread{

		/**
		 * Reused across reads and set to null after an exception, so the next pass allocates a
		 * fresh one.
		 */
		private FrameData frameData;
		private boolean hasKeyFrame;

		public void run() {
			Logger.debug("VideoSurfaceView", "SoftDecodeThread start.");
			// Clearing useHardDecode keeps canvas posts from triggering notifyFirstFrame; this
			// thread sends its own first-frame callback.
			useHardDecode = false;
			firstFramePending = true;

			while (drawing && (surface == null || !surface.isValid())){
				Logger.error("VideoSurfaceView", "surface is invalid.");
				SystemClock.sleep(50);
			}

			int ret = 1;
			long milliSeconds;
			while (drawing){
				if (cameraHandle <= 0){
					Logger.error("VideoSurfaceView", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
					SystemClock.sleep(15);
					continue;
				}

				if (frameData == null) {
					frameData = new FrameData();
				}
				// Resets the length so that a read which fills nothing is not taken for a new
				// frame.
				frameData.dataLen = 0;

				milliSeconds = System.currentTimeMillis();
				IvyIoInteger streamFlow = new IvyIoInteger(0);
				if (!drawing){
					ret = 1;
				} else {
					// The trailing argument picks the stream variant, 4 for sub and 5 for sub plus
					// secondary, matching the hard path's reads.
					if (subStream) {
						if (secondaryStream) {
							ret = EllaRaJNI.GetVideoData2(cameraHandle, frameData, 2, streamFlow, 5);
						} else {
							ret = EllaRaJNI.GetVideoData2(cameraHandle, frameData, 2, streamFlow, 4);
						}
					} else {
						ret = EllaRaJNI.GetVideoData2(cameraHandle, frameData, 2, streamFlow);
					}
				}

				if (frameData.dataLen > 0 && ret == 0) {
					//收到关键帧之前的帧都丢弃
					if (!hasKeyFrame && frameData.key == 0){
						SystemClock.sleep(15);
						continue;
					} else{
						if (extendsListener != null) {
							// Called on this worker thread for every accepted frame, not posted to
							// the handler.
							extendsListener.liveVideoFrameWH(frameData.video_w, frameData.video_h);
						}
						hasKeyFrame = true;
					}

					try {
						// lockCanvas can return null; the finally block posts only a non-null
						// canvas.
						canvas = lockCanvas();
						lastFrameMillis = System.currentTimeMillis();
						currentFlow = streamFlow.intValue();
						ByteBuffer buffer = ByteBuffer.wrap(frameData.data);
						if (buffer.capacity() > 0){
							//初始化bitmap
							if (bitmap == null) {
								bitmap = createBitmap(frameData.video_w, frameData.video_h);
								if (bitmap == null){
									Logger.error("VideoSurfaceView", "bitmap init,bitmap is null.");
									// A continue inside this try still runs the finally block, so
									// a locked canvas is always posted back.
									continue;
								}
								updateRects(bitmap.getWidth(), bitmap.getHeight());
							}

							//当分辨率发生变化时重新创建bitmap
							if (bitmap.getWidth() != frameData.video_w || bitmap.getHeight() != frameData.video_h){
								if (!bitmap.isRecycled()){
									bitmap.recycle();
									bitmap = null;
								}
								bitmap = createBitmap(frameData.video_w, frameData.video_h);
								if (bitmap == null){
									Logger.error("VideoSurfaceView", "resolution change,bitmap is null.");
									continue;
								}
								updateRects(bitmap.getWidth(), bitmap.getHeight());
							}


							if (extendsListener != null && firstFramePending) {
								firstFramePending = false;
								handler.post(flowResetTask);

								// The posted runnable reads the bitmap field when it runs on the
								// handler thread, which may differ from the bitmap current at this
								// point.
								handler.post(new Runnable() {
									@Override
									public void run() {
										Logger.debug("VideoSurfaceView", "第一帧软解码出图时间" + (System.currentTimeMillis() - startMillis));
										if (subStream && secondaryStream) {
											extendsListener.liveVideoFirstFramePlay(bitmap, true);
										} else {
											extendsListener.liveVideoFirstFramePlay(bitmap);
										}
									}
								});
							}

							if (bitmap != null){
								// Needs at least width*height*4 bytes in the buffer, for example
								// 921,600 for 640x360; a shorter buffer throws and is caught
								// below.
								bitmap.copyPixelsFromBuffer(buffer);

								if (canvas != null){
					            	canvas.drawBitmap(bitmap, srcRect, dstRect, null);
								}
							}
						}
					} catch (Exception e) {
						Logger.error("VideoSurfaceView", "soft decode thread exception.msg="+e.getMessage());
						frameData = null;
					}finally{
						try {
							if (canvas != null){
								unlockCanvasAndPost(canvas);
							}else{
								Logger.error("VideoSurfaceView", "canvas is null.");
							}
						} catch (Exception e) {
							e.printStackTrace();
							Logger.error("VideoSurfaceView", "unlockCanvasAndPost exception.msg=" + e.getMessage());
						}
					}
				} else {
					// No frame or a failed read: back off for 15 ms before polling again.
					SystemClock.sleep(15);
				}
			}

		}
		
	}

	/**
	 * Feeds compressed frames into a MediaCodec that renders to the Surface. It picks AVC or HEVC
	 * from each frame's fmt and falls back to SoftDecodeThread on failure.
	 */
	private class MediaCodecThread extends Thread {

		private MediaCodec codec;
        /**
         * Holds the first frame read, which also chose the codec, or the frame that triggered a
         * codec switch. It is fed again to the decoder until an output frame has been rendered.
         */
        private FrameData pendingFrame;
        private boolean hasRenderedFrame;
        private int codecType = 0;	// 解码器类型: 0 => H264/AVC， 1 => H265/HEVC

        ByteBuffer[] inputBuffers;
        MediaFormat format;
        /**
         * Counts consecutive polls that yielded no input buffer, or no output after queuing data.
         * Above 20000 the thread falls back to soft decoding.
         */
        int inputRetryCount;
        boolean fallbackToSoft ;

		/**
		 * Runs on the thread that calls startDecoding, replacing keyFrame with an empty frame.
		 */
		MediaCodecThread() {
            pendingFrame = new FrameData();
            hasRenderedFrame = false;
			keyFrame = new FrameData();
		}

		/**
		 * Creates, configures, starts and then fetches input buffers, the order MediaCodec
		 * requires. The 1920x1080 size is only the initial format; output goes straight to the
		 * Surface. Resetting hasRenderedFrame makes the pending frame replay into the new decoder.
		 */
		private void configureDecoder(String mime) throws IOException {
            format = MediaFormat.createVideoFormat(mime, 1920, 1080);

			hasRenderedFrame = false;
			codec = MediaCodec.createDecoderByType(mime);

			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
			format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);

			codec.configure(format, surface, null, 0);

			codec.start();
			Logger.debug("VideoSurfaceView", "decoder start.");
			fallbackToSoft = false;

			inputBuffers = codec.getInputBuffers();
			inputRetryCount = 0;
		}

        @Override
        public void run() {
			// Setting useHardDecode lets onSurfaceTextureUpdated report the first rendered frame.
			useHardDecode = true;
			firstFramePending = true;
            Logger.debug("VideoSurfaceView", "MediaCodecLowThread thread start.");

            while (drawing && (surface == null || !surface.isValid())){
            	Logger.error("VideoSurfaceView", "surface is invalid.");
				SystemClock.sleep(50);
			}

            String mime;
			// 等待第一帧数据以确定解码器类型
			while (true) {
				if (drawing) {
					IvyIoInteger streamFlow = new IvyIoInteger(0);
					int ret = -1;
					if (subStream) {
						if (secondaryStream) {
							ret = EllaRaJNI.GetRawData3Ex(cameraHandle, pendingFrame, streamFlow, 5);
						} else {
							ret = EllaRaJNI.GetRawData3Ex(cameraHandle, pendingFrame, streamFlow, 4);
						}
					} else {
						ret = EllaRaJNI.GetRawData3Ex(cameraHandle, pendingFrame, streamFlow);
					}

					if (ret != 0 || pendingFrame.dataLen <= 0) {
						SystemClock.sleep(5);
						continue;
					}
					if (pendingFrame.fmt == 0) {
						codecType = 0;
					} else if (pendingFrame.fmt == 1) {
						codecType = 1;
						mime = "video/hevc";
						break;
					}
				}
				mime = "video/avc";
				break;
			}

			if (codec != null) {
				codec.stop();
				codec.release();
				codec = null;
			}

			// If setup fails, the decoder is discarded and a soft thread takes over from here;
			// this thread then ends.
			try {
                configureDecoder(mime);
			} catch (Exception e) {
				Logger.error("VideoSurfaceView", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
				if (codec != null) {
					codec.release();
				}
				codec = null;
				softDecodeThread = new SoftDecodeThread();
				softDecodeThread.start();
				return;
			}

            long milliSeconds = System.currentTimeMillis();
			while (drawing) {
				if (cameraHandle <= 0){
					Logger.debug("VideoSurfaceView", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
					SystemClock.sleep(15);
					continue;
				}

				try {
					// A timeout of 0 makes this a non-blocking poll; a negative index goes to the
					// retry counter below.
					int inputBufIndex = codec.dequeueInputBuffer(0);
					milliSeconds = System.currentTimeMillis();
					if (inputBufIndex >= 0) {
						IvyIoInteger streamFlow = new IvyIoInteger(0);
						FrameData frame = new FrameData();
						int offset = 0;

						// 还没有帧被渲染时重用上次的数据
						if (pendingFrame != null && !hasRenderedFrame) {
							frame = pendingFrame;
						} else {
							// The native return value is ignored here; only dataLen decides
							// whether a frame arrived.
							if (drawing) {
								if (subStream) {
									if (secondaryStream) {
										EllaRaJNI.GetRawData3Ex(cameraHandle, frame, streamFlow, 5);
									} else {
										EllaRaJNI.GetRawData3Ex(cameraHandle, frame, streamFlow, 4);
									}
								} else {
									EllaRaJNI.GetRawData3Ex(cameraHandle, frame, streamFlow);
								}
							}
						}

						int length = frame.dataLen;
						int srcLen = length;

						if (length > 0) {
							milliSeconds = System.currentTimeMillis();
							if (extendsListener != null) {
								extendsListener.liveVideoFrameWH(frame.video_w, frame.video_h);
							}

                            // 对比解码器类型，与当前一致还是需要重新配置
                            if(frame.fmt != codecType) {
								codec.stop();
								codec.release();
								codec = null;
								format = null;
								// 切换类型
                                if (frame.fmt == 0) {
                                    codecType = 0;
                                    mime = "video/avc";
                                } else if (frame.fmt == 1) {
                                    codecType = 1;
                                    mime = "video/hevc";
                                }

								// 放到pending里，下次循环时使用
								pendingFrame = frame;

								try {
									configureDecoder(mime);
								} catch (Exception e) {
									Logger.error("VideoSurfaceView", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
									e.printStackTrace();
									if (codec != null) {
										codec.release();
									}
									codec = null;
									softDecodeThread = new SoftDecodeThread();
									softDecodeThread.start();
									return;
								}
								// The input index was taken from the released decoder, so it is
								// dropped and the loop starts over.
								continue;
                            }

							// Key frames are deep-copied into keyFrame so captureFrame and the
							// first-frame callback keep valid data after this frame is gone.
							if (frame.key == 1) {
								keyFrame.dataLen = frame.dataLen;
								keyFrame.video_w = frame.video_w;
								keyFrame.video_h = frame.video_h;
								keyFrame.frameTag = frame.frameTag;
								keyFrame.pts = frame.pts;
								keyFrame.fmt = frame.fmt;
								keyFrame.data = new byte[frame.data.length];
								System.arraycopy(frame.data, 0, keyFrame.data, 0, frame.data.length);
							}

							lastFrameMillis = System.currentTimeMillis();
							currentFlow = streamFlow.intValue();
							// write to input buffer
							ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
							inputBuffer.clear();
							// A frame larger than the input buffer throws here and, through the
							// Throwable catch, switches to soft decoding.
							inputBuffer.put(frame.data, offset, length);
						} else {
							SystemClock.sleep(15);
						}

						// enqueue buffer
						codec.queueInputBuffer(inputBufIndex, offset, srcLen, 0, 0);
						// dequeue buffer
						MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
						// At most one output buffer is drained per input, without waiting.
						int outputBufIndex = codec.dequeueOutputBuffer(info, 0);
						if (outputBufIndex >= 0) {
							// 仅在有数据时渲染到surface
							if (info.size != 0){
								hasRenderedFrame = true;
								codec.releaseOutputBuffer(outputBufIndex, true);
							} else{
								codec.releaseOutputBuffer(outputBufIndex, false);
							}
							inputRetryCount = 0;
						} else {
							// An empty read with no output does not count toward the fallback
							// limit.
							if (srcLen <= 0) {
								continue;
							} else {
								inputRetryCount++;
								if (inputRetryCount > 20000){
									Logger.debug("VideoSurfaceView", "dequeueOutputBuffer<0 " + inputRetryCount + " times,change to soft decode.");
									fallbackToSoft = true;
									break;
								}
							}
						}
					} else{
						// Input and output misses share one counter, and any output resets it.
						inputRetryCount++;
						if (inputRetryCount > 20000){
							Logger.debug("VideoSurfaceView", "dequeueInputBuffer<0 " + inputRetryCount + " times,change to soft decode.");
							fallbackToSoft = true;
							break;
						}
					}
				} catch (Throwable e) {
					Logger.error("VideoSurfaceView", "硬解码数据播放异常，改为软解码，Throwable=" + e.getMessage());
					fallbackToSoft = true;
					break;
				}
			}

			// The decoder is released before a soft thread may start, so the two never hold the
			// Surface at once.
			try{
				if (codec != null){
					codec.stop();
					codec.release();
					codec = null;
				}
				Logger.error("VideoSurfaceView", "解码器释放");
			}catch (Throwable e1){
				Logger.error("VideoSurfaceView", "解码器释放时异常，Throwable="+e1.getMessage());
			}
			
			if (fallbackToSoft){
				softDecodeThread = new SoftDecodeThread();
				softDecodeThread.start();
			}

        }

	}

	/**
	 * Reschedules itself every 3000 ms until reset removes it. If more than 3 seconds have passed
	 * since the last frame, it zeroes the flow and all samples so getCurrFlowValue reports 0.
	 */
	Runnable flowResetTask = new Runnable() {
		@Override
		public void run() {
			if (lastFrameMillis != 0 && (new Date().getTime() - lastFrameMillis) >= 3000) {
				currentFlow = 0;
				for (int i = 0; i < flowSamples.length; i++) {
					flowSamples[i] = 0;
				}
			}
			handler.postDelayed(this, 3000);
		}
	};
	
	public void setVideoPlayMode(ESplitVideoMode videoPlayMode) {
		splitVideoMode = videoPlayMode;
	}

	public void setVideoSurfaceExtendsListener(VideoSurfaceListener videoSurfaceExtendsListener) {
		this.extendsListener = videoSurfaceExtendsListener;
	}

	/**
	 * Returns the shared soft-path bitmap itself, not a copy. The decode thread keeps overwriting
	 * it and may recycle it, and it stays null on the hard path.
	 */
	public Bitmap getLatestBitmap(boolean playSound){
		if(playSound && soundPool != null){
			soundPool.play(1, 0.2f, 0.2f, 0, 0, 1f);
		}
		if(bitmap != null){
			return bitmap;
		}
		return null;
	}

	/**
	 * With true, the hard thread is joined and a soft thread started; with false, the soft thread
	 * is joined, its bitmap recycled and a hard thread started. drawing is cleared first so the
	 * running thread exits, then set again for the new one.
	 */
	public void changeDecodeMethod(boolean hardmode) {
		drawing = false;
        Logger.error("VideoSurfaceView", "stopDraw------changeDecodeMethod");
		if (hardmode){
			if (hardDecodeThread != null) {
				try {
					hardDecodeThread.join();
				} catch (InterruptedException e) {
				}
			}
			hardDecodeThread = null;

			drawing = true;
			if (softDecodeThread == null){
				softDecodeThread = new SoftDecodeThread();
				softDecodeThread.start();
			}
		} else{
			if (softDecodeThread != null) {
				try {
					softDecodeThread.join();
				} catch (InterruptedException e) {
				}
			}
			softDecodeThread = null;
	        canvas = null;
			if (bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
	        bitmap = null;

			drawing = true;
			if (hardDecodeThread == null){
				hardDecodeThread = new MediaCodecThread();
				hardDecodeThread.start();
			}
		}

	}

	/**
	 * Drops the bitmap reference without recycling it and removes every pending flowResetTask
	 * post, ending the periodic reset.
	 */
	public void reset() {
		bitmap = null;
		handler.removeCallbacks(flowResetTask);
	}
}
