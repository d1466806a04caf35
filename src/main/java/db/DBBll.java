/*
 * Persists and reads the app's device, alarm, face and account data through the MessageDatabase
 * singleton. Most SQL is built as text, with sqlText doubling single quotes and StrCrypto
 * encrypting user ids, MACs, uids and credentials before they are stored or matched. Device sync
 * compares the stored camera, base station and NVR rows of a user with fresh lists and runs one
 * combined batch under a shared lock on the thread pool. Alarm readers map cursor rows to
 * MessageAlarm objects, filter them by detect type and smoke sensor, and group consecutive
 * same-day messages into MessageAlarms lists; one variant hands groups to a listener page by page.
 * The remaining methods are single-purpose inserts, updates and deletes keyed by Id, ipcUid,
 * macAddr, baseId or msgId.
 */
package db;

import app.log.Logger;
import app.util.CommonUtils;
import app.util.FileUtil;
import app.util.StrCrypto;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.ThreadPool;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members. Two different monitors are in use: LOCK guards device syncs, while
 * the synchronized static methods lock on the DBBll class object, so a sync and an alarm grouping
 * read do not exclude each other.
 */
public abstract class DBBll {
    /**
     * Monitor held by the background task of syncAllDevices while it reads the stored devices and
     * writes the batch. Two overlapping syncs therefore run one after the other, and the second
     * one compares against rows the first has already written.
     */
    private static final Object LOCK = new Object();

