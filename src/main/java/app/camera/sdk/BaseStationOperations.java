/*
 * Declares the commands sent to a base station and its paired cameras. Most take the station's SDK
 * handle and a channel; results come back through a ResultListener, except discover, which reports
 * nodes to an NvrNodeCallback, and the disconnect and release calls, which report nothing. The
 * talk and live-video calls declare NotInUiException for use off the main thread.
 */
package app.camera.sdk;

import app.basestation.events.NvrNodeCallback;
import app.sdk.NotInUiException;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Commands to a base station and the cameras paired with it.
 */
public interface BaseStationOperations {

    /**
     * handler is the SDK handle that the BaseStation-taking methods read with getSDKHandler.
     */
    void getMotionDetect(int handler, int channel, ResultListener listener);

    void connectBaseStation(BaseStation baseStation, ResultListener listener);

    void getPowerFrequency(int handler, int channel, ResultListener listener);

    void disconnectBaseStation(BaseStation baseStation);

    void getRecordMode(int handler, int channel, ResultListener listener);

    /**
     * The station's MAC becomes the device id; the two channel values, token and streamId go into
     * the request as given.
     */
    void addDevice(BaseStation baseStation, int channelSvrNum, int channelSvrEnableBits, String token, String streamId, ResultListener listener);

    /**
     * Throws NotInUiException when called off the main thread.
     */
    void openTalk(BaseStation baseStation, int channel, ResultListener listener) throws NotInUiException;

    void setChannelEnabled(BaseStation baseStation, int channel, ResultListener listener);

    void getPromptVoiceEnabled(int handler, int channel, ResultListener listener);

    void setAutoUpgradeConfig(int handler, String userId, int isEnable, String url, ResultListener listener);

    void getDevInfo(int handler, ResultListener listener);

    void login(BaseStation baseStation, ResultListener listener);

    void setCredentials(BaseStation baseStation, String newUser, String newPwd, ResultListener listener);

    void getLedEnabled(int handler, int channel, ResultListener listener);

    void getBatteryInfo(int handler, int channel, ResultListener listener);

    void setDeviceName(int handler, int channel, String name, ResultListener listener);

    void setPromptVoiceEnabled(int handler, int channel, int isEnable, ResultListener listener);

    void getRecordAudio(int handler, int channel, ResultListener listener);

    void stopRecord(int handler, int channel, ResultListener listener);

    /**
     * Throws NotInUiException when called off the main thread; success arrives once the stream
     * reports it.
     */
    void openLiveVideo(int channel, int streamType, int videoMode, int qcMode, int chMode, BaseStation baseStation, ResultListener listener) throws NotInUiException;

    void removeDevice(int handler, int channel, ResultListener listener);

    void setRecordAudio(int handler, int channel, int isEnable, ResultListener listener);

    void setWifi(BaseStation baseStation, int channel, int onoff, int mode, ResultListener listener);

    /**
     * Takes mode before channel, unlike the other setters.
     */
    void setPowerFrequency(int handler, int mode, int channel, ResultListener listener);

    void releaseBaseStation(BaseStation baseStation);

    void setVolume(int handler, int channel, int volume, ResultListener listener);

    void startRecord(int handler, int channel, String directory, ResultListener listener);

    /**
     * scheduTime is read as seven entries and config1 as three areas, all with the one
     * sensitivity.
     */
    void setMotionDetect(int handler, int channel, int sensitivity, int isEnable, long[] scheduTime, int alarmType, MotionDetectConfig1 config1, ResultListener listener);

    void startUpgrade(int handler, String networkUrl, ResultListener listener);

    void getFactoryState(int handler, ResultListener listener);

    void syncTime(int handler, ResultListener listener);

    void closeTalk(BaseStation baseStation, int channel, ResultListener listener) throws NotInUiException;

    void setStreamMode(int handler, int channel, int streamMode, ResultListener listener);

    void startChannelUpgrade(int handler, String url, int channel, ResultListener listener);

    void getStreamMode(int handler, int channel, ResultListener listener);

    /**
     * channelBitMask picks the channels by bit and is sent as channelBits.
     */
    void getFirmwareVersion(BaseStation baseStation, int channelBitMask, ResultListener listener);

    void closeLiveVideo(int channel, BaseStation baseStation, ResultListener listener) throws NotInUiException;

    void setLedEnabled(int handler, int channel, int isEnable, ResultListener listener);

    void getSystemTime(int handler, ResultListener listener);

    /**
     * The native discovery blocks the calling thread; only the node list is posted to the main
     * thread.
     */
    void discover(int handler, NvrNodeCallback nodeCallback);

    void getTimeZone(int handler, ResultListener listener);

    void setPushConfig(int handler, int enable, ResultListener listener);

    void getVolume(int handler, int channel, ResultListener listener);

    /**
     * Sends the same request as setCredentials.
     */
    void modifyUserInfo(BaseStation baseStation, String newUser, String newPwd, ResultListener listener);
}
