package com.zendevo.apppush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes a change of the phone's time zone. The cloud playback screens read and clear
 * TIMEZONECHANGE when they resume, and rebuild their day and time keys.
 */
public class TimeZoneReceiver extends BroadcastReceiver {

    public static boolean TIMEZONECHANGE = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            TIMEZONECHANGE = true;
        }
    }
}
