package app.channel;

import app.channel.base.DefaultValues;

import app.tags.StateTag;

public abstract class ValueChannels {
    private static final StateTag stateNone = new StateTag("NONE");
    private static final StateTag statePending = new StateTag("PENDING");

    public static final ValueHolder of(Object arg) {
        // null values are stored as a shared placeholder
        Object localArg = arg == null ? DefaultValues.NULL_VALUE : arg;
        // Afterwards a null argument cannot be told apart from an explicit placeholder argument.
        return new ValueChannelImpl(localArg);
    }
}
