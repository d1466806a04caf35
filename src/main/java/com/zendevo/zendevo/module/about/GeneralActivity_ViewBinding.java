/*
 * Looks up GeneralActivity's list, placeholder row, title and right-hand navigation button in a
 * root view, stores them in the activity, and forwards back-button clicks to target.onClick.
 * unbind clears those fields and the listener, and can run only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GeneralActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws because of this.
     */
    private GeneralActivity target;

    /**
     * Held so unbind can remove the back button's listener, since that view has no activity field.
     */
    private View view2131362033;

    @UiThread
    public GeneralActivity_ViewBinding(final GeneralActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
        // another type, so the ListView and the placeholder row must both exist in the layout.
        target.lv_msg_camera = Utils.findRequiredViewAsType(source, R.id.lv_msg_camera, "field 'lv_msg_camera'",
                ListView.class);
        target.ll_msg_camera_text_item = Utils.findRequiredViewAsType(source, R.id.ll_msg_camera_text_item,
                "field 'll_msg_camera_text_item'", LinearLayout.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'",
                TextView.class);
        // The activity only changes this view's visibility, so it is bound as a plain View.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right,
                "field 'btn_navigate_right'");
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        // Debounced, so two rapid taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GeneralActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lv_msg_camera = null;
        target.ll_msg_camera_text_item = null;
        target.navigate_title = null;
        target.btn_navigate_right = null;

        // Removed after the fields are nulled, so a later tap cannot reach the activity through
        // this listener.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
