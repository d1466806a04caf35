/*
 * Wraps a platform Dialog with no title bar whose content comes from one layout resource chosen in
 * the Builder. Builder collects the layout, window size, cancelability, and per-id texts and check
 * states. create() applies them in that order once the layout is set, then makes the window
 * background transparent. Afterwards the screen works on the views through the id-based setters,
 * and each setter does nothing when the id is not in the layout.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A dialog that shows one layout. Screens build it with {@link Builder}, then reach its views by
 * id: texts, check states, visibility and click listeners.
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set, which is why it is
        // requested here and create() sets the layout afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Sets the click listener of the view {@code viewId}. */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Another name for setOnClickListener; both skip ids that are not in the layout.
     */
    public void setOnViewClickListener(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    /** Sets the check state of the checkable view {@code viewId}. */
    public void setChecked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        // Views that exist but are not Checkable are left alone, like missing ones.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    public boolean isChecked(int viewId) {
        View view = findViewById(viewId);
        // Returns false both when the view is unchecked and when it is missing or not Checkable.
        return view instanceof Checkable && ((Checkable) view).isChecked();
    }

    /** Sets the visibility ({@link View#VISIBLE}, {@link View#GONE}, ...) of the view {@code viewId}. */
    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Forwards to setViewVisibility; the second argument is a visibility constant, not a text.
     */
    public void setTextRes(int viewId, int visibility) {
        setViewVisibility(viewId, visibility);
    }

    /** Builds a {@link SimpleDialog}: its layout, size, cancelability, texts and check states. */
    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        /**
         * Keyed by view id; setting the same id again replaces the earlier value.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseBooleanArray checks = new SparseBooleanArray();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Same as setContentView(layoutRes).
         */
        public Builder setLayout(int layoutRes) {
            return setContentView(layoutRes);
        }

        /** The window's width and height in pixels, or a LayoutParams constant. */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Takes a width and a height and forwards them to setSize.
         */
        public Builder setTextRes(int width, int height) {
            return setSize(width, height);
        }

        public Builder setWidthAndHeight(int width, int height) {
            return setSize(width, height);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Text for the TextView {@code viewId} of the layout. */
        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setChecked(int viewId, boolean checked) {
            checks.put(viewId, checked);
            return this;
        }

        public SimpleDialog create() {
            SimpleDialog dialog = new SimpleDialog(context);
            // With layoutRes left at 0, no content is set.
            if (layoutRes != 0) {
                dialog.setContentView(layoutRes);
            }
            dialog.setCancelable(cancelable);
            for (int i = 0; i < texts.size(); i++) {
                View view = dialog.findViewById(texts.keyAt(i));
                // Text only reaches TextViews and their subclasses, such as Button; other views
                // under that id are skipped.
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < checks.size(); i++) {
                dialog.setChecked(checks.keyAt(i), checks.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Example: setSize(MATCH_PARENT, WRAP_CONTENT) gives a full-width window whose
                // height follows the layout.
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
            }
            return dialog;
        }

        public SimpleDialog build() {
            return create();
        }
    }
}
