package adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

import playback.ui.CommentAdapter;

/**
 * A list of named options whose objects are integer codes (the picture styles of the live view);
 * the row of the code in force is checked.
 */
public class CommentListAdapter extends CommentAdapter {
    private final List<? extends CommentInfo> items;

    public CommentListAdapter(Context context, List<? extends CommentInfo> items) {
        super(context, items);
        this.items = items;
    }

    /** Checks the row whose object is the code; no such row checks none. */
    public void setSelectedCode(int code) {
        int found = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getObject() == code) {
                    found = i;
                    break;
                }
            }
        }
        select(found);
    }
}
