/*
 * Handles the device-info step of the add chain. A null reply, failure or progress report goes to
 * retryAddOrFail, and one OEM code ends the add with -104. Otherwise the info is applied and the
 * UID is checked against a redirect record found by MAC. A redirect goes ahead only over P2P with
 * the device found on the LAN, by releasing the camera and handing off to UidRedirectCallback;
 * without both it fails with -103. With no redirect, matching firmware gets product info through
 * fetchProductInfo, and older firmware uses the built-in table by product name before binding or
 * submitting.
 */
package addcamera;

import com.zendevo.zendevo.R;
import app.camera.sdk.CommandCallback;
import app.camera.sdk.ModelCapabilities;

import app.util.CommonUtils;

import app.log.BehaviorLogger;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.ellara.sdk.ipc.DevInfo;
import com.ivyio.sdk.DiscoveryNode;

class DeviceInfoCallback implements CommandCallback {

	final AddCameraPresenter presenter;
	final Camera camera;

	DeviceInfoCallback(AddCameraPresenter presenter, Camera camera) {
		this.presenter = presenter;
		this.camera = camera;
	}

	@Override
	public void onResult(Object result) {
		final DevInfo devInfo = (DevInfo) result;
		if (devInfo == null) {
			presenter.retryAddOrFail(camera, "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO");
			return;
		}

		String uid = camera.getIpcUid();
		uid = CommonUtils.randomAlphanumeric(2) + uid;
		BehaviorLogger.logEvent(camera.getMacAddr() + ":" + uid, "logAddDeviceFailedConfig", "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_0");

		if (devInfo.oemCode.equals("6069")) {
			presenter.showAddError(camera, R.string.device_info_callback_0153, -104);
		} else {
			presenter.applyDevInfo(devInfo, camera);
			DiscoveryNode discoveryNode = presenter.findDiscoveryNode(devInfo.mac);
			RepeatUidInfo redirectedUidInfo = ActivityStack.repeatUidInfos.get(devInfo.mac);
			boolean needRedirect = redirectedUidInfo != null && presenter.isDifferentUid(redirectedUidInfo, camera.getIpcUid());
			if (needRedirect) {
				if (presenter.isP2p && discoveryNode != null) {
					String realUid = redirectedUidInfo.getReal_uid();
					presenter.model.releaseCamera(camera, new UidRedirectCallback(this, discoveryNode, realUid));
					return;
				} else {
					presenter.showAddError(camera, R.string.uid_check_callback_00e5, -103);
					return;
				}
			} else {
				boolean needCloudProductInfo = devInfo.firmwareVer.matches("(\\d{2,}|[2-9])\\.\\d+\\.\\d+\\.\\d+(_[pP]\\d+)?");
				if (needCloudProductInfo) {
					presenter.fetchProductInfo(camera);
				} else {
					String prdtName = camera.getProductName();
					camera.setProductAllInfo(ModelCapabilities.getProductInfo(prdtName));
					presenter.applyProductFlags(camera);
					if (!TextUtils.isEmpty((camera.getIvid()))) {
						presenter.bindCameraAccount(camera);
					} else {
						presenter.submitAddCamera(camera, presenter.isP2p);
					}
				}
			}
		}
	}

	@Override
	public void onFailure() {presenter.retryAddOrFail(camera, "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_1");}

	@Override
	public void onProgress(Object progress, int code) {presenter.retryAddOrFail(camera, "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_1");}
}
