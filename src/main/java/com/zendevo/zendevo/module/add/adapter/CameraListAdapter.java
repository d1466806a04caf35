package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zendevo.zendevo.entity.Camera;

import java.util.List;

/**
 * The cameras a LAN search found: name, then IP address and UID. Each row's tag is its Camera,
 * which the screen reads on a tap. The list is the caller's, so notifyDataSetChanged shows its
 * new contents.
 */
public class CameraListAdapter extends BaseAdapter {

    private final Context context;
    private final List cameras;

    public CameraListAdapter(Context context, List cameras) {
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getCount() {
        return cameras == null ? 0 : cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = TwoLineRow.obtain(context, convertView);
        Camera camera = (Camera) cameras.get(position);
        String name = TextUtils.isEmpty(camera.getDeviceName()) ? camera.getIpcUid() : camera.getDeviceName();
        TwoLineRow.show(row, name, (camera.getIp() == null ? "" : camera.getIp())
                + (TextUtils.isEmpty(camera.getIpcUid()) ? "" : "  " + camera.getIpcUid()));
        row.setTag(camera);
        return row;
    }
}
