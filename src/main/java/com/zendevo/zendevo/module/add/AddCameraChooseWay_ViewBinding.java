/*
 * Connects AddCameraChooseWay to its layout. The constructor looks up each required view in source
 * and assigns it to the activity's fields. It attaches debounced click listeners to the wired row,
 * the Wi-Fi row and the back button, each calling the activity's onClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and it can run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraChooseWay_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as already cleared.
     */
    private AddCameraChooseWay target;

    /**
     * The three private views keep the listened views so unbind can still remove their listeners
     * after the activity's fields are nulled.
     */
    private View view2131363407;

    private View view2131363406;

    private View view2131362033;

    @UiThread
    public AddCameraChooseWay_ViewBinding(final AddCameraChooseWay target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if the layout lacks this id or the view is not a
        // TextView, so the layout must contain every id used here.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        view = Utils.findRequiredView(source, R.id.ll_add_camera_wired, "field 'll_add_camera_wired' and method 'onClick'");
        // castView type-checks the view already found, so one lookup serves both the field and the
        // click listener.
        target.ll_add_camera_wired = Utils.castView(view, R.id.ll_add_camera_wired, "field 'll_add_camera_wired'", LinearLayout.class);
        view2131363407 = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the current
        // one is handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_camera_wifi, "field 'll_add_camera_wifi' and method 'onClick'");
        target.ll_add_camera_wifi = Utils.castView(view, R.id.ll_add_camera_wifi, "field 'll_add_camera_wifi'", LinearLayout.class);
        view2131363406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_add_camera_wifi_note = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_wifi_note, "field 'tv_add_camera_wifi_note'", TextView.class);
        target.img_wifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'img_wifi'", ImageView.class);
        target.img_wired = Utils.findRequiredViewAsType(source, R.id.img_wired, "field 'img_wired'", ImageView.class);
        // The back button has no field in the activity; AddCameraChooseWay.initViews later
        // replaces this listener with the activity itself.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddCameraChooseWay target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.btn_navigate_right = null;
        target.ll_add_camera_wired = null;
        target.ll_add_camera_wifi = null;
        target.tv_add_camera_wifi_note = null;
        target.img_wifi = null;
        target.img_wired = null;

        // Listeners are detached through the kept views because the target's fields were cleared
        // above.
        view2131363407.setOnClickListener(null);
        view2131363407 = null;
        view2131363406.setOnClickListener(null);
        view2131363406 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
