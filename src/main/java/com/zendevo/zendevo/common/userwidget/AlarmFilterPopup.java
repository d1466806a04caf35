package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.AlarmResource;
import com.zendevo.zendevo.entity.CommenEntry;

import java.util.List;

/**
 * A bottom sheet that filters the alarm message list: one check box per alarm type and one per
 * device, each bound to its {@link CommenEntry}'s check flag. When the sheet closes after a change,
 * the listener is told so the list can reload. The activity behind is dimmed while it shows.
 */
public class AlarmFilterPopup extends PopupWindow {

    public interface OnFilterSelectedListener {
        /** The filter changed; the argument is the index of the last device entry changed, or -1. */
        void onFilterSelected(int whichDevChannel);
    }

    private final Activity activity;
    private OnFilterSelectedListener listener;
    private boolean changed;
    private int lastDevice = -1;

    public AlarmFilterPopup(Activity activity, List<CommenEntry> alerts, List<CommenEntry> devices) {
        super(activity);
        this.activity = activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        addSection(root, activity.getString(R.string.alarm_filter_types), alerts, false);
        addSection(root, activity.getString(R.string.alarm_filter_devices), devices, true);

        ScrollView scroll = new ScrollView(activity);
        scroll.addView(root);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> {
            applyAlpha(1f);
            if (changed && listener != null) {
                listener.onFilterSelected(lastDevice);
            }
        });
    }

    private void addSection(LinearLayout root, String title, List<CommenEntry> entries, final boolean isDevice) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        TextView header = new TextView(activity);
        header.setText(title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(header);
        for (int i = 0; i < entries.size(); i++) {
            final CommenEntry entry = entries.get(i);
            final int index = i;
            CheckBox box = new CheckBox(activity);
            box.setText(labelOf(entry.getData()));
            box.setChecked(entry.isCheck());
            box.setOnCheckedChangeListener((button, checked) -> {
                entry.setCheck(checked);
                changed = true;
                if (isDevice) {
                    lastDevice = index;
                }
            });
            root.addView(box);
        }
    }

    private static String labelOf(Object data) {
        if (data instanceof AlarmResource) {
            return ((AlarmResource) data).AlarmName;
        }
        if (data instanceof BaseDevice) {
            return ((BaseDevice) data).getDeviceName();
        }
        return String.valueOf(data);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /** Dims the activity's window to alpha while the sheet shows. */
    public void dimBackground(float alpha) {
        applyAlpha(alpha);
    }

    private void applyAlpha(float alpha) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
