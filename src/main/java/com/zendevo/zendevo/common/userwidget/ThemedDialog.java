package com.zendevo.zendevo.common.userwidget;

import android.content.Context;

import com.zendevo.zendevo.R;

import app.net.AppPrefs;

/**
 * Help for the red and blue lights area screen: how to set the area, with a button that closes it
 * and remembers that the help was seen, so the screen no longer opens it by itself.
 */
public class ThemedDialog extends TipDialog {

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId, R.string.alarm_motion_red_blue_detection);
    }

    @Override
    protected void markSeen(AppPrefs prefs) {
        prefs.setRedBlueLightsAreaDialog(true);
    }
}
