/*
 * Builds value holders from arbitrary objects, wrapping each value in a value channel
 * implementation, so a holder never receives a raw null. The class also keeps two named state tag
 * constants.
 */
package app.channel;

import app.channel.base.DefaultValues;

import app.tags.StateTag;

public abstract class ValueChannels {
    private static final StateTag stateNone = new StateTag("NONE");
    private static final StateTag statePending = new StateTag("PENDING");

    public static final ValueHolder of(Object value) {
        // null values are stored as a shared placeholder
        Object storedValue = value == null ? DefaultValues.NULL_VALUE : value;
        return new ValueChannelImpl(storedValue);
    }
}
