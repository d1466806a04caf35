/*
 * Waits for an alarm host to report a newly paired accessory, then lets the user name it. create
 * reads the host from the application cache. initView uses the add_camera_type extra to set the
 * accessory's default name, image and name chips, then subscribes to the host over MQTT, starts a
 * 30-second timeout and sends a status query. The first children message that names an accessory
 * id not already listed under this host cancels the timeout, unsubscribes and swaps the loading
 * panel for the success panel. Confirming renames that accessory on the server and, after a short
 * delay, returns to the main screen.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DigestUtil;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mqtt.MqttManager;
import mqtt.MqttEventCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.entity.iot.AudibleAlarmDevice;
import com.zendevo.zendevo.entity.iot.DoorSensorDevice;
import com.zendevo.zendevo.entity.iot.HumanBodySensorDevice;
import com.zendevo.zendevo.entity.iot.RemoteControlDevice;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.GateWayModeSearchRequest;
import app.request.SetIotDeviceProperty;
import app.request.UpdateDeviceNameEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AddAlarmHostAccessoriesActivity extends BaseActivity {
    /**
     * Set in subscribeChildMessages and kept so destroy can remove the same listener from
     * MqttManager. It stays null when the host or its TSL model is missing, because nothing is
     * registered in that case.
     */
    private MqttEventCallback mqttEventCallback;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Ordinal of EAddCameraType read from the intent. It picks the default name, the image, the
     * chip list and the fallback name in submitDeviceName. The default is TYPE_DOORBELL, which
     * matches none of the branches, so the name field and chip list stay empty.
     */
    private int addCameraType;
    @BindView(R.id.iv_add_anim)
    ImageView iv_add_anim;
    @BindView(R.id.tv_add_device_guide_tip)
    TextView tv_add_device_guide_tip;
    @BindView(R.id.ll_add_loading)
    View ll_add_loading;
    @BindView(R.id.ll_add_device_success)
    View ll_add_device_success;
    @BindView(R.id.et_device_name)
    EditText et_device_name;

    @BindView(R.id.fl_device_name)
    FlowLayout fl_device_name;

    /**
     * Cleared only for TYPE_REMOTE_CONTROL, so that type shows its image without starting the
     * frame animation.
     */
    private boolean showAnimation = true;
    private boolean addingPending = true;
    /**
     * Host the accessory is added to, taken from the application cache under
     * extra_alarmhost_entity, which the bind screen fills before starting this activity. When it
     * is null there is no subscription, status query or unsubscription, and only the timeout
     * dialog ends the wait.
     */
    private AlarmHostDevice alarmHostDevice;
    /**
     * Handler on the thread that creates the activity. It holds timeoutTask and the delayed return
     * to the main screen. The message, failure and destroy paths all remove timeoutTask from it.
     */
    private Handler handler = new Handler();

    // Gives up waiting for a new accessory and shows the failure dialog
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Drops the host subscription before showing the dialog, as the failure and success
            // paths also do.
            if (alarmHostDevice != null) {
                IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
                if (ivyTSLMode != null) {
                    MqttManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
                }
            }
            showTimeoutDialog();
        }
    };

    /**
     * Sends a GateWayModeSearchRequest for the host's device id. Success is ignored, because the
     * MQTT message is what ends the wait. A failure unsubscribes, cancels the timeout and shows
     * the timeout dialog at once instead of waiting the full 30 seconds.
     */
    private void requestDeviceStatus() {
        if (alarmHostDevice == null) {
            return;
        }
        GateWayModeSearchRequest gateWayModeSearchRequest = new GateWayModeSearchRequest(alarmHostDevice.getDeviceId());
        RequestManager.getInstance().addRequest(RequestManager.newStringCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object object) {

            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String msg) {
                if (alarmHostDevice != null) {
                    IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
                    if (ivyTSLMode != null) {
                        MqttManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
                    }
                    // Removing the pending timeout keeps it from opening a second dialog later.
                    handler.removeCallbacks(timeoutTask);
                    showTimeoutDialog();
                }
            }
        }, gateWayModeSearchRequest).buildRequest());
    }

    /**
     * Collects the ids of accessories in the four shared ActivityStack lists (human body sensors,
     * door sensors, audible alarms, remote controls) whose parent id equals this host's id.
     * Example: host H1, door sensor D7 under H1 and remote R2 under H2 gives [D7]. Requires a
     * non-null alarmHostDevice, which holds because the only caller is the MQTT callback, and that
     * is registered only for a non-null host. An accessory with a null parent id is skipped.
     */
    private List getChildDeviceIds() {
        ArrayList<String> childDeviceIds = new ArrayList();
        String parentId = alarmHostDevice.getDeviceId();
        List<HumanBodySensorDevice> humanBodySensorDeviceList = ActivityStack.humanBodySensorDevices;
        for (HumanBodySensorDevice humanBodySensorDevice : humanBodySensorDeviceList) {
            if (parentId.equals(humanBodySensorDevice.getParentId())) {
                childDeviceIds.add(humanBodySensorDevice.getDeviceId());
            }
        }
        List<DoorSensorDevice> doorSensorDeviceList = ActivityStack.doorSensorDevices;
        for (DoorSensorDevice doorSensorDevice : doorSensorDeviceList) {
            if (parentId.equals(doorSensorDevice.getParentId())) {
                childDeviceIds.add(doorSensorDevice.getDeviceId());
            }
        }
        List<AudibleAlarmDevice> audibleAlarmDeviceList = ActivityStack.audibleAlarmDevices;
        for (AudibleAlarmDevice audibleAlarmDevice : audibleAlarmDeviceList) {
            if (parentId.equals(audibleAlarmDevice.getParentId())) {
                childDeviceIds.add(audibleAlarmDevice.getDeviceId());
            }
        }
        List<RemoteControlDevice> remoteControlDeviceList = ActivityStack.remoteControlDevices;
        for (RemoteControlDevice remoteControlDevice : remoteControlDeviceList) {
            if (parentId.equals(remoteControlDevice.getParentId())) {
                childDeviceIds.add(remoteControlDevice.getDeviceId());
            }
        }
        return childDeviceIds;
    }

    /**
     * Runs once from create after ButterKnife.bind, so all bound views are set by then.
     */
    private void initView() {

        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());

        navigateTitle.setText(R.string.navigate_title_0107);
        // Each supported type sets its own default name and image. The same three-way choice
        // appears again for the chips and for the fallback in submitDeviceName, so a new type has
        // to be added in all three places.
        if (addCameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
            et_device_name.setText(R.string.et_device_name_0896);
            iv_add_anim.setImageResource(R.drawable.iv_add_anim_0278);
        } else if (addCameraType == EAddCameraType.TYPE_REMOTE_CONTROL.ordinal()) {
            showAnimation = false;
            et_device_name.setText(R.string.et_device_name_089e);
            iv_add_anim.setImageResource(R.drawable.iv_add_anim_0cf8);
        } else if (addCameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal()) {
            iv_add_anim.setImageResource(R.drawable.iv_add_anim_02af);
            et_device_name.setText(R.string.et_device_name_0899);
        }

        // Preset names shown as chips: six for a door sensor, four for a remote control, five for
        // a human body sensor, and none for any other type.
        List<String> deviceNames = new ArrayList<>();
        if (addCameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_0955));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_090d));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_050b));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_01e7));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_094c));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_08c5));
        } else if (addCameraType == EAddCameraType.TYPE_REMOTE_CONTROL.ordinal()) {
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_0955));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_09e9));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_09f8));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_08c9));
        } else if (addCameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal()) {
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_050b));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_01e7));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_09ff));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_09ed));
            deviceNames.add(getString(R.string.add_alarm_host_accessories_activity_08c5));
        }
        fl_device_name.setItems(deviceNames);
        // Picking a chip copies its label into the name field, replacing whatever was typed.
        fl_device_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View buttonView, int position) {
                et_device_name.setText(((CheckBox) buttonView).getText());
            }
        });
        // Posting defers the animation start by 10 ms rather than starting it during setup. The
        // cast expects the image set above to be an AnimationDrawable, and the null check covers
        // an ImageView with no drawable.
        if (showAnimation) {
            iv_add_anim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_anim
                            .getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }, 10);
        }
        // The subscription comes first so the listener is in place before the status request goes
        // out. The timeout is armed at 30000 ms.
        subscribeChildMessages();
        handler.postDelayed(timeoutTask, 30000);
        requestDeviceStatus();
    }

    // Id of the accessory reported by the alarm host
    String childDeviceId = "";

    /**
     * Renames the accessory in two requests. UpdateDeviceNameEntity carries the name as typed.
     * Only after it succeeds does SetIotDeviceProperty write dp_sensor_name with the
     * DigestUtil.toUnicode16 form of the same name. That second request has no callback, so its
     * outcome is not checked before the delayed return to the main screen.
     */
    private void submitDeviceName() {
        String deviceName = et_device_name.getText().toString();

        // A blank field falls back to the type's default name. For a type outside the three
        // branches the name stays empty and is sent as it is.
        if (TextUtils.isEmpty(deviceName)) {
            if (addCameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
                deviceName = getString(R.string.et_device_name_0896);
            } else if (addCameraType == EAddCameraType.TYPE_REMOTE_CONTROL
                    .ordinal()) {
                deviceName = getString(R.string.et_device_name_089e);
            } else if (addCameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR
                    .ordinal()) {
                deviceName = getString(R.string.et_device_name_0899);
            }
        }
        showProgress();

        String unicode16_deviceName = DigestUtil.toUnicode16(deviceName);
        UpdateDeviceNameEntity updateDeviceNameEntity = new UpdateDeviceNameEntity(deviceName, childDeviceId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object object) {
                Logger.log("AddAlarmHostAccessoriesActivity", "UpdateDeviceNameEntity AddAlarmHostAccessoriesActivity unicode16_deviceName:" + unicode16_deviceName);
                SetIotDeviceProperty setIotDeviceProperty = new SetIotDeviceProperty(childDeviceId, "dp_sensor_name", unicode16_deviceName);
                RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, null, setIotDeviceProperty).buildRequest());

                // The main screen opens 4000 ms after the first request succeeds, and the progress
                // indicator stays up until then.
                handler.postDelayed(() -> navigateToMain(), 4000);
            }

            // Hides the progress, closes the other secondary screens and starts MainActivity.
            private void navigateToMain() {
                hideProgress("");
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.startActivity(AddAlarmHostAccessoriesActivity.this, MainActivity.class, true);
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress("");
                // Error code 20216 gets its own message, and every other failure shows a general
                // one. Both cases need popwindow and ly_include from the base class; if either is
                // null, only the progress is hidden.
                if (errorCode == 20216) {
                    if (popwindow != null && ly_include != null) {
                        ly_include.setVisibility(View.VISIBLE);
                        popwindow.showMessage(ly_include, R.string.device_usage_setting_activity_0223);
                    }
                } else {
                    if (popwindow != null && ly_include != null) {
                        ly_include.setVisibility(View.VISIBLE);
                        popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                    }
                }

            }
        }, updateDeviceNameEntity).buildRequest());

    }

    /**
     * The dialog is not cancelable, so back does not close it. Its single button dismisses it and
     * finishes the activity, which runs destroy and ends the add flow.
     */
    private void showTimeoutDialog() {
        final Dialog dialog = new Dialog(AddAlarmHostAccessoriesActivity.this, R.style.strangers_activity_dialog_057a);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvCommit = (TextView) dialog.findViewById(R.id.tv_commit);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);

        tvCommit.setText(R.string.confirm_0989);
        tvCommit.setBackgroundResource(R.drawable.tv_commit_0dfa);
        tvContent.setText(R.string.tv_content_0897);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Subscribes to the host's topics and registers one MqttEventCallback, in which only
     * onMessageArrived does anything. Does nothing without a host or its TSL model, and then only
     * the timeout can end the wait.
     */
    private void subscribeChildMessages() {
        if (alarmHostDevice != null) {
            IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
            if (ivyTSLMode != null) {
                MqttManager.getInstance().subscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
                MqttManager.getInstance().addCallback(mqttEventCallback = new MqttEventCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {

                    }

                    @Override
                    public void onActionSuccess(IMqttToken asyncActionToken) {

                    }

                    @Override
                    public void onActionFailure(IMqttToken asyncActionToken, Throwable exception) {

                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {

                    }

                    @Override
                    public void onMessageArrived(String topic, String message, int qos) {
                        Logger.log("AddAlarmHostAccessoriesActivity", "messageArrived topic:" + topic + " message:" + message + "qos:" + qos);
                        if (TextUtils.isEmpty(topic)) {
                            return;
                        }
                        // Example: product P and device D accept only topics containing
                        // /device/P/D/message/children/. Messages on any other topic reach this
                        // callback too and are dropped here.
                        if (!topic.contains("/device/" + ivyTSLMode.getProductId() + "/" + ivyTSLMode.getDeviceId() + "/message/children/")) {
                            return;
                        }
                        try {
                            JSONObject msgObj = new JSONObject(message);
                            // A message with no childDeviceId, or with a null one, is ignored and
                            // the wait goes on.
                            if (!msgObj.isNull("childDeviceId")) {
                                String childDeviceId = msgObj.getString("childDeviceId");
                                List childDeviceIds = getChildDeviceIds();
                                // Ignore accessories that are already known
                                if (childDeviceIds.contains(childDeviceId)) {
                                    return;
                                }
                                // A new accessory ends the wait: stop listening to the host,
                                // cancel the timeout, keep the id for submitDeviceName and swap
                                // the loading panel for the success panel.
                                MqttManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
                                handler.removeCallbacks(timeoutTask);
                                AddAlarmHostAccessoriesActivity.this.childDeviceId = childDeviceId;
                                ll_add_device_success.setVisibility(View.VISIBLE);
                                ll_add_loading.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the wait continues until another
                            // message arrives or the timeout fires.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }


    }

    /**
     * The host must be read from the cache before initView, which uses it to subscribe and to send
     * the status query.
     */
    @Override
    public void create() {
        alarmHostDevice = (AlarmHostDevice) ZendevoApplication.getInstance().getCache("extra_alarmhost_entity", false);
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_add_alarm_host_accessories);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Removes the MQTT listener, cancels a pending timeout so its dialog does not open on a
     * closing screen, unsubscribes from the host and leaves ActivityStack.
     */
    @Override
    public void destroy() {
        MqttManager.getInstance().removeCallback(mqttEventCallback);
        handler.removeCallbacks(timeoutTask);
        if (alarmHostDevice != null) {
            IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
            if (ivyTSLMode != null) {
                MqttManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
            }
        }
        ActivityStack.activities.remove(this);
    }

    /**
     * Back finishes the screen; confirm starts the rename through submitDeviceName.
     */
    @OnClick({R.id.btn_navigate_return, R.id.btn_navigate_confim_add_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_return:
                finish();
                break;
            case R.id.btn_navigate_confim_add_device:
                submitDeviceName();
                break;
        }
    }
}
