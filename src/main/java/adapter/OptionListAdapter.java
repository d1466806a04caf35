package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** A plain list of option texts, one row each. */
public class OptionListAdapter extends ArrayAdapter<String> {
    public OptionListAdapter(Context context, String[] options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
