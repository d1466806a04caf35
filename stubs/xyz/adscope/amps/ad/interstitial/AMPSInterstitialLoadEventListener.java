// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: what happens
// to an interstitial ad. With the stand-in only onAmpsAdFailed is ever called.
package xyz.adscope.amps.ad.interstitial;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSInterstitialLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();

    void onAmpsSkippedAd();

    void onAmpsVideoPlayStart();

    void onAmpsVideoPlayEnd();
}
