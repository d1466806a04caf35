/*
 * Holds the state of one device as the app tracks it: its type, MAC address and name, sharing,
 * cloud-recording, firmware and debug fields, and three lists of switch settings. Most members are
 * plain accessors. The three switch getters fill an empty list with defaults the first time they
 * read it. Call the matching appending setters before that first read, or the defaults and the
 * appended entries end up in the same list. Devices order by priority, then by newest createTime,
 * and Serializable lets an instance be passed whole through Java serialization.
 */
package com.zendevo.zendevo.base;

import app.log.Logger;
import app.util.CommonUtils;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SyteLio;
import com.zendevo.zendevo.entity.SmartSwitch;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the raw Comparable, so the generic overload below is reached only through the casting
 * bridge method.
 */
public class BaseDevice implements Comparable, Serializable
{
	/**
	 * Values for debugStatus. The field starts at -1, matching DEBUGSTATUS_UNKNOW, and
	 * setDebugStatus stores any int without checking it against these constants.
	 */
	public static final int DEBUGSTATUS_UNKNOW = -1;
	public static final int DEBUGSTATUS_UNAUTHORIZED = 0;
	public static final int DEBUGSTATUS_AUTHORIZED = 1;
	public static final int DEBUGSTATUS_REJECTED = 2;
	public static final int DEBUGSTATUS_CHECK_VERSION = 3;
	public static final int DEBUGSTATUS_INIT = 4;
	public static final int DEBUGSTATUS_ACCEPTED = 5;
	public static final int DEBUGSTATUS_CHECK_ACCEPTED = 6;
	public static final int DEBUGSTATUS_CHECK_INIT = 7;
	public static final int DEBUGSTATUS_CLOSED = 8;
	public static final int DEBUGSTATUS_FEEDBACK = 9;

	@Override
	public int compareTo(Object other)
	{
		// Casts before delegating, so comparing against a non-BaseDevice throws
		// ClassCastException. A null argument fails when compareTo(BaseDevice) reads
		// device.priority.
		return compareTo((BaseDevice) other);
	}

