/*
 * Declares the NVR command set as asynchronous calls that return nothing. Each result or error
 * arrives later through the listener that was passed in. In NvrOperationsImpl, blocking work runs
 * on ActivityStack executors and callbacks are posted to the main thread. Four methods declare
 * NotInUiException because that implementation has to call the connection manager from the main
 * thread. The two default methods delegate to other members, so an implementation does not have to
 * supply them.
 */
package app.camera.sdk;

import app.sdk.NotInUiException;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Commands to an NVR: connection, live video, recordings, disks and settings. Each result
 * reaches the caller through its NvrResultListener.
 */
public interface NvrOperations {

    /**
     * In NvrOperationsImpl, a login failure goes to onProgress rather than onError, and a DevInfo
     * built from the reply goes to onSuccess.
     */
    void getNvrInfo(NVR nvr, int channel, NvrResultListener listener);

    void seekNvrPlayback(NVR nvrDevice, int channel, PlaybackSeekArgs seekArgs, NvrResultListener resultListener);

    void getVideoFlipMirror(NVR nvr, int channel, NvrResultListener listener);

    void startNvrUpgrade(NVR nvrDevice, int channel, String url, NvrResultListener listener);

    /**
     * In NvrOperationsImpl, handle is passed to the connection manager in the channel position,
     * and the SDK handle is taken from nvr.
     */
    void openPlayback(NVR nvr, int handle, long startTime, long endTime, NvrResultListener listener) throws NotInUiException;

    void modifyAccount(NVR nvrDevice, String userName, String pwd, NvrResultListener listener);

    /**
     * Methods that take an int handle use it directly as the SDK handle and do not log in first.
     */
    void getNvrDiskConfig(int handle, NvrResultListener listener);

    void openLive(int channel, int streamType, BaseDevice device, NvrResultListener listener) throws NotInUiException;

    void setVideoMirror(NVR nvrDevice, int channel, int mirror, NvrResultListener listener);

    void openAudio(int handle, int channel, int streamType, NvrResultListener listener);

    void stopRecord(int handle, int channel, NvrResultListener listener);

    /**
     * In NvrOperationsImpl, a device that is neither a BaseStation nor an NVR ends in onProgress
     * with -1. On success, the device's name, MAC, channel count and DevInfo are overwritten.
     */
    void connectNvr(BaseDevice device, NvrResultListener listener);

    void disconnectNvr(BaseDevice device, NvrResultListener listener);

    void getChannelProductInfo(NVR nvr, int channel, NvrResultListener listener);

    /**
     * In NvrOperationsImpl, this always stops channel 0.
     */
    void stopNvrLive(int handle, NvrResultListener listener);

    void cancelNvrDownload(NVR nvrDevice, NvrResultListener listener);

    /**
     * Records that start at or before startTime, or that last less than 3 time units, are left
     * out.
     */
    void getNvrRecordList(NVR nvr, long startTime, long endTime, int channel, NvrResultListener listener);

    /**
     * When the device time can be read, the search window is one day from the shifted start and
     * endTime is ignored. A search cancelled through ActivityStack.IN_NVR_PLAYBACK makes no
     * callback.
     */
    void getMergedNvrRecordList(NVR nvr, long startTime, long endTime, int channel, NvrResultListener listener);

    void listNvrDevices(NvrResultListener listener);

    void setPushConfig(NVR nvr, NvrResultListener listener);

    void getNvrDiskInfo(int handle, NvrResultListener listener);

    void resumePlayback(NVR nvr, NvrResultListener listener);

    void startRecord(int handle, int channel, String path, NvrResultListener listener);

    /**
     * Logs the device out, while closeNvrConnection releases it instead. Both of them ignore
     * device types other than BaseStation and NVR.
     */
    void releaseNvrSession(BaseDevice device);

    void setNvrMotionDetectConfig(NVR nvrDevice, NvrResultListener listener);

    void setVideoFlip(NVR nvr, int channel, int flip, NvrResultListener listener);

    void closeAudio(int handle, int channel, NvrResultListener listener);

    void exportNvrRecord(NVR nvr, int streamType, long startTime, long endTime, int channel, NvrResultListener listener);

    void startNvrPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener resultListener);

    void saveNvrRecord(NVR nvr, int channel, DownloadRecord record, String fileName, NvrResultListener resultListener);

    void getProductAllInfo(NVR nvr, NvrResultListener listener);

    void getNvrBaseInfo(BaseDevice device, NvrResultListener listener);

    void pausePlayback(NVR nvrDevice, NvrResultListener listener);

    void setNvrDiskConfig(int handle, int diskRewrite, int previewTime, int smartMode, NvrResultListener listener);

    void closeNvrConnection(BaseDevice device);

    void stopPlayback(NVR nvrDevice, int channel, NvrResultListener listener) throws NotInUiException;

    void seekNvrDiskPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener resultListener);

    void getNvrMotionDetectConfig(NVR nvr, NvrResultListener listener);

    void getProductAllInfoNew(NVR nvrDevice, NvrResultListener listener);

    void restartNvrPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, NvrResultListener listener);

    /**
     * A login failure produces no callback at all.
     */
    void closeNvrPlayback(NVR nvr, int channel, NvrResultListener resultListener);

    void closeLive(int channel, BaseDevice device, NvrResultListener listener) throws NotInUiException;

    void getNvrNetwork(NVR nvr, int disk, NvrResultListener listener);

    /** Same request as listNvrDevices: a LAN search whose DiscoveryNodeList goes to onSuccess. */
    default void startDiscovery(NvrResultListener listener) {
        listNvrDevices(listener);
    }

    /** Same request as connectNvr: logs in and writes the device info onto the NVR. */
    default void getNvrDevInfo(NVR nvr, NvrResultListener listener) {
        connectNvr(nvr, listener);
    }
}
