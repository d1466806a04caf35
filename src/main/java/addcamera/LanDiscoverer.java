/*
 * Looks for one camera on the local network by repeating a discovery call on a pool thread until
 * it answers or the time runs out. The UID is taken when discover is called, so a later setUid
 * does not change a search in progress. Each failed round sleeps one second, and the result is
 * posted back to the main thread.
 */
package addcamera;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.ActivityStack;

/**
 * Searches the LAN for one UID for up to 20 s. The callback hears, on the main thread, onResult
 * with the device's node, or onFailure when it did not show up.
 */
public class LanDiscoverer {

    private static final long SEARCH_MILLIS = 20000L;
    private static final long ROUND_MILLIS = 1000L;

    private final CameraCommands model = new CameraApiImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void discover(final CommandCallback callback) {
        // Captured here so the worker reads a fixed value; a null UID skips the loop and reports
        // failure at once.
        final String wanted = uid;
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                long end = SystemClock.elapsedRealtime() + SEARCH_MILLIS;
                DiscoveryNode node = null;
                // The deadline is checked before each call, so a slow last call can finish after
                // the 20 s mark.
                while (wanted != null && node == null && SystemClock.elapsedRealtime() < end) {
                    node = model.discoverNode(wanted);
                    if (node == null) {
                        SystemClock.sleep(ROUND_MILLIS);
                    }
                }
                final DiscoveryNode found = node;
                // Posted to the main thread; there is no cancel, so the callback is called even if
                // the screen has gone.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onResult(found);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }
}
