/*
 * Backs the LAN device list: getCount and getView read the caller's DiscoveryNode list directly.
 * getView reuses a recycled two-line row or builds one inline, the same shape TwoLineRow.obtain
 * builds, then fills it and tags it with its node.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ivyio.sdk.DiscoveryNode;

import java.util.List;

/**
 * The devices found on the local network: one row per DiscoveryNode with its name and its IP
 * address and UID. Each row's tag is the node it shows, which the screen reads on a tap. The
 * list is the caller's, so notifyDataSetChanged shows its new contents.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied; each element must be a DiscoveryNode or the cast in getView
     * fails. A null list counts as empty.
     */
    private final List nodes;

    public DeviceListAdapter(Context context, List nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView nameText;
        TextView detailText;
        // A recycled view is reused only if it is a LinearLayout with exactly two children, the
        // shape built below, so children 0 and 1 are the title and detail TextViews.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
            nameText = (TextView) row.getChildAt(0);
            detailText = (TextView) row.getChildAt(1);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp in pixels: at a density of 2.0 that gives 32 px on the sides and 16 px top and
            // bottom.
            int pad = (int) (16 * density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            nameText = new TextView(context);
            nameText.setTextSize(16);
            detailText = new TextView(context);
            detailText.setTextColor(Color.GRAY);
            row.addView(nameText);
            row.addView(detailText);
        }
        DiscoveryNode node = (DiscoveryNode) nodes.get(position);
        nameText.setText(TextUtils.isEmpty(node.name) ? node.uid : node.name);
        // The detail joins IP and UID with two spaces, dropping whichever is missing. Unlike
        // TwoLineRow.show, an empty detail line stays visible here.
        detailText.setText((node.ip == null ? "" : node.ip) + (TextUtils.isEmpty(node.uid) ? "" : "  " + node.uid));
        // The tag is set on every bind, so a reused row always carries the node it now shows.
        row.setTag(node);
        return row;
    }
}
