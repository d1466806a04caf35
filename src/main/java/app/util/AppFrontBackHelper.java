/*
 * The helper does nothing until register runs. register stores the listener and hooks one callback
 * object into the application. That object keeps a running count of started activities and fires
 * the listener only when the count crosses between zero and one.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (its first activity starts) and goes to the back (its
 * last started activity stops), by counting started activities.
 */
public class AppFrontBackHelper {
    private FrontBackListener listener;
    /**
     * Activities that are started and not yet stopped. Only the lifecycle callbacks below change
     * this count.
     */
    private int startedCount;

    public void register(Application application, FrontBackListener listener) {
        // The listener is stored before the callbacks are registered, so the first activity start
        // already has a listener to notify.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from zero to one reports front. When one activity opens another, the
            // new one starts before the old one stops, so the count goes 1, 2, 1 and nothing
            // fires.
            if (startedCount == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Only the step from one to zero reports back, which happens when the last started
            // activity stops.
            if (startedCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface FrontBackListener {
        void onFront();

        void onBack();
    }
}
