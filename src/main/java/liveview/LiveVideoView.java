/*
 * Declares callbacks only, with no state or logic. Most results come as paired success and failure
 * calls, or as status calls carrying a camera, a code, a path or a JSON object. The interface
 * itself sets no order of calls and no thread for them.
 */
package liveview;

import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

import org.json.JSONObject;

import firmware.FirmwareInfo;

/**
 * The screen side of the live-video presenter (LiveVideoPresenter): the presenter reports login,
 * video, audio, talk, recording, firmware, battery and cloud-service results through these calls.
 */
public interface LiveVideoView {

    // ---- login and video ----
    void showConnectingView(String clzName);

    void onLoginDeviceSucc(Camera camera);

    /**
     * The failure form adds an int code beside the same Camera that the success form gets.
     */
    void onLoginDeviceFaild(Camera camera, int faildCode);

    /**
     * Success gives only the session number, while failure carries the camera and a code, so a
     * screen needing the camera here has to keep it from the login step.
     */
    void onOpenVideoSucc(int session);

    void onOpenVideoFaild(Camera camera, int faildCode);

    void startDrawVideoData(Camera camera);

    /**
     * Drawing is started and stopped per camera, with the same Camera object in both calls.
     */
    void stopLiveVideoView(Camera camera);

    void videoPlayDisconnect();

    void changeDefinitionSucc(int index);

    void getCurrNetFlowSpeed();

    void getNetTypeSuccess(int mode);

    void getCurrentwifiLinkQualitySuccess(int quality);

    /**
     * Link quality success carries an int, and its failure carries nothing.
     */
    void getCurrentwifiLinkQualityFail();

    void setViewByProductAllInfo(ProductAllInfo productAllInfo);

    void resetLiveVideoMenuView();

    void forwardChangeUserOrPassword(String uid);

    void forwardConfirmUserOrPassword(String uid);

    // ---- audio, talk, capture, record ----
    void audioOpenStatus();

    void audioCloseStatus();

    void SetStreamVolume();

    void ResetVolume();

    void talkOpenStatus();

    void talkCloseStatus();

    void onListerTalkDecibel(int decibel);

    void onCaptureSuccess(String filePath);

    void collectPresetPic(String picName);

    /**
     * Recording start reports the path it records to; its failure and stop calls carry no data.
     */
    void recordOpenStatus(String path);

    void recordOpenFail();

    void recordCloseSatus();

    void recordingStatus();

    void rtmpingStatus();

    void getLivecameraRtmpSucc();

    void setLivecameraStopRtmpSucc();

    // ---- image, night vision, radar ----
    void setFlipSuccess(int msgId);

    void setFlipFailed(int msgId);

    void setMirrorSuccess(int msgId);

    void setMirrorFailed(int msgId);

    /**
     * The read-back arrives as a plain Object, so implementers cast it to what the presenter
     * passes.
     */
    void onGetFlipMirrorSucc(Object mirrorStatus);

    void onGetFlipMirrorFail();

    void loadNightVisionStatus(int status);

    void getNightVision(JSONObject result);

    void getLightVisionSwitchModeConfig(JSONObject jsonObject);

    void getRadarDetectionSucc(int status);

    void getRadarDetectionFaild();

    void setRadarDetectionSucc();

    void setRadarDetectionFaild();

    // ---- battery, sleep timer, Alexa ----
    void onGetBatteryStatusSucc(int quantity, int isCharge, int chargeType);

    void onGetBatteryFail();

    void resetSleepTimerSuccess();

    void resetSleepTimerFail();

    void loadAlexaWakeupView(Camera camera);

    // ---- firmware ----
    void getLatestFirwareVersion(EFirmwareVersion firmwareVersion);

    void showFirmwareUpgradeDia(FirmwareInfo firmwareInfo, Camera camera);

    /**
     * IOT devices get their own dialog call, taking an IOTFirmwareUpgradeLink instead of a
     * FirmwareInfo.
     */
    void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink firmwareInfo, Camera camera);

    // ---- sharing ----
    void showAuthorizeDialog();

    void verifyDeviceShareCodeSucc(String macAddr);

    /**
     * Failure carries an error code and the device UID, while success carries only a MAC address.
     */
    void verifyDeviceShareCodeFail(int errorCode, String devUID);

    // ---- cloud service, promotions, dialogs ----
    void showCloudServiceExpireTip(CloudServiceExpiredInfo cloudExpiredInfo);

    void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer);

    void hideActiveFreeCloudService();

    /**
     * One boolean call reports both outcomes, unlike the paired calls elsewhere.
     */
    void activeFreeCloudServiceSucceedOrFail(boolean succeed);

    void showActiveFreeSmartPush(CurrentCloudServcer currentCloudServcer);

    void showFreeCloudServiceView(CurrentCloudServcer cloudServcer);

    void showUsingFreeServiceRemind();

    void Optimize7DFreeCloud();

    void fetchPromotionProduct(Camera camera);

    void showPromotionView(CloudProductInfo cloudProduct, boolean showTipImmediately);

    void showPromotionArrow(CloudProductInfo cloudProduct);

    void showActiveHumanDetectTip();

    void showAddFavoritePlacesDialog();

    void showH5ActivityDialog(int responseId, String html, Camera camera);
}
