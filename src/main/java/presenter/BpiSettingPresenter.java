/*
 * Backs the bpi settings screen. It reads and writes per-channel device settings through the
 * base-station SDK, checks for newer firmware through the cloud, and deletes a bpi both on the
 * device and locally. Results go to a BpiSettingView held through a WeakReference, and each view
 * call first checks that the reference is still set. Several loaders store what they read into the
 * station's BpiInfo array at the given channel before notifying the view, so channel must index
 * that array. Deletion runs in order: SDK removal, then background cache and list cleanup and a
 * database delete, then a success post on the main handler.
 */
package presenter;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import app.device.callback.BpiSettingView;
import app.request.FirmwareLatestEntity;
import app.util.FileUtil;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.DeviceDao;
import parser.MotionDetectConfigParser;

import java.lang.ref.WeakReference;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BpiSettingPresenter {

    private final BaseStationOperations api;
    /**
     * Weak, so the presenter does not keep the view alive. Every callback therefore checks both
     * viewRef and viewRef.get() before casting to BpiSettingView.
     */
    private WeakReference viewRef;

    public BpiSettingPresenter(BpiSettingView bpiSettingActivity) {
        api = new BaseStationOperationsImpl();
        viewRef = new WeakReference(bpiSettingActivity);
    }

    /**
     * Reports either onDeleteSuccess after local cleanup or onDeleteFail on an SDK error. Progress
     * callbacks are ignored.
     */
    public void deleteBpi(final BaseStation bs, final int channel) {

        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                unbindBpiAsync(bs,channel);
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView) viewRef.get()).onDeleteFail();
                }

            }
        };
        // Local unbinding runs only after the device accepts the command. On error, local state
        // and the device list are left unchanged and onDeleteFail is reported.
        api.removeDevice(bs.getSDKHandler(), channel, cb);
    }

    private void unbindBpiAsync(final BaseStation bs, final int channel) {
        // Cache, list and database work runs on the shared executor. onDeleteSuccess is posted through
        // mainHandler only after the database delete.
        ActivityStack.executor.submit(new Runnable() {
            @Override
            public void run() {
                // channel must be a valid index into the station's BpiInfo array. The slot itself
                // is kept in the array.
                final BpiInfo bpiInfo = bs.getBpiInfos()[channel];
                // Cached files for this bpi are cleared only when caching is enabled app-wide.
                if (ActivityStack.cacheEnabled) {
                    FileUtil.clearDeviceCache(bpiInfo);
                }
                // The slot's online value is set to -1 rather than the slot being removed.
                bs.getBpiInfos()[channel].setOnline(-1);
                // Entries are matched by MAC address against the bpi being removed. Null entries
                // are skipped.
                for(int i=0;i<ActivityStack.deviceList.size();i++){
                    BaseDevice item = (BaseDevice) ActivityStack.deviceList.get(i);
                    if(item!=null && bpiInfo.getMacAddr().equals(item.getMacAddr())){
                        ActivityStack.deviceList.remove(item);
                    }
                }
                // The database row is deleted under the current account's user name.
                DeviceDao.deleteDevice(bpiInfo, Account.getInstance().getUserName());
                // The view is notified on the main thread, after all background cleanup has
                // finished.
                ActivityStack.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(viewRef!=null && viewRef.get()!=null) {
                            ((BpiSettingView) viewRef.get()).onDeleteSuccess();
                        }
                    }
                });
            }
        });
    }

    public void loadVolume(int sdkHandler, int channel) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                // Only a present volume value reaches setVolume. A null result, a JSON error or
                // an SDK error produce no view callback.
                if(ret!=null){
                    JSONObject reply = (JSONObject) ret;
                    try {
                        if (!reply.isNull("volume")) {
                            // The raw volume value is passed to the view unchanged.
                            int progress = reply.getInt("volume");
                            if(viewRef!=null && viewRef.get()!=null) {
                                ((BpiSettingView) viewRef.get()).setVolume(progress);
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {
            }
        };
        api.getVolume(sdkHandler,channel,cb);
    }

    public void loadStreamType(final BaseStation bs, final int channel) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                // A null reply produces no onConfigLoaded. SDK errors are ignored as well.
                if(ret==null){
                    return;
                }
                JSONObject reply = (JSONObject) ret;
                try{
                    // streamMode values 0, 1 and 2 map to 1080P, 720P and VGA, and any other value
                    // falls back to 720P. A missing streamMode leaves the stored type unchanged,
                    // yet onConfigLoaded still fires.
                    EStreamType rec = EStreamType.VIDEO_PARAM_720P;
                    switch (reply.getInt("streamMode")){
                        case 0:
                            rec = EStreamType.VIDEO_PARAM_1080P;
                            break;
                        case 1:
                            rec = EStreamType.VIDEO_PARAM_720P;
                            break;
                        case 2:
                            rec = EStreamType.VIDEO_PARAM_VGA;
                            break;
                    }
                    // The chosen type is stored on the channel's BpiInfo, so the view is expected
                    // to read it from there in onConfigLoaded.
                    bs.getBpiInfos()[channel].setStreamType(rec);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView) viewRef.get()).onConfigLoaded();
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {

            }
        };
        api.getStreamMode(bs.getSDKHandler(),channel,cb);
    }

    public void loadLedEnabled(int sdkHandler, final int channel) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                if(ret==null){
                    return;
                }
                // getInt throws when isEnable is missing. The catch then only prints the error,
                // and the view gets no callback.
                JSONObject reply = (JSONObject) ret;
                try{
                    // Only 1 counts as enabled, so 0 or any other value gives false.
                    int enable = reply.getInt("isEnable");
                    if(viewRef!=null && viewRef.get()!=null) {
                        ((BpiSettingView) viewRef.get()).setLedEnabled(enable == 1);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {

            }
        };
        api.getLedEnabled(sdkHandler,channel,cb);
    }

    public void loadMotionConfig(final BaseStation bs, final int channel) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                if(ret==null){
                    return;
                }
                // The whole reply is passed to the parser as text. The parsed config replaces the
                // channel's stored one before onConfigLoaded fires.
                String config = ret.toString();
                MotionDetectConfig1 motionDetectConfig = MotionDetectConfigParser.parse(config);
                bs.getBpiInfos()[channel].setDetecConfig(motionDetectConfig);
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView) viewRef.get()).onConfigLoaded();
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {

            }
        };
        api.getMotionDetect(bs.getSDKHandler(),channel,cb);
    }

    public void loadPromptVoiceEnabled(int sdkHandler, final int channel) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {
                if(ret==null){
                    return;
                }
                // A null reply, a JSON error and SDK errors all end without a view callback.
                JSONObject reply = (JSONObject) ret;
                try{
                    // Unlike loadLedEnabled, a missing isEnable is skipped without an exception.
                    // Only 1 counts as enabled.
                    if(!reply.isNull("isEnable")){
                        int enable = reply.getInt("isEnable");
                        if(viewRef!=null && viewRef.get()!=null) {
                            ((BpiSettingView) viewRef.get()).setPromptVoiceEnabled(enable == 1);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(Object ret, int progress) {

            }

            @Override
            public void onError(Object ret, int errorCode) {

            }
        };
        api.getPromptVoiceEnabled(sdkHandler,channel,cb);
    }

    public void checkFirmwareLatest(final BaseStation bs, int channel) {
        // The firmware state is cached on the BpiInfo. Only UNKNOW triggers a cloud query, and any
        // other state reports onFirmwareChecked at once.
        final BpiInfo bpiInfo = bs.getBpiInfos()[channel];
        if(bpiInfo.getFirmwareState() ==  EFirmwareVersion.UNKNOW) {
            FirmwareLatestEntity fwEntity = new FirmwareLatestEntity(bpiInfo);
            // The request is tagged "FirmwareLatest", and the same tag is registered with the
            // settings activity right after it is queued.
            RequestManager.getInstance().addRequestWithTag(RequestManager
                    .newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object o) {
                            JSONObject data = (JSONObject) o;
                            // A non-empty list marks a new version, and an empty or absent list
                            // marks the latest. A JSONException leaves the state unchanged, and
                            // onFirmwareChecked still fires.
                            if(!data.isNull("firmwareList")) {
                                try {
                                    JSONArray array = data.getJSONArray("firmwareList");
                                    if (array.length() > 0) {
                                        bpiInfo.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
                                    }else{
                                        bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                            }
                            if(viewRef!=null && viewRef.get()!=null) {
                                ((BpiSettingView) viewRef.get()).onFirmwareChecked();
                            }
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String error) {
                            // Codes 10120, 10121 and 10123 mark the latest version. Any other
                            // failure resets the state to UNKNOW, so the next call queries again.
                            switch (errorCode) {
                                case 10120:
                                case 10121:
                                case 10123:
                                    bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                                    break;
                                default:
                                    bpiInfo.setFirmwareState(EFirmwareVersion.UNKNOW);
                            }
                            if(viewRef!=null && viewRef.get()!=null) {
                                ((BpiSettingView) viewRef.get()).onFirmwareChecked();
                            }
                        }
                    } ,fwEntity)
                    .buildRequest(), "FirmwareLatest");
            ((BpiSettingActivity)viewRef.get()).registRequest("FirmwareLatest");
        }else{
            if(viewRef!=null && viewRef.get()!=null) {
                ((BpiSettingView) viewRef.get()).onFirmwareChecked();
            }
        }
    }

    /**
     * login is given no listener, so nothing reports back through this presenter.
     */
    public void refreshBpiInfos(final BaseStation bs) {
        api.login(bs,null);
    }

    public void setVolume(int sdkHandler, int channel, int volume) {
        // Success has no callback, while progress and error both call onSetFail. setBpiMode and
        // setBpiLevel follow the same pattern.
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {

            }

            @Override
            public void onProgress(Object ret, int progress) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }

            @Override
            public void onError(Object ret, int errorCode) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }
        };
        // volume is passed through unchanged, the same raw value loadVolume hands to the view.
        api.setVolume(sdkHandler,channel,volume,cb);
    }

    /**
     * Callbacks work as in setVolume. enable is passed through as given, while loadLedEnabled
     * reads back only 1 as enabled.
     */
    public void setLedEnabled(int sdkHandler, int channel, int enable) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {

            }

            @Override
            public void onProgress(Object ret, int progress) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }

            @Override
            public void onError(Object ret, int errorCode) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }
        };
        api.setLedEnabled(sdkHandler,channel,enable,cb);
    }

    /**
     * Same callback pattern as setVolume. loadPromptVoiceEnabled treats only 1 as enabled when
     * reading the value back.
     */
    public void setPromptVoiceEnabled(int sdkHandler, int channel, int enable) {
        ResultListener cb = new ResultListener() {
            @Override
            public void onSuccess(Object ret) {

            }

            @Override
            public void onProgress(Object ret, int progress) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }

            @Override
            public void onError(Object ret, int errorCode) {
                if(viewRef!=null && viewRef.get()!=null) {
                    ((BpiSettingView)viewRef.get()).onSetFail();
                }
            }
        };
        api.setPromptVoiceEnabled(sdkHandler,channel,enable,cb);
    }
}
