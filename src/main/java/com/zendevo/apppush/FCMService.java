/*
 * Handles Firebase Cloud Messaging callbacks. Freshchat messages go to the Freshchat SDK. Other
 * messages have their Base64 "msg" data field decoded and passed to the shared push parser.
 * Refreshed tokens are stored in AppState and written through AppPrefs.
 */
package com.zendevo.apppush;

import app.log.Logger;
import app.net.AppPrefs;
import app.util.CommonUtils;

import state.AppState;

import android.util.Base64;

import com.zendevo.zendevo.ZendevoApplication;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {
    private final String TAG = "FCMService";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.debug(TAG, "data:"+message.getData());

        // if its freshchat notification
        if (Freshchat.isFreshchatNotification(message)){
            // This is a freshchat notification. It can be handled now.
            Logger.debug("", "onMessageReceived Freshchat message...");
            Freshchat.handleFcmMessage(ZendevoApplication.getInstance(), message);
        } else {
            // Not a freshchat notification. Continue with the other notification handling.
            Logger.debug(TAG, "FCM onMessageReceived,from:"+message.getFrom()+",title:"+message.getNotification().getTitle()+",body:"+message.getNotification().getBody());
            // Only the data map is used. A non-Freshchat message with no data, or with data
            // lacking the "msg" key, is logged and otherwise dropped.
            if (message.getData().size()>0) {
                Logger.debug(TAG, "msg data payload:"+message.getData().get("msg"));
                if (message.getData().containsKey("msg")){
                    String base64_data = message.getData().get("msg");
                    // The "msg" value is Base64 text. The decoded bytes become a string in the
                    // platform default charset and go to parsePushMessage with the same arguments
                    // (true, false, null) that the JPush and native push paths use.
                    String decode_data = new String(Base64.decode(base64_data, Base64.DEFAULT));
                    Logger.info(TAG, decode_data);
                    CommonUtils.parsePushMessage(decode_data, true, false, null);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.debug(TAG, "onNewToken:"+token);
        //get device token
        AppState.fcmToken = token;
        // The token is kept twice: in AppState.fcmToken for code running in this process, and
        // through AppPrefs.setPushDeviceToken for code that reads it from preferences.
        ZendevoApplication global = ZendevoApplication.getInstance();
        new AppPrefs(global).setPushDeviceToken(token);
    }


}
