/*
 * Connects IvyShareIpcActivity to its layout. The constructor fills eight view fields by id and
 * routes clicks on the right header button, the back button, the QR share view and the stranger
 * share view to onViewClicked through debouncing listeners. unbind nulls the fields and detaches
 * the four listeners. It may run only once after construction, because a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.MyListView;

public class IvyShareIpcActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null target marks an instance that is already unbound.
   */
  private IvyShareIpcActivity target;

  /**
   * Click targets are held apart from the activity fields so their listeners can be removed after
   * those fields are nulled; three of them have no activity field.
   */
  private View viewPreviousStep;

  private View viewShareWithQrCode;

  private View viewShareWithStranger;

  private View viewCommentRight;

  @UiThread
  public IvyShareIpcActivity_ViewBinding(
      final IvyShareIpcActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // The right header button is both a field and a click target, so it is looked up once and the
    // same view serves both roles.
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
    // castView fails with a message naming the field if the view found is not a RelativeLayout.
    target.ly_comment_right = Utils.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'", RelativeLayout.class);
    viewCommentRight = view;
    // Debouncing drops a rapid repeat tap, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_comment_right = Utils.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
    target.ll_no_contact = Utils.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", LinearLayout.class);
    target.lv_share_member_list = Utils.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", MyListView.class);
    target.lv_commonly_used_list = Utils.findRequiredViewAsType(source, R.id.lv_commonly_used_list, "field 'lv_commonly_used_list'", MyListView.class);
    target.tv_share_member_tip = Utils.findRequiredViewAsType(source, R.id.tv_share_member_tip, "field 'tv_share_member_tip'", TextView.class);
    target.tv_common_member_tip = Utils.findRequiredViewAsType(source, R.id.tv_common_member_tip, "field 'tv_common_member_tip'", TextView.class);
    // Required lookup: a layout without this id fails here rather than later, on click.
    view = Utils.findRequiredView(source, R.id.previous_step_btn, "method 'onViewClicked'");
    viewPreviousStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_with_qr_code, "method 'onViewClicked'");
    viewShareWithQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_with_stranger, "method 'onViewClicked'");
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
    IvyShareIpcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ly_comment_right = null;
    target.img_comment_right = null;
    target.ll_no_contact = null;
    target.lv_share_member_list = null;
    target.lv_commonly_used_list = null;
    target.tv_share_member_tip = null;
    target.tv_common_member_tip = null;

    // Each listener is detached so the views stop referencing the anonymous listeners and, through
    // them, the activity.
    viewCommentRight.setOnClickListener(null);
    viewCommentRight = null;
    viewPreviousStep.setOnClickListener(null);
    viewPreviousStep = null;
    viewShareWithQrCode.setOnClickListener(null);
    viewShareWithQrCode = null;
    viewShareWithStranger.setOnClickListener(null);
    viewShareWithStranger = null;
  }
}
