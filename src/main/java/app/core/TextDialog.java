/*
 * Builds the whole view tree in the constructor, so the public view fields are final and ready as
 * soon as the dialog exists. The message, two underlined links and a row of disagree and agree
 * buttons stack vertically. No click listeners are attached here, so taps do nothing until the
 * screen adds them.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;

/**
 * The privacy dialog of the first start: a message, links to the agreement and the user rules,
 * and agree and disagree buttons. The screen sets what the links and buttons do.
 */
public class TextDialog extends Dialog {
    public final TextView messageView;
    public final TextView agreementLink;
    public final TextView userRulesLink;
    public final Button agreeButton;
    public final Button disagreeButton;

    public TextDialog(Context context, int themeResId) {
        // The public constructor uses the privacy policy text; subclasses pass their own message
        // through the protected one.
        this(context, themeResId, R.string.registration_privacy_policy);
    }

    protected TextDialog(Context context, int themeResId, int messageResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back and outside taps do not close it; only code
        // calling dismiss() does.
        setCancelable(false);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        messageView = new TextView(context);
        messageView.setText(messageResId);
        root.addView(messageView);

        agreementLink = linkView(context, R.string.agreement);
        root.addView(agreementLink);
        userRulesLink = linkView(context, R.string.userRules);
        root.addView(userRulesLink);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity puts the buttons at the row's end, with disagree before agree.
        buttons.setGravity(Gravity.END);
        disagreeButton = new Button(context);
        disagreeButton.setText(R.string.fos_not_agree);
        buttons.addView(disagreeButton);
        agreeButton = new Button(context);
        agreeButton.setText(R.string.fos_agree);
        buttons.addView(agreeButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private static TextView linkView(Context context, int textResId) {
        TextView link = new TextView(context);
        link.setText(textResId);
        // OR-ing keeps the existing paint flags and only adds the underline.
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setClickable(true);
        return link;
    }
}
