/*
 * Application class that installs MultiDex and then, in onCreate, prepares the global state the
 * rest of the app reads. It registers itself as the singleton, picks the storage directory and
 * initialises logging. It reloads the device lists and the account-derived API URLs from
 * preferences and the local database, and applies theme colours from a bundled JSON asset. It also
 * initialises the crypto and EllaRa native SDKs, tracks foreground/background state and configures
 * the image loader. The static isAppFrontGround flag, kept current by the front/back listener, is
 * read by PushMessageService. A small HashMap cache lets callers hand objects to each other by
 * key.
 */
package com.zendevo.zendevo;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import state.AppState;

import api.ApiUrls;

import app.log.Logger;
import app.net.AppPrefs;
import app.util.AppFrontBackHelper;
import app.util.CommonUtils;
import app.util.FileUtil;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import permission.PermissionManager;
import permission.PermissionRequest;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.ellara.sdk.ipc.EllaRaJNI;

import db.ZendevoDao;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZendevoApplication extends MultiDexApplication {
    private final String TAG = "ZendevoApplication";

    public static boolean isHasSmartService = false;
    /**
     * Starts true, so pushes that arrive before the first front/back callback are treated as
     * foreground.
     */
    public static boolean isAppFrontGround = true;
    public static boolean jPushLoginSucc;
    private Map<String, Object> cache;
    private static ZendevoApplication instance;

    /**
     * onCreate assigns instance = this, so once the application has started this returns the
     * running application object.
     */
    public static ZendevoApplication getInstance() {
        if (instance == null) instance = new ZendevoApplication();
        return instance;
    }

    public static boolean fcmLoginSucc = false;   //判断 FCM 推送登录是否成功


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext loads the secondary dex files before onCreate touches
        // other app classes.
        MultiDex.install(this);
    }


    public Object getCache(String key) {
        // The one-argument form consumes the entry: the value is removed as it is read, so a
        // second call with the same key returns null.
        return getCache(key, true);
    }


    /**
     * A missing key returns null. With remove=false the entry stays in place and can be read
     * again.
     */
    public Object getCache(String key, boolean remove) {
        Object ret = null;
        if (cache.containsKey(key)) {
            if (remove) ret = cache.remove(key);
            else ret = cache.get(key);
        }
        return ret;
    }

    public void putCache(String key, Object val) {
        cache.put(key, val);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File codeCacheDir = this.getCodeCacheDir(); //将代码缓存目录设为只读
        if (codeCacheDir != null) {
            codeCacheDir.setReadOnly();
        }

        CommonUtils.isLedOnOffEnabled(null);
        // Assigned right after super.onCreate, before the later init steps that may call
        // getInstance. The cache map is also created only here.
        instance = this;
        cache = new HashMap<>();
        PermissionManager.getInstance().init(this);
        // Above API 29 the app-specific external files directory is used. If that directory is
        // unavailable, huntivisonDir keeps whatever value it already had.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (getExternalFilesDir(null) != null) {
                ActivityStack.huntivisonDir = getExternalFilesDir(null).getPath() + "/huntivison/";
            }
        } else {
            ActivityStack.huntivisonDir = Environment.getExternalStorageDirectory() + "/huntivison/";
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Logger.init(this);

        } else {
            // Up to API 29, logging is initialised only when WRITE_EXTERNAL_STORAGE is already
            // granted. Otherwise Logger.init is skipped for this process.
            if (PermissionRequest.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.init(this);
            }
        }
        Logger.debug(TAG, "onCreate-----loadData------>");
        // loadData must run before init(). It reads the account from preferences, and init()
        // checks that account's login state to decide whether to start EllaRa.
        loadData();
        init();

        new AppFrontBackHelper().register(
            this,
            new AppFrontBackHelper.FrontBackListener() {

                @Override
                public void onFront() {
                    Logger.info("AppFrontBackHelper", "onFront");
                    isAppFrontGround = true;
                }

                @Override
                public void onBack() {
                    // The flag is cleared before the reboot pass, so pushes handled during the
                    // pass already see the background state.
                    isAppFrontGround = false;
                    Logger.info("AppFrontBackHelper", "onBack");
                    IOTDEVICERebootOnBack();
                }
            });
        initImageLoader();
    }

    /**
     * For a logged-in account, each camera on the new IoT platform qualifies for a reboot command
     * if it is offline, has reboot state 0, passes checkHandle(true) and has a cloud, NVR or
     * spotlight UID. On success its state becomes 1 and is saved, so later background switches
     * skip it. Progress and failure are ignored, which leaves state 0 for another attempt on the
     * next background.
     */
    private void IOTDEVICERebootOnBack() {
        Account account = Account.getInstance();
        CameraApiImpl cameraApi = new CameraApiImpl();

        if (account != null && account.getIsLogin()) {
            if (ActivityStack.cameras.size() > 0) {
                for (Camera camera : ActivityStack.cameras) {
                    if (camera.isNewIOTPlatform()) {
                        if (!camera.isIOTonline() && camera.getIOTDEVICERebootState() == 0 && camera.checkHandle(true)) {
                            if (CommonUtils.isCloudDeviceUid(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid()) || CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                                cameraApi.rebootCamera(camera, new CommandCallback() {
                                    @Override
                                    public void onProgress(Object result, int current) {

                                    }

                                    @Override
                                    public void onResult(Object result) {
                                        camera.setIOTDEVICERebootState(1);
                                        ZendevoDao.updateCameraRebootState(camera);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The shared lists are cleared in place and then refilled by loadPreferenceFileData when
     * logged in. bpis is cleared but not refilled here.
     */
    private void loadData() {
        ActivityStack.cameras.clear();
        ActivityStack.baseStations.clear();
        ActivityStack.bpis.clear();
        ActivityStack.nvrs.clear();
        loadPreferenceFileData();
        loadSettings();
    }

    private void loadPreferenceFileData() {
        Logger.debug(TAG, "loadPreferenceFileData----------->");
        AppPrefs appPrefs = new AppPrefs(this);

        // Reset to false here, and nothing in this method sets it back to true.
        ActivityStack.localDataLoaded = false;
        ActivityStack.delHisFile = appPrefs.getDelHisFile();
        ActivityStack.hasLoginApp = appPrefs.getHasLoginApp();

        Account account = Account.getInstance();
        account.readSharePreference(this);

        // The CN zone selects cnApiHost and any other zone selects apiHost. A null zone leaves
        // baseUrl unchanged. PushService compares baseUrl with apiHost to choose its push host.
        if (account.getZone() != null) {
            ApiUrls.baseUrl = account.getZone() == EFosCloudZone.CN ? ApiUrls.cnApiHost : ApiUrls.apiHost;
        }
        if (account.getIsLogin()) {
            ApiUrls.pushBaseUrl = account.getUrl();
        }

        ActivityStack.deviceUnique = appPrefs.getDeviceUnique();
        // A fresh UUID is generated when the stored id is empty or equals AppState.deviceUnique.
        // It is saved back so later launches reuse it, and PushService passes it to the native
        // Start.
        if (ActivityStack.deviceUnique.equals(AppState.deviceUnique) || ActivityStack.deviceUnique.equals("")) {
            ActivityStack.deviceUnique = CommonUtils.generateUuid();
            appPrefs.setDeviceUnique(ActivityStack.deviceUnique);
        }
        if (account.getIsLogin()) {
            // Filled in place: the other names of these lists (cameraList, stationList, nvrList...)
            // refer to the same objects.
            ActivityStack.cameras.addAll(ZendevoDao.queryCameras(account.getUserName()));
            Logger.info("", "当前查询到本地数据库列表数据：" + ActivityStack.cameras.size());
            ActivityStack.baseStations.addAll(ZendevoDao.queryBaseStations(account.getUserName()));
            ActivityStack.nvrs.addAll(ZendevoDao.queryNvrs(account.getUserName()));


        }
    }

    /**
     * Reads the bundled asset setting.security as JSON. Any exception, such as a missing asset,
     * bad JSON or a wrong type, is caught and printed, leaving the AppSkin fields set before the
     * failure as they are.
     */
    private void loadSettings() {
        try {
            String settingStr = FileUtil.readStreamToString(getAssets().open("setting.security"));
            JSONObject jsonObject = new JSONObject(settingStr);
            if (!jsonObject.isNull("addDeviceType"))
                ActivityStack.AppSkin.addDeviceType = jsonObject.getInt("addDeviceType");


            // Theme mode and essential colour mode come from preferences, not from the asset.
            ActivityStack.AppSkin.appThemeMode = new AppPrefs(this).getAppThemeMode();
            ActivityStack.AppSkin.essentialColorMode = new AppPrefs(this).getDefaultIntValue();

            // On API 28 and below, mode 0 is replaced by 1, which then maps to themeStyle 0.
            if (ActivityStack.AppSkin.appThemeMode == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                ActivityStack.AppSkin.appThemeMode = 1;
            }
            if (!jsonObject.isNull("themeStyle")) {
                JSONObject themeStyle = jsonObject.getJSONObject("themeStyle");
                // This runs only when the asset has themeStyle. Mode 1 gives themeStyle 0, mode 2
                // gives 1, and any other mode follows the current night-mode bits. If those bits
                // are neither NO nor YES, themeStyle keeps its previous value.
                if (ActivityStack.AppSkin.appThemeMode == 1) {
                    ActivityStack.AppSkin.themeStyle = 0;
                } else if (ActivityStack.AppSkin.appThemeMode == 2) {
                    ActivityStack.AppSkin.themeStyle = 1;
                } else {
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            ActivityStack.AppSkin.themeStyle = 0;
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            ActivityStack.AppSkin.themeStyle = 1;
                            break;
                    }
                }

                if (!themeStyle.isNull("variableColor")) {
                    JSONArray variableColor = themeStyle.getJSONArray("variableColor");
                    // An empty variableColor array returns early, leaving blocks and the variable
                    // colours untouched.
                    if (variableColor.length() == 0)
                        return;
                    ActivityStack.AppSkin.blocks = new ArrayList<String[]>();
                    for (int i = 0; i < variableColor.length(); i++) {
                        JSONObject element = (JSONObject) variableColor.get(i);

                        if (!element.isNull("block")) {
                            JSONArray blocks = element.getJSONArray("block");
                            // Each block takes three slots: normal, pressed and disabled. For
                            // example, two blocks give a 6-slot array, with colors[3], colors[4]
                            // and colors[5] filled from the second block. A missing key leaves
                            // null in its slot.
                            String[] colors = new String[blocks.length() * 3];
                            for (int j = 0; j < blocks.length(); j++) {
                                JSONObject blockJson = (JSONObject) blocks.get(j);
                                if (!blockJson.isNull("variableColorNor")) {
                                    colors[j * 3] = blockJson.getString("variableColorNor");
                                }
                                if (!blockJson.isNull("variableColorPress")) {
                                    colors[j * 3 + 1] = blockJson.getString("variableColorPress");
                                }
                                if (!blockJson.isNull("variableColorDisable")) {
                                    colors[j * 3 + 2] = blockJson.getString("variableColorDisable");
                                }
                            }
                            // An element without a "block" key adds nothing, so positions in
                            // blocks can differ from positions in variableColor.
                            ActivityStack.AppSkin.blocks.add(colors);
                        }
                    }
                    // Applied only after every element has been parsed. An exception partway
                    // through skips it.
                    ActivityStack.AppSkin.resetVariableColor();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initFosCryptInit() {
        // The init result is stored on ActivityStack for other code to inspect, rather than acted
        // on here.
        ActivityStack.fosCryptInitResult = FosCryptJNI.FosCryptInit(this);
        Logger.info("GlobalApp", "FosCryptInit result=" + ActivityStack.fosCryptInitResult);
    }

    private void init() {
        initFosCryptInit();
        Logger.info("GlobalApp", "EllaRa Version=" + EllaRaJNI.GetSdkVersion());
        Account account = Account.getInstance();
        // EllaRaJNI.Init runs when the locale is not Chinese, when
        // AppPrefs.isPrivacyAgreementDialog() is true, or when the account is logged in. Otherwise
        // it is not called from here.
        if (!CommonUtils.isChineseLocale() || new AppPrefs(this).isPrivacyAgreementDialog() || account.getIsLogin()) {
            EllaRaJNI.Init();
        }
    }

    /**
     * Matches this process's pid against the running processes. Returns null if the list is null
     * or no entry with a name matches.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager)
            context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (null == processInfoList) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo: processInfoList) {
            if (processInfo.pid == pid && null != processInfo.processName) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * RGB_565 stores 2 bytes per pixel, half of ARGB_8888, giving up alpha and colour depth to
     * save memory.
     */
    public void initImageLoader() {
        DisplayImageOptions defaultOptions =
                new DisplayImageOptions.Builder()
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();  // 构建完成
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(this)
                        .threadPoolSize(20)// 存储图片的线程池的线程数量
                        .diskCacheFileCount(100) // 图片缓存的最大数量
                        .diskCacheSize(5 * 1024 * 1024) // SD卡缓存的最大空间 5MB的缓存空间
                        .defaultDisplayImageOptions(defaultOptions) // 设置下载的图片加载显示选项
                        .build();
        // ImageLoader must be initialised before any display call, and it is the last step of
        // onCreate.
        ImageLoader.getInstance().init(config);
    }
}
