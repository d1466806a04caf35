/*
 * Talks to the cloud about firmware for IoT devices. queryUpgradeInfo fetches an
 * IOTFirmwareUpgradeInfo for a device id, and authorizeUpgrade sends that object's device and task
 * ids back. Both build a request, wrap it in a RequestTask with a callback and submit it through
 * RequestManager. The outcome goes to a listener set by setView, and each callback checks that
 * listener for null because clearView may remove it. stopTimer cancels and clears the timer field
 * if one is set.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.device.callback.IotFirmwareListener;
import app.request.AuthIotFirmwareUpdate;
import app.request.GetIotUpgradeInfo;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

import java.util.Timer;

public class IotFirmwarePresenter {
    private final String tag = "FirmwareUpgradePresenter";
    private CameraApiImpl service;
    private IotFirmwareListener view;
    private Handler handler;
    private Timer timer;


    public IotFirmwarePresenter() {
        // The Handler binds to the Looper of the constructing thread, so construction needs a
        // thread that has one.
        this.handler = new Handler();
        this.service = new CameraApiImpl();
    }

    public void setView(IotFirmwareListener alarmListener) {
        this.view = alarmListener;
    }

    public void clearView() {
        this.view = null;
    }

    public void authorizeUpgrade(IOTFirmwareUpgradeInfo upgradeInfo) {
        // A null info returns with no request and no view callback.
        if (upgradeInfo == null) {return;}
        // The request carries the device id and task id. Any success maps to onIotUpgradeStarted and
        // any error to onIotUpgradeFail.
        AuthIotFirmwareUpdate request = new AuthIotFirmwareUpdate(upgradeInfo.getDeviceId(),
                upgradeInfo.getTaskId());

        RequestTask task = RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view != null) {
                    view.onIotUpgradeStarted();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String error) {
                if (view != null) {
                    view.onIotUpgradeFail();
                }
            }
        }, request);
        RequestManager.getInstance().submit(task.buildRequest());
    }

    public void queryUpgradeInfo(String deviceId) {
        // A null or empty device id returns at once, with no request and no callback.
        if (TextUtils.isEmpty(deviceId)) { return; }
        GetIotUpgradeInfo request = new GetIotUpgradeInfo(deviceId);

        //向云端请求获取固件信息
        RequestTask task = RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // The result is cast to IOTFirmwareUpgradeInfo. A null result is reported as
                // onIotFirmwareLatest, as is any request error below.
                IOTFirmwareUpgradeInfo upgradeInfo = (IOTFirmwareUpgradeInfo) result;
                if (upgradeInfo != null) {
                    if (view != null) {
                        view.onIotUpgradeInfo(upgradeInfo);
                    }
                } else {
                    if (view != null) {
                        view.onIotFirmwareLatest();
                    }
                }

            }

            @Override
            public void onError(RequestTask task, int errorCode, String error) {
                if (view != null) {
                    view.onIotFirmwareLatest();
                }
            }
        }, request);

        RequestManager.getInstance().submit(task.buildRequest());
    }

    /**
     * Nulling the field after cancel lets a later timer be created fresh.
     */
    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }


}
