/*
 * Connects ShareCameraActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and gives six clickable views a DebouncingOnClickListener
 * that forwards to activity.onClick. unbind reverses this by clearing the activity's view fields
 * and removing those listeners, and it can succeed only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareCameraActivity_ViewBinding
  implements Unbinder
{
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private ShareCameraActivity target;
  /**
   * Click-target views are kept here so unbind can remove their listeners, including those no
   * activity field holds.
   */
  private View viewRequestFailed;
  private View viewShareSwitch;
  private View viewBack;
  private View viewSubmitShareCode;
  private View viewAddMember;
  private View viewShareDays;
  
  @UiThread
  public ShareCameraActivity_ViewBinding(final ShareCameraActivity activity, View source)
  {
    this.target = activity;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    activity.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    activity.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    activity.ll_share_code_input = Utils.findRequiredViewAsType(source, R.id.ll_share_code_input, "field 'll_share_code_input'", LinearLayout.class);
    activity.share_code_detail_layout = Utils.findRequiredViewAsType(source, R.id.share_code_detail_layout, "field 'share_code_detail_layout'", LinearLayout.class);
    activity.rl_share_switch = Utils.findRequiredViewAsType(source, R.id.rl_share_switch, "field 'rl_share_switch'", RelativeLayout.class);
    // rl_requst_faild is both a field and a click target, so its description names the field and
    // the method.
    View view = Utils.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
    activity.rl_requst_faild = view;
    this.viewRequestFailed = view;
    // DebouncingOnClickListener ignores further clicks until a posted task re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch' and method 'onClick'");
    // castView checks that the found view is a ToggleButton before it is stored in the field.
    activity.tb_share_camera_switch = Utils.castView(view, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch'", ToggleButton.class);
    this.viewShareSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    activity.lv_share_member_list = Utils.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
    activity.et_share_code_input = Utils.findRequiredViewAsType(source, R.id.et_share_code_input, "field 'et_share_code_input'", ShareDeviceCodeInput.class);
    activity.tv_share_days = Utils.findRequiredViewAsType(source, R.id.tv_share_days, "field 'tv_share_days'", TextView.class);
    activity.tv_sharing_code = Utils.findRequiredViewAsType(source, R.id.tv_sharing_code, "field 'tv_sharing_code'", TextView.class);
    // The back, submit-code, add-member and share-days views are click targets only; no activity
    // field holds them.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_camera_activity_0115, "method 'onClick'");
    this.viewSubmitShareCode = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_camera_activity_09fa, "method 'onClick'");
    this.viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_camera_activity_0a9e, "method 'onClick'");
    this.viewShareDays = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    // Reads target first, so a repeated call fails fast instead of clearing fields again.
    ShareCameraActivity boundActivity = this.target;
    if (boundActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    boundActivity.navigate_title = null;
    boundActivity.btn_navigate_right = null;
    boundActivity.ll_share_code_input = null;
    boundActivity.share_code_detail_layout = null;
    boundActivity.rl_share_switch = null;
    boundActivity.rl_requst_faild = null;
    boundActivity.tb_share_camera_switch = null;
    boundActivity.lv_share_member_list = null;
    boundActivity.et_share_code_input = null;
    boundActivity.tv_share_days = null;
    boundActivity.tv_sharing_code = null;
    // Each stored click view drops its listener, so the listener no longer holds the activity
    // after unbinding.
    this.viewRequestFailed.setOnClickListener(null);
    this.viewRequestFailed = null;
    this.viewShareSwitch.setOnClickListener(null);
    this.viewShareSwitch = null;
    this.viewBack.setOnClickListener(null);
    this.viewBack = null;
    this.viewSubmitShareCode.setOnClickListener(null);
    this.viewSubmitShareCode = null;
    this.viewAddMember.setOnClickListener(null);
    this.viewAddMember = null;
    this.viewShareDays.setOnClickListener(null);
    this.viewShareDays = null;
  }
}
