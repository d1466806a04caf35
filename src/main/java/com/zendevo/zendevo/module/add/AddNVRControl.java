/*
 * Adds an NVR taken from the application cache and steers the user through retries. create binds
 * views and calls initData, which hands the NVR to AddFosNvrPresenter and starts its login, or
 * reports an offline failure at once. The presenter calls back into updateProgress, onAddSuccess
 * and onAddResult. canGoBack blocks the back key from the start of an attempt until a result
 * arrives. When the credentials are rejected, the modify-account screen opens, and
 * onActivityResult retries with the user name and password it returns. The resumed flag makes sure
 * that screen is only launched while this activity is visible.
 */
package com.zendevo.zendevo.module.add;

import addcamera.AddFosNvrPresenter;

import addview.AddDeviceCallback;

import app.log.Logger;
import app.net.AppPrefs;
import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.ivyio.crypto.IvyCryptoJni;

/**
 * Runs an NVR add through AddFosNvrPresenter and shows its progress, success or failure. While open,
 * it also records the Freshchat restore id.
 */
public class AddNVRControl extends BaseAddActivity implements AddDeviceCallback, View.OnClickListener {

    /**
     * False from startAdding until onAddSuccess or onAddResult runs; onKeyDown swallows BACK while
     * it is false.
     */
    private boolean canGoBack = true;

    /**
     * True between onResume and onStop, so it stays true while the activity is only paused;
     * openModifyAccount reads it before launching a screen.
     */
    private boolean resumed = false;
    /**
     * onActivityResult treats either request code as a reply that carries new credentials.
     */
    private final int addRequestCode = 1001;
    private final int modifyRequestCode = 2001;

    @BindView(R.id.iv_add_nvr)
    ImageView mIvAddNVR;

    @BindView(R.id.pb_add_nvr)
    ProgressBar mPbAddNVR;

    @BindView(R.id.tv_login_tip_nvr)
    TextView mTvLoginTipNVR;

    @BindView(R.id.tv_add_nvr_progress)
    TextView mTvAddNVRProgress;

    @BindView(R.id.tv_add_nvr_success)
    TextView mTvAddNVRSuccess;

    @BindView(R.id.tv_add_nvr_tip)
    TextView mTvAddNVRTip;

    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;

    @BindView(R.id.rl_adnvr_first)
    RelativeLayout mRlAdNVRFirst;

    @BindView(R.id.rl_addnvr_fail)
    RelativeLayout mRlAddNVRFail;

    @BindView(R.id.tv_add_nvr_failed_des)
    TextView mTvAddNVRFailedDes;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    private NVR nvr;
    private AddFosNvrPresenter presenter;

    /**
     * Returns quietly when the cache held no NVR. setNvr must come before login because login
     * works on the NVR that was set; canGoBack is cleared first so BACK is blocked for the whole
     * attempt.
     */
    private void startAdding() {

        if(nvr ==null){
            return;
        }
        this.canGoBack = false;
        presenter.setNvr(nvr);
        presenter.login();
    }

    private void initData() {
        mNavigateTitle.setText(getString(R.string.m_navigate_title_0b7d));
        // The cast yields null when nothing is cached under this key, and startAdding checks for
        // that.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("add_nvr_type_method_info", false);
        presenter = new AddFosNvrPresenter(this);
        if (CommonUtils.isNetworkConnected(this)) {
            startAdding();
        } else {
            // The string resource id is not 0, 1 or 2, so onAddResult takes its default branch and
            // shows that string in the failure panel.
            onAddResult(R.string.cloud_video_play_fragment_00e2);
        }
        // Registered whether or not adding started; destroy unregisters it.
        registerRestoreIdReceiver();
    }

    /**
     * 注册Freshchat UserRestoreId广播接收器
     */
    private void registerRestoreIdReceiver() {
        // Any exception from registration is printed and ignored, so the add flow continues.
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).registerReceiver(restoreIdReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean wasRestored = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate runs, so the value is already set for anything the base
        // class calls during creation.
        wasRestored = null != savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // ButterKnife.bind must come before initData, which writes mNavigateTitle and may report a
        // result that touches the bound views.
        setContentView(R.layout.activity_add_nvrcontrol);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        // Keeps the screen on for the length of the add.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
    }

    @Override
    public void destroy() {
        // Mirrors create: the receiver registered in initData and the ActivityStack entry are both
        // removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restoreIdReceiver);
        ActivityStack.activities.remove(this);
    }


