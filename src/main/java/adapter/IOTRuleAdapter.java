package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zendevo.zendevo.entity.IOTRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The IoT automation rules, one row each: the rule's name and a switch that is on while its status
 * is 1. Flipping the switch sets the new status (1 or 0) on the rule and reports it, so the caller
 * can send it and put the old status back when that fails. Tapping a row asks to edit the rule.
 */
public class IOTRuleAdapter extends BaseAdapter {

    public interface RuleActionListener {
        void onStatusChanged(IOTRule iotRule, boolean openState);

        void onRuleEdit(IOTRule iotRule);
    }

    private final Context context;
    private List<IOTRule> rules;
    private RuleActionListener listener;

    public IOTRuleAdapter(Context context, List<IOTRule> rules) {
        this.context = context;
        this.rules = rules == null ? new ArrayList<>() : rules;
    }

    public void setRuleActionListener(RuleActionListener listener) {
        this.listener = listener;
    }

    public void setRules(List<IOTRule> rules) {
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
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            Switch toggle = new Switch(context);
            toggle.setFocusable(false);
            row = TriggerListAdapter.RuleRows.row(context, toggle);
        }
        final IOTRule rule = rules.get(position);
        ((TextView) row.getChildAt(0)).setText(rule.getRuleName());
        Switch toggle = (Switch) row.getChildAt(1);
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(rule.getStatus() == 1);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            rule.setStatus(checked ? 1 : 0);
            if (listener != null) {
                listener.onStatusChanged(rule, checked);
            }
        });
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRuleEdit(rule);
            }
        });
        return row;
    }
}
