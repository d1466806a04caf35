/*
 * Drives the last step of adding a device. It shows a simulated progress bar while polling the
 * server every two seconds, for up to 100 seconds, to learn whether a device has been bound with
 * the IoT token passed in. When a device ID comes back, it is kept in boundDeviceId, the bar jumps
 * to 100% and the success panel appears; a timeout shows the failure panel instead. From the
 * success panel the user names the device, which sends a rename request and, after four seconds,
 * returns to MainActivity. The handler, progress counter and isAdding flag are shared by these
 * callbacks.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DigestUtil;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.net.AppPrefs;
import app.request.BindDeviceCheckIsBoundRequest;
import app.request.SetIotDeviceProperty;
import app.request.UpdateDeviceNameEntity;
import state.AppState;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AddIvyDeviceControlActivity extends BaseActivity {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.ll_add_loading)
    View ll_add_loading;
    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    @BindView(R.id.llAddGatewaySuccess)
    View llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_reset)
    LinearLayout ll_add_gateway_reset;
    @BindView(R.id.llAddGatewayFaild)
    LinearLayout llAddGatewayFaild;
    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;
    @BindView(R.id.et_gateway_name_0233)
    EditText et_gateway_name;
    @BindView(R.id.ly_customer_service_email)
    View ly_customer_service_email;
    @BindView(R.id.ipc_info_qr_code)
    IPCInfoQRCodeView ipc_info_qr_code;//裝置ＩＤ生成的qrCode圖像
    @BindView(R.id.tb_open_qr_code_save)
    ToggleButton tb_open_qr_code_save;
    @BindView(R.id.ll_save_uid_qr_code)
    View ll_save_uid_qr_code;
    @BindView(R.id.ll_add_camera_online_service)
    LinearLayout ll_add_camera_online_service;
    @BindView(R.id.tv_other_contact_information)
    VariableTextView tv_other_contact_information;

    /**
     * Read from the intent. Each poll sends it to ask which device, if any, has been bound with
     * it.
     */
    private String iotToken;
    private String deviceUid;
    private boolean isUidValid;//裝置ＩＤ是否有效
    /**
     * Main-thread handler that runs the poll, the delayed success display and the delayed return
     * to MainActivity. destroy clears everything still queued on it.
     */
    private Handler handler;
    /**
     * When polling started. Each retry compares the elapsed time against the 100-second limit.
     */
    private long startTime;
    /**
     * The running simulated-progress timer, or null when none runs. Being null is what lets
     * startProgressCountdown start a new one.
     */
    private CountDownTimer progressTimer;
    /**
     * Stays unset until a poll returns a non-empty data field. saveDeviceName uses it as the
     * device to rename.
     */
    private String boundDeviceId;//绑定过的ID
    /**
     * Compared against EAddCameraType ordinals. Defaults to TYPE_DOORBELL's ordinal when the
     * intent carries no value.
     */
    private int cameraType;//裝置類型
    private final int pollIntervalMs = 1000;
    /**
     * Percentage shown on the bar. 0 means not started, ticks stop raising it at 99, and only a
     * confirmed bind sets it to 100.
     */
    private int progress = 0;

    @Override
    public void create() {
        setContentView(R.layout.activity_add_ivy_device_control);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        navigateTitle.setText(R.string.navigate_title_0107);
        final AnimationDrawable rocketDrawable = (AnimationDrawable) iv_add_gateway_anim.getDrawable();
        rocketDrawable.start();

        // The handler must exist before startProgress posts the first poll to it, and the intent
        // extras must be read before the name suggestions and QR option are chosen.
        handler = new Handler();

        Intent data = getIntent();
        iotToken = data.getStringExtra("add_iot_token");
        deviceUid = data.getStringExtra("add_device_uid");
        // A valid UID is 21 letters or digits, then one of A to D in either case, then at least
        // one more letter or digit, so it has at least 23 characters. An empty or null UID is
        // invalid.
        isUidValid = !TextUtils.isEmpty(deviceUid) && deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$");
        cameraType = data.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        startProgress();

        // A valid UID offers eight suggested names. Otherwise the three alarm-host types get six
        // names, and any other type gets an empty list.
        if(isUidValid){
            List<String> strings = new ArrayList<>();
            strings.add(getString(R.string.add_alarm_host_accessories_activity_0955));
            strings.add(getString(R.string.add_alarm_host_accessories_activity_090d));
            strings.add(getString(R.string.add_iot_device_control_activity_08e9));
            strings.add(getString(R.string.add_iot_device_control_activity_0932));
            strings.add(getString(R.string.add_alarm_host_accessories_activity_094c));
            strings.add(getString(R.string.add_iot_device_control_activity_08c4));
            strings.add(getString(R.string.add_alarm_host_accessories_activity_08c5));
            strings.add(getString(R.string.add_iot_device_control_activity_0933));
            fl_camera_name.setItems(strings);
        }else{
            List<String> strings = new ArrayList<>();
            if(cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal() ||
                    cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal() ||
                    cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()){
                strings.add(getString(R.string.add_alarm_host_accessories_activity_0955));
                strings.add(getString(R.string.add_alarm_host_accessories_activity_090d));
                strings.add(getString(R.string.add_alarm_host_accessories_activity_050b));
                strings.add(getString(R.string.add_alarm_host_accessories_activity_01e7));
                strings.add(getString(R.string.add_alarm_host_accessories_activity_094c));
                strings.add(getString(R.string.add_alarm_host_accessories_activity_08c5));
            }
            fl_camera_name.setItems(strings);
        }
        if(isUidValid) ll_save_uid_qr_code.setVisibility(View.VISIBLE);
        else ll_save_uid_qr_code.setVisibility(View.GONE);
        // Tapping a suggestion copies its text into the name field, where the user can still edit
        // it.
        fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View view, final int position) {
                final CheckBox nameBox = (CheckBox) view;
                et_gateway_name.setText(nameBox.getText());
            }
        });
    }

    @Override
    public void destroy() {
        // Stopping the timer and removing all queued callbacks keeps a poll retry, the delayed
        // success display or the delayed navigation from running after teardown.
        cancelProgressTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ActivityStack.activities.remove(this);
    }

    /**
     * 保存设备名称，UID有效且开关打开时保存设备二维码
     */
    private void saveDeviceName(){
        String deviceName = et_gateway_name.getText().toString();
        // An empty name falls back to a default chosen by type: one per alarm-host type, otherwise
        // one for a valid UID and one for an invalid UID. These are the same defaults
        // showAddSuccess puts in the field.
        if(TextUtils.isEmpty(deviceName)){
            if(cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()){
                deviceName = getString(R.string.device_name_08a4);
            }else if(cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()){
                deviceName = getString(R.string.device_name_08a5);
            }else if(cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()){
                deviceName = getString(R.string.device_name_08a6);
            }else{
                if(isUidValid){
                    deviceName = getString(R.string.device_name_0970);
                }else{
                    deviceName = getString(R.string.device_name_0971);
                }
            }
        }

        if(!isUidValid){//UID无效时，另以unicode16编码设置传感器名称
            // This property request is sent without a callback, before and apart from the rename
            // below, so its outcome is never checked.
            String unicode16DeviceName = DigestUtil.toUnicode16(deviceName);
            Logger.log("AddIvyDeviceControlActivity", "UpdateDeviceNameEntity AddIvyDeviceControlActivity unicode16_deviceName:" + unicode16DeviceName);
            SetIotDeviceProperty iotDpNameCmd = new SetIotDeviceProperty(boundDeviceId, "dp_sensor_name", unicode16DeviceName);
            RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, null, iotDpNameCmd).buildRequest());
        }

        // The rename targets boundDeviceId, which is only non-empty after a poll has confirmed the
        // bind.
        showProgress();
        UpdateDeviceNameEntity cmd = new UpdateDeviceNameEntity(boundDeviceId, deviceName, null);
        // Final copy, so the callback can use the fallback name chosen above.
        final String finalDeviceName = deviceName;
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object object) {
                // The QR code is saved only for a valid UID, when the toggle is on and both views
                // still exist.
                if(isUidValid){
                    if(tb_open_qr_code_save != null && tb_open_qr_code_save.isChecked()){
                        if(ipc_info_qr_code != null){
                            ipc_info_qr_code.saveQrCode(deviceUid, finalDeviceName);
                        }
                    }
                }
                // The four-second delay runs on the shared handler, so destroy cancels it if the
                // activity is torn down first.
                handler.postDelayed(() -> finishAndGoMain(), 4000);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String msg) {
                // Error 20216 gets its own tip and every other code gets a generic one. If
                // popwindow or ly_include is null, progress is hidden but no tip appears.
                hideProgress("");
                if (errorCode == 20216) {
                    if (popwindow == null || ly_include == null) {
                        return;
                    }
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showTip(ly_include, R.string.device_usage_setting_activity_0223);
                } else {
                    if (popwindow == null || ly_include == null) {
                        return;
                    }
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showTip(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, cmd).buildRequest());
    }

    /**
     * 结束添加流程，返回主页面
     */
    private void finishAndGoMain(){
        hideProgress("");
        CommonUtils.finishSecondaryActivities();
        ActivityNavigator.startActivity(this, MainActivity.class, true);
    }

    /**
     * 显示模拟进度条，并开始轮询绑定状态
     */
    private void startProgress() {
        // startTime is reset on every call, which restarts the 100-second poll limit.
        startTime = System.currentTimeMillis();
        // The progress == 0 check starts the simulated bar only once: it jumps to 10% and begins
        // the first countdown phase.
        if(progress == 0){
            progress = 10;
            tv_add_camera_progress.setText(progress + "%");
            pb_add_camera.setProgress(progress);
            startProgressCountdown(10, 50);
        }
        handler.post(bindCheckTask);//立刻開始绑定的轮询查询
    }

    /**
     * True while the bind is unresolved. showAddFailed and showAddSuccess clear it, which unlocks
     * the back key and changes what the left navigation button does.
     */
    private boolean isAdding = true;

    @Override
    public void onBackPressed() {
        // While adding, the back key is swallowed. The left navigation button offers a confirmed
        // exit instead.
        if(!isAdding){
            super.onBackPressed();
        }
    }

    /**
     * 显示一个退出Dialog
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        final TextView cancelView = dialog.findViewById(R.id.cancel);
        final TextView okView = dialog.findViewById(R.id.btnSure);
        final TextView title = dialog.findViewById(R.id.tips);
        okView.setText(R.string.confirm_0989);
        cancelView.setText(R.string.tv_cancle_08d0);
        title.setText(R.string.tip_010f);
        // Confirming finishes this screen, sets AppState.isBackFromAddDevice and opens
        // MainActivity. Cancel only dismisses the dialog.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddIvyDeviceControlActivity.this.finish();
                CommonUtils.finishSecondaryActivities();
                AppState.isBackFromAddDevice = true;
                ActivityNavigator.startActivity(AddIvyDeviceControlActivity.this, MainActivity.class, true);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One handler serves all the listed views and tells them apart by id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_add_new_camera, R.id.btn_add_confirm, R.id.add_iot_device_control_activity_00ba, R.id.tb_open_qr_code_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // While adding, leaving needs confirmation through showExitDialog. Afterwards it
                // leaves at once, using the same steps as the dialog's confirm button.
                if(isAdding){
                    showExitDialog();
                }else{
                    finish();
                    CommonUtils.finishSecondaryActivities();
                    AppState.isBackFromAddDevice = true;
                    ActivityNavigator.startActivity(this, MainActivity.class, true);
                }
                break;
            case R.id.btn_add_new_camera:
                // Adding another device returns to the general device choice for a valid UID and
                // to the alarm-host flow otherwise.
                if(isUidValid){
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.startActivity(this, NewAddDeviceChoiceActivity.class, true);
                }else{
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.startActivity(this, AddAlarmHostActivity.class, true);
                }
                break;
            case R.id.btn_add_confirm:
                // For a valid UID, confirm just closes the flow; otherwise it opens the
                // device-type chooser.
                if(isUidValid){
                    finish();
                    CommonUtils.finishSecondaryActivities();
                }else{
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.startActivity(this, AddDeviceChooseActivity.class, true);
                }
                break;
            case R.id.view2_00bc:
            case R.id.add_iot_device_control_activity_00ba:
                saveDeviceName();
                break;
            case R.id.tb_open_qr_code_save:
                // The toggle state is persisted at once, and showAddSuccess reads it back to
                // preset the toggle.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                break;
        }
    }

    /**
     * 开始倒计时
     *
     * @param finishTime 倒计时总时长（秒）
     * @param perTickState 把总时长分为多少次tick
     */
    private void startProgressCountdown(int finishTime, int perTickState) {
        // Starts nothing if a timer already runs or the views are unbound. onFinish relies on
        // cancelProgressTimer clearing progressTimer first, so the next phase can start.
        if (progressTimer != null || tv_add_camera_progress == null) {
            return;
        }

        int totalTime = finishTime * 1000;

        // Tick length is the total time divided by the tick count, in whole milliseconds. (10, 50)
        // gives 10000 ms with 200 ms ticks, about 50 steps from 10% to about 60%. (88, 39) gives
        // 88000 ms with 2256 ms ticks, about 39 more steps.
        int perTickTime = totalTime / perTickState;
        progressTimer = new CountDownTimer(totalTime, perTickTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_add_camera_progress == null) {
                    return;
                }
                // Each tick adds one percent but stops at 99, so the bar never shows completion
                // before the server confirms the bind.
                if (progress != 99) {
                    progress++;
                    tv_add_camera_progress.setText(progress + "%");
                    pb_add_camera.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // The slower second phase starts only when a phase ends with progress between 1
                // and 79, as it does after the 10-second phase. A phase ending at 80 or more just
                // stops, leaving the bar where it is.
                if (progress <= 0 || progress >= 80) {
                    return;
                }
                cancelProgressTimer();
                startProgressCountdown(88, 39);
            }
        }.start();
    }

    private void cancelProgressTimer() {
        // Does nothing when no timer runs. Clearing the field is what allows a later start.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 添加失败
     */
    public void showAddFailed(int errorCode) {
        // Clearing isAdding unlocks the back key, and stopping the timer freezes the bar before
        // the loading views are hidden.
        isAdding = false;
        cancelProgressTimer();
        ll_add_loading.setVisibility(View.GONE);
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        navigateTitle.setText(R.string.tv_content_0897);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.VISIBLE);
        // errorCode is used as a string resource id; the poll passes a string resource here, not a
        // server code.
        tv_add_fail_detail.setText(errorCode);

        if ("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("7981")) {
            ly_customer_service_email.setVisibility(View.VISIBLE);
        } else {
            ly_customer_service_email.setVisibility(View.GONE);
        }
    }

    /**
     * 添加成功
     */
    public void showAddSuccess() {
        isAdding = false;
        // The name field is preset with the same type-based default that saveDeviceName falls back
        // to, so saving without edits keeps that name.
        if(cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()){
            et_gateway_name.setText(R.string.device_name_08a4);
        }else if(cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()){
            et_gateway_name.setText(R.string.device_name_08a5);
        }else if(cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()){
            et_gateway_name.setText(R.string.device_name_08a6);
        }else{
            if(isUidValid){
                et_gateway_name.setText(R.string.device_name_0970);
            }else{
                et_gateway_name.setText(R.string.device_name_0971);
            }
        }
        ll_add_loading.setVisibility(View.GONE);
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        // The QR toggle starts from the last saved preference.
        tb_open_qr_code_save.setChecked(appPrefs.isSaveQrCodeToLocal());
    }

    /**
     * 用于轮询查询设备绑定状态
     */
    private Runnable bindCheckTask = new Runnable() {
        @Override
        public void run() {
            // A new request is built from iotToken on every run. Once the bind is done, the
            // reply's data field carries the bound device ID.
            final BindDeviceCheckIsBoundRequest cmd = new BindDeviceCheckIsBoundRequest(iotToken);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object reply) {
                    // A null reply ends polling with neither a retry nor a failure panel.
                    if (reply == null) {
                        return;
                    }
                    Logger.log("AddIvyDeviceControlActivity", "BindDeviceCheckIsBoundEntity obj:" + reply.toString());
                    JSONObject data = (JSONObject) reply;
                    try {
                        if (!data.isNull("data")) {
                            // A present, non-empty data field means bound. A present but empty
                            // field, or an absent one, counts as not yet bound and goes to the
                            // retry logic.
                            boundDeviceId = data.getString("data");
                            if (!TextUtils.isEmpty(boundDeviceId)) {
                                // The 500 ms delay lets the 100% bar show briefly before the
                                // success panel replaces it. If the progress view is already
                                // unbound, nothing is shown.
                                if (tv_add_camera_progress != null) {//已绑定，设置进度到100并显示添加成功
                                    cancelProgressTimer();
                                    progress = 100;
                                    tv_add_camera_progress.setText(progress + "%");
                                    pb_add_camera.setProgress(progress);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAddSuccess();
                                        }
                                    }, 500);
                                }
                            } else {//如果没绑定成功,检查是否已经超过100s,没有则再次检查
                                // Retries are spaced pollIntervalMs * 2, i.e. 2000 ms. A reply 99
                                // s after startTime schedules another poll; a reply at 101 s shows
                                // the failure panel.
                                if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                    handler.postDelayed(bindCheckTask, pollIntervalMs * 2);
                                } else {
                                    showAddFailed(R.string.add_iot_device_control_activity_00f1);
                                }
                            }
                        } else {//如果没绑定成功,检查是否已经超过100s,没有则再次检查
                            if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                handler.postDelayed(bindCheckTask, pollIntervalMs * 2);
                            } else {
                                showAddFailed(R.string.add_iot_device_control_activity_00f1);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged and no retry is scheduled, so polling
                        // stops there.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String msg) {
                    // Request failures retry on the same schedule. Past the deadline they show the
                    // failure panel, except for error code 20042, after which polling stops and
                    // the loading view stays.
                    if (System.currentTimeMillis() - startTime < 100 * 1000) {
                        handler.postDelayed(bindCheckTask, pollIntervalMs * 2);
                    } else if (errorCode != 20042) {
                        showAddFailed(R.string.add_iot_device_control_activity_00f1);
                    }
                }
            }, cmd).buildRequest());
        }
    };
}
