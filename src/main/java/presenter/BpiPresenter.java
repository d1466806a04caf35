/*
 * Handles firmware queries, channel upgrades and battery refresh for one bpi device attached to a
 * base station, reporting to a DeviceFirmwareUpgradeView. getFirmwareVersionFromCloud sends a
 * latest-firmware request built from the BpiInfo and parses the first listed firmware with
 * analyseUpgradeLink. sendUpgradeCommand passes an upgrade URL to the SDK together with a one-bit
 * channel mask. refreshBatteryInfo writes battery level, status and wifi level straight into the
 * BpiInfo it is given before telling the view. All view calls check the view for null first.
 */
package presenter;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.ResultListener;
import app.device.callback.DeviceFirmwareUpgradeView;
import app.log.Logger;
import app.request.FirmwareLatestEntity;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Context;
import android.text.TextUtils;

import firmware.FirmwareInfo;

import com.ellara.sdk.ipc.BatteryInfo;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  bpi设备的固件升级与电池信息。
 */

public class BpiPresenter {
    /**
     * Log entries from this class carry the same tag text as the base-station presenter.
     */
    private final String logTag = "BSFirmwareUpgradePresenter";
    private DeviceFirmwareUpgradeView view;
    /**
     * SDK wrapper shared by the upgrade and battery calls. It is created in the constructor.
     */
    private BaseStationOperations firmwareApi;

    /**
     * The given view receives every result from the upgrade, battery and firmware-query methods.
     */
    public BpiPresenter(DeviceFirmwareUpgradeView bpiSettingSoundAlarmFragment){
        view = bpiSettingSoundAlarmFragment;
        firmwareApi = new BaseStationOperationsImpl();
    }
    /**
     * 获取固件升级信息
     *
     * @param dataArray 固件升级信息ａｐｉ返回的json
     * @return 固件升级各个参数
     */
    private FirmwareInfo analyseUpgradeLink(JSONArray dataArray, Context context) {
        // Parses the same way as the base-station presenter. Only entry 0 is read, missing fields
        // keep their defaults, and a JSONException keeps the fields already set.
        JSONObject entry = null;
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        for (int i = 0; i < dataArray.length(); i++) {
            // The break ends the loop after the first entry, so any further firmware entries are
            // ignored.
            if (i > 0)
                break;
            entry = (JSONObject) dataArray.opt(i);
            try {
                if (!entry.isNull("type")) {
                    firmwareInfo.type = entry.getInt("type");
                }
                if (!entry.isNull("downloadUri")) {
                    firmwareInfo.downloadUri = entry.getString("downloadUri");
                }
                // Absent parts become empty strings. For example, version1 "1", version2 "4",
                // version3 "2" and no version4 give "1.4.2.".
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
                    String description = entry.getString("desc");
                    // desc holds a nested JSON text. A malformed desc throws here, and the
                    // description stays unset.
                    JSONObject descriptions = new JSONObject(description);
                    // A "CN" country takes zh first, then en. Other countries take only en.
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
     * 将开关状态编码。
     */
    private int toBitMask(int state){
        // Sets the single bit at position state. For example, channel 0 gives 1, channel 2 gives 4
        // and channel 5 gives 32.
        return 1<<state;
    }

    /**
     * The caller supplies the SDK handler directly instead of a BaseStation. Progress callbacks
     * from the SDK are ignored.
     */
    public void sendUpgradeCommand(int sdkHandler, int channel, String url) {
        // The device receives the mask, not the raw channel, together with url. Success reports
        // level 0 and error reports silence.
        firmwareApi.startChannelUpgrade(sdkHandler, url, toBitMask(channel), new ResultListener() {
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
                if(view!=null){
                    // The error code is dropped, so any SDK error looks the same to the view.
                    view.onUpgradeRequestFail();
                }
            }
        });
    }

    /**
     * 刷新电池状态。
     * @param bpi bpi设备。
     */
    public void refreshBatteryInfo(int sdkHandler, final BpiInfo bpi) {
        // The query targets the channel stored in bpi. That same object is updated when the reply
        // arrives.
        firmwareApi.getBatteryInfo(sdkHandler, bpi.getChannel(), new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                // A null reply changes nothing and produces no view callback.
                if(ret==null){
                    return;
                }
                // Keys that are missing or null keep the BatteryInfo defaults, and wifiLevel stays
                // 0.
                BatteryInfo info = new BatteryInfo();
                JSONObject reply = (JSONObject) ret;
                int wifiLevel = 0;
                // A JSONException part-way is only printed. Values read before it are kept, and
                // the partly filled info is still stored below.
                try {
                    if (!reply.isNull("level")) {
                        info.setLevel(reply.getInt("level"));
                    }
                    if (!reply.isNull("status")) {
                        info.setStatus(reply.getInt("status"));
                    }
                    if (!reply.isNull("wifiLevel")) {
                        wifiLevel = reply.getInt("wifiLevel");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Battery and wifi values are written into the shared BpiInfo before
                // onAlarmRefresh, so the view can read them from bpi.
                bpi.setBatteryInfo(info);
                bpi.setWifi_level(wifiLevel);
                if(view!=null){
                    view.onAlarmRefresh();

                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {
                if(view!=null){
                    // SDK errors reach the view as onAlarmSaved, with no error code.
                    view.onAlarmSaved();
                }
            }
        });
    }

    public void getFirmwareVersionFromCloud(final BpiInfo bpiInfo, final Context context) {
        // Unlike the base-station query, the request is built from the whole BpiInfo.
        FirmwareLatestEntity bpiFirmwareEntity = new FirmwareLatestEntity(bpiInfo);
        // A missing firmwareList, an empty list or a JSON error all end in onFirmwareLatest. Only a
        // non-empty list reaches onFirmwareFound with its first entry.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {

                // With no view, the reply is dropped without being logged.
                if(view!=null){
                    JSONObject reply = (JSONObject) result;
                    Logger.debug(logTag, reply.toString());
                    // A missing key and an explicit JSON null both count as no newer firmware.
                    if (reply.isNull("firmwareList")) {
                        //  当前是最新的固件版本。
                        Logger.info(logTag, "当前是最新的固件版本。");
                        view.onFirmwareLatest();
                    } else {
                        try {
                            JSONArray dataArray = reply.getJSONArray("firmwareList");
                            Logger.info(logTag, "data length =" + dataArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (dataArray.length() > 0) {
                                // Only the first listed firmware reaches the view, and it may be
                                // only partly filled when its entry had a parse error.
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
                if(view!=null){
                    // Codes 10120, 10121 and 10123 go to onFirmwareLatest, and any other code goes to
                    // onAlarmSaved. Failures are not logged here.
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
        }, bpiFirmwareEntity).buildRequest());
    }
}
