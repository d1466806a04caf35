/*
 * Begins a two-step push login: when the address request it is attached to succeeds, it queues a
 * push-address request for userId against ApiUrls.pushBaseUrl and passes itself to
 * PushAddressCallback, which reads userId and password for the login. Failure is ignored, so the
 * chain stops there.
 */
package app.util;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import app.request.CloudFepPushUrlRequest;

/**
 * 获取access地址回调
 */
 class AccessAddressCallback implements RequestCallback {
    final String userId;
    final String password;

    AccessAddressCallback(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void onSuccess(RequestTask requestTask, Object response) {
        Logger.info("", "获取access地址成功，再根据access地址获取推送前置地址");
        CloudFepPushUrlRequest cloudFepPushUrlRequest = new CloudFepPushUrlRequest(ApiUrls.pushBaseUrl, userId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new PushAddressCallback(this), cloudFepPushUrlRequest).buildRequest());
    }

    @Override
    public void onFailure(RequestTask requestTask, int errorCode, String errorMsg) {

    }
}
