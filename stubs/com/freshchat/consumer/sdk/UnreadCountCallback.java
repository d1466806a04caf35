// Stand-in for the Freshchat customer-chat SDK (com.freshchat.consumer.sdk), which no registry
// serves: receives the number of unread chat messages.
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int count);
}
