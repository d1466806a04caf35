package api;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Reports a base station's cloud services to the station itself. bind hands it the granted
 * cloud-recording service (channels, stream ID, access token, portal); unbind, update and
 * release hand it the push settings, with rich-media push on or off. The callback, when given,
 * hears onSuccess when the station accepts and onFailure otherwise.
 */
public class DeviceBinder {

    private final BaseStationOperationsImpl stationApi = new BaseStationOperationsImpl();

    public void bind(BaseStation station, BinderCallback callback) {
        bind(station, true, callback);
    }

    /** The first granted cloud-recording service goes to the station; no grant answers failure. */
    public void bind(BaseStation station, boolean activate, BinderCallback callback) {
        ActiveGrant grant = station == null ? null : station.getActiveGrant();
        if (grant == null || grant.getCloudRecordServiceList() == null
                || grant.getCloudRecordServiceList().isEmpty()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        int channels = grant.getCloudRecordServiceList().get(0).getChannelSvrNum();
        int enableBits = activate ? (1 << channels) - 1 : 0;
        stationApi.addDevice(station, channels, enableBits, Account.getInstance().getAccessToken(),
                grant.getStramId(), listener(callback));
    }

    /** Sends the push settings with rich-media push as given. */
    public void unbind(BaseStation station, boolean richMedia, BinderCallback callback) {
        if (station == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        stationApi.setPushConfig(station.getSDKHandler(), richMedia ? 1 : 0, listener(callback));
    }

    public void update(BaseStation station, boolean richMedia, BinderCallback callback) {
        unbind(station, richMedia, callback);
    }

    public void release(BaseStation station, boolean richMedia, BinderCallback callback) {
        unbind(station, richMedia, callback);
    }

    /** Sets the station's clock from the phone, so that its cloud recordings carry the right time. */
    public void sync(BaseStation station, BinderCallback callback) {
        if (station == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        stationApi.login(station, listener(callback));
    }

    private static ResultListener listener(final BinderCallback callback) {
        return new ResultListener() {
            @Override
            public void onProgress(Object userData, int progress) {
            }

            @Override
            public void onSuccess(Object userData) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Object userData, int errorCode) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }
}
