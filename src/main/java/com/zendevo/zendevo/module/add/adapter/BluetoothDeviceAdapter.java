/*
 * Keeps Bluetooth scan results for a picker list: addDevice replaces the entry whose device has
 * the same address or appends a new one, clear empties the list, and each change calls
 * notifyDataSetChanged so the list redraws. Rows come from TwoLineRow.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.bluetooth.BleScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth devices a scan found: name, then address. A device that is reported again keeps
 * its row and takes the newer result.
 */
public class BluetoothDeviceAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter and kept in first-seen order; positions only reset on clear.
     */
    private final List<BleScanResult> results = new ArrayList<>();

    public BluetoothDeviceAdapter(Context context) {
        this.context = context;
    }

    public void addDevice(BleScanResult result) {
        BluetoothDevice device = result.getDevice();
        for (int i = 0; i < results.size(); i++) {
            BluetoothDevice known = results.get(i).getDevice();
            // A result with no device never matches, so each such result is appended as its own
            // row. Example: results for addresses A and B, then A again, leave two rows with
            // position 0 now holding the newer A result.
            if (device != null && known != null && TextUtils.equals(device.getAddress(), known.getAddress())) {
                results.set(i, result);
                notifyDataSetChanged();
                return;
            }
        }
        results.add(result);
        notifyDataSetChanged();
    }

    public void clear() {
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = TwoLineRow.obtain(context, convertView);
        BluetoothDevice device = results.get(position).getDevice();
        String address = device == null ? "" : device.getAddress();
        String name = null;
        try {
            name = device == null ? null : device.getName();
        } catch (SecurityException e) {
            // Without the connect permission the name cannot be read; the address stands in.
        }
        // When the name is empty the address moves to the title and the detail is empty, which
        // TwoLineRow hides; with no device both lines are empty.
        TwoLineRow.show(row, TextUtils.isEmpty(name) ? address : name, TextUtils.isEmpty(name) ? "" : address);
        return row;
    }
}
