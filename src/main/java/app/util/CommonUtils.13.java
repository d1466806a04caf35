package app.util;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.FileProvider;
import androidx.media3.common.util.k_2;
import app.log.Logger;
import app.state.AppState;
import cn.jpush.android.x.l_2;
import cn.jpush.android.x.m_2;
import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public abstract class CommonUtils {
    private static Timer timer;
    public static NotificationManager notificationManager;


    public static boolean isComZone() {
        // A null zone counts as not COM.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isChinaZone() {
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.CN) {
            return false;
        } else {
            return true;
        }
    }


    public static void createDoorbellChannels() {
        // channelId, snd and names are parallel arrays. Index i of each must describe the same
        // channel, and they must be the same length or the loop indexes past snd or names.
        String [] channelId = {"ding_dong","bell_ring","barking","telephone_ringtone","piano"};
        // raw sound resources, in the order of channelId
        int[] snd = {2131886085, 2131886084, 2131886082, 2131886100, 2131886092};
        // channel name string resources, in the order of channelId
        int [] names = {2131953790, 2131953791, 2131953792, 2131953793, 2131953794};

        NotificationManager notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Notification channels exist only from API 26; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            String id ;
            String name ;
            Uri sound;
            //set the doorbell group
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P && notificationManager.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION")!=null){
                return;
            }
            m_2.a();
            NotificationChannelGroup group= l_2.a("DOORBELLALARMMESSAGENOTIFICATION",
                    ZendevoApplication.getInstance().getString(2131954054));
            notificationManager.createNotificationChannelGroup(group);

            for (int i = 0;i<channelId.length;i++){
                // Each id gets an "I_" prefix, so "ding_dong" becomes channel "I_ding_dong".
                id = "I_"+channelId[i];
                name = ZendevoApplication.getInstance().getString(names[i]);
                // Builds an android.resource URI from the package name and the numeric raw
                // resource id taken from snd.
                sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ZendevoApplication.getInstance().getApplicationContext().getPackageName() + "/" + snd[i]);
                NotificationChannel notificationChannel= k_2.a(id,name,importance);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                notificationChannel.setSound(sound,audioAttributes);
                notificationChannel.setGroup("DOORBELLALARMMESSAGENOTIFICATION");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                } else {
                    Log.e("CommonUtils", "Create notification channel failed. NotificationManager is null.");
                }
            }
        }
    }



    // Always reports false; the IP country check has no effect.
    public static boolean isUnitedStatesZone() {
        "US".equals(Account.getInstance().getIpCountry());
        return false;
    }

    /**
     * Prefers the MAC address, then the UID. A null nvr or two empty values give "".
     */
    public static String getNvrDeviceId(NVR nvr) {
        String deviceId = "";
        if (nvr == null) {
            return deviceId;
        }

        deviceId = nvr.getMacAddr();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = nvr.getUid();
        if(!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        return "";
    }

    /**
     * Prefers the MAC of the BpiInfo at channelIndex and falls back to the base station's UID,
     * which every channel shares. channelIndex must be a valid index into getBpiInfos(). The
     * result is never null.
     */
    public static String getBpiDeviceId(BaseStation baseStation, int channelIndex) {
        String deviceId = "";
        if (baseStation == null) {
            return deviceId;
        }

        deviceId = baseStation.getBpiInfos()[channelIndex].getMacAddr();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = baseStation.getUid();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        return "";
    }

    public static boolean isBpiConnected(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return false;
        }

        return bpiInfo.getIsConnected();
    }


    public static boolean isSpecificModelCamera(Camera camera) {
        ProductAllInfo info;
        // True only for sensorType 34 with model 12807, or sensorType 36 with model 12806.
        if (camera == null || camera.getProductAllInfo() == null || ((info = camera.getProductAllInfo()).sensorType != 34 || info.model != 12807) && (info.sensorType != 36 || info.model != 12806)) {
            return false;
        }
        return true;
    }
    public static boolean isSpecialModelCamera(Camera camera) {
        ProductAllInfo info;
        // True for sensorType 34 or 36 with a model strictly between 12800 and 12900; 12850
        // passes, 12800 and 12900 do not.
        if (camera == null || camera.getProductAllInfo() == null || ((info = camera.getProductAllInfo()).sensorType != 34 && info.sensorType != 36 || info.model <= 12800 || info.model >= 12900)) {
            return false;
        }
        return true;
    }
    /**
     * camera must be non-null here, unlike the neighbouring checks. Missing product info counts as
     * not disabled.
     */
    public static boolean isNightVisionScheduleDisabled(Camera camera) {
        ProductAllInfo info = camera.getProductAllInfo();
        if (info == null) {
            return false;
        }
        return !info.bNightVisionSchedule;
    }

    public static boolean isSpecialSensorCamera2(Camera camera) {
        ProductAllInfo info;
        // True for sensorType 33 with a model strictly between 11000 and 11500, or with model
        // exactly 10005.
        if (camera == null || camera.getProductAllInfo() == null || (((info = camera.getProductAllInfo()).model <= 11000 || info.model >= 11500 || 33 != info.sensorType) && (info.model != 10005 || 33 != info.sensorType))) {
            return false;
        }
        return true;
    }

    /**
     * Only a flag value of exactly 1 counts as enabled.
     */
    public static boolean isIoAlarmEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().ioAlarmFlag != 1) {
            return false;
        }
        return true;
    }

    public static boolean isHumidityDetectEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().isEnableHumidityDetect != 1) {
            return false;
        }
        return true;
    }

    public static boolean isSleepModeEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSleepMode;
    }

    public static boolean isSleepPlanEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSleepPlan;
    }

    // Sets the check bits 3 and 7 when they are clear.
    public static int addCheckBits(int value) {
        // Adding 8 or 128 only when that bit reads 0 cannot carry into higher bits. For example, 5
        // becomes 13 and then 141, while 136 is returned unchanged.
        int sensitivityPlusBits = value;
        if (getBit(sensitivityPlusBits, 3) == 0) {
            sensitivityPlusBits += 8;
        }
        if (getBit(sensitivityPlusBits, 7) == 0) {
            return sensitivityPlusBits + 128;
        }
        return sensitivityPlusBits;
    }

    // Builds a string of the given length from letters and digits.
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        // 62 is the length of the alphabet, so every character can be picked. A length of zero or
        // less gives "".
        for (int i = 0; i < length; i++) {
            buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }

    public static void shareMediaList(Context context, ArrayList<Uri> uriList) {
        if (uriList == null) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        if (uriList.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
            if (TextUtils.isEmpty(uriList.get(0).getPath()) || !uriList.get(0).getPath().endsWith(".mp4")) {
                intent.setType("image/*");
            } else {
                intent.setType("video/*");
            }
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            intent.setType("image/*");
        }
        // Lets the receiving app read the shared content URIs.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(2131954432)));
    }

    public static void shareImageFile(Context context, String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.example.viewer.provider", new File(fileName)));
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(2131954432)));
    }

    public static void showPushNotification(String title, String content, String jumpType, String jumpUrl, Context context, String deviceId, int pushType) {
        Intent intent = new Intent();
        // pushType 101 is dropped unless isAdPromotionAllowed() returns true.
        if (!isAdPromotionAllowed() && pushType == 101) {
            return;
        }
        // A push launch starts the target activity directly. isPushLaunch is cleared only after a
        // target is resolved, so an unknown jumpType or a failed route returns with it still set.
        if (ActivityStack.isPushLaunch && context != null) {
            // Opened from a push: jump to the target page directly
            switch (jumpType) {
                case "h5":
                    // The marker is joined with '&', so jumpUrl is expected to carry a query
                    // already; "x?a=1" becomes "x?a=1&msgPosition=1". An empty or null jumpUrl
                    // passes through unchanged.
                    intent.putExtra("redirectUrl", !TextUtils.isEmpty(jumpUrl) ? jumpUrl + "&msgPosition=1" : jumpUrl);
                    intent.putExtra("extra_desktop_push", true);
                    intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                    break;
                case "nav":
                    if (!resolveRouteIntent(jumpUrl, intent)) {
                        return;
                    }
                    break;
                case "store":
                    intent.setData(Uri.parse(jumpUrl.trim()));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                default:
                    return;
            }
            ActivityStack.isPushLaunch = false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The manager is fetched once and kept in the static field for later calls.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // In the background with a relaunch pending, or when getTopIndex() is -1, the
            // notification opens MainActivity in a fresh task instead of the push target. It also
            // resets both push-jump flags.
            if (!ZendevoApplication.isAppFrontGround && (AppState.needRelaunch || ActivityGuard.getInstance().getTopIndex() == -1)) {
                AppState.isPushJumping = false;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
                AppState.isPushJumpHandled = false;
            } else {
                switch (jumpType) {
                    case "h5":
                        intent.putExtra("redirectUrl", !TextUtils.isEmpty(jumpUrl) ? jumpUrl + "&msgPosition=1" : jumpUrl);
                        intent.putExtra("extra_desktop_push", true);
                        intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                        break;
                    case "nav":
                        if (!resolveRouteIntent(jumpUrl, intent)) {
                            return;
                        }
                        break;
                    case "store":
                        intent.setData(Uri.parse(jumpUrl.trim()));
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    default:
                        return;
                }
            }
            showNotification(ZendevoApplication.getInstance(), intent, true, title, content, null, deviceId);
        }
    }

    public static String getFrameCacheDir() {
        String path = ActivityStack.rootPath + ".FrameCache" + File.separator;
        File file = new File(path);
        // A failed mkdirs is only logged, and the path is returned either way.
        if (!file.exists() && !file.mkdirs()) {
            Logger.e("CommonUtils", "文件夹创建失败：" + path);
        }
        return path;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without being
     * declared. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
