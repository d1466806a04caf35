/*
 * Connects PrecautionsForUseActivity to its layout. The constructor fills the title field and
 * routes clicks on both back views to the activity's onClick, and unbind undoes this. The two View
 * fields keep the clicked views so unbind can remove their listeners.
 */
package com.zendevo.zendevo.module.lowpoweripc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class PrecautionsForUseActivity_ViewBinding implements Unbinder {
  private PrecautionsForUseActivity target;

  private View viewBtnNavigateBack;

  private View viewLyNavigateBack;

  @UiThread
  public PrecautionsForUseActivity_ViewBinding(final PrecautionsForUseActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the type does not match, so a
    // layout edit fails at bind time instead of later.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    viewBtnNavigateBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_back, "method 'onClick'");
    viewLyNavigateBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrecautionsForUseActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;

    viewBtnNavigateBack.setOnClickListener(null);
    viewBtnNavigateBack = null;
    viewLyNavigateBack.setOnClickListener(null);
    viewLyNavigateBack = null;
  }
}
