/*
 * Public entry point that hands channel creation for a value holder to the package-private
 * factory.
 */
package app.channel;

public abstract class ChannelFactory {

    public static final ChannelSource create(ValueHolder holder) {
        return ChannelFactoryImpl.create(holder);
    }
}
