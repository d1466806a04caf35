/*
 * Lays out day groups of pictures as an expandable list. Each Roll is a group with its title, and
 * each array in its roll files is a child row of COLUMNS cells built in code. Subclasses supply
 * the bitmap, the id and the tap action for their item type T. This class owns edit mode, the
 * selected-item set shared by every cell's click handler, and the select-all flag. Every change to
 * the mode, the selection or the data ends in notifyDataSetChanged, so visible rows redraw their
 * check marks.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The album list of the face screens: one group per {@link Roll} (a day), one child per row of up
 * to four pictures. Outside edit mode a tap on a picture reports it; in edit mode it toggles its
 * selection.
 */
abstract class RollRowsAdapter<T> extends BaseExpandableListAdapter {
    /**
     * Every row has exactly this many cells. Cells past the end of a shorter row array are hidden,
     * and entries beyond this count are not shown.
     */
    static final int COLUMNS = 4;

    final Context context;
    final PinnedHeaderExpandableListView listView;
    private List<Roll> rolls = new ArrayList<>();
    /**
     * The set is insertion-ordered, so selectedIds lists ids in the order they were selected.
     * Items are matched by equals and hashCode, so a new list holding equal items keeps their
     * selection through setRollList.
     */
    private final Set<T> selected = new LinkedHashSet<>();
    private boolean editMode;
    /**
     * True only after setAllSelected(true), or after a tap that makes the selection as large as
     * the full item list. It is reset wherever the selection is dropped.
     */
    private boolean allSelected;

    RollRowsAdapter(Context context, List rolls, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        setRollList(rolls);
    }

    /** The picture of an item, or null. */
    abstract Bitmap thumbnail(T item);

    /** The id the item is deleted by. */
    abstract String idOf(T item);

    /** A tap outside edit mode. */
    abstract void onItemTap(T item);

    @SuppressWarnings("unchecked")
    final void setRollList(List list) {
        // Copies the list into a new ArrayList, so later changes to the caller's list do not reach
        // the adapter. A null list means no groups.
        this.rolls = list == null ? new ArrayList<>() : new ArrayList<Roll>(list);
        // Keeps only the selected items that are still in the new data, so ids of vanished
        // pictures are no longer returned.
        selected.retainAll(allItems());
        // Select-all survives only if every item of the new data is still selected. For example,
        // if 10 items are selected and the new data holds 12, the flag turns false.
        allSelected = allSelected && selected.size() == allItems().size();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private List<T> allItems() {
        List<T> items = new ArrayList<>();
        for (Roll roll : rolls) {
            for (Object[] row : roll.getRollFiles()) {
                for (Object o : row) {
                    if (o != null) {
                        items.add((T) o);
                    }
                }
            }
        }
        return items;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters or leaves edit mode; leaving it drops the selection. */
    public void toggleEditMode() {
        editMode = !editMode;
        // Leaving edit mode always clears the selection; entering it keeps whatever is already
        // selected.
        if (!editMode) {
            selected.clear();
            allSelected = false;
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean all) {
        // Replaces the selection outright: true selects every current item and false selects none.
        allSelected = all;
        selected.clear();
        if (all) {
            selected.addAll(allItems());
        }
        notifyDataSetChanged();
    }

    /** The ids of the selected items. */
    List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        for (T item : selected) {
            ids.add(idOf(item));
        }
        return ids;
    }

    void dropSelection() {
        selected.clear();
        allSelected = false;
        notifyDataSetChanged();
    }

    /** Frees the pictures of the rows. */
    public void release() {
        // Visits only the rows currently attached to the list view; with no list view nothing
        // happens.
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                clearImages(listView.getChildAt(i));
            }
        }
    }

    public void stop() {
        // rows decode their pictures on binding; nothing runs in the background
    }

    /**
     * Walks the view tree depth-first and removes the drawable of every ImageView it reaches.
     */
    private static void clearImages(View v) {
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(null);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                clearImages(g.getChildAt(i));
            }
        }
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is one child per row array of the group, whether or not that row is full.
        return rolls.get(groupPosition).getRollFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rolls.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rolls.get(groupPosition).getRollFiles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; with hasStableIds false, the list does not rely on them across
        // data changes.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view when it is a TextView; otherwise it builds a new one in code.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        title.setPadding(dp(12), dp(8), dp(12), dp(8));
        title.setText(rolls.get(groupPosition).get_title());
        return title;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled view is reused only if it has the four-cell shape built below; any other view
        // gets a fresh row.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == COLUMNS) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < COLUMNS; i++) {
                FrameLayout cell = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every thumbnail is a fixed 80dp tall whatever its column width.
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
                ImageView check = new ImageView(context);
                check.setImageResource(android.R.drawable.checkbox_on_background);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                // A width of 0 with weight 1 splits the row into four equal columns.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                lp.setMargins(dp(2), dp(2), dp(2), dp(2));
                row.addView(cell, lp);
            }
        }
        Object[] files = rolls.get(groupPosition).getRollFiles().get(childPosition);
        for (int i = 0; i < COLUMNS; i++) {
            FrameLayout cell = (FrameLayout) row.getChildAt(i);
            ImageView image = (ImageView) cell.getChildAt(0);
            ImageView check = (ImageView) cell.getChildAt(1);
            // A cell past the end of the row array counts as empty, just like a null entry.
            final T item = i < files.length ? (T) files[i] : null;
            if (item == null) {
                // INVISIBLE rather than GONE keeps the empty cell's width, so the pictures of a
                // short last row stay in line with the columns above. Removing the listener stops
                // a recycled cell from acting on an item it showed before.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            Bitmap bitmap = thumbnail(item);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                // Clears any picture left from a recycled use, so a missing thumbnail does not
                // show another item's picture.
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.LTGRAY);
            }
            // The check mark shows only in edit mode, and only on selected items.
            check.setVisibility(editMode && selected.contains(item) ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(v -> {
                if (editMode) {
                    // Toggles the item: remove succeeds for a selected item, and otherwise the
                    // item is added.
                    if (!selected.remove(item)) {
                        selected.add(item);
                    }
                    // Recomputed on each tap. With 7 of 8 items selected, selecting the last one
                    // makes it true; deselecting any item makes it false.
                    allSelected = selected.size() == allItems().size();
                    notifyDataSetChanged();
                } else {
                    onItemTap(item);
                }
            });
        }
        return row;
    }
}
