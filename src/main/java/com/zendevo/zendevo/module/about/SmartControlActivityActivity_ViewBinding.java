/*
 * Connects SmartControlActivityActivity to its layout. The title field is assigned, and the back,
 * Alexa and Google rows each get a debouncing listener that calls onViewClicked with the tapped
 * view. unbind clears the field and all three listeners.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartControlActivityActivity_ViewBinding implements Unbinder {
  private SmartControlActivityActivity target;

  private View backView;
  private View alexaLinkView;
  private View googleLinkView;

  @UiThread
  public SmartControlActivityActivity_ViewBinding(final SmartControlActivityActivity activity,
                                                  View view) {
    target = activity;

    activity.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigateTitle'",
            TextView.class);
    // Each required lookup throws, using the given description, if the id is missing from the
    // layout, so all three rows must exist.
    backView = Utils.findRequiredView(view, R.id.rl_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    alexaLinkView = Utils.findRequiredView(view, R.id.rl_alexa, "method 'onViewClicked'");
    alexaLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    googleLinkView = Utils.findRequiredView(view, R.id.rl_google, "method 'onViewClicked'");
    googleLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartControlActivityActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;

    // Removing each listener drops the anonymous listeners that hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    alexaLinkView.setOnClickListener(null);
    alexaLinkView = null;
    googleLinkView.setOnClickListener(null);
    googleLinkView = null;
  }
}
