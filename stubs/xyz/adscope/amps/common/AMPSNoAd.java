// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: the stand-in
// has no ad server, so every load ends in this failure, reported on the main thread.
package xyz.adscope.amps.common;

import android.os.Handler;
import android.os.Looper;

public final class AMPSNoAd {
    public static final int CODE_NO_AD = 204;

    private AMPSNoAd() {
    }

    public interface Receiver {
        void onFailed(AMPSError error);
    }

    public static void report(final Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onFailed(new AMPSError(CODE_NO_AD, "no ad"));
            }
        });
    }
}
