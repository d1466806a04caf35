/*
 * Drives the main device-list screen. It fetches the device list from the cloud, rebuilds the
 * mixed device and IoT lists from the shared ActivityStack collections, and hands them to the
 * MainView to show. A successful list request sends many independent follow-up requests:
 * subscriptions, grants, storage, system messages, banners, UID migration and debug status. Their
 * replies update cameras or ActivityStack and then redraw the view. ControllerHandler turns
 * numbered messages into view actions or rename and invite requests, and background work also
 * posts back through it. devices and iotDevices are shared state, rebuilt by refreshDeviceList and
 * refreshDeviceData and patched in place by reply handlers, so which synthetic rows lead the list
 * depends on call order.
 */
package app.camera.ui;

import app.camera.sdk.CameraApiImpl;

import app.basestation.events.BaseStationEventAdapter;
import app.basestation.events.BaseStationEventManager;

import event.DeviceEventListener;
import event.DeviceEventBus;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.FileUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudAdInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.NewDevName;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.MainView;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.google.gson.Gson;
import com.lanrotro.DeviceCaptureActivity;

import com.android.volley.Request;

import app.log.Logger;

import app.net.AppPrefs;

import api.CloudResponse;
import api.RequestCallback;
import api.TaskCallback;
import api.RequestManager;

import app.request.AcceptInvitation;
import app.request.ActivityCenterMsgEntity;
import app.request.ActivityEventSetter;
import app.request.AlexSupportQuery;
import app.request.CloudRecordDateRequest;
import app.request.CloudRecordListRequest;
import app.request.CloudServerInfoRequest2;
import app.request.CloudServerTokenRequest;
import app.request.DeleteSharedCameraRequest;
import app.request.DeviceListRequest;
import app.request.GetAllCopyrightContentEntity;
import app.request.GetAllSmartSwitches;
import app.request.GetBanlistPopup;
import app.request.GetDeviceDebugListRequest;
import app.request.GetPushSubscribeStatus;
import app.request.HomeBannerAdRequest;
import app.request.LanguageDataRequest;
import app.request.LastUpdateTimeRequest;
import app.request.MigrationCheck;
import app.request.QueryExpireTimeRequest;
import app.request.QueryUserNotGrantEntity;
import app.request.RichMediaServerQuery;
import app.request.Support24HCheckRequest;
import app.request.SupportCrvCheckRequest;
import app.request.SystemMessageRequest;
import app.request.UpdateDeviceNameEntity;
import app.request.UpdateSmartSwitchStatusRequest;
import app.request.UpdateStationNameRequest;
import app.request.UserStorageRequest;
import app.request.UserUsingServiceQuery;
import app.request.UserValidGrantQuery;

import db.ZendevoDao;

import device.list.AllDeviceHorizenAdapter;
import device.list.DeviceListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import mqtt.MqttEventCallback;
import mqtt.MqttManager;

/**
 * Holds strong references to the MainView and the Activity for its whole life. Every reply
 * callback below reaches the view through the fragment field.
 */
public class DeviceFragmentController
{
    /**
     * Non-null exactly while registered with DeviceEventBus. registerIpcListener creates it once
     * and unregisterIpcListener clears it, so repeated refreshes never add a second listener.
     */
    private DeviceEventListener ipcListener;
    /**
     * Non-null exactly while registered with BaseStationEventManager, and managed the same way as
     * ipcListener.
     */
    private BaseStationEventAdapter bpiListener;
    /**
     * Created the first time refreshDeviceData makes an MQTT subscription. Nothing here resets it,
     * so it is added to MqttManager only once per controller.
     */
    private MqttEventCallback queryMqtt;

    /**
     * The Handler is created here, so it binds to the Looper of the calling thread. Build the
     * controller on the main thread, because reply handlers post their view updates through this
     * handler.
     */
    public DeviceFragmentController(MainView deviceFragment, Activity activity)
    {
        this.fragment = deviceFragment;
        this.handler = new ControllerHandler(fragment);
        this.activity = activity;
    }

    /**
     * Field initializers run before the constructor body, so both lists exist even though they are
     * declared below the constructor. devices mixes cameras, base stations and NVRs with synthetic
     * rows (Free, THIRD_AD_DRAW, HOTSPOT, SHARE_DEVICE_INVITE). It is raw-typed, so every read
     * casts to BaseDevice.
     */
    public ArrayList devices = new ArrayList();
    /**
     * Holds gateways, smoke sensors, ringbells and photo doorbells and is rebuilt whole on each
     * refresh. The shown code adds no synthetic rows to it.
     */
    public ArrayList iotDevices = new ArrayList();

    private MainView fragment;
    /**
     * Public, and passed to the view together with devices so the list can send the numbered
     * messages that handleMessage dispatches.
     */
    public ControllerHandler handler;
    private Activity activity;


    /**
     * Static, so it holds no implicit reference to the controller. The fragment is reached only
     * through a WeakReference, so a queued message cannot keep the screen alive.
     */
    public static class ControllerHandler extends Handler
    {

        private WeakReference fragmentRef;

