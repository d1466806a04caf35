/*
 * Builds pipe-delimited behavior and connection records and stores them in numbered cache files in
 * the app's private storage. Every public log method builds a record on ActivityStack.ThreadPool
 * in the form "biversion:105|key:value|...||" and passes it to sendLog. When
 * ActivityStack.logFileLimit is 0, sendLog first issues a request and then appends; otherwise it
 * appends at once through writeLogFile. writeLogFile chooses its target with pickCacheFileName and
 * appends while holding the BehaviorLogger.class lock. flushTempLog takes the same lock, reads and
 * deletes temp_bi_data.txt, and sends its contents on as one message.
 */
package app.log;

import app.request.GetBehaviorLastBlockIdEntity;
import app.util.AppStoreUtils;
import util.DateUtils;
import app.util.DigestUtil;
import app.util.FileUtil;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.Response;
import com.ivyio.sdk.ConnectionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BehaviorLogger {
    private static final String TAG = "BehaviorLogs";

    private static final String TEMP_BEHAVIOR_LOG_FILE_NAME = "temp_bi_data.txt";

    /**
     * Opens every record as the "biversion:" field.
     */
    private static final String BIVERSION = "105";

    /**
     * Sent as the "appver:" field of every record.
     */
    private static final String APP_VERSION = "Android_2.1.0_24";

    /**
     * 15 * 1024 = 15360 bytes; a temp file strictly larger than this is dropped by flushTempLog
     * instead of being sent.
     */
    private static final long MAX_TEMP_BEHAVIOR_LOG_FILE_SIZE = 15 * 1024;

    public static void logEvent(final String objectA, final String objectB, final String desp) {
        // Logs the description at once on the caller's thread; the full record is built later on
        // the pool.
        Logger.debug(TAG, desp);
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                buildAndWriteLog(objectA, objectB, desp);
            }
        });
    }

    private static void writeLogFile(final String msg) {
        // Null or empty messages return before any task is queued, so no file is created or
        // selected for them.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Holding the class lock makes choosing a file name and appending to it one step,
                // so concurrent writes and flushTempLog cannot interleave inside a file or race on
                // the size check in pickCacheFileName.
                synchronized ((BehaviorLogger.class)) {
                    FileOutputStream out = null;
                    // An empty name means logging is disabled (logFileLimit 0 with no numbered
                    // file present), and the write is skipped.
                    String cacheFileName = getCacheFileName(ZendevoApplication.getInstance());
                    Logger.debug(TAG, "writeBehaviorLog cacheFileName=" + cacheFileName);
                    if (!TextUtils.isEmpty(cacheFileName)) {
                        try {
                            // MODE_APPEND adds to the existing file, and getBytes uses the
                            // platform default charset. Errors are only printed, so the message is
                            // lost when the write fails.
                            out = ZendevoApplication.getInstance().openFileOutput(
                                    cacheFileName, Context.MODE_APPEND);
                            out.write(msg.getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null)
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                }
            }
        });
    }

    /**
     * [写入日志文件]
     */
    static void writeLog(final String msg) {
        BehaviorLogger.writeLogFile(msg);
    }

    /**
     * [获取缓存日志文件名]
     */
    static String getCacheFileName(Context ctx) {
        return pickCacheFileName(ctx);
    }

    /**
     * [获取网络类型]
     */
    static String getNetworkType(Context ctx) {
        return queryNetworkType(ctx);
    }

    /**
     * 获取缓存日志文件名
     */
    private static String pickCacheFileName(Context ctx) {
        // Lists the app's private files. The maximum below only counts names whose stem parses to
        // a positive number, so names like temp_bi_data.txt are ignored if they parse to zero or
        // less.
        String[] fileList = ctx.fileList();
        int maxFileNameInt = 0;
        int size = fileList.length;
        // With more than 500 private files, every one of them is deleted, including the temp file.
        // The loop below still runs over the array captured before the deletion.
        if (500 < size) {// 文件过多时全部删除
            for (String temp : fileList) {
                ctx.deleteFile(temp);
            }
        }

        for (String fileName : fileList) {
            File file = new File(fileName);
            int fileNameInt = DigestUtil.parseInt(FileUtil.removeExtension(file.getName()));
            if (maxFileNameInt < fileNameInt) {
                maxFileNameInt = fileNameInt;
            }
        }

        String fileName = "";

        // If a numbered file exists, its highest number is used. Otherwise the name comes from
        // logFileLimit: a positive limit names the file after itself, -1 maps to 10000.txt, and 0
        // disables writing. Any other negative value leaves the name empty and falls through.
        if (maxFileNameInt > 0) {
            fileName = maxFileNameInt + ".txt";
        } else {
            if (ActivityStack.logFileLimit > 0) {
                fileName = ActivityStack.logFileLimit + ".txt";
            } else if (-1 == ActivityStack.logFileLimit) {
                fileName = 10000 + ".txt";
            } else if (0 == ActivityStack.logFileLimit) {
                return "";
            }
        }

        File tempFile = ctx.getFileStreamPath(fileName);
        long fileLen = tempFile.length();

        // 日志文件按数字编号命名，文件满19K后换用下一个编号
        long maxFileNameLong = DigestUtil.parseInt(FileUtil.removeExtension(fileName));
        // Worked examples. 10003.txt holding 20000 bytes (at least 19 * 1024 = 19456) gives
        // 10004.txt. 10003.txt holding 5000 bytes is reused, unless logFileLimit is 10003, in
        // which case 10004.txt is used. With no files and a limit of 50, the name 50.txt has
        // length 0 and equals the limit, so the first file written is 51.txt.
        if (fileLen < 19 * 1024) {
            if (ActivityStack.logFileLimit == maxFileNameLong) {
                maxFileNameLong += 1;
                fileName = maxFileNameLong + ".txt";
            }
        } else {
            maxFileNameLong += 1;
            fileName = maxFileNameLong + ".txt";
        }
        return fileName;
    }

    /**
     * 删除旧的日志缓存文件（编号小于logFileLimit的文件）
     */
    public static void deleteOldCacheFiles(Context ctx) {
        // Only runs for a positive limit. It deletes files numbered 1 to limit-1. With a limit of
        // 100, 42.txt is deleted, while 100.txt, 101.txt and files whose stem does not parse to a
        // positive value are kept.
        if (ActivityStack.logFileLimit > 0) {
            for (String fileName : ctx.fileList()) {
                long fileNameLong = DigestUtil.parseInt(FileUtil.removeExtension(fileName));
                if (0l < fileNameLong && ActivityStack.logFileLimit > fileNameLong) {
                    ctx.deleteFile(fileName);
                }
            }
        }
    }

    /**
     * 清空临时日志文件
     */
    public static void flushTempLog(final Context ctx) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized ((BehaviorLogger.class)) {
                    // A missing temp file has length 0, so it counts as not oversized. A file up
                    // to 15360 bytes is read, deleted and then sent. A larger one is deleted
                    // without being sent.
                    if (!isFileOversized(ctx, TEMP_BEHAVIOR_LOG_FILE_NAME)) {
                        String logMsg = readTempFile(ctx);
                        // Deleting happens after the read and before sending, so any record the
                        // send appends lands in numbered files, never back into the temp file.
                        BehaviorLogger.deleteTempFile(ctx);
                        sendLog(logMsg);
                    } else {
                        BehaviorLogger.deleteTempFile(ctx);
                    }
                }
            }
        });
    }

    private static void deleteTempFile(Context ctx) {
        ctx.deleteFile(TEMP_BEHAVIOR_LOG_FILE_NAME);
    }

    private static String getAppInfo() {
        // Produces "model#androidRelease#operatorName#googleServiceVersion". When no
        // TelephonyManager is returned, the operator part and its '#' are left out.
        StringBuilder info = new StringBuilder();
        info.append(Build.MODEL).append("#");
        info.append(Build.VERSION.RELEASE).append("#");
        TelephonyManager tm = (TelephonyManager) ZendevoApplication.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            info.append(tm.getNetworkOperatorName()).append("#");
        }
        info.append(AppStoreUtils.getGoogleServiceVersion());

        return info.toString();
    }

    /**
     * [读取内部存储内容]
     */
    public static String readFile(Context ctx, String file) {
        // Reads the whole private file into memory in 1024-byte chunks and decodes it with the
        // default charset. If opening fails the result is "". A read error partway through returns
        // what was read so far.
        StringBuilder result = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = ctx.openFileInput(file);
            byte[] buff = new byte[1024];
            int readBuff = -1;

            while ((readBuff = in.read(buff)) != -1) {
                bytes.write(buff, 0, readBuff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return result.append(bytes.toString()).toString();
    }

    public static List listCacheFiles(Context ctx) {
        // Returns, in the order fileList gives them, the private file names whose stem parses to a
        // positive number, that is, the numbered cache files.
        List fileList = new ArrayList();

        for (String fileName : ctx.fileList()) {
            long fileNameLong = DigestUtil.parseInt(FileUtil.removeExtension(fileName));
            if (0l < fileNameLong) {
                fileList.add(fileName);
            }
        }

        return fileList;
    }

    private static String queryNetworkType(Context ctx) {
        // "网络类型（1:wifi 2:3G/4G  0:无网络）"
        if (ctx == null) {
            return "0";
        }
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "0";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "0";
        }
        // Only mobile ("2") and Wi-Fi ("1") get their own codes; any other connection type, such
        // as Ethernet, reports "0" like no network.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return "2";
            case ConnectivityManager.TYPE_WIFI:
                return "1";
        }
        return "0";
    }

    private static String readTempFile(Context ctx) {
        // Works like readFile for the fixed temp file, but a failure to open is logged at info
        // level rather than printed.
        StringBuilder result = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = ctx.openFileInput(TEMP_BEHAVIOR_LOG_FILE_NAME);
            byte[] buff = new byte[1024];
            int readBuff = -1;

            while ((readBuff = in.read(buff)) != -1) {
                bytes.write(buff, 0, readBuff);
            }
        } catch (Exception e) {
            Logger.info(TAG, "文件打开出错");
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return result.append(bytes.toString()).toString();
    }

    public static boolean isFileOversized(Context ctx, String fileName) {
        File file = ctx.getFileStreamPath(fileName);
        // Uses File.length, which is 0 for a file that does not exist, so a missing file never
        // counts as oversized.
        return file.length() > MAX_TEMP_BEHAVIOR_LOG_FILE_SIZE;
    }

    private static void buildAndWriteLog(String objectA, String objectB, String desp) {
        StringBuilder tmpStrBuilder = new StringBuilder();
        tmpStrBuilder.append("biversion:").append(BIVERSION);
        // recordtime here is formatted local time, while logConnection and logShowTime send epoch
        // milliseconds.
        tmpStrBuilder.append("|recordtime:").append(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        tmpStrBuilder.append("|area:")
                .append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
        tmpStrBuilder.append("|appver:").append(APP_VERSION);
        tmpStrBuilder.append("|network:").append(queryNetworkType(ZendevoApplication.getInstance()));
        tmpStrBuilder.append("|evtTarget:").append(objectA);
        tmpStrBuilder.append("|evtContent:").append(objectB);
        // The description is appended with no key after a bare '|'; null becomes an empty field.
        tmpStrBuilder.append("|").append(desp == null ? "" : desp);
        tmpStrBuilder.append("|appInfo:").append(BehaviorLogger.getAppInfo());
        // A trailing "||" ends each record, which separates records appended back to back in one
        // cache file.
        tmpStrBuilder.append("||");

        sendLog(tmpStrBuilder.toString());
    }

    /**
     * 上传log
     */
    public static void logConnection(final int status, final long useTime, final Camera camera) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The record is skipped entirely when there is no camera, no IPC UID or no
                // connection info, because its fields come from all three.
                if (camera == null)
                    return;
                if (TextUtils.isEmpty(camera.getIpcUid()))
                    return;
                ConnectionInfo connInfo = camera.getInfo4APP();
                if (connInfo == null)
                    return;
                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                tmpStrBuilder.append("|recordtime:").append(new Date().getTime());
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                tmpStrBuilder.append("|connresult:").append(status);
                tmpStrBuilder.append("|conntime:").append(useTime);
                tmpStrBuilder.append("|mac:").append(camera.getMacAddr());
                tmpStrBuilder.append("|conntype:").append(camera.getConn_connType());
                tmpStrBuilder.append("|p2ptype:").append(connInfo.P2PType);
                tmpStrBuilder.append("|p2pmode:").append(connInfo.P2PMode);

                StringBuilder tmpStr = new StringBuilder();
                // Joins the first countOfErrCodeArray entries with '#'. For count 3 and codes {5,
                // 7, 9} the result is "5#7#9"; for count 0 it is empty.
                for (int i = 0; i < connInfo.countOfErrCodeArray; i++) {
                    if (i == connInfo.countOfErrCodeArray - 1) {
                        tmpStr.append(connInfo.errCodeArray[i]);
                        tmpStr.append("");
                    } else {
                        tmpStr.append(connInfo.errCodeArray[i]);
                        tmpStr.append("#");
                    }
                }
                tmpStrBuilder.append("|p2perrcode:").append(tmpStr.toString());
                tmpStrBuilder.append("|starttime:").append(connInfo.startTime);
                tmpStrBuilder.append("|endtime:").append(connInfo.endTime);
                tmpStrBuilder.append("|localiptype:").append(connInfo.localAddrType);
                tmpStrBuilder.append("|remoteiptype:").append(connInfo.remoteAddrType);
                tmpStrBuilder.append("|internetlocalip:").append(connInfo.localInternetAddr);
                tmpStrBuilder.append("|internetremoteip:").append(connInfo.remoteInternetAddr);
                tmpStrBuilder.append("|firmwarever:").append(camera.getAppVersion());
                tmpStrBuilder.append("|hardwarever:").append(camera.getSysVersion());
                tmpStrBuilder.append("|productname:").append(camera.getProductName());
                Response response = new Response();
                // Asks the native SDK for the P2P-enable state of this camera's handle; the value
                // the call leaves in response.result is logged as p2penable.
                EllaRaJNI.GetP2PEnable(camera.getHandlerNO(), response);
                tmpStrBuilder.append("|p2penable:").append(response.result);
                tmpStrBuilder.append("|appinfo:").append(BehaviorLogger.getAppInfo());
                tmpStrBuilder.append("|devicetype:").append(EDeviceType.CAMERA.getValue());
                tmpStrBuilder.append("|p2pConnectType:").append(camera.getP2pConnType().name());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    /**
     * 获取设备添加耗费的时间
     */
    public static void logAddCameraFailure(final int step, final BaseDevice device,
            final String actionN, final int failStatus, final long useTime) {
        // A failStatus of 3 is dropped on the caller's thread before any task is queued.
        if (3 == failStatus) {
            return;
        }
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (device == null)
                    return;
                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                tmpStrBuilder.append("|recordtime:").append(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                // Only camera and base-station devices add the event fields. Any other type yields
                // a record with just the common and trailing fields.
                if (EDeviceType.CAMERA == device.getType()) {
                    Camera camera = (Camera) device;

                    tmpStrBuilder.append("|").append("AddCamera");
                    tmpStrBuilder.append("|").append(actionN);
                    tmpStrBuilder.append("|fail:").append(failStatus);
                    tmpStrBuilder.append("|mac:").append(camera.getMacAddr());
                    // Logs only the last four characters of the IPC UID, so a UID of "ABCD1234"
                    // gives "1234". The UID must be non-null and at least four characters long, or
                    // substring throws inside the task and nothing is sent.
                    tmpStrBuilder.append("|uid:").append(
                            camera.getIpcUid().substring(camera.getIpcUid().length() - 4,
                                    camera.getIpcUid().length()));

                } else if (EDeviceType.BASE_STATION == device.getType()) {
                    BaseStation baseStation = (BaseStation) device;

                    tmpStrBuilder.append("|").append("AddBaseStation");
                    tmpStrBuilder.append("|").append(actionN);
                    tmpStrBuilder.append("|fail:").append(failStatus);
                    tmpStrBuilder.append("|mac:").append(baseStation.getMacAddr());
                    tmpStrBuilder.append("|uid:").append(baseStation.getUid());
                }
                tmpStrBuilder.append("|addType:").append(step);
                tmpStrBuilder.append("|addPort:").append("0");
                // Converts milliseconds to whole seconds by integer division, so 2500 ms is logged
                // as 2.
                tmpStrBuilder.append("|addTime:").append(useTime / 1000l);
                tmpStrBuilder.append("|appInfo:").append(BehaviorLogger.getAppInfo());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    /**
     * 获取设备添加耗费的时间
     */
    public static void logAddCameraSuccess(final int step, final BaseDevice device,
            final long useTime) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (device == null)
                    return;
                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                tmpStrBuilder.append("|recordtime:").append(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                if (EDeviceType.CAMERA == device.getType()) {
                    Camera camera = (Camera) device;

                    tmpStrBuilder.append("|").append("AddCamera");
                    tmpStrBuilder.append("|").append("addCameraToServer");
                    tmpStrBuilder.append("|").append("success");
                    tmpStrBuilder.append("|mac:").append(camera.getMacAddr());
                    // Unlike the failure record, the success record carries the full camera UID.
                    tmpStrBuilder.append("|uid:").append(camera.getIpcUid());
                } else if (EDeviceType.BASE_STATION == device.getType()) {
                    BaseStation baseStation = (BaseStation) device;

                    tmpStrBuilder.append("|").append("AddBaseStation");
                    tmpStrBuilder.append("|").append("addCameraToServer");
                    tmpStrBuilder.append("|").append("success");
                    tmpStrBuilder.append("|mac:").append(baseStation.getMacAddr());
                    tmpStrBuilder.append("|uid:").append(baseStation.getUid());
                }
                tmpStrBuilder.append("|addType:").append(step);
                tmpStrBuilder.append("|addPort:").append("0");
                tmpStrBuilder.append("|addTime:").append(useTime / 1000l);
                tmpStrBuilder.append("|appInfo:").append(BehaviorLogger.getAppInfo());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    private static final void sendLog(final String msg) {
        Logger.info("", msg);
        // A logFileLimit of 0 routes every record through a request. On success the temp file is
        // flushed before this record is appended; on failure the record is only appended. Any
        // other limit appends immediately.
        if (0 == ActivityStack.logFileLimit) {
            GetBehaviorLastBlockIdEntity entity = new GetBehaviorLastBlockIdEntity();
            RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(new RequestCallback() {

                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        BehaviorLogger.flushTempLog(ZendevoApplication.getInstance());
                        // With a limit of 0, writeLogFile only writes if a numbered file already
                        // exists, because pickCacheFileName otherwise returns an empty name.
                        BehaviorLogger.writeLog(msg);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                        BehaviorLogger.writeLog(msg);
                    }
                }, entity).buildRequest());
        } else {
            BehaviorLogger.writeLogFile(msg);
        }
    }

    public static void logCallException(final String deviceMac, final String errorDesp) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                tmpStrBuilder.append("|recordtime:").append(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                tmpStrBuilder.append("|evtTarget:").append(deviceMac);
                // errorDesp follows as an unkeyed field, with null written as empty, in the same
                // layout as the logEvent record.
                tmpStrBuilder.append("|evtContent:").append("callException");
                tmpStrBuilder.append("|");
                tmpStrBuilder.append(errorDesp == null ? "" : errorDesp);
                tmpStrBuilder.append("|appInfo:").append(BehaviorLogger.getAppInfo());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    public static void logNotSupportCallVideo(final String deviceMac) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                tmpStrBuilder.append("|recordtime:").append(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                tmpStrBuilder.append("|evtTarget:").append(deviceMac);
                tmpStrBuilder.append("|evtContent:").append("setNotSupportCallVideoPhone");
                tmpStrBuilder.append("|appInfo:").append(BehaviorLogger.getAppInfo());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    public static void logShowTime(final long time, final Camera camera) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Uses the same three guards as logConnection; showtime is the caller's value,
                // appended unchanged.
                if (camera == null)
                    return;
                if (TextUtils.isEmpty(camera.getIpcUid()))
                    return;
                ConnectionInfo connInfo = camera.getInfo4APP();
                if (connInfo == null)
                    return;

                StringBuilder tmpStrBuilder = new StringBuilder();
                tmpStrBuilder.append("biversion:").append(BIVERSION);
                // recordtime is epoch milliseconds here, matching logConnection.
                tmpStrBuilder.append("|recordtime:").append(new Date().getTime());
                tmpStrBuilder.append("|area:").append(
                        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                tmpStrBuilder.append("|appver:").append(APP_VERSION);
                tmpStrBuilder.append("|network:").append(getNetworkType(ZendevoApplication.getInstance()));
                tmpStrBuilder.append("|showtime:").append(time);
                tmpStrBuilder.append("|mac:").append(camera.getMacAddr());
                tmpStrBuilder.append("|conntype:").append(camera.getConn_connType());
                tmpStrBuilder.append("|p2ptype:").append(connInfo.P2PType);
                tmpStrBuilder.append("|p2pmode:").append(connInfo.P2PMode);
                tmpStrBuilder.append("|firmwarever:").append(camera.getAppVersion());
                tmpStrBuilder.append("|hardwarever:").append(camera.getSysVersion());
                tmpStrBuilder.append("|productname:").append(camera.getProductName());
                tmpStrBuilder.append("|devicetype:").append(EDeviceType.CAMERA.getValue());
                tmpStrBuilder.append("||");

                sendLog(tmpStrBuilder.toString());
            }
        });
    }

    /** Same as {@link #logEvent}. */
    public static void write(String objectA, String objectB, String desp) {
        logEvent(objectA, objectB, desp);
    }
}
