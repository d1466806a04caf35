/*
 * Connects AddRingBellTypeActivity's views and click handlers by id, and detaches them again. The
 * constructor stores the title and list views in the activity's fields. It gives the back and
 * confirm buttons debounced listeners that both call onViewClicked, which tells them apart by view
 * id. unbind clears target first, so it works once and throws on any later call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingBellTypeActivity_ViewBinding implements Unbinder {
  private AddRingBellTypeActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public AddRingBellTypeActivity_ViewBinding(AddRingBellTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout without these ids fails here.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    backView = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.btn_navigate_confirm, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRingBellTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.listview = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
