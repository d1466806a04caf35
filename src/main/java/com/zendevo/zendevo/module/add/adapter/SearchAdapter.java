/*
 * Shows the SDK's base-station search results in TwoLineRow rows; updateNodes replaces the array
 * and its valid count together and redraws.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ellara.sdk.nvr.NVR_Node;

/**
 * The base stations a LAN search found: the first count entries of the SDK's node array, in
 * array order (the screen indexes the array by the tapped position).
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private NVR_Node[] nodes;
    private int count;

    public SearchAdapter(Context context, NVR_Node[] nodes, int count) {
        this.context = context;
        this.nodes = nodes;
        this.count = count;
    }

    public void updateNodes(NVR_Node[] nodes, int count) {
        this.nodes = nodes;
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Clamps the count to 0 through nodes.length: a count of 5 with a 3-element array shows 3
        // rows, and a negative count shows none.
        return nodes == null ? 0 : Math.max(0, Math.min(count, nodes.length));
    }

    @Override
    public Object getItem(int position) {
        return nodes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = TwoLineRow.obtain(context, convertView);
        NVR_Node node = nodes[position];
        // A null array slot gives a blank title and a hidden detail line. Otherwise the name falls
        // back to the UID and the detail joins IP and UID with two spaces.
        String name = node == null ? "" : (TextUtils.isEmpty(node.name) ? node.uid : node.name);
        String detail = node == null ? "" : (node.ip == null ? "" : node.ip)
                + (TextUtils.isEmpty(node.uid) ? "" : "  " + node.uid);
        TwoLineRow.show(row, name, detail);
        return row;
    }
}
