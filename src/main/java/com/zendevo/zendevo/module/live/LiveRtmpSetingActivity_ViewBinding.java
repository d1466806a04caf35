/*
 * Connects LiveRtmpSetingActivity's fields to the views in its layout and routes three clickable
 * views to the activity's onClick. The constructor looks up each view by id with the required-view
 * helpers, which throw when a view is missing or has the wrong type, and attaches Butter Knife's
 * debouncing listeners, which ignore rapid repeat taps. unbind clears every field and listener and
 * may run only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveRtmpSetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind hits the guard and throws.
   */
  private LiveRtmpSetingActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View rightSelectView;

  private View btView;

  private View navigateLeftView;

  @UiThread
  public LiveRtmpSetingActivity_ViewBinding(final LiveRtmpSetingActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // One view serves as both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onClick'");
    target.ly_navigate_rightselect_pic = view;
    rightSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_navigate_rightselect = Utils.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.ll_have_data = Utils.findRequiredView(source, R.id.ll_have_data, "field 'll_have_data'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
    // The button is looked up again from the view itself so that its type is checked as Button.
    target.bt = Utils.findRequiredViewAsType(view, R.id.bt, "field 'bt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back area is wired for clicks only and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ly_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRtmpSetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ly_navigate_rightselect_pic = null;
    target.img_navigate_rightselect = null;
    target.ll_no_data = null;
    target.iv_no_data = null;
    target.ll_have_data = null;
    target.listview = null;
    target.bt = null;

    // Removing the listeners drops their references to the activity after its fields are cleared.
    rightSelectView.setOnClickListener(null);
    rightSelectView = null;
    btView.setOnClickListener(null);
    btView = null;
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
  }
}
