/*
 * Shows alarm pictures in the day-grouped grid of RollRowsAdapter and fills in the three parts
 * that class leaves open: the picture is the alarm's in-memory bitmap, the id is its message id,
 * and a tap outside edit mode goes to the registered listener. Edit mode and the selection live in
 * the base class; the selection methods here only delegate to it under other names.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.util.List;

/** Alarm pictures grouped by day (human detection). */
public class RollAdapter extends RollRowsAdapter<MessageAlarm> {
    /** Set by the screen once the pinned headers are wired up. */
    public static boolean headersEnabled;

    public interface OnAlarmClickListener {
        void onAlarmClick(MessageAlarm alarm);
    }

    private OnAlarmClickListener alarmClickListener;

    public RollAdapter(Context context, List rolls, PinnedHeaderExpandableListView listView) {
        super(context, rolls, listView);
    }

    public void setOnAlarmClickListener(OnAlarmClickListener listener) {
        this.alarmClickListener = listener;
    }

    public void setRolls(List rolls) {
        setRollList(rolls);
    }

    /** The message ids of the selected pictures. */
    public List<String> getSelectedFiles() {
        // Ids come out in the order the pictures were selected, because the base keeps its
        // selection in an insertion-ordered set.
        return selectedIds();
    }

    public void clearSelectedFiles() {
        dropSelection();
    }

    @Override
    Bitmap thumbnail(MessageAlarm item) {
        return item.getPic();
    }

    @Override
    String idOf(MessageAlarm item) {
        return item.getMsgId();
    }

    @Override
    void onItemTap(MessageAlarm item) {
        // With no listener set, a tap outside edit mode does nothing.
        if (alarmClickListener != null) {
            alarmClickListener.onAlarmClick(item);
        }
    }
}
