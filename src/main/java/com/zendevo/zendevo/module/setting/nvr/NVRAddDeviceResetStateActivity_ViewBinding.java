/*
 * Wires NVRAddDeviceResetStateActivity to its layout. The title, list and help views are looked up
 * in source and stored in the activity's fields. The left and right header buttons get debouncing
 * listeners that forward to onViewClicked. The list's item listener is set by the activity in
 * initList, not here. unbind clears everything it set and throws IllegalStateException on a
 * repeated call.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRAddDeviceResetStateActivity_ViewBinding implements Unbinder
{
    private NVRAddDeviceResetStateActivity target;
    private View view2131362033;
    private View view2131362036;

    @UiThread
    public NVRAddDeviceResetStateActivity_ViewBinding(NVRAddDeviceResetStateActivity target, View source)
    {
        this.target = target;
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigateTitle\'", TextView.class);
        // Bound in create before initList runs, because initList sets the adapter and the item
        // listener on this field.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field \'listview\'", ListView.class);
        target.ly_help = Utils.findRequiredView(source, R.id.ly_help_07b7, "field \'ly_help\'");
        // The left button's id matches a case in onViewClicked, which finishes the activity for
        // it.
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
        NVRAddDeviceResetStateActivity target = this.target;
        if (target != null)
        {
            this.target = null;
            target.navigateTitle = null;
            target.listview = null;
            target.ly_help = null;
            // Removing both listeners stops taps from reaching the activity after its fields have
            // been nulled.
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
