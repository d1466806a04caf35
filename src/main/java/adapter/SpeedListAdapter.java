package adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

import playback.ui.CommentAdapter;

/**
 * The zoom-multiple list of the live view ("8x" down to "1x"): one checked row, matched by name.
 */
public class SpeedListAdapter extends CommentAdapter {

    public SpeedListAdapter(Context context, List<? extends CommentInfo> items) {
        super(context, items);
    }

    /** Checks the row named like the multiple on show, e.g. "2x". */
    public void setSelectedSpeed(String speed) {
        setSelectedName(speed);
    }
}
