/*
 * Runs the NVR add flow on one screen. create binds the views, reads the NVR cached under
 * "add_nvr_type_method_info", gives it to an AddFosNvrPresenter and starts its login. The
 * presenter then reports back through the AddDeviceCallback methods updateProgress, onAddSuccess
 * and onAddResult. Result codes 0 and 1 open an account editor for a result (requests 2001 and
 * 1001), and onActivityResult restarts the add after editing. The resumed flag is true between
 * onResume and onStop and keeps the editors from opening while the screen is not in front. The
 * idle flag blocks Back while an add is running.
 */
package com.zendevo.zendevo.module.add;

import addview.AddDeviceCallback;

import addcamera.AddFosNvrPresenter;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.ivyio.crypto.IvyCryptoJni;

public class AddFosNVRControl extends BaseAddActivity implements AddDeviceCallback, View.OnClickListener {

    /**
     * Device being added. It is read from the application cache in initData and may be null, in
     * which case startAdd does nothing. onActivityResult overwrites its credentials for request
     * 2001.
     */
    private NVR nvr;
    /**
     * True from onResume until onStop. Both editor launchers check it, so a delayed or late
     * callback cannot start an activity while this screen is in the background.
     */
    private boolean resumed = false;
    /**
     * False from startAdd until the presenter reports success or a result. onKeyDown swallows Back
     * while it is false.
     */
    private boolean idle = true;
    private AddFosNvrPresenter presenter;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.pb_add_nvr)
    ProgressBar mPbAddNVR;
    @BindView(R.id.tv_nvr_add_device_info)
    TextView mTvLoginTipNVR;
    @BindView(R.id.tv_nvr_add_device_progress)
    TextView mTvAddNVRProgress;
    @BindView(R.id.iv_add_nvr)
    ImageView mIvAddNVR;
    @BindView(R.id.tv_add_nvr_success)
    TextView mTvAddNVRSuccess;
    @BindView(R.id.tv_add_nvr_tip)
    TextView mTvAddNVRTip;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.rl_add_nvr_first)
    RelativeLayout mRlAdNVRFirst;
    @BindView(R.id.rl_ipcam_add_device_failed)
    RelativeLayout mRlAddNVRFail;
    @BindView(R.id.tv_add_failed_des)
    TextView mTvAddNVRFailedDes;

    @Override
    public void create() {
        setContentView(R.layout.nvr_ac_add_device_control);
        ButterKnife.bind(this);
        // Registered here and removed again in destroy.
        ActivityStack.activities.add(this);
        // Keeps the display awake while the add runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void startAdd() {
        // Without a cached NVR no add starts and idle stays true, so Back still works.
        if (nvr == null) return;
        idle = false;
        // setNvr runs before login, so the presenter logs in with the current credentials,
        // including any set in onActivityResult.
        presenter.setNvr(nvr);
        presenter.login();
    }

    private void initData() {
        mNavigateTitle.setText(getString(R.string.ipcam_add_tittle));
        // Casts whatever is cached under this key to NVR, so a cached object of another type
        // throws ClassCastException.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("add_nvr_type_method_info", false);
        presenter = new AddFosNvrPresenter(this);
        if (CommonUtils.isNetworkConnected(this)) {
            startAdd();
        } else {
            // Without a network, login is skipped and the network error string goes through the
            // default branch of onAddResult.
            onAddResult(R.string.login_error_network);
        }
    }

    private void openNvrModifyAccount() {
        if (resumed) {
            // Puts the NVR back under the same key that initData reads before the editor starts.
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
            Intent intent = new Intent(this, AddNVRModifyAccountActivity.class);
            intent.putExtra("device_type", EDeviceType.NVR.getValue());
            // onActivityResult handles request 1001 by restarting the add with the NVR unchanged.
            startActivityForResult(intent, 1001);
        }
    }

    public void openCameraModifyAccount() {
        if (resumed) {
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            // onActivityResult handles request 2001 by reading a string array extra from it: index
            // 0 is the user name, index 1 the password.
            intent.putExtra("device_type", 4);
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void updateProgress(int progress, int msgId) {
        if (mRlAdNVRFirst != null) mRlAdNVRFirst.setVisibility(View.VISIBLE);
        if (mRlAdNVRFirst != null) mRlAddNVRFail.setVisibility(View.GONE);
        if (mPbAddNVR != null) mPbAddNVR.setProgress(progress);
        if (mTvLoginTipNVR != null) mTvLoginTipNVR.setText(msgId);
        if (mTvAddNVRProgress != null) mTvAddNVRProgress.setText(progress + "%");
    }

    @Override
    public void onAddSuccess() {
        // Makes Back usable again while the success message is shown.
        idle = true;
        mTvAddNVRTip.setVisibility(View.INVISIBLE);
        mTvAddNVRSuccess.setVisibility(View.VISIBLE);
        mRlProgress.setVisibility(View.GONE);
        // Shows success for 2000 ms, then brings MainActivity to the front, finishes the secondary
        // activities and closes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddFosNVRControl.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CommonUtils.finishSecondaryActivities();
                AddFosNVRControl.this.finish();
            }
        }, 2000);
    }

    @Override
    public void onAddResult(int failCode) {
        idle = true;
        // Codes 0, 1 and 2 are control codes. Any other value is used as a string resource id with
        // getString and shown in the failure panel.
        switch (failCode) {
            case 0:
                // Case 0 needs nvr to be non-null. If the password is non-empty, the account error
                // shows for one second before the camera editor opens when any of these holds: the
                // UID is empty; it fails the pattern of 22 letters or digits, then one of 8, 9, A,
                // B, G or H in either case, then at least one more letter or digit; or the
                // password differs from IvyCryptoJni.generatePassword(uid). Otherwise the editor
                // opens at once.
                if (!nvr.getPassword().equals("")) {
                    if (TextUtils.isEmpty(nvr.getUid()) || !nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                            || !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))
                            ) {
                        // Show the account error briefly before opening the account editor
                        mRlAdNVRFirst.setVisibility(View.GONE);
                        mRlAddNVRFail.setVisibility(View.VISIBLE);
                        mTvAddNVRFailedDes.setText(R.string.nvr_set_account_error_des);
                        // resumed is checked again when the delay ends, because the screen may
                        // have stopped within that second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (resumed)
                                    openCameraModifyAccount();
                            }
                        }, 1000);
                    } else {
                        if (resumed)
                            openCameraModifyAccount();
                    }
                } else {
                    if (resumed)
                        openCameraModifyAccount();
                }
                break;
            case 1:
                // Code 1 opens the NVR account editor instead of the camera one.
                openNvrModifyAccount();
                break;
            case 2:
                // Code 2 sends the user back to LoginActivity.
                ActivityNavigator.startActivity(this, LoginActivity.class, true);
                break;
            default:
                mRlAdNVRFirst.setVisibility(View.GONE);
                mRlAddNVRFail.setVisibility(View.VISIBLE);
                // For example, R.string.login_error_network passed from initData is shown here.
                mTvAddNVRFailedDes.setText(getString(failCode));
                break;
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so the flag is already true when the screen resumes.
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    /**
     * On RESULT_OK, 1001 retries with the cached NVR, and 2001 retries with new credentials.
     * RESULT_CANCELED reports RESULT_OK to the caller and closes this screen. Any other result
     * except -1001 just closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    startAdd();
                    break;
                case 2001:
                    // If nvr or the array is null, no retry starts and the screen keeps its last
                    // state.
                    String[] new_usrpwd = data.getStringArrayExtra("add_device_new_usrpwd");
                    if (nvr != null && new_usrpwd != null) {
                        nvr.setUserName(new_usrpwd[0]);
                        nvr.setPassword(new_usrpwd[1]);
                        startAdd();
                    }
                // Request 2001 falls through to here, and this branch only breaks.
                default:
                    break;
            }
        } else if (-1001 == resultCode) {
            // Result -1001 keeps this screen open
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
        switch (v.getId()) {
            case R.id.btn_title_left_back:
                finish();
                break;
            case R.id.btn_title_right_colse:
                finish();
                break;
            case R.id.btn_title_home:
                ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
                Intent intent = new Intent(this, MainActivity.class);
                // Same navigation as after a success, but without the delay.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CommonUtils.finishSecondaryActivities();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is ignored while adding is in progress
            if (!idle) {
                // Consuming the key stops the activity from closing in the middle of an add.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void destroy() {
        // Only removes the activity from ActivityStack; the timer-free screen holds nothing else
        // to release here.
        ActivityStack.activities.remove(this);
    }


}
