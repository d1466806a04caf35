/*
 * Connects the channel-detail layout to NVRChannelInfoActivity. The constructor fills two
 * container views, the title, two info labels and the name editor, and gives four views debouncing
 * listeners that all call target.onViewClicked. unbind nulls those fields, detaches all four
 * listeners, and throws if the bindings were already cleared.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRChannelInfoActivity_ViewBinding implements Unbinder {
    /**
     * target is set to null when unbinding, and that also serves as the already-cleared flag. The
     * four View fields keep only the clickable widgets so their listeners can be removed.
     */
    private NVRChannelInfoActivity target;
    private View view2131362033;
    private View view2131361974;
    private View view2131362252;
    private View view2131362060;

    @UiThread
    public NVRChannelInfoActivity_ViewBinding(final NVRChannelInfoActivity target, View source) {
        this.target = target;
        // The two container fields take plain Views, so no typed lookup or cast is done.
        target.channel_no_camera = Utils.findRequiredView(source, R.id.channel_no_camera, "field 'channel_no_camera'");
        target.channel_have_camera = Utils.findRequiredView(source, R.id.channel_have_camera, "field 'channel_have_camera'");
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.tv_ipc_ip = Utils.findRequiredViewAsType(source, R.id.tv_ipc_ip, "field 'tv_ipc_ip'", TextView.class);
        target.tv_macid = Utils.findRequiredViewAsType(source, R.id.tv_macid, "field 'tv_macid'", TextView.class);
        target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
        // The four clickable views share one handler, onViewClicked, which switches on the view id
        // to choose an action.
        this.view2131362033 = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        this.view2131362033.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and the next two are bound only to the method and are never stored on the
        // activity.
        this.view2131361974 = Utils.findRequiredView(source, R.id.v1_00b6, "method 'onViewClicked'");
        this.view2131361974.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.view2131362252 = Utils.findRequiredView(source, R.id.v2_01cc, "method 'onViewClicked'");
        this.view2131362252.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.view2131362060 = Utils.findRequiredView(source, R.id.v3_010c, "method 'onViewClicked'");
        this.view2131362060.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NVRChannelInfoActivity target = this.target;
        // A second unbind finds target null and throws.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the activity's fields are nulled, through the local copy
            // taken above.
            this.target = null;
            target.channel_no_camera = null;
            target.channel_have_camera = null;
            target.navigateTitle = null;
            target.tv_ipc_ip = null;
            target.tv_macid = null;
            target.et_camera_name = null;
            // Each anonymous listener captures target, so removing it stops the views from keeping
            // the activity reachable.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131361974.setOnClickListener(null);
            this.view2131361974 = null;
            this.view2131362252.setOnClickListener(null);
            this.view2131362252 = null;
            this.view2131362060.setOnClickListener(null);
            this.view2131362060 = null;
        }
    }
}
