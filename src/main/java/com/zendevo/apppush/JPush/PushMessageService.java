/*
 * Receives JPush callbacks and routes their payload strings to the shared
 * CommonUtils.parsePushMessage parser. Custom messages are parsed only when the account is logged
 * in and ZendevoApplication.isAppFrontGround is true. Arrived notifications are parsed only while
 * in the foreground. Opened notifications are always parsed, after
 * ActivityStack.notificationOpened is set. Tag, alias and mobile-number results defer to the
 * superclass, and the remaining callbacks only log.
 */
package com.zendevo.apppush.JPush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import app.util.CommonUtils;

public class PushMessageService extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 1;


    /**
     * The registration id handed to this callback is neither stored nor logged.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }


    /**
     * This is the single point where the JPush payloads reach the parser, with the same flag
     * arguments the FCM and native push paths pass.
     */
    private void parseNotificationMsg(String message, Context context) {
        CommonUtils.parsePushMessage(message, true, false, null);
    }


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The login check comes before logging, so a custom message for a logged-out user leaves
        // no log line at all.
        if (!Account.getInstance().getIsLogin())
            return;
        Log.e(TAG, "[onMessage] " + customMessage);
        // In the background, custom messages are neither parsed nor queued. The payload string is
        // read from customMessage.extra.
        if (ZendevoApplication.isAppFrontGround) {
            String message = customMessage.extra;
            parseNotificationMsg(message, context);
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // A notification arriving in the background is not parsed here. If the user later taps it,
        // onNotifyMessageOpened parses the same notificationExtras.
        if (ZendevoApplication.isAppFrontGround) {
            parseNotificationMsg(message.notificationExtras, context);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // The flag is set before parsing, so it is already true while parsePushMessage runs. This
        // path checks neither login nor foreground state.
        ActivityStack.notificationOpened = true;
        parseNotificationMsg(message.notificationExtras, context);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

}
