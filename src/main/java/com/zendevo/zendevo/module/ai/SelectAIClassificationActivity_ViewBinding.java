/*
 * Must be constructed on the UI thread once the activity's layout is set, since each lookup throws
 * if its view is absent or of the wrong type. unbind undoes the two field bindings and the one
 * listener.
 */
package com.zendevo.zendevo.module.ai;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the list and title fields and sends clicks on view R.id.btn_navigate_left to target.onClick, which
 * compares against the same id.
 */
public class SelectAIClassificationActivity_ViewBinding implements Unbinder {
  private SelectAIClassificationActivity target;

  /**
   * Kept only so unbind can detach the back-button listener.
   */
  private View view2131362033;

  @UiThread
  public SelectAIClassificationActivity_ViewBinding(final SelectAIClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks a view with this id or if that view is not a ListView. The quoted
    // text is used in that error.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAIClassificationActivity target = this.target;
    // Reading target into a local before nulling this.target is what makes a second call fail
    // rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.navigate_title = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
