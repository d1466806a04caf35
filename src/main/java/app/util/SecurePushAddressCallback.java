/*
 * Second step of the chain begun by SecureAccessAddressCallback: on success it queues a
 * JPushServerLoginRequest with that callback's password and userId. Failure is ignored.
 */
package app.util;

import com.zendevo.zendevo.ActivityStack;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import app.request.JPushServerLoginRequest;

/**
 * 获取推送前置地址回调
 */
class SecurePushAddressCallback implements RequestCallback {
    final SecureAccessAddressCallback accessCallback;

    SecurePushAddressCallback(SecureAccessAddressCallback accessCallback) {
        this.accessCallback = accessCallback;
    }

    @Override
    public void onSuccess(RequestTask requestTask, Object response) {
        Logger.info("", "获取前置地址OK，准备login");
        // ActivityStack.serverSwitch picks between two ApiUrls values for the login base URL.
        String baseUrl = ActivityStack.serverSwitch ? ApiUrls.apiSecret : ApiUrls.cdnUrl;
        JPushServerLoginRequest addLoginRequest = new JPushServerLoginRequest(baseUrl, accessCallback.password, accessCallback.userId);
        // Passing a null callback leaves the login result unhandled here.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, addLoginRequest).buildRequest());
    }

    @Override
    public void onFailure(RequestTask requestTask, int errorCode, String errorMsg) {

    }
}
