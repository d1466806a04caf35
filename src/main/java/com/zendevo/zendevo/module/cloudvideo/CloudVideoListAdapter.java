/*
 * Holds the FosVideo items behind a ListView and builds each row in code: a check box, the
 * start–end time and the video type name. Callers replace or clear the list, move the selection,
 * set a playing-time text shown only on the selected row, and switch edit mode; each change calls
 * notifyDataSetChanged so the rows redraw. The check state lives on each FosVideo, so
 * hasCheckedItem reads it from the items and leaving edit mode clears it on all of them.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.entity.FosVideo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day's cloud recordings as a list: start and end time and the kind of each recording. One
 * row is selected (the one playing, which also shows the playing time); in edit mode every row
 * has a check box that marks the recording for deletion.
 */
public class CloudVideoListAdapter extends BaseAdapter {

    private final Context context;
    private final ListView listView;
    /**
     * Never null: the constructor and setData both put an empty list in place of null. The list
     * passed in is held as is, so clear() empties the caller's list too.
     */
    private List<FosVideo> data;
    /**
     * -1 means no row is selected; getView compares each position with it.
     */
    private int selectedPosition = -1;
    private boolean editMode;
    /**
     * Text added after the time range of the selected row only; null adds nothing.
     * setSelectedPosition resets it, so a new selection does not show the previous row's time.
     */
    private String playingTime;

    public CloudVideoListAdapter(Context context, ArrayList<FosVideo> data, ListView listView) {
        this.context = context;
        this.data = data == null ? new ArrayList<FosVideo>() : data;
        this.listView = listView;
    }

    public void setData(List<FosVideo> list) {
        data = list == null ? new ArrayList<FosVideo>() : list;
        notifyDataSetChanged();
    }

    public List<FosVideo> getDataList() {
        return data;
    }

    public void clear() {
        data.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int indexOf(FosVideo video) {
        return data.indexOf(video);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects a row (-1 for none) and scrolls it into view. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        playingTime = null;
        notifyDataSetChanged();
        if (position >= 0 && listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }

    public void setPlayingTime(String time) {
        playingTime = time;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode unchecks every item, so marks made earlier do not reappear the next
        // time the check boxes are shown.
        if (!editMode) {
            for (FosVideo video : data) {
                video.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean hasCheckedItem() {
        for (FosVideo video : data) {
            if (video.isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FosVideo getItem(int position) {
        // Positions out of range, including -1, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 12 dp in pixels; e.g. at density 2.0 the padding is 24 px on every side.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.check = new CheckBox(context);
            // Kept unfocusable so the ListView still delivers item clicks for the row.
            holder.check.setFocusable(false);
            holder.time = new TextView(context);
            holder.type = new TextView(context);
            holder.type.setPadding(pad, 0, 0, 0);
            row.addView(holder.check);
            // Width 0 with weight 1 lets the time text take all the space left beside the check
            // box and the type label.
            row.addView(holder.time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(holder.type);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FosVideo video = data.get(position);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        boolean selected = position == selectedPosition;
        // Start and end are in seconds and are multiplied by 1000 for Date; e.g. 1 000 000 s
        // becomes 1 000 000 000 ms, then printed as HH:mm:ss in the phone's zone.
        String text = format.format(new Date(video.getStartTime() * 1000L)) + " - "
                + format.format(new Date(video.getEndTime() * 1000L));
        if (selected && playingTime != null) {
            text += "  " + playingTime;
        }
        holder.time.setText(text);
        holder.time.setTextColor(selected ? 0xFF33A1FF : Color.DKGRAY);
        holder.type.setText(video.getVideoType() == null ? "" : video.getVideoType().name());
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A recycled row still carries the listener of the item it showed before; removing it
        // first keeps setChecked from writing this item's state into that old item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(video.isChecked());
        holder.check.setOnCheckedChangeListener((button, isChecked) -> video.setChecked(isChecked));
        return convertView;
    }

    private static class Holder {
        CheckBox check;
        TextView time;
        TextView type;
    }
}
