package com.zendevo.zendevo.module.setting.nvr;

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

/**
 * Binds this activity's view fields and sends five clickable views to target.onClick. unbind()
 * undoes every assignment made here.
 */
public class NVRAlarmAreaSettingActivity_ViewBinding implements Unbinder{

    private NVRAlarmAreaSettingActivity target;
    /**
     * Each clickable view is kept so unbind can detach its listener. v3 and v4 only get listeners
     * and are never stored on the target.
     */
    private View v;
    private View v1;
    private View v2;
    private View v3;
    private View v4;

    @UiThread
    public NVRAlarmAreaSettingActivity_ViewBinding(final NVRAlarmAreaSettingActivity target, View source) {
        this.target = target;

        target.videoSurface = Utils.findRequiredViewAsType(source, 2131363345, "field 'videoSurface'", VideoSurfaceView_Nvr_GL.class);
        // One view object is fetched, assigned to the field and kept in v, so the field and the
        // listener refer to the same instance.
        View view = Utils.findRequiredView(source, 2131362033, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, 2131362033, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.v = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, 2131364048, "field 'mNavigateTitle'", TextView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, 2131362228, "field 'cropImageView'", NVRCropImageView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, 2131362971, "field 'imgv_loading'", ImageView.class);
        view = Utils.findRequiredView(source, 2131362962, "field 'imgv_conn_fail' and method 'onClick'");
        target.imgv_conn_fail = Utils.castView(view, 2131362962, "field 'imgv_conn_fail'", ImageView.class);
        this.v1 = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, 2131365013, "field 'tv_connect_error_describe'", TextView.class);
        view = Utils.findRequiredView(source, 2131363712, "field 'ly_comment_right' and method 'onClick'");
        // Stored as a plain View, with no typed lookup.
        target.ly_comment_right = view;
        this.v2 = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_comment_right = Utils.findRequiredViewAsType(source, 2131362898, "field 'img_comment_right'", ImageView.class);
        this.v3 = Utils.findRequiredView(source, 2131363833, "method 'onClick'");
        this.v3.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        this.v4 = Utils.findRequiredView(source, 2131361989, "method 'onClick'");
        this.v4.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NVRAlarmAreaSettingActivity target = this.target;
        // A second call throws instead of doing nothing, so unbind must run exactly once.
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
            // Listeners are cleared before the references are dropped, so the views stop holding
            // the anonymous listeners that capture target.
            this.v.setOnClickListener(null);
            this.v = null;
            this.v1.setOnClickListener(null);
            this.v1 = null;
            this.v2.setOnClickListener(null);
            this.v2 = null;
            this.v3.setOnClickListener(null);
            this.v3 = null;
            this.v4.setOnClickListener(null);
            this.v4 = null;
        }
    }
}
