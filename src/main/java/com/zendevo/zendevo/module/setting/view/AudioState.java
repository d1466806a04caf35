package com.zendevo.zendevo.module.setting.view;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the audio of an NVR channel's live or playback stream: a reader thread takes PCM frames
 * (8000 Hz, mono, 16 bit) from the SDK and a player thread writes them to an AudioTrack. After
 * each frame the track's notification marker is set to the frame's pts / 100, so that a position
 * listener can follow the audio clock. Output is silent while audioOn is false or the player is
 * not enabled; frames still flow so that the clock keeps moving.
 */
public class AudioState {

    public enum PlayMode {LIVE, PLAYBACK}

    /** Told about the frames the player writes. */
    public interface AudioPlayerListener {
        default void onFrame(FrameData frame) {
        }
    }

    /** The user's audio switch on the playback screen. */
    public static volatile boolean audioOn = false;

    private static final int SAMPLE_RATE = 8000;

    public boolean autoStart;

    private final int playHandle;
    private final int channel;
    private final PlayMode mode;
    private volatile long startPts;
    private volatile boolean enabled;
    private volatile boolean syncing = true;
    private volatile boolean running;
    private volatile boolean playing;
    private AudioPlayerListener listener;
    private AudioTrack.OnPlaybackPositionUpdateListener positionListener;
    private AudioTrack audioTrack;
    private final LinkedBlockingQueue<FrameData> queue = new LinkedBlockingQueue<FrameData>();
    private Thread readThread;
    private Thread playThread;

    public AudioState(long startPts, int playHandle, int channel, AudioPlayerListener listener, PlayMode mode) {
        this.startPts = startPts;
        this.playHandle = playHandle;
        this.channel = channel;
        this.listener = listener;
        this.mode = mode;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void setPositionListener(AudioTrack.OnPlaybackPositionUpdateListener positionListener) {
        this.positionListener = positionListener;
        if (audioTrack != null) {
            audioTrack.setPlaybackPositionUpdateListener(positionListener);
        }
    }

    /** Makes the track and starts reading frames; with autoStart set, playing starts too. */
    public synchronized void prepare() {
        if (running) {
            return;
        }
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBuf > 0 ? minBuf * 2 : 4096, AudioTrack.MODE_STREAM);
        if (positionListener != null) {
            audioTrack.setPlaybackPositionUpdateListener(positionListener);
        }
        running = true;
        readThread = new Thread("AudioStateRead") {
            @Override
            public void run() {
                FrameData frame = new FrameData();
                while (running) {
                    int ret = mode == PlayMode.PLAYBACK
                            ? FosNVRJNI.GetPBAudioData(playHandle, channel, frame)
                            : FosNVRJNI.GetAudioData(playHandle, channel, frame);
                    if (ret == 0 && frame.dataLen > 0 && frame.data != null) {
                        FrameData copy = new FrameData();
                        copy.data = Arrays.copyOf(frame.data, frame.dataLen);
                        copy.dataLen = frame.dataLen;
                        copy.pts = frame.pts;
                        queue.offer(copy);
                    } else {
                        sleepQuietly(20);
                    }
                }
            }
        };
        readThread.start();
        if (autoStart) {
            start();
        }
    }

    public synchronized void start() {
        if (audioTrack == null || playThread != null) {
            return;
        }
        playing = true;
        try {
            audioTrack.play();
        } catch (IllegalStateException e) {
            return;
        }
        playThread = new Thread("AudioStatePlay") {
            @Override
            public void run() {
                while (playing) {
                    FrameData frame;
                    try {
                        frame = queue.take();
                    } catch (InterruptedException e) {
                        break;
                    }
                    if (frame.pts < startPts) {
                        // Frames before the seek position are dropped.
                        continue;
                    }
                    if (listener != null) {
                        listener.onFrame(frame);
                    }
                    if (!(enabled && audioOn) || !syncing) {
                        Arrays.fill(frame.data, (byte) 0);
                    }
                    AudioTrack track = audioTrack;
                    if (track == null) {
                        break;
                    }
                    track.write(frame.data, 0, frame.dataLen);
                    try {
                        track.setNotificationMarkerPosition((int) (frame.pts / 100));
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        playThread.start();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** While not syncing, the frames play as silence. */
    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /** Drops the queued frames and plays on from the frame at pts or later. */
    public void seekTo(long pts) {
        startPts = pts;
        queue.clear();
        syncing = true;
    }

    public synchronized void release() {
        running = false;
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        readThread = null;
        queue.clear();
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
