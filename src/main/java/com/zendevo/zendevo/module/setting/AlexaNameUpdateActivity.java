/*
 * Lets the user set the camera's Alexa name and writes it to the camera and to the cloud. create
 * reads the camera from the application cache and the MAC, name and type from the intent extras,
 * fills the editor, and installs a filter that rejects typed spaces and listed punctuation. A save
 * tap with a non-empty name and MAC starts the callback chain described on the class. Failures
 * hide the progress indicator with a message and stop the chain. The area value goes into both
 * cloud requests and back to the caller in the result intent.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;

import app.request.AlexaDeviceNameUpdateRequest;
import app.request.CloudServerInfoRequest;
import app.request.UpdateSmartDeviceSwitchStatusRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for editing the camera's Alexa name. Save runs a chain of steps, and each one starts only
 * after the previous one succeeds: saveAlexaName, then setAlexaConfig, then setAlexaEnabled, then
 * verifyCloudDevice, then sendAlexaName, then bindDeviceType when deviceType is set.
 */
public class AlexaNameUpdateActivity extends BaseActivity {

    /**
     * Log tag for the camera command callbacks. handleCloudError logs with an empty tag instead.
     */
    private final String tag = "AlexaNameUpdateActivity";

    /**
     * Chips whose label, when checked, replaces the editor text.
     */
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.et_alexa_name)
    CommonEditText et_alexa_name;                   //摄像名字输入框

    /**
     * deviceMac comes from the "system_devmac" extra. While it is null or empty, a save tap does
     * nothing, and it is the MAC sent to both cloud requests.
     */
    String deviceName, deviceMac;                   //摄像机名字与mac地址

    /**
     * The "" start value is overwritten in create by bundle.getString, which yields null when the
     * key is absent. sendAlexaName tests it with TextUtils.isEmpty, so null and "" both skip
     * bindDeviceType.
     */
    String deviceType = "";

    /**
     * Sends the camera-side commands setAlexaConfig and setAlexaEnable, addressed by the camera's
     * handler number.
     */
    private CameraCommands settingService;

    /**
     * Nothing in this class changes area. It is passed to CloudServerInfoRequest and
     * AlexaDeviceNameUpdateRequest and returned as "smart_device_area".
     */
    private String area = "EU";

    /**
     * Comes from the "global_current_camera" cache entry. If it is null, saveAlexaName returns
     * before showing progress, so a save tap has no visible effect.
     */
    private Camera camera;

    @Override
    public void create() {
        setContentView(R.layout.act_alexa_name_update);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        // Without extras, deviceMac stays null and every save tap is ignored.
        if (bundle != null) {
            // The "" default applies only to the name. The MAC and type extras fall back to null.
            deviceName = bundle.getString("smart_device_name", "");
            deviceMac = bundle.getString("system_devmac");
            deviceType = bundle.getString("smart_device_type");
        }

        settingService = new CameraApiImpl();

        mNavigateTitle.setText(R.string.alexa_name_set);

        findViewById(R.id.ly_alexa_name_save).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(deviceName)) {
            et_alexa_name.setText(deviceName);
        }

        // A checked chip overwrites whatever was typed with its own label.
        fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View view, int position) {
                CheckBox checkBox = (CheckBox) view;
                et_alexa_name.setText(checkBox.getText().toString());
            }
        });

        // An InputFilter that returns "" rejects the inserted chunk, and one that returns null
        // keeps it unchanged. A chunk containing any listed symbol is rejected whole, so pasting
        // "cam#1" inserts nothing.
        InputFilter aliasFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion equal to a single space is caught here. A longer pasted chunk
                // with spaces passes unless it also holds a listed symbol.
                if (source.equals(" ")) { //禁止输入空格
                    return "";
                }
                // The set covers ASCII and full-width punctuation. Neither "-" nor "_" is in it,
                // so both can be typed, and saveAlexaName accepts them.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pat = Pattern.compile(speChat);
                Matcher m = pat.matcher(source.toString());
                if (m.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        // setFilters replaces any filters already on the inner EditText rather than adding to
        // them.
        et_alexa_name.getEditText().setFilters(new InputFilter[]{aliasFilter});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler for the four ids bound in AlexaNameUpdateActivity_ViewBinding.
     */
    @OnClick(value = {R.id.navigate_back, R.id.ly_alexa_name_save, R.id.ll_alexa_help, R.id.ll_alexa_tip})
    public void onClick(View view) {
        String alexaName = null;
        switch (view.getId()) {
            case R.id.navigate_back:
                finish();
                overridePendingTransition(R.anim.act_close_enter, R.anim.act_close_exit);
                break;
            case R.id.ll_alexa_help:
                showAlexaHelpDialog();
                break;
            case R.id.ll_alexa_tip:
                showAlexaTipDialog();
                break;
            case R.id.ly_alexa_name_save:
                alexaName = et_alexa_name.getText();
                boolean nameEmpty = TextUtils.isEmpty(alexaName);
                boolean macEmpty = TextUtils.isEmpty(deviceMac);
                // Returns silently with no message when either value is missing.
                if (macEmpty || nameEmpty) {
                    return;
                }
                saveAlexaName(camera, alexaName);
                break;
            default:
                break;
        }
    }

    // 先请求区域对应的云服务信息，成功后再提交名字
    private void verifyCloudDevice(final String deviceMac, final String alexaName, final String area) {
        showProgress();

        // The response body is never read. Success alone leads to sendAlexaName with the same MAC,
        // name and area.
        CloudServerInfoRequest cloudServerInfoRequest = new CloudServerInfoRequest(area);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                sendAlexaName(deviceMac, alexaName, area);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                handleCloudError(errorCode, errorMsg);
            }
        }, cloudServerInfoRequest).buildRequest());

    }

    /**
     * Shared failure path for all three cloud requests. Known error codes are mapped to fixed
     * string resources, and the progress indicator is hidden with that text. For example,
     * errorCode 99 shows server_internal_err, and any code not listed shows the server's errorMsg
     * as it is.
     */
    private void handleCloudError(int errorCode, String errorMsg) {
        Logger.debug("", "云服务返回的数据内容为null");
        switch (errorCode) {
            case 6:
                hideProgress(getString(R.string.alexa_name_error));
                break;
            case 99:
                hideProgress(getString(R.string.server_internal_err));
                break;
            case 20216:
                hideProgress(getString(R.string.qcloud_query_device));
                break;
            case 881001:
                hideProgress(getString(R.string.bind_locket_error));
                break;
            case 881002:
                hideProgress(getString(R.string.alexa_only_support_user));
                break;
            case 881003:
                hideProgress(getString(R.string.alexa_demo));
                break;
            default:
                hideProgress(errorMsg);
                break;

        }

    }

    @Override
    public void destroy() {

    }

    /**
     * 校验名字后设置摄像机的Alexa配置
     */
    private void saveAlexaName(Camera camera, final String alexaName) {
        // The null check returns before showProgress, so the user gets no feedback.
        if (camera == null) {
            return;
        }

        if (TextUtils.isEmpty(alexaName)) return;

        if(!alexaName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")){
            ToastUtils.show(R.string.alexa_name_error);
            return;
        }
        showProgress();
        // On success the progress indicator stays up and the chain moves on to
        // setAlexaEnabled(camera, true).
        settingService.setAlexaConfig(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                Logger.debug(tag, "setAlexaConfigSucc.");
                setAlexaEnabled(camera, true);
            }

            // A progress report is handled like onFailure: the indicator is hidden with the
            // general failure message.
            @Override
            public void onProgress(Object result, int progress) {
                Logger.debug(tag, "setAlexaConfigFail.");
                hideProgress(R.string.app_general_operation_fail);
            }

            @Override
            public void onFailure() {
                Logger.debug(tag, "setAlexaConfigFail.");
                hideProgress(R.string.app_general_operation_fail);
            }
        });

    }

    /**
     * alexa使用帮助对话框
     */
    private void showAlexaHelpDialog() {
        Dialog alexaDialog = new Dialog(this, R.style.custom_dialog);
        alexaDialog.setContentView(R.layout.layout_dialog_alexa_help);
        alexaDialog.show();
        // The layout must contain tv_dialog_right_title. Its click dismisses the dialog.
        TextView button = alexaDialog.findViewById(R.id.tv_dialog_right_title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alexaDialog.dismiss();
            }
        });
    }

    /**
     * alexa提示对话框
     */
    private void showAlexaTipDialog() {
        // Reuses the one-button dialog layout. The left button is hidden, and the right one is
        // relabelled and dismisses the dialog.
        Dialog alexaTipDialog = new Dialog(this, R.style.custom_dialog);
        alexaTipDialog.setContentView(R.layout.lay_dialog_one_button);
        alexaTipDialog.show();


        TextView cancel = alexaTipDialog.findViewById(R.id.tv_dialog_left_title);
        TextView sure = alexaTipDialog.findViewById(R.id.tv_dialog_right_title);
        TextView tvContent = alexaTipDialog.findViewById(R.id.tv_dialog_content);

        cancel.setVisibility(View.GONE);

        sure.setText(R.string.got_it);
        tvContent.setText(R.string.alexa_notice);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alexaTipDialog.dismiss();
            }
        });
    }

    private void sendAlexaName(final String deviceMac, String alexaName, final String area) {
        // Repeats the checks so that an empty name read back from the editor in setAlexaEnabled
        // sends nothing.
        if (TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(alexaName)) {
            return;
        }
        showProgress();

        AlexaDeviceNameUpdateRequest request = new AlexaDeviceNameUpdateRequest(deviceMac, alexaName, area);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");

                // This pattern is stricter than the one in saveAlexaName: ASCII letters, digits,
                // space, '_', '-' and whitespace only, with no '+' and no CJK. Only matching names
                // are also written to the camera with setDevNameAscii, whose callback is null, so
                // its result is ignored. A CJK name updates the cloud only.
                if(alexaName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")){
                    CameraApiImpl camService = new CameraApiImpl();
                    camService.setDevNameAscii(camera.getHandlerNO(), alexaName, null);
                }

                // With no device type the screen closes right away. Otherwise the type is bound
                // with flag 1 first.
                if (TextUtils.isEmpty(deviceType)) {
                    finishWithResult();
                } else {
                    bindDeviceType(camera.getMacAddr(), 1, deviceType);
                }

            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                handleCloudError(errorCode, errorMsg);
            }
        }, request).buildRequest());
    }

    /**
     * 绑定类型
     */
    private void bindDeviceType(String deviceMac, final int flag, String deviceType) {
        // The guard checks the parameter, but the request reads camera.getMacAddr() again. The
        // only call site passes that same value.
        if (TextUtils.isEmpty(deviceMac)) return;
        showProgress();
        UpdateSmartDeviceSwitchStatusRequest request = new UpdateSmartDeviceSwitchStatusRequest(camera.getMacAddr(), flag, deviceType);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                finishWithResult();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                handleCloudError(errorCode, errorMsg);
            }
        }, request).buildRequest());

    }

    /**
     * Returns result code 4 with the current editor text and the area, then closes with the same
     * animation as the back control.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        // Reads the editor at finish time, not the name that was validated earlier.
        resultIntent.putExtra("smart_device_name", et_alexa_name.getText());
        resultIntent.putExtra("smart_device_area", area);
        setResult(4, resultIntent);
        finish();
        overridePendingTransition(R.anim.act_close_enter, R.anim.act_close_exit);
    }

    /**
     * 设置Alexa账号配置标志
     *
     * @param isEnable
     */
    public void setAlexaEnabled(final Camera camera, final boolean isEnable) {
        // A null camera returns without hiding the progress shown by saveAlexaName.
        if (camera == null) {
            return;
        }

        settingService.setAlexaEnable(camera.getHandlerNO(), isEnable, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                Logger.debug(tag, "setAlexaEnableSucc.");
                // The progress indicator is hidden here, and verifyCloudDevice shows it again
                // straight away.
                hideProgress("");

                // The name is read from the editor again rather than passed down, so it is
                // whatever the field holds when this callback runs.
                verifyCloudDevice(deviceMac, et_alexa_name.getText(), area);
            }

            // Unlike the setAlexaConfig callback, progress reports are ignored here.
            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onFailure() {
                Logger.debug(tag, "setAlexaEnableFail.");
                hideProgress(R.string.app_general_operation_fail);
            }
        });

    }
}
