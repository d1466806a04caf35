package app.loop;

import java.io.IOException;

public abstract class RepeatHelper {
    /**
     * Applies the player to the input, feeds input and output through the combiner,
     * and repeats with the combined value until it is null or the count runs out.
     */
    public static Object repeatUntilNull(int repeat, Object input, AudioPlayer audioPlayer, Combiner unionBoolean) throws IOException {
        // Applies the player at least once. Example: repeat = 3 gives at most three applications.
        // Returns the last player output, not the combined value.
        if (repeat < 1) {
            // A repeat below 1 means one application and no combine call.
            return audioPlayer.apply(input);
        }
        Object output;
        while (true) {
            output = audioPlayer.apply(input);
            input = unionBoolean.combine(input, output);
            // Stops early when the combiner returns null; the count is only decremented while
            // input is non-null.
            if (!(input != null && --repeat >= 1)) {
                break;
            }
        }
        return output;
    }
}
