package cn.jpush.sms.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Process-wide state of the code requests: the uuid of the last code sent to each phone, the
 * device uid and the time of the last request per phone and type (key phone + "_" + type).
 */
public final class SmsStorage {
    public static Context context;
    private static final SmsStorage INSTANCE = new SmsStorage();

    public HashMap<String, Long> lastRequestTimes;
    private final HashMap<String, String> uuids = new HashMap<String, String>();
    private long deviceUid;

    private SmsStorage() {
    }

    public static SmsStorage getInstance() {
        return INSTANCE;
    }

    public long getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(long deviceUid) {
        this.deviceUid = deviceUid;
    }

    public synchronized void saveUuid(String phone, String uuid) {
        uuids.put(phone, uuid);
    }

    public synchronized String getUuid(String phone) {
        return uuids.get(phone);
    }

    /**
     * Null when no request for this phone and type is remembered.
     */
    public Long getLastRequestTime(String phone, int type) {
        if (lastRequestTimes == null) {
            return null;
        }
        return lastRequestTimes.get(phone + "_" + type);
    }
}
