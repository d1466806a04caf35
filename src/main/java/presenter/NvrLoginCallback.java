package presenter;

import app.camera.sdk.NvrResultListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * First step when device info is missing: on success it connects and hands over to
 * NvrDevInfoCallback. A refused login (onProgress), failure and error all report
 * onFirmwareCheckFail, checking view first since it may have been cleared meanwhile.
 */
class NvrLoginCallback implements NvrResultListener {
    final NvrFirmwareUpgradePresenter presenter;
    final NVR nvr;

    NvrLoginCallback(NvrFirmwareUpgradePresenter presenter, NVR nvr) {
        this.presenter = presenter;
        this.nvr = nvr;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("NVRFirmwareUpgradePresenter",
               "loadFirmwareVersion loginNVR succ:");
        this.presenter.nvrService.connectNvr(this.nvr, new NvrDevInfoCallback(this));
    }

    @Override
    public void onFailure(Object result, int errorCode) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion loginNVR fail 2:");
        if (this.presenter.view != null) {
            this.presenter.view.onFirmwareCheckFail();
        }
    }

    @Override
    public void onError(Object result, int errorCode) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion loginNVR fail 1:" + errorCode);
        if (this.presenter.view != null) {
            this.presenter.view.onFirmwareCheckFail();
        }
    }

    @Override
    public void onProgress(Object result, int code) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion loginNVR fail 3:" + code);
        if (this.presenter.view != null) {
            this.presenter.view.onFirmwareCheckFail();
        }
    }
}
