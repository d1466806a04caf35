/*
 * Short codes 0 to 9 naming alert kinds; screens pass one as the "alertType" intent extra and
 * compare against it.
 */
package com.zendevo.zendevo.module.setting.alert;

public abstract class AlertType {
    static short MOTION = 0;
    static short SOUND = 1;
    static short TEMPERATURE = 2;
    static short PRESET = 3;
    static short IO_ALARM = 4;
    static short HUMAN = 5;
    public static short DEFAULT_TYPE = 6;
    static short EXTERNAL = 7;
    public static short LEGACY_TYPE = 8;
    static short RESERVED = 9;
}