        ControllerHandler(MainView fragment)
        {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Once the fragment has been collected, every message is dropped silently, including
            // rename and invite messages that would otherwise start a request.
            MainView fragment = (MainView) fragmentRef.get();
            if (fragment == null)
                return;
            super.handleMessage(msg);

            // A strong local copy captured by the request callbacks, so the fragment stays
            // reachable until a started request answers.
            final MainView finalFragment = fragment;
            switch (msg.what)
            {
                case 1003:
                    // Requires the MainView to be a DeviceListFragment2; any other implementation
                    // makes this cast throw ClassCastException.
                    ActivityNavigator.startActivity(((DeviceListFragment2) fragment).getActivity(), DeviceCaptureActivity.class, false);
                    break;
                case 1011:
                    // The base-station alarm callback sends this code after every alarm-state
                    // change, so the list refresh runs on this handler's thread and not inside the
                    // listener callback.
                    fragment.onListDataChange(false);
                    break;
                case 1007:
                    final Camera camera = (Camera) msg.obj;
                    // Only shared cameras get the delete prompt. A null camera, or one with any
                    // other share type, is ignored.
                    if (camera != null && camera.getShareType() == ESharedType.SHARED)
                    {
                        fragment.deleteSharedDeviceTipDialog(camera);
                    }
                    break;
                case 1008:
                {
                    fragment.showProgress();
                    break;
                }
                case 1009:
                {
                    fragment.hideProgress();
                    break;
                }
                case 1706:
                {
                    // Expects the Bundle to carry a serializable BaseStation under baseStation and
                    // the new text under name. If the station is missing, the request is still
                    // sent but the local rename is skipped.
                    final Bundle bundle = msg.getData();
                    final BaseStation baseStation = (BaseStation) bundle.getSerializable("baseStation");
                    final String name = bundle.getString("name");
                    fragment.showProgress();
                    UpdateStationNameRequest request = new UpdateStationNameRequest(baseStation, name);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                    {
                        @Override
                        public void onSuccess(CloudResponse response, Object data)
                        {
                            if (baseStation != null)
                            {
                                // The in-memory name changes only on success. This path does not
                                // call notifyDataSetChanged, unlike the failure path.
                                baseStation.setDeviceName(name);
                            }
                            fragment.hideProgress();
                        }

                        @Override
                        public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                        {
                            fragment.hideProgress();
                            fragment.notifyDataSetChanged();
                            // Code 20216 selects the forbid_use_nick tip; every other failure code
                            // falls back to modify_name_fail. The list is redrawn from the
                            // unchanged data before the tip shows.
                            if (errorCode == 20216)
                            {
                                fragment.showErrorTip(R.string.forbid_use_nick);
                            }
                            else
                            {
                                fragment.showErrorTip(R.string.modify_name_fail);
                            }
                        }
                    }, request).buildRequest());

                    break;
                }
                case 1700:
                {
                    // A null NewDevName does nothing, not even the progress indicator.
                    NewDevName newDevName = (NewDevName) msg.obj;
                    if (newDevName != null)
                    {
                        fragment.showProgress();
                        // Sends the camera id and the new name with an empty third argument. No
                        // local object is renamed here, unlike the base-station branch; both
                        // outcomes hide progress and redraw the list.
                        UpdateDeviceNameEntity entity = new UpdateDeviceNameEntity(newDevName.ipcID, newDevName.newDevName, "");
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                        {
                            @Override
                            public void onSuccess(CloudResponse response, Object data)
                            {
                                finalFragment.hideProgress();
                                finalFragment.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                            {
                                finalFragment.hideProgress();
                                finalFragment.notifyDataSetChanged();
                                if (errorCode == 20216)
                                {
                                    finalFragment.showErrorTip(R.string.forbid_use_nick);
                                }
                                else
                                {
                                    finalFragment.showErrorTip(R.string.modify_name_fail);
                                }
                            }
                        }, entity).buildRequest());
                    }
                    break;
                }
                case 1013:
                {
                    final NVR nvr = (NVR) msg.obj;
                    // As with cameras, only an NVR whose share type is SHARED gets the delete
                    // prompt.
                    if (nvr != null && nvr.getShareType() == ESharedType.SHARED)
                    {
                        fragment.deleteSharedNVRTipDialog(nvr);
                    }
                    break;
                }
                case 1014:
                {
                    BaseDevice baseDevice = (BaseDevice) msg.obj;
                    if (baseDevice != null)
                    {
                        // Only hands a non-null device to the view; this branch sends nothing to
                        // the cloud.
                        fragment.onFreeServiceItemDelete(baseDevice);
                    }

                    break;
                }
                case 1016:
                {
                    final BaseDevice baseDevice = (BaseDevice) msg.obj;
                    if (baseDevice != null)
                    {
                        // The view is told before the request is sent and again on success. On
                        // failure the list is only redrawn, with no error tip.
                        fragment.onAcceptShareInvite(baseDevice);
                        fragment.showProgress();
                        // The invite row carries the inviting user's id in shareUserId, which
                        // refreshDeviceData and the GetSystemMessage reply fill from the system
                        // message's data parameter.
                        AcceptInvitation request = new AcceptInvitation(baseDevice.getShareUserId());
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                        {
                            @Override
                            public void onSuccess(CloudResponse response, Object data)
                            {
                                finalFragment.hideProgress();
                                fragment.onAcceptShareInvite(baseDevice);
                            }

                            @Override
                            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                            {
                                finalFragment.hideProgress();
                                finalFragment.notifyDataSetChanged();
                            }
                        }, request).buildRequest());
                    }
                    break;
                }
                case 1017:
                {
                    final BaseDevice baseDevice = (BaseDevice) msg.obj;
                    if (baseDevice != null)
                    {
                        // Unlike 1016, this marks the invite handled in the view without sending
                        // AcceptInvitation. It then shows the system-message indicator whether or
                        // not a device came with the message.
                        fragment.onAcceptShareInvite(baseDevice);
                    }
                    fragment.visibleSysMsg(true);
                    break;
                }
                case 1015:
                {
                    // Same effect as 1011: a list-data refresh with false.
                    fragment.onListDataChange(false);
                    break;
                }
            }
        }
    }

    /**
     * 注册NVR事件监听
     */
    private void registerIpcListener()
    {
        // Calling this again while a listener is registered does nothing, so refreshDeviceData can
        // call it on every full refresh without stacking listeners.
        if (ipcListener == null)
        {
            ipcListener = new DeviceEventListener()
            {
                @Override
                public void onIpcListChanged(List deviceInfoList, String nvrMac)
                {
                    Logger.info("DeviceFragmentController", "onIPCListEventChg" + nvrMac + "  " + deviceInfoList.size());
                    // Refreshes the channels of all NVRs the view knows; nvrMac is only logged.
                    // deviceInfoList must be non-null, because its size is logged first.
                    fragment.refreshNvrChannels();
                }

                @Override
                public void onNvrChanged(String mac)
                {
                    NVR nvr = null;
                    if (!TextUtils.isEmpty(mac))
                    {
                        // An empty MAC, or one that matches no known NVR, skips the refresh.
                        nvr = CommonUtils.getNvrByMacAddr(mac);
                    }
                    if (nvr != null)
                    {
                        fragment.refreshNvrStatus(nvr);
                    }
                }
            };
            // Registered with the DeviceEventBus singleton, so it keeps receiving events until
            // unregisterIpcListener removes it.
            DeviceEventBus.getInstance().addListener(ipcListener);
        }
    }

    /**
     * 存在符合条件的设备时创建通知频道，否则删除
     */
    private void updateCloudServiceState()
    {
        // Creates the channels and returns at the first camera with a cloud-device UID. The group
        // is deleted only when no camera qualifies, so an empty camera list also deletes it.
        for (Camera camera : ActivityStack.cameraList)
        {
            if (CommonUtils.isCloudDeviceUid(camera.getIpcUid()))
            {
                CommonUtils.createDoorbellChannels();
                return;
            }
        }
        // 兜底删除所有频道
        CommonUtils.deleteDoorbellAlarmChannelGroup();
    }

    /**
     * 查询设备是否支持Google Alex 语音助手
     */
    private void fetchGoogleAlexaSupport()
    {
        // Builds a comma-separated MAC list that ends with a trailing comma. For example, cameras
        // AA and BB give "AA,BB,". Null entries and cameras with an empty MAC are skipped.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ActivityStack.cameraList.size(); i++)
        {
            Camera camera = ActivityStack.cameraList.get(i);
            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr()))
            {
                stringBuilder.append(camera.getMacAddr()).append(",");
            }
        }
        // With no usable MAC no request is sent, and every camera keeps its current support flags.
        if (stringBuilder.length() == 0)
        {
            return;
        }
        AlexSupportQuery alexSupportQuery = new AlexSupportQuery(stringBuilder.toString());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                if (data != null)
                {
                    JSONObject dataObject = (JSONObject) data;
                    try
                    {
                        // Any element may omit any key. Missing googleSupport, alexaSupport and
                        // enable default to 0, and an element without mac is skipped because no
                        // camera can be matched.
                        if (!dataObject.isNull("data"))
                        {
                            JSONArray array = dataObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                int googleSupport = 0;
                                if (!jsonObject.isNull("googleSupport"))
                                {
                                    googleSupport = jsonObject.getInt("googleSupport");
                                }
                                int alexaSupport = 0;
                                if (!jsonObject.isNull("alexaSupport"))
                                {
                                    alexaSupport = jsonObject.getInt("alexaSupport");
                                }
                                String cameraMac = null;
                                if (!jsonObject.isNull("mac"))
                                {
                                    cameraMac = jsonObject.getString("mac");
                                }
                                int enable = 0;
                                if (!jsonObject.isNull("enable"))
                                {
                                    enable = jsonObject.getInt("enable");
                                }
                                if (!TextUtils.isEmpty(cameraMac))
                                {
                                    // Results are applied by MAC lookup, so entries for MACs no
                                    // longer in the camera list are ignored.
                                    Camera camera = (Camera) CommonUtils.findCameraByMac2(cameraMac);
                                    if (camera != null)
                                    {
                                        camera.setGoogleSupport(googleSupport);
                                        camera.setAlexaSupport(alexaSupport);
                                        camera.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // A malformed element stops processing of the rest of the array; cameras
                        // updated before it keep their new values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {

            }
        }, alexSupportQuery).buildRequest());
    }

    /**
     * 设备列表加载失败
     */
    private void onDeviceListFailed(int errorCode, String errorMessage, PullToRefreshListView pullToRefreshListView)
    {
        // Only forwards the error. No local list is cleared on failure, so the previous device
        // list stays on screen.
        fragment.onQueryDeviceListFail(errorCode, errorMessage, pullToRefreshListView);
    }

    /**
     * 设备列表加载成功
     */
    private void onDeviceListLoaded(PullToRefreshListView pullToRefreshListView)
    {
        // Order matters. The view is told the query finished, then devices and listeners are
        // rebuilt with refreshAll true, and only then does loadUserData send requests whose
        // replies patch the rebuilt list (Free and invite rows).
        fragment.onQueryDeviceListComplete(pullToRefreshListView);
        refreshDeviceData(true);

        loadUserData();

    }

    /**
     * 具备调试信息权益的设备的权益状态处理
     */
    private void startDebugService()
    {

        // The reply body is never read. Success only triggers the loop over the cameras already in
        // ActivityStack.cameraList.
        GetDeviceDebugListRequest request = new GetDeviceDebugListRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                boolean needStartDebugService = false;
                for (Camera camera : ActivityStack.cameraList)
                {
                    // A camera qualifies when it is not SHARED, has debug enabled, and has a debug
                    // status that is neither 2 nor 9. Each qualifying camera gets its own content
                    // request with no callback.
                    if (camera.getShareType() != ESharedType.SHARED && camera.isDebug() && camera.getDebugStatus() != 2)
                    {
                        if (camera.getDebugStatus() != 9)
                        {
                            GetAllCopyrightContentEntity entity = new GetAllCopyrightContentEntity(camera);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, entity).buildRequest());
                            needStartDebugService = true;
                        }
                    }
                }

                // The service is started once no matter how many cameras qualified, and not at all
                // when none did.
                if (needStartDebugService)
                {
                    Intent intent = new Intent(activity, DeviceDebugService.class);
                    activity.startService(intent);
                }
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {
            }
        }, request).buildRequest());
    }

    /**
     * 设备uid迁移处理
     */
    private void migrateCameraUids()
    {
        // Only cameras whose share type is not SHARE and whose UID is non-empty are examined.
        StringBuilder cameraUids = new StringBuilder();
        for (int i = 0; i < ActivityStack.cameraList.size(); i++)
        {
            Camera camera = ActivityStack.cameraList.get(i);
            if (camera.getShareType() != ESharedType.SHARE)
            {
                if (!TextUtils.isEmpty(camera.getIpcUid()))
                {
                    // A UID is a migration candidate when it has exactly 20 characters, or when 21
                    // alphanumerics are followed by Z or z and at least one more alphanumeric (23
                    // or more characters). Example: a 22-character UID ending in Z matches neither
                    // form, so it is marked 2 locally and no request is sent for it.
                    if (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$") || camera.getIpcUid().length() == 20)
                    {
                        // Only cameras whose migrated status is still -1 are put in the query, so
                        // a camera that is already resolved is not asked about again.
                        if (camera.getMigratedStatus() == -1)
                        {
                            cameraUids.append(camera.getIpcUid()).append(",");
                        }
                    }
                    else
                    {
                        camera.setMigratedStatus(2);
                    }
                }
            }

        }
        // No request is sent when no UID qualified.
        if (cameraUids.toString().length() > 0)
        {
            MigrationCheck migrationCheck = new MigrationCheck(cameraUids.toString());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    try
                    {
                        JSONObject dataObject = (JSONObject) data;
                        if (!dataObject.isNull("data"))
                        {
                            JSONArray dataArray = dataObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++)
                            {
                                JSONObject object = dataArray.getJSONObject(i);
                                if (!object.isNull("oldUid"))
                                {
                                    String oldUid = object.getString("oldUid");
                                    Camera camera = CommonUtils.findCameraByUid(oldUid);
                                    if (camera != null)
                                    {
                                        // A missing status or userAuthorized defaults to -1.
                                        // status 2 wins over everything else. Otherwise
                                        // userAuthorized values 0, 2 and 1 set the migrated status
                                        // to 0, 2 and 1, and any other value leaves the camera
                                        // unchanged. Example: status 1 with userAuthorized 1 gives
                                        // 1.
                                        int status = -1;
                                        if (!object.isNull("status"))
                                        {
                                            status = object.getInt("status");
                                        }
                                        int userServiceStatus = -1;
                                        if (!object.isNull("userAuthorized"))
                                        {
                                            userServiceStatus = object.getInt("userAuthorized");
                                        }

                                        if (status == 2)
                                        {
                                            camera.setMigratedStatus(2);
                                        }
                                        else if (userServiceStatus == 0)
                                        {
                                            camera.setMigratedStatus(0);
                                        }
                                        else if (userServiceStatus == 2)
                                        {
                                            camera.setMigratedStatus(2);
                                        }
                                        else if (userServiceStatus == 1)
                                        {
                                            camera.setMigratedStatus(1);
                                            // Only status 1 also triggers migrateUid for the
                                            // camera's handle.
                                            new CameraApiImpl().migrateUid(camera.getHandlerNO(), null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, migrationCheck).buildRequest());
        }
    }

    /**
     * 清除所有云服务
     */
    private void clearCloudServices()
    {
        // Sets every camera's current cloud service to null. refreshDeviceData calls this on each
        // pass, full or partial.
        for (int i = 0; i < ActivityStack.cameraList.size(); i++)
        {
            Camera c = ActivityStack.cameraList.get(i);
            c.setCurrentCloudService(null);
        }
    }

    /**
     * Chooses one of the view modes from the two list sizes. Both empty shows the (empty) IPC
     * list; only IoT devices shows the IoT list; only devices shows the IPC list; both non-empty
     * shows the combined view. Example: 3 cameras and 0 gateways selects showIpcList.
     */
    private void refreshListViews()
    {
        if (devices.size() == 0 && iotDevices.size() == 0)
        {
            fragment.showIpcList(devices, handler);
        }
        else if (devices.size() == 0)
        {
            fragment.showIotList(iotDevices);
        }
        else if (iotDevices.size() == 0)
        {
            fragment.showIpcList(devices, handler);
        }
        else
        {
            fragment.showAllList(devices, iotDevices, handler);
        }
    }

    private void registerBpiListener()
    {
        // Calling this again while registered does nothing; refreshDeviceData resumes polling
        // right after calling it.
        if (bpiListener == null)
        {
            bpiListener = new BaseStationEventAdapter()
            {
                @Override
                public void onBpiStatusChanged(EventBpiStatusChg status, String bpiMac)
                {
                    // A station is refreshed only when the status object is non-null and the MAC
                    // matches a known base station.
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(bpiMac))
                    {
                        baseStation = CommonUtils.findBaseStationByMac(bpiMac);
                    }
                    if (status != null && baseStation != null)
                    {
                        fragment.refreshBpiStatus(baseStation);
                    }
                }

                @Override
                public void onAlarmStateChanged(int result, int flag, byte[] res, String bpiMac)
                {
                    // A non-zero result shows a failure tip: flag 0 picks the set-alarm tip and
                    // any other flag picks the turn-off tip. A zero result shows no tip.
                    if (result != 0)
                    {
                        if (flag == 0)
                        {
                            fragment.showErrorTip(R.string.CN_String_SetAlarm_Failed);
                        }
                        else
                        {
                            fragment.showErrorTip(R.string.CN_String_TurnOffAlarm_Failed);
                        }
                    }
                    // The list refresh is routed through the handler as message 1011, whatever the
                    // result.
                    handler.sendEmptyMessage(1011);
                }

                @Override
                public void onHandleChanged(byte[] handle, String bpiMac)
                {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(bpiMac))
                    {
                        baseStation = CommonUtils.findBaseStationByMac(bpiMac);
                    }
                    if (baseStation != null)
                    {
                        fragment.refreshBpiStatus(baseStation);
                    }
                }

                @Override
                public void onVideoStateChanged(EventVideoStateCHG dataInfo, byte[] dataAry, String bpiMac)
                {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(bpiMac))
                    {
                        baseStation = CommonUtils.findBaseStationByMac(bpiMac);
                    }
                    if (dataInfo != null && baseStation != null)
                    {
                        fragment.refreshBpiStatus(baseStation);
                    }
                }
            };
            BaseStationEventManager.getInstance().addListener(bpiListener);
        }
    }

    //移除第三方广告条目
    public void refreshThirdAd()
    {
        // Removes only the first THIRD_AD_DRAW row and pushes the list to the view only when one
        // was found. Leaving the for-each with break right after remove stops the iterator from
        // advancing over the modified list.
        if (devices != null)
        {
            for (Object item : devices)
            {
                BaseDevice baseDevice = (BaseDevice) item;
                if (baseDevice.getType() == EDeviceType.THIRD_AD_DRAW)
                {
                    devices.remove(baseDevice);
                    fragment.setData(devices);
                    break;
                }
            }
        }
    }

    /**
     * Besides removing the listener, this shuts down and releases the manager's thread.
     * refreshDeviceData calls this whenever the base-station list is empty on a full refresh.
     */
    public void unregisterBpiListener()
    {
        if (bpiListener != null)
        {
            BaseStationEventManager.getInstance().removeListener(bpiListener);
            BaseStationEventManager.getInstance().shutdownThread();
            BaseStationEventManager.getInstance().release();
            // Clearing the field lets the next registerBpiListener create and add a fresh
            // listener.
            bpiListener = null;
        }
    }

    public void unregisterIpcListener()
    {
        if (ipcListener != null)
        {
            DeviceEventBus.getInstance().removeListener(ipcListener);
            DeviceEventBus.getInstance().shutdownThread();
            DeviceEventBus.getInstance().release();
            // Clearing the field lets the next registerIpcListener create and add a fresh listener
            // after the bus thread was shut down.
            ipcListener = null;
        }
    }


    /**
     * Cancels the camera tasks still listed in ActivityStack.cameraTaskList and empties the list.
     */
    public void stopCameraTasks()
    {
        cancelTasks(ActivityStack.cameraTaskList);
    }

    /**
     * Cancels the device tasks still listed in ActivityStack.deviceTaskList and empties the list.
     */
    public void stopDeviceTasks()
    {
        cancelTasks(ActivityStack.deviceTaskList);
    }

    /**
     * cancel(true) may interrupt a running task. Entries that are not AsyncTask instances are not
     * cancelled but are still removed, because the list passed in is emptied in place.
     */
    private void cancelTasks(List tasks)
    {
        for (Object task : tasks)
        {
            if (task instanceof AsyncTask)
            {
                ((AsyncTask) task).cancel(true);
            }
        }
        tasks.clear();
    }

    public void checkClientCert(Context context)
    {
        // The project has no client-certificate request to send, so ActivityStack.clientCertStatus
        // stays as it is.
    }

    /**
     * 查询到期时间，完成后刷新列表
     */
    public void refreshAdapter()
    {
        // The reply content is ignored; success and failure both just redraw the list.
        QueryExpireTimeRequest request = new QueryExpireTimeRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                fragment.notifyDataSetChanged();
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {
                fragment.notifyDataSetChanged();
            }
        }, request).buildRequest());
    }

    /**
     * 删除摄像机
     */
    public void deleteCamera(final Camera camera)
    {
        // A null camera, or one without a MAC, sends nothing. Volley dispatches HIGH-priority
        // requests ahead of normal ones, so the delete is not queued behind list traffic.
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr()))
        {
            DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(camera.getMacAddr());
            RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    // 在子线程中释放设备并删除本地数据
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            camera.release();
                            ZendevoDao.deleteCamera(camera);
                        }
                    }).start();
                    // Removal from ActivityStack.cameraList happens at once on the callback
                    // thread, while release and the database delete run on the new thread, so the
                    // list update does not wait for them.
                    ActivityStack.cameraList.remove(camera);
                    // 移除挂在该摄像机下的烟雾传感器
                    SmokeSensor childSensor = null;
                    // Only the first smoke sensor whose parent MAC equals the camera's MAC is
                    // removed.
                    for (SmokeSensor sensor : ActivityStack.smokeSensorList)
                    {
                        if (camera.getMacAddr().equals(sensor.getParentDeviceMac()))
                        {
                            childSensor = sensor;
                            break;
                        }
                    }

                    if (childSensor != null)
                    {
                        ActivityStack.smokeSensorList.remove(childSensor);
                    }

                    // Rebuilds devices from the shortened lists without touching listeners, then
                    // notifies the adapter.
                    refreshDeviceData(false);
                    fragment.notifyDataSetChanged();
                }

                // Failure is silent: the camera stays in every list and no tip is shown.
                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, request);
            command.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(command.buildRequest());
        }
    }

    /**
     * Same flow as deleteCamera for an NVR, using the same request type keyed by MAC. It removes
     * no child sensors and does not call notifyDataSetChanged after the rebuild.
     */
    public void deleteNvr(final NVR nvr)
    {
        if (nvr != null && !TextUtils.isEmpty(nvr.getMacAddr()))
        {
            DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(nvr.getMacAddr());
            RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    // 在子线程中释放设备并删除本地数据
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            nvr.release();
                            ZendevoDao.deleteNvr(nvr);
                        }
                    }).start();
                    ActivityStack.nvrList.remove(nvr);
                    refreshDeviceData(false);
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, request);
            command.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(command.buildRequest());
        }
    }

    /**
     * Sends its requests one after another with no ordering between the replies, and each reply is
     * handled on its own, mostly by ResponseCallback keyed on the command name. Several requests
     * depend on current state, so calling this again re-sends the unconditional queries plus only
     * what is still missing.
     */
    public void loadUserData()
    {
        Logger.debug("DeviceFragmentController", "getUserDataInfo()");

        // 入口1：云端推送订阅状态查询
        if (ActivityStack.cameraList.size() > 0)
        {
            // Subscription status is queried only when at least one camera exists.
            GetPushSubscribeStatus entity = new GetPushSubscribeStatus();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), entity).buildRequest());
        }

        // 入口2：24H权益查询
        if (Account.getInstance() != null && -2 == Account.getInstance().getIsSupport24H())
        {
            // Sent only while the account's 24H flag equals -2, and with no callback, so its reply
            // is not handled in this class.
            Support24HCheckRequest entity = new Support24HCheckRequest();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, entity).buildRequest());

        }

        // 入口3：CRV权益查询
        if (Account.getInstance() != null && -2 == Account.getInstance().getIsSupportCrv())
        {
            // Sent only while the account's CRV flag equals -2, and also with no callback.
            SupportCrvCheckRequest entity = new SupportCrvCheckRequest();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, entity).buildRequest());
        }

        // 入口3:活动中心
        ActivityCenterMsgEntity activityCenterEntity = new ActivityCenterMsgEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), activityCenterEntity).buildRequest());

        //入口4:查询未授权的权益信息
        QueryUserNotGrantEntity queryUserNotGrantEntity = new QueryUserNotGrantEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), queryUserNotGrantEntity).buildRequest());
        //入口5:查询用户存储信息
        UserStorageRequest userStorageRequest = new UserStorageRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), userStorageRequest).buildRequest());
        //入口6:用户系统消息
        SystemMessageRequest systemMessageRequest = new SystemMessageRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), systemMessageRequest).buildRequest());
        //入口7:获取云端服务的签名
        if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire()) || TextUtils.isEmpty(Account.getInstance().getSubsign()))
        {
            // Sent only when sign, expire or subsign is empty. Its reply goes to the
            // GetCloudServerToken case, which may chain the server-info and rich-media queries.
            CloudServerTokenRequest cloudServerTokenRequest = new CloudServerTokenRequest();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), cloudServerTokenRequest).buildRequest());
        }
        //入口8:查询权益是否有效
        UserValidGrantQuery userValidGrantQuery = new UserValidGrantQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), userValidGrantQuery).buildRequest());


        //入口9:查询正在使用的服务，并为尚无日期列表的摄像机加载当天云录像
        UserUsingServiceQuery usingServiceQuery = new UserUsingServiceQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                // today is taken once when the reply arrives and reused by every nested
                // record-list request.
                CustomDateCalendar today = new CustomDateCalendar();

                // Keys of cameraUidMap are looked up as MACs; a key with no matching camera is
                // skipped.
                for (String key : ActivityStack.cameraUidMap.keySet())
                {
                    final Camera camera = CommonUtils.findCameraByMac(key);
                    if (camera != null)
                    {
                        // Only cameras whose date list is non-null but empty get requests. A null
                        // list, or one that already holds dates, is left alone.
                        if (camera.getDateList() != null && camera.getDateList().size() == 0)
                        {
                            CloudRecordDateRequest recordDateRequest = new CloudRecordDateRequest(camera);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                            {
                                @Override
                                public void onSuccess(CloudResponse response, Object data)
                                {
                                    // The record-list request is built inside the date callback,
                                    // so a failed date request leaves the camera's cloud video
                                    // list as it was.
                                    CloudRecordListRequest request = new CloudRecordListRequest(camera.getMacAddr(), today.year, today.month - 1, today.day);
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                                    {
                                        @Override
                                        public void onSuccess(CloudResponse response, Object data)
                                        {
                                            // A reply that is not a List leaves the camera's cloud
                                            // video list unchanged.
                                            if (data instanceof List)
                                            {
                                                List videoList = (List) data;
                                                camera.setCloudVideoList(videoList);
                                            }
                                        }

                                        @Override
                                        public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                                        {

                                        }
                                    }, request).buildRequest());
                                }

                                @Override
                                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                                {

                                }
                            }, recordDateRequest).buildRequest());
                        }
                    }
                }
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {

            }
        }, usingServiceQuery).buildRequest());

        //入口10：查询弹窗数据
        GetBanlistPopup banlistPopup = new GetBanlistPopup();
        // Sent with no callback, so its reply is not handled in this class.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, banlistPopup).buildRequest());

        //入口11：查询首页banner配置
        if (ActivityStack.showHomeHeaderBanner)
        {
            // The header banner uses request argument 7 and reports taps with event argument 17.
            // The footer block below matches it except for 8 and 18 and the footer refresh call.
            HomeBannerAdRequest homeBannerRequest = new HomeBannerAdRequest(7);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    // The cast assumes the reply data is a List of CloudAdInfo. A null list leads
                    // to an empty banner.
                    List<CloudAdInfo> list = (List<CloudAdInfo>) data;
                    List<String> imgUrlList = new ArrayList<>();
                    // 只保留有效期内且有图片的广告，与图片列表下标一一对应
                    List<CloudAdInfo> actualList = new ArrayList();
                    if (list != null && list.size() > 0)
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            CloudAdInfo info = list.get(i);
                            // An ad is kept only while now lies strictly between its start and end
                            // times and its image URL is non-empty. Example: A (ended), B
                            // (current, with URL) and C (current, empty URL) give imgUrlList [B's
                            // URL] and actualList [B], so a tap at position 0 opens B.
                            long currentTime = System.currentTimeMillis();
                            if (currentTime > info.getStartTime() && currentTime < info.getEndTime())
                            {
                                if (TextUtils.isEmpty(info.getUrl()))
                                {
                                    continue;
                                }
                                imgUrlList.add(info.getUrl());
                                actualList.add(info);
                            }
                        }

                    }
                    fragment.refreshHomeHeaderBanner(imgUrlList, ((view1, position) ->
                    {
                        CloudAdInfo info = actualList.get(position);
                        if (info != null)
                        {
                            // The tap is reported before any navigation, for every landing type,
                            // including types that open nothing.
                            ActivityEventSetter activityEventSetter = new ActivityEventSetter(info.getActivityCode(), 17);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activityEventSetter).buildRequest());
                            //打开第三方链接
                            if (1 == info.getLandPageType())
                            {
                                // Landing type 1 passes the location through
                                // CommonUtils.getCloudAdUrl; type 2 passes it unchanged. Any other
                                // type only reports the tap.
                                Intent cloudServiceIntent = new Intent();
                                cloudServiceIntent.putExtra("redirectUrl", CommonUtils.getCloudAdUrl(info.getLocation()));
                                cloudServiceIntent.setClass(activity, ThirdWebActivity.class);
                                activity.startActivity(cloudServiceIntent);
                            }
                            else if (2 == info.getLandPageType())
                            {
                                Intent cloudServiceIntent = new Intent();
                                cloudServiceIntent.putExtra("redirectUrl", info.getLocation());
                                cloudServiceIntent.setClass(activity, ThirdWebActivity.class);
                                activity.startActivity(cloudServiceIntent);
                            }
                        }

                    }));
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, homeBannerRequest).buildRequest());

        }

        //入口11：查询首页底部banner配置
        if (ActivityStack.showHomeFooterBanner)
        {
            // Same filtering, index matching and tap handling as the header banner, with arguments
            // 8 and 18.
            HomeBannerAdRequest homeBannerRequest = new HomeBannerAdRequest(8);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    List<CloudAdInfo> list = (List<CloudAdInfo>) data;
                    List<String> imgUrlList = new ArrayList<>();
                    // 只保留有效期内且有图片的广告，与图片列表下标一一对应
                    List<CloudAdInfo> actualList = new ArrayList();
                    if (list != null && list.size() > 0)
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            CloudAdInfo info = list.get(i);
                            long currentTime = System.currentTimeMillis();
                            if (currentTime > info.getStartTime() && currentTime < info.getEndTime())
                            {
                                if (TextUtils.isEmpty(info.getUrl()))
                                {
                                    continue;
                                }
                                imgUrlList.add(info.getUrl());
                                actualList.add(info);
                            }
                        }

                    }
                    fragment.refreshHomeFooterBanner(imgUrlList, ((view1, position) ->
                    {
                        CloudAdInfo info = actualList.get(position);
                        if (info != null)
                        {
                            ActivityEventSetter activityEventSetter = new ActivityEventSetter(info.getActivityCode(), 18);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, activityEventSetter).buildRequest());
                            //打开第三方链接
                            if (1 == info.getLandPageType())
                            {
                                Intent cloudServiceIntent = new Intent();
                                cloudServiceIntent.putExtra("redirectUrl", CommonUtils.getCloudAdUrl(info.getLocation()));
                                cloudServiceIntent.setClass(activity, ThirdWebActivity.class);
                                activity.startActivity(cloudServiceIntent);
                            }
                            else if (2 == info.getLandPageType())
                            {
                                Intent cloudServiceIntent = new Intent();
                                cloudServiceIntent.putExtra("redirectUrl", info.getLocation());
                                cloudServiceIntent.setClass(activity, ThirdWebActivity.class);
                                activity.startActivity(cloudServiceIntent);
                            }
                        }

                    }));
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, homeBannerRequest).buildRequest());
        }

        //入口12:查询google或 alexa支持状态
        if (!CommonUtils.isRepeatedClick())
        {
            // Skipped when CommonUtils.isRepeatedClick reports a repeat, so back-to-back loads do
            // not resend the support query.
            fetchGoogleAlexaSupport();
        }


    }

    /**
     * Rebuilds both lists from ActivityStack from scratch and drops every synthetic row (Free, ad,
     * hotspot, invite). Unlike refreshDeviceData, it registers no listeners and subscribes
     * nothing.
     */
    public void refreshDeviceList()
    {
        // initialLoadPending is static on both adapter classes, so this affects every adapter
        // instance. refreshDeviceData sets it again only when refreshAll is true.
        DeviceListAdapter.initialLoadPending = true;
        AllDeviceHorizenAdapter.initialLoadPending = true;
        devices.clear();

        devices.addAll(ActivityStack.cameraList);
        devices.addAll(ActivityStack.baseStationList);

        devices.addAll(ActivityStack.nvrList);
        // Only cameras, base stations and NVRs are sorted, by their own compareTo. IoT devices
        // keep the order of the ActivityStack lists.
        Collections.sort(devices);

        iotDevices.clear();
        iotDevices.addAll(ActivityStack.gatewayList);
        iotDevices.addAll(ActivityStack.smokeSensorList);
        iotDevices.addAll(ActivityStack.ringbellList);
        iotDevices.addAll(ActivityStack.photoDoorbellList);

        refreshListViews();
    }

    /**
     * Reads whatever devices and iotDevices hold at the time of the call, so call it after a
     * refresh has filled them. No request is sent when no product id is collected.
     */
    public void loadIlkTslLanguage()
    {
        //所有IOT设备和IPC设备收集的产品ids
        List<String> productIds = CommonUtils.collectProductIds(devices, iotDevices);
        Logger.info("", "需要加载的物模型产品id：" + productIds);
        if (productIds.size() > 0)
        {
            Gson gson = new Gson();
            // Gson turns the ids into a JSON array string, for example ["a","b"]. The same string
            // is sent in the update check and, if needed, in the language download.
            String productIdsStr = gson.toJson(productIds);
            LastUpdateTimeRequest request = new LastUpdateTimeRequest(productIdsStr);
            RequestManager.getInstance().addRequest(RequestManager.newStringCommand(new TaskCallback()
            {
                @Override
                public void onSuccess(CloudResponse response, Object data)
                {
                    List<String> needUpdate = (List<String>) data;
                    // The cache is used only when the server lists no product needing an update
                    // and the cached file for the current language code (ivy_tsl_<code>_data.txt)
                    // is non-empty. Otherwise the language data is downloaded again for all ids.
                    if (needUpdate.size() <= 0 && !TextUtils.isEmpty(FileUtil.readInternalFile("ivy_tsl_" + CommonUtils.getLanguageCode() + "_data.txt")))
                    {
                        Logger.debug("DeviceFragmentController", "loadIlksTSLLanguage parseLanguageData");
                        LanguageDataRequest.loadLanguageCache();
                    }
                    else
                    {
                        Logger.debug("DeviceFragmentController", "loadIlksTSLLanguage getIlksTSLLanguageDataEntity");
                        LanguageDataRequest languageDataRequest = new LanguageDataRequest(CommonUtils.getLanguageCode(), productIdsStr);
                        RequestManager.getInstance().addRequest(RequestManager.newStringCommand(null, languageDataRequest).buildRequest());
                    }
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                {

                }
            }, request).buildRequest());
        }
    }

    public void requestDeviceList(final PullToRefreshListView view)
    {

        // Clears the RequestManager cache first so the list is fetched fresh. The request is added
        // under the tag device_list_get_tag.
        RequestManager.getInstance().clearCache();
        DeviceListRequest request = new DeviceListRequest();
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                // Order: onDeviceListLoaded rebuilds the lists and sends loadUserData's requests;
                // then the debug check, UID migration and expiry query go out. Each of these reads
                // ActivityStack as the list reply left it.
                onDeviceListLoaded(view);
                startDebugService();
                migrateCameraUids();
                refreshAdapter();
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {
                // On failure none of the follow-up requests are sent.
                onDeviceListFailed(errorCode, errorMessage, view);
            }
        }, request).buildRequest(), "device_list_get_tag");
    }

    /**
     * 为需要的设备一键开启所有智能开关
     */
    public void enableSmartAllOpen()
    {
        // The GetAllSmartSwitches reply body is not read; success only triggers the loop over
        // cameras. ResponseCallback calls this on every QueryUserValidGrant reply.
        GetAllSmartSwitches switches = new GetAllSmartSwitches();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
        {
            @Override
            public void onSuccess(CloudResponse response, Object data)
            {
                for (Camera c : ActivityStack.cameraList)
                {
                    // A camera flagged for all-open gets an update request only if it has the
                    // intelligent cloud service, and only then is its flag cleared. A flagged
                    // camera without that service keeps the flag and is checked again on the next
                    // call.
                    if (c.isNeedSmartAllOpen())
                    {
                        if (c.isIntelligentCloudService())
                        {
                            UpdateSmartSwitchStatusRequest updateSmartSwitchStatusEntity = new UpdateSmartSwitchStatusRequest(c.getMacAddr(), c.getSupportSwitchStr(), "", c.getOemCode(), 1, 0);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, updateSmartSwitchStatusEntity).buildRequest());
                            c.setNeedSmartAllOpen(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
            {

            }
        }, switches).buildRequest());
    }

    /**
     * description:请求用户系统消息
     */

    public void queryUserGrant()
    {
        // Sends the same system-message request as loadUserData. The reply is handled in the
        // GetSystemMessage case of ResponseCallback.
        SystemMessageRequest systemMessageRequest = new SystemMessageRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new ResponseCallback(), systemMessageRequest).buildRequest());
    }

    /**
     * Rebuilds devices but keeps two synthetic rows: a Free row found at index 0 and a
     * THIRD_AD_DRAW row found at index 1. Hotspot and invite rows are dropped and re-added further
     * down. With refreshAll it also resets the adapters' flags and registers or removes the
     * base-station and NVR listeners to match the lists.
     */
    public void refreshDeviceData(boolean refreshAll)
    {
        BaseDevice firstFreeItem = null;
        BaseDevice secondDrawItem = null;
        if (devices.size() > 0)
        {
            firstFreeItem = (BaseDevice) devices.get(0);
            if (devices.size() > 1)
            {
                secondDrawItem = (BaseDevice) devices.get(1);
            }

            // Only the first two positions are checked. The kept Free row is sorted together with
            // the devices, so it ends up wherever its compareTo places it.
            devices.clear();
            if (firstFreeItem.getType() == EDeviceType.Free)
            {
                devices.add(firstFreeItem);
            }
        }
        devices.addAll(ActivityStack.cameraList);
        devices.addAll(ActivityStack.baseStationList);
        devices.addAll(ActivityStack.nvrList);
        Collections.sort(devices);
        // Example: [Free, ad, camA] with cameras camA and camB keeps Free, appends and sorts camA
        // and camB with it, then inserts the ad at index 1. An ad is never reinserted into an
        // empty list.
        if (secondDrawItem != null)
        {
            if (secondDrawItem.getType() == EDeviceType.THIRD_AD_DRAW)
            {
                if (!devices.isEmpty())
                {
                    devices.add(1, secondDrawItem);
                }
            }
        }

        iotDevices.clear();
        iotDevices.addAll(ActivityStack.gatewayList);
        iotDevices.addAll(ActivityStack.smokeSensorList);
        iotDevices.addAll(ActivityStack.ringbellList);
        iotDevices.addAll(ActivityStack.photoDoorbellList);

        // This first refresh shows the list before the hotspot and invite rows are added; the
        // second call near the end shows the final list.
        refreshListViews();
        if (refreshAll)
        {
            DeviceListAdapter.initialLoadPending = true;
            AllDeviceHorizenAdapter.initialLoadPending = true;

            // The listeners follow the lists. With stations present the listener is ensured and
            // polling resumes; with none, the listener is removed and its thread shut down. The
            // NVR block below does the same with DeviceEventBus.
            if (ActivityStack.baseStationList.size() > 0)
            {
                registerBpiListener();
                BaseStationEventManager.getInstance().resumePolling();
            }
            else
            {
                unregisterBpiListener();
            }

            if (ActivityStack.nvrList.size() > 0)
            {
                registerIpcListener();
                DeviceEventBus.getInstance().resumePolling();
            }
            else
            {
                unregisterIpcListener();
            }
        }

        // 添加热点信息
        AppPrefs pref = new AppPrefs(ZendevoApplication.getInstance());
        // The hotspot is read from preferences as JSON on each call. Gson returns null for a null
        // or empty string, and then no row is added. When present, the row is appended after
        // sorting, so it sits at the end.
        String hotpotStr = pref.getHotSpot();
        Gson gson = new Gson();
        HotSpot hotSpot = gson.fromJson(hotpotStr, HotSpot.class);
        if (hotSpot != null)
        {
            BaseDevice hotSpotDevice = new BaseDevice(EDeviceType.HOTSPOT);
            hotSpotDevice.setDeviceName(hotSpot.getSsid());
            hotSpotDevice.setMacAddr(hotSpot.getMac());
            devices.add(hotSpotDevice);
        }

        // 订阅ilk设备主题
        boolean needSubscribeI1k = false;
        // Each ringbell with property values and each camera with a TSL model is subscribed by
        // product and device id on every call. needSubscribeI1k records whether any subscription
        // was made.
        for (Ringbell ringbell : ActivityStack.ringbellList)
        {
            if (ringbell.getPropertyValues() != null)
            {
                MqttManager.getInstance().subscribe(ringbell.getProductId(), ringbell.getDeviceId());
                needSubscribeI1k = true;
            }
        }

        for (Camera ilkCamera : ActivityStack.cameraList)
        {
            if (ilkCamera.getIvyTSLMode() != null)
            {
                MqttManager.getInstance().subscribe(ilkCamera.getIvyTSLMode().getProductId(), ilkCamera.getIvyTSLMode().getDeviceId());
                needSubscribeI1k = true;
            }
        }

        List<MessageSystem> systemList = ActivityStack.systemMessageList;
        // 存在未读的共享邀请时，在列表顶部插入邀请条目
        if (systemList != null && systemList.size() > 0)
        {
            // Only the first unread PG-USER-INVITATION message produces a row; it is inserted at
            // index 0 and pushed to the view.
            for (MessageSystem system : ActivityStack.systemMessageList)
            {
                if ("PG-USER-INVITATION".equals(system.getCode()) && !system.getRead())
                {
                    BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                    baseDevice.setDeviceName(system.getDescription());
                    baseDevice.setShareUserId(system.getDataParam());
                    baseDevice.setSystemMsgId(system.getId());

                    devices.add(0, baseDevice);

                    fragment.setData(devices);
                    break;
                }
            }
        }
        // Channel handling runs only on API level 26 (Android O) and above, where the platform has
        // notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            updateCloudServiceState();
        }
        // Runs on every call, full or not, so every camera loses its current cloud service object
        // each time the list is rebuilt.
        clearCloudServices();
        refreshListViews();

        // The MQTT callback is created and added only once, the first time a subscription is made;
        // later calls only subscribe.
        if (needSubscribeI1k && queryMqtt == null)

        {
            queryMqtt = new MqttEventCallback()
            {
                @Override
                public void onActionSuccess(IMqttToken asyncActionToken)
                {

                }

                @Override
                public void onMessageArrived(String topic, String message, int qos)
                {
                    // 收到上线/下线主题时更新设备在线状态；收到属性上报主题时更新设备属性
                    for (Ringbell ringbell : ActivityStack.ringbellList)
                    {
                        // Topics are built as /device/<productId>/<deviceId> followed by /online,
                        // /offline or /message/property/report. Example: product p1 and device d1
                        // match /device/p1/d1/online, which marks that ringbell online.
                        if (("/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/online").equals(topic))
                        {
                            ringbell.setIOTonline(true);
                        }
                        if (("/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/offline").equals(topic))
                        {
                            ringbell.setIOTonline(false);
                        }
                        if (("/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/message/property/report").equals(topic))
                        {
                            if (ringbell.getPropertyValues() != null)
                            {
                                HashMap<String, PropertyValue> restoreHashMap = ringbell.getPropertyValues();
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(message);
                                    if (!jsonObject.isNull("properties"))
                                    {
                                        JSONObject propertiesObject = jsonObject.getJSONObject("properties");
                                        // Only keys already present in the ringbell's property map
                                        // are updated, each stored as a string; keys that appear
                                        // only in the message are ignored. firmwareVersion and
                                        // sysVersion also update the version fields.
                                        Set<String> propertySet = restoreHashMap.keySet();
                                        for (String key : propertySet)
                                        {
                                            if (!propertiesObject.isNull(key))
                                            {
                                                //设置版本号
                                                if ("firmwareVersion".equals(key))
                                                {
                                                    ringbell.setVersion_appVersion(propertiesObject.getString(key));
                                                }
                                                if ("sysVersion".equals(key))
                                                {
                                                    ringbell.setVersion_sysVersion(propertiesObject.getString(key));
                                                }

                                                PropertyValue propertyValue = restoreHashMap.get(key);
                                                if (propertyValue != null)
                                                {
                                                    propertyValue.setValue(propertiesObject.getString(key));
                                                }

                                            }
                                        }
                                    }
                                }
                                catch (JSONException e)
                                {
                                    // A malformed payload leaves the ringbell's stored properties
                                    // as they were.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Cameras react only to online and offline topics; their property reports are
                    // not handled here.
                    for (Camera ilkCamera : ActivityStack.cameraList)
                    {
                        if (ilkCamera.getIvyTSLMode() != null)
                        {
                            if (("/device/" + ilkCamera.getIvyTSLMode().getProductId() + "/" + ilkCamera.getIvyTSLMode().getDeviceId()
                                    + "/online").equals(topic))
                            {
                                ilkCamera.setIOTonline(true);
                            }
                            if (("/device/" + ilkCamera.getIvyTSLMode().getProductId() + "/" + ilkCamera.getIvyTSLMode().getDeviceId()
                                    + "/offline").equals(topic))
                            {
                                ilkCamera.setIOTonline(false);
                            }
                        }
                    }

                    // The view is refreshed after every message, matched or not.
                    refreshListViews();

                }

                @Override
                public void onActionFailure(IMqttToken asyncActionToken, Throwable exception)
                {

                }

                @Override
                public void connectionLost(Throwable cause)
                {

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token)
                {

                }
            };
            MqttManager.getInstance().addCallback(queryMqtt);
        }
    }

    /**
     * Shared callback for many loadUserData requests. onSuccess dispatches on the command name in
     * the reply, and onFailure redraws the list for all of them alike.
     */
    private class ResponseCallback implements TaskCallback
    {

        @Override
        public void onSuccess(CloudResponse response, Object data)
        {
            // The case labels must match the command names the requests are built with exactly.
            // Any other name is ignored.
            switch (response.getCmd())
            {

                case "GetPushSubscribeStatusEntity":
                case "QueryUserNotGrant":
                case "QueryUserValidGrant":
                    // The three commands share one branch; only QueryUserValidGrant also sends the
                    // smart-switch request.
                    if ("QueryUserValidGrant".equals(response.getCmd()))
                    {
                        enableSmartAllOpen();
                    }
                    fragment.notifyDataSetChanged();
                    break;
                case "GetHasUnusedFreeService":
                    // data must be an Integer here, or the unboxing cast throws. Value 1 adds a
                    // Free row at index 0 unless one is already first; any other value removes a
                    // leading Free row. An empty devices list is left alone either way.
                    int hasUnusedFreeService = (int) data;
                    if (1 == hasUnusedFreeService)
                    {
                        if (devices.size() > 0)
                        {
                            EDeviceType firstType = ((BaseDevice) devices.get(0)).getType();
                            if (firstType != EDeviceType.Free)
                            {
                                BaseDevice baseDevice = new BaseDevice(EDeviceType.Free);
                                devices.add(0, baseDevice);
                                fragment.setData(devices);
                            }
                        }

                    }
                    else
                    {
                        if (devices.size() > 0)
                        {
                            BaseDevice firstDevice = (BaseDevice) devices.get(0);
                            if (firstDevice.getType() == EDeviceType.Free)
                            {
                                devices.remove(firstDevice);
                                fragment.setData(devices);
                            }
                        }
                    }
                    break;

                case "get_activity_center_msg":
                    List<ActivityContent> activityContents = (List<ActivityContent>) data;

                    // A null list returns at once and leaves the stored activity content
                    // untouched.
                    if (activityContents == null)
                    {
                        return;
                    }
                    // The comparison with local data runs on the shared thread pool, and
                    // prepareActivityContent posts the list update back through the handler.
                    ActivityStack.threadPool.submit(() -> prepareActivityContent(activityContents));
                    break;
                case "GetSystemMessage":
                    List<MessageSystem> systemMessages = (List<MessageSystem>) data;
                    ActivityStack.threadPool.submit(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            // The comparison runs off the handler thread. The shared message list
                            // and devices change only inside the posted Runnable.
                            boolean hasChange = MessageSystem.compareToLocalData(systemMessages);
                            // Posting to handler moves the list and view updates back to the
                            // thread the controller was created on.
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The stored list is replaced wholesale by the reply, so
                                    // messages the server no longer returns disappear locally.
                                    ActivityStack.systemMessageList.clear();
                                    ActivityStack.systemMessageList.addAll(systemMessages);
                                    // hasChange from the background comparison decides whether the
                                    // system-message indicator shows.
                                    fragment.visibleSysMsg(hasChange);

                                    List<MessageSystem> systemList = ActivityStack.systemMessageList;
                                    if (systemList != null && systemList.size() > 0)
                                    {
                                        MessageSystem shareMessage = null;
                                        for (MessageSystem system : ActivityStack.systemMessageList)
                                        {
                                            if ("PG-USER-INVITATION".equals(system.getCode()) && !system.getRead())
                                            {
                                                shareMessage = system;
                                                break;
                                            }
                                        }
                                        if (shareMessage != null)
                                        {
                                            // With devices present, a row is inserted only if the
                                            // first row is not already an invite, so repeated
                                            // replies do not stack invites. With devices empty,
                                            // the row is always inserted; both branches build it
                                            // the same way.
                                            if (devices.size() > 0)
                                            {
                                                EDeviceType firstType = ((BaseDevice) devices.get(0)).getType();
                                                if (firstType != EDeviceType.SHARE_DEVICE_INVITE)
                                                {
                                                    BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                                                    baseDevice.setDeviceName(shareMessage.getDescription());
                                                    baseDevice.setShareUserId(shareMessage.getDataParam());
                                                    baseDevice.setSystemMsgId(shareMessage.getId());
                                                    devices.add(0, baseDevice);
                                                }
                                            }
                                            else
                                            {
                                                final BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                                                baseDevice.setDeviceName(shareMessage.getDescription());
                                                baseDevice.setShareUserId(shareMessage.getDataParam());
                                                baseDevice.setSystemMsgId(shareMessage.getId());
                                                devices.add(0, baseDevice);
                                            }
                                            fragment.setData(devices);
                                        }
                                    }
                                    else
                                    {
                                        // When the reply leaves no messages,
                                        // refreshDeviceData(false) rebuilds devices, which drops
                                        // any invite row left from an earlier reply.
                                        refreshDeviceData(false);
                                        fragment.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });

                    break;
                case "GetCloudServerToken":
                    // When the account lacks a server URL or sub-token, server info is fetched
                    // first and the rich-media query runs from its callback; otherwise the query
                    // goes at once. In both paths the query is sent only when subsign is set and
                    // the rich-media URL is still empty, and only for the first camera with a MAC.
                    if (TextUtils.isEmpty(Account.getInstance().getUrl()) || TextUtils.isEmpty(Account.getInstance().getSubToken()))
                    {
                        CloudServerInfoRequest2 cloudServerInfoEntity = new CloudServerInfoRequest2();
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new TaskCallback()
                        {
                            @Override
                            public void onSuccess(CloudResponse response, Object data)
                            {
                                if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()))
                                {
                                    for (BaseDevice camera : ActivityStack.cameraList)
                                    {
                                        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr()))
                                        {
                                            RichMediaServerQuery serverQuery = new RichMediaServerQuery(camera.getMacAddr());
                                            // The reply goes to the ResponseCallback, so it is
                                            // handled in the GetRichMediaServerEntity case
                                            // below.
                                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(ResponseCallback.this,serverQuery).buildRequest());
                                            break;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(CloudResponse response, int errorCode, String errorMessage)
                            {

                            }
                        }, cloudServerInfoEntity).buildRequest());
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()))
                        {
                            for (BaseDevice camera : ActivityStack.cameraList)
                            {
                                if (camera != null && !TextUtils.isEmpty(camera.getMacAddr()))
                                {
                                    RichMediaServerQuery serverQuery = new RichMediaServerQuery(camera.getMacAddr());
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(this,serverQuery).buildRequest());
                                    break;
                                }
                            }
                        }
                    }

                    break;
                case "GetRichMediaServerEntity":
                    // 返回特定错误码时重新请求云服务令牌
                    if (data instanceof Integer)
                    {
                        // Only an Integer reply of 40199 or 40198 re-requests the token. That
                        // request passes a null callback instead of this one, so its reply does
                        // not come back to the GetCloudServerToken case.
                        int errorCode = (int) data;
                        if (errorCode == 40199 || errorCode == 40198)
                        {
                            CloudServerTokenRequest entity = new CloudServerTokenRequest();
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, entity).buildRequest());
                        }
                    }
                    break;
            }
        }

        /**
         * Runs on the thread pool and does only the comparison; the shared list is replaced on the
         * handler thread.
         */
        private void prepareActivityContent(List<ActivityContent> activityContents)
        {
            boolean hasNewData = ActivityContent.compareToLocalData(activityContents);
            handler.post(() -> showActivityContent(activityContents, hasNewData));
        }

        private void showActivityContent(List<ActivityContent> activityContents, boolean hasNewData)
        {
            // Clears and refills the shared list in place, so anything else holding
            // ActivityStack.activityContentList sees the new content.
            ActivityStack.activityContentList.clear();
            ActivityStack.activityContentList.addAll(activityContents);
            fragment.visibleActivityContentMsg(hasNewData);
        }

        @Override
        public void onFailure(CloudResponse response, int errorCode, String errorMessage)
        {
            // Every failed request routed here, whatever its command, only redraws the list; no
            // tip is shown and nothing is retried.
            fragment.notifyDataSetChanged();
        }
    }
}
