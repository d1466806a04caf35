/*
 * Shows smart reviews as an expandable list: each group is a SmartReviews day whose title is
 * formatted as a date, and each child is a SmartReview row with device name, start time and cover.
 * Covers are cached by picture path. The first bind of a path submits a task to
 * ActivityStack.threadPool that decodes the file, or downloads the picture if that fails. The task
 * posts the result through ActivityStack.handler, where it is stored and the list is redrawn. A
 * child click, wired on the list view in the constructor, opens the player with the review's
 * fields.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.FileUtil;
import util.DateUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.SmartReview;
import com.zendevo.zendevo.entity.SmartReviews;
import com.zendevo.zendevo.module.review.SmartReviewVideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Smart reviews grouped by day (SmartReviews), one row per review (SmartReview) with its cover.
 * A run of one device's reviews shows the device name on its first row ("header" or "all").
 * Covers are read from disk, or fetched from the server once, off the main thread. A tap on a
 * review plays it.
 */
public class SmartReviewAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ExpandableListView listView;
    /**
     * A raw list whose elements are cast to SmartReviews when read; a null list is replaced by an
     * empty one.
     */
    private ArrayList reviews;
    /**
     * Decoded covers keyed by picture path, filled only by the posted load results.
     */
    private final Map<String, Bitmap> covers = new HashMap<>();
    /**
     * Paths whose load has been started. A path stays here after its load ends, so each path is
     * requested at most once for the life of the adapter.
     */
    private final Set<String> loading = new HashSet<>();

    public SmartReviewAdapter(Context context, ArrayList reviews, ExpandableListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reviews = reviews == null ? new ArrayList() : reviews;
        this.listView = listView;
        // Setting this listener replaces any child click listener already on the list view;
        // returning true marks the click as handled.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Plays the review at the clicked position in the current data.
                play((SmartReview) getChild(groupPosition, childPosition));
                return true;
            }
        });
    }

    public ArrayList getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList reviews) {
        this.reviews = reviews == null ? new ArrayList() : reviews;
        notifyDataSetChanged();
    }

    private void play(SmartReview review) {
        Intent intent = new Intent(context, SmartReviewVideoPlayActivity.class);
        intent.putExtra("deviceName", review.getDeviceName());
        intent.putExtra("startTime", review.getStartTime());
        intent.putExtra("recordType", review.getContentType());
        intent.putExtra("macAdd", review.getMacAdd());
        context.startActivity(intent);
    }

    @Override
    public int getGroupCount() {
        return reviews.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((SmartReviews) reviews.get(groupPosition)).getSmartReview().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return reviews.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((SmartReviews) reviews.get(groupPosition)).getSmartReview().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_smart_review_activity_0121, parent, false);
        }
        String title = ((SmartReviews) reviews.get(groupPosition)).getTitle();
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(CommonUtils.formatDate(title, "MM-DD-YYYY"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_smart_review_adapter_child, parent, false);
        }
        SmartReview review = (SmartReview) getChild(groupPosition, childPosition);
        TextView device = (TextView) convertView.findViewById(R.id.tv_smart_review_device);
        String childType = review.getChildType();
        // Only rows marked "header" or "all" show the device name, so a run of one device's
        // reviews shows it once. The text is set on every row, so a recycled view stays current
        // when it is shown again.
        boolean firstOfRun = "header".equals(childType) || "all".equals(childType);
        device.setVisibility(firstOfRun ? View.VISIBLE : View.GONE);
        device.setText(review.getDeviceName());
        TextView time = (TextView) convertView.findViewById(R.id.tv_smart_review_time);
        try {
            // The start time is read as Unix seconds and multiplied by 1000 for milliseconds, so
            // "1700000000" becomes 1700000000000 before it is shown as hours and minutes.
            time.setText(DateUtils.formatTime("HH:mm", Long.parseLong(review.getStartTime()) * 1000L));
        } catch (NumberFormatException e) {
            time.setText("");
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_smart_review_cover);
        // A null result clears any cover left on a recycled view until the load finishes.
        cover.setImageBitmap(coverOf(review));
        return convertView;
    }

    /** The cover if it is at hand; otherwise starts reading it and redraws when it is there. */
    private Bitmap coverOf(final SmartReview review) {
        final String path = review.getPicFilePath();
        // With no path, no cover is shown and nothing is loaded.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = covers.get(path);
        // A cached bitmap is returned as is; while its load is running, null is returned and no
        // second load starts.
        if (bitmap != null || loading.contains(path)) {
            return bitmap;
        }
        // The path is marked before the task is submitted, so binds that run during the load do
        // not submit it again.
        loading.add(path);
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                File file = new File(path);
                // A zero-length file is skipped like a missing one and falls through to the
                // download.
                if (file.exists() && file.length() > 0) {
                    loaded = BitmapFactory.decodeFile(path);
                }
                // The download is the fallback when the file is missing, empty, or does not
                // decode.
                if (loaded == null) {
                    loaded = FileUtil.downloadSmartReviewPic(review);
                }
                final Bitmap result = loaded;
                // Storing the cover and redrawing run in the posted runnable, not on the pool
                // thread.
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load stores nothing, and its path stays in loading, so later
                        // binds keep returning null for it.
                        if (result != null) {
                            covers.put(path, result);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // The first bind of a path always gets null; the cover appears after the redraw that
        // follows a successful load.
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