    /**
     * Turns any value into SQL string-literal text. String.valueOf maps a null reference to the
     * four letters null, and each single quote is doubled, so it's becomes it''s inside the
     * surrounding quotes; numbers pass through unchanged.
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Schedules a full device sync for userId and returns at once; building and running the SQL
     * happen later on ThreadPool.executor. The three lists are read on that worker thread, so they
     * are used in whatever state they are in when the task runs, not when this call is made.
     */
    public static void syncAllDevices(final ArrayList cameraList, final ArrayList stationList, final ArrayList nvrList, final String userId) {
        ThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    // The builders run in the order camera, base station, NVR. Each reads only its
                    // own table, and all writes happen after all three have built, so every
                    // comparison sees the state from before this sync.
                    String[] camSQLs = buildCameraSqls(cameraList, userId);
                    String[] stationSQLs = buildBaseStationSqls(stationList, userId);
                    String[] nvrSQLs = buildNvrSqls(nvrList, userId);

                    // Concatenates the three arrays in build order. For example, 4 camera, 1
                    // station and 2 NVR statements give an array of 7, with the station statement
                    // at slot 4 and the NVR statements at slots 5 and 6.
                    String[] allSQLs = new String[camSQLs.length + stationSQLs.length + nvrSQLs.length];
                    System.arraycopy(camSQLs, 0, allSQLs, 0, camSQLs.length);
                    System.arraycopy(stationSQLs, 0, allSQLs, camSQLs.length, stationSQLs.length);
                    System.arraycopy(nvrSQLs, 0, allSQLs, camSQLs.length + stationSQLs.length, nvrSQLs.length);
                    // One call carries the whole sync, so the camera, station and NVR changes are
                    // handed to the database together rather than table by table.
                    MessageDatabase.getInstance().batchExecute(allSQLs, true);
                }
            }
        });
    }

    // Updates and inserts go to the index of the device in the new list, deletes follow after them.
    private static String[] buildCameraSqls(ArrayList<Camera> cameraList, String userId) {
        // existMac and delMac both start as the stored MACs and addMac as the incoming MACs; the
        // set operations below split them into kept, removed and new devices.
        List<String> existMac = new ArrayList<>();
        List<String> delMac = new ArrayList<>();
        List<String> addMac = new ArrayList<>();

        // queryCameras never returns null. With no stored rows every incoming camera becomes an
        // insert, and after a read error only the rows mapped before the error take part in the
        // comparison.
        ArrayList<Camera> oldCameras = queryCameras(userId);
        Iterator<Camera> iterator1;
        for (iterator1 = oldCameras.iterator(); iterator1.hasNext(); ) {
            Camera camera = iterator1.next();
            delMac.add(camera.getMacAddr());
            existMac.add(camera.getMacAddr());
        }

        Iterator<Camera> iterator;
        for (iterator = cameraList.iterator(); iterator.hasNext(); ) {
            Camera camera = iterator.next();
            addMac.add(camera.getMacAddr());
        }

        // Worked example: stored A, B, C and incoming B, D. retainAll leaves existMac = B, then
        // delMac = A, C and addMac = D, so count is 2 + 1 + 1 = 4. Slot 0 updates B, slot 1
        // inserts D, and the two deletes take slots 2 and 3.
        existMac.retainAll(addMac);
        delMac.removeAll(existMac);
        addMac.removeAll(existMac);

        // The slot scheme assumes each MAC appears once in each list, so that this count equals
        // cameraList.size() plus the number of deletes.
        int count = delMac.size() + addMac.size() + existMac.size();
        Logger.debug("DBBll", "需要执行的cam语句:" + count);
        String[] sqls = new String[count];
        int index = 0;
        // The user id is encrypted once and reused in every WHERE and INSERT of this batch;
        // queryCameras matches the same encrypted form, so a plain id would not find these rows.
        String encryptedUserId = StrCrypto.encrypt(userId);

        for (iterator = cameraList.iterator(); iterator.hasNext(); ) {
            Camera camera = iterator.next();
            // The slot is the camera's position in the incoming list, found with indexOf, so the
            // updates and inserts keep the new list's order.
            index = cameraList.indexOf(camera);
            // A MAC kept from the stored rows is updated in place and anything else is inserted.
            // The UPDATE matches on both the encrypted MAC and the encrypted user id, so another
            // user's row with the same MAC is left as it is.
            if (existMac.contains(camera.getMacAddr())) {
                // Identifiers and credentials go through StrCrypto.encrypt, free text through
                // sqlText, and numbers are appended bare. additionInfo is blanked and productType
                // and supportP2p are fixed at 0. Columns such as connectType, onlineStatus,
                // batteryInfo, audiostate, streamType and firstclick are not set here, so their
                // stored values survive the sync.
                sqls[index] = "UPDATE camera SET ipcUid='" + StrCrypto.encrypt(camera.getIpcUid())
                        + "',migratedUid='" + StrCrypto.encrypt(camera.getMigratedUid())
                        + "',username='" + StrCrypto.encrypt(camera.getUsername())
                        + "',password='" + StrCrypto.encrypt(camera.getPassword())
                        + "',additionInfo='',ddns='" + sqlText(camera.getDdns())
                        + "',ddnsPort=" + camera.getDdnsPort()
                        + ",ip='" + sqlText(camera.getIp())
                        + "',ipPort=" + camera.getIpPort()
                        + ",ipMediaPort=" + camera.getIpMediaPort()
                        + ",Id='" + sqlText(camera.getId())
                        + "',productType=0,deviceType=" + camera.getDeviceType()
                        + ",deviceName='" + sqlText(camera.getDeviceName())
                        + "',supportP2p=0,hasusertag=" + camera.getHasusertag()
                        + ",appVersion='" + sqlText(camera.getAppVersion())
                        + "',sysVersion='" + sqlText(camera.getSysVersion())
                        + "',productName='" + sqlText(camera.getProductName())
                        + "',priority=" + camera.getPriority()
                        + ",shareType=" + camera.getShareType().value()
                        + ",isSupportStore=" + camera.getSupportStore()
                        + ",p2pConnectType=" + camera.getP2pConnType().ordinal()
                        + " WHERE macAddr='" + StrCrypto.encrypt(camera.getMacAddr())
                        + "' AND userid='" + encryptedUserId + "';";
            } else {
                // A new row also starts with playtimes 0 and takes connectType from the incoming
                // camera. Columns not listed, such as onlineStatus or batteryInfo, get the table's
                // default until the single-field updaters below write them.
                sqls[index] = "INSERT INTO camera(userid,macAddr,ipcUid,username,password,ddns,ddnsPort,ip,ipPort,ipMediaPort,Id,productType,deviceType,deviceName,supportP2p,hasusertag,appVersion,sysVersion,productName,playtimes,priority,shareType,connectType,p2pConnectType,isSupportStore,migratedUid) VALUES('"
                        + encryptedUserId + "','" + StrCrypto.encrypt(camera.getMacAddr())
                        + "','" + StrCrypto.encrypt(camera.getIpcUid())
                        + "','" + StrCrypto.encrypt(camera.getUsername())
                        + "','" + StrCrypto.encrypt(camera.getPassword())
                        + "','" + sqlText(camera.getDdns())
                        + "'," + camera.getDdnsPort()
                        + ",'" + sqlText(camera.getIp())
                        + "'," + camera.getIpPort()
                        + "," + camera.getIpMediaPort()
                        + ",'" + sqlText(camera.getId())
                        + "',0," + camera.getDeviceType()
                        + ",'" + sqlText(camera.getDeviceName())
                        + "',0," + camera.getHasusertag()
                        + ",'" + sqlText(camera.getAppVersion())
                        + "','" + sqlText(camera.getSysVersion())
                        + "','" + sqlText(camera.getProductName())
                        + "',0," + camera.getPriority()
                        + "," + camera.getShareType().value()
                        + "," + camera.getConnectType()
                        + "," + camera.getP2pConnType().ordinal()
                        + "," + camera.getSupportStore()
                        + ",'" + StrCrypto.encrypt(camera.getMigratedUid()) + "');";
            }
        }

        Iterator<String> iterator2;
        // Each removed MAC gets a DELETE limited to this user, so rows for the same device saved
        // under another user id stay.
        for (iterator2 = delMac.iterator(); iterator2.hasNext(); ) {
            String mac = iterator2.next();
            // Deletes fill the slots after the new list, offset by cameraList.size(): A goes to 0
            // + 2 = 2 and C to 1 + 2 = 3, closing the array of 4.
            sqls[delMac.indexOf(mac) + cameraList.size()] = "DELETE FROM camera WHERE macAddr='"
                    + StrCrypto.encrypt(mac) + "' AND userid='" + encryptedUserId + "';";
        }

        // The caller copies this array as is with System.arraycopy, so the two loops above are
        // expected to fill every slot from 0 to count - 1.
        return sqls;
    }

    private static String[] buildNvrSqls(ArrayList<NVR> nvrList, String userId) {
        // Same diff as buildCameraSqls. Slot i holds the UPDATE or INSERT for nvrList[i], and
        // deletes of stored NVRs missing from the new list follow from slot nvrList.size() on.
        List<String> existMac = new ArrayList<>();
        List<String> delMac = new ArrayList<>();
        List<String> addMac = new ArrayList<>();

        ArrayList<NVR> oldNVRs = queryNvrs(userId);
        // A null result yields no statements at all, leaving table_nvr untouched; an empty result
        // turns every incoming NVR into an insert.
        if (oldNVRs == null)
            return new String[0];
        Iterator<NVR> iterator2;
        for (iterator2 = oldNVRs.iterator(); iterator2.hasNext(); ) {
            NVR nvr = iterator2.next();
            delMac.add(nvr.getMacAddr());
            existMac.add(nvr.getMacAddr());
        }

        Iterator<NVR> iterator1;
        for (iterator1 = nvrList.iterator(); iterator1.hasNext(); ) {
            NVR nvr = iterator1.next();
            addMac.add(nvr.getMacAddr());
        }

        // Same split as for cameras. For example, stored X, Y and incoming Y give existMac Y,
        // delMac X and addMac empty, so the array has 2 slots: the update of Y at slot 0 and the
        // delete of X at slot 1.
        existMac.retainAll(addMac);
        delMac.removeAll(existMac);
        addMac.removeAll(existMac);

        String[] sqls = new String[delMac.size() + addMac.size() + existMac.size()];
        Logger.debug("DBBll", "需要执行的NVR语句:" + sqls.length);
        int index = 0;
        String encryptedUserId = StrCrypto.encrypt(userId);

        for (iterator1 = nvrList.iterator(); iterator1.hasNext(); ) {
            NVR nvr = iterator1.next();
            index = nvrList.indexOf(nvr);
            if (existMac.contains(nvr.getMacAddr())) {
                // Kept NVRs are updated, matched by encrypted MAC and user id; only the log shows
                // the plain MAC.
                Logger.debug("DBBll", "更新:" + nvr.getMacAddr());
                // Unlike the nvr UPDATE, this one overwrites connectType from the incoming NVR,
                // so a value stored by updateNvrConnectType is replaced on every sync.
                sqls[index] = "UPDATE table_nvr SET uid='" + StrCrypto.encrypt(nvr.getUid())
                        + "',username='" + StrCrypto.encrypt(nvr.getUserName())
                        + "',password='" + StrCrypto.encrypt(nvr.getPassword())
                        + "',additionInfo='',Id='" + sqlText(nvr.getNVRId())
                        + "',productType=0,deviceName='" + sqlText(nvr.getDeviceName())
                        + "',channelCount=" + nvr.getChannelCount()
                        + ",ip='" + sqlText(nvr.getIp())
                        + "',ipPort=" + nvr.getIpPort()
                        + ",ddns='" + sqlText(nvr.getDdns())
                        + "',ddnsPort=" + nvr.getDdnsPort()
                        + ",priority=" + nvr.getPriority()
                        + ",p2pConnectType=" + nvr.getP2pConnType().ordinal()
                        + ",shareType=" + nvr.getShareType().value()
                        + ",connectType=" + nvr.getConnectType()
                        + " WHERE macAddr='" + StrCrypto.encrypt(nvr.getMacAddr())
                        + "' AND userid='" + encryptedUserId + "';";
            } else {
                Logger.debug("DBBll", "插入:" + nvr.getMacAddr());
                // A new NVR row starts with playtimes 0 and productType 0. onlineStatus is not
                // among the inserted columns; updateNvrOnlineStatus is the method here that writes
                // it.
                sqls[index] = "INSERT INTO table_nvr(userid,macAddr,uid,username,password,Id,productType,deviceName,playtimes,channelCount,ip,ipPort,priority,p2pConnectType,connectType,ddns,ddnsPort,shareType) VALUES('"
                        + encryptedUserId + "','" + StrCrypto.encrypt(nvr.getMacAddr())
                        + "','" + StrCrypto.encrypt(nvr.getUid())
                        + "','" + StrCrypto.encrypt(nvr.getUserName())
                        + "','" + StrCrypto.encrypt(nvr.getPassword())
                        + "','" + sqlText(nvr.getNVRId())
                        + "',0,'" + sqlText(nvr.getDeviceName())
                        + "',0," + nvr.getChannelCount()
                        + ",'" + sqlText(nvr.getIp())
                        + "'," + nvr.getIpPort()
                        + "," + nvr.getPriority()
                        + "," + nvr.getP2pConnType().ordinal()
                        + "," + nvr.getConnectType()
                        + ",'" + sqlText(nvr.getDdns())
                        + "'," + nvr.getDdnsPort()
                        + "," + nvr.getShareType().value() + ");";
            }
        }

        Iterator<String> iterator;
        for (iterator = delMac.iterator(); iterator.hasNext(); ) {
            String mac = iterator.next();
            Logger.debug("DBBll", "删除:" + mac);
            // Deletes fill the slots after the incoming list. With two incoming NVRs and removed
            // MACs X and Y, X goes to slot 2 and Y to slot 3.
            sqls[delMac.indexOf(mac) + nvrList.size()] = "DELETE FROM table_nvr WHERE macAddr='"
                    + StrCrypto.encrypt(mac) + "' AND userid='" + encryptedUserId + "';";
        }

        return sqls;
    }

    /**
     * Builds a replace-all batch for the BPIs of one station: a DELETE of every bpi row for the
     * station MAC and user, then one INSERT per entry. The station MAC of bpis[0] is used for the
     * whole array, so bpis needs at least one element. Null is returned when that MAC or userId is
     * empty, and updateBpiTab reports that as failure.
     */
    private static String[] buildBpiSqls(BpiInfo[] bpis, String userId) {
        Logger.verbose("DBBll", "getBpiTabSQLs  Station_mac :" + bpis[0].getStation_mac() + " userId : "
                + bpis[0].getUserId());
        if (TextUtils.isEmpty(bpis[0].getStation_mac()))
            return null;
        if (TextUtils.isEmpty(userId))
            return null;
        String encryptedUserId = StrCrypto.encrypt(userId);
        String encryptedStationMac = StrCrypto.encrypt(bpis[0].getStation_mac());
        // One slot for the DELETE plus one per entry. Entries skipped below leave trailing slots
        // null: 3 entries with one skipped fill slots 0 to 2 and leave slot 3 null.
        String[] sqls = new String[bpis.length + 1];
        int index = 0;
        // The DELETE comes first in the batch, so the inserts that follow rebuild the station's
        // rows from empty instead of adding duplicates next to the old ones.
        sqls[index++] = "DELETE FROM bpi WHERE station_mac= '" + encryptedStationMac + "' AND userId='" + encryptedUserId + "';";

        Logger.verbose("DBBll", sqls[0]);
        for (BpiInfo bpiInfo : bpis) {
            // Entries whose isOnline() is -1 are not written. queryBpiList also drops stored rows
            // with device_status -1, so that value is treated as absent on both paths.
            if (bpiInfo.isOnline() != -1) {
                // Each entry stores its own station_mac, encrypted the same way as the DELETE key.
                // Every numeric field, including channel, status and battery values, is written as
                // quoted text.
                sqls[index++] = "INSERT INTO bpi(macAddr,uid,additionInfo,deviceName,channel,station_mac,userId,device_status,wifi_level,battery_status,battery_level) VALUES('"
                        + StrCrypto.encrypt(bpiInfo.getMacAddr())
                        + "','" + StrCrypto.encrypt(bpiInfo.getUid())
                        + "','','" + sqlText(bpiInfo.getDeviceName())
                        + "','" + bpiInfo.getChannel()
                        + "','" + StrCrypto.encrypt(bpiInfo.getStation_mac())
                        + "','" + encryptedUserId
                        + "','" + bpiInfo.isOnline()
                        + "','" + bpiInfo.getWifi_level()
                        + "','" + bpiInfo.getBatteryInfo().getStatus()
                        + "','" + bpiInfo.getBatteryInfo().getLevel() + "');";
            }
        }

        return sqls;
    }

    private static String[] buildBaseStationSqls(ArrayList<BaseStation> stationList, String userId) {
        // Same diff as buildCameraSqls. Slot i holds the UPDATE or INSERT for stationList[i], and
        // deletes follow from slot stationList.size() on.
        List<String> existMac = new ArrayList<>();
        List<String> delMac = new ArrayList<>();
        List<String> addMac = new ArrayList<>();

        ArrayList<BaseStation> oldStations = queryBaseStations(userId);
        // As with NVRs, a null result yields no statements, and an empty list makes every incoming
        // station an insert.
        if (oldStations == null)
            return new String[0];
        Iterator<BaseStation> iterator1;
        for (iterator1 = oldStations.iterator(); iterator1.hasNext(); ) {
            BaseStation station = iterator1.next();
            delMac.add(station.getMacAddr());
            existMac.add(station.getMacAddr());
        }

        Iterator<BaseStation> iterator;
        for (iterator = stationList.iterator(); iterator.hasNext(); ) {
            BaseStation station = iterator.next();
            addMac.add(station.getMacAddr());
        }

        // Example: stored S1, S2, S3 and incoming S3, S4 give existMac S3, delMac S1, S2 and
        // addMac S4. The array has 4 slots: S3 is updated at slot 0, S4 is inserted at slot 1, and
        // the deletes take slots 2 and 3.
        existMac.retainAll(addMac);
        delMac.removeAll(existMac);
        addMac.removeAll(existMac);

        String[] sqls = new String[delMac.size() + addMac.size() + existMac.size()];
        Logger.debug("DBBll", "需要执行的基站语句:" + sqls.length);
        int index = 0;
        String encryptedUserId = StrCrypto.encrypt(userId);

        for (iterator = stationList.iterator(); iterator.hasNext(); ) {
            BaseStation station = iterator.next();
            index = stationList.indexOf(station);
            if (existMac.contains(station.getMacAddr())) {
                Logger.debug("DBBll", "更新:" + station.getMacAddr());
                // Credentials come from getUser and getPwd and are encrypted, and ipPort takes
                // getPort. additionInfo is blanked, productType is reset to 0, and columns not
                // listed keep their stored values.
                sqls[index] = "UPDATE basestation SET uid='" + StrCrypto.encrypt(station.getUid())
                        + "',username='" + StrCrypto.encrypt(station.getUser())
                        + "',password='" + StrCrypto.encrypt(station.getPwd())
                        + "',additionInfo='',Id='" + sqlText(station.getStationId())
                        + "',productType=0,deviceName='" + sqlText(station.getDeviceName())
                        + "',hasusertag=" + station.getHasusertag()
                        + ",channelCount=" + station.getChannelCount()
                        + ",ip='" + sqlText(station.getIp())
                        + "',ipPort=" + station.getPort()
                        + ",priority=" + station.getPriority()
                        + ",productName='" + sqlText(station.getProductName())
                        + "',appVersion='" + sqlText(station.getAppVersion())
                        + "',p2pConnectType=" + station.getP2pConnType().ordinal()
                        + ",sysVersion='" + sqlText(station.getSysVersion())
                        + "' WHERE macAddr='" + StrCrypto.encrypt(station.getMacAddr())
                        + "' AND userid='" + encryptedUserId + "';";
            } else {
                Logger.debug("DBBll", "插入:" + station.getMacAddr());
                // New stations start with playtimes 0. Here p2pConnectType is written as a quoted
                // ordinal, while the UPDATE above writes it bare.
                sqls[index] = "INSERT INTO basestation(userid,macAddr,uid,username,password,Id,productType,deviceName,hasusertag,playtimes,channelCount,ip,ipPort,priority,productName,appVersion,sysVersion,p2pConnectType) VALUES('"
                        + encryptedUserId + "','" + StrCrypto.encrypt(station.getMacAddr())
                        + "','" + StrCrypto.encrypt(station.getUid())
                        + "','" + StrCrypto.encrypt(station.getUser())
                        + "','" + StrCrypto.encrypt(station.getPwd())
                        + "','" + sqlText(station.getStationId())
                        + "',0,'" + sqlText(station.getDeviceName())
                        + "'," + station.getHasusertag()
                        + ",0," + station.getChannelCount()
                        + ",'" + sqlText(station.getIp())
                        + "'," + station.getPort()
                        + "," + station.getPriority()
                        + ",'" + sqlText(station.getProductName())
                        + "','" + sqlText(station.getAppVersion())
                        + "','" + sqlText(station.getSysVersion())
                        + "','" + station.getP2pConnType().ordinal() + "');";
            }
        }

        Iterator<String> iterator2;
        for (iterator2 = delMac.iterator(); iterator2.hasNext(); ) {
            String mac = iterator2.next();
            Logger.debug("DBBll", "删除:" + mac);
            // Deletes follow the incoming stations, so with two incoming stations the first
            // removed MAC lands in slot 2.
            sqls[delMac.indexOf(mac) + stationList.size()] = "DELETE FROM basestation WHERE macAddr='"
                    + StrCrypto.encrypt(mac) + "' AND userid='" + encryptedUserId + "';";
        }

        return sqls;
    }

    /**
     * Loads the alarm messages selected by the SQL that AlarmKeyUtils builds for a MAC and date
     * into an array sized to the row count. It returns null when the cursor is null or any read
     * throws, because msgs is assigned only after the whole loop finishes. Rows keep cursor order
     * and are not filtered.
     */
    public static MessageAlarm[] getAlarmMsgs(String mac, String date) {
        MessageAlarm[] msgs = null;

        try {
            String sql = AlarmKeyUtils.getAlarmMsgSql(mac, date);
            Cursor c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null) {
                return null;
            }
            Logger.verbose("DBBll", "getAlarmMsg c.getCount() = " + c.getCount());
            // Sizing the array from getCount lets the do-while fill it slot by slot. With zero
            // rows moveToFirst is false and an empty array is returned.
            MessageAlarm[] loaded = new MessageAlarm[c.getCount()];

            if (c.moveToFirst()) {
                int i = 0;
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                    String times = c.getString(c.getColumnIndexOrThrow("times"));

                    // The seqno goes to the constructor. The unique id joins the seqno and times
                    // as text, so seqno 7 and times 123 give 7123.
                    MessageAlarm msg = new MessageAlarm(id);
                    msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                    // mac and media are stored encrypted and are decrypted here; the other text
                    // columns are read as stored.
                    msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                    msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                    msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                    msg.setIPCTimes(times);
                    msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                    msg.setUniqueID(id + times);
                    msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                    msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                    msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                    msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                    msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                    msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                    msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                    // stationMac is read and decrypted into the base MAC only for the BPI device
                    // type or devType 2; for other types the base MAC stays unset.
                    if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                        msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                    }
                    msg.setSubId(c.getString(c.getColumnIndexOrThrow("subId")));
                    msg.setMulti_detect_type(c.getString(c.getColumnIndexOrThrow("multi_detect_type")));
                    msg.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
                    // applyAlarmKey runs after every field is set, so the work done in
                    // AlarmKeyUtils sees the complete message.
                    AlarmKeyUtils.applyAlarmKey(msg);
                    // Any non-zero read or answer value counts as true.
                    if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                        msg.setRead(false);
                    } else {
                        msg.setRead(true);
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("answer")) == 0) {
                        msg.setAnswer(false);
                    } else {
                        msg.setAnswer(true);
                    }
                    loaded[i] = msg;
                    i++;
                } while (c.moveToNext());
            }
            msgs = loaded;
        } catch (Exception e) {
            Logger.error("DBBll", "getMemoryAlarmMsg", e);
        }

        return msgs;
    }

    /**
     * Returns the message for msgId from tab_alarmmsg, or null when there is no match, no cursor
     * or a read error. Each row overwrites msg, so under ORDER BY createdate DESC the row kept is
     * the last one, the one with the oldest createdate.
     */
    public static MessageAlarm getMessageAlarmById(String msgId) {
        Cursor c = MessageDatabase.getInstance()
                .rawQuery("SELECT * FROM tab_alarmmsg WHERE msgId=? ORDER BY createdate DESC", new String[]{msgId});
        MessageAlarm msg = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        // Built with the no-argument constructor, so the seqno reaches the object
                        // only through the unique id. subId, multi_detect_type, cut and answer are
                        // not read here, unlike in the other alarm readers.
                        msg = new MessageAlarm();
                        int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                        String times = c.getString(c.getColumnIndexOrThrow("times"));
                        msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                        msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                        msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                        msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                        msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                        msg.setIPCTimes(times);
                        msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                        msg.setUniqueID(id + times);
                        msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                        msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                        msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                        msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                        msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                        msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                        msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                        if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                            msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                        }
                        AlarmKeyUtils.applyAlarmKey(msg);
                        if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                            msg.setRead(false);
                        } else {
                            msg.setRead(true);
                        }
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "getMessageAlarmByID：" + msg);
        return msg;
    }

    /**
     * Inserts one face record. userid is encrypted, while baseId, face name and file path are
     * stored as quote-escaped text. Returns false for null info and otherwise execInsert's result.
     */
    public static boolean insertBaseFace(BaseFaceInfo info) {
        if (info == null) {
            return false;
        }
        String sql = "INSERT INTO base_face_info(userid,baseId,faceName,faceFilePath) VALUES('"
                + StrCrypto.encrypt(info.getUserid())
                + "','" + sqlText(info.getBaseId())
                + "','" + String.valueOf(info.getFaceName()).replace("'", "''")
                + "','" + sqlText(info.getPicFilePath()) + "');";

        return MessageDatabase.getInstance().execInsert(sql);
    }

    /**
     * Reads all alarm messages matching the key types, devices and subID in one query, filters
     * them, and groups consecutive messages by day into MessageAlarms. synchronized locks on the
     * DBBll class, so this never overlaps getAllAlarmMsgsInPages but does not wait for
     * syncAllDevices, which uses LOCK. No cursor or no rows give an empty list, and an error
     * partway through returns the groups closed before it.
     */
    public static synchronized ArrayList query4NewList(List<Integer> keyTypes, List<CommenEntry> deviceEntries, String subID) {
        ArrayList<MessageAlarms> messageAlarmsList = new ArrayList<>();
        ArrayList<MessageAlarm> messageAlarms = new ArrayList<>();
        // The language code is read once and used below to pick localized titles for type-100
        // messages.
        String langCode = CommonUtils.getShortLanguageCode(true);

        Cursor c = null;
        try {
            String sql = AlarmKeyUtils.getAllAlarmMsgsSql(keyTypes, deviceEntries, subID);
            Logger.info("", "getAllAlarmMsg sql=" + sql);
            c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null) {
                return messageAlarmsList;
            }
            Logger.verbose("DBBll", "getAlarmMsg c.getCount() = " + c.getCount());

            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                    String times = c.getString(c.getColumnIndexOrThrow("times"));

                    MessageAlarm msg = new MessageAlarm(id);
                    msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                    msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                    msg.setMulitLangContents(c.getString(c.getColumnIndexOrThrow("mulitLangContents")));
                    msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                    msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                    msg.setIPCTimes(times);
                    msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                    msg.setUniqueID(id + times);
                    msg.setMediaSize(c.getInt(c.getColumnIndexOrThrow("mediaSize")));
                    msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                    msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                    msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                    msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                    msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                    msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                    msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                    msg.setSubId(c.getString(c.getColumnIndexOrThrow("subId")));
                    msg.setMulti_detect_type(c.getString(c.getColumnIndexOrThrow("multi_detect_type")));
                    msg.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
                    if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                        msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                    }
                    AlarmKeyUtils.applyAlarmKey(msg);
                    if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                        msg.setRead(false);
                    } else {
                        msg.setRead(true);
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("answer")) == 0) {
                        msg.setAnswer(false);
                    } else {
                        msg.setAnswer(true);
                    }

                    // A message with a subId is kept only if a smoke sensor in deviceEntries has
                    // that uid. A message without a subId passes this test.
                    if ((TextUtils.isEmpty(msg.getSubId()) || findSmokeSensorByUid(deviceEntries, msg.getSubId()) != null)
                            && matchesMultiDetectType(keyTypes, msg)) {
                        Logger.verbose("DBBll", msg.getTitle() + "    " + msg.getSubId());

                        // Groups are runs of consecutive messages, and a group closes as soon as a
                        // message's day differs from its first message's day. Days D1, D1, D2
                        // close a D1 group of two when the third message arrives; a day that
                        // appears again after another day starts a second group.
                        if (messageAlarms.size() > 0) {
                            // The day key is the first ten characters of cloudDate with hyphens
                            // removed. A cloudDate shorter than ten characters throws into the
                            // catch, which logs and returns the groups closed so far.
                            String groupDay = messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", "");
                            String msgDay = msg.getCloudDate().substring(0, 10).replace("-", "");
                            if (!groupDay.equals(msgDay)) {
                                MessageAlarms messageAlarmsGroup = new MessageAlarms();
                                messageAlarmsGroup.setTitle(groupDay);
                                messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                                messageAlarmsList.add(messageAlarmsGroup);
                                messageAlarms.clear();
                            }
                        }
                        // For type 100 the title is replaced by the localized one when
                        // mulitLangContents holds an object under the language code with a title.
                        // For example, content {"en":{"title":"T"}} with code en gives title T. A
                        // missing code or title keeps the stored title, and JSON that cannot be
                        // parsed throws into the catch.
                        if (msg.getType() == 100) {
                            String multiLangContent = msg.getMulitLangContents();
                            if (!TextUtils.isEmpty(multiLangContent)) {
                                JSONObject jsonObject = new JSONObject(multiLangContent);
                                if (!jsonObject.isNull(langCode)) {
                                    JSONObject langObject = jsonObject.getJSONObject(langCode);
                                    if (!langObject.isNull("title")) {
                                        msg.setTitle(langObject.getString("title"));
                                    }
                                }
                            }
                        }
                        // The message is added after the day check, so it opens the new group when
                        // the day has changed.
                        messageAlarms.add(msg);
                    }
                } while (c.moveToNext());

                // The last open group is flushed only after the cursor is exhausted and is titled
                // by its first message's day.
                if (messageAlarms.size() > 0) {
                    MessageAlarms messageAlarmsGroup = new MessageAlarms();
                    messageAlarmsGroup.setTitle(messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", ""));
                    messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                    messageAlarmsList.add(messageAlarmsGroup);
                    Logger.verbose("DBBll", "messageAlarms = " + messageAlarmsList.size());
                }
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getMemoryAlarmMsg", e);
        } finally {
            // The cursor is closed on every path that opened one, including errors and results
            // with zero rows.
            if (c != null) {
                c.close();
            }
        }
        return messageAlarmsList;
    }

    /**
     * True when the message has no multi_detect_type or no key types are given; otherwise true if
     * the type text contains any key as a substring. The match is textual, so key 1 also matches a
     * type text of 12 or 21.
     */
    private static boolean matchesMultiDetectType(List<Integer> keyTypes, MessageAlarm alarmMsg) {
        if (TextUtils.isEmpty(alarmMsg.getMulti_detect_type()) || keyTypes.size() == 0)
            return true;
        for (int i = 0; i < keyTypes.size(); i++) {
            if (alarmMsg.getMulti_detect_type().contains("" + keyTypes.get(i)))
                return true;
        }
        return false;
    }

    // When any entry is checked only checked entries count.
    private static BaseDevice findSmokeSensorByUid(List<CommenEntry> deviceEntries, String subId) {
        // The first pass only decides which scan to use; when no entry is checked, every smoke
        // sensor entry is eligible.
        boolean anyChecked = false;
        for (CommenEntry commonEntry : deviceEntries) {
            if (commonEntry.isCheck()) {
                anyChecked = true;
                break;
            }
        }
        if (anyChecked) {
            for (CommenEntry commonEntry : deviceEntries) {
                // Each entry's data is cast to BaseDevice and, for the smoke sensor type, to
                // SmokeSensor before the uid comparison, so every entry must hold a BaseDevice.
                // Callers pass only subIds already tested with TextUtils.isEmpty.
                BaseDevice baseDevice = (BaseDevice) commonEntry.getData();
                if (commonEntry.isCheck() && baseDevice.getType() == EDeviceType.SMOKESENSOR
                        && subId.equals(((SmokeSensor) baseDevice).getUid())) {
                    return baseDevice;
                }
            }
            return null;
        }
        for (CommenEntry commonEntry : deviceEntries) {
            BaseDevice baseDevice = (BaseDevice) commonEntry.getData();
            if (baseDevice.getType() == EDeviceType.SMOKESENSOR && subId.equals(((SmokeSensor) baseDevice).getUid())) {
                return baseDevice;
            }
        }
        return null;
    }

    /**
     * Collects the distinct detect types found in the column returned by
     * AlarmKeyUtils.getAlarmMultitypeSql, splitting each row on commas. Rows 1,2 and 2,3 give 1,
     * 2, 3 in first-seen order. Only the whole value is trimmed, so a space after a comma stays
     * part of the next token, and an error returns the types gathered so far.
     */
    public static List getAlarmMsgDateListMultitype() {
        List<String> dateList = new ArrayList<>();

        Cursor c = null;
        try {
            String sql = AlarmKeyUtils.getAlarmMultitypeSql();
            Logger.debug("DBBll", "geAlarmMessageByMultitype sql=" + sql);
            c = MessageDatabase.getInstance().rawQuery(sql, null);
            // No cursor yields an empty list.
            if (c == null)
                return dateList;
            if (c.moveToFirst()) {
                do {
                    String multiType = c.getString(0);
                    String[] multiType_array = multiType.trim().split(",");
                    for (String s : multiType_array) {
                        if (!dateList.contains(s)) {
                            dateList.add(s);
                        }
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getAlarmMsgDateList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return dateList;
    }

    /**
     * Reads the stored online status of the camera for the account's user name. Status 0 or 3
     * counts as online. queryCameraOnlineStatus also returns 0 when the cursor or row is missing,
     * so an unknown camera counts as online, while -1 for a null camera, empty uid or read error
     * counts as offline.
     */
    public static boolean isLowPowerDeviceOnline(Camera camera) {
        int status = queryCameraOnlineStatus(camera, Account.getInstance().getUserName());
        Logger.debug("DBBll", "DBBll checkLowPowerDeviceOnlineStatus state:" + status);
        if (status == 0)
            return true;
        return (3 == status);
    }

    /**
     * Returns the alarm messages of one MAC filtered by key types, in cursor order and without day
     * grouping. Unlike the grouping readers, it returns null both for a missing cursor and for any
     * read error, discarding rows already collected.
     */
    public static List query(String mac, List<Integer> keyTypes) {
        List<MessageAlarm> messageAlarms = new ArrayList<>();

        try {
            String sql = AlarmKeyUtils.getAlarmMsgsSql(mac, keyTypes);
            Cursor c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null) {
                return null;
            }
            Logger.verbose("DBBll", "getAlarmMsg c.getCount() = " + c.getCount());

            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                    String times = c.getString(c.getColumnIndexOrThrow("times"));

                    MessageAlarm msg = new MessageAlarm(id);
                    msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                    msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                    msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                    msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                    msg.setIPCTimes(times);
                    msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                    msg.setUniqueID(id + times);
                    msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                    msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                    msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                    msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                    msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                    msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                    msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                    msg.setSubId(c.getString(c.getColumnIndexOrThrow("subId")));
                    msg.setMulti_detect_type(c.getString(c.getColumnIndexOrThrow("multi_detect_type")));
                    msg.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
                    if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                        msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                    }

                    // Only messages that pass the detect-type filter get their alarm key and their
                    // read and answer flags set, and only these are kept.
                    if (matchesMultiDetectType(keyTypes, msg)) {
                        AlarmKeyUtils.applyAlarmKey(msg);
                        if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                            msg.setRead(false);
                        } else {
                            msg.setRead(true);
                        }
                        if (c.getInt(c.getColumnIndexOrThrow("answer")) == 0) {
                            msg.setAnswer(false);
                        } else {
                            msg.setAnswer(true);
                        }
                        messageAlarms.add(msg);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getMemoryAlarmMsg", e);
            messageAlarms = null;
        }
        return messageAlarms;
    }

    /**
     * Reads alarm messages in pages of 1000 and hands completed day groups to batchListener as
     * each page finishes, so results can arrive before the whole table is read. The open group of
     * the current day is carried across pages, because one day can span a page boundary. Locks on
     * the DBBll class like query4NewList.
     */
    public static synchronized void getAllAlarmMsgsInPages(AlarmKeyUtils.AlarmBatchListener batchListener, List<Integer> keyTypes, List<CommenEntry> deviceEntries, String subID) {
        ArrayList<MessageAlarms> messageAlarmsList = new ArrayList<>();
        ArrayList<MessageAlarm> messageAlarms = new ArrayList<>();
        String langCode = CommonUtils.getShortLanguageCode(true);

        // Page size. The offset of page n is (n - 1) * 1000, so the third page asks for the 1000
        // rows starting at offset 2000.
        int queryCount = 1000;
        for (int queryNum = 1; ; queryNum++) {
            Cursor c = null;
            try {
                String sql = AlarmKeyUtils.getAllAlarmMsgsPageSql(keyTypes, deviceEntries, subID, queryCount, (queryNum - 1) * queryCount);
                Logger.info("", "getAllAlarmMsg sql=" + sql);
                c = MessageDatabase.getInstance().rawQuery(sql, null);
                // No cursor, or an empty page with no day still held, ends the read at once.
                if (c == null)
                    return;
                if (c.getCount() == 0 && messageAlarms.isEmpty())
                    return;
                Logger.verbose("DBBll", "getAlarmMsg c.getCount() = " + c.getCount());
                // pageCount counts every row read, whether or not it passes the filters, so the
                // full-page test below reflects the raw page size rather than the kept messages.
                int pageCount = 0;
                if (c.moveToFirst()) {
                    do {
                        pageCount++;
                        int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                        String times = c.getString(c.getColumnIndexOrThrow("times"));

                        MessageAlarm msg = new MessageAlarm(id);
                        msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                        msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                        msg.setMulitLangContents(c.getString(c.getColumnIndexOrThrow("mulitLangContents")));
                        msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                        msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                        msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                        msg.setIPCTimes(times);
                        msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                        msg.setUniqueID(id + times);
                        msg.setMediaSize(c.getInt(c.getColumnIndexOrThrow("mediaSize")));
                        msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                        msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                        msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                        msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                        msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                        msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                        msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                        msg.setSubId(c.getString(c.getColumnIndexOrThrow("subId")));
                        msg.setMulti_detect_type(c.getString(c.getColumnIndexOrThrow("multi_detect_type")));
                        msg.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
                        if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                            msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                        }
                        AlarmKeyUtils.applyAlarmKey(msg);
                        if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                            msg.setRead(false);
                        } else {
                            msg.setRead(true);
                        }
                        if (c.getInt(c.getColumnIndexOrThrow("answer")) == 0) {
                            msg.setAnswer(false);
                        } else {
                            msg.setAnswer(true);
                        }

                        if ((TextUtils.isEmpty(msg.getSubId()) || findSmokeSensorByUid(deviceEntries, msg.getSubId()) != null)
                                && matchesMultiDetectType(keyTypes, msg)) {
                            Logger.verbose("DBBll", msg.getTitle() + "    " + msg.getSubId());

                            if (messageAlarms.size() > 0) {
                                String groupDay = messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", "");
                                String msgDay = msg.getCloudDate().substring(0, 10).replace("-", "");
                                if (!groupDay.equals(msgDay)) {
                                    MessageAlarms messageAlarmsGroup = new MessageAlarms();
                                    messageAlarmsGroup.setTitle(groupDay);
                                    messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                                    messageAlarmsList.add(messageAlarmsGroup);
                                    messageAlarms.clear();
                                }
                            }
                            if (msg.getType() == 100) {
                                String multiLangContent = msg.getMulitLangContents();
                                if (!TextUtils.isEmpty(multiLangContent)) {
                                    JSONObject jsonObject = new JSONObject(multiLangContent);
                                    if (!jsonObject.isNull(langCode)) {
                                        JSONObject langObject = jsonObject.getJSONObject(langCode);
                                        if (!langObject.isNull("title")) {
                                            msg.setTitle(langObject.getString("title"));
                                        }
                                    }
                                }
                            }
                            messageAlarms.add(msg);
                        }
                    } while (c.moveToNext());
                }
                // Only groups closed during this page are sent, as a fresh copy, and the list is
                // then cleared so no group is sent twice. The open day in messageAlarms stays for
                // the next page.
                if (batchListener != null && messageAlarmsList.size() > 0) {
                    ArrayList<MessageAlarms> groupsCopy = new ArrayList<>();
                    groupsCopy.addAll(messageAlarmsList);
                    batchListener.onAlarmGroups(groupsCopy);
                    messageAlarmsList.clear();
                }
                // A full page means there may be more rows to read.
                if (pageCount == queryCount)
                    continue;
                // Reached after the last, short page: the open day becomes the final group and is
                // sent on its own, since earlier groups were already sent and cleared. For
                // example, 2500 rows give full pages 1 and 2 and a last page of 500.
                if (messageAlarms.size() > 0) {
                    MessageAlarms messageAlarmsGroup = new MessageAlarms();
                    messageAlarmsGroup.setTitle(messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", ""));
                    messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                    messageAlarmsList.add(messageAlarmsGroup);
                    if (batchListener != null) {
                        batchListener.onAlarmGroups(messageAlarmsList);
                    }
                    Logger.verbose("DBBll", "messageAlarms = " + messageAlarmsList.size());
                }
            } catch (Exception e) {
                // An error is logged and ends the read. Groups already sent stay with the
                // listener, and the open day is dropped.
                Logger.error("DBBll", "getMemoryAlarmMsg", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The loop body ends in break, so only the continue after a full page starts another
            // query. The finally closes each page's cursor before the next page is read.
            break;
        }
    }

    /**
     * Groups the alarm messages selected by AlarmKeyUtils.getLastMediaGifAlarmSql by day, the same
     * way as query4NewList but without the detect-type filter and without class-level locking. An
     * error is logged and the groups closed so far are returned.
     */
    public static ArrayList getLastMediaGifAlarmGroups(List<CommenEntry> deviceEntries, String subID) {
        ArrayList<MessageAlarms> messageAlarmsList = new ArrayList<>();
        ArrayList<MessageAlarm> messageAlarms = new ArrayList<>();
        String langCode = CommonUtils.getShortLanguageCode(true);

        try {
            String sql = AlarmKeyUtils.getLastMediaGifAlarmSql(deviceEntries, subID);
            Logger.info("", "getLastMediaGifAlarmMsg sql=" + sql);
            Cursor c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null) {
                return messageAlarmsList;
            }
            Logger.verbose("DBBll", "getLastMediaGifAlarmMsg c.getCount() = " + c.getCount());

            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("seqno"));
                    String times = c.getString(c.getColumnIndexOrThrow("times"));

                    MessageAlarm msg = new MessageAlarm(id);
                    msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                    msg.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                    msg.setMulitLangContents(c.getString(c.getColumnIndexOrThrow("mulitLangContents")));
                    msg.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                    msg.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
                    msg.setIPCTimes(times);
                    msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
                    msg.setUniqueID(id + times);
                    msg.setMediaSize(c.getInt(c.getColumnIndexOrThrow("mediaSize")));
                    msg.setMedia(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("media"))));
                    msg.setMediaReseve(c.getString(c.getColumnIndexOrThrow("mediaReseve")));
                    msg.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
                    msg.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
                    msg.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
                    msg.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
                    msg.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
                    msg.setSubId(c.getString(c.getColumnIndexOrThrow("subId")));
                    msg.setMulti_detect_type(c.getString(c.getColumnIndexOrThrow("multi_detect_type")));
                    msg.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
                    if (EDeviceType.BPI.getValue() == msg.getDeviceType() || 2 == msg.getDeviceType()) {
                        msg.setBaseMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("stationMac"))));
                    }
                    AlarmKeyUtils.applyAlarmKey(msg);
                    if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                        msg.setRead(false);
                    } else {
                        msg.setRead(true);
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("answer")) == 0) {
                        msg.setAnswer(false);
                    } else {
                        msg.setAnswer(true);
                    }

                    // Only the smoke-sensor test filters here, and messages without a subId always
                    // pass.
                    if (TextUtils.isEmpty(msg.getSubId()) || findSmokeSensorByUid(deviceEntries, msg.getSubId()) != null) {
                        Logger.verbose("DBBll", msg.getTitle() + "    " + msg.getSubId());

                        if (messageAlarms.size() > 0) {
                            String groupDay = messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", "");
                            String msgDay = msg.getCloudDate().substring(0, 10).replace("-", "");
                            if (!groupDay.equals(msgDay)) {
                                MessageAlarms messageAlarmsGroup = new MessageAlarms();
                                messageAlarmsGroup.setTitle(groupDay);
                                messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                                messageAlarmsList.add(messageAlarmsGroup);
                                messageAlarms.clear();
                            }
                        }
                        if (msg.getType() == 100) {
                            String multiLangContent = msg.getMulitLangContents();
                            if (!TextUtils.isEmpty(multiLangContent)) {
                                JSONObject jsonObject = new JSONObject(multiLangContent);
                                if (!jsonObject.isNull(langCode)) {
                                    JSONObject langObject = jsonObject.getJSONObject(langCode);
                                    if (!langObject.isNull("title")) {
                                        msg.setTitle(langObject.getString("title"));
                                    }
                                }
                            }
                        }
                        messageAlarms.add(msg);
                    }
                } while (c.moveToNext());

                if (messageAlarms.size() > 0) {
                    MessageAlarms messageAlarmsGroup = new MessageAlarms();
                    messageAlarmsGroup.setTitle(messageAlarms.get(0).getCloudDate().substring(0, 10).replace("-", ""));
                    messageAlarmsGroup.getMessageAlarms().addAll(messageAlarms);
                    messageAlarmsList.add(messageAlarmsGroup);
                    Logger.verbose("DBBll", "messageAlarms = " + messageAlarmsList.size());
                }
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getMemoryAlarmMsg", e);
        }
        return messageAlarmsList;
    }

    /**
     * Maps each row of the system message query from MessageIdCodec to a MessageSystem, decrypting
     * ipcMac and mac. A missing cursor gives an empty list, and a read error returns the rows
     * mapped before it.
     */
    public static List getSystemMessages() {
        List<MessageSystem> messageSystemList = new ArrayList<>();

        String sql = MessageIdCodec.getSystemMessageSql();
        Cursor c = MessageDatabase.getInstance().rawQuery(sql, null);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        MessageSystem messageSystem = new MessageSystem();
                        messageSystem.setDBID(c.getInt(c.getColumnIndexOrThrow("seqno")));
                        messageSystem.setId(c.getString(c.getColumnIndexOrThrow("id")));
                        messageSystem.setValid(c.getInt(c.getColumnIndexOrThrow("valid")));
                        String mac = StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("ipcMac")));
                        messageSystem.setIpcMac(mac);
                        messageSystem.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                        messageSystem.setDataParam(c.getString(c.getColumnIndexOrThrow("dataParam")));
                        messageSystem.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                        messageSystem.setMac(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac"))));
                        messageSystem.setDevName(c.getString(c.getColumnIndexOrThrow("devName")));
                        messageSystem.setCode(c.getString(c.getColumnIndexOrThrow("code")));
                        messageSystem.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                        messageSystem.setUrl(c.getString(c.getColumnIndexOrThrow("url")));

                        if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                            messageSystem.setRead(false);
                        } else {
                            messageSystem.setRead(true);
                        }
                        messageSystemList.add(messageSystem);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "getSystemAlarmMessage：" + messageSystemList.size());
        return messageSystemList;
    }

    /**
     * Same shape as getSystemMessages for the activity query from ActivitySqlBuilder; every column
     * is read as stored, with no decryption.
     */
    public static List getActivityContents() {
        List<ActivityContent> activityContentList = new ArrayList<>();

        String sql = ActivitySqlBuilder.getActivityContentSql();
        Cursor c = MessageDatabase.getInstance().rawQuery(sql, null);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        ActivityContent activityContent = new ActivityContent();
                        activityContent.setDBID(c.getInt(c.getColumnIndexOrThrow("seqno")));
                        activityContent.setId(c.getString(c.getColumnIndexOrThrow("id")));
                        activityContent.setImgUrl(c.getString(c.getColumnIndexOrThrow("imgUrl")));
                        activityContent.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                        activityContent.setActivityContext(c.getString(c.getColumnIndexOrThrow("activityContext")));
                        activityContent.setUrl(c.getString(c.getColumnIndexOrThrow("url")));

                        if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) {
                            activityContent.setRead(false);
                        } else {
                            activityContent.setRead(true);
                        }
                        activityContentList.add(activityContent);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "getSystemAlarmMessage：" + activityContentList.size());
        return activityContentList;
    }

    /**
     * Returns one face record for baseId, or null. Each row overwrites the result, so under ORDER
     * BY createdate DESC the oldest matching row is the one returned.
     */
    public static BaseFaceInfo queryBaseFaceById(String baseId) {
        BaseFaceInfo baseFaceInfo = null;
        String sql = "SELECT * FROM base_face_info WHERE baseId=? ORDER BY createdate DESC";
        Cursor c = MessageDatabase.getInstance().rawQuery(sql, new String[]{baseId});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        baseFaceInfo = new BaseFaceInfo();
                        baseFaceInfo.setId(c.getInt(c.getColumnIndexOrThrow("seqno")));
                        baseFaceInfo.setUserid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("userid"))));
                        baseFaceInfo.setFaceName(c.getString(c.getColumnIndexOrThrow("faceName")));
                        baseFaceInfo.setPicFilePath(c.getString(c.getColumnIndexOrThrow("faceFilePath")));
                        baseFaceInfo.setCreateTime(c.getString(c.getColumnIndexOrThrow("createdate")));
                        baseFaceInfo.setBaseId(c.getString(c.getColumnIndexOrThrow("baseId")));
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "queryBaseFaceList：" + baseFaceInfo);

        return baseFaceInfo;
    }

    /**
     * Lists the user's face records in seqno order. The user id is encrypted for the match and
     * decrypted back into each record.
     */
    public static ArrayList queryBaseFaces(String userid) {
        ArrayList<BaseFaceInfo> baseFaceList = new ArrayList<>();

        String sql = "SELECT * FROM base_face_info WHERE userid=? ORDER BY seqno ASC";

        Cursor c = MessageDatabase.getInstance().rawQuery(sql, new String[]{StrCrypto.encrypt(userid)});

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        BaseFaceInfo faceInfo = new BaseFaceInfo();
                        faceInfo.setId(c.getInt(c.getColumnIndexOrThrow("seqno")));
                        faceInfo.setUserid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("userid"))));
                        faceInfo.setFaceName(c.getString(c.getColumnIndexOrThrow("faceName")));
                        faceInfo.setPicFilePath(c.getString(c.getColumnIndexOrThrow("faceFilePath")));
                        faceInfo.setCreateTime(c.getString(c.getColumnIndexOrThrow("createdate")));
                        faceInfo.setBaseId(c.getString(c.getColumnIndexOrThrow("baseId")));
                        baseFaceList.add(faceInfo);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "queryBaseFaceList：" + baseFaceList.size());
        return baseFaceList;
    }

    /**
     * Deletes all face rows with this baseId, whatever their user, and then the picture file or
     * folder at the record's path. The file is removed only when execDelete reports success, so a
     * failed delete keeps the file the row still points to.
     */
    public static void deleteBaseFace(BaseFaceInfo info) {
        if (info == null) {
            return;
        }

        String sql = "DELETE FROM base_face_info WHERE baseId='" + sqlText(info.getBaseId()) + "';";
        boolean deleted = MessageDatabase.getInstance().execDelete(sql);
        if (deleted) {
            File file = new File(info.getPicFilePath());
            if (file.exists()) {
                FileUtil.deleteRecursively(file);
            }
        }
    }

    /**
     * Renames every face row with this baseId. An empty name or id returns false without touching
     * the database, and the quote doubling is done inline.
     */
    public static boolean updateBaseFaceName(String newFaceName, String baseId) {
        if (TextUtils.isEmpty(newFaceName) || TextUtils.isEmpty(baseId)) {
            return false;
        }
        String sql = "UPDATE base_face_info SET faceName='" + newFaceName.replace("'", "''") + "' WHERE baseId='"
                + sqlText(baseId) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Links one face-detect message, selected by seqno, to a base face id; both values must be
     * non-empty.
     */
    public static boolean updateFaceDetectBaseId(String baseFaceId, String seqno) {
        if (TextUtils.isEmpty(seqno) || TextUtils.isEmpty(baseFaceId)) {
            return false;
        }
        String sql = "UPDATE face_detect_message SET baseFaceId='" + sqlText(baseFaceId) + "' WHERE seqno='" + sqlText(seqno) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Inserts a face-detect message with only the user id encrypted. deviceMac is stored as plain
     * text, unlike the MACs in the device tables, and queryFaceDetectMessages matches it in that
     * same plain form.
     */
    public static boolean insertFaceDetectMessage(FaceDetectMessage fdMessage) {
        String userid = StrCrypto.encrypt(fdMessage.getUserid());

        String sql = "INSERT INTO face_detect_message(baseFaceId,messageId,picFilePath,deviceMac,createdate,userid) VALUES('"
                + sqlText(fdMessage.getBaseFaceId())
                + "','" + sqlText(fdMessage.getMessageId())
                + "','" + sqlText(fdMessage.getPicFilePath())
                + "','" + sqlText(fdMessage.getDeviceMac())
                + "','" + sqlText(fdMessage.getCreateTime())
                + "','" + userid + "');";

        return MessageDatabase.getInstance().execInsert(sql);
    }

    /**
     * Unlinks detect messages from a face by setting their baseFaceId to the text 0 instead of
     * deleting them.
     */
    public static boolean clearFaceDetectBaseId(String baseId) {
        if (TextUtils.isEmpty(baseId)) {
            return false;
        }
        String sql = "UPDATE face_detect_message SET baseFaceId='0' WHERE baseFaceId='" + sqlText(baseId) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Builds the query from optional filters: each non-empty argument appends an AND clause and
     * adds its value to args in the same order, so placeholders and values stay aligned. With only
     * messageId given, the query reads userid=? and messageId=? with two arguments. Rows are
     * limited to the current account's encrypted user id and ordered by createdate, newest first.
     */
    public static ArrayList queryFaceDetectMessages(String deviceMac, String baseFaceId, String messageId) {
        ArrayList<FaceDetectMessage> fdMessages = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String sql = "select * from face_detect_message WHERE userid=?";
        // String.valueOf turns a null from encrypt into the text null, so the bind array never
        // holds a null entry.
        args.add(String.valueOf(StrCrypto.encrypt(Account.getInstance().getUserId())));
        if (!TextUtils.isEmpty(baseFaceId)) {
            sql = sql + " and baseFaceId=?";
            args.add(baseFaceId);
        }
        if (!TextUtils.isEmpty(messageId)) {
            sql = sql + " and messageId=?";
            args.add(messageId);
        }
        if (!TextUtils.isEmpty(deviceMac)) {
            sql = sql + " and deviceMac=?";
            args.add(deviceMac);
        }
        sql = sql + " ORDER BY createdate DESC";
        Cursor c = MessageDatabase.getInstance().rawQuery(sql, args.toArray(new String[0]));
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        FaceDetectMessage fdMessage = new FaceDetectMessage();
                        fdMessage.setId(c.getString(c.getColumnIndexOrThrow("seqno")));
                        fdMessage.setUserid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("userid"))));
                        fdMessage.setBaseFaceId(c.getString(c.getColumnIndexOrThrow("baseFaceId")));
                        fdMessage.setPicFilePath(c.getString(c.getColumnIndexOrThrow("picFilePath")));
                        fdMessage.setCreateTime(c.getString(c.getColumnIndexOrThrow("createdate")));
                        fdMessage.setMessageId(c.getString(c.getColumnIndexOrThrow("messageId")));
                        fdMessage.setDeviceMac(c.getString(c.getColumnIndexOrThrow("deviceMac")));

                        fdMessages.add(fdMessage);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.debug("DBBll", "queryFaceDetectMessages：" + fdMessages.size());
        return fdMessages;
    }

    /**
     * Fills the Account singleton from the stored userinfo row and returns true when a row was
     * found. It returns false for no row, no cursor or a read error; after an error, some fields
     * may already have been set.
     */
    public static boolean queryAccountInfo(String userId) {
        Cursor c = MessageDatabase.getInstance()
                .rawQuery("SELECT * FROM userinfo WHERE userid=?", new String[]{StrCrypto.encrypt(userId)});
        boolean found = false;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    Account account = Account.getInstance();
                    account.setUserName(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("username"))));
                    // zone is stored as text and mapped back with EFosCloudZone.getZoneOf;
                    // saveAccountInfo writes an empty string when no zone is set.
                    account.setZone(EFosCloudZone.getZoneOf(c.getString(c.getColumnIndexOrThrow("zone"))));
                    account.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                    account.setSendMsgUrlSecure(c.getString(c.getColumnIndexOrThrow("sendMsgUrl")));
                    account.setUserTag(c.getString(c.getColumnIndexOrThrow("usertag")));
                    account.setStoreUrl(c.getString(c.getColumnIndexOrThrow("storeUrl")));
                    account.setStoreTag(c.getString(c.getColumnIndexOrThrow("storeTag")));
                    found = true;
                }
            } catch (Exception e) {
                Logger.error("DBBll", "queryAccountInfo异常", e);
            } finally {
                c.close();
            }
        }
        return found;
    }

    /**
     * Returns the stored batteryInfo text of the camera for this user, matched by encrypted
     * ipcUid. It returns an empty string for a null camera, empty uid, missing row or read error,
     * and the return inside try still runs the finally that closes the cursor.
     */
    public static String queryCameraBatteryInfo(Camera camera, String userId) {
        if (camera == null) {
            return "";
        }
        if (TextUtils.isEmpty(camera.getIpcUid())) {
            return "";
        }
        String[] args = new String[2];
        String encryptedUserId = StrCrypto.encrypt(userId);
        args[0] = StrCrypto.encrypt(camera.getIpcUid());
        args[1] = encryptedUserId;
        Cursor c = MessageDatabase.getInstance().rawQuery("SELECT batteryInfo FROM camera WHERE ipcUid=? AND userid=?", args);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getString(c.getColumnIndexOrThrow("batteryInfo"));
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            } finally {
                c.close();
            }
        }
        return "";
    }

    /**
     * Loads all cameras of the user, ordered by Id descending, decrypting MAC, uids and
     * credentials. A read error is logged and returns the cameras mapped before it, and
     * buildCameraSqls then compares against only those.
     */
    public static ArrayList<Camera> queryCameras(String userId) {
        ArrayList<Camera> cameraList = new ArrayList<>();
        Cursor c = MessageDatabase.getInstance()
                .rawQuery("SELECT * FROM camera WHERE userid=? ORDER BY Id DESC", new String[]{StrCrypto.encrypt(userId)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        Camera camera = new Camera();
                        camera.setMacAddr(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("macAddr"))));
                        camera.setIpcUid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("ipcUid"))));
                        camera.setMigratedUid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("migratedUid"))));
                        camera.setUsername(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("username"))));
                        camera.setPassword(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("password"))));
                        camera.setFreeCloudSwitch(c.getInt(c.getColumnIndexOrThrow("freeCloudSwitch")));
                        camera.setFirstcCick(c.getInt(c.getColumnIndexOrThrow("firstclick")));
                        camera.setDdns(c.getString(c.getColumnIndexOrThrow("ddns")));
                        camera.setDdnsPort(c.getInt(c.getColumnIndexOrThrow("ddnsPort")));
                        camera.setIp(c.getString(c.getColumnIndexOrThrow("ip")));
                        camera.setIpPort(c.getInt(c.getColumnIndexOrThrow("ipPort")));
                        camera.setIpMediaPort(c.getInt(c.getColumnIndexOrThrow("ipMediaPort")));
                        camera.setId(c.getString(c.getColumnIndexOrThrow("Id")));
                        camera.setDeviceType(c.getInt(c.getColumnIndexOrThrow("deviceType")));
                        camera.setDeviceName(c.getString(c.getColumnIndexOrThrow("deviceName")));
                        camera.setHasusertag(c.getInt(c.getColumnIndexOrThrow("hasusertag")));
                        camera.setStreamType(c.getInt(c.getColumnIndexOrThrow("streamType")));
                        camera.setAppVersion(c.getString(c.getColumnIndexOrThrow("appVersion")));
                        camera.setSysVersion(c.getString(c.getColumnIndexOrThrow("sysVersion")));
                        camera.setProductName(c.getString(c.getColumnIndexOrThrow("productName")));
                        camera.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
                        // shareType and p2pConnectType are stored as numbers, written by the sync
                        // builders with value() and ordinal(), and are turned back into their
                        // types through CommonUtils.toShareType and EConnSelectType.getTypeOf.
                        camera.setShareType(CommonUtils.toShareType(c.getInt(c.getColumnIndexOrThrow("shareType"))));
                        camera.setConnectType(c.getInt(c.getColumnIndexOrThrow("connectType")));
                        camera.setP2pConnType(EConnSelectType.getTypeOf(c.getInt(c.getColumnIndexOrThrow("p2pConnectType"))));
                        camera.setUpgradeTime(c.getString(c.getColumnIndexOrThrow("upgradeTime")));
                        camera.setIOTDEVICERebootState(c.getInt(c.getColumnIndexOrThrow("iotdevicerebootonback")));
                        camera.setInterval(c.getInt(c.getColumnIndexOrThrow("interval")));
                        camera.setSupportStore(c.getInt(c.getColumnIndexOrThrow("isSupportStore")));
                        camera.setAudioState(c.getInt(c.getColumnIndexOrThrow("audiostate")));
                        cameraList.add(camera);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            } finally {
                c.close();
            }
        }
        return cameraList;
    }

    /**
     * Returns the stored onlineStatus. It gives -1 for a null camera, empty uid or read error, the
     * column value when a row exists, and 0 when the cursor is null or no row matches.
     */
    public static int queryCameraOnlineStatus(Camera camera, String userId) {
        if (camera == null) {
            return -1;
        }
        if (TextUtils.isEmpty(camera.getIpcUid())) {
            return -1;
        }
        String[] args = new String[2];
        String encryptedUserId = StrCrypto.encrypt(userId);
        args[0] = StrCrypto.encrypt(camera.getIpcUid());
        args[1] = encryptedUserId;
        Cursor c = MessageDatabase.getInstance().rawQuery("SELECT onlineStatus FROM camera WHERE ipcUid=? AND userid=?", args);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow("onlineStatus"));
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
                return -1;
            } finally {
                c.close();
            }
        }
        return 0;
    }

    /**
     * Loads the user's NVRs ordered by Id descending, decrypting MAC, uid and credentials.
     * productType is read as text, and onlineStatus is included so callers see the value last
     * written by updateNvrOnlineStatus.
     */
    public static ArrayList<NVR> queryNvrs(String userId) {
        ArrayList<NVR> nvrList = new ArrayList<>();
        Cursor c = MessageDatabase.getInstance()
                .rawQuery("SELECT * FROM table_nvr WHERE userid=? ORDER BY Id DESC", new String[]{StrCrypto.encrypt(userId)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        NVR nvr = new NVR();
                        nvr.setMacAddr(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("macAddr"))));
                        nvr.setUid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("uid"))));
                        nvr.setIp(c.getString(c.getColumnIndexOrThrow("ip")));
                        nvr.setIpPort(c.getInt(c.getColumnIndexOrThrow("ipPort")));
                        nvr.setUserName(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("username"))));
                        nvr.setPassword(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("password"))));
                        nvr.setNVRId(c.getString(c.getColumnIndexOrThrow("Id")));
                        nvr.setProductType(c.getString(c.getColumnIndexOrThrow("productType")));
                        nvr.setDeviceName(c.getString(c.getColumnIndexOrThrow("deviceName")));
                        nvr.setChannelCount(c.getInt(c.getColumnIndexOrThrow("channelCount")));
                        nvr.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
                        nvr.setP2pConnType(EConnSelectType.getTypeOf(c.getInt(c.getColumnIndexOrThrow("p2pConnectType"))));
                        nvr.setConnectType(c.getInt(c.getColumnIndexOrThrow("connectType")));
                        nvr.setDdns(c.getString(c.getColumnIndexOrThrow("ddns")));
                        nvr.setDdnsPort(c.getInt(c.getColumnIndexOrThrow("ddnsPort")));
                        nvr.setOnlineStatus(c.getInt(c.getColumnIndexOrThrow("onlineStatus")));
                        nvr.setShareType(CommonUtils.toShareType(c.getInt(c.getColumnIndexOrThrow("shareType"))));
                        nvrList.add(nvr);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            } finally {
                c.close();
            }
        }
        Logger.debug("DBBll", "本地的station num：" + nvrList.size());
        return nvrList;
    }

    /**
     * Loads the user's base stations ordered by Id descending. username and password map to
     * setUser and setPwd, and ipPort to setPort. A read error returns the stations mapped before
     * it.
     */
    public static ArrayList<BaseStation> queryBaseStations(String userId) {
        ArrayList<BaseStation> stationList = new ArrayList<>();
        Cursor c = MessageDatabase.getInstance()
                .rawQuery("SELECT * FROM basestation WHERE userid=? ORDER BY Id DESC", new String[]{StrCrypto.encrypt(userId)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        BaseStation station = new BaseStation();
                        station.setMacAddr(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("macAddr"))));
                        station.setUid(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("uid"))));
                        station.setIp(c.getString(c.getColumnIndexOrThrow("ip")));
                        station.setPort(c.getInt(c.getColumnIndexOrThrow("ipPort")));
                        station.setUser(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("username"))));
                        station.setPwd(StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("password"))));
                        station.setStationId(c.getString(c.getColumnIndexOrThrow("Id")));
                        station.setProductType(c.getInt(c.getColumnIndexOrThrow("productType")));
                        station.setDeviceName(c.getString(c.getColumnIndexOrThrow("deviceName")));
                        station.setHasusertag(c.getInt(c.getColumnIndexOrThrow("hasusertag")));
                        station.setChannelCount(c.getInt(c.getColumnIndexOrThrow("channelCount")));
                        station.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
                        station.setProductName(c.getString(c.getColumnIndexOrThrow("productName")));
                        station.setAppVersion(c.getString(c.getColumnIndexOrThrow("appVersion")));
                        station.setSysVersion(c.getString(c.getColumnIndexOrThrow("sysVersion")));
                        station.setP2pConnType(EConnSelectType.getTypeOf(c.getInt(c.getColumnIndexOrThrow("p2pConnectType"))));
                        stationList.add(station);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            } finally {
                c.close();
            }
        }
        Logger.debug("DBBll", "本地的station num：" + stationList.size());
        return stationList;
    }

    /**
     * Deletes one base station row of this user by encrypted MAC. bpi rows stored under the same
     * station are not touched here; deleteBpiByStation removes those.
     */
    public static void deleteBaseStation(BaseStation station, String userid) {
        if (station == null) {
            return;
        }

        MessageDatabase.getInstance().execDelete("DELETE FROM basestation WHERE macAddr='"
                + StrCrypto.encrypt(station.getMacAddr()) + "' AND userid='" + StrCrypto.encrypt(userid) + "';");
    }

    /**
     * Removes every BPI row stored for the station under this user, matching both keys in
     * encrypted form.
     */
    public static void deleteBpiByStation(String stationMac, String userId) {
        MessageDatabase.getInstance().execDelete("DELETE FROM bpi WHERE userId='" + StrCrypto.encrypt(userId)
                + "' AND station_mac='" + StrCrypto.encrypt(stationMac) + "';");
    }

    /**
     * Removes one BPI row matched by its MAC, user and station, all encrypted.
     */
    public static void deleteBpi(BpiInfo bpiInfo, String userId) {
        if (bpiInfo == null) {
            return;
        }

        MessageDatabase.getInstance().execDelete("DELETE FROM bpi WHERE macAddr='"
                + StrCrypto.encrypt(bpiInfo.getMacAddr()) + "' AND userId='"
                + StrCrypto.encrypt(userId) + "' AND station_mac='"
                + StrCrypto.encrypt(bpiInfo.getStation_mac()) + "';");
    }

    /**
     * Deletes by encrypted MAC only, so the camera's rows under every user id are removed.
     */
    public static void deleteCamera(Camera camera) {
        if (camera == null) {
            return;
        }

        MessageDatabase.getInstance().execDelete("DELETE FROM camera WHERE macAddr='"
                + StrCrypto.encrypt(camera.getMacAddr()) + "';");
    }

    /**
     * Removes the BPI rows of stations no longer present. The station MACs stored for the user are
     * collected once each in encrypted form, decrypted for comparison with bpiMacs, and all rows
     * of any station missing from that list are deleted. The delete matches station_mac only, not
     * userId. Stored stations X and Y with bpiMacs holding only X delete every row for Y.
     */
    public static void deleteRedundantBpi(ArrayList<String> bpiMacs, String userId) {
        try {
            String encryptedUserId = StrCrypto.encrypt(userId);
            ArrayList<String> originBpiMacs = new ArrayList<>();
            // A null cursor makes the loop run zero times, so nothing is deleted.
            Cursor cursor = MessageDatabase.getInstance().query("bpi", new String[]{"station_mac"}, "userId=?",
                    new String[]{encryptedUserId}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String stationMac = cursor.getString(0);
                if (!originBpiMacs.contains(stationMac)) {
                    originBpiMacs.add(stationMac);
                }
            }
            for (String mac : originBpiMacs) {
                if (!bpiMacs.contains(StrCrypto.decrypt(mac))) {
                    MessageDatabase.getInstance().delete("bpi", "station_mac=?", new String[]{mac});
                }
            }
        } catch (Exception e) {
            Logger.info("DBBll", "deleteRedundancyBpiInfo exception:" + e.getMessage());
        }
    }

    /**
     * Deletes the NVR by encrypted MAC only, across all user ids.
     */
    public static void deleteNvr(NVR nvr) {
        if (nvr == null) {
            return;
        }

        MessageDatabase.getInstance().execDelete("DELETE FROM table_nvr WHERE macAddr='"
                + StrCrypto.encrypt(nvr.getMacAddr()) + "';");
    }

    // Keeps the newest 10000 records of the table and removes the rest together with their media files.
    public static void deleteExcessAlarmRecords(String tablename) {
        Cursor c = null;
        try {
            // A table that does not exist ends the method without a query.
            if (!MessageDatabase.getInstance().tableExists(tablename))
                return;
            // Rows are limited to the current account's encrypted user tag and ordered by date
            // descending, so the first 10000 are the newest and every row after them is removed.
            String sql = "select seqno,mediaRes,msgId,mediaPre,mac,times from " + tablename + " where usertag='"
                    + StrCrypto.encrypt(Account.getInstance().getUserTag()) + "' order by date desc";

            c = MessageDatabase.getInstance().rawQuery(sql, null);

            List<String> deleteMessages = new ArrayList<>();
            if (c != null && c.getCount() > 10000) {
                // Positioning at index 9999, the 10000th row, makes the first moveToNext land on
                // index 10000. With 10003 rows the loop visits three rows.
                c.moveToPosition(9999);
                while (c.moveToNext()) {
                    int i = c.getInt(c.getColumnIndexOrThrow("seqno"));
                    String mediaRes = c.getString(c.getColumnIndexOrThrow("mediaRes"));
                    String msgId = c.getString(c.getColumnIndexOrThrow("msgId"));
                    if (!TextUtils.isEmpty(mediaRes)) {
                        String mediaPre = c.getString(c.getColumnIndexOrThrow("mediaPre"));
                        String mac = StrCrypto.decrypt(c.getString(c.getColumnIndexOrThrow("mac")));
                        String times = c.getString(c.getColumnIndexOrThrow("times"));

                        // When mediaRes mentions jpg, the picture named times + mediaPre + .jpg is
                        // removed from the MAC's alarm picture folder. When it mentions gif, the
                        // path mac/times + mediaPre from getAlarmPicFile is removed. Both can
                        // apply to one row.
                        if (mediaRes.contains("jpg")) {
                            File f = FileUtil.getAlarmPicDir(mac);
                            if (f != null) {
                                File file = new File(f, times + mediaPre + ".jpg");
                                if (file.exists()) {
                                    FileUtil.deleteRecursively(file);
                                }
                            }
                        }
                        if (mediaRes.contains("gif")) {
                            File file = FileUtil.getAlarmPicFile(mac + File.separator + times + mediaPre);
                            if (file != null && file.exists()) {
                                FileUtil.deleteRecursively(file);
                            }
                        }
                    }
                    // Each excess row is deleted by seqno, and when it has a msgId the statement
                    // AlarmMessageIds builds for it is queued too.
                    deleteMessages.add("delete from " + tablename + " where seqno=" + i);
                    if (!TextUtils.isEmpty(msgId)) {
                        deleteMessages.add(AlarmMessageIds.buildDeleteSql(msgId));
                    }
                }
                // The row deletes run as one batch after the scan, once every file has been
                // handled.
                MessageDatabase.getInstance().batchExecuteList(deleteMessages, true);
            }
        } catch (Exception e) {
            Logger.error("DBBll", "删除数据库过万数据异常，操作表名为：" + tablename, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Lists the user's BPIs from the fixed projection positions 0 to 6, skipping rows whose
     * device_status is -1. Battery and wifi fields are not read, and a read error returns what was
     * mapped so far.
     */
    public static ArrayList queryBpiList(String userId) {
        ArrayList<BpiInfo> infoList = new ArrayList<>();
        Cursor cursor = MessageDatabase.getInstance().query("bpi",
                new String[]{"macAddr", "uid", "deviceName", "channel", "station_mac", "userId", "device_status"},
                "userId=?", new String[]{StrCrypto.encrypt(userId)}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int device_status = cursor.getInt(6);
                        if (device_status != -1) {
                            BpiInfo info = new BpiInfo();
                            info.setMacAddr(StrCrypto.decrypt(cursor.getString(0)));
                            info.setUid(StrCrypto.decrypt(cursor.getString(1)));
                            info.setDeviceName(cursor.getString(2));
                            info.setChannel(cursor.getInt(3));
                            info.setStation_mac(StrCrypto.decrypt(cursor.getString(4)));
                            info.setUserId(StrCrypto.decrypt(cursor.getString(5)));
                            infoList.add(info);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Logger.error("DBBll", "", e);
            }
        }
        Logger.verbose("DBBll", "queryBpiList : " + infoList.size());
        return infoList;
    }

    /**
     * For each msgId, removes the linked face-detect messages and then the alarm message, all in
     * one batch; an empty list runs nothing.
     */
    public static void deleteAlarmMessages(List<String> msgIdDel) {
        if (msgIdDel.size() > 0) {
            List<String> sqls = new ArrayList<>();
            for (String msgid : msgIdDel) {
                sqls.add("DELETE FROM face_detect_message WHERE messageId='" + sqlText(msgid) + "';");
                sqls.add("DELETE FROM tab_alarmmsg WHERE msgId='" + sqlText(msgid) + "';");
            }
            MessageDatabase.getInstance().batchExecuteList(sqls, true);
        }
    }

    /**
     * Like deleteAlarmMessages, but face_detect_message rows are left in place.
     */
    public static void deleteAlarmMsgs(List<String> msgIdDel) {
        if (msgIdDel.size() > 0) {
            List<String> sqls = new ArrayList<>();
            for (String msgid : msgIdDel) {
                sqls.add("DELETE FROM tab_alarmmsg WHERE msgId='" + sqlText(msgid) + "';");
            }
            MessageDatabase.getInstance().batchExecuteList(sqls, true);
        }
    }

    /**
     * Writes each device's priority to its camera or basestation row in one batch, keyed by
     * encrypted MAC and by the encrypted account user name in the userid column. Slots follow list
     * order, and a device of any other type gets no statement, so its slot stays null: camera,
     * NVR, station gives statements at slots 0 and 2.
     */
    public static void updateDevicePriorities(ArrayList<BaseDevice> deviceList) {
        String[] sqls = new String[deviceList.size()];
        String encryptedUserId = StrCrypto.encrypt(Account.getInstance().getUserName());
        int index = 0;
        for (BaseDevice dev : deviceList) {
            if (dev.getType() == EDeviceType.BASE_STATION) {
                sqls[index] = "UPDATE basestation SET priority=" + dev.getPriority() + " WHERE macAddr='"
                        + StrCrypto.encrypt(dev.getMacAddr()) + "' AND userid='" + encryptedUserId + "';";
            } else if (dev.getType() == EDeviceType.CAMERA) {
                sqls[index] = "UPDATE camera SET priority=" + dev.getPriority() + " WHERE macAddr='"
                        + StrCrypto.encrypt(dev.getMacAddr()) + "' AND userid='" + encryptedUserId + "';";
            }
            index++;
        }

        MessageDatabase.getInstance().batchExecute(sqls, true);
    }

    /**
     * Stores the camera's audio state, matched by Id alone. A null camera or empty Id returns
     * false without a query.
     */
    public static boolean updateCameraAudioState(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET audiostate=" + camera.getAudioState() + " WHERE Id='" + sqlText(camera.getId()) + "'";
        Logger.debug("DBBll", "updateAudioState sql=" + sql);
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Stores a connect type on the NVR row matched by Id alone, for every user. A null NVR or
     * empty Id returns false.
     */
    public static boolean updateNvrConnectType(NVR nvr, int connectType) {
        if (nvr == null)
            return false;
        if (TextUtils.isEmpty(nvr.getNVRId())) {
            return false;
        }
        String sql = "UPDATE table_nvr SET connectType=" + connectType + " WHERE Id='" + sqlText(nvr.getNVRId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Unlike updateNvrConnectType, this also matches the encrypted user id, so only this user's
     * row changes.
     */
    public static boolean updateNvrOnlineStatus(NVR nvr, int onlineStatus, String userId) {
        if (nvr == null)
            return false;
        if (TextUtils.isEmpty(nvr.getNVRId())) {
            return false;
        }
        String encryptedUserId = StrCrypto.encrypt(userId);
        String updateSql = "UPDATE table_nvr SET onlineStatus=" + onlineStatus + " WHERE Id='" + sqlText(nvr.getNVRId())
                + "' AND userid='" + encryptedUserId + "';";
        Logger.debug("DBBll", "updateNVROnlineStatus updateSql=" + updateSql);
        return MessageDatabase.getInstance().execUpdate(updateSql);
    }

    /**
     * Uses the same guard and Id-only match as the other camera setters; type is written bare as a
     * number.
     */
    public static boolean updateCameraConnectType(Camera camera, int type) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET connectType=" + type + " WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Stores streamType, which queryCameras reads back and the sync UPDATE leaves alone.
     */
    public static boolean updateCameraStreamType(Camera camera, int type) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET streamType=" + type + " WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Sets firstclick to 1; none of these methods sets it back to 0.
     */
    public static boolean updateCameraFirstClick(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET firstclick=1 WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Sets iotdevicerebootonback to 1 for the camera's Id; queryCameras reads it into the reboot
     * state.
     */
    public static boolean updateCameraRebootState(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET iotdevicerebootonback=1 WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Stores the upgrade time as quote-escaped text; a null time is stored as the text null by
     * sqlText.
     */
    public static boolean updateCameraUpgradeTime(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET upgradeTime= '" + sqlText(camera.getUpgradeTime()) + "' WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Writes onlineStatus for the camera matched by encrypted ipcUid and user id, the same key
     * queryCameraOnlineStatus reads with.
     */
    public static boolean updateCameraOnlineStatus(Camera camera, int onlineStatus, String userId) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getIpcUid()))
            return false;
        String encryptedUserId = StrCrypto.encrypt(userId);
        String updateSql = "UPDATE camera SET onlineStatus=" + onlineStatus + " WHERE ipcUid='"
                + StrCrypto.encrypt(camera.getIpcUid()) + "' AND userid='" + encryptedUserId + "';";
        Logger.debug("DBBll", "updateCameraOnlineStatus updateSql=" + updateSql);
        return MessageDatabase.getInstance().execUpdate(updateSql);
    }

    /**
     * Stores battery text for the camera under this user. Empty text returns false, so this method
     * never clears the column.
     */
    public static boolean updateCameraBatteryInfo(Camera camera, String userId, String batteryInfo) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getIpcUid())) {
            return false;
        }
        if (TextUtils.isEmpty(batteryInfo)) {
            return false;
        }
        String encryptedUserId = StrCrypto.encrypt(userId);
        String updateSql = "UPDATE camera SET batteryInfo='" + sqlText(batteryInfo) + "' WHERE ipcUid='"
                + StrCrypto.encrypt(camera.getIpcUid()) + "' AND userid='" + encryptedUserId + "';";

        Logger.debug("DBBll", "updateCameraBatteryInfo updateSql=" + updateSql);
        return MessageDatabase.getInstance().execUpdate(updateSql);
    }

    /**
     * Stores the camera's interval as a number for its Id.
     */
    public static boolean updateCameraInterval(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET interval=" + camera.getInterval() + " WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Sets freeCloudSwitch to 1 for the camera's Id.
     */
    public static boolean updateCameraFreeCloudSwitch(Camera camera) {
        if (camera == null)
            return false;
        if (TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        String sql = "UPDATE camera SET freeCloudSwitch=1 WHERE Id='" + sqlText(camera.getId()) + "'";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Updates one BPI's name, status, wifi and battery fields, matched by MAC, user and station.
     * Both info and its battery info must be non-null.
     */
    public static boolean updateBpiInfo(BpiInfo info, String userId) {
        String sql = "UPDATE bpi set deviceName='" + sqlText(info.getDeviceName())
                + "',device_status='" + info.isOnline()
                + "',wifi_level='" + info.getWifi_level()
                + "',battery_status='" + info.getBatteryInfo().getStatus()
                + "',battery_level='" + info.getBatteryInfo().getLevel()
                + "' WHERE macAddr='" + StrCrypto.encrypt(info.getMacAddr())
                + "' AND userId='" + StrCrypto.encrypt(userId)
                + "' AND station_mac='" + StrCrypto.encrypt(info.getStation_mac()) + "';";
        return MessageDatabase.getInstance().execUpdate(sql);
    }

    /**
     * Replaces a station's BPI rows using buildBpiSqls. Returns false for a null array, an empty
     * station MAC or user id, or a failed batch.
     */
    public static boolean updateBpiTab(BpiInfo[] bpis, String userId) {
        if (bpis == null) {
            return false;
        }
        String[] sqls = buildBpiSqls(bpis, userId);
        if (sqls != null) {
            boolean success = MessageDatabase.getInstance().batchExecute(sqls, true);
            Logger.debug("DBBll", "updateBpiTab end success=" + success);
            return success;
        }
        return false;
    }

    /**
     * Inserts the account singleton as a userinfo row with id and name encrypted. Other fields are
     * stored as given, and a null zone is stored as an empty string. Any returned row id of zero
     * or more counts as success.
     */
    public static boolean saveAccountInfo() {
        Account account = Account.getInstance();
        ContentValues cValue = new ContentValues();
        cValue.put("userid", StrCrypto.encrypt(account.getUserId()));
        cValue.put("username", StrCrypto.encrypt(account.getUserName()));
        if (account.getZone() == null) {
            cValue.put("zone", "");
        } else {
            cValue.put("zone", account.getZone().toString());
        }
        cValue.put("url", account.getUrl());
        cValue.put("sendMsgUrl", account.getSendMsgUrlSecure());
        cValue.put("usertag", account.getUserTag());
        cValue.put("storeUrl", account.getStoreUrl());
        cValue.put("storeTag", account.getStoreTag());
        long ret = MessageDatabase.getInstance().insert("userinfo", cValue);
        Log.e("dadsad", "Account=" + account.getUserId() + "  " + ret);
        return (ret >= 0L);
    }

    /**
     * Inserts a face record through ContentValues, whose values are passed as bound arguments, so
     * no quote escaping is done here, unlike insertBaseFace.
     */
    public static boolean saveBaseFace(BaseFaceInfo info) {
        ContentValues cValue = new ContentValues();
        cValue.put("userid", StrCrypto.encrypt(info.getUserid()));
        cValue.put("baseId", info.getBaseId());
        cValue.put("faceName", info.getFaceName());
        cValue.put("faceFilePath", info.getPicFilePath());
        long ret = MessageDatabase.getInstance().insert("base_face_info", cValue);
        Log.e("dadsad", "addOrUpdateBaseFace=" + info.getFaceName() + "  " + ret);
        return (ret >= 0L);
    }

    /**
     * Inserts a system message. seqno is included only when the message already has a DBID above 0
     * and is otherwise left out of the insert. type is stored as decimal text and read as 1 or 0.
     */
    public static boolean saveSystemMessage(MessageSystem system) {
        ContentValues cValue = new ContentValues();
        if (system.getDBID() > 0) {
            cValue.put("seqno", Integer.valueOf(system.getDBID()));
        }
        cValue.put("id", system.getId());
        cValue.put("valid", Integer.valueOf(system.getValid()));
        cValue.put("ipcMac", StrCrypto.encrypt(system.getIpcMac()));
        cValue.put("title", system.getTitle());
        cValue.put("dataParam", system.getDataParam());
        cValue.put("description", system.getDescription());
        cValue.put("mac", StrCrypto.encrypt(system.getMac()));
        cValue.put("devName", system.getDevName());
        cValue.put("code", system.getCode());
        cValue.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
        cValue.put("type", "" + system.getType());
        cValue.put("url", system.getUrl());
        cValue.put("read", Integer.valueOf(system.getRead() ? 1 : 0));

        long ret = MessageDatabase.getInstance().insert("tab_systemmsg", cValue);
        Log.e("dadsad", "addOrUpdateSystemMessage=" + system.getId() + "  " + ret);
        return (ret >= 0L);
    }

    /**
     * Lists the BPIs of one station for the user, reading only MAC, channel, name and status. Rows
     * with status -1 are kept here, unlike in queryBpiList, and errors are logged and return what
     * was read so far.
     */
    public static ArrayList queryBpiInfo(String stationMac, String userId) {
        ArrayList<BpiInfo> bpiInfoList = new ArrayList<>();
        try {
            Cursor cursor = MessageDatabase.getInstance().query("bpi",
                    new String[]{"macAddr", "channel", "deviceName", "device_status"}, "userId=? and station_mac=?",
                    new String[]{StrCrypto.encrypt(userId), StrCrypto.encrypt(stationMac)}, null, null, null);

            while (cursor != null && cursor.moveToNext()) {
                String macAddr = StrCrypto.decrypt(cursor.getString(0));
                int channel = cursor.getInt(1);
                String nickName = cursor.getString(2);
                int device_status = cursor.getInt(3);
                BpiInfo bpiInfo = new BpiInfo();
                bpiInfo.setMacAddr(macAddr);
                bpiInfo.setDeviceName(nickName);
                bpiInfo.setChannel(channel);
                bpiInfo.setOnline(device_status);
                bpiInfoList.add(bpiInfo);
            }
        } catch (Exception e) {
            Logger.debug("DBBll", "querryBpiInfo exception:" + e.getMessage());
        }
        return bpiInfoList;
    }

    /**
     * Inserts an activity entry tied to the current account's encrypted user tag, including seqno
     * only when DBID is above 0.
     */
    public static boolean saveActivityContent(ActivityContent activityContent) {
        ContentValues cValue = new ContentValues();
        if (activityContent.getDBID() > 0) {
            cValue.put("seqno", Integer.valueOf(activityContent.getDBID()));
        }
        cValue.put("id", activityContent.getId());
        cValue.put("activityContext", activityContent.getActivityContext());
        cValue.put("imgUrl", activityContent.getImgUrl());
        cValue.put("url", activityContent.getUrl());
        cValue.put("read", Integer.valueOf(activityContent.isRead() ? 1 : 0));
        cValue.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
        long ret = MessageDatabase.getInstance().insert("tab_activity_center", cValue);
        Log.e("dadsad", "addOrUpdateActivityCenter=" + activityContent.getId() + "  " + ret);
        return (ret >= 0L);
    }

    /**
     * Collects distinct days from the first column of AlarmKeyUtils' date query, keyed as the
     * first ten characters without hyphens, in first-seen order. A value shorter than ten
     * characters throws into the catch, which keeps the days gathered so far.
     */
    public static List getAlarmMsgDateList(String mac, String date, int type) {
        List<String> dateList = new ArrayList<>();

        Cursor c = null;
        try {
            String sql = AlarmKeyUtils.getAlarmMsgDateSql(mac, date, type);
            Logger.debug("DBBll", "getAlarmMsgDateList sql=" + sql);
            c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null)
                return dateList;
            if (c.moveToFirst()) {
                do {
                    String day = c.getString(0).trim();
                    day = day.substring(0, 10).replace("-", "");
                    if (!dateList.contains(day)) {
                        dateList.add(day);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getAlarmMsgDateList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return dateList;
    }

    /** Same as {@link #getAlarmMsgDateList}. */
    public static List getAlarmMsgDates(String mac, String date, int type) {
        return getAlarmMsgDateList(mac, date, type);
    }

    /**
     * Collects distinct trimmed values from the first column of AlarmKeyUtils.getAlarmDatesSql as
     * returned, without cutting them down to a day key.
     */
    public static List getAlarmMsgDates() {
        List<String> dateList = new ArrayList<>();

        Cursor c = null;
        try {
            String sql = AlarmKeyUtils.getAlarmDatesSql();
            Logger.debug("DBBll", "getAlarmMsgDateList sql=" + sql);
            c = MessageDatabase.getInstance().rawQuery(sql, null);
            if (c == null)
                return dateList;
            if (c.moveToFirst()) {
                do {
                    String date = c.getString(0).trim();
                    if (!dateList.contains(date)) {
                        dateList.add(date);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("DBBll", "getAlarmMsgDateList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return dateList;
    }
}
