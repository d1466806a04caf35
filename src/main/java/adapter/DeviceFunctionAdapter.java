/*
 * Inflates device_function_item only when there is no view to recycle, and keeps its icon and name
 * views in a ViewHolder tag. Each bind then sets the entry's icon resource, its check flag and its
 * name. A null entries list gives an empty grid.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;

import java.util.List;

/**
 * Shows the shortcuts of the device pop-up grid in list order, each as its icon over its name. A
 * switched-on entry shows its icon selected.
 */
public class DeviceFunctionAdapter extends BaseAdapter {

    private final Context context;
    private final List entries;

    public DeviceFunctionAdapter(Context context, List entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_function_item, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_device_function_icon);
            holder.name = convertView.findViewById(R.id.tv_device_function_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoreSetingDeviceEntry entry = (MoreSetingDeviceEntry) entries.get(position);
        holder.icon.setImageResource(entry.getIcon());
        // The selected state lets a state-list icon drawable show its on look; it is set on every
        // bind so a recycled view does not keep the previous entry's state.
        holder.icon.setSelected(entry.isCheck());
        holder.name.setText(entry.getTv_name());
        return convertView;
    }

    /**
     * Holds the views found once at inflation, so later binds skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
