package com.zendevo.zendevo;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells whether the app was started through one of its entry screens or whether Android brought
 * an inner screen back after the process had been killed. The entry screens set the mode (or
 * register themselves); a screen created while no mode is set belongs to a recycled app: it is
 * finished and the app is started again from its launcher screen.
 */
public class ActivityGuard {

    private static final int MODE_UNSET = -1;

    private static ActivityGuard instance;

    private int mode = MODE_UNSET;

    public static synchronized ActivityGuard getInstance() {
        if (instance == null) {
            instance = new ActivityGuard();
        }
        return instance;
    }

    private ActivityGuard() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setState(int state) {
        setMode(state);
    }

    /** An entry screen was created: the app runs normally from here on. */
    public void register(Activity activity) {
        if (mode == MODE_UNSET) {
            mode = 1;
        }
    }

    /**
     * True when no entry screen started this process; the launcher screen is then started in a
     * fresh task, and the caller finishes itself.
     */
    public boolean isAppRecycled(Activity activity) {
        if (mode != MODE_UNSET) {
            return false;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        return true;
    }

    public boolean shouldFinish(Activity activity) {
        return isAppRecycled(activity);
    }

    /** Index of the top started screen, -1 when none is open. */
    public int getTopIndex() {
        return ActivityStack.activities == null ? -1 : ActivityStack.activities.size() - 1;
    }
}
