/*
 * Binds MultiDeviceLiveVideoActivity's video group, return button and page-dot row by id.
 * Return-button clicks go through a DebouncingOnClickListener to the activity's onClick. unbind
 * nulls the fields and detaches the listener, and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MultiDeviceLiveVideoActivity_ViewBinding implements Unbinder {
    private MultiDeviceLiveVideoActivity target;
    private View view2131362841;

    @UiThread
    public MultiDeviceLiveVideoActivity_ViewBinding(final MultiDeviceLiveVideoActivity t, View view) {
        this.target = t;
        t.vp_multi_live_video_window = Utils.findRequiredViewAsType(view, R.id.vp_multi_live_video_window, "field 'vp_multi_live_video_window'", MultiLiveVideoGroup.class);
        // The return button is looked up once as a plain View. It is then cast to ImageView for
        // the field and kept uncast in view2131362841, so that unbind can remove its listener.
        View views = Utils.findRequiredView(view, R.id.ib_multi_full_screen_return, "field 'ib_multi_full_screen_return' and method 'onClick'");
        t.ib_multi_full_screen_return = Utils.castView(views, R.id.ib_multi_full_screen_return, "field 'ib_multi_full_screen_return'", ImageView.class);
        this.view2131362841 = views;
        views.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.ll_page_dot = Utils.findRequiredViewAsType(view, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MultiDeviceLiveVideoActivity t = this.target;
        if (t != null) {
            this.target = null;
            t.vp_multi_live_video_window = null;
            t.ib_multi_full_screen_return = null;
            t.ll_page_dot = null;
            // The listener is detached through the stored view because the activity's field was
            // already nulled just above.
            this.view2131362841.setOnClickListener(null);
            this.view2131362841 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
