package com.zendevo.zendevo.module.support.bridge;

/** Handles a call the page makes through the bridge; answers through {@code function}. */
public interface BridgeHandler {
    void handler(Object data, CallBackFunction function);
}
