/*
 * Connects the share-detail activity's view fields to the views in its layout and routes clicks.
 * The constructor looks up each required view by id, stores it in the target's field, and on the
 * four clickable views installs listeners that forward to onViewClicked. It keeps those four views
 * in its own fields so that unbind can detach the listeners after it has set every target field to
 * null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWithStrangerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ShareWithStrangerDetailActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View shareButtonView;

  private View stopShareView;

  private View rightSaveView;

  private View leftReturnView;

  @UiThread
  public ShareWithStrangerDetailActivity_ViewBinding(ShareWithStrangerDetailActivity target,
      View source) {
    this.target = target;

    // A temporary reused for each view that needs both a field and a listener.
    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.et_family_invite_name = Utils.findRequiredViewAsType(source, R.id.et_family_invite_name, "field 'et_family_invite_name'", CommonEditText.class);
    target.et_family_invite_email = Utils.findRequiredViewAsType(source, R.id.et_family_invite_email, "field 'et_family_invite_email'", CommonEditText.class);
    target.rg_share_detail_period = Utils.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
    // findRequiredView throws if the id is missing from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
    target.btn_share_family_detail_share = Utils.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'", Button.class);
    shareButtonView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the current click has been
    // handled, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
    target.btn_share_family_detail_stop_share = Utils.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'", TextView.class);
    stopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
    target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'", RelativeLayout.class);
    rightSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tb_control_device = Utils.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
    target.tb_alarm_messages = Utils.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
    // The permission rows are bound as plain Views, so no type cast is needed.
    target.ll_permission_live_control = Utils.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
    target.ll_permission_live = Utils.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
    target.ll_permission_alarm = Utils.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
    target.ll_permission_payback = Utils.findRequiredView(source, R.id.ll_permission_payback, "field 'll_permission_payback'");
    target.tb_control_payback = Utils.findRequiredViewAsType(source, R.id.tb_control_payback, "field 'tb_control_payback'", VariableToggleButton.class);
    // The back control gets a listener but no field, because the activity only reacts to its
    // clicks.
    view = Utils.findRequiredView(source, R.id.ly_navigate_leftreturn, "method 'onViewClicked'");
    leftReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every binding once; a second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    ShareWithStrangerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before its fields are cleared, so a failure part way through still
    // blocks a repeat call.
    this.target = null;

    target.navigate_title = null;
    target.et_family_invite_name = null;
    target.et_family_invite_email = null;
    target.rg_share_detail_period = null;
    target.btn_share_family_detail_share = null;
    target.btn_share_family_detail_stop_share = null;
    target.ly_navigate_rightsave = null;
    target.tb_control_device = null;
    target.tb_alarm_messages = null;
    target.ll_permission_live_control = null;
    target.ll_permission_live = null;
    target.ll_permission_alarm = null;
    target.ll_permission_payback = null;
    target.tb_control_payback = null;

    // Detaching the listeners drops their reference to the activity, which each forwarding
    // listener holds.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    stopShareView.setOnClickListener(null);
    stopShareView = null;
    rightSaveView.setOnClickListener(null);
    rightSaveView = null;
    leftReturnView.setOnClickListener(null);
    leftReturnView = null;
  }
}
