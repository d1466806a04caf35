package app.channel;

import app.core.TextListener;

final class ChannelImpl implements Observable2 {

    private final TextListener listener;
    private final Observable2 source;

    /**
     * The listener may be null; ChannelFactoryImpl passes null for it.
     */
    public ChannelImpl(Observable2 source, TextListener listener) {
        this.listener = listener;
        this.source = source;
    }
}
