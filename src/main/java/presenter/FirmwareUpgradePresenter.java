/*
 * Drives a device firmware upgrade from check to completion. loadFirmwareInfo asks the camera for
 * its device info and, on success, fetchCloudFirmware asks the cloud for newer firmware, which
 * parseFirmwareInfo turns into a FirmwareInfo for the view. upgradeFirmware sends a firmware path
 * to the camera. startDeviceMonitor then polls the device on a Timer thread, compares versions to
 * detect the finished upgrade, and posts each outcome back through a Handler. reportUpgradeResult
 * submits the firmware id to the cloud. The view is attached by setView and may be removed by
 * clearView, so every view call is guarded by a null check.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import db.ZendevoDao;
import app.device.callback.DeviceFirmwareUpgradeView;
import app.log.Logger;
import app.request.FirmwareLatestRequest;
import app.request.FirmwareSaveInfoRequest;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import firmware.FirmwareInfo;

public class FirmwareUpgradePresenter {

    private final String tag = "FirmwareUpgradePresenter";
    private CameraApiImpl service;
    private DeviceFirmwareUpgradeView view;
    private Handler handler;
    private Timer timer;


    public FirmwareUpgradePresenter() {
        // The Handler binds to the Looper of the constructing thread, so the presenter must be
        // created on a thread that has one. The monitor's view calls run on that thread rather
        // than on the Timer thread.
        this.handler = new Handler();
        this.service = new CameraApiImpl();
    }


    /**
     * Only the first array element is read, and an empty array yields a FirmwareInfo with default
     * fields. A JSONException part-way stops parsing and returns whatever fields were filled so
     * far.
     */
    private FirmwareInfo parseFirmwareInfo(JSONArray data) {
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (data.length() <= 0) {
            return firmwareInfo;
        }
        JSONObject oneType = (JSONObject) data.opt(0);
        try {
            if (!oneType.isNull("type")) {
                firmwareInfo.type = oneType.getInt("type");
            }
            if (!oneType.isNull("downloadUri")) {
                String downloadUri = oneType.getString("downloadUri");
                // The download URI is stored Base64-encoded without line wraps, not as the raw
                // string, so readers of downloadUri receive the encoded form.
                firmwareInfo.downloadUri = Base64.encodeToString(downloadUri.getBytes(),Base64.NO_WRAP);
            }
            String version1, version2, version3, version4, patchVersion;
            // Missing parts stay empty strings, so an object with only version1 "2" yields the
            // version "2...".
            version1 = version2 = version3 = version4 = patchVersion = "";
            if (!oneType.isNull("version1")) {
                version1 = oneType.getString("version1");
            }
            if (!oneType.isNull("version2")) {
                version2 = oneType.getString("version2");
            }
            if (!oneType.isNull("version3")) {
                version3 = oneType.getString("version3");
            }
            if (!oneType.isNull("version4")) {
                version4 = oneType.getString("version4");
            }
            if (!oneType.isNull("patchVersion")) {
                patchVersion = oneType.getString("patchVersion");
            }
            if (firmwareInfo.type != 3 || TextUtils.isEmpty(patchVersion)) {
                firmwareInfo.version = version1+"."+version2+"."+version3+"."+version4;
            } else {
                firmwareInfo.version = version1+"."+version2+"."+version3+"."+version4+"_p"+patchVersion;

            }
            if (!oneType.isNull("name")) {
                firmwareInfo.name = oneType.getString("name");
            }
            if (!oneType.isNull("id")) {
                firmwareInfo.id = oneType.getInt("id");
            }
            if (!oneType.isNull("desc")) {
                // desc holds a JSON string that is parsed a second time. If that string is
                // malformed, the catch below is reached and description stays unset.
                String desc = oneType.getString("desc");
                JSONObject descJsonObj = new JSONObject(desc);
                //中国用中文
                String locationCountry = ZendevoApplication.getInstance()
                        .getResources().getConfiguration().locale.getCountry();
                // The device locale's country picks the language key: "zh" only for CN and "en"
                // for every other country. There is no fallback when the chosen key is absent.
                if (locationCountry.equals("CN")) {
                    if (!descJsonObj.isNull("zh")) {
                        firmwareInfo.description = descJsonObj.getString("zh");
                    }
                } else {
                    if (!descJsonObj.isNull("en")) {
                        firmwareInfo.description = descJsonObj.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            Logger.warn(tag, "analyseUpgradeLink: JSONException="+e.getMessage());
        }
        return firmwareInfo;

    }

    /**
     * Needs the device info that loadFirmwareInfo fetches. A null camera or missing device info
     * returns without any view callback.
     */
    private void fetchCloudFirmware(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getDeviceInfo() == null) {
            return;
        }
        Logger.debug(tag, "getFirmwareVersionFromCloud camera.getFirmwareState()="
                +camera.getFirmwareState());
        // LATESTVERSION and NOSUPPORT report onFirmwareLatest straight away and skip the cloud
        // request.
        switch (camera.getFirmwareState()) {
            case LATESTVERSION:
            case NOSUPPORT:
            {
                if (view != null) {
                    view.onFirmwareLatest();
                }
                return;
            }
        }

        FirmwareLatestRequest request =
                new FirmwareLatestRequest(camera.getDeviceInfo(), camera.getMacAddr());

        //向云端请求获取固件信息
        RequestTask task = RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                JSONObject data = (JSONObject) result;
                Logger.debug(tag, "FirmwareUpdateEntity="+data.toString());
                if (view == null) {
                    return;
                }
                // Only a firmwareList with at least one entry yields onFirmwareFound. A missing
                // list, an empty list and a JSON error are all reported as onFirmwareLatest.
                if (data.isNull("firmwareList")) {
                    Logger.warn(tag, "当前是最新的固件版本。");
                    view.onFirmwareLatest();
                } else {
                    try {
                        JSONArray cloudData = data.getJSONArray("firmwareList");
                        Logger.warn(tag, "data length ="+cloudData.length()
                                +"（如果小于等于0 ，则不会进入准备升级固件）。");
                        if (cloudData.length() > 0){
                            FirmwareInfo firmwareInfo = parseFirmwareInfo(cloudData);
                            view.onFirmwareFound(firmwareInfo);
                        } else {
                            Logger.debug(tag, "升级路径有误。");
                            view.onFirmwareLatest();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error(tag , "getFirmwareVersionFromCloud JSONException err:"
                                + e.getMessage());
                        view.onFirmwareLatest();
                    }
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String error) {
                Logger.debug(tag, "firmwareUpgrade---errorCode-->" + errorCode
                        + ",error-->" + error);

                if (view == null) {
                    return;
                }
                // A request error is also reported to the view as onFirmwareLatest.
                view.onFirmwareLatest();
                TextUtils.isEmpty(error);
            }
        }, request);

        RequestManager.getInstance().submit(task.buildRequest());
    }

    /**
     * The view is held strongly until clearView. After clearing, pending callbacks and monitor
     * posts drop their results.
     */
    public void setView(DeviceFirmwareUpgradeView alarmListener) {
        this.view = alarmListener;
    }
    public void clearView() {
        this.view = null;
    }

    /**
     * camera is not null-checked here; it goes to the service as given and is checked only before
     * the upgrade time is saved.
     */
    public void upgradeFirmware(final Camera camera, final String path) {
        service.upgradeFirmware(camera, path, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                JSONObject result = (JSONObject) data;
                // ret is read as a string. "-4" gives onUpgradeRefused and "0" counts as accepted.
                // Any other value, a missing ret, a null reply or a JSON error falls through to
                // onUpgradeRequestFail.
                if (result != null && !result.isNull("ret")) {
                    Logger.debug(tag, "firmwareUpgrade result="+result.toString());
                    String ret;
                    try {
                        ret = result.getString("ret");
                        if ("-4".equals(ret)) {
                            if (view != null) {
                                view.onUpgradeRefused();
                            }
                            return;
                        }
                        if ("0".equals(ret)) {
                            // On acceptance, the current time in milliseconds is stored as the
                            // camera's upgrade time and persisted through ZendevoDao before the
                            // view gets onAlarmMuted.
                            if (camera != null) {
                                camera.setUpgradeTime("" + System.currentTimeMillis());
                                ZendevoDao.updateCamera(camera);
                            }
                            if (view != null) {
                                view.onAlarmMuted();
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (view != null) {
                    view.onUpgradeRequestFail();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onUpgradeRequestFail();
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Progress callbacks are treated as request failures as well.
                if (view != null) {
                    view.onUpgradeRequestFail();
                }
            }
        });
    }


    // 硬件版本是9或12，或者（硬件版本是13且固件版本可以识别），开放支持自助升级功能。
    public boolean isSupportedHardware(Camera camera) {
        if (camera == null || camera.getDeviceInfo() == null) return false;
        return camera.getDeviceInfo().hardwareVer.matches("\\d+\\.(9|12)\\.\\d+\\.\\d+(\\D.*)?")
                || (camera.getDeviceInfo().hardwareVer.matches("\\d+\\.13\\.\\d+\\.\\d+(\\D.*)?")
                && camera.getDeviceInfo().firmwareVer.matches("\\d+\\.(\\d|x)+\\.\\d+\\.[0-9](\\D.*)?"));
    }


    /**
     * Success only triggers fetchCloudFirmware, which reads the camera's stored device info.
     * Failure and progress are ignored, so in those cases the view gets no callback.
     */
    public void loadFirmwareInfo(final Camera camera) {
        if (camera == null) {return;}

        service.getDevInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                fetchCloudFirmware(camera);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });

    }

    public void startDeviceMonitor(final Camera camera) {
        if (camera == null) {return;}
        if (timer == null) {
            // 轮询设备信息，检查是否发生变更。
            timer = new Timer();
        }
        // The task runs on the Timer's background thread, first after 180000 ms and then every
        // 30000 ms. Each round blocks on login and on GetDevInfo with a 30000 ms timeout. A second
        // call adds another task to the same Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A non-zero login result skips the round with no view call.
                int ret = camera.login();
                if (ret == 0) {
                    DevInfo devInfo = new DevInfo();
                    int getInfoRet = EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30000,
                            devInfo);
                    // A non-zero return or a mac of "-1" counts as no device info, which is
                    // reported as onAlarmRefresh.
                    if (getInfoRet != 0 || "-1".equals(devInfo.mac)) {
                        devInfo = null;
                    }
                    Logger.debug(tag, camera.getDeviceName() +" getDevInfo="+(devInfo != null));
                    if (devInfo == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.onAlarmRefresh();
                                }
                            }
                        });
                    } else {
                        // Without stored device info to compare against, the round ends with no
                        // view call.
                        if (camera.getDeviceInfo() == null) {
                            return;
                        }
                        // Any change in firmware or hardware version is taken as a finished
                        // upgrade and gives onUpgradeDone. Unchanged versions give onAlarmRefresh,
                        // and polling goes on until stopDeviceMonitor.
                        if (!camera.getDeviceInfo().firmwareVer.equals(devInfo.firmwareVer)
                                || !camera.getDeviceInfo().hardwareVer.equals(devInfo.hardwareVer)) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onUpgradeDone();
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onAlarmRefresh();
                                    }
                                }
                            });
                        }

                    }
                }
            }
        }, 180000, 30000);

    }

    /**
     * Nulling the cancelled timer lets the next startDeviceMonitor create a fresh one, since a
     * cancelled java.util.Timer throws IllegalStateException on schedule.
     */
    public void stopDeviceMonitor() {

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }


    /**
     * Submitted with no callback, so neither success nor failure is seen here. info must be
     * non-null because its id is read.
     */
    public void reportUpgradeResult(Camera camera, FirmwareInfo info) {

        // 把升级信息存档
        FirmwareSaveInfoRequest request = new FirmwareSaveInfoRequest(camera, info.id);
        RequestTask task = RequestManager.createTask(null, request);
        RequestManager.getInstance().submit(task.buildRequest());
    }


}
