package app.channel.base;

/**
 * Placeholder values shared by the channels.
 */
public final class DefaultValues {
    /**
     * Stored in place of a null value.
     */
    public static final Object NULL_VALUE = new Object() {
        @Override
        public String toString() {
            return "NULL";
        }
    };

    private DefaultValues() {
    }
}
