package db;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store as its callers name it: every read and write of DBBll (SQLite through
 * MessageDatabase), plus the few operations the callers ask for under another name.
 */
public abstract class ZendevoDao extends DBBll {

    /** The stored alarms of one device whose type is one of the given types. */
    public static List getMessagesByMacAndTypes(String mac, List<Integer> types) {
        return query(mac, types);
    }

    public static List getAlarmMsgsByType(String mac, List<Integer> types) {
        return query(mac, types);
    }

    public static void deleteMessages(List<String> msgIds) {
        deleteAlarmMsgs(msgIds);
    }

    /** The alarms of the given types and devices, grouped by day. */
    public static ArrayList getAllAlarmMsgs(List<Integer> types, List<CommenEntry> devices, String subId) {
        return query4NewList(types, devices, subId);
    }

    /** The stored bpi entries of the user that belong to the given base station. */
    public static ArrayList queryBpiInfos(String stationMac, String userId) {
        ArrayList result = new ArrayList();
        ArrayList all = queryBpiList(userId);
        if (all == null) {
            return result;
        }
        for (Object item : all) {
            BpiInfo info = (BpiInfo) item;
            if (stationMac != null && stationMac.equals(info.getStation_mac())) {
                result.add(info);
            }
        }
        return result;
    }

    /** The cameras stored under the given user. */
    public static List queryByUserName(String userName) {
        return queryCameras(userName);
    }

    /** Stores the camera's upgrade time, as updateCameraUpgradeTime does. */
    public static boolean updateCamera(Camera camera) {
        return updateCameraUpgradeTime(camera);
    }
}
