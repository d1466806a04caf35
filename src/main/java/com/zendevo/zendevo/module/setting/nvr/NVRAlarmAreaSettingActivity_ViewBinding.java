/*
 * Connects the alarm-area settings screen's layout to fields and click handlers on
 * NVRAlarmAreaSettingActivity. The constructor looks up each required view by id in source, casts
 * it where the field has a specific widget type, and gives each clickable view a debouncing
 * listener that calls target.onClick. unbind reverses this by nulling the activity's view fields
 * and detaching every listener. The constructor is marked @UiThread, and unbind may succeed only
 * once per binding object.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.NVRCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRAlarmAreaSettingActivity_ViewBinding implements Unbinder{

    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null value also
     * marks the binding as already cleared.
     */
    private NVRAlarmAreaSettingActivity target;
    /**
     * Each clickable view is kept so unbind can detach its listener. view2131363833 and
     * view2131361989 only get listeners and are never stored on the target.
     */
    private View view2131362033;
    private View view2131362962;
    private View view2131363712;
    private View view2131363833;
    private View view2131361989;

    @UiThread
    public NVRAlarmAreaSettingActivity_ViewBinding(final NVRAlarmAreaSettingActivity target, View source) {
        this.target = target;

        // videoSurface has no click handler, so it is found and cast in one step and is not kept
        // for listener removal.
        target.videoSurface = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'videoSurface'", VideoSurfaceView_Nvr_GL.class);
        // One view object is fetched, assigned to the field and kept in view2131362033, so the
        // field and the listener refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.view2131362033 = view;
        // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                // Every bound listener calls the same target.onClick, so that method must tell the
                // views apart by their ids.
                target.onClick(p0);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'cropImageView'", NVRCropImageView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        // The local view variable is reused for the next clickable widget and follows the same
        // fetch, cast, keep and listen pattern.
        view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
        target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
        this.view2131362962 = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
        // ly_comment_right is assigned without castView, so its field accepts a plain View.
        target.ly_comment_right = view;
        this.view2131363712 = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
        // This view and btn_devstatus_reset are bound only for the click method, so the lookup
        // message names only 'onClick'.
        this.view2131363833 = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
        this.view2131363833.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        this.view2131361989 = Utils.findRequiredView(source, R.id.btn_devstatus_reset, "method 'onClick'");
        this.view2131361989.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy of target is taken before this.target is cleared, so the activity's fields
        // can still be nulled through it.
        NVRAlarmAreaSettingActivity target = this.target;
        // A second unbind call finds target already null and throws instead of nulling fields
        // again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.videoSurface = null;
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.cropImageView = null;
            target.imgv_loading = null;
            target.imgv_conn_fail = null;
            target.tv_connect_error_describe = null;
            target.ly_comment_right = null;
            target.img_comment_right = null;
            // Each listener is anonymous and captures target, so detaching it stops the views from
            // holding a reference to the activity after unbind.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131362962.setOnClickListener(null);
            this.view2131362962 = null;
            this.view2131363712.setOnClickListener(null);
            this.view2131363712 = null;
            this.view2131363833.setOnClickListener(null);
            this.view2131363833 = null;
            this.view2131361989.setOnClickListener(null);
            this.view2131361989 = null;
        }
    }
}
