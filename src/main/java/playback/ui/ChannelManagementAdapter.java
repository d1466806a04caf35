package playback.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * The NVR's channels, one row each: "Channel 01" and, where a camera sits on the channel, its
 * name below.
 */
public class ChannelManagementAdapter extends BaseAdapter {

    private final Context context;
    private final List items;

    public ChannelManagementAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NVRIPCInfo info = (NVRIPCInfo) items.get(position);
        TextView title = (TextView) row.findViewById(android.R.id.text1);
        TextView name = (TextView) row.findViewById(android.R.id.text2);
        title.setText(context.getString(R.string.channel) + " " + String.format("%02d", info.channel + 1));
        name.setText(TextUtils.isEmpty(info.devName) ? "" : info.devName);
        name.setVisibility(TextUtils.isEmpty(info.devName) ? View.GONE : View.VISIBLE);
        return row;
    }
}
