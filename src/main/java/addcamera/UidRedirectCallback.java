package addcamera;

import com.zendevo.zendevo.R;
import app.camera.sdk.CommandCallback;

import com.ivyio.sdk.DiscoveryNode;

/**
 * Once the camera is released, the discovered node at its IP and port is told to take the real UID.
 * A failure shows the error with -103.
 */
class UidRedirectCallback implements CommandCallback {

	final DeviceInfoCallback deviceCallback;
	final DiscoveryNode node;
	final String realUid;

	UidRedirectCallback(DeviceInfoCallback deviceCallback, DiscoveryNode node, String realUid) {
		this.deviceCallback = deviceCallback;
		this.node = node;
		this.realUid = realUid;
	}

	@Override
	public void onResult(Object result) {
		deviceCallback.presenter.model.setDeviceUid(node.ip, node.port,
				realUid, new UidCheckCallback(this));
	}

	@Override
	public void onFailure() {
		deviceCallback.presenter.showAddError(deviceCallback.camera, R.string.uid_check_callback_00e5, -103);
	}

	@Override
	public void onProgress(Object progress, int code) {}
}
