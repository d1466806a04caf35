// Stand-in for the Freshchat customer-chat SDK (com.freshchat.consumer.sdk), which no registry
// serves: the checked exception its user calls declare (this stand-in never throws it).
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
