package app.device.callback;

import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

/**
 * Infrared LED callbacks: the mode and its save failure, the schedule, its load failure and its
 * save result.
 */
public interface InfraredLedListener {
    void setInfraLedMode(EInfraLedMode mode);

    void onInfraLedScheduleSaved();

    void setInfraLedSchedule(ScheduleInfraledConfig config);

    void onInfraLedScheduleLoadFail();

    void onInfraLedFail();

    void onInfraLedScheduleSaveFail();
}
