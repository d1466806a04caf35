package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.ConfigListener;

import com.zendevo.zendevo.entity.Camera;

import app.settings.AlarmSetting;

/**
 * Forwards camera configuration commands and routes each callback to one view method. A null
 * camera makes every public method return without calling the service or the view.
 */
public class CameraConfigPresenter {

    private CameraCommands service;
    private ConfigListener view;

    public CameraConfigPresenter(ConfigListener configListener) {
        this.view = configListener;
        this.service = new CameraApiImpl();
    }


    public void fetchSettings(Camera camera, boolean canResetPwd) {
        if (camera == null) {return;}

        // Failure and progress both end in the same view method, so the view cannot tell them
        // apart.
        service.setZoneFlag(camera, canResetPwd, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                // A null result is dropped without any view call. A result of any other type would
                // throw ClassCastException here.
                AlarmSetting alarmSetting= (AlarmSetting) data;
                if (alarmSetting == null) {
                    return;
                }
                view.onStreamInfo(alarmSetting);
            }

            @Override
            public void onFailure() {
                view.onSnapshotSaved();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onSnapshotSaved();
            }
        });
    }

    public void saveSettings(Camera camera, AlarmSetting alarmSetting) {
        if (camera == null) {return;}
        service.setAlarmSetting(camera, alarmSetting, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                view.onBufferFull();
            }

            @Override
            public void onFailure() {
                view.onStreamStart();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onStreamStart();
            }
        });


    }

    public void changePassword(Camera camera, final String newPwd) {
        if (camera == null) {return;}
        service.setDeviceText(camera, newPwd, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                view.onStreamError();
            }

            @Override
            public void onFailure() {
                view.onBufferEmpty();
            }

            @Override
            public void onProgress(Object data, int progress) {
                view.onBufferEmpty();
            }
        });
    }

    public void queryStatus(Camera camera) {
        if (camera == null) {return;}
        service.getVideoSettings(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                // Only Integer results are handled. Any other result is ignored without a view
                // call.
                if (data instanceof Integer) {
                    int index = (int) data;
                    // -5, -3 and -1 pass through unchanged and 0 stops the stream. Any other
                    // value, e.g. 7, is reported as index 0.
                    switch (index) {
                        case -5:
                        case -3:
                        case -1:
                        {
                            view.setStreamIndex(index);
                            break;
                        }
                        case 0:
                        {
                            view.onStreamStop();
                            break;
                        }
                        default: {
                            view.setStreamIndex(0);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                view.setStreamIndex(0);
            }

            @Override
            public void onProgress(Object data, int progress) {
                // The raw progress value is passed on as the stream index.
                view.setStreamIndex(progress);
            }
        });
    }




}
