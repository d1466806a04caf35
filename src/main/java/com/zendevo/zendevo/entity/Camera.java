/*
 * Models a network camera: it stores the device's addressing, credentials, capability flags and
 * cloud data, and drives a native connection handle through the EllaRa and IvyIo SDKs. The usual
 * path is login(), which calls create() to get a handle (choosing a P2P, IP or DDNS route) and
 * checks its state. When needed, login() runs connectDevice() and switches route once on failure.
 * release() frees the handle and stops the low-power event runnable that startEventLowPower() runs
 * on the thread pool; that runnable reports back through handleMsg on the main looper to put the
 * device to sleep. handlerNO, connectType, conn_connType and mLoginReturn are shared by these
 * methods, and handle creation and release synchronize on the instance.
 */
package com.zendevo.zendevo.entity;

import app.lowpower.LowPowerEventMessageRunnable;

import app.command.CommandSender;
import app.log.BehaviorLogger;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.LowPowerDeviceUpdateRequest;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.HttpRequester;

import db.ZendevoDao;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.MainLooperHandler;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.ellara.sdk.ipc.BatteryInfo;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleRecordConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serializable entity whose getters mostly normalize stored values: null or empty strings come
 * back as "", the string "-1" is treated as absent for several text fields, and negative ports are
 * clamped to 0 by their setters.
 */
public class Camera extends BaseDevice implements Serializable, MainLooperHandler.MessageListener {

    private static final String TAG = "Camera";

    public boolean isDetectConfigUpdated = false;
    public boolean isDDNSPortUpdated = false;
    public boolean isPushMinorLanguageUpdated = false;
    public boolean isSetAlexaUpdated = false;

    private String Id = "";
    private String macId;
    private String ddns;
    private int ddnsPort;
    private String username;
    private String password;
    private String productName;
    private int productType;
    private String ip;
    private int ipPort;
    private int ipMediaPort;
    private String ipcUid;
    private String upgradeTime;
    private int interval;
    private int firstcCick;
    private String sysVersion;
    private String aliasName;
    /**
     * Route chosen by the last create(): 0 for the P2P path, 1 for IP or DDNS. connectDevice()
     * uses it to pick its timeout and login() uses it to decide which way to fall back.
     */
    private int conn_connType;
    private String migratedUid;
    private int supportRichMedia;
    private int supportP2p;
    private int deviceType;
    private int alexaSupport;
    private String additionInfo;
    private boolean isGatewayGamera;
    private int supportStore;
    private ArrayList<PresetInfo> mlistpresets;
    private boolean storageOpened;
    private String appVersion;
    private ConnectionInfo info4APP;
    private int IOTDEVICERebootState;
    public int audioState;
    private BatteryInfo batteryInfo;
    /**
     * Native SDK handle; 0 or less means none exists. It is volatile because login, release and
     * pool tasks read it from different threads, and create() and release() write it while holding
     * the instance lock.
     */
    private volatile int handlerNO = 0;
    /**
     * Permission reported by the last login; release() resets it to UNKNOW.
     */
    private ECameraPermission permission = ECameraPermission.UNKNOW;
    private boolean isSettingCompensation = false;

    private boolean isConnected = false;
    private boolean isOnline = false;
    /**
     * -1 until a value is set.
     */
    private int isSupportHdr = -1;
    private int isSupportEpt = -1;

    private int streamType = 0;
    private ProductAllInfo productAllInfo;
    private DevInfo deviceInfo;
    private DevState deviceState;
    private ActiveGrant activeGrant;
    private List<RtmpInfo> rtmpInfoList;
    private ZendevoRtmpInfo zendevoRtmpInfo;
    private EWifiTestState wifiTestState = EWifiTestState.UNSOPPORT;
    private int freeCloudSwitch;
    private PushConfigInfo pushConfigInfo;
    private ESharedType shareType = ESharedType.NOT_SHARE;
    private ScheduleSleepConfig scheduleSleepConfig;
    private ScheduleRecordConfig scheduleRecordConfig;
    /**
     * Starts as an empty config, so getDetectConfig returns non-null until a null config is set.
     */
    private CameraDetectConfig detectConfig = new CameraDetectConfig();
    private int googleSupport;
    private int googleoralexaenable;
    private boolean isNeedUpdateCloudPassword = false;

    private EAlexaState alexaState = null;
    private boolean isExistUnreadMsg;
    /**
     * Stored route preference that steers create(): -1 means unset and lets the presence of a UID
     * decide; login() flips it between 0 and 1 after a failed attempt and may persist it.
     */
    private int connectType = -1;
    private int migratedStatus = -1;
    private String mOemCode = "";
    private boolean isMultiFace;
    private boolean mFirstConnect = true;
    private long firstOpenVideoTime = 0;
    private int hasusertag;
    List<CurrentCloudServcer> currentCloudServerList;
    private CurrentCloudServcer mCurrentCloudService;
    private UsingCloudService mUsingCloudService;
    CloudServiceExpiredInfo expiredInfo;//云服务到期信息
    private List<FosVideo> cloudVideoList = new ArrayList<>();
    private String mIvid = "";

    private int RTMPIdx;

    private int RTMPSTARTED;//是否开播
    private boolean isNewIOTPlatform;
    private boolean isFirstStartAPP = true;

    /**
     * Non-null only while a low-power event runnable has been started; handleMsg ignores messages
     * once it is null.
     */
    private LowPowerEventMessageRunnable eventMessageRunnable;
    /**
     * isLogin marks that one caller owns the current connectDevice() attempt; isBreak keeps the
     * other login() callers waiting until that attempt finishes. Both are set under the instance
     * lock.
     */
    private volatile boolean isLogin = false;
    private volatile boolean isBreak = false;
    /**
     * Last login result code, -1 until the first connectDevice(). Code 15 is stored as 0 when it
     * is recorded for behavior logging, and validateDDNSConnect() may overwrite the code with 1.
     */
    private int mLoginReturn = -1;
    private IvyTSLMode ivyTSLMode;

    private boolean enableWakeUpLowPower = true;//低功耗设备是否唤醒

    public boolean isLowPowerSleeping = true;   //低功耗设备是否休眠
    private boolean lowPowerSleepEnable = true;// 如果设备处于关键界面,不进行休眠切换

    public Camera() {
        type = EDeviceType.CAMERA;
    }

