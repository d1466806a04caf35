package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;

import java.util.List;

/**
 * The alarm hosts an accessory can be bound to: name, then whether the host is online, in list
 * order (the screen reads the host by the tapped position).
 */
public class AlarmHostListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlarmHostDevice> hosts;

    public AlarmHostListAdapter(Context context, List<AlarmHostDevice> hosts) {
        this.context = context;
        this.hosts = hosts;
    }

    @Override
    public int getCount() {
        return hosts == null ? 0 : hosts.size();
    }

    @Override
    public Object getItem(int position) {
        return hosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = TwoLineRow.obtain(context, convertView);
        AlarmHostDevice host = hosts.get(position);
        TwoLineRow.show(row, host.getDeviceName(),
                context.getString(host.isIOTonline() ? R.string.online : R.string.offline));
        return row;
    }
}
