/*
 * Connects HumanDetectIntroduceActivity to its inflated layout. The constructor looks up each
 * required view in source and stores three of them on the activity's fields. It also attaches
 * debouncing click listeners to four views, all of which forward to the activity's onClick(View).
 * The listened views are also kept in this object's own fields so unbind() can detach those
 * listeners later. unbind() may run once; it clears the activity's view fields and every listener
 * it set.
 */
package com.zendevo.zendevo.module.setting.alert;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HumanDetectIntroduceActivity_ViewBinding implements Unbinder {
  private HumanDetectIntroduceActivity target;

  private View viewHumanDetectProtocol;

  private View viewHumanFreeActive;

  private View viewBack;

  private View viewAction;

  @UiThread
  public HumanDetectIntroduceActivity_ViewBinding(final HumanDetectIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error carrying this description string when the layout lacks
    // the id, so a renamed or removed view shows up at bind time rather than as a later null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_human_detect_protocol, "field 'tv_human_detect_protocol' and method 'onClick'");
    target.tv_human_detect_protocol = Utils.castView(view, R.id.tv_human_detect_protocol, "field 'tv_human_detect_protocol'", TextView.class);
    viewHumanDetectProtocol = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_human_free_active, "field 'btn_human_free_active' and method 'onClick'");
    target.btn_human_free_active = Utils.castView(view, R.id.btn_human_free_active, "field 'btn_human_free_active'", Button.class);
    viewHumanFreeActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row gets no listener and is not kept here, so unbind only nulls the activity's field
    // for it.
    target.rl_cloud_service_operate = Utils.findRequiredView(source, R.id.rl_cloud_service_operate, "field 'rl_cloud_service_operate'");
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_human_active, "method 'onClick'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HumanDetectIntroduceActivity target = this.target;
    // A second unbind call fails here instead of reaching listener fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_human_detect_protocol = null;
    target.btn_human_free_active = null;
    target.rl_cloud_service_operate = null;

    viewHumanDetectProtocol.setOnClickListener(null);
    viewHumanDetectProtocol = null;
    viewHumanFreeActive.setOnClickListener(null);
    viewHumanFreeActive = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
