/*
 * Adapts a list of NVRIPCInfo to two-line platform rows; isEnabled and the alpha both follow the
 * added flag.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * The cameras an NVR found on its network (NVRIPCInfo): name, then IP address and UID. A camera
 * the NVR already has is shown dimmed and cannot be picked.
 */
public class ApiRequest extends BaseAdapter {

    private final Context context;
    private final List ipcInfos;

    public ApiRequest(Context context, List ipcInfos) {
        this.context = context;
        this.ipcInfos = ipcInfos;
    }

    @Override
    public int getCount() {
        return ipcInfos == null ? 0 : ipcInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return ipcInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A ListView does not deliver item clicks for disabled positions, so already added cameras
        // cannot be chosen.
        return !((NVRIPCInfo) ipcInfos.get(position)).added;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NVRIPCInfo info = (NVRIPCInfo) ipcInfos.get(position);
        TextView name = (TextView) row.findViewById(android.R.id.text1);
        TextView detail = (TextView) row.findViewById(android.R.id.text2);
        // Falls back to the UID when there is no device name, and to an empty string when both are
        // missing.
        name.setText(TextUtils.isEmpty(info.devName) ? (info.uid == null ? "" : info.uid) : info.devName);
        detail.setText((info.ip == null ? "" : info.ip) + (TextUtils.isEmpty(info.uid) ? "" : "  " + info.uid));
        // Set on every bind because a recycled row may carry the dimmed alpha of an added camera.
        row.setAlpha(info.added ? 0.5f : 1.0f);
        return row;
    }
}
