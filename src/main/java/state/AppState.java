/*
 * Holds process-wide state as plain statics: boolean flags that screens set and later read, and
 * string keys for intent extras and the application cache. Nothing can be instantiated, so every
 * value lives for the whole process and restarts from the initial values shown here. Many
 * differently named keys hold the same string, so a writer and a reader can use different names
 * and still meet. Grant statuses are strings and must be compared with equals, not by identity of
 * the constant name.
 */
package state;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.AppSkin;

/**
 * App-wide flags and the keys under which screens hand values to each other (intent extras and
 * the application cache). Names used for the same hand-over share one key, so a value put under
 * one of them is found under the others.
 */
public final class AppState {

    /** The side a swipe or double tap went to. */
    public enum SwipeDirection {
        /**
         * Lowercase left/right and uppercase LEFT/RIGHT are four distinct constants, so a check
         * for LEFT does not match a value of left.
         */
        left, right, LEFT, RIGHT, UP, DOWN
    }

    /** The phase of a touch gesture. */
    public enum TouchState {
        START, MOVE, END
    }

    /** Where in the app a promotion is shown. */
    public enum PromotionPosition {
        HOME, LIVE, CLOUD
    }

    /**
     * Private so the class is used only through its static members.
     */
    private AppState() {
    }

    public static String pushToken = "";
    /**
     * KEY_MAC, EXTRA_MAC, KEY_MAC_ADDR, keyMac, callDeviceKey, extraDeviceMac and EXTRA_MAC_ADDR
     * all equal "mac", so an extra put under EXTRA_MAC is read back with keyMac.
     */
    public static final String KEY_MAC = "mac";
    /**
     * Grant status codes as strings: "-1" none, "0" inactive, "1" active, "2" to activate, "3"
     * pending; GRANT_STATUS, successGrantStatus, smartGrantStatus and the other active-named
     * constants all hold "1".
     */
    public static final String GRANT_STATUS_TO_ACTIVATE = "2";
    public static final String GRANT_STATUS_ACTIVE = "1";
    public static final String EXTRA_MAC = "mac";
    /**
     * KEY_CALL_ID and EXTRA_CALL_ID share "callId".
     */
    public static final String KEY_CALL_ID = "callId";
    public static final String unlockKey = "unlock";
    public static final String GRANT_STATUS_INACTIVE = "0";
    public static String dropboxAuthAddressKey = "dropbox_donfig_auth_address";
    public static final String successGrantStatus = "1";
    public static boolean fromWebPage;
    /**
     * Every camera key here (CAMERA_KEY, KEY_CAMERA, cameraCacheKey, currentDeviceKey,
     * KEY_ROLL_DEVICE and the rest) is "camera", so at most one value sits under it in a given map
     * or cache at a time.
     */
    public static final String CAMERA_KEY = "camera";
    public static final String KEY_MAC_ADDR = "mac";
    public static boolean showHomePopup;
    public static boolean needRefresh;
    public static boolean refreshServiceState;
    public static boolean isShowCallingPage;
    public static boolean isCallingPageOpen;
    /**
     * KEY_ALARM, CACHE_KEY_ALARM and CACHE_CURRENT_ALARM share "alarm", which differs from the
     * "alarmList" key below.
     */
    public static final String KEY_ALARM = "alarm";
    public static final String grantStatusInactive = "0";
    public static final String smartGrantStatus = "1";
    public static final String activeGrantStatus = "1";
    public static final String keyMac = "mac";
    /**
     * keyMessageId, EXTRA_WARN_ID and extraMessageId share "messageId".
     */
    public static final String keyMessageId = "messageId";
    public static boolean needRefreshCloud;
    public static final String cloudServiceCameraKey = "camera";
    public static final String dropboxAuthCodeKey = "dropbox_auth_code";
    public static boolean cameraListChanged;
    public static final String grantStatusPending = "3";
    /**
     * Read once when AppState is first loaded; assigning ActivityStack.AppSkin later does not
     * change this field unless it is set again.
     */
    public static AppSkin currentTheme = ActivityStack.AppSkin;
    public static final String grantStatusToActivate = "2";
    public static final String payCameraCacheKey = "camera";
    public static boolean isBackFromAddDevice;
    public static boolean promotionActive;
    public static final String currentCameraKey = "camera";
    public static boolean payReturnPending;
    public static final String EXTRA_MAC_ADDR = "mac";
    public static boolean refreshOnReturn;
    public static boolean inForeground;
    public static boolean listChanged;
    public static boolean launchedFromPush;
    public static boolean launchedFromShortcut;
    public static boolean refreshRequired;
    /**
     * INTERSTITIAL_SPACE_ID and ampsSpaceId are both "interstitial".
     */
    public static final String INTERSTITIAL_SPACE_ID = "interstitial";
    public static final String CACHE_KEY_ALARM = "alarm";
    public static boolean homeVisible;
    public static boolean homeRestarted;
    public static final String callDeviceKey = "mac";
    /**
     * callTimeKey and EXTRA_MSG_TIME share "msgTime".
     */
    public static final String callTimeKey = "msgTime";
    public static boolean logoutSuppressed;
    /**
     * CACHE_KEY_MAIN and mainActivityCacheKey both name "mainActivity".
     */
    public static final String CACHE_KEY_MAIN = "mainActivity";
    public static int notificationId = 1;
    public static final String EXTRA_WARN_ID = "messageId";
    public static final String EXTRA_MSG_TIME = "msgTime";
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String grantStatusActive = "1";
    public static final String GRANT_STATUS_NONE = "-1";
    public static boolean freePermissionActivated;
    public static boolean appExited;
    public static boolean devicesReleased;
    public static final String mainActivityCacheKey = "mainActivity";
    public static final String keyCamera = "camera";
    public static String deviceUnique = "";
    public static final String GLOBAL_OPEN_CLOUD_SERVICE_CAMERA = "camera";
    public static final String GLOBAL_ROLL_CAMERA = "camera";
    public static boolean alarmListChanged;
    public static final String KEY_CAMERA = "camera";
    public static final String grantStatusActivated = "1";
    public static boolean showSdCardTip;
    public static boolean returnToMain;
    public static final String CACHE_CAMERA = "camera";
    public static final String CACHE_KEY_CAMERA = "camera";
    public static final String currentDeviceKey = "camera";
    public static final String CACHE_CURRENT_ALARM = "alarm";
    public static final String CACHE_ALARM_LIST = "alarmList";
    /**
     * The ticket keys pair with mailMacsKey and mailTopicKey, which hold the same two strings.
     */
    public static final String KEY_TICKET_MACS = "ticketMacs";
    public static final String KEY_TICKET_PROBLEM = "ticketProblem";
    public static final String mailTopicKey = "ticketProblem";
    public static final String mailMacsKey = "ticketMacs";
    public static boolean resetAfterSignOut;
    public static boolean reloadAfterSignOut;
    public static boolean refreshAfterSignOut;
    public static final String extraDeviceMac = "mac";
    public static final String extraMessageId = "messageId";
    public static final String ampsSpaceId = "interstitial";
    public static final String KEY_ROLL_DEVICE = "camera";
    public static final String KEY_IMAGE_QUALITY = "imageQuality";
    public static final String KEY_CHANNEL_INDEX = "channelIndex";
    public static boolean freeCloudPending;
    public static final String cameraCacheKey = "camera";
    public static boolean freeCloudActivated;
    public static final String CLOUD_CAMERA_KEY = "camera";
    public static final String KEY_PLAY_CAMERA = "camera";
    public static boolean freeCloudServiceActivated;
    public static final String cameraKey = "camera";
    public static final String EXTRA_CALL_ID = "callId";
    public static boolean loggedOutManually;
    public static boolean deviceListRefreshed;
    public static boolean discoveryFinished;
    public static boolean appLocked;
    public static boolean launchFromLock;
    public static boolean resetRequired;
    public static final String EXTRA_LAUNCH_MAIN = "launchMain";
    public static String fcmToken = "";
    public static final String GRANT_STATUS = "1";
    public static final String KEY_DETECT_TYPE = "detectType";
    public static boolean isPushJumpHandled;
    public static boolean isPushJumping;
    public static boolean needRelaunch;
}
