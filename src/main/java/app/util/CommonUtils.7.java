package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.AppState;
import app.basestation.events.BaseStationEventManager;
import app.log.Logger;
import app.request.PushServerLogoutRequest;

import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Semaphore;

public abstract class CommonUtils {

	private static LoadingDialog loadingDialog;

	public static NotificationManager notificationManager = null;

	private static long lastClickTime;

	private static boolean handled = false;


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
		ArrayList localArrayList = new ArrayList();
		// The list order is the order shown to the user. Every entry carries "com" as its third
		// value except CN, which carries "cn".
		localArrayList.add(new RegisterCountry("US", ZendevoApplication
				.getInstance().getString(R.string.country_US), "com"));
		localArrayList.add(new RegisterCountry("NL", ZendevoApplication
				.getInstance().getString(R.string.country_NL), "com"));
		localArrayList.add(new RegisterCountry("DE", ZendevoApplication
				.getInstance().getString(R.string.country_DE), "com"));
		localArrayList.add(new RegisterCountry("ES", ZendevoApplication
				.getInstance().getString(R.string.country_ES), "com"));
		localArrayList.add(new RegisterCountry("IT", ZendevoApplication
				.getInstance().getString(R.string.country_IT), "com"));
		localArrayList.add(new RegisterCountry("FR", ZendevoApplication
				.getInstance().getString(R.string.country_FR), "com"));
		localArrayList.add(new RegisterCountry("UK", ZendevoApplication
				.getInstance().getString(R.string.country_UK), "com"));
		localArrayList.add(new RegisterCountry("CN", ZendevoApplication
				.getInstance().getString(R.string.country_CN), "cn"));

		localArrayList.add(new RegisterCountry("AR", ZendevoApplication
				.getInstance().getString(R.string.country_AR), "com"));
		localArrayList.add(new RegisterCountry("AU", ZendevoApplication
				.getInstance().getString(R.string.country_AU), "com"));
		localArrayList.add(new RegisterCountry("BE", ZendevoApplication
				.getInstance().getString(R.string.country_BE), "com"));
		localArrayList.add(new RegisterCountry("BR", ZendevoApplication
				.getInstance().getString(R.string.country_BR), "com"));
		localArrayList.add(new RegisterCountry("BG", ZendevoApplication
				.getInstance().getString(R.string.country_BG), "com"));
		localArrayList.add(new RegisterCountry("CA", ZendevoApplication
				.getInstance().getString(R.string.country_CA), "com"));
		localArrayList.add(new RegisterCountry("CL", ZendevoApplication
				.getInstance().getString(R.string.country_CL), "com"));
		localArrayList.add(new RegisterCountry("CO", ZendevoApplication
				.getInstance().getString(R.string.country_CO), "com"));
		localArrayList.add(new RegisterCountry("HR", ZendevoApplication
				.getInstance().getString(R.string.country_HR), "com"));
		localArrayList.add(new RegisterCountry("GR", ZendevoApplication
				.getInstance().getString(R.string.country_GR), "com"));
		localArrayList.add(new RegisterCountry("HK", ZendevoApplication
				.getInstance().getString(R.string.country_HK), "com"));
		localArrayList.add(new RegisterCountry("HU", ZendevoApplication
				.getInstance().getString(R.string.country_HU), "com"));
		localArrayList.add(new RegisterCountry("IN", ZendevoApplication
				.getInstance().getString(R.string.country_IN), "com"));
		localArrayList.add(new RegisterCountry("ID", ZendevoApplication
				.getInstance().getString(R.string.country_ID), "com"));
		localArrayList.add(new RegisterCountry("IR", ZendevoApplication
				.getInstance().getString(R.string.country_IR), "com"));
		localArrayList.add(new RegisterCountry("IL", ZendevoApplication
				.getInstance().getString(R.string.country_IL), "com"));
		localArrayList.add(new RegisterCountry("JP", ZendevoApplication
				.getInstance().getString(R.string.country_JP), "com"));
		localArrayList.add(new RegisterCountry("KR", ZendevoApplication
				.getInstance().getString(R.string.country_KR), "com"));
		localArrayList.add(new RegisterCountry("MY", ZendevoApplication
				.getInstance().getString(R.string.country_MY), "com"));
		localArrayList.add(new RegisterCountry("MX", ZendevoApplication
				.getInstance().getString(R.string.country_MX), "com"));
		localArrayList.add(new RegisterCountry("NZ", ZendevoApplication
				.getInstance().getString(R.string.country_NZ), "com"));
		localArrayList.add(new RegisterCountry("PK", ZendevoApplication
				.getInstance().getString(R.string.country_PK), "com"));
		localArrayList.add(new RegisterCountry("PE", ZendevoApplication
				.getInstance().getString(R.string.country_PE), "com"));
		localArrayList.add(new RegisterCountry("PH", ZendevoApplication
				.getInstance().getString(R.string.country_PH), "com"));
		localArrayList.add(new RegisterCountry("PL", ZendevoApplication
				.getInstance().getString(R.string.country_PL), "com"));
		localArrayList.add(new RegisterCountry("PT", ZendevoApplication
				.getInstance().getString(R.string.country_PT), "com"));
		localArrayList.add(new RegisterCountry("RO", ZendevoApplication
				.getInstance().getString(R.string.country_RO), "com"));
		localArrayList.add(new RegisterCountry("BY", ZendevoApplication
				.getInstance().getString(R.string.country_BY), "com"));
		localArrayList.add(new RegisterCountry("SA", ZendevoApplication
				.getInstance().getString(R.string.country_SA), "com"));
		localArrayList.add(new RegisterCountry("SG", ZendevoApplication
				.getInstance().getString(R.string.country_SG), "com"));
		localArrayList.add(new RegisterCountry("SK", ZendevoApplication
				.getInstance().getString(R.string.country_SK), "com"));
		localArrayList.add(new RegisterCountry("SI", ZendevoApplication
				.getInstance().getString(R.string.country_SI), "com"));
		localArrayList.add(new RegisterCountry("ZA", ZendevoApplication
				.getInstance().getString(R.string.country_ZA), "com"));
		localArrayList.add(new RegisterCountry("CH", ZendevoApplication
				.getInstance().getString(R.string.country_CH), "com"));
		localArrayList.add(new RegisterCountry("TH", ZendevoApplication
				.getInstance().getString(R.string.country_TH), "com"));
		localArrayList.add(new RegisterCountry("TR", ZendevoApplication
				.getInstance().getString(R.string.country_TR), "com"));
		localArrayList.add(new RegisterCountry("UA", ZendevoApplication
				.getInstance().getString(R.string.country_UA), "com"));
		localArrayList.add(new RegisterCountry("AE", ZendevoApplication
				.getInstance().getString(R.string.country_AE), "com"));
		localArrayList.add(new RegisterCountry("VN", ZendevoApplication
				.getInstance().getString(R.string.country_VN), "com"));
		localArrayList.add(new RegisterCountry("OTH", ZendevoApplication
				.getInstance().getString(R.string.country_OTH), "com"));

