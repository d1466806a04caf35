/*
 * Binds LightSettingsActivity to its layout. The label TextView becomes a field, and the back and
 * two schedule rows get debouncing listeners that forward to onViewClicked, which switches on the
 * view id. unbind clears the field and the listeners once, and throws if called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightSettingsActivity_ViewBinding implements Unbinder {
  private LightSettingsActivity target;

  private View viewBack;

  private View viewNavigateSchedule;

  private View viewWhiteLightSchedule;

  @UiThread
  public LightSettingsActivity_ViewBinding(final LightSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a TextView.
    target.tvWhiteLightSettings = Utils.findRequiredViewAsType(source, R.id.tv_white_light_settings, "field 'tvWhiteLightSettings'", TextView.class);
    // These three views are kept only in this binder, so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_schedule, "method 'onViewClicked'");
    viewNavigateSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_light_schedule, "method 'onViewClicked'");
    viewWhiteLightSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LightSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above.
    this.target = null;

    target.tvWhiteLightSettings = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNavigateSchedule.setOnClickListener(null);
    viewNavigateSchedule = null;
    viewWhiteLightSchedule.setOnClickListener(null);
    viewWhiteLightSchedule = null;
  }
}
