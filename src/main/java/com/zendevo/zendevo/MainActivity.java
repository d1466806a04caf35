/*
 * Hosts the logged-in home screen. A bottom radio bar swaps one of four fragments in R.id.fl_main,
 * and the index of the visible fragment is saved and restored when the activity is recreated.
 * onCreate sends the user to login when needed; otherwise initControl queues a batch of startup
 * requests (cloud info, bindings, feature switches, time zone, MQTT client id), a pool thread
 * loads device lists from the local database, and the per-camera support query follows once
 * cameras are present. Push registration through notificationManager uses either a JPush
 * registration id or an FCM token, each with a login retry timer held in pushLoginTimer. Local and
 * global broadcasts update the unread dots and the Freshchat restore id. onStop and onResume work
 * with WeakActivityHandler: two minutes in the background sets a static flag, and the next resume
 * then opens an unlock screen.
 */
package com.zendevo.zendevo;

import app.sdk.CameraConnectionManager;

import app.basestation.events.BaseStationEventManager;

import app.util.AppEventObservable;
import app.util.StatusBarHelper;
import util.ActivityNavigator;
import app.util.StrCrypto;
import app.util.CommonUtils;
import app.util.AnalyticsTracker;
import app.util.FileUtil;
import app.util.ConsentFormHelper;
import app.util.AesUtils;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.common.userwidget.MainbarRadioButton;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.StorageUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ObservableMessage;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.HomePopupActivity;
import com.zendevo.zendevo.module.main.MessageManageFragment;
import com.zendevo.zendevo.module.main.MineFragment;
import com.zendevo.zendevo.module.main.NewSmartFragment;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.service.UserBehaviorReportService;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.RefreshAccessTokenRequest;
import app.request.ReportInfoRequest;
import app.request.CloudServerInfoRequest2;
import app.request.AlexSupportQuery;
import app.request.FunctionSwitchStatusQuery;
import app.request.HomePopupRequest;
import app.request.MqttAppClientIdEntity;
import app.request.GetAllRepeatUIDEntity;
import app.request.ReportInfoQuery;
import app.request.GetSkillEnableStatusRequest;
import app.request.GetBindRelationEntity;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.log.Logger;
import app.net.AppPrefs;
import state.AppState;
import db.ZendevoDao;
import download.MediaPlayerManager;
import event.EventBusHelper;
import permission.PermissionManager;
import mqtt.MqttManager;
import mqtt.MqttStatusListener;
import app.dialog2.StartupDialogManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Observer {
    /**
     * String tags for RequestManager.addRequestWithTag; initControl attaches the bind-relation tag
     * and the cloud-server-info tag to its requests.
     */
    public static final String GetBindRelationEntity = "GetBindRelationEntity";
    public static final String checkSupportCrvEntityTag = "checkSupportCrvEntityTag";
    public static final String getAccountInfoEntityTag = "GetAccountInfoEntityTag";
    public static final String getAppVersionEntityTag = "getAppVersionEntityTag";
    public static final String getCloudServerInfoEntityTag = "GetCloudServerInfoEntityTag";
    public static final String getUserReadStatusEntityTag = "getUserReadStatusEntityTag";
    /**
     * Bundle key for the value from getFragmentIndex (0 to 3, or -1 when no known fragment is
     * current), written in onSaveInstanceState and read back in initFragments.
     */
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";
    /**
     * Set to true when onCreate opens HomePopupActivity; this class does not clear it again.
     */
    public static boolean isHomepopShwo = false;
    /**
     * Static so the static WeakActivityHandler can set it without going through the activity. The
     * handler sets it after the two-minute background message, onResume consumes it, and onDestroy
     * clears it.
     */
    private static boolean is_need_unlock;
    private final String TAG = "MainActivity";
    @BindView(R.id.bottom_bar_menu)
    RadioGroup mBottomBarMenu;
    @BindView(R.id.rb_family)
    MainbarRadioButton mRbFamily;
    @BindView(R.id.rb_alert)
    MainbarRadioButton mRbAlert;
    @BindView(R.id.rb_mine)
    MainbarRadioButton mRbMine;
    @BindView(R.id.rb_smart)
    MainbarRadioButton mRbSmart;
    @BindView(R.id.ly_message)
    View ly_message;
    @BindView(R.id.tv_message_delete)
    TextView tv_message_delete;
    @BindView(R.id.tv_message_mark_as_read)
    TextView tv_message_mark_as_read;
    /**
     * Shared by initJPush and startPushLoginTimer; each assigns a new Timer here, and the
     * TimerTask in each cancels whichever timer the field holds when it runs. onDestroy cancels it
     * and sets it to null.
     */
    Timer pushLoginTimer;
    private DeviceListFragment2 mDeviceListFragment2;
    private MessageManageFragment mMessageManageFragment;
    private MineFragment mMineFragment;
    private NewSmartFragment mSmartFragment;
    /**
     * The fragment currently shown in R.id.fl_main. showFragment hides it before showing the next
     * one, and getFragmentIndex maps it to a number for the saved state.
     */
    private Fragment currentFragment;
    /**
     * Set to false only when onStop finds the whole app in the background. onResume uses the
     * change back to true to run the unlock check and resume polling once per return to the
     * foreground.
     */
    private boolean is_app_frontground;
    private WeakActivityHandler currHandler;
    private WarningMessageReceiver msgReceiver;
    private String mJPushId;
    /**
     * Singleton. onResume binds it to this activity and makes it active, onStop makes it inactive,
     * and onDestroy dismisses its dialogs.
     */
    private StartupDialogManager mainDialogManager;

    /**
     * The handler is built here, on the main thread where activities are constructed, so the
     * no-argument Handler uses the main looper. The foreground flag starts out true, so the first
     * onResume skips the unlock branch.
     */
    public MainActivity() {
        is_app_frontground = true;
        currHandler = new WeakActivityHandler(this);
        mainDialogManager = StartupDialogManager.getInstance();
    }

    /**
     * Notification channels exist only from API 26 (O); on older versions nothing is created. The
     * FCM path in initFCM creates this channel id. initVoiceChannel, on the JPush path, creates a
     * channel with the same id but a fixed name and with lights and vibration enabled.
     */
    private void createAlarmMessageNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建告警消息通道
            String name = getResources().getString(R.string.notification_channel);
            NotificationChannel channel = new NotificationChannel("alarm_message_notification_channel_id", name, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            } else {
                Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
            }
        }
    }

    private void createDoorbellAlarmMessageNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.onekeyCall);
            // The URI is built from the package name and a raw resource id, so the channel plays
            // the bundled doorbell sound and not the default notification tone.
            Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.fios_doorbell_loud);
            NotificationChannel channel = new NotificationChannel("I_one_key_call", channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Marks the sound as sonification with alarm usage, so it plays as an alarm rather
            // than an ordinary notification. A channel's sound and attributes must be set before
            // createNotificationChannel registers it.
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            channel.enableLights(true);
            // 设置震动
            channel.enableVibration(true);
            // 设置通道的声音
            channel.setSound(uri, attributes);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            } else {
                Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
            }
        }
    }

    /**
     * 判断设备是否支持alex
     */
    private void getDeviceSupportAlex() {
        // Builds one comma-joined string of every camera MAC in ActivityStack.cameraList and skips
        // null devices and empty MACs. A separator follows each entry, so two cameras give
        // "mac1,mac2," with a trailing comma.
        StringBuilder macs = new StringBuilder();
        for (int i = 0; i < ActivityStack.cameraList.size(); i++) {
            com.zendevo.zendevo.base.BaseDevice device = ActivityStack.cameraList.get(i);
            if (device != null && !TextUtils.isEmpty(device.getMacAddr())) {
                macs.append(device.getMacAddr() + ",");
            }
        }
        // With no usable MAC, no request is sent. onCreate calls this again on the UI thread after
        // the pool thread has loaded cameras from the database.
        if (macs.length() == 0) {
            return;
        }
        AlexSupportQuery request = new AlexSupportQuery(macs.toString());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object object) {
                // Expects a "data" array of entries with googleSupport, alexaSupport, mac and
                // enable. A missing number becomes 0. Entries with no mac, or with a mac that
                // matches no known camera, are skipped. A JSON error stops the loop, and entries
                // already applied stay applied. onFailure does nothing, so cameras keep their
                // earlier values.
                if (object != null) {
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        if (!jsonObject.isNull("data")) {
                            JSONArray datas = jsonObject.getJSONArray("data");
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject entry = (JSONObject) datas.get(i);
                                int google = 0;
                                if (!entry.isNull("googleSupport"))
                                    google = entry.getInt("googleSupport");
                                int alex = 0;
                                if (!entry.isNull("alexaSupport"))
                                    alex = entry.getInt("alexaSupport");
                                String mac = null;
                                if (!entry.isNull("mac"))
                                    mac = entry.getString("mac");
                                int enable = 0;
                                if (!entry.isNull("enable"))
                                    enable = entry.getInt("enable");

                                if (!TextUtils.isEmpty(mac)) {
                                    // The lookup result is cast to Camera, so only cameras are
                                    // updated from this response.
                                    Camera camera = (Camera) CommonUtils.findCameraByMac2(mac);
                                    if (camera != null) {
                                        camera.setGoogleSupport(google);
                                        camera.setAlexaSupport(alex);
                                        camera.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode,
                         String errorMsg) {
            }
        }, request).buildRequest());
    }

    /**
     * Reads server feature switches into static ActivityStack flags. Each key that is present sets
     * its flag to true only when its value is exactly 1. A key that is absent leaves the flag at
     * its current value.
     */
    private void getDoubleSwitchStatus() {

        FunctionSwitchStatusQuery request = new FunctionSwitchStatusQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object object) {
                if (object != null) {
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        if (!jsonObject.isNull("doubleSwitch")) {
                            // Any doubleSwitch value other than 2 (for example 0 or 1) calls
                            // switchApiEnvironment(false). A value of 2, or no key at all, leaves
                            // the API environment as it was.
                            if (jsonObject.getInt("doubleSwitch") != 2) {
                                CommonUtils.switchApiEnvironment(false);
                            }
                        }
                        if (!jsonObject.isNull("alexaSwitch")) {
                            ActivityStack.alexaSwitch = jsonObject.getInt("alexaSwitch") == 1;
                        }
                        if (!jsonObject.isNull("googleSwitch")) {
                            ActivityStack.googleSwitch = jsonObject.getInt("googleSwitch") == 1;
                        }
                        if (!jsonObject.isNull("Optimize7DFreeCloud")) {
                            ActivityStack.optimize7DFreeCloud = jsonObject.getInt("Optimize7DFreeCloud") == 1;
                        }
                        if (!jsonObject.isNull("qqLoginSwitch")) {
                            ActivityStack.qqLoginSwitch = jsonObject.getInt("qqLoginSwitch") == 1;
                        }
                        if (!jsonObject.isNull("twitterLoginSwitch")) {
                            ActivityStack.twitterLoginSwitch = jsonObject.getInt("twitterLoginSwitch") == 1;
                        }
                        if (!jsonObject.isNull("weiBoLoginSwitch")) {
                            ActivityStack.weiBoLoginSwitch = jsonObject.getInt("weiBoLoginSwitch") == 1;
                        }
                        if (!jsonObject.isNull("weChatLoginSwitch")) {
                            ActivityStack.weChatLoginSwitch = jsonObject.getInt("weChatLoginSwitch") == 1;
                        }
                        if (!jsonObject.isNull("faceBookLoginSwitch")) {
                            ActivityStack.faceBookLoginSwitch = jsonObject.getInt("faceBookLoginSwitch") == 1;
                        }
                        if (!jsonObject.isNull("CloudSDCardMerge")) {
                            ActivityStack.cloudSDCardMerge = jsonObject.getInt("CloudSDCardMerge") == 1;
                        }
                        // Also stored in preferences as the raw integer, so the value outlives the
                        // static flag, which is lost when the process ends.
                        if (!jsonObject.isNull("banThirdPartyAdSwitch")) {
                            ActivityStack.banThirdPartyAdSwitch = jsonObject.getInt("banThirdPartyAdSwitch") == 1;
                            new AppPrefs(MainActivity.this).setBanThirdPartyAdSwitch(jsonObject.getInt("banThirdPartyAdSwitch"));
                        }
                        // A value of 1 turns the new-function preference on. Any other value turns
                        // it off and also clears the new-function dialog preference.
                        if (!jsonObject.isNull("richMediaSwitch")) {
                            if (jsonObject.getInt("richMediaSwitch") == 1) {
                                new AppPrefs(MainActivity.this).setNewFunction(true);
                            } else {
                                new AppPrefs(MainActivity.this).setNewFunction(false);
                                new AppPrefs(MainActivity.this).setNewFunctionDialog(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode,
                         String errorMsg) {
            }
        }, request).buildRequest());
    }

    // 获取当前Fragment
    private Fragment getFragmentByIndex(int index) {
        // Index order 0 device list, 1 messages, 2 smart, 3 mine. It must match getFragmentIndex
        // because the number makes a round trip through the saved Bundle. Any other index, such as
        // -1, gives null.
        switch (index) {
            case 0:
                return mDeviceListFragment2;
            case 1:
                return mMessageManageFragment;
            case 2:
                return mSmartFragment;
            case 3:
                return mMineFragment;
            default:
                return null;
        }
    }

    // Fragment的index
    private int getFragmentIndex(Fragment fragment) {
        // Compares by reference against the four fields. A null fragment, or one not held in these
        // fields, returns -1.
        if (fragment == mDeviceListFragment2) {
            return 0;
        } else if (fragment == mMessageManageFragment) {
            return 1;
        } else if (fragment == mSmartFragment) {
            return 2;
        } else if (fragment == mMineFragment) {
            return 3;
        }
        return -1;
    }

    /**
     * 从服务读取用户的时区和夏令时信息
     */
    private void getUserTimeZoneInfo() {
        // Compares the server's stored time zone and DST offset with the device's and sends an
        // update only when they differ or the server has no data. The zone is counted in whole
        // hours and the offset in seconds, as updateUserTimeZoneInfo sends them. onFailure is
        // empty, so nothing is uploaded when the query fails.
        ReportInfoQuery request = new ReportInfoQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object object) {
                JSONObject jsonObject = (JSONObject) object;
                try {
                    boolean isNeedToUpload = true;
                    int cloudTimeZone = 0;
                    int cloudTimeOffset = 0;
                    TimeZone timeZone = TimeZone.getDefault();
                    // Integer division drops any fraction of an hour: UTC+8 gives 28800000 /
                    // 3600000 = 8, UTC+5:30 gives 5, and UTC-3:30 gives -3.
                    int localTimeZone = timeZone.getRawOffset() / (60 * 60 * 1000);
                    int localTimeOffset = 0;
                    // DST savings are converted from milliseconds to seconds. A typical 3600000 ms
                    // becomes 3600 while DST is in effect; outside DST the offset stays 0.
                    if (timeZone.inDaylightTime(new Date(System.currentTimeMillis())))
                        localTimeOffset = timeZone.getDSTSavings() / 1000;
                    if (!jsonObject.isNull("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        if (!data.isNull("timeZone"))
                            cloudTimeZone = data.getInt("timeZone");

                        if (!data.isNull("timeOffset"))
                            cloudTimeOffset = data.getInt("timeOffset");

                        // For example, server 8/0 and local 8/0 skip the upload, while server 8/0
                        // and local 8/3600 upload 8 and 3600. With no "data" object the defaults
                        // of 0 are never compared, so the upload always happens.
                        if (localTimeZone == cloudTimeZone && localTimeOffset == cloudTimeOffset)
                            isNeedToUpload = false;
                    }
                    if (isNeedToUpload) {
                        updateUserTimeZoneInfo(localTimeZone, localTimeOffset);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode,
                         String errorMsg) {
            }
        }, request).buildRequest());
    }

    /**
     * Runs once from onCreate after the views are bound. It wires the tab and edit-bar clicks,
     * records screen sizes in ActivityStack, then queues startup requests. Most of them pass a
     * null callback, so their responses are handled only inside their request classes.
     */
    private void initControl() {
        registerPushMsgReceiver();

        mRbFamily.setOnClickListener(this);
        mRbAlert.setOnClickListener(this);
        mRbSmart.setOnClickListener(this);
        mRbMine.setOnClickListener(this);
        tv_message_delete.setOnClickListener(this);
        tv_message_mark_as_read.setOnClickListener(this);

        // Two sizes are kept: one from StorageUtils.getScreenSize and one from the default
        // display's DisplayMetrics. Both are logged so they can be compared.
        int[] screenWH = StorageUtils.getScreenSize(this);
        ActivityStack.screenWidth = screenWH[0];
        ActivityStack.screenHeight = screenWH[1];

        // 获取分辨率
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ActivityStack.displayWidth = dm.widthPixels;
        ActivityStack.displayHeight = dm.heightPixels;

        Logger.debug(TAG, "当前的分辨率 screenWidth：" + ActivityStack.screenWidth + " screenHeight:" + (ActivityStack.screenHeight) + "  " + ActivityStack.displayWidth + "  " + ActivityStack.displayHeight);

        // The Smart tab button is hidden, but gotoSmart can still select it and show its fragment
        // when an intent asks for it.
        mRbSmart.setVisibility(View.GONE);

        CloudServerInfoRequest2 request = new CloudServerInfoRequest2();
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(null, request).buildRequest(),
                getCloudServerInfoEntityTag);
        GetBindRelationEntity entity = new GetBindRelationEntity();
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(null, entity).buildRequest(), GetBindRelationEntity);

        GetSkillEnableStatusRequest request1 = new GetSkillEnableStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request1).buildRequest());

        RefreshAccessTokenRequest request2 = new RefreshAccessTokenRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request2).buildRequest());

        getDoubleSwitchStatus();
        getUserTimeZoneInfo();
        //大于android8.0, 在后台, 不启动前台服务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ZendevoApplication.isAppFrontGround) {
            Intent intent = new Intent(this, UserBehaviorReportService.class);
            startService(intent);
        }
        // onCreate checks showHomePopup before calling initControl, so the popup can open at most
        // once per activity creation. Confirming the exit dialog sets the flag back to true.
        AppState.showHomePopup = false;
        HomePopupRequest popupRequest = new HomePopupRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, popupRequest).buildRequest());

        MqttAppClientIdEntity mqttAppClientIdEntity = new MqttAppClientIdEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object object) {
                // The response object is the MQTT client id string. An empty or null id skips the
                // MQTT connection entirely, and a failed request does nothing.
                String enentID = (String) object;
                if (!TextUtils.isEmpty(enentID)) {
                    initMQTT(enentID);

                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
            }
        }, mqttAppClientIdEntity).buildRequest());
    }

    /**
     * Uses FCM when Google Play services report SUCCESS; otherwise it starts PushService as a
     * direct push connection. The stored token is loaded first, so both the token listener and the
     * check after the if/else compare against the saved value.
     */
    private void initFCM() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Log.d(TAG, "isGooglePlayServicesAvailable=" + status + ",SUCCESS=0,SERVICE_VERSION_UPDATE_REQUIRED=2,SERVICE_DISABLED=3,SERVICE_INVALID=9");
        if (status == ConnectionResult.SUCCESS) {
            AppState.pushToken = new AppPrefs(ZendevoApplication.getInstance()).getPushDeviceToken();
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if (!task.isSuccessful()) {
                        Log.d(TAG, "----------------------------------------------------------");
                        Log.d(TAG, "get token(fcm) failed. exception:" + task.getException());
                        // The fallback to PushService and the fcmTokenFailed flag apply only when
                        // no token was stored. With a stored token, a failed fetch just returns
                        // and the stored token stays in use.
                        if (TextUtils.isEmpty(AppState.pushToken)) {
                            ActivityStack.fcmTokenFailed = true;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ZendevoApplication.isAppFrontGround) {
                                Intent pushServiceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                                ZendevoApplication.getInstance().startService(pushServiceIntent);
                            }
                        }
                        return;
                    }
                    if (task.getResult() == null) {
                        Log.d(TAG, "get token(fcm) failed. task result is null.");
                        if (TextUtils.isEmpty(AppState.pushToken)) {
                            ActivityStack.fcmTokenFailed = true;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ZendevoApplication.isAppFrontGround) {
                                Intent pushServiceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                                ZendevoApplication.getInstance().startService(pushServiceIntent);
                            }
                        }
                        return;
                    }
                    if (task.isSuccessful() && task.getResult() != null) {
                        String token = (String) task.getResult();
                        Log.d(TAG, "loadPushService. PUSHTOKEN----->***");
                        // Example: stored empty and fetched "T" saves T, passes it to Freshchat,
                        // and starts the login timer because hadToken is false. Stored "S" and
                        // fetched "T" saves and registers T, but does not start a second timer,
                        // because the check below already started one for S. Stored and fetched
                        // both "T" changes nothing.
                        if (!token.equals(AppState.pushToken)) {
                            boolean hadToken = !TextUtils.isEmpty(AppState.pushToken);
                            new AppPrefs(ZendevoApplication.getInstance()).setPushDeviceToken(token);
                            AppState.pushToken = token;
                            Freshchat.getInstance(MainActivity.this).setPushRegistrationToken(token);
                            if (!hadToken) {
                                startPushLoginTimer();
                            }
                        }
                        Log.d(TAG, "--------------------connect FreshChat And FCM--------------------------------------");
                        Log.d(TAG, "token(fcm):***");
                    }
                }
            });
        } else {
            // Without Play services no token exists, so the check below finds AppState.pushToken
            // empty unless one was stored earlier, and no login timer starts.
            Logger.debug(TAG, "开启推送直连服务");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ZendevoApplication.isAppFrontGround) {
                Intent pushServiceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                ZendevoApplication.getInstance().startService(pushServiceIntent);
            }
        }

        // This check runs right after getToken is started, before its listener fires. Freshchat
        // and the 30000 ms login timer therefore use the token stored in preferences. A fresh or
        // changed token is passed on by the listener when it arrives.
        if (!TextUtils.isEmpty(AppState.pushToken)) {
            Logger.debug(TAG, "登录谷歌服务接受消息,PUSHTOKEN=***");
            // 向 Freshchat 注册推送 token
            Logger.debug("", "initFreeChatConfig fcm token:***");
            Freshchat.getInstance(this).setPushRegistrationToken(AppState.pushToken);
            startPushLoginTimer();
        }
        createAlarmMessageNotificationChannel();
    }

    /**
     * The task runs on the Timer's own thread, first with no delay and then every 30000 ms. While
     * fcmLoginSucc is false it logs in again with the current AppState.pushToken, so a token
     * replaced later is picked up on the next run. Once the login succeeds it cancels the timer
     * held in pushLoginTimer.
     */
    private void startPushLoginTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (ZendevoApplication.fcmLoginSucc) {
                    // 如果登录上谷歌的消息推送推前置服务器, 取消定时器
                    Logger.debug(TAG, "已经登录谷歌FCM服务器");
                    pushLoginTimer.cancel();
                } else {
                    CommonUtils.loginWithPushAddress(AppState.pushToken, Account.getInstance().getUserTag());
                }

            }
        };
        pushLoginTimer = new Timer();
        pushLoginTimer.schedule(timerTask, 0, 30000);
    }

    /**
     * After recreation, the fragment manager has already restored the added fragments, so they are
     * looked up by the class-name tags that showFragment uses when adding them. Any fragment never
     * shown before comes back null, and the tab handlers create it later. A fresh start adds only
     * the device list fragment.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mDeviceListFragment2 = (DeviceListFragment2) fm.findFragmentByTag(DeviceListFragment2.class.getName());
            mMessageManageFragment = (MessageManageFragment) fm.findFragmentByTag(MessageManageFragment.class.getName());
            mMineFragment = (MineFragment) fm.findFragmentByTag(MineFragment.class.getName());
            mSmartFragment = (NewSmartFragment) fm.findFragmentByTag(NewSmartFragment.class.getName());

            // Bundle.getInt returns 0 when the key is missing, which selects the device list. A
            // saved -1 makes currentFragment null, and showFragment then hides nothing on the next
            // switch.
            int lastIndex = savedInstanceState.getInt(LAST_FRAGMENT_INDEX);
            currentFragment = getFragmentByIndex(lastIndex);
        } else {
            mDeviceListFragment2 = new DeviceListFragment2();
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.fl_main, mDeviceListFragment2, mDeviceListFragment2.getClass().getName()).commit();
            currentFragment = mDeviceListFragment2;
        }
    }

    /**
     * The SDK is configured with gallery selection and camera capture, then initialised before
     * initFreeChatUser identifies the user. MethodNotAllowedException is caught and printed so
     * onCreate continues with the repeat-UID load.
     */
    private void initFreeChatConfig() {
        FreshchatConfig freshchatConfig =
                new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");

        freshchatConfig.setGallerySelectionEnabled(true);
        freshchatConfig.setCameraCaptureEnabled(true);
        Freshchat.getInstance(this).init(freshchatConfig);
        try {
            initFreeChatUser();
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    private void initFreeChatUser() throws MethodNotAllowedException {
        // The external id is the account user name passed through StrCrypto.encrypt. The restore
        // id comes from preferences that liveChatBroadcastReceiver writes when the SDK broadcasts
        // a new one.
        String userId = StrCrypto.encrypt(Account.getInstance().getUserName());
        String restoreId = new AppPrefs(this).getFreeChatRestoredId();
        Logger.debug("", "fix728 externalId：" + userId + ",restoreId:***");
        // 用加密后的用户名标识用户, 有 restoreId 时一并传入以恢复会话
        if (TextUtils.isEmpty(restoreId)) {
            Freshchat.getInstance(ZendevoApplication.getInstance()).identifyUser(userId, null);
        } else {
            Freshchat.getInstance(ZendevoApplication.getInstance()).identifyUser(userId, restoreId);
        }
        FreshchatUser freshchatUser = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser();
        // The plain user name is used as both the first name and the email of the Freshchat user.
        freshchatUser.setFirstName(Account.getInstance().getUserName());
        freshchatUser.setEmail(Account.getInstance().getUserName());
        Freshchat.getInstance(ZendevoApplication.getInstance()).setUser(freshchatUser);
    }

    /**
     * Starts PushService under the same API 26 / foreground guard used elsewhere. If the JPush
     * registration id is non-empty, a timer logs in to the push server at once and then every
     * 30000 ms until jPushLoginSucc is true. With an empty id, no timer starts.
     */
    private void initJPush() {
        Logger.debug(TAG, "登录极光推送接受消息");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ZendevoApplication.isAppFrontGround) {
            Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
            ZendevoApplication.getInstance().startService(intent);
        }
        mJPushId = JPushInterface.getRegistrationID(this);
        Logger.debug(TAG, "mJPushId==============" + mJPushId);
        if (!TextUtils.isEmpty(mJPushId)) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (ZendevoApplication.jPushLoginSucc) {
                        Logger.debug(TAG, "已经登录极光推送前置服务器成功");
                        pushLoginTimer.cancel();
                    } else {
                        CommonUtils.loginWithPushServer(mJPushId, Account.getInstance().getUserTag());
                    }

                }
            };
            pushLoginTimer = new Timer();
            pushLoginTimer.schedule(timerTask, 0, 30000);

        }
        // 仅OPPO需要
        if (Build.MANUFACTURER.equals("OPPO")) {
            initVoiceChannel();
        }
    }

    /**
     * The client id must be set before connect, so the broker sees the id returned by the server.
     * Each listener callback only logs; messages that arrive are not routed anywhere else from
     * here.
     */
    private void initMQTT(String eventID) {
        MqttManager.getInstance().setClientId(eventID);
        MqttManager.getInstance().connect(new MqttStatusListener() {
            @Override
            public void onConnected(IMqttToken asyncActionToken) {
                Logger.info("", "MQTT连接成功!!!");
            }

            @Override
            public void onMessageArrived(String topic, String msg, int qos) {
                Logger.info("", "MQTT " + topic + " : " + msg);
            }

            @Override
            public void onConnectFailed(IMqttToken asyncActionToken, Throwable exception) {
                Logger.error("", "MQTT connectFailed " + exception);
            }

            @Override
            public void connectionLost(Throwable cause) {
                Logger.info("", "MQTT connectionLost");
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Logger.info("", "MQTT  deliveryComplete");
            }
        });
    }


    /**
     * Asks ConsentFormHelper to gather consent when needed. The callback ignores formError and
     * only logs when helper.canRequestAds() is true afterwards.
     */
    private void loadAndShowConsentFormIfRequired() {
        ConsentFormHelper helper = ConsentFormHelper.getInstance(this);
        helper.requestConsent(this, new ConsentFormHelper.ConsentListener() {
            @Override
            public void onConsentResult(FormError formError) {
                if (helper.canRequestAds()) {
                    Log.e("UNAD_SDK","通过");
                }
            }
        });
    }


    /**
     * With no cached repeat-UID file in internal storage, it requests the full list (total 0,
     * timestamp 0). If that request fails, or succeeds but leaves ActivityStack.repeatUidMap
     * empty, the bundled asset is loaded instead. With a cached file, the cache is loaded into the
     * map first and a single request is sent using its totals.
     */
    private void loadCloudRepeatUID() {
        String uidData = FileUtil.readInternalFile("fos_repeat_uid.json");
        if (TextUtils.isEmpty(uidData)) {
            Logger.debug(TAG, "loadCloudRepeatUID 第一次加载重复uid信息");
            GetAllRepeatUIDEntity getAllRepeatUIDEntity = new GetAllRepeatUIDEntity(0, 0L);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                @Override
                public void onSuccess(RequestTask task, Object object) {
                    //请求服务器成功
                    if (ActivityStack.repeatUidMap.size() == 0) {
                        Logger.debug(TAG, "loadCloudRepeatUID 第一次加载数据为空从本地获取");
                        ActivityStack.repeatUidMap = loadLocalRepeatUID();
                    }

                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                    //请求服务器失败
                    Logger.debug(TAG, "loadCloudRepeatUID 第一次加载失败从本地获取");
                    ActivityStack.repeatUidMap = loadLocalRepeatUID();
                }
            }, getAllRepeatUIDEntity).buildRequest());
        } else {
            Logger.debug(TAG, "loadCloudRepeatUID parseRepeatUIDData");
            // Only the first non-null entry in the HashMap's iteration order supplies the total
            // and last-update time; the loop breaks after one request. An empty map sends nothing.
            GetAllRepeatUIDEntity.loadRepeatUidCache();
            if (ActivityStack.repeatUidMap.size() > 0) {
                for (String netKey : ActivityStack.repeatUidMap.keySet()) {
                    RepeatUidInfo data = ActivityStack.repeatUidMap.get(netKey);
                    if (data != null) {
                        GetAllRepeatUIDEntity getAllRepeatUIDEntity = new GetAllRepeatUIDEntity(data.getTotal(), data.getLastUpdateTime());
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, getAllRepeatUIDEntity).buildRequest());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Parses the bundled fos_repeat_uid.json asset into a map keyed by decrypted MAC. The mac,
     * tuid and suid fields are each stored hex-encrypted and decrypted with
     * AesUtils.decryptHexWithKey before use.
     */
    private HashMap<String, RepeatUidInfo> loadLocalRepeatUID() {
        HashMap<String, RepeatUidInfo> tempInfo = new HashMap<>();
        try {
            String jsonStr = FileUtil.readStreamToString(getAssets().open("fos_repeat_uid.json"));
            JSONObject receivedJsonObj = new JSONObject(jsonStr);
            if (!receivedJsonObj.isNull("records")) {
                JSONArray records = receivedJsonObj.getJSONArray("records");
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        RepeatUidInfo bean = new RepeatUidInfo();
                        JSONObject record = records.getJSONObject(i);

                        String mac = "";
                        if (!record.isNull("mac")) {
                            mac = record.getString("mac");
                            mac = AesUtils.decryptHexWithKey("YOUR_REPEAT_UID_AES_KEY", mac);
                            bean.setMac(mac);
                        }

                        if (!record.isNull("tuid")) {
                            String tuid = record.getString("tuid");
                            tuid = AesUtils.decryptHexWithKey("YOUR_REPEAT_UID_AES_KEY", tuid);
                            bean.setReal_uid(tuid);
                        }

                        if (!record.isNull("suid")) {
                            String suid = record.getString("suid");
                            suid = AesUtils.decryptHexWithKey("YOUR_REPEAT_UID_AES_KEY", suid);
                            bean.setSticker_uid(suid);
                        }

                        // Records that share a decrypted MAC overwrite each other, so the last one
                        // wins; records with no mac all fall under one shared key.
                        tempInfo.put(mac, bean);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempInfo;
    }


    /**
     * onResume calls this on every return, so the receiver is unregistered before it is registered
     * again; without that, repeated resumes would register it more than once. Any exception is
     * caught and printed.
     */
    private void registerLiveChatReceiver() {
        //注册广播监听FreshChat userRestoreId 更新
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveChatBroadcastReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(liveChatBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same unregister-then-register pattern for the message-count broadcast, since this
     * also runs on every onResume.
     */
    private void registerLiveChatUnReadMsgReceiver() {
        //注册广播监听FreshChat 未读消息刷新
        try {
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountChangeReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountChangeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called once from initControl and paired with unRegisterPushMsgReceiver in onDestroy. It uses
     * the activity's registerReceiver for a global broadcast, not LocalBroadcastManager.
     */
    private void registerPushMsgReceiver() {
        msgReceiver = new WarningMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huntivison.huntivison.action_warning_msg_received");
        // From TIRAMISU on, registerReceiver takes an explicit export flag; RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(msgReceiver, intentFilter);
        }

    }

    /**
     * Sets the JPush default notification builder to use the app icon, cancel the notification
     * when tapped, and play the default sound.
     */
    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * The custom dialog's cancel button only dismisses it. Confirm sets the global exit flags,
     * releases devices, base station polling, playback, event bus and media player, stops
     * discovery, then finishes the activity.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_promptmessage);
        dialog.show();

        final TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);

        tv_confirm.setText(R.string.exit);
        tv_cancel.setText(R.string.str_cancel);
        tv_title.setText(R.string.exit_hint);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showHomePopup is set back to true here, so the next onCreate can show the
                // promotion popup again.
                AppState.appExited = true;
                AppState.devicesReleased = true;
                AppState.showHomePopup = true;

                // The base station event manager is shut down only when base stations exist, which
                // matches the other places that pause or resume its polling.
                if (ActivityStack.baseStationList.size() > 0) {
                    BaseStationEventManager.getInstance().shutdownThread();
                    BaseStationEventManager.getInstance().release();
                }

                CommonUtils.releaseAllDevices(true);

                // 释放设备回放
                CameraConnectionManager.releaseAll();

                // 注销事件
                if (EventBusHelper.isCreated())
                    EventBusHelper.getInstance().release();
                // 释放声音
                if (MediaPlayerManager.isCreated())
                    MediaPlayerManager.getInstance().release();

                ActivityStack.currentDevice = null;
                EllaRaJNI.StopDiscovery();
                // The dialog is dismissed before finish() so its window is not left attached to a
                // finishing activity.
                dialog.dismiss();

                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * First showing: hide the current fragment and add the new one with its class-name tag, the
     * tag that initFragments and the tab handlers look up. Later showings: hide and show alone do
     * not run onPause or onResume, so those are called directly so each fragment can react to the
     * switch.
     */
    private void showFragment(Fragment fm) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fm.isAdded()) {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.fl_main, fm, fm.getClass().getName());
        } else {
            if (currentFragment != null) {
                currentFragment.onPause();
                fragmentTransaction.hide(currentFragment);
            }

            fm.onResume();
            fragmentTransaction.show(fm);
        }

        // currentFragment is updated before commit(), which runs asynchronously, so callers see
        // the new tab at once.
        currentFragment = fm;
        fragmentTransaction.commit();
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    private void unRegisterLiveChatReceiver() {
        if (liveChatBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveChatBroadcastReceiver);
            liveChatBroadcastReceiver = null;
        }
    }

    private void unRegisterLiveChatUnReadMsgReceiver() {
        try {
            if (unreadCountChangeReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountChangeReceiver);
                unreadCountChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the null check plus clearing
     * the field keeps a second call from reaching it.
     */
    private void unRegisterPushMsgReceiver() {
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
    }

    /**
     * Sends the zone in whole hours and the DST offset in seconds, as computed in
     * getUserTimeZoneInfo.
     */
    private void updateUserTimeZoneInfo(int timeZone, int timeOffset) {
        ReportInfoRequest request = new ReportInfoRequest(timeZone, timeOffset);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
    }

    /**
     * setToDefaults gives fontScale 1.0, and the configuration is applied on every call. As a
     * result, sp text sizes ignore the system font-size setting.
     */
    @Override
    public Resources getResources() {
        //不受系统字体大小影响
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Reads toAlarm and immediately writes false back into the same Intent object, so a later call
     * with getIntent() does not switch tabs again. Checking the radio button programmatically does
     * not fire the onClick listeners, so the fragment switch is done here. Unlike the tab click,
     * this path does not refresh the alert dot.
     */
    public void gotoAlarm(Intent intent) {

        boolean toAlarm = intent.getBooleanExtra("toAlarm", false);
        intent.putExtra("toAlarm", false);
        if (!toAlarm) {
            return;
        }
        Fragment fm;
        mBottomBarMenu.check(R.id.rb_alert);

        if (mMessageManageFragment == null) {
            mMessageManageFragment = (MessageManageFragment) getSupportFragmentManager()
                    .findFragmentByTag(MessageManageFragment.class.getName());

            if (mMessageManageFragment == null) {
                mMessageManageFragment = new MessageManageFragment();
            }
        }
        // Set before the switch, as the rb_alert click does; the other tabs reset it to false.
        ActivityStack.alarmTabSelected = true;
        fm = mMessageManageFragment;
        if (currentFragment != fm) {
            showFragment(fm);
        }
    }

    /**
     * Unlike gotoAlarm, the toDevice extra is not cleared. The support query is sent only when the
     * device list is not already showing.
     */
    public void gotoDevice(Intent intent) {
        boolean todevice = intent.getBooleanExtra("toDevice", false);
        if (!todevice) {
            return;
        }
        mBottomBarMenu.check(R.id.rb_family);

        if (mDeviceListFragment2 == null) {
            mDeviceListFragment2 = (DeviceListFragment2) getSupportFragmentManager()
                    .findFragmentByTag(DeviceListFragment2.class.getName());
            if (mDeviceListFragment2 == null) {
                mDeviceListFragment2 = new DeviceListFragment2();
            }
        }
        if (currentFragment != mDeviceListFragment2) {
            getDeviceSupportAlex();
            showFragment(mDeviceListFragment2);
        }
    }

    /**
     * Sets smartTabSelected and shows the smart fragment, creating it if neither the field nor the
     * fragment manager has one. It is the only way to reach this tab while the rb_smart button is
     * hidden.
     */
    public void gotoSmart(Intent intent) {
        boolean toSmart = intent.getBooleanExtra("toSmart", false);
        if (!toSmart) {
            return;
        }
        Fragment fm;
        mBottomBarMenu.check(R.id.rb_smart);

        if (mSmartFragment == null) {
            mSmartFragment = (NewSmartFragment) getSupportFragmentManager()
                    .findFragmentByTag(NewSmartFragment.class.getName());

            if (mSmartFragment == null) {
                mSmartFragment = new NewSmartFragment();
            }
        }
        ActivityStack.smartTabSelected = true;
        fm = mSmartFragment;
        if (currentFragment != fm) {
            showFragment(fm);
        }
    }

    /**
     * The view fields stay null when onCreate returned early for login before ButterKnife.bind,
     * hence the null check. This is the reverse of showDeleteMessageViwe: the edit bar is hidden
     * and the tab bar and message navigation bar are shown again.
     */
    public void hideDeleteMessageViwe() {
        if (ly_message == null) {
            return;
        }
        ly_message.setVisibility(View.GONE);
        mBottomBarMenu.setVisibility(View.VISIBLE);
        if (mMessageManageFragment != null) {
            mMessageManageFragment.showNavigateMessageBar(View.VISIBLE);
        }
    }

    /**
     * The Thread object is used only as a Runnable; runOnUiThread runs it on the main thread,
     * immediately if already there. Nothing happens if showProgress never created the dialog.
     */
    public void hideProgress(final String message) {
        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        // The key listener is replaced with one that returns false, so BACK is no
                        // longer consumed while the dialog closes.
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (!TextUtils.isEmpty(message)) {
                            connectionProgress.dismissWithMessage(false, message);
                        } else {
                            connectionProgress.dismiss();
                        }
                    }

                }
            });
            runOnUiThread(thread);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alert tab dot stays on while either the system or the alarm red-dot preference is still
     * true, so opening the tab does not clear the dot on its own.
     */
    public void hideUnreadAlarmMessage() {
        boolean isSystemMsgRedDot = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        boolean isAlarmMsgRedDot = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        if (mRbAlert != null) {
            mRbAlert.setTipOn(isSystemMsgRedDot || isAlarmMsgRedDot);
        }

    }

    /**
     * Clears the Mine tab dot without touching ActivityStack.hasUnreadLiveChat.
     */
    public void hideUnreadSysMessage() {
        if (mRbMine != null) {
            mRbMine.setTipOn(false);
        }
    }

    /**
     * Creates the alarm channel with lights and vibration on API 26 and later; without a
     * NotificationManager it does nothing. It shares its id with
     * createAlarmMessageNotificationChannel, which runs on the FCM path instead.
     */
    public void initVoiceChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // 告警消息
                NotificationChannel channel = new NotificationChannel("alarm_message_notification_channel_id", "alarm_message_notification", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Region decides the push stack: JPush inside the China zone, FCM elsewhere. The doorbell
     * channel is created in both cases.
     */
    public void notificationManager() {
        if (CommonUtils.isChinaZone()) {
            initJPush();
        } else {
            initFCM();
        }

        createDoorbellAlarmMessageNotificationChannel();
    }

    /**
     * Each tab resets or sets ActivityStack.alarmTabSelected. The fragment is found in the field,
     * then by its class-name tag, then created. It is switched only when it is not already
     * current. The family tab relies on mDeviceListFragment2 already existing from initFragments.
     */
    @Override
    public void onClick(View v) {
        Fragment fm;
        switch (v.getId()) {
            case R.id.rb_family: {
                ActivityStack.alarmTabSelected = false;
                fm = mDeviceListFragment2;
                if (currentFragment != fm) {
                    showFragment(fm);
                    getDeviceSupportAlex();
                }
                break;
            }

            case R.id.rb_alert:
                ActivityStack.alarmTabSelected = true;

                if (mMessageManageFragment == null) {
                    mMessageManageFragment = (MessageManageFragment) getSupportFragmentManager()
                            .findFragmentByTag(MessageManageFragment.class.getName());

                    if (mMessageManageFragment == null) {
                        mMessageManageFragment = new MessageManageFragment();
                    }
                }

                fm = mMessageManageFragment;
                if (currentFragment != fm) {
                    showFragment(fm);
                }
                // Runs after the switch so the alert dot reflects the current red-dot preferences.
                hideUnreadAlarmMessage();

                break;
            case R.id.rb_smart:
                AnalyticsTracker.getInstance().logEvent("smart", null, null);

                ActivityStack.alarmTabSelected = false;

                if (mSmartFragment == null) {
                    mSmartFragment = (NewSmartFragment) getSupportFragmentManager()
                            .findFragmentByTag(NewSmartFragment.class.getName());

                    if (mSmartFragment == null) {
                        mSmartFragment = new NewSmartFragment();
                    }
                }

                fm = mSmartFragment;
                if (currentFragment != fm) {
                    showFragment(fm);
                }
                break;
            case R.id.rb_mine:
                ActivityStack.alarmTabSelected = false;

                if (mMineFragment == null) {
                    mMineFragment = (MineFragment) getSupportFragmentManager()
                            .findFragmentByTag(MineFragment.class.getName());

                    if (mMineFragment == null) {
                        mMineFragment = new MineFragment();
                    }
                }

                fm = mMineFragment;
                if (currentFragment != fm) {
                    showFragment(fm);
                }
                hideUnreadSysMessage();
                break;
            // The delete and mark-as-read buttons belong to the edit bar that
            // showDeleteMessageViwe reveals and forward to the message fragment. They do nothing
            // when that fragment was never created.
            case R.id.tv_message_delete:
                if (mMessageManageFragment != null) {
                    mMessageManageFragment.deleteMessage();
                }
                break;
            case R.id.tv_message_mark_as_read:
                if (mMessageManageFragment != null) {
                    mMessageManageFragment.MarkReadMessage();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registered with ActivityGuard before super.onCreate. The early returns for login skip
     * setContentView and binding, which is why several public methods check ly_message for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.getInstance().register(this);
        super.onCreate(savedInstanceState);
        if (!Account.getInstance().getIsLogin()) {
            ActivityNavigator.open(this, LoginActivity.class, true);
            return;
        }

        // The third-party login flag is consumed on the first launch that sees it. It clears login
        // status in preferences and in Account, then returns the user to the login screen.
        if (new AppPrefs(this).isThirdPartyLogin()) {
            new AppPrefs(this).setThirdPartyLogin(false);
            new AppPrefs(this).setLoginStatus(false);
            Account.getInstance().setIsLogin(false);
            ActivityNavigator.open(this, LoginActivity.class, true);
            return;
        } else {
            // The popup opens only when the promotion picture file exists, a popup URL is set and
            // AppState.showHomePopup is still true.
            if (FileUtil.getPromotionPicFile() != null && FileUtil.getPromotionPicFile().exists() && !TextUtils.isEmpty(Account.getInstance().getHomePopupURL()) && AppState.showHomePopup) {
                isHomepopShwo = true;
                ActivityNavigator.open(this, HomePopupActivity.class, false);

            }
        }

        ActivityStack.activityList.add(this);
        ActivityNavigator.setupWindow(this, true, true);

        if (StatusBarHelper.isNavigationBarTintEnabled(this)) {
            // themeStyle 0 colours the navigation bar with the blue header colour; any other skin
            // uses colorPrimaryDark.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, ActivityStack.appSkin.themeStyle == 0 ? R.color.bg_header_blue : R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_main_huntivision);
        ButterKnife.bind(this);
        ZendevoApplication.getInstance().putCache(AppState.mainActivityCacheKey, this);

        initFragments(savedInstanceState);
        initControl();


        // Each list is loaded from the database only while it is empty, so recreating the activity
        // does not append duplicates. Loading base stations also sends push info to them and
        // reloads the camera list.
        ActivityStack.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                Account account = Account.getInstance();
                if (account.getIsLogin()) {

                    if (ActivityStack.cameraList.size() == 0) {
                        ActivityStack.cameraList.addAll(ZendevoDao.queryCameras(account.getUserName()));
                    }

                    if (ActivityStack.baseStationList.size() == 0) {
                        ActivityStack.baseStationList.addAll(ZendevoDao.queryBaseStations(account.getUserName()));
                        CommonUtils.sendPushToStations(ActivityStack.baseStationList, Account.getInstance().getUserName());
                        CommonUtils.reloadCameraList();
                    }

                    if (ActivityStack.nvrList.size() == 0) {
                        ActivityStack.nvrList.addAll(ZendevoDao.queryNvrs(account.getUserName()));
                    }

                    // The Alexa support query needs the camera list, so it is sent only now.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDeviceSupportAlex();
                        }
                    });
                }
            }
        });

        ActivityStack.mainActivityAlive = true;
        ActivityStack.appLaunched = true;

        // All three run, so when an intent carries several flags the last match wins. For example,
        // toAlarm plus toDevice ends on the device list.
        gotoAlarm(getIntent());
        gotoSmart(getIntent());
        gotoDevice(getIntent());

        // The observer receives ObservableMessage updates in update() and is removed again in
        // onDestroy.
        AppEventObservable.getInstance().addObserver(this);

        // 判断是否关闭了消息推送
        if (!CommonUtils.areNotificationsEnabled2()) {
            AnalyticsTracker.getInstance().logEvent("TurnOffMessagePush", null, null);
        }
        initFreeChatConfig();
        loadCloudRepeatUID();
    }

    /**
     * Reverses what onCreate and onResume set up: the background message, the push login timer,
     * the receivers, the observer, the startup dialogs and the report service. All posted
     * notifications are cancelled as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activityList.remove(this);
        ActivityStack.mainActivityAlive = false;
        stopService(new Intent(this, UserBehaviorReportService.class));

        is_need_unlock = false;
        // Removes a pending two-minute message so it cannot set is_need_unlock after the activity
        // is gone.
        currHandler.removeMessages(120000);
        if (pushLoginTimer != null) {
            pushLoginTimer.cancel();
            pushLoginTimer = null;
        }
        unRegisterPushMsgReceiver();
        unRegisterLiveChatReceiver();
        unRegisterLiveChatUnReadMsgReceiver();
        if (CommonUtils.notificationManager != null) {
            CommonUtils.notificationManager.cancelAll();
        }
        AppEventObservable.getInstance().deleteObserver(this);
        if (mainDialogManager != null) {
            mainDialogManager.dismissDialogs();
        }
    }

    /**
     * BACK always opens the exit dialog and returns true, so the default behaviour never finishes
     * the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.cancel();
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent is not called, so getIntent() keeps returning the launch intent, and the new
     * intent is used only for these three checks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        gotoAlarm(intent);
        gotoSmart(intent);
        gotoDevice(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle saveInstanceState) {
        super.onPostCreate(saveInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Discovery is restarted whenever GetDiscoveryState returns 1. The receivers and startup
     * dialog checks below run on every resume; the unlock and polling block runs only after a
     * background stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.refresh(this);
        int state = EllaRaJNI.GetDiscoveryState();
        Logger.info(TAG, "EllaRaJNI.GetDiscoveryState=" + state);
        if (1 == state) {
            EllaRaJNI.RestartDiscovery();
        }

        if (!is_app_frontground) {
            is_app_frontground = true;
            CommonUtils.stopWakeTimer(this);
            if (is_need_unlock) {
                is_need_unlock = false;
                // With an unlock enabled on the account, a reachable network opens fingerprint
                // unlock and no network opens gesture unlock.
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.isNetworkReachable()) {
                        // 启动指纹解锁
                        ActivityNavigator.open(this, FingerprintUnlockActivity.class, false);
                    } else {
                        // 启动手势解锁
                        ActivityNavigator.open(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // The app came back before the two minutes passed, so the pending message is
                // dropped and the unlock flag is never set.
                currHandler.removeMessages(120000);
            }

            if (ActivityStack.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().resumePolling();
            }
        }

        registerLiveChatReceiver();
        registerLiveChatUnReadMsgReceiver();

        // Runs only while StartupDialogManager.enabled is false. It then binds this activity and
        // runs a throttled permission check on each resume.
        if (!StartupDialogManager.enabled && mainDialogManager != null) {
            mainDialogManager.setActivity(this);
            mainDialogManager.setActive(true);
            mainDialogManager.checkPermissionsThrottled();
        }
    }

    /**
     * Saves 0 to 3 for a known tab, or -1, which initFragments turns back into currentFragment.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(LAST_FRAGMENT_INDEX, getFragmentIndex(currentFragment));
    }

    /**
     * Acts only when the whole app has gone to the background, not when another of its activities
     * covers this one. The message uses 120000 both as its what code and as a delay of 120000 ms,
     * two minutes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!ZendevoApplication.isAppFrontGround) {
            // 启动定时器
            CommonUtils.startBackgroundTimer(this);
            currHandler.sendEmptyMessageDelayed(120000, 120000L);

            if (ActivityStack.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }
            is_app_frontground = false;
        }
        if (mainDialogManager != null) {
            mainDialogManager.setActive(false);
        }
    }

    /**
     * Both edit buttons start disabled; tv_setSelected(true) enables them once something is
     * selected.
     */
    public void showDeleteMessageViwe() {
        if (ly_message == null) {
            return;
        }
        tv_setSelected(false);
        ly_message.setVisibility(View.VISIBLE);
        mBottomBarMenu.setVisibility(View.GONE);
        if (mMessageManageFragment != null) {
            mMessageManageFragment.showNavigateMessageBar(View.GONE);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. resetState runs before each show,
     * and the listener returns false so BACK is not consumed. Exceptions are caught and printed.
     */
    public void showProgress() {
        try {
            if (connectionProgress == null) {
                connectionProgress = new LoadingDialog(this, false);
            }
            connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            connectionProgress.resetState();
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUnreadActivityCenterMessage() {
        // 显示活动中心的未读消息
        if (mMessageManageFragment != null) {
            mMessageManageFragment.showUnreadActivityCenterMessage();
        }
    }

    /**
     * The alert dot turns off only when the message tab is showing and both red-dot preferences
     * are false; in every other case it turns on.
     */
    public void showUnreadAlarmMessage() {
        boolean isSystemMsgRedDot = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        boolean isAlarmMsgRedDot = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        boolean show = true;
        if (currentFragment == mMessageManageFragment && !isSystemMsgRedDot && !isAlarmMsgRedDot) {
            show = false;
        }
        if (mRbAlert != null) {
            mRbAlert.setTipOn(show);
        }
    }

    public void showUnreadMessage() {
        if (mMessageManageFragment != null) {
            mMessageManageFragment.showUnreadMessage();
        }
    }

    public void showUnreadSysMessage() {
        if (mRbMine != null) {
            mRbMine.setTipOn(true);
        }
    }

    /**
     * Returns early when the views were never bound, for the same reason as the other view
     * methods.
     */
    public void tv_setSelected(boolean enabled) {
        if (ly_message == null) {
            return;
        }
        tv_message_delete.setEnabled(enabled);
        tv_message_mark_as_read.setEnabled(enabled);
    }

    /**
     * Handles only the "deleteSmokeSensor" key: the sensor is removed from the shared list and the
     * device list refreshes without a full reload. A null argument and any other key are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        ObservableMessage msg = (ObservableMessage) arg;
        if (msg == null) {
            return;
        }

        if ("deleteSmokeSensor".equals(msg.key) && mDeviceListFragment2 != null) {
            SmokeSensor smokeSensor = (SmokeSensor) msg.object;
            ActivityStack.smokeSensorList.remove(smokeSensor);
            mDeviceListFragment2.mController.refreshDeviceData(false);
        }
    }

    /**
     * When the SDK broadcasts a new restore id, the id is copied to Account and to preferences,
     * where initFreeChatUser reads it on the next start.
     */
    BroadcastReceiver liveChatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Freshchat freshchat = Freshchat.getInstance(ZendevoApplication.getInstance());
            FreshchatUser user = freshchat.getUser();
            String freeChatRestoredId = user.getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=***");
            Account.getInstance().setFreeChatRestoreId(freeChatRestoredId);
            new AppPrefs(ZendevoApplication.getInstance()).setFreeChatRestoredId(freeChatRestoredId);
        }
    };

    /**
     * 监听 FreshChat 未读消息数变化, 刷新未读提示
     */
    BroadcastReceiver unreadCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count arrives asynchronously. Above 0, the live-chat flag is set and the Mine
            // dot shown; at 0 only the flag is cleared, and the Mine dot stays until its tab is
            // opened. The device list refreshes in both cases.
            Freshchat.getInstance(ZendevoApplication.getInstance()).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus callbackStatus, final int count) {
                    Logger.debug("", "unreadCountChangeReceiver unreadCount:" + count);
                    if (count > 0) {
                        ActivityStack.hasUnreadLiveChat = true;
                        showUnreadSysMessage();
                    } else {
                        ActivityStack.hasUnreadLiveChat = false;
                    }
                    if (mDeviceListFragment2 != null) {
                        mDeviceListFragment2.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Null until showProgress first creates it; hideProgress does nothing while it is null.
     */
    public LoadingDialog connectionProgress = null;

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The first BACK press is consumed and repeats fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * 继承 BroadcastReceiver 用来接收警报信息
     */
    private class WarningMessageReceiver extends BroadcastReceiver {

        /**
         * Sets the alarm red-dot preference before calling showUnreadAlarmMessage, so the alert
         * dot turns on even when the message tab is showing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.huntivison.huntivison.action_warning_msg_received")) {
                new AppPrefs(ZendevoApplication.getInstance()).setAlarmMessageRedDot(true);

                if (mMessageManageFragment != null) {
                    mMessageManageFragment.showUnreadWarningMessage();
                }
                showUnreadAlarmMessage();
            }
        }
    }

    /**
     * A static class holding only a weak reference, so pending delayed messages do not keep a
     * destroyed MainActivity alive.
     */
    private static class WeakActivityHandler extends Handler {
        private WeakReference activityRef;

        WeakActivityHandler(MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped and the unlock flag
            // stays unchanged.
            MainActivity act = (MainActivity) activityRef.get();
            if (act == null) {
                return;
            }

            // 在后台停留超时后, 回到前台时需要解锁
            if (120000 == msg.what) {
                is_need_unlock = true;
            }

            super.handleMessage(msg);
        }
    }

}
