/*
 * Shows tap-to-run rules as grid tiles built in code, each a name above a play button, and hands
 * every tap to a single Callback. The button calls onExecute and the rest of the tile calls
 * onItemClick; with no callback set, neither tap does anything. setData swaps the list and
 * redraws, and a null list shows as empty.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.IOTRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The tap-to-run rules as grid tiles: the rule's name above a run button. The button asks to
 * execute the rule; tapping elsewhere on the tile opens it.
 */
public class TapToRunAdapter extends BaseAdapter {

    public interface Callback {
        void onItemClick(IOTRule rule);

        void onExecute(IOTRule rule);
    }

    private final Context context;
    private List<IOTRule> rules;
    private Callback listener;

    public TapToRunAdapter(Context context, List<IOTRule> rules) {
        this.context = context;
        // Holds the caller's list itself rather than a copy; null becomes an empty list.
        this.rules = rules == null ? new ArrayList<>() : rules;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setData(List<IOTRule> rules) {
        this.rules = rules == null ? new ArrayList<>() : rules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public IOTRule getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout tile;
        // Any recycled LinearLayout is taken to be a tile built below, with the name first and the
        // button second.
        if (convertView instanceof LinearLayout) {
            tile = (LinearLayout) convertView;
        } else {
            // 12dp converted by the RuleRows.dp helper, which RuleEngineAdapter's rows also use.
            int pad = TriggerListAdapter.RuleRows.dp(context, 12);
            tile = new LinearLayout(context);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER);
            tile.setPadding(pad, pad, pad, pad);
            // AbsListView layout params match the list or grid view the tile is placed in.
            tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            // Long names wrap to at most two lines, which bounds the tile's height.
            name.setMaxLines(2);
            tile.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageButton run = new ImageButton(context);
            run.setImageResource(android.R.drawable.ic_media_play);
            // Keeps the button from taking focus away from the tile in the grid; it still receives
            // its own clicks.
            run.setFocusable(false);
            tile.addView(run, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final IOTRule rule = rules.get(position);
        ((TextView) tile.getChildAt(0)).setText(rule.getRuleName());
        // Both listeners are set on every bind, so a recycled tile runs and opens the rule it now
        // shows. Taps on the button are handled by its own listener and never reach the tile's
        // onItemClick.
        tile.getChildAt(1).setOnClickListener(v -> {
            if (listener != null) {
                listener.onExecute(rule);
            }
        });
        // Fires for taps on the tile outside the button.
        tile.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(rule);
            }
        });
        return tile;
    }
}
