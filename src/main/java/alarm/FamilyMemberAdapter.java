/*
 * Shows the family members in a grid and, in edit mode, lets the user check them. The check state
 * lives on each member object, so it survives redraws and is shared with whoever holds the same
 * list. Every change to the checks goes through report, which tells the listener whether any and
 * whether all members are checked. Leaving edit mode unchecks everyone.
 */
package alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zendevo.zendevo.entity.BaseFaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members (base faces) as a grid of pictures with names. In edit mode every member
 * has a check box (kept on the member itself, {@link BaseFaceInfo#is_isChecked()}); a tap toggles
 * it and the listener hears whether any and whether all are checked.
 */
public class FamilyMemberAdapter extends BaseAdapter {

    public interface OnCheckChangeListener {
        void onAnyChecked(boolean anyCheck);

        void onAllChecked(boolean allCheck);
    }

    private final Context context;
    private final GridView gridView;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<BaseFaceInfo> members = new ArrayList<>();
    private boolean editMode;
    private OnCheckChangeListener listener;

    public FamilyMemberAdapter(Context context, List members, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        setData(members);
    }

    @SuppressWarnings("unchecked")
    public void setData(List members) {
        // Unchecked: the raw list is treated as BaseFaceInfo items, and a wrong item type fails
        // only when it is read.
        this.members = members == null ? new ArrayList<>() : members;
        notifyDataSetChanged();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Only leaving edit mode clears the checks; entering it keeps whatever was checked.
        if (!editMode) {
            for (BaseFaceInfo m : members) {
                m.set_isChecked(false);
            }
            report();
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list counts as not all selected, so onAllChecked is false when there are no
        // members.
        if (members.isEmpty()) {
            return false;
        }
        for (BaseFaceInfo m : members) {
            if (!m.is_isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void selectAll() {
        setAllChecked(true);
    }

    public void clearSelection() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (BaseFaceInfo m : members) {
            m.set_isChecked(checked);
        }
        report();
        notifyDataSetChanged();
    }

    /**
     * With three members and one checked, the listener hears onAnyChecked(true) then
     * onAllChecked(false).
     */
    private void report() {
        if (listener == null) {
            return;
        }
        boolean any = false;
        for (BaseFaceInfo m : members) {
            any |= m.is_isChecked();
        }
        listener.onAnyChecked(any);
        listener.onAllChecked(isAllSelected());
    }

    /** The grid decodes pictures only while it binds rows; nothing runs in between. */
    public void pause() {
    }

    public void release() {
        // Clears the images of the grid's current children.
        FaceCells.clear(gridView);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceCells.Cell cell = FaceCells.obtain(context, convertView);
        final BaseFaceInfo member = members.get(position);
        // Each bind decodes the picture file again on the calling thread.
        FaceCells.bind(cell, FaceCells.decode(member.getPicFilePath()), member.getFaceName());
        if (editMode) {
            cell.check.setVisibility(View.VISIBLE);
            cell.check.setChecked(member.is_isChecked());
            // The tap updates the member and its check box in place, without redrawing the grid.
            cell.root.setOnClickListener(v -> {
                member.set_isChecked(!member.is_isChecked());
                cell.check.setChecked(member.is_isChecked());
                report();
            });
        } else {
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off after it.
            cell.root.setOnClickListener(null);
            cell.root.setClickable(false);
        }
        return cell.root;
    }
}
