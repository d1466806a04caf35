/*
 * The constructor builds the whole list once, with names as single-choice rows and the starting
 * row checked. showAt only sets the width and anchors the popup, so the same instance can be shown
 * again.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of type names below an anchor, with the current one checked. Picking a row
 * closes it and reports the row's index.
 */
public class TypeSelectorPopup extends PopupWindow {

    public interface OnTypeSelectedListener {
        void onSelected(int index);
    }

    private final Context context;
    private final ListView listView;

    public TypeSelectorPopup(Context context, String[] names, int selectedIndex, final OnTypeSelectedListener listener) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        // Single choice mode lets setItemChecked draw the mark of the
        // simple_list_item_single_choice rows.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
                names == null ? new String[0] : names));
        // A negative index leaves no row checked; null names give an empty list.
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is dismissed first, then the listener gets the zero-based row position.
            dismiss();
            if (listener != null) {
                listener.onSelected(position);
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the list below the anchor, widthDp wide. */
    public void showAt(View anchor, int widthDp) {
        // Density converts dp to pixels, e.g. 200 dp at density 2.0 gives 400 px; any fraction is
        // truncated.
        setWidth((int) (widthDp * context.getResources().getDisplayMetrics().density));
        showAsDropDown(anchor);
    }
}
