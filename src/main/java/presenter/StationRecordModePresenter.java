/*
 * Loads and saves a base station's recording mode through BaseStationOperationsImpl and reports
 * results to a RecordModeListener. The listener is held in a WeakReference, so the presenter does
 * not keep the screen alive. If the view passed to the constructor is null, viewRef stays null and
 * every result is dropped. Loading turns the returned JSON into a RecordMode. On success, saving
 * hands the requested mode and duration back to the view.
 */
package presenter;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import app.device.callback.RecordModeListener;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.RecordMode;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class StationRecordModePresenter {

    /**
     * This is a raw WeakReference, so each use must cast its referent to RecordModeListener. It is
     * null when the constructor received no view.
     */
    private WeakReference viewRef;
    private final BaseStationOperationsImpl recordModeManager;

    public StationRecordModePresenter(RecordModeListener view) {

        if (view != null) {
            this.viewRef = new WeakReference(view);
        }

        recordModeManager = new BaseStationOperationsImpl();
    }

    public void loadRecordMode(BaseStation station, int channel) {

        // station must be non-null. channel goes to getRecordMode unchanged.
        recordModeManager.getRecordMode(station.getSDKHandler(), channel, new ResultListener() {
            @Override
            public void onSuccess(Object data) {
                // A null reply sends nothing to the view, neither an update nor a failure.
                if (data != null) {
                    RecordMode recordMode = new RecordMode();
                    JSONObject json = (JSONObject) (data);
                    // A missing or JSON-null field keeps RecordMode's default value. A
                    // JSONException, for example a non-integer "mode", is only printed, and the
                    // partly filled object is still sent to the view.
                    try {
                        if (!json.isNull("duration")) {
                            recordMode.setDuration(json.getInt("duration"));
                        }
                        if (!json.isNull("mode")) {
                            recordMode.setMode(json.getInt("mode"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(viewRef != null && viewRef.get() != null){
                        ((RecordModeListener) viewRef.get()).updateRecordMode(recordMode);
                    }
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onError(Object data, int errorCode) {
                // A load error is reported through onRecordModeFail.
                if (viewRef != null && viewRef.get() != null) {
                    ((RecordModeListener)viewRef.get()).onRecordModeFail();
                }
            }
        });
    }

    /**
     * Unlike loadRecordMode, this takes the raw SDK handle and channel directly instead of a
     * BaseStation.
     */
    public void saveRecordMode(int handle, int channel, final int mode, final int duration) {

            recordModeManager.setRecordMode(handle, channel, mode , duration, new ResultListener() {
                @Override
                public void onSuccess(Object data) {

                    // The view receives a RecordMode built from the arguments, not from data. What
                    // the device echoed back is never read.
                    if (viewRef != null && viewRef.get() != null) {
                        ((RecordModeListener) viewRef.get()).setRecordMode(new RecordMode(mode, duration));
                    }
                }

                // Progress is ignored when saving. Only an error reaches onRecordModeFail.
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onError(Object data, int errorCode) {

                    if (viewRef != null && viewRef.get() != null) {
                        ((RecordModeListener) viewRef.get()).onRecordModeFail();
                    }
                }
            });
    }
}
