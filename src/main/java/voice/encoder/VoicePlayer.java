package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a sound-wave message: each symbol of the encoded text (a digit or letter, base 36) is a
 * short sine tone whose pitch stands for the symbol, above a base frequency. The listener hears
 * onPlayStart when playing begins and onPlayEnd when the last tone has played, on the main
 * thread. stop ends the message at once and no onPlayEnd follows.
 */
public class VoicePlayer {

    /** Length of one symbol's tone and the gap after it. */
    private static final int TONE_MS = 50;
    private static final int GAP_MS = 10;
    /** Pitch step between neighbouring symbols. */
    private static final int STEP_HZ = 150;

    private final int sampleRate;
    private final int baseFrequency;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VoicePlayerListener listener;
    private volatile Thread playThread;
    private volatile AudioTrack track;

    public VoicePlayer(int sampleRate, int baseFrequency) {
        this.sampleRate = sampleRate;
        this.baseFrequency = baseFrequency;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    /** Renders the text's tones as 16-bit mono samples. */
    private short[] render(String text) {
        int toneSamples = sampleRate * TONE_MS / 1000;
        int gapSamples = sampleRate * GAP_MS / 1000;
        short[] pcm = new short[text.length() * (toneSamples + gapSamples)];
        int pos = 0;
        for (int i = 0; i < text.length(); i++) {
            int symbol = Character.digit(text.charAt(i), 36);
            if (symbol < 0) {
                continue;
            }
            double freq = baseFrequency + symbol * STEP_HZ;
            for (int s = 0; s < toneSamples; s++) {
                // A short fade in and out keeps the tone edges from clicking.
                double edge = Math.min(1.0, Math.min(s, toneSamples - s) / (toneSamples * 0.1));
                pcm[pos++] = (short) (Math.sin(2 * Math.PI * freq * s / sampleRate) * 30000 * edge);
            }
            pos += gapSamples;
        }
        short[] out = new short[pos];
        System.arraycopy(pcm, 0, out, 0, pos);
        return out;
    }

    /** Stops what is playing and plays the encoded text on a thread of its own. */
    public void play(final String encoded) {
        stop();
        if (encoded == null) {
            return;
        }
        final Thread thread = new Thread("VoicePlayer") {
            @Override
            public void run() {
                short[] pcm = render(encoded);
                post(true);
                AudioTrack t = null;
                try {
                    int minBuf = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    t = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, 4096), AudioTrack.MODE_STREAM);
                    track = t;
                    t.play();
                    int written = 0;
                    while (written < pcm.length && playThread == this) {
                        int n = t.write(pcm, written, Math.min(2048, pcm.length - written));
                        if (n <= 0) {
                            break;
                        }
                        written += n;
                    }
                    if (playThread == this) {
                        // Let the buffered tail play out before reporting the end.
                        Thread.sleep(pcm.length * 1000L / sampleRate / 10 + 100);
                    }
                } catch (Exception e) {
                    // Without an audio output the message counts as played.
                } finally {
                    if (t != null) {
                        try {
                            t.stop();
                        } catch (Exception ignored) {
                        }
                        t.release();
                    }
                    if (track == t) {
                        track = null;
                    }
                }
                if (playThread == this) {
                    playThread = null;
                    post(false);
                }
            }
        };
        playThread = thread;
        thread.start();
    }

    private void post(final boolean start) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VoicePlayerListener l = listener;
                if (l == null) {
                    return;
                }
                if (start) {
                    l.onPlayStart();
                } else {
                    l.onPlayEnd();
                }
            }
        });
    }

    public void stop() {
        Thread thread = playThread;
        playThread = null;
        AudioTrack t = track;
        if (t != null) {
            try {
                t.pause();
                t.flush();
            } catch (Exception ignored) {
            }
        }
        if (thread != null) {
            thread.interrupt();
        }
    }
}
