/*
 * Lists RTMP push targets as rows built in code, each a single-choice checked text with the
 * target's name next to an edit icon. The adapter keeps one selected position: a tap on the text
 * sets it, and the caller reads it through getSelectedIndex. The edit icon starts
 * LiveRtmpDetailsActivity with the target's idx under the extra "idx". Because the selection is a
 * position, after setData it points at whatever item now sits at that index.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RtmpInfo;
import com.zendevo.zendevo.module.live.LiveRtmpDetailsActivity;

import java.util.List;

/**
 * The RTMP push targets of a live camera. Tapping a row selects it (the one to start); the edit
 * mark beside it opens the target's details by its idx.
 */
public class RtmpListAdapter extends BaseAdapter {
    private final Context context;
    private final Camera camera;
    private List<RtmpInfo> items;
    /**
     * -1 means nothing is selected; any other value is a position in items.
     */
    private int selectedIndex = -1;

    public RtmpListAdapter(Context context, List<RtmpInfo> items, Camera camera) {
        this.context = context;
        this.items = items;
        this.camera = camera;
    }

    public void setData(List<RtmpInfo> items) {
        this.items = items;
        // Resets the selection when the new list is null or too short for it; otherwise the index
        // is kept even if a different target now sits there. For example, a selected index of 3
        // becomes -1 with a 3-item list and stays 3 with a 5-item list.
        if (items == null || selectedIndex >= items.size()) {
            selectedIndex = -1;
        }
        notifyDataSetChanged();
    }

    /** The selected row position, -1 for none. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a row built below, with the text first and the edit icon
        // second.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The platform's single-choice layout draws the check mark; whether it is checked
            // comes from selectedIndex, not from the list view's choice mode.
            CheckedTextView text = (CheckedTextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, row, false);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView edit = new ImageView(context);
            edit.setImageResource(android.R.drawable.ic_menu_edit);
            // 12dp converted by the screen density, e.g. 36px at density 3.0, which enlarges the
            // icon's touch area.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            edit.setPadding(pad, pad, pad, pad);
            row.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final RtmpInfo info = items.get(position);
        CheckedTextView text = (CheckedTextView) row.getChildAt(0);
        text.setText(info.getName());
        text.setChecked(position == selectedIndex);
        // Both listeners are set again on every bind, so a recycled row acts on its new position
        // and target.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws every row, so the row that was checked before is unchecked.
                setSelectedIndex(position);
            }
        });
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveRtmpDetailsActivity.class);
                intent.putExtra("idx", info.getIdx());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
