// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: a splash ad,
// of which the app only ever releases one; the stand-in holds nothing to release.
package xyz.adscope.amps.ad.splash;

public class AMPSSplashAd {
    public void destroy() {
    }
}
