// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves. An ad SDK
// stand-in loads no ad: loadAd reports a load failure to the listener.
package xyz.adscope.amps.ad.nativead;

import android.content.Context;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSNoAd;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSNativeAd {
    private AMPSNativeLoadEventListener listener;

    public AMPSNativeAd(Context context, AMPSRequestParameters parameters, AMPSNativeLoadEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AMPSNoAd.report(new AMPSNoAd.Receiver() {
            @Override
            public void onFailed(AMPSError error) {
                AMPSNativeLoadEventListener l = listener;
                if (l != null) {
                    l.onAmpsAdFailed(error);
                }
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
