/*
 * Wraps the platform FingerprintManager so that every system call is caught: a thrown exception
 * goes to the error listener, and then the query answers false or the run reports onStartFailed.
 * authenticate starts a run guarded by its own CancellationSignal. The shared cancellationSignal
 * field marks the current run, and each system callback compares against it so events from a
 * stopped or replaced run are dropped. Failed matches are counted against maxAttempts so a run can
 * end early.
 */
package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Asks the device's fingerprint sensor: whether there is one, whether a finger is enrolled, and
 * runs an authentication with a limited number of tries. Exceptions from the system (missing
 * permission, a sensor fault) go to the error listener and count as "not available".
 */
@SuppressWarnings("deprecation")
public class NetworkChecker {

    private final FingerprintManager manager;
    private final FingerprintAuthenticator.ErrorListener errorListener;
    private CancellationSignal cancellationSignal;
    private FingerprintAuthenticator.AuthCallback callback;
    private int maxAttempts;
    private int failedAttempts;

    public NetworkChecker(Context context, FingerprintAuthenticator.ErrorListener errorListener) {
        this.errorListener = errorListener;
        // If getSystemService throws, manager stays null and every availability check answers
        // false.
        FingerprintManager fm = null;
        try {
            fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable t) {
            reportError(t);
        }
        this.manager = fm;
    }

    private void reportError(Throwable t) {
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    public boolean isHardwareAvailable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (Throwable t) {
            reportError(t);
            return false;
        }
    }

    public boolean isFingerprintEnrolled() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (Throwable t) {
            reportError(t);
            return false;
        }
    }

    /** A sensor is present and a finger is enrolled. */
    public boolean isSupported() {
        return isHardwareAvailable() && isFingerprintEnrolled();
    }

    /** Same as {@link #isSupported()}. */
    public boolean check() {
        return isSupported();
    }

    /**
     * Starts listening for a finger. After {@code maxAttempts} fingers that do not match the run
     * stops and the callback hears {@code onLockedOut(false)}.
     */
    public void authenticate(int maxAttempts, FingerprintAuthenticator.AuthCallback callback) {
        // Any earlier run is cancelled first, so at most one run is current.
        stop();
        this.callback = callback;
        this.maxAttempts = maxAttempts;
        this.failedAttempts = 0;
        if (!isSupported()) {
            // The callback must be non-null; when the sensor is unsupported, it hears
            // onStartFailed and no run starts.
            callback.onStartFailed();
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            // A null crypto object, flag 0 and a null handler are passed, so callbacks arrive on
            // the main looper.
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Events from a run that stop() or a newer authenticate() replaced carry an
                    // old signal and are ignored.
                    if (signal != cancellationSignal) {
                        return;
                    }
                    cancellationSignal = null;
                    // A user cancel ends the run quietly, without a callback.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        return;
                    }
                    // Only the system lockout codes report true; any other error reports false.
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    NetworkChecker.this.callback.onLockedOut(locked);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (signal != cancellationSignal) {
                        return;
                    }
                    cancellationSignal = null;
                    NetworkChecker.this.callback.onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal != cancellationSignal) {
                        return;
                    }
                    // Example with maxAttempts 3: the first miss gives onHint(2), the second
                    // onHint(1), and the third stops the run and reports onLockedOut(false). With
                    // maxAttempts 0 or less, the first miss ends the run.
                    failedAttempts++;
                    if (failedAttempts >= NetworkChecker.this.maxAttempts) {
                        // stop() clears the field first, so any later event of this run is
                        // dropped.
                        stop();
                        NetworkChecker.this.callback.onLockedOut(false);
                    } else {
                        NetworkChecker.this.callback.onHint(NetworkChecker.this.maxAttempts - failedAttempts);
                    }
                }
            }, null);
        } catch (Throwable t) {
            // The field is cleared so a failed start leaves no current run.
            cancellationSignal = null;
            reportError(t);
            callback.onStartFailed();
        }
    }

    /** Stops a running authentication; does nothing when none runs. */
    public void stop() {
        // The field is cleared before cancel(), so any events that cancel() triggers are already
        // treated as stale.
        CancellationSignal signal = cancellationSignal;
        cancellationSignal = null;
        if (signal != null) {
            try {
                signal.cancel();
            } catch (Throwable t) {
                reportError(t);
            }
        }
    }
}
