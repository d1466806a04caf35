package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.entity.rule.State;

import java.util.ArrayList;
import java.util.List;

/**
 * The automations of the rule engine, one row each: the rule's name and a switch that is on while
 * the rule's state value is "started". Tapping a row opens the rule; flipping the switch asks for
 * the rule to be started or stopped, and the row follows the state the caller writes back.
 */
public class RuleEngineAdapter extends BaseAdapter {

    public interface Callback {
        void onItemClick(RuleEngine rule);

        void onToggle(RuleEngine rule, boolean desireAutomationStatus, int clickedPosition);
    }

    private final Context context;
    private List<RuleEngine> rules;
    private Callback listener;

    public RuleEngineAdapter(Context context, List<RuleEngine> rules) {
        this.context = context;
        this.rules = rules == null ? new ArrayList<>() : rules;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setData(List<RuleEngine> rules) {
        this.rules = rules == null ? new ArrayList<>() : rules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    /** The rule at position, or null when there is none. */
    @Override
    public RuleEngine getItem(int position) {
        return position >= 0 && position < rules.size() ? rules.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            Switch toggle = new Switch(context);
            toggle.setFocusable(false);
            row = TriggerListAdapter.RuleRows.row(context, toggle);
        }
        final RuleEngine rule = rules.get(position);
        ((TextView) row.getChildAt(0)).setText(rule.getName());
        Switch toggle = (Switch) row.getChildAt(1);
        toggle.setOnCheckedChangeListener(null);
        State state = rule.getState();
        toggle.setChecked(state != null && "started".equals(state.getValue()));
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onToggle(rule, checked, position);
            }
        });
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(rule);
            }
        });
        return row;
    }
}
