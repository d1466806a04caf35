/*
 * White light callbacks: mode and schedule values, on and off events, a general failure, and a
 * schedule-save failure.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public interface WhiteLightListener {
    void setWhiteLightMode(EWhiteLightMode mode);

    void onWhiteLightOn();

    /**
     * The schedule uses ScheduleInfraledConfig, the same type the infrared LED schedule uses.
     */
    void setWhiteLightSchedule(ScheduleInfraledConfig config);

    void onWhiteLightOff();

    void onWhiteLightFail();

    void onWhiteLightScheduleSaveFail();
}
