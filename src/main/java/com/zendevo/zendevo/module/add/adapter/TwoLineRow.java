/*
 * Builds and fills the shared two-line list row. obtain returns the recycled view when it has the
 * right shape, otherwise a new vertical LinearLayout holding a title TextView and a grey detail
 * TextView; show then writes both texts.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row the add screens' lists share: a title line over a grey detail line. A row handed back
 * by the list is reused.
 */
final class TwoLineRow {

    private TwoLineRow() {
    }

    static LinearLayout obtain(Context context, View convertView) {
        // This two-children check is what lets show cast children 0 and 1 to TextView; a recycled
        // view of any other shape is replaced by a new row.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            return (LinearLayout) convertView;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels, used in full on the sides and halved top and bottom.
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(16);
        TextView detail = new TextView(context);
        detail.setTextColor(Color.GRAY);
        row.addView(title);
        row.addView(detail);
        return row;
    }

    static void show(LinearLayout row, CharSequence title, CharSequence detail) {
        ((TextView) row.getChildAt(0)).setText(title);
        TextView detailView = (TextView) row.getChildAt(1);
        detailView.setText(detail);
        // A null or empty detail sets GONE so the row shrinks to its title; a later non-empty
        // detail makes it visible again, which recycled rows rely on.
        detailView.setVisibility(detail == null || detail.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
