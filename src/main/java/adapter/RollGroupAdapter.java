/*
 * Shows face pictures in the day-grouped grid of RollRowsAdapter. Each thumbnail is decoded from
 * the file at the message's picture path, and a tap outside edit mode goes to the photo listener.
 * Several public methods are pairs of aliases for the same base call: setRolls and setData,
 * setOnItemClickListener and setOnPhotoClickListener. The selection and lifecycle methods only
 * delegate to the base.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.io.File;
import java.util.List;

/** Face pictures grouped by day (strangers, family members). */
public class RollGroupAdapter extends RollRowsAdapter<FaceDetectMessage> {
    /** Set by the screens once the list is wired up. */
    public static boolean hasSetMediaSyncListener;
    public static boolean initialized;

    public interface OnPhotoClickListener {
        void onPhotoClick(FaceDetectMessage message);
    }

    private OnPhotoClickListener photoClickListener;

    public RollGroupAdapter(Context context, List rolls, PinnedHeaderExpandableListView listView) {
        super(context, rolls, listView);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * Has the same effect as setOnPhotoClickListener, so a later call to either one replaces the
     * listener.
     */
    public void setOnItemClickListener(OnPhotoClickListener listener) {
        setOnPhotoClickListener(listener);
    }

    public void setRolls(List rolls) {
        setRollList(rolls);
    }

    public void setData(List rolls) {
        setRollList(rolls);
    }

    /** The message ids of the selected pictures. */
    public List<String> getSelectedItems() {
        return selectedIds();
    }

    public void clearSelection() {
        dropSelection();
    }

    public void onStop() {
        stop();
    }

    /**
     * Clears the images of the rows the list view currently holds; a row is rebuilt from the data
     * when it is bound again.
     */
    public void onDestroy() {
        release();
    }

    @Override
    Bitmap thumbnail(FaceDetectMessage item) {
        String path = item.getPicFilePath();
        // An empty path or a missing file gives null, which the base draws as a light grey cell.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 1600x1200 picture becomes 400x300.
        // The file is decoded again on every bind, and no cache is kept here.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    String idOf(FaceDetectMessage item) {
        return item.getMessageId();
    }

    @Override
    void onItemTap(FaceDetectMessage item) {
        if (photoClickListener != null) {
            photoClickListener.onPhotoClick(item);
        }
    }
}
