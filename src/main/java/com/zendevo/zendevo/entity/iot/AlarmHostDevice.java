package com.zendevo.zendevo.entity.iot;

import com.zendevo.zendevo.base.DeviceEntity;

/**
 * An IoT alarm host. Its accessories (sensors, sirens, remote controls) name it as their parent.
 */
public class AlarmHostDevice extends DeviceEntity {
}
