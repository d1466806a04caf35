/*
 * Drives a base-station settings screen. It deletes a station on the server and then locally,
 * checks firmware, refreshes device info and time, and logs in to the station, passing each
 * outcome to a StationSettingView. Station commands go through BaseStationOperations with the
 * station's SDK handle. Server calls are queued in RequestManager under a tag that is also
 * registered with the view, which is cast to BaseStationSettingActivity for that. The view is held
 * weakly, so every callback that reaches it first checks that it is still reachable. Device time
 * from the station is parsed from JSON, shifted by its time-zone offset and formatted by locale
 * and by the 12- or 24-hour setting.
 */
package presenter;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import app.device.callback.StationSettingView;
import app.log.Logger;
import app.request.DeleteCameraCheckRequest;
import app.request.DeleteStationRequest;
import app.request.FirmwareLatestQuery2;
import app.util.CommonUtils;
import app.util.FileUtil;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.ZendevoDao;
import com.android.volley.Request;

import android.util.Base64;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.ellara.sdk.ipc.DevSystemTime;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class StationSettingPresenter{
    /**
     * Weak reference to the view, so pending requests do not keep the screen alive; get() may
     * return null once the view is gone.
     */
    private WeakReference viewRef;
    private String logTag = "StationSettingPresenter";
    private BaseStationOperations stationRequests;

    public StationSettingPresenter(StationSettingView view) {
        // The view must also be a BaseStationSettingActivity, since deleteStation, checkFirmware
        // and checkBeforeDelete cast it to one to register their request tags.
        this.viewRef = new WeakReference(view);
        this.stationRequests = new BaseStationOperationsImpl();
    }

    /**
     * Marker placed after the time. It is empty in 24-hour mode; otherwise it is the Chinese or
     * English marker, with hours 12 to 23 counted as afternoon, so hour 11 gives AM and hour 12
     * gives PM.
     */
    private String amPm(int hour) {
        return CommonUtils.isUse12HourFormat() ? (CommonUtils.isChineseLocale() ? (hour > 11 ? "下午" : "上午") : (hour > 11 ? "PM" : "AM")) : "";
    }

    /**
     * Left-pads with one zero when the decimal text is a single character. For example, 7 gives
     * "07" and 12 stays "12", while -5 stays "-5" because its text is already two characters.
     */
    private String padTwoDigits(int value) {
        return Integer.toString(value).length() < 2 ? "0" + value : Integer.toString(value);
    }

    // Removes the station from local storage on a worker thread, then reports back on the main thread
    private void deleteStationLocally(final BaseStation bs, final DeleteCallback cb) {
        ActivityStack.threadPool.submit(new Runnable() {
            public void run() {
                // Order inside the try: files are removed only when deleteLocalFiles is set. Then
                // the station and its rows by MAC address are deleted for the current user, the
                // camera list is reloaded, and the station is dropped from baseStationList before
                // success is posted.
                try {
                    if (ActivityStack.deleteLocalFiles) {
                        FileUtil.deleteBaseStationFiles(bs);
                    }

                    ZendevoDao.deleteBaseStation(bs, Account.getInstance().getUserName());
                    ZendevoDao.deleteBpiByStation(bs.getMacAddr(), Account.getInstance().getUserName());
                    CommonUtils.reloadCameraList();
                    ActivityStack.baseStationList.remove(bs);
                    if (cb != null) {
                        ActivityStack.mainHandler.post(new Runnable() {
                            public void run() {
                                cb.onSuccess();
                            }
                        });
                    }

                    // release runs on the worker thread after the success post has been queued.
                    bs.release();
                } catch (Exception e) {
                    // Any exception in these steps posts onFailure instead. With a null cb, the
                    // outcome is not reported at all.
                    if (cb != null) {
                        ActivityStack.mainHandler.post(new Runnable() {
                            public void run() {
                                cb.onFailure();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Changes devTime in place, so the caller's object holds the shifted time afterwards.
     */
    private String formatTime(DevSystemTime devTime) {
        // timeZone is an offset in seconds; shift the hour and minute and roll the day over if needed
        devTime.hour = devTime.hour - devTime.timeZone / 3600;
        // Integer division truncates toward zero. A timeZone of -19800 gives -5 hours and -30
        // minutes, so 10:40 becomes hour 15 and minute 70 before rollOver.
        devTime.minute = devTime.minute - devTime.timeZone % 3600 / 60;
        // The day is stepped on rollover, and month and year follow it.
        devTime.rollOver();

        // A Chinese locale puts the year first (year/MM/dd) and other locales put it last
        // (MM/dd/year). Both end with hour:minute and the amPm marker.
        return CommonUtils.isChineseLocale() ? devTime.year + "/" + this.padTwoDigits(devTime.mon) + "/" + this.padTwoDigits(devTime.day) + " " + this.formatHour(devTime.hour) + ":" + this.padTwoDigits(devTime.minute) + " " + this.amPm(devTime.hour) : this.padTwoDigits(devTime.mon) + "/" + this.padTwoDigits(devTime.day) + "/" + devTime.year + " " + this.formatHour(devTime.hour) + ":" + this.padTwoDigits(devTime.minute) + " " + this.amPm(devTime.hour);
    }

    /**
     * In 24-hour mode the hour is only padded, so 9 prints as "09".
     */
    private String formatHour(int hour) {
        // In 12-hour mode both 0 and 12 print as "12", and 13 prints as "01". The AM/PM marker
        // tells them apart.
        return this.padTwoDigits(CommonUtils.isUse12HourFormat() ? (hour % 12 == 0 ? 12 : hour % 12) : hour);
    }

    /**
     * Deletes on the server first, and local removal runs only after the server reports success.
     * The view's onStationDeleted is called whether the local step succeeds or fails. A server
     * failure passes its code to onStationDeleteFail instead.
     */
    public void deleteStation(final BaseStation station) {
        DeleteStationRequest delStationRequest = new DeleteStationRequest(station);
        RequestManager.JsonCommand jsonCommand = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object reply) {
                StationSettingPresenter.this.deleteStationLocally(station, new DeleteCallback() {
                    @Override
                    public void onFailure() {
                        if(StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null){
                            ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onStationDeleted();
                        }
                    }
                    @Override
                    public void onSuccess() {
                        if(StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null){
                            ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onStationDeleted();
                        }
                    }
                });
            }

            @Override
            public void onFailure(RequestTask task, int code, String message) {
                if(StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null){
                    ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onStationDeleteFail(code);
                }
            }
        }, delStationRequest);
        jsonCommand.setPriority(Request.Priority.HIGH);
        // The same tag is registered with the view, which must still be held by viewRef when this
        // runs; otherwise the cast or the call throws.
        RequestManager.getInstance().addRequestWithTag(jsonCommand.buildRequest(),"DeleteStationEntity");
        ((BaseStationSettingActivity)this.viewRef.get()).registRequest("DeleteStationEntity");
    }

    /**
     * Queries the server only when the firmware state is UNKNOW and device info is present.
     * Otherwise onFirmwareChecked is reported at once with the state unchanged.
     */
    public void checkFirmware(final BaseStation station) {
        if(station.getFirmwareState() == EFirmwareVersion.UNKNOW && station.getDevInfoModel() != null){
            FirmwareLatestQuery2 request = new FirmwareLatestQuery2(station.getDevInfoModel(),station.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object reply) {
                    JSONObject json = (JSONObject) reply;
                    Logger.debug(logTag, json.toString());
                    // A missing or null firmwareList means no newer firmware. Any value there,
                    // even an empty list, marks a new version.
                    if (json.isNull("firmwareList")) {
                        station.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    } else {
                        station.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
                    }
                    if(StationSettingPresenter.this.viewRef != null&&StationSettingPresenter.this.viewRef.get()!=null){
                        ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onFirmwareChecked();
                    }
                }

                @Override
                public void onFailure(RequestTask task, int code, String message) {
                    // The three listed codes are taken to mean the station is already on the
                    // latest firmware. Any other code resets the state to UNKNOW, so a later call
                    // queries the server again.
                    if (code != 10120 && code != 10121 && code != 10123) {
                        station.setFirmwareState(EFirmwareVersion.UNKNOW);
                    } else {
                        station.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    }
                    if(StationSettingPresenter.this.viewRef != null&&StationSettingPresenter.this.viewRef.get()!=null){
                        ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onFirmwareChecked();
                    }
                }
            }, request).buildRequest(),"FirmwareLatest");
            ((BaseStationSettingActivity)this.viewRef.get()).registRequest("FirmwareLatest");
        }else{
            if(this.viewRef != null && this.viewRef.get() != null){
                ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onFirmwareChecked();
            }
        }
    }

    /**
     * Reply handling: an Integer 0 leads to onTokenRefresh, any other Integer leads to onLogout,
     * and a reply that is not an Integer leads to no call. A failed request also leads to
     * onTokenRefresh.
     */
    public void checkBeforeDelete(final BaseStation station) {
        DeleteCameraCheckRequest deleteCameraCheckRequest = new DeleteCameraCheckRequest(station);
        RequestManager.JsonCommand jsonCommand = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object reply) {
                if(StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null){
                    if(reply instanceof Integer){
                        if(((Integer)reply).intValue() == 0){
                            ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onTokenRefresh();
                        }else{
                            ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onLogout();
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int code, String message) {
                if(StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null){
                    ((StationSettingView)StationSettingPresenter.this.viewRef.get()).onTokenRefresh();
                }
            }
        }, deleteCameraCheckRequest);
        jsonCommand.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequestWithTag(jsonCommand.buildRequest(),"DeleteCameraCheckEntity");
        ((BaseStationSettingActivity)this.viewRef.get()).registRequest("DeleteCameraCheckEntity");
    }

    public void loginStation(BaseStation station) {
        // No listener is passed, so the result of this login is not reported.
        this.stationRequests.login(station, null);
    }

    /**
     * Uses the login as a credential probe. A success reports to the view, and plain failures
     * are ignored.
     */
    public void connectStation(final BaseStation station) {
        this.stationRequests.login(station, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null) {
                    ((StationSettingView) StationSettingPresenter.this.viewRef.get()).onStationConnected();
                }
            }

            @Override
            public void onFailure(Object result, int code) {
            }

            @Override
            public void onError(Object result, int code) {
                // code 3: credentials were rejected
                if (code == 3 && StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null) {
                    ((StationSettingView) StationSettingPresenter.this.viewRef.get()).forwardConfirmUserOrPassword(station.getMacAddr());
                    // The station is released through stationRequests only for code 3; other error
                    // codes leave it as it was and report nothing.
                    StationSettingPresenter.this.stationRequests.releaseBaseStation(station);
                }

            }
        });
    }

    /**
     * Calls getDevInfo with the station's SDK handle. Failure and error give the view the same retry
     * event.
     */
    public void restoreFactory(BaseStation station) {
        // Any successful reply leads to onRestoreFactorySuccess; the reply itself is not read.
        stationRequests.getDevInfo(station.getSDKHandler(), new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (viewRef != null && viewRef.get() != null) {
                    ((StationSettingView) viewRef.get()).onRestoreFactorySuccess();
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (viewRef != null && viewRef.get() != null) {
                    ((StationSettingView) viewRef.get()).onRestoreFactoryFail();
                }

            }

            @Override
            public void onError(Object result, int progress) {
                if (viewRef != null && viewRef.get() != null) {
                    ((StationSettingView) viewRef.get()).onRestoreFactoryFail();
                }
            }
        });
    }

    public void syncTime(BaseStation station) {
        this.stationRequests.syncTime(station.getSDKHandler(), new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (viewRef != null && viewRef.get() != null) {
                    // The result is shifted in place by formatTime. A null result reports neither
                    // success nor failure to the view.
                    DevSystemTime time = (DevSystemTime) result;
                    if (time == null) {
                        return;
                    }
                    ((StationSettingView) viewRef.get()).onTimeSynced(formatTime(time));
                }

            }

            @Override
            public void onFailure(Object result, int code) {
                if (viewRef != null && viewRef.get() != null) {
                    ((StationSettingView) viewRef.get()).onTimeSyncFail();
                }
            }

            @Override
            public void onError(Object result, int progress) {
                // Errors take the failure path, with the progress value passed as the code.
                onFailure(result, progress);
            }
        });
    }

    /** Refreshes what the screen shows of the station: its device info with the firmware badge, and its time. */
    public void loadStationState(BaseStation station) {
        // The device-info path can end in onFirmwareChecked through checkFirmware, and the time
        // path ends in onDeviceTime.
        loadDevInfo(station);
        loadSystemTime(station.getSDKHandler());
    }

    /** Releases the SDK handle of the station that holds it, so that the next login starts on a new one. */
    public void releaseHandler(int sdkHandler) {
        // Only the first station with a matching handle is released. Null entries are skipped, and
        // an unknown handle does nothing.
        for (BaseStation station : ActivityStack.baseStationList) {
            if (station != null && station.getSDKHandler() == sdkHandler) {
                station.release();
                return;
            }
        }
    }

    public void loadDevInfo(final BaseStation station) {
        // station must not be null, because a null station makes the first test false and the
        // second call then throws. Device info is fetched when it is missing or the firmware state
        // is UNKNOW; otherwise only the firmware check runs.
        if((station!=null && station.getDevInfo()==null) || station.getFirmwareState() == EFirmwareVersion.UNKNOW){
            stationRequests.getDevInfo(station.getSDKHandler(), new ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    if(result == null){
                        return;
                    }
                    try{
                        JSONObject devInfo = (JSONObject)result;
                        DevInfoModel devInfoModel = new DevInfoModel();
                        devInfoModel.result = "";
                        if(!devInfo.isNull("devName")){
                            // devName arrives Base64-encoded. It is decoded with default flags and
                            // then turned into text with the platform's default charset.
                            devInfoModel.devName = new String(Base64.decode(devInfo.getString("devName"), 0));
                        }
                        if(!devInfo.isNull("productName")){
                            devInfoModel.productType = devInfo.getString("productName");
                        }
                        if(!devInfo.isNull("firmwareVersion")){
                            devInfoModel.firmwareVersion = devInfo.getString("firmwareVersion");
                        }
                        if(!devInfo.isNull("hardwareVersion")){
                            devInfoModel.hardwareVersion = devInfo.getString("hardwareVersion");
                        }
                        // checkFirmware runs only after the new info is stored. A JSONException
                        // before this point leaves the station unchanged and skips the check.
                        station.setDevInfo(devInfoModel);
                        checkFirmware(station);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                // Failures and errors are ignored, so the view gets no onFirmwareChecked from this
                // path.
                @Override
                public void onFailure(Object result, int code) {
                }

                @Override
                public void onError(Object result, int code) {
                }
            });
        }else{
            this.checkFirmware(station);
        }
    }

    public void loadSystemTime(int sdkHandler) {
        this.stationRequests.getSystemTime(sdkHandler, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && StationSettingPresenter.this.viewRef != null && StationSettingPresenter.this.viewRef.get() != null) {
                    // A fresh time object is filled per reply. Keys that are missing or null leave
                    // the matching field at its default; the key month maps to mon and the key min
                    // maps to minute.
                    DevSystemTime deviceTime = new DevSystemTime();
                    JSONObject timeJson = (JSONObject) result;
                    try {
                        if (!timeJson.isNull("isDst")) {
                            deviceTime.isDst = timeJson.getInt("isDst");
                        }
                        if (!timeJson.isNull("ntpServer")) {
                            deviceTime.ntpServer = timeJson.getString("ntpServer");
                        }
                        if (!timeJson.isNull("year")) {
                            deviceTime.year = timeJson.getInt("year");
                        }
                        if (!timeJson.isNull("month")) {
                            deviceTime.mon = timeJson.getInt("month");
                        }
                        if (!timeJson.isNull("day")) {
                            deviceTime.day = timeJson.getInt("day");
                        }
                        if (!timeJson.isNull("hour")) {
                            deviceTime.hour = timeJson.getInt("hour");
                        }
                        if (!timeJson.isNull("min")) {
                            deviceTime.minute = timeJson.getInt("min");
                        }
                        if (!timeJson.isNull("sec")) {
                            deviceTime.sec = timeJson.getInt("sec");
                        }
                        if (!timeJson.isNull("timeZone")) {
                            deviceTime.timeZone = timeJson.getInt("timeZone");
                        }
                        if (!timeJson.isNull("timeSource")) {
                            deviceTime.timeSource = timeJson.getInt("timeSource");
                        }
                        if (!timeJson.isNull("dateFormat")) {
                            deviceTime.dateFormat = timeJson.getInt("dateFormat");
                        }
                        if (!timeJson.isNull("timeFormat")) {
                            deviceTime.timeFormat = timeJson.getInt("timeFormat");
                        }
                    } catch (JSONException e) {
                        // A JSONException stops parsing at the bad key, but the partly filled time
                        // is still formatted and shown.
                        e.printStackTrace();
                    }
                    ((StationSettingView) StationSettingPresenter.this.viewRef.get()).onDeviceTime(StationSettingPresenter.this.formatTime(deviceTime));
                }

            }

            // Failures and errors leave the view without an onDeviceTime call.
            @Override
            public void onFailure(Object result, int code) {
            }

            @Override
            public void onError(Object result, int code) {
            }
        });
    }

    /**
     * Outcome of the local station delete. onSuccess and onFailure are both posted to the main
     * thread.
     */
    interface DeleteCallback {
        void onFailure();

        void onSuccess();
    }
}
