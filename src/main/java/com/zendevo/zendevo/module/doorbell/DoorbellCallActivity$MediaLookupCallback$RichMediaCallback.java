/*
 * Second step of fetching an alarm's preview picture: once the rich-media server query succeeds,
 * it starts a PicLoadTask for the alarm held by the outer lookup callback and stores it in the
 * activity's picLoadTask field, but only if the account's rich-media URL and subsign are both
 * non-empty by then; failures do nothing.
 */
package com.zendevo.zendevo.module.doorbell;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;

import api.CloudResponse;
import api.TaskCallback;

/**
 * 富媒体服务器的查询
 */
class DoorbellCallActivity$MediaLookupCallback$RichMediaCallback implements TaskCallback {
    final DoorbellCallActivity$MediaLookupCallback lookupCallback;

    DoorbellCallActivity$MediaLookupCallback$RichMediaCallback(DoorbellCallActivity$MediaLookupCallback mediaLookupCallback) {
        this.lookupCallback = mediaLookupCallback;
    }

    @Override
    public void onSuccess(CloudResponse cloudResponse, Object object) {
        if (!TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()) && !TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            lookupCallback.activity.picLoadTask = lookupCallback.activity.new PicLoadTask(lookupCallback.alarm);
            lookupCallback.activity.picLoadTask.execute(new String[0]);
        }
    }

    @Override
    public void onFailure(CloudResponse cloudResponse, int errorCode, String errorMessage) {
    }
}
