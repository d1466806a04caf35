package app.util;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESensorType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseDevice;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import network.NetworkChecker;
import network.NetworkCallbacks;
import api.ApiUrls;
import app.log.Logger;
import app.net.AppPrefs;
import permission.PermissionRequest;
import callback.AsyncCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

/**
 * Static helpers only, never instantiated. Several methods read the shared Account and
 * ActivityStack state, so their results follow whatever those hold at call time.
 */
public abstract class CommonUtils
{
    private static boolean dialogShowing;
    private static Timer timer = null;

    public static CustomDateCalendar parseCalendar(TextView tv)
    {
        String context = tv.getText().toString().trim().replace("/", "");
        CustomDateCalendar calendar = new CustomDateCalendar();

        int timeMode = (new AppPrefs(ZendevoApplication.getInstance())).getAppDateFormatMode(Account.getInstance().getUserName());
        // An unset format (-1) is handled as mode 0.
        if (timeMode == -1)
            timeMode = 0;

        if (timeMode == 0)
        {
            // Mode 0 treats the first four digits as the year and the rest as the month, so
            // "2024/05" becomes "202405", giving year 2024 and month 5. Other modes take a
            // two-digit year. Non-digit or too-short text throws rather than returning a calendar.
            calendar.year = Integer.parseInt(context.substring(0, 4));
            calendar.month = Integer.parseInt(context.substring(4));
        }
        else
        {
            calendar.year = Integer.parseInt(context.substring(0, 2));
            calendar.month = Integer.parseInt(context.substring(2));
        }
        return calendar;
    }

    public static String getRepeatDescription(Context context, long[] eveyDayTime)
    {
        // A null schedule is shown as a single day.
        if (eveyDayTime == null)
            return context.getString(R.string.day);

        long result = 0;
        for (int i = 0; i < eveyDayTime.length; ++i)
        {
            result += eveyDayTime[i];
        }
        // Only this exact sum counts as every day. Any positive sum below it counts as repeating.
        // A zero sum, a negative sum, or any larger sum falls back to the single-day text.
        if (result == 1970324836974585L)
            return context.getString(R.string.everyday);
        else if  (result < 1970324836974585L && result > 0)
            return context.getString(R.string.repeat);
        else
            return context.getString(R.string.day);
    }

    /**
     * 根据型号和传感器类型获取清晰度模式
     *
     * @param info 产品信息
     * @return 清晰度模式，info为空时返回null
     */
    public static EDefinitionMode getDefinitionMode(ProductAllInfo info)
    {
        // A null info gives null, not a default mode, so callers must handle it.
        if (info == null)
        {
            return null;
        }
        int model = info.model;
        if (model >= 1000 && model < 2000)
        {
            return EDefinitionMode.HISI_3518C;
        }
        // This band sits inside 6000–7000 and is excluded from the next check, which stops at 6200
        // and resumes at 6400.
        if (model >= 6200 && model < 6400)
        {
            return EDefinitionMode.HISI_3518E_200_1080;
        }
        if (model >= 6000 && model < 6200 || model >= 6400 && model < 7000)
        {
            return EDefinitionMode.HISI_3518E_200;
        }
        if (model >= 3000 && model < 4000)
        {
            return EDefinitionMode.HISI_3518E_100;
        }
        // Bounds are exclusive, so 8000 and 9000 themselves are not JZHENG. Like any model outside
        // every range, they fall through to the sensor-type check below.
        if (model > 8000 && model < 9000)
        {
            return EDefinitionMode.JZHENG;
        }
        if (model >= 4000 && model < 6000 || model >= 7000 && model < 8000 || model >= 20000 && model < 30000)
        {
            // sensorType is compared with an enum ordinal, so reordering ESensorType changes which
            // devices match here.
            if (ESensorType.SENSOR_OMNI_OV4689_DC_QHD_25FPS.ordinal() == info.sensorType)
            {
                return EDefinitionMode.Anba_400;
            }
            return EDefinitionMode.Anba_200;
        }
        // Models in no listed range are chosen by sensor alone, with HISI_3518C as the default.
        if (info.sensorType == ESensorType.SENSOR_APTINA_AR0130_DC_960P_30FPS.ordinal())
        {
            return EDefinitionMode.HISI_3518A;
        }
        return EDefinitionMode.HISI_3518C;
    }

