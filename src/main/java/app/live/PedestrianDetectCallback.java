/*
 * Logs the pedestrian-detect settings returned by a camera command as one behavior event keyed by
 * the camera's MAC address. Progress and failure reports are ignored.
 */
package app.live;

import app.camera.sdk.CommandCallback;
import app.log.BehaviorLogger;

import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

class PedestrianDetectCallback implements CommandCallback {
    final Camera camera;
    final LiveVideoPresenter presenter;


    PedestrianDetectCallback(LiveVideoPresenter presenter, Camera camera) {
        this.presenter = presenter;
        this.camera = camera;
    }


    @Override
    public void onResult(final Object result) {
        // A null result logs nothing. A result of any other type makes this cast throw.
        final PedestrianDetectConfig bean = (PedestrianDetectConfig) result;
        if (bean != null) {
            // The six fields are written as name:value pairs joined by "|" in a fixed order,
            // starting with isEnable and ending with triggerInterval.
            StringBuilder sb = new StringBuilder();
            sb.append("isEnable:");
            sb.append(bean.isEnable);
            sb.append("|isTrackEnable:");
            sb.append(bean.isTrackEnable);
            sb.append("|linkage:");
            sb.append(bean.linkage);
            sb.append("|sensitivity:");
            sb.append(bean.sensitivity);
            sb.append("|snapInterval:");
            sb.append(bean.snapInterval);
            sb.append("|triggerInterval:");
            sb.append(bean.triggerInterval);
            String infoStr = sb.toString();

            BehaviorLogger.logEvent(camera.getMacAddr(), "getPedestrianDetectConfig", infoStr);
        }
    }

    @Override
    public void onProgress(Object result, int progress) {
    }

    @Override
    public void onFailure() {
    }
}
