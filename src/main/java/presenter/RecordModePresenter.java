/*
 * Reads and writes a camera's record mode by integer handle. fetchRecordMode hands the RecordMode
 * returned by the device to the listener. saveRecordMode reports the values it sent once the
 * command succeeds. Each method runs one command through this class's own CameraApiImpl and looks
 * the listener up again before every call. Failures go to onRecordModeFail, and progress callbacks
 * are ignored.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.RecordModeListener;

import com.zendevo.zendevo.entity.basestation.RecordMode;

import java.lang.ref.WeakReference;

/**
 * Holds the listener weakly, so a pending callback does not keep the view alive. A null listener
 * leaves viewRef null and every result is dropped. The base-station forms, loadRecordMode and the
 * four-argument saveRecordMode, come from StationRecordModePresenter.
 */
public class RecordModePresenter extends StationRecordModePresenter {
    private final CameraCommands service;
    private WeakReference<RecordModeListener> viewRef;

    /**
     * The listener is also passed to the superclass constructor. This class's own methods reach it
     * only through the weak reference set here.
     */
    public RecordModePresenter(RecordModeListener listener) {
        super(listener);
        if (listener != null) {
            this.viewRef = new WeakReference<>(listener);
        }
        this.service = new CameraApiImpl();

    }

    public void fetchRecordMode(int handle) {
        service.getRecordMode(handle, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // A null result is dropped without calling onRecordModeFail, unlike a command
                // failure.
                if (result == null || viewRef == null || viewRef.get() == null) {
                    return;
                }
                RecordMode recordMode = (RecordMode) result;
                viewRef.get().updateRecordMode(recordMode);
            }

            @Override
            public void onFailure() {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().onRecordModeFail();
            }

            @Override
            public void onProgress(Object result, int progress) {
            }
        });
    }

    public void saveRecordMode(int handle, final int mode, final int duration) {

        service.setRecordMode(handle, mode, duration, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                // The listener gets a RecordMode rebuilt from the arguments, not data read back
                // from the device. For example, saving mode 2 with duration 60 reports
                // RecordMode(2, 60) whatever result holds.
                viewRef.get().setRecordMode(new RecordMode(mode, duration));
            }

            @Override
            public void onFailure() {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().onRecordModeFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });


    }



}
