/*
 * Looks up eleven views in a root view by resource id, stores them in fields of an
 * ActivityCenterFragment, and nulls those same fields on unbind. All lookups happen in the
 * constructor, so the root must already hold every id. No click listeners are attached here, so
 * unbinding only clears fields.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ActivityCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ActivityCenterFragment target;

  /**
   * Each lookup throws an IllegalStateException carrying the quoted description if the id is
   * missing. The AsType variants also throw if the view is not of the stated class, so a layout
   * that drops or retypes one of these ids fails here.
   */
  @UiThread
  public ActivityCenterFragment_ViewBinding(ActivityCenterFragment target, View source) {
    this.target = target;

    target.lv_activity_center = Utils.findRequiredViewAsType(source, R.id.lv_activity_center, "field 'lv_activity_center'", ListView.class);
    target.ll_no_contact = Utils.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.img_navigate_right_select = Utils.findRequiredViewAsType(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select'", ImageView.class);
    target.ly_navigate_message_bar = Utils.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.ll_navigate_title = Utils.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", LinearLayout.class);
    target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
    target.ll_titleanddown = Utils.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
    target.iv_no_contacter = Utils.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
    target.iv_navigate_left = Utils.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityCenterFragment target = this.target;
    // The first call nulls this.target, so a second call throws. The local copy lets the fields be
    // cleared after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_activity_center = null;
    target.ll_no_contact = null;
    target.btn_navigate_right = null;
    target.img_navigate_right_select = null;
    target.ly_navigate_message_bar = null;
    target.navigate_title = null;
    target.ll_navigate_title = null;
    target.ly_navigate_bar = null;
    target.ll_titleanddown = null;
    target.iv_no_contacter = null;
    target.iv_navigate_left = null;
  }
}
