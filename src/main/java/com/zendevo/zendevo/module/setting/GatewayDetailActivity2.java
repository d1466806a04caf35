/*
 * Shows the live state of one gateway and sends it arm, disarm, home and alarm commands. During
 * create() the gateway entity is read from the application cache. refreshGateway then fetches host
 * and sensor status and copies it into that entity, and updateStatusView with updateArmingView
 * paints the icons and texts from it. While the screen is resumed, a Handler runs checkLastTime
 * every 3000 ms and starts a full refresh only when the reported lastTime changes. Control clicks
 * post SetGwDeviceStatus requests under requestTag, which destroy() cancels; the settings and
 * accessories clicks pass the same entity on through the cache.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.DeviceDefenseState;
import app.request.GwDeviceStatusEntity;
import app.request.SetGwDeviceStatus;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * Screen activity whose views are injected by ButterKnife in initView. The gateway field is the
 * one model that every handler reads and writes, and updateStatusView and every request builder
 * dereference it, so it must be non-null before any of them runs.
 */
public class GatewayDetailActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Made visible by initView; no id handled in onClick refers to it, so it has no click handler
     * here.
     */
    @BindView(R.id.btn_navigate_right)
    FrameLayout btn_navigate_right;
    /**
     * 导航标题
     */
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_gateway_wifi_status)
    ImageView ivGatewayWifiStatus;
    @BindView(R.id.iv_gateway_arming_status)
    ImageView ivGatewayArmingStatus;
    @BindView(R.id.tv_gateway_arming_status)
    TextView tvGatewayArmingStatus;
    @BindView(R.id.tv_gateway_arming_tip)
    TextView tvGatewayArmingTip;
    @BindView(R.id.iv_gateway_baterry_status)
    ImageView ivGatewayBaterryStatus;

    @BindView(R.id.tv_gateway_tempreture)
    TextView tvGatewayTempreture;
    @BindView(R.id.tv_gateway_humidity)
    TextView tvGatewayHumidity;
    /**
     * Arm, disarm, home and alarm controls. updateArmingView marks the one matching the gateway
     * state as selected, and enables all four only while the gateway reports online.
     */
    @BindView(R.id.iv_gateway_control_arming)
    TextView ivGatewayControlArming;
    @BindView(R.id.iv_gateway_control_disarming)
    TextView ivGatewayControlDisarming;
    @BindView(R.id.iv_gateway_control_home)
    TextView ivGatewayControlHome;
    @BindView(R.id.iv_gateway_control_alarm)
    TextView ivGatewayControlAlarm;
    @BindView(R.id.ll_gw_arming_status)
    LinearLayout llGwArmingStatus;

    /**
     * Lookup from sensor ivid to the GatewaySensor in gateway.getSensors(). It is built lazily by
     * getSensorMap and stays null while that list is empty.
     */
    private Map sensorMap;
    /**
     * Entity taken from the application cache. Refresh callbacks overwrite its fields, all view
     * updates read from it, and the same object is put back in the cache before another screen is
     * opened.
     */
    private Gateway gateway;

    /**
     * Returns the cached sensor with this ivid, or null when the map was never built or holds no
     * such key.
     */
    private GatewaySensor findSensor(String ivid) {
        Map sensorMap = getSensorMap(gateway.getSensors());
        if (sensorMap != null) {
            return (GatewaySensor) sensorMap.get(ivid);
        }
        return null;
    }

    /**
     * Builds the ivid map from the sensor list on first use and reuses it afterwards. Refilling
     * happens only while the map is empty, so sensors added to the list later are not picked up.
     * Duplicate ivids keep the last sensor seen. An empty list leaves the field untouched and
     * returns whatever it held, possibly null.
     */
    private Map getSensorMap(ArrayList<GatewaySensor> data) {
        if (data.size() > 0) {
            if (this.sensorMap == null) {
                this.sensorMap = new HashMap();
            }
            if (this.sensorMap.size() == 0) {
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    GatewaySensor sensor = (GatewaySensor) it.next();
                    this.sensorMap.put(sensor.getIvid(), sensor);
                }
            }
        }
        return this.sensorMap;
    }

    /**
     * Order matters. Views must be bound before refreshGateway, whose callback writes to them, and
     * the gateway must be read from the cache before refreshGateway dereferences it.
     */
    private void initView() {
        ButterKnife.bind(this);
        // Reads the entity stored under the same key that onClick writes before opening the next
        // screens.
        this.gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        this.btn_navigate_right.setVisibility(View.VISIBLE);
        refreshGateway();
    }

    /**
     * Asks the gateway to sound its alarm with value 1. Success only hides the progress;
     * isAlarming and the alarm control's selected state change only when a later refreshGateway
     * reports alarm as 1. Failure shows a message inside ly_include when the popup and that
     * container both exist.
     */
    private void triggerAlarm() {
        showProgress();
        SetGwDeviceStatus req = new SetGwDeviceStatus(gateway.getIvid(), "alarm", 1);
        RequestManager.getInstance().submitWithTag(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                hideProgress("");
            }

            @Override
            public void onFailure(RequestTask requestTask, int errcode, String errmsg) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, req).build(), requestTag);

    }

    /**
     * Sends 0, 1 or 2, the same values updateArmingView switches on. On success the new value is
     * written to gateway at once and the arming view is redrawn without waiting for the next poll;
     * on failure the local state stays as it was.
     */
    private void sendDefenseStatus(final int status) {
        showProgress();
        SetGwDeviceStatus req = new SetGwDeviceStatus(gateway.getIvid(), "defenseStatus", status);
        RequestManager.getInstance().submitWithTag(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                hideProgress("");
                gateway.setArmingStatus(status);
                updateArmingView();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errcode, String errmsg) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, req).build(), requestTag);
    }

    /**
     * Fetches host status and the sensor list for the gateway. It is submitted without requestTag,
     * so destroy's cancelTag does not cancel it. The failure callback is empty, so the screen
     * keeps its previous state.
     */
    private void refreshGateway() {
        GwDeviceStatusEntity req = new GwDeviceStatusEntity(this.gateway.getIvid());
        RequestManager.getInstance().submit(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) throws JSONException {
                JSONArray subDevList;
                if (result != null) {
                    JSONObject json = (JSONObject) result;
                    if (!json.isNull("hostStatus")) {
                        JSONObject hostStatus = json.getJSONObject("hostStatus");
                        String ivid =null;
                        // For powerSupply, alarm and online, only an integer 1 counts as true; any
                        // other value or a missing key gives false. A missing number becomes 0 and
                        // missing text becomes null.
                        boolean powerStatus = (hostStatus.isNull("powerSupply") || hostStatus.getInt("powerSupply") != 1) ? false : true;
                        // Turns a percentage into drawable index 0 to 4 by integer division: 100
                        // gives 99/20 = 4, 21 gives 20/20 = 1, and 20 gives 19/20 = 0.
                        int batteryLevel = !hostStatus.isNull("batteryLevel") ? (hostStatus.getInt("batteryLevel") - 1) / 20 : 0;
                        boolean isAlarming = (hostStatus.isNull("alarm") || hostStatus.getInt("alarm") != 1) ? false : true;
                        int defenseType = !hostStatus.isNull("defenseStatus") ? hostStatus.getInt("defenseStatus") : 0;
                        int wifiLevel = !hostStatus.isNull("wifiLevel") ? hostStatus.getInt("wifiLevel") : 0;
                        boolean iotonline = (hostStatus.isNull("online") || hostStatus.getInt("online") != 1) ? false : true;
                        String temperature = !hostStatus.isNull("temperature") ? hostStatus.getString("temperature") + "℃" : null;
                        String humidity = !hostStatus.isNull("humidity") ? hostStatus.getString("humidity") + "%" : null;
                        String softwareVersion = !hostStatus.isNull("softVersion") ? hostStatus.getString("softVersion") : null;
                        if (!hostStatus.isNull("hostLan")) {
                            ivid = hostStatus.getString("hostLan");
                        }
                        // External power overrides the computed level with 5, a value a percentage
                        // of up to 100 cannot produce above.
                        if (powerStatus) {
                            gateway.setBatteryStatus(5);
                        } else {
                            gateway.setBatteryStatus(batteryLevel);
                        }
                        gateway.setAlarming(isAlarming);
                        gateway.setArmingStatus(defenseType);
                        gateway.setWifiStatus(wifiLevel);
                        gateway.setTempereture(temperature);
                        gateway.setHumidity(humidity);
                        gateway.setSoftwareVersion(softwareVersion);
                        gateway.setHostLan(ivid);
                        gateway.setIOTonline(iotonline);
                        // Repaints wifi, battery, the climate texts and the arming controls from
                        // the fields just set.
                        updateStatusView();
                    }
                    if (!json.isNull("subDevList")) {
                        subDevList = json.getJSONArray("subDevList");
                        // Only the second element of subDevList is read, and it must itself be an
                        // array of sensor objects. A list with one element or none updates no
                        // sensors.
                        if (subDevList.length() > 1) {
                            JSONArray sensorArray = subDevList.getJSONArray(1);
                            for (int i = 0; i < sensorArray.length(); i++) {
                                boolean online = false;
                                JSONObject sensorJSON = sensorArray.getJSONObject(i);
                                if (!sensorJSON.isNull("online") && sensorJSON.getInt("online") == 1) {
                                    online = true;
                                }
                                String sensorIvid = "";
                                if (!sensorJSON.isNull("ivid")) {
                                    sensorIvid = sensorJSON.getString("ivid");
                                }
                                // Sensors unknown to the cached map are ignored. Only the online
                                // flag of known sensors changes, and no view is redrawn here.
                                GatewaySensor sensor = findSensor(sensorIvid);
                                if (sensor != null) {
                                    sensor.setOnline(online);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errcode, String errmsg) {
            }
        }, req).build());
    }

    /**
     * A control is selected when armingStatus is 1, 0 or 2 for arm, disarm and home, or when the
     * alarm flag is set for alarm.
     */
    private void updateArmingView() {
        this.ivGatewayControlArming.setSelected(this.gateway.getArmingStatus() == 1);
        this.ivGatewayControlArming.setEnabled(gateway.isIOTonline());
        this.ivGatewayControlDisarming.setSelected(this.gateway.getArmingStatus() == 0);
        this.ivGatewayControlDisarming.setEnabled(gateway.isIOTonline());
        this.ivGatewayControlHome.setSelected(this.gateway.getArmingStatus() == 2);
        this.ivGatewayControlHome.setEnabled(gateway.isIOTonline());
        this.ivGatewayControlAlarm.setSelected(this.gateway.isAlarming());
        this.ivGatewayControlAlarm.setEnabled(gateway.isIOTonline());
        // Status values other than 0, 1 and 2 leave the icon, background and texts from the
        // previous render untouched.
        switch (gateway.getArmingStatus()) {
            case 0:
                this.ivGatewayArmingStatus.setBackgroundResource(R.drawable.iv_gateway_arming_status_0cb5);
                this.llGwArmingStatus.setBackgroundResource(R.drawable.ll_gw_arming_status_0cb3);
                this.tvGatewayArmingStatus.setText(R.string.tv_gateway_arming_status_052d);
                this.tvGatewayArmingTip.setText(R.string.tv_gateway_arming_tip_053a);
                return;
            case 1:
                this.ivGatewayArmingStatus.setBackgroundResource(R.drawable.iv_gateway_arming_status_0cb1);
                this.llGwArmingStatus.setBackgroundResource(R.drawable.ll_gw_arming_status_0cb2);
                this.tvGatewayArmingStatus.setText(R.string.tv_gateway_arming_status_052b);
                this.tvGatewayArmingTip.setText(R.string.tv_gateway_arming_tip_0537);
                return;
            case 2:
                this.ivGatewayArmingStatus.setBackgroundResource(R.drawable.iv_gateway_arming_status_0cb6);
                this.llGwArmingStatus.setBackgroundResource(R.drawable.ll_gw_arming_status_0cb4);
                this.tvGatewayArmingStatus.setText(R.string.tv_gateway_arming_status_052f);
                this.tvGatewayArmingTip.setText(R.string.tv_gateway_arming_tip_053b);
                return;
            default:
                return;
        }
    }

    /**
     * Wifi levels 0 to 3 and battery indexes 0 to 5 each select a drawable; values outside those
     * ranges keep the previous one.
     */
    private void updateStatusView() {
        switch (this.gateway.getWifiStatus()) {
            case 0:
                this.ivGatewayWifiStatus.setBackgroundResource(R.drawable.iv_gateway_wifi_status_0503);
                break;
            case 1:
                this.ivGatewayWifiStatus.setBackgroundResource(R.drawable.iv_gateway_wifi_status_0504);
                break;
            case 2:
                this.ivGatewayWifiStatus.setBackgroundResource(R.drawable.iv_gateway_wifi_status_0505);
                break;
            case 3:
                this.ivGatewayWifiStatus.setBackgroundResource(R.drawable.iv_gateway_wifi_status_0506);
                break;
            default:
                break;
        }
        switch (this.gateway.getBatteryStatus()) {
            case 0:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04dd);
                break;
            case 1:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04de);
                break;
            case 2:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04df);
                break;
            case 3:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04e0);
                break;
            case 4:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04e1);
                break;
            case 5:
                this.ivGatewayBaterryStatus.setBackgroundResource(R.drawable.iv_gateway_baterry_status_04e2);
                break;
            default:
                break;
        }
        // The temperature and humidity rows hide when their text is null or empty, as happens when
        // hostStatus lacked the key.
        this.tvGatewayTempreture.setVisibility(TextUtils.isEmpty(this.gateway.getTempereture()) ? View.GONE : View.VISIBLE);
        this.tvGatewayHumidity.setVisibility(TextUtils.isEmpty(this.gateway.getHumidity()) ? View.GONE : View.VISIBLE);
        this.tvGatewayTempreture.setText(this.gateway.getTempereture());
        this.tvGatewayHumidity.setText(this.gateway.getHumidity());
        updateArmingView();
    }

    /**
     * Handler for the poll loop; onPause removes refreshTask from it, so polling stops while the
     * screen is not in front.
     */
    Handler handler = new Handler();
    /**
     * Runs one checkLastTime and then reposts itself, so polls start 3000 ms apart whether or not
     * the previous request has answered.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            checkLastTime();
            if (handler != null) {
                handler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Asks for the gateway's lastTime and runs refreshGateway only when it differs from the stored
     * value. For example, stored 1000 and reported 1500 triggers a refresh and stores 1500, while
     * a repeated 1500 does nothing.
     */
    public void checkLastTime(){
        DeviceDefenseState req = new DeviceDefenseState(this.gateway.getIvid());
        RequestManager.getInstance().submit(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                if (result != null) {
                    try {
                        // Expects a JSON array and reads only its first object. A wrong type, an
                        // empty array or a missing lastTime throws, is caught below, and skips
                        // this poll.
                        JSONObject json = ((JSONArray) result).getJSONObject(0);
                        if (null != json && !json.isNull("ivid") && !json.isNull("ivid")) {
                            String ivid = json.getString("ivid");
                            long lastTime = json.getLong("lastTime");
                            // refreshGateway is asynchronous, so lastTime is recorded right after
                            // submitting it, before its response arrives.
                            if (lastTime != gateway.getLastTime()) {
                                refreshGateway();
                                gateway.setLastTime(lastTime);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask requestTask, int errcode, String errmsg) {

            }
        },req).build());
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_detail2);
        initView();
    }

    @Override
    public void destroy() {
        // Cancels only requests submitted with requestTag, which are the control commands; status
        // polls use a plain submit.
        RequestManager.getInstance().cancelTag(this.requestTag);
    }

    /**
     * Handles the four control buttons, back navigation, and the two buttons that open the
     * settings and accessories screens; the binding class forwards each of these clicks here.
     */
    @Override
    @OnClick({R.id.iv_gateway_control_arming, R.id.iv_gateway_control_disarming, R.id.iv_gateway_control_home, R.id.iv_gateway_control_alarm, R.id.btn_navigate_left,
            R.id.gateway_detail_activity2_0431, R.id.gateway_detail_activity2_0741})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gateway_detail_activity2_0431:
                Intent intent = new Intent(this, GatewaySettingActivity.class);
                // The entity is cached before startActivity, under the key this screen itself
                // reads it from.
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(intent);
                return;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            case R.id.iv_gateway_control_arming:
                sendDefenseStatus(1);
                return;
            case R.id.iv_gateway_control_disarming:
                sendDefenseStatus(0);
                return;
            case R.id.iv_gateway_control_home:
                sendDefenseStatus(2);
                return;
            case R.id.iv_gateway_control_alarm:
                triggerAlarm();
                return;
            case R.id.gateway_detail_activity2_0741:
                Intent intent2 = new Intent(this, GatewayAccessoriesSettingActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", this.gateway);
                startActivity(intent2);
                return;
            default:
                return;
        }
    }

    /**
     * Tag shared by the command requests so destroy can cancel them as a group.
     */
    private String requestTag = "SetGwDeviceStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poll; without this the self-reposting task would keep running after the screen
        // leaves the foreground.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.gateway != null) {
            this.mNavigateTitle.setText(this.gateway.getDeviceName());
        }
        // Repaints from the cached entity before the first poll answers, then starts polling at
        // once with post rather than postDelayed.
        updateStatusView();
        handler.post(refreshTask);
    }
}
