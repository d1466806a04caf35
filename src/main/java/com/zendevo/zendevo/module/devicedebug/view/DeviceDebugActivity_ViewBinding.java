/*
 * Binds DeviceDebugActivity's view fields to views inside a given root view and sends clicks on
 * seven views to the activity's onClick. The constructor looks up each required view, casts it to
 * the field's type, assigns the nine fields and keeps each clickable view in a private field.
 * unbind reverses this exactly once, clearing the activity's fields and removing the click
 * listeners; a second call throws.
 */
package com.zendevo.zendevo.module.devicedebug.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceDebugActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceDebugActivity target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its listener; the
   * last one is btn_back, which has no field in the activity.
   */
  private View view2131362078;

  private View view2131362079;

  private View view2131362080;

  private View view2131362048;

  private View view2131362009;

  private View view2131362010;

  private View view2131362033;

  @UiThread
  public DeviceDebugActivity_ViewBinding(final DeviceDebugActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, and uses the
    // quoted description in the message.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.imgv_debug_tip = Utils.findRequiredViewAsType(source, R.id.imgv_debug_tip, "field 'imgv_debug_tip'", ImageView.class);
    target.tv_debug_tip = Utils.findRequiredViewAsType(source, R.id.tv_debug_tip, "field 'tv_debug_tip'", TextView.class);
    // findRequiredView and castView are used separately because the same view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_start_1, "field 'btn_start_1' and method 'onClick'");
    target.btn_start_1 = Utils.castView(view, R.id.btn_start_1, "field 'btn_start_1'", Button.class);
    view2131362078 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // forwards to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_2, "field 'btn_start_2' and method 'onClick'");
    target.btn_start_2 = Utils.castView(view, R.id.btn_start_2, "field 'btn_start_2'", Button.class);
    view2131362079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_3, "field 'btn_start_3' and method 'onClick'");
    target.btn_start_3 = Utils.castView(view, R.id.btn_start_3, "field 'btn_start_3'", Button.class);
    view2131362080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_process_1, "field 'btn_process_1' and method 'onClick'");
    target.btn_process_1 = Utils.castView(view, R.id.btn_process_1, "field 'btn_process_1'", Button.class);
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_1, "field 'btn_end_1' and method 'onClick'");
    target.btn_end_1 = Utils.castView(view, R.id.btn_end_1, "field 'btn_end_1'", Button.class);
    view2131362009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_2, "field 'btn_end_2' and method 'onClick'");
    target.btn_end_2 = Utils.castView(view, R.id.btn_end_2, "field 'btn_end_2'", Button.class);
    view2131362010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back only gets click wiring; there is no activity field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDebugActivity target = this.target;
    // target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.navigate_title = null;
    target.imgv_debug_tip = null;
    target.tv_debug_tip = null;
    target.btn_start_1 = null;
    target.btn_start_2 = null;
    target.btn_start_3 = null;
    target.btn_process_1 = null;
    target.btn_end_1 = null;
    target.btn_end_2 = null;

    // The listeners refer to target through their anonymous classes, so removing them drops the
    // views' references to the activity.
    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131362079.setOnClickListener(null);
    view2131362079 = null;
    view2131362080.setOnClickListener(null);
    view2131362080 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
    view2131362009.setOnClickListener(null);
    view2131362009 = null;
    view2131362010.setOnClickListener(null);
    view2131362010 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
