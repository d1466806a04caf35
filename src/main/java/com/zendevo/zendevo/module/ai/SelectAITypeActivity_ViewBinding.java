/*
 * Must be constructed on the UI thread once the activity's layout is set, since each lookup throws
 * if its view is missing or has the wrong type. unbind clears the five bound fields and both
 * listeners, and throws if called a second time.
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
 * Binds the list, save area, title and tip fields. Clicks on the save area (R.id.ly_navigate_save) and on
 * R.id.btn_navigate_left both go to target.onClick, which tells them apart by id.
 */
public class SelectAITypeActivity_ViewBinding implements Unbinder {
  private SelectAITypeActivity target;

  /**
   * Save area, held so unbind can remove its listener. The same view is also assigned to the
   * activity's ly_navigate_save field.
   */
  private View view2131363837;

  private View view2131362033;

  @UiThread
  public SelectAITypeActivity_ViewBinding(final SelectAITypeActivity target, View source) {
    this.target = target;

    View view;
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    // Found as a plain View because the activity field is typed View. The same reference then
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    view2131363837 = view;
    // Debouncing keeps a fast double tap from running the save handler twice, which would reset
    // the request flags and send the requests again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.tv_navigate_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_save, "field 'tv_navigate_save'", TextView.class);
    target.select_aitype_tip = Utils.findRequiredViewAsType(source, R.id.select_aitype_tip, "field 'select_aitype_tip'", TextView.class);
    // Click source only, so no activity field is assigned for it.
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
    SelectAITypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.ly_navigate_save = null;
    target.navigate_title = null;
    target.tv_navigate_save = null;
    target.select_aitype_tip = null;

    // Removing both listeners means clicks after unbind no longer reach the activity.
    view2131363837.setOnClickListener(null);
    view2131363837 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
