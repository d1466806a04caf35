package app.audio;

/**
 * Handed to the doorbell's audio player and talk sender when they are built. Both take it in
 * their constructors and use nothing of it; the live presenter passes none.
 */
public class AudioHandler {
}
