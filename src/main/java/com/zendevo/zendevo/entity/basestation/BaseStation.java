/*
 * Models a base station and wraps its native EllaRaJNI session. create builds a native handle
 * once, login checks that handle's state and logs in only when needed, and logout and release end
 * the session. The handle lives in the inherited SDK handler and counts as absent when it is zero
 * or below; release resets it to -1 so a later create builds a new one. Connection details (ip,
 * ports, ddns, uid, user, password) are plain fields that must be set before create, because
 * create passes them to the native call. The class also holds the station's child BpiInfo array,
 * version strings, switches and cloud data.
 */
package com.zendevo.zendevo.entity.basestation;

import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Logger;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoInteger;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class BaseStation extends BaseDevice implements Serializable {
    private static String TAG = "BaseStation";
    private String appClientVersion = "";
    private String appVersion;
    private BaseStationAbilityInitModel mBSAbilityInitModel;
    /**
     * Sized to MAX_CHANNELS (8) when each instance is built; setBpiInfos can replace it with an
     * array of any length.
     */
    private BpiInfo[] mBpiInfos = new BpiInfo[MAX_CHANNELS];
    private CloudServiceInfo mCloudServiceInfo;
    private UsingCloudService mUsingCloudService;
    private DevInfoModel devInfo;
    private String sysVersion;
    private int productType = 0;
    private String productName = "";
    private String uid = "";
    private int port = 0;
    private String ip = "";
    private String ddns = "";
    /**
     * Default DDNS port until setDdnsPort changes it; create passes it to the native layer
     * alongside the DDNS host.
     */
    private int ddnsPort = 88;
    private String user = "";
    private String pwd = "";
    /**
     * Defaults to MAX_CHANNELS; getChannelCount caps any larger stored value at that limit.
     */
    private int channelCount = MAX_CHANNELS;
    private int isOpenedVideoChannel = 0;
    private String stationId = "";
    /**
     * These four ints all start at 1; this class only stores and returns them.
     */
    private int hasusertag = 1;
    private int pushSwitch = 1;
    private int storeSwitch = 1;
    private int supportRichMedia = 1;
    private int supportStor = 1;
    private PushConfigInfo pushConfigInfo;
    /**
     * UNKNOW until a login sets it from the native permission result; release sets it back to
     * UNKNOW.
     */
    private ECameraPermission permission = ECameraPermission.UNKNOW;
    private ActiveGrant activeGrant = new ActiveGrant();
    private boolean isSettingCompensation = false;
    private int deviceCount;
    private int handleState;
    private boolean needUpdateBpiInfo;
    /**
     * Result of the most recent login, -1 until the first one finishes. Threads that only waited
     * for another thread's login also return this value.
     */
    private int mLoginReturn = -1;
    /**
     * Static and non-final, so one value applies to every instance; the bpi array size, the
     * channelCount default, getChannelCount and getMaxChannels all read it.
     */
    private static int MAX_CHANNELS = 8;
    /**
     * isLogin marks that a login is in progress, and isBreak keeps waiting threads sleeping until
     * it clears. Both are volatile, so the wait loop in performLogin sees the owner's writes
     * without holding the lock.
     */
    private volatile boolean isLogin = false;
    private volatile boolean isBreak = false;

    // Only one login runs at a time; concurrent callers wait for it and share its result.
    private int performLogin() {
        boolean isOwner;
        // The check and the set happen together under the lock, so only one thread can change
        // isLogin from false to true; every other caller becomes a waiter.
        synchronized (this) {
            isOwner = !this.isLogin;
            if (isOwner) {
                this.isLogin = true;
                this.isBreak = true;
            }
        }
        if (isOwner) {
            System.currentTimeMillis();
            // The native login fills this with the permission code that is then mapped through
            // ECameraPermission.getTypeOf.
            IvyIoInteger permissionInfo = new IvyIoInteger(-1);

            Logger.debug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getSDKHandler());
            int loginResult = EllaRaJNI.Login(getSDKHandler(), permissionInfo, 30000);
            Logger.debug(TAG, "login end  : " + getDeviceName() + ", loginResult = " + loginResult + ", permission = " + permissionInfo);

            setPermission(ECameraPermission.getTypeOf(permissionInfo.intValue()));

            System.currentTimeMillis();

            // isSuccess is true for results 0, 16, 3 or 8. On either branch below, mLoginReturn
            // ends up holding this call's result.
            boolean isSuccess = loginResult == 0 || loginResult == 16 || loginResult == 3 || loginResult == 8;

            if (mLoginReturn == -1 || isSuccess) {
                mLoginReturn = loginResult;
            } else {
                mLoginReturn = loginResult;
            }

            // A raw result of 15 is returned as 0. For example, Login returning 15 gives callers 0
            // and also clears the restarting and upgrading flags below.
            if (mLoginReturn == 15) {
                mLoginReturn = 0;
            }

            setPermission(ECameraPermission.getTypeOf(permissionInfo.intValue()));

            // Only a final result of 0, including a 15 mapped to 0, clears the restarting and
            // firmware-upgrading flags.
            if (mLoginReturn == 0) {
                this.setIsReStarting(false);
                this.setIsFirmwareUpgrading(false);
            }

            // mLoginReturn is written before these volatile writes, so a waiter that sees isBreak
            // turn false also sees this login's result. Once isLogin is false, the next caller can
            // start a new login.
            this.isBreak = false;
            this.isLogin = false;
        } else {
            // Waiters poll every 300 ms until the owner finishes and then fall through to return
            // the owner's stored result.
            while (this.isBreak) {
                SystemClock.sleep(300);
            }

        }

        return this.mLoginReturn;
    }

    public BaseStation() {
        this.type = EDeviceType.BASE_STATION;
    }

    /**
     * True only when the native handle state is 2, the same state that login treats as already
     * logged in and answers with 0.
     */
    public boolean checkHandle() {
        int result = EllaRaJNI.CheckHandle(getSDKHandler());

        Logger.debug(TAG, "checkHandler=" + result + ",,mac=" + getMacAddr());

        if (result == 2) {
            return true;
        }

        return false;
    }

    /**
     * Returns the existing handle when it is above zero. Otherwise it checks again inside the lock
     * so two threads cannot both create a native handle.
     */
    public int create() {
        if (getSDKHandler() <= 0) {
            synchronized (this) {
                if (getSDKHandler() <= 0) {
                    String ddns = getDdns();
                    // When a DDNS name is set, it is resolved to an address for the log; on
                    // UnknownHostException the unresolved name is kept. The native create below
                    // receives getDdns(), not this resolved value.
                    if (!TextUtils.isEmpty(ddns)) {
                        Logger.debug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddns);

                        try {
                            // A blocking DNS lookup that runs while this object's lock is held, so
                            // other threads calling create wait for it.
                            ddns = InetAddress.getByName(ddns).getHostAddress();
                        } catch (UnknownHostException e) {
                            Logger.error(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + e);
                            ddns = getDdns();
                        }

                        Logger.debug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddns);
                    }

                    StringBuffer desc = new StringBuffer();
                    desc.append("\n=================== BPI create info ===================\n");
                    desc.append("===== name           = " + getDeviceName() + "\n");
                    desc.append("===== mac            = " + getMacAddr() + "\n");
                    desc.append("===== usr            = " + getUser() + "\n");
                    desc.append("===== uid            = " + getUid() + "\n");
                    desc.append("===== ddns           = " + getDdns() + "\n");
                    desc.append("===== ddns(host)     = " + ddns + "\n");
                    desc.append("===== ddnsWebPort    = " + getDdnsPort() + "\n");
                    desc.append("===== ip             = " + getIp() + "\n");
                    desc.append("===== webPort        = " + getPort() + "\n");
                    desc.append("===== P2pConnType    = " + getP2pConnType().ordinal() + "\n");
                    desc.append("=======================================================\n");
                    Logger.debug(TAG, desc.toString());

                    Logger.debug(TAG, "BPI Create handler begin: " + getDeviceName());
                    // Passes the P2P connection type as its ordinal and a fixed 1002 as the last
                    // argument.
                    int newHandle = EllaRaJNI.create(getIp(), getDdns(), getUid(), getUser(), getPwd(),
                            getPort(), getDdnsPort(), getMacAddr(), getP2pConnType().ordinal(), 1002);
                    Logger.debug(TAG, "BPI Create handler end  : " + getDeviceName() + ", handleNO = " + getSDKHandler());

                    // The handle is stored before returning, so the next caller's first check sees
                    // a value above zero and skips creation.
                    setSDKHandler(newHandle);
                    return newHandle;
                }
            }
        }

        return getSDKHandler();
    }

    /**
     * Null, empty and "-1" all read back as an empty string; getSysVersion applies the same rule.
     */
    public String getAppVersion() {
        return (TextUtils.isEmpty(this.appVersion) || this.appVersion.equals("-1")) ? "" : this.appVersion;
    }

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public BpiInfo[] getBpiInfos() {
        return this.mBpiInfos;
    }

    public CloudServiceInfo getCloudServiceInfo() {
        return this.mCloudServiceInfo;
    }

    public String getDdns() {
        return this.ddns;
    }

    public int getDdnsPort() {
        return this.ddnsPort;
    }

    public DevInfoModel getDevInfoModel() {
        return this.devInfo;
    }

    @Override
    public int getIsOpenedVideoChannel() {
        return this.isOpenedVideoChannel;
    }

    public String getIp() {
        return this.ip;
    }

    public String getStationId() {
        return this.stationId;
    }

    public int getHandleState() {
        return this.handleState;
    }

    public int getProductType() {
        return this.productType;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getPort() {
        return this.port;
    }

    public String getPwd() {
        return this.pwd;
    }

    /**
     * Returns an empty string for a null or empty uid; otherwise it upper-cases with Locale.US so
     * the result does not depend on the device's locale.
     */
    public String getUid() {
        if (TextUtils.isEmpty(this.uid)) {
            return "";
        }
        return this.uid.toUpperCase(Locale.US);
    }

    public UsingCloudService getUsingCloudService() {
        return this.mUsingCloudService;
    }

    public String getUser() {
        return this.user;
    }

    public ECameraPermission getPermission() {
        return this.permission;
    }

    public int getPushSwitch() {
        return this.pushSwitch;
    }

    public String getSysVersion() {
        return (TextUtils.isEmpty(this.sysVersion) || this.sysVersion.equals("-1")) ? "" : this.sysVersion;
    }

    public int getStoreSwitch() {
        return this.storeSwitch;
    }

    /**
     * Caps the stored value at MAX_CHANNELS: a stored 12 reads back as 8, while 8 or less,
     * including zero or negative values, passes through unchanged.
     */
    public int getChannelCount() {
        if (this.channelCount > MAX_CHANNELS) {
            return MAX_CHANNELS;
        }
        return this.channelCount;
    }

    public int getSupportRichMedia() {
        return this.supportRichMedia;
    }

    public int getSupportStor() {
        return this.supportStor;
    }

    public int getHasusertag() {
        return this.hasusertag;
    }

    public String getAppClientVersion() {
        return this.appClientVersion;
    }

    /**
     * Reads the inherited allowable field; nothing in this class sets it.
     */
    public boolean isAllowablePurchase() {
        return this.allowable;
    }

    public boolean isNeedUpdateBpiInfo() {
        return this.needUpdateBpiInfo;
    }

    public PushConfigInfo getPushConfigInfo() {
        return this.pushConfigInfo;
    }

    public int getMaxChannels() {
        return MAX_CHANNELS;
    }

    public ActiveGrant getActiveGrant() {
        return this.activeGrant;
    }

    public BaseStationAbilityInitModel getBSAbilityInitModel() {
        return this.mBSAbilityInitModel;
    }

    public boolean isSettingCompensation() {
        return this.isSettingCompensation;
    }

    /**
     * With no handle (zero or below), it logs an error and returns without calling the native
     * logout. The handle itself is kept either way, so a later login can reuse it.
     */
    public void logout() {
        if (getSDKHandler() <= 0) {
            Logger.error(TAG, "logout(exception): " + getDeviceName() + ",handlerNO = " + getSDKHandler());
            return;
        }
        Logger.debug(TAG, "logout start:" + getDeviceName() + "  ，handlerNO:" + getSDKHandler());
        EllaRaJNI.Logout(getSDKHandler());
        Logger.debug(TAG, "logout end.");
    }

    /**
     * Calls create first, so a handle exists before its state is checked. State 2 returns 0
     * without a new login, state 4 returns 8, state 6 returns 3, and every other state runs
     * performLogin.
     */
    public int login() {
        int ret = -1;
        int state = EllaRaJNI.CheckHandle(create());
        if (state != 2) {
            if (state != 4) {
                if (state != 6) {
                    ret = performLogin();
                } else {
                    Logger.error(TAG, "用户名或者密码错误");
                    ret = 3;
                }
            } else {
                Logger.debug(TAG, "超过最大用户数");
                ret = 8;
            }
        } else {
            Logger.debug(TAG, "已经登录不需要重复登录");
            ret = 0;
        }

        return ret;
    }

    /**
     * Frees the native handle, then sets it to -1 and the permission to UNKNOW, so the next create
     * builds a fresh handle. With no handle, it only logs and returns.
     */
    public void release() {
        if (getSDKHandler() <= 0) {
            Logger.debug(TAG, "release(exception): " + getDeviceName() + ",handlerNO = " + getSDKHandler());
            return;
        }
        long beginTimre = System.currentTimeMillis();
        Logger.debug(TAG, "release start. " + "deviceName=" + getDeviceName() + ",handlerNO=" + getSDKHandler());
        EllaRaJNI.Release(getSDKHandler());
        setSDKHandler(-1);
        setPermission(ECameraPermission.UNKNOW);

        Logger.debug(TAG, "release end." + "耗时：" + (System.currentTimeMillis() - beginTimre));
    }

    public void setActiveGrant(ActiveGrant activeGrant) {
        this.activeGrant = activeGrant;
    }

    public void setAppClientVersion(String appClientVersion) {
        this.appClientVersion = appClientVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBSAbilityInitModel(BaseStationAbilityInitModel model) {
        this.mBSAbilityInitModel = model;
    }

    public void setDevInfo(DevInfoModel devInfo) {
        this.devInfo = devInfo;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * Stores the caller's array itself, and getBpiInfos returns that same reference, so changes
     * made through either are shared.
     */
    public void setBpiInfos(BpiInfo[] bpiInfos) {
        this.mBpiInfos = bpiInfos;
    }

    public void setCloudServiceInfo(CloudServiceInfo info) {
        this.mCloudServiceInfo = info;
    }

    public void setNeedUpdateBpiInfo(boolean needUpdateBpiInfo) {
        this.needUpdateBpiInfo = needUpdateBpiInfo;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    @Override
    public void setIsOpenedVideoChannel(int isOpenedVideoChannel) {
        this.isOpenedVideoChannel = isOpenedVideoChannel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Upper-cases with Locale.US on the way in, matching getUid. A null argument throws
     * NullPointerException here, while getUid tolerates a null field.
     */
    public void setUid(String uid) {
        this.uid = uid.toUpperCase(Locale.US);
    }

    public void setUsingCloudService(UsingCloudService mUsingCloudService) {
        this.mUsingCloudService = mUsingCloudService;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPermission(ECameraPermission permission) {
        this.permission = permission;
    }

    public void setPushSwitch(int pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public void setStoreSwitch(int storeSwitch) {
        this.storeSwitch = storeSwitch;
    }

    public void setSupportRichMedia(int supportRichMedia) {
        this.supportRichMedia = supportRichMedia;
    }

    public void setSupportStor(int supportStor) {
        this.supportStor = supportStor;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
        this.pushConfigInfo = pushConfigInfo;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setSettingCompensation(boolean isSettingCompensation) {
        this.isSettingCompensation = isSettingCompensation;
    }
}
