/*
 * Connects NVRAddDeviceActivity's fields and click handler to the views of its inflated layout,
 * and disconnects them again. The constructor looks up each view in source and stores it in the
 * activity's fields. It then attaches debouncing click listeners to the left and right header
 * buttons. Both listeners forward to onViewClicked, which tells the buttons apart by view id.
 * unbind reverses all of this and may run only once for each binding.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class NVRAddDeviceActivity_ViewBinding implements Unbinder
{
    private NVRAddDeviceActivity target;
    private View view2131362033;
    private View view2131362036;

    @UiThread
    public NVRAddDeviceActivity_ViewBinding(NVRAddDeviceActivity target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigateTitle\'", TextView.class);
        target.et_add_camera_username = Utils.findRequiredViewAsType(source, R.id.et_add_camera_username_021b, "field \'et_add_camera_username\'", CommonEditText.class);
        target.et_add_camera_password = Utils.findRequiredViewAsType(source, R.id.et_add_camera_password_021a, "field \'et_add_camera_password\'", CommonEditText.class);
        target.ly_help = Utils.findRequiredView(source, R.id.ly_help_07b7, "field \'ly_help\'");
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method \'onViewClicked\'");
        this.view2131362033 = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not open the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The source parameter is reused to hold the right button, which is safe because no later
        // lookup needs the root view.
        source = Utils.findRequiredView(source, R.id.navigate_right, "method \'onViewClicked\'");
        this.view2131362036 = source;
        source.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        // Clearing target first means any later call to unbind takes the else branch and throws.
        NVRAddDeviceActivity target = this.target;
        if (target != null)
        {
            this.target = null;
            target.navigateTitle = null;
            target.et_add_camera_username = null;
            target.et_add_camera_password = null;
            target.ly_help = null;
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131362036.setOnClickListener(null);
            this.view2131362036 = null;
        }
        else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
