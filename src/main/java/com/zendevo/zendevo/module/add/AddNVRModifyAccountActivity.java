/*
 * Form for setting a new password on an NVR account. initViews binds the views, creates
 * NvrOperationsImpl and reads the NVR from the application cache; the user name field is filled
 * with "admin" and locked. Pressing the submit button runs checkInput and then modifyAccount. On
 * success the new credentials are written into the cached NVR object, and the activity finishes
 * with RESULT_OK. On failure the form stays open with an error shown.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.NvrResultListener;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrOperationsImpl;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.nvr.NVR;

public class AddNVRModifyAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs the account change on the device and reports the result through NvrResultListener.
     */
    private NvrOperations presenter;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.et_username)
    CommonEditText et_username;

    @BindView(R.id.et_password1)
    CommonEditText et_password1;

    @BindView(R.id.et_password2)
    CommonEditText et_password2;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    private boolean resumed = false;
    private NVR nvr;

    private void initViews(){
        ButterKnife.bind(this);
        presenter = new NvrOperationsImpl();
        navigate_title.setText(R.string.navigate_title_07cc);
        et_username.setText("admin");
        et_username.setEnabled(false);
        btn_navigate_right.setVisibility(View.GONE);
        // May be null when nothing is cached; onClick ignores the submit button in that case.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("add_nvr_type_method_info", true);
    }

    /**
     * Does nothing unless every check in checkInput passes. Values are trimmed here the same way
     * as in checkInput, so the password that was checked is the one that is sent.
     */
    private void submitChange() {
        if (checkInput()) {
            this.resumed = true;
            showProgress();
            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();
            presenter.modifyAccount(nvr, username, password, new NvrResultListener() {

                @Override
                public void onSuccess(Object result) {
                    // Returns without touching the UI if the NVR reference was cleared.
                    if (AddNVRModifyAccountActivity.this.nvr == null) {
                        return;
                    }
                    hideProgress("");
                    // release() is called on the NVR before the new user name and password are
                    // stored on the same object.
                    AddNVRModifyAccountActivity.this.nvr.release();
                    AddNVRModifyAccountActivity.this.nvr.setUserName(username);
                    AddNVRModifyAccountActivity.this.nvr.setPassword(password);
                    // The result carries no Intent data; only the result code is set.
                    AddNVRModifyAccountActivity.this.setResult(RESULT_OK);
                    AddNVRModifyAccountActivity.this.finish();
                }

                @Override
                public void onFailure(Object result, int errorCode) {
                    // Keeps the form open so the user can try again; the error code goes only to
                    // the debug toast.
                    hideProgress(R.string.gateway_version_num_activity_0232);
                    ToastUtils.showDebugText("change fali errorCode=" + errorCode);
                }

                @Override
                public void onProgress(Object result, int progress) {
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message. Rules: user name
     * present, password present, both entries equal, 6 to 12 characters from letters, digits and
     * the listed symbols, and not made of one kind only.
     */
    private boolean checkInput() {
        boolean result = false;
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtils.showMessage(R.string.et_camera_username_new_0673);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtils.showMessage(R.string.et_camera_password_new1_0672);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtils.showMessage(R.string.add_nvrmodify_account_activity_084a);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtils.showText(getResources().getString(R.string.et_camera_password_new1_0683) + "\"");
        } else if (password1.matches("^[0-9]{1,}$") || password1.matches("^[a-zA-Z]{1,}$") || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtils.showText(getResources().getString(R.string.et_camera_password_new1_08dc));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_nvrmodify_account);
        initViews();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The left and back buttons do the same thing as onBackPressed.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.btn_back:
                ToastUtils.cancelToast();
                CommonUtils.finishSecondaryActivities();
                finish();
                break;
            case R.id.add_nvrmodify_account_activity_00ef:
                // With no cached NVR the submit button is ignored.
                if (nvr == null) {
                    return;
                }
                submitChange();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the caller receives RESULT_CANCELED.
        ToastUtils.cancelToast();
        CommonUtils.finishSecondaryActivities();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public void destroy() {
    }

}
