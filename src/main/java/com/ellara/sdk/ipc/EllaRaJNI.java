/*
 * Wraps the native IvyIoSdkJni calls in static methods that take an int handle, and the create
 * overloads produce that handle. Device settings travel as JSON. Each settings method builds a
 * request with JSONObject or Gson and sends it through IvyIoSdkJni.sendCommand with a numeric
 * command code. It then reads the reply's "ret" field from response.resp and copies any other keys
 * into a holder object the caller passes in. Most command methods return 0 on success or the
 * device's own non-zero ret. They return 1 for a transport failure, an empty reply or unparsable
 * JSON, so a 1 alone cannot tell these cases apart. Media, talk, playback, discovery and download
 * methods forward to the native call and return its status unchanged.
 */
package com.ellara.sdk.ipc;

import app.log.Logger;
import util.BitFlags;
import app.command.CommandSender;
import app.util.CommonUtils;

import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgs;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoLong;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType1;
import com.ivyio.sdk.PlaybackRecordListArgs;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType1;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.PlaybackVideoInfo;
import com.ivyio.sdk.Url;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, and every member is static. State passes between calls only through
 * the handle and the objects the caller supplies.
 */
public class EllaRaJNI implements Serializable
{

	/**
	 * Has an empty body, so a call sends nothing to the device and returns nothing.
	 */
	public static void SwitchStream(int handle, int sub) {
	}
	public static void Init()
	{
		IvyIoSdkJni.init();
	}

	/**
	 * Hands the handle to IvyIoSdkJni.destroy and returns nothing, so the caller cannot see
	 * whether the native side reported a failure.
	 */
	public static void Release(int handle)
	{
		IvyIoSdkJni.destroy(handle);
	}

	/**
	 * Builds the target address for createEx and prefers the domain. A non-empty domain is used
	 * with domainPort; otherwise a non-empty ip is used with ipPort. If both are empty, the Url
	 * keeps the values its constructor gave it. For example, an empty domain and a set ip give
	 * url=ip and port=ipPort. The uid is passed through unchanged.
	 */
	public static int create(String domain, String ip, String uid, String user,
							 String password, int domainPort, int ipPort, String name, int AALbasePort,
							 int AALreservedPorts) {
		Url url = new Url();
		if (!TextUtils.isEmpty(domain)){
			url.url = domain;
			url.port = domainPort;
		}
		else if(!TextUtils.isEmpty(ip)){
			url.url = ip;
			url.port = ipPort;
		}
		// Returns createEx's result unchanged. The two AAL port values go through exactly as the
		// caller gave them.
		return IvyIoSdkJni.createEx(url, uid, name, user, password,
				AALbasePort, AALreservedPorts);
	}

	/**
	 * Chooses one of four native creation paths from two tests: whether CommonUtils.isValidUid
	 * accepts uid, and the value of isLowPowerDevice. Only domain and domainPort feed the Url
	 * here. There is no ip parameter, so an empty domain leaves the Url at its defaults.
	 */
	public static int create(String domain, String uid, String user,
							 String password, int domainPort, String name, int AALbasePort,
							 int AALreservedPorts,int isLowPowerDevice) {
		Url url = new Url();
		if (!TextUtils.isEmpty(domain)){
			url.url = domain;
			url.port = domainPort;
		}

		//uid
		if(CommonUtils.isValidUid(uid)){
			// With a valid uid, the connection goes through create1. It uses the ordinal of
			// EConnSelectType.P2P as the mode and a fixed 1 as the last argument, and AALbasePort
			// and AALreservedPorts are not passed on this path.
			Logger.debug("EllaRaJNI","----------create1--------");
			int p2pMode = EConnSelectType.P2P.ordinal();
			// Only a value of exactly 1 sends an empty uid along with the Url. Any other value,
			// such as 0, 2 or -1, sends the real uid to create1.
			if(1 == isLowPowerDevice){
				Logger.debug("EllaRaJNI","----------create1  lowPowerDevice  ip method --------url="+url.url
						+" port"+url.port+" uid="+uid+" p2pMode="+p2pMode);
				return IvyIoSdkJni.create1(url,"", name, user, password,
						p2pMode,1);
			}else{
				Logger.debug("EllaRaJNI","----------create1  lowPowerDevice  uid method --------url="+url.url
						+" port"+url.port+" uid="+uid+" p2pMode="+p2pMode);
				return IvyIoSdkJni.create1(url,uid, name, user, password,
						p2pMode,1);
			}
		}
		// no uid
		else if(isLowPowerDevice == 0 ){
			// Reached when uid fails isValidUid and isLowPowerDevice is exactly 0. createEx still
			// receives that uid as given, together with the AAL port range.
			Logger.debug("EllaRaJNI","----------create  p2p--------url=" + url.url
					+" port"+url.port+" uid="+uid);
			return IvyIoSdkJni.createEx(url, uid, name, user, password,
					AALbasePort, AALreservedPorts);
		}
		else{
			// Reached for any isLowPowerDevice other than 0 when the uid is not valid. An empty
			// uid is sent, so only the Url and the credentials identify the device.
			Logger.debug("EllaRaJNI","----------create  ip or dns--------url=" + url.url
					+" port"+url.port);
			return IvyIoSdkJni.createEx(url,"", name, user, password,
					AALbasePort, AALreservedPorts);
		}

	}

	/**
	 * Unlike the first create overload, this one prefers ip over domain: when both are set, ip and
	 * ipPort win. p2pMode is placed between AALbasePort and AALreservedPorts in the createEx2
	 * argument order, which differs from the order of the parameters here.
	 */
	public static int create(String domain, String ip, String uid, String user,
							 String password, int domainPort, int ipPort, String name, int AALbasePort,
							 int AALreservedPorts, int streamMode, int p2pMode, int isSubStream) {
		Url url = new Url();
		if (!TextUtils.isEmpty(ip)){
			url.url = ip;
			url.port = ipPort;
		}
		else if(!TextUtils.isEmpty(domain)){
			url.url = domain;
			url.port = domainPort;
		}
		// isSubStream goes through to createEx2 untouched, as the last native argument.
		return IvyIoSdkJni.createEx2(url, uid, name, user, password,
				AALbasePort, p2pMode, AALreservedPorts, isSubStream);
	}

	/**
	 * Prefers ip over ddns, like the third create overload. It always uses the P2P ordinal as the
	 * mode and 1 as the final create1 argument. Both isLowPowerDevice branches choose the address
	 * the same way and make the same create1 call, so that value does not change the result.
	 */
	public static int create1(String ddns, String ip, String uid, String user,
							  String password, int ddnsPort, int ipPort, String devName, int bport,
							  int isLowPowerDevice) {
		Logger.debug("EllaRaJNI","----------create1--------");
		Url url = new Url();
		if(isLowPowerDevice == 0 ){
			if (!TextUtils.isEmpty(ip)){
				url.url = ip;
				url.port = ipPort;
			}
			else if(!TextUtils.isEmpty(ddns)){
				url.url = ddns;
				url.port = ddnsPort;
			}
			int p2pMode = EConnSelectType.P2P.ordinal();
			Logger.debug("EllaRaJNI","----------create1  p2p--------url="+url.url
					+" port"+url.port+" uid="+uid+" p2pMode="+p2pMode);
			return IvyIoSdkJni.create1(url, uid, devName, user, password,
					p2pMode, 1);

		}else{
			if (!TextUtils.isEmpty(ip)){
				url.url = ip;
				url.port = ipPort;
			}
			else if(!TextUtils.isEmpty(ddns)){
				url.url = ddns;
				url.port = ddnsPort;
			}
			int p2pMode = EConnSelectType.P2P.ordinal();
			Logger.debug("EllaRaJNI","----------create1  p2p--------url="+url.url
					+" port"+url.port+" uid="+uid+" p2pMode="+p2pMode);
			return IvyIoSdkJni.create1(url, uid, devName, user, password,
					p2pMode, 1);
		}
	}

