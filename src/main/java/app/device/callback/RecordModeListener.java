/*
 * A RecordMode comes through setRecordMode or updateRecordMode; save success and failure are
 * reported separately.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.basestation.RecordMode;

public interface RecordModeListener {
    void setRecordMode(RecordMode mode);

    void onRecordModeSaved();

    void onRecordModeFail();

    void updateRecordMode(RecordMode mode);
}
