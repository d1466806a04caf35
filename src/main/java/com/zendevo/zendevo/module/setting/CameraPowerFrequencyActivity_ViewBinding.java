/*
 * Connects the activity's annotated fields and its click handler to views found under a given root
 * view. The constructor looks up each required view, casts it to the field's type and stores it on
 * the target. The four clickable views are routed through a debouncing listener into
 * target.onClick, and they are also kept here so that unbind can detach their listeners. unbind
 * clears the target's fields and the listeners, and it may run only once.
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

public class CameraPowerFrequencyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private CameraPowerFrequencyActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View btnNavigateLeftView;

  private View rlOutdoorView;

  private View rlPfLowView;

  private View rlPfHighView;

  @UiThread
  public CameraPowerFrequencyActivity_ViewBinding(final CameraPowerFrequencyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
    btnNavigateLeftView = view;
    // The debouncing listener drops clicks that follow too closely, so a quick double tap does not
    // send two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mIvPfOutdoor = Utils.findRequiredViewAsType(source, R.id.iv_pf_outdoor, "field 'mIvPfOutdoor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_outdoor, "field 'mRlOutdoor' and method 'onClick'");
    target.mRlOutdoor = Utils.castView(view, R.id.rl_outdoor, "field 'mRlOutdoor'", RelativeLayout.class);
    rlOutdoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPfLow = Utils.findRequiredViewAsType(source, R.id.iv_pf_low, "field 'mIvPfLow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pf_low, "field 'mRlPfLow' and method 'onClick'");
    target.mRlPfLow = Utils.castView(view, R.id.rl_pf_low, "field 'mRlPfLow'", RelativeLayout.class);
    rlPfLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPfHigh = Utils.findRequiredViewAsType(source, R.id.iv_pf_high, "field 'mIvPfHigh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pf_high, "field 'mRlPfHigh' and method 'onClick'");
    target.mRlPfHigh = Utils.castView(view, R.id.rl_pf_high, "field 'mRlPfHigh'", RelativeLayout.class);
    rlPfHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPowerFrequencyActivity target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity's null checks skip any command callback that arrives
    // after unbinding.
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.mIvPfOutdoor = null;
    target.mRlOutdoor = null;
    target.mIvPfLow = null;
    target.mRlPfLow = null;
    target.mIvPfHigh = null;
    target.mRlPfHigh = null;

    // Listeners are removed so that the views no longer keep a reference to the activity through
    // the click handlers.
    btnNavigateLeftView.setOnClickListener(null);
    btnNavigateLeftView = null;
    rlOutdoorView.setOnClickListener(null);
    rlOutdoorView = null;
    rlPfLowView.setOnClickListener(null);
    rlPfLowView = null;
    rlPfHighView.setOnClickListener(null);
    rlPfHighView = null;
  }
}
