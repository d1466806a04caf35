package addcamera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.camera.sdk.CommandCallback;

import com.zendevo.zendevo.ActivityStack;

/**
 * Waits, after the Wi-Fi details went to a new camera, until the camera can be reached, checking
 * every 3 s for up to 90 s. The callback hears on the main thread onResult with the UID once it is
 * reachable, or onProgress(null, -100) when the time ran out. A cancelled task reports nothing.
 */
abstract class WifiAddTask {

    static final int TIMEOUT_CODE = -100;
    private static final long WAIT_MILLIS = 90000L;
    private static final long ROUND_MILLIS = 3000L;

    final Context context;
    private final CommandCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile int generation;
    String uid;
    String ssid;
    String psk;
    byte encryptType = -1;

    WifiAddTask(Context context, CommandCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    void prepare(String uid, String ssid, String psk, byte encryptType) {
        this.uid = uid;
        this.ssid = ssid;
        this.psk = psk;
        this.encryptType = encryptType;
    }

    /** Whether the camera with this UID can be reached now. Runs off the main thread. */
    abstract boolean isReachable(String uid);

    public void start() {
        cancelled = false;
        final int run = ++generation;
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                long end = SystemClock.elapsedRealtime() + WAIT_MILLIS;
                boolean reached = false;
                while (!cancelled && run == generation && !reached && SystemClock.elapsedRealtime() < end) {
                    reached = uid != null && isReachable(uid);
                    if (!reached) {
                        SystemClock.sleep(ROUND_MILLIS);
                    }
                }
                final boolean found = reached;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || run != generation || callback == null) {
                            return;
                        }
                        if (found) {
                            callback.onResult(uid);
                        } else {
                            callback.onProgress(null, TIMEOUT_CODE);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
