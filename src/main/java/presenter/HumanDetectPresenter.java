/*
 * Loads and saves a camera's human-detection config through the camera command API and forwards
 * each outcome to a HumanDetectListener. Both methods return at once for a null camera and give no
 * callback in that case. The listener is called without a null check.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.HumanDetectListener;

import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.HumanDetectConfig;

public class HumanDetectPresenter {
    private CameraCommands api;
    private HumanDetectListener view;
    public HumanDetectPresenter(HumanDetectListener humanDetectListener){
        view = humanDetectListener;
        api = new CameraApiImpl();
    }

    public void loadHumanDetectConfig(Camera device) {
        if(device==null){
            return;
        }
        CommandCallback cb = new CommandCallback() {
            @Override
            public void onResult(Object object) {
                // The result is cast straight to HumanDetectConfig, so any other result type would
                // fail here.
                HumanDetectConfig config = (HumanDetectConfig) object;
                // A null config is ignored. Failure and progress both report onHumanDetectLoadFail.
                if(config==null){
                    return;
                }
                view.setHumanDetectConfig(config);
            }

            @Override
            public void onFailure() {
                view.onHumanDetectLoadFail();
            }

            @Override
            public void onProgress(Object return_value, int error_code) {
                view.onHumanDetectLoadFail();
            }
        };
        api.getHumanDetectConfig(device,cb);
    }

    /**
     * Any result counts as saved, whatever the returned object holds. Failure and progress
     * callbacks both report a save failure.
     */
    public void saveHumanDetectConfig(Camera device, HumanDetectConfig detectConfig) {
        if(device==null){
            return;
        }
        CommandCallback cb = new CommandCallback() {
            @Override
            public void onResult(Object object) {
                view.onHumanDetectSaved();
            }

            @Override
            public void onFailure() {
                view.onHumanDetectSaveFail();
            }

            @Override
            public void onProgress(Object return_value, int error_code) {
                view.onHumanDetectSaveFail();
            }
        };
        api.setHumanDetect(device,detectConfig,cb);
    }
}