	public HashMap<String, String> getCopyrightContent()
	{
		return copyrightContent;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public String getCvrEndTime()
	{
		return cvrEndTime;
	}

	public long getCvrSysTime()
	{
		return cvrSysTime;
	}

	public String getCvrType()
	{
		return cvrType;
	}

	public List<String> getDateList()
	{
		return datelist;
	}

	public int getDebugStatus()
	{
		return debugStatus;
	}

	public DevInfo getDevInfo()
	{
		return devInfo;
	}

	public String getDeviceName()
	{
		// Maps both null and "" to "", so callers never receive null from this getter.
		if (TextUtils.isEmpty(deviceName))
		{
			return "";
		}
		return deviceName;
	}

	public int getDeviceUsage()
	{
		return deviceUsage;
	}

	public EFirmwareVersion getFirmwareState()
	{
		return firmwareState;
	}

	public boolean getHasGetPushScribeStatus()
	{
		return hasGetPushScribeStatus;
	}

	public boolean getIsFirmwareUpgrading()
	{
		return _isFirmwareUpgrading;
	}

	public int getIsOpenedVideoChannel()
	{
		return this.isOpenedVideoChannel;
	}

	public String getMacAddr()
	{
		// Treats "-1" the same as an empty or null address and returns "". Any other value is
		// upper-cased, so "ab:cd" yields "AB:CD". The switch defaults below copy the raw field,
		// not this normalized form.
		if (TextUtils.isEmpty(macAddr) || macAddr.equals("-1"))
		{
			return "";
		}
		return macAddr.toUpperCase();
	}

	public EConnSelectType getP2pConnType()
	{
		return this.p2pConnType;
	}

	/**
	 * 获取优先级
	 *
	 * @return priority
	 */
	public int getPriority()
	{
		return priority;
	}

	public int getSDKHandler()
	{
		// Returns -1 until setSDKHandler is called.
		return nvrSDKHandler;
	}

	public ESharedType getShareType()
	{
		return shareType;
	}

	public String getShareUserId()
	{
		return shareUserId;
	}

	public int getSupportFaceAi()
	{
		return supportFaceAi;
	}

	public List<SyteLio> getSupportGoHomeSwitches()
	{
		// Serializes the whole list to JSON for the log on every call, including calls made after
		// it is filled.
		Logger.log("", "getSupportSmartSwitches  smartSwitchList:" + new Gson().toJson(GoHomeSwitchList));
		// Adds defaults only when the list exists and is empty. The five entries are mac, taken
		// from the raw macAddr, then sleepCamera "1" and the other three "0". The live list is
		// returned, so changes made by a caller alter this device's state.
		if (GoHomeSwitchList != null && GoHomeSwitchList.size() == 0)
		{
			GoHomeSwitchList.add(new SyteLio("mac", macAddr));
			GoHomeSwitchList.add(new SyteLio("sleepCamera", "1"));
			GoHomeSwitchList.add(new SyteLio("messageNoti", "0"));
			GoHomeSwitchList.add(new SyteLio("alarmLinkage", "0"));
			GoHomeSwitchList.add(new SyteLio("lightLinkage", "0"));
		}
		return GoHomeSwitchList;
	}

	public int getSupportKvs()
	{
		return this.supportKvs;
	}

	public List<SyteLio> getSupportLeaveHomeSwitches()
	{
		Logger.log("", "getSupportSmartSwitches  smartSwitchList:" + new Gson().toJson(LeaveHomeSwitchList));
		// Mirrors the go-home defaults with the values flipped: sleepCamera "0", and messageNoti,
		// alarmLinkage and lightLinkage "1".
		if (LeaveHomeSwitchList != null && LeaveHomeSwitchList.size() == 0)
		{
			LeaveHomeSwitchList.add(new SyteLio("mac", macAddr));
			LeaveHomeSwitchList.add(new SyteLio("sleepCamera", "0"));
			LeaveHomeSwitchList.add(new SyteLio("messageNoti", "1"));
			LeaveHomeSwitchList.add(new SyteLio("alarmLinkage", "1"));
			LeaveHomeSwitchList.add(new SyteLio("lightLinkage", "1"));
		}
		return LeaveHomeSwitchList;
	}

	public List<SmartSwitch> getSupportSmartSwitches()
	{
		Logger.log("", "getSupportSmartSwitches  smartSwitchList:" + new Gson().toJson(smartSwitchList));
		// Defaults apply only while the list is empty. After any setSupportSmartSwitches call, the
		// defaults are never added. Four detection switches are always added, and three more only
		// when CommonUtils.isComZone() is true, all with state 0.
		if (smartSwitchList != null && smartSwitchList.size() == 0)
		{
			smartSwitchList.add(new SmartSwitch("switch_delivery_detect", 0));
			smartSwitchList.add(new SmartSwitch("switch_car_detect", 0));
			smartSwitchList.add(new SmartSwitch("switch_animal_detect", 0));
			smartSwitchList.add(new SmartSwitch("switch_human_detect", 0));
			if (CommonUtils.isComZone()){
				smartSwitchList.add(new SmartSwitch("switch_fire_detect", 0));
				smartSwitchList.add(new SmartSwitch("switch_gun_detect", 0));
				smartSwitchList.add(new SmartSwitch("switch_fighting_detect", 0));
			}
		}
		return smartSwitchList;
	}

	public String getSupportSwitchStr()
	{
		String supportSwitch = "";
		// Joins the switch names with commas, for example entries a and b give "a,b". The list is
		// read directly, so defaults are not added here the way getSupportSmartSwitches adds them.
		for (SmartSwitch s : smartSwitchList)
		{
			if (supportSwitch.length() == 0)
			{
				supportSwitch = s.getSwitch_name();
			}
			else
			{
				supportSwitch += ("," + s.getSwitch_name());
			}
		}
		// An empty list falls back to a fixed string. It holds seven names when
		// CommonUtils.isComZone() is true, otherwise the four common ones, matching the names
		// getSupportSmartSwitches would add.
		if (TextUtils.isEmpty(supportSwitch)){
			if (CommonUtils.isComZone())
				supportSwitch = "switch_delivery_detect,switch_car_detect,switch_animal_detect,switch_human_detect,switch_fire_detect,switch_gun_detect,switch_fighting_detect";
			else
				supportSwitch = "switch_delivery_detect,switch_car_detect,switch_animal_detect,switch_human_detect";
		}
		return supportSwitch;
	}

	public String getSystemMsgId()
	{
		return systemMsgId;
	}

	public EDeviceType getType()
	{
		return type;
	}

	public int get_open_cloud()
	{
		// Returns -1 until set_open_cloud is called.
		return is_open_cloud;
	}

	public boolean isAllowable()
	{
		return allowable;
	}

	public boolean isDebug()
	{
		return debug;
	}

	public boolean isHotSpotDevice()
	{
		return isHotSpotDevice;
	}

	public boolean isIOTonline()
	{
		return IsIOTonline;
	}

	public boolean isIntelligentCloudService()
	{
		return isIntelligentCloudService;
	}

	public boolean isNeedSmartAllOpen()
	{
		return isNeedSmartAllOpen;
	}

	public boolean isReStarting()
	{
		return isReStarting;
	}

	public boolean isSupportSmartFreeCloudService()
	{
		return isSupportSmartFreeCloudService;
	}

	public BaseDevice()
	{

	}

	public BaseDevice(EDeviceType type)
	{
		this.type = type;
	}

	protected boolean allowable;

	protected EDeviceType type;

	/**
	 * Starts as "", so getMacAddr returns "" and the switch defaults store "" for mac until
	 * setMacAddr runs.
	 */
	protected String macAddr = "";

	public void setAllowable(boolean allowable)
	{
		this.allowable = allowable;
	}

	public void setCopyrightContent(HashMap<String, String> copyrightContent)
	{
		this.copyrightContent = copyrightContent;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setCvrEndTime(String cvrEndTime)
	{
		this.cvrEndTime = cvrEndTime;
	}

	public void setCvrSysTime(long cvrSysTime)
	{
		this.cvrSysTime = cvrSysTime;
	}

	public void setCvrType(String cvrType)
	{
		this.cvrType = cvrType;
	}

	public void setDateList(List<String> datelist)
	{
		this.datelist = datelist;
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public void setDebugStatus(int debugStatus)
	{
		this.debugStatus = debugStatus;
	}

	public void setDevInfo(DevInfo devInfo)
	{
		this.devInfo = devInfo;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public void setDeviceUsage(int deviceUsage)
	{
		this.deviceUsage = deviceUsage;
	}

	public void setFirmwareState(EFirmwareVersion firmwareState)
	{
		this.firmwareState = firmwareState;
	}

	public void setHasGetPushScribeStatus(boolean hasGetPushScribeStatus)
	{
		this.hasGetPushScribeStatus = hasGetPushScribeStatus;
	}

	public void setHotSpotDevice(boolean isHotSpotDevice)
	{
		this.isHotSpotDevice = isHotSpotDevice;
	}

	public void setIOTonline(boolean isIOTonline)
	{
		IsIOTonline = isIOTonline;
	}

	public void setIntelligentCloudService(boolean isIntelligentCloudService)
	{
		this.isIntelligentCloudService = isIntelligentCloudService;
	}

	public void setIsFirmwareUpgrading(boolean isFirmwareUpgrading)
	{
		_isFirmwareUpgrading = isFirmwareUpgrading;
	}

	public void setIsOpenedVideoChannel(int isOpenedVideoChannel)
	{
		this.isOpenedVideoChannel = isOpenedVideoChannel;
	}

	public void setIsReStarting(boolean isReStarting)
	{
		this.isReStarting = isReStarting;
	}

	public void setMacAddr(String macAddr)
	{
		// Stored as given. Upper-casing and the "-1" check happen only in getMacAddr.
		this.macAddr = macAddr;
	}

	public void setNeedSmartAllOpen(boolean isNeedSmartAllOpen)
	{
		this.isNeedSmartAllOpen = isNeedSmartAllOpen;
	}

	public void setP2pConnType(EConnSelectType type)
	{
		this.p2pConnType = type;
	}

	/**
	 * 设置优先级
	 *
	 * @param priority 优先级，-1表示不参与优先级排序
	 */
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setSDKHandler(int nvrSDKHandler)
	{
		this.nvrSDKHandler = nvrSDKHandler;
	}

	public void setShareType(ESharedType shareType)
	{
		this.shareType = shareType;
	}

	public void setShareUserId(String shareUserId)
	{
		this.shareUserId = shareUserId;
	}

	public void setSupportFaceAi(int supportFaceAi)
	{
		this.supportFaceAi = supportFaceAi;
	}

	public void setSupportGoHomeSwitches(String name, String isOpen)
	{
		// Appends without checking for duplicates, so adding the same name twice leaves two
		// entries. Once the list is non-empty, getSupportGoHomeSwitches no longer adds its
		// defaults.
		GoHomeSwitchList.add(new SyteLio(name, isOpen));
	}

	public void setSupportKvs(int supportKvs)
	{
		this.supportKvs = supportKvs;
	}

	public void setSupportLeaveHomeSwitches(String name, String isOpen)
	{
		// Appends like setSupportGoHomeSwitches. Any entry added here stops
		// getSupportLeaveHomeSwitches from adding its defaults.
		LeaveHomeSwitchList.add(new SyteLio(name, isOpen));
	}

	public void setSupportSmartFreeCloudService(
			boolean isSupportSmartFreeCloudService)
	{
		this.isSupportSmartFreeCloudService = isSupportSmartFreeCloudService;
	}

	public void setSupportSmartSwitches(String switch_name)
	{
		// Each added switch starts with state 0, and a repeated name is appended again. It also
		// blocks the defaults in getSupportSmartSwitches and changes what getSupportSwitchStr
		// returns.
		smartSwitchList.add(new SmartSwitch(switch_name, 0));
	}

	public void setSystemMsgId(String systemMsgId)
	{
		this.systemMsgId = systemMsgId;
	}

	public void set_open_cloud(int is_open_cloud)
	{
		this.is_open_cloud = is_open_cloud;
	}

	/**
	 * Lower priority sorts first, with -1 compared as a plain value. On equal priorities, the
	 * newer createTime sorts first: 200 against 100 gives -1. Equal priority and createTime give 0.
	 */
	public int compareTo(BaseDevice device)
	{
		if (this.priority != device.priority)
		{
			return Integer.compare(this.priority, device.priority);
		}

		return Long.compare(device.createTime, this.createTime);
	}

	private static String[] SUPPORT_SMART_SWITCH = {
			"switch_delivery_detect", "switch_animal_detect",
			"switch_car_detect", "switch_human_detect",
			"switch_face_detect", "switch_fire_detect", "switch_gun_detect", "switch_fighting_detect"};

	private boolean IsIOTonline;
	/**
	 * Starts at -1, so an unprioritized device sorts before any device with priority 0 or higher,
	 * because compareTo compares -1 as a plain int.
	 */
	private int priority = -1;
	protected int isOpenedVideoChannel = 0;
	/**
	 * -1 until setSDKHandler is called.
	 */
	private int nvrSDKHandler = -1;
	private String deviceName;
	private int is_open_cloud = -1;
	private long cvrSysTime;
	private String cvrType;
	private String cvrEndTime;
	private List<String> datelist = new ArrayList<String>();
	private boolean isReStarting;
	private boolean isNeedSmartAllOpen;
	private DevInfo devInfo;

	private boolean _isFirmwareUpgrading = false;
	/**
	 * Starts at UNKNOW until setFirmwareState is called.
	 */
	private EFirmwareVersion firmwareState = EFirmwareVersion.UNKNOW;

	/**
	 * New devices default to P2P until setP2pConnType is called.
	 */
	private EConnSelectType p2pConnType = EConnSelectType.P2P;

	private String shareUserId;
	private boolean debug = false;

	private HashMap<String, String> copyrightContent = null;
	/**
	 * Starts at -1, the same value as DEBUGSTATUS_UNKNOW.
	 */
	private int debugStatus = -1;
	/**
	 * Starts true, unlike the other flags in this class, which default to false.
	 */
	private boolean hasGetPushScribeStatus = true;

	/**
	 * Starts at -1, while supportKvs starts at 0.
	 */
	protected int supportFaceAi = -1;
	private boolean isIntelligentCloudService = false;
	/**
	 * Shared by three methods: getSupportSmartSwitches fills it with defaults when empty,
	 * setSupportSmartSwitches appends to it, and getSupportSwitchStr joins its names.
	 */
	private List<SmartSwitch> smartSwitchList = new ArrayList<SmartSwitch>();
	private int supportKvs = 0;
	private boolean isSupportSmartFreeCloudService;// 是否支持智能云免费体验
	/**
	 * Used as the tie-breaker in compareTo when priorities are equal. A larger value sorts first.
	 */
	private long createTime;
	private boolean isHotSpotDevice = false;
	private int deviceUsage = 0; // 设备使用的产品

	private ESharedType shareType = ESharedType.NOT_SHARE;

	private String systemMsgId;

	/**
	 * Filled by setSupportGoHomeSwitches, or with defaults on the first read of
	 * getSupportGoHomeSwitches while empty.
	 */
	private List<SyteLio> GoHomeSwitchList = new ArrayList<SyteLio>();

	/**
	 * Filled by setSupportLeaveHomeSwitches, or with defaults on the first read of
	 * getSupportLeaveHomeSwitches while empty.
	 */
	private List<SyteLio> LeaveHomeSwitchList = new ArrayList<SyteLio>();
}
