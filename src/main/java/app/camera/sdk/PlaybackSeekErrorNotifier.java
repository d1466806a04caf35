package app.camera.sdk;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Reports the login code of a failed playback reopen through onProgress, paired with its NVR.
 */
class PlaybackSeekErrorNotifier implements Runnable {
    private final NvrOperationsImpl owner;
    final NvrResultListener callback;
    final NVR nvr;
    final int errorCode;

    PlaybackSeekErrorNotifier(final NvrOperationsImpl owner, final NvrResultListener callback, final NVR nvr, int errorCode) {
        this.owner = owner;
        this.callback = callback;
        this.nvr = nvr;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onProgress(this.nvr, this.errorCode);
        }
    }

}
