package app.util;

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

/**
 * All state here is static and shared across the process. Only one loading dialog is tracked at a
 * time.
 */
public abstract class CommonUtils {
    public static NotificationManager notificationManager;
    private static MessageDatabase messageDb;
    private static LoadingDialog loadingDialog;
    private static boolean dialogShowing;
    public static String accessServerUrl = "";
    private static Timer timer;
    private static long lastClickTime;
    public static String pendingText = "";

    private static boolean handled;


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

    public static boolean isSensor29SpecialModel(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        int sensorType = productAllInfo.sensorType;
        return sensorType == 29 && productAllInfo.model == 10519 || sensorType == 29 && productAllInfo.model == 10520;
    }

    public static boolean isModel9000Series(Camera camera) {
        boolean b = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            int model = camera.getProductAllInfo().model;
            b = (9001 == model) || (9002 == model) || (9003 == model);
        }
        return b;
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
                && getCameraPlatform(nvr.getNVRIPCInfo(channel).mProductAllInfo, true) == ECameraPlatform.Amba;
    }

    public static boolean isAmbaPlatform(ProductAllInfo productAllInfo) {
        return productAllInfo != null && getCameraPlatform(productAllInfo, true) == ECameraPlatform.Amba;
    }

    public static void handleSemaphoreByZone(Semaphore semaphore) {
        // Outside the overseas zone, one permit is released at once.
        if (isOverseasZone()) {
            handleOverseasSemaphore(semaphore);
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

    public static void reloadAccountDataList() {
        // The shared list is cleared before the query runs. If the query throws, the list stays
        // empty, and other readers see it empty until addAll finishes.
        ActivityStack.accountDataList.clear();
        ActivityStack.accountDataList.addAll(ZendevoDao.queryByUserName(Account.getInstance().getUserName()));
    }


    /**
     * Does nothing below API 28. Resetting UI visibility to VISIBLE clears any immersive flags set
     * by applyImmersiveWindow. The fullscreen argument does not affect the result.
     */
    public static void applyWindowFullscreen(Activity activity, boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= 28) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= 35) {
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
        if (Build.VERSION.SDK_INT >= 28) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            CutoutUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeStyle 0 selects the white background; any other value selects the black one.
            if (ActivityStack.appSkin.themeStyle == 0) {
                ThemeHelper.applyTheme(activity, true, R.color.bg_color_white);
            } else {
                ThemeHelper.applyTheme(activity, false, R.color.bg_color_black);
            }
        }
    }

    public static void applyImmersiveWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // From API 35 only the cutout mode is changed. The immersive system UI flags are
            // applied only on API 28 to 34.
            if (Build.VERSION.SDK_INT >= 35) {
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
        boolean b = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            int model = camera.getProductAllInfo().model;
            // Both bounds are strict, so only models 11901 to 11999 pass, and 11900 itself does
            // not.
            b = model > 11900 && model < 12000;
        }
        return b;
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
}
