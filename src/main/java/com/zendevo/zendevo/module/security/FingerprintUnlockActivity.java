/*
 * Lock screen that asks for a fingerprint before the user may go on. On create it shows the stored
 * cloud user name, reads from the intent whether success should open the main screen, builds the
 * helper and starts authentication. The helper's callbacks then drive three dialogs: a retry
 * dialog while listening, a locked dialog after a lockout or a failed start, and an unsupported
 * dialog when the helper reports no support. The password link, the retry dialog's password
 * button, the locked dialog's button and, in one case, the back key all lead to
 * goToPasswordSignIn. Otherwise the back key tears down the app's shared connections or simply
 * finishes, depending on login state and launchMainOnSuccess.
 */
package com.zendevo.zendevo.module.security;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.NetworkChecker;

import state.AppState;

import app.sdk.CameraConnectionManager;

import app.basestation.events.BaseStationEventManager;

import event.EventBusHelper;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StrCrypto;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.ellara.sdk.ipc.EllaRaJNI;

import app.log.Logger;
import app.net.AppPrefs;

import download.MediaPlayerManager;

public class FingerprintUnlockActivity extends Activity implements
        View.OnClickListener {

    /**
     * These three labels are filled by the generated FingerprintUnlockActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and stay null before that.
     */
    @BindView(R.id.tv_unlock_user)
    TextView tv_unlock_user;
    @BindView(R.id.tv_finger_singin_tip)
    TextView tv_finger_singin_tip;
    @BindView(R.id.tv_sign_in_with_password)
    TextView tv_sign_in_with_password;
    private static final String TAG = "FingerprintUnlockActivity";
    /**
     * Created in initData. startAuth and the retry dialog's buttons check it for null before use.
     */
    private NetworkChecker fingerprintHelper;
    /**
     * Created lazily by showLockedDialog and reused after that. It is dismissed in both onStop and
     * onDestroy.
     */
    private Dialog fingerprintLockedDialog;
    /**
     * Created once by showRetryDialog and reused. applyTheme and onHint touch its views only after
     * it exists.
     */
    private Dialog fingerprintRetryDialog;
    /**
     * Created lazily by showDisableUnlockDialog and dismissed in onStop.
     */
    private Dialog disableUnlockDialog;
    /**
     * Read from the intent extra under AppState.unlockKey, and false when that extra or the whole
     * extras bundle is absent. When true, a successful scan opens MainActivity, and the back key
     * tears down the session instead of going to password sign-in.
     */
    private boolean launchMainOnSuccess;
    /**
     * Only the night-mode bits of the configuration, captured in initData and refreshed in
     * applyTheme. applyTheme passes the last applied value to ActivityNavigator.checkUiMode.
     */
    private int uiMode;

    /**
     * Receives the clicks routed by the generated binding. The password link hands off to password
     * sign-in. The retry icon reruns startAuth, which shows the same retry dialog again and
     * restarts listening.
     */
    @Override
    @OnClick({R.id.tv_sign_in_with_password, R.id.iv_fingerprint_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_in_with_password:
                goToPasswordSignIn();
                break;
            case R.id.iv_fingerprint_retry:
                startAuth();
                break;
            default:
                break;
        }
    }

    /* 检测ui模式是否改变，并改变页面ui */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // applyTheme returns early when ActivityNavigator.checkUiMode reports false, so not every
        // configuration change restyles the screen.
        applyTheme();
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind fills the view fields, and
     * binding must finish before initData writes the user name into tv_unlock_user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGuard.getInstance().register(this);
        ActivityNavigator.applyDefaults(this, false, false);
        setContentView(R.layout.activity_fingerprint_unlock);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the helper started by startAuth, then closes the locked dialog if one was ever
        // built.
        fingerprintHelper.stop();
        if (this.fingerprintLockedDialog != null) {
            this.fingerprintLockedDialog.dismiss();
        }
    }

    /**
     * 监听系统按键 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every branch. If the user is logged in and this screen was launched
        // to unlock the app, shared state is marked locked, the app's managers, devices and
        // discovery are released, and the activity finishes. If logged in otherwise, the user goes
        // to password sign-in. If not logged in, the activity just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Account.getInstance().getIsLogin()) {
                if (launchMainOnSuccess) {
                    // Records in the shared AppState that the app is locked, that the next start
                    // comes from the lock screen, and that a reset is required. This is done
                    // before the teardown below.
                    AppState.appLocked = true;
                    AppState.launchFromLock = true;
                    AppState.resetRequired = true;
                    // The base-station manager is shut down and released only when the
                    // stacked-activity list is non-empty.
                    if (ActivityStack.stackedActivities.size() > 0) {
                        BaseStationEventManager.getInstance().shutdownThread();
                        BaseStationEventManager.getInstance().release();
                    }
                    CommonUtils.releaseAllDevices(true);
                    CameraConnectionManager.disconnectAll();
                    // The event bus and media player are checked with isCreated first, so
                    // getInstance is called only on instances that already exist.
                    if (EventBusHelper.isCreated()) {
                        EventBusHelper.getInstance().release();
                    }
                    if (MediaPlayerManager.isCreated()) {
                        MediaPlayerManager.getInstance().release();
                    }
                    // Clears the shared current-activity reference before finishing.
                    ActivityStack.currentActivity = null;
                    EllaRaJNI.StopDiscovery();
                    finish();
                } else {
                    goToPasswordSignIn();
                }
            } else {
                finish();
            }
            // Returning true tells the system the key was handled, so the default back handling
            // does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the unsupported and locked dialogs when the activity leaves the screen. The retry
        // dialog is left as it is.
        if (this.disableUnlockDialog != null) {
            this.disableUnlockDialog.dismiss();
        }
        if (this.fingerprintLockedDialog != null) {
            this.fingerprintLockedDialog.dismiss();
        }

    }

    /**
     * Swallows the first back event on a dialog, where the repeat count is 0. Repeated back events
     * from a held key, and all other keys, return false and pass on.
     */
    DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(final DialogInterface dialog, final int keyCode,
                             final KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    private void initData() {

        // Masking keeps only the night bits. For example, a uiMode of 0x21 (normal type plus night
        // yes) becomes 0x20.
        uiMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // The stored name is passed through StrCrypto.decrypt and shown only when the result is
        // non-empty. Otherwise the layout's own text stays.
        String uname = StrCrypto.decrypt(new AppPrefs(this)
                .getCloudUsername());
        if (!TextUtils.isEmpty(uname)) {
            tv_unlock_user.setText(uname);
        }
        // getExtras returns null when the intent carries no extras, and in that case
        // launchMainOnSuccess keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            launchMainOnSuccess = extras.getBoolean(AppState.unlockKey,
                    false);
        }

        // 初始化指纹识别辅助类
        fingerprintHelper = new NetworkChecker(getApplicationContext(),
                throwable -> logError(throwable));
        // Authentication starts as soon as the screen opens, so a supported device shows the retry
        // dialog straight away. Errors reported by the helper are only logged through logError.
        startAuth();
    }

    /**
     * Does nothing while the helper is null. Otherwise it listens for a fingerprint when the
     * helper reports support, and shows the unsupported dialog when it does not. It can run many
     * times through the retry icon, and each run reuses the same dialog instances.
     */
    private void startAuth() {
        if (this.fingerprintHelper != null) {
            if (this.fingerprintHelper.isSupported()) {
                startFingerprintListening();
            } else {
                // 不支持
                showDisableUnlockDialog();
            }
        }
    }

    /**
     * Because this method is static, the lambda in initData that calls it holds no reference to
     * the activity.
     */
    private static void logError(final Throwable throwable) {
        Logger.log(TAG, "Exception：" + throwable.getLocalizedMessage());
    }

    /**
     * Reads six theme attributes in one TypedArray, indexed in the order of attrs: 0 is text, 1
     * background, 2 highlight, 3 divider, 4 dialog background and 5 the blue state list. It paints
     * the root view, the three labels and, if it exists, the retry dialog. The array is recycled
     * at the end, so any new early exit placed after obtainStyledAttributes must recycle it as
     * well.
     */
    private void applyTheme() {

        // When checkUiMode returns false, nothing is restyled and uiMode keeps its old value.
        if (!ActivityNavigator.checkUiMode(this, uiMode, false, false)) {
            return;
        }
        // Stores the new night bits, so the next change is checked against the mode just applied.
        uiMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        int[] attrs = {
                R.attr.defaultTextColor,
                R.attr.defaultBackgroundColor,
                R.attr.highLightTextColor,
                R.attr.cs_home_divider_line_color,
                R.attr.dialog_bg_color,
                R.attr.blueColorsStates
        };
        TypedArray styledAttributes = obtainStyledAttributes(attrs);
        // getColor falls back to 0, which is fully transparent, when the theme does not define the
        // attribute.
        int defaultTextColor = styledAttributes.getColor(0, 0);
        int defaultBackgroundColor = styledAttributes.getColor(1, 0);
        int highLightTextColor = styledAttributes.getColor(2, 0);
        int cs_home_divider_line_color = styledAttributes.getColor(3, 0);
        int dialog_bg_color = styledAttributes.getColor(4, 0);
        ColorStateList blueColorsStates = styledAttributes.getColorStateList(5);

        getWindow().getDecorView().getRootView().setBackgroundColor(defaultBackgroundColor);
        tv_unlock_user.setTextColor(defaultTextColor);
        tv_finger_singin_tip.setTextColor(defaultTextColor);
        tv_sign_in_with_password.setTextColor(defaultTextColor);
        // The retry dialog exists only after showRetryDialog has run, so a theme change before
        // then styles only the activity's own views. The dialog's views are looked up by id on
        // every call.
        if (fingerprintRetryDialog != null) {
            LinearLayout dialog_linear_two_btn = fingerprintRetryDialog.findViewById(R.id.dialog_linear_two_btn);
            TextView cancel_btn = fingerprintRetryDialog.findViewById(R.id.cancel_btn);
            TextView dialog_single_btn = fingerprintRetryDialog.findViewById(R.id.btn_password_singin);
            TextView tv_dialog_title = fingerprintRetryDialog.findViewById(R.id.tv_dialog_title);
            TextView tv_dialog_hint_text = fingerprintRetryDialog.findViewById(R.id.tv_dialog_content);
            View iv_line1 = fingerprintRetryDialog.findViewById(R.id.iv_line1);
            View iv_line2 = fingerprintRetryDialog.findViewById(R.id.iv_line2);

            tv_dialog_title.setTextColor(defaultTextColor);
            dialog_single_btn.setTextColor(defaultTextColor);

            tv_dialog_title.setTextColor(highLightTextColor);
            tv_dialog_hint_text.setTextColor(highLightTextColor);

            iv_line1.setBackgroundColor(cs_home_divider_line_color);
            iv_line2.setBackgroundColor(cs_home_divider_line_color);
            dialog_linear_two_btn.setBackgroundTintList(ColorStateList.valueOf(dialog_bg_color));
            cancel_btn.setBackgroundTintList(blueColorsStates);
            dialog_single_btn.setBackgroundTintList(blueColorsStates);
        }

        // Returns the TypedArray to the system pool. The colors already read stay valid as plain
        // ints and a ColorStateList.
        styledAttributes.recycle();
    }

    /**
     * Shows the retry dialog first, then asks the helper to authenticate, passing the value 5 and
     * a callback that routes each outcome to a dialog or to navigation.
     */
    public void startFingerprintListening() {

        showRetryDialog();

        this.fingerprintHelper
                .authenticate(
                        5,
                        new FingerprintAuthenticator.AuthCallback() {

                            @Override
                            public void onSuccess() {
                                // On success the retry dialog is closed first. If logged in with
                                // launchMainOnSuccess set, MainActivity opens. If logged in
                                // without it, the activity finishes back to whatever is below it.
                                // If not logged in, result code 2 with an empty intent goes to a
                                // caller that started this for a result, and then the activity
                                // finishes.
                                if (FingerprintUnlockActivity.this.fingerprintRetryDialog != null) {
                                    FingerprintUnlockActivity.this.fingerprintRetryDialog
                                            .dismiss();
                                }
                                if (Account.getInstance().getIsLogin()) {
                                    if (FingerprintUnlockActivity.this.launchMainOnSuccess) {
                                        ActivityNavigator
                                                .navigateTo(
                                                        FingerprintUnlockActivity.this,
                                                        MainActivity.class,
                                                        true);
                                    } else {
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    setResult(2, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onLockedOut(boolean isLockedOut) {
                                Logger.log(TAG, "是否被锁住： " + isLockedOut);
                                if (isLockedOut) {
                                    FingerprintUnlockActivity.this
                                            .showLockedDialog();
                                } else {
                                    FingerprintUnlockActivity.this
                                            .showRetryDialog();

                                }
                            }

                            @Override
                            public void onStartFailed() {
                                Logger.log(TAG, "指纹解锁启动失败!");
                                FingerprintUnlockActivity.this
                                        .showLockedDialog();
                            }

                            @Override
                            public void onHint(int messageId) {
                                if (FingerprintUnlockActivity.this.fingerprintRetryDialog != null) {
                                    TextView tv_dialog_title_local = FingerprintUnlockActivity.this.fingerprintRetryDialog
                                            .findViewById(R.id.tv_dialog_title);
                                    tv_dialog_title_local
                                            .setText(R.string.fingerprint_msg_not_recognized);
                                    LinearLayout reTry_fingerPrint = fingerprintRetryDialog.findViewById(R.id.ll_fingerprint_retry);
                                    reTry_fingerPrint.setVisibility(View.VISIBLE);
                                    // Moves the title sideways through -20, 20, -10, 10, -5, 5 and
                                    // 0 pixels over 1000 ms. Each swing is smaller than the last,
                                    // and the title ends where it started.
                                    ObjectAnimator drawable = ObjectAnimator
                                            .ofFloat(tv_dialog_title_local,
                                                    "translationX", -20.0f,
                                                    20.0f, -10.0f, 10.0f,
                                                    -5.0f, 5.0f, 0.0f);
                                    drawable.setDuration(1000);
                                    drawable.start();
                                }
                            }
                        });
    }

    /**
     * Builds the dialog and its two button handlers only on the first call, and shows it on every
     * call. Later calls reuse the same instance, so the handlers are never attached twice.
     */
    private void showRetryDialog() {
        if (fingerprintRetryDialog == null) {
            fingerprintRetryDialog = new Dialog(this,
                    R.style.custom_dialog_sty_for_delete);
            fingerprintRetryDialog
                    .setContentView(R.layout.layout_dialog_finger_login);
            // Being cancelable, the dialog can be closed with back without stopping the helper,
            // unlike the two buttons below.
            fingerprintRetryDialog.setCancelable(true);
            TextView tv_Cancel = fingerprintRetryDialog
                    .findViewById(R.id.cancel_btn);
            TextView tv_password_singin = fingerprintRetryDialog
                    .findViewById(R.id.btn_password_singin);
            // Cancel closes the dialog and stops listening but leaves the activity open, so the
            // retry icon can start authentication again.
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    if (FingerprintUnlockActivity.this.fingerprintRetryDialog != null) {
                        FingerprintUnlockActivity.this.fingerprintRetryDialog
                                .dismiss();
                    }
                    if (FingerprintUnlockActivity.this.fingerprintHelper != null) {
                        FingerprintUnlockActivity.this.fingerprintHelper.stop();
                    }
                }
            });
            // Listening is stopped before the hand-off, so the helper is not left running behind
            // password sign-in.
            tv_password_singin.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    if (FingerprintUnlockActivity.this.fingerprintRetryDialog != null) {
                        FingerprintUnlockActivity.this.fingerprintRetryDialog
                                .dismiss();
                    }
                    if (FingerprintUnlockActivity.this.fingerprintHelper != null) {
                        FingerprintUnlockActivity.this.fingerprintHelper.stop();
                    }
                    goToPasswordSignIn();
                }
            });
        }

        fingerprintRetryDialog.show();
    }

    /**
     * Closes the retry dialog, then reuses the locked dialog or creates it. setContentView runs on
     * every call, so the views and the click handler are rebuilt each time. The views are looked
     * up only after the content is set.
     */
    private void showLockedDialog() {
        if (this.fingerprintRetryDialog != null) {
            this.fingerprintRetryDialog.dismiss();
        }

        if (this.fingerprintLockedDialog == null) {
            this.fingerprintLockedDialog = new Dialog(this,
                    R.style.custom_dialog_sty_for_delete);
        }
        this.fingerprintLockedDialog
                .setContentView(R.layout.layout_dialog_one_button);
        this.fingerprintLockedDialog.show();
        TextView dialog_cancel_btn = this.fingerprintLockedDialog
                .findViewById(R.id.cancel_btn);
        TextView dialog_confirm_btn = this.fingerprintLockedDialog
                .findViewById(R.id.dialog_single_btn);
        TextView dialog_hint_text = this.fingerprintLockedDialog
                .findViewById(R.id.tv_dialog_hint_text);
        // The shared one-button layout also contains a cancel button, and hiding it leaves only
        // the acknowledgement button, which leads to password sign-in.
        dialog_cancel_btn.setVisibility(View.GONE);
        this.fingerprintLockedDialog.setCancelable(true);
        dialog_confirm_btn.setText(R.string.login_known);
        dialog_hint_text.setText(R.string.fingerprint_msg_locked);

        dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (FingerprintUnlockActivity.this.fingerprintLockedDialog != null) {
                    FingerprintUnlockActivity.this.fingerprintLockedDialog
                            .dismiss();
                }
                FingerprintUnlockActivity.this.goToPasswordSignIn();
            }
        });
    }

    /**
     * Delegates entirely to CommonUtils.reconnectAll, passing this activity and true. The activity
     * does not finish itself here.
     */
    private void goToPasswordSignIn() {
        CommonUtils.reconnectAll(FingerprintUnlockActivity.this, true);
    }

    /**
     * Shown when the helper reports no fingerprint support. Like showLockedDialog, it rebuilds its
     * content and handler on each call.
     */
    private void showDisableUnlockDialog() {
        if (this.disableUnlockDialog == null) {
            this.disableUnlockDialog = new Dialog(this,
                    R.style.custom_dialog_sty_for_delete);
        }
        this.disableUnlockDialog
                .setContentView(R.layout.layout_dialog_one_button);
        this.disableUnlockDialog.show();
        TextView dialog_cancel_btn = this.disableUnlockDialog
                .findViewById(R.id.cancel_btn);
        TextView dialog_confirm_btn = this.disableUnlockDialog
                .findViewById(R.id.dialog_single_btn);
        TextView dialog_hint_text = this.disableUnlockDialog
                .findViewById(R.id.tv_dialog_hint_text);
        dialog_cancel_btn.setVisibility(View.GONE);
        this.disableUnlockDialog.setCancelable(true);
        dialog_confirm_btn.setText(R.string.login_known);
        dialog_hint_text.setText(R.string.fingerprint_msg_unsupported);

        dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Acknowledging clears the stored unlock user and turns unlock off on the shared
                // Account, then closes the dialog; the activity itself stays open. This is the
                // same pair of writes that GestureLockSetActivity.clearStaleUnlock uses to turn
                // unlock off.
                AppPrefs aLOAppPrefs = new AppPrefs(
                        FingerprintUnlockActivity.this);
                aLOAppPrefs.setEnableUnlockUser("");
                Account.getInstance().setEnableUnlock(false);
                if (FingerprintUnlockActivity.this.disableUnlockDialog != null) {
                    FingerprintUnlockActivity.this.disableUnlockDialog
                            .dismiss();
                }
            }
        });
    }

}
