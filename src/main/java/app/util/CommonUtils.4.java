package app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import app.log.Logger;
import app.net.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

public abstract class CommonUtils {

	private static boolean handled = false;

	private static Timer timer;
	public static NotificationManager notificationManager;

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

	public static boolean isBooleanString(String value) {
		return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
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
			for (BaseStation baseStation : (ArrayList<BaseStation>) ActivityStack.baseStationList) {
				if (baseStation.getMacAddr().equals(deviceMac)) {
					inList = true;
					break;
				}
			}
		} else if (device instanceof Camera) {
			for (Camera temp : (ArrayList<Camera>) ActivityStack.cameraList) {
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
			if (Build.VERSION.SDK_INT > 29) {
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
			for (Camera camera : (ArrayList<Camera>) ActivityStack.cameraList) {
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
}
