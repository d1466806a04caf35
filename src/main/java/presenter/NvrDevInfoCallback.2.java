package presenter;

import sdk.ResultCallback;
import app.log.Logger;

import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Handles the base-info reply for loadDevInfo. It holds the presenter and the NVR so
 * DevInfoLoginCallback can reuse both.
 */
class NvrDevInfoCallback implements ResultCallback {
    final NvrSettingPresenter presenter;
    final NVR nvr;

    NvrDevInfoCallback(NvrSettingPresenter presenter, NVR nvr) {
        this.presenter = presenter;
        this.nvr = nvr;
    }

    @Override
    public void onSuccess(Object data) {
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
    public void onError(Object data, int arg1) {
        Logger.d("", "getDevInfodevInfo onSDKReturnFail-->" + arg1);
    }

    @Override
    public void onProgress(Object data, int arg1) {
        Logger.d("", "getDevInfodevInfo onNVRLoginFail-->" + arg1);
        // 3 releases the session and asks for credentials. 8, 7 and 16 close the connection. Other
        // codes are only logged.
        if (3 == arg1) {
            presenter.nvrManager.releaseNvrSession(nvr);
            if (null != presenter.view) {
                presenter.view.forwardConfirmUserOrPassword(nvr.getMacAddr());
            }
        } else if (8 == arg1 ||
                7 == arg1
                || 16 == arg1) {
            presenter.nvrManager.closeNvrConnection(nvr);
        }
    }
}
