package app.channel;

/**
 * A source that a channel reads from. Implementations are made by ChannelFactory and ValueChannels.
 */
public interface ChannelSource {
}
