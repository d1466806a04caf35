/*
 * First step of password recovery: the user enters an email or phone number, it is checked
 * locally, an account zone lookup runs, and for an email address an activation-code request is
 * sent, after which step 2 opens with that address. The email field is shared state: validateEmail
 * sets it, and the zone callback and the request listener read it later, so validation must run
 * before queryZones. The zone lookup's result picks the path. A nonzero code other than 2 shows an
 * error and may open the resend screen, an email goes to the code request, and a phone number goes
 * to the SMS limit check.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFosCloudZone;

import java.util.HashMap;
import java.util.Map;

import app.net.AppPrefs;
import app.request.ActivateCodeEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class ForgetPwdActivity_1 extends BaseActivity implements View.OnClickListener {

    final String pageTag = "ForgetPwd1";
    @BindView(R.id.et_email)
    CommonEditText et_email;
    @BindView(R.id.btn_validatecode)
    Button btn_validatecode;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_forgetpwd_error_tip;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;

    /**
     * Trimmed input stored by validateEmail; the asynchronous callbacks read it, so they see the
     * value from the most recent validation.
     */
    private String email = null;

    /**
     * Tag under which the activation-code request is queued in RequestManager.
     */
    private String requestTag = "ForgetOneGetActiveCodeTag";
    private String codeTag = requestTag;

    private void initView() {
        this.navigate_title.setText(R.string.navigate_title_069c);
        this.navigate_left.setVisibility(View.VISIBLE);
        this.navigate_left.setOnClickListener(this);

        // Prefills the field from the "forget_pwd_username" intent extra when it is non-empty.
        String loadResult = getIntent().getStringExtra("forget_pwd_username");
        if (loadResult != null && !TextUtils.isEmpty(loadResult)) {
            this.et_email.setText(loadResult);
        }

        btn_validatecode.setOnClickListener(this);

        // The button starts enabled only if the prefilled field has text.
        if (TextUtils.isEmpty(et_email.getText())) {
            btn_validatecode.setEnabled(false);
        } else {
            btn_validatecode.setEnabled(true);
        }

        et_email.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                hideErrorTip();
                // Focus alone toggles the button. Losing focus disables it even with text present,
                // and gaining focus enables it even when empty, so validateEmail is what actually
                // rejects empty input.
                if (!hasFocus) {
                    btn_validatecode.setEnabled(false);
                } else {
                    btn_validatecode.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(String e) {

            }

            @Override
            public void onClear() {

            }
        });


    }

    /**
     * Empty text is ignored, so handleError(code, "") for codes 66, 20010 and 20080 clears the
     * field error but shows no tip.
     */
    private void showErrorTip(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(text);
        }
    }

    /**
     * Also resets the input's style; runs on every click and every focus change.
     */
    private void hideErrorTip() {
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.GONE);
            et_email.resetStyle();
        }
    }


    private boolean validateEmail() {
        email = et_email.getText().trim();
        if (TextUtils.isEmpty(email)) {
            et_email.clearError();
            showErrorTip(getString(R.string.forget_pwd_activity_1_0848));
            return false;
        }
        if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") || CommonUtils.isValidPhoneNumber(email)) {
            return true;
        } else {
            et_email.clearError();
            showErrorTip(getString(R.string.forget_pwd_activity_1_0027));
            return false;
        }

    }

    @Override
    public void create() {
        // Registration in ActivityStack is undone in destroy. setContentView must precede
        // ButterKnife.bind, and bind must precede initView, which reads the bound views.
        ActivityStack.activities.add(this);

        setContentView(R.layout.activity_forget_pwd_1);

        ButterKnife.bind(this);

        this.initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }


    @Override
    public void onClick(View v) {
        // Any stale toast, tip and keyboard are cleared before the clicked control is handled.
        ToastUtils.dismiss();
        hideErrorTip();
        CommonUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.navigate_left:
                this.onBackPressed();
                return;
            case R.id.btn_validatecode:
                if (validateEmail()) {
                    this.showProgress();
                    new com.zendevo.zendevo.module.login.AccountZoneHandle(new AccountZoneHandle.AccountZoneCallback() {
                        @Override
                        public void onZoneResult(EFosCloudZone zone, int errCode) {
                            // Codes 0 and 2 continue the flow. Any other code is passed to
                            // getString as a string resource id, and if a zone came back, the
                            // resend screen opens with the email and the zone's string form.
                            if (errCode != 0 && errCode != 2) {
                                hideProgress("");
                                et_email.clearError();
                                showErrorTip(getString(errCode));
                                if (zone != null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("register_email", email);
                                    map.put("register_zone", zone.toString());
                                    ActivityNavigator.startActivity(ForgetPwdActivity_1.this, AccountResendActivity.class, false, map, true);
                                    hideErrorTip();
                                }
                            } else {
                                // The regex decides the path. Input that is not an email, such as
                                // a phone number, only gets the SMS count check, where a count of
                                // 10 or more shows the limit tip.
                                if (!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                                    int count = new AppPrefs(ForgetPwdActivity_1.this).getSmsCodeAsynCount();
                                    if (count > 10 || count == 10) {
                                        hideProgress("");
                                        showErrorTip(getString(R.string.forget_pwd_activity_1_0704));
                                        return;
                                    }
                                } else {
                                    // An email address gets an activation-code request, whose
                                    // outcome arrives in requestListener.
                                    ActivateCodeEntity tmp = new ActivateCodeEntity(email);
                                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(requestListener, tmp).buildRequest(),
                                            requestTag);
                                }
                            }
                        }

                        @Override
                        public void onZoneError(int errCode) {
                            // A failed zone query routes its code through handleError with an
                            // empty message.
                            hideProgress("");
                            handleError(errCode, "");
                        }
                    }).queryZones(email);
                }
        }
    }

    /**
     * Codes 66, 20010 and 20080 show the given message. Code 1244 and the default case with an
     * empty message choose between two texts by network connectivity, and the default case with a
     * message shows it.
     */
    private void handleError(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 66:
                this.et_email.clearError();
                this.showErrorTip(errorMsg);
                break;
            case 20010:
                this.et_email.clearError();
                this.showErrorTip(errorMsg);
                break;
            case 20080:
                this.et_email.clearError();
                this.showErrorTip(errorMsg);
                break;
            case 1244:
                if (CommonUtils.isNetworkConnected(this)) {
                    this.et_email.clearError();
                    this.showErrorTip(getString(R.string.forget_pwd_activity_1_0411));

                } else {
                    this.et_email.clearError();
                    this.showErrorTip(getString(R.string.forget_pwd_activity_1_084c));
                }
                break;
            default:
                this.et_email.clearError();
                if (TextUtils.isEmpty(errorMsg)) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        this.showErrorTip(getString(R.string.forget_pwd_activity_1_0411));
                    } else {
                        this.showErrorTip(getString(R.string.forget_pwd_activity_1_084c));
                    }
                } else {
                    this.showErrorTip(errorMsg);
                }

        }
    }

    /**
     * A successful "GetActivateCodeEntity" request opens step 2, passing the email under
     * "forget_cloud_email", the key step 2 reads. Errors go to handleError with the server
     * message.
     */
    RequestCallback requestListener = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object params) {
            ForgetPwdActivity_1.this.hideProgress("");
            switch (task.getRequestName()) {
                case "GetActivateCodeEntity":
                    Map<String, String> map = new HashMap<>();
                    map.put("forget_cloud_email", ForgetPwdActivity_1.this.email);
                    ActivityNavigator.startActivity(ForgetPwdActivity_1.this, ForgetPwdActivity_2.class, false, map, true);
                    hideErrorTip();
                    break;
            }
        }

        @Override
        public void onError(RequestTask task, int errorCode, String msg) {
            ForgetPwdActivity_1.this.hideProgress("");
            ForgetPwdActivity_1.this.handleError(errorCode, msg);
        }
    };
}
