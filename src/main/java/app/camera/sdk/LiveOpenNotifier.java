package app.camera.sdk;

import app.sdk.IntegerCallback;

import com.zendevo.zendevo.base.BaseDevice;

/**
 * Receives the result code of a channel's live-video open and hands it to the listener's
 * onSuccess on the owner's handler; the listener tells the codes apart (0 opened, 15 needs new
 * credentials).
 */
class LiveOpenNotifier extends IntegerCallback {
    private final NvrOperationsImpl owner;
    final NvrResultListener listener;
    final BaseDevice device;

    LiveOpenNotifier(final NvrOperationsImpl owner, final NvrResultListener listener, final BaseDevice device) {
        this.owner = owner;
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void onOpenVideo(final Integer result) {
        super.onOpenVideo(result);
        if (listener != null) {
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
    }
}
