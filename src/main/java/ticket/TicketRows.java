/*
 * Builds the row that both ticket adapters reuse: full width, 16dp padding, and a check mark taken
 * from a theme attribute.
 */
package ticket;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;

/** The plain checkable list row of the ticket screens. */
final class TicketRows {
    private TicketRows() {
    }

    static CheckedTextView newRow(Context context, int indicatorAttr) {
        CheckedTextView row = new CheckedTextView(context);
        // Converts 16dp to pixels, e.g. 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Resolves the theme's indicator drawable (multiple or single choice); the TypedArray is
        // recycled once the drawable is read.
        TypedArray a = context.obtainStyledAttributes(new int[]{indicatorAttr});
        row.setCheckMarkDrawable(a.getDrawable(0));
        a.recycle();
        return row;
    }
}
