package permission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top, through which {@link PermissionRequest}s ask the system, and hands
 * the system's answers, which the activities forward from onRequestPermissionsResult, to the
 * request waiting under that request code.
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private final SparseArray<PermissionRequest> pending = new SparseArray<>();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the app's activities. */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The activity on top, or null before any activity was created. */
    Activity getTopActivity() {
        return topActivity.get();
    }

    void addPending(PermissionRequest request) {
        pending.put(request.getRequestCode(), request);
    }

    /** Hands the system's answer to the request that asked under {@code requestCode}. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity activity) {
        PermissionRequest request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        request.onResult(activity, permissions, grantResults);
    }
}
