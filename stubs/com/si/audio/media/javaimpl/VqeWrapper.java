// Stand-in for the voice-quality (echo-cancel) engine com.si.audio.media.javaimpl.VqeWrapper, a
// native library that no registry serves. It processes nothing: a() takes the far-end frame that
// is about to be played and leaves it as it is, b() passes the near-end (microphone) frame to the
// output unchanged, and c() releases nothing. Both return 0 (success).
package com.si.audio.media.javaimpl;

import java.nio.ShortBuffer;

public class VqeWrapper {
    private final int sampleRate;

    public VqeWrapper(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Far-end (playback) frame of samples at rate: left unchanged. */
    public int a(ShortBuffer farEnd, int samples, int rate) {
        return 0;
    }

    /** Near-end frame: the first samples of in are copied to out unchanged; ref is not used. */
    public int b(ShortBuffer in, ShortBuffer ref, ShortBuffer out, int samples, int rate) {
        int n = Math.min(samples, Math.min(in.capacity(), out.capacity()));
        for (int i = 0; i < n; i++) {
            out.put(i, in.get(i));
        }
        return 0;
    }

    public void c() {
    }
}
