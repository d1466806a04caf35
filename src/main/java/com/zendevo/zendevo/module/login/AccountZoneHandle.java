/*
 * Looks up which of two cloud zones an account belongs to by sending two ZoneInfoRequest queries
 * for the same user name in parallel, one built with false and one with true. Each request's
 * callback records a done flag, a result code and, on success, the zone read back from its
 * request, then calls dispatchResult. Nothing reaches AccountZoneCallback until both sides have
 * reported. The combined outcome either picks one zone and reports it with a result code, applying
 * it through CommonUtils.applyCloudZone when a side succeeded, or reports an error code.
 */
package com.zendevo.zendevo.module.login;

import app.util.CommonUtils;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import app.request.ZoneInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 查询账号所在的云区域
 */
public class AccountZoneHandle {
    /**
     * Receives the single combined outcome; when null, both replies are still recorded but nothing
     * is reported.
     */
    private AccountZoneCallback callback;
    private String tag = "AccountZoneHandle1";
    /**
     * Result codes are -1 until a reply arrives. A success stores the server's code and a request
     * error stores 1, and dispatchResult compares them against 0, 1 and two string resource ids.
     */
    private int firstResultCode = -1;
    private int secondResultCode = -1;
    /**
     * Zones are read from each request object after its success callback and stay null when that
     * side errored.
     */
    private EFosCloudZone firstZone;
    private EFosCloudZone secondZone;
    /**
     * Gate flags: dispatchResult does nothing until both are true, so the order in which the two
     * replies arrive does not matter.
     */
    private boolean hasFirstResult = false;
    private boolean hasSecondResult = false;

    public AccountZoneHandle(AccountZoneCallback callback) {
        this.callback = callback;
    }

    /**
     * Decides the outcome once both replies are in; synchronized so two replies arriving together
     * decide one at a time. errorCode is whatever the reply completing the pair passed, which is 0
     * when that reply was a success. Example: the first side fails with 7, then the second fails
     * with 9; both codes are 1, and onZoneError receives 9.
     */
    private synchronized void dispatchResult(int errorCode) {
        if (!hasFirstResult || !hasSecondResult) {
            return;
        }
        if(callback == null) {
            return;
        }
        // Code 2 marks the dual match, and the locale country chooses between the zones: CN takes
        // the first, any other country the second. Unlike the single-match branches below,
        // Account's zone is not set here.
        if (firstResultCode == 0 && secondResultCode == 0) {//这里返回两个区域都可以登录，需要根据手机语言中国地区区分
            if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                CommonUtils.applyCloudZone(firstZone);
                callback.onZoneResult(firstZone, 2);
            }else {
                CommonUtils.applyCloudZone(secondZone);
                callback.onZoneResult(secondZone, 2);
            }
        }else if (firstResultCode == 0 && secondResultCode != 0) {
            Account.getInstance().setZone(firstZone);
            CommonUtils.applyCloudZone(firstZone);
            callback.onZoneResult(firstZone, 0);
        }else if (firstResultCode != 0 && secondResultCode == 0) {
            Account.getInstance().setZone(secondZone);
            CommonUtils.applyCloudZone(secondZone);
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
        }else if(R.string.UNREGISTERD_ACCOUNT == firstResultCode && 1 == secondResultCode){
            callback.onZoneError(errorCode);
        }else if(1 == firstResultCode && R.string.UNREGISTERD_ACCOUNT == secondResultCode){
            callback.onZoneError(errorCode);
        }else {
            callback.onZoneError(errorCode);
        }
    }

    /**
     * Sends both zone queries without waiting; results arrive through the callbacks below. An
     * empty or null user name returns before any request is made, so the callback is never called.
     */
    public void queryZones(String mUserName) {
        if (TextUtils.isEmpty(mUserName)) {
            return;
        }
        // Declared final so the success callback can read the zone back from this same request
        // object.
        final ZoneInfoRequest firstRequest = new ZoneInfoRequest(mUserName, false);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object result) {
                // The flag and code are set before dispatchResult so the gate check counts this
                // reply.
                hasFirstResult = true;
                // The success payload is cast to int, so a non-Integer result throws
                // ClassCastException here.
                firstResultCode = (int) result;
                firstZone = firstRequest.getZone();
                dispatchResult(0);
            }

            @Override
            public void onError(RequestTask task, int errorCode, String msg) {
                hasFirstResult = true;
                // A failed request is recorded as code 1 and leaves firstZone null; its errorCode
                // is forwarded so it can reach onZoneError.
                firstResultCode = 1;
                dispatchResult(errorCode);
            }
        }, firstRequest).buildRequest());

        // The second query differs only in the true flag; it is sent right after the first, so the
        // two may complete in either order.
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
     * For a non-null callback, one of these is called each time a pair of replies completes.
     * onZoneResult carries a zone (or null) with code 0, 2 or a string resource id; onZoneError
     * carries the last reply's error code.
     */
    public interface AccountZoneCallback {
        void onZoneResult(EFosCloudZone mZone, int resultCode);
        void onZoneError(int errorCode);
    }
}
