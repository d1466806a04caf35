package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import androidx.core.app.NotificationManagerCompat;
import app.log.Logger;
import api.ApiUrls;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.GlobalData;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * 工具类
 */
public abstract class CommonUtils {

    /**切换服务器地址*/
    public static void applyCloudZone(EFosCloudZone zone) {
        if (zone != null) {
            // Only CN switches to the China host with "CHS". Every other zone gets the
            // international host with "ENU", and a null zone leaves both settings unchanged.
            if (zone == EFosCloudZone.CN) {//中国地区
                ApiUrls.baseUrl = ApiUrls.cnApiHost;
                ApiUrls.language = "CHS";
            } else {
                ApiUrls.baseUrl = ApiUrls.apiHost;
                ApiUrls.language = "ENU";
            }
        }
    }

    public static String getMallUrl() {
        String link = "https://store.example";
        link += "?utm_source=app&utm_medium=app&utm_campaign=app";
        return link;
    }

    public static String getInstallCameraStepsUrl() {
        String baseURL;
        // Only the COM zone uses the international portal. A null zone, or any zone other than
        // COM, falls through to the China portal, which is the opposite default from
        // applyCloudZone.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            baseURL = "https://portal.example";
        } else {
            baseURL = "https://portal-cn.example";
        }
        baseURL += "/mobile";
        //生成URL
        baseURL += "/faq/faq_template?title=how_install_camera&content=install_camera_steps&country=" + Account.getInstance().getCountryCode() + "&os=android&appName=camviewer&packageName=com.camviewer.camviewer";
        baseURL += "&language=" + getServerLanguageCode() + "&hideTit=1&oemCode=7981";
        Logger.debug("", "getInstallCameraStepsURL=" + baseURL);
        return baseURL;
    }

    public static boolean isLegacySensorModel(Camera camera) {
        //校验合法性
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        // Sensor 32 matches only models 10514 and 10515. Sensor 31 matches every model except
        // 10702 and 10703. Sensor 29 matches models 10001 to 10999, except 10504 and 10505.
        if ((info.sensorType == 32 && info.model == 10515) || (info.sensorType == 32 && info.model == 10514) || (info.sensorType == 31 && info.model != 10702 && info.model != 10703) || (info.sensorType == 29 && info.model != 10504 && info.model != 10505 && info.model > 10000 && info.model < 11000)) {
            return true;
        }
        return false;

    }

    /**
     * 判断通知是否打开
     * @return true 通知打开，false 通知没打开
     */
    public static boolean isNotificationEnabled() {
        boolean isOpened = false;
        // This reflects the app-wide notification switch in system settings, not the state of any
        // single channel.
        NotificationManagerCompat manager = NotificationManagerCompat.from(ZendevoApplication.getInstance());
        boolean isOpenNotices = manager.areNotificationsEnabled();
        if (isOpenNotices) {
            isOpened = true;
        } else {
            isOpened = false;
        }
        return isOpened;
    }

    /**
     * 侦测区域开关
     * @return 不支持，false 支持,true
     */
    public static boolean isMotionDetectAreaEnabled(Camera camera) {
        // 校验合法性
        boolean ret = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            ret = false;
        } else {
            ProductAllInfo info = camera.getProductAllInfo();
            ret = info.isEnableMotionDetectArea;
        }
        return ret;
    }

    /**
     * Nvr 白光灯开关
     * <p>
     * Tyep 1 是打开 ，其余是关闭
     * @return 不支持,false 支持 true
     */
    public static boolean isNvrWhiteLightEnabled(NVR curNvr, int curChannelIndex) {
        boolean ret = false;
        if (curNvr == null || curNvr.getNVRIPCInfo(curChannelIndex) == null || curNvr.getNVRIPCInfo(curChannelIndex).mProductAllInfo == null) {
            ret = false;
        } else {
            // Only the value 1 means the white light is on. Any other value reads as off.
            ret = curNvr.getNVRIPCInfo(curChannelIndex).mProductAllInfo.isEnableWhiteLight == 1;
        }
        return ret;
    }

    /** 上传图片文件，返回服务器响应中的 data 字段 */
    public static boolean uploadImage(String url, String filePath) {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.88 Safari/537.36");
            MultipartUtility multipart = new MultipartUtility(url, "utf-8", headers);
            // The server reads the file from the multipart field named "image".
            multipart.addFilePart("image", new File(filePath));
            String response = multipart.finish();
            Logger.debug("", "uploadFile=" + response);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // A missing or JSON-null "data" field returns false. So do an empty response and
                // any exception, including a non-boolean "data" value.
                if (!json.isNull("data")) {
                    return json.getBoolean("data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Bitmap loadBitmap(String path, int size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Returns null for an empty path or a file that does not exist. Decoding and scaling are
        // handled by BitmapUtils.
        return new File(path).exists() ? BitmapUtils.decodeFile(path, size) : null;
    }

    /** 根据事件名称获取事件类型 */
    public static int getEventType(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("motion_detec")) {
                return 1;
            }
            if (name.equals("human_detec")) {
                return 7;
            }
            if (name.equals("face_detec")) {
                return 19;
            }
            if (name.equals("package_detec")) {
                return 28;
            }
            if (name.equals("vehicle_detec")) {
                return 27;
            }
            if (name.equals("animal_detec")) {
                return 26;
            }
            if (name.equals("sound_detec")) {
                return 2;
            }
            if (name.equals("video_call")) {
                return 18;
            }
            if (name.equals("video_message")) {
                return 20;
            }
            if (name.equals("device_face_detec")) {
                return 21;
            }
            if (name.equals("device_vehicle_detec")) {
                return 30;
            }
            if (name.equals("io_detec")) {
                return 5;
            }
            if (name.equals("temperature_detec")) {
                return 3;
            }
            if (name.equals("humidity_detec")) {
                return 4;
            }
            if (name.equals("linkage_alarm")) {
                return 24;
            }
            if (name.equals("low_battery_alarm")) {
                return 8;
            }
        }
        // An empty name, or any name not listed above, maps to 100.
        return 100;
    }

    public static boolean isL50GModel(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();

        // Sensor 35 matches models 12001 to 12099, because both bounds are exclusive. Sensor 31
        // matches only 10706, and sensor 37 matches only 10006.
        return (info.sensorType == 35 && (info.model > 12000 && info.model < 12100))
                || (info.sensorType == 31 && info.model == 10706)
                || (info.sensorType == 37 && info.model == 10006);
    }

    public static boolean isOutdoorWiredIpcUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && uid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")
                && uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$");
    }

    public static boolean isMotionDetectIntervalsEnabled(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            result = info.isEnableMotionDetectIntervals;
        }
        return result;
    }

    public static boolean isWhiteLightLinkageEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableWhiteLightLinkage;
    }

    /** 版本信息的 buildVersion 列表中是否包含 24 */
    public static boolean hasBuildVersion24() {
        AppVersionInfo versionInfo = GlobalData.appVersionInfo;
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.get_buildVersion())) {
            for (String version : versionInfo.get_buildVersion().split(",")) {
                // An entry must consist only of digits before parseInt is called. An entry with
                // spaces, such as " 24", is skipped rather than parsed.
                if (!TextUtils.isEmpty(version) && version.matches("[0-9]*") && 24 == Integer.parseInt(version)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void finishFlowActivities() {
        // The list is cleared only after the loop, because removing entries inside the for-each
        // would throw ConcurrentModificationException.
        for (Activity activity : (ArrayList<Activity>) GlobalData.flowActivities) {
            activity.finish();
        }
        GlobalData.flowActivities.clear();
    }

    public static String getLanguageCode() {
        Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // endsWith is used, so any language code ending in "zh" counts as Chinese. Only TW or HK
        // selects zh-TW; every other country, or no country, gives zh-CN.
        if (language.endsWith("zh")) {
            if ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()))
                language = "zh-TW";
            else
                language = "zh-CN";
        }
        return language;
    }

    public static boolean isSensor29SpecialModel(Camera camera) {
        // 校验合法性
        boolean ret = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            ret = false;
        } else {
            ProductAllInfo info = camera.getProductAllInfo();
            if ((info.sensorType == 29 && info.model == 10521) || (info.sensorType == 29 && info.model == 10522)) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isLowModelRange(ProductAllInfo info) {
        if (info == null) {
            return false;
        }
        // The range is 1 to 999. Zero and negative models are excluded.
        return (info.model >= 1 && info.model < 1000);
    }

    public static boolean isMotionDetectPlanEnabled(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            result = info.isEnableMotionDetectPlan;
        }
        return result;
    }

    public static boolean isWhiteLightSettingEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        // Spotlight UIDs always return false, even when the product reports that white light
        // setting is enabled.
        if (CommonUtils.isSpotlightUid(camera.getIpcUid())) {
            return false;
        }
        return camera.getProductAllInfo().isEnableWhiteLightSetting;
    }

    public static void finishTaskActivities() {
        // The list is cleared after the loop for the same reason as in finishFlowActivities.
        for (Activity activity : (ArrayList<Activity>) GlobalData.taskActivities) {
            activity.finish();
        }
        GlobalData.taskActivities.clear();
    }

    /** 服务器使用的语言代码 */
    public static String getServerLanguageCode() {
        if (ZendevoApplication.getInstance() != null) {
            Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // The same TW/HK rule applies here: those regions get "CHT", and any other Chinese
            // locale gets "CHS".
            if (language.endsWith("zh")) {
                return !"TW".equals(locale.getCountry()) && !"HK".equals(locale.getCountry()) ? "CHS" : "CHT";
            }
            if (language.endsWith("en")) {
                return "ENU";
            }
            if (language.endsWith("de")) {
                return "GER";
            }
            if (language.endsWith("fr")) {
                return "FRA";
            }
            if (language.endsWith("es")) {
                return "ESP";
            }
            if (language.endsWith("nl")) {
                return "NLD";
            }
            if (language.endsWith("it")) {
                return "ITL";
            }
            if (language.endsWith("cs")) {
                return "CSY";
            }
            if (language.endsWith("sk")) {
                return "SKY";
            }
            if (language.endsWith("hu")) {
                return "HUN";
            }
            if (language.endsWith("ko")) {
                return "KOR";
            }
            if (language.endsWith("pl")) {
                return "PLK";
            }
            if (language.endsWith("ja")) {
                return "JAP";
            }
            if (language.endsWith("id")) {
                return "INA";
            }
        }
        // This is reached when there is no application instance, or when the language is not in
        // the list above.
        return "ENU";
    }

    public static boolean isSpecialModelRange2(Camera camera) {
        // 校验合法性
        boolean ret = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            ret = false;
        } else {
            ProductAllInfo info = camera.getProductAllInfo();
            // Sensor 33 or 29 is required, together with a model from 12101 to 12199 or one of the
            // models 10523 to 10526.
            if ((info.sensorType == 33 || info.sensorType == 29) && ((info.model > 12100 && info.model < 12200) || info.model == 10523 || info.model == 10524 || info.model == 10525 || info.model == 10526)) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isRefocusSupported(ProductAllInfo info) {
        if (info == null) {
            return false;
        }
        return 1 == info.isRefocus;
    }

    public static boolean hasNonSpecialCamera() {
        // An empty camera list returns false.
        for (Camera camera : (ArrayList<Camera>) GlobalData.cameraList) {
            if (!isSpecialCamera(camera)) {
                return true;
            }
        }
        return false;
    }

    /**
     * NVR白光灯设置（控制白光灯的按钮）
     */
    public static boolean isNvrWhiteLightSettingEnabled(NVR nvr, int curChannelIndex) {
        boolean isVlist = true;
        if (nvr == null || nvr.getNVRIPCInfo(curChannelIndex) == null || nvr.getNVRIPCInfo(curChannelIndex).mProductAllInfo == null) {
            isVlist = false;
        } else {
            isVlist = nvr.getNVRIPCInfo(curChannelIndex).mProductAllInfo.isEnableWhiteLightSetting;
        }
        return isVlist;
    }

    /** 转为二进制字符串（不足32位时在前面补0至33位），再把字符顺序倒过来 */
    public static StringBuilder toReversedBinary(long value) {
        // Reverses the binary digits so that character i of the result is bit i of the value. For
        // example, 5 gives "101", which is padded to 33 characters and then reversed to "101"
        // followed by 30 zeros.
        StringBuilder builder = new StringBuilder(Long.toBinaryString(value));
        int length = builder.length();
        int index = 0;
        // Padding happens only when there are fewer than 32 digits, and it pads to 33, not 32. A
        // value with exactly 32 digits, or a negative value (64 digits), is only reversed, so the
        // result length depends on the input.
        if (length < 32) {
            int padding = 33 - builder.length();
            for (int i = 0; i < padding; i++) {
                builder.insert(0, "0");
            }
        }
        String binary = builder.toString();
        char[] chars = binary.toCharArray();
        int binaryLength = binary.length();
        // This is an in-place mirror swap. With an odd length, the middle character stays where it
        // is.
        for (; index < binaryLength / 2; index++) {
            char tmp = chars[index];
            int mirror = binaryLength - index - 1;
            chars[index] = chars[mirror];
            chars[mirror] = tmp;
        }
        return new StringBuilder(String.valueOf(chars));
    }

    public static String getShortLanguageCode(boolean flag) {
        if (ZendevoApplication.getInstance() != null) {
            Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.endsWith("zh")) {
                return !"TW".equals(locale.getCountry()) && !"HK".equals(locale.getCountry()) ? "CHS" : "CHT";
            }
            if (language.endsWith("en")) {
                return "ENU";
            }
            if (language.endsWith("de")) {
                return "GER";
            }
            if (language.endsWith("fr")) {
                return "FRA";
            }
            if (language.endsWith("es")) {
                return "ESP";
            }
            if (language.endsWith("nl")) {
                return "NLD";
            }
            if (language.endsWith("it")) {
                return "ITL";
            }
            // Unlike getServerLanguageCode, this version returns two-letter codes for cs, sk and
            // hu, and has no entries for ko, pl, ja or id, so those fall back to "ENU".
            if (language.endsWith("cs")) {
                return "CS";
            }
            if (language.endsWith("sk")) {
                return "SK";
            }
            if (language.endsWith("hu")) {
                return "HU";
            }
        }
        return "ENU";
    }

    public static boolean isModelRange126(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            if (info.sensorType == 33) {
                int model = info.model;
                // The bounds are exclusive, so only models 12601 to 12699 match.
                if (model > 12600 && model < 12700) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isModelRange115(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            int model = info.model;
            // The range is 11501 to 11699 inclusive, and only with sensor type 34.
            if (model >= 11501 && model < 11700 && 34 == info.sensorType) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isAnyGroupedModel(Camera camera) {
        return isModelTypeAlpha(camera) || isModelTypeBeta(camera) || isModelTypeGamma(camera)
                || isModelTypeDelta(camera) || isModelTypeEpsilon(camera);
    }

    public static boolean isWhiteLightSoundDetectionEnabled(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            result = info.isEnableWhiteLightSoundDetection;
        }
        return result;
    }

    /** 根据UID判断添加设备的类型 */
    public static EAddCameraType getAddCameraType(String uid) {
        // A null or empty UID is treated as a plain IPC and is never rejected.
        if (TextUtils.isEmpty(uid)) {
            return EAddCameraType.TYPE_IPC;
        }
        // For typed UIDs, the first check that matches wins. Spotlight is tested before
        // floodlight, 4G, low-power and the wired types, so reordering these checks changes the
        // result for UIDs that match more than one.
        if (isTypedUid(uid)) {
            if (isDoorbellUid(uid)) {
                return EAddCameraType.TYPE_DOORBELL;
            }
            if (isSpotlightUid(uid)) {
                return EAddCameraType.TYPE_SPOTLIGHT;
            }
            if (isFloodlightUid(uid)) {
                return EAddCameraType.TYPE_FLOODLIGHT;
            }
            if (is4GIpcUid(uid)) {
                return EAddCameraType.TYPE_4G_IPC;
            }
            if (isLowPowerUid(uid)) {
                return EAddCameraType.TYPE_LOW_POWER;
            }
            if (isOutdoorWiredIpcUid(uid)) {
                return EAddCameraType.TYPE_OUT_DOOR_WIRED_IPC;
            }
            if (isIndoorWiredIpcUid(uid)) {
                return EAddCameraType.TYPE_IN_DOOR_WIRED_IPC;
            }
            return EAddCameraType.TYPE_IPC;
        }
        // Older UIDs are classified by the characters at indexes 18 and 19. "AA" must be tested
        // before the [BA][AD] pattern below, because that pattern also matches "AA".
        if (uid.matches("^[0-9A-Za-z]{18}[Aa][Aa][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_IPC_V5P;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[Aa][Bb][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_IPC_SDH;
        }
        // These patterns accept only uppercase A or B at index 18, unlike the two patterns above,
        // which accept either case.
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AD][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_C5M_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AC][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_SD8P_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AE][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_R8M_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AG][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_PD5_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AF][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_BP4_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AH][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_D8P_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AI][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_L8M_IPC;
        }
        return EAddCameraType.TYPE_IPC;
    }

    /** 从调用栈中找到 className 之后的调用者，返回其类名、方法名和行号 */
    public static String getCallerInfo(String className) {
        // Walks the current stack to find the first frame of className, and reports the frame just
        // after it. Index 0 is skipped on purpose.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement current = stackTrace[2];
        int index = 1;
        while (true) {
            // If className is not on the stack, index falls back to 0, so the frame reported is
            // stackTrace[1].
            if (index >= stackTrace.length) {
                index = 0;
                break;
            }
            if (stackTrace[index].getClassName().equals(className)) {
                break;
            }
            index++;
        }
        StackTraceElement caller = stackTrace[index + 1];
        // The output has the form 《class》.《method》.《line》, using CJK double angle brackets as
        // delimiters.
        String info = "\u300a" + caller.getClassName() + "\u300b.\u300a" + caller.getMethodName() + "\u300b.\u300a"
                + caller.getLineNumber() + "\u300b";
        return info == null
                ? current.getClassName() + "." + current.getMethodName() + "." + current.getFileName() + "."
                + current.getLineNumber() : info;
    }

    public static boolean is4GIpcUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{20}[LlMm][0-9A-Za-z]+$");
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        // "activity" is the value of Context.ACTIVITY_SERVICE. Integer.MAX_VALUE asks the system
        // for as many running services as it will return.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBabyMusicEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null ? camera.getProductAllInfo().enableBabyMusic : false;
    }

    public static boolean isWhiteLightSwitchEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        boolean isVlist = false;
        // Both flags are required: isEnableWhiteLight must equal 1 and the switch flag must be
        // set.
        if (camera.getProductAllInfo().isEnableWhiteLight == 1 && camera.getProductAllInfo().isEnableWhiteLightSwitch) {
            isVlist = true;
        }
        return isVlist;

    }

    /** 生成告警类型的查询条件，如 type in(1,2) */
    public static String buildAlertTypeCondition(List types) {
        StringBuilder builder = new StringBuilder();
        builder.append("type in(");
        for (Integer type : (List<Integer>) types) {
            builder.append(type);
            builder.append(",");
        }
        // This removes the trailing comma left by the loop. For example, [1, 2] produces "type
        // in(1,2)".
        String condition = builder.deleteCharAt(builder.length() - 1).append(")").toString();
        Logger.debug("", "getAlert  " + condition);
        return condition;
    }

    public static NVR findNvrByMac(String mac) {
        ArrayList nvrList = GlobalData.nvrList;
        if (nvrList != null && nvrList.size() > 0 && !TextUtils.isEmpty(mac)) {
            for (NVR nvr : (ArrayList<NVR>) GlobalData.nvrList) {
                // The match is exact and case-sensitive. A null or empty MAC, or an empty list,
                // returns null.
                if (nvr.getMacAddr().equals(mac)) {
                    return nvr;
                }
            }
        }
        return null;
    }

    public static boolean isAlarmPushIntervalEnabled(Camera camera) {
        boolean result = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            // Hotspot devices always return false, whatever the product flag says.
            if (camera.isHotSpotDevice()) {
                return result;
            }
            ProductAllInfo info = camera.getProductAllInfo();
            result = info.isAlarmPushInterval;
        }
        return result;
    }

    public static boolean isSpotlightUid(String uid) {
        // A UID is a spotlight only when it is exactly 24 characters long and has K or k at index
        // 20. Shorter UIDs are never spotlights.
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && (uid.charAt(20) == 'K' || uid.charAt(20) == 'k');
    }

    public static boolean isNtpEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableNTP;
        }
        return false;
    }

    public static boolean hasWifi(Camera camera) {
        boolean result = false;
        if (camera != null) {
            ProductAllInfo info = camera.getProductAllInfo();
            if (info != null) {
                int wifiType = info.wifiType;
                // Any non-zero wifiType counts as having Wi-Fi. The value is logged on every call.
                if (wifiType != 0) {
                    result = true;
                }
                Logger.info("CommonUtils", camera.getDeviceName() + " wifiType = " + wifiType);
            }
        }
        return result;
    }

}
