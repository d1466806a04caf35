/*
 * Receives the NVR's device-info result. It holds the activity, NVR and IPC info that
 * FirmwareListCallback reads back through its parent field. When device info is present, it queues
 * a latest-firmware JSON request on the RequestManager, and the reply goes to
 * FirmwareListCallback. A null result, an error or a failure calls getFirmwareVersionFromCloud
 * directly instead. Nothing runs when the activity's img_reddot or the NVR is null.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrResultListener;

import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import app.request.FirmwareLatestQuery;

import api.RequestManager;

import app.log.Logger;

class FirmwareVersionCallback implements NvrResultListener {
    final NVRLiveVideoActivity3 activity;
    final NVR nvr;
    final NVRIPCInfo info;

    FirmwareVersionCallback(NVRLiveVideoActivity3 activity, NVR nvr, NVRIPCInfo ipcInfo) {
        this.activity = activity;
        this.nvr = nvr;
        this.info = ipcInfo;
    }

    @Override
    public void onSuccess(Object result) {
        NVRLiveVideoActivity3 liveActivity = this.activity;
        if (liveActivity.img_reddot == null) {
            return;
        }
        NVR currentNvr = this.nvr;
        if (currentNvr != null) {
            Logger.debug("NVRLiveVideoActivity3", "loadFirmwareVersion getDevInfo succ:");
            // A success that carries no DevInfo cannot build a FirmwareLatestQuery, so it takes
            // the same cloud fallback as an error does.
            if (((DevInfo) result) == null) {
                liveActivity.getFirmwareVersionFromCloud(currentNvr);
                return;
            }
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new FirmwareListCallback(this), new FirmwareLatestQuery((DevInfo) result)).buildRequest());
        }
    }

    @Override
    public void onError(Object error, int errCode) {
        NVRLiveVideoActivity3 liveActivity = this.activity;
        if (liveActivity.img_reddot == null) {
            return;
        }
        NVR currentNvr = this.nvr;
        if (currentNvr != null) {
            liveActivity.getFirmwareVersionFromCloud(currentNvr);
        }
    }

    @Override
    public void onFailure(Object failure, int errCode) {
        NVRLiveVideoActivity3 liveActivity = this.activity;
        if (liveActivity.img_reddot == null) {
            return;
        }
        NVR currentNvr = this.nvr;
        if (currentNvr != null) {
            liveActivity.getFirmwareVersionFromCloud(currentNvr);
        }
    }
}
