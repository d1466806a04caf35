package com.zendevo.zendevo.module.support.bridge;

/** Receives the answer of the other side of the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