    @Override
    public void updateProgress(int progress, int resId) {
        // Shows the progress panel and hides the failure panel, so a retry after a failure
        // switches back to progress; progress 40 shows as "40%" next to the message resId.
        if (mRlAdNVRFirst != null) {
            mRlAdNVRFirst.setVisibility(View.VISIBLE);
        }
        if (mRlAdNVRFirst != null) {
            mRlAddNVRFail.setVisibility(View.GONE);
        }
        if (mPbAddNVR != null) {
            mPbAddNVR.setProgress(progress);
        }
        if (mTvLoginTipNVR != null) {
            mTvLoginTipNVR.setText(resId);
        }

        if (mTvAddNVRProgress != null) {
            mTvAddNVRProgress.setText(progress + "%");
        }
    }

    @Override
    public void onAddSuccess() {
        // Re-enables back, replaces the tip with the success text and hides the progress area
        // before the delayed jump.
        this.canGoBack = true;
        mTvAddNVRTip.setVisibility(View.INVISIBLE);
        mTvAddNVRSuccess.setVisibility(View.VISIBLE);
        mRlProgress.setVisibility(View.GONE);

        // After 2000 ms, brings MainActivity to the front, finishes the secondary activities and
        // then this one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddNVRControl.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CommonUtils.finishSecondaryActivities();
                finish();
            }
        }, 2000);
    }

    /**
     * 添加失败
     */
    @Override
    public void onAddResult(int errorCode) {
        // 0 goes to the credentials path, 1 only re-enables back, 2 opens login, and any other
        // value is used as a string resource id for the failure text.
        canGoBack = true;
        switch (errorCode) {
            case 0:
                // Shows the failure text and waits 1 s before the modify screen when the password
                // is non-empty and the uid is empty, fails the pattern, or the password differs
                // from IvyCryptoJni.generatePassword(uid). The pattern needs 22 letters or digits,
                // then one of 8, 9, A, B, G, H in either case, then at least one more, so a uid
                // needs 24 or more characters. An empty password opens the screen at once.
                if (!nvr.getPassword().equals("") && (TextUtils.isEmpty(nvr.getUid()) || !nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") || !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid())))) {
                    mRlAdNVRFirst.setVisibility(View.GONE);
                    mRlAddNVRFail.setVisibility(View.VISIBLE);
                    mTvAddNVRFailedDes.setText(R.string.live_video_frame_presenter_0918);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the timer fires, because the activity may have
                            // stopped during the delay.
                            if (resumed) {
                                openModifyAccount();
                            }
                        }
                    }, 1000);
                } else {
                    if (resumed) {
                        openModifyAccount();
                    }
                }
                break;
            case 1:
                break;
            //需求重新登录
            case 2:
                ActivityNavigator.navigate(this, LoginActivity.class, true);
                break;
            default:
                mRlAdNVRFirst.setVisibility(View.GONE);
                mRlAddNVRFail.setVisibility(View.VISIBLE);
                // errorCode is read as a string resource id here.
                mTvAddNVRFailedDes.setText(getString(errorCode));
                break;
        }
    }

    /**
     * Puts the NVR back in the cache under the key initData read, so the launched screen can find
     * it; the reply returns through onActivityResult with modifyRequestCode.
     */
    public void openModifyAccount() {
        if (resumed) {
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            intent.putExtra("device_type", 4);
            startActivityForResult(intent, modifyRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, index 0 of the returned array is taken as the user name and index 1 as the
        // password, and the add is retried. -1001 leaves this screen open, RESULT_CANCELED
        // finishes it while reporting RESULT_OK to its own caller, and any other code just
        // finishes it.
        if (RESULT_OK == resultCode) {
            if ((requestCode == addRequestCode) || (requestCode == modifyRequestCode)) {
                String[] array = data.getStringArrayExtra("add_device_new_usrpwd");
                if ((this.nvr != null) && (array != null)) {
                    this.nvr.setUserName(array[0]);
                    this.nvr.setPassword(array[1]);
                    startAdding();
                }
            }
        } else if (-1001 == resultCode) {
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Close and back only finish this activity; done brings MainActivity to the front and then
        // finishes the secondary activities and this one.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_done:
                ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CommonUtils.finishSecondaryActivities();
                finish();
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so the activity cannot be left during an attempt; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.canGoBack) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume and cleared in onStop, not onPause, so a delayed
        // openModifyAccount still runs while a dialog covers the screen.
        this.resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        this.resumed = false;
        super.onStop();
    }

    /**
     * Runs for the action registered in registerRestoreIdReceiver. It reads the restore id from
     * the current Freshchat user, keeps it on the Account singleton and saves it through AppPrefs.
     */
    BroadcastReceiver restoreIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String restoreId = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser().getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=" + restoreId);
            Account.getInstance().setFreeChatRestoreId(restoreId);
            new AppPrefs(ZendevoApplication.getInstance()).saveFreshchatRestoreId(restoreId);
        }
    };
}
