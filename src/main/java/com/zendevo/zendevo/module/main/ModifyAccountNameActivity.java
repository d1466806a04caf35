/*
 * Shows and edits the signed-in account's first name, last name, gender and phone number, and
 * saves changes to the server. On create the form is filled from the cached Account singleton.
 * Every onResume also sends an account-info request tagged "GetAccountInfoEntityTag", and on
 * success refills the form from Account again; destroy cancels requests with that tag. The fields
 * nickName, realName, gender and phoneNo hold the values last shown, and saveAccountInfo compares
 * the form against them so that an unchanged form sends nothing. A successful save writes the new
 * values into Account, persists them to shared preferences and closes the screen.
 */
package com.zendevo.zendevo.module.main;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.request.AccountInfoEntity;
import app.request.ModifyAccountInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;

import java.util.ArrayList;

public class ModifyAccountNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;

    /**
     * Values last loaded into the form; saveAccountInfo compares the edited text against these to
     * decide whether anything changed.
     */
    private String nickName = "";
    private String realName = "";
    /**
     * Gender codes used here: 1 checks the male button and 2 checks the female button; any other
     * value leaves both buttons as they are.
     */
    private int gender = 0;
    private String phoneNo = "";
    /**
     * Gender read from the radio buttons at save time. It keeps its previous value (initially 0)
     * when neither button is checked, so an unset gender compares equal to a stored 0.
     */
    private int selectedGender = 0;
    @BindView(R.id.tv_account_region)
    TextView tv_account_region;


    @Override
    public void create() {
        setContentView(R.layout.activity_modifiy_account_name);
        ButterKnife.bind(this);
        loadAccountInfo();
    }

    @Override
    public void destroy() {
        // Cancels the account-info request started in onResume so its callback does not write into
        // views after the screen is torn down.
        RequestManager.getInstance().cancelRequests("GetAccountInfoEntityTag");
    }

    @Override
    @OnClick({R.id.back_btn, R.id.btn_save})
    public void onClick(View v) {
        // Back closes the screen; save logs an analytics event before comparing and sending.
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.btn_save:
                AnalyticsTracker.getInstance().trackEvent("T_mo_ac_sum", null, null);
                saveAccountInfo();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account data each time the screen comes to the foreground. The success handler
        // reads from the Account singleton rather than from the result object, so the form shows
        // whatever Account holds when the callback runs.
        AccountInfoEntity request = new AccountInfoEntity();
        RequestCallback resultCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                nickName = Account.getInstance().getNickName();
                realName = Account.getInstance().getRealName();
                gender = Account.getInstance().getGender();
                phoneNo = Account.getInstance().getPhoneNo();
                et_first_name.setText(nickName);
                et_last_name.setText(realName);
                // Region label is resolved in three steps: first the country map keyed by code,
                // then a linear scan of the registered-countries list by code, and finally the raw
                // country code itself. For example, a code "XX" found in neither source is shown
                // as "XX".
                RegisterCountry countryByCode = CommonUtils.buildCountryMap(ModifyAccountNameActivity.this).get(Account.getInstance().getCountryCode());

                if (null == countryByCode) {
                    ArrayList<RegisterCountry> list = CommonUtils.getRegisterCountries();
                    RegisterCountry registerCountry = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (Account.getInstance().getCountryCode().equals(list.get(i).getCode())) {
                            registerCountry = list.get(i);
                            break;
                        }
                    }
                    if (registerCountry != null) {
                        tv_account_region.setText(registerCountry.getCountryName());
                    } else {
                        tv_account_region.setText(Account.getInstance().getCountryCode());
                    }
                } else {
                    tv_account_region.setText(countryByCode.getCountryName());
                }
                if (gender == 1) {
                    rb_male.setChecked(true);
                } else if (gender == 2) {
                    rb_female.setChecked(true);
                }
                et_phone_number.setText(phoneNo);
            }

            // Failures are ignored, so the form keeps what loadAccountInfo put in it.
            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        };
        // The tag lets destroy cancel this request.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(resultCallback, request).buildRequest(), "GetAccountInfoEntityTag");
    }

    private void loadAccountInfo() {
        // The phone field and its label are shown only when CommonUtils.isComZone() is true. The
        // field is still filled, and its text is still sent on save, when it is hidden.
        et_phone_number.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
        tv_phone_number.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.My_Account_title);
        findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
        // Same fill logic as the onResume success callback, run synchronously from cached Account
        // data so the form is populated before the refresh request returns.
        nickName = Account.getInstance().getNickName();
        realName = Account.getInstance().getRealName();
        gender = Account.getInstance().getGender();
        phoneNo = Account.getInstance().getPhoneNo();
        et_first_name.setText(nickName);
        et_last_name.setText(realName);
        RegisterCountry countryByCode = CommonUtils.buildCountryMap(ModifyAccountNameActivity.this).get(Account.getInstance().getCountryCode());
        if (null == countryByCode) {
            ArrayList<RegisterCountry> list = CommonUtils.getRegisterCountries();
            RegisterCountry registerCountry = null;
            for (int i = 0; i < list.size(); i++) {
                if (Account.getInstance().getCountryCode().equals(list.get(i).getCode())) {
                    registerCountry = list.get(i);
                    break;
                }
            }
            if (registerCountry != null) {
                tv_account_region.setText(registerCountry.getCountryName());
            } else {
                tv_account_region.setText(Account.getInstance().getCountryCode());
            }
        } else {
            tv_account_region.setText(countryByCode.getCountryName());
        }
        if (gender == 1) {
            rb_male.setChecked(true);
        } else if (gender == 2) {
            rb_female.setChecked(true);
        }
        et_phone_number.setText(phoneNo);
    }

    private void saveAccountInfo() {
        final String firstName = et_first_name.getText().toString();
        final String lastName = et_last_name.getText().toString();
        if (rb_male.isChecked()) {
            selectedGender = 1;
        } else if (rb_female.isChecked()) {
            selectedGender = 2;
        }
        final String phone = et_phone_number.getText().toString();
        // No request is sent when all four values match what was loaded. For example, re-selecting
        // the already stored gender returns here with no progress shown.
        if (firstName.equals(nickName) && lastName.equals(realName) && (selectedGender == gender) && phone.equals(phoneNo)) {
            return;
        }
        // Progress is hidden again in both callbacks.
        showProgress();
        ModifyAccountInfoRequest request = new ModifyAccountInfoRequest(firstName, lastName, selectedGender, phone);
        RequestCallback resultCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object reply) {
                hideProgress(0);
                // The reply is expected to be an Integer result code; any other type leaves
                // progress hidden and shows no message.
                if (reply instanceof Integer) {
                    int code = (int) reply;
                    // Only code 0 updates the local Account, so the cached values change only
                    // after the server accepts them. Writing to shared preferences keeps them
                    // across restarts.
                    if (code == 0) {
                        Account account = Account.getInstance();
                        account.setNickName(firstName);
                        account.setRealName(lastName);
                        account.setGender(selectedGender);
                        account.setPhoneNo(phone);
                        account.writeSharePreference(ModifyAccountNameActivity.this);
                        finish();
                    } else {
                        // Code 20013 shows the session-timeout message; any other nonzero code
                        // shows the generic failure message.
                        if (code == 20013) {
                            popwindow.show(ly_include, R.string.session_time_out);
                        } else {
                            popwindow.show(ly_include, R.string.modify_Account_failed);
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress(0);
                popwindow.show(ly_include, R.string.modify_Account_failed);
            }
        };
        // This request is added without a tag, so destroy does not cancel a pending save.
        RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(resultCallback, request);
        RequestManager.getInstance().addRequest(command.buildRequest());
    }
}
