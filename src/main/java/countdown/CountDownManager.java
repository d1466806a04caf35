package countdown;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared countdown of how long a low-power camera may stream live before it goes back to sleep.
 * Registering a listener starts a new countdown for it; the last SHOW_SECONDS are shown to the
 * user, and when time runs out the listener hears onFinish(false). Disabling the manager or
 * marking the camera asleep stops the running countdown (onFinish(true)).
 */
public class CountDownManager {

    /** Live time a low-power camera gets per wake-up, in seconds. */
    private static final int LIVE_SECONDS = 180;
    /** How many of the last seconds are shown to the user. */
    private static final int SHOW_SECONDS = 10;

    private static CountDownManager instance;

    private CountDownListener listener;
    private boolean enabled = true;
    private boolean sleeping;
    private Timer timer;

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    /** Replaces the listener. A non-null listener starts a fresh countdown if the manager is enabled. */
    public synchronized void setCountDownListener(CountDownListener listener) {
        stop();
        this.listener = listener;
        if (listener != null && enabled && !sleeping) {
            start();
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stop();
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
        if (sleeping) {
            stop();
        }
    }

    public synchronized boolean isSleeping() {
        return sleeping;
    }

    private void start() {
        final CountDownListener target = listener;
        final long total = LIVE_SECONDS * 1000L;
        final Timer own = new Timer("live-countdown", true);
        timer = own;
        timer.scheduleAtFixedRate(new TimerTask() {
            private int elapsed;

            @Override
            public void run() {
                synchronized (CountDownManager.this) {
                    if (listener != target) {
                        cancel();
                        return;
                    }
                }
                elapsed++;
                int left = LIVE_SECONDS - elapsed;
                target.onTick(total, elapsed * 1000L);
                if (left == SHOW_SECONDS) {
                    target.onShow();
                }
                if (left <= SHOW_SECONDS && left > 0) {
                    target.onCountDown(left);
                }
                if (left <= 0) {
                    cancel();
                    synchronized (CountDownManager.this) {
                        if (timer != own) {
                            return;
                        }
                        timer.cancel();
                        timer = null;
                    }
                    target.onFinish(false);
                }
            }
        }, 1000L, 1000L);
    }

    /** Stops a running countdown; its listener hears onFinish(true). */
    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (listener != null) {
                listener.onFinish(true);
            }
        }
    }
}
