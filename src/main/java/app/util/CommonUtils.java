package app.util;

import com.zendevo.zendevo.entity.MessageSystem;
import android.content.pm.ActivityInfo;
import util.DateUtils;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.FileProvider;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.DiscoveryNode;
import api.RequestManager;
import db.ZendevoDao;
import db.MessageDatabase;
import app.log.Logger;
import util.ActivityNavigator;
import app.request.AddBpiEntity;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import androidx.core.app.NotificationManagerCompat;
import api.ApiUrls;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.EAddCameraType;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;
import android.os.Environment;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.ellara.sdk.ipc.MotionDetectConfig;
import state.AppState;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.ivyio.sdk.IvyIoSdkJni;
import app.net.AppPrefs;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.net.ssl.HttpsURLConnection;
import android.widget.TextView;
import api.RequestCallback;
import api.RequestTask;
import app.request.CloudFepJPushUrlRequest;
import app.request.CloudFepPushUrlRequest;
import app.request.CloudServerInfoRequest2;
import app.request.JPushServerLoginRequest;
import app.request.PushServerLoginRequest;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.ellara.sdk.ipc.DevSystemTime;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import java.util.Calendar;
import java.util.TimeZone;
import com.zendevo.zendevo.entity.EPhoneResolutionMode;
import app.cache.CameraCache;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import app.basestation.events.BaseStationEventManager;
import app.request.PushServerLogoutRequest;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.ellara.sdk.ipc.DevState;
import java.util.Collections;
import java.util.Set;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.util.DisplayMetrics;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.ESensorType;
import app.fingerprint.NetworkChecker;
import app.fingerprint.FingerprintAuthenticator;
import permission.PermissionRequest;
import app.camera.task.AsyncCallback;
import android.content.ContentValues;
import db.AlarmKeyUtils;
import java.io.IOException;
import org.json.JSONArray;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import com.zendevo.zendevo.LoadActivity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.ellara.sdk.ipc.EllaRaJNI;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.TimerTask;
import java.util.UUID;
import app.request.DeviceListRequest;
import android.app.NotificationChannelGroup;
import android.content.ContentResolver;
import android.media.AudioAttributes;
import android.util.Log;
import com.zendevo.zendevo.ActivityGuard;
import java.util.Random;

/**
 * All state here is static and shared across the process. Only one loading dialog is tracked at a
 * time.
 *
 * Static helpers. Every capability check returns false when the camera or its product info is
 * null.
 *
 * Declared abstract, which stops direct instantiation; every member is static and is reached
 * through the class name.
 *
 * Static helpers only, never instantiated. Several methods read the shared Account and
 * ActivityStack state, so their results follow whatever those hold at call time.
 *
 * Static helpers for push handling. parsePushMessage reads and writes the shared ActivityStack
 * state and a static MessageDatabase field.
 */
public abstract class CommonUtils {

	public static NotificationManager notificationManager = null;
    /**
     * Used only by parseOfflinePushMessage. It is obtained lazily and closed after each call.
     */
    private static MessageDatabase messageDb;

    private static LoadingDialog loadingDialog;
	private static boolean dialogShowing = false;

    public static String accessServerUrl = "";
    private static Timer timer = null;
    private static long lastClickTime;

    public static String pendingText = "";

	private static boolean handled = false;


