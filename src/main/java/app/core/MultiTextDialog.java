package app.core;

import android.content.Context;

import com.zendevo.zendevo.R;

/**
 * The welcome dialog of the first start: the protocol text with the same links and buttons as
 * TextDialog.
 */
public class MultiTextDialog extends TextDialog {
    public MultiTextDialog(Context context, int themeResId) {
        super(context, themeResId, R.string.agree_protocol);
    }
}
