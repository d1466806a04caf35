/*
 * Connects AlerTypeActivity's annotated fields and its onClick handler to views found under the
 * given layout root, and undoes this in unbind. Each clickable view is kept in its own field so
 * unbind can remove its listener. All three clickable views forward to the activity's single
 * onClick, which switches on the view id.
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

public class AlerTypeActivity_ViewBinding implements Unbinder {
  private AlerTypeActivity target;

  private View viewNavigateLeft;

  private View viewHumanDetection;

  private View viewActivityDetection;

  /**
   * findRequiredView throws when an id is missing from the layout, using the quoted text to name
   * the field or method in the message. The debouncing listener filters repeated clicks before
   * they reach onClick.
   */
  @UiThread
  public AlerTypeActivity_ViewBinding(final AlerTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    viewNavigateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mIvHumanDetection = Utils.findRequiredViewAsType(source, R.id.iv_human_detection, "field 'mIvHumanDetection'", ImageView.class);
    target.mIvActivityDetection = Utils.findRequiredViewAsType(source, R.id.iv_activity_detection, "field 'mIvActivityDetection'", ImageView.class);
    // The two rows are looked up only to receive clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.rl_human_detection, "method 'onClick'");
    viewHumanDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_detection, "method 'onClick'");
    viewActivityDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Works only once: a second call throws because target was already set to null. It clears the
   * activity's view fields and removes every listener set in the constructor.
   */
  @Override
  public void unbind() {
    AlerTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.mIvHumanDetection = null;
    target.mIvActivityDetection = null;

    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewHumanDetection.setOnClickListener(null);
    viewHumanDetection = null;
    viewActivityDetection.setOnClickListener(null);
    viewActivityDetection = null;
  }
}
