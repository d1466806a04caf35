package presenter;

import app.camera.sdk.NvrResultListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Device-info step of two chains. Made from a NvrLoginCallback, it is the last step of the chain
 * started by loadFirmwareVersion and reaches the presenter and the NVR through the login callback
 * that created it. Made from a NvrSettingPresenter and its NVR, it handles the base-info reply for
 * loadDevInfo and holds the presenter and the NVR so DevInfoLoginCallback can reuse both.
 */
class NvrDevInfoCallback implements NvrResultListener {
    final NvrLoginCallback loginCallback;
    final NvrSettingPresenter presenter;
    final NVR nvr;

    NvrDevInfoCallback(NvrLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        this.presenter = null;
        this.nvr = null;
    }

    NvrDevInfoCallback(NvrSettingPresenter presenter, NVR nvr) {
        this.loginCallback = null;
        this.presenter = presenter;
        this.nvr = nvr;
    }

    @Override
    public void onSuccess(Object result) {
        if (loginCallback != null) {
            Logger.debug("NVRFirmwareUpgradePresenter",
                   "loadFirmwareVersion getDevInfo succ:");
            // The result is ignored. checkFirmwareVersion reads nvr.getDevInfo(), which must be set by
            // this point.
            this.loginCallback.presenter.checkFirmwareVersion(this.loginCallback.nvr);
            return;
        }
        // Without DevInfo, the firmware check waits for DevInfoLoginCallback after connectNvr,
        // because checkFirmwareUpdate needs DevInfo.
        if (null == nvr.getDevInfo()) {
            presenter.nvrManager.connectNvr(nvr, new DevInfoLoginCallback(this));
        } else {
            presenter.checkFirmwareUpdate(nvr);
            if (null != presenter.view) {
                String productModel = nvr.getDevInfo().productName;
                // Only one exact product name enables the upgrade switch. A null productName gives
                // false.
                boolean canAutoUpgrade = "FN3104W".equals(productModel);
                presenter.view.setUpgradeEnabled(canAutoUpgrade);
            }
        }

        // Runs on both branches, even before the login path has finished.
        presenter.loadFirmwareVersion(nvr);
    }

    @Override
    public void onFailure(Object result, int errorCode) {
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion getDevInfo fail 2:");
        if (loginCallback == null) {
            return;
        }
        if (this.loginCallback.presenter.view != null) {
            this.loginCallback.presenter.view.onFirmwareCheckFail();
        }
    }

    @Override
    public void onError(Object result, int errorCode) {
        if (loginCallback == null) {
            Logger.d("", "getDevInfodevInfo onSDKReturnFail-->" + errorCode);
            return;
        }
        Logger.debug("NVRFirmwareUpgradePresenter",
                "loadFirmwareVersion getDevInfo fail 1:");
        if (this.loginCallback.presenter.view != null) {
            this.loginCallback.presenter.view.onFirmwareCheckFail();
        }
    }

    @Override
    public void onProgress(Object data, int code) {
        Logger.d("", "getDevInfodevInfo onNVRLoginFail-->" + code);
        // In the firmware chain any code ends the check as failed. Otherwise 3 releases the session
        // and asks for credentials, 8, 7 and 16 close the connection, and other codes are only logged.
        if (presenter == null) {
            if (this.loginCallback.presenter.view != null) {
                this.loginCallback.presenter.view.onFirmwareCheckFail();
            }
            return;
        }
        if (3 == code) {
            presenter.nvrManager.releaseNvrSession(nvr);
            if (null != presenter.view) {
                presenter.view.forwardConfirmUserOrPassword(nvr.getMacAddr());
            }
        } else if (8 == code ||
                7 == code
                || 16 == code) {
            presenter.nvrManager.closeNvrConnection(nvr);
        }
    }
}
