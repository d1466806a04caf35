/*
 * Shows a doorbell camera's live video on a SurfaceView, pulling frames through EllaRaJNI on a
 * worker thread that startDecoding creates and stopDecoding ends by clearing running and joining.
 * When hard decoding is on in AppPrefs and the device matches no blacklist entry, HardDecodeThread
 * feeds raw AVC or HEVC frames to a MediaCodec that renders straight to the surface. Otherwise, or
 * when that codec fails or stalls, SoftDecodeThread copies decoded pixels into a shared Bitmap and
 * draws it scaled onto a locked canvas. The threads share running, cameraHandle, the bitmap, the
 * latest key frame, lastFrameTime and flowValue with the UI side, which reads them through the
 * getters. The first shown frame fires a one-time listener callback through the handler and starts
 * the periodic flow reset task.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

import app.log.Logger;
import app.net.AppPrefs;

public class DoorbellVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	/**
	 * Volatile so both worker loops, which poll it, see stopDecoding's false without extra
	 * locking.
	 */
	private volatile boolean running = false;
	/**
	 * Zero means no camera: the soft loop fetches only while it is above zero, the hard loop skips
	 * while it is zero or below, and stopDecoding resets it to zero.
	 */
	private int cameraHandle = 0;
	/**
	 * Cleared once the first frame is announced; resetPlayback sets it again so the next frame
	 * fires the callback anew.
	 */
	public boolean firstFramePending = true;
	/**
	 * Only the soft path allocates this; it always matches the last frame's size in ARGB_8888.
	 */
	private Bitmap bitmap = null;
	private Canvas canvas;
	private VideoSurfaceListener listener;
	/**
	 * Latest key frame seen by the hard path, returned by getCurrentFrameData; SoftDecodeThread
	 * has its own field of this name that hides this one inside it.
	 */
	private FrameData frameData;
	private HardDecodeThread hardDecodeThread;
	private SoftDecodeThread softDecodeThread;
	private Rect srcRect;
	private Rect dstRect;
	private SoundPool soundPool;
	public int surfaceWidth = 0;
	public int surfaceHeight = 0;
	// 统计流量
	private int flowValue;
	/**
	 * Ring of ten flow readings that getCurrFlowValue fills one slot per call and averages.
	 */
	private int[] flowSamples = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int flowIndex = 0;
	/**
	 * Milliseconds from System.currentTimeMillis, set by both threads on each frame with data;
	 * flowResetTask compares it to the same clock.
	 */
	public long lastFrameTime = 0;
	/**
	 * Bound to the looper of the thread that builds the view, so the posted callbacks and the
	 * reset task run there.
	 */
	private Handler handler = new Handler();
	/**
	 * A model matches when Build.MODEL ends with the entry, or the manufacturer equals it exactly.
	 */
	private String[] hardDecodeBlacklist = new String[]{"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan", "Redmi 6 Pro"};

	/**
	 * Reposts itself every 3 seconds once the first frame posts it, until resetPlayback removes
	 * it; it zeroes the flow figures when no frame has arrived for 3 seconds.
	 */
	Runnable flowResetTask = new Runnable() {
		public void run() {
			if (lastFrameTime != 0) {
				long now = new Date().getTime();
				// E.g. lastFrameTime 10000 and now 13500 gives 3500, which is at least 3000, so
				// the readings are cleared; nothing is cleared before any frame has set
				// lastFrameTime.
				if (now - lastFrameTime >= 3 * 1000) { // 3秒钟没有数据,cleanflow
					flowValue = 0;
					for (int i = 0; i < flowSamples.length; i++) {
						flowSamples[i] = 0;
					}
				}
			}
			handler.postDelayed(flowResetTask, 3 * 1000); // 3秒钟循环一次
		}
	};
	FileOutputStream outputStream = null;

	public DoorbellVideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Before the first layout both getters give 0, so sizes read here in init are 0 until
	 * surfaceChanged supplies real ones.
	 */
	private void updateSurfaceSize() {
		surfaceWidth = this.getWidth();
		surfaceHeight = this.getHeight();
	}

	/**
	 * Hard-path counterpart of the soft thread's first-frame block: it starts the reset task and
	 * hands the listener the saved key frame, which is still null if no key frame has arrived yet.
	 */
	private void notifyFirstFrame() {
		if (this.firstFramePending && this.listener != null) { //通知首帧回调
			this.firstFramePending = false;
			handler.post(flowResetTask);
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.liveVideoFirstFramePlay(frameData);
				}
			});
		}
	}

	/**
	 * Hard decoding needs both the user preference and no blacklist match; the first failed check
	 * returns false.
	 */
	private boolean isHardDecodeSupported() {
		Logger.debug("DoorbellVideoSurface", "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:" + Build.MANUFACTURER);
		boolean openHardDecode = new AppPrefs(ZendevoApplication.getInstance()).getOpenHardDecode();
		if (!openHardDecode) {
			return false;
		}
		for (String blackModel : hardDecodeBlacklist) {
			if (Build.MODEL.endsWith(blackModel) || Build.MANUFACTURER.equals(blackModel)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The source is the whole bitmap and the target the whole surface, so drawBitmap stretches
	 * without keeping aspect: e.g. a 1280x720 frame fills a 1080x1920 surface.
	 */
	private void updateRects(int width, int height) {
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = width;
		srcRect.bottom = height;
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = surfaceWidth;
		dstRect.bottom = surfaceHeight;
	}

	/**
	 * Returns null instead of throwing when memory runs out; each caller then skips the frame and
	 * tries again on the next one.
	 */
	private Bitmap allocBitmap(int width, int height) {
		Bitmap bitmap = null;
		try {
			Logger.debug("DoorbellVideoSurface", "createBitmap start. width=" + width + ",height=" + height);
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Logger.debug("DoorbellVideoSurface", "createBitmap end.");
		} catch (OutOfMemoryError oom) {
			Logger.error("DoorbellVideoSurface", "createBitmap OutOfMemoryError, run System.gc()");
		}
		return bitmap;
	}

	private void init(Context context) {
		holder = getHolder();
		holder.addCallback(this);
		canvas = new Canvas();
		srcRect = new Rect();
		dstRect = new Rect();
		// Up to 5 streams on the ring stream; the capture sound loaded here is the one that play
		// calls use as sample ID 1.
		soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
		soundPool.load(context, R.raw.capture, 1);
		updateSurfaceSize();
	}

	/**
	 * 开始解码
	 *
	 * @param cameraHandlerNo
	 */
	public void startDecoding(int cameraHandlerNo) {
		// Set before starting a thread, since both loops read these fields at once.
		this.cameraHandle = cameraHandlerNo;
		this.running = true;
		Logger.error("DoorbellVideoSurface", "门铃项目拿视频帧 start");
		// 开始时间
		ActivityStack.lastStartTime = System.currentTimeMillis();
		// 判断是否可以硬解码
		boolean useDecoder = isHardDecodeSupported();
		// A hard thread is made only if none exists, while a soft thread is made on every call.
		if (useDecoder) {
			// 使用MediaCodec硬解码
			if (hardDecodeThread == null) {
				hardDecodeThread = new HardDecodeThread(holder.getSurface());
				hardDecodeThread.start();
			}
		} else {
			// 使用软解码
			softDecodeThread = new SoftDecodeThread();
			softDecodeThread.start();
		}
	}


	/**
	 * Clears running first so both loops end, then joins each thread before recycling the bitmap,
	 * so the soft thread is no longer drawing into it when it is recycled.
	 */
	public void stopDecoding() {
		this.running = false;
		if (softDecodeThread != null) {
			try {
				softDecodeThread.join();
			} catch (InterruptedException e) {
			}
		}
		softDecodeThread = null;
		canvas = null;
		if (bitmap != null && !bitmap.isRecycled()) {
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
		Logger.error("DoorbellVideoSurface", "关闭解码器+++++++++++++++++++++++");
	}


	/**
	 * Stores the current flowValue in the next ring slot, then averages only the positive slots:
	 * e.g. slots holding 400 and 600 with the rest 0 give 1000 / 2 = 500; with no positive slot
	 * the result is 0.
	 */
	public int getCurrFlowValue() {
		if (flowIndex >= 10) {
			flowIndex = 0;
		}
		if (flowValue < 0) {
			flowValue = 0;
		}
		flowSamples[flowIndex] = flowValue;
		int count = 0;
		int sum = 0;
		for (int flowSample : flowSamples) {
			if (flowSample > 0) {
				sum = sum + flowSample;
				count++;
			}
		}
		flowIndex++;
		return (count != 0) ? (sum / count) : 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
	                        int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	public void setVideoSurfaceExtendsListener(VideoSurfaceListener listener) {
		this.listener = listener;
	}

	/**
	 * The callback's width and height overwrite the values just read from the view, and the soft
	 * thread picks them up through updateRects on its next frame.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		updateSurfaceSize();
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		if (holder != null) {
			holder.setFixedSize(width, height);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the sound pool that onDetachedFromWindow released, so a view that is reattached
		// can play the capture sound again.
		if (soundPool == null) {
			soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
			soundPool.load(getContext(), R.raw.capture, 1);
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
	 * Decoding is not started here; the threads instead wait in their own loops until the surface
	 * is valid.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		this.setDrawingCacheEnabled(true);
	}

	/**
	 * Stops decoding when the surface goes away, since neither canvas locking nor codec output can
	 * go on without it.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		this.stopDecoding();
		if (hardDecodeThread != null) {
			hardDecodeThread.interrupt();
			hardDecodeThread = null;
		}
	}

	/**
	 * Hands back the shared bitmap itself, which the soft thread keeps overwriting; it stays null
	 * while only the hard path runs. Passing true plays the capture sound first.
	 */
	public Bitmap getCurrentBitmap(boolean isCapture) {
		if (isCapture && soundPool != null) {
			soundPool.play(1, 1, 1, 0, 0, 1);
		}
		if (bitmap != null) {
			return bitmap;
		}
		return null;
	}


	/**
	 * Returns the last key frame saved by the hard path, or null if none; passing true plays the
	 * capture sound first.
	 */
	public FrameData getCurrentFrameData(boolean isCapture) {
		if (isCapture && soundPool != null) {
			soundPool.play(1, 1, 1, 0, 0, 1);
		}
		if (frameData != null) {
			return frameData;
		}
		return null;
	}

	/**
	 * Drops the bitmap without recycling it, so the next soft frame allocates a new one and the
	 * first-frame callback and reset task fire again.
	 */
	public void resetPlayback() {
		bitmap = null;
		firstFramePending = true;
		handler.removeCallbacks(flowResetTask);
	}

	/**
	 * The Bitmap overload is called by the soft path and the FrameData overload by the hard path.
	 */
	public interface VideoSurfaceListener {
		void liveVideoFirstFramePlay(Bitmap bitmap);

		void liveVideoFirstFramePlay(FrameData data);
	}

	/**
	 * 软解码工作线程
	 */
	private class SoftDecodeThread extends Thread {
		/**
		 * Stays false, and frames are dropped, until the first key frame arrives.
		 */
		private boolean keyFrameSeen;
		/**
		 * Reused on every pass; set to null after an exception so the next pass builds a fresh
		 * one.
		 */
		private FrameData frameData;

		@Override
		public void run() {
			Logger.debug("DoorbellVideoSurface", "SoftDecodeThread start.");
			// Waits in 50 ms steps for a usable surface, or until stopDecoding clears running.
			while (DoorbellVideoSurfaceView.this.running && !DoorbellVideoSurfaceView.this.holder.getSurface().isValid()) {
				Logger.error("DoorbellVideoSurface", "surface is invalid.");
				SystemClock.sleep(50);
			}
			while (DoorbellVideoSurfaceView.this.running) {
				if (DoorbellVideoSurfaceView.this.cameraHandle > 0) {
					if (frameData == null) {
						frameData = new FrameData();
					}
					// Zeroed so that a call which fills nothing is not taken for a new frame of
					// the old length.
					frameData.dataLen = 0;// 每次取帧前重置数据长度
					long nodeStart;
					int result;
					IvyIoInteger ivyIoInteger = new IvyIoInteger(0);
					// 软解
					nodeStart = System.currentTimeMillis();// 计算取帧的耗时
					Logger.debug("DoorbellVideoSurface", "EllaRaJNI.GetVideoData2 start. cameraHandlerNo=" + cameraHandle);
					result = EllaRaJNI.doorBellGetStreamData(cameraHandle, 0, frameData, ivyIoInteger, 2);
					long nodeEnd = System.currentTimeMillis();
					long nodeInt = nodeEnd - nodeStart;
					Logger.debug("DoorbellVideoSurface", "GetVideoData2time" + nodeInt);
					Logger.debug("DoorbellVideoSurface",
							"EllaRaJNI.GetVideoData2 end. cameraHandlerNo=" + cameraHandle +
									",result=" + result +
									",mediatype=" + frameData.type +
									",decfmt=" + frameData.fmt +
									",isKey=" + frameData.key +
									",frameTag=" + frameData.frameTag +
									",picWidth=" + frameData.video_w +
									",picHeight=" + frameData.video_h +
									",\nframeRate=" + frameData.video_frameRate +
									",videobitRate=" + frameData.video_bitRate +
									",channel=" + frameData.channel +
									",sampale=" + frameData.audio_samples +
									",pts=" + frameData.pts +
									",len=" + frameData.dataLen);

					// A frame counts only when the call returns 0 and data came back; otherwise
					// the loop sleeps 15 ms and polls again.
					if (frameData.dataLen > 0 && result == 0) {
						if (keyFrameSeen || frameData.key != 0) // 在第一个关键帧之前，消除解码数据
						{
							keyFrameSeen = true;
						} else {
							SystemClock.sleep(15);
							continue;
						}
						try {
							// lockCanvas may return null; the finally block posts only a canvas
							// that is not null, and every continue inside this try still passes
							// through that finally.
							canvas = holder.lockCanvas();
							Logger.debug("DoorbellVideoSurface", "canvas locked.");
							lastFrameTime = System.currentTimeMillis();
							flowValue = ivyIoInteger.intValue();
							// For the soft path the data holds decoded pixels, which
							// copyPixelsFromBuffer reads straight into the bitmap.
							ByteBuffer byteBuffer = ByteBuffer.wrap(frameData.data);
							if (byteBuffer.capacity() <= 0) {
								continue;
							}
							if (bitmap == null) {
								bitmap = allocBitmap(frameData.video_w, frameData.video_h);
								if (bitmap == null) {
									Logger.error("DoorbellVideoSurface", "bitmap init,bitmap is null.");
									continue;
								}
								updateRects(bitmap.getWidth(), bitmap.getHeight());
							}


							// A change of resolution recycles the old bitmap and allocates one of
							// the new size before drawing.
							if (bitmap.getWidth() != frameData.video_w || bitmap.getHeight() != frameData.video_h) {
								if (!bitmap.isRecycled()) {
									bitmap.recycle();
									bitmap = null;
								}
								bitmap = allocBitmap(frameData.video_w, frameData.video_h);

								if (bitmap == null) {
									Logger.error("DoorbellVideoSurface", "resolution change,bitmap is null.");
									continue;
								}
								updateRects(bitmap.getWidth(), bitmap.getHeight());
							}
							// 通知首桢回调
							if (listener != null && firstFramePending) {
								firstFramePending = false;
								handler.post(flowResetTask);
								handler.post(new Runnable() {
									@Override
									public void run() {
										listener.liveVideoFirstFramePlay(bitmap);
									}
								});
							}
							if (bitmap != null) {
								// For ARGB_8888 the buffer needs at least width times height times
								// 4 bytes, e.g. 1,228,800 for 640x480; a shorter buffer throws,
								// and the catch below then drops this thread's FrameData.
								bitmap.copyPixelsFromBuffer(byteBuffer);
								// Recomputed on every frame so a surface size set by
								// surfaceChanged takes effect at once.
								updateRects(bitmap.getWidth(), bitmap.getHeight());
								if (canvas != null) {
									canvas.drawBitmap(bitmap, srcRect, dstRect, null);
								}
								Logger.debug("DoorbellVideoSurface", "绘图time" + (System.currentTimeMillis() - nodeStart));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Logger.error("DoorbellVideoSurface", "soft decode thread exception.msg=" + e.getMessage());
							frameData = null;
						} finally {
							try {
								if (canvas != null) {
									holder.unlockCanvasAndPost(canvas);
									Logger.debug("DoorbellVideoSurface", "canvas unlocked and post.");
								} else {
									Logger.error("DoorbellVideoSurface", "canvas is null.");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Logger.error("DoorbellVideoSurface", "unlockCanvasAndPost exception.msg=" + e.getMessage());
							}
						}
					} else {
						SystemClock.sleep(15);// 没有数据时休眠
					}
				} else {
					Logger.error("DoorbellVideoSurface", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
					SystemClock.sleep(15);
				}
			}
		}
	}

	/**
	 * 硬解码工作线程
	 */
	private class HardDecodeThread extends Thread {
		/**
		 * Holds the frame that chose the codec type, or the frame that forced a format switch;
		 * configureCodec clears pendingFrameUsed so this frame is queued before any new fetch.
		 */
		private FrameData pendingFrame;
		private boolean pendingFrameUsed;
		private Surface surface;
		private MediaCodec codec;
		ByteBuffer[] inputBuffers;
		/**
		 * Counts passes with no input buffer, or with no output after queueing data; a rendered
		 * output resets it to 0.
		 */
		int inputStalls;
		MediaFormat format;
		/**
		 * Set when the loop gives up on MediaCodec, so that after release the thread starts a
		 * SoftDecodeThread.
		 */
		boolean softFallback;
		/**
		 * 0 for AVC and 1 for HEVC, compared with each frame's fmt to detect a codec switch.
		 */
		private int formatType = 0;

		HardDecodeThread(Surface surface) {
			pendingFrame = new FrameData();
			pendingFrameUsed = false;
			this.surface = surface;
		}

		/**
		 * Builds a decoder for the given type with a 1920x1080 format that renders to the view's
		 * surface, and fetches its input buffers for indexing in the loop.
		 */
		private void configureCodec(String mimeType) throws IOException {
			format = MediaFormat.createVideoFormat(mimeType, 1920, 1080);
			pendingFrameUsed = false;
			{
				codec = MediaCodec.createDecoderByType(mimeType);
				format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
				format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
				codec.configure(format, surface, null, 0);
			}

			codec.start();
			Logger.debug("DoorbellVideoSurface", "decoder start.");
			softFallback = false;
			inputBuffers = codec.getInputBuffers();
			inputStalls = 0;
		}

		@Override
		public void run() {
			Logger.debug("DoorbellVideoSurface", "MediaCodecLowThread thread start.");
			while (DoorbellVideoSurfaceView.this.running && !DoorbellVideoSurfaceView.this.holder.getSurface().isValid()) {
				Logger.error("DoorbellVideoSurface", "surface is invalid.");
				SystemClock.sleep(50);
			}
			String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
			// Fetches one frame to choose the codec: fmt 0 picks AVC and fmt 1 HEVC; a frame with
			// any other fmt, or running turning false, leaves the AVC default.
			while (true) {
				if (DoorbellVideoSurfaceView.this.running) {
					IvyIoInteger outLength = new IvyIoInteger(0);
					int rslt = EllaRaJNI.doorBellGetRawStreamData(cameraHandle, 0, pendingFrame, outLength);
					if (rslt == 0 && pendingFrame.dataLen > 0) {
						if (pendingFrame.fmt == 0) {
							mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
							formatType = 0;
							break;
						} else if (pendingFrame.fmt == 1) {
							mimeType = MediaFormat.MIMETYPE_VIDEO_HEVC;
							formatType = 1;
							break;
						}
					} else {
						SystemClock.sleep(50);
						continue;
					}
				}
				break;
			}
			// When the codec cannot be built this thread starts the soft thread and ends.
			try {
				configureCodec(mimeType);
			} catch (IOException | RuntimeException e) {
				Logger.error("DoorbellVideoSurface", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
				e.printStackTrace();
				if (codec != null) {
					codec.stop();
					codec.release();
				}
				codec = null;
				softDecodeThread = new SoftDecodeThread();
				softDecodeThread.start();
				return;
			}

			while (DoorbellVideoSurfaceView.this.running) {
				if (DoorbellVideoSurfaceView.this.cameraHandle <= 0) {
					Logger.debug("DoorbellVideoSurface", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
					SystemClock.sleep(15);
					continue;
				}
				try {
					MediaCodec.BufferInfo info;
					int inputBufferIndex;
					int frameLen = 0;
					Logger.debug("DoorbellVideoSurface", "mediaCodec start");
					// A timeout of 0 makes this non-blocking; a negative index means no buffer is
					// free yet.
					inputBufferIndex = codec.dequeueInputBuffer(0);
					Logger.debug("DoorbellVideoSurface", "dequeueInputBuffer index=" + inputBufferIndex);
					long begin;
					begin = System.currentTimeMillis();
					if (inputBufferIndex >= 0) {
						int result;
						IvyIoInteger ivyIoInteger = new IvyIoInteger(0);
						Logger.debug("DoorbellVideoSurface", "EllaRaJNI.GetRawData2 start. cameraHandlerNo=" + cameraHandle);
						FrameData frameData = new FrameData();
						// The pending frame is always fed before new data is fetched, so the frame
						// that set the codec type is not lost.
						if (pendingFrame != null && !pendingFrameUsed) {
							pendingFrameUsed = true;
							frameData = pendingFrame;
						} else {
							result = EllaRaJNI.doorBellGetRawStreamData(cameraHandle, 0, frameData, ivyIoInteger);
							Logger.error("DoorbellVideoSurface", "测试耗时 硬解码GetRawData3Ex接口" + (System.currentTimeMillis() - begin));
							Logger.debug("DoorbellVideoSurface", "EllaRaJNI.GetRawData3Ex end. cameraHandlerNo=" + cameraHandle + ",result=" + result + ",outLength=0");
						}
						frameLen = frameData.dataLen;
						if (frameLen > 0) {
							Logger.debug("DoorbellVideoSurface", "EllaRaJNI.GetRawData3Ex end. frameData.fmt=" + frameData.fmt + "   frameData.key=" + frameData.key + "  frameData.data.length=" + frameData.data.length + " frameData.video_h=" + frameData.video_h + "frameData.video_w=" + frameData.video_w);
							int fmt = frameData.fmt;
							// On a format change the codec is rebuilt for the new type and the
							// frame kept as pending; continue skips queueing the old index, which
							// belonged to the released codec.
							if (fmt != formatType) { // 格式切换刷新解码器
								codec.stop();
								codec.release();
								codec = null;
								format = null;
								if (frameData.fmt == 0) {
									formatType = 0;
									mimeType = "video/avc";
								} else if (frameData.fmt == 1) {
									formatType = 1;
									mimeType = "video/hevc";
								}
								pendingFrame = frameData;//该帧不能丢弃，保存下来用于下次解码
								try {
									configureCodec(mimeType);
									continue;
								} catch (IOException e) {
									Logger.error("DoorbellVideoSurface", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
									e.printStackTrace();
									if (codec != null) {
										codec.stop();
										codec.release();
									}
									codec = null;
									softDecodeThread = new SoftDecodeThread();
									softDecodeThread.start();
									return;
								}
							}
							if (frameData.key == 1) { // 保存最近的关键帧
								DoorbellVideoSurfaceView.this.frameData = frameData;
							}
							lastFrameTime = System.currentTimeMillis();
							flowValue = ivyIoInteger.intValue();
							// A frame longer than the buffer's capacity makes put throw, which the
							// outer catch turns into a soft fallback.
							inputBuffers[inputBufferIndex].clear();
							inputBuffers[inputBufferIndex].put(frameData.data, 0, frameData.dataLen);
						} else {
							SystemClock.sleep(15);
						}
						// Queued even when no data came, with a length of 0, presentation time 0
						// and no flags.
						codec.queueInputBuffer(inputBufferIndex, 0, frameLen, 0, 0);
					} else if (++inputStalls > 1000) {
						Logger.debug("DoorbellVideoSurface", "dequeueInputBuffer<0 " + inputStalls + " times,change to soft decode.");
						softFallback = true;
						break;
					} else {
						SystemClock.sleep(15);
					}
					info = new MediaCodec.BufferInfo();
					{
						int outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
						Logger.debug("DoorbellVideoSurface", "dequeueOutputBuffer index=" + outputBufferIndex);
						if (outputBufferIndex >= 0) {
							// Passing true renders the decoded frame to the surface that
							// configureCodec set.
							codec.releaseOutputBuffer(outputBufferIndex, true);
							Logger.info("DoorbellVideoSurface", "mediaCodec end.");
							Log.e("DoorbellVideoSurface", "测试耗时 硬解码结束" + (System.currentTimeMillis() - begin));
							notifyFirstFrame();
							inputStalls = 0;
						} else if (frameLen > 0) {
							inputStalls++;
							Logger.debug("DoorbellVideoSurface", "outputBufferIndexIllegalityTimes=" + inputStalls);
							if (inputStalls > 1000) {
								Logger.debug("DoorbellVideoSurface", "dequeueOutputBuffer<0 " + inputStalls + " times,change to soft decode.");
								softFallback = true;
								break;
							}
						}
					}
				} catch (Throwable t) {
					Logger.error("DoorbellVideoSurface", "硬解码数据播放异常，改为软解码，Throwable=" + t.getMessage());
					softFallback = true;
					break;
				}
			}

			// If codec is already null this throws, and the catch only logs it, so the fallback
			// check below still runs.
			try {
				codec.stop();
				codec.release();
				codec = null;
			} catch (Throwable t) {
				Logger.error("DoorbellVideoSurface", "解码器释放时异常，Throwable=" + t.getMessage());
			}
			if (softFallback) {
				softDecodeThread = new SoftDecodeThread();
				softDecodeThread.start();
			}
		}
	}
}
