package app.fingerprint;

/**
 * The callbacks of a fingerprint check ({@link NetworkChecker} runs it).
 */
public abstract class FingerprintAuthenticator {

    /** Hears what became of one authentication run. */
    public interface AuthCallback {
        /** A finger matched. */
        void onSuccess();

        /**
         * The run ended without a match: {@code true} when the system locked the sensor after too
         * many tries, {@code false} when this run used up its own tries or the sensor failed.
         */
        void onLockedOut(boolean isLockedOut);

        /** The sensor could not be started (locked or unavailable). */
        void onStartFailed();

        /** A finger did not match; the argument is how many tries are left. */
        void onHint(int messageId);
    }

    /** Hears exceptions the system raised while asking the sensor. */
    public interface ErrorListener {
        void onError(Throwable throwable);
    }
}
