/*
 * Builds one two-line row per timed arming entry: the first line is the run time, and the second
 * joins the names of the repeat days and of the host mode. updateData copies the given entries
 * into the adapter's own list, so later changes to the caller's list show only after another
 * updateData call. Each row's tap is passed to the owning settings activity through
 * editArmingTime, with the entry bound to that row.
 */
package adapter;

import com.zendevo.zendevo.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.GwArmingTimeInfo;
import com.zendevo.zendevo.module.setting.GatewayDefenseSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's timed arming entries: each row shows the time, the repeat days and the host mode.
 * Tapping a row opens the entry for editing.
 */
public class ArmingTimeAdapter extends BaseAdapter {

    private final GatewayDefenseSettingActivity activity;
    private final List<GwArmingTimeInfo> items = new ArrayList<GwArmingTimeInfo>();
    private final String[] weekNames;
    private final String[] hostModeNames;

    public ArmingTimeAdapter(GatewayDefenseSettingActivity activity, List armingTimes) {
        this.activity = activity;
        // The same names the add screen uses for days and host modes.
        this.weekNames = activity.getResources().getStringArray(R.array.weekName);
        // The entry's gwModel value is the index into this array, so the order must match the
        // codes the entries carry; a model outside 0 to 2 adds no mode name.
        this.hostModeNames = new String[]{activity.getString(R.string.mode_names_052e), activity.getString(R.string.mode_names_052c),
                activity.getString(R.string.gateway_defense_mode_activity_0530)};
        updateData(armingTimes);
    }

    public void updateData(List armingTimes) {
        items.clear();
        if (armingTimes != null) {
            items.addAll(armingTimes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Sixteen density-independent pixels in screen pixels, e.g. 32 at density 2.0; the
            // cast drops any fraction.
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(activity));
            row.addView(new TextView(activity));
        }
        final GwArmingTimeInfo info = items.get(position);
        ((TextView) row.getChildAt(0)).setText(info.getRunTime());
        StringBuilder detail = new StringBuilder();
        // dupTime holds comma-separated day indices into weekNames. For example, "1,3" gives
        // weekNames[1], a space, weekNames[3] and a space; each index is trimmed first, and any
        // index outside the array is skipped.
        if (!TextUtils.isEmpty(info.getDupTime())) {
            for (String day : info.getDupTime().split(",")) {
                int index = Integer.parseInt(day.trim());
                if (index >= 0 && index < weekNames.length) {
                    detail.append(weekNames[index]).append(' ');
                }
            }
        }
        // The trailing space after the last day is trimmed when the text is set, even when no mode
        // name follows.
        if (info.getGwModel() >= 0 && info.getGwModel() < hostModeNames.length) {
            detail.append(hostModeNames[info.getGwModel()]);
        }
        ((TextView) row.getChildAt(1)).setText(detail.toString().trim());
        // The listener is replaced on every bind, so a recycled row opens the entry it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.editArmingTime(info);
            }
        });
        return row;
    }
}
