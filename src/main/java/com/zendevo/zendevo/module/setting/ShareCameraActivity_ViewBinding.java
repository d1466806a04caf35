package com.zendevo.zendevo.module.setting;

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

/**
 * Binds the activity's view fields and sends every bound click to activity.onClick. The switch on
 * the view id there decides the action.
 */
public class ShareCameraActivity_ViewBinding
  implements Unbinder
{
  private ShareCameraActivity target;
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
    activity.navigate_title = Utils.findRequiredViewAsType(source, 2131364048, "field 'navigate_title'", TextView.class);
    activity.btn_navigate_right = Utils.findRequiredView(source, 2131362035, "field 'btn_navigate_right'");
    activity.ll_share_code_input = Utils.findRequiredViewAsType(source, 2131363546, "field 'll_share_code_input'", LinearLayout.class);
    activity.share_code_detail_layout = Utils.findRequiredViewAsType(source, 2131364625, "field 'share_code_detail_layout'", LinearLayout.class);
    activity.rl_share_switch = Utils.findRequiredViewAsType(source, 2131364517, "field 'rl_share_switch'", RelativeLayout.class);
    // rl_requst_faild is both a field and a click target. The view is also kept here so its
    // listener can be detached in unbind.
    View view = Utils.findRequiredView(source, 2131364494, "field 'rl_requst_faild' and method 'onClick'");
    activity.rl_requst_faild = view;
    this.viewRequestFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    // The switch is found once as a View for its listener, then cast to set the typed field.
    view = Utils.findRequiredView(source, 2131364780, "field 'tb_share_camera_switch' and method 'onClick'");
    activity.tb_share_camera_switch = Utils.castView(view, 2131364780, "field 'tb_share_camera_switch'", ToggleButton.class);
    this.viewShareSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    activity.lv_share_member_list = Utils.findRequiredViewAsType(source, 2131363613, "field 'lv_share_member_list'", ListView.class);
    activity.et_share_code_input = Utils.findRequiredViewAsType(source, 2131362378, "field 'et_share_code_input'", ShareDeviceCodeInput.class);
    activity.tv_share_days = Utils.findRequiredViewAsType(source, 2131365446, "field 'tv_share_days'", TextView.class);
    activity.tv_sharing_code = Utils.findRequiredViewAsType(source, 2131365455, "field 'tv_sharing_code'", TextView.class);
    // The back, submit, add-member and share-days views have no activity field. They are held only
    // so unbind can clear their listeners.
    view = Utils.findRequiredView(source, 2131362033, "method 'onClick'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362069, "method 'onClick'");
    this.viewSubmitShareCode = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364346, "method 'onClick'");
    this.viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364510, "method 'onClick'");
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
  
  /**
   * A second call throws. After this, the activity's bound fields are null, which the null checks
   * in setShareState and refreshShareInfo allow for.
   */
  @Override
  public void unbind()
  {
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
    // Each anonymous listener captures the activity. Detaching them stops the views from keeping
    // it reachable.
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
