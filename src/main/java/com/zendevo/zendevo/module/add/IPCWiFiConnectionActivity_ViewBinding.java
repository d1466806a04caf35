/*
 * Connects an IPCWiFiConnectionActivity to its view tree. The title, the back button container and
 * the picture are stored in the activity's fields, and the next button and the value_08f4 view
 * send debounced clicks to onViewClicked. unbind clears those three fields and both listeners, and
 * fails with IllegalStateException if it is called twice.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IPCWiFiConnectionActivity_ViewBinding implements Unbinder {
  private IPCWiFiConnectionActivity target;

  private View view2131362204;

  private View view2131364084;

  @UiThread
  public IPCWiFiConnectionActivity_ViewBinding(final IPCWiFiConnectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // The back button is bound as a field only, with no click listener; setupViews hides it.
    target.btnNavigateLeft = Utils.findRequiredViewAsType(source, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_0435, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    // Kept so unbind can remove the next button's listener; view2131364084 does the same for
    // value_08f4.
    view2131362204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.value_08f4, "method 'onViewClicked'");
    view2131364084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IPCWiFiConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.btnNavigateLeft = null;
    target.image = null;

    // Clearing the listeners releases the anonymous classes that captured target.
    view2131362204.setOnClickListener(null);
    view2131362204 = null;
    view2131364084.setOnClickListener(null);
    view2131364084 = null;
  }
}
