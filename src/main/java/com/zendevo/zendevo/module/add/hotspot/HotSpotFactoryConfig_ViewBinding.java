/*
 * Connects a HotSpotFactoryConfig screen to its layout. Six views are written onto the target's
 * fields: the title, the right-hand header view, its icon, the agree checkbox, the Next button and
 * the ly anchor. Five views get a debouncing listener that calls target.onViewClicked: the
 * right-hand header view, the checkbox, Next, back and factory reset. Back and factory reset are
 * kept only in private fields. unbind clears the target's fields and then removes each listener,
 * and it may run only once.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class HotSpotFactoryConfig_ViewBinding implements Unbinder {
    private HotSpotFactoryConfig target;

    private View commentRightView;
    private View agreeView;
    private View nextView;
    private View navigateBackView;
    private View factoryResetView;

    @UiThread
    public HotSpotFactoryConfig_ViewBinding(final HotSpotFactoryConfig target, View source) {
        this.target = target;

        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // A single local is reused for each lookup. Each value is copied into a dedicated field
        // before the next lookup overwrites it.
        View view;
        // The description names both the field and the method, so the error thrown for a missing
        // id mentions both bindings.
        view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
        target.ly_comment_right = view;
        commentRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.chk_next_agree, "field 'chk_next_agree' and method 'onViewClicked'");
        // castView throws if the view with this id is not a CheckedTextView, naming the field in
        // the message.
        target.chk_next_agree = Utils.castView(view, R.id.chk_next_agree, "field 'chk_next_agree'", CheckedTextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_hot_spot_guide_next, "field 'btn_hot_spot_guide_next' and method 'onViewClicked'");
        target.btn_hot_spot_guide_next = Utils.castView(view, R.id.btn_hot_spot_guide_next, "field 'btn_hot_spot_guide_next'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ly view gets no listener. It is bound only so the activity can anchor its popup
        // below it.
        target.ly = Utils.findRequiredView(source, R.id.ly, "field 'ly'");
        // Back and factory reset are bound for clicks only, so the target has no field for either
        // of them.
        view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onViewClicked'");
        navigateBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_factory_reset, "method 'onViewClicked'");
        factoryResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotFactoryConfig target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Target fields are cleared before the listeners are removed. Every view is released
        // whichever way the target is later used.
        target.navigate_title = null;
        target.ly_comment_right = null;
        target.img_comment_right = null;
        target.chk_next_agree = null;
        target.btn_hot_spot_guide_next = null;
        target.ly = null;

        commentRightView.setOnClickListener(null);
        commentRightView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        navigateBackView.setOnClickListener(null);
        navigateBackView = null;
        factoryResetView.setOnClickListener(null);
        factoryResetView = null;
    }
}