    /**
     * Each supports… helper returns false for a null camera or missing product info instead of
     * throwing.
     */
    public static boolean supportsOmlFaceAlgorithm(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isEnableOMLFaceAlgorithm == 1);
    }

    public static boolean supportsRingBell(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isEnableRingBell == 1);
    }

    /**
     * 24位uid，且第21位为N或n
     *
     * @param uid 设备uid
     * @return 是否匹配
     */
    public static boolean isNvrUid(String uid)
    {
        // Index 20 is the 21st character. Any other length, or an empty or null uid, is rejected.
        return (!TextUtils.isEmpty(uid)) && (uid.length() == 24) && ((uid.charAt(20) == 'N') || (uid.charAt(20) == 'n'));
    }

    /**
     * 判断是否支持双工语音
     *
     * @param camera 摄像机设备
     * @return 是否支持双工语音
     */
    public static boolean supportsDuplexVoice(Camera camera)
    {
        // A device for which isYlc02Device is true is reported as not duplex, even when the
        // product info says it is.
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().bDuplexVoice) && (!(isYlc02Device(camera)));
    }

    /**
     * 是否支持雷达侦测灵敏度
     *
     * @param camera  设备对象
     * @return 是否
     */
    public static boolean hasRadarDetectionSensitive(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isRadarDetectionSensitive);
    }

    /**
     * 显示通知
     *
     * @param context            上下文
     * @param notifyIntent       通知的意图
     * @param pushNotification   是否开启推送通知
     * @param eventType          报警类型
     * @param eventMessage       报警信息
     * @param alarmTime          报警的时间
     * @param alarmPhotoUrl      报警截图的图地址
     */
    public static void showNotification(Context context, Intent notifyIntent, boolean pushNotification, String eventType, String eventMessage, String alarmTime, String alarmPhotoUrl)
    {

        // When push is off or the flag is already set, the flag is set and nothing is shown.
        if ((!(pushNotification)) || (dialogShowing))
        {
            dialogShowing = true;
            return;
        }
        // Without a photo URL, the notification is shown at once with no image.
        if (TextUtils.isEmpty(alarmPhotoUrl))
        {
            showAlarmNotification(context, notifyIntent, eventType, eventMessage, null);
            return;
        }
        BitmapDownloadTask bitmapDownloadTask = new BitmapDownloadTask(new AsyncCallback()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onResult(Object results)
            {
                Bitmap bitmap = (Bitmap)results;
                // The notification appears only after the download delivers a result. A failed
                // download shows no notification.
                CommonUtils.showAlarmNotification(context, notifyIntent, eventType, eventMessage, bitmap);
            }

            @Override
            public void onFailure()
            {
            }
        });
        bitmapDownloadTask.execute(new String[] { alarmPhotoUrl });
    }

    public static String getSmartRecognitionUrl()
    {
        String str_cloudAPI;
        String goto_param;
        // A null zone is handled like any non-COM zone and gets the cn domain with the goto
        // parameter.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM)
        {
            str_cloudAPI = "https://www.cloud-portal.example";
            goto_param = "";
        }
        else
        {
            // 中国的主域名
            str_cloudAPI = "https://cn.cloud-portal.example";
            // 返回国内版的主界面
            goto_param = "&goto=cn_home_back";
        }
        String str_cloudUrl = str_cloudAPI + "/cloud_service/v2/index?clientId=YOUR_CLIENT_ID&openId=" + Account.getInstance().getOpenID()
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=android&appName=trailview&oemCode=YOUR_OEM_CODE&packageName=com.example.trailview&language=" + getServerLanguageCode()
                + "&hideTit=1" + goto_param;
        // 不在日志中输出带令牌的参数
        Logger.debug("", "getSmartRecognitionURL=" + str_cloudUrl.substring(0, str_cloudUrl.indexOf('?')));
        return str_cloudUrl;
    }

    public static String getSmartServiceUrl2(Camera camera)
    {
        String APP_NAME = "trailview";
        String CLIENT_ID = "YOUR_CLIENT_ID";
        String PACKAGE_NAME = "com.example.trailview";
        StringBuilder str_cloudUrl = new StringBuilder();
        String str_cloudAPI;

        String goto_param;
        // A null zone is handled like any non-COM zone and gets the cn domain with the goto
        // parameter.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM)
        {
            str_cloudAPI = "https://www.cloud-portal.example";
            goto_param = "";
        }
        else
        {
            // 中国的主域名
            str_cloudAPI = "https://cn.cloud-portal.example";
            // 返回国内版的主界面
            goto_param = "&goto=cn_home_back";
        }

        str_cloudUrl.append(str_cloudAPI)
                .append("/cloud_service/v2/index?clientId=").append(CLIENT_ID)
                .append("&openId=").append(Account.getInstance().getOpenID())
                .append("&accessToken=").append(Account.getInstance().getAccessToken())
                .append("&country=").append(Account.getInstance().getCountryCode())
                .append("&os=").append("android")
                .append("&appName=").append(APP_NAME)
                .append("&packageName=").append(PACKAGE_NAME)
                .append("&language=").append(getServerLanguageCode())
                .append("&oemCode=").append(camera == null ? "" : camera.getOemCode())
                .append("&ipcMac=").append(camera == null ? "" : camera.getMacAddr())
                .append("&ipcName=").append(camera == null ? "" : camera.getDeviceName())
                .append("&hideTit=1")
                .append(goto_param);

        // 不在日志中输出带令牌的参数
        Logger.debug("", "getSmartServiceURL=" + str_cloudUrl.substring(0, str_cloudUrl.indexOf("?")));
        return str_cloudUrl.toString();
    }

    /**
     * 判断uid是否为24位字母数字，且第22位为Y
     *
     * @param uid 设备uid
     * @return 是否匹配
     */
    public static boolean isSmartUid(String uid)
    {
        if (StringUtils.isEmpty(uid))
        {
            return false;
        }
        // The first pattern fixes the length at 24 alphanumerics. The second requires index 21,
        // the 22nd character, to be an upper-case Y. For example, 21 alphanumerics followed by "Y"
        // and two more characters matches.
        return (uid.matches("[a-zA-Z0-9]{24}"))
                && (uid.matches("^[0-9A-Za-z]{21}[Y][0-9A-Za-z]+$"));
    }

    /**
     * 是否支持动态录像时间
     *
     * @param camera 摄像机设备
     * @return 是否支持动态录像时间
     */
    public static boolean supportsDynamicRecordDuration(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isEnableDynamicRecordDuration);
    }

    /**
     * 判断设备是否支持设置防盗蓝红闪灯报警
     *
     * @param camera 摄像机设备
     * @return 是否支持红蓝灯
     */
    public static boolean supportsRedBlueFlash(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isRedBlueLightsFlashing);
    }

    /**
     * 扫描媒体文件
     *
     * @param file 文件
     */
    public static void scanMediaFile(File file)
    {
        // The broadcast goes through the application context, so no Activity is needed.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ZendevoApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取屏幕密度
     *
     * @param context 上下文
     * @return 返回屏幕密度
     */
    public static float getScreenDensity(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    /**
     * 验证是不是为完整的遮挡区域数组
     *
     * @param privacyMasks 遮挡区域数组
     * @return 是否为完整区域
     */
    public static boolean isValidMaskPattern(int[] privacyMasks, int height, int width)
    {
        int totalMask = 0;
        if (privacyMasks == null || width > 1024 || height > 1024)
        {
            return false;
        }
        int i=0,j=0; //定义循环参数
        int row = -1, col = -1;
        int value = 0;//缓存找到的不为0的值（即为正方形最大边长）
        // An array shorter than height, or a negative size, throws inside this block and ends in
        // the catch, which returns false.
        try
        {
            int[][] maskMatrix = new int[height][width]; //保存比较完整的遮蔽区域，1：遮挡；0：非遮挡
            for(i = 0; i <height; i++)
            {
                int left = privacyMasks[i];
                for(j = 0; j < width; j++)
                {
                    // Row i is decoded from privacyMasks[i] least significant bit first, so bit j
                    // becomes column j. For example, 5 with width 4 gives 1,0,1,0. For a
                    // non-negative int, columns past bit 30 always come out 0.
                    maskMatrix[i][j] = left % 2;
                    left /= 2;
                }
            }
            int[][] maxSize = countConsecutiveOnes(maskMatrix);//存放界面的连续的1

            //找到第一个不为0的
            value = 0;
            for (i = 0; i < maxSize.length;i++)
            {
                boolean finded = false;
                for (j = 0; j<maxSize[0].length; j++)
                {
                    if (maxSize[i][j] > 0)
                    {
                        row = i;
                        col = j;
                        value = maxSize[i][j];
                        finded = true;
                        break;
                    }
                }
                if (finded)
                {
                    break;
                }
            }

            totalMask = 0;
            if (row != -1 && col != -1)
            {
                int rowNum = maxSize.length;//行数
                int columnNum = maxSize[0].length;//列数

                for (i = row; i < rowNum; i++)
                {
                    for (j = col; j < columnNum; j++)
                    {
                        //找到最大边长的即为一个正方形
                        if(maxSize[i][j] >= value && maxSize[i][j] != 0)
                        {
                            totalMask ++;
                            break;
                        }
                    }
                }
            }
            else
            {
                row = 0;//当全为0时，定为（0,0）
                col = 0;
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        // True only when the first nonzero cell is (0,0), its value equals the full width, and
        // every one of the height rows has a qualifying cell. With an all-zero matrix, value stays
        // 0, so this holds only when width and height are both 0.
        return col == 0 && row == 0  && value == width && totalMask == height;
    }

    /**
     * 根据蓝牙、有线耳机的连接状态选择音频输出
     */
    public static void configureAudioOutput()
    {
        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Communication mode is set before routing, so the SCO and speakerphone choices below
        // apply to voice-call audio.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Bluetooth headset state is queried only when BLUETOOTH_CONNECT is granted, because newer
        // Android versions reject that query without it. Otherwise only a wired headset or the
        // speaker is chosen.
        if (PermissionRequest.getInstance().isGranted("android.permission.BLUETOOTH_CONNECT"))
        {
            // The priority order is Bluetooth headset, then wired headset, then speaker.
            if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET))
            {
                Logger.info("", "\u84dd\u7259\u5df2\u8fde\u63a5");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
            }
            else if (audioManager.isWiredHeadsetOn())
            {
                Logger.info("", "\u8033\u673a\u5df2\u8fde\u63a5");
                audioManager.setSpeakerphoneOn(false);
            }
            else
            {
                Logger.info("", "\u8033\u673a\u548c\u84dd\u7259\u90fd\u672a\u8fde\u63a5");
                audioManager.setSpeakerphoneOn(true);
            }
        }
        else if (audioManager.isWiredHeadsetOn())
        {
            Logger.info("", "\u8033\u673a\u5df2\u8fde\u63a5");
            audioManager.setSpeakerphoneOn(false);
        }
        else
        {
            Logger.info("", "\u8033\u673a\u548c\u84dd\u7259\u90fd\u672a\u8fde\u63a5");
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * 判断防区检测范围是否为全屏范围
     *
     * @param ma 移动侦测对象
     * @return 是否是全屏
     */
    public static boolean isWholeAreaMotion(MotionDetectConfig ma)
    {
        // 获取移动侦测的index
        int index = getMotionAreaIndex(ma);

        if (ma.area_object == null)
        {
            return false;
        }

        // 返回是否为全部检测
        MotionDetectConfig.AreaInfo areaObject = ma.area_object[index];
        int x = areaObject.x;
        int y = areaObject.y;
        int width = areaObject.width;
        int height = areaObject.height;
       // Only an area starting at (0,0) with width and height both exactly 10000 counts as
       // whole-screen.
       return (x == 0) && (y == 0) && (width == 10000) && (height == 10000);
    }

    public static boolean isNetworkReachable()
    {
        boolean bEnabled = false;
        NetworkChecker networkChecker = new NetworkChecker(ZendevoApplication.getInstance(),new NetworkCallbacks.ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                Logger.debug("CommonUtils", "Exception：" + throwable.getLocalizedMessage());
            }
        });
        // The result comes straight from NetworkChecker. Errors it reports are only logged, so the
        // listener does not change the return value.
        bEnabled = networkChecker.check();
        return bEnabled;
    }

    /**
     * 是否支持rtmp直播
     *
     * @param camera 摄像机，可能为空
     * @return 是否支持rtmp直播
     */
    public static boolean supportsRtmpLive(Camera camera)
    {
        return (camera != null) && (camera.getProductAllInfo() != null) && (camera.getProductAllInfo().isRtmpLive);
    }

    /**
     * 解析url地址获取主机和端口
     *
     * @param url url地址
     * @param enableScheme 为true时返回的主机不带协议头（http:// 或 https://）
     * @return Host和Port数组集合， 第0个保存HostAddress, 第1个保存Port
     */
    public static Object[] parseHostAndPort(String url, boolean enableScheme)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }

        try
        {
            Object[] objs = null;
            String host = null;

            // With no scheme in the URL, https and ApiUrls.httpsPort are assumed.
            boolean isHttps = true;
            if (url.contains("https://"))
            {
                url = url.substring(url.indexOf("https://") + 8);
            }

            if (url.contains("http://"))
            {
                isHttps = false;
                url = url.substring(url.indexOf("http://") + 7);
            }

            if (url.contains(":"))
            {
                objs = new Object[2];
                String[] hostInfo = url.split(":");
                if (!enableScheme)
                {
                    if (isHttps)
                    {
                        host = "https://" + hostInfo[0];
                    }
                    else
                    {
                        host = "http://" + hostInfo[0];
                    }
                }
                else
                {
                    host = hostInfo[0];
                }
                objs[0] = host;
                // The port must be the last part of the text. Anything after it, such as a path,
                // makes parseInt throw, and null is returned.
                objs[1] = Integer.parseInt(hostInfo[1]);
            }
            else
            {
                // Without a port, the default for the detected scheme is taken from ApiUrls.
                if (enableScheme)
                {
                    if (isHttps)
                    {
                        return new Object[] { url, ApiUrls.httpsPort };
                    }
                    else
                    {
                        return new Object[] { url, ApiUrls.httpPort };
                    }
                }
                else
                {
                    if (isHttps)
                    {
                        return new Object[] { "https://" + url, ApiUrls.httpsPort };
                    }
                    else
                    {
                        return new Object[] { "http://" + url, ApiUrls.httpPort };
                    }
                }
            }

            return objs;
        }
        catch (Exception e)
        {
            Logger.debug("CommonUtils", "methodName:parseHostAndPort\r\n" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据mac地址或uid，找到BaseDevice对象。
     * @param id        mac地址或uid。
     * @param isCameraFirst 是否摄像机优先
     * @return BaseDevice、NVR、或null
     */
    public static BaseDevice findDeviceByMacOrId(String id, boolean isCameraFirst)
    {
        // An empty or null id returns null before any list is scanned.
        if (TextUtils.isEmpty(id))
        {
            return null;
        }

        // Device lists are searched in a fixed order, and the first match wins. Cameras, base
        // stations and BpiInfo use case-sensitive matches; the later lists ignore case.
        if ((ActivityStack.cameras != null) && (ActivityStack.cameras.size() > 0))
        {
            for (Iterator camera = ActivityStack.cameras.iterator(); camera.hasNext(); )
            {
                Camera cam = (Camera) camera.next();
                // A camera with a non-empty macId is matched only on macId, so its macAddr is
                // never tried.
                if (TextUtils.isEmpty(cam.getMacId()))
                {
                    if (cam.getMacAddr().equals(id))
                    {
                        return cam;
                    }
                }
                else
                {
                    if (cam.getMacId().equals(id))	return cam;
                }
            }
        }

        if ((ActivityStack.baseStations != null) && (ActivityStack.baseStations.size() > 0))
        {
            for (Iterator station = ActivityStack.baseStations.iterator(); station.hasNext(); )
            {
                BaseStation base = (BaseStation) station.next();
                if (base.getMacAddr().equals(id))
                {
                    return base;
                }
            }
        }

        if ((ActivityStack.bpiInfos != null) && (ActivityStack.bpiInfos.size() > 0))
        {
            for (Iterator bpi = ActivityStack.bpiInfos.iterator(); bpi.hasNext(); )
            {
                BpiInfo smartDevice = (BpiInfo) bpi.next();
                if (smartDevice.getMacAddr().equals(id))
                {
                    return smartDevice;
                }
            }
        }

        if ((ActivityStack.nvrs != null) && (ActivityStack.nvrs.size() > 0))
        {
            for (Iterator nvr = ActivityStack.nvrs.iterator(); nvr.hasNext(); )
            {
                NVR n = (NVR) nvr.next();
                if (n.getMacAddr().equalsIgnoreCase(id))
                {
                    return n;
                }
            }
        }

        if ((ActivityStack.ringbells != null) && (ActivityStack.ringbells.size() > 0))
        {
            for (Iterator ringbell = ActivityStack.ringbells.iterator(); ringbell.hasNext(); )
            {
                Ringbell ring = (Ringbell) ringbell.next();
                if (ring.getMacAddr().equalsIgnoreCase(id))
                {
                    return ring;
                }
            }
        }

        if ((ActivityStack.gateways != null) && (ActivityStack.gateways.size() > 0))
        {
            for (Iterator ringbell = ActivityStack.gateways.iterator(); ringbell.hasNext(); )
            {
                Gateway ring = (Gateway) ringbell.next();
                if (ring.getMacAddr().equalsIgnoreCase(id))
                {
                    return ring;
                }
            }
        }

        // Smoke sensors are matched on uid rather than MAC address.
        if ((ActivityStack.smokeSensors != null) && (ActivityStack.smokeSensors.size() > 0))
        {
            for (Iterator smokeSensor = ActivityStack.smokeSensors.iterator(); smokeSensor.hasNext(); )
            {
                SmokeSensor sensor = (SmokeSensor) smokeSensor.next();
                if (sensor.getUid().equalsIgnoreCase(id))
                {
                    return sensor;
                }
            }
        }

        if ((ActivityStack.photoDoorbells != null) && (ActivityStack.photoDoorbells.size() > 0))
        {
            for (Iterator photoDoorbell = ActivityStack.photoDoorbells.iterator(); photoDoorbell.hasNext(); )
            {
                PhotoDoorbell doorbell = (PhotoDoorbell) photoDoorbell.next();
                if (doorbell.getMacAddr().equalsIgnoreCase(id))
                {
                    return doorbell;
                }
            }
        }

        return null;
    }

    /**
     * 根据mac地址找到BaseStation对象。
     * @param mac	mac地址。
     * @return BaseStation 如果没有找到，返回null。
     */
    public static BaseStation findBaseStationByMac(String mac)
    {
        // A null or empty mac, or no base stations, returns null. The match is case-sensitive.
        if ((ActivityStack.baseStations != null) && (ActivityStack.baseStations.size() > 0) && (!TextUtils.isEmpty(mac)))
        {
            for (Iterator<BaseStation> iterator = ((ArrayList<BaseStation>) ActivityStack.baseStations).iterator(); iterator.hasNext();)
            {
                BaseStation base = iterator.next();
                if (base.getMacAddr().equals(mac))
                {
                    return base;
                }
            }
        }
        return null;
    }

    /**
     * 根据mac地址或uid，找到设备对象。
     * @param mac	mac地址或uid。
     * @return BaseDevice 如果没有找到，返回null。
     */
    public static BaseDevice findCameraByMac2(String mac)
    {
        // An empty or null mac skips every list and returns null.
        if (!TextUtils.isEmpty(mac))
        {
            if ((ActivityStack.cameras != null) && (ActivityStack.cameras.size() > 0))
            {
                for (Iterator camera = ActivityStack.cameras.iterator(); camera.hasNext(); )
                {
                    Camera cam = (Camera) camera.next();
                    // Unlike findDeviceByMacOrId, cameras are matched on macAddr only, even when
                    // they have a macId.
                    if (cam.getMacAddr().equals(mac))
                    {
                        return cam;
                    }
                }
            }

            if ((ActivityStack.baseStations != null) && (ActivityStack.baseStations.size() > 0))
            {
                for (Iterator station = ActivityStack.baseStations.iterator(); station.hasNext(); )
                {
                    BaseStation base = (BaseStation) station.next();
                    if (base.getMacAddr().equals(mac))
                    {
                        return base;
                    }
                }
            }

            if ((ActivityStack.bpiInfos != null) && (ActivityStack.bpiInfos.size() > 0))
            {
                for (Iterator bpi = ActivityStack.bpiInfos.iterator(); bpi.hasNext(); )
                {
                    BpiInfo smartDevice = (BpiInfo) bpi.next();
                    if (smartDevice.getMacAddr().equals(mac))
                    {
                        return smartDevice;
                    }
                }
            }

            if ((ActivityStack.nvrs != null) && (ActivityStack.nvrs.size() > 0))
            {
                for (Iterator nvr = ActivityStack.nvrs.iterator(); nvr.hasNext(); )
                {
                    NVR n = (NVR) nvr.next();
                    if (n.getMacAddr().equalsIgnoreCase(mac))
                    {
                        return n;
                    }
                }
            }

            if ((ActivityStack.ringbells != null) && (ActivityStack.ringbells.size() > 0))
            {
                for (Iterator ringbell = ActivityStack.ringbells.iterator(); ringbell.hasNext(); )
                {
                    Ringbell ring = (Ringbell) ringbell.next();
                    if (ring.getMacAddr().equalsIgnoreCase(mac))
                    {
                        return ring;
                    }
                }
            }

            if ((ActivityStack.gateways != null) && (ActivityStack.gateways.size() > 0))
            {
                for (Iterator ringbell = ActivityStack.gateways.iterator(); ringbell.hasNext(); )
                {
                    Gateway ring = (Gateway) ringbell.next();
                    if (ring.getMacAddr().equalsIgnoreCase(mac))
                    {
                        return ring;
                    }
                }
            }

            if ((ActivityStack.smokeSensors != null) && (ActivityStack.smokeSensors.size() > 0))
            {
                for (Iterator smokeSensor = ActivityStack.smokeSensors.iterator(); smokeSensor.hasNext(); )
                {
                    SmokeSensor sensor = (SmokeSensor) smokeSensor.next();
                    if (sensor.getUid().equalsIgnoreCase(mac))
                    {
                        return sensor;
                    }
                }
            }

            if ((ActivityStack.photoDoorbells != null) && (ActivityStack.photoDoorbells.size() > 0))
            {
                for (Iterator photoDoorbell = ActivityStack.photoDoorbells.iterator(); photoDoorbell.hasNext(); )
                {
                    PhotoDoorbell doorbell = (PhotoDoorbell) photoDoorbell.next();
                    if (doorbell.getMacAddr().equalsIgnoreCase(mac))
                    {
                        return doorbell;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 根据uid找到SmokeSensor对象。
     * @param uid	uid。
     * @return SmokeSensor 如果没有找到，返回null。
     */
    public static SmokeSensor findSmokeSensorByUid(String uid)
    {
        if ((!TextUtils.isEmpty(uid)) && (ActivityStack.smokeSensors != null) && (ActivityStack.smokeSensors.size() > 0))
        {
            for (SmokeSensor sensor : (ArrayList<SmokeSensor>) ActivityStack.smokeSensors)
            {
                // The query is upper-cased with Locale.US so the result does not depend on the
                // device locale. Stored uids therefore match only if they are upper case.
                if (sensor.getUid().equals(uid.toUpperCase(Locale.US)))
                {
                    return sensor;
                }
            }
        }
        return null;
    }
}
