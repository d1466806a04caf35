package app.camera.sdk;

import app.basestation.events.NvrNodeCallback;
import app.sdk.NotInUiException;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Commands to a base station and the cameras paired with it.
 */
public interface BaseStationOperations {

    void getDeviceInfo(int handler, int channel, ResultListener l);

    void connectBaseStation(BaseStation baseStation, ResultListener l);

    void getStatus(int handler, int channel, ResultListener l);

    void disconnectBaseStation(BaseStation _baseStation);

    void getConfig(int handler, int channel, ResultListener l);

    void addDevice(BaseStation baseStation, int group, int item, String token, String streamId, ResultListener l);

    void removeDevice(BaseStation baseStation, int channel, ResultListener l) throws NotInUiException;

    void setChannelEnabled(BaseStation baseStation, int channel, ResultListener l);

    void setAlarmEnabled(int handler, int channel, ResultListener l);

    void updateDeviceName(int handler, String name, int isEnable, String url, ResultListener l);

    void reboot(int handler, ResultListener l);

    void syncTime(BaseStation baseStation, ResultListener l);

    void setCredentials(BaseStation baseStation, String newUser, String newPwd, ResultListener l);

    void startRecord(int handler, int channel, ResultListener l);

    void stopRecord(int handler, int channel, ResultListener l);

    void setDeviceName(int handler, int channel, String name, ResultListener l);

    void setPtzPreset(int handler, int channel, int isEnable, ResultListener l);

    void startStream(int handler, int channel, ResultListener l);

    void stopStream(int handler, int channel, ResultListener l);

    void startUpgrade(int handler, int channel, int operator, int protocol, int isEnable, BaseStation baseStation, ResultListener l) throws NotInUiException;

    void pausePlayback(int handler, int channel, ResultListener l);

    void seekPlayback(int handler, int channel, int time, ResultListener l);

    void setWifi(BaseStation baseStation, int channel, int onoff, int mode, ResultListener l);

    void setSnapshot(int handler, int isEnable, int channel, ResultListener l);

    void releaseBaseStation(BaseStation baseStation);

    void setFormat(int handler, int channel, int volume, ResultListener l);

    void setSmtp(int handler, int channelEnabled, String directory, ResultListener l);

    void setMotionDetect(int handler, int channel, int sensitivity, int isEnable, long[] scheduTime, int alarmType, MotionDetectConfig1 config1, ResultListener l);

    void setPassword(int handler, String networkUrl, ResultListener l);

    void getAlarmLog(int handler, ResultListener l);

    void getDeviceTime(int handler, ResultListener l);

    void getWifiList(BaseStation baseStation, int wifiType, ResultListener l) throws NotInUiException;

    void setSchedule(int handler, int channel, int channelMax, ResultListener l);

    void setEmailAddress(int handler, String url, int channel, ResultListener l);

    void setOsd(int handler, int channel, ResultListener l);

    void getFirmwareVersion(BaseStation baseStation, int channelBitMask, ResultListener l);

    void closeLiveVideo(int handler, BaseStation baseStation, ResultListener l) throws NotInUiException;

    void setPrivacy(int handler, int channelEnabled, int enabled, ResultListener l);

    void getRecordList(int handler, ResultListener l);

    void setLanguage(int handler, NvrNodeCallback nodeCallback);

    void getTimeZone(int handler, ResultListener l);

    void getNetworkInfo(int handler, int enable, ResultListener l);

    void setUpnp(int handler, int channel, ResultListener l);

    void getDevInfo(int handler, ResultListener l);

    void getRecordAudio(int handler, int channel, ResultListener l);

    void setRecordAudio(int handler, int channel, int status, ResultListener l);

    void modifyUserInfo(BaseStation baseStation, String newUser, String newPwd, ResultListener l);
}
