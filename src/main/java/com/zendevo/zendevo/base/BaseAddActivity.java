/*
 * Base for the add-device screens. Its lifecycle matches BaseActivity: a recycled app is finished
 * at once in onCreate, otherwise the screen is added to ActivityStack and create() and destroy()
 * bracket its life. When the app goes to the background, onStop starts the background timer,
 * pauses station polling and posts a two-minute message. onResume reads that message's flag to
 * decide whether to open an unlock screen. Unlike BaseActivity, it records whether the screen was
 * recreated from saved state, resumes station polling on every resume, and keeps its progress
 * dialog private.
 */
package com.zendevo.zendevo.base;

import app.util.StatusBarHelper;
import util.ActivityNavigator;
import app.util.CommonUtils;

import app.basestation.events.BaseStationEventManager;
import app.log.Logger;
import permission.PermissionManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.lang.ref.WeakReference;

public abstract class BaseAddActivity extends Activity {
    /**
     * Set only when onCreate finished the screen because the app was recycled; onDestroy then
     * skips cleanup of registrations that never happened.
     */
    protected boolean isFinishedEarly;
    /**
     * Read from saved state before the recycle check, so it can be set even on an instance that
     * finishes early. Nothing in this class writes the key it reads.
     */
    protected boolean isRecreated;
    /**
     * Per instance. Cleared only in onStop when the whole app is in the background, and set back
     * by the first onResume after that.
     */
    private boolean isAppFrontground = true;
    /**
     * Private, so subclasses reach the dialog only through showProgress and hideProgress.
     */
    private LoadingDialog connectionProgress = null;

    private BaseAddActivityHandler handler = new BaseAddActivityHandler(this);

    /**
     * Static and shared by all add screens, but separate from BaseActivity's flag of the same
     * purpose.
     */
    private static boolean isNeedUnlock;

    private static class BaseAddActivityHandler extends Handler {

        private WeakReference activityRef;

        BaseAddActivityHandler(BaseAddActivity activity) {
            activityRef = new WeakReference(activity);
        }


        @Override
        public void handleMessage(Message msg) {

            BaseAddActivity addActivity = (BaseAddActivity) activityRef.get();

            if (addActivity == null) {
                return;
            }

            // When the delayed message arrives and the screen still exists, the next return from
            // the background asks for unlock.
            if (120000 == msg.what) {
                isNeedUnlock = true;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            isRecreated = savedInstanceState.getBoolean("activity_recreate");
        }

        // An early finish skips theming, ActivityStack registration and create(); isFinishedEarly
        // makes onDestroy skip the matching cleanup.
        if (ActivityGuard.getInstance().isAppRecycled(this)) {
            isFinishedEarly = true;
            this.finish();
            return;
        }

        ActivityNavigator.initStatusBar(this, false, false);

        CommonUtils.applyThemeStyle(this);


        if (StatusBarHelper.hasNavigationBar(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, ActivityStack.AppSkin.themeStyle == 0 ? R.color.bottom_bg : R.color.bottom_bg_black));
        }

        ActivityStack.activities.add(this);
        create();
    }

    public abstract void create();

    public abstract void destroy();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isFinishedEarly) {
            return;
        }

        ActivityStack.activities.remove(this);
        // Clears the shared flag for every add screen and drops this instance's pending message.
        isNeedUnlock = false;
        handler.removeMessages(120000);
        destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isAppFrontground) {
            isAppFrontground = true;

            // Unlike BaseActivity, the discovery restart is logged on every return from the
            // background, not only in debug mode.
            Logger.debug("BaseActivity_Add", "RestartDiscovery = " + EllaRaJNI.RestartDiscovery());

            // 停止计时
            CommonUtils.stopWakeTimer(this);

            // If the message fired, unlock opens when the account enables it: fingerprint when the
            // network is reachable, gesture otherwise. If it has not fired, cancelling it restarts
            // the two-minute count at the next stop.
            if (isNeedUnlock) {
                isNeedUnlock = false;
                // 验证安全解锁问题
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.isNetworkReachable()) {
                        ActivityNavigator.startActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        ActivityNavigator.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                handler.removeMessages(120000);
            }
        }


        // This sits outside the return-from-background check, so polling is resumed on every
        // resume while at least one station exists.
        if (ActivityStack.stations.size() > 0) {
            BaseStationEventManager.getInstance().resumePolling();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!ZendevoApplication.isAppFrontGround) {
            isAppFrontground = false;

            // Unlike BaseActivity, the background timer starts whether or not debug mode is on.
            // The delay is in milliseconds, so the message fires after two minutes unless removed.
            CommonUtils.startBackgroundTimer(this);
            handler.sendEmptyMessageDelayed(120000, 120000L);
            if (ActivityStack.stations.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back press normally; the toast is then cancelled. The progress dialog
        // is not dismissed here.
        super.onBackPressed();
        ToastUtils.cancel();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        final Configuration cfg = new Configuration();
        cfg.setToDefaults(); // 恢复成standard 字体大小
        // matrics 是屏幕的相关属性，可获取屏幕相关的参数。像素之类的
        res.updateConfiguration(cfg, res.getDisplayMetrics());

        return res;
    }


    protected void showProgress() {
        try {
            if (connectionProgress == null)
                connectionProgress = new LoadingDialog(this, false);
            connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            connectionProgress.setDefaultContent();
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Posted through runOnUiThread; the Thread object only serves as a Runnable. A null or empty
     * message dismisses plainly, and otherwise the dialog is dismissed with the message as a tip.
     */
    protected void hideProgress(final String message) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (!TextUtils.isEmpty(message)) {
                            connectionProgress.dismissWithTip(false, message);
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
}
