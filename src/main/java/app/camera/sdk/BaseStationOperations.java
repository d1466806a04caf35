package app.camera.sdk;

import app.basestation.events.NvrNodeCallback;
import app.sdk.NotInUiException;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Commands to a base station and the cameras paired with it.
 */
public interface BaseStationOperations {

    void getDeviceInfo(int handler, int channel, ResultListener listener);

    void connectBaseStation(BaseStation baseStation, ResultListener listener);

    void getStatus(int handler, int channel, ResultListener listener);

    void disconnectBaseStation(BaseStation baseStation);

    void getConfig(int handler, int channel, ResultListener listener);

    void addDevice(BaseStation baseStation, int channelSvrNum, int channelSvrEnableBits, String token, String streamId, ResultListener listener);

    void openTalk(BaseStation baseStation, int channel, ResultListener listener) throws NotInUiException;

    void setChannelEnabled(BaseStation baseStation, int channel, ResultListener listener);

    void setAlarmEnabled(int handler, int channel, ResultListener listener);

    void updateDeviceName(int handler, String userId, int isEnable, String url, ResultListener listener);

    void getDevInfo(int handler, ResultListener listener);

    void login(BaseStation baseStation, ResultListener listener);

    void setCredentials(BaseStation baseStation, String newUser, String newPwd, ResultListener listener);

    void startRecord(int handler, int channel, ResultListener listener);

    void getBatteryInfo(int handler, int channel, ResultListener listener);

    void setDeviceName(int handler, int channel, String name, ResultListener listener);

    void setPtzPreset(int handler, int channel, int isEnable, ResultListener listener);

    void getRecordAudio(int handler, int channel, ResultListener listener);

    void stopRecord(int handler, int channel, ResultListener listener);

    void openLiveVideo(int channel, int streamType, int videoMode, int qcMode, int chMode, BaseStation baseStation, ResultListener listener) throws NotInUiException;

    void pausePlayback(int handler, int channel, ResultListener listener);

    void setRecordAudio(int handler, int channel, int isEnable, ResultListener listener);

    void setWifi(BaseStation baseStation, int channel, int onoff, int mode, ResultListener listener);

    void setSnapshot(int handler, int mode, int channel, ResultListener listener);

    void releaseBaseStation(BaseStation baseStation);

    void setFormat(int handler, int channel, int volume, ResultListener listener);

    void startRecord(int handler, int channel, String directory, ResultListener listener);

    void setMotionDetect(int handler, int channel, int sensitivity, int isEnable, long[] scheduTime, int alarmType, MotionDetectConfig1 config1, ResultListener listener);

    void setPassword(int handler, String networkUrl, ResultListener listener);

    void getAlarmLog(int handler, ResultListener listener);

    void getDeviceTime(int handler, ResultListener listener);

    void closeTalk(BaseStation baseStation, int channel, ResultListener listener) throws NotInUiException;

    void setSchedule(int handler, int channel, int streamMode, ResultListener listener);

    void setEmailAddress(int handler, String url, int channel, ResultListener listener);

    void setOsd(int handler, int channel, ResultListener listener);

    void getFirmwareVersion(BaseStation baseStation, int channelBitMask, ResultListener listener);

    void closeLiveVideo(int channel, BaseStation baseStation, ResultListener listener) throws NotInUiException;

    void setPrivacy(int handler, int channel, int isEnable, ResultListener listener);

    void getRecordList(int handler, ResultListener listener);

    void discover(int handler, NvrNodeCallback nodeCallback);

    void getTimeZone(int handler, ResultListener listener);

    void getNetworkInfo(int handler, int enable, ResultListener listener);

    void setUpnp(int handler, int channel, ResultListener listener);

    void modifyUserInfo(BaseStation baseStation, String newUser, String newPwd, ResultListener listener);
}
