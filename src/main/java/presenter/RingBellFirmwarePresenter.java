package presenter;

import app.log.Logger;
import app.request.IotFirmwareUpgradeRequest;
import app.request.QueryIotFirmwareUpgradeRequest;

import android.text.TextUtils;
import android.util.Base64;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.Ringbell;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.FirmwareUpgradeView;

/**
 * Looks up a firmware upgrade for one ring bell in the cloud and reports the upgrade request. The
 * view can be released at any time, so every callback checks it before use.
 */
public class RingBellFirmwarePresenter {
    private final String tag = "RingBellFirmwarePresenter";
    private FirmwareUpgradeView view;
    private Ringbell ringbell;

    public void attachView(FirmwareUpgradeView view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }

    /**
     * Keeps the ring bell and asks the cloud for its upgrade at once. Without its id or either
     * version nothing can be asked, and the view shows no support.
     */
    public void setRingbell(Ringbell ringbell) {
        this.ringbell = ringbell;
        if (ringbell == null) return;
        String iotId = ringbell.getIvid();
        String sysVersion = ringbell.getVersion_sysVersion();
        String appVersion = ringbell.getVersion_appVersion();
        if (TextUtils.isEmpty(iotId) || TextUtils.isEmpty(sysVersion) || TextUtils.isEmpty(appVersion)) {
            if (view != null) view.showNoSupport();
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject == null || view == null) return;
                Logger.debug(tag, jsonObject.toString());
                // Only a non-empty "data" array offers a new version; anything else is the latest.
                try {
                    JSONArray array = jsonObject.isNull("data") ? null : jsonObject.getJSONArray("data");
                    if (array != null && array.length() > 0) {
                        view.showNewVersion(parseUpgradeLink(array.getJSONObject(0)));
                    } else {
                        view.showLatestVersion();
                    }
                } catch (JSONException e) {
                    Logger.warn(tag, "setRingbell: JSONException=" + e.getMessage());
                    view.showLatestVersion();
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                Logger.debug(tag, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (view != null) view.showLatestVersion();
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback,
                new QueryIotFirmwareUpgradeRequest(iotId, appVersion, sysVersion)).buildRequest());
    }

    /**
     * An absent or null key leaves that field at its default. The download URI is kept Base64
     * encoded with NO_WRAP, the form the upgrade request sends.
     */
    private IOTFirmwareUpgradeLink parseUpgradeLink(JSONObject link) throws JSONException {
        IOTFirmwareUpgradeLink result = new IOTFirmwareUpgradeLink();
        if (!link.isNull("status")) result.status = link.getInt("status");
        if (!link.isNull("desEnglish")) result.desEnglish = link.getString("desEnglish");
        if (!link.isNull("desChinese")) result.desChinese = link.getString("desChinese");
        if (!link.isNull("desfirmware")) result.desfirmware = link.getString("desfirmware");
        if (!link.isNull("firmwareName")) result.firmwareName = link.getString("firmwareName");
        if (!link.isNull("downloadUri")) {
            result.downloadUri = Base64.encodeToString(link.getString("downloadUri").getBytes(), Base64.NO_WRAP);
        }
        if (!link.isNull("backupUri")) result.backupUri = link.getString("backupUri");
        if (!link.isNull("id")) result.id = link.getInt("id");
        if (!link.isNull("detailsId")) result.detailsId = link.getInt("detailsId");
        if (!link.isNull("iotPrdTypeId")) result.iotPrdTypeId = link.getInt("iotPrdTypeId");
        if (!link.isNull("firmwareVersion")) result.firmwareVersion = link.getString("firmwareVersion");
        if (!link.isNull("path")) result.path = link.getString("path");
        if (!link.isNull("upgradeModel")) result.upgradeModel = link.getInt("upgradeModel");
        if (!link.isNull("firmwareType")) result.firmwareType = link.getInt("firmwareType");
        return result;
    }

    /**
     * Reports the upgrade of the ring bell to the cloud, which hands it the firmware. Success
     * means the upgrade has begun; with an empty argument it fails at once and nothing is sent.
     */
    public void startUpgrade(Ringbell ringbell, String downloadUri, String detailsId) {
        if (ringbell == null || TextUtils.isEmpty(downloadUri) || TextUtils.isEmpty(detailsId)) {
            if (view != null) view.showUpgradeFailed();
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view != null) view.showUpgrading();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                if (view != null) view.showUpgradeFailed();
            }
        };
        IotFirmwareUpgradeRequest request = new IotFirmwareUpgradeRequest(ringbell.getIvid(), downloadUri, detailsId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
    }
}
