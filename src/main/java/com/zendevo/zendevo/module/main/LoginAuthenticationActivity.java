/*
 * Lets the user switch login authentication. The toggle mirrors Account.getAuthentication() == 2;
 * initViews sets it, and it is set again after each GetAuthenticationStateRequest that onResume
 * sends. A tap reverts the toggle and opens a confirmation dialog whose message depends on whether
 * the user name is a valid phone number; continuing runs updateAuthentication. For a non-phone
 * user name that method requests an authentication code and, on success, opens
 * LoginAuthenticationCodeActivity with the requested state. For a phone number it checks a stored
 * SMS count against a limit of 10.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;

import java.util.HashMap;
import java.util.Map;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.net.AppPrefs;
import app.request.GetAuthenticationCodeRequest;
import app.request.GetAuthenticationStateRequest;

public class LoginAuthenticationActivity extends BaseActivity {

    @BindView(R.id.tb_login_authentication)
    ToggleButton tb_login_authentication;
    @BindView(R.id.tv_tip1)
    TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;

    @Override
    public void create() {
        setContentView(R.layout.activity_login_authentication);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tv_tip1.setText(CommonUtils.replaceMaskWithAppName(getString(R.string.login_with_your_email_password_and_verification_code)));
        TextView title = findViewById(R.id.tv_navigate_title);
        title.setText(R.string.login_authentication);
        // Value 2 shows as checked, and any other value shows as unchecked.
        tb_login_authentication.setChecked(Account.getInstance().getAuthentication() == 2);
    }

    @OnClick({R.id.ib_back, R.id.tb_login_authentication})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tb_login_authentication:
                // A ToggleButton flips itself before the click is delivered, so this flips it
                // back. The shown state then changes only when Account is read again.
                tb_login_authentication.setChecked(!tb_login_authentication.isChecked());
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.ZendevoDialog);
        dialog.setContentView(R.layout.dialog_login_push);
        dialog.show();
        TextView btn_left = (TextView) dialog.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) dialog.findViewById(R.id.btn_right);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        btn_right.setText(R.string.continue_next);
        btn_left.setText(R.string.cancel);
        // A user name that is not a valid phone number gets the mailbox message; a phone number
        // gets the mobile message.
        if (!CommonUtils.isValidPhoneNumber(Account.getInstance().getUserName())) {
            tv_msg.setText(R.string.email_the_login_verification_code_will_be_sent_to_your_registered_mailbox);
        } else {
            tv_msg.setText(R.string.message_the_login_verification_will_be_sent_to_your_registered_mobile_phone);
        }
        // Both buttons dismiss the dialog, and only the continue button goes on to
        // updateAuthentication.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateAuthentication();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void updateAuthentication() {
        if (!CommonUtils.isValidPhoneNumber(Account.getInstance().getUserName())) {
            showProgress();
            GetAuthenticationCodeRequest request = new GetAuthenticationCodeRequest();
            RequestCallback callback = new RequestCallback() {

                @Override
                public void onSuccess(RequestTask task, Object result) {
                    // Progress is hidden first. The null check then skips navigation once unbind
                    // has cleared the toggle field.
                    hideProgress("");
                    if (tb_login_authentication != null) {
                        // The toggle still shows the current state, so the request is its
                        // opposite: checked (value 2, enabled) requests "1", and unchecked
                        // requests "2".
                        String requestedState = tb_login_authentication.isChecked() ? "1" : "2";
                        Map params = new HashMap<>();
                        params.put("updateAuthentication", requestedState);
                        ActivityNavigator.openActivityWithParams(LoginAuthenticationActivity.this, LoginAuthenticationCodeActivity.class, false, params, true);
                    }
                }

                @Override
                public void onFailure(RequestTask task, int ret, String msg) {
                    // Unlike onSuccess, progress is hidden and the toast shown only while the
                    // views are still bound.
                    if (tb_login_authentication != null) {
                        hideProgress("");
                        ToastUtils.show(R.string.operation_failed);
                    }
                }

            };

            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
        } else {
            AppPrefs appPrefs = new AppPrefs(this);
            int smsAsynCount = appPrefs.getSmsCodeAsynCount();
            // A count of 10 or more blocks the request. For example, 9 passes and 10 shows the
            // limit toast.
            if (smsAsynCount > 10 || smsAsynCount == 10) {
                ToastUtils.show(R.string.message_warn_reg_activity_phone_get_limitation);
                return;
            }
            showProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the code screen. The callback then
        // re-reads Account to set the toggle.
        GetAuthenticationStateRequest request = new GetAuthenticationStateRequest();
        RequestCallback callback = new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (tb_login_authentication != null) {
                    tb_login_authentication.setChecked(Account.getInstance().getAuthentication() == 2);
                }
            }

            // A failure leaves the toggle as it is.
            @Override
            public void onFailure(RequestTask task, int ret, String msg) {

            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
    }

    @Override
    public void destroy() {

    }
}
