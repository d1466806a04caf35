// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: the outcome
// of loading native ads. With the stand-in only onAmpsAdFailed is ever called.
package xyz.adscope.amps.ad.nativead;

import java.util.List;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;

public interface AMPSNativeLoadEventListener {
    void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> ads);

    void onAmpsAdFailed(AMPSError error);
}
