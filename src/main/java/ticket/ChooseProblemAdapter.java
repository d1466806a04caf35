/*
 * Lists problem categories as single-choice rows; the caller marks the chosen row through
 * setSelected, since the adapter sets no click handler of its own.
 */
package ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Problem categories of the support ticket flow, one checkable row each; one row is marked
 * as chosen.
 */
public class ChooseProblemAdapter extends BaseAdapter {
    private final Context context;
    private final List problems;
    /**
     * -1 matches no position, so no row starts checked.
     */
    private int selected = -1;

    public ChooseProblemAdapter(Context context, List problems) {
        this.context = context;
        this.problems = problems;
    }

    /**
     * Any index is accepted; one outside the list simply checks no row. The redraw unchecks the
     * row picked before.
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return problems == null ? 0 : problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : TicketRows.newRow(context, android.R.attr.listChoiceIndicatorSingle);
        row.setText(String.valueOf(problems.get(position)));
        row.setChecked(position == selected);
        return row;
    }
}
