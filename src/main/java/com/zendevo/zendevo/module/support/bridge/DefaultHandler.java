package com.zendevo.zendevo.module.support.bridge;

/** Answers page calls that no registered handler takes: code 0, no data. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(Object data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("{\"code\": 0}");
        }
    }
}
