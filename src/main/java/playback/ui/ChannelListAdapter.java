package playback.ui;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * The NVR's channels to pick from; each item carries its 1-based channel number, and the row of
 * the current channel shows a check.
 */
public class ChannelListAdapter extends CommentAdapter {

    private final List<? extends CommentInfo> items;

    public ChannelListAdapter(Context context, List<? extends CommentInfo> items) {
        super(context, items);
        this.items = items;
    }

    /** Checks the row whose channel number is channel; no match checks none. */
    public void setSelectedChannel(int channel) {
        int found = -1;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).getObject() == channel) {
                found = i;
                break;
            }
        }
        select(found);
    }
}