		return localArrayList;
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

	// The filter list is empty, so every uid passes.
	public static boolean isUidAllowed(String uid) {
		// Because this test is on a literal rather than on uid, the method returns here for every
		// input, including null, and the segment checks below never run.
		if (TextUtils.isEmpty("")) {
			return true;
		}
		// The length check keeps both substring calls in range. For a 20-character uid, characters
		// 16 to 19 are compared with the first list entry and characters 16 to 17 with the second.
		if (!TextUtils.isEmpty(uid) && uid.length() >= 20) {
			String uidSegment = uid.substring(16, 20);
			String uidPrefix = uid.substring(16, 18);
			String[] allowed = "".split(",");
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
		if (ActivityStack.repeatUids.size() <= 0) return result;
		Set<String> keys = (Set<String>) ActivityStack.repeatUids.keySet();
		String stickerUid = "";
		// Several keys can map to the same sticker. Every match is returned, keyed by its
		// repeatUids key, and its value is the real uid cut at the first "@".
		for (String key : keys) {
			RepeatUidInfo repeatUidInfo = (RepeatUidInfo) ActivityStack.repeatUids.get(key);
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
		if (Build.VERSION.SDK_INT >= 26) {
			// On API 26 and above, nothing is posted if the alarm channel does not exist or the
			// user has turned it off. This method never creates the channel.
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel("alarm_message_notification_channel_id");
			if (notificationChannel == null || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
				return;
			}
		}
		notificationIntent.setPackage("com.huntivison.huntivison");
		// The request code comes from uptime, so each alert gets its own PendingIntent instead of
		// replacing an earlier one with a matching intent. An immutability flag is required when
		// targeting Android 12 and above.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				(int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = null;
		if (Build.VERSION.SDK_INT >= 26) {//8.0以上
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

}
