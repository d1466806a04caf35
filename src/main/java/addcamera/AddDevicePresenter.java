/*
 * Adapts the shared add-camera presenter to screens that implement AddDeviceView. A private bridge
 * receives the presenter's reports and either passes them to the screen under its own method names
 * or calls back into the presenter for follow-up steps. After a server update it runs the
 * registration steps in a fixed order; after a save it reconnects one second later; when asked to
 * join Wi-Fi it picks the add method from the UID's shape. The bridge and presenter refer to each
 * other, and that link is made once in the private constructor.
 */
package addcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.module.add.AddCameraControl;

import addview.AddDeviceView;
import contract.AddCameraView;

/**
 * {@link AddCameraPresenter} for screens that implement {@link AddDeviceView}. The steps that
 * AddCameraControl takes itself on a presenter report (registering the camera's details, joining
 * it to the Wi-Fi, connecting again after a save) are taken here, and the rest is passed on to the
 * screen under its names.
 */
public class AddDevicePresenter extends AddCameraPresenter {

    /**
     * The bridge is built first because the superclass takes it as its view.
     */
    public AddDevicePresenter(AddDeviceView view, Intent intentData) {
        this(new ViewBridge(view, intentData), intentData);
    }

    private AddDevicePresenter(ViewBridge bridge, Intent intentData) {
        super(bridge, intentData);
        // The bridge forwards into the presenter, but this cannot be passed before the super call,
        // so the link is set only after super returns.
        bridge.presenter = this;
    }

    public void startAddDevice(Activity screen, long start) {
        // Starts with no AddCameraControl; the bridge below handles the follow-up steps instead.
        startAdd((AddCameraControl) null, start);
    }

    public void bindCamera(Camera camera) {
        connectIfAdmin(camera);
    }

    public void updateCameraAccount(Camera camera) {
        prepareAddCamera(camera);
    }

    public void saveDeviceName(String name) {
        renameCamera(name);
    }

    private static final class ViewBridge implements AddCameraView {

        private final AddDeviceView view;
        private final Intent intent;
        /**
         * Bound to the main looper, so the delayed reconnect in onPostSave runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        AddDevicePresenter presenter;

        ViewBridge(AddDeviceView view, Intent intent) {
            this.view = view;
            this.intent = intent;
        }

        @Override
        public void updateProgress(int progress, int resId) {
            view.onProgressChanged(progress, resId);
        }

        @Override
        public void onAddSuccess(int progress) {
            view.onAddSuccess(progress);
        }

        @Override
        public void onCameraFound(Camera camera) {
            view.onRequestModifyAccount(camera);
        }

        @Override
        public void onLogoutRequired() {
            view.onSessionExpired();
        }

        @Override
        public void showError(int resId) {
            view.showError(resId);
        }

        @Override
        public void showFailure(boolean searched) {
            view.showAddFailed(searched);
        }

        @Override
        public void onDeviceReady(Camera camera, int addDeviceType) {
            view.onDeviceFound(camera, addDeviceType);
        }

        @Override
        public void showConnectError(int error) {
            view.showAddFailedTip(error);
        }

        @Override
        public void onCameraUpdated(Camera camera) {
            // A null camera ends here, so neither the steps nor the screen are told.
            if (camera == null) {
                return;
            }
            // These run in sequence on the same camera, and the screen hears of it only after
            // clearCamera.
            presenter.reportCamera(camera);
            presenter.fetchCameraStatus(camera);
            presenter.checkWifiSsid(camera);
            presenter.updateRegionFlag(camera);
            presenter.registerPushToken(camera);
            presenter.clearCamera(camera);
            view.onCameraRefreshed(camera);
        }

        @Override
        public void onCameraReadyForWifi(Camera camera) {
            view.onAddSuccess(100);
        }

        @Override
        public void onPostSave(final Camera camera) {
            // Waits 1000 ms before connecting again; nothing cancels this post, so it still runs
            // if the screen closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.connectCamera(camera);
                }
            }, 1000);
        }

        @Override
        public void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer) {
            view.onAddComplete();
        }

        @Override
        public void onAddComplete(String name) {
            view.onAddComplete();
        }

        @Override
        public void showAddError(int resId, int errorCode) {
            view.showError(resId);
        }

        /** The UID's fourth-from-last character picks the way the camera joins the Wi-Fi. */
        @Override
        public void connectToWifi(Camera camera) {
            String uid = intent.getStringExtra("add_device_uid");
            String ssid = intent.getStringExtra("add_wifi_ssid");
            String pwd = intent.getStringExtra("add_wifi_pwd");
            // The view must be an Activity, since it is passed on as the context of the add tasks.
            Activity context = (Activity) view;
            if (uid == null) {
                view.showError(R.string.Adddevice_Error_codeerr);
            } else if (uid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
                byte connType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
                presenter.startRelayAdd(context, ssid, pwd, uid, connType, camera);
            } else if (uid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
                // B as the fourth-from-last character selects the LAN search add.
                presenter.startSearchAdd(context, ssid, pwd, uid, camera);
            } else if (uid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
                // F or G selects the Ivy add, always with encrypt type -1.
                presenter.startIvyAdd(context, ssid, pwd, uid, (byte) -1, camera);
            } else {
                // Any other shape, including a UID shorter than 24 characters, is reported as a
                // code error.
                view.showError(R.string.Adddevice_Error_codeerr);
            }
        }
    }
}
