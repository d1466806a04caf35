package playback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * A single-choice list of named options (CommentInfo). The chosen row shows a check; choosing is
 * done by index or by name.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends CommentInfo> items;
    private int selected = -1;

    public CommentAdapter(Context context, List<? extends CommentInfo> items) {
        this.context = context;
        this.items = items;
    }

    /** Checks the row at position and refreshes the list. */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** Checks the row whose name equals name; no match checks none. */
    public void select(String name) {
        int found = -1;
        if (items != null && name != null) {
            for (int i = 0; i < items.size(); i++) {
                if (name.equals(items.get(i).getName())) {
                    found = i;
                    break;
                }
            }
        }
        select(found);
    }

    public void setSelectedName(String name) {
        select(name);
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
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        row.setText(items.get(position).getName());
        row.setChecked(position == selected);
        return row;
    }
}
