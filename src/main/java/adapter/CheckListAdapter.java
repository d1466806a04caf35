/*
 * Builds each row in code as a name that fills the width beside a check icon. The two views are
 * kept in a ViewHolder set as the row's tag, so a recycled row is rebound without making new
 * views. A row starts checked when selected contains its position as an Integer; the adapter
 * itself never changes selected.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.common.userwidget.VariableImageView2;

import java.util.List;

/**
 * A list of names, each row with a check icon that shows when the row is chosen. The rows named
 * by index in the selected list start checked; the screen then flips the icons itself through the
 * rows' ViewHolder and reads the choice back from them.
 */
public class CheckListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private final List selected;

    public CheckListAdapter(Context context, String[] names, List selected) {
        this.context = context;
        this.names = names;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.name = new TextView(context);
            holder.checkIcon = new VariableImageView2(context);
            // The icon always shows the same checked picture; whether a row is checked is shown
            // only by making the icon visible or gone.
            holder.checkIcon.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(holder.checkIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(names[position]);
        // contains boxes the int position, so selected must hold Integer positions: a list of 0
        // and 2 checks the first and third rows, and a null list checks none.
        boolean checked = selected != null && selected.contains(position);
        holder.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Public so the screen can take a row's tag and show or hide checkIcon to flip that row's
     * choice.
     */
    public static class ViewHolder {
        public TextView name;
        public ImageView checkIcon;
    }
}
