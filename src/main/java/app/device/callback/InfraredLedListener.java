package app.device.callback;

import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

/**
 * Infrared LED callbacks for mode, schedule, switching on or off, and save results.
 */
public interface InfraredLedListener {
    void setInfraLedMode(EInfraLedMode mode);

    void onInfraLedOn();

    void setInfraLedSchedule(ScheduleInfraledConfig config);

    void onInfraLedOff();

    void onInfraLedFail();

    void onInfraLedSaved();
}
