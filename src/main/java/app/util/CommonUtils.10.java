package app.util;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import db.MessageDatabase;
import app.log.Logger;
import app.net.AppPrefs;
import app.constant.AppState;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommonUtils {

	private static Timer timer;
	public static String pendingText = "";

	public static NotificationManager notificationManager = null;

	private static MessageDatabase messageDb;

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
							Object obj = mediaObject.get("res");
							if (obj instanceof String) {
								mediaRes = mediaObject.getString("res");
							} else if (obj instanceof JSONArray) {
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

				// msg_type 100 defaults to a photo doorbell. If modelId maps to a nonzero detect
				// type, that type replaces 100 and the device is stored as a camera. The title is
				// then swapped for the entry matching the current short language code, if one
				// exists.
				if (type == 100) { //来自IOT平台的智能告警
					msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
					if (!TextUtils.isEmpty(modelId)) {
						int iotMsgType = getDetectTypeId(modelId);
						if (iotMsgType != 0) {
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


				Context context2 = ZendevoApplication.getInstance();
				AppPrefs appPrefs = new AppPrefs(context2);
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
								cv.put("mac", EncodeUtils.encode(nvrMac)); //存nvrmac
							} else {
								cv.put("mac", EncodeUtils.encode(mac)); //存分控mac 或者摄像机的mac
							}

							if (EDeviceType.BPI.getValue() == msgDeviceType || 2 == msgDeviceType) {
								cv.put("stationMac", EncodeUtils.encode(nvrMac)); //存NVRmac
								cv.put("chn", chn);
							}
							cv.put("title", title);
							cv.put("message", content);
							cv.put("date", cloudPushDate);
							cv.put("times", timesIPC);
							if (!TextUtils.isEmpty(msgId)) {
								cv.put("msgId", msgId);
							}
							cv.put("usertag", EncodeUtils.encode(Account.getInstance().getUserTag()));
							cv.put("media", EncodeUtils.encode(mediaInfo));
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
								warnId = messageDb.insertWarnMessage(cv, msgId, nvrMac);
							} else {
								warnId = messageDb.insertWarnMessage(cv, msgId, mac);
							}
							isParseMessage = warnId >= 0;
							Logger.debug("CommonUtils", "insert warning msg isSucc? = " + isParseMessage);
							Intent intent = new Intent();
							intent.putExtra(AppState.EXTRA_WARN_ID, "" + warnId);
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


	private static LoadingDialog loadingDialog;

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
}
