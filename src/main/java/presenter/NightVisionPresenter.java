/*
 * Drives the infrared LED settings of a camera screen. Each public method checks its camera, sends
 * one command through the CameraCommands instance built in the constructor, and forwards the
 * outcome to the view given to setView. The view is the only shared state, and every callback
 * checks it for null. After clearView, replies that arrive later are therefore dropped instead of
 * reaching a closed screen. The three requests are: load the LED schedule, set the LED mode, and
 * save the schedule.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.InfraredLedListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.google.gson.Gson;

public class NightVisionPresenter {

    /**
     * Null until setView is called and again after clearView. Callbacks read it when the reply
     * arrives, not when the request was sent.
     */
    private InfraredLedListener view;

    private CameraCommands infraredManager;

    public NightVisionPresenter() {
        this.infraredManager = new CameraApiImpl();

    }

    public void setView(InfraredLedListener view) {
        this.view = view;
    }


    public void clearView()
    {
        view = null;
    }

    /**
     * 获取红外灯定时配置
     * @param camera
     */
    public void loadInfraredSchedule(Camera camera) {

        if (camera == null)
            return;

        infraredManager.getInfraledSchedule(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {

                // The cast runs before the null check. A null data passes the cast, is logged as
                // "null" by Gson, and then returns without any view call.
                ScheduleInfraledConfig scheduleInfraredInfo = (ScheduleInfraledConfig)data;
                Logger.d("NightVisionPresenser", "ScheduleInfraledConfig:" + new Gson().toJson(scheduleInfraredInfo));
                if (scheduleInfraredInfo == null)
                    return;

                if (view != null) {
                    view.setInfraLedSchedule(scheduleInfraredInfo);
                }
            }

            @Override
            public void onFailure() {

                // Both failure and progress report onInfraLedScheduleLoadFail.
                if (view != null) {
                    view.onInfraLedScheduleLoadFail();
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

                if (view != null) {
                    view.onInfraLedScheduleLoadFail();
                }
            }
        });
    }

    /**
     * 设置红外灯模式，手动打开和关闭都按手动模式下发，界面回调仍使用传入的模式
     * @param camera
     * @param mode
     * @param isSchedule
     */
    public void setInfraredLedMode(Camera camera, EInfraLedMode mode, boolean isSchedule) {

        if (camera == null)
            return;
        // Keeps the caller's mode for the view callback. For example, OPEN is sent to the device
        // as MANUEL, yet on success the view receives setInfraLedMode(OPEN). Any other mode is
        // sent unchanged.
        final EInfraLedMode savedMode = mode;
        if(EInfraLedMode.OPEN ==mode || EInfraLedMode.CLOSE ==mode){
            mode = EInfraLedMode.MANUEL;
        }

        // The schedule flag travels as an int: true becomes 1 and false becomes 0.
        int openFlag = isSchedule ? 1 :0;
        // Unlike the two schedule calls, this one passes the camera's handler number rather than
        // the Camera object.
        infraredManager.setInfraLedMode(camera.getHandlerNO(), mode, openFlag, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                if (view != null) {
                    view.setInfraLedMode(savedMode);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onInfraLedFail();
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

                if (view != null) {
                    view.onInfraLedFail();
                }
            }
        });
    }

    /**
     * 保存红外灯定时配置
     * @param camera
     * @param data
     */
    public void saveInfraredSchedule(Camera camera, ScheduleInfraledConfig data) {

        if (camera == null)
            return;

        // data is forwarded without a null check. Only camera is guarded.
        infraredManager.setInfraledSchedule(camera,data, new CommandCallback() {
            @Override
            public void onResult(Object data) {

                if (view != null) {
                    view.onInfraLedScheduleSaved();
                }
            }

            @Override
            public void onFailure() {

                // Failure and progress both report onInfraLedScheduleSaveFail, while success reports
                // onInfraLedScheduleSaved.
                if (view != null) {
                    view.onInfraLedScheduleSaveFail();
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
                if (view != null) {
                    view.onInfraLedScheduleSaveFail();
                }
            }
        });

    }

}
