/*
 * Connects ShareIpcActivity's layout to its fields and click handler; ButterKnife.bind(this) in
 * create() builds it. The constructor looks up each required view, stores five of them in the
 * activity's fields, and routes clicks on the help area and the back, family and stranger buttons
 * to onViewClicked. The four clickable views are kept here so unbind can detach their listeners.
 * unbind clears everything and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareIpcActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private ShareIpcActivity target;

  private View viewCommentRight;

  private View viewBack;

  private View viewShareWithFamily;

  private View viewShareWithStranger;

  @UiThread
  public ShareIpcActivity_ViewBinding(final ShareIpcActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw an exception naming the field when the id is missing or the
    // view has the wrong type, so the layout must contain every bound id.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // ly_comment_right is both a field and a click target, so it is looked up once as a plain
    // View, then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
    target.ly_comment_right = Utils.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'", RelativeLayout.class);
    viewCommentRight = view;
    // DebouncingOnClickListener drops taps that arrive right after another, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
    target.ll_no_contact = Utils.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", LinearLayout.class);
    target.lv_share_member_list = Utils.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
    // backView and the two share buttons have no field; they only forward clicks.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWithFamily, "method 'onViewClicked'");
    viewShareWithFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWithStranger, "method 'onViewClicked'");
    viewShareWithStranger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareIpcActivity target = this.target;
    // A second unbind fails here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ly_comment_right = null;
    target.img_comment_right = null;
    target.ll_no_contact = null;
    target.lv_share_member_list = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    viewCommentRight.setOnClickListener(null);
    viewCommentRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShareWithFamily.setOnClickListener(null);
    viewShareWithFamily = null;
    viewShareWithStranger.setOnClickListener(null);
    viewShareWithStranger = null;
  }
}
