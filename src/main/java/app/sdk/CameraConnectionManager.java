package app.sdk;

import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One connection worker per device MAC. Live video, talk and playback requests of a device go to
 * its SyncSdkThread, which runs them one after another and reports each result code through the
 * request's IntegerCallback.
 */
public class CameraConnectionManager {

    private static final Map<String, CameraConnectionManager> managers = new HashMap<>();

    private final SyncSdkThread worker;

    private CameraConnectionManager(String mac) {
        worker = new SyncSdkThread("SyncSdkThread-" + mac);
        worker.start();
    }

    /**
     * The manager of the device with that MAC; its worker starts with it.
     */
    public static CameraConnectionManager getInstance(String mac) {
        synchronized (managers) {
            CameraConnectionManager manager = managers.get(mac);
            if (manager == null || !manager.worker.isAlive() || manager.worker.isInterrupted()) {
                manager = new CameraConnectionManager(mac);
                managers.put(mac, manager);
            }
            return manager;
        }
    }

    /**
     * Stops every worker and forgets the managers; the next getInstance starts a new worker.
     */
    public static void disconnectAll() {
        List<CameraConnectionManager> all;
        synchronized (managers) {
            all = new ArrayList<>(managers.values());
            managers.clear();
        }
        for (CameraConnectionManager manager : all) {
            manager.worker.interrupt();
        }
    }

    public static void releaseAll() {
        disconnectAll();
    }

    public void openLiveVideo(int channel, int streamType, int videoMode, int qcMode, int chMode,
                              BaseStation station, IntegerCallback callback) {
        worker.sendNvrOpenVideoMsg(channel, streamType, videoMode, qcMode, chMode, station, callback);
    }

    public void closeLiveVideo(int channel, BaseStation station, IntegerCallback callback) {
        worker.sendNvrCloseVideoMsg(channel, station, callback);
    }

    public void openTalk(BaseStation station, int channel, IntegerCallback callback) throws NotInUiException {
        worker.sendNvrOpenTalkMsg(station, channel, callback);
    }

    public void closeTalk(BaseStation station, int channel, IntegerCallback callback) throws NotInUiException {
        worker.sendNvrCloseTalkMsg(station, channel, callback);
    }

    public void openLive(int channel, int streamType, BaseDevice device, IntegerCallback callback) {
        worker.sendNvrOpenVideoChannelMsg(channel, streamType, device, callback);
    }

    public void closeLive(int channel, BaseDevice device, IntegerCallback callback) {
        worker.sendNvrCloseVideoChannelMsg(channel, device, callback);
    }

    public void openPlayback(int handle, OpenPlaybackArgsType0 args, int channel, IntegerCallback callback) throws NotInUiException {
        worker.sendOpenPBVideoMsg(handle, args, channel, callback);
    }

    public void stopLive(int handle, int channel, IntegerCallback callback) throws NotInUiException {
        worker.sendClosePBVideoMsg(handle, channel, callback);
    }
}
