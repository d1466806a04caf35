package ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices of the support ticket flow, one checkable row each, in the order of {@code names};
 * {@code macs} holds the MAC of the row at the same index (rows past its end, such as the
 * trailing "not related" row, have none). Tapping a row toggles it.
 */
public class ChooseCameraAdapter extends BaseAdapter {
    private final Context context;
    private final List names;
    private final List macs;
    private final boolean[] checked;

    public ChooseCameraAdapter(Context context, List names, List macs) {
        this.context = context;
        this.names = names;
        this.macs = macs;
        this.checked = new boolean[names == null ? 0 : names.size()];
    }

    /** The MACs of the checked rows; a checked row without a MAC gives an empty string. */
    public ArrayList getSelected() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                Object mac = macs != null && i < macs.size() ? macs.get(i) : null;
                result.add(mac == null ? "" : String.valueOf(mac));
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return checked.length;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : TicketRows.newRow(context, android.R.attr.listChoiceIndicatorMultiple);
        row.setText(String.valueOf(names.get(position)));
        row.setChecked(checked[position]);
        row.setOnClickListener(v -> {
            checked[position] = !checked[position];
            ((CheckedTextView) v).setChecked(checked[position]);
        });
        return row;
    }
}
