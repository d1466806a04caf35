/*
 * Feeds a grid with the picture that FaceCells.decode returns for each stranger-face message's
 * file path, one cell per shown message and never an extra cell. The caller's stored total is kept
 * beside the list. Only the last cell gets a "+N" overlay, and only when that total exceeds the
 * shown count.
 */
package alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zendevo.zendevo.entity.FaceDetectMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest stranger faces (at most eight shown). When more are stored than shown, the last
 * cell carries the count of the others ("+12"); the screen opens the full list from it.
 */
public class StrangerFaceAdapter extends BaseAdapter {
    private final Context context;
    private final GridView gridView;
    private List<FaceDetectMessage> shown = new ArrayList<>();
    private int total;

    public StrangerFaceAdapter(Context context, List shown, int total, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        setData(shown, total);
    }

    @SuppressWarnings("unchecked")
    public void setData(List shown, int total) {
        this.shown = shown == null ? new ArrayList<>() : shown;
        // Taken as given and not checked against the list; a total at or below the list size gives
        // no overlay.
        this.total = total;
        notifyDataSetChanged();
    }

    public void pause() {
    }

    public void release() {
        FaceCells.clear(gridView);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        // No range check here: position must be below the shown size, or get throws.
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceCells.Cell cell = FaceCells.obtain(context, convertView);
        FaceDetectMessage message = shown.get(position);
        FaceCells.bind(cell, FaceCells.decode(message.getPicFilePath()), null);
        int others = total - shown.size();
        // Example: 8 shown and a total of 20 give others = 12, so the cell at position 7 reads
        // "+12".
        if (position == shown.size() - 1 && others > 0) {
            cell.overlay.setText("+" + others);
            cell.overlay.setVisibility(View.VISIBLE);
        }
        return cell.root;
    }
}
