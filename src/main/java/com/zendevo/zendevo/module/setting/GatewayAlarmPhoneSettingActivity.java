/*
 * Edits up to three area-code and number pairs that a gateway uses for alarm calls, or for alarm
 * text messages when the alarmPhoneSetting extra is false or absent. On each resume it fetches the
 * gateway's lists and fills the rows from the list that matches the mode. The save button joins
 * each complete row as area code, hyphen, number, rejects duplicates, and sends the list in the
 * matching slot of the gateway update request. A successful save closes the screen; failures only
 * hide progress or show a tip.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.GwCallListEntity;
import app.request.SetGatewayInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 网关告警电话，告警短信设置
 */
public class GatewayAlarmPhoneSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone_number_1)
    EditText etPhoneNumber1;
    @BindView(R.id.et_phone_number_2)
    EditText etPhoneNumber2;
    @BindView(R.id.et_phone_number_3)
    EditText etPhoneNumber3;
    @BindView(R.id.et_areacode_1)
    EditText etAreaCode1;
    @BindView(R.id.et_areacode_2)
    EditText etAreaCode2;
    @BindView(R.id.et_areacode_3)
    EditText etAreaCode3;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout lyNavigateRightsave;

    private Gateway gateway;
    /**
     * True for the call list and false for the SMS list; it picks the JSON key read on load and
     * the request slot written on save.
     */
    private boolean alarmPhoneSetting;
    /**
     * Parallel arrays: index i of phoneNumberViews and areaCodeViews is row i+1, which
     * fillPhoneNumbers relies on.
     */
    private EditText[] phoneNumberViews;
    private EditText[] areaCodeViews;

    private void loadAlarmPhoneNumbers()
    {
        // Runs on every resume, so rows present in the response replace whatever was typed before.
        showProgress();
        GwCallListEntity request = new GwCallListEntity(gateway.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                // A null result ends the load with the rows untouched.
                if (result == null)
                    return;

                try {
                    JSONObject json = (JSONObject) result;
                    if (alarmPhoneSetting)
                    {
                        if (!json.isNull("alarmCall"))
                        {
                            JSONArray callArray = json.getJSONArray("alarmCall");
                            // Three slots match the three rows; slots the response does not fill
                            // stay null and fillPhoneNumbers skips them.
                            String[] results = new String[3];
                            for (int i = 0; i < callArray.length(); i++)
                                results[i] = callArray.getString(i);
                            fillPhoneNumbers(results);
                        }
                    }else
                    {
                        if (!json.isNull("alarmSMS"))
                        {
                            JSONArray callArray = json.getJSONArray("alarmSMS");
                            String[] results = new String[3];
                            for (int i = 0; i < callArray.length(); i++)
                                results[i] = callArray.getString(i);
                            fillPhoneNumbers(results);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                // On failure the rows keep whatever they showed before.
                hideProgress("");
            }
        }, request).buildRequest());
    }

    private void initViews()
    {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        alarmPhoneSetting = getIntent().getBooleanExtra("alarmPhoneSetting", false);

        mNavigateTitle.setText(getString(alarmPhoneSetting ? R.string.gateway_alarm_phone_setting_activity_0521 : R.string.gateway_alarm_phone_setting_activity_08a9));
        lyNavigateRightsave.setVisibility(View.VISIBLE);
        phoneNumberViews = new EditText[] {etPhoneNumber1, etPhoneNumber2, etPhoneNumber3};
        areaCodeViews = new EditText[] {etAreaCode1, etAreaCode2, etAreaCode3};
    }

    /**
     * 保存告警号码设置到网关
     */
    private void saveAlarmPhoneSettings(final JSONArray callList, final JSONArray msgList)
    {
        showProgress();
        // Exactly one of callList and msgList is non-null, depending on the mode chosen in
        // onClick.
        SetGatewayInfoRequest request = new SetGatewayInfoRequest(gateway.getIvid(), "",
                gateway.getDeviceName(), callList, msgList);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                // The screen closes only after the gateway accepts the update.
                GatewayAlarmPhoneSettingActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                // popwindow and ly_include are inherited from the base class; the tip is skipped
                // when either is missing.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showTip(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, request).buildRequest());
    }

    private void fillPhoneNumbers(String[] callList)
    {
        if (callList == null)
            return;
        // index counts non-empty entries, not array positions, so an empty first entry moves the
        // next number into row 1.
        int index = 0;
        for (String number : callList)
        {
            if (!TextUtils.isEmpty(number))
            {
                if (number.contains("-"))
                {
                    // For 010-12345678 this gives area code 010 and number 12345678; limit -1
                    // keeps a trailing empty piece, so 010- still yields two pieces.
                    String[] splits = number.split("-", -1);
                    areaCodeViews[index].setText(splits[0]);
                    phoneNumberViews[index].setText(splits[1]);
                }
                // An entry without a hyphen still uses up a row, leaving that row's fields
                // unchanged.
                index++;
            }
        }
    }

    /**
     * 检查是否有重复的号码
     * @param number1 号码
     * @param number2 号码
     * @param number3 号码
     * @return true 没有重复的号码
     */
    private boolean checkDuplicateNumbers(String number1, String number2, String number3)
    {
        // && binds tighter than ||, so each pair is compared only when its first number is
        // non-empty, and two empty rows never count as duplicates. Example: rows 1 and 3 both
        // holding 010-123 make the second test true and block the save.
        if (!TextUtils.isEmpty(number1) && number1.equals(number2) ||
            !TextUtils.isEmpty(number1) && number1.equals(number3) ||
                !TextUtils.isEmpty(number2) && number2.equals(number3))
        {
            if (popwindow != null && ly_include != null) {
                ly_include.setVisibility(View.VISIBLE);
                popwindow.showTip(ly_include, R.string.gateway_alarm_phone_setting_activity_0b62);
            }
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadAlarmPhoneNumbers();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_alarm_phone_setting);
        initViews();
    }

    @OnClick({R.id.backBtn, R.id.ly_navigate_rightsave})
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ly_navigate_rightsave:
                // Only rows with both an area code and a number are added, in row order; a
                // half-filled row is left out and its numberN stays empty.
                JSONArray callNumbers = new JSONArray();
                String number1 = "";
                String number2 = "";
                String number3 = "";
                if (!TextUtils.isEmpty(etPhoneNumber1.getText().toString()) &&
                        !TextUtils.isEmpty(etAreaCode1.getText().toString()))
                {
                    number1 = etAreaCode1.getText().toString() + "-" + etPhoneNumber1.getText().toString();
                    callNumbers.put(number1);
                }
                if (!TextUtils.isEmpty(etPhoneNumber2.getText().toString()) &&
                        !TextUtils.isEmpty(etAreaCode2.getText().toString()))
                {
                    number2 = etAreaCode2.getText().toString() + "-" + etPhoneNumber2.getText().toString();
                    callNumbers.put(number2);
                }
                if (!TextUtils.isEmpty(etPhoneNumber3.getText().toString()) &&
                        !TextUtils.isEmpty(etAreaCode3.getText().toString()))
                {
                    number3 = etAreaCode3.getText().toString() + "-" + etPhoneNumber3.getText().toString();
                    callNumbers.put(number3);
                }
                // The duplicate check compares the joined strings, so the same number under
                // different area codes is allowed.
                if (checkDuplicateNumbers(number1, number2, number3))
                {
                    if (alarmPhoneSetting)
                        saveAlarmPhoneSettings(callNumbers, null);
                    else
                        saveAlarmPhoneSettings(null, callNumbers);
                }
                break;
            case R.id.backBtn:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            default:
                break;
        }
    }
}
