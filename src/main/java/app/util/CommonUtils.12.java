package app.util;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.core.app.NotificationManagerCompat;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.DeviceListRequest;
import db.ZendevoDao;

public abstract class CommonUtils {

    private static LoadingDialog loadingDialog;
    private static long lastClickTime;

    /***
     * 通知栏
     **/
    public static NotificationManager notificationManager;


    private static Timer timer;

    public static String pendingText = "";

    public static String accessServerUrl = "";


    /**
     * 替换URL里面的参数
     * 例如：CommonUtils.replaceQueryParam(url, "timeZone", timeZoneId);
     */
    public static String replaceQueryParam(String url, String targetParampName, String targetValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetParampName)) {
            return url;
        }
        // [^&]* lets an empty value match too, so "timeZone=&x" is still replaced.
        String regex = "(" + targetParampName + "=[^&]*)";
        // The whole "name=value" run is replaced for every occurrence. targetValue is a
        // replacement string, so "$" and "\" in it are read as group references and escapes. The
        // name is a regex pattern, so regex metacharacters in it also take effect. Example:
        // "a?timeZone=1&x=2" with "8" becomes "a?timeZone=8&x=2".
        return url.replaceAll(regex, targetParampName + "=" + targetValue);
    }
    /**
     * @return 返回一个随机的uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }


    /**
     * 获取常规问题地址
     * @return
     */
    public static String getFaqUrl() {
        String url = "";
        String serverUrl = "";

        //根据账号所在区域选择服务地址
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            serverUrl = "https://www.cloud-portal.example/mobile";
        } else {
            serverUrl = "https://www.cloud-portal-cn.example/mobile";
        }

        url = serverUrl
                + "/faq/faq_list?oemCode=OEM_CODE"
                + "&appName=partnerapp"
                + "&packageName=com.partnerapp.partnerapp"
                + "&language=" + CommonUtils.getServerLanguageCode();

        Logger.info("", "getSupportHelpH5Address=" + url);
        return url;
    }


    /*
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Surrogate pairs in a Java regex class form code point ranges: U+1F000–U+1F3FF,
        // U+1F400–U+1F7FF, and the BMP block U+2600–U+27FF. A null source throws.
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    public static boolean isValidDoorbellUid(String uid) {
        boolean b = false;
        if (!TextUtils.isEmpty(uid)) {
            // The length check comes first so the substrings cannot throw. Strings longer than 24
            // pass too, and only index 20 (Z/z) and index 23 (D/d) are tested.
            if (uid.length() >= 24
                    && ("Z".equals(uid.substring(20, 21)) || "z".equals(uid.substring(20, 21)))
                    && ("D".equals(uid.substring(23, 24)) || "d".equals(uid.substring(23, 24)))) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 是否支持sd卡录像时间轴功能
     *
     * @param camera
     * @return
     */
    public static boolean isSdCardTimelineEnabled(Camera camera) {
        if (null == camera) {
            return false;
        }
        if (null != camera.getProductAllInfo()) {
            // Only the value 1 enables the feature. A null camera or missing product info gives
            // false.
            return 1 == camera.getProductAllInfo().isEnableSDCardTimeLine;
        }
        return false;
    }

    public static int[][] countConsecutiveOnes(int[][] matrix) {
        // The matrix must be non-empty and rectangular: the width comes from row 0, and a shorter
        // row throws.
        int[][] result = new int[matrix.length][matrix[0].length];

        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                int count = 0;
                int y = j;
                while (y < matrix[0].length && matrix[i][y] == 1) {
                    count++;
                    y++;
                }
                // result[i][j] is the run length of consecutive 1s starting at column j and going
                // right. Example: row [1,1,0,1] gives [2,1,0,1].
                result[i][j] = count;
            }
        }
        return result;
    }

    /**
     * 根据开关状态切换请求地址
     *
     * @param securitySwitch
     */
    public static void switchApiEnvironment(boolean securitySwitch) {
        // 同步到内存
        ActivityStack.isSecurityApi = securitySwitch;
        // 开关
        if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
            // The comparison must come before apiHost is reassigned at the end. Only a baseUrl
            // equal to the old international host moves to the security or plain host; any other
            // baseUrl is pinned to the cn host.
            ApiUrls.baseUrl = securitySwitch ? "https://security-api.cloud-portal.example" : "https://api.cloud-portal.example";
        } else {
            ApiUrls.baseUrl = "https://api.cloud-portal-cn.example";
        }
        ApiUrls.apiHost = securitySwitch ? "https://security-api.cloud-portal.example" : "https://api.cloud-portal.example";
        ApiUrls.cnApiHost = "https://api.cloud-portal-cn.example";
        // The push base always follows the account's own url, whatever the switch.
        ApiUrls.pushBaseUrl = Account.getInstance().getUrl();
    }

    /**
     * 根据日期显示格式对日期进行格式化
     *
     * @param date   String 格式与format一致
     * @param format String YYYY-MM-DD、MM-DD-YYYY
     * @return
     */
    public static String formatDate(String date, String format) {
        // 入参校验
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(format)) {
            // 去掉日期中的"-"
            date = date.trim();
            // After the dashes are removed, the date must have at least 8 characters, or substring
            // throws. Example: "YYYY-MM-DD" becomes "YYYYMMDD".
            date = date.replace("-", "");
            int index = new AppPrefs(ZendevoApplication.getInstance()).getAppDateFormatMode(Account.getInstance().getUserName());
            // A stored value of -1 falls back to mode 0, which is handled by the default branch
            // together with any unknown mode.
            if (index == -1) {
                index = 0;
            }
            String resultDate = "";
            switch (index) {
                default:
                    // yyyy/MM/dd
                    if ("YYYY-MM-DD".equals(format)) {
                        resultDate += date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6);
                    } else if ("MM-DD-YYYY".equals(format)) {
                        resultDate += date.substring(4) + "/" + date.substring(0, 2) + "/" + date.substring(2, 4);
                    }
                    break;
                case 1:
                    // dd/MM/yyyy
                    if ("YYYY-MM-DD".equals(format)) {
                        resultDate += date.substring(6) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4);
                    } else if ("MM-DD-YYYY".equals(format)) {
                        resultDate += date.substring(2, 4) + "/" + date.substring(0, 2) + "/" + date.substring(4);
                    }
                    break;
                case 2:
                    // MM/dd/yyyy
                    if ("YYYY-MM-DD".equals(format)) {
                        resultDate += date.substring(4, 6) + "/" + date.substring(6) + "/" + date.substring(0, 4);
                    } else if ("MM-DD-YYYY".equals(format)) {
                        resultDate += date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4);
                    }
                    break;

            }
            return resultDate;

        }
        return "";
    }

    /**
     * 从一个URL地址中获取给定key的参数，其中key值大小写敏感
     */
    public static String getQueryParam(String key, String url) {
        String value = "";
        if (url == null || url == "" || key == null) {
            return value;
        }
        if (url.indexOf(key + "=") < 0) {
            return value;
        }
        int start = -1;
        int end = -1;
        // Only the first occurrence of key followed by "=" counts, and it may sit inside a longer
        // parameter name. Example: key "a" in "x?a=1&b=2" gives "1"; with no "&" after it, the
        // rest of the url is returned.
        start = url.indexOf(key + "=") + key.length() + 1;
        value = url.substring(start);
        end = value.indexOf("&");
        if (end == -1) {
            return value;
        } else {
            return value.substring(0, end);
        }
    }

    /**
     * 判断设备是否是标准协议的UID。
     *
     * @param camera -设备
     * @return true -标准协议，false -非标准协议
     */
    public static boolean isStandardUid(Camera camera) {
        if (camera == null || TextUtils.isEmpty(camera.getIpcUid())) {
            return false;
        }
        // 0 -标准协议
        return IvyIoSdkJni.getDeviceUidType(camera.getIpcUid()) == 0;
    }

    /**
     * 设备是否支持互动模式，双向通话
     *
     * @param camera
     * @return
     */
    public static boolean isFullDuplexEnabled(Camera camera) {
        if (null == camera) {
            return false;
        }
        if (null != camera.getProductAllInfo()) {
            return 1 == camera.getProductAllInfo().isEnableSMFullDuplex;
        }
        return false;
    }

    /**
     * 是否显示格式化SD卡
     *
     * @param allinfo
     * @return
     */
    public static boolean isSdCardFormatEnabled(ProductAllInfo allinfo) {
        if (null == allinfo) {
            return false;
        }
        return 1 == allinfo.isEnableSDCardFormat;
    }

    /**
     * 释放所有的设备
     * @param clearCacheDeviceList : true 释放后同时清空缓存的设备列表
     * false 释放时不将所有的设备清空
     */
    public static void releaseAllDevices(final boolean clearCacheDeviceList) {
        try {
            // Release runs on the pool thread, so this method returns before any device is
            // released. The catch covers only submitting the task; errors inside run() are not
            // caught here.
            ActivityStack.ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // The lists are cast to ArrayList, so a list of any other type throws
                    // ClassCastException on the pool thread.
                    for (Camera camera : (ArrayList<Camera>) ActivityStack.mCameraList) {
                        // The online state is read from the handle before release, while the
                        // handle is still live.
                        camera.setOnline(camera.checkHandle());
                        camera.release();
                    }
                    for (BaseStation baseStation : (ArrayList<BaseStation>) ActivityStack.stationList) {
                        baseStation.release();
                    }
                    for (NVR nvr : (ArrayList<NVR>) ActivityStack.nvrList) {
                        nvr.release();
                    }
                    // The lists are cleared inside the same task, only after every device in them
                    // has been released.
                    if (clearCacheDeviceList) {
                        ActivityStack.mCameraList.clear();
                        ActivityStack.stationList.clear();
                        ActivityStack.deviceCacheList.clear();
                        ActivityStack.nvrList.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte toByte(char c) {
        // The cast keeps only the low 8 bits. Example: 'é' (0xE9) becomes -23, and chars above
        // 0xFF lose their high bits.
        byte b = (byte) c;
        return b;
    }

    /**
     * @param start       开启时间
     * @param end         结束时间
     * @return
     */
    public static String formatTimeDifference(String start, String end) {
        String timeDifference = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        try {
            long diff;
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date dateStart = sdf.parse(start);
            cal.setTime(dateStart);
            Date dateEnd = sdf.parse(end);
            long from = dateStart.getTime();
            long to = dateEnd.getTime();
            diff = to - from;
            long second = diff / 1000;
            long ms = diff % 1000;
            // The result is built from the whole difference, not from the two clock fields.
            // Example: 1250 ms apart gives "1秒250毫秒". It returns null when either string fails to
            // parse.
            timeDifference = second % 60 + "秒" + ms + "毫秒";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeDifference;
    }

    public static String formatModeText(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        // A non-numeric value throws NumberFormatException.
        int mode = Integer.parseInt(val);
        if (mode == 1) {
            return mode + ZendevoApplication.getInstance().getString(R.string.home);
        } else if (mode == 1095) {
            // For 1095 the number shown is 3, not the mode value. 36135 shows its label with no
            // number.
            return 3 + ZendevoApplication.getInstance().getString(R.string.motor);
        } else if (mode == 36135){
            return ZendevoApplication.getInstance().getString(R.string.ptz_mode1);
        } else{
            return  mode + ZendevoApplication.getInstance().getString(R.string.custom);
        }
    }


    /**
     * 判断 UID 是否合法
     */
    public static boolean isValidCloudUid(String uid) {
        // 判空
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // 判断长度是否为 24
        if (uid.length() != 24) {
            return false;
        }

        // 第 21 位须为 A、a、B、b、2、3，其余为字母或数字
        if (!uid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")) {
            return false;
        }

        // 第 23 位为 4、6、8、A、a、C、c、E、e、G、g、I、i 的 uid 不支持
        if (uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
            return false;
        }
        return true;
    }

    /**
     * 是否支持hdr
     */
    public static boolean isHdrEnabled(Camera camera) {
        if (camera != null) {
            if (camera.getProductAllInfo() != null) {
                return camera.getProductAllInfo().isEnableHDR;
            }
        }
        return false;
    }

    /**
     * 设备是否设置静音
     *
     * @param camera
     * @return
     */
    public static boolean isMuteSupported(Camera camera) {
        if (camera != null) {
            if (camera.getProductAllInfo() != null) {
                return camera.getProductAllInfo().isSetMute;
            }
        }
        return false;
    }

    /**
     * 重连相机登录
     */
    public static boolean reloginCamera(final Camera camera) {
        // A camera whose handle state is 2 is left alone and false is returned. True only means a
        // login was queued, not that it succeeded. A null camera throws.
        if (2 != camera.getcheckHandle()) {
            Logger.debug("CommonUtils", "CommonUtils reloginCamera");
            ActivityStack.ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    camera.login();
                }
            });
            return true;
        }
        return false;
    }

    public static boolean hasNavigationBar(Context context){
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // keeps the resource value read above.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            String navBarOverride = (String) method.invoke(clazz,"qemu.hw.mainkeys");
            // "1" means the emulator has hardware keys, so there is no bar; "0" forces one. Any
            // other value leaves the resource value as it was.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {

        }
        return hasNav;
    }

    /**
     * 对当前时间戳做格式化
     *
     * @return
     */
    public static String getTimestampForFile() {
        Date currentDateAndTime = new Date();
        // Locale.US keeps the digits ASCII on any device locale. Dashes are used instead of colons
        // so the result can appear in file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String time = sdf.format(currentDateAndTime);
        return time;
    }


    public static GradientDrawable createRoundedBackground(int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        // A skin color string that cannot be parsed throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(ActivityStack.appSkin.variableColorNor));
        // 圆角半径
        drawable.setCornerRadius(dpToPx(ZendevoApplication.getInstance(), cornerRadius));
        return drawable;
    }

    /**
     * 设备是否支持智能语音功能
     *
     * @param camera
     * @return
     */
    public static boolean isIntelligentSpeakerEnabled(Camera camera) {
        if (camera != null) {
            if (camera.getProductAllInfo() != null) {
                return camera.getProductAllInfo().isIntelligentSpeaker;
            }
        }
        return false;
    }

    /**
     * 是否支持IV引擎能力，热点设备不支持
     *
     * @param camera
     * @return
     */
    public static boolean isIvDetectEnabled(Camera camera) {
        if (camera != null) {
            if (camera.getProductAllInfo() != null) {
                if (camera.isHotSpotDevice()) {
                    return false;
                }
                return camera.getProductAllInfo().enableIVDetect;
            }
        }
        return false;
    }

    /**
     * 是否显示设备名称
     *
     * @param camera
     * @return
     */
    public static boolean isDeviceNameDisplayEnabled(Camera camera) {
        if (camera == null) {
            return false;
        }
        if (null != camera.getProductAllInfo()) {

            return 1 == camera.getProductAllInfo().isEnableSHowDeviceName;
        }
        return false;
    }

    public static String replaceMaskWithAppName(String fullName) {
        if (fullName == null) {
            return "";
        }
        String appName = ZendevoApplication.getInstance().getString(R.string.app_name);
        fullName = fullName.replace("XXXXX", appName);
        return fullName;
    }

    public static String replaceMaskWith(String fullName, String replacedName) {
        if (fullName == null) {
            return "";
        }
        fullName = fullName.replace("XXXXX", replacedName);
        return fullName;
    }

    public static boolean areNotificationsEnabled2() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ZendevoApplication.getInstance());
        return notificationManagerCompat.areNotificationsEnabled();
    }

    //获取第一个设备
    public static String getFirstDeviceMac() {
        String mac = "";
        // Device lists are checked in a fixed priority order and the first non-empty one wins.
        // Doorbells give their device id instead of a mac address.
        if (ActivityStack.mCameraList != null && ActivityStack.mCameraList.size() > 0) {
            mac = ((Camera) ActivityStack.mCameraList.get(0)).getMacAddr();
        } else if (ActivityStack.stationList != null && ActivityStack.stationList.size() > 0) {
            mac = ((BaseStation) ActivityStack.stationList.get(0)).getMacAddr();
        } else if (ActivityStack.nvrList != null && ActivityStack.nvrList.size() > 0) {
            mac = ((NVR) ActivityStack.nvrList.get(0)).getMacAddr();
        } else if (ActivityStack.needGatewayDeviceList != null && ActivityStack.needGatewayDeviceList.size() > 0) {
            mac = ((Gateway) ActivityStack.needGatewayDeviceList.get(0)).getMacAddr();
        }else if (ActivityStack.doorbellList != null && ActivityStack.doorbellList.size() > 0) {
            mac = ((PhotoDoorbell) ActivityStack.doorbellList.get(0)).getDeviceId();
        } else {
            mac = "";
        }
        return mac;
    }

    /**
     * 根据设备信息获取视频文件夹
     * id为空，使用默认文件夹
     * id命名的文件夹存在时使用mac拼接；
     * 否则uid命名的文件夹存在时使用uid，再否则使用mac。
     * @param camera
     * @return
     */
    public static String getVideoDirectory(Camera camera) {
        if (null == camera) {
            return "";
        }
        String directory = "";

        String did = camera.getId();
        if (!TextUtils.isEmpty(did)) {
            // 先判断did命名的文件夹是否存在
            File fosVideo = new File(ActivityStack.appRootPath + "Video" + File.separator + did + File.separator);

            String mac = camera.getMacAddr();
            String uid = camera.getIpcUid();

            if (fosVideo.exists()) {
                if (!TextUtils.isEmpty(mac)) {
                    directory = ActivityStack.appRootPath + "Video" + File.separator + mac + File.separator;
                } else {
                    if (!TextUtils.isEmpty(uid)) {
                        // When the id-named folder exists, the mac-named folder is chosen; an
                        // empty mac still falls through to the ".default" folder below.
                        directory = ActivityStack.appRootPath + "Video" + File.separator + mac + File.separator;
                    }
                }
            } else {
                // 不存在，先判断uid文件夹是否存在，然后再拼接。
                File uidDir = new File(ActivityStack.appRootPath + "Video" + File.separator + uid + File.separator);
                if (!TextUtils.isEmpty(uid) && uidDir.exists()) {
                    directory = ActivityStack.appRootPath + "Video" + File.separator + uid + File.separator;
                } else {
                    if (!TextUtils.isEmpty(mac)) {
                        directory = ActivityStack.appRootPath + "Video" + File.separator + mac + File.separator;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(directory)) {
            // Reached for a null or empty id, or when neither uid nor mac yields a folder, so
            // callers never get an empty path for a non-null camera.
            directory = ActivityStack.appRootPath + "Video" + File.separator + ".default" + File.separator;
        }

        return directory;
    }

    /**
     * 判断系统的自动旋转功能是否关闭
     * @return 关闭为true，开启为false，异常为false
     */
    public static boolean isAutoRotateDisabled(){
        int isRotate = 0;
        try {
            isRotate = Settings.System.getInt(ZendevoApplication.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Any value other than 1 counts as disabled. A missing setting returns false, not true.
        if(isRotate != 1){
            return true;
        }
        return false;
    }


    /**
     * 判断设备是否支持人形识别功能
     * @param camera
     * @return
     */
    public static boolean isHumanRecognitionEnabled(Camera camera) {

        if (null != camera) {
            if (null != camera.getProductAllInfo()) {
                return camera.getProductAllInfo().isEnableHumanRecognition;
            }
        }
        return false;
    }

    /**
     * 判断设备是否开启显示设备时间
     * @param camera
     * @return
     */
    public static boolean isDeviceTimeDisplayEnabled(Camera camera) {
        if (camera == null) {
            return false;
        }
        if (null != camera.getProductAllInfo()) {
            return 1 == camera.getProductAllInfo().isEnableShowDeviceTime;
        }
        return false;
    }

    /**
     * 判断uid对应的重复uid记录中的真实uid是否与给定uid不同
     *
     * @param uid 大写的uid
     * @param key 重复uid记录的键
     * @return
     */
    public static boolean isRepeatUidMismatch(String uid, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        RepeatUidInfo info = (RepeatUidInfo) ActivityStack.repeatUidMap.get(key);
        if (info != null) {
            String realUid = info.getReal_uid();
            // uid must already be upper case, because only the part of real_uid before "@" is
            // upper-cased. Example: real_uid "ab12@x" against "AB12" is not a mismatch. A null uid
            // throws here only when a record with a non-empty real_uid exists.
            if (!TextUtils.isEmpty(realUid) && !uid.equals(realUid.split("@")[0].toUpperCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取设备标识：优先mac，其次uid
     *
     * @param camera
     * @return
     */
    public static String getCameraIdentifier(Camera camera) {
        if (null == camera) {
            return "";
        }
        String mac = camera.getMacAddr();
        // Mac is preferred over uid, and the result is "" rather than null when both are empty.
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        String uid = camera.getIpcUid();
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return "";
    }

    public static String getCurrentTimeString() {
        Date currentDateAndTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        return sdf.format(currentDateAndTime);
    }

    /**
     * 判断UID是否合法
     *
     * @param uid
     * @return
     */
    public static boolean isValidUid(String uid) {
        if (DigestUtil.isEmpty(uid)) {
            return false;
        }

        // This requires exactly 24 ASCII letters or digits, so the substring calls below cannot go
        // out of range.
        if (!uid.matches("[a-zA-Z0-9]{24}")) {
            return false;
        }

        // 第 21 位为 Q 或 q
        if (uid.matches("^[0-9A-Za-z]{20}[Qq][0-9A-Za-z]+$")) {
            return true;
        }

        // 第 21 位：Z;
        if ("Z".equals(uid.substring(20, 21)) || "z".equals(uid.substring(20, 21))) {
            // 第 24 位：G 或 H
            if ("G".equals(uid.substring(23, 24)) || "g".equals(uid.substring(23, 24))
               || "H".equals(uid.substring(23, 24)) || "h".equals(uid.substring(23, 24))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断设备是否支持人形跟踪功能
     * @param camera
     * @return
     */
    public static boolean isHumanoidTrackingEnabled(Camera camera) {
        if (null != camera) {
            if (null != camera.getProductAllInfo()) {
                return camera.getProductAllInfo().isEnableHumanoidTracking;
            }
        }
        return false;
    }

    /**
     * 判断设备是否支持警笛
     *
     * @param camera
     * @return
     */
    public static boolean isSirenEnabled(Camera camera) {
        if (null != camera) {
            if (null != camera.getProductAllInfo()) {
                return camera.getProductAllInfo().isEnableSiren;
            }
        }
        return false;
    }


    /**
     * 启动后台计时器
     *
     * @param
     */
    public static void startBackgroundTimer(final Context context) {
        // Only a call made while timer is null schedules anything. A second call before the task
        // runs does not restart the countdown.
        if (timer == null) {
            Logger.debug("CommonUtils", "进入后台CommonUtils.isFrontground(this)-->" + !ZendevoApplication.isAppFrontGround);
            timer = new Timer();
            //后台3分钟后执行
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int stop = EllaRaJNI.StopDiscovery();
                    Logger.info("CommonUtils", "Background 3mins EllaRaJNI.StopDiscovery() = " + stop);
                    clearSessionFlag();
                }
            }, 3 * 60 * 1000);
        }
    }

    /**
     * 将基站列表的mac地址连同stationUId交给FoscamDao处理
     *
     * @param stationList
     * @param stationUId
     */
    public static void sendPushToStations(ArrayList<BaseStation> stationList, String stationUId) {
        ArrayList<String> macs = new ArrayList<>();
        for (BaseStation station : stationList) {
            macs.add(station.getMacAddr());
        }
        // Null mac addresses are passed on as they are. The list is built in the order of
        // stationList.
        ZendevoDao.deleteRedundantBpi(macs, stationUId);
    }


    public static String getBpiIdentifier(BpiInfo info) {
        if (null == info) {
            return "";
        }
        String mac = info.getMacAddr();
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        String uid = info.getUid();
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return "";
    }

    /**
     * 判断设备是否在线，可用
     * 1.不为空
     * 2.已连接
     * 3.基础数据获取成功了
     *
     * @param camera
     * @return
     */
    public static boolean isCameraOnlineReady(Camera camera) {

        if (camera == null) {
            return false;
        }
        if (!camera.getIsConnected()) {
            return false;
        }
        // Connected alone is not enough; the product info must also have been loaded.
        return camera.getProductAllInfo() != null;
    }

    /**
     * 判断有效uid
     *
     * @return
     */
    public static boolean hasValidUid(Camera camera) {
        if (null == camera) {
            return false;
        }
        return isValidUid(camera.getIpcUid());
    }

    /**
     * 判断是否有温湿度传感器
     *
     * @param camera
     * @return
     */
    public static boolean hasEnvironmentSensor(Camera camera) {
        int isEnableTemperatureDetect = -1;
        int isEnableHumidityDetect = -1;
        if (null != camera && null != camera.getProductAllInfo()) {
            ProductAllInfo allInfo = camera.getProductAllInfo();
            isEnableHumidityDetect = allInfo.isEnableHumidityDetect;
            isEnableTemperatureDetect = allInfo.isEnableTemperatureDetect;
        }
        // -1 stands for missing product info, so the result is only true when either flag is
        // exactly 1.
        return 1 == isEnableHumidityDetect || 1 == isEnableTemperatureDetect;
    }

    /**
     * 判断nvr下挂的iPC是否支持siren
     *
     * @param nvr
     * @param channel
     * @return
     */
    public static boolean isNvrChannelSirenEnabled(NVR nvr, int channel) {
        // The channel info is fetched three times. Each lookup must keep returning the same
        // non-null entry for this check to hold.
        if (null != nvr && null != nvr.getNVRIPCInfo(channel) && null != nvr.getNVRIPCInfo(channel).mProductAllInfo) {
            return nvr.getNVRIPCInfo(channel).mProductAllInfo.isEnableSiren;
        }
        return false;
    }

    /**
     * 处理推送消息：设备列表都为空时先请求设备列表，再显示通知
     */
    private static void handlePushMessage(boolean enabled, final String title, final String content, final String extra,
                                          final boolean sound, final boolean vibrate, final long time, final String tag) {
        if (CommonUtils.notificationManager == null) {
            // The manager is created once and then shared through the static field.
            CommonUtils.notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService("notification");
        }
        Logger.warn("CommonUtils", "push message!!!!!!!!!!");
        // The device list is fetched first only when both lists are null. Empty but non-null lists
        // go straight to the notification.
        if (ActivityStack.mCameraList == null && ActivityStack.stationList == null) {
            DeviceListRequest request = new DeviceListRequest();
            RequestManager.getInstance().execute(RequestManager.newBuilder(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    // On success both leading flags are true whatever the caller passed; on
                    // failure both are false.
                    CommonUtils.showNotification(true, true, title, content, extra, sound, vibrate, time, tag);
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                    CommonUtils.showNotification(false, false, title, content, extra, sound, vibrate, time, tag);
                }
            }, request).build());
        } else {
            showNotification(true, enabled, title, content, extra, sound, vibrate, time, tag);
        }
    }
}
