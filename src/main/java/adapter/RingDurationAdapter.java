package adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

import playback.ui.CommentAdapter;

/**
 * The ring durations of a ring bell, named in seconds ("3s" to "17s"), one of them checked.
 */
public class RingDurationAdapter extends CommentAdapter {

    public RingDurationAdapter(Context context, List<? extends CommentInfo> items) {
        super(context, items);
    }

    /** Checks the row of the stored duration, given in seconds ("5" checks "5s"). */
    public void setSelected(String seconds) {
        setSelectedName(seconds + "s");
    }
}
