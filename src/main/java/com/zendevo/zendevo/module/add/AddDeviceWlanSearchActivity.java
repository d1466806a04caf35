/*
 * Searches the local network for devices and sends a tapped result into the add flow that matches
 * its type. On each resume it either searches at once, when opened from "AddCameraOtherWay", or
 * checks the WLAN connection and shows either the no-WLAN panel or the radar; the radar posts the
 * search two seconds later. The search callback refills foundNodes with nodes whose uid passes a
 * numeric check and hands them to the list adapter, or shows the nothing-found panel. A tap passes
 * the node's fields on through an extras map, an application cache entry or the static
 * ActivityStack.currentStation, depending on the type. IoT doorbells first go through one or two
 * server requests.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;

import app.request.GetIotDeviceConfigByIvid;
import app.request.GetIotProductByDeviceId;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.WlanManager;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import state.AppState;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.RadarView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.adapter.DeviceListAdapter;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.lanrotro.DeviceCaptureActivity;
import com.ivyio.sdk.DiscoveryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that searches the local network for devices, lists those whose uid is allowed, and opens
 * the add flow that matches a tapped node's type. The no-WLAN, radar, result-list and
 * nothing-found panels are toggled by the show methods below.
 */
public class AddDeviceWlanSearchActivity extends BaseAddActivity {

    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.lyNoWlan)
    LinearLayout lyNoWlan;
    @BindView(R.id.lyNoCameraFound)
    ScrollView lyNoCameraFound;
    @BindView(R.id.lyRadarView)
    LinearLayout lyRadarView;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.lySearch)
    LinearLayout lySearch;

    @BindView(R.id.new_scan_the_qr_code)
    TextView new_scan_the_qr_code;
    @BindView(R.id.know_how_to_add_your_device)
    TextView know_how_to_add_your_device;

    /**
     * Created in initData and used only for the connection check in updateWlanState and for
     * opening the system WLAN settings.
     */
    WlanManager wlanManager;
    /**
     * Created in initData; searchLanDevices reports back through the callback built in
     * searchCamerasInWlan.
     */
    CameraCommands cameraSearcher;

    /**
     * The search callback clears and refills this same instance and only calls
     * notifyDataSetChanged on the adapter built from it, rather than building a new adapter each
     * time.
     */
    ArrayList foundNodes = new ArrayList();

    /**
     * Runs the delayed search posted by showRadarView.
     */
    Handler searchHandler = new Handler();
    /**
     * Set true while the doorbell config request in queryRingBellInfo is running, and set back to
     * false in both its success and error callbacks.
     */
    boolean requesting = false;

    /**
     * Stays null until the first search that yields at least one listed node.
     */
    DeviceListAdapter adapter;//在线（局域网）搜索摄像头adapter

    /**
     * Only the value "AddCameraOtherWay" is tested. It makes resume and refresh search directly
     * without a WLAN check, hides two add-hint views, and keeps the nothing-found panel from
     * showing.
     */
    private String from;// 来源

    /**
     * Read once from the intent, defaulting to false. Both the system back key and the left nav
     * button check it.
     */
    private boolean addIotToWlan;// 为true时，返回需弹出退出确认框

    /**
     * The layout must be set before ButterKnife.bind, and bind must come before initData, because
     * initData writes to the bound title and nav-button views.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_add_device_wlan_search);
        ButterKnife.bind(this);
        initData();
        // Registers in the shared ActivityStack list; destroy removes it again.
        ActivityStack.activities.add(this);


    }

    @Override
    public void destroy() {
        // A null token clears every pending Runnable and message, so a radar-delayed search still
        // queued does not run after destroy.
        searchHandler.removeCallbacksAndMessages(null);
        ActivityStack.activities.remove(this);
    }

    private void initData() {
        // Null when the extra is absent. Every check pairs a null test with equals, so null just
        // means the normal WLAN-check path.
        from = getIntent().getStringExtra("from");
        addIotToWlan = getIntent().getBooleanExtra("add_device_iot_to_wlan", false);
        cameraSearcher = new CameraApiImpl();
        navigate_title.setText(R.string.navigate_title_016d);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        wlanManager = new WlanManager(this);
    }

    /**
     * With addIotToWlan set, back opens the confirm dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (addIotToWlan) {
            showExitDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    // 点击搜索到的设备 => 进入对应的添加设备界面。
    @OnItemClick(R.id.lv_camerasearch)
    public void onItemClick(View view) {
        // Any exception during dispatch, such as a null or non-DiscoveryNode row tag, is logged as
        // a warning. The tap then does nothing more, and the analytics event is skipped.
        try {
            // Relies on the row view's tag holding the DiscoveryNode for that row; the list
            // position is not used.
            final DiscoveryNode node = (DiscoveryNode) view.getTag();
            // The node's numeric type picks the add screen. Types with no case reach default and
            // only the analytics event below fires.
            switch (node.type) {
                case 1000:
                case 8:
                case 0:
                case 1004:
                case 1:
                // These six types share the camera flow. The node's mac, ip, port and uid go in as
                // extras, add_device_type is the constant 8, and add_camera_type comes from the
                // uid.
                case 6: {
                    Map<String, Object> map = new HashMap<>();
                    map.put("add_device_mac", node.mac);
                    map.put("add_device_ip", node.ip);
                    map.put("add_device_ipport", node.port);
                    map.put("add_device_uid", node.uid);
                    map.put("add_device_type", 8);
                    // Sends the enum's ordinal, so the int passed depends on the declaration order
                    // of that enum; reordering it changes the value the next screen receives.
                    int cameraType = CommonUtils.getCameraType(node.uid).ordinal();
                    map.put("add_camera_type", cameraType);
                    ActivityNavigator.startActivityWithExtras(AddDeviceWlanSearchActivity.this, AddCameraControl.class, false, map);
                    break;
                }
                // The NVR record is handed on through the application cache under
                // add_nvr_type_method_info rather than through extras, and AddNVRControl is
                // started with no extras.
                case 2: {// nvr
                    NVR nvr = new NVR();
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].mac=" + node.mac);
                    nvr.setMacAddr(node.mac);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].ip=" + node.ip);
                    nvr.setIp(node.ip);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].port=" + node.port);
                    nvr.setIpPort(node.port);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].name=" + node.name);
                    nvr.setDeviceName(node.name);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].type=" + node.type);
                    nvr.setDeviceType(node.type);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].uid=" + node.uid);
                    nvr.setUid(node.uid);
                    // Uses the same constant 8 as add_device_type in the camera case and
                    // addStationType in the station case.
                    nvr.setAddNvrType(8);
                    ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
                    ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
                    ActivityNavigator.startActivity(AddDeviceWlanSearchActivity.this, AddNVRControl.class, false);
                    break;
                }
                // Builds the same NVR record under the same cache key as type 2; only the started
                // screen, AddFosNVRControl, differs.
                case 1001: {// fos nvr
                    NVR nvr = new NVR();
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].mac=" + node.mac);
                    nvr.setMacAddr(node.mac);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].ip=" + node.ip);
                    nvr.setIp(node.ip);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].port=" + node.port);
                    nvr.setIpPort(node.port);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].name=" + node.name);
                    nvr.setDeviceName(node.name);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].type=" + node.type);
                    nvr.setDeviceType(node.type);
                    Logger.debug("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].uid=" + node.uid);
                    nvr.setUid(node.uid);
                    nvr.setAddNvrType(8);
                    ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
                    ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
                    ActivityNavigator.startActivity(AddDeviceWlanSearchActivity.this, AddFosNVRControl.class, false);
                    break;
                }
                // The station reaches the next screen through the static
                // ActivityStack.currentStation, which replaces any value an earlier tap left
                // there, plus an addStationType extra of 8. Only this case copies node.dns.
                case 1002: {// 基站
                    BaseStation baseStation = new BaseStation();
                    baseStation.setMacAddr(node.mac);
                    baseStation.setUid(node.uid);
                    baseStation.setDeviceName(node.name);
                    baseStation.setIp(node.ip);
                    baseStation.setPort(node.port);
                    baseStation.setDdns(node.dns);
                    ActivityStack.currentStation = baseStation;
                    Map<String, Object> map = new HashMap<>();
                    map.put("addStationType", 8);
                    ActivityNavigator.startActivityWithExtras(AddDeviceWlanSearchActivity.this, AddStationControl.class, false, map);
                    break;
                }
                case 1005: {    // IoT 门铃：已有产品信息则直接进入结束页，否则查询设备配置。
                    // The lookup is keyed by the node's mac, and the same mac is later passed on
                    // as the ivid or mac extra.
                    GetIotProductByDeviceId getIotProductByDeviceId = new GetIotProductByDeviceId(node.mac);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object response) {
                            // A non-empty response string opens AddRingBellEndActivity directly,
                            // passing the mac as iot_device_ivid. An empty response or a request
                            // error falls back to queryRingBellInfo with the same mac.
                            if (!TextUtils.isEmpty((String) response)) {
                                Map<String, Object> paramMap = new HashMap<>();
                                paramMap.put("iot_device_ivid", node.mac);
                                ActivityNavigator.startActivityWithExtras(AddDeviceWlanSearchActivity.this,
                                        AddRingBellEndActivity.class, false, paramMap);
                            } else {
                                queryRingBellInfo(node.mac);
                            }
                        }

                        @Override
                        public void onError(RequestTask task, int errorCode, String message) {
                            queryRingBellInfo(node.mac);
                        }
                    }, getIotProductByDeviceId).buildRequest());
                    // The request is asynchronous, so the analytics event below fires right after
                    // queueing, before either callback runs.
                    break;
                }
                default:
                    break;
            }
            // Fires for every tap that gets past the switch without an exception, including
            // unknown types that matched no case.
            AnalyticsTracker.getInstance().trackEvent("WLANSearch_IPC", null, null);
        } catch (Exception e) {
            Logger.warn("AddDeviceWlanSearchActivity", "搜索设备列表的item点击错误：" + e.getMessage());
        }


    }

    // 查询IoT设备配置（ivid、服务器地址与端口）。
    private void queryRingBellInfo(final String mac) {
        requesting = true;
        // Asks for the config of the given mac with the "mqtt" argument. Both callbacks run after
        // this method has returned.
        GetIotDeviceConfigByIvid getIotDeviceConfig = new GetIotDeviceConfigByIvid(mac,
                "mqtt");
        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {

                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        requesting = false;
                        // All three values must be present for the add screen to open: ivid and ip
                        // non-empty and port non-zero. A missing or JSON-null key keeps its
                        // default, so {"ivid":"x","devServerInfo":{"ipOrHost":"h"}} leaves port 0
                        // and shows the error toast.
                        String ivid = null;
                        String ip = null;
                        int port = 0;
                        try {
                            JSONObject response = (JSONObject) result;
                            if (!response.isNull("ivid")) {
                                ivid = response.getString("ivid");
                            }
                            if (!response.isNull("devServerInfo")) {
                                JSONObject devServerInfo = response.getJSONObject("devServerInfo");
                                if (!devServerInfo.isNull("ipOrHost")) {
                                    ip = devServerInfo.getString("ipOrHost");
                                }
                                if (!devServerInfo.isNull("port")) {
                                    // org.json's getInt also accepts a numeric string such as
                                    // "1883". A non-numeric value throws JSONException, which is
                                    // caught below with the same toast.
                                    port = devServerInfo.getInt("port");
                                }
                            }

                            if (!TextUtils.isEmpty(ivid) && !TextUtils.isEmpty(ip) && port != 0) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("iot_device_ivid", ivid);
                                params.put("iot_device_ip", ip);
                                params.put("iot_device_port", port);
                                params.put("iot_device_mac", mac);
                                // The server-supplied ivid, not the mac, goes in as
                                // iot_device_ivid here; the mac is passed separately as
                                // iot_device_mac.
                                ActivityNavigator.startActivityWithExtras(AddDeviceWlanSearchActivity.this,
                                        AddRingbellActivity.class, false, params);
                            } else {
                                ToastUtils.showToast(R.string.human_detection_activity_08f9);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(R.string.human_detection_activity_08f9);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RequestTask task, int errorCode, String message) {
                        // The error path shows the same toast as incomplete or unparsable data, so
                        // the user sees one message for every failure.
                        requesting = false;
                        ToastUtils.showToast(R.string.human_detection_activity_08f9);
                    }

                }, getIotDeviceConfig).buildRequest());

    }

    /**
     * A new Dialog is built on each call.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView btnCancel = dialog.findViewById(R.id.cancel);
        TextView btnSure = dialog.findViewById(R.id.btnSure);
        TextView tip = dialog.findViewById(R.id.tips);
        btnSure.setText(R.string.confirm_0989);
        btnCancel.setText(R.string.tv_cancle_08d0);
        tip.setText(R.string.tip_010f);
        // On confirm, the dialog is dismissed and this screen and the secondary activities are
        // finished. AppState.returnToMain is set before MainActivity is started with the true
        // flag. Cancel only dismisses.
        btnSure.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
            CommonUtils.finishSecondaryActivities();
            AppState.returnToMain = true;
            ActivityNavigator.startActivity(AddDeviceWlanSearchActivity.this, MainActivity.class, true);
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 显示手机未连接wlan的提示，提供wlan设置入口
     * @param isShow 是否显示无线网 没有连接的提示信息
     */
    private void showNoWlanView(boolean isShow) {
        if (isShow) {
            lyNoWlan.setVisibility(View.VISIBLE);
        } else {
            lyNoWlan.setVisibility(View.GONE);
        }
    }

    /**
     * 显示雷达界面，2秒后开始在局域网中搜索设备。
     * @param isShow 是否显示匹配雷达
     */
    private void showRadarView(boolean isShow) {
        // Each show starts the radar animation and posts a fresh two-second search without
        // removing earlier posts, so two shows within two seconds queue two searches.
        if (isShow) {
            lyRadarView.setVisibility(View.VISIBLE);
            radar.startScan();
            searchHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    searchCamerasInWlan();
                }
            }, 2 * 1000);
        } else {
            // Hiding stops the animation and hides the panel, but leaves any already-posted search
            // in the handler queue.
            radar.stopScan();
            lyRadarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有查询到摄像头的界面
     * @param isShow 是否显示
     */
    private void showNoCameraView(boolean isShow) {

        if (isShow) {
            // The nothing-found event is tracked on every show, so repeated failure or progress
            // callbacks each record it.
            AnalyticsTracker.getInstance().trackEvent("WLANSearch_nofound", null, null);
            lyNoCameraFound.setVisibility(View.VISIBLE);
        } else {
            lyNoCameraFound.setVisibility(View.GONE);
        }

    }

    /**
     * 显示搜索列表
     * @param isShow 是否显示
     */
    private void showSearchList(boolean isShow) {
        if (isShow) {
            lySearch.setVisibility(View.VISIBLE);
        } else {
            lySearch.setVisibility(View.GONE);
        }
    }

    /**
     * 在局域网中搜索设备
     */
    private void searchCamerasInWlan() {
        cameraSearcher.searchLanDevices(new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // The radar is hidden first for every result, even a null or malformed one that
                // then leaves all the other panels unchanged.
                showRadarView(false);
                DiscoveryNodeList nodeList = (DiscoveryNodeList) result;
                // nodeCount must not exceed the array length, so the loop cannot index past the
                // array. For example, a count of 5 with a 3-slot array is ignored, and the
                // previous foundNodes stays.
                if (nodeList != null && nodeList.nodeList != null && nodeList.nodeCount <= nodeList.nodeList.length) {
                    // Cleared only after the check above, so a rejected result keeps the old list.
                    foundNodes.clear();
                    for (int i = 0; i < nodeList.nodeCount; i++) {
                        DiscoveryNode node = nodeList.nodeList[i];
                        Logger.warn("AddDeviceWlanSearchActivity","searchCameraInWLAN  name" + node.name + "  type"  + node.type );
                        // Nodes whose uid the uid filter refuses are only logged, never listed.
                        if (CommonUtils.isNumericString(node.uid)) {
                            foundNodes.add(node);
                        }
                    }
                    // The adapter is created on the first non-empty result and reused after that,
                    // with only a change notification.
                    if (foundNodes.size() > 0) {
                        showSearchList(true);
                        if (adapter == null) {
                            adapter = new DeviceListAdapter(AddDeviceWlanSearchActivity.this, foundNodes);
                            lv_camerasearch.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // 从"AddCameraOtherWay"进入时，不显示未找到设备的界面
                        if (from != null && "AddCameraOtherWay".equals(from))
                            return;
                        showSearchList(false);
                        showNoCameraView(true);
                    }

                }
            }

            @Override
            public void onFailure() {
                // In the AddCameraOtherWay flow a failure is only logged. Otherwise the radar and
                // list are hidden and the nothing-found panel is shown.
                Logger.warn("AddDeviceWlanSearchActivity", "onDiscoveryFail");

                if (from != null && "AddCameraOtherWay".equals(from))
                    return;
                showRadarView(false);
                showSearchList(false);
                showNoCameraView(true);
            }

            @Override
            public void onProgress(Object result, int progress) {
                // Handled the same as onFailure: outside the AddCameraOtherWay flow, any progress
                // report switches to the nothing-found panel.
                if (from != null && "AddCameraOtherWay".equals(from))
                    return;
                showRadarView(false);
                showSearchList(false);
                showNoCameraView(true);
            }

        });

    }

    /**
     * 页面resume 时，直接搜索设备或检查wlan状态
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen, so coming back from an add screen or the WLAN
        // settings repeats the search or the WLAN check.
        super.onResume();
        // This path searches straight away, with no radar and no connection check, and hides the
        // QR-scan and how-to hints.
        if (from != null && "AddCameraOtherWay".equals(from)) {
            searchCamerasInWlan();
            new_scan_the_qr_code.setVisibility(View.GONE);
            know_how_to_add_your_device.setVisibility(View.GONE);
        } else {
            updateWlanState();
        }
    }

    /**
     * Hides the other panels before showing the chosen one. Afterwards the list and nothing-found
     * panels are hidden, and exactly one of the radar and no-WLAN panels is visible.
     */
    private void updateWlanState() {
        //先判断wlan的连接状态
        if (wlanManager.isWlanConnected()) {
            showSearchList(false);
            showNoWlanView(false);
            showNoCameraView(false);

            showRadarView(true);
        } else {
            showSearchList(false);
            showNoCameraView(false);
            // On the no-WLAN branch this also stops a radar animation left running from an earlier
            // check.
            showRadarView(false);
            showNoWlanView(true);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh, R.id.add_device_wlan_search_activity_03ce, R.id.new_scan_the_qr_code,
            R.id.add_device_wlan_search_activity_0ad2, R.id.add_device_wlan_search_activity_0902, R.id.add_device_wlan_search_activity_0903})
    public void onViewClicked(View view) {

        // Refresh follows the same split as onResume. The 0902 and 0903 buttons always re-run the
        // WLAN check, even in the AddCameraOtherWay flow.
        switch (view.getId()) {
            case R.id.btn_navigate_refresh:
                if (from != null && "AddCameraOtherWay".equals(from)) {
                    searchCamerasInWlan();
                } else {
                    updateWlanState();
                }
                break;
            case R.id.add_device_wlan_search_activity_0902:
                updateWlanState();
                break;
            case R.id.add_device_wlan_search_activity_0903:
                updateWlanState();
                break;
            // Follows the same exit rule as onBackPressed, but calls finish() directly instead of
            // super.onBackPressed().
            case R.id.btn_navigate_left:
                if (addIotToWlan) {
                    showExitDialog();
                }
                else {
                    finish();
                }
                break;
            case R.id.add_device_wlan_search_activity_03ce:
                // After the user comes back from the settings screen, onResume runs the connection
                // check again.
                wlanManager.openWlanSettings();
                break;
            // Both QR entry points open the same capture screen and record the same analytics
            // event.
            case R.id.new_scan_the_qr_code:
            case R.id.add_device_wlan_search_activity_0ad2:
                ActivityNavigator.startActivity(AddDeviceWlanSearchActivity.this, DeviceCaptureActivity.class, false);
                AnalyticsTracker.getInstance().trackEvent("WLANSearch_ScanQRCode", null, null);
                break;
        }
    }
}
