/*
 * Connects the activity's views and clicks. The constructor looks up each required view in source,
 * assigns it to the matching activity field, and wraps its clicks in a DebouncingOnClickListener
 * that calls the activity's onClick. Each view with a click handler is also kept in one of the
 * view fields so unbind can remove its listener. unbind clears the activity fields and the
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

/**
 * Created through ButterKnife.bind(activity), which passes the window's decor view as source.
 */
public class AlarmAreaSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value is how a second unbind is detected.
     */
    private AlarmAreaSettingActivity target;

    /**
     * Each of these fields holds one clicked view, including the help and reset buttons, which
     * have no activity field, so their listeners can be removed later.
     */
    private View view2131362033;

    private View view2131362962;

    private View view2131363712;

    private View view2131363833;

    private View view2131361989;

    @UiThread
    public AlarmAreaSettingActivity_ViewBinding(final AlarmAreaSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, using the quoted field name in the message.
        target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
        view = Utils.findRequiredView(source, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        view2131362033 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.mNavigateTitle, "field 'mNavigateTitle'", TextView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
        target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
        view2131362962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
        // ly_comment_right is a plain View field, so no cast is needed.
        target.ly_comment_right = view;
        view2131363712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_detection_area_help, "method 'onClick'");
        view2131363833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_devstatus_reset, "method 'onClick'");
        view2131361989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmAreaSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, which is why its callbacks check the
        // views before use.
        target.live_surface_view = null;
        target.mBtnNavigateLeft = null;
        target.mNavigateTitle = null;
        target.cropImageView = null;
        target.imgv_loading = null;
        target.imgv_conn_fail = null;
        target.tv_connect_error_describe = null;
        target.ly_comment_right = null;
        target.img_comment_right = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362962.setOnClickListener(null);
        view2131362962 = null;
        view2131363712.setOnClickListener(null);
        view2131363712 = null;
        view2131363833.setOnClickListener(null);
        view2131363833 = null;
        view2131361989.setOnClickListener(null);
        view2131361989 = null;
    }
}
