// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves. An ad SDK
// stand-in loads no ad: loadAd reports a load failure to the listener, so show has nothing to
// show.
package xyz.adscope.amps.ad.interstitial;

import android.app.Activity;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSNoAd;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAd {
    private AMPSInterstitialLoadEventListener listener;

    public AMPSInterstitialAd(Activity activity, AMPSRequestParameters parameters,
                              AMPSInterstitialLoadEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AMPSNoAd.report(new AMPSNoAd.Receiver() {
            @Override
            public void onFailed(AMPSError error) {
                AMPSInterstitialLoadEventListener l = listener;
                if (l != null) {
                    l.onAmpsAdFailed(error);
                }
            }
        });
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
