/*
 * A device entity for a ring bell. It holds locally kept integer settings for ring volume and
 * duration, the night-light schedule and the prompt light, along with version strings, a flags
 * string, a reset status and the TSL mode. The constructor tags it with EDeviceType.RINGBELL.
 * setPropertyValues converts raw values through RingBellMode, together with the current
 * ivyTSLMode, and replaces the stored map. getPropertyValues returns that same map.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.RingBellMode;

import java.util.LinkedHashMap;

public class Ringbell extends DeviceEntity {

    /**
     * flags and id have no initializer and are null until set.
     */
    private String flags;
    private String id;

	//本地自定义加字段
	private int ring_setting_volume;	// 正常模式下的音量
	private int ring_setting_time;	    // 持续时间

	private int nightlight_switch;             //开 关
	/**
	 * This field and promptlight_enable are written as 0 explicitly; the other int settings reach
	 * 0 through Java defaults.
	 */
	private int nightlight_schedule_enable = 0;//  夜灯楼梯灯后能是否
	/**
	 * The schedule is kept as separate hour and minute ints, and the setters store any value
	 * without range checks.
	 */
	private int nightlight_schedule_endHour;//结束时
	private int nightlight_schedule_endMin;	//结束分
	private int nightlight_schedule_startHour;//开始时
	private int nightlight_schedule_startMin;	//开始分
	private int promptlight_enable = 0;	//	 可变铃铛  设置提示灯

	//自定义的固件版本号
    private String version_appVersion = "";
    //自定义的系统版本号
    private String version_sysVersion = "";

	public String getFlags() {
        return flags;
    }
    public void setFlags(String flags) {
        this.flags = flags;
    }

    /**
     * resetStatus starts false.
     */
    private boolean resetStatus;

    public boolean isResetStatus() {
        return resetStatus;
    }

    public void setResetStatus(boolean resetStatus) {
        this.resetStatus = resetStatus;
    }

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

  	public int getNightlight_switch() {
		return nightlight_switch;
	}
	public void setNightlight_switch(int nightlight_switch) {
		this.nightlight_switch = nightlight_switch;
	}
	public int getNightlight_schedule_enable() {
		return nightlight_schedule_enable;
	}
	public void setNightlight_schedule_enable(int nightlight_schedule_enable) {
		this.nightlight_schedule_enable = nightlight_schedule_enable;
	}
	public int getNightlight_schedule_endHour() {
		return nightlight_schedule_endHour;
	}
	public void setNightlight_schedule_endHour(int nightlight_schedule_endHour) {
		this.nightlight_schedule_endHour = nightlight_schedule_endHour;
	}
	public int getNightlight_schedule_endMin() {
		return nightlight_schedule_endMin;
	}
	public void setNightlight_schedule_endMin(int nightlight_schedule_endMin) {
		this.nightlight_schedule_endMin = nightlight_schedule_endMin;
	}
	public int getNightlight_schedule_startHour() {
		return nightlight_schedule_startHour;
	}
	public void setNightlight_schedule_startHour(int nightlight_schedule_startHour) {
		this.nightlight_schedule_startHour = nightlight_schedule_startHour;
	}
	public int getNightlight_schedule_startMin() {
		return nightlight_schedule_startMin;
	}
	public void setNightlight_schedule_startMin(int nightlight_schedule_startMin) {
		this.nightlight_schedule_startMin = nightlight_schedule_startMin;
	}

	/**
	 * Each ring and prompt-light accessor reads or writes only its own field; nothing here
	 * validates the values or ties them together.
	 */
	public int getRing_setting_time() {
		return ring_setting_time;
	}
	public int getRing_setting_volume() {
		return ring_setting_volume;
	}
	public void setRing_setting_time(int ring_setting_time) {
		this.ring_setting_time = ring_setting_time;
	}
	public void setRing_setting_volume(int ring_setting_volume) {
		this.ring_setting_volume = ring_setting_volume;
	}
	public void setPromptlight_enable(int promptlight_enable) {
		this.promptlight_enable = promptlight_enable;
	}
	public int getPromptlight_enable() {
		return promptlight_enable;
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
     * ivyTSLMode is null until setIvyTSLMode is called.
     */
    private IvyTSLMode ivyTSLMode;

	@Override
	public IvyTSLMode getIvyTSLMode() {
		return ivyTSLMode;
	}

	@Override
	public void setIvyTSLMode(IvyTSLMode ivyTSLMode) {
		this.ivyTSLMode = ivyTSLMode;
	}

	@Override
	public LinkedHashMap<String, PropertyValue> getPropertyValues() {
		// Returns the stored map itself, so changes a caller makes to it change this entity's
		// property values.
		return propertyValues;
	}

	@Override
	public void setPropertyValues(LinkedHashMap<String, PropertyValue> values) {
		// A new RingBellMode is built on each call, and its output replaces propertyValues
		// wholesale.
		RingBellMode ringBellMode = new RingBellMode();
		this.propertyValues = ringBellMode.parsingTSLMode(ivyTSLMode, values);
	}
	
	public Ringbell() {
        // Sets the inherited type field to mark this entity as a ring bell.
        this.type = EDeviceType.RINGBELL;
	}
}