	/**
	 * Sends an empty JSON object as command 0x7553 and reads the "port" key into pi.webPort. pi is
	 * written only when ret is 0 and port is present, so on any other outcome it keeps the
	 * caller's value. Returns the device ret once the reply parses. Returns 1 if sendCommand
	 * fails, the reply is empty or the JSON cannot be parsed.
	 */
	public static int GetPortInfo(int handle,PortInfo pi) {
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		// Uses a fixed timeout of 30000 instead of one passed in by the caller.
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7553,req, response,30000);
		Logger.debug("", "GetPortInfo:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				// ret is reused. Up to here it held the transport status; from here it holds the
				// device status, which is what the method returns.
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("port"))
						pi.webPort = jsonObj.getInt("port");
				}
				return ret;
			} catch (JSONException e) {
				// After a parse error, control falls to the return of 1 below, so the transport
				// status of 0 is never returned.
				e.printStackTrace();
			}
			return 1;
		}
		return 1;
	}

	/**
	 * Forwards both buffers unchanged. request_len tells the native call how many bytes of request
	 * to use, and pResult is handed over as an out holder.
	 */
	public static int MstarChallenge(int handle, byte[] request, int request_len,byte[] response,IvyIoInteger pResult,int timeout) {
		return IvyIoSdkJni.mstarAecChallenge(handle,request,request_len,response,pResult,timeout);
	}

	/**
	 * The Aec methods other than AecSetHandle take no handle. They forward straight to the native
	 * calls of the same names and return their status unchanged.
	 */
	public static int AecOpenTalk() {
		return IvyIoSdkJni.AecOpenTalk();

	}

	public static int AecRunAlTalk() {
		return IvyIoSdkJni.AecRunAlTalk();
	}
	public static int AecSetHandle(int handle) {
		return IvyIoSdkJni.AecSetHandle(handle);
	}

	public static int AecCloseTalk() {

		return IvyIoSdkJni.AecCloseTalk();
	}

	public static int AecOpenAudio() {

		return IvyIoSdkJni.AecOpenAudio();
	}

	public static int AecCloseAudio() {

		return IvyIoSdkJni.AecCloseAudio();
	}

	public static int AecQuit() {
		return IvyIoSdkJni.AecQuit();
	}

	public static int AecSendTalkData() {
		return IvyIoSdkJni.AecSendTalkData();
	}
	/**
	 * Passes a fixed 0 as the fourth native argument. data and length go over as given, with no
	 * check that length fits within data.
	 */
	public static int SendTalkData(int handle,byte[] data,int length) {
		return  IvyIoSdkJni.sendTalkData(handle,data,length,0);
	}

	/**
	 * Hands the caller's node array and iCount to IvyIoSdkJni.discovery. Nothing here checks that
	 * iCount matches dns.length.
	 */
	public static int Discovery2(DiscoveryNode[] dns, int iCount) {

		return IvyIoSdkJni.discovery(dns, iCount);
	}

	/**
	 * The level and the path swap places on the way to setLog.
	 */
	public static void SetLog(String path, int level,int size) {
		IvyIoSdkJni.setLog(level,path, size);
	}


	/**
	 * Runs the login, then asks for the permission level whatever the login returned, so level can
	 * be written even after a failed login. The value returned is the login status alone; the
	 * status of getPermissionLevel is not passed back.
	 */
	public  static int Login(int handle, IvyIoInteger level,int timeout)
	{
		int ret = IvyIoSdkJni.login(handle, timeout);
		IvyIoSdkJni.getPermissionLevel(handle,level);
		return ret;
	}

	/**
	 * Forwards to the native logout and returns nothing, so a logout failure cannot be seen here.
	 */
	public static void Logout(int handle)
	{
		IvyIoSdkJni.logout(handle);
	}

	public static int CheckHandle(int handle) {
		return IvyIoSdkJni.checkHandle(handle);
	}

	/**
	 * Fills productAllInfo from two JSON commands and one native model query. Returns 0 only when
	 * both JSON replies report ret 0. re1 and re3 start at -1 and become 0 only on a successful
	 * reply. If either reply fails, the method returns 1 even though fields from the other reply
	 * are already written. id appears only in log lines.
	 */
	public static int GetProductAllInfo(int handle,int timeout, ProductAllInfo productAllInfo, boolean isStandardization, String id) {
		JSONObject jsonObj;
		com.ivyio.sdk.Response response;
		Map<String, Object> pHashMap;
		int re, re1, re2, re3;


		re = -1;
		re1 = -1;
		re3 = -1;

		try {
			response = new com.ivyio.sdk.Response();
			// Command 0x5609 is sent with an empty string as its body. GetDevInfo and GetP2PInfo
			// send the same command code.
			re = IvyIoSdkJni.sendCommand(handle, 0x5609, "", response,timeout);
			Logger.debug("","GetProductAllInfo:" + id + " : " + response.resp + " re1:" + re + " handle:" + handle);
			if (re == 0 && !TextUtils.isEmpty(response.resp)) {
				jsonObj = new JSONObject(response.resp);
				// Only the device's ret gates the copy. Keys that are absent or null in the reply
				// leave the matching productAllInfo fields as they were.
				if (jsonObj.getInt("ret") == 0) {
					re1 = 0;
					if(!jsonObj.isNull("language"))
						productAllInfo.language = jsonObj.getInt("language");
					if(!jsonObj.isNull("sensorType"))
						productAllInfo.sensorType = jsonObj.getInt("sensorType");
					if(!jsonObj.isNull("wifiType"))
						productAllInfo.wifiType = jsonObj.getInt("wifiType");
					if(!jsonObj.isNull("firmwareVersion"))
						productAllInfo.appVer = jsonObj.getString("firmwareVersion");
					if(!jsonObj.isNull("platType"))
						productAllInfo.platType = jsonObj.getInt("platType");
				}
			}

			response = new com.ivyio.sdk.Response();
			// The capability request body is {"standardization":1} when isStandardization is true,
			// and an empty object otherwise.
			pHashMap = new HashMap<String, Object>();
			if (isStandardization)
				pHashMap.put("standardization", 1);
			// re2 holds only the transport status of the capability request. Only re3, which is
			// set from the reply's ret, counts toward the method's result.
			re2 = IvyIoSdkJni.sendCommand(handle, 0x560D, new JSONObject(pHashMap).toString(), response,timeout);
			Logger.debug("","GET_DEVABILITY " + id + " : " + response.resp + " re2:" + re2 + " handle:" + handle);
			if (re2 == 0 && !TextUtils.isEmpty(response.resp)) {
				jsonObj = new JSONObject(response.resp);
				if (jsonObj.getInt("ret") == 0) {
					// re3 is set to 0 before any flag is parsed. If a later getInt or getJSONArray
					// throws, the catch below still sees re3 as 0. The method can then return 0
					// while the flags are only partly filled and the model query has been skipped.
					re3 = 0;
					// Each valN is a bit field read with BitFlags.getBit at the bit index shown.
					// Fields declared boolean take getBit(...)==1, and the int fields keep
					// getBit's result as is, so both styles sit side by side. Bit positions not
					// listed are not read.
					if(!jsonObj.isNull("val1")){
						int val1 = jsonObj.getInt("val1");
						productAllInfo.isEnableDropboxStorage = BitFlags.getBit(val1, 0);		// dropbox
						productAllInfo.enableBaiduPush = (BitFlags.getBit(val1, 1)==1);			// 百度推送
						productAllInfo.enableZendevoPush = (BitFlags.getBit(val1, 2)==1);
						productAllInfo.enableZendevoStorage = (BitFlags.getBit(val1, 3)==1);
						productAllInfo.enableZendevoRichPush = (BitFlags.getBit(val1, 4)==1);
						productAllInfo.enableAlexa = (BitFlags.getBit(val1, 5)==1);				// ALEXA
						productAllInfo.enable24HStorage = (BitFlags.getBit(val1, 6)==1);
						productAllInfo.enableRecordTimeSet = (BitFlags.getBit(val1, 7)==1);
						productAllInfo.isEnablePreset=(BitFlags.getBit(val1, 8)==1);           //可以设置预置点
					}
					if(!jsonObj.isNull("val2")){
						int val2 = jsonObj.getInt("val2");
						productAllInfo.isEnableAudioDetect = BitFlags.getBit(val2, 1);			// 音频检测
						productAllInfo.isEnableTemperatureDetect = BitFlags.getBit(val2, 2);	// 温度检测
						productAllInfo.isEnableHumidityDetect = BitFlags.getBit(val2, 3);		// 湿度检测
						productAllInfo.isEnablePIRDetect = BitFlags.getBit(val2, 4);			// PIR检测
						productAllInfo.enableIVDetect=(BitFlags.getBit(val2,5)==1);
						productAllInfo.enableHumanDetect_aiwinn = BitFlags.getBit(val2, 6) == 1;	// 人体分类
					}
					if(!jsonObj.isNull("val3")){
						int val3 = jsonObj.getInt("val3");
						productAllInfo.enableBabyMusic=(BitFlags.getBit(val3, 0) == 1);
						productAllInfo.isEnableDualLampSource = BitFlags.getBit(val3, 7) == 1;
						productAllInfo.isEnableWhiteLight = BitFlags.getBit(val3, 8);
					}
					if(!jsonObj.isNull("val4")){
						int val4 = jsonObj.getInt("val4");
						productAllInfo.isEnableTimingReboot = (BitFlags.getBit(val4, 2)==1);
						productAllInfo.isEnableLedOnOff = BitFlags.getBit(val4, 4);
						productAllInfo.isEnableNightLight =  BitFlags.getBit(val4, 5);
						productAllInfo.isEnableIpcTipVoice =  BitFlags.getBit(val4, 9);
						productAllInfo.isEnableChangeVoice =  BitFlags.getBit(val4, 6);
						productAllInfo.isEnableWdr = BitFlags.getBit(val4, 8);
					}
					if(!jsonObj.isNull("val9")){
						int val9 = jsonObj.getInt("val9");
						productAllInfo.isEnableSHowDeviceName = BitFlags.getBit(val9, 0);
						productAllInfo.isEnableShowDeviceTime = BitFlags.getBit(val9, 1);
						productAllInfo.isEnableMinorLanguage = BitFlags.getBit(val9, 4);
						productAllInfo.isEnableSpeakVolume = BitFlags.getBit(val9, 5);
					}
					if(!jsonObj.isNull("val10")){
						int val10 = jsonObj.getInt("val10");
						productAllInfo.isEnableMirror = BitFlags.getBit(val10, 0);	//镜像
						productAllInfo.isEnableFlip = BitFlags.getBit(val10, 1);	//翻转
						productAllInfo.isEnableOMLFaceAlgorithm = BitFlags.getBit(val10, 2);	//	是否支持omlface算法
						productAllInfo.isEnableSMFullDuplex = BitFlags.getBit(val10, 3);
						productAllInfo.isEnableSiren = (BitFlags.getBit(val10, 4)==1);
						productAllInfo.isEnableHumanoidTracking = (BitFlags.getBit(val10, 6)==1);
					}
					if(!jsonObj.isNull("val11")){
						int val11 = jsonObj.getInt("val11");
						productAllInfo.isEnablePrivacyMask=(BitFlags.getBit(val11, 0)==1);
						productAllInfo.isEnableCameraLensOcclusion=(BitFlags.getBit(val11, 1)==1);
						productAllInfo.isEnableAlertSensitivity_3=(BitFlags.getBit(val11, 2)==1);
						productAllInfo.isEnableAlarmArea_2=(BitFlags.getBit(val11, 3)==1);
						productAllInfo.isEnableCustomAlarmTone=(BitFlags.getBit(val11, 4)==1);
					}
					if(!jsonObj.isNull("val12")){
						int val12 = jsonObj.getInt("val12");
						productAllInfo.isEnableRingBell = BitFlags.getBit(val12, 0);
						productAllInfo.isEnablelV1PIR = BitFlags.getBit(val12, 2);
						productAllInfo.isEnablelV3PIR = BitFlags.getBit(val12, 3);
						productAllInfo.isEnableWhiteLightSetting=(BitFlags.getBit(val12, 4)==1);
						productAllInfo.isEnableSDCardTimeLine=(BitFlags.getBit(val12, 5));
					}
					// val5, val7 and val8 are read but not stored. A value that getInt cannot
					// convert still throws and ends the parsing at that point.
					if(!jsonObj.isNull("val5")){
						jsonObj.getInt("val5");
					}
					if(!jsonObj.isNull("val6")){
						int val6 = jsonObj.getInt("val6");
						productAllInfo.isEnableAutoFocus=(BitFlags.getBit(val6, 0)==1);
						productAllInfo.isEnableSDCardFormat=(BitFlags.getBit(val6, 2));
						productAllInfo.isRefocus=(BitFlags.getBit(val6, 4));
					}
					if(!jsonObj.isNull("val7")){
						jsonObj.getInt("val7");
					}
					if(!jsonObj.isNull("val8")){
						jsonObj.getInt("val8");
					}

					// val0 holds the flag set the log line calls old. Bits 0 to 16 map one to one
					// onto the fields below, in order, and bits 11 to 16 are turned into booleans.
					if(!jsonObj.isNull("val0")){
						int val0ToProduceModel = jsonObj.getInt("val0");
						productAllInfo.sdFlag = BitFlags.getBit(val0ToProduceModel, 0);
						productAllInfo.outdoorFlag = BitFlags.getBit(val0ToProduceModel, 1);
						productAllInfo.ptFlag = BitFlags.getBit(val0ToProduceModel, 2);
						productAllInfo.zoomFlag = BitFlags.getBit(val0ToProduceModel, 3);
						productAllInfo.rs485Flag = BitFlags.getBit(val0ToProduceModel, 4);
						productAllInfo.ioAlarmFlag = BitFlags.getBit(val0ToProduceModel, 5);
						productAllInfo.onvifFlag = BitFlags.getBit(val0ToProduceModel, 6);
						productAllInfo.p2pFlag = BitFlags.getBit(val0ToProduceModel, 7);
						productAllInfo.wpsFlag = BitFlags.getBit(val0ToProduceModel, 8);
						productAllInfo.audioFlag = BitFlags.getBit(val0ToProduceModel, 9);
						productAllInfo.talkFlag = BitFlags.getBit(val0ToProduceModel, 10);

						productAllInfo.bDuplexVoice = (BitFlags.getBit(val0ToProduceModel, 11)==1);
						productAllInfo.bNetworkAdapter =(BitFlags.getBit(val0ToProduceModel, 12)==1);
						productAllInfo.bStreamMode =(BitFlags.getBit(val0ToProduceModel, 13)==1);
						productAllInfo.bMotionArea =(BitFlags.getBit(val0ToProduceModel, 14)==1);
						productAllInfo.bOneKeyCall = (BitFlags.getBit(val0ToProduceModel, 15)==1);
						productAllInfo.bNightVisionSchedule = (BitFlags.getBit(val0ToProduceModel, 16)==1);

						Logger.error("","Old productAllInfo  "+id+": "+productAllInfo.toString());
					}

					// The ability list is copied into a new long array sized to the reply, so an
					// empty list gives a zero-length array. getAbilityProperty is called only
					// after every entry has been copied.
					if(!jsonObj.isNull("ability")){
						JSONArray ja  = jsonObj.getJSONArray("ability");
						productAllInfo.ability = new long[ja.length()];
						for(int i=0;i<ja.length();i++){
							productAllInfo.ability[i] = ja.getLong(i);
						}
						productAllInfo.getAbilityProperty();
						Logger.error("","New productAllInfo  "+id+": "+productAllInfo.toString());
					}
					re3 = 0;
				}
			}


			// The model query runs whatever the JSON results were, as long as nothing threw. Its
			// status is only logged, and modelValue starts at 0.
			IvyIoInteger modelValue = new IvyIoInteger(0);
			int modelStatus = IvyIoSdkJni.getModel(handle,modelValue, timeout);
			Logger.debug("", "getModel re:"+modelStatus+",,model:"+modelValue.value);
			// Not reached if any JSONException was thrown above. In that case model keeps whatever
			// value productAllInfo already held.
			productAllInfo.model = modelValue.intValue();



		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example: 0x5609 replies ret 0, so re1 is 0, but 0x560D replies ret 3, so re3 stays -1.
		// The method returns 1, yet language, sensorType and the other first-reply fields are
		// already written.
		int ret = 1;
		if (re1 == 0 && re3 == 0)// 0x5609、0x560D成功
			ret = 0;
		return ret;
	}

	public static void TS2MP4(String infile, String outfile, int id) {
		IvyIoSdkJni.ts2mp4(infile,outfile,id);
	}
	/**
	 * ret starts at 0 and takes the device's ret. Any transport failure, empty reply or parse
	 * error forces it to 1.
	 */
	public static int GetWifiConfig(int handle, int timeout, WifiConfig pWifiConfig) {
		int ret = 0;
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		// The timeout comes from the caller here, while GetPortInfo uses a fixed 30000.
		int re = IvyIoSdkJni.sendCommand(handle, 0x7549, req, response,timeout);
		Logger.debug("", "GET_WIFI_PARAM:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {

					// The ssid arrives Base64-encoded. It is decoded to bytes and then turned into
					// a String with the platform default charset. encType is stored under the
					// field name encryptType.
					if(!jsonObj.isNull("ssid"))
						pWifiConfig.ssid = new String(Base64.decode(jsonObj.getString("ssid"), Base64.DEFAULT));
					if(!jsonObj.isNull("encType"))
						pWifiConfig.encryptType = jsonObj.getInt("encType");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Copies the native connection info into connInfo and always returns 0, so a failed
	 * getConnectionInfo cannot be seen through the return value.
	 */
	public static int GetInfo4APP(int handle,ConnectionInfo connInfo)
	{
		IvyIoSdkJni.getConnectionInfo(handle,connInfo);
		return 0;
	}

	/**
	 * Sends command 0x5609 with an empty body, like GetProductAllInfo, but reads the identity keys
	 * instead of capability flags. Returns the device ret once the reply parses. Returns 1 for a
	 * transport failure, an empty reply or a JSON error.
	 */
	public static int GetDevInfo(int handle,int timeout, DevInfo pDevInfo) {
		JSONObject jsonObj;
		try {
			String req = "";
			com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
			int ret = IvyIoSdkJni.sendCommand(handle, 0x5609, req, response,timeout);
			Logger.debug("", "GET_DEVINFO:" + response.resp);
			if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("productName"))
						pDevInfo.productName = jsonObj.getString("productName");
					if(!jsonObj.isNull("serialNo"))
						pDevInfo.serialNo = jsonObj.getString("serialNo");
					// devName is the only key here that is Base64-decoded, using the platform
					// default charset. The other strings are stored exactly as the device sent
					// them.
					if(!jsonObj.isNull("devName"))
						pDevInfo.devName = new String(Base64.decode(jsonObj.getString("devName"), Base64.DEFAULT));
					if(!jsonObj.isNull("mac"))
						pDevInfo.mac = jsonObj.getString("mac");
					if(!jsonObj.isNull("firmwareVersion"))
						pDevInfo.firmwareVer = jsonObj.getString("firmwareVersion");
					if(!jsonObj.isNull("hardwareVersion"))
						pDevInfo.hardwareVer = jsonObj.getString("hardwareVersion");
					if(!jsonObj.isNull("oemCode"))
						pDevInfo.oemCode = jsonObj.getString("oemCode");
					if(!jsonObj.isNull("language"))
						pDevInfo.language = jsonObj.getString("language");
					if(!jsonObj.isNull("devId"))
						pDevInfo.devId = jsonObj.getString("devId");
				}
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * ret starts at 1, so a reply that arrives but cannot be parsed still returns 1. Otherwise the
	 * device ret is returned. The timeout is fixed at 30000.
	 */
	public static int RebootSystem(int handle) {
		int ret = 1;
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65A7, req, response,30000);
		Logger.debug("", "REBOOT_SYSTEM:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Runs two queries in order: the storage query 0x65B5, and then the network query 0x7545 with
	 * channel 0, but only if the first reported ret 0. The local ret is used inverted and is
	 * mapped back at the end. Example: storage ret 0 sets ret to 1 and the method returns 0.
	 * Storage ret 5 leaves ret at 0, sends no network query and returns 1.
	 */
	public static int GetDevState(int handle, DevState pDevState) {
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 0;
		try {
			req = new JSONObject().toString();
			response = new com.ivyio.sdk.Response();
			int re = IvyIoSdkJni.sendCommand(handle, 0x65B5, req, response,30000);
			Logger.debug("", "GET_SD_CARD_INFO:" + response.resp);
			if (re == 0 && !TextUtils.isEmpty(response.resp)) {
				jsonObj = new JSONObject(response.resp);
				if (jsonObj.getInt("ret") == 0) {
					if(!jsonObj.isNull("isExist"))
						pDevState.sdState = jsonObj.getInt("isExist");
					if(!jsonObj.isNull("freeSpace"))
						pDevState.sdFreeSpace = jsonObj.getString("freeSpace");
					if(!jsonObj.isNull("totalSpace"))
						pDevState.sdTotalSpace = jsonObj.getString("totalSpace");
					if(!jsonObj.isNull("status"))
						pDevState.status = jsonObj.getInt("status");
					// Marks the first query as successful. This flag gates the network query and
					// decides the inverted result below.
					ret = 1;
				}
			}
			if (ret != 0) {
				// the same response object is reused for the network query
				response.resp = null;
				Map<String, Object> pHashMap = new HashMap<String, Object>();
				pHashMap.put("channel", 0);
				// re is reassigned. The network reply's ret does not affect the method result; it
				// only decides whether isWiiConnected is written.
				re = IvyIoSdkJni.sendCommand(handle, 0x7545, new JSONObject(pHashMap).toString(), response,30000);
				Logger.debug("", "GET_NET_PARAM:" + response.resp);
				if (re == 0 && !TextUtils.isEmpty(response.resp)) {
					jsonObj = new JSONObject(response.resp);
					if (jsonObj.getInt("ret") == 0) {
						if(!jsonObj.isNull("netType"))
							pDevState.isWiiConnected = jsonObj.getInt("netType");
					}
				}

			}
		} catch (Exception e) {
			// ret keeps the state reached before the failure
		}
		// Maps ret 1 (first query succeeded) to 0 and ret 0 to 1. An exception during the network
		// query leaves ret at 1, so the method still returns 0.
		return ret == 0 ? 1 : 0;
	}

	/**
	 * Builds one flat request from pSystemTime and sends it as command 0x65A3. The plain time keys
	 * are always present. syncIPCTime, standardization 1 and the DST rule objects are added only
	 * when dstTime is not null. Returns the device ret, or 1 when sending fails, the reply is
	 * empty or it cannot be parsed.
	 */
	public static int SetSystemTime(int handle, int timeout, DevSystemTime pSystemTime) {
		String  data;
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("channel", 0);
		pHashMap.put("isDst", pSystemTime.isDst);
		pHashMap.put("Dst", pSystemTime.dst);
		pHashMap.put("ntpServer", pSystemTime.ntpServer);
		pHashMap.put("year" , pSystemTime.year);
		pHashMap.put("month" , pSystemTime.mon);
		pHashMap.put("day" , pSystemTime.day);
		pHashMap.put("hour" , pSystemTime.hour);
		pHashMap.put("min" , pSystemTime.minute);
		pHashMap.put("sec" , pSystemTime.sec);
		pHashMap.put("timeZone", pSystemTime.timeZone);
		pHashMap.put("timeSource", pSystemTime.timeSource);
		pHashMap.put("dateFormat", pSystemTime.dateFormat);
		pHashMap.put("timeFormat", pSystemTime.timeFormat);
		pHashMap.put("aheadOfTime", pSystemTime.aheadOfTime);
		// Any exception while reading the DST rules is logged and swallowed. Keys put before the
		// failure stay in the map, and the request is still sent with them. Example: if getDay
		// succeeds and getHour throws, dst_day is sent but dst_hour, dst_month and dst_week are
		// not.
		try {
			if (pSystemTime.dstTime != null) {
				pHashMap.put("syncIPCTime", pSystemTime.syncIPCTime);

				pHashMap.put("standardization", 1);
				DSTTime.DayBean dayRule = pSystemTime.dstTime.getDay();
				// Each rule is sent as an object {"e": end, "s": start}. A rule is left out
				// entirely when its bean is null.
				if (dayRule != null) {
					JSONObject dst_day = new JSONObject();
					dst_day.put("e", dayRule.getE());
					dst_day.put("s", dayRule.getS());
					pHashMap.put("dst_day", dst_day);
				}

				DSTTime.HourBean hourRule = pSystemTime.dstTime.getHour();
				if (hourRule != null) {
					JSONObject dst_hour = new JSONObject();
					dst_hour.put("e", hourRule.getE());
					dst_hour.put("s", hourRule.getS());
					pHashMap.put("dst_hour", dst_hour);
				}

				DSTTime.MonthBean monthRule = pSystemTime.dstTime.getMonth();
				if (monthRule != null) {
					JSONObject dst_month = new JSONObject();
					dst_month.put("e", monthRule.getE());
					dst_month.put("s", monthRule.getS());
					pHashMap.put("dst_month", dst_month);
				}


				DSTTime.WeekBean weekRule = pSystemTime.dstTime.getWeek();
				if (weekRule != null) {
					JSONObject dst_week = new JSONObject();
					dst_week.put("e", weekRule.getE());
					dst_week.put("s", weekRule.getS());
					pHashMap.put("dst_week", dst_week);
				}
			}
		}catch (Exception e){
			Logger.debug("", "同步时间Dst异常");
		}

		int ret = 1;
		data = new JSONObject(pHashMap).toString();
		Logger.debug("", "SET_SEYTEM_TIME:data="+data);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle,  0x65A3, data, response,timeout);
		Logger.debug("", "SET_SEYTEM_TIME:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);

				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Shares command 0x5DE3 with MirrorVideo. Each method sends only its own key: flip here,
	 * mirror there.
	 */
	public static int FlipVideo(int handle, int isFlip,int timeout)
	{
		com.ivyio.sdk.Response response;
		String req;
		int ret = 1;
		Map pHashMap=new HashMap<>();
		pHashMap.put("flip", isFlip);
		response = new com.ivyio.sdk.Response();
		req=new JSONObject(pHashMap).toString();
		int re = IvyIoSdkJni.sendCommand(handle, 0x5DE3, req, response,timeout);
		Logger.debug("", "IVY_CTRL_MSG_SET_VIDEO_MIRROR_FLIP:" + response.resp);
		if(re == 0 && !TextUtils.isEmpty(response.resp)){
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Same flow as FlipVideo with the mirror key. A parse error after a successful send returns 1.
	 */
	public static int MirrorVideo(int handle, int isMirror, int timeout)
	{
		com.ivyio.sdk.Response response;
		String req;
		int ret = 1;
		Map<String, Object> pHashMap = new HashMap<>();
		pHashMap.put("mirror", isMirror);
		response = new com.ivyio.sdk.Response();
		req=new JSONObject(pHashMap).toString();
		int re = IvyIoSdkJni.sendCommand(handle, 0x5DE3, req, response,timeout);
		Logger.debug("", "IVY_CTRL_MSG_SET_VIDEO_MIRROR_FLIP:" + response.resp);
		if(re == 0 && !TextUtils.isEmpty(response.resp)){
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Copies the raw reply into the caller's resp only after it parses as JSON, so when 1 is
	 * returned resp.resp is left untouched. The caller reads the mirror and flip values from that
	 * string itself.
	 */
	public static int GetFlipMirrorVideo(int handle, com.ivyio.sdk.Response resp, int timeout)
	{
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DE5, req, response,timeout);
		Logger.debug("", "IVY_CTRL_MSG_GET_VIDEO_MIRROR_FLIP " + response.resp);
		if(ret == 0 && !TextUtils.isEmpty(response.resp)){
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				resp.resp = response.resp;
				return jsonObj.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * resp is this package's Response class, not the SDK one, and only its result field is
	 * written. enable is copied into it only when ret is 0 and the key is present.
	 */
	public static int GetUPnPConfig(int handle, Response resp)
	{
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 1;
		req = new JSONObject().toString();
		response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65BB, req, response,30000);
		Logger.debug("", "GET_UPNP:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						resp.result = jsonObj.getInt("enable");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}




	/**
	 * Same shape as GetUPnPConfig but sends command 0x7557. resp.result receives enable only on
	 * ret 0 with the key present.
	 */
	public static int GetP2PEnable(int handle, Response resp)
	{
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 1;
		req = new JSONObject().toString();
		response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x7557, req, response,30000);
		Logger.debug("", "GET_P2P_INFO:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						resp.result = jsonObj.getInt("enable");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Sends command 0x5609, the same code GetDevInfo sends, but with an empty JSON object as the
	 * body rather than an empty string. Only the uid key is kept.
	 */
	public static int GetP2PInfo(int handle, P2PInfo pP2PInfo)
	{
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 1;
		req = new JSONObject().toString();
		response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x5609, req, response,30000);
		Logger.debug("", "GET_P2P_INFO:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("uid"))
						pP2PInfo.uid = jsonObj.getString("uid");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Reads isEnable into resp.result. SetLedEnableState sends the same key with command 0x65CD.
	 */
	public static int GetLedEnableState(int handle, Response resp)
	{
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 1;
		req = new JSONObject().toString();
		response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65CF, req, response,30000);
		Logger.debug("", "MSG_GET_LED:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0 ) {
					if(!jsonObj.isNull("isEnable"))
						resp.result = jsonObj.getInt("isEnable");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Reads the onoff key, which SetNightLightState writes with command 0x65D5.
	 */
	public static int GetNightLightState(int handle, Response resp)
	{
		JSONObject jsonObj;
		String req;
		com.ivyio.sdk.Response response;
		int ret = 1;
		req = new JSONObject().toString();
		response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65D7, req, response,30000);
		Logger.debug("", "GetNightLightState:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0 ) {
					if(!jsonObj.isNull("onoff"))
						resp.result = jsonObj.getInt("onoff");
				}
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * isEnable is sent as given with no range check, and the reply's ret becomes the result.
	 */
	public static int SetLedEnableState(int handle, int isEnable)
	{
		int ret = 1;
		JSONObject jsonObj;

		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("isEnable", isEnable);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65CD, req, response,30000);
		Logger.debug("", "MSG_SET_LED:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	public static int SetNightLightState(int handle, int onoff)
	{
		int ret = 1;
		JSONObject jsonObj;

		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("onoff", onoff);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x65D5, req, response,30000);
		Logger.debug("", "SetNightLightState:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Sends type 0 with the resolution, bitRate, frameRate and GOP from video, and uses streamType
	 * as mode. codec, radioCtlMode and lbrRatio are always sent as 0, whatever video holds.
	 */
	public static int SetVideoStreamParam(int handle, VideoStreamParam video, int timeout) {
		int ret = 1;
		JSONObject jsonObj;
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("type", 0);
		pHashMap.put("mode", video.streamType);
		pHashMap.put("codec", 0);
		pHashMap.put("resolution", video.resolution);
		pHashMap.put("bitRate", video.bitRate);
		pHashMap.put("frameRate", video.frameRate);
		pHashMap.put("gop",video.GOP);
		pHashMap.put("radioCtlMode", 0);
		pHashMap.put("lbrRatio", 0);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x5dd3, req, response,timeout);
		Logger.debug("", "IVY_CTRL_MSG_SET_VIDEOSTREAM_PARAM:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * Identical to SetVideoStreamParam except that type is 1, so the same VideoStreamParam layout
	 * describes both streams.
	 */
	public static int SetSubVideoStreamParam(int handle, VideoStreamParam video, int timeout) {
		Map<String, Object> pHashMap;
		com.ivyio.sdk.Response response;
		String req;
		int re;

		int ret = 1;
		JSONObject jsonObj;
		pHashMap = new HashMap<String, Object>();
		pHashMap.put("type", 1);
		pHashMap.put("mode", video.streamType);
		pHashMap.put("codec", 0);
		pHashMap.put("resolution", video.resolution);
		pHashMap.put("bitRate", video.bitRate);
		pHashMap.put("frameRate", video.frameRate);
		pHashMap.put("gop", video.GOP);
		pHashMap.put("radioCtlMode", 0);
		pHashMap.put("lbrRatio", 0);

		req = new JSONObject(pHashMap).toString();
		response = new com.ivyio.sdk.Response();
		re = IvyIoSdkJni.sendCommand(handle, 0x5dd3, req, response,timeout);
		Logger.debug("", "IVY_CTRL_MSG_SET_VIDEOSTREAM_PARAM:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
			return ret;
		}
		return 1;
	}

	/**
	 * streamMode picks the stream given to getStreamData, and the overload below passes 0 instead.
	 * iLenVideo and a trailing 0 go through unchanged.
	 */
	public static int GetVideoData2(int handle, FrameData frameData, int iLenVideo,  IvyIoInteger pCurrentIframeFlag,int streamMode)
	{
		return IvyIoSdkJni.getStreamData(handle, streamMode,frameData, pCurrentIframeFlag, iLenVideo,0);
	}

	public static int GetVideoData2(int handle, FrameData frameData, int iLenVideo,  IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getStreamData(handle, 0,frameData, pCurrentIframeFlag, iLenVideo,0);
	}

	/**
	 * Raw-data variant. The overload below fixes the stream selector at 0, and GetAudioData calls
	 * the same native method with 1.
	 */
	public static int GetRawData3Ex(int handle, FrameData rawData,IvyIoInteger pCurrentIframeFlag,int streamMode)
	{
		return IvyIoSdkJni.getRawStreamData(handle, streamMode, rawData, pCurrentIframeFlag, 0);
	}

	public static int GetRawData3Ex(int handle, FrameData rawData,IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getRawStreamData(handle, 0, rawData, pCurrentIframeFlag, 0);
	}

	/**
	 * Passes selector 1 with a fresh IvyIoInteger, so no I-frame flag reaches the caller.
	 */
	public static int GetAudioData(int handle, FrameData frameData)
	{
		return IvyIoSdkJni.getRawStreamData(handle, 1, frameData, new IvyIoInteger(0), 0);
	}

	public static int SnapshotRawVideoData(int handle, byte[] y, byte[] uv,IvyIoInteger size, int timeout)
	{
		return IvyIoSdkJni.keyFrame2Picture(handle,y,uv,size,timeout);
	}

	/**
	 * All the out holders go through in the order of the native signature, followed by a trailing
	 * 0.
	 */
	public static int getStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v,IvyIoInteger yLen,IvyIoInteger uLen,IvyIoInteger vLen,IvyIoInteger w,IvyIoInteger height,IvyIoInteger pframe)
	{
		return IvyIoSdkJni.getStreamYUV420P(handle,y,u,v,yLen,uLen,vLen,w,height,pframe,0);
	}


	/**
	 * Sends {"channel":0} as command 0x7D51 directly into the caller's resp, so the raw reply
	 * stays in resp.resp for the caller to parse. Returns the reply's ret, or 1 when sending
	 * fails, the reply is empty or the JSON cannot be read. The initial ret of 0 never reaches the
	 * caller.
	 */
	public static int GetSirenKeyCallConfig(int handle, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap;
		String req;
		int ret = 0;
		pHashMap = new HashMap<String, Object>();
		pHashMap.put("channel", 0);

		try {
			req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_GET_SIREN_KEY_CALL_CONFIG:" + req);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D51, req, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_GET_SIREN_KEY_CALL_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Setter for the same feature. The request carries only isEnable, and the reply also lands in
	 * the caller's resp.
	 */
	public static int SetSirenKeyCallConfig(int handle, com.ivyio.sdk.Response resp, int isEnable)
	{
		Map<String, Object> pHashMap;
		String req;
		int ret = 0;
		pHashMap = new HashMap<>();
		pHashMap.put("isEnable", isEnable);

		try {
			req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_SET_SIREN_KEY_CALL_CONFIG:" + req);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D4F, req, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_SIREN_KEY_CALL_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {

				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Same flow as GetSirenKeyCallConfig, with command 0x7D55.
	 */
	public static int GetSirenLinkAgeConfig(int handle, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap;
		String req;
		int ret = 0;
		pHashMap = new HashMap<String, Object>();
		pHashMap.put("channel", 0);

		try {
			req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_GET_SIREN_LINKAGE_CONFIG:" + req);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D55, req, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_GET_SIREN_LINKAGE_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Same flow as SetSirenKeyCallConfig, with command 0x7D53.
	 */
	public static int SetSirenLinkAgeConfig(int handle, com.ivyio.sdk.Response resp, int isEnable)
	{
		Map<String, Object> pHashMap;
		String req;
		int ret = 0;
		pHashMap = new HashMap<>();
		pHashMap.put("isEnable", isEnable);

		try {
			req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_SET_SIREN_LINKAGE_CONFIG:" + req);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D53, req, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_SIREN_LINKAGE_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * data is sent exactly as the caller built it. No JSON is made here, so data must already be
	 * the full request body.
	 */
	public static int SetAlarmTimeConfig(int handle, com.ivyio.sdk.Response resp, String data)
	{
		int ret = 0;

		try {
			Logger.debug("", "IVY_CTRL_MSG_SET_ALARM_TIME_CONFIG:" + data);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D33, data, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_ALARM_TIME_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * The map stays empty, so the body is an empty JSON object. The reply is left in resp.resp.
	 */
	public static int GetAlarmTimeConfig(int handle, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap;
		String req;
		int ret = 0;
		pHashMap = new HashMap<String, Object>();


		try {
			req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_GET_ALARM_TIME_CONFIG:" + req);
			ret = IvyIoSdkJni.sendCommand(handle, 0x7D31, req, resp,30000);
			Logger.debug("", "IVY_CTRL_MSG_GET_ALARM_TIME_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				ret = new JSONObject(resp.resp).getInt("ret");
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * The request is the Gson form of config, so its field names become the JSON keys. Renaming a
	 * field in TempAlarmConfig changes what the device receives. With Gson's default settings,
	 * null fields are left out.
	 */
	public static int SetTemperatureAlarmConfig(int handle, TempAlarmConfig config)
	{
		JSONObject jsonObj;
		String req = new Gson().toJson(config);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D1F, req, response,30000);
		Logger.debug("", "SetTemperatureAlarmConfig:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Keys missing from the reply leave their fields unchanged. Both parse errors and transport
	 * failures return 1.
	 */
	public static int GetTemperatureAlarmConfig(int handle, TempAlarmConfig config)
	{
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D21, req, response,30000);
		Logger.debug("", "GetTemperatureAlarmConfig:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						config.enable = jsonObj.getInt("enable");
					if(!jsonObj.isNull("linkage"))
						config.linkage = jsonObj.getInt("linkage");
					if(!jsonObj.isNull("topLimit"))
						config.topLimit = jsonObj.getInt("topLimit");
					if(!jsonObj.isNull("lowerLimit"))
						config.lowerLimit = jsonObj.getInt("lowerLimit");
					if(!jsonObj.isNull("snapInterval"))
						config.snapInterval = jsonObj.getInt("snapInterval");
					if(!jsonObj.isNull("triggerInterval"))
						config.triggerInterval = jsonObj.getInt("triggerInterval");
					if(!jsonObj.isNull("schedule")){
						JSONArray ja = jsonObj.getJSONArray("schedule");
						// The schedule is replaced by a new array sized to the reply, so its
						// length follows the device rather than any earlier value.
						config.schedule = new long[ja.length()];
						for (int i = 0; i < config.schedule.length; i++)
							config.schedule[i] = ja.getLong(i);
					}
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else
			ret = 1;
		return ret;
	}




	/**
	 * Same keys and flow as GetTemperatureAlarmConfig under command 0x7D1D, filling a
	 * HumidityAlarmConfig.
	 */
	public static int GetHumidityAlarmConfig(int handle, HumidityAlarmConfig config)
	{
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D1D, req, response,30000);
		Logger.debug("", "GetHumidityAlarmConfig:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						config.enable = jsonObj.getInt("enable");
					if(!jsonObj.isNull("linkage"))
						config.linkage = jsonObj.getInt("linkage");
					if(!jsonObj.isNull("topLimit"))
						config.topLimit = jsonObj.getInt("topLimit");
					if(!jsonObj.isNull("lowerLimit"))
						config.lowerLimit = jsonObj.getInt("lowerLimit");
					if(!jsonObj.isNull("snapInterval"))
						config.snapInterval = jsonObj.getInt("snapInterval");
					if(!jsonObj.isNull("triggerInterval"))
						config.triggerInterval = jsonObj.getInt("triggerInterval");
					if(!jsonObj.isNull("schedule")){
						JSONArray ja = jsonObj.getJSONArray("schedule");
						config.schedule = new long[ja.length()];
						for (int i = 0; i < config.schedule.length; i++)
							config.schedule[i] = ja.getLong(i);
					}
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Uses the Gson form of config as the body, like SetTemperatureAlarmConfig, so
	 * HumidityAlarmConfig's field names are the keys sent.
	 */
	public static int SetHumidityAlarmConfig(int handle, HumidityAlarmConfig config)
	{
		JSONObject jsonObj;
		String req = new Gson().toJson(config);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D1B, req, response,30000);
		Logger.debug("", "SET_HUMIDITY_ALARAM_CONFIG:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Like the temperature and humidity getters, but reads alarmLevel in place of the two limits.
	 */
	public static int GetIOAlarmConfig(int handle, IOAlarmConfig ioConfig)
	{
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D19, req, response,30000);
		Logger.debug("", "GET_IO_ALARM_CONFIG:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						ioConfig.enable = jsonObj.getInt("enable");
					if(!jsonObj.isNull("linkage"))
						ioConfig.linkage = jsonObj.getInt("linkage");
					if(!jsonObj.isNull("alarmLevel"))
						ioConfig.alarmLevel = jsonObj.getInt("alarmLevel");
					if(!jsonObj.isNull("snapInterval"))
						ioConfig.snapInterval = jsonObj.getInt("snapInterval");
					if(!jsonObj.isNull("triggerInterval"))
						ioConfig.triggerInterval = jsonObj.getInt("triggerInterval");
					if(!jsonObj.isNull("schedule")){
						JSONArray ja = jsonObj.getJSONArray("schedule");
						ioConfig.schedule = new long[ja.length()];
						for (int i = 0; i < ioConfig.schedule.length; i++)
							ioConfig.schedule[i] = ja.getLong(i);
					}
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else
			ret = 1;
		return ret;
	}

	public static int SetIOAlarmConfig(int handle, IOAlarmConfig ioConfig)
	{
		JSONObject jsonObj;
		String req = new Gson().toJson(ioConfig);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D17, req, response,30000);
		Logger.debug("", "SET_IO_ALARM_CONFIG:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Takes nothing but the handle, sends an empty JSON object and returns the device ret or 1.
	 */
	public static int ClearIOAlarmOutput(int handle)
	{
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D23, req, response,30000);
		Logger.debug("", "CLEAR_IO_ALARM_OUTPUT:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				return new JSONObject(response.resp).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Passes two trailing zeros after the path. length goes through unchanged.
	 */
	public static int StartRecord(int handle, int length,String path) {
		return IvyIoSdkJni.startRecord(handle, length,path, 0,0);
	}

	/**
	 * The argument order differs from the native call: picPath comes before timeout there.
	 */
	public static int NetSnapPicture(int handle, int timeout,String picPath)
	{
		return IvyIoSdkJni.netSnapPicture(handle,picPath,timeout);
	}

	/**
	 * Fixes the last native argument at 1. CloseVideo below passes the same 1.
	 */
	public static int OpenVideo(int handle,OpenVideoArgsType0 args, int timeout) {
		return IvyIoSdkJni.openVideo(handle,args,timeout, 1);
	}

	/**
	 * 从SD卡获取的视频录像
	 */
	public static int OpenPBVideo(int handle,OpenPlaybackArgs args,int timeout)
	{
		return IvyIoSdkJni.openPlayback(handle,args,timeout, 1);
	}

	/**
	 * Lets the caller choose the last native argument, which the overload above fixes at 1.
	 */
	public static int OpenPBVideo(int handle, int streamType, OpenPlaybackArgs args, int timeout)
	{
		return IvyIoSdkJni.openPlayback(handle,args,timeout, streamType);
	}

	public static int OpenPBVideoEx(int handle, OpenPlaybackArgs args,PlaybackVideoInfo videoInfo,int timeout){
		return IvyIoSdkJni.openPlaybackEx(handle, args,videoInfo,timeout, 1);
	}
	public static int ClosePBVideo(int handle, int timeout, ClosePlaybackArgs args)
	{
		return IvyIoSdkJni.closePlayback(handle, args, timeout,1);
	}
	public static int CloseVideo(int handle,int timeout)
	{
		return  IvyIoSdkJni.closeVideo(handle,timeout,1);
	}

	/**
	 * Seeking uses a fixed timeout of 30000 and passes streamType through.
	 */
	public static int SeekPBVideo(int handle,PlaybackSeekArgs args,int streamType)
	{
		return IvyIoSdkJni.playbackSeek(handle,args,30000,streamType);
	}

	/**
	 * isAll picks the argument type: true sends PlaybackResumeArgsType0 and false sends Type1.
	 * PausePBVideo uses the same mapping.
	 */
	public static int ResumePBVideo(int handle,boolean isAll)
	{
		return IvyIoSdkJni.playbackResume(handle,isAll ? new PlaybackResumeArgsType0() : new PlaybackResumeArgsType1(),30000);
	}

	public static int PausePBVideo(int handle,boolean isAll)
	{
		return IvyIoSdkJni.playbackPause(handle,isAll ? new PlaybackPauseArgsType0() : new PlaybackPauseArgsType1(),30000);
	}

	/**
	 * Selector 1 here and 0 in GetRawPBData3 mirror the selectors the live raw-data methods use.
	 */
	public static int GetAudioPBData(int handle, FrameData frameData, IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getPlaybackRawStreamData(handle, 1, frameData, pCurrentIframeFlag, 0);
	}

	public static int GetRawPBData3(int handle, FrameData rawData, IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getPlaybackRawStreamData(handle, 0, rawData, pCurrentIframeFlag, 0);
	}

	public static int GetVideoPBData(int handle, FrameData frameData, int iLenVideo, IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getPlaybackStreamData(handle, 0, frameData, pCurrentIframeFlag, iLenVideo, 0);
	}

	/**
	 * This form takes two frame buffers and a stream type. The overload above fixes stream 0 and
	 * uses one buffer.
	 */
	public static int GetVideoPBData(int handle, int streamType, FrameData frameData, FrameData frameData2, int iLenVideo, IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.getPlaybackStreamDataEx(handle, streamType, frameData, frameData2, pCurrentIframeFlag, iLenVideo, 0);
	}

	public static int GetVideoPBYUVData(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger yLen, IvyIoInteger uLen,
										IvyIoInteger vLen, IvyIoInteger w, IvyIoInteger height, IvyIoInteger pframe,
										IvyIoInteger pCurrentIframeFlag, IvyIoLong timestamp)
	{
		return IvyIoSdkJni.getPlaybackStreamYUV420P(handle, y, u, v, yLen, uLen, vLen, w, height, pframe,
				pCurrentIframeFlag, timestamp, 0);
	}

	/**
	 * Fixes the timeout at 30000, and list receives the native result.
	 */
	public static int getPlaybakVideoList(int handle, GetPlaybackListArgs args, PlaybackRecordListArgs list, int streamType)
	{
		return IvyIoSdkJni.getPlaybackRecordList(handle, args, list, 30000, streamType);
	}

	/**
	 * The talk and audio open and close calls all pass a trailing 0. OpenAudio also forwards
	 * isCallV.
	 */
	public static int OpenTalk(int handle,int timeout)
	{
		return IvyIoSdkJni.openTalk(handle,timeout,0);
	}

	public static int  CloseTalk(int handle,int timeout)
	{
		return IvyIoSdkJni.closeTalk(handle,timeout,0);
	}

	public static int OpenAudio(int handle,int isCallV, int timeout) {
		return IvyIoSdkJni.openAudio(handle,isCallV, timeout, 0);
	}

	public static int CloseAudio(int handle,int timeout)
	{
		return IvyIoSdkJni.closeAudio(handle,timeout,0);
	}

	public static int StopRecord(int handle)
	{
		return IvyIoSdkJni.stopRecord(handle,0);
	}

	public static int getDevsdkVer(int handle){
		return IvyIoSdkJni.devSdkVer(handle);
	}

	/**
	 * Stores the mode key of the 0x5DE9 reply in resp.result. Any failure before that returns 1.
	 */
	public static int GetPowerFreq(int handle, Response resp)
	{
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DE9, req, response,30000);
		Logger.debug("", "GET_ENVIRONMENT:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("mode"))
						resp.result = jsonObj.getInt("mode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * mode and onoff are always sent together in one request.
	 */
	public static int SetInfraLedConfig(int handle, int mode, int onoff)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("mode", mode);
		pHashMap.put("onoff", onoff);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DF5, new JSONObject(pHashMap).toString(), response,30000);
		Logger.debug("", "SET_DAY_NIGHT_MODE:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				return new JSONObject(response.resp).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Each of config's four arrays must have at least three entries, because indices 0 to 2 are
	 * written. A key missing from the reply leaves that slot as it was.
	 */
	public static int GetScheduleInfraLedConfig(int handle, ScheduleInfraledConfig config)
	{
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DFB, req, response,30000);
		Logger.debug("", "GET_NIGHT_VISON_SCHEDULE:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					// three schedule periods, keys numbered 0 to 2
					for (int i = 0; i < 3; i++) {
						// With i = 1, the keys read are startHour1, startMin1, endHour1 and
						// endMin1.
						if(!jsonObj.isNull("startHour" + i))
							config.startHour[i] = jsonObj.getInt("startHour" + i);
						if(!jsonObj.isNull("startMin" + i))
							config.startMin[i] = jsonObj.getInt("startMin" + i);
						if(!jsonObj.isNull("endHour" + i))
							config.endHour[i] = jsonObj.getInt("endHour" + i);
						if(!jsonObj.isNull("endMin" + i))
							config.endMin[i] = jsonObj.getInt("endMin" + i);
					}
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Writes all twelve keys, indices 0 to 2 of each array, so every period is sent even if the
	 * caller changed only one.
	 */
	public static int SetScheduleInfraLedConfig(int handle, ScheduleInfraledConfig config)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		for (int i = 0; i < 3; i++) {
			pHashMap.put("startHour" + i, config.startHour[i]);
			pHashMap.put("startMin" + i, config.startMin[i]);
			pHashMap.put("endHour" + i, config.endHour[i]);
			pHashMap.put("endMin" + i, config.endMin[i]);
		}
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		String req = new JSONObject(pHashMap).toString();
		Logger.debug("", "SET_NIGHT_VISON_SCHEDULE start:" + req);
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DF9, req, response,30000);
		Logger.debug("", "SET_NIGHT_VISON_SCHEDULE ends:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				return new JSONObject(response.resp).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Returns the device ret, or 1 for a transport failure, an empty reply or a parse error. A
	 * missing osdType or dispPos leaves those fields unchanged.
	 */
	public static int GetOSDSetting(int handle, int timeout, OSDSetting pOSDSetting) {
		JSONObject jsonObj;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DED, req, response,timeout);
		Logger.debug("", "GET_OSD_PARAM:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("osdType")){
						// osdType is split by BitFlags.toBits into four entries, mapped in order
						// to timestamp, device name, temperature-humidity and mask. SetOSDSetting
						// packs them back in the same order, so both orders must stay aligned.
						byte[] osdTypeBits =BitFlags.toBits(jsonObj.getInt("osdType"),4);
						pOSDSetting.isEnableTimeStamp=osdTypeBits[0];
						pOSDSetting.isEnableDevName=osdTypeBits[1];
						pOSDSetting.isEnableTempAndHumid=osdTypeBits[2];
						pOSDSetting.isEnableOSDMask=osdTypeBits[3];
					}

					if(!jsonObj.isNull("dispPos")){
						pOSDSetting.dispPos = jsonObj.getInt("dispPos");
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else
			ret = 1;
		return ret;
	}

	/**
	 * Packs the four enable values into osdType with BitFlags.fromBits, in the order GetOSDSetting
	 * unpacks them. Each int is cast to byte first.
	 */
	public static int SetOSDSetting(int handle, OSDSetting setting, int timeout) {
		Map pHashMap=new HashMap<>();
		pHashMap.put("osdType",BitFlags.fromBits(new byte[]{(byte) setting.isEnableTimeStamp,
				(byte) setting.isEnableDevName,(byte) setting.isEnableTempAndHumid,(byte) setting.isEnableOSDMask}));
		pHashMap.put("dispPos", setting.dispPos);

		// When devSdkVer reports 0, the name and timestamp flags are also sent as separate
		// enableName and enableTime keys, with an empty name, alongside osdType.
		if (IvyIoSdkJni.devSdkVer(handle) == 0) {
			pHashMap.put("enableName", setting.isEnableDevName);
			pHashMap.put("enableTime", setting.isEnableTimeStamp);
			pHashMap.put("name", "");
		}

		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = 1;
		JSONObject jsonObject;

		String data = new JSONObject(pHashMap).toString();

		int re = IvyIoSdkJni.sendCommand(handle, 0x5DEB, data, response,timeout);
		Logger.debug("", "SET_OSD_PARAM:" + response.resp+"  data:"+data);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
			} catch (JSONException e) {
				// A parse error leaves ret at 1, so the method returns 1.
				e.printStackTrace();
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Asks with channel 0 and standardization 1, and copies each key that is present into
	 * pSystemTime. Some JSON keys differ from the field names: month goes to mon, min to minute
	 * and Dst to dst. Returns the device ret, or 1.
	 */
	public static int GetSystemTime(int handle,int timeout, DevSystemTime pSystemTime) {
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("channel", 0);
		pHashMap.put("standardization", 1);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		Logger.debug("", "GET_SEYTEM_TIME:" + req);
		int re = IvyIoSdkJni.sendCommand(handle, 0x65A5, req, response, timeout);

		Logger.debug("", "GET_SEYTEM_TIME:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			int ret = 1;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if(!jsonObject.isNull("dateFormat"))
						pSystemTime.dateFormat = jsonObject.getInt("dateFormat");
					if(!jsonObject.isNull("timeFormat"))
						pSystemTime.timeFormat = jsonObject.getInt("timeFormat");
					if(!jsonObject.isNull("Dst"))
						pSystemTime.dst = jsonObject.getInt("Dst");
					if(!jsonObject.isNull("isDst"))
						pSystemTime.isDst = jsonObject.getInt("isDst");
					if(!jsonObject.isNull("ntpServer"))
						pSystemTime.ntpServer = jsonObject.getString("ntpServer");
					if(!jsonObject.isNull("year"))
						pSystemTime.year = jsonObject.getInt("year");
					if(!jsonObject.isNull("month"))
						pSystemTime.mon = jsonObject.getInt("month");
					if(!jsonObject.isNull("day"))
						pSystemTime.day = jsonObject.getInt("day");
					if(!jsonObject.isNull("hour"))
						pSystemTime.hour = jsonObject.getInt("hour");
					if(!jsonObject.isNull("min"))
						pSystemTime.minute = jsonObject.getInt("min");
					if(!jsonObject.isNull("sec"))
						pSystemTime.sec = jsonObject.getInt("sec");
					if(!jsonObject.isNull("timeZone"))
						pSystemTime.timeZone = jsonObject.getInt("timeZone");
					if(!jsonObject.isNull("timeSource"))
						pSystemTime.timeSource = jsonObject.getInt("timeSource");
					if(!jsonObject.isNull("aheadOfTime"))
						pSystemTime.aheadOfTime = jsonObject.getInt("aheadOfTime");
					if(!jsonObject.isNull("syncIPCTime"))
						pSystemTime.syncIPCTime = jsonObject.getInt("syncIPCTime");

					if(!jsonObject.isNull("dstCanWork"))
						pSystemTime.dstCanWork= jsonObject.getInt("dstCanWork");
					// Runs after the plain fields and receives the whole reply, so the DST rule
					// keys are handled inside DevSystemTime, not here.
					pSystemTime.setDSTTime(jsonObject);

				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Returns the device's DST rule, or null on any failure. When devSdkVer reports 0, the rule is
	 * read through GetSystemTime and rebuilt from pSystemTime's dst start and end fields.
	 * Otherwise the device is asked directly with command 0x660F and Gson maps the reply.
	 */
	public static DSTTime getDST(int handle){

		if(IvyIoSdkJni.devSdkVer(handle) == 0){
			DevSystemTime pSystemTime = new DevSystemTime();
			// Calls GetSystemTime with a fixed timeout of 30000. A non-zero result returns null
			// without building anything.
			int ret = GetSystemTime(handle,30000,pSystemTime);
			if(ret == 0){
				DSTTime dstTime = new DSTTime();
				DSTTime.DayBean dayBean = new DSTTime.DayBean();
				DSTTime.HourBean hourBean = new DSTTime.HourBean();
				DSTTime.WeekBean weekBean = new DSTTime.WeekBean();
				DSTTime.MonthBean monthBean = new DSTTime.MonthBean();

				// Each bean gets s from the start field and e from the end field, the same pairing
				// SetSystemTime sends.
				dayBean.setE(pSystemTime.dstEndWhichOne);
				dayBean.setS(pSystemTime.dstStartWhichOne);
				dstTime.setDay(dayBean);

				hourBean.setS(pSystemTime.dstStartHour);
				hourBean.setE(pSystemTime.dstEndHour);
				dstTime.setHour(hourBean);

				weekBean.setS(pSystemTime.dstStartWhichWeek);
				weekBean.setE(pSystemTime.dstEndWhichWeek);
				dstTime.setWeek(weekBean);

				monthBean.setS(pSystemTime.dstStartMonth);
				monthBean.setE(pSystemTime.dstEndMonth);
				dstTime.setMonth(monthBean);

				return dstTime;
			}
			return null;
		}
		JSONObject jsonObject;
		String req = new JSONObject().toString();
		Logger.debug("", "getDST start.");
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		// The body is an empty JSON object and the timeout is fixed at 30000.
		int re = IvyIoSdkJni.sendCommand(handle, 0x660F, req, response, 30000);
		Logger.debug("", "getDST end:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			int ret = 1;
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
				if (ret == 0) {
					Gson gson = new Gson();
					// The whole reply, including ret, goes to Gson. A mapping failure is caught,
					// so the method falls through to null.
					String json = jsonObject.toString();
					try {
						return gson.fromJson(json, DSTTime.class);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String GetSdkVersion()
	{
		return IvyIoSdkJni.version();
	}

	/**
	 * Every PTZ method sends a cmd value with command 0x65AD and returns the device ret or 1. Only
	 * the cmd value and the extra keys differ.
	 */
	public static int PTZStopCruise(int handle)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", 28);   //28  停止巡航
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "MSG_PTZ_CONTROL_CMD:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * zoomCmd goes through unchecked as cmd. PTZFocus and PtzCmd work the same way with their own
	 * values.
	 */
	public static int PTZZoom(int handle,int zoomCmd)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", zoomCmd);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZZoom:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	public static int PTZFocus(int handle,int focusCmd)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", focusCmd);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZFocus:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Sends the new preset as name and the caller's pointName array as point. Unlike
	 * PTZDelPresetPoint, it does not copy any list from the reply back into resetPointList.
	 */
	public static int  PTZAddPresetPoint(int handle,String point,ResetPointList resetPointList)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", 21);  // 添加预置点
		pHashMap.put("name",point);
		pHashMap.put("point",resetPointList.pointName);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZAddPresetPoint:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Deletes by name. On ret 0 with a point list in the reply, it replaces pointName with the new
	 * list and sets pointCnt to its length. resetPointList.result holds the device ret.
	 */
	public static int PTZDelPresetPoint(int handle,String point,ResetPointList resetPointList)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", 23);  // 删除预置点
		pHashMap.put("name",point);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZDelPresetPoint:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				resetPointList.result = jsonObject.getInt("ret");
				// An empty list in the reply gives a zero-length array and a pointCnt of 0. If
				// point is absent, the previous list is kept.
				if(resetPointList.result == 0 && !jsonObject.isNull("point")){
					JSONArray  ja = jsonObject.getJSONArray("point");
					resetPointList.pointName = new String[ja.length()];
					resetPointList.pointCnt = ja.length();
					for (int i =0;i< ja.length();i++){
						resetPointList.pointName[i] = ja.getString(i);
					}
				}
				// ret is read again from the same key, so the return value equals
				// resetPointList.result whenever parsing gets this far.
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Same list parsing as PTZDelPresetPoint, but with cmd 24 and no name.
	 */
	public static int  PTZGetPresetPointList(int handle,ResetPointList resetPointList)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", 24);  // 获取预置点列表
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZGetPresetPointList:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				resetPointList.result = jsonObject.getInt("ret");
				if(resetPointList.result == 0 && !jsonObject.isNull("point")){
					JSONArray  ja = jsonObject.getJSONArray("point");
					resetPointList.pointName = new String[ja.length()];
					resetPointList.pointCnt = ja.length();
					for (int i =0;i< ja.length();i++){
						resetPointList.pointName[i] = ja.getString(i);
					}
				}
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	public static int PTZGoToPresetPoint(int handle,String point){
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", 22);  // 调到预置点位置
		pHashMap.put("name",point);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "PTZGoToPresetPoint:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Generic form: any cmd value is sent as is, with no other keys.
	 */
	public static int PtzCmd(int handle,int cmd)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("cmd", cmd);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x65AD, req, response,30000);
		Logger.debug("", "MSG_PTZ_CONTROL_CMD:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * volume is sent unchecked, and GetAudioVolume reads the same key back.
	 */
	public static int SetAudioVolume(int handle,int volume)
	{
		Map<String, Object> pHashMap = new HashMap<String,Object>();
		pHashMap.put("volume",volume);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DEF, req, response,30000);
		Logger.debug("", "IVY_CTRL_MSG_SET_AUDIO_VOLUME:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret  =jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}


	/**
	 * resp.result receives volume only when ret is 0 and the key is present. Otherwise it keeps
	 * the caller's value.
	 */
	public static int GetAudioVolume(int handle,int timeout,Response resp)
	{
		JSONObject jsonObject;
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int re = IvyIoSdkJni.sendCommand(handle, 0x5DF1, req, response, timeout);

		Logger.debug("", "IVY_CTRL_MSG_GET_AUDIO_VOLUME:" + response.resp);
		if (re == 0 && !TextUtils.isEmpty(response.resp)) {
			int ret = 1;
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
				if(ret == 0 && !jsonObject.isNull("volume")){
					resp.result = jsonObject.getInt("volume");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * listName is sent Base64-encoded without line breaks, from its bytes in the platform default
	 * charset, and GetMusicPlayState decodes it the same way. A null listName throws
	 * NullPointerException before anything is sent.
	 */
	public static int  SetMusicPlayStart(int handle,MusicPlayStateInfo musicPlay)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("mode", musicPlay.mode);
		pHashMap.put("index",  musicPlay.index);
		pHashMap.put("listName",  Base64.encodeToString(musicPlay.listName.getBytes(),Base64.NO_WRAP));

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5E01, req, response, 30000);
		Logger.debug("", "SetMusicPlayStart:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * The next, previous and stop methods each send an empty body and differ only in code: 0x5E07,
	 * 0x5E05 and 0x5E03.
	 */
	public static int  SetMusicPlayNext(int handle )
	{
		String req = "";
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5E07, req, response, 30000);
		Logger.debug("", "SetMusicPlayStop:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	public static int  SetMusicPlayPre(int handle )
	{
		String req = "";
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5E05, req, response, 30000);
		Logger.debug("", "SetMusicPlayStop:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	public static int  SetMusicPlayStop(int handle )
	{
		String req = "";
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5E03, req, response, 30000);
		Logger.debug("", "SetMusicPlayStop:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}




	/**
	 * listName comes back Base64-encoded and is decoded with the platform default charset,
	 * matching how SetMusicPlayStart encodes it. Other keys are copied only when ret is 0.
	 */
	public static int  GetMusicPlayState(int handle,MusicPlayStateInfo musicPlay)
	{
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5dff, req, response,30000);
		Logger.debug("", "GetMusicPlayState:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if(!jsonObject.isNull("musicTotal"))
						musicPlay.musicTotal = jsonObject.getInt("musicTotal");
					if(!jsonObject.isNull("mode"))
						musicPlay.mode = jsonObject.getInt("mode");
					if(!jsonObject.isNull("index"))
						musicPlay.index = jsonObject.getInt("index");
					if(!jsonObject.isNull("isPlaying"))
						musicPlay.isPlaying = jsonObject.getInt("isPlaying");
					if(!jsonObject.isNull("listName")){
						byte[] bytes = Base64.decode(jsonObject.getString("listName"),Base64.DEFAULT);
						musicPlay.listName = new String(bytes);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	/**
	 * Sends startNo 0 and musicNum 50 with the list name. Unlike the play methods, listName is
	 * sent and stored as plain text here. After the call, musicPlay.listName holds the name in
	 * whatever form the reply gave.
	 */
	public static int  GetMusicNameList(int handle,MusicPlayStateInfo musicPlay)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("musicListName", musicPlay.listName);
		pHashMap.put("startNo",0);
		pHashMap.put("musicNum",50);

		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();

		int ret = IvyIoSdkJni.sendCommand(handle, 0x5e09, req, response,30000);
		Logger.debug("", "GetMusicNameList:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response.resp);
				ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if(!jsonObject.isNull("musicListName"))
						musicPlay.listName = jsonObject.getString("musicListName");
					if(!jsonObject.isNull("musicCnt" ))
						musicPlay.musicTotal = jsonObject.getInt("musicCnt" );
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = 1;
			}
			return ret;
		} else {
			return 1;
		}
	}

	public static void SetHeartBeatMaxInterval(int handle ,int interval)
	{
		IvyIoSdkJni.setHeartBeatMaxInterval(handle,interval);
	}

	/**
	 * Returns -1 for every input without contacting the device.
	 */
	public static int CheckDuplexVoice(int handle, int timeout,Integer i)
	{
		return -1;
	}
	/**
	 * Returns the raw reply string, or null when the native call fails or the reply is empty. The
	 * reply's own ret is not checked, so a non-null string can still carry a device error.
	 */
	public static String doCGI(int handle,String req)
	{
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		Logger.debug("","doCGI= "+req);
		int ret = IvyIoSdkJni.doCGI(handle,req,response,30000);
		Logger.debug("","doCGI  re= "+ret+"  raw.resp= "+response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)){
			return response.resp;
		}
		return null;
	}

	/**
	 * Returns sendCommand's transport status, not the device ret, and the reply stays in resp.resp
	 * for the caller. params is turned into the request body with JSONObject.
	 */
	public static int CallCGIRawAndEncode(int handle, int cmd, HashMap<String, Object> params, com.ivyio.sdk.Response resp,
										  Integer result, int timeout)
	{
		return IvyIoSdkJni.sendCommand(handle, cmd, new JSONObject(params).toString(), resp, timeout);
	}

	/**
	 * Sends the old and new user name and password together in one request with command 0x5607.
	 * The log lines record start and the reply but not the request body.
	 */
	public static int ChangeUserNameAndPwdTogether(int handle, String user, String newUser, String password, String newPassword)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("usr", user);
		pHashMap.put("newUsr", newUser);
		pHashMap.put("pwd", password);
		pHashMap.put("newPwd", newPassword);
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		String req = new JSONObject(pHashMap).toString();
		Logger.debug("", "IVY_CTRL_MSG_CHANGE_USER_INFO:start");
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5607, req, response, 30000);
		Logger.debug("", "IVY_CTRL_MSG_CHANGE_USER_INFO:end " + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				return new JSONObject(response.resp).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Sends command 0x7553, the same code GetPortInfo sends, and reads the DDNS keys from the
	 * reply instead of the port.
	 */
	public static int GetDDNSConfig(int handle, DDNSConfig config)
	{
		String req = new JSONObject().toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7553, req, response, 30000);
		Logger.debug("", "GET_DDNS_CONFIG re:" + ret);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("isEnable"))
						config.isEnable = jsonObj.getInt("isEnable");
					if(!jsonObj.isNull("ddnsServer"))
						config.ddnsServer = jsonObj.getInt("ddnsServer");
					if(!jsonObj.isNull("hostName"))
						config.hostName = jsonObj.getString("hostName");
					if(!jsonObj.isNull("user"))
						config.user = jsonObj.getString("user");
					if(!jsonObj.isNull("password"))
						config.password = jsonObj.getString("password");
					if(!jsonObj.isNull("factoryDDNS"))
						config.factoryDDNS = jsonObj.getString("factoryDDNS");
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	public static int GetDiscoveryState()
	{
		return IvyIoSdkJni.getDiscoveryState();
	}

	/**
	 * Always returns 0. Neither the native restart call nor the stop call below returns a status.
	 */
	public static int RestartDiscovery()
	{
		IvyIoSdkJni.restartDiscovery();
		return 0;
	}

	public static int StopDiscovery()
	{
		IvyIoSdkJni.stopDiscovery();
		return 0;
	}

	public static int GetEvent(int handle, Event event)
	{
		return IvyIoSdkJni.getEvent(handle, event);
	}

	/**
	 * Sends an empty JSON object and leaves the raw reply in resp.resp. Returns the reply's ret,
	 * or 1.
	 */
	public static int GetFillLightConfig(int handle, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		try {
			String req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_GET_FILL_LIGHT_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x6631, req, resp, 30000);
			Logger.debug("", "IVY_CTRL_MSG_GET_FILL_LIGHT_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				return new JSONObject(resp.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * isEnable and lightType are always sent together, and the reply is left in resp.resp.
	 */
	public static int SetFillLightConfig(int handle, int isEnable, int lightType, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("isEnable", isEnable);
		pHashMap.put("lightType", lightType);
		String req = new JSONObject(pHashMap).toString();
		try {
			Logger.debug("", "IVY_CTRL_MSG_SET_FILL_LIGHT_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x662F, req, resp, 30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_FILL_LIGHT_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				return new JSONObject(resp.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	public static int GetLightVisionSwitchModeConfig(int handle, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		try {
			String req = new JSONObject(pHashMap).toString();
			Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x6641, req, resp, 30000);
			Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				return new JSONObject(resp.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * channel 0 is sent alongside lightVisionMode.
	 */
	public static int SetLightVisionSwitchModeConfig(int handle, int lightVisionMode, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("lightVisionMode", lightVisionMode);
		pHashMap.put("channel", 0);
		String req = new JSONObject(pHashMap).toString();
		try {
			Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x663F, req, resp, 30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				return new JSONObject(resp.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * state goes through unchecked with command 0x8519, and the reply lands in resp.
	 */
	public static int SetSleepTimer(int handle, int state, com.ivyio.sdk.Response resp)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("state", state);
		String req = new JSONObject(pHashMap).toString();
		try {
			Logger.debug("", "IVY_CTRL_MSG_SET_SLEEP_TIMER:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x8519, req, resp, 30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_SLEEP_TIMER:" + resp.resp);
			if (ret == 0 && !TextUtils.isEmpty(resp.resp)) {
				return new JSONObject(resp.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Reads the motion settings into config. For each of area and area2, it chooses between a flat
	 * int list and a list of rectangle objects. This method catches every Exception, so a
	 * ClassCastException from an unexpected area entry also returns 1. Keys missing from the reply
	 * leave their fields unchanged.
	 */
	public static int GetMotionDetectConfig(int handle, MotionDetectConfig config)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5DE1, req, response, 30000);
		Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("enable"))
						config.enable = jsonObj.getInt("enable");
					if(!jsonObj.isNull("linkage"))
						config.linkage = jsonObj.getInt("linkage");
					if(!jsonObj.isNull("snapInterval"))
						config.snapInterval = jsonObj.getInt("snapInterval");
					if(!jsonObj.isNull("triggerInterval"))
						config.triggerInterval = jsonObj.getInt("triggerInterval");
					if(!jsonObj.isNull("moveAlarmEnable"))
						config.moveAlarmEnable = jsonObj.getInt("moveAlarmEnable");
					if(!jsonObj.isNull("pirAlarmEnable"))
						config.pirAlarmEnable = jsonObj.getInt("pirAlarmEnable");
					if(!jsonObj.isNull("schedule")){
						JSONArray ja = jsonObj.getJSONArray("schedule");
						config.schedule = new long[ja.length()];
						for (int i = 0; i < config.schedule.length; i++)
							config.schedule[i] = ja.getLong(i);
					}
					if(!jsonObj.isNull("sensitivity"))
						config.sensitivity = jsonObj.getInt("sensitivity");
					if(!jsonObj.isNull("rowNumber"))
						config.rowNumber = jsonObj.getInt("rowNumber");
					if(!jsonObj.isNull("colNumber"))
						config.colNumber = jsonObj.getInt("colNumber");
					if(!jsonObj.isNull("carAlarmEnable"))
						config.carAlarmEnable = jsonObj.getInt("carAlarmEnable");
					if(!jsonObj.isNull("humanAlarmEnable"))
						config.humanAlarmEnable = jsonObj.getInt("humanAlarmEnable");
					if(!jsonObj.isNull("petAlarmEnable"))
						config.petAlarmEnable = jsonObj.getInt("petAlarmEnable");
					if(!jsonObj.isNull("redBlueLightsFlashingAlarmEnable"))
						config.redBlueLightsFlashingAlarmEnable = jsonObj.getInt("redBlueLightsFlashingAlarmEnable");
					if(!jsonObj.isNull("flashMode")){
						int flashMode = jsonObj.getInt("flashMode");
						// A flashMode of -1 from the device is stored as 0, and any other value is
						// kept. For example, -1 gives 0 and 2 gives 2.
						config.flashMode = flashMode == -1 ? 0 : flashMode;
					}
					if(!jsonObj.isNull("redBlueLightsFlashingAlarmArea")){
						// Read with getString and parsed again, so this works whether the device
						// sends a JSON array or a string holding one.
						JSONArray ja = new JSONArray(jsonObj.getString("redBlueLightsFlashingAlarmArea"));
						config.redBlueLightsFlashingAlarmArea = new int[ja.length()];
						for (int i = 0; i < config.redBlueLightsFlashingAlarmArea.length; i++)
							config.redBlueLightsFlashingAlarmArea[i] = ja.getInt(i);
					}
					if(!jsonObj.isNull("area")){
						// Example: [1,0,1,1] contains none of the four words, so it becomes
						// area_array {1,0,1,1}. A list of objects with x, y, width and height
						// contains all four and becomes AreaInfo entries. The test is on
						// substrings, so a list missing any one of the words is parsed as ints.
						String area = jsonObj.getString("area");
						// a plain bit list unless the entries carry a rectangle
						if (!area.contains("width") || !area.contains("height") || !area.contains("x")
								|| !area.contains("y")) {
							JSONArray ja = new JSONArray(area);
							config.area_array = new int[ja.length()];
							for (int i = 0; i < config.area_array.length; i++)
								config.area_array[i] = ja.getInt(i);
						} else {
							JSONArray ja = new JSONArray(area);
							// Only the array chosen by the branch is replaced. The other of
							// area_array and area_object keeps whatever config held before.
							config.area_object = new MotionDetectConfig.AreaInfo[ja.length()];
							for (int i = 0; i < ja.length(); i++) {
								JSONObject item = (JSONObject) ja.get(i);
								MotionDetectConfig.AreaInfo info = new MotionDetectConfig.AreaInfo();
								if(!item.isNull("enable"))
									info.enable = item.getInt("enable");
								if(!item.isNull("height"))
									info.height = item.getInt("height");
								if(!item.isNull("width"))
									info.width = item.getInt("width");
								if(!item.isNull("x"))
									info.x = item.getInt("x");
								if(!item.isNull("y"))
									info.y = item.getInt("y");
								if(!item.isNull("sensitivity"))
									info.sensitivity = item.getInt("sensitivity");
								config.area_object[i] = info;
							}
						}
					}
					// area2 is split the same way into area_array2 or area_object2.
					if(!jsonObj.isNull("area2")){
						String area2 = jsonObj.getString("area2");
						if (!area2.contains("width") || !area2.contains("height") || !area2.contains("x")
								|| !area2.contains("y")) {
							JSONArray ja = new JSONArray(area2);
							config.area_array2 = new int[ja.length()];
							for (int i = 0; i < config.area_array2.length; i++)
								config.area_array2[i] = ja.getInt(i);
						} else {
							JSONArray ja = new JSONArray(area2);
							config.area_object2 = new MotionDetectConfig.AreaInfo[ja.length()];
							for (int i = 0; i < ja.length(); i++) {
								JSONObject item = (JSONObject) ja.get(i);
								MotionDetectConfig.AreaInfo info = new MotionDetectConfig.AreaInfo();
								if(!item.isNull("enable"))
									info.enable = item.getInt("enable");
								if(!item.isNull("height"))
									info.height = item.getInt("height");
								if(!item.isNull("width"))
									info.width = item.getInt("width");
								if(!item.isNull("x"))
									info.x = item.getInt("x");
								if(!item.isNull("y"))
									info.y = item.getInt("y");
								if(!item.isNull("sensitivity"))
									info.sensitivity = item.getInt("sensitivity");
								config.area_object2[i] = info;
							}
						}
					}
				}
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Serialises config with Gson, moves its area fields to the keys the device reads, and sends
	 * the result as command 0x5DDF. Gson leaves null fields out, so isNull here means the field
	 * was null in config. Example: with area_array {1,0} and area_object null, the request carries
	 * "area":[1,0] and keeps sensitivity.
	 */
	public static int SetMotionDetectConfig(int handle, MotionDetectConfig config)
	{
		String json = new Gson().toJson(config);
		try {
			JSONObject jsonObj = new JSONObject(json);
			// the device expects "area"/"area2" in place of the typed fields
			if(!jsonObj.isNull("area_array")){
				// When area_array is set, it takes priority over area_object.
				jsonObj.put("area", jsonObj.getJSONArray("area_array"));
			} else if(!jsonObj.isNull("area_object")){
				// The object form removes the top-level sensitivity key, which also affects area2.
				// Once either object form is used, sensitivity is gone from the whole request.
				jsonObj.remove("sensitivity");
				jsonObj.put("area", jsonObj.getJSONArray("area_object"));
			}
			// All four typed keys are removed whichever branch ran, so only area and area2 reach
			// the device.
			jsonObj.remove("area_array");
			jsonObj.remove("area_object");
			if(!jsonObj.isNull("area_array2")){
				jsonObj.put("area2", jsonObj.getJSONArray("area_array2"));
			} else if(!jsonObj.isNull("area_object2")){
				jsonObj.remove("sensitivity");
				jsonObj.put("area2", jsonObj.getJSONArray("area_object2"));
			}
			jsonObj.remove("area_array2");
			jsonObj.remove("area_object2");
			com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
			String req = jsonObj.toString();
			Logger.debug("", "SET_MOTION_DETECT_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x5DDF, req, response, 30000);
			Logger.debug("", "SET_MOTION_DETECT_CONFIG:" + response.resp);
			if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
				return new JSONObject(response.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Copies five keys, using each key name exactly as the device spells it. Returns the device
	 * ret, or 1 for any failure.
	 */
	public static int GetMotionPIRDetectConfig(int handle, MotionPIRDetectConfig config)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x7D49, req, response, 30000);
		Logger.debug("", "IVY_CTRL_MSG_GET_PIR_ALARM_CONFIG:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0) {
					if(!jsonObj.isNull("isPirEnable"))
						config.isPirEnable = jsonObj.getInt("isPirEnable");
					if(!jsonObj.isNull("sensitivity"))
						config.sensitivity = jsonObj.getInt("sensitivity");
					if(!jsonObj.isNull("isHumanFilter"))
						config.isHumanFilter = jsonObj.getInt("isHumanFilter");
					if(!jsonObj.isNull("isLingerDetetctEnable"))
						config.isLingerDetetctEnable = jsonObj.getInt("isLingerDetetctEnable");
					if(!jsonObj.isNull("lingerTime"))
						config.lingerTime = jsonObj.getInt("lingerTime");
				}
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * The Gson output is parsed and printed again without changes, so the request keys are exactly
	 * MotionPIRDetectConfig's field names.
	 */
	public static int SetMotionPIRDetectConfig(int handle, MotionPIRDetectConfig config)
	{
		String json = new Gson().toJson(config);
		try {
			JSONObject jsonObj = new JSONObject(json);
			com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
			String req = jsonObj.toString();
			Logger.debug("", "IVY_CTRL_MSG_SET_PIR_ALARM_CONFIG:" + req);
			int ret = IvyIoSdkJni.sendCommand(handle, 0x7D47, req, response, 30000);
			Logger.debug("", "IVY_CTRL_MSG_SET_PIR_ALARM_CONFIG:" + response.resp);
			if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
				return new JSONObject(response.resp).getInt("ret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * path.path receives the numeric location only when ret is 0 and the key is present.
	 */
	public static int GetRecordPath(int handle, RecordPath path)
	{
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x6D87, new JSONObject().toString(), response, 30000);
		Logger.debug("", "GET_RECORD_STORE_LOCATION:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				JSONObject jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
				if (ret == 0 && !jsonObj.isNull("location"))
					path.path = jsonObj.getInt("location");
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * addr is added only when it is non-empty, so a null or empty addr sends location alone.
	 */
	public static int SetRecordPath(int handle, int location, String addr)
	{
		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("location", location);
		if (!TextUtils.isEmpty(addr)) {
			pHashMap.put("addr", addr);
		}
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x6D85, new JSONObject(pHashMap).toString(), response, 30000);
		Logger.debug("", "SET_RECORD_STORE_LOCATION:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				return new JSONObject(response.resp).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Goes through CommandSender.send instead of sendCommand, and that call hands back a parsed
	 * JSONObject or null. Returns 0 only when ret matches 0, and 1 otherwise, including when the
	 * device reports a non-zero ret.
	 */
	public static int getAudioDetectConfig(int handle, AudioDetectConfig config)
	{
		JSONObject jsonObj = CommandSender.send(handle, 0x7D15, new JSONObject().toString());
		if (jsonObj != null && !jsonObj.isNull("ret")) {
			try {
				// ret is compared as the string "0". getString turns a numeric 0 into "0", so both
				// forms match.
				if (jsonObj.getString("ret").equals("0")) {
					if(!jsonObj.isNull("enable"))
						config.enable = jsonObj.getInt("enable");
					if(!jsonObj.isNull("linkage"))
						config.linkage = jsonObj.getInt("linkage");
					if(!jsonObj.isNull("sensitivity"))
						config.sensitivity = jsonObj.getInt("sensitivity");
					if(!jsonObj.isNull("snapInterval"))
						config.snapInterval = jsonObj.getInt("snapInterval");
					if(!jsonObj.isNull("triggerInterval"))
						config.triggerInterval = jsonObj.getInt("triggerInterval");
					if(!jsonObj.isNull("schedule")){
						JSONArray ja = jsonObj.getJSONArray("schedule");
						// Writes into the existing config.schedule without resizing, unlike the
						// other getters. The array must be at least as long as the reply's list;
						// otherwise an ArrayIndexOutOfBoundsException, which is not caught here,
						// ends the call.
						for (int i = 0; i < ja.length(); i++)
							config.schedule[i] = ja.getLong(i);
					}
					return 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Calls startDownLoadFosIPCRecord with path, filename and type. stopDownloadIPCRecord calls
	 * the matching native stop.
	 */
	public static int startDownloadIPCRecord(int handle, String path, String filename, int type)
	{
		return IvyIoSdkJni.startDownLoadFosIPCRecord(handle, path, filename, type);
	}

	/**
	 * Calls the native downloadRecord with a DownloadRecord. stopDownloadIPCRecordIvy cancels it
	 * through downloadRecordCancel.
	 */
	public static int startDownloadIPCRecordIvy(int handle, DownloadRecord record, String path, int type)
	{
		return IvyIoSdkJni.downloadRecord(handle, record, path, type);
	}

	public static int stopDownloadIPCRecord(int handle, int type)
	{
		return IvyIoSdkJni.stopDownLoadFosIPCRecord(handle, type);
	}

	public static void stopDownloadIPCRecordIvy(int handle)
	{
		IvyIoSdkJni.downloadRecordCancel(handle);
	}

	/**
	 * The video call and doorbell queries use a fixed timeout of 30000, the 30 s noted in the
	 * comments below.
	 */
	public static int videoCallQueryAnswerState(int handle, IvyIoInteger pState)
	{
		return IvyIoSdkJni.getVideoCallState(handle, pState, 30000);
	}

	public static int doorBellSendTalkData(int handle,byte[] talkdata,int length)
	{
		return IvyIoSdkJni.doorBellSendTalkData(handle,talkdata, length);
	}

	public static int doorBellQueryAnswerState(int handle, IvyIoInteger pState)
	{
		return IvyIoSdkJni.doorBellQueryAnswerState(handle, pState, 30000);
	}

	public static int doorBellOpenTalk(int handle)
	{
		return IvyIoSdkJni.doorBellOpenTalk(handle, 30000);
	}
	public static int doorBellOpenVideo(int handle)
	{
		return IvyIoSdkJni.doorBellOpenVideo(handle, 30000);
	}
	public static int doorBellCloseAudio(int handle)
	{
		return IvyIoSdkJni.doorBellCloseAudio(handle, 30000);// 30s
	}
	public static int doorBellCloseTalk(int handle)
	{
		return IvyIoSdkJni.doorBellCloseTalk(handle, 30000);// 30s
	}
	public static int doorBellCloseVideo(int handle)
	{
		return IvyIoSdkJni.doorBellCloseVideo(handle, 30000);// 30s
	}
	public static int doorBellStartRecord(int handle, int saveFormat, String savePath)
	{
		return IvyIoSdkJni.doorBellStartRecord(handle, saveFormat, savePath);
	}
	public static int doorBellStopRecord(int handle)
	{
		return IvyIoSdkJni.doorBellStopRecord(handle);
	}

	/**
	 * This is the only doorbell stream reader that takes its timeout from the caller. The raw
	 * variant below takes none.
	 */
	public static int doorBellGetStreamData(int handle, int streamType, FrameData frameData, IvyIoInteger pCurrentIframeFlag, int timeout)
	{
		return IvyIoSdkJni.doorBellGetStreamData(handle, streamType, frameData, pCurrentIframeFlag, timeout);
	}

	public static int doorBellGetRawStreamData(int handle, int streamType, FrameData rawData, IvyIoInteger pCurrentIframeFlag)
	{
		return IvyIoSdkJni.doorBellGetRawStreamData(handle,streamType,rawData, pCurrentIframeFlag);
	}

	public static int doorBellOpenAudio(int handle)
	{
		return IvyIoSdkJni.doorBellOpenAudio(handle, 30000);// 30s
	}


	//0x5dd7     MSG_SET_VIDEOSTREAM_MODE
	public static int setVideoDefinition(int handle,int mode) {
		// Sends mode under the streamMode key. Returns the device ret, or 1 for a transport
		// failure, an empty reply or a parse error.
		JSONObject jsonObj;

		Map<String, Object> pHashMap = new HashMap<String, Object>();
		pHashMap.put("streamMode", mode);
		String req = new JSONObject(pHashMap).toString();
		com.ivyio.sdk.Response response = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 0x5dd7, req, response,30000);
		Logger.debug("", "SET_VIDEOSTREAM_MODE:" + response.resp);
		if (ret == 0 && !TextUtils.isEmpty(response.resp)) {
			try {
				jsonObj = new JSONObject(response.resp);
				ret = jsonObj.getInt("ret");
			} catch (JSONException e) {
				ret = 1;
				e.printStackTrace();
			}
		} else
			ret = 1;
		return ret;
	}

}