    public static void deleteDoorbellAlarmChannelGroup() {
        NotificationManager systemNotificationService = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel groups exist only from API 26. getNotificationChannelGroup exists only from API
        // 28, so on 26 and 27 the delete runs without checking whether the group exists. Deleting
        // a group also deletes the channels in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (systemNotificationService.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION") == null) {
                    return;
                }
            }
            systemNotificationService.deleteNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION");
        }

    }

    // Keeps the access token out of logged URLs.
    private static String withoutAccessToken(String url) {
        String token = Account.getInstance().getAccessToken();
        // An empty token must return early, because String.replace("", "***") would insert "***"
        // between every character of the URL. Only exact occurrences of the token current at
        // logging time are masked.
        if (url == null || TextUtils.isEmpty(token)) {
            return url;
        }
        return url.replace(token, "***");
    }


    public static String getFreePurchaseUrl(Camera camera, String location, String advertCode) {
        if (camera == null) {
            return "";
        }
        String freePurchaseUrl;
        // A null zone fails the COM test and takes the second branch. The two branches differ only
        // in host. This variant sends showLocation=2 with the device's name, mac and oemCode.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            freePurchaseUrl = "https://www.myfoscam.com/mobile/free_purchase?clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&ipcName=" + camera.getDeviceName() + "&ipcMac=" + camera.getMacAddr() + "&country=" + Account.getInstance().getCountryCode() + "&oemCode=" + camera.getOemCode() + "&os=android&appName=huntivison&location=" + location + "&advertCode=" + advertCode + "&showLocation=2&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&hideTit=1";
        } else {
            freePurchaseUrl = "https://www.myfoscam.cn/mobile/free_purchase?clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&ipcName=" + camera.getDeviceName() + "&ipcMac=" + camera.getMacAddr() + "&country=" + Account.getInstance().getCountryCode() + "&oemCode=" + camera.getOemCode() + "&os=android&appName=huntivison&location=" + location + "&advertCode=" + advertCode + "&showLocation=2&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&hideTit=1";
        }
        Logger.info("", "getFreePurchaseURL=" + withoutAccessToken(freePurchaseUrl));
        return freePurchaseUrl;
    }

    public static void openAppNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isType4Uid(String cameraUid) {
        // Length must be exactly 24; substring(20, 22) is safe only because the length test runs
        // first. Any uid with '4' at index 20 passes, e.g. twenty characters, then "4x", then two
        // more.
        return !TextUtils.isEmpty(cameraUid) && cameraUid.length() == 24 && ("42".equals(cameraUid.toUpperCase().substring(20, 22)) || cameraUid.charAt(20) == '4');
    }

    /**
     * True only for exactly 24 characters with "42" at indexes 20 and 21.
     */
    public static boolean isType42Uid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && "42".equals(uid.toUpperCase().substring(20, 22));
    }


    public static boolean isAlternateUid(String cameraUid) {
        // Exactly 24 alphanumerics, with A or Z at index 16 or Z at index 21, in either case.
        return !TextUtils.isEmpty(cameraUid) && cameraUid.length() == 24 && (cameraUid.matches("^[0-9A-Za-z]{16}[AaZz][0-9A-Za-z]+$") || cameraUid.matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$"));
    }

    public static boolean isAlternateUidE(String cameraUid) {
        if (!TextUtils.isEmpty(cameraUid) && cameraUid.length() >= 24
                && ("Z".equals(cameraUid.substring(20, 21)) || "z".equals(cameraUid.substring(20, 21))) && ("e".equals(cameraUid.substring(23, 24)) || "E".equals(cameraUid.substring(23, 24)))) {
            return true;
        }
        // This branch has no length check. The regex needs 20 characters, one class character and
        // at least one more, so a 22-character uid can pass. The Z...E branch above needs at least
        // 24.
        return !TextUtils.isEmpty(cameraUid) && cameraUid.matches("^[0-9A-Za-z]{20}[59PpSs][0-9A-Za-z]+$");
    }

    public static boolean isTypeZUid(String cameraUid) {

        // Needs at least 24 characters, Z at index 20, and B, G or E at index 23, in either case.
        if (TextUtils.isEmpty(cameraUid) || cameraUid.length() < 24) {
            return false;
        }
        if (("Z".equals(cameraUid.substring(20, 21)) || "z".equals(cameraUid.substring(20, 21)))
                && ("B".equals(cameraUid.substring(23, 24)) || "b".equals(cameraUid.substring(23, 24)) || "G".equals(cameraUid.substring(23, 24)) || "g".equals(cameraUid.substring(23, 24)) || "E".equals(cameraUid.substring(23, 24)) || "e".equals(cameraUid.substring(23, 24)))) {
            return true;
        }
        return false;
    }

    /** Same as {@link #isTypeZUid}. */
    public static boolean isZTypeUid(String cameraUid) {
        return isTypeZUid(cameraUid);
    }

    public static boolean isTypeDUid(String cameraUid) {

        if (!TextUtils.isEmpty(cameraUid) && cameraUid.length() >= 24
                && ("Z".equals(cameraUid.substring(20, 21)) || "z".equals(cameraUid.substring(20, 21))) && ("d".equals(cameraUid.substring(23, 24)) || "D".equals(cameraUid.substring(23, 24)))) {
            return true;
        }

        // Any uid of 22 or more characters with 5, 9, F, I, J, P, S or T at index 20 passes. That
        // set contains isAlternateUidE's 5, 9, P, S, so every uid accepted by that regex is also
        // accepted here.
        return !TextUtils.isEmpty(cameraUid) && (cameraUid.matches("^[0-9A-Za-z]{20}[59FfIiJjPpSsTt][0-9A-Za-z]+$"));
    }

    /** Same as {@link #isTypeDUid}. */
    public static boolean isDTypeUid(String cameraUid) {
        return isTypeDUid(cameraUid);
    }

    public static void shareVideoFile(Context context, String forwardPath) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths, or getUriForFile throws. The read grant lets the chosen app
        // open the URI.
        Uri uri = FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.huntivison.huntivison.provider", (new File(forwardPath)));
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.setType("video/*");
        context.startActivity(Intent.createChooser(share_intent, context.getResources().getString(R.string.share)));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5, which is 28. Negative sizes truncate toward zero
        // instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Same as {@link #dpToPx}. */
    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static String getFreePurchaseUrlForLocation(String location, String advertCode) {
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            // Unlike the per-camera variant, this sends showLocation=1 and no device fields.
            String freePurchaseUrl = "https://www.myfoscam.com/mobile/free_purchase?clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&country=" + Account.getInstance().getCountryCode() + "&os=android&appName=huntivison&location=" + location + "&advertCode=" + advertCode + "&showLocation=1&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&hideTit=1";
            Logger.info("", "getFreePurchaseURL=" + withoutAccessToken(freePurchaseUrl));
            return freePurchaseUrl;
        } else {
            String freePurchaseUrl = "https://www.myfoscam.cn/mobile/free_purchase?clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&country=" + Account.getInstance().getCountryCode() + "&os=android&appName=huntivison&location=" + location + "&advertCode=" + advertCode + "&showLocation=1&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&hideTit=1";
            Logger.info("", "getFreePurchaseURL=" + withoutAccessToken(freePurchaseUrl));
            return freePurchaseUrl;
        }
    }


    public static void openSupportPage(Activity activity) {
        ActivityNavigator.navigateTo(activity, SupportActivity.class, false);
    }


    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // A null manager, a missing network or any exception gives false.
                return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * These flags count as enabled only when the value is exactly 1. A null camera or null product
     * info gives false.
     */
    public static boolean isTipVoiceEnabled(Camera camera) {
        return camera != null
                && camera.getProductAllInfo() != null
                && 1 == camera.getProductAllInfo().isEnableIpcTipVoice;
    }

    public static boolean isAudioEnabled(Camera camera) {
        return camera != null
                && camera.getProductAllInfo() != null
                && 1 == camera.getProductAllInfo().audioFlag;
    }


    public static boolean isTalkEnabled(ProductAllInfo productAllInfo) {
        return productAllInfo != null
                && 1 == productAllInfo.talkFlag;
    }

    public static boolean isTemperatureDetectEnabled(Camera camera) {

        return camera != null
                && camera.getProductAllInfo() != null
                && 1 == camera.getProductAllInfo().isEnableTemperatureDetect;
    }

    public static boolean isNumeric(String str) {
        // The '*' lets an empty string match, so "" counts as numeric. Only ASCII digits are
        // accepted, with no sign or decimal point. str must not be null.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    /**
     * context must be an Activity, or the cast throws and the exception is only printed.
     * loadingDialog is assigned before that cast, so after a failure the field still holds a
     * dialog that was never shown. The key listener returns false, leaving every key, Back
     * included, to default handling. Showing is skipped while the activity is finishing, because
     * its window is going away.
     */
    private static void showLoadingDialog(Context context) {
        try {
            loadingDialog = new LoadingDialog(context, false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            loadingDialog.initView();
            if (!((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after dismiss makes a second call do nothing. Exceptions from dismissing,
     * such as a window already gone, are printed and swallowed.
     */
    private static void dismissLoadingDialog() {
        try {
            if (null != loadingDialog) {
                loadingDialog.setOnKeyListener(null);
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
                    }
                });
                loadingDialog.dismiss();
                loadingDialog = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each short becomes two little-endian bytes written through a ShortBuffer view of the
     * returned array, e.g. {0x1234} gives {0x34, 0x12}. A null input returns null, and an empty
     * array gives an empty array.
     */
    public static byte[] shortsToBytes(short[] data) {
        if (data == null) {
            return null;
        }
        byte[] buffer = new byte[data.length * 2];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(data);
        return buffer;
    }

    /**
     * Fields are copied in order, and the devId branch runs last, so it overwrites the mac address
     * set just above. With an empty devId, both macAddr and macId become the node's mac. Otherwise
     * macAddr takes devId and macId keeps the mac. The one discovered port is used as the IP,
     * media and DDNS port alike. A null camera or node leaves everything untouched.
     */
    public static void copyDiscoveryNodeToCamera(Camera camera, DiscoveryNode discoveryNode) {
        if (camera != null && discoveryNode != null) {
            camera.setIpcUid(discoveryNode.uid);
            camera.setDeviceName(discoveryNode.name);
            camera.setIp(discoveryNode.ip);
            camera.setIpPort(discoveryNode.port);
            camera.setIpMediaPort(discoveryNode.port);
            camera.setDdnsPort(discoveryNode.port);
            camera.setMacAddr(discoveryNode.mac);
            camera.setDeviceType(discoveryNode.type);
            if (TextUtils.isEmpty(discoveryNode.devId)) {
                camera.setMacId(discoveryNode.mac);
                camera.setMacAddr(discoveryNode.mac);
            } else {
                camera.setMacAddr(discoveryNode.devId);
                camera.setMacId(discoveryNode.mac);
            }
        }
    }

    public static String getGenerativeAiServicesUrl() {
        String generativeAiServicesUrl = "";
        String generativeAiServicesUrlBehind = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            generativeAiServicesUrl = "https://www.myfoscam.com";
        } else {
            generativeAiServicesUrl = "https://www.myfoscam.cn";
            // In the non-COM zone this suffix adds a second goto parameter, so the URL carries
            // goto twice.
            generativeAiServicesUrlBehind = "&goto=cn_home_back";
        }


        generativeAiServicesUrl += "/cloud_service/v2/index?goto=generative_ai_services&clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&country=" + Account.getInstance().getCountryCode() + "&os=android&appName=huntivison&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&hideTit=1" + generativeAiServicesUrlBehind;

        Logger.info("", "getGenerativeAiServicesURL=" + withoutAccessToken(generativeAiServicesUrl));
        return generativeAiServicesUrl;
    }

    public static String getGenerativeAiServicesUrlForCamera(Camera camera) {
        String generativeAiServicesUrl = "";
        String generativeAiServicesUrlBehind = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            generativeAiServicesUrl = "https://www.myfoscam.com";
        } else {
            generativeAiServicesUrl = "https://www.myfoscam.cn";
            generativeAiServicesUrlBehind = "&goto=cn_home_back";
        }

        // camera is dereferenced without a null check, so a null camera throws here. Its oemCode,
        // mac and name come before hideTit and the zone suffix.
        generativeAiServicesUrl += "/cloud_service/v2/index?goto=generative_ai_services&clientId=foscloud&openId=" + Account.getInstance().getOpenID() + "&accessToken=" + Account.getInstance().getAccessToken() + "&country=" + Account.getInstance().getCountryCode() + "&os=android&appName=huntivison&packageName=com.huntivison.huntivison&language=" + getServerLanguageCode() + "&oemCode=" + camera.getOemCode() + "&ipcMac=" + camera.getMacAddr() + "&ipcName=" + camera.getDeviceName() + "&hideTit=1" + generativeAiServicesUrlBehind;

        Logger.info("", "getGenerativeAiServicesURL=" + withoutAccessToken(generativeAiServicesUrl));
        return generativeAiServicesUrl;
    }

    public static String getGuidedVideoUrl() {
        String guidedVideoUrl = (isOverseasZone() ? "https://www.myfoscam.com/mobile" : "https://www.myfoscam.cn/mobile")
                + "/guided_video?oemCode=" + "7981";
        // The URL carries no account data, so it is logged without masking.
        Logger.info("", "getGuidedVideoURL=" + guidedVideoUrl);
        return guidedVideoUrl;
    }

    public static boolean isSpecialSensorCamera(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        int model = productAllInfo.model;
        // Both ranges are half-open: models 7001 to 7999 and 10000 to 10199. Model 7000 and model
        // 8000 both fail before the sensor type is read.
        if ((7001 <= model && 8000 > model) || (model >= 10000 && model < 10200)) {
            int sensorType = productAllInfo.sensorType;
            return 21 == sensorType || 27 == sensorType || 28 == sensorType;
        }
        return false;
    }

    public static boolean isSensor29Special(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        int sensorType = productAllInfo.sensorType;
        return sensorType == 29 && productAllInfo.model == 10519 || sensorType == 29 && productAllInfo.model == 10520;
    }

    public static boolean isModel9000Series(Camera camera) {
        boolean inSeries = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            int model = camera.getProductAllInfo().model;
            inSeries = (9001 == model) || (9002 == model) || (9003 == model);
        }
        return inSeries;
    }

    public static boolean isNvrIpcModel6000Series(NVRIPCInfo nvrIpcInfo) {
        if (nvrIpcInfo != null && nvrIpcInfo.mProductAllInfo != null) {
            Logger.debug("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model:" + nvrIpcInfo.mProductAllInfo.model);
            int model = nvrIpcInfo.mProductAllInfo.model;
            // Models 6000 to 6999 inclusive. The model is logged on every call.
            if (model < 7000 && model >= 6000) {
                return true;
            }
        } else {
            Logger.debug("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model: null");
        }
        return false;
    }

    public static boolean isNvrChannelAmba(NVR nvr, int channel) {
        // getNVRIPCInfo(channel) is called three times and must return the same info each time. A
        // null NVR, channel info or product info gives false.
        return nvr != null && nvr.getNVRIPCInfo(channel) != null && nvr.getNVRIPCInfo(channel).mProductAllInfo != null
                && getPlatformForModel(nvr.getNVRIPCInfo(channel).mProductAllInfo, true) == ECameraPlatform.Amba;
    }

    /** Same as {@link #isNvrChannelAmba}. */
    public static boolean isAmbaNvrChannel(NVR nvr, int channel) {
        return isNvrChannelAmba(nvr, channel);
    }

    public static boolean isAmbaPlatform(ProductAllInfo productAllInfo) {
        return productAllInfo != null && getPlatformForModel(productAllInfo, true) == ECameraPlatform.Amba;
    }

    public static void handleSemaphoreByZone(Semaphore semaphore) {
        // Outside the overseas zone, one permit is released at once.
        if (isOverseasZone()) {
            logoutPushService(semaphore);
        } else {
            semaphore.release();
        }
    }

    public static void submitStationTask(BaseStation station) {

        AddBpiEntity request = new AddBpiEntity(station);
        RequestManager.getInstance().submit(RequestManager.createRequest(null, request).build());
    }

    public static boolean hasUnreadAlarm(ArrayList alarmGroups) {
        // Every element must be a MessageAlarms. The scan stops at the first unread alarm, and an
        // empty list gives false.
        Iterator iterator = alarmGroups.iterator();
        while (iterator.hasNext()) {
            for (MessageAlarm alarm : ((MessageAlarms) iterator.next()).getMessageAlarms()) {
                if (!alarm.getRead()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null device, a device not in the list, and a match at index 0 all return 0, so callers
     * can't tell them apart. Every list element must be a BaseDevice with a non-null mac address.
     */
    public static int indexOfDevice(ArrayList devices, BaseDevice device) {
        if (device == null) {
            return 0;
        }
        for (int index = 0; index < devices.size(); index++) {
            if (((BaseDevice) devices.get(index)).getMacAddr().equals(device.getMacAddr())) {
                return index;
            }
        }
        return 0;
    }

    /** Same as {@link #indexOfDevice}. */
    public static int indexOfCameraByMac(ArrayList devices, BaseDevice device) {
        return indexOfDevice(devices, device);
    }

    public static void reloadAccountDataList() {
        // The shared list is cleared before the query runs. If the query throws, the list stays
        // empty, and other readers see it empty until addAll finishes.
        ActivityStack.accountDataList.clear();
        ActivityStack.accountDataList.addAll(ZendevoDao.queryByUserName(Account.getInstance().getUserName()));
    }

    /** Same as {@link #reloadAccountDataList}: reloads the user's stored device list. */
    public static void reloadCameraList() {
        reloadAccountDataList();
    }


    /**
     * Does nothing below API 28. Resetting UI visibility to VISIBLE clears any immersive flags set
     * by applyImmersiveWindow. The fullscreen argument does not affect the result.
     */
    public static void applyWindowFullscreen(Activity activity, boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CutoutUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            } else {
                CutoutUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            }
            // Changes to the attributes object take effect only once it is written back with
            // setAttributes.
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            CutoutUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeStyle 0 selects the white background; any other value selects the black one.
            if (ActivityStack.appSkin.themeStyle == 0) {
                StatusBarHelper.setStatusBar(activity, true, R.color.bg_color_white);
            } else {
                StatusBarHelper.setStatusBar(activity, false, R.color.bg_color_black);
            }
        }
    }

    public static void applyImmersiveWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // From API 35 only the cutout mode is changed. The immersive system UI flags are
            // applied only on API 28 to 34.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CutoutUtils.setCutoutMode(lp,WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                CutoutUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            }
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // peekDecorView does not create the decor view, so before the window exists nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputmanger != null) {
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * As above, only the value 1 means enabled.
     */
    public static boolean isMirrorEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableMirror == 1;
    }

    public static boolean isWhiteLightEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableWhiteLight == 1;
    }

    public static boolean isMinorLanguageEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && 1 == camera.getProductAllInfo().isEnableMinorLanguage;
    }

    public static boolean isModel11900Series(Camera camera) {
        boolean inSeries = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            int model = camera.getProductAllInfo().model;
            // Both bounds are strict, so only models 11901 to 11999 pass, and 11900 itself does
            // not.
            inSeries = model > 11900 && model < 12000;
        }
        return inSeries;
    }

    public static boolean isTimingRebootEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableTimingReboot;
    }

    public static boolean isVehicleRecognitionEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableVehicleRecognition;
    }

    public static boolean isVoiceActivationEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isVoiceActivation;
    }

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

    /** Same as {@link #getMallUrl}. */
    public static String getFosmallUrl() {
        return getMallUrl();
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
        AppVersionInfo versionInfo = ActivityStack.appVersionInfo;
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
        for (Activity activity : (ArrayList<Activity>) ActivityStack.addFlowActivities) {
            activity.finish();
        }
        ActivityStack.addFlowActivities.clear();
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

    /** Same as {@link #getLanguageCode}. */
    public static String getLanguage() {
        return getLanguageCode();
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

    /** Finishes every started screen except the main one, which stays on the list. */
    public static void finishSecondaryActivities() {
        for (Activity activity : new ArrayList<Activity>(ActivityStack.activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
                ActivityStack.activities.remove(activity);
            }
        }
    }

    public static void finishAllActivities() {
        finishTaskActivities();
    }

    public static void finishAddDeviceActivities() {
        finishFlowActivities();
    }

    public static void finishTaskActivities() {
        // The list is cleared after the loop for the same reason as in finishFlowActivities.
        for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
            activity.finish();
        }
        ActivityStack.activities.clear();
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
        for (Camera camera : ActivityStack.cameraList) {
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

    /** Same as {@link #toReversedBinary}. */
    public static String toReversed32BitBinary(long value) {
        return toReversedBinary(value).toString();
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

    /** Same as {@link #getAddCameraType}. */
    public static EAddCameraType getCameraType(String uid) {
        return getAddCameraType(uid);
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

    /** Same as {@link #getCallerInfo}. */
    public static String getCallerLocation(String className) {
        return getCallerInfo(className);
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
        ArrayList nvrList = (ArrayList) ActivityStack.nvrList;
        if (nvrList != null && nvrList.size() > 0 && !TextUtils.isEmpty(mac)) {
            for (NVR nvr : (ArrayList<NVR>) ActivityStack.nvrList) {
                // The match is exact and case-sensitive. A null or empty MAC, or an empty list,
                // returns null.
                if (nvr.getMacAddr().equals(mac)) {
                    return nvr;
                }
            }
        }
        return null;
    }

    /** Same as {@link #findNvrByMac}. */
    public static NVR getNvrByMacAddr(String mac) {
        return findNvrByMac(mac);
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

    /** Same as {@link #isSpotlightUid}. */
    public static boolean isSpotlightModelUid(String uid) {
        return isSpotlightUid(uid);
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

	/**
	 * 根据productAllInfo判断是否支持V1 PIR
	 */
	public static boolean isPirV1Enabled(Camera camera) {
		boolean result = false;

		if (camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isEnablelV1PIR == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * 获取所有的MacList,IPC,网关,photoDoorbell,小电瓶,NVR
	 */
	public static String getAllMacList() {
		// Builds a quoted, comma-separated list of encrypted identifiers in parentheses, for
		// example "('m1','m2')".
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		ArrayList<Camera> arrayList = (ArrayList<Camera>) ActivityStack.cameras;
		for (Camera camera : arrayList) {
			String macStr = StrCrypto.encrypt(camera.getMacAddr());
			sb.append("'");
			sb.append(macStr);
			sb.append("',");
		}
		ArrayList<Gateway> gatewayArrayList = (ArrayList<Gateway>) ActivityStack.gateways;
		for (Gateway gateway : gatewayArrayList) {
				String macStr = StrCrypto.encrypt(gateway.getMacAddr());
				sb.append("'").append(macStr).append("',");
		}
		ArrayList<PhotoDoorbell> photoDoorbells = (ArrayList<PhotoDoorbell>) ActivityStack.photoDoorbells;
		for (PhotoDoorbell photoDoorbell : photoDoorbells) {
			// Photo doorbells contribute their device id rather than their MAC.
			String macStr = StrCrypto.encrypt(photoDoorbell.getDeviceId());
			sb.append("'").append(macStr).append("',");
		}

		ArrayList<BaseStation> baseStationArrayList = ActivityStack.baseStations;
		for (BaseStation baseStation : baseStationArrayList) {
			for (int i = 0; i < baseStation.getChannelCount(); i++) {
				BaseDevice baseDevice = baseStation.getBpiInfos()[i];
				// Only sub-devices at indexes below getChannelCount with a non-empty MAC are
				// listed.
				if (baseDevice != null && !TextUtils.isEmpty(baseDevice.getMacAddr())) {
					String macStr = StrCrypto.encrypt(baseDevice.getMacAddr());
					sb.append("'");
					sb.append(macStr);
					sb.append("',");
				}
			}
		}
		ArrayList<NVR> nvrArrayList = (ArrayList<NVR>) ActivityStack.nvrs;
		for (NVR nvr : nvrArrayList) {
			String macStr = StrCrypto.encrypt(nvr.getMacAddr());
			sb.append("'");
			sb.append(macStr);
			sb.append("',");
		}
		// Drops the trailing comma left by the last appended entry.
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() -1);
		}

        sb.append(")");
		return sb.toString();
	}

	public static String getDeviceNameByMac(String macAddr) {
		if (!TextUtils.isEmpty(macAddr) && ActivityStack.cameras != null && ActivityStack.cameras.size() > 0) {
			for (Camera camera : (ArrayList<Camera>) ActivityStack.cameras) {
				// Cameras match on exact MAC or on IPC UID. Ringbells and doorbells below match
				// MAC ignoring case. The first match wins, and "" means no match.
				if (camera.getMacAddr().equals(macAddr) || macAddr.equals(camera.getIpcUid())) {
					return camera.getDeviceName();
				}
			}
		}

		if (ActivityStack.ringbells != null
				&& ActivityStack.ringbells.size() > 0) {
			for (Ringbell ring : (ArrayList<Ringbell>) ActivityStack.ringbells) {
				if (ring.getMacAddr().equalsIgnoreCase(macAddr)) {
					return ring.getDeviceName();
				}
			}
		}

		if (ActivityStack.photoDoorbells != null
				&& ActivityStack.photoDoorbells.size() > 0) {
			for (PhotoDoorbell door : (ArrayList<PhotoDoorbell>) ActivityStack.photoDoorbells) {
				if (door.getMacAddr().equalsIgnoreCase(macAddr)) {
					return door.getDeviceName();
				}
			}
		}

		return "";
	}

	public static boolean isKnownDevice(int productModel) {
		if (productModel == 30010 || productModel == 30020 || productModel
				== 30091 ||
				productModel == 30030 || productModel == 30031 || productModel
				== 30040 || productModel == 30041 || productModel
				== 30050 || productModel == 30051) {
			return true;
		}
		return false;
	}

	/** Same as {@link #isKnownDevice}: the server codes of an expired access token. */
	public static boolean isKnownModelCode(int code) {
		return isKnownDevice(code);
	}

	/**
	 * 判断是不是支持云服务码流（流量模式）
	 * @param camera
	 *
	 */
	public static boolean isStreamModeEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().bStreamMode;
        } else {
            return false;
        }
	}

    /** 是否需要检查productInfo
     * @return 目前总是返回 false
     */
    public static boolean checkProductInfo(Camera camera){

        if (camera != null) {
            camera.getProductAllInfo();
        }
        return false;
    }

	/**
	 * 判断NVR通道是否支持数字缩放
	 *
	 * @param nvr
	 * @param channelId
	 * @return
	 */
	public static boolean isNvrChannelZoomEnabled(NVR nvr, int channelId) {
		// The channel must have IPC info with product info whose zoomFlag is 1.
		if (nvr != null && nvr.getNVRIPCInfo(channelId) != null
				&& nvr.getNVRIPCInfo(channelId).mProductAllInfo != null
				&& (1 == nvr.getNVRIPCInfo(channelId).mProductAllInfo.zoomFlag)) {
			return true;
		}
		return false;
	}

	/**
	 * 拼接设备的查询条件：有勾选的设备时只取勾选的，否则取全部
	 */
	public static String getAllDevMacSet(List list) {
		StringBuilder macBuilder = new StringBuilder();
		macBuilder.append("mac in(");
		StringBuilder bpiMacBuilder = new StringBuilder();
		bpiMacBuilder.append("mac in(");
		StringBuilder stationMacBuilder = new StringBuilder();
		stationMacBuilder.append("stationMac in(");
		StringBuilder parentMacBuilder = new StringBuilder();
		parentMacBuilder.append("mac in(");
		StringBuilder subIdBuilder = new StringBuilder();
		subIdBuilder.append("subId in(");

		boolean hasChecked = false;
		for (CommenEntry entry : (List<CommenEntry>) list) {
			if (entry.isCheck()) {
				hasChecked = true;
				break;
			}
		}

		for (CommenEntry entry : (List<CommenEntry>) list) {
			BaseDevice baseDevice = (BaseDevice) entry.getData();
			if (hasChecked && !entry.isCheck()) {
				continue;
			}
			String macStr = StrCrypto.encrypt(baseDevice.getMacAddr());
			if (baseDevice.getType() == EDeviceType.BPI) {
				BpiInfo bpiInfo = (BpiInfo) baseDevice;
				bpiMacBuilder.append("'").append(macStr).append("',");
				String stationMacStr = StrCrypto.encrypt(bpiInfo.getStation_mac());
				stationMacBuilder.append("'").append(stationMacStr).append("',");
				continue;
			}
			if (baseDevice.getType() == EDeviceType.SMOKESENSOR) {
				SmokeSensor smokeSensor = (SmokeSensor) baseDevice;
				parentMacBuilder.append("'").append(StrCrypto.encrypt(smokeSensor.getParentDeviceMac())).append("',");
				// Smoke sensors are keyed by parent MAC plus their uid, and the uid is written
				// unencrypted.
				subIdBuilder.append("'").append(smokeSensor.getUid()).append("',");
				continue;
			}
			if (baseDevice.getType() == EDeviceType.PHOTODOORBELL) {
				DeviceEntity photoDoorbell = (PhotoDoorbell) baseDevice;
				// Photo doorbells contribute their encrypted device id, not their MAC.
				macBuilder.append("'").append(StrCrypto.encrypt(photoDoorbell.getDeviceId())).append("',");
				continue;
			}
			macBuilder.append("'").append(macStr).append("',");
		}

		// Each builder still equal to its prefix means it got no entries, so its clause is left
		// out. With nothing collected the result is "". An example result is "mac in('a') or  (
		// mac in('b') and stationMac in('c'))".
		String condition;
		if (!"mac in(".equals(macBuilder.toString())) {
			condition = macBuilder.deleteCharAt(macBuilder.length() - 1).append(")").toString();
		} else {
			condition = "";
		}
		if (!"mac in(".equals(bpiMacBuilder.toString())) {
			if (!TextUtils.isEmpty(condition)) {
				condition = condition + " or ";
			}
			// stationMacBuilder gets an entry on every append to bpiMacBuilder, so trimming its
			// trailing comma here never cuts into the prefix.
			String bpiMacs = bpiMacBuilder.deleteCharAt(bpiMacBuilder.length() - 1).append(")").toString();
			// The two lists are ANDed as whole sets, not matched pair by pair.
			String stationMacs = stationMacBuilder.deleteCharAt(stationMacBuilder.length() - 1).append(")").toString();
			condition = condition + " ( " + bpiMacs + " and " + stationMacs + ")";
		}
		if (!"mac in(".equals(parentMacBuilder.toString())) {
			if (!TextUtils.isEmpty(condition)) {
				condition = condition + " or ";
			}
			// subIdBuilder is appended together with parentMacBuilder, so it is non-empty here
			// too.
			String parentMacs = parentMacBuilder.deleteCharAt(parentMacBuilder.length() - 1).append(")").toString();
			String subIds = subIdBuilder.deleteCharAt(subIdBuilder.length() - 1).append(")").toString();
			condition = condition + " ( " + parentMacs + " and " + subIds + ")";
		}
		Logger.d("", "getAllDevMacSet  " + condition);
		return condition;
	}

	/**
	 * 根据mac查找设备名称，基站下的子设备还需匹配基站mac
	 */
	public static String getDeviceNameByMacAndStation(String macAddr, String stationMac) {
		if (ActivityStack.cameras != null && ActivityStack.cameras.size() > 0) {
			for (Camera camera : (ArrayList<Camera>) ActivityStack.cameras) {
				if (camera.getMacAddr().equals(macAddr)) {
					return camera.getDeviceName();
				}
			}
		}

		if (ActivityStack.baseStations != null && ActivityStack.baseStations.size() > 0) {
			for (BaseStation baseStation : ActivityStack.baseStations) {
				for (int i = 0; i < baseStation.getChannelCount(); i++) {
					// A base station sub-device must match both its own MAC and its station's MAC.
					if (baseStation.getBpiInfos()[i] != null && baseStation.getBpiInfos()[i].getMacAddr().equals(macAddr)
							&& baseStation.getMacAddr().equals(stationMac)) {
						return baseStation.getBpiInfos()[i].getDeviceName();
					}
				}
			}
		}

		if (ActivityStack.nvrs != null && ActivityStack.nvrs.size() > 0) {
			for (NVR nvr : (ArrayList<NVR>) ActivityStack.nvrs) {
				if (nvr.getMacAddr().equals(macAddr)) {
					return nvr.getDeviceName();
				}
			}
		}

		if (ActivityStack.gateways != null && ActivityStack.gateways.size() > 0) {
			for (Gateway gateway : (ArrayList<Gateway>) ActivityStack.gateways) {
				if (gateway.getMacAddr().equals(macAddr)) {
					return gateway.getDeviceName();
				}
			}
		}

		if (ActivityStack.smokeSensors != null && ActivityStack.smokeSensors.size() > 0) {
			for (SmokeSensor smokeSensor : (ArrayList<SmokeSensor>) ActivityStack.smokeSensors) {
				// Smoke sensors are matched by uid, and doorbells below by device id, both against
				// macAddr.
				if (smokeSensor.getUid().equals(macAddr)) {
					return smokeSensor.getDeviceName();
				}
			}
		}

		if (ActivityStack.photoDoorbells != null && ActivityStack.photoDoorbells.size() > 0) {
			for (PhotoDoorbell photoDoorbell : (ArrayList<PhotoDoorbell>) ActivityStack.photoDoorbells) {
				if (photoDoorbell.getDeviceId().equals(macAddr)) {
					return photoDoorbell.getDeviceName();
				}
			}
		}

		return "";
	}

	public static List<String> getProductModels(ArrayList<BaseDevice> baseDevices, ArrayList<DeviceEntity> deviceEntityList) {
		// Collects distinct product ids in first-seen order and returns an empty list, never null,
		// when there are none.
		List<String> productIdlist = new ArrayList<>();

		if (baseDevices != null && baseDevices.size() > 0) {
			for (BaseDevice baseDevice : baseDevices) {
				if (EDeviceType.CAMERA == baseDevice.getType()) {
					Camera mCamera = (Camera) baseDevice;

					// Cameras contribute only through a non-empty IvyTSLMode product id.
					if (mCamera.getIvyTSLMode() != null && !TextUtils.isEmpty(mCamera.getIvyTSLMode().getProductId())) {
						if (!productIdlist.contains(mCamera.getIvyTSLMode().getProductId())) {
							productIdlist.add(mCamera.getIvyTSLMode().getProductId());
						}
					}
				}
			}
		}

		if (deviceEntityList != null && deviceEntityList.size() > 0) {
			for (DeviceEntity deviceEntity : deviceEntityList) {
				if (!TextUtils.isEmpty(deviceEntity.getProductId())) {
					if (!productIdlist.contains(deviceEntity.getProductId())) {
						productIdlist.add(deviceEntity.getProductId());
					}
				}
			}
		}
		return productIdlist;

	}

	/**
	 * 首页跳转判断
	 * @param type
	 * @param outIntent
	 * @return
	 */
	public static boolean routeFromHome(String type, Intent outIntent) {
		boolean bRoute = false;

		// Matching ignores case. Returning true means the type was handled, even when outIntent
		// got no target class.
		switch (type.toLowerCase()) {
			case "home": {
				AppState.homeVisible = false;
				// Opening home clears the existing task so MainActivity becomes the only activity.
				outIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				outIntent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
				AppState.homeRestarted = false;
				bRoute = true;
				break;
			}

			case "mall": {
				String url = getMallUrl();
				if (!TextUtils.isEmpty(url)) {
					outIntent.putExtra("redirectUrl", url);
					outIntent.setClass(ZendevoApplication.getInstance(),
							ThirdWebActivity.class);
				}
				// Returns true even when the mall URL is empty and no class was set.
				bRoute = true;
				break;
			}

			case "cloudservice": {
				String url = getSmartRecognitionUrl();
				outIntent.putExtra("extar_third_web_tittle",
						ZendevoApplication.getInstance().getString(R.string.third_web_smart_title));
				outIntent.setClass(ZendevoApplication.getInstance(),ThirdWebActivity.class);
				outIntent.putExtra("redirectUrl",url);
				bRoute = true;
			}
			break;

			case "faq": {
				outIntent.putExtra("redirectUrl", "http://www.vendor.example/appfaq?hideTit=1");

				outIntent.setClass(ZendevoApplication.getInstance(),
						ThirdWebActivity.class);
				bRoute = true;
				break;
			}

			case "support": {
				outIntent.setClass(ZendevoApplication.getInstance(),
						SupportActivity.class);
				bRoute = true;
				break;
			}

			case "mycoupon": {
				outIntent.setClass(ZendevoApplication.getInstance(),
						MyCouponActivity.class);
				bRoute = true;
				break;
			}

			case "album": {
				outIntent.setClass(ZendevoApplication.getInstance(),
						RollActivity.class);
				bRoute = true;
				break;
			}

			case "appsettings": {
				outIntent.setClass(ZendevoApplication.getInstance(),
						AboutActivity.class);
				bRoute = true;
				break;
			}

			case "family": {
				// Handled without touching outIntent.
				bRoute = true;
				break;
			}

			default:
				break;
		}
		return bRoute;
	}

	/**
	 * 判断是不是8字码（24位且第21位为'8'）
	 *
	 * @param uid
	 * @return
	 */
	public static boolean isType8Id(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return false;
		}

		// The length must be exactly 24, and index 20 is the 21st character.
		if (uid.length() == 24) {
			if (uid.charAt(20) == '8') {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param UID camera UID
	 * @return
	 */
	public static boolean isValidUID(String UID) {
		// The 21st character must be Z/z and the 24th D/d. The length check comes first so
		// substring cannot go out of range.
		if (!TextUtils.isEmpty(UID) && (UID.length() >= 24) &&
				(("Z".equals(UID.substring(20, 21))) || ("z".equals(UID.substring(20, 21)))) &&
				(("d".equals(UID.substring(23, 24))) || ("D".equals(UID.substring(23, 24))))) {
			return true;
		}

		if (TextUtils.isEmpty(UID)) {
			return false;
		}

		// Otherwise the UID needs 20 alphanumerics, then one of the listed letters at index 20,
		// then at least one more alphanumeric, so 22 characters at minimum.
		if (UID.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPpUu][0-9A-Za-z]+$")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否支持夜视计划
	 * @param camera
	 * @return
	 */
	public static boolean isNightVisionScheduleEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableNightVisionSchedules;
        } else {
            return false;
        }
	}

	/**
	 * 判断是否支持H264/H265切换
	 * @param camera
	 * @return
	 */
	public static boolean isH265Enabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableSwitchH264H265;
        } else {
            return false;
        }
	}

	public static boolean isValidBase64Text(String strContent) {
        // The length must be a non-zero multiple of 4, with at most two '=' padding characters at
        // the end.
        String base64Pattern =
                "^([A-Za-z0-9+/]{4})*"
                        + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";

        if (strContent.matches(base64Pattern)) {
            try {
                String strBase64Text;
                // java.util.Base64 exists only from API 26. Older devices use android.util.Base64
                // with default flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    strBase64Text = new String(Base64.getDecoder().decode(strContent.getBytes()), StandardCharsets.UTF_8);
                }else{
                    strBase64Text = new String(android.util.Base64.decode(strContent,0));
                }

                // The decoded text must be printable ASCII, where each char as mapped by toByte
                // lies in 32..126. Any decode exception also yields false.
                char[] arrTemp = strBase64Text.toCharArray();
                for (int i = 0; i < arrTemp.length; i++) {
                    if ((CommonUtils.toByte(arrTemp[i]) < 32)
                            || (CommonUtils.toByte(arrTemp[i]) > 126)) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

	public static boolean isBaUid (Camera camera) {
	    if(camera != null
                && ! TextUtils.isEmpty(camera.getIpcUid())
                && camera.getIpcUid().matches("^[0-9A-Za-z]{18}[Bb][Aa][0-9A-Za-z]+$")){
            return true;
        }
        return false;
    }

	/**
	 * 返回IPC第一个启用的移动侦测区域下标，没有则返回0
	 */
	public static int getFirstEnabledIpcAreaIndex(MotionDetectConfig motionDetectConfig) {
		int index = 0;
		if (motionDetectConfig == null) {
			return index;
		}
		MotionDetectConfig.AreaInfo[] areaArray = motionDetectConfig.area_object;
		// Only configs with exactly three areas are searched. A return of 0 means either area 0 is
		// enabled or nothing was found.
		if (areaArray == null || (areaArray.length != 3)) {
			return index;
		}
		for (int i = 0; i < motionDetectConfig.area_object.length; i++) {
			// An area counts only with positive width and height and enable == 1.
			if (motionDetectConfig.area_object[i].width > 0 &&
					motionDetectConfig.area_object[i].height > 0 &&
					motionDetectConfig.area_object[i].enable == 1) {
				return i;
			}
		}
		return index;
	}

	/**
	 * 返回NVR第一个启用的移动侦测区域下标，没有则返回0
	 */
	public static int getFirstEnabledNvrAreaIndex(com.ellara.sdk.nvr.MotionDetectConfig motionDetectConfig) {
		int index = 0;
		if (motionDetectConfig == null) {
			return index;
		}
		com.ellara.sdk.nvr.MotionDetectConfig.AreaInfo[] areaArray = motionDetectConfig.area_object;
		// Same rule as the IPC version: exactly three areas, and 0 is also the not-found result.
		if (areaArray == null || (areaArray.length != 3)) {
			return index;
		}
		for (int i = 0; i < motionDetectConfig.area_object.length; i++) {
			if (motionDetectConfig.area_object[i].width > 0 &&
					motionDetectConfig.area_object[i].height > 0 &&
					motionDetectConfig.area_object[i].enable == 1) {
				return i;
			}
		}
		return index;
	}

	public static boolean isZoomSupported(ProductAllInfo productAllInfo) {
		if (productAllInfo == null) {
			return false;
		}

		return (1 == productAllInfo.zoomFlag);
	}

	public static boolean isAlarmAreaEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableAlarmArea_2;
        } else {
            return false;
        }
	}

	public static boolean isAlarmAudioRecordEnabled(Camera camera) {
		boolean isEnable = false;
		if (camera != null && camera.getProductAllInfo() != null) {
			isEnable = camera.getProductAllInfo().isEnableAlarmRecordAudio;
		}
		// Devices for which isYlc02Device is true never report alarm audio recording, whatever the
		// product info says.
		if (isEnable && CommonUtils.isYlc02Device(camera)) {
			return false;
		}
		return isEnable;
	}

	public static boolean isNightvisionLedEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableNightvisionLed;
        } else {
            return false;
        }
	}

	public static boolean isAlarmRecordingDurationEnabled(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {
			ProductAllInfo productAllInfo = camera.getProductAllInfo();
			// Either the direct flag is enough, or a standard UID with PIR detect on and the
			// duration-detect flag set.
			if (productAllInfo.isEnableAlarmRecordingDuration) {
				return true;
			}
			if (isStandardUid(camera) && productAllInfo.isEnablePIRDetect == 1 && productAllInfo.isAlarmRecrordDurationDetec) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 生成图片缓存目录
	 *
	 * @param device
	 * @return
	 */
	public static String getDeviceCacheDir(BaseDevice device) {
		String mShotDir = null;
		// Returns null when external storage is not mounted. Otherwise the path is a per-MAC
		// subdirectory ending in a separator, created if absent.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			mShotDir = getPicturesDirectory("/huntivison/")
					+ File.separator + device.getMacAddr()+File.separator;
			FileUtil.createDirIfAbsent(mShotDir);
		}

		return mShotDir;
	}

	/**
	 * The answer is computed later, on the UI thread, after the decor view runs the posted task. A
	 * first call on API 28+ normally returns false, and only calls made after that task has set
	 * the flag return true. Once set, the flag is never cleared, so the cutout values are measured
	 * at most once per process.
	 */
	public static boolean isNotchScreen(Activity activity) {

		if (handled) {
			return true;
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			View decorView = activity.getWindow().getDecorView();

			// Posting defers the inset query until the decor view is attached. Root window insets
			// are not available before that.
			decorView.post(new Runnable() {
				@Override
				public void run() {
					WindowInsets rootWindowInsets = decorView.getRootWindowInsets();

					// No insets yet means the flag stays false, so the next call posts the query
					// again.
					if (rootWindowInsets == null) {
						return;
					}
					DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
					if (displayCutout != null) {
						List<Rect> rects = displayCutout.getBoundingRects();
						Logger.error("TAG", "刘海屏数量:" + rects.size());
						if (rects != null && rects.size() >= 0) {
							handled = true;
							int displayCutoutBottom = displayCutout.getSafeInsetBottom();
							int  displayCutoutTop = displayCutout.getSafeInsetTop();

							Logger.error("TAG","bottom:"+displayCutoutBottom);
							Logger.error("TAG","top:"+displayCutoutTop);

							Logger.error("TAG", "刘海屏区域：" + rects);
							// The defaults are written first and only one of them is then
							// replaced. With two or more cutout rects the bottom takes the safe
							// inset and the top stays 20. With exactly one rect the top takes the
							// safe inset and the bottom stays 30.
							ActivityStack.notchBottomHeight = 30;
							ActivityStack.notchTopHeight = 20;
							if (rects.size() >= 2) {
								ActivityStack.notchBottomHeight = displayCutoutBottom;
							} else if (rects.size() == 1) {
								ActivityStack.notchTopHeight = displayCutoutTop;
							}

							WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
							Display display = windowManager.getDefaultDisplay();
							Point point = new Point();
							display.getRealSize(point);
							// The longer side is stored so the value does not depend on the
							// current orientation. For example, a real size of 2340x1080 or
							// 1080x2340 both give 2340.
							ActivityStack.screenHeight = point.x<=point.y?point.y:point.x;
							Logger.debug("","当前的分辨率 point.x："+point.x+" point.y："+point.y);
							Logger.debug("","当前的分辨率 Global.screenHeight："+ActivityStack.screenHeight);
						}
					}
				}
			});
		}
		Logger.debug("CommonUtils", "rects.size()------isNorchScreen--------->" + handled);
		return handled;
	}

    /** Same as {@link #isNotchScreen}. */
    public static boolean hasNotch(Activity activity) {
        return isNotchScreen(activity);
    }

	public static boolean isBooleanString(String value) {
		return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
	}

    /** Same as {@link #isBooleanString}. */
    public static boolean isBoolean(String value) {
        return isBooleanString(value);
    }

	public static boolean supportsAlertSensitivity(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {
			return camera.getProductAllInfo().isEnableAlertSensitivity_3;
		}
		return false;
	}

	public static boolean isTargetFirmwareVersion(String appVer) {
		if (TextUtils.isEmpty(appVer)) {
			return false;
		}
		String[] versionParts = appVer.split("\\.");

		if (versionParts.length > 3) {
			if ("2".equals(versionParts[0]) && "2".equals(versionParts[2]) && "57".equals(versionParts[3])) {
				return true;
			}
		}

		return false;
	}

	public static boolean isV3PirEnabled(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return false;
		}
		return camera.getProductAllInfo().isEnablelV3PIR == 1;
	}

	/**
	 * Mode 0 is year first, 1 is day first and 2 is month first. getDefaultDateFormat and
	 * getDateFormatForType use the same mapping and must be kept in step.
	 */
	public static String getDateFormatPattern() {


		AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		int mode = appPrefs.getAppDateFormatMode(Account.getInstance().getUserName());
		if (mode == -1) {
			mode = 0;
		}

		switch (mode) {
			case 1:
				return DateUtils.toDisplayPattern("dd/MM/yyyy");
			case 2:
				return DateUtils.toDisplayPattern("MM/dd/yyyy");
			case 0:
			default:
				return DateUtils.toDisplayPattern("yyyy/MM/dd");
		}
	}

	public static String getFrameCacheDir(NVR nvr) {
		// A failed mkdirs is only logged; the path is returned either way.
		String donwloadCache = ActivityStack.rootPath + ".FrameCache" + File.separator + CommonUtils.getNvrDeviceId(nvr) + File.separator;
		File dir = new File(donwloadCache);
		if (!dir.exists()) {
			boolean isOK = dir.mkdirs();
			if (!isOK) {
				Logger.error("CommonUtils", "文件夹创建失败：" + donwloadCache);
			}
		}

		return donwloadCache;
	}

	public static boolean isModel6200Series(ProductAllInfo productAllInfo) {
		if (productAllInfo == null) {
			return false;
		}
		// Both bounds are inclusive.
		return productAllInfo.model >= 6200 && productAllInfo.model <= 6299;
	}

	public static boolean isAlexaEnabled(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return false;
		}
		return camera.getProductAllInfo().enableAlexa;
	}

	/**
	 * Returns an enum ordinal, so callers depend on the declaration order of the detect types.
	 * Only platType 2 can yield AHYT, and only when the OML flag is off and the firmware is not
	 * the one matched by isTargetFirmwareVersion.
	 */
	public static int getPedestrianDetectType(Camera camera) {
		if (camera == null) {
			return EPedestrianDetectType.UNKNOW.ordinal();
		}

		if (camera.getProductAllInfo() == null) {
			return EPedestrianDetectType.UNKNOW.ordinal();
		}

		if (camera.getProductAllInfo().enableHumanDetect_aiwinn) {
			if (camera.getProductAllInfo().platType == 3 || camera.getProductAllInfo().platType == 4 || camera.getProductAllInfo().platType == 5) {
				return EPedestrianDetectType.OML.ordinal();
			} else if (camera.getProductAllInfo().platType == 2) {
				if (!camera.getProductAllInfo().enableOMLPedestrianDetect && !isTargetFirmwareVersion(camera.getProductAllInfo().appVer)) {
					return EPedestrianDetectType.AHYT.ordinal();
				} else {
					return EPedestrianDetectType.OML.ordinal();
				}
			} else {
				return EPedestrianDetectType.UNKNOW.ordinal();
			}
		} else {
			return EPedestrianDetectType.UNKNOW.ordinal();
		}
	}

	public static int getZendevoStorageState(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return 0;
		}

		return camera.getProductAllInfo().enableZendevoStorage ? 1 : 0;
	}

	public static String getDefaultDateFormat() {
		AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		int mode = appPrefs.getAppDateFormatMode(Account.getInstance().getUserName());
		if (mode == -1) {
			mode = 0;
		}
		switch (mode) {
			case 1:
				return "dd/MM/yyyy";
			case 2:
				return "MM/dd/yyyy";
			case 0:
			default:
				return "yyyy/MM/dd";
		}
	}

	/**
	 * Only builds a path and creates nothing. A null camera gives "", while a camera without an id
	 * or any identifier gives the shared .default directory.
	 */
	public static String getImageCacheDir(Camera camera) {

		if (camera == null) {
			return "";
		}

		String deviceId = camera.getId();
		if (TextUtils.isEmpty(deviceId)) {
			return ActivityStack.rootPath + "Image" + File.separator + ".default" + File.separator;
		}

		File idPath = new File(ActivityStack.rootPath + "Image" + File.separator + deviceId + File.separator);

		String macAddr = camera.getMacAddr();
		String ipcUid = camera.getIpcUid();
		String macPath = ActivityStack.rootPath + "Image" + File.separator + macAddr + File.separator;
		String ipcUidPath = ActivityStack.rootPath + "Image" + File.separator + ipcUid + File.separator;

		// The id directory only decides the lookup order and is never returned itself. If it
		// exists, the MAC path is preferred over the UID path without checking either on disk.
		if (idPath.exists()) {
			if (!TextUtils.isEmpty(macAddr)) {// 如果存在，且macAddr不为空，则无论ipcUid是否为空，都返回这个目录;
				return macPath;
			} else if (!TextUtils.isEmpty(ipcUid)) {// 如果存在，
				// 且macAddr为空，且ipcUid不为空，则返回这个目录;
				return ipcUidPath;
			}
		} else {
			// Without an id directory, an existing UID directory wins. Otherwise the MAC path is
			// used even if that directory does not exist yet.
			if (!TextUtils.isEmpty(ipcUid)) {
				File ipcUidFile = new File(ipcUidPath);
				if (ipcUidFile.exists()) {
					return ipcUidPath;
				} else {
					if (!TextUtils.isEmpty(macAddr)) {
						return macPath;
					}
				}
			} else if (!TextUtils.isEmpty(macAddr)) {
				return macPath;
			}
		}

		return ActivityStack.rootPath + "Image" + File.separator + ".default" + File.separator;
	}

	public static boolean isChineseLocale() {
		ZendevoApplication application = ZendevoApplication.getInstance();
		// Compares only the language code, so every "zh" locale counts whatever its region.
		return application.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
	}

	public static boolean isAudioSupported(ProductAllInfo productAllInfo) {
		if (productAllInfo == null) {
			return false;
		}
		return 1 == productAllInfo.audioFlag;
	}

	public static boolean isOnvifH264H265Supported(Camera cameraInfo) {
		if (cameraInfo == null || cameraInfo.getProductAllInfo() == null) {
			return false;
		}

		return 1 == cameraInfo.getProductAllInfo().onvifFlag && cameraInfo.getProductAllInfo().isEnableSwitchH264H265;
	}

	public static int getRichPushFlag(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return 0;
		}

		return camera.getProductAllInfo().enableZendevoRichPush ? 1 : 0;
	}

	/**
	 * In every mode an unrecognised type gives "". An unset preference (-1) or any unknown mode
	 * uses the year-first patterns.
	 */
	public static String getDateFormatForType(final String type) {
		AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		int mode = appPrefs.getAppDateFormatMode(Account.getInstance().getUserName());
		if (mode == -1) {
			mode = 0;
		}

		switch (mode) {
			case 1:
				if ("YYYY-MM-DD".equals(type)) {
					return "dd/MM/yyyy";
				} else if ("YYYY-MM".equals(type)) {
					return "MM/yyyy";
				} else if ("MM-DD".equals(type)) {
					return "dd/MM";
				}
				break;
			case 2:
				if ("YYYY-MM-DD".equals(type)) {
					return "MM/dd/yyyy";
				} else if ("YYYY-MM".equals(type)) {
					return "MM/yyyy";
				} else if ("MM-DD".equals(type)) {
					return "MM/dd";
				}
				break;
			case 0:
			default:
				if ("YYYY-MM-DD".equals(type)) {
					return "yyyy/MM/dd";
				} else if ("YYYY-MM".equals(type)) {
					return "yyyy/MM";
				} else if ("MM-DD".equals(type)) {
					return "MM/dd";
				}
				break;
		}

		return "";
	}

	/**
	 * The MAC path is preferred over the UID path. If both are empty the result is "".
	 */
	static String getBpiImageDir(BpiInfo bpiInfo) {
		if (bpiInfo == null) {
			return "";
		}
		String subDir = "";

		String macAddr = bpiInfo.getMacAddr();
		String bpiUid = bpiInfo.getUid();
		String macPath = ActivityStack.rootPath + "Image" + File.separator + macAddr + File.separator;
		String bpiUidPath = ActivityStack.rootPath + "Image" + File.separator + bpiUid + File.separator;
		if (!TextUtils.isEmpty(macAddr)) {
			subDir = macPath;
		} else if (!TextUtils.isEmpty(bpiUid)) {
			subDir = bpiUidPath;
		}

		return subDir;
	}

	public static boolean isSpecialDeviceType(int deviceType) {
		return deviceType == 6 || deviceType == 99 || deviceType == 9999;
	}

	public static boolean isAudioDetectEnabled(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {

			return camera.getProductAllInfo().isEnableAudioDetect == 1;
		}
		return false;
	}

	public static boolean isPirDetectEnabled(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {
			return camera.getProductAllInfo().isEnablePIRDetect == 1;
		}
		return false;
	}

	public static boolean isUse12HourFormat() {
		ZendevoApplication application = ZendevoApplication.getInstance();
		return !DateFormat.is24HourFormat(application);
	}

	/**
	 * Returns the bit at the given position as 0 or 1, or -1 for negative data. For example, data
	 * 5 (binary 101) gives 1 at position 2 and 0 at position 1. Java uses only the low five bits
	 * of the shift count, so position 32 reads the same bit as position 0.
	 */
	public static int getBit(int data, int position) {
		if (data < 0) {
			return -1;
		}
		return (data & (0x01 << position)) >> position;
	}

	/**
	 * Same precedence as the base-station lookup: MAC first, then UID, else "".
	 */
	static String getNvrImageDir(NVR nvr) {
		if (nvr == null) {
			return "";
		}
		String subDir = "";

		String macAddr = nvr.getMacAddr();
		String nvrUid = nvr.getUid();
		String macPath = ActivityStack.rootPath + "Image" + File.separator + macAddr + File.separator;
		String nvrUidPath = ActivityStack.rootPath + "Image" + File.separator + nvrUid + File.separator;
		if (!TextUtils.isEmpty(macAddr)) {
			subDir = macPath;
		} else if (!TextUtils.isEmpty(nvrUid)) {
			subDir = nvrUidPath;
		}

		return subDir;
	}

	/**
	 * Matches by exact MAC in the list that belongs to the device's concrete type. Any other
	 * device type gives false.
	 */
	public static boolean isDeviceInList(final BaseDevice device) {
		if (device == null || device.getMacAddr() == null) {
			return false;
		}
		String deviceMac = device.getMacAddr();
		boolean inList = false;
		if (device instanceof BaseStation) {
			for (BaseStation baseStation : ActivityStack.baseStationList) {
				if (baseStation.getMacAddr().equals(deviceMac)) {
					inList = true;
					break;
				}
			}
		} else if (device instanceof Camera) {
			for (Camera temp : ActivityStack.cameraList) {
				if (temp.getMacAddr().equals(deviceMac)) {
					inList = true;
					break;
				}
			}
		} else if (device instanceof BpiInfo) {
			for (BpiInfo temp : (ArrayList<BpiInfo>) ActivityStack.bpiList) {
				if (temp.getMacAddr().equals(deviceMac)) {
					inList = true;
					break;
				}
			}
		} else if (device instanceof NVR) {
			for (NVR temp : (ArrayList<NVR>) ActivityStack.nvrList) {
				if (temp.getMacAddr().equals(deviceMac)) {
					inList = true;
					break;
				}
			}
		}

		return inList;
	}

	public static boolean isAutoFullColorBackNightMode(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return false;
		}

		return camera.getProductAllInfo().isAutoFullColorBackNightMode;
	}

    /** Same as {@link #isAutoFullColorBackNightMode}. */
    public static boolean isAutoFullColorNightMode(Camera camera) {
        return isAutoFullColorBackNightMode(camera);
    }

	public static boolean isPtzResetEnabled(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {
			return camera.getProductAllInfo().isEnablePTZRESET;
		}
		return false;
	}

	/**
	 * The prefix test is case-insensitive. Upper-casing with Locale.US keeps it independent of the
	 * device language.
	 */
	public static boolean isSpecialProduct(Camera camera) {
		if (camera == null) {
			return false;
		}

		boolean isSoColorProId = false;

		if (!TextUtils.isEmpty(camera.getProductName())) {
			isSoColorProId = camera.getProductName().toUpperCase(Locale.US).startsWith("E3P") || camera.getProductName().toUpperCase(Locale.US).startsWith("JC") || camera.getProductName().toUpperCase(Locale.US).startsWith("WAD");
		}

		// Without a matching prefix, only a non-empty UID of SDK type 0 can give true, and then
		// only for device type 6.
		if (!isSoColorProId) {
			if (!TextUtils.isEmpty(camera.getIpcUid()) && 0 == IvyIoSdkJni.getDeviceUidType(camera.getIpcUid())) {
				return (6 == camera.getDeviceType());
			}
		}

		return isSoColorProId;
	}

	/**
	 * Every failure returns null: a malformed URL, a non-HTTPS URL (the cast throws), a timeout, a
	 * non-200 status or a failed decode. Connect and read are each limited to 10 seconds.
	 */
	public static Bitmap downloadBitmap(String url) {
		URL urlHandle;
		HttpsURLConnection connection = null;
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			urlHandle = new URL(url);
			connection = (HttpsURLConnection) urlHandle.openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setRequestMethod("GET");
			Logger.debug("CommonUtils", "请求富媒体图片 resposeCode=" + connection.getResponseCode());
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();

				// The whole body is buffered in memory before decoding.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int len;
				while ((len = inputStream.read(temp)) != -1) {
					baos.write(temp, 0, len);
				}
				byte[] imageData = baos.toByteArray();

				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

				// A bitmap whose size FileUtil reports as zero or less is dropped, so callers only
				// ever see a usable bitmap or null.
				if (FileUtil.getBitmapSize(bitmap) <= 0) {
					bitmap = null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("CommonUtils", "富媒体图片下载失败:" + e.getMessage());
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * @return:照片格式化的字符串
	 */
	public static String getPhotoFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
		return formatter.format(new Date()) + ".jpg";

	}

	public static boolean hasSensorType11(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return false;
		}

		ProductAllInfo productAllInfo = camera.getProductAllInfo();
		// Both bounds are exclusive, so models 4001 to 5999 qualify.
		if (productAllInfo.model > 4000 && productAllInfo.model < 6000 && 11 == productAllInfo.sensorType) {
			return true;
		}

		return false;
	}

	public static boolean isAutoFullColorBackNightModeZendevo(Camera camera) {
		if (camera == null || camera.getProductAllInfo() == null) {
			return false;
		}

		return camera.getProductAllInfo().isAutoFullColorBackNightModeZendevo;
	}

	public static boolean isHumanDetectAiwinnEnabled(Camera camera) {
		if (camera == null) {
			return false;
		}
		if (camera.getProductAllInfo() == null) {
			return false;
		}
		if (camera.getProductAllInfo() != null) {
			return camera.getProductAllInfo().enableHumanDetect_aiwinn;
		}
		return false;
	}

	public static boolean isModel8002Or8010(Camera camera) {
		if (camera == null) {
			return false;
		}
		if (camera.getProductAllInfo() == null) {
			return false;
		}
		if (camera.getProductAllInfo() != null) {
			int model = camera.getProductAllInfo().model;
			return 8002 == model || 8010 == model;
		}
		return false;
	}

	/**
	 * 根据传入的设备的id返回视频的保存路径
	 *
	 * @param deviceId 设备的id
	 */
	public static String getVideoDir(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return "";
		}

		String dir;
		// If external storage is not mounted, the app-specific external directory is used above
		// API 29, otherwise internal storage. The mkdirs result is ignored, so the returned path
		// may not exist.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = ActivityStack.rootPath + "Video" + File.separator + deviceId + File.separator;
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				dir = ZendevoApplication.getInstance().getExternalFilesDir("/huntivison/").getPath() + File.separator + "Video" + File.separator + deviceId + File.separator;
			} else {
				dir = ZendevoApplication.getInstance().getFilesDir().getAbsolutePath() + "/huntivison/Video" + File.separator + deviceId + File.separator;
			}
		}

		File filePath = new File(dir);
		if (!filePath.exists()) {
			//noinspection ResultOfMethodCallIgnored
			filePath.mkdirs();
		}

		return dir;
	}

	/**
	 * 以当前时间和传入的关键字生成 jpg 文件名
	 *
	 * @param position 文件命名的关键字
	 */
	public static String getVideoFileName(String position) {
		// Locale.US keeps the digits ASCII on every device. The result looks like
		// yyyy-MM-dd-HH-mm-ss_<position>.jpg.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

		String date = formatter.format(new Date());

		return (date + "_" + position + ".jpg");

	}

	/**
	 * A valid name is exactly 24 characters with S, s, T or t as the 21st character (index 20).
	 */
	public static boolean isValidRecordName(String recordName) {
		return !TextUtils.isEmpty(recordName) && recordName.length() == 24 && (recordName.charAt(20) == 'S' || recordName.charAt(20) == 's' || recordName.charAt(20) == 'T' || recordName.charAt(20) == 't');
	}

	public static boolean isNvrChannelAutoFullColor(NVR nvr, int channelNo) {
		if (nvr == null) {
			return false;
		}

		if (nvr.getNVRIPCInfo(channelNo) == null) {
			return false;
		}

		if (nvr.getNVRIPCInfo(channelNo).mProductAllInfo == null) {
			return false;
		}

		return nvr.getNVRIPCInfo(channelNo).mProductAllInfo.isAutoFullColorBackNightModeZendevo;
	}

	public static boolean isPlanVideoEnabled(Camera curCamera) {
		if (curCamera == null || curCamera.getProductAllInfo() == null) {
			return false;
		}
		// YLC-02 设备（OEM 7713）不支持录像计划
		return curCamera.getProductAllInfo().isEnablePlanVideo && !isYlc02Device(curCamera);
	}

	public static boolean isYlc02Device(Camera curCamera) {
		return curCamera != null && curCamera.getDeviceInfo() != null && "YLC-02".equals(curCamera.getDeviceInfo().productName) && "7713".equals(curCamera.getDeviceInfo().oemCode);
	}

	/**
	 * Returns the first camera whose MAC equals the argument, or null.
	 */
	public static Camera findCameraByMac(String mac) {
		if (!TextUtils.isEmpty(mac) && ActivityStack.cameraList != null && ActivityStack.cameraList.size() > 0) {
			for (Camera camera : ActivityStack.cameraList) {
				if (camera.getMacAddr().equals(mac)) {
					return camera;
				}
			}
		}

		return null;
	}

	public static String getNewImagePath(Camera mCurrentCamera) {
		if (mCurrentCamera == null) {
			return "";
		}
		String path = getImageCacheDir(mCurrentCamera);
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		FileUtil.mkdirs(path);
		String photoFileName = CommonUtils.getPhotoFileName();
		return path + photoFileName;
	}
    public static void applyThemeStyle(Activity activity) {
        isNotchScreen(activity);
        // themeStyle 0 selects the first status bar setup, and any other value the second.
        if (ActivityStack.AppSkin.themeStyle == 0) {
            StatusBarHelper.setStatusBar(activity, true, R.color.common_utils_color_022f);
        } else {
            StatusBarHelper.setStatusBar(activity, false, R.color.common_utils_color_00a7);
        }
    }

    public static boolean hasNetworkAdapter(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().bNetworkAdapter;
    }

    public static boolean isPowerFrequencyEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnablePowerFrequency;
    }
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (Pattern.compile("[0-9]*").matcher(phoneNumber).matches()) {
            // Only digits are accepted: exactly 11 of them, starting with '1'. The empty string
            // was already rejected above, even though the pattern would match it.
            return phoneNumber.length() == 11 && '1' == phoneNumber.toCharArray()[0];
        } else {
            return false;
        }
    }

    public static void fillTimeZoneInfo(DevSystemTime devSystemTime) {
        // The raw offset is in milliseconds and is stored negated in seconds. For example, UTC+8
        // has a raw offset of 28,800,000 ms, which is stored as -28800.
        devSystemTime.timeZone = (-(TimeZone.getDefault().getRawOffset() / 1000));
        // Calendar field 16 is DST_OFFSET, converted from milliseconds to minutes. One hour
        // (3,600,000 ms) becomes 60, and 0 outside daylight saving. isDst is set to 1 regardless
        // of that value.
        devSystemTime.aheadOfTime = ((Calendar.getInstance().get(16) / 1000) / 60);
        devSystemTime.isDst = 1;
    }
    public static Camera findCameraByUid(String uid) {
        if (!TextUtils.isEmpty(uid)
                && ActivityStack.cameraList != null && ActivityStack.cameraList.size() > 0) {

            for (Camera camera : ActivityStack.cameraList) {
                // Only the argument is upper-cased, with Locale.US so that the case mapping does
                // not depend on the device locale. Stored uids must already be upper-case for a
                // match.
                if (camera.getIpcUid().equals(uid.toUpperCase(Locale.US))) {
                    return camera;
                }
            }
        }
        return null;
    }

    public static String buildBpiUrl(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }
        // Null input or an empty directory gives "". Otherwise the directory is created before the
        // file name is appended.
        String dir = getBpiImageDir(bpiInfo);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        FileUtil.createDirIfAbsent(dir);
        return dir + getPhotoFileName();
    }

    public static void applyTitleTheme(Activity activity, boolean z) {
        isNotchScreen(activity);
        if (ActivityStack.AppSkin.themeStyle == 0) {
            StatusBarHelper.setStatusBar(activity, false, R.color.common_utils_color_0223);
        } else {
            StatusBarHelper.setStatusBar(activity, false, R.color.common_utils_color_009b);
        }
    }
    public static boolean isRegistrableId(String id) {
        return isValidDoorbellUid(id) || isZTypeUid(id);
    }

    public static boolean isPresetEnabled(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        return productAllInfo.isEnablePreset;
    }

    public static boolean isVideoStreamSourceEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableVideoStreamSource;
    }
    public static List getUnsharedCameras() {
        ArrayList arrayList = new ArrayList();

        for (Camera camera : ActivityStack.cameraList) {
            // Cameras shared to this account and cloud-device uids are both left out, and the
            // order of cameraList is kept.
            if (!(camera.getShareType() == ESharedType.SHARED || isCloudDeviceUid(camera.getIpcUid()))) {
                arrayList.add(camera);
            }
        }
        return arrayList;
    }
    public static ECameraPlatform getPlatformByModel(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return ECameraPlatform.Unknow;
        }
        int model = productAllInfo.model;
        // Only 4000–5999 and 20000–29999 give Amba. Every other model, including 0, negatives and
        // 30000 or more, gives Hisi through one of the two branches. For example, 5000 gives Amba
        // and 30000 gives Hisi.
        if ((model >= 1 && model < 4000) || ((model >= 6000 && model < 7000) || ((model >= 7000 && model < 8000) || (model >= 8000 && model < 20000)))) {
            return ECameraPlatform.Hisi;
        } else if ((model < 4000 || model >= 6000) && (model < 20000 || model >= 30000)) {
            return ECameraPlatform.Hisi;
        } else {
            return ECameraPlatform.Amba;
        }
    }

    public static String buildFreePurchaseUrl(String str, Camera camera) {
        if (camera != null) {
            // Every parameter is appended with '&', so str should already end in a query string.
            str = str + "&clientId=CLIENT_ID_PLACEHOLDER&openId=" + Account.getInstance().getOpenID() +
                    "&accessToken=" + Account.getInstance().getAccessToken() +
                    "&os=android" +
                    "&ipcName=" + camera.getDeviceName() +
                    "&ipcMac=" + camera.getMacAddr() +
                    "&oemCode=" + camera.getOemCode() +
                    "&appName=sampleapp" +
                    "&packageName=com.example.sampleapp" +
                    "&language=" + getServerLanguageCode() +
                    "&hideTit=1";
        } else {
            str = str + "&clientId=CLIENT_ID_PLACEHOLDER&openId=" + Account.getInstance().getOpenID() +
                    "&accessToken=" + Account.getInstance().getAccessToken() +
                    "&os=android" +
                    "&appName=sampleapp" +
                    "&packageName=com.example.sampleapp" +
                    "&language=" + getServerLanguageCode() +
                    "&hideTit=1";
        }

        // the access token is masked so that it does not end up in the log
        Logger.info("", "getFreePurchaseURL=" + str.replace("&accessToken=" + Account.getInstance().getAccessToken(), "&accessToken=***"));
        return str;
    }




    public static boolean isCloudDeviceUid(String id) {
        // A cloud device uid is exactly 24 characters long with '7' as its 21st character (index
        // 20). Any other length, or null, is not a cloud device.
        return !TextUtils.isEmpty(id) && id.length() == 24 && id.charAt(20) == '7';
    }

    public static boolean isCruiseEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableCruise;
    }


    public static boolean isPresetCruiseEnabled(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        return productAllInfo.isEnablePresetCruise;
    }



    // Logs in at the push front-end address, fetching the access and front-end addresses first when missing.
    public static void loginWithPushServer(String uid, String token) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            // pushServerFlag chooses which stored push front-end address is used. The same choice
            // is repeated in the success callback so that both paths log in to the same kind of
            // address.
            String pushAddress = ActivityStack.pushServerFlag ? ApiUrls.apiSecret : ApiUrls.cdnUrl;

            if (!TextUtils.isEmpty(pushAddress)) {
                Logger.info("", "已经获取到推送前置地址，可以直接login");
                JPushServerLoginRequest jPushServerLoginRequest = new JPushServerLoginRequest(pushAddress, uid, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, jPushServerLoginRequest).buildRequest());
            } else if (!TextUtils.isEmpty(ApiUrls.pushBaseUrl)) {
                Logger.info("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
                CloudFepJPushUrlRequest cloudFepJPushUrlRequest = new CloudFepJPushUrlRequest(ApiUrls.pushBaseUrl, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        Logger.info("", "获取前置地址OK，准备login");
                        // The address is read again when the reply arrives rather than captured
                        // earlier, so the value stored at that moment is used. On failure no login
                        // happens, and a later call starts again from the address checks.
                        String pushAddress = ActivityStack.pushServerFlag ? ApiUrls.apiSecret : ApiUrls.cdnUrl;
                        JPushServerLoginRequest jPushServerLoginRequest = new JPushServerLoginRequest(pushAddress, uid, token);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, jPushServerLoginRequest).buildRequest());
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int errorCode, String errorMsg) {
                    }
                }, cloudFepJPushUrlRequest).buildRequest());
            } else {
                Logger.info("", "先获取access地址，再根据access地址获取推送前置地址，最后根据推送前置地址进行login");
                CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
                // Neither address is known yet, so the token and uid go to the callback, which
                // continues the chain from the access address.
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new SecureAccessAddressCallback(token, uid), cloudServerInfoRequest2).buildRequest());
            }
        }
    }

    public static void openSupportChat(Context context, Camera camera) {
        String oemCode = "";
        String country = Account.getInstance().getCountryCode();
        if (Account.getInstance() != null) {
            RegisterCountry registerCountry = null;
            int i = 0;
            // The account's country code is mapped to a display name. When no registered country
            // matches, the raw code is sent instead.
            while (true) {
                if (i >= getRegisterCountries().size()) {
                    break;
                } else if (Account.getInstance().getCountryCode().equals(((RegisterCountry) getRegisterCountries().get(i)).getCode())) {
                    registerCountry = (RegisterCountry) getRegisterCountries().get(i);
                    break;
                } else {
                    i++;
                }
            }
            if (registerCountry != null) {
                country = registerCountry.getCountryName();
            } else {
                country = Account.getInstance().getCountryCode();
            }
        }
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        // The greeting is sent once per user name, and the flag is cleared before sending.
        if (appPrefs.isFirstClickLiveChat(Account.getInstance().getUserName())) {
            appPrefs.setFirstClickLiveChatFlag(Account.getInstance().getUserName(), false);
            Freshchat.sendMessage(context, new FreshchatMessage().setTag("IvySmart").setMessage("Hi"));
        }
        if (TextUtils.isEmpty("")) {
            // the first camera with an OEM code wins, otherwise the default code is used
            for (Camera camera2 : ActivityStack.cameraList) {
                if (!TextUtils.isEmpty(camera2.getOemCode())) {
                    oemCode = camera2.getOemCode();
                    break;
                }
            }
            if (TextUtils.isEmpty(oemCode)) {
                oemCode = "7981";
            }
        }
        Map<String, String> map = new HashMap<>();
        try {
            if (camera != null) {
                map.put("cf_mac", camera.getMacAddr());
                map.put("cf_uid", camera.getIpcUid());
                // Yes/no properties are sent as the strings "YES" and "NO". The voice assistant
                // flags count as YES only when the value is 1.
                map.put("cf_online", camera.isOnline() ? "YES" : "NO");
                map.put("cf_storage", camera.getUsingCloudService() != null ? "YES" : "NO");
                map.put("cf_alexa", camera.getAlexaSupport() == 1 ? "YES" : "NO");
                map.put("cf_googlehome", camera.getGoogleSupport() == 1 ? "YES" : "NO");
                map.put("cf_productname", camera.getProductName());
                map.put("cf_device_version", camera.getSysVersion() + "_" + camera.getAppVersion());
            }
            map.put("cf_customer_id", oemCode);
            map.put("cf_device_amount", String.valueOf(ActivityStack.cameraList.size() + ActivityStack.otherDeviceList.size()));
            map.put("cf_register_time", DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Account.getInstance().getRegisterTime()));
            map.put("country", country);
            map.put("cf_registercountry", country);
            map.put("emails", Account.getInstance().getUserName());
            Logger.debug("", "FreshchatSendMessage userMeta:" + new Gson().toJson(map));
            Freshchat.getInstance(ZendevoApplication.getInstance()).setUserProperties(map);
        } catch (MethodNotAllowedException e) {
            // The checked exception is rethrown unchecked, so the conversation screen is not
            // shown.
            throw new RuntimeException(e);
        }
        Freshchat.showConversations(context);
    }

    /** Same as {@link #openSupportChat}. */
    public static void openLiveChat(Context context, Camera camera) {
        openSupportChat(context, camera);
    }

    public static ECameraPlatform getPlatformForModel(ProductAllInfo productAllInfo, boolean z) {
        if (productAllInfo == null) {
            return ECameraPlatform.Unknow;
        }
        int model = productAllInfo.model;
        if (model < 10001 || model > 10999) {
            // Model 10001–10999 is checked first and gives SigMstar, although it lies inside the
            // 9000–19999 Hisi range. The other ranges: 1–3999, 6000–6999 and 9000–19999 give Hisi;
            // 7000–7999 gives Mstar; 8001–8999 gives Jzheng; 4000–5999 and 20000–29999 give Amba.
            // Every other value, including 0, 8000 and 30000 or more, falls through to Hisi.
            return (model >= 1 && model < 4000) || ((model >= 6000 && model < 7000) || (model >= 9000 && model < 20000)) ? ECameraPlatform.Hisi : (model < 7000 || model >= 8000) ? (model < 8001 || model >= 9000) ? (model < 4000 || model >= 6000) && (model < 20000 || model >= 30000) ? ECameraPlatform.Hisi : ECameraPlatform.Amba : ECameraPlatform.Jzheng : ECameraPlatform.Mstar;
        } else {
            return ECameraPlatform.SigMstar;
        }
    }

    public static String buildCameraUrl(Camera camera) {
        if (camera == null) {
            return "";
        }
        // Null camera or an empty directory gives "". Otherwise the directory is created before
        // the timestamp name is appended.
        String dir = getVideoDirectory(camera);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        FileUtil.createDirIfAbsent(dir);
        return dir + getTimestampForFile();
    }

    public static boolean isAdPromotionAllowed() {
        String area = Account.getInstance().getArea();
        // Promotion is blocked only when the user has disabled promotion ads (value 1) and the
        // area is "EU". Either condition alone still allows it.
        return Account.getInstance().getDisable_promotion_ad() != 1 || !"EU".equals(area);
    }

    public static boolean isCustomAlarmToneEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableCustomAlarmTone;
    }


    public static boolean isPrivacyMaskEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnablePrivacyMask;
    }

    /**
     * This follows the same three-step ladder as loginWithPushServer but uses the other pair of
     * stored addresses and the plain push login requests. It does nothing unless both uid and
     * token are non-empty.
     */
    public static void loginWithPushAddress(String uid, String token) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            String pushAddress = ActivityStack.pushServerFlag ? ApiUrls.appKey : ApiUrls.activityBaseUrl;

            if (!TextUtils.isEmpty(pushAddress)) {
                Logger.info("", "已经获取到推送前置地址，可以直接login");
                PushServerLoginRequest request = new PushServerLoginRequest(pushAddress, uid, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
            } else if (!TextUtils.isEmpty(ApiUrls.pushBaseUrl)) {
                Logger.info("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
                CloudFepPushUrlRequest cloudFepPushUrlRequest = new CloudFepPushUrlRequest(ApiUrls.pushBaseUrl, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        Logger.info("", "获取前置地址OK，准备login");
                        String pushAddress = ActivityStack.pushServerFlag ? ApiUrls.appKey : ApiUrls.activityBaseUrl;
                        PushServerLoginRequest loginRequest = new PushServerLoginRequest(pushAddress, uid, token);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, loginRequest).buildRequest());
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int errorCode, String errorMsg) {
                    }
                }, cloudFepPushUrlRequest).buildRequest());
            } else {
                Logger.info("", "先获取access地址，再根据access地址获取推送前置地址，最后根据推送前置地址进行login");
                CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new AccessAddressCallback(token, uid), cloudServerInfoRequest2).buildRequest());
            }
        }
    }

    private static void launchMainActivity(boolean deviceListLoaded, boolean pushNotification, String eventType, String eventMessage, String deviceMac, boolean toAlarm, boolean toCall, long callTime, String alarmPhotoUrl) {
        Intent intent = new Intent();
        BaseDevice baseDevice = ActivityStack.currentDevice;
        // The branch order sets the priority. A current device with neither toAlarm nor toCall opens the
        // alarm view, then toCall, then toAlarm. The last branch is reached only when there is no current
        // device and both flags are false, so every call sets exactly one target.
        if (baseDevice != null && !toAlarm && !toCall) {
            intent.putExtra("toAlarm", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (toCall) {
            // The call page opens only while the app is in the foreground and deviceListLoaded is set. Otherwise
            // the calling page state is cleared and the main screen is started instead.
            if (ZendevoApplication.isAppFrontGround && deviceListLoaded) {
                intent.putExtra(AppState.callDeviceKey, deviceMac);
                intent.putExtra(AppState.callTimeKey, callTime);
                intent.setClass(ZendevoApplication.getInstance(), OneTouchCallActivity.class);
            } else {
                AppState.isShowCallingPage = false;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
                AppState.isCallingPageOpen = false;
            }
        } else if (toAlarm) {
            AppState.isShowCallingPage = false;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("toAlarm", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            AppState.isCallingPageOpen = false;
        } else if (baseDevice == null) {
            intent.putExtra("toDevice", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Every path selects the MyCamera tab before the notification is built.
        intent.putExtra("tabSelection", "MyCamera");
        showNotification(ZendevoApplication.getInstance(), intent, pushNotification, eventType, eventMessage, deviceMac, alarmPhotoUrl);
    }
    public static CustomDateCalendar parseDateFromView(TextView textView) {
        String charSequence = textView.getText().toString();
        // Slashes are removed and the digits are then cut at fixed positions. The text must
        // therefore hold exactly the date digits, or parsing throws.
        String replace = charSequence.trim().replace("/", "");
        CustomDateCalendar customDateCalendar = new CustomDateCalendar();
        int appDateFormatMode = new AppPrefs(ZendevoApplication.getInstance()).getAppDateFormatMode(Account.getInstance().getUserName());
        // An unset mode (-1) is treated as mode 0, which is year first.
        if (appDateFormatMode == -1) {
            appDateFormatMode = 0;
        }
        // Mode 1 is day, month, year: "dd/MM/yyyy" becomes "ddMMyyyy", and the year is taken from
        // index 4 onward.
        if (appDateFormatMode == 1) {
            customDateCalendar.year = Integer.parseInt(replace.substring(4));
            customDateCalendar.month = Integer.parseInt(replace.substring(2, 4));
            customDateCalendar.day = Integer.parseInt(replace.substring(0, 2));
        } else if (appDateFormatMode == 2) {
            customDateCalendar.year = Integer.parseInt(replace.substring(4));
            customDateCalendar.month = Integer.parseInt(replace.substring(0, 2));
            customDateCalendar.day = Integer.parseInt(replace.substring(2, 4));
        } else {
            // Mode 0 and any unknown mode read "yyyy/MM/dd", which becomes "yyyyMMdd": the year is
            // at 0–3, the month at 4–5 and the day from 6 onward.
            customDateCalendar.year = Integer.parseInt(replace.substring(0, 4));
            customDateCalendar.month = Integer.parseInt(replace.substring(4, 6));
            customDateCalendar.day = Integer.parseInt(replace.substring(6));
        }

        return customDateCalendar;
    }
    /**
     * A null context yields an empty map. Every key equals its country code, and only CN gets the
     * "cn" suffix while the rest get "com".
     */
    public static HashMap<String, RegisterCountry> buildCountryMap(Context context) {
        HashMap<String, RegisterCountry> hashMap = new HashMap<>();
        if (context != null) {
            hashMap.put("US", new RegisterCountry("US", context.getString(R.string.common_utils_01d1), "com"));
            hashMap.put("NL", new RegisterCountry("NL", context.getString(R.string.common_utils_0784), "com"));
            hashMap.put("DE", new RegisterCountry("DE", context.getString(R.string.common_utils_0554), "com"));
            hashMap.put("FR", new RegisterCountry("FR", context.getString(R.string.common_utils_043d), "com"));
            hashMap.put("UK", new RegisterCountry("UK", context.getString(R.string.common_utils_0b8c), "com"));
            hashMap.put("ES", new RegisterCountry("ES", context.getString(R.string.common_utils_0b2e), "com"));
            hashMap.put("IT", new RegisterCountry("IT", context.getString(R.string.common_utils_062f), "com"));
            hashMap.put("IR", new RegisterCountry("IR", context.getString(R.string.common_utils_062c), "com"));
            hashMap.put("JP", new RegisterCountry("JP", context.getString(R.string.common_utils_0631), "com"));
            hashMap.put("KR", new RegisterCountry("KR", context.getString(R.string.common_utils_0637), "com"));
            hashMap.put("BR", new RegisterCountry("BR", context.getString(R.string.common_utils_0208), "com"));
            hashMap.put("CA", new RegisterCountry("CA", context.getString(R.string.common_utils_023c), "com"));
            hashMap.put("AU", new RegisterCountry("AU", context.getString(R.string.common_utils_01e3), "com"));
            hashMap.put("GR", new RegisterCountry("GR", context.getString(R.string.common_utils_0584), "com"));
            hashMap.put("AR", new RegisterCountry("AR", context.getString(R.string.common_utils_01e2), "com"));
            hashMap.put("SG", new RegisterCountry("SG", context.getString(R.string.common_utils_0b0c), "com"));
            hashMap.put("CL", new RegisterCountry("CL", context.getString(R.string.common_utils_0243), "com"));
            hashMap.put("HK", new RegisterCountry("HK", context.getString(R.string.common_utils_05b1), "com"));
            hashMap.put("MY", new RegisterCountry("MY", context.getString(R.string.common_utils_06c3), "com"));
            hashMap.put("IL", new RegisterCountry("IL", context.getString(R.string.common_utils_062e), "com"));
            hashMap.put("MX", new RegisterCountry("MX", context.getString(R.string.common_utils_0705), "com"));
            hashMap.put("PL", new RegisterCountry("PL", context.getString(R.string.common_utils_0815), "com"));
            hashMap.put("VN", new RegisterCountry("VN", context.getString(R.string.common_utils_0ba6), "com"));
            hashMap.put("CO", new RegisterCountry("CO", context.getString(R.string.common_utils_026b), "com"));
            hashMap.put("HU", new RegisterCountry("HU", context.getString(R.string.common_utils_05d2), "com"));
            hashMap.put("RO", new RegisterCountry("RO", context.getString(R.string.common_utils_088a), "com"));
            hashMap.put("BE", new RegisterCountry("BE", context.getString(R.string.common_utils_01f4), "com"));
            hashMap.put("AE", new RegisterCountry("AE", context.getString(R.string.common_utils_0b8b), "com"));
            hashMap.put("PH", new RegisterCountry("PH", context.getString(R.string.common_utils_07f9), "com"));
            hashMap.put("ID", new RegisterCountry("ID", context.getString(R.string.common_utils_05e4), "com"));
            hashMap.put("TH", new RegisterCountry("TH", context.getString(R.string.common_utils_0b6e), "com"));
            hashMap.put("SI", new RegisterCountry("SI", context.getString(R.string.common_utils_0b1b), "com"));
            hashMap.put("BY", new RegisterCountry("BY", context.getString(R.string.common_utils_088d), "com"));
            hashMap.put("CN", new RegisterCountry("CN", context.getString(R.string.common_utils_0244), "cn"));
            hashMap.put("OTH", new RegisterCountry("OTH", context.getString(R.string.common_utils_07e1), "com"));
        }
        return hashMap;
    }

	public static boolean isLedOnOffEnabled(Camera camera) {
		// Only the exact value 1 counts as enabled; any other value, including other non-zero
		// flags, reads as false. The checks short-circuit, so a null camera or null product info
		// returns false without throwing.
		return (null != camera) && (null != camera.getProductAllInfo()) && (1 == camera.getProductAllInfo().isEnableLedOnOff);

	}

	public static boolean isDstEnabled(Camera camera) {
		if ((null == camera) || (null == camera.getProductAllInfo())) {
			return false;
		}

		// Unlike the neighbouring flags, isEnableDST is a boolean and is returned as is, not
		// compared with 1.
		return camera.getProductAllInfo().isEnableDST;
	}

	public static boolean isNvrChannelPtEnabled(NVR nvr, int channelId) {
		// A null NVR, a channel with no IPC info, or info without product data all yield false.
		// getNVRIPCInfo is called once per check, up to three times, for the same channel.
		return (null != nvr) && (null != nvr.getNVRIPCInfo(channelId)) && (null != nvr.getNVRIPCInfo(channelId).mProductAllInfo) && (1 == nvr.getNVRIPCInfo(channelId).mProductAllInfo.ptFlag) ;
	}

	public static boolean isNightLightEnabled(Camera camera) {
		// Only exact 1 means enabled. A null camera or null product info short-circuits to false.
		return (null != camera) && (null != camera.getProductAllInfo()) && (1 == camera.getProductAllInfo().isEnableNightLight);

	}

	private static void clearSessionFlag(){
		releaseAllDevices(false);
	}

	/**
	 * Reports whether a NAL unit is a parameter set. The encode type 0 means H.264 and 1 means
	 * H.265, as the inline comment below says.
	 */
	public static boolean isParameterSetNal(int theVideoEncodeType, byte[] theNal) {
		// 0 H264 1 H265
		if (theVideoEncodeType == 0){
			// The NAL header byte is read at index 4, so the array must start with a 4-byte start
			// code (00 00 00 01) and hold at least 5 bytes. A shorter array throws
			// ArrayIndexOutOfBoundsException, and a null array throws NullPointerException. The
			// low 5 bits are the H.264 nal_unit_type, for example 0x67 & 0x1f = 7. The byte is
			// sign-extended by the cast, but the mask drops those extra bits.
			int nal_type = ((int)theNal[4]) & 0x1f;
			Logger.log("", "nalType=== " + nal_type);
			// In H.264, type 7 is SPS and type 8 is PPS. Every other type, including IDR slices
			// (5), returns false.
			if (nal_type == 7 || nal_type == 8) {
				return true;
			}

		} else if (theVideoEncodeType == 1){

			// In H.265 the type sits in bits 1 to 6 of the first header byte. For example (0x40 &
			// 0x7E) >> 1 = 32, 0x42 gives 33 and 0x44 gives 34. The mask removes the
			// forbidden-zero bit and the low bit, which belongs to the layer id.
			int nal_type = (theNal[4] & 0x7E) >> 1;
			Logger.log("", "nalType=== " + nal_type);
			// In H.265, 32 is VPS, 33 is SPS and 34 is PPS. Any encode type other than 0 or 1
			// falls through and returns false.
			if (nal_type == 32 || nal_type == 33 || nal_type == 34) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Picks the supported height closest to the given one and returns the resolution mode at the
	 * same position.
	 */
	public static EPhoneResolutionMode getNearestResolutionMode(int height){
		// 480 720 1080 1440
		int[] supportHeight = new int[4];
		supportHeight[0] = 480;
		supportHeight[1] = 720;
		supportHeight[2] = 1080;
		supportHeight[3] = 1440;

		int ret_index = 0;
		int dis = Math.abs(height - supportHeight[0]);
		for (int i=0;i<supportHeight.length;i++){

			int tem_dis = Math.abs(height - supportHeight[i]);
			// The comparison is strict, so a tie goes to the lower height. For example, 600 is 120
			// from both 480 and 720 and yields index 0, and 900 yields index 1. For 1000 the
			// distances are 520, 280, 80 and 440, so index 2 is chosen. Heights below 480 or above
			// 1440 clamp to the first or last entry.
			if (dis > tem_dis){
				ret_index = i;
				dis = tem_dis;
			}

		}


		EPhoneResolutionMode[] resolutionModes = EPhoneResolutionMode.values();

		// The index maps straight into the enum's declaration order. EPhoneResolutionMode must
		// declare at least four constants, ordered to match 480, 720, 1080 and 1440. Reordering or
		// removing constants silently changes the result or throws ArrayIndexOutOfBoundsException.
		return resolutionModes[ret_index];
	}


	/**
	 * Tears down the signed-in session in a fixed order. It cancels notifications, clears the
	 * account, finishes every tracked activity, drops session state and the camera cache, then
	 * starts the logout screen in a new task.
	 */
	private static void logout() {
		// When logoutSuppressed is set, nothing is torn down at all. That includes notifications,
		// account data, activities and caches.
		if (AppState.logoutSuppressed) return;
		Logger.log("", " 用户注销了登录===============");


		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());


		// The cached main activity is finished on its own, before the stack is walked. This means
		// it is closed even when it is not among ActivityStack.activities.
		Activity mainActivity = (Activity) ZendevoApplication.getInstance()
				.getCache(AppState.CACHE_KEY_MAIN);
		if (mainActivity != null) {
			mainActivity.finish();
		}
		
	    // The unchecked cast assumes every element of ActivityStack.activities is an Activity. Any
	    // other element type throws ClassCastException during iteration.
	    for (Activity mainActivit : (ArrayList<Activity>) ActivityStack.activities){
	    	mainActivit.finish();
	    }
	    


		// The list is cleared only after every entry has been finished. Clearing first would leave
		// the activities open with no reference to finish them by.
		ActivityStack.activities.clear();
		ActivityStack.sessionData.clear();
		// The camera cache is emptied along with the session data, so the next login does not see
		// the previous account's devices.
		CameraCache.getInstance().getCache().evictAll();

		Intent intent = new Intent();
		intent.setAction("com.huntivison.huntivison.logout");
		// Implicit intents passed to startActivity only resolve to activities that declare
		// CATEGORY_DEFAULT in their intent filter. The receiving activity's filter must declare
		// both this action and this category.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// startActivity is called on the Application context rather than on an Activity. Android
		// requires FLAG_ACTIVITY_NEW_TASK in that case and otherwise throws
		// AndroidRuntimeException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ZendevoApplication.getInstance().startActivity(intent);
	}

	/**
	 * Builds a new list on every call, so callers may sort or filter it without affecting later
	 * calls. The order is the insertion order below, which is not alphabetical by name or code.
	 * Each entry's third argument is "com" except China's, which is "cn".
	 */
	public static ArrayList getRegisterCountries() {
		ArrayList<RegisterCountry> arrRegisterCountries = new ArrayList();
		RegisterCountry ale = new RegisterCountry("AL", "Albania", "com");
		RegisterCountry dza = new RegisterCountry("DZ", "Algeria", "com");
		RegisterCountry afg = new RegisterCountry("AF", "Afghanistan", "com");
		RegisterCountry arg = new RegisterCountry("AR", "Argentina", "com");
		RegisterCountry are = new RegisterCountry("AE", "United Arab Emirates", "com");
		RegisterCountry abw = new RegisterCountry("AW", "Aruba", "com");
		RegisterCountry omn = new RegisterCountry("OM", "Oman", "com");
		RegisterCountry aze = new RegisterCountry("AZ", "Azerbaijan", "com");
		RegisterCountry egy = new RegisterCountry("EG", "Egypt", "com");
		RegisterCountry afe = new RegisterCountry("ET", "Ethiopia", "com");
		RegisterCountry irl = new RegisterCountry("IE", "Ireland", "com");
		RegisterCountry est = new RegisterCountry("EE", "Estonia", "com");
		RegisterCountry aut = new RegisterCountry("AD", "Andorra", "com");
		RegisterCountry ago = new RegisterCountry("AO", "Angola", "com");
		RegisterCountry aia = new RegisterCountry("AI", "Anguilla", "com");
		RegisterCountry atg = new RegisterCountry("AG", "Antigua and barbuda", "com");
		RegisterCountry at = new RegisterCountry("AT", "Austria", "com");
		RegisterCountry au = new RegisterCountry("AU", "Australia", "com");
		// Codes are mostly two letters but not uniformly so. Several entries use three letters
		// (MAC, BVI, GEO, ANN, CCI, MST, ASA, PIT, GSI, SJM, STH, VAT), and the United Kingdom
		// uses UK. Any lookup by code must match these exact strings.
		RegisterCountry mac = new RegisterCountry("MAC", "Macau", "com");
		RegisterCountry brb = new RegisterCountry("BB", "Barbados", "com");
		RegisterCountry png = new RegisterCountry("PG", "Papua New Guinea", "com");
		RegisterCountry bah = new RegisterCountry("BS", "Bahamas", "com");
		RegisterCountry pak = new RegisterCountry("PK", "Pakistan", "com");
		RegisterCountry pry = new RegisterCountry("PY", "Paraguay", "com");
		RegisterCountry pls = new RegisterCountry("PS", "Palestine", "com");
		RegisterCountry pan = new RegisterCountry("PA", "Panama", "com");
		RegisterCountry bra = new RegisterCountry("BR", "Brazil", "com");
		RegisterCountry blr = new RegisterCountry("BY", "Belarus", "com");
		RegisterCountry bmu = new RegisterCountry("BM", "Bermuda", "com");
		RegisterCountry bgr = new RegisterCountry("BG", "Bulgaria", "com");
		RegisterCountry mnp = new RegisterCountry("MP", "Northern Marianas Islands", "com");
		RegisterCountry ben = new RegisterCountry("BJ", "Benin", "com");
		RegisterCountry bel = new RegisterCountry("BE", "Belgium", "com");
		RegisterCountry isl = new RegisterCountry("IS", "Iceland", "com");
		RegisterCountry pri = new RegisterCountry("PR", "Puerto Rico", "com");
		RegisterCountry bih = new RegisterCountry("BA", "Bosnia and Herzegovina", "com");
		RegisterCountry pol = new RegisterCountry("PL", "Poland", "com");
		RegisterCountry bol = new RegisterCountry("BO", "Bolivia", "com");
		RegisterCountry blz = new RegisterCountry("BZ", "Belize", "com");
		RegisterCountry bwa = new RegisterCountry("BW", "Botswana", "com");
		RegisterCountry btn = new RegisterCountry("BT", "Bhutan", "com");
		RegisterCountry bfa = new RegisterCountry("BF", "Burkina Faso", "com");
		RegisterCountry bdi = new RegisterCountry("BI", "Burundi", "com");
		RegisterCountry bvi = new RegisterCountry("BVI", "Bouvet Island", "com");
		RegisterCountry prk = new RegisterCountry("KP", "Korea, Democratic People’s Republic of", "com");
		RegisterCountry gnq = new RegisterCountry("GQ", "Equatorial Guinea", "com");
		RegisterCountry dnk = new RegisterCountry("DK", "Denmark", "com");
		RegisterCountry deu = new RegisterCountry("DE", "Germany", "com");
		RegisterCountry tmo = new RegisterCountry("TP", "East Timor", "com");
		RegisterCountry tgo = new RegisterCountry("TG", "Togo", "com");
		RegisterCountry don = new RegisterCountry("DO", "Dominican Republic", "com");
		RegisterCountry dma = new RegisterCountry("DM", "Dominica", "com");
		RegisterCountry rus = new RegisterCountry("RU", "Russia", "com");
		RegisterCountry ecu = new RegisterCountry("EC", "Ecuador", "com");
		RegisterCountry eri = new RegisterCountry("ER", "Eritrea", "com");
		RegisterCountry fra = new RegisterCountry("FR", "France", "com");
		RegisterCountry fro = new RegisterCountry("FO", "Faroe Islands", "com");
		RegisterCountry pyf = new RegisterCountry("PF", "French Polynesia", "com");
		RegisterCountry guy = new RegisterCountry("GF", "French Guiana", "com");
		RegisterCountry atf = new RegisterCountry("TF", "French Southern Territories", "com");
		RegisterCountry vat = new RegisterCountry("VAT", "Vatican", "com");
		RegisterCountry phl = new RegisterCountry("PH", "Philippines", "com");
		RegisterCountry fji = new RegisterCountry("FJ", "Fiji", "com");
		RegisterCountry fin = new RegisterCountry("FI", "Finland", "com");
		RegisterCountry cpv = new RegisterCountry("CV", "Cape Verde", "com");
		RegisterCountry flk = new RegisterCountry("FK", "Falkland Islands (Malvinas)", "com");
		RegisterCountry gmb = new RegisterCountry("GM", "Gambia", "com");
		RegisterCountry cog = new RegisterCountry("CG", "Congo", "com");
		RegisterCountry cod = new RegisterCountry("CD", "Congo, the democratic republic of the", "com");
		RegisterCountry col = new RegisterCountry("CO", "Columbia", "com");
		RegisterCountry cri = new RegisterCountry("CR", "Costa Rica", "com");
		RegisterCountry grd = new RegisterCountry("GD", "Grenada", "com");
		RegisterCountry grl = new RegisterCountry("GL", "Greenland", "com");
		RegisterCountry geo = new RegisterCountry("GEO", "Georgia", "com");
		RegisterCountry cub = new RegisterCountry("CU", "Cuba", "com");
		RegisterCountry glp = new RegisterCountry("GP", "Guadeloupe", "com");
		RegisterCountry gum = new RegisterCountry("GU", "Guam", "com");
		RegisterCountry guy2 = new RegisterCountry("GY", "Guyana", "com");
		RegisterCountry kaz = new RegisterCountry("KZ", "Kazakstan", "com");
		RegisterCountry hti = new RegisterCountry("HT", "Haiti", "com");
		RegisterCountry kor = new RegisterCountry("KR", "Korea,Republic of", "com");
		RegisterCountry nld = new RegisterCountry("NL", "Netherlands", "com");
		RegisterCountry ann = new RegisterCountry("ANN", "Netherlands Antilles", "com");
		RegisterCountry hmd = new RegisterCountry("HM", "Heard Islands and McDonald Islands", "com");
		RegisterCountry hnd = new RegisterCountry("HN", "Honduras", "com");
		RegisterCountry kir = new RegisterCountry("KI", "Kiribati", "com");
		RegisterCountry dji = new RegisterCountry("DJ", "Djibouti", "com");
		RegisterCountry kgz = new RegisterCountry("KG", "Kyrgyzstan", "com");
		RegisterCountry gin = new RegisterCountry("GN", "Guinea", "com");
		RegisterCountry gnb = new RegisterCountry("GW", "Guinea-bissau", "com");
		RegisterCountry can = new RegisterCountry("CA", "Canada", "com");
		RegisterCountry gha = new RegisterCountry("GH", "Ghana", "com");
		RegisterCountry gab = new RegisterCountry("GA", "Gabon", "com");
		RegisterCountry khm = new RegisterCountry("KH", "Cambodia", "com");
		RegisterCountry cze = new RegisterCountry("CZ", "Czech Republic", "com");
		RegisterCountry zwe = new RegisterCountry("ZW", "Zimbabwe", "com");
		RegisterCountry cmr = new RegisterCountry("CM", "Cameroon", "com");
		RegisterCountry qat = new RegisterCountry("QA", "Qatar", "com");
		RegisterCountry cym = new RegisterCountry("KY", "Cayman Islands", "com");
		RegisterCountry cck = new RegisterCountry("CCI", "Coccs（Keeling） Islands", "com");
		RegisterCountry com = new RegisterCountry("KM", "Comoros", "com");
		RegisterCountry civ = new RegisterCountry("CI", "Cote d’Ivoire", "com");
		RegisterCountry kwt = new RegisterCountry("KW", "Kuwait", "com");
		RegisterCountry hrv = new RegisterCountry("HR", "Croatia", "com");
		RegisterCountry ken = new RegisterCountry("KE", "Kenya", "com");
		RegisterCountry cok = new RegisterCountry("CK", "Cook Islands", "com");
		RegisterCountry lva = new RegisterCountry("LV", "Latvia", "com");
		RegisterCountry lso = new RegisterCountry("LS", "Lesotho", "com");
		RegisterCountry lao = new RegisterCountry("LA", "Lao", "com");
		RegisterCountry lbn = new RegisterCountry("LB", "Lebanon", "com");
		RegisterCountry ltu = new RegisterCountry("LT", "Lithuania", "com");
		RegisterCountry lbr = new RegisterCountry("LR", "Liberia", "com");
		RegisterCountry lby = new RegisterCountry("LY", "Libya", "com");
		RegisterCountry lie = new RegisterCountry("LI", "Liechtenstein", "com");
		RegisterCountry reu = new RegisterCountry("RE", "Reunion", "com");
		RegisterCountry lux = new RegisterCountry("LU", "Luxembourg", "com");
		RegisterCountry mex = new RegisterCountry("MX", "Mexico", "com");
		RegisterCountry moz = new RegisterCountry("MZ", "Mozambique", "com");
		RegisterCountry mco = new RegisterCountry("MC", "Monaco", "com");
		RegisterCountry mar = new RegisterCountry("MA", "Morocco", "com");
		RegisterCountry mda = new RegisterCountry("MD", "Moldova", "com");
		RegisterCountry mmr = new RegisterCountry("MM", "Myanmar", "com");
		RegisterCountry fsm = new RegisterCountry("FM", "Micronesia", "com");
		RegisterCountry per = new RegisterCountry("PE", "Peru", "com");
		RegisterCountry bgd = new RegisterCountry("BD", "Bangladesh", "com");
		RegisterCountry mst = new RegisterCountry("MST", "Montserrat", "com");
		RegisterCountry mng = new RegisterCountry("MN", "Mongolia", "com");
		RegisterCountry vir = new RegisterCountry("VI", "Virgin Islands, U.S.", "com");
		RegisterCountry asm = new RegisterCountry("ASA", "American Samoa", "com");
		RegisterCountry umi = new RegisterCountry("UM", "United States Minor outlying Islands", "com");
		RegisterCountry usa = new RegisterCountry("US", "United States", "com");
		RegisterCountry mrt = new RegisterCountry("MR", "Mauritania", "com");
		RegisterCountry mus = new RegisterCountry("MU", "Mauritius", "com");
		RegisterCountry myt = new RegisterCountry("YT", "Mayotte", "com");
		RegisterCountry mtq = new RegisterCountry("MQ", "Martinique", "com");
		RegisterCountry mhl = new RegisterCountry("MH", "Marshall Islands", "com");
		RegisterCountry mli = new RegisterCountry("ML", "Mali", "com");
		RegisterCountry mys = new RegisterCountry("MY", "Malaysia", "com");
		RegisterCountry mwi = new RegisterCountry("MW", "Malawi", "com");
		RegisterCountry mlt = new RegisterCountry("MT", "Malta", "com");
		RegisterCountry mdv = new RegisterCountry("MV", "Maldives", "com");
		RegisterCountry mdg = new RegisterCountry("MG", "Madagascar", "com");
		RegisterCountry rou = new RegisterCountry("RO", "Romania", "com");
		RegisterCountry rwa = new RegisterCountry("RW", "Rwanda", "com");
		RegisterCountry swe = new RegisterCountry("SE", "Sweden", "com");
		RegisterCountry jpn = new RegisterCountry("JP", "Japan", "com");
		RegisterCountry mkd = new RegisterCountry("MK", "Macedonia", "com");
		RegisterCountry prt = new RegisterCountry("PT", "Portugal", "com");
		RegisterCountry pit = new RegisterCountry("PIT", "Pitcairn", "com");
		RegisterCountry plw = new RegisterCountry("PW", "Palau", "com");
		RegisterCountry nfk = new RegisterCountry("NF", "Norfolk Island", "com");
		RegisterCountry nor = new RegisterCountry("NO", "Norway", "com");
		RegisterCountry niu = new RegisterCountry("NU", "Niue", "com");
		RegisterCountry nga = new RegisterCountry("NG", "Nigeria", "com");
		RegisterCountry ner = new RegisterCountry("NE", "Niger", "com");
		RegisterCountry nic = new RegisterCountry("NI", "Nicaragua", "com");
		RegisterCountry npl = new RegisterCountry("NP", "Nepal", "com");
		RegisterCountry nru = new RegisterCountry("NR", "Nauru", "com");
		RegisterCountry yug = new RegisterCountry("YU", "Yugoslavia", "com");
		RegisterCountry gsi = new RegisterCountry("GSI", "South Georgia and the South Sandwich Islands", "com");
		RegisterCountry ata = new RegisterCountry("AQ", "Antarctica", "com");
		RegisterCountry nam = new RegisterCountry("NA", "Namibia", "com");
		RegisterCountry zaf = new RegisterCountry("ZA", "South Africa", "com");
		RegisterCountry ton = new RegisterCountry("TO", "Tonga", "com");
		RegisterCountry tza = new RegisterCountry("TZ", "Tanzania", "com");
		RegisterCountry tha = new RegisterCountry("TH", "Thailand", "com");
		RegisterCountry twn = new RegisterCountry("TW", "Taiwan China", "com");
		RegisterCountry tjk = new RegisterCountry("TJ", "Tajikistan", "com");
		RegisterCountry som = new RegisterCountry("SO", "Somalia", "com");
		RegisterCountry slb = new RegisterCountry("SB", "Solomon Islands", "com");
		RegisterCountry sur = new RegisterCountry("SR", "Suriname", "com");
		RegisterCountry sdn = new RegisterCountry("SD", "Sudan", "com");
		RegisterCountry swz = new RegisterCountry("SZ", "Swaziland", "com");
		RegisterCountry sjm = new RegisterCountry("SJM", "Svalbard and Jan Mayen", "com");
		RegisterCountry svn = new RegisterCountry("SI", "Slovenia", "com");
		RegisterCountry svk = new RegisterCountry("SK", "Slovakia", "com");
		RegisterCountry lka = new RegisterCountry("LK", "Sri Lanka", "com");
		RegisterCountry vct = new RegisterCountry("VC", "Saint Vincent and Grenadines", "com");
		RegisterCountry spm = new RegisterCountry("PM", "Saint Pierre and Miquelon", "com");
		RegisterCountry che = new RegisterCountry("CH", "Switzerland", "com");
		RegisterCountry syc = new RegisterCountry("SC", "Seychelles", "com");
		RegisterCountry sau = new RegisterCountry("SA", "Saudi Arabia", "com");
		RegisterCountry cxr = new RegisterCountry("CX", "Christmas Island", "com");
		RegisterCountry stp = new RegisterCountry("ST", "Sao Tome and Principe", "com");
		RegisterCountry shn = new RegisterCountry("STH", "Saint Helena", "com");
		RegisterCountry kna = new RegisterCountry("KN", "Saint Kitts and Nevis", "com");
		RegisterCountry lca = new RegisterCountry("LC", "Saint Lucia", "com");
		RegisterCountry slv = new RegisterCountry("SV", "El Salvador", "com");
		RegisterCountry wsm = new RegisterCountry("WS", "Samoa", "com");
		RegisterCountry sle = new RegisterCountry("SL", "Sierra Leone", "com");
		RegisterCountry sen = new RegisterCountry("SN", "Senegal", "com");
		RegisterCountry cyp = new RegisterCountry("CY", "Cyprus", "com");
		RegisterCountry smr = new RegisterCountry("SM", "San Marino", "com");
		RegisterCountry tca = new RegisterCountry("TC", "Turks and Caicos Islands", "com");
		RegisterCountry tto = new RegisterCountry("TT", "Trinidad and Tobago", "com");
		RegisterCountry tun = new RegisterCountry("TN", "Tunisia", "com");
		RegisterCountry tuv = new RegisterCountry("TV", "Tuvalu", "com");
		RegisterCountry tur = new RegisterCountry("TR", "Turkey", "com");
		RegisterCountry tkm = new RegisterCountry("TM", "Turkmenstan", "com");
		RegisterCountry tkl = new RegisterCountry("TK", "Tokelau", "com");
		RegisterCountry wlf = new RegisterCountry("WF", "Wallis and Futuna", "com");
		RegisterCountry vut = new RegisterCountry("VU", "Vanuatu", "com");
		RegisterCountry gtm = new RegisterCountry("GT", "Guatemala", "com");
		RegisterCountry ven = new RegisterCountry("VE", "Venezuela", "com");
		RegisterCountry brn = new RegisterCountry("BN", "Brunei", "com");
		RegisterCountry uga = new RegisterCountry("UG", "Uganda", "com");
		RegisterCountry ukr = new RegisterCountry("UA", "Ukraine", "com");
		RegisterCountry ury = new RegisterCountry("UY", "Uruguay", "com");
		RegisterCountry uzb = new RegisterCountry("UZ", "Uzbekistan", "com");
		RegisterCountry esp = new RegisterCountry("ES", "Spain", "com");
		RegisterCountry esh = new RegisterCountry("EH", "Western Sahara", "com");
		RegisterCountry grc = new RegisterCountry("GR", "Greece", "com");
		RegisterCountry hkg = new RegisterCountry("HK", "Hong Kong", "com");
		RegisterCountry sgp = new RegisterCountry("SG", "Singapore", "com");
		RegisterCountry ncl = new RegisterCountry("NC", "New Caledonia", "com");
		RegisterCountry nzl = new RegisterCountry("NZ", "New Zealand", "com");
		RegisterCountry hun = new RegisterCountry("HU", "Hungary", "com");
		RegisterCountry syr = new RegisterCountry("SY", "Syria", "com");
		RegisterCountry jam = new RegisterCountry("JM", "Jamaica", "com");
		RegisterCountry arm = new RegisterCountry("AM", "Armenia", "com");
		RegisterCountry yem = new RegisterCountry("YE", "Yemen", "com");
		RegisterCountry irq = new RegisterCountry("IQ", "Iraq", "com");
		RegisterCountry irn = new RegisterCountry("IR", "Iran", "com");
		RegisterCountry isr = new RegisterCountry("IL", "Israel", "com");
		RegisterCountry ita = new RegisterCountry("IT", "Italy", "com");
		RegisterCountry ind = new RegisterCountry("IN", "India", "com");
		RegisterCountry idn = new RegisterCountry("ID", "Indonesia", "com");
		RegisterCountry gbr = new RegisterCountry("UK", "United Kingdom", "com");
		RegisterCountry vgb = new RegisterCountry("VG", "Virgin Islands, British", "com");
		RegisterCountry iot = new RegisterCountry("IO", "British Indian Ocean Territory", "com");
		RegisterCountry jor = new RegisterCountry("JO", "Jordan", "com");
		RegisterCountry vnm = new RegisterCountry("VN", "Vietnam", "com");
		RegisterCountry zmb = new RegisterCountry("ZM", "Zambia", "com");
		RegisterCountry tcd = new RegisterCountry("TD", "Chad", "com");
		RegisterCountry gib = new RegisterCountry("GI", "Gibraltar", "com");
		RegisterCountry chl = new RegisterCountry("CL", "Chile", "com");
		RegisterCountry caf = new RegisterCountry("CF", "Central Africa Republic", "com");
		RegisterCountry chn = new RegisterCountry("CN", "China", "cn");

		// Bahrain is created and added after China, so it is the last element of the list.
		RegisterCountry bhr = new RegisterCountry("BH","Bahrain","com");

		arrRegisterCountries.add(ale);
		arrRegisterCountries.add(dza);
		arrRegisterCountries.add(afg);
		arrRegisterCountries.add(arg);
		arrRegisterCountries.add(are);
		arrRegisterCountries.add(abw);
		arrRegisterCountries.add(omn);
		arrRegisterCountries.add(aze);
		arrRegisterCountries.add(egy);
		arrRegisterCountries.add(afe);
		arrRegisterCountries.add(irl);
		arrRegisterCountries.add(est);
		arrRegisterCountries.add(aut);
		arrRegisterCountries.add(ago);
		arrRegisterCountries.add(aia);
		arrRegisterCountries.add(atg);
		arrRegisterCountries.add(at);
		arrRegisterCountries.add(au);
		arrRegisterCountries.add(mac);
		arrRegisterCountries.add(brb);
		arrRegisterCountries.add(png);
		arrRegisterCountries.add(bah);
		arrRegisterCountries.add(pak);
		arrRegisterCountries.add(pry);
		arrRegisterCountries.add(pls);
		arrRegisterCountries.add(pan);
		arrRegisterCountries.add(bra);
		arrRegisterCountries.add(blr);
		arrRegisterCountries.add(bmu);
		arrRegisterCountries.add(bgr);
		arrRegisterCountries.add(mnp);
		arrRegisterCountries.add(ben);
		arrRegisterCountries.add(bel);
		arrRegisterCountries.add(isl);
		arrRegisterCountries.add(pri);
		arrRegisterCountries.add(bih);
		arrRegisterCountries.add(pol);
		arrRegisterCountries.add(bol);
		arrRegisterCountries.add(blz);
		arrRegisterCountries.add(bwa);
		arrRegisterCountries.add(btn);
		arrRegisterCountries.add(bfa);
		arrRegisterCountries.add(bdi);
		arrRegisterCountries.add(bvi);
		arrRegisterCountries.add(prk);
		arrRegisterCountries.add(gnq);
		arrRegisterCountries.add(dnk);
		arrRegisterCountries.add(deu);
		arrRegisterCountries.add(tmo);
		arrRegisterCountries.add(tgo);
		arrRegisterCountries.add(don);
		arrRegisterCountries.add(dma);
		arrRegisterCountries.add(rus);
		arrRegisterCountries.add(ecu);
		arrRegisterCountries.add(eri);
		arrRegisterCountries.add(fra);
		arrRegisterCountries.add(fro);
		arrRegisterCountries.add(pyf);
		arrRegisterCountries.add(guy);
		arrRegisterCountries.add(atf);
		arrRegisterCountries.add(vat);
		arrRegisterCountries.add(phl);
		arrRegisterCountries.add(fji);
		arrRegisterCountries.add(fin);
		arrRegisterCountries.add(cpv);
		arrRegisterCountries.add(flk);
		arrRegisterCountries.add(gmb);
		arrRegisterCountries.add(cog);
		arrRegisterCountries.add(cod);
		arrRegisterCountries.add(col);
		arrRegisterCountries.add(cri);
		arrRegisterCountries.add(grd);
		arrRegisterCountries.add(grl);
		arrRegisterCountries.add(geo);
		arrRegisterCountries.add(cub);
		arrRegisterCountries.add(glp);
		arrRegisterCountries.add(gum);
		arrRegisterCountries.add(guy2);
		arrRegisterCountries.add(kaz);
		arrRegisterCountries.add(hti);
		arrRegisterCountries.add(kor);
		arrRegisterCountries.add(nld);
		arrRegisterCountries.add(ann);
		arrRegisterCountries.add(hmd);
		arrRegisterCountries.add(hnd);
		arrRegisterCountries.add(kir);
		arrRegisterCountries.add(dji);
		arrRegisterCountries.add(kgz);
		arrRegisterCountries.add(gin);
		arrRegisterCountries.add(gnb);
		arrRegisterCountries.add(can);
		arrRegisterCountries.add(gha);
		arrRegisterCountries.add(gab);
		arrRegisterCountries.add(khm);
		arrRegisterCountries.add(cze);
		arrRegisterCountries.add(zwe);
		arrRegisterCountries.add(cmr);
		arrRegisterCountries.add(qat);
		arrRegisterCountries.add(cym);
		arrRegisterCountries.add(cck);
		arrRegisterCountries.add(com);
		arrRegisterCountries.add(civ);
		arrRegisterCountries.add(kwt);
		arrRegisterCountries.add(hrv);
		arrRegisterCountries.add(ken);
		arrRegisterCountries.add(cok);
		arrRegisterCountries.add(lva);
		arrRegisterCountries.add(lso);
		arrRegisterCountries.add(lao);
		arrRegisterCountries.add(lbn);
		arrRegisterCountries.add(ltu);
		arrRegisterCountries.add(lbr);
		arrRegisterCountries.add(lby);
		arrRegisterCountries.add(lie);
		arrRegisterCountries.add(reu);
		arrRegisterCountries.add(lux);
		arrRegisterCountries.add(mex);
		arrRegisterCountries.add(moz);
		arrRegisterCountries.add(mco);
		arrRegisterCountries.add(mar);
		arrRegisterCountries.add(mda);
		arrRegisterCountries.add(mmr);
		arrRegisterCountries.add(fsm);
		arrRegisterCountries.add(per);
		arrRegisterCountries.add(bgd);
		arrRegisterCountries.add(mst);
		arrRegisterCountries.add(mng);
		arrRegisterCountries.add(vir);
		arrRegisterCountries.add(asm);
		arrRegisterCountries.add(umi);
		arrRegisterCountries.add(usa);
		arrRegisterCountries.add(mrt);
		arrRegisterCountries.add(mus);
		arrRegisterCountries.add(myt);
		arrRegisterCountries.add(mtq);
		arrRegisterCountries.add(mhl);
		arrRegisterCountries.add(mli);
		arrRegisterCountries.add(mys);
		arrRegisterCountries.add(mwi);
		arrRegisterCountries.add(mlt);
		arrRegisterCountries.add(mdv);
		arrRegisterCountries.add(mdg);
		arrRegisterCountries.add(rou);
		arrRegisterCountries.add(rwa);
		arrRegisterCountries.add(swe);
		arrRegisterCountries.add(jpn);
		arrRegisterCountries.add(mkd);
		arrRegisterCountries.add(prt);
		arrRegisterCountries.add(pit);
		arrRegisterCountries.add(plw);
		arrRegisterCountries.add(nfk);
		arrRegisterCountries.add(nor);
		arrRegisterCountries.add(niu);
		arrRegisterCountries.add(nga);
		arrRegisterCountries.add(ner);
		arrRegisterCountries.add(nic);
		arrRegisterCountries.add(npl);
		arrRegisterCountries.add(nru);
		arrRegisterCountries.add(yug);
		arrRegisterCountries.add(gsi);
		arrRegisterCountries.add(ata);
		arrRegisterCountries.add(nam);
		arrRegisterCountries.add(zaf);
		arrRegisterCountries.add(ton);
		arrRegisterCountries.add(tza);
		arrRegisterCountries.add(tha);
		arrRegisterCountries.add(twn);
		arrRegisterCountries.add(tjk);
		arrRegisterCountries.add(som);
		arrRegisterCountries.add(slb);
		arrRegisterCountries.add(sur);
		arrRegisterCountries.add(sdn);
		arrRegisterCountries.add(swz);
		arrRegisterCountries.add(sjm);
		arrRegisterCountries.add(svn);
		arrRegisterCountries.add(svk);
		arrRegisterCountries.add(lka);
		arrRegisterCountries.add(vct);
		arrRegisterCountries.add(spm);
		arrRegisterCountries.add(che);
		arrRegisterCountries.add(syc);
		arrRegisterCountries.add(sau);
		arrRegisterCountries.add(cxr);
		arrRegisterCountries.add(stp);
		arrRegisterCountries.add(shn);
		arrRegisterCountries.add(kna);
		arrRegisterCountries.add(lca);
		arrRegisterCountries.add(slv);
		arrRegisterCountries.add(wsm);
		arrRegisterCountries.add(sle);
		arrRegisterCountries.add(sen);
		arrRegisterCountries.add(cyp);
		arrRegisterCountries.add(smr);
		arrRegisterCountries.add(tca);
		arrRegisterCountries.add(tto);
		arrRegisterCountries.add(tun);
		arrRegisterCountries.add(tuv);
		arrRegisterCountries.add(tur);
		arrRegisterCountries.add(tkm);
		arrRegisterCountries.add(tkl);
		arrRegisterCountries.add(wlf);
		arrRegisterCountries.add(vut);
		arrRegisterCountries.add(gtm);
		arrRegisterCountries.add(ven);
		arrRegisterCountries.add(brn);
		arrRegisterCountries.add(uga);
		arrRegisterCountries.add(ukr);
		arrRegisterCountries.add(ury);
		arrRegisterCountries.add(uzb);
		arrRegisterCountries.add(esp);
		arrRegisterCountries.add(esh);
		arrRegisterCountries.add(grc);
		arrRegisterCountries.add(hkg);
		arrRegisterCountries.add(sgp);
		arrRegisterCountries.add(ncl);
		arrRegisterCountries.add(nzl);
		arrRegisterCountries.add(hun);
		arrRegisterCountries.add(syr);
		arrRegisterCountries.add(jam);
		arrRegisterCountries.add(arm);
		arrRegisterCountries.add(yem);
		arrRegisterCountries.add(irq);
		arrRegisterCountries.add(irn);
		arrRegisterCountries.add(isr);
		arrRegisterCountries.add(ita);
		arrRegisterCountries.add(ind);
		arrRegisterCountries.add(idn);
		arrRegisterCountries.add(gbr);
		arrRegisterCountries.add(vgb);
		arrRegisterCountries.add(iot);
		arrRegisterCountries.add(jor);
		arrRegisterCountries.add(vnm);
		arrRegisterCountries.add(zmb);
		arrRegisterCountries.add(tcd);
		arrRegisterCountries.add(gib);
		arrRegisterCountries.add(chl);
		arrRegisterCountries.add(caf);
		arrRegisterCountries.add(chn);
		arrRegisterCountries.add(bhr);
		return arrRegisterCountries;
	}

	public static boolean isDigitsOnly(String str) {
		// String.matches must match the whole string, and \d covers only ASCII 0 to 9 by default.
		// So "0123" is true, while "12a", "-1", "1.5" and the empty string are false. A null
		// argument throws NullPointerException.
		return str.matches("\\d+");
	}

	/**
	 * The result is exactly what isUidAllowed returns for the same uid (the segment filter on its
	 * characters 16 to 19); this method adds no rule of its own.
	 */
	public static boolean isNumericString(String uidSuffix){
		return isUidAllowed(uidSuffix);
	}

	public static boolean isPtFlagSet(ProductAllInfo theProductInfo) {
		// A null product info is treated as "no pan/tilt" rather than as an error.
		if (theProductInfo == null) {
			return  false;
		}
		// Only the exact value 1 counts; any other ptFlag value returns false.
		return 1 == theProductInfo.ptFlag;
	}


	public static String getCloudAdUrl(String AdUrl) {
		String url = AdUrl + "&clientId=foscloud" + "&openId="
				+ Account.getInstance().getOpenID() + "&accessToken="
				+ Account.getInstance().getAccessToken()
				+ "&os=android&appName=huntivison"
				+ "&packageName="
				+ "com.huntivison.huntivison" + "&language="
				+ getLanguageCode() + "&hideTit=1";
		Logger.d("", "getCloudAdURL=" + url);
		return url;
	}

	public static ArrayList getRegisterCountries2() {
		ArrayList countries = new ArrayList();
		// The list order is the order shown to the user. Every entry carries "com" as its third
		// value except CN, which carries "cn".
		countries.add(new RegisterCountry("US", ZendevoApplication
				.getInstance().getString(R.string.country_US), "com"));
		countries.add(new RegisterCountry("NL", ZendevoApplication
				.getInstance().getString(R.string.country_NL), "com"));
		countries.add(new RegisterCountry("DE", ZendevoApplication
				.getInstance().getString(R.string.country_DE), "com"));
		countries.add(new RegisterCountry("ES", ZendevoApplication
				.getInstance().getString(R.string.country_ES), "com"));
		countries.add(new RegisterCountry("IT", ZendevoApplication
				.getInstance().getString(R.string.country_IT), "com"));
		countries.add(new RegisterCountry("FR", ZendevoApplication
				.getInstance().getString(R.string.country_FR), "com"));
		countries.add(new RegisterCountry("UK", ZendevoApplication
				.getInstance().getString(R.string.country_UK), "com"));
		countries.add(new RegisterCountry("CN", ZendevoApplication
				.getInstance().getString(R.string.country_CN), "cn"));

		countries.add(new RegisterCountry("AR", ZendevoApplication
				.getInstance().getString(R.string.country_AR), "com"));
		countries.add(new RegisterCountry("AU", ZendevoApplication
				.getInstance().getString(R.string.country_AU), "com"));
		countries.add(new RegisterCountry("BE", ZendevoApplication
				.getInstance().getString(R.string.country_BE), "com"));
		countries.add(new RegisterCountry("BR", ZendevoApplication
				.getInstance().getString(R.string.country_BR), "com"));
		countries.add(new RegisterCountry("BG", ZendevoApplication
				.getInstance().getString(R.string.country_BG), "com"));
		countries.add(new RegisterCountry("CA", ZendevoApplication
				.getInstance().getString(R.string.country_CA), "com"));
		countries.add(new RegisterCountry("CL", ZendevoApplication
				.getInstance().getString(R.string.country_CL), "com"));
		countries.add(new RegisterCountry("CO", ZendevoApplication
				.getInstance().getString(R.string.country_CO), "com"));
		countries.add(new RegisterCountry("HR", ZendevoApplication
				.getInstance().getString(R.string.country_HR), "com"));
		countries.add(new RegisterCountry("GR", ZendevoApplication
				.getInstance().getString(R.string.country_GR), "com"));
		countries.add(new RegisterCountry("HK", ZendevoApplication
				.getInstance().getString(R.string.country_HK), "com"));
		countries.add(new RegisterCountry("HU", ZendevoApplication
				.getInstance().getString(R.string.country_HU), "com"));
		countries.add(new RegisterCountry("IN", ZendevoApplication
				.getInstance().getString(R.string.country_IN), "com"));
		countries.add(new RegisterCountry("ID", ZendevoApplication
				.getInstance().getString(R.string.country_ID), "com"));
		countries.add(new RegisterCountry("IR", ZendevoApplication
				.getInstance().getString(R.string.country_IR), "com"));
		countries.add(new RegisterCountry("IL", ZendevoApplication
				.getInstance().getString(R.string.country_IL), "com"));
		countries.add(new RegisterCountry("JP", ZendevoApplication
				.getInstance().getString(R.string.country_JP), "com"));
		countries.add(new RegisterCountry("KR", ZendevoApplication
				.getInstance().getString(R.string.country_KR), "com"));
		countries.add(new RegisterCountry("MY", ZendevoApplication
				.getInstance().getString(R.string.country_MY), "com"));
		countries.add(new RegisterCountry("MX", ZendevoApplication
				.getInstance().getString(R.string.country_MX), "com"));
		countries.add(new RegisterCountry("NZ", ZendevoApplication
				.getInstance().getString(R.string.country_NZ), "com"));
		countries.add(new RegisterCountry("PK", ZendevoApplication
				.getInstance().getString(R.string.country_PK), "com"));
		countries.add(new RegisterCountry("PE", ZendevoApplication
				.getInstance().getString(R.string.country_PE), "com"));
		countries.add(new RegisterCountry("PH", ZendevoApplication
				.getInstance().getString(R.string.country_PH), "com"));
		countries.add(new RegisterCountry("PL", ZendevoApplication
				.getInstance().getString(R.string.country_PL), "com"));
		countries.add(new RegisterCountry("PT", ZendevoApplication
				.getInstance().getString(R.string.country_PT), "com"));
		countries.add(new RegisterCountry("RO", ZendevoApplication
				.getInstance().getString(R.string.country_RO), "com"));
		countries.add(new RegisterCountry("BY", ZendevoApplication
				.getInstance().getString(R.string.country_BY), "com"));
		countries.add(new RegisterCountry("SA", ZendevoApplication
				.getInstance().getString(R.string.country_SA), "com"));
		countries.add(new RegisterCountry("SG", ZendevoApplication
				.getInstance().getString(R.string.country_SG), "com"));
		countries.add(new RegisterCountry("SK", ZendevoApplication
				.getInstance().getString(R.string.country_SK), "com"));
		countries.add(new RegisterCountry("SI", ZendevoApplication
				.getInstance().getString(R.string.country_SI), "com"));
		countries.add(new RegisterCountry("ZA", ZendevoApplication
				.getInstance().getString(R.string.country_ZA), "com"));
		countries.add(new RegisterCountry("CH", ZendevoApplication
				.getInstance().getString(R.string.country_CH), "com"));
		countries.add(new RegisterCountry("TH", ZendevoApplication
				.getInstance().getString(R.string.country_TH), "com"));
		countries.add(new RegisterCountry("TR", ZendevoApplication
				.getInstance().getString(R.string.country_TR), "com"));
		countries.add(new RegisterCountry("UA", ZendevoApplication
				.getInstance().getString(R.string.country_UA), "com"));
		countries.add(new RegisterCountry("AE", ZendevoApplication
				.getInstance().getString(R.string.country_AE), "com"));
		countries.add(new RegisterCountry("VN", ZendevoApplication
				.getInstance().getString(R.string.country_VN), "com"));
		countries.add(new RegisterCountry("OTH", ZendevoApplication
				.getInstance().getString(R.string.country_OTH), "com"));

		return countries;
	}


	public static boolean isSpeakVolumeEnabled(Camera camera) {
		// A null camera or missing product info reads as unsupported. Here the flag is an int that
		// must equal 1, while some sibling checks read boolean fields.
		return camera != null && camera.getProductAllInfo() != null
				&& 1 == camera.getProductAllInfo().isEnableSpeakVolume;
	}

	public static boolean isDeviceAnimalEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isEnableDeviceAnimal;
	}

	public static boolean isPtzSelfEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isPtzDoSelf;
	}

	public static void resetSession() {
		// The semaphore starts with zero permits, so the acquire at the end blocks until something
		// releases a permit. Call this only off the main thread, as reconnectAll does through the
		// thread pool.
		Semaphore semaphore = new Semaphore(0);
		RequestManager.getInstance().reset();
		releaseSemaphore(semaphore);
		CommonUtils.releaseAllDevices(true);
		// These endpoints are cleared after the request queue is reset and devices are released,
		// so later requests cannot reach the old session's servers.
		ApiUrls.pushBaseUrl = "";
		ApiUrls.appKey = "";
		ApiUrls.activityBaseUrl = "";
		try {
			semaphore.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The filter list is the setting "zendevo.uid.filter" ("segment,prefix"); without one every uid passes.
	public static boolean isUidAllowed(String uid) {
		String filter = System.getProperty("zendevo.uid.filter", "");
		if (TextUtils.isEmpty(filter)) {
			return true;
		}
		// The length check keeps both substring calls in range. For a 20-character uid, characters
		// 16 to 19 are compared with the first list entry and characters 16 to 17 with the second.
		if (!TextUtils.isEmpty(uid) && uid.length() >= 20) {
			String uidSegment = uid.substring(16, 20);
			String uidPrefix = uid.substring(16, 18);
			String[] allowed = filter.split(",");
			if (allowed.length > 0 && allowed[0].equals(uidSegment)) {
				return true;
			}
			if (allowed.length > 1 && allowed[1].equals(uidPrefix)) {
				return true;
			}
		}
		return false;
	}


	public static boolean isWdrEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isEnableWdr == 1;
	}

	public static boolean isDeviceIntelligentDetectEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isEnableDeviceIntelligentDetect;
	}

	public static boolean isPtzCruiseOn(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isPtzGetCruiseState;
	}

	public static void reconnectAll(Context context, boolean showLoading) {
		if (showLoading) showLoadingDialog(context);
		// The logged-in flag is cleared at once, before the background reset starts.
		ActivityStack.isLoggedIn = false;
		ActivityStack.ThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					CommonUtils.resetSession();
					// Dialog dismissal, base station shutdown and logout are posted to the main
					// looper, and only after resetSession has returned.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (showLoading) dismissLoadingDialog();
							if (ActivityStack.baseStations.size() > 0) {
								BaseStationEventManager.getInstance().shutdownThread();
								BaseStationEventManager.getInstance().release();
							}
							CommonUtils.logout();

						}
					});
				}
			}
		});
	}

	public static boolean isSupportedModel(String model) {
		String[] supportedModels = {"MBS4010", "ICS2030", "ICS2031", "ICS2032",
				"IPS2020", "IPS2021", "IPS2040", "IPS2022",
				"IBS4030", "VD1"};
		// The model must match exactly, case included. A null model matches nothing.
		for (int i = 0; i < supportedModels.length; i++) {
			if (supportedModels[i].equals(model))
				return true;
		}
		return false;

	}

	/**
	 * 拼成最终的H5首充服务url
	 */
	public static String getCommonH5Url(String url) {

		// Any zone other than COM, including a null zone, uses the CN host.
		EFosCloudZone zone = Account.getInstance().getZone() != null &&
				Account.getInstance().getZone() == EFosCloudZone.COM ?
				EFosCloudZone.COM : EFosCloudZone.CN;
		String baseUrl = zone == EFosCloudZone.COM ? "https://www.myfoscam.com/mobile" : "https://www.myfoscam.cn/mobile";

		// The argument is sent as operationCode. All values are concatenated as they are.
		String finalUrl = baseUrl + "/free_purchase?" + "clientId=foscloud"
				+ "&openId=" + Account.getInstance().getOpenID()
				+ "&accessToken=" + Account.getInstance().getAccessToken()
				+ "&country=" + Account.getInstance().getCountryCode()
				+ "&os=android" + "&appName=huntivison"
				+ "&operationCode=" + url + "&packageName=" + "com.huntivison.huntivison"
				+ "&language=" + getServerLanguageCode()
				+ "&hideTit=1";
		Logger.d("", "getCommonH5URL=" + finalUrl);

		return finalUrl;
	}

	public static Bitmap loadAlarmPicture(MessageAlarm alarm) {
		String url = "";
		// isPic 0 means no picture. 1 downloads a single image, 2 downloads a stream of images,
		// and any other value returns null.
		if (alarm.getIsPic() == 0) {
			return null;
		}
		Logger.e("CommonUtils", "doInBackground  _alarm.getMac()-->" + alarm.getMac() + "  _alarm.getDeviceType()-->" + alarm.getDeviceType());

		// A device type not listed here leaves url empty, and that empty url is still passed to
		// the downloader.
		if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
			url = ApiUrls.getRichMediaServerUrl(alarm.getMac(), alarm.getMediaRes(),
					alarm.getMediaId(), alarm.getMediaPre());
		} else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
			url = ApiUrls.getRichMediaServerUrl(alarm.getBaseMac(), alarm.getMediaRes(),
					alarm.getMediaId(), alarm.getMediaPre());
		} else if (EDeviceType.PHOTODOORBELL.getValue() == alarm.getDeviceType()) {
			url = ApiUrls.getRichMediaSecurityUrl(alarm.getMac(),
					alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre(),
					alarm.getMediaSize());
		}
		Logger.i("CommonUtils", " get_richmedia_pic_url url=" + url + " isPic=" + alarm.getIsPic() + " _alarm=" + new Gson().toJson(alarm));
		if (alarm.getIsPic() == 1) { // 单张图
			Logger.d("CommonUtils", "图片下载单张图--- " + alarm.getType());
			// The HTTPS downloaders are used unless useHttp is set.
			return !ActivityStack.useHttp ? FileUtil.downloadRichMediaPicHttps(url, alarm) : FileUtil.downloadRichMediaPic(url, alarm);
		} else if (alarm.getIsPic() == 2) { // 多张图
			Logger.d("CommonUtils", "图片下载多张张图--- " + alarm.getType());
			// For alarm type 100, the thread sleeps 1200 ms before the multi-image download.
			// Together with the network calls, this means the method must not run on the main
			// thread.
			if (100 == alarm.getType()) {
				try {
					Thread.sleep(1200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return !ActivityStack.useHttp ? FileUtil.downloadRichMediaStreamHttps(url, alarm) : FileUtil.downloadRichMediaStream(url, alarm);
		}
		return null;
	}


	public static boolean isDecryptError(String errMsg, int errCode) {
		// The code is checked first, so errMsg is only dereferenced when errCode is 6. For that
		// code, errMsg must be non-null.
		return 6 == errCode && errMsg.equals("encryptData decrypt error!");
	}


	public static File getPicturesDirectory(String albumName) {
		File file = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				albumName);
		// mkdirs also returns false when the directory already exists, so this log does not mean
		// failure. The File is returned either way.
		if (!file.mkdirs()) {
			Logger.d("CommonUtils", "Directory not created");
		}
		return file;
	}


	public static HashMap findRealUids(String sticker) {
		HashMap result = new HashMap();
		// An empty sticker or an empty repeat table yields an empty map, never null.
		if (TextUtils.isEmpty(sticker)) return result;
		if (ActivityStack.repeatUidMap.size() <= 0) return result;
		Set<String> keys = ActivityStack.repeatUidMap.keySet();
		String stickerUid = "";
		// Several keys can map to the same sticker. Every match is returned, keyed by its
		// repeatUids key, and its value is the real uid cut at the first "@".
		for (String key : keys) {
			RepeatUidInfo repeatUidInfo = ActivityStack.repeatUidMap.get(key);
			if (repeatUidInfo == null || TextUtils.isEmpty(repeatUidInfo.getSticker_uid()))
				continue;
			stickerUid = repeatUidInfo.getSticker_uid().split("@")[0];
			if (TextUtils.isEmpty(stickerUid)) continue;
			// Only the part before "@" is compared, and case is ignored. Locale.US keeps the
			// upper-casing independent of the device language.
			if (stickerUid.toUpperCase(Locale.US).equals(sticker.toUpperCase(Locale.US))) {
				String realUid = repeatUidInfo.getReal_uid();
				if (TextUtils.isEmpty(realUid)) continue;
				result.put(key, realUid.split("@")[0]);
			}
		}
		return result;
	}

	public static boolean isDropboxStorageEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& 1 == camera.getProductAllInfo().isEnableDropboxStorage;
	}

	public static boolean isZendevoPushEnabled(Camera camera) {
		if (camera != null && camera.getProductAllInfo() != null) {
			ProductAllInfo productAllInfo = camera.getProductAllInfo();
			try {
				String appVer = productAllInfo.appVer;
				String shortVer = "";
				if (!TextUtils.isEmpty(appVer)) {
					String[] appVers = appVer.split("\\.");
					if (appVers.length == 4) {
						shortVer = appVers[0] + "." + appVers[2] + "." + appVers[3];
					}
				}
				if (getPlatformByModel(productAllInfo) == ECameraPlatform.Amba) {
					ArrayList list = new ArrayList(2);
					list.add("2.1.5");
					list.add(shortVer);
					// The two strings are ordered as text, not as numbers. The check passes when
					// shortVer sorts at or after the threshold, as "2.2.0" does against "2.1.5".
					Collections.sort(list);
					if (((String) list.get(1)).equals(shortVer)) {
						return true;
					}
				} else if (getPlatformByModel(productAllInfo) == ECameraPlatform.Hisi) {
					ArrayList list = new ArrayList(2);
					list.add("2.2.5");
					list.add(shortVer);
					Collections.sort(list);
					if (((String) list.get(1)).equals(shortVer)) {
						return true;
					}
				}
			} catch (Exception e) {
				// Any exception during parsing falls back to the device's own flag.
				return productAllInfo.enableZendevoPush;
			}

			return productAllInfo.enableZendevoPush;
		}
		return false;
	}


	/** Logs out of the push server; see logoutPushService. A null semaphore is allowed. */
	public static void releaseSemaphore(Semaphore semaphore) {
		logoutPushService(semaphore);
	}

	private static void logoutPushService(final Semaphore semaphore) {
		String urlStr = "";


		if (ActivityStack.useHttp) {
			urlStr = ApiUrls.appKey;
		} else {
			urlStr = ApiUrls.activityBaseUrl;
		}
		// The semaphore gets exactly one permit in every path: on success, on error, or at once
		// when there is no endpoint or push token. The endpoint is appKey under HTTP and
		// activityBaseUrl otherwise.
		if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(AppState.pushToken)) {
			try {
				Logger.i("CommonUtils", "登出FCM服务器");
				PushServerLogoutRequest logoutRequest = new PushServerLogoutRequest(urlStr, AppState.pushToken);
				RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
					@Override
					public void onSuccess(RequestTask task, Object result) {
						if (semaphore != null) {
							semaphore.release();
						}
					}

					@Override
					public void onError(RequestTask task, int errCode, String errMsg) {
						if (semaphore != null) {
							semaphore.release();
						}
					}
				}, logoutRequest).buildRequest());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (semaphore != null) {
				semaphore.release();
			}
		}
		// The push service is stopped straight away, without waiting for the logout request to
		// finish.
		Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
		ZendevoApplication.getInstance().stopService(intent);
	}

	public static void notifyGalleryUpdate(File file) {
		// Files that do not exist are skipped, so no scan broadcast is sent for them.
		if (!file.exists()) return;
		Logger.d("", "UpdateGallery" + file.getPath());
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		ZendevoApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 智能服务H5
	 */
	public static String getSmartServiceUrl(Camera camera) {
		// Any zone other than COM, including null, uses the CN host. The camera must be non-null
		// because its fields are read below.
		EFosCloudZone zone = Account.getInstance().getZone() != null &&
				Account.getInstance().getZone() == EFosCloudZone.COM ?
				EFosCloudZone.COM : EFosCloudZone.CN;
		String baseUrl = zone == EFosCloudZone.COM ? "https://www.myfoscam.com" : "https://www.myfoscam.cn";
		baseUrl = baseUrl + "/cloud_service/v2/index?goto=mine&";

		String finalUrl = baseUrl + "clientId=foscloud"
				+ "&openId=" + Account.getInstance().getOpenID()
				+ "&accessToken=" + Account.getInstance().getAccessToken()
				+ "&country=" + Account.getInstance().getCountryCode()
				+ "&os=android" + "&appName=huntivison" + "&packageName="
				+ "com.huntivison.huntivison" + "&language="
				+ getServerLanguageCode() + "&oemCode=" + camera.getOemCode()
				+ "&ipcMac=" + camera.getMacAddr() + "&ipcName="
				+ camera.getDeviceName() + "&hideTit=1";
		Logger.d("", "getSmartServiceURL=" + finalUrl);

		return finalUrl;
	}

	public static boolean isSdCardInserted(Camera camera) {
		if (camera != null) {
			DevState devState = camera.getDeviceState();
			// Only an sdState of exactly 1 counts as inserted. A null camera or missing state
			// reads as not inserted.
			if (devState != null && devState.sdState == 1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 判断是否重复点击
	 */
	public static boolean isRepeatedClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// Clicks less than 500 ms apart count as repeats. The time is stored even for a repeat, so
		// steady fast tapping keeps being rejected. On the first call, lastClickTime is 0 and the
		// click passes.
		boolean isRepeat = interval < 500;
		lastClickTime = time;
		return isRepeat;
	}

    /** Same as {@link #isRepeatedClick}. */
    public static boolean isFastClick() {
        return isRepeatedClick();
    }

	public static boolean isDualLampSourceEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isEnableDualLampSource;
	}

	public static boolean isRadarDetectionEnabled(Camera camera) {
		return camera != null && camera.getProductAllInfo() != null
				&& camera.getProductAllInfo().isRadarDetection;
	}

	//告警推送
	public static void showAlarmNotification(Context context,
											 final Intent notificationIntent, String msgTitle, String msgText,
											 Bitmap bitmap) {

		if (notificationManager == null) {
			notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// This local manager is used only for the channel check. The notification itself is posted
		// through the static field set above.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and above, nothing is posted if the alarm channel does not exist or the
			// user has turned it off. This method never creates the channel.
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel("alarm_message_notification_channel_id");
			if (notificationChannel == null || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
				return;
			}
		}
		notificationIntent.setPackage(context.getPackageName());
		// The request code comes from uptime, so each alert gets its own PendingIntent instead of
		// replacing an earlier one with a matching intent. An immutability flag is required when
		// targeting Android 12 and above.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				(int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
			builder = new NotificationCompat.Builder(context, "alarm_message_notification_channel_id");
		} else {
			builder = new NotificationCompat.Builder(context);
		}

		builder.setAutoCancel(true);
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.mipmap.transparent_background_logo);
		builder.setTicker(msgTitle);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(msgTitle);
		builder.setContentText(msgText);
		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
			// Passing null to bigLargeIcon hides the large icon while the notification is
			// expanded, so only the big picture shows.
			NotificationCompat.BigPictureStyle bpigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null);
			builder.setStyle(bpigPictureStyle);
		}
		Notification notification = builder.build();

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		Logger.i("CommonUtils", "当前手机的模式是：" + audioManager.getRingerMode());
		int ringerMode = audioManager.getRingerMode();
		// In vibrate mode, the vibration pattern is cleared. Normal mode adds the default sound
		// only. Any other mode, including silent, gets all defaults.
		switch (ringerMode) {
			case AudioManager.RINGER_MODE_VIBRATE:
				notification.vibrate = null;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				notification.defaults = Notification.DEFAULT_SOUND;
				break;
			default:
				notification.defaults = Notification.DEFAULT_ALL;
				break;
		}
		// The id is incremented after each post, so alerts stack instead of replacing each other.
		CommonUtils.notificationManager.notify(AppState.notificationId++, notification);
		Logger.e("CommonUtils", "send notification succ , msgTitle = " + msgTitle + " ,  msgText = " + msgText);
	}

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
            // two-digit month first, then the year. Non-digit or too-short text throws rather
            // than returning a calendar.
            calendar.year = Integer.parseInt(context.substring(0, 4));
            calendar.month = Integer.parseInt(context.substring(4));
        }
        else
        {
            calendar.month = Integer.parseInt(context.substring(0, 2));
            calendar.year = Integer.parseInt(context.substring(2));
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

        // A call with push on clears a flag left by an earlier suppressed call.
        if (pushNotification)
        {
            dialogShowing = false;
        }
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
        if (TextUtils.isEmpty(uid))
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

    /** Same as {@link #getScreenDensity}. */
    public static float getDensity(Context context) {
        return getScreenDensity(context);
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
        int index = getFirstEnabledIpcAreaIndex(ma);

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
        NetworkChecker networkChecker = new NetworkChecker(ZendevoApplication.getInstance(),new FingerprintAuthenticator.ErrorListener() {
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

    /** Same as {@link #supportsRtmpLive}. */
    public static boolean supportsRtmp(Camera camera) {
        return supportsRtmpLive(camera);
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
            for (Iterator it = ActivityStack.gateways.iterator(); it.hasNext(); )
            {
                Gateway gateway = (Gateway) it.next();
                if (gateway.getMacAddr().equalsIgnoreCase(id))
                {
                    return gateway;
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
            for (Iterator<BaseStation> iterator = ActivityStack.baseStations.iterator(); iterator.hasNext();)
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
                for (Iterator it = ActivityStack.gateways.iterator(); it.hasNext(); )
                {
                    Gateway gateway = (Gateway) it.next();
                    if (gateway.getMacAddr().equalsIgnoreCase(mac))
                    {
                        return gateway;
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

    /**
     * Unlike isFullFrameDetection, this needs the area at the origin and exactly 10000 by 10000.
     * For example, 9999 wide gives false. Only the one area at the returned index is checked.
     */
    public static boolean isFullScreenMotion(com.ellara.sdk.nvr.MotionDetectConfig config) {
        int index = getFirstEnabledNvrAreaIndex(config);
        if (config.area_object == null) {
            return false;
        }
        com.ellara.sdk.nvr.MotionDetectConfig.AreaInfo info = config.area_object[index];
        return info.x == 0 && info.y == 0 && info.width == 10000 && info.height == 10000;
    }

    /**
     * True only when isEnableFlip is exactly 1. A missing camera or info gives false.
     */
    public static boolean isFlipEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().isEnableFlip != 1) ? false : true;
    }

    /**
     * Parses a push payload into a MessageAlarm and stores it in the message database
     * when it is newer than the last known message.
     */
    public static synchronized MessageAlarm parseOfflinePushMessage(String pushMessage, long younerMsgId, int loginMode) {
        MessageAlarm msgAlarm = null;
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject msg = new JSONObject(pushMessage);
                String title = "";
                String imageBaseInfoId = "";
                String subId = "";
                String multiDetectType = "";
                String modelId = "";
                String tempContent = "";
                String cloudDate;
                // msgTime2 is in seconds, so it is multiplied by 1000 for milliseconds (5 becomes
                // 5000). Otherwise msgTime is kept as given, and with neither the current time is
                // used.
                if (!msg.isNull("msgTime2")) {
                    cloudDate = DateUtils.format("yyyy-MM-dd HH:mm:ss", msg.getLong("msgTime2") * 1000L);
                } else if (!msg.isNull("msgTime")) {
                    cloudDate = msg.getString("msgTime");
                } else {
                    cloudDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                }
                String msgId = "";
                if (!msg.isNull("msgId")) {
                    msgId = msg.getString("msgId");
                }
                // "content" holds a second JSON document as a string. A missing or malformed one
                // throws and ends parsing with null.
                JSONObject jsonObj = new JSONObject(msg.getString("content"));
                int type = 0;
                if (!jsonObj.isNull("msg_type")) {
                    type = jsonObj.getInt("msg_type");
                }
                if (!jsonObj.isNull("modelId")) {
                    modelId = jsonObj.getString("modelId");
                }
                String timesIPC = "";
                if (!jsonObj.isNull("times")) {
                    timesIPC = jsonObj.getString("times");
                }
                if (!jsonObj.isNull("title")) {
                    title = jsonObj.getString("title");
                }
                if (!jsonObj.isNull("mulitLangContents")) {
                    tempContent = jsonObj.getString("mulitLangContents");
                }
                String description = "";
                if (!jsonObj.isNull("description")) {
                    description = jsonObj.getString("description");
                }
                String devMac = "";
                if (!jsonObj.isNull("mac")) {
                    devMac = jsonObj.getString("mac");
                }
                if (!jsonObj.isNull("imageBaseInfoId")) {
                    imageBaseInfoId = jsonObj.getString("imageBaseInfoId");
                }
                if (!jsonObj.isNull("subId")) {
                    subId = jsonObj.getString("subId");
                }
                if (!jsonObj.isNull("multi_detect_type")) {
                    multiDetectType = jsonObj.getString("multi_detect_type");
                }
                String media = "";
                String mediaId = "";
                String mediaRes = "";
                String mediaPre = "";
                int cut = 0;
                int size = 0;
                // The raw media string is stored as it is. Its fields are parsed only when it is
                // non-empty, and absent fields default to 0 or "".
                if (!jsonObj.isNull("media")) {
                    media = jsonObj.getString("media");
                    if (!TextUtils.isEmpty(media)) {
                        JSONObject mediaObj = new JSONObject(media);
                        cut = !mediaObj.isNull("cut") ? mediaObj.getInt("cut") : 0;
                        if (!mediaObj.isNull("id")) {
                            mediaId = mediaObj.getString("id");
                            Logger.d("CommonUtils", "push message mediaId-->" + mediaId);
                        } else {
                            mediaId = "";
                        }
                        if (!mediaObj.isNull("size")) {
                            size = mediaObj.getInt("size");
                            Logger.d("CommonUtils", "push message mediaSize-->" + size);
                        } else {
                            size = 0;
                        }
                        if (!mediaObj.isNull("res")) {
                            Object res = mediaObj.get("res");
                            if (res instanceof String) {
                                mediaRes = mediaObj.getString("res");
                            } else if (res instanceof JSONArray) {
                                mediaRes = mediaObj.getJSONArray("res").toString();
                                if (mediaRes.contains("[")) {
                                    mediaRes = mediaRes.replace("[", "");
                                }
                                if (mediaRes.contains("]")) {
                                    mediaRes = mediaRes.replace("]", "");
                                }
                                if (mediaRes.contains("\"")) {
                                    mediaRes = mediaRes.replace("\"", "");
                                }
                            } else {
                                mediaRes = "";
                            }
                            Logger.d("CommonUtils", "push message mediaRes-->" + mediaRes);
                        } else {
                            mediaRes = "";
                        }
                        if (!mediaObj.isNull("pre")) {
                            // "pre" must be an integer. It is stored as its decimal string, so 3
                            // becomes "3".
                            mediaPre = "" + mediaObj.getInt("pre");
                            Logger.d("CommonUtils", "push message mediaPre-->" + mediaPre);
                        } else {
                            mediaPre = "";
                        }
                    }
                }
                int devType = 0;
                if (!jsonObj.isNull("devType")) {
                    devType = jsonObj.getInt("devType");
                }
                String stationMac = "";
                if (!jsonObj.isNull("stationMac")) {
                    stationMac = jsonObj.getString("stationMac");
                }
                int chn = 0;
                if (!jsonObj.isNull("chn")) {
                    chn = jsonObj.getInt("chn");
                }
                // NVR messages carry the recorder's own MAC in "nvrMac"
                String baseMac = stationMac;
                if (2 == devType && !jsonObj.isNull("nvrMac")) {
                    baseMac = jsonObj.getString("nvrMac");
                }
                Logger.d("CommonUtils", "push message mac-->" + devMac + " msgId-->" + msgId + "  cloudPushDate-->" + cloudDate + "  timesIPC-->" + timesIPC + "=====" + description + " msgType-->" + type);
                MessageAlarm msgAlarm2 = new MessageAlarm();
                msgAlarm = msgAlarm2;
                msgAlarm2.setType(type);
                msgAlarm2.setMac(devMac);
                msgAlarm2.setTitle(title);
                msgAlarm2.setMessage(description);
                msgAlarm2.setCloudDate(cloudDate);
                msgAlarm2.setIPCTimes(timesIPC);
                msgAlarm2.setMsgId(msgId);
                msgAlarm2.setMedia(media);
                msgAlarm2.setMediaId(mediaId);
                msgAlarm2.setMediaRes(mediaRes);
                msgAlarm2.setMediaPre(mediaPre);
                msgAlarm2.setChn(chn);
                msgAlarm2.setDeviceType(devType);
                msgAlarm2.setMediaSize(size);
                msgAlarm2.setMulitLangContents(tempContent);
                msgAlarm2.setCut(cut);
                int iotMsgType = type;
                // Type 100 is treated as a photo doorbell. If modelId maps to a known detect
                // type, that id replaces the type and the device becomes a camera.
                if (msgAlarm2.getType() == 100) {
                    devType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int detectType = getEventType(modelId);
                        if (detectType != 100) {
                            iotMsgType = detectType;
                            Logger.d("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + iotMsgType);
                            msgAlarm2.setType(iotMsgType);
                            devType = EDeviceType.CAMERA.getValue();
                        }
                    }
                    msgAlarm2.setDeviceType(devType);
                    Logger.d("CommonUtils", "msgDeviceType=" + devType + " mulitLangContents=" + tempContent);
                    // The title is replaced by the entry for the short language code when one
                    // exists. Otherwise the payload title stays.
                    if (!TextUtils.isEmpty(tempContent)) {
                        String languageCode = getShortLanguageCode(true);
                        Logger.d("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
                        JSONObject jsonContent = new JSONObject(tempContent);
                        if (!jsonContent.isNull(languageCode)) {
                            JSONObject jsonDetail = jsonContent.getJSONObject(languageCode);
                            if (!jsonDetail.isNull("title")) {
                                title = jsonDetail.getString("title");
                                msgAlarm2.setTitle(title);
                            }
                        }
                    }
                }
                // Only BPI and type 2 messages carry a base MAC, because only they have a station
                // or recorder above the device.
                if (EDeviceType.BPI.getValue() == msgAlarm2.getDeviceType() || 2 == msgAlarm2.getDeviceType()) {
                    msgAlarm2.setBaseMac(baseMac);
                }
                AlarmKeyUtils.applyAlarmKey(msgAlarm2);
                msgAlarm2.setRead(false);
                msgAlarm2.setAnswer(false);
                Logger.d("CommonUtils", "记录的消息日期为:" + cloudDate);
                // Stores only when msgId is greater than both the per-MAC tag in AppPrefs and
                // younerMsgId, so equal or older ids are never inserted again. A non-numeric or
                // empty msgId throws here; the catch below then returns the already-filled alarm
                // without storing it.
                if (new AppPrefs(ZendevoApplication.getInstance()).getUserTagLong(devMac) < Long.parseLong(msgId)
                        && younerMsgId < Long.parseLong(msgId)) {
                    if (messageDb == null) {
                        messageDb = MessageDatabase.getInstance();
                    }
                    // A message whose type stays 0 is returned but never stored.
                    if (iotMsgType != 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("type", Integer.valueOf(iotMsgType));
                        // Devices of type 2 are stored and inserted under the recorder MAC
                        // (baseMac) instead of the device MAC.
                        if (2 == devType) {
                            cv.put("mac", StrCrypto.encrypt(baseMac));
                        } else {
                            cv.put("mac", StrCrypto.encrypt(devMac));
                        }
                        if (EDeviceType.BPI.getValue() == devType || 2 == devType) {
                            cv.put("stationMac", StrCrypto.encrypt(baseMac));
                            cv.put("chn", Integer.valueOf(chn));
                        }
                        cv.put("title", title);
                        cv.put("message", description);
                        cv.put("date", cloudDate);
                        cv.put("times", timesIPC);
                        if (!TextUtils.isEmpty(msgId)) {
                            cv.put("msgId", msgId);
                        }
                        cv.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
                        cv.put("media", StrCrypto.encrypt(media));
                        cv.put("mediaId", mediaId);
                        cv.put("mediaRes", mediaRes);
                        cv.put("mediaPre", mediaPre);
                        cv.put("mediaSize", Integer.valueOf(size));
                        cv.put("mulitLangContents", tempContent);
                        cv.put("devType", Integer.valueOf(devType));
                        cv.put("subId", subId);
                        cv.put("multi_detect_type", multiDetectType);
                        cv.put("cut", Integer.valueOf(cut));
                        long isSucc;
                        if (2 == devType) {
                            isSucc = messageDb.insertAlarm(cv, msgId, baseMac);
                        } else {
                            isSucc = messageDb.insertAlarm(cv, msgId, devMac);
                        }
                        Logger.d("CommonUtils", "insert warning msg isSucc? = " + (isSucc >= 0L));
                        // A negative result means no row was inserted. The unique id is the result
                        // concatenated with timesIPC as text, e.g. 42 and "123" give "42123".
                        if (isSucc >= 0L) {
                            msgAlarm2.setUniqueID(isSucc + timesIPC);
                            BaseDevice currentDevice = ActivityStack.currentDevice;
                            // After a successful insert, an open BPI is marked as having unread
                            // messages.
                            if (currentDevice != null && currentDevice.getType() == EDeviceType.BPI) {
                                ((BpiInfo) ActivityStack.currentDevice).setExistUnreadMsg(-1);
                            }
                            // Type 19 saves a picture whose path is built from payload values
                            // (devMac, timesIPC, mediaPre).
                            if (iotMsgType == 19) {
                                submitAlarmFacePicture(ActivityStack.storageDir, imageBaseInfoId, devMac, msgId, timesIPC + mediaPre, cloudDate);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e("CommonUtils", "parseOfflinePushMessage Exception");
                e.printStackTrace();
            } finally {
                if (messageDb != null) {
                    messageDb.close();
                }
            }
        }
        return msgAlarm;
    }

    /**
     * Submits the face picture of a type-19 alarm, rootDir/AlarmPic/<mac>/<name>.jpg. Only a path
     * that canonicalizes under AlarmPic is submitted, so a value with separators or ".." is
     * rejected.
     */
    private static void submitAlarmFacePicture(String rootDir, String faceId, String mac, String msgId, String name, String date) {
        String alarmPicDir = rootDir + "AlarmPic";
        String alarmPicPath = alarmPicDir + File.separator + mac + File.separator + name + ".jpg";
        if (isInsideDir(new File(alarmPicDir), new File(alarmPicPath))) {
            FileUtil.submitFaceDetectMessage(faceId, mac, msgId, alarmPicPath, date);
        } else {
            Logger.e("CommonUtils", "alarm picture path outside storage folder");
        }
    }

    private static boolean isInsideDir(File base, File target) {
        try {
            // The trailing separator stops a sibling such as "AlarmPic2" from passing as inside
            // "AlarmPic". The base itself does not count as inside, and any IOException yields
            // false.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each pair of bytes is read little-endian, so {0x34, 0x12} gives 0x1234. With an odd length
     * the last byte is dropped, so 3 bytes give one short.
     */
    public static short[] toShortArray(byte[] data) {
        if (data == null) {
            return null;
        }
        short[] s = new short[(data.length / 2)];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /**
     * Lists are searched in the order cameras, base stations, BPI, NVR, ringbells, and the first
     * case-insensitive match wins. Ringbells are matched by MAC address, not UID.
     */
    public static BaseDevice findDeviceByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        Iterator it;
        if (!(ActivityStack.cameraList == null || ActivityStack.cameraList.size() <= 0)) {
            it = ActivityStack.cameraList.iterator();
            while (it.hasNext()) {
                Camera camera = (Camera) it.next();
                if (camera.getIpcUid().equalsIgnoreCase(uid)) {
                    return camera;
                }
            }
        }
        if (!(ActivityStack.baseStationList == null || ActivityStack.baseStationList.size() <= 0)) {
            it = ActivityStack.baseStationList.iterator();
            while (it.hasNext()) {
                BaseStation baseStation = (BaseStation) it.next();
                if (baseStation.getUid().equalsIgnoreCase(uid)) {
                    return baseStation;
                }
            }
        }
        if (!(ActivityStack.bpiList == null || ActivityStack.bpiList.size() <= 0)) {
            it = ActivityStack.bpiList.iterator();
            while (it.hasNext()) {
                BpiInfo bpiInfo = (BpiInfo) it.next();
                if (bpiInfo.getUid().equalsIgnoreCase(uid)) {
                    return bpiInfo;
                }
            }
        }
        if (!(ActivityStack.nvrList == null || ActivityStack.nvrList.size() <= 0)) {
            it = ActivityStack.nvrList.iterator();
            while (it.hasNext()) {
                NVR nvr = (NVR) it.next();
                if (nvr.getUid().equalsIgnoreCase(uid)) {
                    return nvr;
                }
            }
        }
        if (!(ActivityStack.ringbellList == null || ActivityStack.ringbellList.size() <= 0)) {
            it = ActivityStack.ringbellList.iterator();
            while (it.hasNext()) {
                Ringbell ringbell = (Ringbell) it.next();
                if (ringbell.getMacAddr().equalsIgnoreCase(uid)) {
                    return ringbell;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when the camera or its info is missing, 1 when 24-hour storage is enabled, and 2
     * when it is disabled.
     */
    public static int get24HStorageMode(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return 0;
        }
        return camera.getProductAllInfo().enable24HStorage ? 1 : 2;
    }

    /**
     * Full frame requires both area_object and area_object2 to cover the frame. A width or height
     * of at least 9996 counts as full.
     */
    public static boolean isFullFrameDetection(MotionDetectConfig config) {
        int i;
        MotionDetectConfig.AreaInfo info;
        int fullFrame = 0;
        if (config.area_object == null) {
            return false;
        }
        if (config.area_object2 == null) {
            return false;
        }
        boolean basicMode = false;
        i = 0;
        while (true) {
            if (i >= config.area_object.length) {
                break;
            }
            info = config.area_object[i];
            if (info.x == 0 && info.y == 0 && info.width >= 9996 && info.height >= 9996) {
                basicMode = true;
                break;
            }
            i++;
        }
        boolean linkagemMode = false;
        i = 0;
        while (true) {
            if (i >= config.area_object2.length) {
                break;
            }
            info = config.area_object2[i];
            if (info.x == 0 && info.y == 0 && info.width >= 9996 && info.height >= 9996) {
                linkagemMode = true;
                break;
            }
            i++;
        }
        // Two areas also cover the frame when one starts at the origin and they are full-width
        // strips whose heights sum to at least 9996, e.g. 10000x5000 plus 10000x4996. Full-height
        // columns summed by width work the same way. Only the first two areas are checked, and
        // overlap is not.
        if (config.area_object.length > 1 && ((config.area_object[0].x == 0 && config.area_object[0].y == 0) || (config.area_object[1].x == 0 && config.area_object[1].y == 0))) {
            if (config.area_object[0].width >= 9996 && config.area_object[1].width >= 9996 && config.area_object[0].height + config.area_object[1].height >= 9996) {
                basicMode = true;
            } else if (config.area_object[0].height >= 9996 && config.area_object[1].height >= 9996 && config.area_object[0].width + config.area_object[1].width >= 9996) {
                basicMode = true;
            }
        }
        if (config.area_object2.length > 1 && ((config.area_object2[0].x == 0 && config.area_object2[0].y == 0) || (config.area_object2[1].x == 0 && config.area_object2[1].y == 0))) {
            if (config.area_object2[0].width >= 9996 && config.area_object2[1].width >= 9996 && config.area_object2[0].height + config.area_object2[1].height >= 9996) {
                linkagemMode = true;
            } else if (config.area_object2[0].height >= 9996 && config.area_object2[1].height >= 9996 && config.area_object2[0].width + config.area_object2[1].width >= 9996) {
                linkagemMode = true;
            }
        }
        if (basicMode && linkagemMode) {
            fullFrame = 1;
        }
        return fullFrame != 0;
    }

    /**
     * False when the NVR, the channel's info or its product info is missing.
     */
    public static boolean isAutoFocusEnabled(NVR nvr, int chn) {
        return (nvr == null || nvr.getNVRIPCInfo(chn) == null || nvr.getNVRIPCInfo(chn).mProductAllInfo == null) ? false : nvr.getNVRIPCInfo(chn).mProductAllInfo.isEnableAutoFocus;
    }

    /**
     * False when the camera or its product info is missing.
     */
    public static boolean isSdAvailable(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSDAvailable;
    }

    /** Same as {@link #isSdAvailable}. */
    public static boolean isSupportSDAvailable(Camera camera) {
        return isSdAvailable(camera);
    }

    /**
     * True only when sdFlag is exactly 1. Any other value or missing info gives false.
     */
    public static boolean hasSdCard(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null || camera.getProductAllInfo().sdFlag != 1) ? false : true;
    }

	public static boolean parsePushMessage(String msg, boolean isYun, Context context) {
		boolean isParseMessage = false;
		long msgTime = 0;
		String msgId = "";
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject msgObject = new JSONObject(msg);
				String timesIPC = "";
				String modelId = "";
				String cloudPushDate = "";
				if (isYun) {
					if (!msgObject.isNull("msgTime")) {
						// msgTime is in seconds and is stored as milliseconds. Only this path sets
						// msgTime, so on the other path it stays 0.
						cloudPushDate = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", msgObject.getLong("msgTime") * 1000);
						msgTime = msgObject.getLong("msgTime") * 1000;
					} else {
						cloudPushDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
					}
					if (!msgObject.isNull("msgId")) {
						msgId = msgObject.getLong("msgId") + "";
					}

				} else {
					if (!msgObject.isNull("msgTime2")) {
						cloudPushDate = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", msgObject.getLong("msgTime2") * 1000);
					} else {
						if (!msgObject.isNull("msgTime")) {
							cloudPushDate = msgObject.getString("msgTime");
						} else {
							cloudPushDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
						}
					}

					if (!msgObject.isNull("msgId")) {
						msgId = msgObject.getString("msgId");
					}
					// On this path the real payload is a JSON string nested under "content", so
					// every field read below comes from that inner object.
					msgObject = new JSONObject(msgObject.getString("content"));
				}

				int type = 0;
				if (!msgObject.isNull("msg_type")) {
					type = msgObject.getInt("msg_type");
				}
				if (!msgObject.isNull("times")) {
					timesIPC = msgObject.getString("times");
				}
				if (!msgObject.isNull("modelId")) {
					modelId = msgObject.getString("modelId");
				}
				String title = "";
				if (!msgObject.isNull("title")) {
					title = msgObject.getString("title");
				}
				String mulitLangContents = "";
				if (!msgObject.isNull("mulitLangContents")) { //多语言
					mulitLangContents = msgObject.getString("mulitLangContents");
				}

				String content = "";
				if (!msgObject.isNull("description")) {
					content = msgObject.getString("description");
				}
				String mac = "";
				if (!msgObject.isNull("mac")) {
					mac = msgObject.getString("mac");
				}
				String mediaInfo = "";
				String mediaId = "";
				int mediaSize = 0;
				String mediaRes = "";
				String mediaPre = "";
				String subId = "";
				if (!msgObject.isNull("subId")) {
					subId = msgObject.getString("subId");
				}
				String multiDetectType = "";
				if (!msgObject.isNull("multi_detect_type")) {
					multiDetectType = msgObject.getString("multi_detect_type");
				}
				int cut = 0;
				if (!msgObject.isNull("media")) {
					mediaInfo = msgObject.getString("media");
					if (!TextUtils.isEmpty(mediaInfo)) {
						JSONObject mediaObject = new JSONObject(mediaInfo);
						if (!mediaObject.isNull("cut")) {
							cut = mediaObject.getInt("cut");
						}
						if (!mediaObject.isNull("id")) {
							mediaId = mediaObject.getString("id");
							Logger.debug("CommonUtils", "push message mediaId-->" + mediaId);
						}
						if (!mediaObject.isNull("size")) {
							mediaSize = mediaObject.getInt("size");
							Logger.debug("CommonUtils", "push message mediaSize-->" + mediaSize);
						}
						if (!mediaObject.isNull("res")) {
							Object res = mediaObject.get("res");
							if (res instanceof String) {
								mediaRes = mediaObject.getString("res");
							} else if (res instanceof JSONArray) {
								mediaRes = mediaObject.getJSONArray("res").toString();
								// An array is flattened to a comma list, e.g. ["a","b"] becomes
								// a,b.
								if (mediaRes.contains("[")) {
									mediaRes = mediaRes.replace("[", "");
								}
								if (mediaRes.contains("]")) {
									mediaRes = mediaRes.replace("]", "");
								}
								if (mediaRes.contains("\"")) {
									mediaRes = mediaRes.replace("\"", "");
								}
							}
							Logger.debug("CommonUtils", "push message mediaRes-->" + mediaRes);
						}
						if (!mediaObject.isNull("pre")) {
							// pre is read as an int but stored as a string.
							mediaPre = mediaObject.getInt("pre") + "";
							Logger.debug("CommonUtils", "push message mediaPre-->" + mediaPre);
						}
					}
				}

				int devType = 0;
				if (!msgObject.isNull("devType")) {
					devType = msgObject.getInt("devType");
				}
				String nvrMac = "";
				if (!msgObject.isNull("stationMac")) {
					nvrMac = msgObject.getString("stationMac");
				}
				int chn = 0;
				if (!msgObject.isNull("chn")) {
					chn = msgObject.getInt("chn");
				}
				// For devType 2, nvrMac overrides stationMac when both are present.
				if (2 == devType) {
					if (!msgObject.isNull("nvrMac")) {
						nvrMac = msgObject.getString("nvrMac");
					}
				}
				int msgDeviceType = devType;

				// msg_type 100 defaults to a photo doorbell. If modelId maps to a known detect
				// type, that type replaces 100 and the device is stored as a camera. The title is
				// then swapped for the entry matching the current short language code, if one
				// exists.
				if (type == 100) { //来自IOT平台的智能告警
					msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
					if (!TextUtils.isEmpty(modelId)) {
						int iotMsgType = getEventType(modelId);
						if (iotMsgType != 100) {
							type = iotMsgType;
							msgDeviceType = EDeviceType.CAMERA.getValue();
							Logger.debug("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + type);
						}
					}
					Logger.debug("CommonUtils", "msgDeviceType=" + msgDeviceType + " mulitLangContents=" + mulitLangContents);
					if (!TextUtils.isEmpty(mulitLangContents)) {
						String languageCode = CommonUtils.getShortLanguageCode(true);
						Logger.debug("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
						JSONObject contentObject = new JSONObject(mulitLangContents);
						if (!contentObject.isNull(languageCode)) {
							JSONObject deviceObj = contentObject.getJSONObject(languageCode);
							if (!deviceObj.isNull("title")) {
								title = deviceObj.getString("title");
							}
						}
					}
				}
				Logger.debug("CommonUtils", "push message mac-->" + mac + " msgId-->" + msgId + "  cloudPushDate-->" + cloudPushDate + "  timesIPC-->" + timesIPC + "=====" + content);

				Logger.info("CommonUtils", "当前设备的记录个数-->" + ActivityStack.deviceRecordList.size() + "+" + ActivityStack.stationRecordList.size());

				// The current record is cleared before each push is processed.
				ActivityStack.currentRecord = null;


				AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
				long pushMac = appPrefs.getUserTagLong(mac);
				// A message is handled only if a last msgId is already stored for this mac, or the
				// push date is today. Removing the dashes from "yyyy-MM-dd HH:mm:ss" leaves
				// "yyyyMMdd HH:mm:ss", whose first 8 characters are compared with today's
				// yyyyMMdd. A date shorter than 8 characters throws, and the catch below returns
				// false.
				if (pushMac != 0 || cloudPushDate.replace("-", "")
						.subSequence(0, 8).equals(DateUtils.formatNow("yyyyMMdd"))) { //没有记录且非今天的消息不处理
					Logger.debug("CommonUtils", "记录的消息日期为:" + cloudPushDate);
					// A message is stored only when its numeric msgId is greater than the one
					// stored for this mac, so a repeated push is dropped. An empty or non-numeric
					// msgId throws NumberFormatException here, which is caught, so the method
					// returns false.
					if (pushMac < Long.parseLong(msgId)) {                //存的值小于推送的值 才存消息

						if (messageDb == null) {
							messageDb = MessageDatabase.getInstance();
						}

						if (type != 0) {
							ContentValues cv = new ContentValues();
							cv.put("type", type);
							// For devType 2 the mac column and the insert key use nvrMac, not the
							// sub-device mac.
							if (2 == msgDeviceType) {
								cv.put("mac", StrCrypto.encrypt(nvrMac)); //存nvrmac
							} else {
								cv.put("mac", StrCrypto.encrypt(mac)); //存分控mac 或者摄像机的mac
							}

							if (EDeviceType.BPI.getValue() == msgDeviceType || 2 == msgDeviceType) {
								cv.put("stationMac", StrCrypto.encrypt(nvrMac)); //存NVRmac
								cv.put("chn", chn);
							}
							cv.put("title", title);
							cv.put("message", content);
							cv.put("date", cloudPushDate);
							cv.put("times", timesIPC);
							if (!TextUtils.isEmpty(msgId)) {
								cv.put("msgId", msgId);
							}
							cv.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
							cv.put("media", StrCrypto.encrypt(mediaInfo));
							cv.put("mediaId", mediaId);
							cv.put("mediaRes", mediaRes);
							cv.put("mediaPre", mediaPre);
							cv.put("mediaSize", mediaSize);
							cv.put("mulitLangContents", mulitLangContents);
							cv.put("devType", msgDeviceType);
							cv.put("subId", subId);
							cv.put("multi_detect_type", multiDetectType);
							cv.put("cut", cut);

							long warnId;
							//NVR就用nvrmac去存储消息
							if (2 == msgDeviceType) {
								warnId = messageDb.insertAlarm(cv, msgId, nvrMac);
							} else {
								warnId = messageDb.insertAlarm(cv, msgId, mac);
							}
							isParseMessage = warnId >= 0;
							Logger.debug("CommonUtils", "insert warning msg isSucc? = " + isParseMessage);
							Intent intent = new Intent();
							intent.putExtra(AppState.KEY_CALL_ID, "" + warnId);
							intent.putExtra(AppState.EXTRA_MSG_TIME, msgTime);
							if (type == 0) {
								intent.putExtra("toAlarm", true);
								intent.setClass(context, MainActivity.class);
							} else if (type == 17) {
								// A call screen opens only if the push arrived within 30 s of
								// msgTime. When msgTime is 0, the elapsed time is the whole epoch
								// offset, so this always falls back to MainActivity.
								long pushTime = System.currentTimeMillis() - msgTime;
								if (pushTime < 1000 * 30) {
									intent.putExtra(AppState.EXTRA_MAC, mac);
									intent.setClass(context, OneTouchCallActivity.class);
								} else {
									intent.putExtra("toAlarm", true);
									intent.setClass(context, MainActivity.class);
								}
							} else if (type == 18) {
								long pushTime = System.currentTimeMillis() - msgTime;
								if (pushTime < 1000 * 30) {
									intent.putExtra(AppState.EXTRA_MAC, mac);
									intent.setClass(context, DoorbellCallActivity.class);
								} else {
									intent.putExtra("toAlarm", true);
									intent.setClass(context, MainActivity.class);
								}
							} else {
								intent.putExtra("toAlarm", true);
								intent.setClass(context, MainActivity.class);
							}
							context.startActivity(intent);
						}
					} else { //若是同一条消息就不会存存储
						isParseMessage = false;
					}
				} else {
					isParseMessage = false;
				}
			} catch (Exception e) {
				Logger.error("CommonUtils", "parsePushMessage Exception");
			} finally {
				// The database is closed after every call, including the early returns and
				// exceptions, while the field keeps its reference.
				if (messageDb != null) {
					messageDb.close();
				}
			}
		}
		return isParseMessage;
	}

	public static void stopWakeTimer(Context context) {
		// The timer is nulled after cancel, so a repeat call does nothing.
		if (timer != null) {
			Logger.debug("CommonUtils", "----从后台唤醒----");
			timer.cancel();
			timer = null;

		}
	}

	/**
	 * Any value other than 0, 1 or 2 maps to NOT_SHARE.
	 */
	public static ESharedType toSharedType(int shareType) {
		ESharedType type = ESharedType.NOT_SHARE;
		switch (shareType) {
			case 0:
				type = ESharedType.NOT_SHARE;
				break;
			case 1:
				type = ESharedType.SHARE;
				break;
			case 2:
				type = ESharedType.SHARED;
				break;
		}
		return type;
	}

    /** Same as {@link #toSharedType}. */
    public static ESharedType toShareType(int shareType) {
        return toSharedType(shareType);
    }

	/**
	 * Returns 0 when the camera or its product info is missing, 1 when Alexa is enabled, and 2
	 * otherwise.
	 */
	public static int getAlexaType(Camera camera) {
		int alexaType;
		if (camera == null || camera.getProductAllInfo() == null) {
			alexaType = 0;
		} else if (camera.getProductAllInfo().enableAlexa) {
			alexaType = 1;
		} else {
			alexaType = 2;
		}
		return alexaType;
	}

	/**
	 * The config must be non-null; only area_object is null-checked.
	 */
	public static boolean isFullScreenMotion2(com.ellara.sdk.ipc.MotionDetectConfig mMotionDetectConfig) {
		if (mMotionDetectConfig.area_object == null) {
			return false;
		}
		for (int i = 0; i < mMotionDetectConfig.area_object.length; i++) {
			final com.ellara.sdk.ipc.MotionDetectConfig.AreaInfo areaInfo = mMotionDetectConfig.area_object[i];
			int x = areaInfo.x;
			int y = areaInfo.y;
			int width = areaInfo.width;
			int height = areaInfo.height;
			// A single area counts as full screen when it starts at the origin and both its width
			// and height are at least 9998.
			if (x == 0 && y == 0 && width >= 9998 && height >= 9998) {
				return true;
			}
		}
		int length = mMotionDetectConfig.area_object.length;
		// With one area that failed the check above, or with none, the result is not full screen.
		// Only the first two areas are tried as a pair.
		if (length <= 1) {
			return false;
		}
		final com.ellara.sdk.ipc.MotionDetectConfig.AreaInfo areaInfo = mMotionDetectConfig.area_object[0];
		final com.ellara.sdk.ipc.MotionDetectConfig.AreaInfo areaInfo2 = mMotionDetectConfig.area_object[1];
		// 两个区域都不在原点时不算全屏
		if ((areaInfo.x != 0 || areaInfo.y != 0) && (areaInfo2.x != 0 || areaInfo2.y != 0)) {
			return false;
		}
		// Two areas stacked vertically, both at least 9998 wide, cover the screen if their heights
		// add up to at least 9998, e.g. 5000 + 4998.
		if (areaInfo.width >= 9998 && areaInfo2.width >= 9998 && areaInfo.height + areaInfo2.height >= 9998) {
			return true;
		}
		// The side-by-side case, with the same rule applied to the widths.
		if (areaInfo.height >= 9998 && areaInfo2.height >= 9998 && areaInfo.width + areaInfo2.width >= 9998) {
			return true;
		}
		return false;
	}

	/**
	 * 是否开启自动对焦功能。
	 * 设备信息为空时返回false。
	 */
	public static boolean isAutoFocusEnabled(com.ellara.sdk.ipc.ProductAllInfo productAllInfo) {
		if (productAllInfo == null) {
			return false;
		}
		return productAllInfo.isEnableAutoFocus;
	}

	/**
	 * TF卡存储码流开关，设备信息为空时返回false
	 */
	public static boolean isSdCardStorageStreamEnabled(Camera selectedCamera) {
		return (selectedCamera != null && selectedCamera.getProductAllInfo() != null) ? selectedCamera.getProductAllInfo().isEnableSDCardStorageStream : false;
	}

    /**
     * Parses one push payload, stores it as an alarm message and routes the UI from the
     * pending-launch flags. It is synchronized on the class so that two pushes never interleave
     * their changes to ActivityStack.pushDevice or the pending flags. It returns true for types
     * 101 and 102. It returns false when no device matches, the message is too old, or parsing
     * throws. Otherwise it returns whether the insert succeeded.
     */
    public static synchronized boolean parsePushMessage(String mesaage, boolean byClick, boolean pendingPlaying, Context context) {
        // Returns before any parsing, so the database is not touched.
        if (TextUtils.isEmpty(mesaage)) {
            return false;
        }
        boolean success = false;
        try {
            JSONObject mesgJson = new JSONObject(mesaage);
            String title = "";
            String receiveMac = "";
            String blobId = "";
            String subId = "";
            String multiDetectType = "";
            String image = "";
            String cloudPushDate;
            String receiveMsgId;
            String mediaId = "";
            String mediaRes = "";
            long callPushMsgTime = 0;
            // Click payloads carry msgTime in seconds; for example, 90 becomes 90000 ms. Fields
            // are read from the top-level object.
            if (byClick) {
                if (!mesgJson.isNull("msgTime")) {
                    cloudPushDate = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", mesgJson.getLong("msgTime") * 1000);
                    // callPushMsgTime is set only here. Without msgTime it stays 0, so the 30 s
                    // and 60 s call windows below count as expired.
                    callPushMsgTime = mesgJson.getLong("msgTime") * 1000;
                } else {
                    cloudPushDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                }
                if (!mesgJson.isNull("msgId")) {
                    // msgId must be numeric because it is later parsed with Long.parseLong. When
                    // it is absent, the empty string makes that parse throw, and the method
                    // returns false.
                    receiveMsgId = "" + mesgJson.getLong("msgId");
                } else {
                    receiveMsgId = "";
                }
            } else {
                // On this path msgTime2 is in seconds and takes priority. msgTime is used as an
                // already formatted string. It must still give 8 date digits once the dashes are
                // removed, or the date check below throws.
                if (!mesgJson.isNull("msgTime2")) {
                    cloudPushDate = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", mesgJson.getLong("msgTime2") * 1000);
                } else if (mesgJson.isNull("msgTime")) {
                    cloudPushDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                } else {
                    cloudPushDate = mesgJson.getString("msgTime");
                }
                // msgTime, msgTime2 and msgId come from the outer object. The next step replaces
                // mesgJson with the parsed "content" string, so every later field is read from
                // that nested object.
                receiveMsgId = !mesgJson.isNull("msgId") ? mesgJson.getString("msgId") : "";
                // The actual message fields are nested inside "content"
                mesgJson = new JSONObject(mesgJson.getString("content"));
            }

            if (!mesgJson.isNull("image")) {
                image = mesgJson.getString("image");
            }

            int msgType = 0;
            if (!mesgJson.isNull("msg_type")) {
                msgType = mesgJson.getInt("msg_type");
            }

            String receiveTimes = !mesgJson.isNull("times") ? mesgJson.getString("times") : "";
            String modelId = !mesgJson.isNull("modelId") ? mesgJson.getString("modelId") : "";

            if (!mesgJson.isNull("title")) {
                title = mesgJson.getString("title");
            }

            String mulitLangContents = "";
            if (!mesgJson.isNull("mulitLangContents")) {
                mulitLangContents = mesgJson.getString("mulitLangContents");
            }

            String mesageDescription = "";
            if (!mesgJson.isNull("description")) {
                mesageDescription = mesgJson.getString("description");
            }

            if (!mesgJson.isNull("mac")) {
                receiveMac = mesgJson.getString("mac");
            }

            if (!mesgJson.isNull("imageBaseInfoId")) {
                blobId = mesgJson.getString("imageBaseInfoId");
            }

            if (!mesgJson.isNull("subId")) {
                subId = mesgJson.getString("subId");
            }
            if (!mesgJson.isNull("multi_detect_type")) {
                multiDetectType = mesgJson.getString("multi_detect_type");
            }

            String media = "";
            String mediaPre = "";
            int cutType = 0;
            int mediaSize = 0;
            if (!mesgJson.isNull("media")) {
                media = mesgJson.getString("media");
                if (!TextUtils.isEmpty(media)) {
                    // The media field is itself a JSON string. The raw string, not the parsed
                    // object, is what gets encrypted and stored.
                    JSONObject mediaJson = new JSONObject(media);
                    if (!mediaJson.isNull("cut")) {
                        cutType = mediaJson.getInt("cut");
                    }
                    if (!mediaJson.isNull("id")) {
                        mediaId = mediaJson.getString("id");
                        Logger.d("CommonUtils", "push message mediaId-->" + mediaId);
                    }
                    if (!mediaJson.isNull("size")) {
                        mediaSize = mediaJson.getInt("size");
                        Logger.d("CommonUtils", "push message mediaSize-->" + mediaSize);
                    }
                    if (!mediaJson.isNull("res")) {
                        // res may be a single string or an array. Any other type stores as an
                        // empty string.
                        Object res = mediaJson.get("res");
                        if (res instanceof String) {
                            mediaRes = mediaJson.getString("res");
                        } else if (res instanceof JSONArray) {
                            // The array is flattened to a comma list, so ["720p","1080p"] is
                            // stored as 720p,1080p. Brackets and quotes inside elements are
                            // stripped too.
                            JSONArray array = mediaJson.getJSONArray("res");
                            mediaRes = array.toString();
                            if (mediaRes.contains("[")) mediaRes = mediaRes.replace("[", "");
                            if (mediaRes.contains("]")) mediaRes = mediaRes.replace("]", "");
                            if (mediaRes.contains("\"")) mediaRes = mediaRes.replace("\"", "");
                        } else {
                            mediaRes = "";
                        }
                        Logger.d("CommonUtils", "push message mediaRes-->" + mediaRes);
                    }
                    if (!mediaJson.isNull("pre")) {
                        // pre is read as an int and kept as a decimal string. It becomes part of
                        // the face-detect picture file name.
                        mediaPre = "" + mediaJson.getInt("pre");
                        Logger.d("CommonUtils", "push message mediaPre-->" + mediaPre);
                    }
                }
            }

            int devType = 0;
            if (!mesgJson.isNull("devType")) {
                devType = mesgJson.getInt("devType");
            }
            String stationMac = !mesgJson.isNull("stationMac") ? mesgJson.getString("stationMac") : "";
            int channel = 0;
            if (!mesgJson.isNull("chn")) {
                channel = mesgJson.getInt("chn");
            }
            // For devType 2, nvrMac replaces stationMac. That value is then used as the storage
            // key, the NVR lookup key and the broadcast MAC.
            if (2 == devType) {
                if (!mesgJson.isNull("nvrMac")) {
                    stationMac = mesgJson.getString("nvrMac");
                }
            }

            int pushMsgType = msgType;
            // Type 100 defaults to a photo doorbell. A modelId with a known detect type turns
            // it into a camera message of that type.
            if (msgType == 100) {
                devType = EDeviceType.PHOTODOORBELL.getValue();
                if (!TextUtils.isEmpty(modelId)) {
                    int detectTypeId = getEventType(modelId);
                    if (detectTypeId != 100) {
                        pushMsgType = detectTypeId;
                        devType = EDeviceType.CAMERA.getValue();
                        Logger.d("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + pushMsgType);
                    }
                }

                Logger.d("CommonUtils", "msgDeviceType=" + devType + " mulitLangContents=" + mulitLangContents);
                // The title is replaced only when mulitLangContents has an entry for the short
                // language code with a title. Otherwise the plain title stays.
                if (!TextUtils.isEmpty(mulitLangContents)) {
                    String languageCode = getShortLanguageCode(true);
                    Logger.d("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
                    JSONObject contents = new JSONObject(mulitLangContents);
                    if (!contents.isNull(languageCode)) {
                        JSONObject langContents = contents.getJSONObject(languageCode);
                        if (!langContents.isNull("title")) {
                            title = langContents.getString("title");
                        }
                    }
                }
            }
            Logger.d("CommonUtils", "push message online mac-->" + receiveMac + " msgId-->" + receiveMsgId +
                    "  cloudPushDate-->" + cloudPushDate + "  timesIPC-->" + receiveTimes
                    + "=====" + mesageDescription + " imageBaseInfoId:" + blobId + " msgType：" + pushMsgType);

            // Types 101 and 102 only show a notification and return true before device lookup and
            // database use. The return is true even when jumpType or the needed param is missing
            // and nothing is shown.
            if (pushMsgType == 101 || pushMsgType == 102) {
                JSONObject params = null;
                if (!mesgJson.isNull("jumpType")) {
                    String jumpType = mesgJson.getString("jumpType");
                    if (!mesgJson.isNull("params")) {
                        params = mesgJson.getJSONObject("params");
                    }
                    switch (jumpType) {
                        case "h5":
                            if (params != null && !params.isNull("url")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("url"), context, image, pushMsgType);
                            }
                            break;
                        case "nav":
                            if (params != null && !params.isNull("page")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("page"), context, image, pushMsgType);
                            }
                            break;
                        case "store":
                            if (params != null && !params.isNull("url")) {
                                showPushNotification(title, mesageDescription, jumpType, params.getString("url"), context, image, pushMsgType);
                            }
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }

            Logger.i("CommonUtils", "当前设备的记录个数-->" + ActivityStack.cameras.size() + "+" + ActivityStack.baseStations.size());
            // Cleared on every call so that a device matched by an earlier push is never reused.
            ActivityStack.pushDevice = null;
            // With no devices loaded, the receipt is broadcast and handled directly. pushDevice
            // then stays null, so the method returns false below.
            if (ActivityStack.cameras.size() == 0 && ActivityStack.baseStations.size() == 0 && ActivityStack.nvrs.size() == 0 && ActivityStack.gateways.size() == 0 && ActivityStack.photoDoorbells.size() == 0) {
                if (102 != pushMsgType || msgType != 100) {
                    Intent intent = new Intent();
                    intent.setAction("com.huntivison.huntivison.action_warning_msg_received");
                    intent.putExtra(AppState.KEY_MAC, receiveMac);
                    ZendevoApplication.getInstance().sendBroadcast(intent);
                    if (!pendingPlaying) {
                        handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                    }
                }
            } else {
                // Find the device the message belongs to
                boolean foundCamera = false;
                // Cameras are searched first, by MAC.
                for (Object item : ActivityStack.cameras) {
                    Camera camera = (Camera) item;
                    if (camera.getMacAddr().equals(receiveMac)) {
                        ActivityStack.pushDevice = camera;
                        Logger.d("CommonUtils", "查找到Global.pushCamera=" + ActivityStack.pushDevice.getMacAddr());
                        foundCamera = true;
                        break;
                    }
                }
                // Only a camera match sets foundCamera. A match in a later list replaces one from
                // an earlier list. The break here leaves only the channel loop, so later stations
                // are still scanned.
                if (!foundCamera && ActivityStack.baseStations.size() != 0) {
                    for (Object item : ActivityStack.baseStations) {
                        BaseStation nextStation = (BaseStation) item;
                        // Assumes getBpiInfos() holds at least getChannelCount() entries; empty
                        // slots are skipped.
                        for (int i = 0; i < nextStation.getChannelCount(); i++) {
                            BaseDevice info = nextStation.getBpiInfos()[i];
                            if (info != null && info.getMacAddr() != null && info.getMacAddr().equals(receiveMac)) {
                                ActivityStack.pushDevice = info;
                                Logger.d("CommonUtils", "查找到Global.pushBpi=" + ActivityStack.pushDevice.getMacAddr());
                                break;
                            }
                        }
                    }
                }
                // NVRs match stationMac, not receiveMac.
                if (!foundCamera && ActivityStack.nvrs.size() != 0) {
                    for (Object item : ActivityStack.nvrs) {
                        NVR nvr = (NVR) item;
                        if (nvr.getMacAddr().equals(stationMac)) {
                            ActivityStack.pushDevice = nvr;
                            Logger.d("CommonUtils", "查找到Global.pushNVR=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
                if (!foundCamera && ActivityStack.gateways.size() != 0) {
                    for (Object item : ActivityStack.gateways) {
                        Gateway iotDevice = (Gateway) item;
                        if (iotDevice.getMacAddr().equals(receiveMac)) {
                            ActivityStack.pushDevice = iotDevice;
                            Logger.d("CommonUtils", "查找到Global.pushIotDevice=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
                if (!foundCamera && ActivityStack.photoDoorbells.size() != 0) {
                    for (Object item : ActivityStack.photoDoorbells) {
                        PhotoDoorbell photoIotDevice = (PhotoDoorbell) item;
                        // Photo doorbells match on either the device id or the MAC.
                        if (photoIotDevice.getDeviceId().equals(receiveMac) || photoIotDevice.getMacAddr().equals(receiveMac)) {
                            ActivityStack.pushDevice = photoIotDevice;
                            Logger.d("CommonUtils", "查找到Global.pushIotDevice=" + ActivityStack.pushDevice.getMacAddr());
                            break;
                        }
                    }
                }
            }

            long currentIotTime;
            // The stored value is read by receiveMac and compared with msgId below. Only newer
            // messages are stored.
            if (ActivityStack.pushDevice != null) {
                currentIotTime = new AppPrefs(ZendevoApplication.getInstance()).getUserTagLong(receiveMac);
            } else {
                Logger.d("CommonUtils", "Global.pushDevice == null&& Global.pushIotDevice == null");
                if (102 == pushMsgType) {
                    if (!ActivityStack.pendingAlarmTab && !pendingPlaying) {
                        handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                    } else {
                        ActivityStack.pendingAlarmTab = false;
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(context, MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainIntent);
                    }
                }
                // No matching device means nothing is stored.
                return false;
            }
            // Without a recorded time only messages from today are accepted
            if (currentIotTime == 0) {
                // The date is in yyyy-MM-dd HH:mm:ss form. Removing the dashes gives yyyyMMdd
                // HH:mm:ss, and the first 8 characters are compared with today's yyyyMMdd.
                if (!cloudPushDate.replace("-", "").subSequence(0, 8).equals(DateUtils.getCurrentTime("yyyyMMdd"))) {
                    return false;
                }
            }
            Logger.d("CommonUtils", "记录的消息日期为:" + cloudPushDate);
            // Messages whose id is not greater than the recorded value fall through and return
            // false.
            if (currentIotTime < Long.parseLong(receiveMsgId)) {
                // Fetched lazily. The finally block closes it on every exit from the try,
                // including early returns.
                if (messageDb == null) {
                    messageDb = MessageDatabase.getInstance();
                }
                // Type 0 is never stored. The pending-launch routing in the else branches below
                // still runs.
                if (pushMsgType != 0) {
                    ContentValues values = new ContentValues();
                    values.put("type", Integer.valueOf(pushMsgType));
                    // devType 2 messages are stored under the NVR MAC; all others under the sender
                    // MAC.
                    if (2 == devType) {
                        values.put("mac", StrCrypto.encrypt(stationMac));
                    } else {
                        values.put("mac", StrCrypto.encrypt(receiveMac));
                    }
                    EDeviceType baseStationType = EDeviceType.BPI;
                    // Base station channel and NVR messages also record the station MAC and
                    // channel.
                    if (baseStationType.getValue() == devType || 2 == devType) {
                        values.put("stationMac", StrCrypto.encrypt(stationMac));
                        values.put("chn", Integer.valueOf(channel));
                    }
                    values.put("title", title);
                    values.put("message", mesageDescription);
                    values.put("date", cloudPushDate);
                    values.put("times", receiveTimes);
                    if (!TextUtils.isEmpty(receiveMsgId)) {
                        values.put("msgId", receiveMsgId);
                    }
                    values.put("usertag", StrCrypto.encrypt(Account.getInstance().getUserTag()));
                    values.put("media", StrCrypto.encrypt(media));
                    values.put("mediaId", mediaId);
                    values.put("mediaRes", mediaRes);
                    values.put("mediaPre", mediaPre);
                    values.put("mediaSize", Integer.valueOf(mediaSize));
                    values.put("mulitLangContents", mulitLangContents);
                    values.put("devType", Integer.valueOf(devType));
                    values.put("subId", subId);
                    values.put("multi_detect_type", multiDetectType);
                    values.put("cut", Integer.valueOf(cutType));
                    long retValue;
                    // The MAC passed here matches the one stored in the "mac" column.
                    if (2 == devType)
                        retValue = messageDb.insertAlarm(values, receiveMsgId, stationMac);
                    else
                        retValue = messageDb.insertAlarm(values, receiveMsgId, receiveMac);
                    // A non-negative result counts as success. For types 17 and 18 it also becomes
                    // the call id.
                    success = retValue >= 0;
                    Logger.d("CommonUtils", "insert warning msg isSucc? = " + success);
                    if (success) {
                        Intent ackIntent = new Intent();
                        ackIntent.setAction("com.huntivison.huntivison.action_warning_msg_received");
                        if (2 != devType)
                            ackIntent.putExtra(AppState.KEY_MAC, receiveMac);
                        else
                            ackIntent.putExtra(AppState.KEY_MAC, stationMac);
                        ackIntent.putExtra(AppState.KEY_MSG_TYPE, pushMsgType);
                        ZendevoApplication.getInstance().sendBroadcast(ackIntent);
                        // Marks a base station channel as having unread messages after a stored
                        // alarm.
                        if (ActivityStack.pushDevice != null
                                && ActivityStack.pushDevice.getType() == baseStationType) {
                            ((BpiInfo) ActivityStack.pushDevice).setExistUnreadMsg(-1);
                        }
                        if (pushMsgType == 19) {
                            // The face picture path is picRootDir/AlarmPic/<mac>/<times><pre>.jpg.
                            submitAlarmFacePicture(ActivityStack.picRootDir, blobId, receiveMac, receiveMsgId, receiveTimes + mediaPre, cloudPushDate);
                        }
                        // Type 17 opens a call screen only for clicked pushes. Unclicked ones fall
                        // through to handlePushMessage.
                        if (pushMsgType == 17) {
                            if (byClick) {
                                String callId = "" + retValue;
                                if (ActivityStack.pendingAlarmTab || pendingPlaying) {
                                    ActivityStack.pendingAlarmTab = false;
                                    Intent pushIntent = new Intent();
                                    long now = System.currentTimeMillis();
                                    // A clicked call is still answerable for 30 s after msgTime.
                                    // After that the user is sent to the alarm tab instead.
                                    if (now - callPushMsgTime < 30 * 1000) {
                                        pushIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                        pushIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                        // On a cold start from a push, LoadActivity is opened with
                                        // the "jpush" extra, unless the alarm tab was requested.
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.putExtra("msgType", 17);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.setClass(context, OneTouchCallActivity.class);
                                        }
                                    } else {
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.putExtra("toAlarm", true);
                                            pushIntent.setClass(context, MainActivity.class);
                                        }
                                    }
                                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(pushIntent);
                                } else {
                                    Intent callIntent = new Intent(ZendevoApplication.getInstance(),
                                            OneTouchCallActivity.class);
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    callIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                    callIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                    callIntent.setPackage(ZendevoApplication.getInstance().getPackageName());
                                    // A fresh request code keeps Android from matching an existing
                                    // PendingIntent and reusing its old extras, since extras are
                                    // ignored when intents are compared.
                                    int requestID = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), requestID, callIntent, PendingIntent.FLAG_IMMUTABLE);
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Returns before the generic handlePushMessage call so the call is
                                // not also shown as a normal alarm.
                                return success;
                            }
                        } else if (pushMsgType == 18) {
                            // A doorbell call opens only when no other call is pending, with a 60
                            // s window below.
                            if (byClick && TextUtils.isEmpty(ActivityStack.pendingCallId)) {
                                String callId = "" + retValue;
                                MessageAlarm alarm = new MessageAlarm();
                                if (ActivityStack.pendingAlarmTab || pendingPlaying) {
                                    ActivityStack.pendingAlarmTab = false;
                                    Intent pushIntent = new Intent();
                                    long now = System.currentTimeMillis();
                                    if (now - callPushMsgTime < 60 * 1000) {
                                        pushIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                        alarm.setMediaId(mediaId);
                                        alarm.setMediaRes(mediaRes);
                                        alarm.setMediaPre(mediaPre);
                                        alarm.setMac(receiveMac);
                                        // The alarm media is saved and cached before the call
                                        // screen starts, because the screen gets only the MAC and
                                        // call id by intent.
                                        AlarmKeyUtils.applyAlarmKey(alarm);
                                        ZendevoApplication.getInstance().putCache(AppState.KEY_ALARM, alarm);
                                        pushIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.putExtra("msgType", 18);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.setClass(context, DoorbellCallActivity.class);
                                        }
                                    } else {
                                        if (ActivityStack.pendingJpushLaunch && !ActivityStack.pendingToAlarm) {
                                            ActivityStack.pendingJpushLaunch = false;
                                            pushIntent.putExtra("jpush", true);
                                            pushIntent.setClass(context, LoadActivity.class);
                                        } else {
                                            pushIntent.putExtra("toAlarm", true);
                                            pushIntent.setClass(context, MainActivity.class);
                                        }
                                    }
                                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(pushIntent);
                                } else {
                                    alarm.setMediaId(mediaId);
                                    alarm.setMediaRes(mediaRes);
                                    alarm.setMediaPre(mediaPre);
                                    alarm.setMac(receiveMac);
                                    AlarmKeyUtils.applyAlarmKey(alarm);
                                    ZendevoApplication.getInstance().putCache(AppState.KEY_ALARM, alarm);
                                    Intent callIntent = new Intent(ZendevoApplication.getInstance(), DoorbellCallActivity.class);
                                    callIntent.setPackage(ZendevoApplication.getInstance().getPackageName());
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    callIntent.putExtra(AppState.KEY_CALL_ID, callId);
                                    callIntent.putExtra(AppState.KEY_MAC, receiveMac);
                                    int requestID = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), requestID, callIntent, PendingIntent.FLAG_IMMUTABLE);
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return success;
                            }
                            // Reached when a type 18 push is not clicked or a call is already
                            // pending. Both flags are cleared so that a later push does not
                            // reroute.
                            ActivityStack.pendingAlarmTab = false;
                            ActivityStack.pendingJpushLaunch = false;
                        } else if (ActivityStack.pendingAlarmTab) {
                            ActivityStack.pendingAlarmTab = false;
                            Intent pushIntent = new Intent();
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pushIntent.putExtra("toAlarm", true);
                            pushIntent.setClass(context, MainActivity.class);
                            context.startActivity(pushIntent);
                            return success;
                        } else if (ActivityStack.pendingJpushLaunch) {
                            ActivityStack.pendingJpushLaunch = false;
                            Intent pushIntent = new Intent();
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ActivityStack.pendingToAlarm) {
                                pushIntent.putExtra("toAlarm", true);
                                pushIntent.setClass(context, MainActivity.class);
                            } else {
                                pushIntent.putExtra("jpush", true);
                                pushIntent.setClass(context, LoadActivity.class);
                            }
                            context.startActivity(pushIntent);
                            return success;
                        }
                        // While a playback is pending, the stored message shows no UI.
                        if (!pendingPlaying) {
                            handlePushMessage(byClick, title, mesageDescription, receiveMac, false, false, 0, image);
                        }
                    } else if (ActivityStack.pendingJpushLaunch) {
                        ActivityStack.pendingJpushLaunch = false;
                        Intent pushIntent = new Intent();
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (ActivityStack.pendingToAlarm) {
                            pushIntent.putExtra("toAlarm", true);
                            pushIntent.setClass(context, MainActivity.class);
                        } else {
                            pushIntent.putExtra("jpush", true);
                            pushIntent.setClass(context, LoadActivity.class);
                        }
                        context.startActivity(pushIntent);
                    } else if (ActivityStack.pendingAlarmTab) {
                        ActivityStack.pendingAlarmTab = false;
                        Intent pushIntent = new Intent();
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pushIntent.putExtra("toAlarm", true);
                        pushIntent.setClass(context, MainActivity.class);
                        context.startActivity(pushIntent);
                    }
                }
                return success;
            }
            // Reached when msgId is not newer than the recorded value.
            return false;
        } catch (Exception e) {
            // Any exception ends here and returns the current value of success. That is false
            // before the insert, but true if routing throws after a successful insert.
            Logger.e("CommonUtils", "parsePushMessage Exception");
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns.
            if (messageDb != null) {
                messageDb.close();
            }
        }
        return success;
    }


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
        boolean doorbellUid = false;
        if (!TextUtils.isEmpty(uid)) {
            // The length check comes first so the substrings cannot throw. Strings longer than 24
            // pass too, and only index 20 (Z/z) and index 23 (D/d) are tested.
            if (uid.length() >= 24
                    && ("Z".equals(uid.substring(20, 21)) || "z".equals(uid.substring(20, 21)))
                    && ("D".equals(uid.substring(23, 24)) || "d".equals(uid.substring(23, 24)))) {
                doorbellUid = true;
            }
        }
        return doorbellUid;
    }

    /** Same as {@link #isValidDoorbellUid}. */
    public static boolean isDoorbellUid(String uid) {
        return isValidDoorbellUid(uid);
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
        return (byte) c;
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

    public static String formatModeText(String modeText) {
        if (TextUtils.isEmpty(modeText)) {
            return "";
        }
        // A non-numeric value throws NumberFormatException.
        int mode = Integer.parseInt(modeText);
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
        return sdf.format(currentDateAndTime);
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
            mac = ActivityStack.mCameraList.get(0).getMacAddr();
        } else if (ActivityStack.stationList != null && ActivityStack.stationList.size() > 0) {
            mac = ActivityStack.stationList.get(0).getMacAddr();
        } else if (ActivityStack.nvrList != null && ActivityStack.nvrList.size() > 0) {
            mac = ActivityStack.nvrList.get(0).getMacAddr();
        } else if (ActivityStack.needGatewayDeviceList != null && ActivityStack.needGatewayDeviceList.size() > 0) {
            mac = ActivityStack.needGatewayDeviceList.get(0).getMacAddr();
        }else if (ActivityStack.doorbellList != null && ActivityStack.doorbellList.size() > 0) {
            mac = ActivityStack.doorbellList.get(0).getDeviceId();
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
                        // When the id-named folder exists and the mac is empty, the uid-named
                        // folder is chosen.
                        directory = ActivityStack.appRootPath + "Video" + File.separator + uid + File.separator;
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
        RepeatUidInfo info = ActivityStack.repeatUidMap.get(key);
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

    /** Same as {@link #getCameraIdentifier}. */
    public static String getDeviceIdentifier(Camera camera) {
        return getCameraIdentifier(camera);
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
    private static void handlePushMessage(boolean byClick, final String title, final String content, final String deviceMac,
                                          final boolean toAlarm, final boolean toCall, final long callTime, final String alarmPhotoUrl) {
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
                    CommonUtils.launchMainActivity(true, true, title, content, deviceMac, toAlarm, toCall, callTime, alarmPhotoUrl);
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                    CommonUtils.launchMainActivity(false, false, title, content, deviceMac, toAlarm, toCall, callTime, alarmPhotoUrl);
                }
            }, request).build());
        } else {
            launchMainActivity(true, byClick, title, content, deviceMac, toAlarm, toCall, callTime, alarmPhotoUrl);
        }
    }


    public static boolean isComZone() {
        // A null zone counts as not COM.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            return false;
        } else {
            return true;
        }
    }

    /** Any zone but China, including an unset one. */
    public static boolean isOverseasZone() {
        return !isChinaZone();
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
        int[] snd = {R.raw.snd_sound_0005, R.raw.snd_sound_0004, R.raw.snd_sound_0002, R.raw.snd_sound_0014, R.raw.snd_sound_000c};
        // channel name string resources, in the order of channelId
        int [] names = {R.string.names_087e, R.string.names_087f, R.string.names_0880, R.string.names_0881, R.string.names_0882};

        NotificationManager notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Notification channels exist only from API 26; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id ;
            String name ;
            Uri sound;
            //set the doorbell group
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P && notificationManager.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION")!=null){
                return;
            }
            NotificationChannelGroup group= new NotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION",
                    ZendevoApplication.getInstance().getString(R.string.common_utils_0986));
            notificationManager.createNotificationChannelGroup(group);

            for (int i = 0;i<channelId.length;i++){
                // Each id gets an "I_" prefix, so "ding_dong" becomes channel "I_ding_dong".
                id = "I_"+channelId[i];
                name = ZendevoApplication.getInstance().getString(names[i]);
                // Builds an android.resource URI from the package name and the numeric raw
                // resource id taken from snd.
                sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ZendevoApplication.getInstance().getApplicationContext().getPackageName() + "/" + snd[i]);
                NotificationChannel notificationChannel= new NotificationChannel(id,name,importance);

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
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.common_utils_0b00)));
    }

    public static void shareImageFile(Context context, String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.example.viewer.provider", new File(fileName)));
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.common_utils_0b00)));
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
                    if (!routeFromHome(jumpUrl, intent)) {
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
                        if (!routeFromHome(jumpUrl, intent)) {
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

    // ---- Members other screens call under these names. Where one of the members above does the
    // same, the name passes through to it.

    public static String randomAlphanumeric(int length) {
        return getRandomString(length);
    }

    public static boolean isValidDeviceUid(String uid) {
        return isValidUid(uid);
    }

    public static boolean hasWifiType(Camera camera) {
        return hasWifi(camera);
    }

    public static boolean updateFirmwareState(Camera camera) {
        return hasWifi(camera);
    }

    public static boolean isLiveConnected(Camera camera) {
        return isCameraOnlineReady(camera);
    }

    public static boolean isLowPower(Camera camera) {
        return hasValidUid(camera);
    }

    public static boolean isLowPowerDevice(Camera camera) {
        return hasValidUid(camera);
    }

    public static boolean supportsSleep(Camera camera) {
        return hasValidUid(camera);
    }

    public static boolean supportsLowPowerSmartMode(Camera camera) {
        return hasValidUid(camera);
    }

    public static boolean isNightModeCamera(Camera camera) {
        return isNightLightEnabled(camera);
    }

    public static boolean useNightModeLabels(Camera camera) {
        return isAutoFullColorBackNightMode(camera);
    }

    public static boolean useAlternateNightLabels(Camera camera) {
        return isAutoFullColorBackNightModeZendevo(camera);
    }

    /** Cameras that take the night vision schedules of the second form. */
    public static boolean isScheduleV2Camera(Camera camera) {
        return isNightVisionScheduleEnabled(camera);
    }

    public static boolean supportsInfraredScheduleV2(Camera camera) {
        return isNightVisionScheduleEnabled(camera);
    }

    /** The first form: the product reports a night vision schedule. */
    public static boolean supportsInfraredSchedule(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().bNightVisionSchedule;
    }

    /** The product information holds no flag that keeps the schedule entry as it was. */
    public static boolean keepScheduleVisibility(Camera camera) {
        return false;
    }

    public static boolean isScheduleSleep(Camera camera) {
        return isSleepPlanEnabled(camera);
    }

    public static boolean isScheduleSleepSupported(Camera camera) {
        return isSleepPlanEnabled(camera);
    }

    public static boolean isAnyFeatureSupported(Camera camera) {
        return isAnyGroupedModel(camera);
    }

    public static boolean supportsAlarmDetection(Camera camera) {
        return isAnyGroupedModel(camera);
    }

    // The code holds no model list for these five groups; no camera belongs to them.
    public static boolean isModelTypeAlpha(Camera camera) {
        return false;
    }

    public static boolean isModelTypeBeta(Camera camera) {
        return false;
    }

    public static boolean isModelTypeGamma(Camera camera) {
        return false;
    }

    public static boolean isModelTypeDelta(Camera camera) {
        return false;
    }

    public static boolean isModelTypeEpsilon(Camera camera) {
        return false;
    }

    /** Cameras the multi-view screen leaves out. */
    public static boolean isSpecialCamera(Camera camera) {
        return isBaUid(camera);
    }

    public static boolean isQuadViewSupported() {
        return hasNonSpecialCamera();
    }

    public static void selectAudioRoute() {
        configureAudioOutput();
    }

    public static String getCurrentTimestamp() {
        return getCurrentTimeString();
    }

    public static String createFileName() {
        return getTimestampForFile();
    }

    public static String createSnapFileName() {
        return getPhotoFileName();
    }

    public static String formatDisplayText(String text) {
        return replaceMaskWithAppName(text);
    }

    public static boolean canOpenNvrLiveVideo(NVRIPCInfo nvrIpcInfo) {
        return isNvrIpcModel6000Series(nvrIpcInfo);
    }

    public static String getCameraKey(Camera camera) {
        return getCameraIdentifier(camera);
    }

    public static boolean hasNewAppVersion() {
        return hasBuildVersion24();
    }

    public static boolean isUsIpCountry() {
        return isUnitedStatesZone();
    }

    public static boolean isChinaVersion() {
        return isChinaZone();
    }

    public static boolean isVideoCallSupported() {
        return isChinaZone();
    }

    public static boolean isGlobalServer() {
        return isComZone();
    }

    public static String getDeviceName(String macAddr, String stationMac) {
        return getDeviceNameByMacAndStation(macAddr, stationMac);
    }

    public static int getMotionAreaIndex(MotionDetectConfig config) {
        return getFirstEnabledIpcAreaIndex(config);
    }

    public static boolean supportsUnicodeName(Camera camera) {
        return isMinorLanguageEnabled(camera);
    }

    public static boolean isSupportPan(ProductAllInfo info) {
        return isZoomSupported(info);
    }

    public static boolean isPtzProduct(ProductAllInfo info) {
        return isZoomSupported(info);
    }

    public static boolean isSupportCruise(ProductAllInfo info) {
        return isAutoFocusEnabled(info);
    }

    public static boolean isPanProduct(ProductAllInfo info) {
        return isAutoFocusEnabled(info);
    }

    public static boolean isSosPtz(ProductAllInfo info) {
        return isAmbaPlatform(info);
    }

    public static boolean isTiltProduct(ProductAllInfo info) {
        return isAmbaPlatform(info);
    }

    public static boolean isBinocularCamera(ProductAllInfo info) {
        return isPtFlagSet(info);
    }

    public static boolean isPtzZoomProduct(ProductAllInfo info) {
        return isPtFlagSet(info);
    }

    public static boolean isSupportAudio(ProductAllInfo info) {
        return isAudioSupported(info);
    }

    public static boolean isSupportTalk(ProductAllInfo info) {
        return isTalkEnabled(info);
    }

    public static boolean supportsPresetPoint(ProductAllInfo info) {
        return isPresetEnabled(info);
    }

    public static boolean isPresetCruiseSupported(ProductAllInfo info) {
        return isPresetCruiseEnabled(info);
    }

    public static boolean isSingleStream(Camera camera) {
        return isYlc02Device(camera);
    }

    public static boolean isSensor34Model(Camera camera) {
        return isModelRange115(camera);
    }

    public static boolean isSensor33SpecialModel(Camera camera) {
        return isModelRange126(camera);
    }

    public static boolean isSpecialSensorModel(Camera camera) {
        return isL50GModel(camera);
    }

    public static String getCloudServiceUrl(Camera camera) {
        return getSmartServiceUrl(camera);
    }

    public static String getCloudServiceUrl() {
        return getSmartServiceUrl2(null);
    }

    public static String getCloudPurchaseUrl(Camera camera) {
        return getSmartServiceUrl(camera);
    }

    public static boolean supportsLightningMenu(Camera camera) {
        return isWhiteLightEnabled(camera);
    }

    public static boolean isLightningModelUid(String uid) {
        return isNvrUid(uid);
    }

    public static boolean isLightningMenuExcluded(Camera camera) {
        return isAutoFullColorBackNightModeZendevo(camera);
    }

    public static boolean isLightningMenuAllowed(Camera camera) {
        return isWhiteLightSwitchEnabled(camera);
    }

    public static boolean isForceLightningMenu(Camera camera) {
        return isSirenEnabled(camera);
    }

    public static boolean supportsVideoCall(Camera camera) {
        return isSpecialProduct(camera);
    }

    public static boolean isDoorbell(Camera camera) {
        return supportsDuplexVoice(camera);
    }

    public static boolean isVideoDoorbell(Camera camera) {
        return isFullDuplexEnabled(camera);
    }

    public static boolean supportsTraffic(String uid) {
        return is4GIpcUid(uid);
    }

    public static boolean supportsPlayback(Camera camera) {
        return hasSdCard(camera);
    }

    public static boolean supportsDoubleSpeed(Camera camera) {
        return isVideoStreamSourceEnabled(camera);
    }

    public static boolean supportsLightControl(Camera camera) {
        return isNightVisionScheduleDisabled(camera);
    }

    public static boolean supportsFloodLight(Camera camera) {
        return isAutoFullColorBackNightMode(camera);
    }

    public static boolean supportsSpotLight(Camera camera) {
        return isDualLampSourceEnabled(camera);
    }

    public static boolean supportsRadarDetection(Camera camera) {
        return isRadarDetectionEnabled(camera);
    }

    public static boolean isSupportWhiteLight(Camera camera) {
        return isWhiteLightEnabled(camera);
    }

    public static boolean isSupportFloodLight(Camera camera) {
        return isNightLightEnabled(camera);
    }

    public static boolean isHighDefinitionLight(Camera camera) {
        return isDualLampSourceEnabled(camera);
    }

    public static boolean supportsThreeLevelSensitivity(Camera camera) {
        return supportsAlertSensitivity(camera);
    }

    public static boolean isThreeLevelModel(Camera camera) {
        return supportsAlertSensitivity(camera);
    }

    public static boolean isThreeLevelDevice(Camera camera) {
        return isStandardUid(camera);
    }

    public static boolean isSupportedUid(String uid) {
        return isUidAllowed(uid);
    }

    public static boolean isIpcR5Uid(String uid) {
        return isValidRecordName(uid);
    }

    /** NVR uids with 8, 9, A, B, G or H at index 22 are added through AddNVRControl. */
    public static boolean usesNvrControl(String uid) {
        return !TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$");
    }

    /** No rule narrows it: IP, DDNS and 20-character uids always choose their type first. */
    public static boolean shouldSelectDeviceType() {
        return true;
    }

    public static boolean isCruiseSupported(Camera camera) {
        return isCruiseEnabled(camera);
    }

    public static boolean canQueryCruiseState(Camera camera) {
        return isPtzCruiseOn(camera);
    }

    public static boolean isPushServiceEnabled(Camera camera) {
        return isZendevoPushEnabled(camera);
    }

    public static boolean isRichMediaPushEnabled(Camera camera) {
        return getRichPushFlag(camera) == 1;
    }

    public static boolean isInteger(String str) {
        return isNumeric(str);
    }

    public static boolean checkUnreadAlarms(ArrayList<MessageAlarms> alarmGroups) {
        return hasUnreadAlarm(alarmGroups);
    }

    public static List<String> collectProductIds(ArrayList<BaseDevice> devices, ArrayList<DeviceEntity> iotDevices) {
        return getProductModels(devices, iotDevices);
    }

    public static boolean resolveRouteIntent(String type, Intent outIntent) {
        return routeFromHome(type, outIntent);
    }

    public static MessageAlarm parseMessageAlarm(String pushMessage, long younerMsgId, int loginMode) {
        return parseOfflinePushMessage(pushMessage, younerMsgId, loginMode);
    }

    public static String getAddVideoUrl() {
        return getGuidedVideoUrl();
    }

    public static String getThirdWebPageUrl() {
        return getFosmallUrl();
    }

    /** The address of the web page the server listed under this code, or "". */
    public static String getWebPageUrlByKey(String key) {
        for (MessageSystem message : ActivityStack.systemMessages) {
            if (key != null && key.equals(message.getCode())) {
                return message.getUrl() == null ? "" : message.getUrl();
            }
        }
        return "";
    }

    public static void openHelpCenter(Activity activity) {
        openSupportPage(activity);
    }

    public static void openSupportPage(Context context, Camera camera) {
        openSupportChat(context, camera);
    }

    public static void openCustomerServiceEmail(Context context) {
        openSupportChat(context, null);
    }

    /** The add flow ends here: its screens close before the main screen opens. */
    public static void prepareReturnToMain() {
        finishAddDeviceActivities();
    }

    public static boolean isFeatureUnsupported(Camera camera) {
        return isYlc02Device(camera);
    }

    /** The date format the user picked (or the default one) starts with the year. */
    public static boolean isYearFirstDate() {
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        int mode = appPrefs.getAppDateFormatMode(Account.getInstance().getUserName());
        return mode != 1 && mode != 2;
    }

    public static String getTextString(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString();
    }

    public static void applyFullScreen(Activity activity) {
        applyWindowFullscreen(activity, true);
    }

    public static void applyPortraitNotchStyle(Activity activity) {
        applyThemeStyle(activity);
    }

    public static void applyLandscapeNotchStyle(Activity activity) {
        applyImmersiveWindow(activity);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        applyWindowFullscreen(activity, true);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        applyWindowFullscreen(activity, false);
    }

    /** Lets the video run under a display cutout on the short edges (API 28 and later). */
    public static void setShortEdgesDisplayMode(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void setDefaultDisplayMode(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** The screen calls it once the settings entries are shown; the code gives it nothing to set up. */
    public static void initAppConfig() {
    }

    // ---- Uid types used by getAddCameraType.

    /** The 24-character uids whose characters from index 20 tell the device type. */
    public static boolean isTypedUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.matches("[a-zA-Z0-9]{24}");
    }

    /** Wired uids (A, B, 2 or 3 at index 20) that are not outdoor ones. */
    public static boolean isIndoorWiredIpcUid(String uid) {
        return isValidCloudUid(uid);
    }

    public static boolean isLowPowerUid(String uid) {
        return isValidUid(uid);
    }

    /** N at index 20, the uids the live screens send back to the floodlight add guide (see isNvrUid). */
    public static boolean isFloodlightUid(String uid) {
        return isNvrUid(uid);
    }

    // ---- Paths of a device's files.

    /** Local recordings of a device: Record/<mac>/ under the root path (the code names no such folder; it follows Image/ and Video/). */
    public static String getRecordDir(BaseDevice device) {
        if (device == null) {
            return "";
        }
        return ActivityStack.rootPath + "Record" + File.separator + device.getMacAddr() + File.separator;
    }

    public static String getCameraSnapshotPath(Camera camera) {
        return getFrameCacheDir() + getDeviceIdentifier(camera) + ".jpg";
    }

    public static String getBpiSnapshotPath(BpiInfo info) {
        return getFrameCacheDir() + getBpiIdentifier(info) + ".jpg";
    }
}
