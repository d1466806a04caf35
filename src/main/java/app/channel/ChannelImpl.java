/*
 * Channel that keeps a wrapped source and a text listener and does nothing else with them; the
 * factory passes a null listener.
 */
package app.channel;

import app.core.TextListener;

final class ChannelImpl implements ChannelSource {

    private final TextListener listener;
    private final ChannelSource source;

    public ChannelImpl(ChannelSource source, TextListener listener) {
        this.listener = listener;
        this.source = source;
    }
}
