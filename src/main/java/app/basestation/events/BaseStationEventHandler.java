/*
 * Receives event Messages whose obj is a byte payload, splits a trailing station MAC off that
 * payload, and dispatches on msg.what to the matching BaseStationEventListener callback of every
 * registered listener. JSON bodies are decoded first for the alarm, state, channel-count,
 * battery/power, ability and video-state events. When parsing fails, the stack trace is printed
 * and listeners are still called, with default values or a partly filled object. Adding, removing
 * and dispatching all lock the same listener list, so changes from other threads wait until a
 * dispatch finishes. Unknown ids are dropped silently.
 */
package app.basestation.events;

import app.log.Logger;
import app.util.CommonUtils;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 基础站事件处理类
 */
abstract class BaseStationEventHandler extends Handler {

	/** 基础站 */
	private BaseStation station;

	/**
	 * 基础站事件监听器
	 */
	private final ArrayList listeners = new ArrayList();

	/**
	 * 添加事件监听器
	 */
	void addListener(BaseStationEventListener listener) {
		// Neither null nor duplicates are rejected; a listener added twice is called twice per
		// event, and null entries are skipped during dispatch.
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * 获取当前连接的基础站
	 */
	BaseStation getStation() {
		return station;
	}

	/**
	 * 移除事件监听器
	 */
	void removeListener(BaseStationEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * 设置基础站
	 */
	void setStation(BaseStation station) {
		// EventPollThread reads this from its own thread without locking; null makes that thread
		// poll every station.
		this.station = station;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The lock is held while every callback runs, so a slow listener delays add and remove
		// calls from other threads; the lock is reentrant, so a callback on this thread may add or
		// remove listeners without deadlocking.
		synchronized (listeners) {
             byte[] eventData = (byte[]) msg.obj;
			 if (eventData == null || eventData.length <= 0) {
				 Logger.e("BaseStationEventListHandler", "ERROR:invalid FosEvent_Data");
				 return;
			 }
			String payload = new String(eventData);
			// split takes a regex, but this separator has no special characters. Example:
			// 'abc@##@##@00:11' gives ['abc','00:11']. With more than one separator, or with an
			// empty MAC (split drops the trailing empty piece), the whole payload stays as data
			// and the MAC stays empty.
			String[] parts = payload.split("@##@##@");
			 String macAddr = "";
			if (parts.length == 2) {
				eventData = parts[0].getBytes();
				macAddr = parts[1];
			}
			 // Checked again because the part before the separator can be empty, as in
			 // '@##@##@00:11'; in that case nothing is dispatched.
			 if (eventData.length != 0) {
				 Logger.d("BaseStationEventListHandler", "eventData.id=" + msg.what + ",mac(station)=" +
						 macAddr + ",data=" + new String(eventData));
					switch (msg.what) {
						// Events 90 to 93 and 2056 pass the raw data through without parsing.
						case 90:
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onEvent90(eventData, macAddr);
								}
							}
							break;
						case 91:
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onEvent91(eventData, macAddr);
								}
							}
							break;
						case 92:
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onEvent92(eventData, macAddr);
								}
							}
							break;
						case 93:
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onEvent93(eventData, macAddr);
								}
							}
							break;
						case 2056:
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onEvent2056(eventData, macAddr);
								}
							}
							break;
						case 42019: {
							 // Both default to 0 if the key is missing or null, or if the body is
							 // not JSON; when reading channel fails, a state already read is kept.
							 int channel = 0;
							 int state = 0;
							 try {
								 String eventDataJson = new String(eventData);
								 JSONObject eventJObject = new JSONObject(eventDataJson);
								 if (!eventJObject.isNull("state")) {
									 state = eventJObject.getInt("state");
								 }
								 if (!eventJObject.isNull("channel")) {
									 channel = eventJObject.getInt("channel");
								 }
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }
							 for (int i = 0;i < listeners.size(); i++) {
								 if (listeners.get(i) != null) {
									 ((BaseStationEventListener)listeners.get(i)).onAlarmStateChanged(state, channel, eventData, macAddr);
								 }
							 }
							break;
						}
						case 42020:
							String jsonMsg = new String(eventData);
							EventVideoStateCHG msgVideoState = null;
							msgVideoState = parseVideoState(jsonMsg);

							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onVideoStateChanged(msgVideoState, eventData,
											macAddr);
								}
							}
							break;
						// EventPollThread.checkHandle emits this event itself, so eventData is
						// normally that fixed change text rather than SDK data.
						case 54225:
							 for (int i = 0;i < listeners.size(); i++) {
								 if (listeners.get(i) != null) {
									 ((BaseStationEventListener)listeners.get(i)).onHandleChanged(eventData, macAddr);
								 }
							 }
							break;
						case 42045: {
							 // The defaults here are -1 rather than 0 as in 42019, so a missing
							 // value never equals channel 0.
							 int state = -1;
							 int channel = -1;
							 try {
								 String eventDataJson = new String(eventData);
								 JSONObject eventJObject = new JSONObject(eventDataJson);
								 if (!eventJObject.isNull("state")) {
									 state = eventJObject.getInt("state");
								 }
								 if (!eventJObject.isNull("channel")) {
									 channel = eventJObject.getInt("channel");
								 }
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }
							 for (int i = 0;i < listeners.size(); i++) {
								 if (listeners.get(i) != null) {
									 ((BaseStationEventListener)listeners.get(i)).onStateChanged(state, channel, macAddr);
								 }
							 }
							break;
						}
                        case 42032:
                        	// Every key is optional, so listeners get an object in which only the
                        	// fields present in the body have been set.
                        	EventBpiStatusChg msgBpiState = parseBpiStatus(new String(eventData));
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onBpiStatusChanged(msgBpiState,  macAddr);
								}
							}
                        	break;	
						case 42037:
							EventAbilityModel eventAbilityModel = parseAbilityModel(new String(eventData));
							for (int i = 0;i < listeners.size(); i++) {
								if (listeners.get(i) != null) {
									((BaseStationEventListener)listeners.get(i)).onAbilityReported(eventAbilityModel, eventData, macAddr);
								}
							}
							break;
						 case 42031:
							 int channelCount = 0;
							 try {
								 JSONObject eventJObject = new JSONObject(new String(eventData));
								 if (!eventJObject.isNull("ch")) {
									 channelCount = eventJObject.getInt("ch");
								 }
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }
							 for (int i = 0;i < listeners.size(); i++) {
								 if (listeners.get(i) != null) {
									 ((BaseStationEventListener)listeners.get(i)).onChannelChanged(channelCount, macAddr);
								 }
							 }
							 break;
					}
				}
		}
	}

	/**
	 * Keys are read in order and a missing one throws, which leaves that field and all later ones
	 * at the object's defaults. The object is returned rather than null, so listeners cannot tell
	 * a partial parse from a full one.
	 */
	private EventAbilityModel parseAbilityModel(String json) {
    	if (json == null) return null;
    	EventAbilityModel msg = new EventAbilityModel();
    	try {
			JSONObject jsonObject = new JSONObject(json);
			msg.chn = jsonObject.getInt("channel");
			msg.language = jsonObject.getInt("language");
			msg.sensorType = jsonObject.getInt("sensorType");
			msg.wifiType = jsonObject.getInt("wifiType");
			msg.appVer = jsonObject.getString("appVer");
			msg.modelName = jsonObject.getString("modelName");
			msg.sysVer = jsonObject.getString("sysVer");
			msg.mcuVer = jsonObject.getString("mcuVer");
			// Bits 0 through 10 of ability each set one flag through CommonUtils.getBit; higher
			// bits are not read.
			int ability = jsonObject.getInt("ability");
			msg.sdFlag = CommonUtils.getBit(ability, 0);
			msg.outdoorFlag = CommonUtils.getBit(ability, 1);
			msg.ptFlag = CommonUtils.getBit(ability, 2);
			msg.zoomFlag = CommonUtils.getBit(ability, 3);
			msg.rs485Flag = CommonUtils.getBit(ability, 4);
			msg.ioAlarmFlag = CommonUtils.getBit(ability, 5);
			msg.onvifFlag = CommonUtils.getBit(ability, 6);
			msg.p2pFlag = CommonUtils.getBit(ability, 7);
			msg.wpsFlag = CommonUtils.getBit(ability, 8);
			msg.audioFlag = CommonUtils.getBit(ability, 9);
			msg.talkFlag = CommonUtils.getBit(ability, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return msg;
	}

    private EventBpiStatusChg parseBpiStatus(String json){
		if (json == null) return null;
		EventBpiStatusChg msg = new EventBpiStatusChg();
		try {
			JSONObject eventJObject = new JSONObject(json);
        	if(!eventJObject.isNull("ch")) {
        		msg.setCh(eventJObject.getInt("ch"));
        	}
			if(!eventJObject.isNull("powerStatus"))
				msg.setPower_status(eventJObject.getInt("powerStatus"));
			if(!eventJObject.isNull("batteryLv"))
				msg.setBattery_level(eventJObject.getInt("batteryLv"));
			if(!eventJObject.isNull("wifiLv"))
				msg.setWifi_level(eventJObject.getInt("wifiLv"));
			if(!eventJObject.isNull("temperature"))
				msg.setTemperature(eventJObject.getInt("temperature"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return msg;
	}

	/**
	 * Fills per-channel arrays indexed by each row's channel and sets enCh[channel] = 1 for every
	 * row it accepts; channels with no row keep their default entries.
	 */
	private EventVideoStateCHG parseVideoState(String msg) {
		if (msg == null) return null;
		EventVideoStateCHG videoStateCHG = new EventVideoStateCHG();
		try {
        	JSONObject jObject = new JSONObject(msg);
        	if(!jObject.isNull("rows")) {
	        	JSONArray rowArray = jObject.getJSONArray("rows");
	        	for(int i = 0;i < rowArray.length();i++){
	        		JSONObject item = rowArray.getJSONObject(i);
	        		int channel = item.getInt("channel");
	        		// Checked against every array because their lengths come from
	        		// EventVideoStateCHG. For example, if the arrays hold 4 entries, a row for
	        		// channel 4 or -1 is logged and skipped, and later rows are still read.
	        		if (channel < 0 || channel >= videoStateCHG.enCh.length
	        				|| channel >= videoStateCHG.state.length
	        				|| channel >= videoStateCHG.battery_level.length
	        				|| channel >= videoStateCHG.wifiLevel.length
	        				|| channel >= videoStateCHG.mac.length
	        				|| channel >= videoStateCHG.name.length
	        				|| channel >= videoStateCHG.power_status.length
	        				|| channel >= videoStateCHG.temperature.length) {
	        			Logger.e("BaseStationEventListHandler", "ERROR:invalid channel " + channel);
	        			continue;
	        		}
	        		// enCh is set before the other fields, so a row that throws part way leaves
	        		// its channel marked with only the earlier fields filled, and no later rows
	        		// are read.
	        		videoStateCHG.enCh[channel] = 1;
	        		videoStateCHG.state[channel] = item.getInt("isOnline");
	        		videoStateCHG.battery_level[channel] = item.getInt("batteryLevel");
	        		videoStateCHG.wifiLevel[channel] = item.getInt("wifiLevel");
	        		videoStateCHG.mac[channel] = item.getString("macAddr");
	        		byte[] name_bytes = item.getString("name").getBytes();
	        		// The name arrives Base64-encoded; it is decoded and then turned into a String
	        		// using the platform default charset.
	        		String name = new String(Base64.decode(name_bytes, Base64.DEFAULT));

	        		videoStateCHG.name[channel] = name;
					videoStateCHG.power_status[channel] = item.getInt("powerStatus");
					videoStateCHG.temperature[channel] = item.getInt("temperature");
	        	}
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	return videoStateCHG;
	}
}
