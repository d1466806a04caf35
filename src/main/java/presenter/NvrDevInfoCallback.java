package presenter;

import app.camera.sdk.NvrResultListener;
import app.log.Logger;

/**
 * Last step of the chain started by loadFirmwareVersion. It reaches the presenter and the NVR
 * through the login callback that created it.
 */
class NvrDevInfoCallback implements NvrResultListener {
    final NvrLoginCallback loginCallback;

    NvrDevInfoCallback(NvrLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("NVRFirmwareUpgradePresenter",
               "loadFirmwareVersion getDevInfo succ:");
        // The result is ignored. checkFirmwareVersion reads nvr.getDevInfo(), which must be set by
        // this point.
        this.loginCallback.presenter.checkFirmwareVersion(this.loginCallback.nvr);
    }

    @Override
    public void onFailure(Object result, int errorCode) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion getDevInfo fail 2:");
        if (this.loginCallback.presenter.view != null) {
            this.loginCallback.presenter.view.onLoadFirmwareFailed();
        }
    }

    @Override
    public void onError(Object result, int errorCode) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion getDevInfo fail 1:");
        if (this.loginCallback.presenter.view != null) {
            this.loginCallback.presenter.view.onLoadFirmwareFailed();
        }
    }
}
