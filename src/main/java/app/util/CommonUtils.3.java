package app.util;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import app.state.AppState;
import app.log.Logger;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public abstract class CommonUtils {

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

		ArrayList<BaseStation> baseStationArrayList = (ArrayList<BaseStation>) ActivityStack.baseStations;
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
		sb.deleteCharAt(sb.length() -1);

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
			for (BaseStation baseStation : (ArrayList<BaseStation>) ActivityStack.baseStations) {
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
}
