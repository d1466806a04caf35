package app.loop;

import java.io.IOException;

@FunctionalInterface
public interface AudioPlayer {
    /**
     * Turns one input into an output; RepeatHelper calls it once per round.
     */
    Object apply(Object input) throws IOException;
}
