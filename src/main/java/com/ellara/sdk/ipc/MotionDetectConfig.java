/*
 * Holds one camera's motion-detection settings as public fields; only getEnable carries logic,
 * choosing its rule by whether the caller asks for the PIR view.
 */
package com.ellara.sdk.ipc;

import app.log.Logger;

public class MotionDetectConfig {
    public int[] area_array;
    public int[] area_array2;
    public AreaInfo[] area_object;
    public AreaInfo[] area_object2;
    public int carAlarmEnable;
    public int colNumber;
    public int enable;
    public int flashMode;
    public int humanAlarmEnable;
    public int linkage;
    public int moveAlarmEnable;
    public int petAlarmEnable;
    public int pirAlarmEnable;
    public int[] redBlueLightsFlashingAlarmArea;
    public int redBlueLightsFlashingAlarmEnable;
    public int rowNumber;
    public long[] schedule;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;

    public static class AreaInfo {
        public int enable;
        public int height;
        public int sensitivity;
        public int width;
        public int x;
        public int y;
    }

    public boolean getEnable(boolean isPir) {
        Logger.debug("MotionDetectConfig", "isPir:" + isPir);
        if (isPir) {
            // The PIR view also needs the bitwise OR of moveAlarmEnable and pirAlarmEnable to
            // equal 1: values 1 and 0, or 1 and 1, pass, while 2 and 0 gives 2 and fails.
            if (this.enable == 1 && (this.moveAlarmEnable | this.pirAlarmEnable) == 1) {
                return true;
            }
            return false;
        }
        if (1 == this.enable) {
            return true;
        }
        return false;
    }
}
