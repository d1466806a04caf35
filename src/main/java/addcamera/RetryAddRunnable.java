/*
 * Restarts the add by calling prepareAddCamera for the camera of the DeviceInfoCallback reached
 * through the given UidCheckCallback, which posts it three seconds after the device takes its new
 * UID.
 */
package addcamera;

class RetryAddRunnable implements Runnable {

	final UidCheckCallback uidCheckCallback;

	RetryAddRunnable(UidCheckCallback uidCheckCallback) {
		this.uidCheckCallback = uidCheckCallback;
	}

	@Override
	public void run() {
		DeviceInfoCallback deviceCallback = uidCheckCallback.redirectCallback.deviceCallback;
		deviceCallback.presenter.prepareAddCamera(deviceCallback.camera);
	}
}
