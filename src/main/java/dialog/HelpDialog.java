/*
 * Builds its whole layout in code: a vertical column of a title, a message and a close label, all
 * padded by 16 dp turned into pixels. The type chosen at construction picks which pair of texts is
 * shown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;

/**
 * Explains one kind of alarm setting on the detection screen: type 1 the local alarm (detected
 * on the device), type 2 the cloud alarm. Closed with its button.
 */
public class HelpDialog extends Dialog {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_CLOUD = 2;

    private final int type;

    public HelpDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts dp to pixels with the screen density. At density 2.0 this gives 32 px, and the
        // message and close label use half of it, 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        // Any type other than TYPE_CLOUD, not only TYPE_LOCAL, shows the local texts.
        title.setText(type == TYPE_CLOUD ? R.string.alarm_help_cloud_title : R.string.alarm_help_local_title);
        title.setTextSize(18);
        TextView message = new TextView(context);
        message.setText(type == TYPE_CLOUD ? R.string.alarm_help_cloud_content : R.string.alarm_help_local_content);
        message.setPadding(0, pad / 2, 0, pad / 2);
        TextView ok = new TextView(context);
        ok.setText(R.string.alarm_help_ok);
        ok.setGravity(Gravity.END);
        ok.setPadding(pad, pad / 2, 0, 0);
        // Tapping the close label is what dismisses the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(title);
        content.addView(message);
        content.addView(ok);
        setContentView(content);
    }
}
