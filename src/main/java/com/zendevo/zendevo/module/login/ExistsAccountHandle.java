/*
 * Checks in which of two cloud zones an account is registered by sending the same pair of
 * ZoneInfoRequest queries, built with false and true, in parallel. Each callback records its done
 * flag, result code and zone, then calls dispatchResult. dispatchResult stays silent until both
 * replies exist and then reports one combined outcome to ExistsAccountCallback. It only reports:
 * no zone is applied or stored on Account here.
 */
package com.zendevo.zendevo.module.login;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.EFosCloudZone;

import app.request.ZoneInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 检查账号在两个云区域的注册情况
 */
public class ExistsAccountHandle {
    /**
     * When null, replies are recorded but never reported.
     */
    private ExistsAccountCallback callback;
    private String tag = "ExistsAccountHandle";
    /**
     * -1 until a reply arrives; then the server code on success, or 1 on a request error.
     */
    private int firstResultCode = -1;
    private int secondResultCode = -1;
    private EFosCloudZone firstZone;
    private EFosCloudZone secondZone;
    /**
     * dispatchResult returns early until both flags are true.
     */
    private boolean hasFirstResult = false;
    private boolean hasSecondResult = false;

    public ExistsAccountHandle(ExistsAccountCallback callback) {
        this.callback = callback;
    }

    /**
     * errorCode comes from the reply that completed the pair and is 0 when that reply was a
     * success. synchronized so concurrent replies decide one at a time.
     */
    private synchronized void dispatchResult(int errorCode) {
        if (!hasFirstResult || !hasSecondResult) {
            return;
        }
        if(callback == null) {
            return;
        }
        // Registered in both zones: reported as code 2 with the first zone, regardless of locale.
        if (firstResultCode == 0 && secondResultCode == 0) {
            callback.onZoneResult(firstZone, 2);
        }else if (firstResultCode == 0 && secondResultCode != 0) {
            callback.onZoneResult(firstZone, 0);
        }else if (firstResultCode != 0 && secondResultCode == 0) {
            callback.onZoneResult(secondZone, 0);
        }else if (R.string.sys_account_error == firstResultCode && R.string.sys_account_error == secondResultCode) {
            if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                callback.onZoneResult(firstZone, R.string.sys_account_error);
            }else {
                callback.onZoneResult(secondZone, R.string.sys_account_error);
            }
        } else if(R.string.sys_account_error == firstResultCode){
            callback.onZoneResult(firstZone, R.string.sys_account_error);
        }else if(R.string.sys_account_error == secondResultCode){
            callback.onZoneResult(secondZone, R.string.sys_account_error);
        }else if(R.string.UNREGISTERD_ACCOUNT == firstResultCode && R.string.UNREGISTERD_ACCOUNT == secondResultCode){
            callback.onZoneResult(null, R.string.UNREGISTERD_ACCOUNT);
        }else if(1 == firstResultCode && 1 == secondResultCode){
            callback.onZoneError(errorCode);
        }else {
            callback.onZoneError(errorCode);
        }
    }

    /**
     * An empty or null user name sends nothing and never calls back.
     */
    public void queryZones(String mUserName) {
        if (TextUtils.isEmpty(mUserName)) {
            return;
        }
        final ZoneInfoRequest firstRequest = new ZoneInfoRequest(mUserName, false);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                @Override
                public void onSuccess(RequestTask task, Object result) {
                    // The flag and code are set before dispatchResult so this reply counts toward
                    // the gate.
                    hasFirstResult = true;
                    firstResultCode = (int) result;
                    firstZone = firstRequest.getZone();
                    dispatchResult(0);
                }

                @Override
                public void onError(RequestTask task, int errorCode, String msg) {
                    hasFirstResult = true;
                    // Request failures are stored as code 1, and the zone stays null.
                    firstResultCode = 1;
                    dispatchResult(errorCode);
                }
            }, firstRequest).buildRequest());

            // The second query differs only in the true flag and may finish before the first.
            final ZoneInfoRequest secondRequest = new ZoneInfoRequest(mUserName, true);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hasSecondResult = true;
                        secondResultCode = (int) result;
                        secondZone = secondRequest.getZone();
                        dispatchResult(0);
                    }

                    @Override
                    public void onError(RequestTask task, int errorCode, String msg) {
                        hasSecondResult = true;
                        secondResultCode = 1;
                        dispatchResult(errorCode);
                    }
                }, secondRequest).buildRequest());

    }


    /**
     * onZoneResult carries a zone (null when unregistered in both) with 0, 2 or a string resource
     * id; onZoneError carries the last reply's error code.
     */
    public interface ExistsAccountCallback {
        void onZoneResult(EFosCloudZone mZone, int resultCode);
        void onZoneError(int errorCode);
    }
}
