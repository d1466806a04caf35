// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: what happens
// to a rendered native ad.
package xyz.adscope.amps.ad.nativead.adapter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String message, int code);

    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);
}
