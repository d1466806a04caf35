/*
 * ButterKnife binder for ResetRingBellActivity. The constructor fills navigateTitle and routes
 * clicks on back and btn_reset to onViewClicked, keeping both clickable views so unbind can detach
 * their listeners and clear the field.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class ResetRingBellActivity_ViewBinding implements Unbinder {
  private ResetRingBellActivity target;

  private View backView;

  private View resetView;

  @UiThread
  public ResetRingBellActivity_ViewBinding(final ResetRingBellActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view, and the quoted text
    // names the field or method in the message.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one is
    // handled, so a double tap cannot open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetRingBellActivity target = this.target;
    // Unbinding is allowed once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
