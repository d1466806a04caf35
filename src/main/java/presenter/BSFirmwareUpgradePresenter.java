/*
 * Runs a base station's firmware-upgrade flow between a cloud query, the base-station SDK and a
 * DeviceFirmwareUpgradeView. getFirmwareVersionFromCloud sends a latest-firmware request built
 * from the station's model info and MAC address. It turns the reply into a FirmwareInfo through
 * analyseUpgradeLink and reports either onFirmwareFound or onFirmwareLatest. startUpgrade then
 * passes a chosen download URL to the SDK through the station's handler and reports whether the
 * upgrade started. Every call to the view is guarded by a null check on the view set in the
 * constructor.
 */
package presenter;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.ResultListener;
import app.device.callback.DeviceFirmwareUpgradeView;
import app.log.Logger;
import app.request.FirmwareLatestQuery2;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Context;
import android.text.TextUtils;

import firmware.FirmwareInfo;

import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  基站固件升级的中间处理层
 */

public class BSFirmwareUpgradePresenter {
    private final String logTag = "BSFirmwareUpgradePresenter";
    /**
     * SDK wrapper created once per presenter. Within this class only startUpgrade uses it.
     */
    private BaseStationOperations firmwareApi;
    /**
     * Receives every result. Callbacks check it for null before each use, and nothing in this
     * class reassigns it.
     */
    private DeviceFirmwareUpgradeView view;

    public BSFirmwareUpgradePresenter(DeviceFirmwareUpgradeView view){
        this.view = view;
        firmwareApi = new BaseStationOperationsImpl();
    }
    /**
     * 获取最新固件版本信息api
     */
    public void getFirmwareVersionFromCloud(final BaseStation baseStation, final Context context) {
        // The request body is built only from the station's model info and MAC address.
        FirmwareLatestQuery2 entity = new FirmwareLatestQuery2(baseStation.getDevInfoModel(), baseStation.getMacAddr());
        // A missing firmwareList, an empty list or a JSON error all call onFirmwareLatest, the same as
        // "already latest". Only a non-empty list reaches onFirmwareFound, carrying its first entry.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {

                // With no view, the reply is dropped without being logged or parsed.
                if(view!=null){
                    JSONObject reply = (JSONObject) result;
                    Logger.debug(logTag, reply.toString());
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case reads as no newer firmware.
                    if (reply.isNull("firmwareList")) {
                        //  当前是最新的固件版本。
                        Logger.info(logTag, "当前是最新的固件版本。");
                        view.onFirmwareLatest();
                    } else {
                        try {
                            // getJSONArray throws JSONException when firmwareList holds a
                            // non-array value, and the catch below turns that into
                            // onFirmwareLatest.
                            JSONArray dataArray = reply.getJSONArray("firmwareList");
                            Logger.info(logTag, "data length =" + dataArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (dataArray.length() > 0) {
                                // Only the first array entry is parsed, so the view sees a single
                                // FirmwareInfo even when the cloud lists several.
                                FirmwareInfo firmwareInfo = analyseUpgradeLink(dataArray, context);
                                view.onFirmwareFound(firmwareInfo);
                            } else {
                                //  升级路径有误。
                                Logger.debug(logTag, "升级路径有误。");
                                view.onFirmwareLatest();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.error(logTag, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                            view.onFirmwareLatest();
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                Logger.debug(logTag, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if(view!=null){
                    // Codes 10120, 10121 and 10123 lead to onFirmwareLatest like the no-upgrade case.
                    // Any other code goes to onAlarmSaved.
                    switch (errorCode) {
                        case 10120:
                        case 10121:
                            view.onFirmwareLatest();
                            break;
                        case 10123:
                            view.onFirmwareLatest();
                            break;
                        default:
                            view.onAlarmSaved();
                    }
                }
            }
        }, entity).buildRequest());
    }

    /**
     * 获取固件升级信息
     *
     * @param dataArray 固件升级信息ａｐｉ返回的json
     * @return 固件升级各个参数
     */
    private FirmwareInfo analyseUpgradeLink(JSONArray dataArray, Context context) {
        // Builds the FirmwareInfo from dataArray[0] only. A JSONException inside the entry is
        // logged and stops parsing, but the fields set before it are kept, so a partly filled
        // object can still be returned.
        JSONObject entry = null;
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        for (int i = 0; i < dataArray.length(); i++) {
            // The body runs at most once, because the break stops the loop at index 1. Later
            // entries are never read.
            if (i > 0)
                break;
            // The caller passes only non-empty arrays, so index 0 exists. The cast assumes that
            // entry is a JSON object.
            entry = (JSONObject) dataArray.opt(i);
            try {
                // Each optional field that is missing or null keeps whatever default FirmwareInfo
                // gives it.
                if (!entry.isNull("type")) {
                    firmwareInfo.type = entry.getInt("type");
                }
                if (!entry.isNull("downloadUri")) {
                    firmwareInfo.downloadUri = entry.getString("downloadUri");
                }
                // Missing version parts stay as empty strings rather than failing. For example,
                // only version1 "2" and version3 "0" give the version "2..0.".
                String version1 = "";
                if (!entry.isNull("version1")) {
                    version1 = entry.getString("version1");
                }
                String version2 = "";
                if (!entry.isNull("version2")) {
                    version2 = entry.getString("version2");
                }
                String version3 = "";
                if (!entry.isNull("version3")) {
                    version3 = entry.getString("version3");
                }
                String version4 = "";
                if (!entry.isNull("version4")) {
                    version4 = entry.getString("version4");
                }
                String patch_version = "";
                if (!entry.isNull("patchVersion")) {
                    patch_version = entry.getString("patchVersion");
                }
                if (firmwareInfo.type == 3 && !TextUtils.isEmpty(patch_version)) {
                    firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patch_version;
                } else {
                    firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
                }
                if (!entry.isNull("name")) {
                    firmwareInfo.name = entry.getString("name");
                }
                if (!entry.isNull("desc")) {
                    // desc is itself a JSON string holding per-language texts. If it is not valid
                    // JSON, new JSONObject throws, and the method returns with name and version
                    // already set but no description.
                    String description = entry.getString("desc");
                    JSONObject descriptions = new JSONObject(description);
                    // A "CN" country prefers zh and falls back to en. Any other country reads only
                    // en, so with no en text the description is left unset.
                    if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        if (!descriptions.isNull("zh")) {
                            firmwareInfo.description = descriptions.getString("zh");
                        } else if (!descriptions.isNull("en")) {
                            firmwareInfo.description = descriptions.getString("en");
                        }
                    } else {
                        if (!descriptions.isNull("en")) {
                            firmwareInfo.description = descriptions.getString("en");
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.info(logTag, "analyseUpgradeLink: JSONException=" + e.getMessage());
            }
        }
        return firmwareInfo;
    }

    /**
     * Success only sets progress 0 to mark that the upgrade has started. The SDK's progress
     * callbacks are ignored here.
     */
    public void startUpgrade(BaseStation baseStation,String url) {

        firmwareApi.startUpgrade(baseStation.getSDKHandler(), url, new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                if(view!=null){
                    view.setUpgradeProgress(0);
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {
                // The error code is not passed to the view. Every SDK error looks the same to it.
                if(view!=null){
                    view.onUpgradeRequestFail();
                }
            }
        });
    }
}
