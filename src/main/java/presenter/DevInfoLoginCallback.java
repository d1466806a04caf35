/*
 * Handles the result of a login step started for an owning callback. On success it asks the
 * owner's presenter to check the owner's NVR for a firmware update, then enables upgrading on the
 * view only for one product model. Errors and progress are only logged.
 */
package presenter;

import app.camera.sdk.NvrResultListener;
import app.log.Logger;

class DevInfoLoginCallback implements NvrResultListener {

    final NvrDevInfoCallback owner;
    DevInfoLoginCallback(NvrDevInfoCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Object data) {
        Logger.d("", "getDevInfodevInfo loginSucc-->");
        owner.presenter.checkFirmwareUpdate(owner.nvr);
        if (null != owner.presenter.view) {
            String productModel = owner.nvr.getDevInfo().productName;
            // This is an exact, case-sensitive match, so any other product name gives false.
            // Because equals is called on the literal, a null productName also gives false rather
            // than throwing.
            boolean canAutoUpgrade = "FN3104W".equals(productModel);
            owner.presenter.view.setUpgradeEnabled(canAutoUpgrade);
        }
    }

    @Override
    public void onError(Object data, int errorCode) {
        Logger.d("", "getDevInfodevInfo6 onSDKReturnFail-->" + errorCode);
    }

    @Override
    public void onProgress(Object data, int code) {
        Logger.d("", "getDevInfodevInfo6 onNVRLoginFail-->" + code);
    }
}
