package app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.call.AppState;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.CloudFepJPushUrlRequest;
import app.request.CloudFepPushUrlRequest;
import app.request.CloudServerInfoRequest2;
import app.request.JPushServerLoginRequest;
import app.request.PushServerLoginRequest;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Static helpers. Every capability check returns false when the camera or its product info is
 * null.
 */
public abstract class CommonUtils {

    private static Timer timer;
    public static NotificationManager notificationManager;
    public static String accessServerUrl = "";
    public static void applyThemeStyle(Activity activity) {
        isNotchScreen(activity);
        // themeStyle 0 selects the first status bar setup, and any other value the second.
        if (ActivityStack.AppSkin.themeStyle == 0) {
            StatusBarHelper.setStatusBar(activity, true, 2131100207);
        } else {
            StatusBarHelper.setStatusBar(activity, false, 2131099815);
        }
    }

    public static boolean hasNetworkAdapter(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().bNetworkAdapter;
    }

    public static boolean isPowerFrequencyEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnablePowerFrequency;
    }
    public static boolean isValidPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (Pattern.compile("[0-9]*").matcher(str).matches()) {
            // Only digits are accepted: exactly 11 of them, starting with '1'. The empty string
            // was already rejected above, even though the pattern would match it.
            return str.length() == 11 && '1' == str.toCharArray()[0];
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

            for (Camera camera : (ArrayList<Camera>) ActivityStack.cameraList) {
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
            StatusBarHelper.setStatusBar(activity, false, 2131100195);
        } else {
            StatusBarHelper.setStatusBar(activity, false, 2131099803);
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

        ArrayList<Camera> arrayList2 = (ArrayList<Camera>) ActivityStack.cameraList;

        for (Camera camera : arrayList2) {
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
        int i = productAllInfo.model;
        // Only 4000–5999 and 20000–29999 give Amba. Every other model, including 0, negatives and
        // 30000 or more, gives Hisi through one of the two branches. For example, 5000 gives Amba
        // and 30000 gives Hisi.
        if ((i >= 1 && i < 4000) || ((i >= 6000 && i < 7000) || ((i >= 7000 && i < 8000) || (i >= 8000 && i < 20000)))) {
            return ECameraPlatform.Hisi;
        } else if ((i < 4000 || i >= 6000) && (i < 20000 || i >= 30000)) {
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
            String str = ActivityStack.pushServerFlag ? ApiUrls.apiSecret : ApiUrls.cdnUrl;

            if (!TextUtils.isEmpty(str)) {
                Logger.info("", "已经获取到推送前置地址，可以直接login");
                JPushServerLoginRequest jPushServerLoginRequest = new JPushServerLoginRequest(str, uid, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, jPushServerLoginRequest).buildRequest());
            } else if (!TextUtils.isEmpty(ApiUrls.pushBaseUrl)) {
                Logger.info("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
                CloudFepJPushUrlRequest cloudFepJPushUrlRequest = new CloudFepJPushUrlRequest(ApiUrls.pushBaseUrl, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object obj) {
                        Logger.info("", "获取前置地址OK，准备login");
                        // The address is read again when the reply arrives rather than captured
                        // earlier, so the value stored at that moment is used. On failure no login
                        // happens, and a later call starts again from the address checks.
                        String str = ActivityStack.pushServerFlag ? ApiUrls.apiSecret : ApiUrls.cdnUrl;
                        JPushServerLoginRequest jPushServerLoginRequest = new JPushServerLoginRequest(str, uid, token);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, jPushServerLoginRequest).buildRequest());
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int i, String str) {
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
        String str = "";
        String str2 = Account.getInstance().getCountryCode();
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
                String countryName = registerCountry.getCountryName();
                str2 = countryName;
            } else {
                str2 = Account.getInstance().getCountryCode();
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
            for (Camera camera2 : (ArrayList<Camera>) ActivityStack.cameraList) {
                if (!TextUtils.isEmpty(camera2.getOemCode())) {
                    str = camera2.getOemCode();
                    break;
                }
            }
            if (TextUtils.isEmpty(str)) {
                str = "7981";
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
            map.put("cf_customer_id", str);
            map.put("cf_device_amount", String.valueOf(ActivityStack.cameraList.size() + ActivityStack.otherDeviceList.size()));
            map.put("cf_register_time", DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Account.getInstance().getRegisterTime()));
            map.put("country", str2);
            map.put("cf_registercountry", str2);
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

    public static ECameraPlatform getPlatformForModel(ProductAllInfo productAllInfo, boolean z) {
        if (productAllInfo == null) {
            return ECameraPlatform.Unknow;
        }
        int i = productAllInfo.model;
        if (i < 10001 || i > 10999) {
            // Model 10001–10999 is checked first and gives SigMstar, although it lies inside the
            // 9000–19999 Hisi range. The other ranges: 1–3999, 6000–6999 and 9000–19999 give Hisi;
            // 7000–7999 gives Mstar; 8001–8999 gives Jzheng; 4000–5999 and 20000–29999 give Amba.
            // Every other value, including 0, 8000 and 30000 or more, falls through to Hisi.
            return (i >= 1 && i < 4000) || ((i >= 6000 && i < 7000) || (i >= 9000 && i < 20000)) ? ECameraPlatform.Hisi : (i < 7000 || i >= 8000) ? (i < 8001 || i >= 9000) ? (i < 4000 || i >= 6000) && (i < 20000 || i >= 30000) ? ECameraPlatform.Hisi : ECameraPlatform.Amba : ECameraPlatform.Jzheng : ECameraPlatform.Mstar;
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
        return dir + getCurrentTimestamp();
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
            String str = ActivityStack.pushServerFlag ? ApiUrls.appKey : ApiUrls.activityBaseUrl;

            if (!TextUtils.isEmpty(str)) {
                Logger.info("", "已经获取到推送前置地址，可以直接login");
                PushServerLoginRequest request = new PushServerLoginRequest(str, uid, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
            } else if (!TextUtils.isEmpty(ApiUrls.pushBaseUrl)) {
                Logger.info("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
                CloudFepPushUrlRequest cloudFepJPushUrlRequest = new CloudFepPushUrlRequest(ApiUrls.pushBaseUrl, token);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object obj) {
                        Logger.info("", "获取前置地址OK，准备login");
                        String str = ActivityStack.pushServerFlag ? ApiUrls.appKey : ApiUrls.activityBaseUrl;
                        PushServerLoginRequest jPushServerLoginRequest = new PushServerLoginRequest(str, uid, token);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, jPushServerLoginRequest).buildRequest());
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int i, String str) {
                    }
                }, cloudFepJPushUrlRequest).buildRequest());
            } else {
                Logger.info("", "先获取access地址，再根据access地址获取推送前置地址，最后根据推送前置地址进行login");
                CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new AccessAddressCallback(token, uid), cloudServerInfoRequest2).buildRequest());
            }
        }
    }

    private static void launchMainActivity(boolean z, boolean z2, String str, String str2, String str3, boolean z3, boolean z4, long j, String str4) {
        Intent intent = new Intent();
        BaseDevice baseDevice = ActivityStack.currentDevice;
        // The branch order sets the priority. A current device with neither z3 nor z4 opens the
        // alarm view, then z4, then z3. The last branch is reached only when there is no current
        // device and both flags are false, so every call sets exactly one target.
        if (baseDevice != null && !z3 && !z4) {
            intent.putExtra("toAlarm", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            intent.setFlags(268435456);
        } else if (z4) {
            // The call page opens only while the app is in the foreground and z is set. Otherwise
            // the calling page state is cleared and the main screen is started instead.
            if (ZendevoApplication.isAppFrontGround && z) {
                intent.putExtra(AppState.callDeviceKey, str3);
                intent.putExtra(AppState.callTimeKey, j);
                intent.setClass(ZendevoApplication.getInstance(), OneTouchCallActivity.class);
            } else {
                AppState.isShowCallingPage = false;
                intent.setFlags(268468224);
                intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
                AppState.isCallingPageOpen = false;
            }
        } else if (z3) {
            AppState.isShowCallingPage = false;
            intent.setFlags(268468224);
            intent.putExtra("toAlarm", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            AppState.isCallingPageOpen = false;
        } else if (baseDevice == null) {
            intent.putExtra("toDevice", true);
            intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
            intent.setFlags(268435456);
        }
        // Every path selects the MyCamera tab before the notification is built.
        intent.putExtra("tabSelection", "MyCamera");
        showNotification(ZendevoApplication.getInstance(), intent, z2, str, str2, str3, str4);
    }
    public static CustomDateCalendar parseDateFromView(TextView textView) {
        String str = "";
        String charSequence = textView.getText().toString();
        // Slashes are removed and the digits are then cut at fixed positions. The text must
        // therefore hold exactly the date digits, or parsing throws.
        String replace = charSequence.trim().replace("/", str);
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
    public static HashMap buildCountryMap(Context context) {
        HashMap hashMap = new HashMap<>();
        if (context != null) {
            hashMap.put("US", new RegisterCountry("US", context.getString(2131952081), "com"));
            hashMap.put("NL", new RegisterCountry("NL", context.getString(2131953540), "com"));
            hashMap.put("DE", new RegisterCountry("DE", context.getString(2131952980), "com"));
            hashMap.put("FR", new RegisterCountry("FR", context.getString(2131952701), "com"));
            hashMap.put("UK", new RegisterCountry("UK", context.getString(2131954572), "com"));
            hashMap.put("ES", new RegisterCountry("ES", context.getString(2131954478), "com"));
            hashMap.put("IT", new RegisterCountry("IT", context.getString(2131953199), "com"));
            hashMap.put("IR", new RegisterCountry("IR", context.getString(2131953196), "com"));
            hashMap.put("JP", new RegisterCountry("JP", context.getString(2131953201), "com"));
            hashMap.put("KR", new RegisterCountry("KR", context.getString(2131953207), "com"));
            hashMap.put("BR", new RegisterCountry("BR", context.getString(2131952136), "com"));
            hashMap.put("CA", new RegisterCountry("CA", context.getString(2131952188), "com"));
            hashMap.put("AU", new RegisterCountry("AU", context.getString(2131952099), "com"));
            hashMap.put("GR", new RegisterCountry("GR", context.getString(2131953028), "com"));
            hashMap.put("AR", new RegisterCountry("AR", context.getString(2131952098), "com"));
            hashMap.put("SG", new RegisterCountry("SG", context.getString(2131954444), "com"));
            hashMap.put("CL", new RegisterCountry("CL", context.getString(2131952195), "com"));
            hashMap.put("HK", new RegisterCountry("HK", context.getString(2131953073), "com"));
            hashMap.put("MY", new RegisterCountry("MY", context.getString(2131953347), "com"));
            hashMap.put("IL", new RegisterCountry("IL", context.getString(2131953198), "com"));
            hashMap.put("MX", new RegisterCountry("MX", context.getString(2131953413), "com"));
            hashMap.put("PL", new RegisterCountry("PL", context.getString(2131953685), "com"));
            hashMap.put("VN", new RegisterCountry("VN", context.getString(2131954598), "com"));
            hashMap.put("CO", new RegisterCountry("CO", context.getString(2131952235), "com"));
            hashMap.put("HU", new RegisterCountry("HU", context.getString(2131953106), "com"));
            hashMap.put("RO", new RegisterCountry("RO", context.getString(2131953802), "com"));
            hashMap.put("BE", new RegisterCountry("BE", context.getString(2131952116), "com"));
            hashMap.put("AE", new RegisterCountry("AE", context.getString(2131954571), "com"));
            hashMap.put("PH", new RegisterCountry("PH", context.getString(2131953657), "com"));
            hashMap.put("ID", new RegisterCountry("ID", context.getString(2131953124), "com"));
            hashMap.put("TH", new RegisterCountry("TH", context.getString(2131954542), "com"));
            hashMap.put("SI", new RegisterCountry("SI", context.getString(2131954459), "com"));
            hashMap.put("BY", new RegisterCountry("BY", context.getString(2131953805), "com"));
            hashMap.put("CN", new RegisterCountry("CN", context.getString(2131952196), "cn"));
            hashMap.put("OTH", new RegisterCountry("OTH", context.getString(2131953633), "com"));
        }
        return hashMap;
    }

}
