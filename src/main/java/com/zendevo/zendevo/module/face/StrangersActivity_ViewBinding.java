/*
 * Connects StrangersActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view id in source, stores it in the matching activity field and fails
 * if a required view is missing. Four views get a DebouncingOnClickListener that forwards to
 * onViewClicked, which ignores a click arriving right after another. The views that carry
 * listeners are kept here so that unbind can detach them; unbind also nulls every bound field. A
 * second unbind call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

public class StrangersActivity_ViewBinding implements Unbinder {
  private StrangersActivity target;

  /**
   * Each of these holds a view with a click listener, so unbind can remove that listener.
   */
  private View view2131363835;

  private View view2131365406;

  private View view2131362033;

  private View view2131363252;

  @UiThread
  public StrangersActivity_ViewBinding(final StrangersActivity target, View source) {
    this.target = target;

    View view;
    target.rl_roll_file_func = Utils.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
    target.lv_pinned_section_stranger = Utils.findRequiredViewAsType(source, R.id.lv_pinned_section_stranger, "field 'lv_pinned_section_stranger'", PinnedHeaderExpandableListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigateTitle, "field 'navigateTitle'", TextView.class);
    target.img_navigate_rightselect = Utils.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
    // This view is both an activity field and a click target, so it is stored in two places.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
    target.ly_navigate_rightselect_pic = view;
    view2131363835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
    // The same view is cast to TextView for the field, while the plain reference keeps the
    // listener.
    target.tv_roll_file_selectall = Utils.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'", TextView.class);
    view2131365406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_stranger_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_stranger_photo_count, "field 'tv_stranger_photo_count'", TextView.class);
    // The back button is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_roll_file_delete, "method 'onViewClicked'");
    view2131363252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrangersActivity target = this.target;
    // target is cleared before the views are released, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_roll_file_func = null;
    target.lv_pinned_section_stranger = null;
    target.navigateTitle = null;
    target.img_navigate_rightselect = null;
    target.ly_navigate_rightselect_pic = null;
    target.tv_roll_file_selectall = null;
    target.tv_stranger_photo_count = null;

    // Listeners are removed so the views no longer hold references to the activity.
    view2131363835.setOnClickListener(null);
    view2131363835 = null;
    view2131365406.setOnClickListener(null);
    view2131365406 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363252.setOnClickListener(null);
    view2131363252 = null;
  }
}
