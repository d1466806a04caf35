package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.rule.Trigger;

import java.util.ArrayList;
import java.util.List;

/**
 * The triggers of an automation, one row each: its name, and a delete button. Tapping a row
 * reports it as the trigger being edited; the delete button reports it for removal. The list is
 * the caller's own, so the caller removes the trigger and hands the list back with updateData.
 */
public class TriggerListAdapter extends BaseAdapter {

    public interface OnTriggerChangedListener {
        void onDelete(Trigger trigger);

        void onEdit(Trigger trigger);
    }

    private final Context context;
    private List<Trigger> triggers;
    private OnTriggerChangedListener listener;

    public TriggerListAdapter(Context context, List<Trigger> triggers) {
        this.context = context;
        this.triggers = triggers == null ? new ArrayList<>() : triggers;
    }

    public void setOnTriggerChangedListener(OnTriggerChangedListener listener) {
        this.listener = listener;
    }

    public void updateData(List<Trigger> triggers) {
        this.triggers = triggers == null ? new ArrayList<>() : triggers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return triggers.size();
    }

    @Override
    public Trigger getItem(int position) {
        return triggers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : RuleRows.nameRow(context, context.getString(R.string.delete));
        final Trigger trigger = triggers.get(position);
        ((TextView) row.getChildAt(0)).setText(trigger.getName());
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(trigger);
            }
        });
        row.getChildAt(1).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(trigger);
            }
        });
        return row;
    }

    /** Plain rows built in code, shared by the rule adapters of this package. */
    static final class RuleRows {

        private RuleRows() {
        }

        static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        /** A row with a name filling the width, then a second view: a text button, or the given view. */
        static LinearLayout row(Context context, View end) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setSingleLine(true);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(end);
            return row;
        }

        static LinearLayout nameRow(Context context, String buttonText) {
            TextView button = new TextView(context);
            button.setText(buttonText);
            button.setPadding(dp(context, 12), dp(context, 4), 0, dp(context, 4));
            return row(context, button);
        }
    }
}
