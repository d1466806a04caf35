/*
 * Connects RedBlueLightsAreaSettingActivity's bound fields and click handler to its layout, and
 * undoes this on unbind. The constructor finds each view by id in source and stores it on the
 * target. For the four clickable views it keeps a reference and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls the target fields and
 * removes those listeners; the target reference is cleared first, so a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RedBlueLightsCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RedBlueLightsAreaSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RedBlueLightsAreaSettingActivity target;

  /**
   * These view references are kept only so unbind can remove their listeners.
   */
  private View viewNavigateLeft;

  private View viewConnFail;

  private View viewCommentRight;

  private View viewCloseLighting;

  @UiThread
  public RedBlueLightsAreaSettingActivity_ViewBinding(final RedBlueLightsAreaSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequired lookups throw an IllegalStateException naming the field when the id is missing
    // from source.
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    viewNavigateLeft = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.mNavigateTitle, "field 'mNavigateTitle'", TextView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", RedBlueLightsCropImageView.class);
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
    target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
    viewConnFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
    target.ly_comment_right = view;
    viewCommentRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
    // This view gets no field, only the click listener.
    view = Utils.findRequiredView(source, R.id.tv_close_lighting, "method 'onClick'");
    viewCloseLighting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RedBlueLightsAreaSettingActivity target = this.target;
    // Clearing target before the fields lets a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_surface_view = null;
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.cropImageView = null;
    target.imgv_loading = null;
    target.imgv_conn_fail = null;
    target.tv_connect_error_describe = null;
    target.ly_comment_right = null;
    target.img_comment_right = null;

    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewConnFail.setOnClickListener(null);
    viewConnFail = null;
    viewCommentRight.setOnClickListener(null);
    viewCommentRight = null;
    viewCloseLighting.setOnClickListener(null);
    viewCloseLighting = null;
  }
}
