package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The definition (video quality) choices beside the definition button. The choice in force is
 * marked; a tap reports the index of the chosen item and closes the popup.
 */
public class DefinitionPopup extends PopupWindow {

    public interface OnDefinitionSelectedListener {
        void onDefinitionSelected(int index);
    }

    private final LinearLayout content;

    public DefinitionPopup(Context context, int current, String[] items, final OnDefinitionSelectedListener listener) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        content.setBackgroundColor(0xCC000000);
        for (int i = 0; items != null && i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(i == current ? Color.YELLOW : Color.WHITE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onDefinitionSelected(index);
                    }
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens over the anchor, or under it when below is set. With two items only (compact) the
     * list is laid out in a row.
     */
    public void show(View anchor, boolean compact, boolean below) {
        content.setOrientation(compact ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        if (below) {
            showAsDropDown(anchor, x, 0);
        } else {
            showAsDropDown(anchor, x, -anchor.getHeight() - content.getMeasuredHeight());
        }
    }
}
