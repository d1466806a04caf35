/*
 * Shadows AudioTrack so that native setup fails for every track, then runs an AudioPlayer through
 * init, play, pause and release. The test has no assertion and fails only if one of those calls
 * throws.
 */
package presenter;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/** The playback audio of an NVR recording, on a phone whose audio output gives no track. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AudioPlayerTest.BusyAudioTrack.class)
public class AudioPlayerTest {

    /** The audio hardware is busy: every track stays uninitialized. */
    @Implements(AudioTrack.class)
    public static class BusyAudioTrack extends ShadowAudioTrack {
        @Implementation
        @Override
        protected int native_setup(Object track, Object attributes, int[] sampleRate, int channelMask,
                int channelIndexMask, int format, int buffSizeInBytes, int mode, int[] sessionId,
                Parcel attributionSource, long nativeAudioTrack, boolean offload, int encapsulationMode,
                Object tunerConfiguration, String opPackageName) {
            // Returned as the native setup result for every track created under this shadow.
            return -20;
        }
    }

    @Test
    public void noTrackLeavesPlaybackSilentInsteadOfCrashing() {
        AudioPlayer player = new AudioPlayer(1, true, null);
        player.initAudioTrack();
        player.play();
        player.pause();
        player.release();
    }
}
