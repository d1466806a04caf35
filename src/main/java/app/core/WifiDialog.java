/*
 * Builds a vertical form in the constructor: the network's SSID, a password row, and equal-width
 * cancel and confirm buttons. The confirm handler captures the password field, closes the dialog
 * and passes the typed text to the listener set with setListener. Both buttons close the dialog,
 * but only confirm reaches the listener.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellara.sdk.ipc.WifiDetail;
import com.zendevo.zendevo.R;

/**
 * Asks for the password of the chosen Wi-Fi network. The password row has the id
 * R.id.layout_password so the screen can hide it for open networks; the confirm button hands the
 * typed password to the listener and closes the dialog.
 */
public class WifiDialog extends Dialog {

    public interface OnWifiAddListener {
        void onAdd(String password);
    }

    private OnWifiAddListener listener;

    public WifiDialog(Context context, int themeResId, WifiDetail wifi) {
        super(context, themeResId);
        Context c = getContext();
        // 20 dp in pixels; at density 3.0 it is 60, and the bottom padding and the button padding
        // use half of it, 30.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                c.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView ssid = new TextView(c);
        // A null wifi shows an empty title instead of failing.
        ssid.setText(wifi == null ? "" : wifi.ssid);
        ssid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ssid.setGravity(Gravity.CENTER);
        root.addView(ssid);

        LinearLayout passwordRow = new LinearLayout(c);
        // The row gets the layout_password id so code holding the dialog can find and hide it; the
        // field stays in the tree either way.
        passwordRow.setId(R.id.layout_password);
        final EditText password = new EditText(c);
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordRow.addView(password, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(passwordRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(c);
        TextView cancel = new TextView(c);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = new TextView(c);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the captured field still holds its text, so reading it
                // after dismiss() works.
                dismiss();
                if (listener != null) {
                    // The listener gets a non-null string, which is empty when nothing was typed
                    // or the row was hidden.
                    listener.onAdd(password.getText().toString());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setListener(OnWifiAddListener listener) {
        // Can be set at any time before confirm is tapped; with none set, confirm only closes the
        // dialog.
        this.listener = listener;
    }
}
