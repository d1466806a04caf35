/*
 * Binds the title, name field and help view of NVRAddDeviceModifyNameActivity from the inflated
 * layout. Clicks on the left and right header buttons are routed to its onViewClicked. Both
 * listeners are DebouncingOnClickListener instances, so rapid repeat taps are suppressed; this
 * matters here because the right button sends a command to the NVR. unbind clears the fields and
 * listeners and throws if it is called a second time.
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

public class NVRAddDeviceModifyNameActivity_ViewBinding implements Unbinder
{
    private NVRAddDeviceModifyNameActivity target;
    private View view2131362033;
    private View view2131362036;

    @UiThread
    public NVRAddDeviceModifyNameActivity_ViewBinding(NVRAddDeviceModifyNameActivity target, View source)
    {
        this.target = target;
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigateTitle\'", TextView.class);
        // Throws at bind time if the layout lacks this id or the view is not a CommonEditText.
        target.et_add_camera_username = Utils.findRequiredViewAsType(source, R.id.et_add_camera_username_021b, "field \'et_add_camera_username\'", CommonEditText.class);
        target.ly_help = Utils.findRequiredView(source, R.id.ly_help_07b7, "field \'ly_help\'");
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method \'onViewClicked\'");
        this.view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        source = Utils.findRequiredView(source, R.id.navigate_right, "method \'onViewClicked\'");
        this.view2131362036 = source;
        // Each tap that gets through the debouncer reaches onViewClicked, which validates the name
        // before anything is sent.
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
        NVRAddDeviceModifyNameActivity target = this.target;
        // A null target means unbind has already run, which is reported as an
        // IllegalStateException.
        if (target != null)
        {
            this.target = null;
            target.navigateTitle = null;
            target.et_add_camera_username = null;
            target.ly_help = null;
            // Listeners are removed before the view references are dropped, so the views stop
            // calling into the released activity.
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
