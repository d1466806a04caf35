/*
 * Connects DoorbellRepeatTimeActivity's title and list fields to views in the source hierarchy and
 * sends clicks on btn_navigate_left to onViewClicked through a debouncing listener. The back
 * button has no field on the activity, so its view is kept here for unbind. unbind nulls the two
 * fields, detaches the listener and throws if run a second time.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoorbellRepeatTimeActivity_ViewBinding implements Unbinder {
  private DoorbellRepeatTimeActivity target;

  /**
   * Held only so that unbind can remove the back button's listener.
   */
  private View view2131362033;

  @UiThread
  public DoorbellRepeatTimeActivity_ViewBinding(final DoorbellRepeatTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The description names only the method because no activity field receives this view. A
    // missing id still throws here, at binding time.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoorbellRepeatTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.listview = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
