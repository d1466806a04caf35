/*
 * Holds the connection settings and cached state of a network video recorder and drives its SDK
 * handle through create, login, logout and release. login() makes a handle if none exists, then
 * reads the handle state from IvyIoSdkJni.checkHandle and either answers from it or runs a real
 * login. Each outcome is written to DeviceDao as the online status. When isFosNVR() is true, the
 * login goes through perFosNVRLogin, which can fall back from the uid route to DDNS or IP
 * addresses; otherwise it goes through the single-attempt performLogin. Concurrent callers share
 * one login: the first one runs it, and the rest poll until it ends and then read the same
 * mLoginReturn.
 */
package com.zendevo.zendevo.entity.nvr;

import app.log.Logger;
import app.util.CommonUtils;
import util.DateUtils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStationAbilityInitModel;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.ProductAllInfo;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Url;

import db.DeviceDao;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NVR extends BaseDevice implements Serializable {
    /**
     * 是否已设置推送配置信息
     */
    public boolean isSetPushConfigInfo = false;
    private String TAG = NVR.class.getSimpleName();
    private NvrDiskRecord mNvrDiskRecord;
    private int handleState;
    private long timeZone;
    /**
     * 超时毫秒数
     */
    private int timeOutMS = 30000;
    private String uid = "";
    private int ipPort = 0;
    private String ip = "";
    private String ddns = "";
    /**
     * Port used by create(false) when a DDNS name is set; ip routes use ipPort instead.
     */
    private int ddnsPort = 88;
    private String username = "admin";
    private String password = "";
    /**
     * Default count read through getChannelCount, which caps it at 200.
     */
    private int channelCount = 4;
    private int deviceType;

    // 用户权限
    private ECameraPermission permission = ECameraPermission.UNKNOW;

    // 是否正在登录
    private volatile boolean isLogin = false;
    // 登录进行中，其他线程需等待
    private volatile boolean isBreak = false;
    // 登录返回值
    private int mLoginReturn = -1;
    // 是否在线
    private boolean isOnline = false;
    // 添加Nvr的类型
    private int addNvrType = 0;


    public String productType = "";

    private String NVRId = "";
    private String conType = "";

    /**
     * 是否带用户标识
     */
    private int hasusertag;

    public BaseStationAbilityInitModel mNVRAbilityInitModel = null;

    /**
     * Ability words from the device; both isSupport checks read element 4, so a stored array needs
     * at least five entries.
     */
    private long[] mNVRaAbility;

    private MotionDetectConfig motionDetectConfig;


    private ScheduleInfraledConfig scheduleInfraledConfig;

    private ProductAllInfo productAllInfo;
    /**
     * 记录是否连接
     */
    private boolean isConnected = false;
    /**
     * Raw status code; setOnlineStatus keeps isOnline in step with it.
     */
    private int onlineStatus;
    /**
     * 是否有未读消息
     */
    private boolean isExistUnreadMsg;
    /**
     * 连接NVR的方式
     * 0: UID连接  1: DDNS/IP连接
     */
    private int connectType = 0;
    /**
     * nvr通道集合
     */
    private List<NVRIPCInfo> nvripcInfos = new ArrayList<>();

    private boolean isSettingCompensation = false;
    public NVR() {
        super();
        type = EDeviceType.NVR;
    }

    /**
     * Runs one blocking login on the current handle and stores its code in mLoginReturn. The
     * permission is updated from the SDK's out-value whatever the result. On success it saves the
     * current connectType with DeviceDao, so the route that worked is stored, and it clears the
     * restarting and upgrading flags.
     */
    private void connectDevice() {

        long time = System.currentTimeMillis();
        IvyIoInteger permissionValue = new IvyIoInteger(-1);
        Logger.debug(TAG, "login start: " + this.getDeviceName() + ", handlerNO = " + this.getSDKHandler());
        // The SDK writes the user's permission level into permissionValue during this call.
        final int loginReturn = FosNVRJNI.Login(this.getSDKHandler(), permissionValue, timeOutMS);
        setPermission(ECameraPermission.getTypeOf(permissionValue.intValue()));
        Logger.debug(TAG, "login end  : " + this.getDeviceName() + ", loginResult = " + this.mLoginReturn + ", permission = " + permissionValue);
        Logger.info(TAG,"FosNVR--connectDevice connectType= "+connectType+"result=  "+loginReturn+"time=  "+ (System.currentTimeMillis() - time));
        boolean isReset = (loginReturn == 0 || loginReturn == 16 || loginReturn == 3 || loginReturn == 8) ? true : false;
        if (mLoginReturn != -1 && !isReset) {
            this.mLoginReturn = loginReturn;
        } else {
            this.mLoginReturn = loginReturn;
        }
        // Code 15 is turned into 0 here, so the success branch below and every caller see it as 0.
        if (mLoginReturn == 15) {
            mLoginReturn = 0;
        }
        if (mLoginReturn == 0) {
            DeviceDao.updateNvrConnectType(this, connectType);
            setIsReStarting(false);
            setIsFirmwareUpgrading(false);
        }
    }

    /**
     * Synchronized gate: only one thread at a time can find isLogin false and claim the login.
     * Claiming also raises isBreak so other callers wait. Returns false when a login is already
     * running.
     */
    private synchronized boolean tryStartLogin() {
        if (isLogin) {
            return false;
        }
        isLogin = true;
        isBreak = true;
        return true;
    }

    /**
     * Logs in on the current route and, when the code is 11 or 1, falls back through other routes.
     * Each retry rebuilds the handle with release() then create(), because create() does nothing
     * while a handle exists. If no route is left, or the last attempt still returns 11 or 1,
     * connectType goes back to 0 for the next login.
     */
    private int perFosNVRLogin() {
        if (tryStartLogin()) {
            connectDevice();
            // Trace: the uid route returns 11 and mac and ddns are set. The handle is rebuilt with
            // create(false) on the DDNS address. If that also returns 11 and ip is set, it is
            // rebuilt with create(true) on ip and ipPort. A third 11 resets connectType to 0.
            if (11 == mLoginReturn || 1 == mLoginReturn) {
                if (connectType == 0){
                    connectType = 1;
                    if (!TextUtils.isEmpty(macAddr) && !TextUtils.isEmpty(ddns)) {
                        release();
                        create(false);
                        connectDevice();
                        if ((11 == mLoginReturn || 1 == mLoginReturn) && !TextUtils.isEmpty(ip)) {
                            release();
                            create(true);
                            connectDevice();
                            if (11 == mLoginReturn || 1 == mLoginReturn) {
                                connectType = 0;
                            }
                        } else if (11 == mLoginReturn || 1 == mLoginReturn) {
                            connectType = 0;
                        }
                    } else {
                        if (!TextUtils.isEmpty(ip)){
                            release();
                            create(true);
                            connectDevice();
                            if (11 == mLoginReturn || 1 == mLoginReturn) {
                                connectType = 0;
                            }
                        }else {
                            connectType = 0;
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(getIp())) {
                        release();
                        create(true);
                        connectDevice();
                        if (11 == mLoginReturn || 1 == mLoginReturn) {
                            connectType = 0;
                        }
                    }else {
                        connectType = 0;
                    }
                }
            }
            // Clearing isBreak releases the waiting threads below, which then read the
            // mLoginReturn left by this login.
            isBreak = false;
            // Only the caller that logged in clears this, so a waiter cannot clear a later login.
            isLogin = false;
        } else {
            // Waiters poll every 300 ms and then return the same code as the thread that ran the
            // login.
            while (isBreak) {
                SystemClock.sleep(300);
            }
        }
        return mLoginReturn;
    }

    /**
     * Single-attempt login that login() uses when isFosNVR() is false, so the 15-to-0 mapping
     * below applies on that path. Unlike connectDevice, it does not save connectType, and it sets
     * the permission after the code mapping. Losing threads wait on isBreak in the same way as in
     * perFosNVRLogin.
     */
    private int performLogin() {
        int result = -1;
        if (tryStartLogin()) {
            IvyIoInteger permissionValue = new IvyIoInteger(-1);
            long loginTime = System.currentTimeMillis();
            Logger.info(TAG, "FosNVRJNI.Login before SDKHandler==" + this.getSDKHandler() + ",,devName=" + this.getDeviceName() + ",uid==" + getUid() + ",mac=" + getMacAddr() + ",usrRight=" + permissionValue);
            result = FosNVRJNI.Login(this.getSDKHandler(), permissionValue, timeOutMS);
            long loginResultTime = System.currentTimeMillis();
            boolean isReset = (result == 0
                    || result == 16
                    || result == 3
                    || result == 8) ? true : false;
            if (mLoginReturn != -1 && !isReset) {
                this.mLoginReturn = result;
            } else {
                this.mLoginReturn = result;
            }
            if (!isFosNVR()) {
                if (mLoginReturn == 15) {
                    mLoginReturn = 0;
                }
            }
            setPermission(ECameraPermission.getTypeOf(permissionValue.intValue()));
            if (mLoginReturn == 0) {
                setIsReStarting(false);
                setIsFirmwareUpgrading(false);
            }
            Logger.info(TAG, "FosNVRJNI.Login after result==" + mLoginReturn + ",uid==" + getUid() + ",,mac=" + getMacAddr() + ",,deviceName=" + getDeviceName()
                    + ",,userRight=" + permissionValue + ",,耗时=" + (loginResultTime - loginTime) + "ms");
            isBreak = false;
            isLogin = false;
            result = mLoginReturn;
        } else {
            while (isBreak) {
                SystemClock.sleep(300);
            }
            result = mLoginReturn;
        }
        return result;
    }

    /**
     * True when the SDK reports handle state 2 or 11. login() treats the same two states as
     * already logged in and makes no login call for them.
     */
    public boolean checkHandle() {
        int checkHandler = IvyIoSdkJni.checkHandle(this.getSDKHandler());
        Logger.debug(TAG, "checkHandler=" + checkHandler + ",,mac=" + getMacAddr());
        if (checkHandler == 2 || checkHandler == 11) {
            return true;
        }
        return false;
    }

    /**
     * Builds a handle from ip, ipPort and uid in one call and limits it to one CPU; login() uses
     * this form when isFosNVR() is false. Returns at once if a handle already exists, so a caller
     * that needs a new handle must call release() first.
     */
    public void create() {
        if (this.getSDKHandler() > 0) {
            return;
        }
        Logger.verbose(TAG, "FosNVRJNI.Create before,mac==" + getMacAddr() + ",,userName=" + getUserName() + ",,pwd=******" + ",,uid=" + getUid() + ",,P2pConnType=" + getP2pConnType().ordinal());
        Url url = new Url();
        Logger.verbose(TAG, "FosNVRJNI.Create before,getIp()==" + getIp());
        Logger.verbose(TAG, "FosNVRJNI.Create before,getIpPort()==" + getIpPort());
        url.url = this.getIp();

        url.port = this.getIpPort();
        int mHandler = IvyIoSdkJni.create(url, this.getUid(), this.getMacAddr(), this.getUserName(), this.getPassword(), 2);
        // The handle number is stored before setCPUCount, so every later call on this object uses
        // the new handle.
        this.setSDKHandler(mHandler);
        IvyIoSdkJni.setCPUCount(mHandler, 1);
        Logger.verbose(TAG, "FosNVRJNI.Create after,mac=" + this.getMacAddr() + ", mHandler==" + this.getSDKHandler());
    }

    public int getAddNvrType() {
        return addNvrType;
    }

    /**
     * Maps addNvrType to a code: 6 gives 0, 7 gives 1, 5 gives 2. Any other value, including the
     * default 0, gives -1.
     */
    public int getAddType() {
        switch (addNvrType) {
            case 6:
                return 0;
            case 7:
                return 1;
            case 5:
                return 2;
        }
        return -1;
    }

    /**
     * Caps the stored count at 200; for example, 256 reads as 200 while 16 stays 16.
     */
    public int getChannelCount() {
        return this.channelCount > 200 ? 200 : this.channelCount;
    }

    public String getConType() {
        return conType;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getDdns() {
        return ddns;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getHandleState() {
        return handleState;
    }

    public int getHasusertag() {
        hasusertag =2;
        return hasusertag;
    }

    public String getIp() {
        return ip;
    }

    public int getIpPort() {
        return ipPort;
    }

    public MotionDetectConfig getMotionDetectConfig() {
        return motionDetectConfig;
    }

    /**
     * Linear search that returns the first entry with the given channel, or null when none
     * matches. If channels repeat, only the first such entry is ever returned.
     */
    public NVRIPCInfo getNVRIPCInfo(int channel) {
        NVRIPCInfo ipcInfo;
        for (int i = 0; i < nvripcInfos.size(); i++) {
            ipcInfo = nvripcInfos.get(i);
            if (ipcInfo.channel == channel) {
                return ipcInfo;
            }
        }
        return null;
    }

    public String getNVRId() {
        return NVRId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this NVR.
     */
    public List<NVRIPCInfo> getNvripcInfos() {
        return nvripcInfos;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getPassword() {
        return password;
    }

    public ECameraPermission getPermission() {
        return permission;
    }

    public ProductAllInfo getProductAllInfo() {
        return productAllInfo;
    }

    public String getProductType() {
        return productType;
    }

    public ScheduleInfraledConfig getScheduleInfraledConfig() {
        return scheduleInfraledConfig;
    }



    public long getTimeZone() {
        return timeZone;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return username;
    }

    public BaseStationAbilityInitModel getmNVRAbilityInitModel() {
        return mNVRAbilityInitModel;
    }

    public long[] getmNVRaAbility() {
        return mNVRaAbility;
    }

    public NvrDiskRecord getmNvrDiskRecord() {
        return mNvrDiskRecord;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isExistUnreadMsg() {
        return isExistUnreadMsg;
    }

    /**
     * UID为空、长度不为24或第21-22位不是"42"时返回true
     */
    public boolean isFosNVR() {
        return TextUtils.isEmpty(uid) || uid.length() != 24
                || !"42".equals(uid.toUpperCase().substring(20, 22));
    }

    /**
     * Requires exactly 24 characters and compares characters 21 to 24, uppercased, against two
     * codes; isJGNVR and isLTNVR use the same test with their own pairs.
     */
    public boolean isHHNVR() {
        return uid.length() == 24 && ("428H".equals(uid.toUpperCase().substring(20, 24)) || "42AH".equals(uid.toUpperCase().substring(20, 24)));
    }

    public boolean isJGNVR() {
        return uid.length() == 24 && ("422M".equals(uid.toUpperCase().substring(20, 24)) || "428M".equals(uid.toUpperCase().substring(20, 24)));
    }

    public boolean isLTNVR() {
        return uid.length() == 24 && ("428F".equals(uid.toUpperCase().substring(20, 24)) || "42AF".equals(uid.toUpperCase().substring(20, 24)));
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSettingCompensation() {
        return isSettingCompensation;
    }

    /**
     * 该NVR是否支持通道能力
     */
    public boolean isSupportChannelGetAbility() {
        if (mNVRaAbility == null) return false;
        // Converts ability word 4 with CommonUtils.toReversed32BitBinary and tests the character
        // at index 4; isSupportRecordingSettings tests index 15 of the same string. A null array
        // gives false.
        String aby = CommonUtils.toReversed32BitBinary(mNVRaAbility[4]);

        if (aby.charAt(4) == '1') {
            return true;
        }
        return false;
    }
    /**
     * 是否支持录像设置
     */
    public boolean isSupportRecordingSettings() {
        if (mNVRaAbility == null) return false;
        String aby = CommonUtils.toReversed32BitBinary(mNVRaAbility[4]);
        if (aby.charAt(15) == '1') {
            return true;
        }
        return false;
    }
    public int login() {
        // The handle is created lazily with double-checked locking on this, so two threads cannot
        // both create one. isFosNVR() chooses between create(false) and create().
        if (this.getSDKHandler() <= 0) {
            synchronized (this) {
                if (this.getSDKHandler() <= 0) {
                    if (isFosNVR()) {
                        this.create(false);
                    } else {
                        this.create();
                    }
                }
            }
        }
        // The handle state is also stored in handleState. States 2 and 11 return 0, state 4
        // returns 8 and state 6 returns 3, none of them calling the SDK login. Each outcome,
        // including a real login's result, is saved with DeviceDao under the current account's
        // user name.
        int checkHandler = IvyIoSdkJni.checkHandle(this.getSDKHandler());
        Logger.debug(TAG, "checkHandler=" + checkHandler + ",,mac=" + getMacAddr());
        setHandleState(checkHandler);
        // 句柄已处于登录状态时不再重复登录
        if (checkHandler == 2
                || checkHandler == 11) {
            Logger.debug(TAG, "已经登录不需要重复登录");
            DeviceDao.updateNvrOnlineStatus(this, 0, Account.getInstance().getUserName());
            return 0;
        } else if (checkHandler == 4) {
            Logger.debug(TAG, "超过最大用户数");
            DeviceDao.updateNvrOnlineStatus(this, 8, Account.getInstance().getUserName());
            return 8;
        } else if (checkHandler == 6) {
            Logger.info(TAG, "用户名或者密码错误");
            DeviceDao.updateNvrOnlineStatus(this, 3, Account.getInstance().getUserName());
            return 3;
        } else {
            // Any other state runs a full login; isFosNVR() chooses the path with route fallback
            // or the single attempt.
            int result;
            if (this.isFosNVR()) {
                result = this.perFosNVRLogin();
            } else {
                result = this.performLogin();
            }
            DeviceDao.updateNvrOnlineStatus(this, result, Account.getInstance().getUserName());
            return result;

        }
    }

    /**
     * Logs out but keeps the handle number, so a later login() reuses that handle instead of
     * creating one. Does nothing when there is no handle.
     */
    public void logout() {
        if (this.getSDKHandler() <= 0) {
            Logger.info(TAG, "logout(exception): " + this.getDeviceName() + ",handlerNO = " + this.getSDKHandler());
            return;
        }
        Logger.debug(TAG, "logout start:" + this.getDeviceName() + "  ，handlerNO:" + this.getSDKHandler());
        IvyIoSdkJni.logout(this.getSDKHandler());
        Logger.debug(TAG, "logout end.");
    }

    /**
     * Frees the handle and resets it to -1 and the permission to UNKNOW. The reset is what lets
     * create() build a fresh handle and lets login() recreate one lazily.
     */
    public void release() {
        if (this.getSDKHandler() <= 0) {
            Logger.debug(TAG, "release(exception): " + this.getDeviceName() + ",handlerNO = " + this.getSDKHandler());
            return;
        }
        long startTime = System.currentTimeMillis();
        Logger.debug(TAG, "release start. deviceName=" + this.getDeviceName() + ",handlerNO=" + this.getSDKHandler());
        EllaRaJNI.Release(this.getSDKHandler());
        this.setSDKHandler(-1);
        this.setPermission(ECameraPermission.UNKNOW);
        Logger.debug(TAG, "release end.耗时：" + (System.currentTimeMillis() - startTime));
    }

    public void setAddNvrType(int addNvrType) {
        this.addNvrType = addNvrType;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }


    public void setConType(String conType) {
        this.conType = conType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setExistUnreadMsg(boolean isExistUnreadMsg) {
        this.isExistUnreadMsg = isExistUnreadMsg;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    public void setMotionDetectConfig(MotionDetectConfig motionDetectConfig) {
        this.motionDetectConfig = motionDetectConfig;
    }

    public void setNVRId(String NVRId) {
        this.NVRId = NVRId;
    }

    public void setNvripcInfos(List<NVRIPCInfo> nvripcInfos) {
        this.nvripcInfos = nvripcInfos;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Derives isOnline from the code: 0 and 3 count as online, and any other value, such as 8,
     * counts as offline.
     */
    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
        if (onlineStatus == 0 || onlineStatus == 3)
            setOnline(true);
        else
            setOnline(false);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermission(ECameraPermission permission) {
        this.permission = permission;
    }

    public void setProductAllInfo(ProductAllInfo productAllInfo) {
        this.productAllInfo = productAllInfo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setScheduleInfraledConfig(ScheduleInfraledConfig scheduleInfraledConfig) {
        this.scheduleInfraledConfig = scheduleInfraledConfig;
    }

    public void setSettingCompensation(boolean settingCompensation) {
        isSettingCompensation = settingCompensation;
    }
    public void setTimeZone(long timeZone) {
        this.timeZone = timeZone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setmNVRAbilityInitModel(BaseStationAbilityInitModel mNVRAbilityInitModel) {
        this.mNVRAbilityInitModel = mNVRAbilityInitModel;
    }

    public void setmNVRaAbility(long[] mNVRaAbility) {
        this.mNVRaAbility = mNVRaAbility;
    }

    public void setmNvrDiskRecord(NvrDiskRecord mNvrDiskRecord) {
        this.mNvrDiskRecord = mNvrDiskRecord;
    }
    /**
     * Builds a handle for the route chosen by connectType. With connectType 1 or an empty uid it
     * connects by address; otherwise it connects by uid with an empty Url. An empty uid forces
     * connectType to 1. In address mode, ipType true uses ip and ipPort; false uses the DDNS host
     * with ddnsPort when ddns is set and falls back to ip otherwise. Returns at once if a handle
     * exists.
     */
    public void create(boolean ipType) {
        if (this.getSDKHandler() > 0) {
            return;
        }
        Logger.verbose(TAG, "FosNVRJNI.Create before,mac==" + getMacAddr() + ",,userName=" + getUserName() + ",,pwd=******" + ",,uid=" + getUid() + ",,P2pConnType=" + getP2pConnType().ordinal());
        Url url = new Url();
        int mHandler;
        if (connectType == 1 || TextUtils.isEmpty(getUid())) {
            if (TextUtils.isEmpty(getUid())) {
                connectType = 1;
            }
            // Resolves the DDNS host name to an address with InetAddress; if the lookup fails, the
            // unresolved host name is used as the address.
            String ddns = getDdns();
            if (!TextUtils.isEmpty(ddns) && connectType == 1) {
                Logger.debug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddns);
                try {
                    InetAddress addr = InetAddress.getByName(ddns);
                    ddns = addr.getHostAddress();
                } catch (UnknownHostException uhe) {
                    Logger.info(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + uhe);
                    ddns = getDdns();
                }
                Logger.debug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddns);
            }
            if (ipType) {
                Logger.info(TAG,"FosNVR--createIP"+getIp());
                url.url = this.getIp();
                url.port = this.getIpPort();
                // 本地连接不传UID
                mHandler = IvyIoSdkJni.createEx1(url, "", this.getMacAddr(), this.getUserName(), this.getPassword(), 2, 1001, 0);
            } else {
                if (!TextUtils.isEmpty(getDdns())) {//DDNS不为空优先ddns
                    Logger.info(TAG,"FosNVR--createDDNS"+ddns);
                    url.url = ddns;
                    url.port = this.getDdnsPort();
                    mHandler = IvyIoSdkJni.createEx1(url, "", this.getMacAddr(), this.getUserName(), this.getPassword(), 2, 1001, 0);
                } else {
                    Logger.info(TAG,"FosNVR--DDNS为空 createIP"+getIp());
                    url.url = getIp();
                    url.port = getIpPort();
                    mHandler = IvyIoSdkJni.createEx1(url, "", this.getMacAddr(), this.getUserName(), this.getPassword(), 2, 1001, 0);
                }
            }
        } else {
            Logger.info(TAG,"FosNVR--createUID"+getUid());
            // uid route: the Url is left empty and the SDK receives the uid instead of an address.
            mHandler = IvyIoSdkJni.createEx1(url, getUid(), this.getMacAddr(), this.getUserName(), this.getPassword(), 2, 1001, 0);
        }
        this.setSDKHandler(mHandler);

        // For uids that CommonUtils.isSmartUid accepts, enableChannel4Playback is called with 1 on
        // the new handle before setCPUCount.
        if (CommonUtils.isSmartUid(getUid())) {
            String logText = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
            String msg = "enableChannel4Playback  start=" + logText;
            msg += " uid=" + getUid() + " deviceName=" + getDeviceName();
            Logger.debug(TAG, msg);
            IvyIoSdkJni.enableChannel4Playback(mHandler, 1);
            Logger.debug(TAG, "enableChannel4Playback  end=" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
        }
        IvyIoSdkJni.setCPUCount(mHandler, 1);
        Logger.verbose(TAG, "FosNVRJNI.Create after,mac=" + this.getMacAddr() + ", mHandler==" + this.getSDKHandler());

    }




}
