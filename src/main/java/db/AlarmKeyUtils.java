package db;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;

import app.util.StrCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements and queries on tab_alarmmsg, the alarm messages of the signed-in user (rows
 * carry the encrypted user tag), and the picture kind of a stored alarm. Values are bound
 * through MessageDatabase.statement.
 */
public abstract class AlarmKeyUtils {

    /** Gets the day groups of a paged read, page by page. */
    public interface AlarmBatchListener {
        void onAlarmGroups(ArrayList<MessageAlarms> groups);
    }

    private static final String SELECT = "SELECT * FROM tab_alarmmsg WHERE usertag=?";

    private static String userTag() {
        return StrCrypto.encrypt(Account.getInstance().getUserTag());
    }

    /**
     * Sets isPic from the media the alarm names: 2 for a gif (several pictures), 1 for a single
     * jpg picture, 0 for none.
     */
    public static void applyAlarmKey(MessageAlarm msg) {
        String res = msg.getMediaRes();
        if (TextUtils.isEmpty(res)) {
            msg.setIsPic(0);
        } else if (res.contains("gif")) {
            msg.setIsPic(2);
        } else if (res.contains("jpg")) {
            msg.setIsPic(1);
        } else {
            msg.setIsPic(0);
        }
    }

    /** Marks the stored alarm of this row id (seqno, as a call id carries it) answered. */
    public static String buildKey(String seqno) {
        return MessageDatabase.statement("UPDATE tab_alarmmsg SET answer=1 WHERE seqno=?", seqno);
    }

    public static String buildReadStatement(MessageAlarm alarm) {
        return MessageDatabase.statement("UPDATE tab_alarmmsg SET read=1 WHERE seqno=?", alarm.getDBID());
    }

    public static String buildDeleteStatement(long dbid) {
        return MessageDatabase.statement("DELETE FROM tab_alarmmsg WHERE seqno=?", dbid);
    }

    /** Deletes every stored alarm of the device (rows hold its MAC encrypted). */
    public static String forDevice(BaseDevice device) {
        return MessageDatabase.statement("DELETE FROM tab_alarmmsg WHERE mac=?", StrCrypto.encrypt(device.getMacAddr()));
    }

