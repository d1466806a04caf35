/*
 * Shows NVR search results in TwoLineRow rows; setData swaps in a new list reference and redraws,
 * and getCount treats a null list as empty.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.List;

/**
 * The NVRs a LAN search found: name, then IP address and UID, in list order (the screen indexes
 * its own list by the tapped position).
 */
public class NvrListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final so setData can replace it; held as given, and each element must be an NVR for the
     * cast in getView.
     */
    private List nvrs;

    public NvrListAdapter(Context context, List nvrs) {
        this.context = context;
        this.nvrs = nvrs;
    }

    public void setData(List nvrs) {
        this.nvrs = nvrs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nvrs == null ? 0 : nvrs.size();
    }

    @Override
    public Object getItem(int position) {
        return nvrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = TwoLineRow.obtain(context, convertView);
        NVR nvr = (NVR) nvrs.get(position);
        // An empty name falls back to the UID. The detail is IP, two spaces, then UID, dropping
        // either part when missing; TwoLineRow hides the line if both are missing.
        String name = TextUtils.isEmpty(nvr.getDeviceName()) ? nvr.getUid() : nvr.getDeviceName();
        TwoLineRow.show(row, name, (nvr.getIp() == null ? "" : nvr.getIp())
                + (TextUtils.isEmpty(nvr.getUid()) ? "" : "  " + nvr.getUid()));
        return row;
    }
}
