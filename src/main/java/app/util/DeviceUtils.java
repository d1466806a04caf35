package app.util;

import android.content.Context;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;

/**
 * Device capability checks for the alarm-detection screens and device look-up. The checks read
 * the camera's product info through the same rules as CommonUtils.
 */
public class DeviceUtils {

    /** Day names in the order of a detection schedule: one long per day, Sunday first. */
    private static final int[] DAY_NAMES = {R.string.week_sun, R.string.week_mon, R.string.week_tue,
            R.string.week_wed, R.string.week_thu, R.string.week_fri, R.string.week_sat};

    public static BaseDevice findCameraByMac2(String mac) {
        return CommonUtils.findCameraByMac2(mac);
    }

    /**
     * Tells an NVR that it was deleted from the account: its motion alarms, which it pushes to the
     * account, are switched off on all channels. Runs on the caller's thread while the NVR's handle
     * is still open; without a handle or a loaded motion config there is nothing to send.
     */
    public static void notifyDeviceToDelete(NVR nvr) {
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        if (config == null || nvr.getSDKHandler() <= 0) {
            return;
        }
        config.enable = 0;
        config.channel = 255;
        FosNVRJNI.SetMotionDetectConfig(nvr.getSDKHandler(), config);
    }

    public static boolean isSupportAudioDetect(Camera camera) {
        return CommonUtils.isAudioDetectEnabled(camera);
    }

    public static boolean isSupportTempDetect(Camera camera) {
        return CommonUtils.isTemperatureDetectEnabled(camera);
    }

    public static boolean isSupportHumidityDetect(Camera camera) {
        return CommonUtils.isHumidityDetectEnabled(camera);
    }

    public static boolean isSupportIoAlarm(Camera camera) {
        return CommonUtils.isIoAlarmEnabled(camera);
    }

    public static boolean isSupportHumanDetect(Camera camera) {
        return CommonUtils.isHumanDetectAiwinnEnabled(camera);
    }

    public static boolean isSupportAlarmTone(Camera camera) {
        return CommonUtils.isCustomAlarmToneEnabled(camera);
    }

    public static boolean isSupportDevicePushInterval(Camera camera) {
        return CommonUtils.isAlarmPushIntervalEnabled(camera);
    }

    public static boolean isSupportFaceDetect(Camera camera) {
        return CommonUtils.supportsOmlFaceAlgorithm(camera);
    }

    /** The PIR config can be read from devices with a valid cloud UID. */
    public static boolean isSupportPirConfig(Camera camera) {
        return CommonUtils.hasValidUid(camera);
    }

    /** True when motion is detected by the PIR sensor rather than by video encoding. */
    public static boolean isSensorDetect(Camera camera) {
        return CommonUtils.isPirDetectEnabled(camera);
    }

    /** Products of the fixed model list, which hide the push interval unless the device reports it. */
    public static boolean isRestrictedProduct(String productName) {
        return CommonUtils.isSupportedModel(productName);
    }

    /**
     * The days a schedule covers: "none" when no day has a period, "everyday" when all seven do,
     * else the names of the days that do, joined by spaces.
     */
    public static String getScheduleText(Context context, long[] schedule) {
        StringBuilder sb = new StringBuilder();
        int days = 0;
        if (schedule != null) {
            for (int i = 0; i < schedule.length && i < DAY_NAMES.length; i++) {
                if (schedule[i] != 0) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(context.getString(DAY_NAMES[i]));
                    days++;
                }
            }
        }
        if (days == 0) {
            return context.getString(R.string.tv_schedule_day_none);
        }
        if (days == DAY_NAMES.length) {
            return context.getString(R.string.everyday);
        }
        return sb.toString();
    }
}