    /** The alarms of one device on one day ("yyyy-MM-dd"; empty for every day), newest first. */
    public static String getAlarmMsgSql(String mac, String date) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(SELECT);
        args.add(userTag());
        sql.append(" AND mac=?");
        args.add(StrCrypto.encrypt(mac));
        appendDate(sql, args, date);
        sql.append(" ORDER BY date DESC");
        return build(sql, args);
    }

    /** The alarms of one device of the given types, newest first. */
    public static String getAlarmMsgsSql(String mac, List<Integer> keyTypes) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(SELECT);
        args.add(userTag());
        sql.append(" AND mac=?");
        args.add(StrCrypto.encrypt(mac));
        appendTypes(sql, args, keyTypes);
        sql.append(" ORDER BY date DESC");
        return build(sql, args);
    }

    /** The alarms of the given types and devices on the given day (empty: every day), newest first. */
    public static String getAllAlarmMsgsSql(List<Integer> keyTypes, List<CommenEntry> devices, String date) {
        List<Object> args = new ArrayList<>();
        return build(allAlarmsInto(keyTypes, devices, date, args), args);
    }

    public static String getAllAlarmMsgsPageSql(List<Integer> keyTypes, List<CommenEntry> devices, String date,
                                                int limit, int offset) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = allAlarmsInto(keyTypes, devices, date, args);
        sql.append(" LIMIT ? OFFSET ?");
        args.add(limit);
        args.add(offset);
        return build(sql, args);
    }

    /** The newest gif alarm of each of the given devices. */
    public static String getLastMediaGifAlarmSql(List<CommenEntry> devices, String date) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(SELECT);
        args.add(userTag());
        sql.append(" AND seqno IN (SELECT MAX(seqno) FROM tab_alarmmsg WHERE usertag=? AND mediaRes LIKE ?");
        args.add(userTag());
        args.add("%gif%");
        appendDate(sql, args, date);
        sql.append(" GROUP BY mac)");
        appendDevices(sql, args, devices);
        appendDate(sql, args, date);
        sql.append(" ORDER BY date DESC");
        return build(sql, args);
    }

    /** The multi detect type lists of the stored alarms. */
    public static String getAlarmMultitypeSql() {
        return MessageDatabase.statement("SELECT DISTINCT multi_detect_type FROM tab_alarmmsg WHERE usertag=?"
                + " AND multi_detect_type IS NOT NULL AND multi_detect_type<>''", userTag());
    }

    /**
     * The dates of one device's alarms of one type (an empty mac or type 0: every device or type),
     * on the given day or every day, newest first.
     */
    public static String getAlarmMsgDateSql(String mac, String date, int type) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT date FROM tab_alarmmsg WHERE usertag=?");
        args.add(userTag());
        if (!TextUtils.isEmpty(mac)) {
            sql.append(" AND mac=?");
            args.add(StrCrypto.encrypt(mac));
        }
        if (type != 0) {
            sql.append(" AND type=?");
            args.add(type);
        }
        appendDate(sql, args, date);
        sql.append(" ORDER BY date DESC");
        return build(sql, args);
    }

    /** The alarm types that stored alarms have. */
    public static String getAlarmDatesSql() {
        return MessageDatabase.statement("SELECT DISTINCT type FROM tab_alarmmsg WHERE usertag=? ORDER BY type", userTag());
    }

    private static StringBuilder allAlarmsInto(List<Integer> keyTypes, List<CommenEntry> devices, String date,
                                               List<Object> args) {
        StringBuilder sql = new StringBuilder(SELECT);
        args.add(userTag());
        appendTypes(sql, args, keyTypes);
        appendDevices(sql, args, devices);
        appendDate(sql, args, date);
        sql.append(" ORDER BY date DESC");
        return sql;
    }

    /**
     * Alarms of the types, or with a multi detect type list (DBBll matches those against the
     * types itself). No types: every type.
     */
    private static void appendTypes(StringBuilder sql, List<Object> args, List<Integer> keyTypes) {
        if (keyTypes == null || keyTypes.isEmpty()) {
            return;
        }
        sql.append(" AND (type IN (");
        for (int i = 0; i < keyTypes.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
            args.add(keyTypes.get(i));
        }
        sql.append(") OR (multi_detect_type IS NOT NULL AND multi_detect_type<>''))");
    }

    /**
     * Alarms of the devices held by the entries: the checked ones when any is checked, else all.
     * Alarms of a sub-device (with a subId) pass here; DBBll matches them against the entries.
     * No entries: every device.
     */
    private static void appendDevices(StringBuilder sql, List<Object> args, List<CommenEntry> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        boolean anyChecked = false;
        for (CommenEntry entry : devices) {
            if (entry.isCheck()) {
                anyChecked = true;
                break;
            }
        }
        List<String> macs = new ArrayList<>();
        for (CommenEntry entry : devices) {
            if ((!anyChecked || entry.isCheck()) && entry.getData() instanceof BaseDevice) {
                String mac = ((BaseDevice) entry.getData()).getMacAddr();
                if (!TextUtils.isEmpty(mac) && !macs.contains(mac)) {
                    macs.add(mac);
                }
            }
        }
        sql.append(" AND (mac IN (");
        for (int i = 0; i < macs.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
            args.add(StrCrypto.encrypt(macs.get(i)));
        }
        sql.append(") OR (subId IS NOT NULL AND subId<>''))");
    }

    /** Alarms of one day, given as "yyyy-MM-dd" or "MM-dd-yyyy" (date holds "yyyy-MM-dd HH:mm:ss"). */
    private static void appendDate(StringBuilder sql, List<Object> args, String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String day = date.trim();
        if (day.matches("\\d{2}-\\d{2}-\\d{4}")) {
            day = day.substring(6) + "-" + day.substring(0, 5);
        }
        sql.append(" AND date LIKE ?");
        args.add(day + "%");
    }

    private static String build(StringBuilder sql, List<Object> args) {
        return MessageDatabase.statement(sql.toString(), args.toArray());
    }
}
