/*
 * Binds NVRAssociationActivity's title field and its toggle. Clicks on the toggle and the back
 * button go through debouncing listeners to the activity's onViewClicked, which tells them apart
 * by view id. unbind clears the fields and both listeners and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

/**
 * 功能简述: NVRAssociationActivity的绑定
 */
public class NVRAssociationActivity_ViewBinding implements Unbinder {

    private NVRAssociationActivity target;

    private View viewBack;
    private View viewTbNvr;

    @UiThread
    public NVRAssociationActivity_ViewBinding(final NVRAssociationActivity target, View source) {
        this.target = target;

        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'navigateTitle'", TextView.class);

        View view;
        // The toggle is looked up once and used both as the tb_nvr field and as a click target.
        // The cast throws an exception if the layout holds a different widget type under that id.
        view = Utils.findRequiredView(source, R.id.tb_nvr, "field 'tb_nvr' and method 'onViewClicked'");
        target.tb_nvr = Utils.castView(view, R.id.tb_nvr, "field 'tb_nvr'", VariableToggleButton.class);


        viewTbNvr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NVRAssociationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigateTitle = null;

        target.tb_nvr = null;

        // Removing both listeners stops late clicks from reaching the released activity.
        viewTbNvr.setOnClickListener(null);
        viewTbNvr = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
