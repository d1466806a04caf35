/*
 * Backs an NVR settings screen. It reads and writes device settings through an NvrOperations
 * instance and asks a cloud service, via RequestManager, whether newer firmware exists for the NVR
 * or for one of its cameras. Each result is handed to the view, and each callback checks the view
 * for null, so clearView makes pending replies go nowhere. checkFirmwareUpdate and the view field
 * are package-visible, and DevInfoLoginCallback calls the former after a login succeeds. That
 * check reads the NVR's DevInfo, so the device info must be loaded first. Motion detection and
 * cloud push depend on the ProductAllInfo and MotionDetectConfig cached on the NVR.
 */
package presenter;

import com.zendevo.zendevo.R;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.device.callback.NvrSettingView;
import app.log.Logger;
import app.request.FirmwareLatestQuery;
import app.request.NvrFirmwareUpgradeQuery;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.ProductAllInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NvrSettingPresenter {

	private String tag = "NVRSettingPresenter";

	/**
	 * Package-private rather than private, so other classes in this package can test it and call
	 * the view directly.
	 */
	NvrSettingView view;

	/**
	 * One operations instance per presenter, created with the field and shared by every method
	 * below.
	 */
	NvrOperations nvrManager = new NvrOperationsImpl();

	public NvrSettingPresenter() {
	}


    public void setView(NvrSettingView view) {
        this.view = view;
    }

    public void clearView()
    {
        view = null;
    }

	public void loadDevInfo(NVR nvr) {

        Logger.d("",  "getDevInfonull != mNVR-->"+(nvr!=null) );
        // nvr must be non-null here, because this log calls getDevInfo on it. The first log only
        // records whether it was null.
        Logger.d("",  "getDevInfonull == mNVR.getDevInfo()-->"+ (nvr.getDevInfo() ==null));
        Logger.d("",  "getDevInfomNVR.getSDKHandler()-->"+ nvr.getSDKHandler());
		// The callback receives both this presenter and the NVR, so its result handling can call
		// back into the presenter.
		nvrManager.getNvrBaseInfo(nvr, new NvrDevInfoCallback(this,nvr));
	}

    /**
     * 向云端查询nvr自身的固件是否有新版本
     * @param nvr
     */
	final void checkFirmwareUpdate(NVR nvr) {

        // For NVRs where isFosNVR is true, the method returns at once and the view gets no
        // firmware callback at all.
        if(nvr.isFosNVR()){
            return;
        }

        // The reported version joins hardware and firmware with an underscore. For example,
        // hardwareVersion "H1" and firmwareVersion "2.0" give "H1_2.0". getDevInfo must already be
        // non-null.
        String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        Logger.d(tag, "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);
        NvrFirmwareUpgradeQuery command = new NvrFirmwareUpgradeQuery(nvr.getDevInfo().productName, currVersion);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {

                JSONObject jsonObject = (JSONObject)result;
                Logger.d(tag, "NVRFirmwareUpgradeEntity> " + jsonObject.toString());
                // A missing or JSON-null "firmware" key means the NVR is up to date. A non-empty
                // firmware object means a newer version exists.
                if (jsonObject.isNull("firmware")) {
                    Logger.i(tag, "当前是最新的固件版本。");
                    if (view != null) {
                        view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                    }
                } else {
                    try {
                        JSONObject firmware = jsonObject.getJSONObject("firmware");
                        Logger.i(tag, "datalength =" + firmware.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");

                        // An empty firmware object, such as {}, has length 0 and is reported as
                        // LATESTVERSION, the same as a parse error.
                        if (firmware.length() > 0) {
                            if (view != null) {
                                view.getLatestFirwareVersion(EFirmwareVersion.HASNEWVERSION);
                            }
                        } else {
                            Logger.d(tag, "升级路径有误。");
                            if (view != null) {
                                view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e(tag, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                        if (view != null) {
                            view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                }
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String error) {
                Logger.d(tag, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (view == null) {
                    return;
                }
                //按云端返回的错误码反馈固件版本状态
                switch (errorCode) {
                    case 10120:
                        view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10121:
                    case 10122:
                        view.getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10123:
                        view.getLatestFirwareVersion(EFirmwareVersion.UNKNOW);
                        break;
                    default:
                        view.getLatestFirwareVersion(EFirmwareVersion.UNKNOW);
                        break;
                }
            }
        }, command).buildRequest());
    }

	/**
	 * Returns silently when nvr or its ProductAllInfo is null. The motion enable flag is shown
	 * through view.setMotionDetectEnabled.
	 */
	public void loadMotionDetect(final NVR nvr) {

        if (null == nvr) {
            return;
        }
        if( null == nvr.getProductAllInfo() ){
            return;
        }

        // The config cached on the NVR is used when present. Only when it is null does the method
        // ask the device, and it does not store the fetched result itself.
        MotionDetectConfig motionInfo = nvr.getMotionDetectConfig();
        if (null == motionInfo) {
            nvrManager.getNvrMotionDetectConfig(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object data) {

                    MotionDetectConfig motionInfo = (MotionDetectConfig)data;
                    if (null != motionInfo && null != view) {
                        // Only an enable value of exactly 1 counts as on. A value of 0, or any
                        // other value, shows as off.
                        boolean enable = (1 == motionInfo.enable);
                        view.setMotionDetectEnabled(enable);
                    }
                }

                // Progress and error are ignored here, so on a failed fetch the view keeps
                // whatever it showed before.
                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onError(Object data, int errorCode) {

                }
            });
        }else{
            if (null != view) {
                boolean enable = (1 == motionInfo.enable);
                view.setMotionDetectEnabled(enable);
            }
        }
    }

	/**
	 * 设置移动侦测开关
	 * @param nvr
	 * @param enabled
	 */
	public void setMotionDetectEnabled(final NVR nvr, final boolean enabled) {

		if (null == nvr) {
			return;
        }
        if( null == nvr.getProductAllInfo() ){
            return;
        }

        MotionDetectConfig motionInfo = nvr.getMotionDetectConfig();
        // Without a cached config nothing is sent. The view is not told either, so a switch the
        // user just toggled stays toggled.
        if(motionInfo == null){
            return;
        }
        // The cached object is changed before the request is sent. On failure it gets the old
        // value back while the view is flipped back.
        final int previousEnable = motionInfo.enable;
        motionInfo.enable = enabled ?1:0 ;
        // Channel is set to 255 on the shared cached object and is not restored by the failure
        // handlers. Only enable is rolled back.
        motionInfo.channel = 255;
        nvrManager.setNvrMotionDetectConfig(nvr,new NvrResultListener() {
            @Override
            public void onSuccess(Object data) {

                if (null != view) {
                    view.setMotionDetectEnabled(enabled);
                    // The toast appears only when switching on. Switching off succeeds silently.
                    if(enabled) {
                        ToastUtils.show(R.string.nvr_setting_presenter_07cf);
                    }
                }

            }

            @Override
            public void onProgress(Object data, int progress) {

                // Example: enabled is true and the cached value was 0. The device is sent 1. On
                // progress or error the cache goes back to 0 and the view is set to off.
                motionInfo.enable = previousEnable;
                if (null != view){
                    view.setMotionDetectEnabled(!enabled);
                }
            }

            @Override
            public void onError(Object data, int errorCode) {
                motionInfo.enable = previousEnable;
                if (null != view) {
                    view.setMotionDetectEnabled(!enabled);
                }
            }
        });

    }

	/**
	 * 查询nvr是否开启云推送
	 * @param nvr
	 */
	public void loadCloudPushState(final NVR nvr) {

        if(nvr == null)  return;

        // When ProductAllInfo is not cached it is fetched first. The success handler then reads it
        // back from the NVR rather than from data.
        if(nvr.getProductAllInfo() ==null) {
            nvrManager.getProductAllInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object data) {
                    ProductAllInfo info = nvr.getProductAllInfo();
                    if(view!=null) {
                        // Cloud push counts as on only when the flag equals 1, and it is shown
                        // through setCloudPushSupported.
                        view.setCloudPushSupported(1 == info.isEnableZendevoCloudPush);
                    }
                }

                // Progress and error on the fetch give the view no cloud push state at all.
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onError(Object data, int errorCode) {
                }
            });
        }else{
            if(view!=null) {
                view.setCloudPushSupported(1 == nvr.getProductAllInfo().isEnableZendevoCloudPush);
            }
        }
    }


	/**
	 * 查询nvr下ipc的固件版本，本地和服务端比较
	 * @param nvr
	 */
	public void loadFirmwareVersion(final NVR nvr) {

		if (null == nvr) {
			return;
		}

        if(nvr.isFosNVR()){
            return;
        }

        // getNvripcInfos must return a non-null list. With no cameras there is nothing to query.
        if(nvr.getNvripcInfos().size() == 0){
            return;
        }

        // LT and HH NVR types are skipped, like isFosNVR ones, with no view callback.
        if(nvr.isLTNVR() ||nvr.isHHNVR()){

            return;
        }

        // Sorting a copy leaves the NVR's own camera list in its original order. Collections.sort
        // requires NVRIPCInfo to be Comparable.
        List<NVRIPCInfo> ipcInfos  = new ArrayList<>();
        ipcInfos.addAll(nvr.getNvripcInfos());
        Collections.sort(ipcInfos);
        //找出第一个在线的ipc
        NVRIPCInfo onlineInfo = null;
        // Picks the first camera, in sorted order, whose isOnline is 1. For example, if the sorted
        // list is offline, online, online, the second entry is chosen.
        for(NVRIPCInfo ipcInfo : ipcInfos){
            if(1 == ipcInfo.isOnline){
                onlineInfo  = ipcInfo;
                break;
            }
        }
        //没有在线的ipc时，使用排序后的第一个
        if(onlineInfo == null){
            onlineInfo = ipcInfos.get(0);
        }

        //获取所选ipc的DevInfo
        nvrManager.getNvrInfo(nvr, onlineInfo.channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object data) {
                Logger.d(tag,"loadFirmwareVersion getDevInfo succ:");
                DevInfo info = (DevInfo)data;
                if(info == null ){
                    return;
                }

                // The camera list is checked again because it is read when the reply arrives, not
                // when the request was made.
                if(nvr != null && nvr.getNvripcInfos().size() == 0){
                    return;
                }

                FirmwareLatestQuery command = new FirmwareLatestQuery(info);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {

                        // The view is checked before parsing, so no work is done once the screen
                        // has been cleared.
                        if(view!=null) {
                            JSONObject jsonObject = (JSONObject)result;
                            Logger.d(tag, jsonObject.toString());
                            if (jsonObject.isNull("firmwareList")) {
                                Logger.i(tag, "当前是最新的固件版本。");
                                view.onFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                            } else {
                                try {
                                    JSONArray datas = jsonObject.getJSONArray("firmwareList");
                                    Logger.i(tag, "data length =" + datas.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");

                                    // An empty firmwareList array sends nothing to the view. In
                                    // checkFirmwareUpdate, by contrast, an empty firmware object
                                    // is reported as LATESTVERSION.
                                    if (datas.length() > 0) {
                                        view.onFirmwareVersion(EFirmwareVersion.HASNEWVERSION);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Logger.e(tag, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                                    view.onFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(RequestTask requestTask, int errorCode, String error) {
                        if(view!=null) {
                            // Any cloud error is shown as LATESTVERSION, whatever the code.
                            view.onFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                }, command).buildRequest());
            }

            // If the camera's DevInfo cannot be fetched, the view gets no firmware state.
            @Override
            public void onError(Object data, int errorCode) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

	public void login(NVR nvr) {
		// This is the same base-info call as loadDevInfo, but with a null listener, so the caller
		// learns nothing about the outcome.
		nvrManager.getNvrBaseInfo(nvr,null);
	}

	/**
	 * Refreshes base info, then calls stopNvrLive with the SDK handle. Success of the second step
	 * reports onRebootSuccess. Progress or error on either step reports onRebootFail.
	 */
	public void checkSdkHandle(NVR nvr) {

        if(nvr != null ) {
            nvrManager.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object data) {
                    // The SDK handle is read only after base info has been refreshed, so the
                    // handle in use at that moment is the one stopped.
                    nvrManager.stopNvrLive(nvr.getSDKHandler(), new NvrResultListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if(view != null){
                                view.onRebootSuccess();
                            }
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                            if(view != null){
                                view.onRebootFail();
                            }
                        }

                        @Override
                        public void onError(Object data, int errorCode) {
                            if(view != null){
                                view.onRebootFail();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(Object data, int progress) {
                    if(view != null){
                        view.onRebootFail();
                    }
                }


                @Override
                public void onError(Object data, int errorCode) {
                    if(view != null){
                        view.onRebootFail();
                    }
                }
            });
        }
    }

	public void setPushConfig(NVR nvr) {

        // A null nvr is ignored. Otherwise setPushConfig runs with no callback.
        if(null == nvr){
            return;
        }
        nvrManager.setPushConfig(nvr,null);
    }
}
