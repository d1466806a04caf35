/*
 * Channel source whose held value can be replaced through its setter.
 */
package app.channel;

public interface ValueHolder extends ChannelSource {
    void setValue(Object value);
}
