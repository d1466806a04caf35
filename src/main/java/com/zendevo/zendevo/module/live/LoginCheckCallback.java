/*
 * Decides the next step after an NVR login, and is the parent that LoginRetryCallback and
 * DefaultAdminLoginCallback read the activity and NVR from. On success it opens
 * ModifyNVRAccountActivity when the SDK handle check returns 11, and otherwise calls
 * initNvripcInfos, getDevInfo and getIPCListInfo. On failure, the error code and the shape of the
 * UID choose the next step: closing the connection, retrying with a UID-derived password, asking
 * the user through LiveAccountConfirmActivity, or retrying as admin.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;

import util.ActivityNavigator;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.HashMap;

/**
 * Result of an NVR login. It acts only while the activity is alive (between onCreate and
 * onDestroy) and mIsBack is false.
 */
class LoginCheckCallback implements NvrResultListener {
    final NVR nvr;
    final NvrOperations operations;
    final NVRLiveVideoActivity3 activity;

    LoginCheckCallback(NVRLiveVideoActivity3 activity, NVR nvr, NvrOperations nvrOperations) {
        this.activity = activity;
        this.nvr = nvr;
        this.operations = nvrOperations;
    }

    @Override
    public void onSuccess(Object result) {
        int handleState = IvyIoSdkJni.checkHandle(this.nvr.getSDKHandler());
        NVRLiveVideoActivity3 liveActivity = this.activity;
        if (liveActivity.alive) {
            if (!liveActivity.mIsBack) {
                // the account has to be changed before the NVR can be used
                if (handleState == 11) {
                    ZendevoApplication.getInstance().putCache("global_current_nvr", this.activity.mNvr);
                    ActivityNavigator.startActivity(this.activity, ModifyNVRAccountActivity.class, false);
                    return;
                }
                NVR loggedInNvr = (NVR) result;
                this.activity.initNvripcInfos();
                this.activity.getDevInfo(this.nvr);
                this.activity.getIPCListInfo(this.nvr);
            }
        }
    }

    @Override
    public void onError(Object error, int errCode) {
    }

    @Override
    public void onFailure(Object failure, int errCode) {
        NVRLiveVideoActivity3 liveActivity = this.activity;
        if (liveActivity.alive) {
            if (!liveActivity.mIsBack) {
                // Any error code other than 3 ends the attempt by closing the connection, and only
                // code 3 goes on to the password checks below.
                if (errCode != 3) {
                    this.operations.closeNvrConnection(this.nvr);
                    return;
                }
                // for these UIDs the password is derived from the UID
                if (!TextUtils.isEmpty(this.nvr.getUid()) && this.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    this.operations.disconnectNvr(this.nvr, null);
                    // If the stored password already equals the generated one, setting it again
                    // would change nothing, so the attempt stops after the disconnect.
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                        return;
                    }
                    NVR currentNvr = this.nvr;
                    currentNvr.setPassword(IvyCryptoJni.generatePassword(currentNvr.getUid()));
                    // The retry waits for the disconnect callback. LoginRetryCallback then calls
                    // loginNVR with the NVR, which now holds the generated password.
                    this.operations.disconnectNvr(this.nvr, new LoginRetryCallback(this));
                    return;
                }
                // Taken when the UID is empty, when its 23rd character is not one of 8, 9, A, a,
                // B, b, G, g, H or h, or when the password is already the generated one. For
                // example, a UID with G as its 23rd character and a different password skips this
                // branch and retries as admin.
                if (TextUtils.isEmpty(this.nvr.getUid()) || !this.nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") || this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                    // let the user confirm the account
                    if (this.activity.mNvr != null) {
                        this.operations.disconnectNvr(this.nvr, null);
                        ZendevoApplication.getInstance().putCache("global_current_nvr", this.activity.mNvr);
                        HashMap params = new HashMap();
                        params.put("live_device_type", EDeviceType.NVR.getValue());
                        ActivityNavigator.startActivityWithParams(this.activity, LiveAccountConfirmActivity.class, false, params);
                        return;
                    }
                    return;
                }
                this.operations.disconnectNvr(this.nvr, new DefaultAdminLoginCallback(this));
            }
        }
    }
}
