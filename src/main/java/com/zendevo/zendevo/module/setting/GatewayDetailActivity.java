/*
 * Shows one gateway's status and its sub-devices, and sends arming and alarm commands to it. The
 * Gateway object is taken from the application cache when the view is set up. loadGatewayStatus()
 * then fetches the host status and the sub-device online flags, writes them into that object and
 * its sensors, and redraws the icons and the sub-device list from it. The arming buttons send a
 * defenseStatus command and update the model and the selected button only on success. Requests
 * tagged with statusRequestTag are cancelled in destroy().
 */
package com.zendevo.zendevo.module.setting;

import util.ActivityNavigator;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.AppSkin;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.lanrotro.DeviceCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.GwDeviceStatusEntity;
import app.request.SetGwDeviceStatus;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

/**
 * Its views are bound by ButterKnife in initView(). onClick handles both the annotated control
 * buttons and the navigation, scan and sub-device ids matched in its switch.
 */
public class GatewayDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivGatewayArmingStatus)
    ImageView ivGatewayArmingStatus;
    @BindView(R.id.tvGatewayHumidity)
    TextView tvGatewayHumidity;
    @BindView(R.id.tvGatewayTempreture)
    TextView tvGatewayTempreture;
    @BindView(R.id.ivGatewayBaterryStatus)
    ImageView ivGatewayBaterryStatus;
    @BindView(R.id.ivGatewayWifiStatus)
    ImageView ivGatewayWifiStatus;
    @BindView(R.id.btn_navigate_right)
    RelativeLayout btn_navigate_right;
    @BindView(R.id.mNavigateTitle)
    TextView mNavigateTitle;

    @BindView(R.id.tvSubDeviceNum)
    TextView tvSubDeviceNum;
    @BindView(R.id.tvSubDeviceOnlineNum)
    TextView tvSubDeviceOnlineNum;

    @BindView(R.id.ll_gateway_sub_devices)
    LinearLayout ll_gateway_sub_devices;

    @BindView(R.id.ivGatewayControlArming)
    ImageView ivGatewayControlArming;
    @BindView(R.id.ivGatewayControlDisarming)
    ImageView ivGatewayControlDisarming;
    @BindView(R.id.ivGatewayControlHome)
    ImageView ivGatewayControlHome;
    @BindView(R.id.iv_gateway_control_alarm)
    ImageView iv_gateway_control_alarm;


    /**
     * Shared model read by every refresh method and changed in place by the request callbacks.
     */
    private Gateway gateway;
    // Theme attributes holding the sub-device icons, indexed by device type - 1
    private int[] subDeviceIcons = new int[]{
            R.attr.sub_device_icon_0690,
            R.attr.sub_device_icon_0690,
            R.attr.sub_device_icon_068c,
            R.attr.sub_device_icon_0692,
            R.attr.sub_device_icon_068b,
            R.attr.sub_device_icon_0691,
            R.attr.sub_device_icon_068e,
            R.attr.sub_device_icon_0690,
            R.attr.sub_device_icon_068d,
            R.attr.sub_device_icon_0690,
            R.attr.sub_device_icon_068f
    };
    /**
     * Maps a sensor ivid to its GatewaySensor and is filled lazily by getSensorMap(). Because it
     * uses a raw type, entries are cast when they are read.
     */
    private Map sensorMap;
    /**
     * Attached to the arming and alarm requests so that destroy() can cancel them together;
     * loadGatewayStatus() adds its request without this tag.
     */
    private String statusRequestTag = "SetGwDeviceStatus";

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_detail);
        initView();
    }

    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests(statusRequestTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume redraws the title, the status icons and the sub-device rows from the current
        // Gateway object, without a new network request.
        if (gateway != null) {
            mNavigateTitle.setText(gateway.getDeviceName());
        }
        refreshStatusIcons();
        refreshSubDevices(gateway.getSensors());
    }

    /**
     * Device types 1, 4 and 11 have their online label hidden, and refreshSubDevices() counts them
     * as online whatever their flag says.
     */
    private boolean isOnlineStatusHidden(int deviceType) {
        return deviceType == 4 || deviceType == 1 || deviceType == 11;
    }

    /**
     * Returns null when the ivid is unknown or when no map has been built.
     */
    private GatewaySensor findSensorByIvid(String ivid) {
        Map sensorMap = getSensorMap(gateway.getSensors());
        if (sensorMap != null) {
            return (GatewaySensor) sensorMap.get(ivid);
        }
        return null;
    }

    /**
     * The map is filled only while it is empty, so every call after the first non-empty list
     * returns the same entries. With an empty list, the method returns whatever map already
     * exists, which may be null.
     */
    private Map getSensorMap(ArrayList sensors) {
        if (sensors.size() > 0) {
            if (this.sensorMap == null) {
                this.sensorMap = new HashMap();
            }

            if (this.sensorMap.size() == 0) {
                Iterator iterator = sensors.iterator();

                while (iterator.hasNext()) {
                    GatewaySensor gatewaySensor = (GatewaySensor) iterator.next();
                    // If two sensors share an ivid, the later one in the list replaces the earlier
                    // one.
                    this.sensorMap.put(gatewaySensor.getIvid(), gatewaySensor);
                }
            }
        }

        return this.sensorMap;
    }

    private void initView() {
        ButterKnife.bind(this);
        // The gateway arrives through the application cache under "extra_gateway_entity" rather
        // than through the intent.
        this.gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        this.btn_navigate_right.setVisibility(View.VISIBLE);
        // The status fetch starts only after bind(), so its callback can reach the bound views.
        loadGatewayStatus();
    }

    @OnClick({R.id.ivGatewayControlHome, R.id.ivGatewayControlArming, R.id.ivGatewayControlDisarming, R.id.iv_gateway_control_alarm})
    @Override
    public void onClick(View view) {
        // Ids that are not in the @OnClick list reach this switch only from views whose click
        // listener is set to this activity.
        switch (view.getId()) {
            case R.id.iv_gateway_control_arming:
            // Arming codes sent as defenseStatus, as the inline comments label them: 1 is full
            // arming, 0 full disarming and 2 home arming. refreshArmingIcon() reads the same
            // codes.
            case R.id.ivGatewayControlArming: //全布防
                changeArmingStatus(1);
                break;
            case R.id.iv_gateway_control_disarming:
            case R.id.ivGatewayControlDisarming: //全撤防
                changeArmingStatus(0);
                break;
            case R.id.iv_gateway_control_home:
            case R.id.ivGatewayControlHome://在家布防
                changeArmingStatus(2);
                break;
            // Sends alarm with value 1, which the inline comment labels as an alarm on all zones.
            case R.id.iv_gateway_control_alarm://全区域报警
                triggerAlarm();
                break;
            case R.id.btn_navigate_left:
            case R.id.btn_navigate_back:
                finish();
                // Called after finish() to set the transition used while this screen closes.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.activity_close);
                break;
            case R.id.im_navigate_right:
            case R.id.btn_navigate_right:
                Intent intent = new Intent(this, GatewaySettingActivity.class);
                // The gateway is cached again under the same key so that GatewaySettingActivity
                // can take it from there.
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            case R.id.ll_scan:
            case R.id.layout_sub_devices:
                // The capture screen receives the gateway ivid and the ordinal of
                // CAPTURE_GATEWAY_ACCESSORIES_IMEI, so reordering that enum changes the value
                // passed.
                HashMap<String, Object> map = new HashMap<>();
                map.put("extra_gateway_ivid", gateway.getIvid());
                map.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
                ActivityNavigator.startActivity(
                        GatewayDetailActivity.this, DeviceCaptureActivity.class, false, map);
                break;
        }
    }

    /**
     * A successful alarm request only hides the progress indicator and changes no local state.
     */
    private void triggerAlarm() {
        showProgress();
        SetGwDeviceStatus entity = new SetGwDeviceStatus(gateway.getIvid(), "alarm", 1);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) {
                hideProgress("");
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                hideProgress("");
                // The error message appears only when the inherited popup and its anchor both
                // exist; otherwise a failure only hides the progress indicator.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, entity).buildRequest(), statusRequestTag);
    }

    /**
     * status is captured by the callback below, which requires it to stay effectively final.
     */
    private void changeArmingStatus(int status) {
        showProgress();
        SetGwDeviceStatus entity = new SetGwDeviceStatus(gateway.getIvid(), "defenseStatus", status);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) {
                hideProgress("");
                // The model and the buttons change only after the server accepts the command, so a
                // failed request keeps the previous selection on screen.
                gateway.setArmingStatus(status);
                refreshArmingIcon();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, entity).buildRequest(), statusRequestTag);
    }

    /**
     * Missing fields in the response fall back to defaults. A response without hostStatus or
     * subDevList leaves the related part of the model and screen unchanged.
     */
    private void loadGatewayStatus() {
        GwDeviceStatusEntity gwDeviceStatusEntity = new GwDeviceStatusEntity(gateway.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) throws JSONException {
                if (response != null) {
                    JSONObject result = (JSONObject) response;
                    if (!result.isNull("hostStatus")) {
                        JSONObject hostStatus = result.getJSONObject("hostStatus");
                        // Mains power overrides the battery level: powerSupply 1 stores battery
                        // status 5, which refreshStatusIcons() draws as the power icon.
                        boolean isPowerSupplied = !hostStatus.isNull("powerSupply") && hostStatus.getInt("powerSupply") == 1;
                        // Integer division turns the battery level into icon steps: 100 becomes
                        // 99/20 = 4, 21 becomes 1 and 20 becomes 0. A level of 0 gives -1/20,
                        // which Java truncates to 0, and a missing level is also 0.
                        int batteryLevel = hostStatus.isNull("batteryLevel") ? 0 : (hostStatus.getInt("batteryLevel") - 1) / 20;
                        boolean isAlarming = !hostStatus.isNull("alarm") && hostStatus.getInt("alarm") == 1;
                        // A missing defenseStatus or wifiLevel becomes 0, which is drawn as
                        // disarmed or as the lowest signal.
                        int armingStatus = hostStatus.isNull("defenseStatus") ? 0 : hostStatus.getInt("defenseStatus");
                        int wifiLevel = hostStatus.isNull("wifiLevel") ? 0 : hostStatus.getInt("wifiLevel");
                        // The temperature keeps the server's string with ℃ appended, so "23"
                        // becomes "23℃"; humidity is shown as received.
                        String temperature = hostStatus.isNull("temperature") ? null : hostStatus.getString("temperature") + "℃";
                        String humidity = hostStatus.isNull("humidity") ? null : hostStatus.getString("humidity");
                        String softVersion = hostStatus.isNull("softVersion") ? null : hostStatus.getString("softVersion");
                        String hostLan = hostStatus.isNull("hostLan") ? null : hostStatus.getString("hostLan");
                        if (isPowerSupplied) {
                            gateway.setBatteryStatus(5);
                        } else {
                            gateway.setBatteryStatus(batteryLevel);
                        }
                        gateway.setAlarming(isAlarming);
                        gateway.setArmingStatus(armingStatus);
                        gateway.setWifiStatus(wifiLevel);
                        gateway.setTempereture(temperature);
                        gateway.setHumidity(humidity);
                        gateway.setSoftwareVersion(softVersion);
                        gateway.setHostLan(hostLan);
                        refreshStatusIcons();
                    }
                    if (!result.isNull("subDevList")) {
                        JSONArray subDevices = result.getJSONArray("subDevList");
                        int length = subDevices.length();
                        // Online flags are read from the second element of subDevList, which is
                        // itself an array of objects with ivid and online. The first element is
                        // not read, and a list with fewer than two elements changes nothing.
                        if (length > 1) {
                            JSONArray validTypes = subDevices.getJSONArray(1);//更新子设备离线状态
                            for (int i = 0; i < validTypes.length(); i++) {
                                JSONObject subDevice = validTypes.getJSONObject(i);
                                boolean isOnline = !subDevice.isNull("online") && subDevice.getInt("online") == 1;
                                String ivid = subDevice.isNull("ivid") ? "" : subDevice.getString("ivid");
                                GatewaySensor sensor = findSensorByIvid(ivid);
                                // Ivids with no matching sensor are skipped, and sensors absent
                                // from the response keep their previous online flag.
                                if (sensor != null) {
                                    sensor.setOnline(isOnline);
                                }
                            }
                            // The list is rebuilt once, after all flags have been updated.
                            refreshSubDevices(gateway.getSensors());
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
            }
        }, gwDeviceStatusEntity).buildRequest());
    }

    /**
     * Exactly one control button is selected for codes 0 to 2. Any other code deselects all three
     * and leaves the status image as it was.
     */
    private void refreshArmingIcon() {
        ivGatewayControlArming.setSelected(gateway.getArmingStatus() == 1);
        ivGatewayControlDisarming.setSelected(gateway.getArmingStatus() == 0);
        ivGatewayControlHome.setSelected(gateway.getArmingStatus() == 2);
        switch (gateway.getArmingStatus()) {
            case 0:
                // themeStyle 0 selects the light drawable, and any other value selects the dark
                // variant.
                ivGatewayArmingStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_disarming : R.drawable.gw_status_disarming_dark);
                break;
            case 1:
                ivGatewayArmingStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_arming : R.drawable.gw_status_arming_dark);
                break;
            case 2:
                ivGatewayArmingStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_home_arming : R.drawable.gw_status_home_arming_dark);
                break;
        }
    }

    private void refreshStatusIcons() {
        // Wifi levels 0 to 3 each have an icon; any other value leaves the previous image in
        // place.
        switch (gateway.getWifiStatus()) {
            case 0:
                ivGatewayWifiStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_wifi0 : R.drawable.gw_status_wifi0_dark);
                break;
            case 1:
                ivGatewayWifiStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_wifi1 : R.drawable.gw_status_wifi1_dark);
                break;
            case 2:
                ivGatewayWifiStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_wifi2 : R.drawable.gw_status_wifi2_dark);
                break;
            case 3:
                ivGatewayWifiStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_wifi3 : R.drawable.gw_status_wifi3_dark);
                break;
        }
        // Battery steps 0 to 4 come from the level computed in loadGatewayStatus(), and 5 means
        // mains power.
        switch (gateway.getBatteryStatus()) {
            case 0:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_battery0 : R.drawable.gw_status_battery0_dark);
                break;
            case 1:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_battery1 : R.drawable.gw_status_battery1_dark);
                break;
            case 2:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_battery2 : R.drawable.gw_status_battery2_dark);
                break;
            case 3:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_battery3 : R.drawable.gw_status_battery3_dark);
                break;
            case 4:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_battery4 : R.drawable.gw_status_battery4_dark);
                break;
            case 5:
                ivGatewayBaterryStatus.setBackgroundResource(AppSkin.config.themeStyle == 0 ? R.drawable.gw_status_power : R.drawable.gw_status_power_dark);
                break;
        }

        tvGatewayTempreture.setText(gateway.getTempereture());
        tvGatewayHumidity.setText(gateway.getHumidity());
        // The arming state is redrawn here so that each full status refresh also updates the
        // control buttons.
        refreshArmingIcon();
    }

    private void refreshSubDevices(ArrayList sensors) {
        // Rows are cleared first, so repeated calls from onResume() and from the status callback
        // do not stack duplicate rows.
        ll_gateway_sub_devices.removeAllViews();
        if (sensors != null) {
            // The icon attributes are resolved against the current theme, so the icons follow the
            // app skin. The TypedArray is recycled after the loop.
            TypedArray deviceIcons = obtainStyledAttributes(this.subDeviceIcons);
            int onlineNumber = 0;
            for (Iterator iterator = sensors.iterator(); iterator.hasNext(); ) {
                GatewaySensor gatewaySensor = (GatewaySensor) iterator.next();
                View subDeviceItem = getLayoutInflater().inflate(R.layout.adapter_sub_device_list_item, this.ll_gateway_sub_devices, false);
                ImageView icon = (ImageView) subDeviceItem.findViewById(R.id.sub_device_icon);
                TextView name = (TextView) subDeviceItem.findViewById(R.id.sub_device_name);
                TextView status = (TextView) subDeviceItem.findViewById(R.id.sub_device_status);
                // The icon index is the device type minus one: type 1 uses the first attribute and
                // type 11 the eleventh, which is the last.
                icon.setImageDrawable(deviceIcons.getDrawable(gatewaySensor.getDeviceType() - 1));
                name.setText(gatewaySensor.getDeviceName());
                boolean onlinefalse = isOnlineStatusHidden(gatewaySensor.getDeviceType());
                status.setVisibility(onlinefalse ? View.INVISIBLE : View.VISIBLE);
                // The text is set even when the label is hidden, so the view always holds the
                // sensor's current state.
                status.setText(getString(gatewaySensor.isOnline() ? R.string.text_online : R.string.text_offline));
                ll_gateway_sub_devices.addView(subDeviceItem);
                // For three sensors of type 4 offline, type 2 online and type 3 offline, the count
                // is 2, because type 4 counts as online.
                if (onlinefalse || gatewaySensor.isOnline()) {
                    onlineNumber++;
                }
            }
            deviceIcons.recycle();
            // The count is appended directly to the label string, with no separator added by the
            // format.
            tvSubDeviceNum.setText(String.format("%s%d", getString(R.string.sub_devices_num2), sensors.size()));
            tvSubDeviceOnlineNum.setText(String.format("%s%d", getString(R.string.sub_online_devices_num2), onlineNumber));
        }
    }
}
