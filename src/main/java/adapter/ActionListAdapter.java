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
import com.zendevo.zendevo.entity.rule.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of an automation, one row each: its name, and a delete button. Tapping a row
 * reports it as the action being edited; the delete button reports it for removal. The list is
 * the caller's own, so the caller removes the action and hands the list back with updateData.
 */
public class ActionListAdapter extends BaseAdapter {

    public interface OnActionChangedListener {
        void onDelete(Action action);

        void onEdit(Action action);
    }

    private final Context context;
    private List<Action> actions;
    private OnActionChangedListener listener;

    public ActionListAdapter(Context context, List<Action> actions) {
        this.context = context;
        this.actions = actions == null ? new ArrayList<>() : actions;
    }

    public void setOnActionChangedListener(OnActionChangedListener listener) {
        this.listener = listener;
    }

    public void updateData(List<Action> actions) {
        this.actions = actions == null ? new ArrayList<>() : actions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Action getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : TriggerListAdapter.RuleRows.nameRow(context, context.getString(R.string.delete));
        final Action action = actions.get(position);
        ((TextView) row.getChildAt(0)).setText(action.getName());
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(action);
            }
        });
        row.getChildAt(1).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(action);
            }
        });
        return row;
    }
}
