/*
 * Ties the activity's annotated view fields to views found under a source view, and sends clicks
 * on seven views to the activity's onClick through debouncing listeners. The constructor does all
 * binding in one pass. unbind clears the fields, detaches each listener and allows only one call.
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
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyOcclusionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private PrivacyOcclusionSettingActivity target;

  /**
   * Each view that got a click listener is kept here so unbind can remove that listener later.
   */
  private View view2131362033;

  private View view2131362962;

  private View view2131361870;

  private View view2131362249;

  private View view2131364544;

  private View view2131363712;

  private View view2131363833;

  /**
   * Every lookup is required, so a view that is missing from the layout or has the wrong type
   * throws here. The quoted field text is used only in that error message.
   */
  @UiThread
  public PrivacyOcclusionSettingActivity_ViewBinding(final PrivacyOcclusionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.live_video_frame = Utils.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    // Views that are both a field and a click target are found once, then cast, so the same
    // instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.mBtnNavigateLeft, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    view2131362033 = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous click's
    // re-enable has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.mNavigateTitle, "field 'mNavigateTitle'", TextView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", PrivacyOcclusionCropImageView.class);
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
    view = Utils.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
    target.add_area = Utils.castView(view, R.id.add_area, "field 'add_area'", ImageView.class);
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
    target.delete_area = Utils.castView(view, R.id.delete_area, "field 'delete_area'", ImageView.class);
    view2131362249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
    target.save_area = Utils.castView(view, R.id.save_area, "field 'save_area'", ImageView.class);
    view2131364544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
    // Assigned without a cast because the field is declared as a plain View.
    target.ly_comment_right = view;
    view2131363712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
    // imgv_question has no field in the activity, so only its listener is set and the view is kept
    // only here.
    view = Utils.findRequiredView(source, R.id.imgv_question, "method 'onClick'");
    view2131363833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is nulled before anything else is
   * cleared.
   */
  @Override
  public void unbind() {
    PrivacyOcclusionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_video_frame = null;
    target.live_surface_view = null;
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.cropImageView = null;
    target.imgv_loading = null;
    target.imgv_conn_fail = null;
    target.tv_connect_error_describe = null;
    target.add_area = null;
    target.delete_area = null;
    target.save_area = null;
    target.fl_loading = null;
    target.ly_comment_right = null;
    target.img_comment_right = null;

    // Removing each listener drops the anonymous listener's reference to the old target.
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
