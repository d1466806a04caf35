package com.zendevo.zendevo.module.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.widget.LockPatternView;
import com.zendevo.zendevo.module.security.widget.LockPatternView.DisplayMode;

import java.util.List;

import app.net.AppPrefs;
import app.pattern.PatternEncoder;
import app.util.CommonUtils;
import app.util.StrCrypto;
import state.AppState;
import util.ActivityNavigator;

/**
 * Lock screen that asks for the gesture pattern saved by {@link GestureLockSetActivity} (kept in
 * the preferences under the user name) and falls back to password sign-in. Like the fingerprint
 * screen, the {@link AppState#unlockKey} extra decides whether a match opens MainActivity or only
 * closes this screen; when nobody is logged in, a match returns result code 4 to the login screen,
 * which then signs in with the stored credentials.
 */
public class GestureUnlockActivity extends Activity implements View.OnClickListener {

    /** Wrong drawings allowed before the screen sends the user to password sign-in. */
    private static final int MAX_ATTEMPTS = 5;

    private LockPatternView gesture_unlock_view;
    private TextView tv_gesture_unlock_tip;
    private boolean launchMainOnSuccess;
    private String savedPattern;
    private int failedAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGuard.getInstance().register(this);
        ActivityNavigator.applyDefaults(this, false, false);
        setContentView(R.layout.activity_gesture_unlock);
        ActivityStack.activities.add(this);

        TextView tv_unlock_user = findViewById(R.id.tv_unlock_user);
        gesture_unlock_view = findViewById(R.id.gesture_unlock_view);
        tv_gesture_unlock_tip = findViewById(R.id.tv_gesture_unlock_tip);
        findViewById(R.id.tv_sign_in_with_password).setOnClickListener(this);

        AppPrefs appPrefs = new AppPrefs(this);
        String uname = StrCrypto.decrypt(appPrefs.getCloudUsername());
        if (!TextUtils.isEmpty(uname)) {
            tv_unlock_user.setText(uname);
        }
        // The pattern is stored under the account's user name; before login the stored cloud
        // user name stands for it.
        String key = Account.getInstance().getUserName();
        if (TextUtils.isEmpty(key)) {
            key = uname;
        }
        savedPattern = TextUtils.isEmpty(key) ? "" : appPrefs.getStringOrEmpty(key);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            launchMainOnSuccess = extras.getBoolean(AppState.unlockKey, false);
        }

        tv_gesture_unlock_tip.setText(R.string.lockpattern_default);
        gesture_unlock_view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                gesture_unlock_view.setPattern(DisplayMode.DEFAULT);
                tv_gesture_unlock_tip.setText(R.string.lockpattern_default);
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                if (!TextUtils.isEmpty(savedPattern) && savedPattern.equals(PatternEncoder.encode(pattern))) {
                    onUnlocked();
                    return;
                }
                failedAttempts++;
                gesture_unlock_view.setPattern(DisplayMode.ERROR);
                gesture_unlock_view.clearPatternAfter(600);
                tv_gesture_unlock_tip.setText(R.string.lockpattern_confirmerror);
                if (failedAttempts >= MAX_ATTEMPTS) {
                    goToPasswordSignIn();
                }
            }
        });
    }

    private void onUnlocked() {
        if (Account.getInstance().getIsLogin()) {
            if (launchMainOnSuccess) {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
            } else {
                finish();
            }
        } else {
            setResult(4, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_in_with_password) {
            goToPasswordSignIn();
        }
    }

    /**
     * Back never leaves the lock for the screen below: opened at start, it closes the app's
     * session; opened from a screen, it goes to password sign-in; before login it just closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Account.getInstance().getIsLogin()) {
                if (launchMainOnSuccess) {
                    AppState.appLocked = true;
                    AppState.launchFromLock = true;
                    AppState.resetRequired = true;
                    CommonUtils.releaseAllDevices(true);
                    ActivityStack.currentActivity = null;
                    finish();
                } else {
                    goToPasswordSignIn();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
    }

    private void goToPasswordSignIn() {
        CommonUtils.reconnectAll(GestureUnlockActivity.this, true);
    }
}
