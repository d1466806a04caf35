/*
 * Lists cameras by device name in a ListView, reusing row views through a holder stored in each
 * view's tag. setCameras swaps in a new list and refreshes the rows.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Camera;

import java.util.List;

public class CameraAdapter extends BaseAdapter {
	private Context context;
	private List cameras;

	public CameraAdapter(Context context, List cameras) {
		this.context = context;
		this.cameras = cameras;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes to it show on the next
	 * refresh.
	 */
	public void setCameras(List cameras) {
		this.cameras = cameras;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return cameras != null ? cameras.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cameras != null ? (Camera) cameras.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.lv_nvr_item, null);
			holder = new CameraHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_nvr_camera_item_camera_name);
			convertView.setTag(holder);
		} else {
			holder = (CameraHolder) convertView.getTag();
		}
		Camera camera = (Camera) cameras.get(position);
		if (camera != null) {
			holder.nameView.setText(camera.getDeviceName());
		}
		return convertView;
	}

	private class CameraHolder {
		private TextView nameView;
	}
}
