/*
 * Declares the callbacks for detection settings. Motion, face, pedestrian, PIR and smart tracking
 * each have a setter for loaded values and their own failure method. onDetectStart, onDetectDone
 * and onDetectFail report an overall detection operation.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

public interface DetectionConfigListener {
    void setMotionConfig(MotionDetectConfig config);

    void onMotionSaved();

    void setMotionLevel(int level);

    void updateMotionConfig(MotionDetectConfig config);

    void onMotionName(String name);

    void onMotionFail();

    void setFaceConfig(FaceDetectConfig config);

    void onFaceSaved();

    /**
     * Only this method has an index parameter; updatePedestrianConfig gets the config alone.
     */
    void setPedestrianConfig(int index, PedestrianDetectConfig config);

    void updatePedestrianConfig(PedestrianDetectConfig config);

    void setPirConfig(MotionPIRDetectConfig config);

    void onSmartTrackingFail();

    void onPirFail();

    void onFaceFail();

    /**
     * Takes a DeviceFaceSetting, which is a different type from the FaceDetectConfig passed to
     * setFaceConfig.
     */
    void setDeviceFaceSetting(DeviceFaceSetting setting);

    void setSmartTracking(int trackEnable);

    void onDetectDone();

    void onDetectFail();

    void onDetectStart();

    void onDetectSettingsLoaded();

    void onPedestrianLoadFail();

    void updatePirConfig(MotionPIRDetectConfig config);

    void onPedestrianFail();
}
