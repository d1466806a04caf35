package app.live;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.log.Logger;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Plays the live audio of one device: an NVR channel, or a camera handle. The device sends mono
 * 16-bit PCM at 8000 Hz; a reading thread pulls each frame from the SDK and writes it to an
 * AudioTrack until stop.
 */
public class AudioPresenter {
    private static final String TAG = "AudioPresenter";
    private static final int SAMPLE_RATE = 8000;
    /** 480 samples of 16 bits, 60 ms at 8000 Hz: the fallback track buffer. */
    private static final int FRAME_BYTES = 960;

    private final NVR nvr;
    private final int channel;
    private final int handle;
    private volatile boolean running = false;
    private Thread playThread;
    private AudioTrack audioTrack;

    /** Audio of one NVR channel. */
    public AudioPresenter(NVR nvr, int channel) {
        this.nvr = nvr;
        this.channel = channel;
        this.handle = nvr.getSDKHandler();
    }

    /** Audio of a camera's live stream. */
    public AudioPresenter(int cameraHandle) {
        this.nvr = null;
        this.channel = 0;
        this.handle = cameraHandle;
    }

    /** Does nothing while a thread is playing. */
    public void start() {
        if (playThread != null) {
            return;
        }
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = FRAME_BYTES;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        } else {
            Logger.error(TAG, "audio track not initialized");
        }
        running = true;
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FrameData frame = new FrameData();
                while (running) {
                    int ret = nvr != null ? FosNVRJNI.GetAudioData(handle, channel, frame) : EllaRaJNI.GetAudioData(handle, frame);
                    if (ret == 0 && frame.data != null && frame.dataLen > 0) {
                        AudioTrack track = audioTrack;
                        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                            track.write(frame.data, 0, Math.min(frame.dataLen, frame.data.length));
                        }
                    } else {
                        try {
                            // Nothing ready: wait 20 ms rather than spin.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }, TAG);
        playThread.start();
    }

    /** Ends the reading thread, then frees the track. A second call does nothing. */
    public void stop() {
        running = false;
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException ignore) {
            }
            playThread = null;
        }
        if (audioTrack != null) {
            try {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.stop();
                }
                audioTrack.release();
            } catch (Exception e) {
                Logger.error(TAG, "release: " + e.getMessage());
            }
            audioTrack = null;
        }
    }
}
