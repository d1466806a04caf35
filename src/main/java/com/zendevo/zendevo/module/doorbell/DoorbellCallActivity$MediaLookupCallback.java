/*
 * First step of the preview-picture lookup that create() starts when the account lacks a
 * rich-media URL or subsign. After the cloud token request succeeds, it queues a
 * RichMediaServerQuery for the alarm's MAC and passes itself to a RichMediaCallback, so that step
 * can reach the activity and the alarm. Failures are ignored.
 */
package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.entity.MessageAlarm;

import app.request.RichMediaServerQuery;

import api.CloudResponse;
import api.RequestManager;
import api.TaskCallback;

class DoorbellCallActivity$MediaLookupCallback implements TaskCallback {
    final DoorbellCallActivity activity;
    final MessageAlarm alarm;

    DoorbellCallActivity$MediaLookupCallback(DoorbellCallActivity callActivity, MessageAlarm messageAlarm) {
        activity = callActivity;
        alarm = messageAlarm;
    }

    @Override
    public void onSuccess(CloudResponse cloudResponse, Object object) {
        RichMediaServerQuery richMediaServerQuery = new RichMediaServerQuery(alarm.getMac());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new DoorbellCallActivity$MediaLookupCallback$RichMediaCallback(this), richMediaServerQuery).buildRequest());
    }

    @Override
    public void onFailure(CloudResponse cloudResponse, int errorCode, String errorMessage) {
    }
}
