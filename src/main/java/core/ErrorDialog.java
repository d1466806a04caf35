/*
 * Builds an error dialog entirely in code, with no layout file: a white vertical panel holds the
 * account-deletion failure message above a full-width OK text that dismisses it, all spaced from
 * one 20dp padding.
 */
package core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;

/**
 * Tells the user that the account could not be deleted, with one button that closes the dialog.
 */
public class ErrorDialog extends Dialog {

    public ErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // pad is 20dp converted to pixels for this screen's density, e.g. 60 at density 3.0; half
        // of it (30 there) spaces the message from OK and the panel's bottom edge.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView message = new TextView(context);
        message.setText(R.string.delete_account_failure);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad / 2);
        root.addView(message);

        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        // OK is a plain TextView acting as the only button; a tap just closes the dialog.
        confirm.setOnClickListener(v -> dismiss());
        // MATCH_PARENT width makes the whole row tappable, not only the word.
        root.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
