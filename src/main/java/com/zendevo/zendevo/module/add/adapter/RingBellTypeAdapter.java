/*
 * Renders a single-choice list of bell types as CheckedTextView rows: setSelectedPosition stores
 * the chosen index and redraws, and getView checks only the row at that index.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * The ring bell types to choose from, one checkable row per CommentInfo name; the row at the
 * selected position is checked.
 */
public class RingBellTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List items;
    /**
     * -1 means no selection, so no row is checked until setSelectedPosition runs; an index past
     * the end also checks nothing.
     */
    private int selectedPosition = -1;

    public RingBellTypeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row;
        if (convertView instanceof CheckedTextView) {
            row = (CheckedTextView) convertView;
        } else {
            row = new CheckedTextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(16);
            // Set only on a newly built row; reused rows keep the drawable they were built with.
            row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        }
        row.setText(((CommentInfo) items.get(position)).getName());
        row.setChecked(position == selectedPosition);
        // The mark is hidden by alpha rather than removed: 255 on the selected row, 0 on the rest.
        // mutate gives this row's drawable its own state, so the alpha change does not spread to
        // other rows sharing it.
        row.getCheckMarkDrawable().mutate().setAlpha(position == selectedPosition ? 255 : 0);
        return row;
    }
}
