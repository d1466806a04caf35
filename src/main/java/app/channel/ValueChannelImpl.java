package app.channel;

/**
 * Holds the latest value set on a channel made by ValueChannels.of.
 */
final class ValueChannelImpl implements ValueHolder {
    private volatile Object value;

    ValueChannelImpl(Object value) {
        this.value = value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

}
