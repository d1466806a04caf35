package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Run again and again by a timer: each run shows the next of the given dot strings in the text
 * view (on the UI thread), so "Upgrading" is followed by ".", "..", "..." in turn.
 */
public class DotAnimationTask extends TimerTask {

    private final Activity activity;
    private final TextView textView;
    private final String[] dots;
    private int index;

    public DotAnimationTask(Activity activity, TextView textView, String[] dots) {
        this.activity = activity;
        this.textView = textView;
        this.dots = dots;
    }

    @Override
    public void run() {
        final String text = dots[index];
        index = (index + 1) % dots.length;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }
}
