package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.SmartSwitch;

import java.util.List;

/**
 * The grid of a camera's smart detection switches. Each cell shows the switch's name and whether
 * it is on. Tapping a cell asks the listener to set the opposite value; the cell only changes
 * once the screen has stored the new value and refreshed the grid. While the intelligent service
 * is not active the switches cannot be tapped.
 */
public class SmartSwitchAdapter extends BaseAdapter {

    /** Hears a tap on a switch with the value it should take. */
    public interface OnSwitchClickListener {
        void onSwitchClick(SmartSwitch switchItem, int value);
    }

    private final Context context;
    private final List<SmartSwitch> switches;
    private boolean serviceEnabled = true;
    private OnSwitchClickListener listener;

    public SmartSwitchAdapter(Context context, List<SmartSwitch> switches) {
        this.context = context;
        this.switches = switches;
    }

    public void setServiceEnabled(boolean enabled) {
        this.serviceEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return switches == null ? 0 : switches.size();
    }

    @Override
    public Object getItem(int position) {
        return switches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
            CheckBox state = new CheckBox(context);
            state.setClickable(false);
            state.setFocusable(false);
            cell.addView(state);
        }
        final SmartSwitch item = switches.get(position);
        ((TextView) cell.getChildAt(0)).setText(item.getSwitch_name());
        CheckBox state = (CheckBox) cell.getChildAt(1);
        state.setChecked(item.getSwitch_value() == 1);
        state.setEnabled(serviceEnabled);
        cell.setEnabled(serviceEnabled);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceEnabled && listener != null) {
                    listener.onSwitchClick(item, item.getSwitch_value() == 1 ? 0 : 1);
                }
            }
        });
        return cell;
    }
}
