package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;

import app.log.Logger;
import app.net.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's local SQLite store: devices (camera, basestation, table_nvr, bpi), the account
 * (userinfo), alarm and system messages (tab_alarmmsg, tab_systemmsg), the activity center
 * (tab_activity_center) and the face tables (base_face_info, face_detect_message). DBBll and the
 * screens run all their SQL through the one instance.
 *
 * Besides plain SQL, the exec and batch methods take statements made by {@link #statement}: SQL
 * with "?" placeholders carried together with its values, which are bound, not pasted in.
 */
public class MessageDatabase extends SQLiteOpenHelper {
    private static final String TAG = "MessageDatabase";
    public static final String DB_NAME = "message.db";
    public static final int DB_VERSION = 1;

    /** Marks a statement made by {@link #statement}; also separates its SQL and values. */
    private static final char SEP = '\u0000';

    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS camera(seqno INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, macAddr TEXT,"
                    + " ipcUid TEXT, migratedUid TEXT, username TEXT, password TEXT, additionInfo TEXT, ddns TEXT,"
                    + " ddnsPort INTEGER DEFAULT 0, ip TEXT, ipPort INTEGER DEFAULT 0, ipMediaPort INTEGER DEFAULT 0,"
                    + " Id TEXT, productType INTEGER DEFAULT 0, deviceType INTEGER DEFAULT 0, deviceName TEXT,"
                    + " supportP2p INTEGER DEFAULT 0, hasusertag INTEGER DEFAULT 0, appVersion TEXT, sysVersion TEXT,"
                    + " productName TEXT, playtimes INTEGER DEFAULT 0, priority INTEGER DEFAULT 0,"
                    + " shareType INTEGER DEFAULT 0, connectType INTEGER DEFAULT 0, p2pConnectType INTEGER DEFAULT 0,"
                    + " isSupportStore INTEGER DEFAULT 0, streamType INTEGER DEFAULT 0, onlineStatus INTEGER DEFAULT 0,"
                    + " batteryInfo TEXT, firstclick INTEGER DEFAULT 0, upgradeTime TEXT, interval INTEGER DEFAULT 0,"
                    + " audiostate INTEGER DEFAULT 0, freeCloudSwitch INTEGER DEFAULT 0,"
                    + " iotdevicerebootonback INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS basestation(seqno INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT,"
                    + " macAddr TEXT, uid TEXT, username TEXT, password TEXT, additionInfo TEXT, Id TEXT,"
                    + " productType INTEGER DEFAULT 0, deviceName TEXT, hasusertag INTEGER DEFAULT 0,"
                    + " playtimes INTEGER DEFAULT 0, channelCount INTEGER DEFAULT 0, ip TEXT, ipPort INTEGER DEFAULT 0,"
                    + " priority INTEGER DEFAULT 0, productName TEXT, appVersion TEXT, sysVersion TEXT,"
                    + " p2pConnectType INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS table_nvr(seqno INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, macAddr TEXT,"
                    + " uid TEXT, username TEXT, password TEXT, additionInfo TEXT, Id TEXT, productType TEXT,"
                    + " deviceName TEXT, playtimes INTEGER DEFAULT 0, channelCount INTEGER DEFAULT 0, ip TEXT,"
                    + " ipPort INTEGER DEFAULT 0, priority INTEGER DEFAULT 0, p2pConnectType INTEGER DEFAULT 0,"
                    + " connectType INTEGER DEFAULT 0, ddns TEXT, ddnsPort INTEGER DEFAULT 0,"
                    + " shareType INTEGER DEFAULT 0, onlineStatus INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS bpi(seqno INTEGER PRIMARY KEY AUTOINCREMENT, macAddr TEXT, uid TEXT,"
                    + " additionInfo TEXT, deviceName TEXT, channel INTEGER DEFAULT 0, station_mac TEXT, userId TEXT,"
                    + " device_status INTEGER DEFAULT 0, wifi_level INTEGER DEFAULT 0,"
                    + " battery_status INTEGER DEFAULT 0, battery_level INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS tab_alarmmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER DEFAULT 0,"
                    + " mac TEXT, stationMac TEXT, chn INTEGER DEFAULT 0, title TEXT, message TEXT, date TEXT,"
                    + " times TEXT, msgId TEXT, usertag TEXT, media TEXT, mediaId TEXT, mediaRes TEXT, mediaPre TEXT,"
                    + " mediaReseve TEXT, mediaSize INTEGER DEFAULT 0, mulitLangContents TEXT,"
                    + " devType INTEGER DEFAULT 0, subId TEXT, multi_detect_type TEXT, cut INTEGER DEFAULT 0,"
                    + " read INTEGER DEFAULT 0, answer INTEGER DEFAULT 0,"
                    + " createdate TEXT DEFAULT (datetime('now','localtime')))",
            "CREATE INDEX IF NOT EXISTS idx_alarmmsg_usertag_date ON tab_alarmmsg(usertag, date)",
            "CREATE TABLE IF NOT EXISTS base_face_info(seqno INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT,"
                    + " baseId TEXT, faceName TEXT, faceFilePath TEXT,"
                    + " createdate TEXT DEFAULT (datetime('now','localtime')), UNIQUE(userid, baseId))",
            "CREATE TABLE IF NOT EXISTS face_detect_message(seqno INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " baseFaceId TEXT, messageId TEXT, picFilePath TEXT, deviceMac TEXT, createdate TEXT,"
                    + " userid TEXT)",
            "CREATE TABLE IF NOT EXISTS userinfo(seqno INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT UNIQUE,"
                    + " username TEXT, zone TEXT, url TEXT, sendMsgUrl TEXT, usertag TEXT, storeUrl TEXT,"
                    + " storeTag TEXT)",
            "CREATE TABLE IF NOT EXISTS tab_systemmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,"
                    + " valid INTEGER DEFAULT 0, ipcMac TEXT, title TEXT, dataParam TEXT, description TEXT, mac TEXT,"
                    + " devName TEXT, code TEXT, usertag TEXT, type INTEGER DEFAULT 0, url TEXT,"
                    + " read INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS tab_activity_center(seqno INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,"
                    + " activityContext TEXT, imgUrl TEXT, url TEXT, read INTEGER DEFAULT 0, usertag TEXT)",
    };

    private static MessageDatabase instance;

    public static synchronized MessageDatabase getInstance() {
        if (instance == null) {
            instance = new MessageDatabase(ZendevoApplication.getInstance());
        }
        return instance;
    }

    private final Context context;

    private MessageDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Carries SQL with "?" placeholders and the values for them in one string, for the methods
     * of this class that take a statement. The values are bound when the statement runs.
     */
    public static String statement(String sql, Object... args) {
        StringBuilder sb = new StringBuilder().append(SEP).append(sql);
        for (Object arg : args) {
            sb.append(SEP).append(arg == null ? "" : String.valueOf(arg));
        }
        return sb.toString();
    }

    private static String sqlOf(String statement) {
        if (statement == null || statement.isEmpty() || statement.charAt(0) != SEP) {
            return statement;
        }
        int end = statement.indexOf(SEP, 1);
        return end < 0 ? statement.substring(1) : statement.substring(1, end);
    }

    private static String[] argsOf(String statement) {
        if (statement == null || statement.isEmpty() || statement.charAt(0) != SEP) {
            return new String[0];
        }
        List<String> args = new ArrayList<>(Arrays.asList(statement.substring(1).split(String.valueOf(SEP), -1)));
        args.remove(0);
        return args.toArray(new String[0]);
    }

    private static void run(SQLiteDatabase db, String statement) {
        String[] args = argsOf(statement);
        if (args.length == 0) {
            db.execSQL(sqlOf(statement));
        } else {
            db.execSQL(sqlOf(statement), args);
        }
    }

    /** Runs one statement; true when it ran without error. */
    private boolean exec(String statement) {
        if (TextUtils.isEmpty(statement)) {
            return false;
        }
        try {
            run(getWritableDatabase(), statement);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "exec " + sqlOf(statement), e);
            return false;
        }
    }

    /** Runs one statement and gives the number of rows it changed, or -1 on error. */
    private int execCount(String statement) {
        if (TextUtils.isEmpty(statement)) {
            return -1;
        }
        try {
            SQLiteStatement st = getWritableDatabase().compileStatement(sqlOf(statement));
            try {
                String[] args = argsOf(statement);
                for (int i = 0; i < args.length; i++) {
                    st.bindString(i + 1, args[i]);
                }
                return st.executeUpdateDelete();
            } finally {
                st.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, "exec " + sqlOf(statement), e);
            return -1;
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            String[] args = selectionArgs;
            if (args == null && sql != null && !sql.isEmpty() && sql.charAt(0) == SEP) {
                args = argsOf(sql);
            }
            return getReadableDatabase().rawQuery(sqlOf(sql), args);
        } catch (Exception e) {
            Logger.error(TAG, "rawQuery " + sqlOf(sql), e);
            return null;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            Logger.error(TAG, "query " + table, e);
            return null;
        }
    }

    /**
     * Adds a row, or replaces the row that has the same key (a seqno given in the values, or a
     * unique column such as userinfo.userid). Gives the row id, or -1 on error.
     */
    public long insert(String table, ContentValues values) {
        try {
            return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.error(TAG, "insert " + table, e);
            return -1L;
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error(TAG, "delete " + table, e);
            return -1;
        }
    }

    /** Runs a delete statement, such as those of AlarmKeyUtils.forDevice and AlarmMessageIds. */
    public boolean delete(String statement) {
        return execCount(statement) >= 0;
    }

    public boolean execInsert(String sql) {
        return exec(sql);
    }

    public boolean execUpdate(String sql) {
        return execCount(sql) >= 0;
    }

    public boolean execDelete(String sql) {
        return execCount(sql) >= 0;
    }

    public boolean execute(String sql) {
        return exec(sql);
    }

    /**
     * Runs the statements in one transaction. Null entries are skipped. With inTransaction the
     * batch is all or nothing; without it each statement stands alone and the first failure
     * stops the rest.
     */
    public boolean batchExecute(String[] sqls, boolean inTransaction) {
        if (sqls == null) {
            return false;
        }
        return batchExecuteList(Arrays.asList(sqls), inTransaction);
    }

    public boolean batchExecuteList(List<String> sqls, boolean inTransaction) {
        if (sqls == null) {
            return false;
        }
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (Exception e) {
            Logger.error(TAG, "batchExecute", e);
            return false;
        }
        if (inTransaction) {
            db.beginTransaction();
        }
        try {
            for (String sql : sqls) {
                if (!TextUtils.isEmpty(sql)) {
                    run(db, sql);
                }
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "batchExecute", e);
            return false;
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
        }
    }

    public boolean tableExists(String tableName) {
        Cursor c = rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Stores a pushed alarm (a tab_alarmmsg row) and records msgId as the newest message id
     * stored for the device MAC, the value the push parser compares against before storing.
     * Gives the new row id (seqno), or -1 when nothing was stored.
     */
    public long insertAlarm(ContentValues values, String msgId, String mac) {
        long rowId = insert("tab_alarmmsg", values);
        if (rowId >= 0L && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(mac) && context != null) {
            try {
                new AppPrefs(context).setUserTagPrefLong(mac, Long.parseLong(msgId));
            } catch (NumberFormatException e) {
                Logger.error(TAG, "insertAlarm msgId=" + msgId, e);
            }
        }
        return rowId;
    }

    /** Marks an alarm answered; the statement comes from AlarmKeyUtils.buildKey. */
    public boolean updateMessage(String statement) {
        return execCount(statement) > 0;
    }

    /** Marks the system message with the key of MessageIdCodec.encode read. */
    public boolean markRead(String key) {
        return execCount(statement("UPDATE tab_systemmsg SET read=1 WHERE id=?", key)) > 0;
    }

    /** Removes the system message with the key of MessageIdCodec.encode. */
    public boolean remove(String key) {
        return execCount(statement("DELETE FROM tab_systemmsg WHERE id=?", key)) >= 0;
    }
}
