// Stand-in for the Freshchat customer-chat SDK (com.freshchat.consumer.sdk), which no registry
// serves: how an asynchronous call ended.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
