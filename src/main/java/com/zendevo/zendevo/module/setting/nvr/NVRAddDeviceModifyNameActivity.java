/*
 * Final step of adding a device to an NVR: it shows the device name passed in, checks it, and
 * sends the collected settings to the NVR as one JSON command. initData fills the name field from
 * the devName extra, locks it, and loads the current NVR from the application cache. A tap on the
 * right header button validates the name, builds the JSON from this screen's intent extras and
 * hands it to saveDevice. saveDevice sends the JSON through NvrOperationsImpl on the cached NVR's
 * SDK handle. On any callback it hides the progress indicator, calls
 * CommonUtils.finishSecondaryActivities, shows a result toast and finishes.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrResultListener;
import app.camera.sdk.NvrOperationsImpl;

import app.util.CommonUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRAddDeviceModifyNameActivity extends BaseActivity
{
    /**
     * Set once in initData from the cache; saveDevice reads it and does nothing while it is null.
     */
    private NVR nvr;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;

    @BindView(R.id.ly_help)
    View ly_help;

    private void initData()
    {
        Intent intent = getIntent();
        String devName = intent.getStringExtra("devName");
        ly_help.setVisibility(View.VISIBLE);
        et_add_camera_username.setText(devName);
        // The field is shown but cannot be edited, so the name checked on save is the devName
        // extra as passed in, only trimmed.
        et_add_camera_username.setEnabled(false);
        nvr = ((NVR)ZendevoApplication.getInstance().getCache("global_current_nvr", false));
        navigateTitle.setText(R.string.add_device_title);
    }

    public void saveDevice(JSONObject json)
    {
        final NVR current = nvr;

        // If nvr or json is null, the send is skipped entirely: no progress indicator, no toast,
        // and the screen stays open.
        if ((current != null) && (json != null))
        {
            showProgress();

            new NvrOperationsImpl().sendCommand(current.getSDKHandler(), json, new NvrResultListener()
            {
                @Override
                public void onError(Object result, int code)
                {
                    hideProgress("");
                    CommonUtils.finishSecondaryActivities();
                    ToastUtils.show(R.string.account_add_failed);
                    finish();
                }

                @Override
                public void onProgress(Object result, int code)
                {
                    hideProgress("");
                    CommonUtils.finishSecondaryActivities();
                    ToastUtils.show(R.string.account_add_failed);
                    finish();
                }

                @Override
                public void onSuccess(Object result)
                {
                    hideProgress("");
                    CommonUtils.finishSecondaryActivities();
                    ToastUtils.show(R.string.account_add_sucess0);
                    finish();
                }
            });
        }
    }

    @Override
    public void create()
    {
        setContentView(R.layout.activity_add_nvr_device_enter_name);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initData();
    }

    @Override
    public void destroy()
    {
        ActivityStack.activities.remove(this);
    }

    @OnClick({ R.id.navigate_return, R.id.navigate_right } )
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_navigate_left:
            case R.id.navigate_return:
                finish();
                break;

            case R.id.navigate_right:
                String devName = et_add_camera_username.getText().toString().trim();
                if (TextUtils.isEmpty(devName)) {
                    ToastUtils.show(R.string.device_list_8);
                    return;
                }

                // 1 to 20 letters, digits, spaces, '+', '_', '-' or CJK characters
                String specialCharsetReg = "[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}";
                // For example, "Front Door 2" (12 characters) matches, while "Door#2" fails on '#'
                // and a 21-character name fails on length; \s also admits tabs and other
                // whitespace.
                if (!devName.matches(specialCharsetReg)) {
                    ToastUtils.show(R.string.account_add_prompt1);
                    return;
                }

                Intent intent = getIntent();
                // channel, ip and mac come from extras put by earlier screens. A missing channel
                // falls back to 0 and a missing productType to 1, while missing strings stay null.
                int channel = intent.getIntExtra("channel", 0);
                String ip = intent.getStringExtra("ip");
                String usr = intent.getStringExtra("usr");
                String pwd = intent.getStringExtra("pwd");
                String mac = intent.getStringExtra("mac");
                int productType = intent.getIntExtra("productType", 1);

                JSONObject json = new JSONObject();

                try
                {
                    json.put("channel", channel);
                    json.put("ip", ip);
                    // Credentials are sent Base64-encoded without line breaks, from their bytes in
                    // the platform default charset; for example "admin" becomes "YWRtaW4=". usr
                    // and pwd are expected as extras put by the credentials screen or the
                    // reset-state screen.
                    json.put("usrName", Base64.encodeToString(usr.getBytes(), Base64.NO_WRAP));
                    json.put("usrPwd", Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP));
                    json.put("devName", devName);
                    json.put("mac", mac);
                    // productType arrives from the protocol selection screen and is sent under the
                    // key protocol.
                    json.put("protocol", productType);

                    saveDevice(json);
                }
                catch (JSONException e)
                {
                    // If building the JSON fails, the error is only printed and nothing is sent.
                    e.printStackTrace();
                }
                break;
        }
    }
}
