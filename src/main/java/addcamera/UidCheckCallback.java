/*
 * Handles the device's answer to a UID change during a redirect. On success it resets the camera
 * to user "admin" and switches it to the part of the real UID before '@'. For matching UIDs it
 * derives a new password into the shared static devicePassword, then schedules RetryAddRunnable
 * after three seconds. A failure shows the -103 error, and progress is ignored.
 */
package addcamera;

import com.zendevo.zendevo.R;
import app.camera.sdk.CommandCallback;

import app.log.Logger;

import android.text.TextUtils;

import com.ivyio.crypto.IvyCryptoJni;

class UidCheckCallback implements CommandCallback {

	final UidRedirectCallback redirectCallback;

	UidCheckCallback(UidRedirectCallback redirectCallback) {
		this.redirectCallback = redirectCallback;
	}

	@Override
	public void onResult(Object result) {
		if (redirectCallback.deviceCallback.camera != null) {
			String realUidPart = redirectCallback.realUid.split("@")[0];
			redirectCallback.deviceCallback.camera.setUsername("admin");
			redirectCallback.deviceCallback.camera
					.setPassword(AddCameraPresenter.devicePassword);
			if (!TextUtils.isEmpty(realUidPart)) {
				redirectCallback.deviceCallback.camera.setIpcUid(realUidPart);
				if (realUidPart.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
						|| realUidPart.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
					AddCameraPresenter.devicePassword = IvyCryptoJni
							.generatePassword(realUidPart); // 有感无感设备，密码是uid生成的
					Logger.info("", "有感无感设备，pwd=***");
					redirectCallback.deviceCallback.camera
							.setPassword(AddCameraPresenter.devicePassword);
				}
			}
			redirectCallback.deviceCallback.presenter.handler.postDelayed(
					new RetryAddRunnable(this), 3000);
		}
	}

	@Override
	public void onFailure() {
		redirectCallback.deviceCallback.presenter.showAddError(
				redirectCallback.deviceCallback.camera, R.string.uid_check_callback_00e5, -103);
	}

	@Override
	public void onProgress(Object progress, int code) {}
}
