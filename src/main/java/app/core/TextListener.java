package app.core;

/**
 * Listener a channel may be given when it is made; ChannelFactory gives none.
 */
public interface TextListener {
}
