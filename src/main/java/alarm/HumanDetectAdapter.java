/*
 * Feeds a grid of human-detection pictures. Each given message gets one cell, and while the full
 * list is longer there is one more cell at the end showing how many others there are. setData
 * replaces both the shown list and the total, and getCount, getItem and getView all work out that
 * extra cell from those two fields.
 */
package alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zendevo.zendevo.entity.MessageAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest human-detection pictures (the first three) and, when there are more, a fourth cell
 * with the count of the others; the screen opens the full list from it.
 */
public class HumanDetectAdapter extends BaseAdapter {
    private final Context context;
    private final GridView gridView;
    private List<MessageAlarm> shown = new ArrayList<>();
    /**
     * Size of the full list. It only decides whether the count cell exists and what number it
     * shows.
     */
    private int total;

    public HumanDetectAdapter(Context context, List shown, List all, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        setData(shown, all);
    }

    @SuppressWarnings("unchecked")
    public void setData(List shown, List all) {
        // A null shown list becomes empty. With no full list the total equals the shown size,
        // which hides the count cell.
        this.shown = shown == null ? new ArrayList<>() : shown;
        this.total = all == null ? this.shown.size() : all.size();
        notifyDataSetChanged();
    }

    public void release() {
        FaceCells.clear(gridView);
    }

    @Override
    public int getCount() {
        // Example: 3 shown of 10 total gives 4 cells; 3 of 3 gives 3.
        return shown.size() + (total > shown.size() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < shown.size() ? shown.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceCells.Cell cell = FaceCells.obtain(context, convertView);
        if (position < shown.size()) {
            FaceCells.bind(cell, shown.get(position).getPic(), null);
        } else {
            FaceCells.bind(cell, null, null);
            // For 3 shown of 10 total this reads "+7".
            cell.overlay.setText("+" + (total - shown.size()));
            cell.overlay.setVisibility(View.VISIBLE);
        }
        return cell.root;
    }
}
