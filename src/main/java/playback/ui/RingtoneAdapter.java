package playback.ui;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * The ringtone list: a single-choice list of named tones whose check follows the tone the device
 * confirmed.
 */
public class RingtoneAdapter extends CommentAdapter {

    public RingtoneAdapter(Context context, List<? extends CommentInfo> items) {
        super(context, items);
    }

    public void setSelection(int position) {
        select(position);
    }

    /** Checks no row. */
    public void clearSelection() {
        select(-1);
    }
}
