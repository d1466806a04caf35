/*
 * Releases the device if it is a base station or an NVR, then posts a ReleaseDeviceNotifier so the
 * listener's onSuccess receives that same device.
 */
package app.camera.sdk;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

class ReleaseDeviceTask implements Runnable {
    private final NvrOperationsImpl owner;
    final BaseDevice device;
    final NvrResultListener callback;

    ReleaseDeviceTask(final NvrOperationsImpl owner, final BaseDevice device, final NvrResultListener callback) {
        this.owner = owner;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.device instanceof BaseStation) {
            ((BaseStation) this.device).release();
        } else if (this.device instanceof NVR) {
            ((NVR) this.device).release();
        }
        // This is posted even when the device is null or neither type, so success is reported
        // although nothing was released.
        owner.handler.post(new ReleaseDeviceNotifier(this));
    }

}
