/*
 * Checks whether newer firmware exists for an NVR and starts its upgrade. loadFirmwareVersion goes
 * straight to checkFirmwareVersion when device info is present; otherwise it fetches base info and
 * connects through NvrLoginCallback and NvrDevInfoCallback, which call back into
 * checkFirmwareVersion and use the package-visible view and nvrService fields.
 * checkFirmwareVersion sends an asynchronous cloud query, and its reply or error code becomes one
 * of the view's latest, found, unsupported or failed reports. upgradeFirmware hands a download
 * path to startNvrUpgrade and reports whether the request started.
 */
package presenter;

import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;
import app.device.callback.NvrFirmwareUpgradeView;
import app.log.Logger;
import app.request.NvrFirmwareUpgradeQuery;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.entity.nvr.NVR;

import firmware.FirmwareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NvrFirmwareUpgradePresenter {
    private final String tag = "NVRFirmwareUpgradePresenter";
    /**
     * Package-visible so the login and device-info callbacks can report to it; it is null after
     * clearView, so every report checks it first.
     */
    NvrFirmwareUpgradeView view;
    /**
     * Shared with NvrLoginCallback, which calls connectNvr on this same instance.
     */
    NvrOperations nvrService = new NvrOperationsImpl();
    private Context context;

    public NvrFirmwareUpgradePresenter(Context context) {
        this.context = context;
    }

    // 解析json数据
    private FirmwareInfo parseFirmwareInfo(JSONObject json) {
        // Builds a FirmwareInfo from the cloud's "firmware" object; keys that are absent or null
        // leave their fields unset, and an empty object returns a blank instance.
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (json.length() <= 0) {
            return firmwareInfo;
        }
        try {

            // The download URI is stored Base64-encoded without line wraps, and path gets the same
            // encoded string.
            if (!json.isNull("downloadUri")) {
                firmwareInfo.downloadUri = Base64.encodeToString(json.getString("downloadUri").getBytes(), Base64.NO_WRAP);
                firmwareInfo.path = firmwareInfo.downloadUri;
            }
            if (!json.isNull("backupUri")) {
                firmwareInfo.backupUri = Base64.encodeToString(json.getString("backupUri").getBytes(), Base64.NO_WRAP);
            }

            if (!json.isNull("name")) {
                firmwareInfo.name = json.getString("name");
            }
            if (!json.isNull("version")) {
                firmwareInfo.version = json.getString("version");
            }
            if (!json.isNull("desc")) {

                // desc holds a JSON string of its own; if it cannot be parsed, the JSONException
                // is caught below and fields set before it are kept.
                String desc = json.getString("desc");
                String language;
                JSONObject jsonDesc = new JSONObject(desc);
                // 判断手机国家
                if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    // A locale country of CN takes the "zh" text and falls back to "en"; any other
                    // country reads only "en", and desc stays unset when no matching key exists.
                    language = "zh";
                    if (!jsonDesc.isNull(language)) {
                        firmwareInfo.desc = jsonDesc.getString(language);
                    } else {
                        if (!jsonDesc.isNull("en")) {
                            firmwareInfo.desc = jsonDesc.getString("en");
                        }
                    }
                } else {
                    if (!jsonDesc.isNull("en")) {
                        firmwareInfo.desc = jsonDesc.getString("en");
                    }
                }
                // releaseNotes copies desc, so it is unset whenever desc is.
                firmwareInfo.releaseNotes = firmwareInfo.desc;
            }
        } catch (JSONException exception) {
            // A JSON error stops parsing partway, and the partly filled info is still returned.
            Logger.warn( tag,
                    "analyseUpgradeLink: JSONException=" + exception.getMessage());
        }

        return firmwareInfo;
    }

    /**
     * Needs nvr.getDevInfo() to be non-null. The version sent is hardwareVersion + "_" +
     * firmwareVersion, so "H1" and "2.0" give "H1_2.0", paired with productName in the query.
     */
    final void checkFirmwareVersion(NVR nvr) {

            String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
            Logger.debug( tag,
                    "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);
            NvrFirmwareUpgradeQuery query = new NvrFirmwareUpgradeQuery(nvr.getDevInfo().productName, currVersion);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onResponse(RequestTask requestTask, Object response) {
                    JSONObject json = (JSONObject)response;
                    Logger.debug( tag,
                            "NVRFirmwareUpgradeEntity> " + json.toString());
                    // A missing or null "firmware" key means no newer firmware is offered.
                    if (json.isNull("firmware")) {
                        Logger.warn( tag, "当前是最新的固件版本。");
                        if (view != null) {
                            view.onFirmwareLatest();
                        }
                    } else {
                        try {
                            JSONObject firmwareJson = json.getJSONObject("firmware");
                            Logger.warn( tag, "datalength =" + firmwareJson.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            FirmwareInfo firmwareInfo;
                            // An empty firmware object still reaches onFirmwareFound, with all
                            // fields unset.
                            firmwareInfo = parseFirmwareInfo(firmwareJson);
                            if (view != null) {
                                view.onFirmwareFound(firmwareInfo);
                            }
                        } catch (JSONException exception) {
                            // Reached when "firmware" is present but not an object; this is
                            // reported as latest, not as a failure.
                            exception.printStackTrace();
                            Logger.error( tag,
                                    "getFirmwareVersionFromCloud JSONException err:" + exception.getMessage());
                            if (view != null) {
                                view.onFirmwareLatest();
                            }
                        }
                    }
                }

                @Override
                public void onError(RequestTask requestTask, int errorCode, String error) {
                    Logger.debug( tag, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                    if (view == null) {
                        return;
                    }
                    // 10120 and 10123 report latest, 10121 and 10122 report unsupported, and every
                    // other code reports a failed check.
                    switch (errorCode) {
                        case 10120:
                            view.onFirmwareLatest();
                            break;
                        case 10121:
                        case 10122:
                            view.onFirmwareUnsupported();
                            break;
                        case 10123:
                            view.onFirmwareLatest();
                            break;
                        default:
                            view.onFirmwareCheckFail();
                            break;
                    }
                }
            }, query).buildRequest());

    }

    public void setView(NvrFirmwareUpgradeView listener) {
        this.view = listener;
    }

    public void clearView() {
        this.view = null;
    }

    public void upgradeFirmware(NVR nvr, String path) {
        // A null nvr or empty path returns silently, with no view report.
        if (nvr == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The second argument is 0 here; the IPC presenter passes a bitmask of selected channels
        // in this position.
        nvrService.startNvrUpgrade(nvr, 0, path, new NvrResultListener() {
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

    /**
     * Without device info the steps run in order: getNvrBaseInfo, then connectNvr through
     * NvrLoginCallback, then checkFirmwareVersion through NvrDevInfoCallback. Any failing step
     * ends in onFirmwareCheckFail. nvr must not be null.
     */
    public void loadFirmwareVersion(NVR nvr) {
        if(nvr.getDevInfo() == null) {
            Logger.debug( tag,
                    "loadFirmwareVersion loginNVR 1:");
            nvrService.getNvrBaseInfo(nvr, new NvrLoginCallback(this, nvr));
        } else {
            checkFirmwareVersion(nvr);
        }
    }
}
