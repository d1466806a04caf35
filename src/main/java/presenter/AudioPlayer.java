/*
 * Plays a playback stream's audio through the device speaker. initAudioTrack opens an 8 kHz mono
 * 16-bit streaming AudioTrack and an unbounded queue. A feed thread polls the native SDK for audio
 * frames on sdkHandle and channel and queues a copy of each one. A play thread drains the queue
 * into the track and hands each frame to the FrameListener first. The threads share the track and
 * queue through fields and are steered by the volatile feeding and playing flags; setChannel
 * belongs before startFeeding, and release tears everything down.
 */
package presenter;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.FaceDetector;

import app.device.callback.FrameListener;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {

    /** Told, for each previewed frame, whether faces were found in it. */
    public interface FramePreviewListener {
        boolean onFaceDetected(Bitmap currentBitmap, FaceDetector.Face[] faces);

        boolean onNoFace(Bitmap currentBitmap);
    }

    public volatile boolean playing = false;
    private volatile boolean feeding = false;
    private BlockingQueue audioQueue;
    private AudioTrack audioTrack;
    private AudioReadThread feedThread;
    private AudioPlayThread playThread;
    private int sdkHandle;
    private int channel;
    private FrameListener listener;
    private boolean enabled = false;
    /**
     * Static, so muting applies to every player at once. Muted frames are zeroed and still
     * written, so the track keeps receiving the same amount of data.
     */
    public static boolean muted = false;

    final int sampleRate = 8000;
    /**
     * Fallback buffer size in bytes when the minimum buffer size is unknown. At 2 bytes per
     * sample, 960 bytes hold 480 samples, which is 60 ms at 8000 samples a second.
     */
    final int frameSize = 960;

    /**
     * Acts only on a track that initialized. While the track is paused, the play thread stops
     * draining the queue, so frames from the feed thread build up until play is called.
     */
    public void pause() {
        if (audioTrack != null
                && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
            audioTrack.pause();
    }

    public AudioPlayer(int mp4Handle, boolean audioModeLocal,
                       FrameListener listener) {
        this.sdkHandle = mp4Handle;
        this.listener = listener;
        this.enabled = audioModeLocal;
    }

    public void play() {
        if (audioTrack != null
                && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
            audioTrack.play();
    }

    /**
     * Clearing both flags first lets the thread loops end. The threads are joined before the track
     * is stopped and released, so neither thread touches a released track. The track is stopped
     * only when it initialized and is not already stopped.
     */
    public void release() {
        playing = false;
        feeding = false;

        if (feedThread != null) {
            try {
                feedThread.join();
            } catch (InterruptedException ignore) {
            }
            feedThread = null;
        }

        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException ignore) {
            }
            playThread = null;
        }
        if (audioTrack != null) {
            try {
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED
                        && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
                    audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
            }
        }

        audioTrack = null;

        if(audioQueue!=null){
            audioQueue.clear();
            audioQueue=null;
        }
    }

    /**
     * Repeated calls only set the flag. A new thread is created only after release has set
     * feedThread back to null.
     */
    public void startFeeding() {
        feeding = true;
        if (feedThread == null) {
            feedThread = new AudioReadThread();
            feedThread.start();
        }
    }

    public void initAudioTrack() {
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = minBufferSize == AudioTrack.ERROR
                || minBufferSize == 0 ? frameSize
                : minBufferSize;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);

        // A track that does not initialize (e.g. the audio hardware is busy) is dropped, and no
        // queue is created, so both threads skip their work; the next initAudioTrack tries again.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            return;
        } else
            audioTrack.play();

        audioQueue = new LinkedBlockingQueue();

    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void startPlaying() {
        playing = true;
        if (playThread == null) {
            playThread = new AudioPlayThread();
            playThread.start();
        }
    }

    class AudioReadThread extends Thread {
        /**
         * Reused for every native read. Each filled frame is copied into a fresh FrameData with
         * its own array before queueing, so later reads do not change frames already in the queue.
         */
        FrameData frame = new FrameData();

        public void run() {
            while (feeding) {
                // A return of 0 with a positive length counts as a frame; anything else sleeps 20
                // ms before polling again. If data is null, the copy keeps a zeroed array of
                // dataLen bytes. Without a queue, because the track did not initialize, the frame
                // is dropped.
                if (FosNVRJNI.GetPBAudioData(sdkHandle,
                        channel, frame) == 0
                        && frame.dataLen > 0) {
                    FrameData audioFrame = new FrameData();
                    audioFrame.data = new byte[frame.dataLen];
                    if (frame.data != null) System.arraycopy(frame.data, 0, audioFrame.data, 0, frame.dataLen);
                    audioFrame.dataLen = frame.dataLen;
                    audioFrame.pts = frame.pts;
                    if (audioQueue != null) {
                        audioQueue.offer(audioFrame);
                    }
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class AudioPlayThread extends Thread {
        private long lastPts = 0;
        private int ptsDelta = 0;

        public void run() {
            // Frames are polled without blocking, so an empty queue or a paused track just loops
            // again until playing is cleared.
            while (playing) {
                if (audioTrack != null
                        && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                    if (audioTrack != null && audioQueue != null) {
                        FrameData audioFrame = (FrameData) audioQueue.poll();
                        if (audioFrame != null) {

                            if (lastPts > 0) {
                                ptsDelta = (int) (audioFrame.pts - lastPts);
                            }
                            if(listener != null) listener.onFrame(audioFrame);

                            if (!muted) {
                                audioTrack.write(audioFrame.data, 0, audioFrame.data.length);
                            } else {
                                Arrays.fill(audioFrame.data, (byte) 0);
                                audioTrack.write(audioFrame.data, 0, audioFrame.data.length);
                            }
                        }
                    }
                }
            }
        }
    }
}
