package playback.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellara.sdk.ipc.WifiDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The wifi networks a camera found: one row per network with its SSID, a lock mark for an
 * encrypted network, and its signal quality in percent. getItem gives the WifiDetail.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context context;
    private final List<WifiDetail> data = new ArrayList<WifiDetail>();

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given networks in their order; the list is copied. */
    public void setData(List<WifiDetail> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        TextView ssid;
        TextView lock;
        TextView quality;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (52 * density)));
            holder = new Holder();
            holder.ssid = new TextView(context);
            holder.ssid.setSingleLine(true);
            row.addView(holder.ssid, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.lock = new TextView(context);
            holder.lock.setText("\uD83D\uDD12");
            holder.lock.setPadding(pad / 2, 0, pad / 2, 0);
            row.addView(holder.lock);
            holder.quality = new TextView(context);
            holder.quality.setTextColor(Color.GRAY);
            row.addView(holder.quality);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        WifiDetail wifi = data.get(position);
        holder.ssid.setText(wifi.ssid);
        holder.lock.setVisibility(wifi.isEncrypt == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.quality.setText(wifi.quality + "%");
        return convertView;
    }
}
