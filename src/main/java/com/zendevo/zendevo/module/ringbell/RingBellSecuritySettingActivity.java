/*
 * Lets the user change the ring bell's login after proving the current one. The save view
 * btn_navigate_right2 runs validateInput(). That method first compares the entered old user and
 * password with those on the cached Ringbell, then checks the new values. On a pass, the new user
 * and password go as {"account": {...}} with the bell's ivid through RequestManager. All five
 * fields are saved to and restored from the instance-state bundle, so typed input survives
 * recreation.
 */
package com.zendevo.zendevo.module.ringbell;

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

public class RingBellSecuritySettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_camera_username)
    CommonEditText et_camera_username;
    @BindView(R.id.et_camera_password)
    CommonEditText et_camera_password;
    @BindView(R.id.et_camera_username_new)
    CommonEditText et_camera_username_new;
    @BindView(R.id.et_camera_password_new1)
    CommonEditText et_camera_password_new1;
    @BindView(R.id.et_camera_password_new2)
    CommonEditText et_camera_password_new2;

    /**
     * The Ringbell is read from the application cache under "extra_ringbell_entity". validateInput
     * compares against its credentials, and the success handler updates them.
     */
    Ringbell ringBell;

    private void initViews() {
        TextView txt_title = findViewById(R.id.navigate_title);
        txt_title.setText(getResources().getString(R.string.setting_editSecuritySetting));
    }

    @Override
    public void create() {
        ringBell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_camera_security_setting);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.btn_navigate_right2 })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_not_move);
                break;
            case R.id.btn_navigate_right2:
                // Without a cached bell there is no old login to check against, so the tap does
                // nothing.
                if (ringBell == null) {
                    return;
                }
                if (validateInput()) {
                    showProgress();

                    JSONObject config = new JSONObject();
                    JSONObject account = new JSONObject();
                    try {
                        // The values are read straight from the fields without trimming, so they
                        // are the exact strings validateInput checked.
                        account.put("password", et_camera_password_new1.getText());
                        account.put("user", et_camera_username_new.getText());
                        config.put("account", account);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.request_unknown_error);
                        }
                        return;
                    }

                    SetRingBellPropertiesEntity entity = new SetRingBellPropertiesEntity(ringBell.getIvid(), config.toString());
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object data) {
                            // The cached credentials change only after the server accepts them. A
                            // failure keeps the old user and password, so the next old-login check
                            // still uses them.
                            ringBell.setUserName(et_camera_username_new.getText());
                            ringBell.setPassword(et_camera_password_new1.getText());
                            hideProgress("");
                            finish();
                            overridePendingTransition(R.anim.push_left_out, R.anim.push_not_move);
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
                break;
            default:
                break;
        }
    }

    /**
     * Each field's text is stored under its own key. onRestoreInstanceState reads the same five
     * keys, so a key renamed in one method must be renamed in the other.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save edit text content.
        outState.putString("et_camera_username_text", et_camera_username.editText.getText().toString());
        outState.putString("et_camera_password_text", et_camera_password.editText.getText().toString());
        outState.putString("et_camera_username_new_text", et_camera_username_new.editText.getText().toString());
        outState.putString("et_camera_password_new1_text", et_camera_password_new1.editText.getText().toString());
        outState.putString("et_camera_password_new2_text", et_camera_password_new2.editText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //Show last input data.
        et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));
    }

    /**
     * The checks stop at the first failure and return false; only a full pass returns true. The
     * old login must equal the cached one exactly, with case and spaces counted. On a mismatch
     * both old fields get the error style with 0 as the resource.
     */
    private boolean validateInput() {
        if (!ringBell.getUserName().equals(et_camera_username.getText()) ||
                !ringBell.getPassword().equals(et_camera_password.getText())) {
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);
            if (popwindow != null) {
                ToastUtils.showErrorDialog(this, getResources().getString(R.string.incorrect_username_or_password));
            }
            return false;
        }
        // The new user name must be non-empty and 1 to 20 of letters, digits, '_', '-', '@', '$'
        // or '*'. It may not be "admin" as a whole word in any case, so "ADMIN" fails and "admin2"
        // passes.
        if (et_camera_username_new.getText().equals("")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.username_not_null);
            return false;
        } else if (!et_camera_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.msg_user_name);
            return false;
        } else if (et_camera_password_new1.getText().equals("")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.password_empty);
            return false;
        } else if (!et_camera_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            // Format rule: the password must be 6 to 12 characters from letters, digits and the
            // listed symbols. "abc$12" fails because '$' is outside the set.
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.pwd_rule);
            return false;
        } else if (et_camera_password_new1.getText().matches("^[0-9]{1,}$") ||
                et_camera_password_new1.getText().matches("^[a-zA-Z]{1,}$") ||
                et_camera_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // This branch is reached when the password uses one class only, such as "123456" or
            // "abcdef". Mixing classes, as in "abc123", passes.
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.pwd_strength);
            return false;
        } else if (!et_camera_password_new1.getText().equals(et_camera_password_new2.getText())) {
            // Here the two passwords are compared last, after the format and strength rules. Only
            // a dialog is shown, and no field gets the error style.
            ToastUtils.showErrorDialog(this, getResources().getString(R.string.password_not_match));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void destroy() {

    }
}
