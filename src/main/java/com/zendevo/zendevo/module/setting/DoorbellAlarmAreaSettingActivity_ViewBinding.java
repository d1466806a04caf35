/*
 * Wires a DoorbellAlarmAreaSettingActivity to its layout. The constructor looks up each required
 * view in the source hierarchy, stores it in the activity's fields, and routes clicks on seven
 * views to the activity's single onClick handler through debouncing listeners. The views that
 * carry listeners are also kept here so that unbind can detach them later. unbind may run only
 * once after construction: it nulls every view field on the activity, removes the seven listeners,
 * and throws if it is called again.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoorbellAlarmAreaSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared and makes a
   * second unbind throw.
   */
  private DoorbellAlarmAreaSettingActivity target;

  /**
   * Each of the seven private View fields holds one clicked view, kept only so that unbind can
   * remove its listener.
   */
  private View view2131362033;

  private View view2131362962;

  private View view2131361870;

  private View view2131362249;

  private View view2131364544;

  private View view2131363712;

  private View view2131363833;

  /**
   * Must run on the UI thread. Each findRequiredView or findRequiredViewAsType call throws an
   * IllegalStateException whose message carries the quoted description if the id is absent from
   * source or, for the typed variant, bound to a view of another class. A layout change that drops
   * or retypes one of these ids therefore fails here, at binding time.
   */
  @UiThread
  public DoorbellAlarmAreaSettingActivity_ViewBinding(final DoorbellAlarmAreaSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    // A single lookup serves both the field and the click handler: the raw view is cast for the
    // field, kept for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    view2131362033 = view;
    // DebouncingOnClickListener ignores a click that follows too soon after one it has just
    // delivered, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'cropImageView'", DoorbellCropImageView.class);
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
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_area_set, "field 'add_area' and method 'onClick'");
    target.add_area = Utils.castView(view, R.id.add_area_set, "field 'add_area'", ImageView.class);
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_area_set, "field 'delete_area' and method 'onClick'");
    target.delete_area = Utils.castView(view, R.id.delete_area_set, "field 'delete_area'", ImageView.class);
    view2131362249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_area_set, "field 'save_area' and method 'onClick'");
    target.save_area = Utils.castView(view, R.id.save_area_set, "field 'save_area'", ImageView.class);
    view2131364544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
    // ly_comment_right is stored as a plain View, so no cast is made and any view type in the
    // layout satisfies it.
    target.ly_comment_right = view;
    view2131363712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
    // ly_navigate_rightsave is bound only for its click and has no activity field, so the kept
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
    view2131363833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads the target and clears the field first so that a repeated call hits the
   * IllegalStateException. It then nulls the activity's view fields and strips each listener, so
   * the views stop holding anonymous listeners that capture the activity.
   */
  @Override
  public void unbind() {
    DoorbellAlarmAreaSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_surface_view = null;
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.cropImageView = null;
    target.imgv_loading = null;
    target.imgv_conn_fail = null;
    target.tv_connect_error_describe = null;
    target.fl_loading = null;
    target.add_area = null;
    target.delete_area = null;
    target.save_area = null;
    target.ly_comment_right = null;
    target.img_comment_right = null;

    // Every kept view is non-null here because the constructor either assigns all seven or throws
    // before returning.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362962.setOnClickListener(null);
    view2131362962 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131362249.setOnClickListener(null);
    view2131362249 = null;
    view2131364544.setOnClickListener(null);
    view2131364544 = null;
    view2131363712.setOnClickListener(null);
    view2131363712 = null;
    view2131363833.setOnClickListener(null);
    view2131363833 = null;
  }
}
