/*
 * Reads a base station's cloud-service settings and writes a new channel mask back to it,
 * reporting each step to the view. loadStationInfo queries the station, turns its JSON answer into
 * a CloudServiceInfo stored on the station, and tells the view whether any service channel exists.
 * updateChannelBits sends the mask along with a stream id and the account token, and on success
 * calls loadStationInfo again. The view therefore sees onRequestStart twice for one update, and
 * the refreshed settings arrive only after the second answer.
 */
package presenter;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;

import org.json.JSONObject;

import ui.CloudServiceView;

/**
 * Reads a base station's cloud-service settings (which channels carry the service) and writes a
 * new channel mask back to the station. The station answers on the main thread.
 */
public class BSCameraPresenter {
    private static final String TAG = "BSCameraPresenter";
    private final CloudServiceView view;
    /**
     * Shared by both requests; the presenter keeps no other state of its own.
     */
    private final BaseStationOperationsImpl stationApi = new BaseStationOperationsImpl();

    public BSCameraPresenter(CloudServiceView view) {
        this.view = view;
    }

    /** Asks the station for its cloud-service settings; a station with no service channels has none. */
    public void loadStationInfo(final BaseStation station) {
        view.onRequestStart();
        // Progress reports are ignored, so the view hears only one outcome per query.
        stationApi.queryDeviceInfo(station, new ResultListener() {
            @Override
            public void onProgress(Object progress, int current) {
            }

            @Override
            public void onSuccess(Object result) {
                // An answer that is not a JSON object counts as a failed request rather than as an
                // empty service.
                if (!(result instanceof JSONObject)) {
                    view.onRequestFailed();
                    return;
                }
                JSONObject json = (JSONObject) result;
                // Any missing key falls back to 0 or null, so a bare {} gives a service with zero
                // channels. The token under szAccessToken is kept as userTag.
                CloudServiceInfo info = new CloudServiceInfo();
                info.isEnable = json.optInt("isEnable", 0);
                info.channelSvrNum = json.optInt("channelSvrNum", 0);
                info.channelSvrEnableBits = json.optInt("channelSvrEnableBits", 0);
                info.streamId = json.optString("szStreamId", null);
                info.userTag = json.optString("szAccessToken", null);
                info.portal = json.optString("szPortal", null);
                // The info is stored even when it has no channels, which gives updateChannelBits a
                // stream id to fall back on.
                station.setCloudServiceInfo(info);
                // For example, channelSvrNum 2 shows the settings, while 0 leads to
                // onNoAvailableService.
                if (info.channelSvrNum > 0) {
                    view.onCloudServiceInfo(info);
                } else {
                    view.onNoAvailableService();
                }
            }

            @Override
            public void onError(Object error, int errorCode) {
                Logger.error(TAG, "loadStationInfo errorCode=" + errorCode);
                view.onRequestFailed();
            }
        });
    }

    /**
     * Sends the channel mask to the station with the granted stream id and the account's token,
     * then reads the settings back. A negative mask is not sent.
     */
    public void updateChannelBits(final BaseStation station, int channelSvrNum, int enableBits) {
        // This check runs before onRequestStart, so a rejected mask gives only onCommandFailed.
        if (enableBits < 0) {
            view.onCommandFailed();
            return;
        }
        // The grant's id takes priority; the id cached by the last loadStationInfo is used only
        // when no grant id exists. With neither, null is sent.
        ActiveGrant grant = station.getActiveGrant();
        String streamId = grant == null ? null : grant.getStramId();
        if (streamId == null && station.getCloudServiceInfo() != null) {
            streamId = station.getCloudServiceInfo().streamId;
        }
        view.onRequestStart();
        stationApi.addDevice(station, channelSvrNum, enableBits, Account.getInstance().getAccessToken(), streamId,
                new ResultListener() {
                    @Override
                    public void onProgress(Object progress, int current) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Reading the settings back lets the view show what the station actually
                        // holds after the write.
                        loadStationInfo(station);
                    }

                    @Override
                    public void onError(Object error, int errorCode) {
                        Logger.error(TAG, "updateChannelBits errorCode=" + errorCode);
                        view.onCommandFailed();
                    }
                });
    }
}
