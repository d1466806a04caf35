/*
 * Connects the activity's annotated fields and click handler to the layout using Butter Knife
 * helpers. The constructor looks up each view by id in source, casts and assigns it to the target
 * field, and attaches debouncing click listeners on five views that all forward to onViewClicked.
 * unbind undoes this by clearing the target's fields and detaching those listeners, and a second
 * call throws because the target has already been cleared.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrossLineDetectionActivity_ViewBinding implements Unbinder {
  private CrossLineDetectionActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach them; the back and OK views have
   * no field on the activity.
   */
  private View viewCrossingForward;

  private View viewCrossingReverse;

  private View viewCrossingTwoWay;

  private View viewBack;

  private View viewOk;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is absent from source or has the
   * wrong type, so the layout must contain every id listed.
   */
  @UiThread
  public CrossLineDetectionActivity_ViewBinding(final CrossLineDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.crossLineView = Utils.findRequiredViewAsType(source, R.id.crossLineView, "field 'crossLineView'", CrossLineDetectionView.class);
    target.crossingFromAToB = Utils.findRequiredViewAsType(source, R.id.crossingFromAToB, "field 'crossingFromAToB'", RadioButton.class);
    target.crossingFromBToA = Utils.findRequiredViewAsType(source, R.id.crossingFromBToA, "field 'crossingFromBToA'", RadioButton.class);
    target.aboveBoth = Utils.findRequiredViewAsType(source, R.id.aboveBoth, "field 'aboveBoth'", RadioButton.class);
    target.crossingFrom = Utils.findRequiredViewAsType(source, R.id.crossingFrom, "field 'crossingFrom'", RadioGroup.class);
    // The three direction options are both assigned to activity fields and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_crossing_forward, "field 'll_crossing_forward' and method 'onViewClicked'");
    target.ll_crossing_forward = Utils.castView(view, R.id.ll_crossing_forward, "field 'll_crossing_forward'", LinearLayout.class);
    viewCrossingForward = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one tap gives one call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crossing_reverse, "field 'll_crossing_reverse' and method 'onViewClicked'");
    target.ll_crossing_reverse = Utils.castView(view, R.id.ll_crossing_reverse, "field 'll_crossing_reverse'", LinearLayout.class);
    viewCrossingReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crossing_two_way, "field 'll_crossing_two_way' and method 'onViewClicked'");
    target.ll_crossing_two_way = Utils.castView(view, R.id.ll_crossing_two_way, "field 'll_crossing_two_way'", LinearLayout.class);
    viewCrossingTwoWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_crossing_forward = Utils.findRequiredViewAsType(source, R.id.iv_crossing_forward, "field 'iv_crossing_forward'", ImageView.class);
    target.iv_crossing_reverse = Utils.findRequiredViewAsType(source, R.id.iv_crossing_reverse, "field 'iv_crossing_reverse'", ImageView.class);
    target.iv_crossing_two_way = Utils.findRequiredViewAsType(source, R.id.iv_crossing_two_way, "field 'iv_crossing_two_way'", ImageView.class);
    target.tv_crossing_forward = Utils.findRequiredViewAsType(source, R.id.tv_crossing_forward, "field 'tv_crossing_forward'", TextView.class);
    target.tv_crossing_reverse = Utils.findRequiredViewAsType(source, R.id.tv_crossing_reverse, "field 'tv_crossing_reverse'", TextView.class);
    target.tv_crossing_two_way = Utils.findRequiredViewAsType(source, R.id.tv_crossing_two_way, "field 'tv_crossing_two_way'", TextView.class);
    // Back and OK are only wired to onViewClicked; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CrossLineDetectionActivity target = this.target;
    // Clearing target first means a repeated unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.crossLineView = null;
    target.crossingFromAToB = null;
    target.crossingFromBToA = null;
    target.aboveBoth = null;
    target.crossingFrom = null;
    target.ll_crossing_forward = null;
    target.ll_crossing_reverse = null;
    target.ll_crossing_two_way = null;
    target.iv_crossing_forward = null;
    target.iv_crossing_reverse = null;
    target.iv_crossing_two_way = null;
    target.tv_crossing_forward = null;
    target.tv_crossing_reverse = null;
    target.tv_crossing_two_way = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity through their callbacks.
    viewCrossingForward.setOnClickListener(null);
    viewCrossingForward = null;
    viewCrossingReverse.setOnClickListener(null);
    viewCrossingReverse = null;
    viewCrossingTwoWay.setOnClickListener(null);
    viewCrossingTwoWay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
