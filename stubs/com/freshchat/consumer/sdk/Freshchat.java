// Stand-in for the Freshchat customer-chat SDK (com.freshchat.consumer.sdk), which no registry
// serves. It reaches no chat service: it keeps the configuration, the user and the user
// properties it is given, sends and shows nothing, reports no unread messages, and takes no push
// message as its own.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    public synchronized void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.externalId = externalId;
        user.restoreId = restoreId;
    }

    public synchronized FreshchatUser getUser() {
        return user;
    }

    public synchronized void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
    }

    public synchronized void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
    }

    /** There is no chat service, so there are no unread messages: the count is 0. */
    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
            }
        });
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
    }

    public static void showConversations(Context context) {
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }
}
