package playback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of a playback filter (channels or record types): plain text options, the one
 * currently chosen shows a check. The options can be swapped while the list is shown.
 */
public class ChannelAdapter extends BaseAdapter {

    private final Context context;
    private List options;
    private String currentValue;

    public ChannelAdapter(Context context, List options) {
        this.context = context;
        this.options = options == null ? new ArrayList() : options;
    }

    public void setOptions(List options) {
        this.options = options == null ? new ArrayList() : options;
        notifyDataSetChanged();
    }

    /** Checks the option whose text equals value. */
    public void setCurrentValue(String value) {
        this.currentValue = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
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
        String text = String.valueOf(options.get(position));
        row.setText(text);
        row.setChecked(text.equals(currentValue));
        return row;
    }
}
