// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: a loaded
// native ad that renders itself into a view. The stand-in loads none.
package xyz.adscope.amps.ad.nativead.inter;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

public interface AMPSNativeAdExpressInfo {
    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    void render();
}
