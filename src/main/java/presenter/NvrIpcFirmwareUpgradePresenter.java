/*
 * Checks for and starts firmware upgrades of cameras attached to an NVR. loadFirmwareVersion
 * fetches one channel's device info with getNvrInfo, shows it on the view, then sends a
 * FirmwareLatestQuery built from it; the first entry of the reply's firmwareList is parsed by
 * parseIpcFirmwareInfo and passed to onFirmwareFound. upgradeFirmware folds a list of channel
 * numbers into a bitmask for startNvrUpgrade. The NVR given at construction serves only
 * loadFirmwareVersion, while upgradeFirmware takes its own NVR argument. Each view report is
 * preceded by a null check, because clearView may run while requests are pending.
 */
package presenter;

import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;
import app.device.callback.NvrFirmwareUpgradeView;
import app.log.Logger;
import app.request.FirmwareLatestQuery;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

import firmware.FirmwareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NvrIpcFirmwareUpgradePresenter {

    private final String tag = "NVRIPCFirmwareUpgradePresenter";
    /**
     * Only loadFirmwareVersion reads this; when it is null that method does nothing.
     */
    private NVR nvr;
    private  NvrFirmwareUpgradeView view;
    private NvrOperations nvrService = new NvrOperationsImpl();
    private Context context;


    public NvrIpcFirmwareUpgradePresenter(NVR nvr, Context context) {
        this.nvr = nvr;
        this.context = context;
    }

    // 解析json数据
    private FirmwareInfo parseIpcFirmwareInfo(JSONArray jsonArray, Context context) {

        // Only the first array element is read; the caller passes the context field, so the
        // parameter carries the same value as the field it shadows.
        FirmwareInfo firmwareInfo = new FirmwareInfo();

        if (jsonArray.length() <= 0) {
            return firmwareInfo;
        }
        JSONObject json = (JSONObject) jsonArray.opt(0);

        try {
            // type stays at FirmwareInfo's default when absent and decides the version format
            // below.
            if (!json.isNull("type")) {
                firmwareInfo.type = json.getInt("type");
            }

            // Stored Base64-encoded without line wraps; unlike the NVR presenter, path is not set
            // here.
            if (!json.isNull("downloadUri")) {
                firmwareInfo.downloadUri = Base64.encodeToString(json.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            }

            // Missing version parts stay empty strings, so the joined version still has its dots.
            String version1 = "";
            if (!json.isNull("version1")) {
                version1 = json.getString("version1");
            }
            String version2 = "";
            if (!json.isNull("version2")) {
                version2 = json.getString("version2");
            }
            String version3 = "";
            if (!json.isNull("version3")) {
                version3 = json.getString("version3");
            }
            String version4 = "";
            if (!json.isNull("version4")) {
                version4 = json.getString("version4");
            }
            String patchVersion = "";
            if (!json.isNull("patchVersion")) {
                patchVersion = json.getString("patchVersion");
            }


            if(firmwareInfo.type == 3){
                if(!TextUtils.isEmpty(patchVersion)){
                    firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4+"_"+"p"+patchVersion;
                }else {
                    firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
                }
            }else {
                firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
            }


            if (!json.isNull("name")) {
                firmwareInfo.name = json.getString("name");
            }


            if (!json.isNull("desc")) {

                // Language choice matches the NVR presenter, but the text goes to description, and
                // no release notes are set.
                String desc = json.getString("desc");
                String language;
                JSONObject jsonDesc = new JSONObject(desc);
                // 判断手机国家
                if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    language = "zh";
                    if (!jsonDesc.isNull(language)) {
                        firmwareInfo.description = jsonDesc.getString(language);
                    } else {
                        if (!jsonDesc.isNull("en")) {
                            firmwareInfo.description = jsonDesc.getString("en");
                        }
                    }
                } else {
                    if (!jsonDesc.isNull("en")) {
                        firmwareInfo.description = jsonDesc.getString("en");
                    }
                }
            }
        } catch (JSONException exception) {
            // Parsing stops at the first JSON error and the partly filled info is returned.
            Logger.warn(tag,
                    "analyseUpgradeLink: JSONException=" + exception.getMessage());
        }

        return firmwareInfo;
    }

    public void setView(NvrFirmwareUpgradeView view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public void upgradeFirmware(NVR nvr, List<Integer> ipcList,String path) {
        // A null or empty list returns silently; nvr and path are passed on unchecked.
        if (ipcList == null || ipcList.size() == 0){
            return;
        }
        //做一次转换
        int ipcChannelSelected = 0;
        for (int i = 0; i < ipcList.size(); i++) {
            // Each channel n adds 1 << n, so [0, 2] gives 1 + 4 = 5; a repeated channel is added
            // twice, so [1, 1] gives 4, and Java masks the shift count, so channel 32 adds 1.
            ipcChannelSelected += 1 << ipcList.get(i);
        }

        nvrService.startNvrUpgrade(nvr, ipcChannelSelected, path, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onUpgradeStarted();
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.onUpgradeRequestFail();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (view != null) {
                    view.onUpgradeRequestFail();
                }
            }
        });
    }

    public void loadFirmwareVersion(NVRIPCInfo ipcInfo) {

        // Returns silently for a null NVR or one with no IPC entries; ipcInfo must be non-null
        // because its channel is read.
        if (nvr == null) {
            return;
        }
        if (nvr.getNvripcInfos().size() == 0){
            return;
        }
        nvrService.getNvrInfo(nvr, ipcInfo.channel, new NvrResultListener() {

            @Override
            public void onSuccess(Object result) {
                Logger.debug(tag,
                        "loadFirmwareVersion getDevInfo succ:");
                DevInfo devInfo = (DevInfo) result;

                // A null device info ends the check with no view report.
                if (devInfo == null) {
                    return;
                }
                if (view != null) {
                    // The device info reaches the view before the cloud query is sent, so it is
                    // shown even if that query fails.
                    view.updateDeviceInfo(devInfo);
                }

                // 请求升级链接

                FirmwareLatestQuery query = new FirmwareLatestQuery(devInfo);

                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onResponse(RequestTask requestTask, Object response) {
                        // With the view cleared, the reply is dropped unparsed.
                        if (view != null) {
                            JSONObject json = (JSONObject) response;
                            Logger.debug( tag, json.toString());
                            // 没有链接地址的信息对象
                            if (json.isNull("firmwareList")) {
                                Logger.warn( tag, "当前是最新的固件版本。");
                                view.onFirmwareLatest();
                            } else {
                                try {
                                    JSONArray firmwareList = json.getJSONArray("firmwareList");
                                    Logger.warn( tag, "data length =" + firmwareList.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                    // An empty list is also reported as latest.
                                    if (firmwareList.length() > 0) {
                                        FirmwareInfo firmwareInfo = parseIpcFirmwareInfo(firmwareList, context);

                                        view.onFirmwareFound(firmwareInfo);

                                    } else {
                                        Logger.debug( tag, "升级路径有误。");
                                        view.onFirmwareLatest();
                                    }
                                } catch (JSONException exception) {
                                    // Reached when firmwareList is not an array; this counts as
                                    // latest.
                                    exception.printStackTrace();
                                    Logger.error( tag,
                                            "getFirmwareVersionFromCloud JSONException err:" + exception.getMessage());
                                    view.onFirmwareLatest();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RequestTask requestTask, int errorCode, String error) {
                        if (view != null) {
                            // Unlike the NVR presenter, 10121 reports latest and 10122 falls to
                            // the default failure; 10120 and 10123 also report latest.
                            switch (errorCode) {
                                case 10120:
                                    view.onFirmwareLatest();
                                    break;
                                case 10121:
                                    view.onFirmwareLatest();
                                    break;
                                case 10123:
                                    view.onFirmwareLatest();
                                    break;
                                default:
                                    view.onFirmwareCheckFail();
                                    break;
                            }
                        }
                    }
                }, query).buildRequest());
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                // Failure and error from getNvrInfo both end in onFirmwareCheckFail and differ
                // only in the log text.
                Logger.debug(tag,
                        "loadFirmwareVersion getDevInfo fail 2:");
                if (view != null) {
                    view.onFirmwareCheckFail();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                Logger.debug(tag,
                        "loadFirmwareVersion getDevInfo fail 1:");
                if (view != null) {
                    view.onFirmwareCheckFail();
                }
            }
        });
    }
}
