/*
 * Looks up the views of an inflated layout by id, stores them in fields of
 * AlarmBinocularAreaSettingActivity, and sends clicks from eight views to the activity's single
 * onClick(View). Because every listener calls the same method, onClick must tell the buttons apart
 * by the view it receives. The constructor fails if any listed id is missing or has an unexpected
 * type. It also keeps its own reference to each clickable view, so unbind can later remove the
 * listeners. unbind nulls the activity's fields and these references, so it can succeed only once
 * per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmBinocularAreaSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private AlarmBinocularAreaSettingActivity target;

    /**
     * Each clickable view is kept here so unbind can clear its listener after the activity's own
     * field has already been nulled.
     */
    private View viewBtnNavigateLeft;

    private View viewImgvConnFail;

    private View viewAddArea;

    private View viewDeleteArea;

    private View viewAddAreaTop;

    private View viewDeleteAreaTop;

    private View viewNavigateRightSave;

    /**
     * For rl_root this is the only reference held, because the activity has no field for that
     * view.
     */
    private View viewRlRoot;

    @UiThread
    public AlarmBinocularAreaSettingActivity_ViewBinding(AlarmBinocularAreaSettingActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is absent or the
        // view is not a VideoSurfaceView, so a layout without it fails at bind time rather than
        // later.
        target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
        target.live_surface_view_top = Utils.findRequiredViewAsType(source, R.id.live_surface_view_top, "field 'live_surface_view_top'", VideoSurfaceView.class);
        // Looked up as a plain View first so the same object can be cast into the activity field,
        // kept for unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        viewBtnNavigateLeft = view;
        // DebouncingOnClickListener ignores a repeat click that arrives while an earlier click is
        // still pending, so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", DoorbellCropImageView.class);
        target.top_cropImageView = Utils.findRequiredViewAsType(source, R.id.top_cropImageView, "field 'top_cropImageView'", DoorbellCropImageView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        // The connection-failure image is clickable, so tapping it also reaches the shared onClick
        // handler.
        view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
        target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
        viewImgvConnFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
        target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
        // Add and delete area buttons come in two sets, a plain one and a _top one, matching the
        // two surface views and the two crop views bound above.
        view = Utils.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
        target.add_area = Utils.castView(view, R.id.add_area, "field 'add_area'", ImageView.class);
        viewAddArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
        target.delete_area = Utils.castView(view, R.id.delete_area, "field 'delete_area'", ImageView.class);
        viewDeleteArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_area_top, "field 'add_area_top' and method 'onClick'");
        target.add_area_top = Utils.castView(view, R.id.add_area_top, "field 'add_area_top'", ImageView.class);
        viewAddAreaTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_area_top, "field 'delete_area_top' and method 'onClick'");
        target.delete_area_top = Utils.castView(view, R.id.delete_area_top, "field 'delete_area_top'", ImageView.class);
        viewDeleteAreaTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is stored without a cast, so the activity field only needs to be a View.
        view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
        target.ly_navigate_rightsave = view;
        viewNavigateRightSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
        // rl_root is only looked up to attach the click listener; no activity field is assigned
        // from it.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        viewRlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target into a local before clearing the field keeps it usable for nulling
        // the activity's fields below.
        AlarmBinocularAreaSettingActivity target = this.target;
        // A second unbind, or an unbind after clearing, throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field assigned in the constructor is nulled here, so the activity stops
        // holding views once it is unbound.
        target.live_surface_view = null;
        target.live_surface_view_top = null;
        target.mBtnNavigateLeft = null;
        target.mNavigateTitle = null;
        target.cropImageView = null;
        target.top_cropImageView = null;
        target.imgv_loading = null;
        target.imgv_conn_fail = null;
        target.tv_connect_error_describe = null;
        target.fl_loading = null;
        target.add_area = null;
        target.delete_area = null;
        target.add_area_top = null;
        target.delete_area_top = null;
        target.ly_navigate_rightsave = null;
        target.img_comment_right = null;

        // Listeners are removed through the saved references, because the target fields were
        // already nulled above and rl_root never had a field.
        viewBtnNavigateLeft.setOnClickListener(null);
        viewBtnNavigateLeft = null;
        viewImgvConnFail.setOnClickListener(null);
        viewImgvConnFail = null;
        viewAddArea.setOnClickListener(null);
        viewAddArea = null;
        viewDeleteArea.setOnClickListener(null);
        viewDeleteArea = null;
        viewAddAreaTop.setOnClickListener(null);
        viewAddAreaTop = null;
        viewDeleteAreaTop.setOnClickListener(null);
        viewDeleteAreaTop = null;
        viewNavigateRightSave.setOnClickListener(null);
        viewNavigateRightSave = null;
        viewRlRoot.setOnClickListener(null);
        viewRlRoot = null;
    }
}
