/*
 * A device entity for a photo doorbell. The constructor tags the entity with
 * EDeviceType.PHOTODOORBELL. It keeps its own id, share type, TSL mode, alarm title and cloud
 * date, photo URL, version strings and a flag recording whether the last alarm message was
 * fetched. setPropertyValues passes the raw values through PhotoDoorBellMode, together with
 * whatever ivyTSLMode currently holds, so the mode should be set before the values.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.PhotoDoorBellMode;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import java.util.LinkedHashMap;

public class PhotoDoorbell extends DeviceEntity {

    private String id;

	/**
	 * firmwareVersionApplication has no initializer and is null until set.
	 */
	private String firmwareVersionApplication;//当前设备的应用程序版本号
	
	public String getFirmwareVersionApplication() {
		return firmwareVersionApplication;
	}

	public void setFirmwareVersionApplication(String firmwareVersionApplication) {
		this.firmwareVersionApplication = firmwareVersionApplication;
	}

	
	 //自定义的固件版本号
    private String version_appVersion = "appVersion";
    //自定义的系统版本号
    private String version_sysVersion = "sysVersion";

    /**
     * Returns the literal "appVersion" and "sysVersion" until the setters are called, whereas
     * Ringbell defaults both to "".
     */
    public String getVersion_appVersion() {
        return version_appVersion;
    }

    public String getVersion_sysVersion() {
        return version_sysVersion;
    }

    public void setVersion_appVersion(String version_appVersion) {
        this.version_appVersion = version_appVersion;
    }

    public void setVersion_sysVersion(String version_sysVersion) {
        this.version_sysVersion = version_sysVersion;
    }

    
    private String photoUrl;
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

	
  //本地增加字段的部分
    //保存设备的设备是否已经获取最后一条报警信息
  	private boolean isHasLastAlarmMsg = false;
  	/**
  	 * Starts false and only changes through setHasLastAlarmMsg.
  	 */
  	public boolean isHasLastAlarmMsg() {
		return isHasLastAlarmMsg;
	}
	
	public void setHasLastAlarmMsg(boolean isHasLastAlarmMsg) {
		this.isHasLastAlarmMsg = isHasLastAlarmMsg;
	}

  	/**
  	 * A new doorbell starts as not shared until setShareType changes it.
  	 */
  	private ESharedType shareType = ESharedType.NOT_SHARE;
	@Override
	public ESharedType getShareType() {
		return shareType;
	}

	@Override
	public void setShareType(ESharedType shareType) {
		this.shareType = shareType;
	}
	
	@Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * ivyTSLMode is null until setIvyTSLMode is called, and setPropertyValues passes it on as is.
     */
    private IvyTSLMode ivyTSLMode;

    
    private String alarmTitle;

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    private String alarmCloudDate;

    public String getAlarmCloudDate() {
        return alarmCloudDate;
    }

    public void setAlarmCloudDate(String alarmCloudDate) {
        this.alarmCloudDate = alarmCloudDate;
    }
    
    @Override
    public IvyTSLMode getIvyTSLMode() {
		return ivyTSLMode;
	}

	@Override
	public void setIvyTSLMode(IvyTSLMode ivyTSLMode) {
		this.ivyTSLMode = ivyTSLMode;
	}

	@Override
	public void setPropertyValues(LinkedHashMap<String, PropertyValue> values) {
		// A new PhotoDoorBellMode is built on every call, and its result replaces the inherited
		// propertyValues map instead of merging into it.
		PhotoDoorBellMode ringBellMode = new PhotoDoorBellMode();
		this.propertyValues = ringBellMode.parsingTSLMode(ivyTSLMode, values);
	}
	
	public PhotoDoorbell() {
        // Sets the inherited type field so that code holding a DeviceEntity can tell this is a
        // photo doorbell.
        this.type = EDeviceType.PHOTODOORBELL;
	}
}
