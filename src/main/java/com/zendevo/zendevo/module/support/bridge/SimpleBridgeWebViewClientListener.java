package com.zendevo.zendevo.module.support.bridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Page events of a {@link BridgeWebView}; override the ones needed. */
public class SimpleBridgeWebViewClientListener {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
