/*
 * Wraps the given value holder in a new channel implementation with no listener attached.
 */
package app.channel;

abstract class ChannelFactoryImpl {

    public static final ChannelSource create(ValueHolder holder) {
        return new ChannelImpl(holder, null);
    }
}
