package voice.encoder;

/**
 * Told when a VoicePlayer starts and ends playing a sound-wave message.
 */
public interface VoicePlayerListener {

    void onPlayStart();

    void onPlayEnd();
}
