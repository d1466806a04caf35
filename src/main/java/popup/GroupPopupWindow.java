package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendevo.zendevo.entity.Roll;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the days (groups) of an album, the current one checked; picking one reports its index and
 * closes the list. The screens name the report in three ways, one interface each.
 */
public class GroupPopupWindow extends PopupWindow {

    public interface OnScrollToGroupListener {
        void onScrollToGroup(int group);
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(int index);
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private interface Report {
        void report(int index);
    }

    public GroupPopupWindow(Context context, int current, List rolls, OnScrollToGroupListener listener) {
        this(context, current, rolls, (Report) listener::onScrollToGroup);
    }

    public GroupPopupWindow(Context context, int current, List rolls, OnGroupSelectedListener listener) {
        this(context, current, rolls, (Report) listener::onGroupSelected);
    }

    public GroupPopupWindow(Context context, int current, List rolls, ItemSelectListener listener) {
        this(context, current, rolls, (Report) listener::onItemSelected);
    }

    private GroupPopupWindow(Context context, int current, List rolls, Report report) {
        super(context);
        List<String> titles = new ArrayList<>();
        if (rolls != null) {
            for (Object o : rolls) {
                titles.add(o instanceof Roll ? ((Roll) o).get_title() : String.valueOf(o));
            }
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        list.setBackgroundColor(Color.WHITE);
        if (current >= 0 && current < titles.size()) {
            list.setItemChecked(current, true);
            list.setSelection(current);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            report.report(position);
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the list at the bottom of the window of {@code anchor}. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
