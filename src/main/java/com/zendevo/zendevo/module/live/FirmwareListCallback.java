/*
 * Handles the cloud's reply to the latest-firmware query that FirmwareVersionCallback sends, and
 * reads the activity, NVR and IPC info through that parent. When the reply's firmwareList is not
 * empty, it marks that a new version exists and picks firmware info with analyseLinkIPC. It then
 * shows the upgrade dialog if needShowUpgradeDia returns an index of 0 or more. When img_reddot
 * and the NVR are present, every other outcome marks the latest version and falls back to
 * getFirmwareVersionFromCloud: an empty list, no dialog index, a JSON error or a request error.
 */
package com.zendevo.zendevo.module.live;

import firmware.FirmwareInfo;

import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.RequestCallback;
import api.RequestTask;

import app.log.Logger;

class FirmwareListCallback implements RequestCallback {
    final FirmwareVersionCallback parent;

    FirmwareListCallback(FirmwareVersionCallback firmwareVersionCallback) {
        this.parent = firmwareVersionCallback;
    }

    @Override
    public void onResponse(RequestTask task, Object result) {
        FirmwareVersionCallback callback = this.parent;
        // With a null img_reddot or NVR the reply is dropped, and no fallback call is made.
        if (callback.activity.img_reddot != null && callback.nvr != null) {
            JSONObject json = (JSONObject) result;
            try {
                JSONArray firmwareList = json.getJSONArray("firmwareList");
                Logger.error("NVRLiveVideoActivity3",
                        "data length =" + firmwareList.length()
                        + "\uff08\u5982\u679c\u5c0f\u4e8e\u7b49\u4e8e0 \uff0c\u5219\u4e0d\u4f1a\u8fdb\u5165\u51c6\u5907\u5347\u7ea7\u56fa\u4ef6\uff09\u3002");
                if (firmwareList.length() > 0) {
                    this.parent.activity.getLatestFirwareVersion(EFirmwareVersion.HASNEWVERSION);
                    FirmwareInfo firmwareInfo = this.parent.activity.analyseLinkIPC(firmwareList);
                    int index = this.parent.activity.needShowUpgradeDia(firmwareInfo.version, this.parent.info.macAddr);
                    // The return skips the fallback below, so one reply never leads to both the
                    // upgrade dialog and the cloud version lookup.
                    if (index > -1) {
                        this.parent.activity.showNormalUpgradeDia(index, firmwareInfo.description, firmwareInfo.version, this.parent.info.macAddr, false);
                        return;
                    }
                }
            } catch (JSONException e) {
                this.parent.activity.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                this.parent.activity.getFirmwareVersionFromCloud(this.parent.nvr);
                return;
            }
            // Reached when the list is empty or when needShowUpgradeDia returned -1 or less.
            this.parent.activity.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
            this.parent.activity.getFirmwareVersionFromCloud(this.parent.nvr);
        }
    }

    @Override
    public void onError(RequestTask task, int errorCode, String reason) {
        NVRLiveVideoActivity3 activity = this.parent.activity;
        if (activity.img_reddot != null) {
            NVR nvr = this.parent.nvr;
            if (nvr != null) {
                activity.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                NVRLiveVideoActivity3 currentActivity = this.parent.activity;
                currentActivity.getFirmwareVersionFromCloud(this.parent.nvr);
            }
        }
    }
}
