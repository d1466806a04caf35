/*
 * Binds the title, list and help views of NVRAddDeviceSelectProtocolActivity, and forwards clicks
 * on the left and right header buttons to its onViewClicked through debouncing listeners. The
 * constructor must run on the UI thread, as its annotation declares. Each lookup fails with an
 * exception naming the field or method if its view is missing. unbind releases the views and
 * listeners once and throws on a second call.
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

public class NVRAddDeviceSelectProtocolActivity_ViewBinding implements Unbinder
{
    private NVRAddDeviceSelectProtocolActivity target;
    /**
     * Keeps the left header button so unbind can remove its listener.
     */
    private View view2131362033;
    /**
     * Keeps the right header button, whose clicks put productType into the intent and open the
     * next screen.
     */
    private View view2131362036;

    @UiThread
    public NVRAddDeviceSelectProtocolActivity_ViewBinding(NVRAddDeviceSelectProtocolActivity target, View source)
    {
        this.target = target;
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigateTitle\'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field \'listview\'", ListView.class);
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
        // The local copy lets target be nulled first while the activity's fields below can still
        // be reached.
        NVRAddDeviceSelectProtocolActivity target = this.target;
        if (target != null)
        {
            this.target = null;
            target.navigateTitle = null;
            target.listview = null;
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
