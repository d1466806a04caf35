package bpi;

import android.text.TextUtils;

import app.basestation.events.BaseStationEventAdapter;
import app.util.CommonUtils;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

/**
 * Keeps the cached base stations' camera channels in step with the station's events. It is the
 * first listener the event manager registers, so the screens that refresh on the same event read
 * the updated channels. serialize gives a text form of the channels so that a change can be seen.
 */
public class BpiInfoUtils extends BaseStationEventAdapter {

    /** One line per channel: MAC, name, channel, online state, wifi level, battery and temperature. */
    public static String serialize(BpiInfo[] infos) {
        StringBuilder sb = new StringBuilder();
        if (infos == null) {
            return sb.toString();
        }
        for (BpiInfo info : infos) {
            if (info == null) {
                sb.append("null\n");
                continue;
            }
            sb.append(info.getMacAddr()).append('|')
                    .append(info.getDeviceName()).append('|')
                    .append(info.getChannel()).append('|')
                    .append(info.isOnline()).append('|')
                    .append(info.getWifi_level()).append('|');
            if (info.getBatteryInfo() != null) {
                sb.append(info.getBatteryInfo().getLevel()).append('|')
                        .append(info.getBatteryInfo().getStatus());
            }
            sb.append('|').append(info.getTemperature()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void onVideoStateChanged(EventVideoStateCHG state, byte[] byEventData, String strDev) {
        BaseStation station = TextUtils.isEmpty(strDev) ? null : CommonUtils.findBaseStationByMac(strDev);
        if (state == null || station == null || station.getBpiInfos() == null) {
            return;
        }
        BpiInfo[] infos = station.getBpiInfos();
        for (int i = 0; i < station.getChannelCount() && i < infos.length; i++) {
            if (infos[i] == null) {
                infos[i] = new BpiInfo();
            }
            infos[i].setChannel(i);
            infos[i].setStation_mac(station.getMacAddr());
            if (state.enCh[i] == 0) {
                infos[i].setOnline(-1);
            } else {
                infos[i].setOnline(state.state[i]);
                infos[i].setMacAddr(state.mac[i]);
                infos[i].setDeviceName(state.name[i]);
            }
        }
    }

    @Override
    public void onChannelChanged(int channelCount, String strDev) {
        BaseStation station = TextUtils.isEmpty(strDev) ? null : CommonUtils.findBaseStationByMac(strDev);
        if (station != null) {
            station.setChannelCount(channelCount);
        }
    }
}
