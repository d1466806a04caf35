/*
 * Base activity that enforces the app's lock-on-return policy and offers shared UI helpers.
 * onCreate may end early through ActivityGuard; otherwise it registers the activity in
 * ActivityStack, applies the theme and navigation bar colour, then calls the subclass's create(),
 * and onDestroy undoes the registration and calls destroy(). When onStop finds the app has left
 * the foreground it cancels registered request tags, pauses base-station polling and posts a
 * two-minute message; if that fires, a static flag makes the next returning onResume open a
 * fingerprint or gesture unlock screen. One reusable loading dialog and a bottom sheet are shown
 * and dismissed through helpers.
 */
package com.zendevo.zendevo.base;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StatusBarHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import api.RequestManager;
import app.basestation.events.BaseStationEventManager;
import app.log.Logger;
import permission.PermissionManager;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private static final String TAG = "BaseFragmentActivity";
    protected View ly_include;
    /**
     * True when onCreate finished the activity early; onDestroy then skips cleanup, since the
     * activity was never added to ActivityStack and create() never ran.
     */
    protected boolean mOccurGc;
    /**
     * Per instance: false after onStop saw the app go to the background, so only the first
     * onResume afterwards runs the return-to-foreground steps.
     */
    private boolean is_app_frontground = true;
    /**
     * Static, so every activity shares it: set by the timeout handler, read and cleared by
     * whichever activity returns to the foreground first, and also cleared in any onDestroy.
     */
    private static boolean is_need_unlock = false;
    public abstract void create();
    private LoadingDialog connectionProgress = null;
    protected TipPopupWindow popwindow;
    /**
     * Message code 120000 is used both as the message's what and as its delay in milliseconds,
     * that is two minutes.
     */
    private UnlockTimeoutHandler currHandler = new UnlockTimeoutHandler(this);
    /**
     * Tags of requests to cancel through RequestManager when the app goes to the background; the
     * list is created lazily by registRequest.
     */
    private ArrayList<String> mRequestTags;

    BottomSheetDialog bottomSheet;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource id is found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void dismissBottomDialog() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    /**
     * Finishes through ActivityNavigator and slides out to the right, matching the backward
     * animation of the fragment helpers.
     */
    protected void doBack() {
        ActivityNavigator.finishActivity(this);
        overridePendingTransition(com.zendevo.zendevo.R.anim.slide_in_from_left, com.zendevo.zendevo.R.anim.slide_out_to_right);
    }

    public abstract void destroy();

    protected float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Every call resets the resources' configuration to defaults before returning it, so resources
     * read through this method do not follow system display settings such as a user font scale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void hideProgress(final String message) {
        try {
            // The Thread is only used as a Runnable: runOnUiThread calls its run on the UI thread,
            // so no new thread starts and the dialog is always touched on the UI thread.
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        // A listener returning false consumes no key events, leaving them to the
                        // dialog's default handling.
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        // A null or empty message gives a plain dismiss, otherwise the dialog
                        // closes showing the text. The field is kept, so showProgress reuses this
                        // dialog.
                        if (!TextUtils.isEmpty(message)) {
                            connectionProgress.dismissWithMessage(false, message);
                        } else {
                            connectionProgress.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.cancelToast();
        doBack();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityGuard.getInstance().shouldFinish(this)) {//此处不再执行onCreate函数直接结束
            // Marks the early exit so onDestroy skips cleanup for an activity that never
            // registered.
            mOccurGc = true;
            finish();
            return;
        }
        ActivityNavigator.setStatusBar(this, false, false);

        popwindow = new TipPopupWindow(this);

        // Registered before create() runs, so subclasses already appear in ActivityStack during
        // their setup; removed again in onDestroy.
        ActivityStack.activities.add(this);
        CommonUtils.applyThemeStyle(this);
        if (StatusBarHelper.hasNavigationBar(this)) {
            // themeStyle 0 selects colorBackground and any other value selects colorDayBg.
            getWindow().setNavigationBarColor(ContextCompat
                    .getColor(this,
                            ActivityStack.config.themeStyle == 0 ?
                                    com.zendevo.zendevo.R.color.colorBackground : com.zendevo.zendevo.R.color.colorDayBg));
        }
        // Looked up before create(), and looked up again in onResume once the subclass has set its
        // content.
        ly_include = findViewById(com.zendevo.zendevo.R.id.ly_ccp_versionDeploy);
        create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOccurGc) {
            return;
        }
        ActivityStack.activities.remove(this);
        // Clearing the shared flag here means destroying any activity drops a pending unlock
        // request.
        is_need_unlock = false;
        // Drops this instance's pending timeout so it cannot set the flag after the activity is
        // gone.
        currHandler.removeMessages(120000);
        destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The popup is dismissed but the event still goes on to super, so default back
            // handling is not suppressed.
            if (popwindow != null && popwindow.isShowing()) {
                popwindow.dismissPopup();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ly_include = findViewById(com.zendevo.zendevo.R.id.ly_ccp_versionDeploy);
        // Only the first resume after a background stop runs these steps; ordinary resumes inside
        // the app skip them.
        if (!this.is_app_frontground) {
            this.is_app_frontground = true;
            int ret = EllaRaJNI.RestartDiscovery();
            Logger.debug(TAG, "RestartDiscovery = " + ret);
            CommonUtils.stopWakeTimer(this);
            // True only if the two-minute message fired while in the background. Example: leave at
            // t=0 and return at t=150 s, the unlock screen opens; return at t=60 s, the else
            // branch removes the pending message instead.
            if (is_need_unlock) {
                is_need_unlock = false;
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.isNetworkReachable()) {
                        // With the network reachable the fingerprint screen opens, otherwise the
                        // gesture screen.
                        ActivityNavigator.startActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        ActivityNavigator.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // Returning before the timeout: removing the pending message stops it from setting
                // the flag later while the app is in use.
                currHandler.removeMessages(120000);
            }

            // Polling resumes only when at least one base station is known, mirroring the pause in
            // onStop.
            if (ActivityStack.baseStations.size() > 0) {
                BaseStationEventManager.getInstance().resumePolling();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popwindow != null) {
            popwindow.dismissPopup();
        }
        // Runs only when the application reports it has left the foreground, not when the app
        // switches between its own activities.
        if (!ZendevoApplication.isAppFrontGround) {
            this.is_app_frontground = false;
            CommonUtils.startBackgroundTimer(this);
            if (mRequestTags != null) {
                for (String tag : mRequestTags) {
                    // Each registered tag is cancelled; the list is kept, so the same tags are
                    // cancelled again on later background stops.
                    RequestManager.getInstance().cancel(tag);
                }
            }
            //限制app多久进入解锁
            currHandler.sendEmptyMessageDelayed(120000, 120000);
            if (ActivityStack.baseStations.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }
        }
    }

    /**
     * Adds a tag only once, so repeated registrations do not cause repeated cancels.
     */
    public void registRequest(String tag) {
        if (mRequestTags == null) {
            mRequestTags = new ArrayList<>();
        }
        if (!mRequestTags.contains(tag)) {
            mRequestTags.add(tag);
        }
    }

    protected BottomSheetDialog showBottomDialog(int layout) {
        View view = null;
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(layout);
        view = bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (view != null) {
            ((FrameLayout) view).setBackgroundResource(android.R.color.transparent);
        }
        // Unlike the fragment version, this sheet opens fully expanded.
        bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.show();
        return bottomSheet;
    }

    public void showProgress() {
        try {
            if (connectionProgress == null) {
                connectionProgress = new LoadingDialog(this,false);
            }
            // Returning false consumes no keys, so the dialog's default key handling stays in
            // effect while it shows.
            connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            // The dialog is reused across calls, so its state is reset from any earlier dismissal
            // with a message before it shows again.
            connectionProgress.resetState();
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideProgress(final int messageId) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });

                        // messageId 0 gives a plain dismiss; any other id dismisses while showing
                        // that message.
                        if (messageId != 0) {
                            connectionProgress.dismissWithMessageId(false, messageId);
                        } else {
                            connectionProgress.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly so the queued two-minute message does not keep a destroyed
     * activity reachable.
     */
    private static class UnlockTimeoutHandler extends Handler {

        private WeakReference activityRef;

        UnlockTimeoutHandler(BaseFragmentActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragmentActivity activity = (BaseFragmentActivity) activityRef.get();
            // The message is ignored once the activity has been collected.
            if (activity == null) {
                return;
            }
            if (120000 == msg.what) {
                // Only sets the shared flag; the unlock screen itself is opened by the next
                // onResume that finds the app returning from the background.
                is_need_unlock = true;
            }
            super.handleMessage(msg);
        }
    }
}
