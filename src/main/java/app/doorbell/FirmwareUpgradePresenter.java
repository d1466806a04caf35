/*
 * Checks a camera for newer firmware and asks the cloud to start an upgrade. checkUpgrade first
 * refreshes device info through CameraApiImpl, then queries the cloud with the camera's ivid and
 * its firmware and hardware versions. The JSON reply becomes either onFirmwareLatest or, via
 * parseUpgradeLink, onUpgradeLinkReceived. upgradeFirmware sends the chosen download link and
 * details id, and on success stores the upgrade time on the camera before calling
 * onUpgradeSuccess. Results go to the single listener given by setListener, and every callback
 * checks it for null, so clearListener silences replies still in flight.
 */
package app.doorbell;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import db.ZendevoDao;
import app.listener.FirmwareUpgradeListener;
import app.log.Logger;
import app.request.IotFirmwareUpgradeRequest;
import app.request.QueryIotFirmwareUpgradeRequest;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradePresenter {
    private final String TAG = "FirmwareUpgradePresenter";
    /**
     * Camera command client made once per presenter; only its getDevInfo is used here.
     */
    private CameraApiImpl loader;
    private FirmwareUpgradeListener listener;
    private Handler handler = new Handler();

    public FirmwareUpgradePresenter() {
        loader = new CameraApiImpl();
    }

    public void setListener(FirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * Queued callbacks still run but skip the listener once it is null.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * A null camera is ignored. The cloud query runs only after getDevInfo succeeds; on
     * timeout or failure the check ends with no listener call.
     */
    public void checkUpgrade(final Camera camera) {
        if (camera == null) return;
        loader.getDevInfo(camera, new CommandCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(Object entity) {
                // requestFirmwareVersion reads its versions from camera.getDeviceInfo(), so it
                // runs only after getDevInfo has answered.
                requestFirmwareVersion(camera);
            }

            @Override
            public void onProgress(Object oriJson, int ret) {

            }

        });
    }

    private void requestFirmwareVersion(Camera camera) {
        DevInfo devInfo = camera.getDeviceInfo();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // A null reply ends the check with no listener call and no log.
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject == null)
                    return;
                Logger.debug(TAG, jsonObject.toString());
                // Checked after logging, so the reply is still recorded when no listener is
                // attached.
                if (listener == null) return;
                // An absent or null "data", an empty array and a parse error all end in
                // onFirmwareLatest, the same as a request failure. Only a non-empty array leads to
                // onUpgradeLinkReceived.
                if (jsonObject.isNull("data")) {
                    Logger.warn(TAG, "当前是最新的固件版本。");
                    listener.onFirmwareLatest();
                } else {
                    JSONArray array = null;
                    try {
                        array = jsonObject.getJSONArray("data");
                        Logger.warn(TAG, "data length =" + array.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                        if (array.length() > 0) {
                            IOTFirmwareUpgradeLink link = parseUpgradeLink(array);
                            listener.onUpgradeLinkReceived(link);
                        } else {
                            Logger.debug(TAG, "升级路径有误。");
                            listener.onFirmwareLatest();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.info(TAG, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                        listener.onFirmwareLatest();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                Logger.debug(TAG, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (listener == null) return;

                // onFirmwareLatest runs before the toast, and the toast shows only when the server
                // sent non-empty error text.
                listener.onFirmwareLatest();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
            }
        };
        // The ivid plus the firmware and hardware versions from DevInfo let the server decide
        // whether a newer build exists.
        QueryIotFirmwareUpgradeRequest request = new QueryIotFirmwareUpgradeRequest(camera.getIvid(), devInfo.firmwareVer, devInfo.hardwareVer);
        // The request runs through the shared RequestManager, and the callback above fires when it
        // completes.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).build());
    }

    /**
     * Builds the link from the first array element only; any later elements are ignored.
     */
    private IOTFirmwareUpgradeLink parseUpgradeLink(JSONArray array) {
        IOTFirmwareUpgradeLink result = new IOTFirmwareUpgradeLink();
        // requestFirmwareVersion calls this only with a non-empty array, but an empty one here
        // would yield a link with all default fields.
        if (array.length() <= 0) return result;
        JSONObject link = (JSONObject) array.opt(0);
        try {
            // Each key is copied only when it is present and not JSON null, so missing keys keep
            // the field default. A JSONException, such as a non-numeric "status", stops parsing at
            // that key: earlier fields stay set, later ones keep their defaults, and the partial
            // link is still returned.
            if (!link.isNull("status")) {
                result.status = link.getInt("status");
            }
            if (!link.isNull("desEnglish")) {//英文升级描述
                result.desEnglish = link.getString("desEnglish");
            }
            if (!link.isNull("firmwareName")) {//固件名
                result.firmwareName = link.getString("firmwareName");
            }
            if (!link.isNull("downloadUri")) {
                // The URI's bytes in the platform default charset are Base64-encoded without line
                // breaks, so "ab" is stored as "YWI="; the other strings are kept as sent.
                result.downloadUri = Base64.encodeToString(link.getString("downloadUri").getBytes(), Base64.NO_WRAP);

            }
            if (!link.isNull("desChinese")) {
                result.desChinese = link.getString("desChinese");
            }
            if (!link.isNull("desfirmware")) {
                result.desfirmware = link.getString("desfirmware");
            }
            if (!link.isNull("id")) {
                result.id = link.getInt("id");
            }
            if (!link.isNull("detailsId")) {
                result.detailsId = link.getInt("detailsId");
            }
            if (!link.isNull("backupUri")) {
                result.backupUri = link.getString("backupUri");
            }
            if (!link.isNull("iotPrdTypeId")) {
                result.iotPrdTypeId = link.getInt("iotPrdTypeId");
            }
            if (!link.isNull("firmwareVersion")) {
                result.firmwareVersion = link.getString("firmwareVersion");
            }
            if (!link.isNull("path")) {
                result.path = link.getString("path");
            }
            if (!link.isNull("upgradeModel")) {
                result.upgradeModel = link.getInt("upgradeModel");
            }
            if (!link.isNull("firmwareType")) {
                result.firmwareType = link.getInt("firmwareType");
            }

        } catch (JSONException e) {
            Logger.warn(TAG, "analyseUpgradeLink: JSONException=" + e.getMessage());
        }

        return result;
    }

    /**
     * 上报固件升级
     */
    public void upgradeFirmware(final Camera camera, final String downloadUri, final String detailsId) {
        // A null or empty link or details id fails at once through onUpgradeFailed, and no request
        // is sent.
        if (TextUtils.isEmpty(downloadUri) || TextUtils.isEmpty(detailsId)) {
            if (listener != null) listener.onUpgradeFailed();
            return;
        }
        RequestCallback firmwareUpgradeCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (camera != null) {
                    // The upgrade time is the current epoch milliseconds as a decimal string,
                    // saved to the local database before the listener learns of success.
                    camera.setUpgradeTime("" + System.currentTimeMillis());
                    ZendevoDao.updateCamera(camera);
                }
                if (listener != null)
                listener.onUpgradeSuccess();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                if (listener != null)
                listener.onUpgradeFailed();
            }
        };
        // Sends the camera's ivid together with the link and the details id.
        IotFirmwareUpgradeRequest request = new IotFirmwareUpgradeRequest(camera.getIvid(), downloadUri, detailsId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(firmwareUpgradeCallback, request).build());
    }
}
