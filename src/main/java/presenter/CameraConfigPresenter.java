/*
 * Bridges a settings screen and the camera command layer. Each public method returns at once on a
 * null camera, otherwise sends one command through its own CameraApiImpl and turns the callback
 * into one call on the DropboxSettingView. fetchSettings and saveSettings read and write an
 * AlarmSetting, changePassword sends a new password, and queryStatus maps an integer status code
 * to ok or error. The view is set once at construction and is called without a null check, so it
 * must stay valid while commands are pending. Progress callbacks are reported as failures in every
 * method.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.DropboxSettingView;

import com.zendevo.zendevo.entity.Camera;

import app.settings.AlarmSetting;

public class CameraConfigPresenter {

    private CameraCommands service;
    private DropboxSettingView view;

    /**
     * The command service is created here, so each presenter instance owns its own CameraApiImpl.
     */
    public CameraConfigPresenter(DropboxSettingView configListener) {
        this.view = configListener;
        this.service = new CameraApiImpl();
    }


    public void fetchSettings(Camera camera, boolean canResetPwd) {
        if (camera == null) {return;}

        service.getDropboxConfig(camera, canResetPwd, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                // The result is cast before the null check, so a result of another type throws
                // ClassCastException. A null result ends the call with neither a loaded nor a
                // failed report to the view.
                AlarmSetting alarmSetting= (AlarmSetting) data;
                if (alarmSetting == null) {
                    return;
                }
                view.onSettingsLoaded(alarmSetting);
            }

            @Override
            public void onFailure() {
                view.onSettingsLoadFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onSettingsLoadFail();
            }
        });
    }

    public void saveSettings(Camera camera, AlarmSetting alarmSetting) {
        if (camera == null) {return;}
        service.setDropboxConfig(camera, alarmSetting, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                view.onSettingsSaved();
            }

            @Override
            public void onFailure() {
                view.onSettingsSaveFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onSettingsSaveFail();
            }
        });


    }

    public void changePassword(Camera camera, final String newPwd) {
        if (camera == null) {return;}
        service.changePassword(camera, newPwd, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                view.onAuthCodeSent();
            }

            @Override
            public void onFailure() {
                view.onAuthCodeFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onAuthCodeFail();
            }
        });
    }

    public void queryStatus(Camera camera) {
        if (camera == null) {return;}
        service.checkDropboxConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                // Non-integer results, including null, match no branch, and the view hears
                // nothing.
                if (data instanceof Integer) {
                    int index = (int) data;
                    switch (index) {
                        // The codes -5, -3 and -1 are passed through unchanged. Any other non-zero
                        // code is reported as onStatusError(0); for example, 7 becomes 0.
                        case -5:
                        case -3:
                        case -1:
                        {
                            view.onStatusError(index);
                            break;
                        }
                        case 0:
                        {
                            view.onStatusOk();
                            break;
                        }
                        default: {
                            view.onStatusError(0);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                view.onStatusError(0);
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Here the progress value, not a status code, is handed to onStatusError.
                view.onStatusError(progress);
            }
        });
    }




}
