/*
 * Shows and changes whether a camera's Alexa and Google Home voice control are on, plus the
 * nickname used for them. Each onResume reloads the server-side config, which sets both toggles
 * and the name row. Tapping a toggle either updates only the server record through
 * updateSwitchState, or first sends setAlexaEnable to the camera through setSmartEnable, which
 * then updates the server. The camera command runs only when the other assistant's toggle is off.
 * Turning a toggle on with no nickname known opens AlexaNameUpdateActivity instead, and the result
 * returns in onActivityResult.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.log.Logger;
import app.request.GetSmartDeviceConfigRequest;
import app.request.UpdateSmartDeviceSwitchStatusRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import api.SignedJsonRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartDeviceConfig;

import java.util.HashMap;

public class AlexaControlActivity extends BaseActivity {
    private final String logTag = "AlexaControlActivity";
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_switch_alexa)
    ToggleButton tb_switch_alexa;
    @BindView(R.id.tb_switch_google_home)
    ToggleButton tb_switch_google_home;
    @BindView(R.id.tv_alexa_name)
    TextView tv_alexa_name;
    @BindView(R.id.ll_change_alexa_name)
    LinearLayout ll_change_alexa_name;

    @BindView(R.id.rl_alexa_switch)
    View rl_alexa_switch;
    @BindView(R.id.rl_google_switch)
    View rl_google_switch;
    @BindView(R.id.alexa_control_tip)
    TextView alexa_control_tip;

    /**
     * Its setAlexaEnable command is used for both Alexa and Google Home; the type string only
     * decides which toggle the callbacks touch.
     */
    private CameraCommands alexaModel;
    private Camera camera;
    /**
     * An empty value means no nickname is known, which makes turning a toggle on open the name
     * screen. When both configs are present, the Google nickname replaces the Alexa one because it
     * is read second.
     */
    private String deviceName = "";
    /**
     * Filled only from the Alexa config or from the name screen's result, and passed to the name
     * screen.
     */
    private String deviceRegion = "";


    /**
     * @description   获取设备智能语言支持设置
     */
    private void queryDeviceConfigs(String dev_mac){
        // An empty MAC sends no request.
        if(TextUtils.isEmpty(dev_mac)){
            return;
        }
        GetSmartDeviceConfigRequest request=new GetSmartDeviceConfigRequest(dev_mac);
        SignedJsonRequest task=RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                if(result==null){
                    return ;
                }

                // The result is read as a map keyed "alexa" and "google"; a missing key turns that
                // toggle off.
                HashMap<String,SmartDeviceConfig> deviceConfigHashMap=(HashMap<String, SmartDeviceConfig>) result;
                SmartDeviceConfig config=deviceConfigHashMap.get("alexa");
                if(config!=null){
                    if(tb_switch_alexa!=null){
                        tb_switch_alexa.setChecked(config.getStatus()==1);
                    }
                    deviceName = config.getNickName();
                    deviceRegion=config.getRegion();
                }else if(tb_switch_alexa!=null){
                    tb_switch_alexa.setChecked(false);
                }
                // The Google entry is read only when GOOGLE_HOME_ENABLED is set, so otherwise that
                // toggle keeps its current state.
                if(ActivityStack.GOOGLE_HOME_ENABLED) {
                    SmartDeviceConfig config1 = deviceConfigHashMap.get("google");
                    if (config1 != null) {
                        if (tb_switch_google_home!=null) {
                            tb_switch_google_home.setChecked(config1.getStatus() == 1);
                        }
                        deviceName=config1.getNickName();

                    } else if (tb_switch_google_home!=null){
                        tb_switch_google_home.setChecked(false);
                    }
                }

                // The name row is shown only once a nickname exists and is never hidden again
                // here.
                if(!TextUtils.isEmpty(deviceName)) {
                    if (ll_change_alexa_name != null){
                        ll_change_alexa_name.setVisibility(View.VISIBLE);
                    }
                    if (tv_alexa_name != null) {
                        // Names longer than 10 characters show their first 6 plus "...", so
                        // "LivingRoomCam" (13) shows as "Living...". A name of exactly 10
                        // characters is shown in full.
                        if (deviceName.length() > 10) {
                            String shortName = deviceName.substring(0, 6) + "...";
                            tv_alexa_name.setText(shortName);
                        } else {
                            tv_alexa_name.setText(deviceName);
                        }
                    }
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                hideProgress(R.string.text_sync_fail);
            }
        },request).buildRequest();

        RequestManager.getInstance().addRequest(task);
    }



    /**
     * @param device
     *            //设备
     * @param status
     * @param smartDevice
     *            //智能设备
     * @description  更新 设备智能语言开关状态
     */
    private void updateSwitchState(Camera device, final int status, final String smartDevice) {
        // Status 1 records the assistant as on and 0 as off. The tapped toggle is already in its
        // new state and disabled, so success sets it to status and failure flips it back; both
        // paths re-enable it.
        if(device==null){
            return;
        }
        if(TextUtils.isEmpty(device.getMacAddr())){
            return ;
        }
        showProgress();
        UpdateSmartDeviceSwitchStatusRequest request=new UpdateSmartDeviceSwitchStatusRequest(device.getMacAddr(),status,smartDevice);
        SignedJsonRequest task=RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if(("alexa").equals(smartDevice)&&tb_switch_alexa!=null){
                    tb_switch_alexa.setChecked( 1 == status);
                    tb_switch_alexa.setEnabled(true);
                }
                if(("google").equals(smartDevice)&&tb_switch_google_home!=null){
                    tb_switch_google_home.setChecked(1 == status);
                    tb_switch_google_home.setEnabled(true);
                }
                hideProgress("");
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                if(("alexa").equals(smartDevice)&&tb_switch_alexa!=null){
                    // Undoes the flip the user's tap already made, restoring the state the server
                    // still holds.
                    tb_switch_alexa.setChecked(!tb_switch_alexa.isChecked());
                    tb_switch_alexa.setEnabled(true);
                }
                if(("google").equals(smartDevice)&&tb_switch_google_home!=null){
                    tb_switch_google_home.setChecked(!tb_switch_google_home.isChecked());
                    tb_switch_google_home.setEnabled(true);
                }
                hideProgress("");
            }
        },request).buildRequest();
        RequestManager.getInstance().addRequest(task);
    }

    /**
     * Shows progress here, and the query callbacks hide it again.
     */
    public void refreshConfig(Camera camera){
        if(camera==null){
            return;
        }
        showProgress();
        queryDeviceConfigs(this.camera.getMacAddr());

    }



    /**
     * @description  设置设备智能语音开关，成功后更新开关状态
     */
    public void setSmartEnable(Camera camera, final boolean enable, final String smartDeviceType) {
        if(camera==null){
            return;
        }
        showProgress();
        alexaModel.setAlexaEnable(camera.getHandlerNO(), enable,
                new CommandCallback() {

                    @Override
                    public void onResult(Object result) {
                        Logger.log(logTag, "setAlexaEnableSucc.");
                        hideProgress("");
                        tb_switch_google_home.setEnabled(true);
                        tb_switch_alexa.setEnabled(true);

                        // Uses the activity's camera field rather than the argument; the status
                        // follows enable, for example true becomes 1.
                        updateSwitchState(AlexaControlActivity.this.camera, enable ? 1 : 0, smartDeviceType);
                    }

                    @Override
                    public void onProgress(Object userData, int progress) {
                    }

                    @Override
                    public void onFailure() {
                        Logger.log(logTag, "setAlexaEnableFail.");
                        if(("alexa").equals(smartDeviceType)&&tb_switch_alexa!=null){
                            tb_switch_alexa.setChecked(!enable);
                        }
                        if(("google").equals(smartDeviceType)&&tb_switch_google_home!=null){
                            tb_switch_google_home.setChecked(!enable);
                        }
                        tb_switch_google_home.setEnabled(true);
                        tb_switch_alexa.setEnabled(true);
                        hideProgress("");
                    }
                });
    }

    @Override
    public void destroy() {

    }


    @Override
    public void create() {
        setContentView(R.layout.activity_alexa_control);
        ButterKnife.bind(this);
        // Both switch rows are read from this cached camera, so it must be cached before this
        // screen opens.
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);
        mNavigateTitle.setText(R.string.m_navigate_title_01cf);

        alexaModel = new CameraApiImpl();
        // A row is made visible only when its support flag equals 1; otherwise it keeps the
        // visibility set in the layout.
        if(camera.getAlexaSupport()==1){
            rl_alexa_switch.setVisibility(View.VISIBLE);
        }
        if(camera.getGoogleSupport() == 1){
            rl_google_switch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 4 copies the name and area back. Both toggles are
        // re-enabled for any result, because the tap that opened the name screen left its toggle
        // disabled. onResume runs afterwards and reloads the config.
        if(1==requestCode&& 4==resultCode){
            deviceName = data.getStringExtra("smart_device_name");
            deviceRegion = data.getStringExtra("smart_device_area");
            if(tv_alexa_name!=null){
                tv_alexa_name.setText(deviceName);
            }
        }
        tb_switch_alexa.setEnabled(true);
        tb_switch_google_home.setEnabled(true);
    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_switch_alexa, R.id.tb_switch_google_home, R.id.ll_change_alexa_name})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.my_scale_action,
                        R.anim.slide_right_out);
                break;
            case R.id.tb_switch_alexa:
                // A disabled toggle means a request or the name screen is still pending, so the
                // tap is ignored. By the time onClick runs, the checked state already shows the
                // state the tap asked for.
                if(tb_switch_alexa.isEnabled()) {
                    tb_switch_alexa.setEnabled(false);

                    if(tb_switch_alexa.isChecked()) {
                        // With no nickname, the name screen opens first. The toggle stays checked
                        // and disabled until onActivityResult.
                        if (TextUtils.isEmpty(deviceName)) {
                            Intent intent = new Intent(AlexaControlActivity.this, AlexaNameUpdateActivity.class);
                            intent.putExtra("smart_device_name", deviceName);
                            intent.putExtra("system_devmac", camera.getMacAddr());
                            intent.putExtra("smart_device_area", deviceRegion);
                            intent.putExtra("smart_device_type", "alexa");
                            ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }else {
                            // If Google Home is already on, only the server record is updated;
                            // otherwise the camera command runs first.
                            if (tb_switch_google_home.isChecked()) {
                                updateSwitchState(camera, 1, "alexa");
                            } else {
                                setSmartEnable(camera, true, "alexa");
                            }
                        }
                    }
                    else{
                        // The camera command to turn voice off runs only when Google Home is off
                        // too; otherwise only Alexa's server record changes.
                        if(tb_switch_google_home.isChecked()){
                            updateSwitchState(camera,0,"alexa");
                        }
                        else {
                            setSmartEnable(camera, false, "alexa");
                        }
                    }

                }
                break;
            // Mirrors the Alexa case with the two toggles swapped.
            case R.id.tb_switch_google_home:
                if(tb_switch_google_home.isEnabled()){
                    tb_switch_google_home.setEnabled(false);
                    if(tb_switch_google_home.isChecked()) {
                        if (TextUtils.isEmpty(deviceName)) {
                            Intent intent = new Intent(AlexaControlActivity.this, AlexaNameUpdateActivity.class);
                            intent.putExtra("smart_device_name", deviceName);
                            intent.putExtra("system_devmac", camera.getMacAddr());
                            intent.putExtra("smart_device_area", deviceRegion);
                            intent.putExtra("smart_device_type", "google");
                            ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        } else {
                            if (tb_switch_alexa.isChecked()) {
                                updateSwitchState(camera, 1, "google");
                            } else {
                                setSmartEnable(camera, true, "google");
                            }
                        }
                    }else {
                        if(tb_switch_alexa.isChecked()){
                            updateSwitchState(camera, 0, "google");
                        }else{
                            setSmartEnable(camera, false, "google");
                        }
                    }
                }
                break;
            // Opens the name screen without a smart_device_type extra, unlike the toggle paths.
            case R.id.ll_change_alexa_name:
                if(this.camera==null){
                    return ;
                }
                if(TextUtils.isEmpty(camera.getMacAddr())){
                    return ;
                }

                Intent intent = new Intent(this, AlexaNameUpdateActivity.class);
                intent.putExtra("smart_device_name", deviceName);
                intent.putExtra("smart_device_area", deviceRegion);
                intent.putExtra("system_devmac", camera.getMacAddr());
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            default:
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
        // Runs on every resume, including the first one after create() and each return from the
        // name screen.
        refreshConfig(camera);
    }
}
