// Stand-in for the app-update library com.ivysmart.appautomaticupdate.GlobalAPKInstall, which no
// registry serves. It downloads and installs nothing: no package has been downloaded (isDown stays
// false) and every download request is reported to the listener as failed.
package com.ivysmart.appautomaticupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GlobalAPKInstall {

    public interface DownListener {
        void onClose();

        void onDownFaild();

        void onDownLoading(int progress);
    }

    private static final GlobalAPKInstall INSTANCE = new GlobalAPKInstall();

    public boolean isDown;
    private DownListener downListener;

    public static GlobalAPKInstall getInstance() {
        return INSTANCE;
    }

    public void setDownListener(DownListener listener) {
        this.downListener = listener;
    }

    public void APPDown(Context context, String downloadUri, String title) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownListener listener = downListener;
                if (listener != null) {
                    listener.onDownFaild();
                }
            }
        });
    }
}
