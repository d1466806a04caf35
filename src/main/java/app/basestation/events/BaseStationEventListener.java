/*
 * Declares the callbacks that BaseStationEventHandler invokes, one for each event id it
 * recognises. strDev carries the station MAC taken from the message payload, or an empty string
 * when the payload had no usable separator.
 */
package app.basestation.events;

import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

public interface BaseStationEventListener {
	public void onEvent90(byte[] byEventData, String strDev);

	public void onEvent91(byte[] byEventData, String strDev);

	public void onEvent92(byte[] byEventData, String strDev);

	public void onEvent93(byte[] byEventData, String strDev);

	public void onEvent2056(byte[] byEventData, String strDev);

    /**
     * state and channel come from the event's JSON body and default to 0 when absent or
     * unparsable, whereas the defaults for onStateChanged are -1.
     */
    public void onAlarmStateChanged(int state, int channel, byte[] byEventData, String strDev);

	public void onVideoStateChanged(EventVideoStateCHG videoStateCHG, byte[] byEventData, String strDev);

	public void onStateChanged(int state, int channel, String strDev);

	public void onAbilityReported(EventAbilityModel abilityModel, byte[] byEventData, String strDev);

	public void onHandleChanged(byte[] byEventData, String strDev);

	public void onChannelChanged(int channelCount, String strDev);

	public void onBpiStatusChanged(EventBpiStatusChg statusChg, String strDev);
}
