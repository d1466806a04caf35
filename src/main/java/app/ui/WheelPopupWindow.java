/*
 * A full-width popup that shows one non-cyclic wheel of string choices with a title and two
 * buttons. The constructor inflates the layout, binds the views and gives both buttons the same
 * click listener, so that listener must tell them apart by the clicked view. Callers read the
 * choice with getSelectedIndex. On dismiss, setWindowAlpha sets the activity window alpha back to
 * 1.0, so a window dimmed before the popup is shown is undimmed automatically.
 */
package app.ui;

import com.zendevo.zendevo.R;
import wheel.StringWheelAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

public class WheelPopupWindow extends PopupWindow {
    String[] labels;
    private View contentView;
    public TextView negativeButton;
    public TextView positiveButton;
    public TextView titleView;
    private WheelView wheelView;
    private StringWheelAdapter wheelAdapter;

    public WheelPopupWindow(final Activity activity, String[] example, View.OnClickListener listener) {
        super(activity);
        if (example != null) {
            this.labels = example;
        } else {
            // A null array falls back to three labels taken from string resources.
            this.labels = new String[]{activity.getString(R.string.labels_0a90), activity.getString(R.string.labels_0a8f), activity.getString(R.string.labels_07b4)};
        }
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_wheel_popup_window, null);
        this.positiveButton = this.contentView.findViewById(R.id.positiveButton);
        this.negativeButton = this.contentView.findViewById(R.id.negativeButton);
        this.titleView = this.contentView.findViewById(R.id.tv_pop_tittle);
        this.wheelView = this.contentView.findViewById(R.id.wv_share_days);
        this.wheelAdapter = new StringWheelAdapter(this.labels);
        this.wheelView.setAdapter(this.wheelAdapter);
        this.wheelView.setLabel("");
        this.wheelView.setCyclic(false);
        this.positiveButton.setOnClickListener(listener);
        this.negativeButton.setOnClickListener(listener);
        setContentView(this.contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, with height fitted to the
        // content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.wheel_popup_window_anim_0320);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WheelPopupWindow.this.setWindowAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window and turns on the dim-behind flag; setAttributes
     * must follow the edit for the new alpha to take effect.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // addFlags ORs the bit in, so repeated calls leave it set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public int getSelectedIndex() {
        return this.wheelView.getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        this.wheelView.setCurrentItem(index);
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, so the layout's existing text stays.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }
}
