package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.List;

/**
 * Rows of a base station's cameras, put straight into a LinearLayout (the screen scrolls as a
 * whole). A tap on a row tells the listener its position; on the list of cameras without the
 * cloud service, the add mark shows (and rows answer) only while adding is enabled.
 */
public class BpiAdapter {

    public interface OnItemClickListener {
        void onItemClick(int pos, View v);
    }

    private final Context context;
    private final List bpis;
    private final boolean clickable;
    private boolean addEnabled = true;
    private OnItemClickListener listener;

    public BpiAdapter(Context context, List bpis, boolean clickable) {
        this.context = context;
        this.bpis = bpis;
        this.clickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    /** Replaces the container's rows with one row per camera in the list as it is now. */
    public void attachTo(LinearLayout container) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < bpis.size(); i++) {
            final int pos = i;
            BpiInfo info = (BpiInfo) bpis.get(i);
            View row = inflater.inflate(R.layout.item_bpi_adapter, container, false);
            ((TextView) row.findViewById(R.id.tv_bpi_adapter_name)).setText(info.getDeviceName());
            TextView action = (TextView) row.findViewById(R.id.tv_bpi_adapter_action);
            boolean active = info.isCloudStoreActived();
            action.setText(active ? "-" : "+");
            boolean enabled = clickable && (active || addEnabled);
            action.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            row.setEnabled(enabled);
            if (enabled) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(pos, v);
                        }
                    }
                });
            }
            container.addView(row);
        }
    }
}
