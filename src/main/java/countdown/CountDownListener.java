package countdown;

/**
 * Receives the live-view countdown of a low-power camera from {@link CountDownManager}. Calls come
 * from the manager's timer thread, so a listener that touches views posts to the main thread.
 */
public interface CountDownListener {

    /**
     * The countdown ended. {@code stopped} is false when it ran out (the camera is due to sleep)
     * and true when it was stopped before that (disabled, sleeping or replaced).
     */
    void onFinish(boolean stopped);

    /** Every second: the whole length and the time gone by, both in milliseconds. */
    void onTick(long totalTime, long elapsedRealtime);

    /** The remaining time has entered the shown part of the countdown. */
    void onShow();

    /** Every second once shown: the seconds left. */
    void onCountDown(long time);
}
