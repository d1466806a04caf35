/*
 * Plays a doorbell device's live audio on the phone as 8 kHz mono 16-bit PCM. start builds an
 * AudioTrack on the voice-call stream and a background thread. That thread pulls frames for the
 * device id through EllaRaJNI, passes each through the VqeWrapper and writes it to the track. stop
 * clears the shared volatile running flag, waits for the thread and releases the track. In stub
 * mode no track is made and the thread ends at once; start builds a thread only while playThread
 * is null, so start and stop are used in pairs.
 */
package app.doorbell;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.log.Logger;

import app.audio.AudioHandler;

import com.zendevo.zendevo.ActivityStack;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class DoorbellAudioPlayPresenter {
    private VqeWrapper vqe;
    /**
     * The play thread reads this on every loop pass; volatile so that a false set by stop is seen
     * without locking.
     */
    private volatile boolean running = true;
    private Thread playThread = null;
    private int deviceId;
    private static String TAG = "DoorbellAudioPlayPresentor";
    private AudioTrack audioTrack;
    /**
     * Samples per processing frame: 480 samples of 16 bits are 960 bytes, which is 60 ms at 8000
     * Hz.
     */
    private int frameSize = 480;
    private ShortBuffer outBuffer;
    /**
     * Cleared on the first frame fetched, so the latency log line appears once per presenter
     * instance rather than once per start.
     */
    boolean firstFrame = true;
    private boolean stubMode;

    public DoorbellAudioPlayPresenter(int deviceId, AudioHandler audioHandler, boolean stubMode, VqeWrapper vqe) {
        this.deviceId = deviceId;
        this.stubMode = stubMode;
        this.vqe = vqe;
    }

    public void stop() {
        running = false;
        if (playThread != null) {
            // join is retried after each interrupt, so the track is never released while the
            // thread may still be writing to it.
            while (true) {
                try {
                    playThread.join();
                    break;
                } catch (InterruptedException e) {
                    continue;
                }
            }
            if (!stubMode) {
                if (audioTrack != null) {
                    try {
                        // stop is skipped on an uninitialized or already stopped track, but
                        // release still runs; any exception is only logged.
                        if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            audioTrack.stop();
                        }
                        audioTrack.release();
                    } catch (Exception e) {
                        Logger.info(TAG, e.getMessage());
                    }
                }

                audioTrack = null;
            }
            // Reset so that a later start builds a fresh thread and track.
            playThread = null;
        }
    }

    public void start() {
        Logger.info(TAG, "门铃项目初始化start");
        ActivityStack.doorbellStartTime = System.currentTimeMillis();
        if (playThread == null) {
            if (stubMode) {
                playThread = new Thread(idleRunnable);
            } else {
                outBuffer = ByteBuffer.allocateDirect(frameSize * 2).asShortBuffer();
                playThread = new Thread(playRunnable);
                int audioBufSize = AudioTrack.getMinBufferSize(8000,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // getMinBufferSize returns a negative error code on failure; the 960-byte fallback
                // holds exactly one 480-sample frame.
                if (audioBufSize <= 0) audioBufSize = 960;
                audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, audioBufSize, AudioTrack.MODE_STREAM);

                // On a failed init the track is released and playThread is nulled before
                // returning, so no thread starts and the next start tries again.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.release();
                    audioTrack = null;
                    playThread = null;
                    return;
                } else {
                    audioTrack.play();
                }
            }
        }
        running = true;
        playThread.start();
    }

    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            FrameData audioData = new FrameData();
            Logger.info(TAG, "门铃项目初始化结束" + (System.currentTimeMillis() - ActivityStack.doorbellStartTime));
            ActivityStack.doorbellStartTime = System.currentTimeMillis();
            Logger.info(TAG, "门铃项目拿音频帧start");
            while (running) {
                // With no track or a paused track, the loop keeps polling without fetching until
                // running goes false.
                if (audioTrack == null || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) continue;
                IvyIoInteger timeStampRef = new IvyIoInteger(0);
                Logger.info(TAG, "测试doorBellGetStreamData耗时 Start");
                long start = System.currentTimeMillis();
                int ret = EllaRaJNI.doorBellGetStreamData(deviceId, 1, audioData, timeStampRef, 18);
                Logger.info(TAG, "测试doorBellGetStreamData耗时 end time=" + (System.currentTimeMillis() - start) + "  ret==" + ret + "audioData==  " + audioData.dataLen);

                if ((ret == 0) && (audioData.data != null)) {
                    if (firstFrame) {
                        firstFrame = false;
                        Logger.info(TAG, "门铃项目拿音频帧 time=" + (System.currentTimeMillis() - ActivityStack.doorbellStartTime));
                    }
                    // The bytes are read as shorts into outBuffer, processed in place, and the 480
                    // shorts are then written back over this copy. Both views use the default
                    // big-endian order, so the byte layout matches going in and out. The round
                    // trip covers one 960-byte frame.
                    byte[] buf = new byte[audioData.data.length];
                    System.arraycopy(audioData.data, 0, buf, 0, buf.length);
                    ((Buffer) outBuffer).position(0);
                    outBuffer.put(ByteBuffer.wrap(buf).asShortBuffer());
                    // Processes the 480 samples in outBuffer at 8000 Hz; the position is then
                    // reset so that get reads from the start.
                    vqe.a(outBuffer, frameSize, 8000);
                    ((Buffer) outBuffer).position(0);
                    short[] inData = new short[480];
                    outBuffer.get(inData);
                    ByteBuffer.wrap(buf).asShortBuffer().put(inData);
                    audioTrack.write(buf, 0, buf.length);
                }
            }
        }
    };

    // In stub mode there is no local playback; the thread ends right away.
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
}
