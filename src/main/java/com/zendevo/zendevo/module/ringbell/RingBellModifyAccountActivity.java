/*
 * Changes the login user and password stored on a ring bell. submit() runs validateInput(), then
 * builds {"account": {"password", "user"}} from the trimmed fields. It sends this with the bell's
 * ivid through RequestManager and shows progress until a callback runs. The isResumed flag is set
 * by onResume and submit and cleared by onStop, and submit checks it before sending.
 */
package com.zendevo.zendevo.module.ringbell;

import android.content.Intent;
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
import com.zendevo.zendevo.entity.Ringbell;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.SetRingBellPropertiesEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * Sets a new user and password on the ring bell. On success it opens ZendevoRingBellActivity and
 * finishes.
 */
public class RingBellModifyAccountActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    /**
     * True between onResume and onStop. submit also sets it before its send check.
     */
    private boolean isResumed = false;

    Ringbell ringBell;

    private void initViews() {
        // Binding happens here, after setContentView in create(), so the bound fields stay null
        // until initViews runs.
        ButterKnife.bind(RingBellModifyAccountActivity.this);
        navigate_title.setText(R.string.wifi_edit_account);
        btn_navigate_right.setVisibility(View.GONE);
    }

    @Override
    @OnClick({ R.id.btn_navigate_done, R.id.btn_navigate_left })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_done:
                submit();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void submit() {

        if (validateInput()) {

            isResumed = true;
            showProgress();

            // These are the same trimmed values that validateInput checked, so leading or trailing
            // spaces never reach the bell.
            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();

            JSONObject config = new JSONObject();
            JSONObject account = new JSONObject();
            try {
                account.put("password", password);
                account.put("user", username);
                config.put("account", account);
            } catch (JSONException e) {
                e.printStackTrace();
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.request_unknown_error);
                }
                return;
            }

            if(isResumed) {
                SetRingBellPropertiesEntity entity = new SetRingBellPropertiesEntity(ringBell.getIvid(), config.toString());
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object data) {
                        // The cache is changed only on success. The new user name and password
                        // are stored, and the reset status is cleared.
                        ringBell.setUserName(username);
                        ringBell.setPassword(password);
                        ringBell.setResetStatus(false);
                        hideProgress("");
                        // The new screen starts before this one finishes, so this activity does
                        // not stay on the back stack.
                        Intent intent = new Intent(RingBellModifyAccountActivity.this, ZendevoRingBellActivity.class);
                        startActivity(intent);
                        RingBellModifyAccountActivity.this.finish();
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.request_unknown_error);
                        }
                    }
                }, entity).buildRequest());
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast and, for most
     * rules, moves focus. Only a full pass returns true.
     */
    private boolean validateInput() {
        final String username = et_username.getText().trim();
        final String password1 = et_password1.getText().trim();
        final String password2 = et_password2.getText().trim();
        boolean bRet = false;
        // The username must be non-empty and 1 to 20 of letters, digits, '_', '-', '@', '$' or
        // '*'. It may not be "admin" as a whole word in any case: "Admin" and "admin-1" fail,
        // while "admin2" passes because no word boundary follows "admin".
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtils.showError(R.string.username_not_null);
        } else if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")){
            et_username.requestFocus();
            ToastUtils.showError(R.string.msg_user_name);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtils.showError(R.string.password_empty);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtils.showError(R.string.two_passwrod_difffernty);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            // The password must be 6 to 12 characters from letters, digits and the listed symbols.
            // '$', '&', '=' and inner spaces are outside the set, so "pass word1" fails here.
            ToastUtils.showErrorMessage(""+getResources().getString(R.string.pwd_rule));
        } else if (password1.matches("^[0-9]{1,}$") ||
                password1.matches("^[a-zA-Z]{1,}$") ||
                password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$"))
        {
            // This rule rejects a password made of one class only: "123456", "abcdef" and "!!!!!!"
            // fail, while "abc123" or "a1!b2@" pass.
            ToastUtils.showErrorMessage(getResources().getString(R.string.pwd_strength));
        } else {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Intercept back key onClik event.
     */
    @Override
    public void onBackPressed() {
        // Clears any visible toast before the normal back handling closes the screen.
        ToastUtils.hide();
        super.onBackPressed();
    }

    @Override
    public void create() {
        // The Ringbell is read before the layout is set, so it is ready before any click can reach
        // submit.
        ringBell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_ringbell_modify_account);
        initViews();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }
}
