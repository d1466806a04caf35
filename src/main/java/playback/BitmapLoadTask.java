package playback;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import playback.ui.CommentAdapter;

import java.util.List;

/**
 * The light-duration list: a single-choice list of named durations whose check follows the value
 * the device reports, chosen by row or by name.
 */
public class BitmapLoadTask extends CommentAdapter {

    public BitmapLoadTask(Context context, List<? extends CommentInfo> items) {
        super(context, items);
    }

    public void setSelectedIndex(int position) {
        select(position);
    }

    public void setSelectedText(String name) {
        select(name);
    }
}
