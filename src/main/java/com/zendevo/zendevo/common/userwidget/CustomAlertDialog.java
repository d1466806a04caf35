/*
 * Builds a platform AlertDialog from values gathered on a chained Builder. Each setter only stores
 * its value and returns the builder. Nothing reaches a dialog until create, which makes a new
 * dialog on every call and copies the title, message, buttons, key listener and cancel flag onto
 * it.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert with a title, a message and up to two buttons. Screens build it with {@link Builder},
 * which keeps what is set and hands it to the dialog in {@link Builder#create()}.
 */
public class CustomAlertDialog extends AlertDialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * A string resource id; 0 means unset, and create then adds no positive button.
         */
        private int positiveTextId;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTextId;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;
        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Only the resource id is kept; the text is looked up in create through the context, which
         * throws Resources.NotFoundException for an unknown id.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A button appears only when its text was set.
         */
        public CustomAlertDialog create() {
            // Each call makes a fresh dialog from the same stored values, so one builder can
            // produce several dialogs.
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (positiveTextId != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveTextId), positiveListener);
            }
            if (negativeTextId != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeTextId), negativeListener);
            }
            // Applied even when null, which leaves the dialog with no key listener.
            dialog.setOnKeyListener(keyListener);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