    /**
     * Sends the HTTP wake-up on the pool. The flag blocks new requests while one is in flight. It
     * is set back to true when the request returns or throws.
     */
    private void checkIsNeedWakeUpLowPower() {
        // Runs only for devices that pass hasValidUid and only while no wake-up request is
        // pending.
        if (CommonUtils.hasValidUid(this) && enableWakeUpLowPower) {
            ActivityStack.ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    enableWakeUpLowPower = false;
                    try {
                        Logger.info(TAG, "LowPowerTime-------> " + " WakeUp start:" + DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS"));
                        LowPowerDeviceUpdateRequest request = new LowPowerDeviceUpdateRequest(getIpcUid());
                        String startTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
                        // The response is only logged; apart from re-enabling the flag, the
                        // request changes no state of this camera.
                        String httpResult = HttpRequester.get(request.getUrl(), "");
                        String endTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
                        enableWakeUpLowPower = true;
                        String result = "LowPowerTime------->  WakeUp end:" + endTime + " success 唤醒耗时：" + CommonUtils.formatTimeDifference(startTime, endTime) + " httpResult=" + httpResult;
                        Logger.info(TAG, "checkIsNeedWakeUpLowPower result=" + result);
                    } catch (Exception e) {
                        enableWakeUpLowPower = true;
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void connectDevice() {
        // Two pairs of clocks are taken: start/end for the log line, and
        // beginLoginTime/endLoginTime for the cost passed to setLoginBehavior.
        long beginLoginTime = new Date().getTime();
        IvyIoInteger ioInteger = new IvyIoInteger(-1);
        long start = System.currentTimeMillis();
        Logger.info(TAG, "-------> " + "login start: deviceName:" + getDeviceName() + " uid = " + getIpcUid()+" handlerNo = "+getHandlerNO());
        int result = -1;
        // Comparing the string forms is the same as conn_connType == 0. That route gets a 20000 ms
        // login timeout; every other route gets 10000 ms.
        if (TextUtils.equals(conn_connType+"",""+0)) {//device to phone 二进制本地连接
            result = EllaRaJNI.Login(getHandlerNO(), ioInteger, 20000);
        } else {
            result = EllaRaJNI.Login(getHandlerNO(), ioInteger, 10000);
        }
        // Permission is set from whatever value the SDK left in ioInteger, which starts at -1,
        // regardless of the result code.
        setPermission(ECameraPermission.getTypeOf(ioInteger.intValue()));
        long end = System.currentTimeMillis();

        Logger.info(TAG, "login end:" + end + " deviceName:" + getDeviceName() + ", loginResult = " + result + ", permission = " + ioInteger+" uid = "+getIpcUid()+"connectDevice 登录耗时："+(end-start));
        long endLoginTime = new Date().getTime();
        // Codes 0, 16, 3, 8 and 15 count as success both for behavior logging and for persisting
        // the route below.
        boolean loginIsSuccessForBehavior = (result == 0 ||
                result == 16 ||
                result == 3 ||
                result == 8 ||
                result == 15
                ? true : false);

        if (!TextUtils.isEmpty(getIpcUid()) && getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$") && !TextUtils.isEmpty(new AppPrefs(ZendevoApplication.getInstance()).getUnfeelingPassword(getMacAddr()))) {
            if (result == 0 || result == 15) {
                isNeedUpdateCloudPassword = true;
                Logger.error("", "unfeeling password 需要补偿设置无感密码去连接设备");
            } else if (result == 3) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setUnfeelingPassword(getMacAddr(), "");
            }

        }

        // A result is recorded and logged when none exists yet or when the new one counts as
        // success; a failure after an earlier result only replaces the code. Example: previous 3,
        // new 15 → stored as 0 and logged; previous 0, new 1 → stored as 1 and not logged.
        int localResult = mLoginReturn;
        if (localResult==-1||loginIsSuccessForBehavior){
            mLoginReturn = result;
            if (result == 15) {
                mLoginReturn = 0;
            }
            setLoginBehavior(endLoginTime - beginLoginTime, mLoginReturn);
        } else {
            mLoginReturn = result;
        }
        // When the stored preference differs from the route just used and the login counted as
        // success, the connectType field is written to the database.
        if (getConnectType() != conn_connType) {
            if (loginIsSuccessForBehavior) {// Record connectType when loginSuccess.
                ZendevoDao.updateCameraConnectType(this, connectType);
            }
        }
        if (mFirstConnect) {
            // Cleared after the first attempt, whatever its result.
            mFirstConnect = false;
        }

    }

    private void setInfo4APP(ConnectionInfo info) {
        this.info4APP = info;
    }
    /**
     * Submitted to the thread pool, so the caller returns before the native GetInfo4APP call. The
     * fetched info is stored in info4APP before the connection is logged with the given cost and
     * code.
     */
    private void setLoginBehavior(final long costTime, final int loginReturn) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ConnectionInfo info=new ConnectionInfo();
                EllaRaJNI.GetInfo4APP(getHandlerNO(), info);
                setInfo4APP(info);
               BehaviorLogger.logConnection(loginReturn,costTime,Camera.this);
            }
        });
    }

    /**
     * Called after a login on route 1. It fetches device info if none is cached and compares the
     * reported MAC with this camera's MAC, ignoring case, so "aa:bb" matches "AA:BB".
     */
    private void validateDDNSConnect() {
        String macAddr = getMacAddr();

        // 底层可能连上错误的ddns，获取设备的mac进行比对，
        // 匹配不上则视为连接错误。
        if (TextUtils.isEmpty(macAddr)) {
            // 若设备当前MAC为空，不作判断。
            return;
        }

        DevInfo devInfo = getDeviceInfo();
        if (devInfo == null) {
            // deviceInfo is blank, obtain devInfo when current connectType is ddns.
            devInfo = new DevInfo();
            // Uses a 30000 ms timeout. A reported MAC of "-1" is treated as a failed query, and
            // the info is discarded rather than cached.
            int result = EllaRaJNI.GetDevInfo(getHandlerNO(), 30000, devInfo);
            if (result == 0 && !"-1".equals(devInfo.mac)) {
                setDeviceInfo(devInfo);
            } else {
                devInfo = null;
            }

            Logger.info(TAG, getDeviceName() + " getDevInfo=" + (devInfo != null));

        }


        // Without device info, the result becomes 1, which login() treats as a failed attempt,
        // unless it is already 3, which is kept.
        if (devInfo == null) {
            if (mLoginReturn != 3) {
                mLoginReturn = 1;
            }
        } else if (!macAddr.toUpperCase(Locale.US).equals(devInfo.mac.toUpperCase(Locale.US))) {
            // 二者不一致表示当前分到了错误的ddns。
            mLoginReturn = 1;
            // On a MAC mismatch the handle is released, the camera is marked offline, and the
            // stored route is reset to 0 in the database and in memory, so the next create()
            // starts from route 0.
            release();
            isOnline = false;

            // 重新将connectype置为0
            ZendevoDao.updateCameraConnectType(this, 0);
            connectType = 0;
        }
    }



    /**
     * 判断设备是否在升级
     *
     * @return
     */
    public boolean IsEquipmentUpgrade() {
        // 升级开始后5分钟内视为正在升级
        try {
            // upgradeTime is read as epoch milliseconds in a string; the device counts as
            // upgrading within 300000 ms (5 minutes) of it. Example: upgradeTime 1000, now 250000
            // → 249000 ≤ 300000 → true. Null, empty or unparsable values give false.
            if (!TextUtils.isEmpty(upgradeTime)) {
                long longUpgradeTime = Long.parseLong(upgradeTime);
                long currentTime = System.currentTimeMillis();

                if (currentTime - longUpgradeTime <= 300000L) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 可以开启推流的Live设备，在退出后发送参数关闭推流
     */
    public void LivecameraStopRtmp() {
        // Acts only when streaming was marked started (RTMPSTARTED == 1) and the device supports
        // RTMP live.
        if (RTMPSTARTED == 1 && CommonUtils.supportsRtmpLive(this)) {
            Map<String, String> map = new HashMap<>();
            // An empty map serializes to "{}", so the command is sent with no parameters.
            JSONObject json = new JSONObject(map);
            String content = json.toString();
            Logger.info("", "setLiveCameraStopRtmp start:" + content);


            CommandSender.send(handlerNO, 24130, content);

            Logger.info(TAG, "setLiveCameraStopRtmp end=");
        }
    }

    /**
     * Native states 2, 6 and 4 count as online. The local isOnline shadows the field: the field is
     * only read, to log a zero-cost connection event when the camera was offline before, and it is
     * not updated here.
     */
    public boolean checkHandle() {
        Logger.info(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int checkState = EllaRaJNI.CheckHandle(handlerNO);
        Logger.info(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + checkState);
        boolean isOnline = (checkState == 2 || checkState == 6 || checkState == 4);
        if (isOnline) {
            // 设备之前不在线时，上报连接埋点
            if (!this.isOnline){
                BehaviorLogger.logConnection(0, 0, this);
            }
        }
        return isOnline;
    }

    /**
     * Returns the existing handle if there is one. Otherwise it picks a route, resolves DDNS and
     * creates a native handle. The check outside the lock and the re-check inside it let
     * concurrent callers share one handle.
     */
    public int create() {
        if (getHandlerNO() > 0) {
            return getHandlerNO();
        }

        // Re-checked inside the lock because another thread may have created a handle after the
        // first check.
        synchronized (Camera.this) {
            if (getHandlerNO() <= 0) {
            } else {
                return getHandlerNO();
            }
            // Route table: with connectType -1 the route is 0 when a UID exists; without a UID it
            // is 1 if DDNS or IP is set, else 0. With connectType 0 the route is 0, except that
            // without a UID the DDNS/IP rule applies. Any other value gives 1 unless both DDNS and
            // IP are empty. Example: connectType -1, no UID, DDNS set → route 1.
            if (connectType == -1) {
                if (!TextUtils.isEmpty(getIpcUid())) {//device  to phone  二进制本地连接
                    conn_connType = 0;
                } else {
                    String ddns = getDdns();
                    String deviceIP = getIp();
                    if (TextUtils.isEmpty(ddns) && TextUtils.isEmpty(deviceIP)) {
                        conn_connType = 0;
                    } else {
                        conn_connType = 1;
                    }
                }
            } else if (connectType == 0) {//device  to phone  二进制本地连接
                conn_connType = 0;
                if (TextUtils.isEmpty(getIpcUid())) {
                    String ddns = getDdns();
                    String deviceIP = getIp();
                    if (TextUtils.isEmpty(ddns) && TextUtils.isEmpty(deviceIP)) {
                        conn_connType = 0;
                    } else {
                        conn_connType = 1;
                    }
                }
            } else {
                conn_connType = 1;
                String ddns = getDdns();
                String deviceIP = getIp();
                if (TextUtils.isEmpty(ddns) && TextUtils.isEmpty(deviceIP)) {
                    conn_connType = 0;
                }
            }
            // Standard UIDs drop their DDNS address, so getDdns() returns "" and the resolution
            // step below is skipped.
            if (CommonUtils.isStandardUid(this)) {
                setDdns(null);
            }

            String ddnsHostAddress = "";

            // DNS is resolved only on route 1 with a DDNS name. On UnknownHostException the
            // address stays empty, which sends a non-cloud UID down the IP branch.
            if (!TextUtils.isEmpty(getDdns()) && 1 == conn_connType) {
                Logger.info(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + getDdns());
                try {
                    ddnsHostAddress = InetAddress.getByName(getDdns()).getHostAddress();
                } catch (UnknownHostException e) {
                    Logger.error(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + e);
                }
                Logger.info(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddnsHostAddress);
            }

            String pString = "\n=================== IPC create info ===================" +
                    "\n===== name           = " + getDeviceName() +
                    "\n===== mac            = " + getMacAddr() +
                    "\n===== usr            = " + getUsername() +
                    "\n===== uid            = " + getIpcUid() +
                    "\n===== ddns           = " + getDdns() +
                    "\n===== ddns(host)     = " + ddnsHostAddress +
                    "\n===== ddnsWebPort    = " + getDdnsPort() +
                    "\n===== ip             = " + getIp() +
                    "\n===== webPort        = " + getIpPort() +
                    "\n===== getPassword        = " + "******" +
                    "\n===== P2pConnType    = " + getP2pConnType().ordinal() +
                    "\n=======================================================\n";
            // For UIDs matching the same pattern as in connectDevice(), a stored unfeeling
            // password for this MAC replaces the camera's password before the handle is created.
            if (!TextUtils.isEmpty(getIpcUid()) && getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                String unfeelingPwd = appPrefs.getUnfeelingPassword(getMacAddr());
                if (!TextUtils.isEmpty(unfeelingPwd)) {
                    Logger.error("", "unfeeling password 需要补偿设置无感密码去连接设备：" + "******");
                    setPassword(unfeelingPwd);
                }
            }

            Log.d(TAG, pString);

            int handler = 0;
            Logger.info(TAG, "IPC Create handler begin: " + getDeviceName() + "  ===== getPassword : " + "******" + " ===== usr : " + getUsername()+" ===== conn_connType : "+conn_connType);
            // Cloud-device UIDs use the longer create overload, which takes both the IP and the
            // resolved DDNS address. Other UIDs pick one address by route and by the resolution
            // result. Both paths prefer the migrated UID when one is set.
            if (CommonUtils.isCloudDeviceUid(getIpcUid())) {
                Logger.info(TAG, "----------------"+getDeviceName()+"---------------门铃句柄创建连接-------------------------------");
                handler = EllaRaJNI.create(getIp(),
                        ddnsHostAddress,
                        TextUtils.isEmpty(getMigratedUid())?getIpcUid():getMigratedUid(),
                        getUsername(),
                        getPassword(),
                        getIpPort(),
                        getDdnsPort(),
                        getMacAddr(),
                        getP2pConnType().ordinal(),
                        1004,
                        conn_connType,
                        3,0);
            }else{
                // On route 1, an unresolved DDNS falls back to the IP and web port, and a resolved
                // one uses the DDNS host and DDNS port.
                if (conn_connType == 1) {
                    if (TextUtils.isEmpty(ddnsHostAddress)) {//ip连接
                        Logger.info(TAG, "-------------"+getDeviceName()+"------------------ip连接-------------------------------");
                        handler = EllaRaJNI.create(getIp(),
                                !TextUtils.isEmpty(getMigratedUid())?getMigratedUid():getIpcUid(),
                                getUsername(),
                                getPassword(),
                                getIpPort(),
                                getMacAddr(),
                                getP2pConnType().ordinal(),
                                1000,
                                conn_connType);
                    } else {
                        Logger.info(TAG, "-------------------"+getDeviceName()+"------------ddns连接-------------------------------");
                        handler = EllaRaJNI.create(ddnsHostAddress,
                                !TextUtils.isEmpty(getMigratedUid())?getMigratedUid():getIpcUid(),
                                getUsername(),
                                getPassword(),
                                getDdnsPort(),
                                getMacAddr(),
                                getP2pConnType().ordinal(),
                                1000,
                                conn_connType);
                    }
                } else {
                    // This call differs from the IP branch only in the conn_connType value passed.
                    Logger.info(TAG, "-------------------"+getDeviceName()+"------------p2p连接-------------------------------");
                    handler = EllaRaJNI.create(getIp(),
                            !TextUtils.isEmpty(getMigratedUid())?getMigratedUid():getIpcUid(),
                            getUsername(),
                            getPassword(),
                            getIpPort(),
                            getMacAddr(),
                            getP2pConnType().ordinal(),
                            1000,
                            conn_connType);
                }
            }

            // Stored before the playback-channel and dispatch setup below, which use the local
            // handler value.
            setHandlerNO(handler);
            Logger.info(TAG, "IPC Create handler end  : " + getDeviceName() + ", handler = " + handler + ", conn_connType = " + conn_connType);

            //enableChannel4Playback
            if (CommonUtils.isSmartUid(getIpcUid())) {
                Logger.info(TAG, "enableChannel4Playback  start=" + DateUtils.format("yyyy-MM-dd HH:mm:ss") + " uid="+getIpcUid()+" deviceName="+getDeviceName());
                IvyIoSdkJni.enableChannel4Playback(handler, 1);
                Logger.info(TAG, "enableChannel4Playback  end=" + DateUtils.format("yyyy-MM-dd HH:mm:ss"));
            }
            // 设置初始化设备连接调度类型
            if (!TextUtils.isEmpty(ipcUid) && ipcUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                IvyIoSdkJni.setDispatchLocationType(handler,
                        ((Account.getInstance().getZone() != null)
                                && (Account.getInstance().getZone() == EFosCloudZone.COM)) ? 1 : 0);
            }
            return handler;
        }
    }

    /**
     * 结束设备的长连接
     */
    public void endEventLowPower() {
        Logger.info(TAG, "endEventLowPower");
        // Nothing happens without a valid UID or a started runnable. Otherwise the runnable is
        // stopped and dropped, and the device is marked sleeping.
        if (CommonUtils.hasValidUid(this)) {
            if (eventMessageRunnable != null) {
                eventMessageRunnable.stop();
                eventMessageRunnable = null;
                setLowPowerSleeping(true);
            }
        }
    }

    public ActiveGrant getActiveGrant() {
        // Never returns null: when none is set, an empty ActiveGrant is created on each call and
        // is not stored.
        return activeGrant == null ? new ActiveGrant() : activeGrant;
    }

    public String getAdditionInfo() {
        // Empty and "-1" both mean no value and give ""; getAppVersion and getSysVersion follow
        // the same rule.
        if (!TextUtils.isEmpty(additionInfo) && !additionInfo.equals("-1")) {
            return additionInfo;
        } else {
            return "";
        }
    }

    public EAlexaState getAlexaState() {
        return alexaState;
    }

    public int getAlexaSupport() {
        return alexaSupport;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAppVersion() {
        if (!TextUtils.isEmpty(appVersion) && !appVersion.equals("-1")) {
            return appVersion;
        } else {
            return "";
        }
    }

    public int getAudioState() {
        return audioState;
    }

    public BatteryInfo getBatteryInfo() {
        // When no battery info is held, it is parsed from the JSON stored for this account, and
        // missing or null keys keep BatteryInfo defaults. The parsed object is returned without
        // being stored in the field; a JSON error falls through and returns the still-null field.
        if (batteryInfo == null) {
            String strBatteryInfo = ZendevoDao.queryCameraBatteryInfo(this, Account.getInstance().getUserName());
            Logger.info(TAG, "getBatteryInfo batteryInfo=" + strBatteryInfo);
            if (!TextUtils.isEmpty(strBatteryInfo)) {
                try {
                    BatteryInfo batteryInfo = new BatteryInfo();
                    JSONObject json = new JSONObject(strBatteryInfo);
                    if (!json.isNull("quantity")) {
                        batteryInfo.quantity = json.getInt("quantity");
                    }
                    if (!json.isNull("ischarge")) {
                        batteryInfo.isCharge = json.getInt("ischarge");
                    }
                    if (!json.isNull("chargeType")) {
                        batteryInfo.chargeType = json.getInt("chargeType");
                    }
                    return batteryInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return batteryInfo;
    }

    public List<FosVideo> getCloudVideoList() {
        return cloudVideoList;
    }

    public int getConn_connType() {
        return conn_connType;
    }

    /**
     * 连接类型
     */
    public int getConnectType() {
        return connectType;
    }

    public List<CurrentCloudServcer> getCurrentCloudServcerList() {
        return currentCloudServerList;
    }

    public CurrentCloudServcer getCurrentCloudService() {
        return mCurrentCloudService;
    }

    /**
     * 取默认值5与各云服务上限中的最大值
     */
    public int getCustomAILabelNumsLimit() {
        // Seeding the list with 5 keeps Collections.max from ever seeing an empty list. Example:
        // servers with limits 3 and 10 → max(5, 3, 10) = 10; no servers → 5.
        List<Integer> limits = new ArrayList<>();
        limits.add(5);
        if (currentCloudServerList != null) {
            for (CurrentCloudServcer servcer : currentCloudServerList) {
                limits.add(servcer.getCustomAILabelNumsLimit());
            }
        }
        return Collections.max(limits);
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public String getDdns() {
        String ddnsUrl = "";
        if (!TextUtils.isEmpty(ddns) && ddns.length() >= 2) {
            ddnsUrl = ddns.replace("https://", "").replace("http://", "");
        }
        return ddnsUrl;
    }

    public CameraDetectConfig getDetectConfig() {
        return detectConfig;
    }

    public DevInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DevState getDeviceState() {
        return deviceState;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public CloudServiceExpiredInfo getExpiredInfo() {
        return expiredInfo;
    }

    public long getFirstOpenVideoTime() {
        return firstOpenVideoTime;
    }

    public int getFirstcCick() {
        return firstcCick;
    }

    public ZendevoRtmpInfo getZendevoRtmpInfo() {
        return zendevoRtmpInfo;
    }

    public int getFreeCloudSwitch() {
        return freeCloudSwitch;
    }

    public int getGoogleSupport() {
        return googleSupport;
    }

    public int getGoogleoralexaenable() {
        return googleoralexaenable;
    }

    public int getHandlerNO() {
        return handlerNO;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public int getIOTDEVICERebootState() {
        return IOTDEVICERebootState;
    }

    public String getId() {
        return Id;
    }

    public ConnectionInfo getInfo4APP() {
        return info4APP;
    }

    public int getInterval() {
        return interval;
    }

    public String getIp() {
        String ipUrl = "";
        // Uses the same normalization as getDdns().
        if (!TextUtils.isEmpty(ip) && ip.length() >= 2) {
            ipUrl = ip.replace("https://", "").replace("http://", "");
        }
        return ipUrl;
    }

    public int getIpMediaPort() {
        return ipMediaPort;
    }

    public int getIpPort() {
        return ipPort;
    }

    public String getIpcUid() {
        // Gives "" for empty or "-1"; otherwise returns the UID upper-cased with Locale.US,
        // matching setIpcUid.
        if (!TextUtils.isEmpty(ipcUid) && !ipcUid.equals("-1")) {
            return ipcUid.toUpperCase(Locale.US);
        } else {
            return "";
        }
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public int getIsSupportEpt() {
        return isSupportEpt;
    }

    public int getIsSupportHdr() {
        return isSupportHdr;
    }

    public String getIvid() {
        return mIvid;
    }

    public IvyTSLMode getIvyTSLMode() {
        return ivyTSLMode;
    }

    public String getMacId() {
        return macId;
    }

    public int getMigratedStatus() {
        return migratedStatus;
    }

    public String getMigratedUid() {
        if (TextUtils.isEmpty(migratedUid)) {
            return "";
        } else {
            return migratedUid;
        }
    }

    /**
     * 获取设备oem标识
     */
    public String getOemCode() {
        // Returns mOemCode only when it is non-empty, not "3000" and parses to a positive integer;
        // otherwise it returns the default. Example: "0" → default; "abc" → NumberFormatException,
        // caught → default.
        String oem = "7981";
        try {

            if (!TextUtils.isEmpty(oem)) {
                if (!TextUtils.isEmpty(mOemCode) && !"3000".equals(mOemCode) && Integer.parseInt(mOemCode) > 0) {
                    oem = mOemCode;
                }
                return oem;
            } else {
                return "";
            }
        } catch (Exception e) {
            return oem;
        }
    }

    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            return "";
        } else {
            return password;
        }
    }

    public ECameraPermission getPermission() {
        return permission;
    }

    public ArrayList<PresetInfo> getPresets() {
        return mlistpresets;
    }

    public ProductAllInfo getProductAllInfo() {
        return productAllInfo;
    }

    public String getProductName() {
        if (TextUtils.isEmpty(productName)) {
            return "";
        } else {
            return productName;
        }
    }

    public int getProductType() {
        return productType;
    }

    public PushConfigInfo getPushConfigInfo() {
        return pushConfigInfo;
    }

    public int getRTMPIdx() {
        return RTMPIdx;
    }

    public int getRTMPSTARTED() {
        return RTMPSTARTED;
    }

    public List<RtmpInfo> getRtmpInfoList() {
        return rtmpInfoList;
    }

    public ScheduleRecordConfig getScheduleRecordConfig() {
        return scheduleRecordConfig;
    }

    public ScheduleSleepConfig getScheduleSleepConfig() {
        return scheduleSleepConfig;
    }

    public int getStreamType() {
        return streamType;
    }

    @Override
    public int getSupportFaceAi() {
        // Face AI is reported as -1 unless supportStore is 1; otherwise the base value is used.
        if (supportStore != 1) {
            return -1;
        }
        return super.getSupportFaceAi();
    }

    public int getSupportP2p() {
        return supportP2p;
    }

    public int getSupportRichMedia() {
        return supportRichMedia;
    }

    public int getSupportStore() {
        return supportStore;
    }

    public String getSysVersion() {
        if (!TextUtils.isEmpty(sysVersion) && !sysVersion.equals("-1")) {
            return sysVersion;
        } else {
            return "";
        }
    }

    /**
     * 返回设备升级时间
     *
     * @return 升级时间，为null时，未哪去到设备的升级事件
     */
    public String getUpgradeTime() {
        return upgradeTime;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            return "";
        } else {
            return username;
        }
    }

    public UsingCloudService getUsingCloudService() {
        return mUsingCloudService;
    }

    public EWifiTestState getWifiTestState() {
        return wifiTestState;
    }

    /**
     * 对应设备 checkHandle 状态
     */
    public int getcheckHandle() {
        // Returns the raw native state without interpreting it, unlike the two checkHandle
        // variants.
        Logger.info(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int checkState = EllaRaJNI.CheckHandle(handlerNO);
        Logger.info(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + checkState);
        return checkState;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void handleMsg(Message msg) {
        // Runs on the main looper through the handler built in startEventLowPower(). Only
        // MSG_LOW_POWER_EVENT with payload 1 is acted on.
        switch (msg.what) {
            case LowPowerEventMessageRunnable.MSG_LOW_POWER_EVENT:
                Log.d("LowPowerEventMessageRunnable", getIpcUid() + " 准备休眠...   this=" + this + " eR=" + eventMessageRunnable);

                // A message arriving after endEventLowPower() is dropped, so a late event cannot
                // set the sleeping flag again.
                if (eventMessageRunnable == null) {
                    Log.d(TAG, "lowPower 线程关闭，不接收新消息 避免覆盖字段LowPowerSleeping");
                    return;
                }

                // msg.obj must be an Integer; any other type throws ClassCastException when cast
                // and unboxed.
                int lowPowerEventMsg = (int) msg.obj;
                switch (lowPowerEventMsg) {
                    case 1://进行休眠
                        Logger.info(TAG, "lowPower 主动发送命令让设备休眠");
                        // When sleep is disabled, the connection and the runnable are left
                        // running.
                        if (isLowPowerSleepEnable()) {
                            Logger.info(TAG, "lowPower 设备开始执行休眠操作");
                            // Order: log out of the native session, stop the runnable (which also
                            // sets sleeping), then set sleeping again. The handle itself is kept
                            // for the next login().
                            logout();
                            //关闭线程
                            endEventLowPower();
                            setLowPowerSleeping(true);
                            Logger.info("LowPowerTime", "LowPowerTime------->uid:" + getIpcUid()
                                    + " Start sleep... " + DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS") + " isLowPowerSleepEnable:" + isLowPowerSleepEnable());
                        } else {
                            Log.d(TAG, "lowPower 设备处于特殊页面当中,不进行休眠操作");
                        }
                        break;
                }
                break;
        }
    }

    public boolean isAllowablePurchase() {
        // Requires the inherited allowable flag and supportStore == 1.
        if (allowable) {
            return supportStore == 1;
        } else {
            return false;
        }
    }

    public boolean isExistUnreadMsg() {
        return isExistUnreadMsg;
    }

    public boolean isFirstConnect() {
        return mFirstConnect;
    }

    public boolean isFirstStartAPP() {
        return isFirstStartAPP;
    }

    public boolean isGatewayGamera() {
        return isGatewayGamera;
    }

    public boolean isLowPowerSleepEnable() {
        return lowPowerSleepEnable;
    }

    public boolean isLowPowerSleeping() {
        return isLowPowerSleeping;
    }

    public boolean isMultiFace() {
        return isMultiFace;
    }

    public boolean isNeedUpdateCloudPassword() {
        return isNeedUpdateCloudPassword;
    }

    public boolean isNewIOTPlatform() {
        return isNewIOTPlatform;
    }

    public boolean isOnline() {
        // Online if the last login set the flag or the base class reports the device online
        // through IoT.
        return isOnline || isIOTonline();
    }

    public boolean isSettingCompensation() {
        return isSettingCompensation;
    }

    public boolean isStorageOpened() {
        return storageOpened;
    }

    /**
     * Returns 0 when the handle is already logged in (state 2 or 11), 3 for state 6, and otherwise
     * the code left by connectDevice(). Callers that arrive during an attempt wait and then
     * receive the same mLoginReturn.
     */
    public int login() {
        // 对于公版UID，如果句柄异常，立即重建句柄
        int state = EllaRaJNI.CheckHandle(create());
        if (CommonUtils.isStandardUid(this)) {
            // For standard UIDs, a positive state other than 1, 2 or 11 triggers a release and
            // re-create; a state of 0 or below keeps the handle.
            if (state > 0 && state != 2 && state != 1  && state!=11) {
                release();
                int handlernumber =create();
                state = EllaRaJNI.CheckHandle(handlernumber);
                Logger.error("login low start:", state +" handler:"+handlernumber);
            }
        }
        Logger.error("login start:", "" + state);
        if (state == 2
                || state == 11) {
            // States 2 and 11 skip connectDevice(); devices with a valid UID get the event
            // runnable started or re-pointed at the handle.
            if (CommonUtils.hasValidUid(this)) {
                startEventLowPower();
            }
            return 0;
        }else if (state==6) {
            return 3;
        }

        // Sends an HTTP wake-up before the native login, for devices with a valid UID.
        checkIsNeedWakeUpLowPower();

        boolean isFirstCaller;
        synchronized (Camera.this) {
            // Only the caller that finds isLogin false performs the login. isBreak is raised at
            // the same moment, so the other callers spin until it is cleared.
            isFirstCaller = !isLogin;
            if (isFirstCaller) {
                isLogin = true;
                isBreak = true;
            }
        }
        if (isFirstCaller) {
            connectDevice();
            // The login outcome is processed only when devSdkVer reports a non-zero value for the
            // handle; otherwise mLoginReturn stays as connectDevice() left it.
            if (0!=IvyIoSdkJni.devSdkVer(getHandlerNO())){
                // Codes 11, 1 and 14 count as failure and trigger one route switch. Code 10 is
                // accepted without marking the camera online, and any other code marks it online.
                // DDNS validation follows on route 1.
                if (11 != mLoginReturn && 1 != mLoginReturn && 14 != mLoginReturn) {
                    if (mLoginReturn!=10){
                        isOnline = true;
                    }
                    Logger.error("", "connectDevice " + getDeviceName() + " 首次登录成功：" + mLoginReturn);
                    if (conn_connType == 1) {
                        validateDDNSConnect();
                    }
                } else {
                    // The switch writes connectType for the next create(): a route 0 failure sets
                    // it to 1 and a route 1 failure sets it to 0. The handle is then rebuilt and
                    // the login retried once.
                    if (conn_connType == 0) {//P2P登录失败，连接IP
                        connectType = 1;
                        Logger.error("", "connectDevice P2P登录失败，准备切换到IP连接。。。。。");
                    } else {//IP登录失败，连接P2P
                        Logger.error("", "connectDevice " + getDeviceName() + " IP登录失败，准备切换到P2P连接。。。。。");
                        connectType = 0;
                    }
                    release();
                    create();
                    connectDevice();
                    if (0 == mLoginReturn || 15 == mLoginReturn) {
                        if(conn_connType == 1) {
                            validateDDNSConnect();
                        }
                    }
                    // After the retry, failure codes 1, 11 or 14 reset a connectType of 1 back to
                    // 0 in the database and in memory; any other code persists the new route.
                    // Example: P2P fails with 11, the IP retry returns 0 → connectType 1 is saved.
                    if (1 == mLoginReturn || 11 == mLoginReturn || 14 == mLoginReturn) {
                        Logger.error("", "connectDevice  " + getDeviceName() + " 切换后登录失败：" + mLoginReturn);
                        if (connectType == 1) {
                            ZendevoDao.updateCameraConnectType(this, 0);
                            connectType = 0;
                        }
                    } else {
                        Logger.error("", "connectDevice " + getDeviceName() + "切换后登录成功：" + mLoginReturn);
                        ZendevoDao.updateCameraConnectType(this, connectType);
                    }
                }
            }
            synchronized (Camera.this) {
                isBreak = false;
                // Reset here, so the next login() call starts a fresh attempt.
                isLogin = false;
            }
        } else {
            // Waiting callers poll every 300 ms, then return the owner's mLoginReturn.
            while (isBreak) {
                SystemClock.sleep(300);
            }
        }
        // 登录在线后开启心跳
        if (isOnline) {
            // Does nothing without a valid UID; an existing runnable is re-pointed at the current
            // handle instead of a second one being started.
            startEventLowPower();
        }
        return mLoginReturn;
    }

    public void logout() {
        // Only ends the native session; the handle stays allocated until release().
        if (getHandlerNO() <= 0) {
            Logger.error(TAG, "logout(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
            return;
        }
        Logger.info(TAG, "logout start:" + getDeviceName() + "  ，handlerNO:" + handlerNO);
        EllaRaJNI.Logout(getHandlerNO());
        Logger.info(TAG, "logout end.");
    }

    public void release() {
        // Holds the instance lock so it cannot interleave with create(). Order: free the native
        // handle, zero handlerNO so create() builds a new one, reset the permission, then stop the
        // event runnable.
        synchronized (Camera.this) {
            if (getHandlerNO() <= 0) {
                Logger.error(TAG, "release(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
                return;
            }
            long startTime = System.currentTimeMillis();
            Logger.error(TAG, "release start. deviceName=" + getDeviceName() + "handlerNO=" + getHandlerNO());
            EllaRaJNI.Release(getHandlerNO());
            setHandlerNO(0);
            setPermission(ECameraPermission.UNKNOW);
            endEventLowPower();
            Logger.error(TAG, "release end.耗时：" + (System.currentTimeMillis() - startTime));
        }
    }

    public void setActiveGrant(ActiveGrant activeGrant) {
        this.activeGrant = activeGrant;
    }

    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
    }

    public void setAlexaState(EAlexaState alexaState) {
        this.alexaState = alexaState;
    }

    public void setAlexaSupport(int alexaSupport) {
        this.alexaSupport = alexaSupport;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setCloudVideoList(List<FosVideo> cloudVideoList) {
        this.cloudVideoList = cloudVideoList;
    }

    /**
     * @param connectType 连接类型
     */
    public void setConnectType(int connectType) {
        // Affects only the next create(); an existing handle is not rebuilt.
        this.connectType = connectType;
    }

    public void setCurrentCloudServcerList(List<CurrentCloudServcer> currentCloudServerList) {
        this.currentCloudServerList = currentCloudServerList;
    }

    public void setCurrentCloudService(CurrentCloudServcer currentCloudService) {
        this.mCurrentCloudService = currentCloudService;
    }

    public void setDdnsPort(int ddnsPort) {
        // Negative ports are stored as 0; setIpMediaPort and setIpPort follow the same rule.
        if (ddnsPort < 0) {
            ddnsPort = 0;
        }
        this.ddnsPort = ddnsPort;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public void setDetectConfig(CameraDetectConfig detectConfig) {
        this.detectConfig = detectConfig;
    }

    public void setDeviceInfo(DevInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceState(DevState deviceState) {
        this.deviceState = deviceState;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setExistUnreadMsg(boolean isExistUnreadMsg) {
        this.isExistUnreadMsg = isExistUnreadMsg;
    }

    public void setExpiredInfo(CloudServiceExpiredInfo expiredInfo) {
        this.expiredInfo = expiredInfo;
    }

    public void setFirstConnect(boolean firstConnect) {
        this.mFirstConnect = firstConnect;
    }

    public void setFirstOpenVideoTime(long firstOpenVideoTime) {
        this.firstOpenVideoTime = firstOpenVideoTime;
    }

    public void setFirstStartAPP(boolean firstStartAPP) {
        this.isFirstStartAPP = firstStartAPP;
    }

    public void setFirstcCick(int firstcCick) {
        this.firstcCick = firstcCick;
    }

    public void setZendevoRtmpInfo(ZendevoRtmpInfo zendevoRtmpInfo) {
        this.zendevoRtmpInfo = zendevoRtmpInfo;
    }

    public void setFreeCloudSwitch(int freeCloudSwitch) {
        this.freeCloudSwitch = freeCloudSwitch;
    }

    public void setGatewayGamera(boolean gatewayGamera) {
        isGatewayGamera = gatewayGamera;
    }

    public void setGoogleSupport(int googleSupport) {
        this.googleSupport = googleSupport;
    }

    public void setGoogleoralexaenable(int googleoralexaenable) {
        this.googleoralexaenable = googleoralexaenable;
    }

    public void setHandlerNO(int handlerNO) {
        this.handlerNO = handlerNO;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setIOTDEVICERebootState(int IOTDEVICERebootState) {
        this.IOTDEVICERebootState = IOTDEVICERebootState;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpMediaPort(int ipMediaPort) {
        if (ipMediaPort < 0) {
            ipMediaPort = 0;
        }
        this.ipMediaPort = ipMediaPort;
    }

    public void setIpPort(int ipPort) {
        if (ipPort < 0) {
            ipPort = 0;
        }
        this.ipPort = ipPort;
    }

    public void setIpcUid(String ipcUid) {
        // ipcUid must not be null, since it is upper-cased with Locale.US before being stored.
        this.ipcUid = ipcUid.toUpperCase(Locale.US);
    }


    public void setIsConnected(boolean connected) {
        isConnected = connected;
    }

    public void setIsSupportEpt(int isSupportEpt) {
        this.isSupportEpt = isSupportEpt;
    }

    public void setIsSupportHdr(int isSupportHdr) {
        this.isSupportHdr = isSupportHdr;
    }

    public void setIvid(String ivid) {
        this.mIvid = ivid;
    }

    public void setIvyTSLMode(IvyTSLMode tslMode) {
        this.ivyTSLMode = tslMode;
    }

    public void setLowPowerSleepEnable(boolean lowPowerSleepEnable) {
        this.lowPowerSleepEnable = lowPowerSleepEnable;
    }

    public void setLowPowerSleeping(boolean lowPowerSleeping) {
        isLowPowerSleeping = lowPowerSleeping;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setMigratedStatus(int migratedStatus) {
        this.migratedStatus = migratedStatus;
    }

    public void setMigratedUid(String migratedUid) {
        this.migratedUid = migratedUid;
    }

    public void setMultiFace(boolean multiFace) {
        isMultiFace = multiFace;
    }

    public void setNewIOTPlatform(boolean newIOTPlatform) {
        this.isNewIOTPlatform = newIOTPlatform;
    }

    public void setOemCode(String oemCode) {
        this.mOemCode = oemCode;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermission(ECameraPermission permission) {
        this.permission = permission;
    }

    /**
     * Merges presets by name under the instance lock; if either list is null, the new list
     * replaces the old one outright. Otherwise existing presets keep their objects but take a
     * non-empty cloud name and download URL from the new list, new names are appended, and names
     * absent from the new list are removed. Example: old {A, B}, new {B, C} → {B updated, C}.
     */
    public synchronized void setPresets(ArrayList<PresetInfo> presets) {
        if (this.mlistpresets == null || presets == null) {
            this.mlistpresets = presets;
        } else {
            Map<String, PresetInfo> map = new HashMap<String, PresetInfo>();
            List<String> delList = new ArrayList<String>();
            for (PresetInfo info : mlistpresets) {
                map.put(info.get_name(), info);
            }
            for (PresetInfo info : presets) {
                if (map.containsKey(info.get_name())) {
                    if (!TextUtils.isEmpty(info.getCloud_name())) {
                        map.get(info.get_name()).setCloud_name(info.getCloud_name());
                    }
                    if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                        map.get(info.get_name()).setDownloadUrl(info.getDownloadUrl());
                    }
                    delList.add(info.get_name());
                } else {
                    mlistpresets.add(info);
                }
            }
            for (String s : delList) {
                map.remove(s);
            }
            for (PresetInfo info : map.values()) {
                mlistpresets.remove(info);
            }
        }
    }

    public void setProductAllInfo(ProductAllInfo productAllInfo) {
        this.productAllInfo = productAllInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
        this.pushConfigInfo = pushConfigInfo;
    }

    public void setRTMPIdx(int RTMPIdx) {
        this.RTMPIdx = RTMPIdx;
    }

    public void setRTMPSTARTED(int RTMPSTARTED) {
        this.RTMPSTARTED = RTMPSTARTED;
    }

    public void setRtmpInfoList(List<RtmpInfo> rtmpInfoList) {
        this.rtmpInfoList = rtmpInfoList;
    }

    public void setScheduleRecordConfig(ScheduleRecordConfig scheduleRecordConfig) {
        this.scheduleRecordConfig = scheduleRecordConfig;
    }

    public void setScheduleSleepConfig(ScheduleSleepConfig scheduleSleepConfig) {
        this.scheduleSleepConfig = scheduleSleepConfig;
    }

    public void setSettingCompensation(boolean isSettingCompensation) {
        this.isSettingCompensation = isSettingCompensation;
    }

    public void setStorageOpened(boolean storageOpened) {
        this.storageOpened = storageOpened;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setSupportP2p(int supportP2p) {
        this.supportP2p = supportP2p;
    }

    public void setSupportRichMedia(int supportRichMedia) {
        this.supportRichMedia = supportRichMedia;
    }

    public void setSupportStore(int supportStore) {
        this.supportStore = supportStore;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setUpdateCloudPassword(boolean needUpdateCloudPassword) {
        this.isNeedUpdateCloudPassword = needUpdateCloudPassword;
    }

    public void setUpgradeTime(String upgradeTime) {
        Log.e("dsadasdasd", "upgradeTime=  " + upgradeTime);
        this.upgradeTime = upgradeTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsingCloudService(UsingCloudService usingCloudService) {
        this.mUsingCloudService = usingCloudService;
    }

    public void setWifiTestState(EWifiTestState wifiTestState) {
        this.wifiTestState = wifiTestState;
    }

    /**
     * 开始设备的长连接
     */
    public void startEventLowPower() {
        Logger.info(TAG, "startEventLowPower this=" + this);
        // Only for valid UIDs. A new runnable gets a main-looper handler with this camera as
        // listener, so its messages reach handleMsg on the main thread, and it is started on the
        // thread pool.
        if (CommonUtils.hasValidUid(this)) {
            if (eventMessageRunnable != null) {
                eventMessageRunnable.setup(getHandlerNO(), getIpcUid(), this);
            } else {
                eventMessageRunnable = new LowPowerEventMessageRunnable();
                eventMessageRunnable.setup(getHandlerNO(), getIpcUid(), this);
                MainLooperHandler mHander = new MainLooperHandler(Looper.getMainLooper());
                mHander.setListener(Camera.this);
                eventMessageRunnable.setHandler(mHander);
                ActivityStack.ThreadPool.execute(eventMessageRunnable);

            }
        }
    }

    public boolean checkHandle(boolean firstStart) {
        Logger.info(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int checkState = EllaRaJNI.CheckHandle(handlerNO);
        Logger.info(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + checkState + "  ，handlerNO:" + handlerNO);
        // Unlike checkHandle(), this variant counts state 11 instead of 4 as online and logs no
        // connection event.
        return (checkState == 2 || checkState == 6 || checkState == 11);

    }
}
