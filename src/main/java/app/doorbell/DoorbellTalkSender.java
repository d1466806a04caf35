/*
 * Records microphone audio at 8000 Hz mono 16-bit and sends it to the doorbell through EllaRaJNI
 * on its own thread. Each 480-sample frame passes through the shared VqeWrapper before sending. A
 * main-thread task uses the same frame buffer every 100 ms to estimate loudness and reports it to
 * a listener. start creates the recorder and thread only once. stop ends the loop, releases the
 * recorder, waits for the thread and cancels the loudness task.
 */
package app.doorbell;

import app.audio.AudioHandler;
import app.log.Logger;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 *  对讲发送者类
 */
public class DoorbellTalkSender {

	/**
	 * Volatile so that the send thread sees the false written by stop and leaves its loop.
	 */
	private volatile boolean running = false;
	private Thread sendThread;
	/**
	 * 960 bytes are 480 16-bit samples, which equals frameSamples and lasts 60 ms at 8000 Hz.
	 */
	private byte[] frame = new byte[960];
	private int readSize;
	private int handleNo = -1;
	private AudioRecord recorder;

	private Handler handler = new Handler(Looper.getMainLooper());// 主线程的Handler
	private boolean muted = false;
	private final int sampleRate;
	private int frameSamples = 480;
	private ShortBuffer inBuffer;
	private ShortBuffer outBuffer;
	private TalkDecibelListener listener;
    private VqeWrapper vqe;

	private Runnable sendTask = new Runnable() {
		@Override
		public void run() {
			while (running) {

				// A blocking read. A negative readSize is an error code: the frame is still
				// processed but is not sent.
				readSize = recorder.read(frame, 0, frame.length);

                inBuffer.position(0);
                inBuffer.put(ByteBuffer.wrap(frame).asShortBuffer());
                // 音频处理
                int ret = vqe.b(inBuffer, null, outBuffer, frameSamples,
                        8000);
                Logger.e(TAG, "ProcessFrame ret:" + ret);
                // 处理后的数据写回发送缓冲区
                outBuffer.position(0);
                // The processed samples are copied back into frame, replacing the raw input before
                // it is sent.
                short[] outdata = new short[480];
                outBuffer.get(outdata);
                ByteBuffer.wrap(frame).asShortBuffer().put(outdata);


                Logger.d("","read_size----------->>" + readSize);

				// When muted, frames are still read and processed but not sent. muted is fixed by
				// start.
				if (readSize > 0 && !muted) {

					int sendRet = EllaRaJNI.doorBellSendTalkData(handleNo, frame,frame.length);
					Logger.d("","sent data ret----------->>" + sendRet + ",,handleNo----------->>" + handleNo);
				}
				SystemClock.sleep(1);
			}
		}
	};
	/**
	 * Reposts itself every 100 ms until stop removes it. It reads frame, which the send thread
	 * keeps overwriting.
	 */
	private Runnable decibelTask= new Runnable() {
		@Override
		public void run() {
			if(readSize > 0){
				byte[] data = frame.clone();
				int v = 0;
				long total = 0;
				int	voiceValue = 0;
				// 将 buffer 内容取出，进行平方和运算
				for (int i = 0; i < data.length; i+=2) {
					// Builds each sample from two bytes, low byte first. Values of 0x8000 or more
					// become 0xFFFF - v, so bytes FF FF give 0 and bytes 00 80 give 32767.
					v = (data[i] &0x000000FF) + ((data[i+1] & 0x000000FF) <<8);
					if(v>=0x8000){
						v = 0xFFFF-v;
					}
					total += v * v;
				}
				// 平方和除以读取长度，得到音量大小。
				double mean =	total/readSize;
				// Scales the mean to 10 * log10. For example, a mean of 100 gives 20, and a mean
				// of 0 gives 0.
				voiceValue = mean > 0 ? (int) (Math.log10(mean)*10) : 0;
				Logger.d(TAG,"分贝值:"+ voiceValue);
				final int decibel = voiceValue;
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(listener!=null){
							listener.onListerTalkDecibel(decibel);
						}
					}
				});
			}
			handler.postDelayed(this, 100);
		}
	};

	private static String TAG = "DoorbellTalkSendPresentor";

	public DoorbellTalkSender(int handlerNo, AudioHandler mAudioHandler, VqeWrapper vqe) {
		super();
		sampleRate = 8000;
		this.handleNo = handlerNo;
        this.vqe = vqe;
	}

	private void initRecorder() {
		final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		int minBufferPerChannel = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, audioFormat);
		// The buffer is 15 times the minimum size returned for these settings.
		recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_IN_MONO,
				audioFormat, minBufferPerChannel * 15);
        inBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
        outBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
	}

	public void stop() {
		if (sendThread != null) {
			running = false;
			if (recorder.getState() != AudioRecord.STATE_UNINITIALIZED) {
				recorder.stop();
			}
			recorder.release();
			// The join is retried after an interrupt, so stop returns only once the send thread
			// has ended.
			while (true) {
				try {
					sendThread.join();
					break;
				} catch (InterruptedException e) {
					continue;
				}
			}
			sendThread = null;
		}
		handler.removeCallbacks(decibelTask);
	}

	public void setListener(TalkDecibelListener listener) {
		this.listener = listener;
	}

	public void start(boolean muted) {
		// While a thread exists, further calls are ignored, and so is their muted argument.
		if (sendThread == null) {
			this.muted = muted;
			sendThread = new Thread(sendTask);
			initRecorder();
			// If the recorder failed to initialize, the send thread and the loudness task start
			// anyway.
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				recorder.startRecording();
			}
			running = true;
			sendThread.start();
			handler.post(decibelTask);
		}
	}

	public interface TalkDecibelListener {
		void onListerTalkDecibel(int decibel);
	}
}
