/*
 * Connects a GatewayDefenseSettingActivity to the views of its layout. The constructor looks up
 * the title, the two arming-time containers and the list, stores them in the activity's fields,
 * and routes clicks on three views to the activity's onClick. unbind() reverses each of these
 * steps and may be called only once for each binding.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayDefenseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a second call.
   */
  private GatewayDefenseSettingActivity target;

  /**
   * Clicked views are kept only so that unbind() can remove their listeners.
   */
  private View view2131363712;

  private View view2131362033;

  private View view2131361950;

  @UiThread
  public GatewayDefenseSettingActivity_ViewBinding(final GatewayDefenseSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.ll_arming_time_empty = Utils.findRequiredViewAsType(source, R.id.ll_arming_time_empty, "field 'll_arming_time_empty'", LinearLayout.class);
    target.ll_arming_time_list = Utils.findRequiredViewAsType(source, R.id.ll_arming_time_list, "field 'll_arming_time_list'", LinearLayout.class);
    target.lv_gw_arming_time = Utils.findRequiredViewAsType(source, R.id.lv_gw_arming_time, "field 'lv_gw_arming_time'", ListView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // uses in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
    target.ly_comment_right = Utils.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'", RelativeLayout.class);
    view2131363712 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is looked up only for its click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_defense_setting_activity_009e, "method 'onClick'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayDefenseSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() fails at the check above instead of touching
    // a released activity.
    this.target = null;

    target.mNavigateTitle = null;
    target.ll_arming_time_empty = null;
    target.ll_arming_time_list = null;
    target.lv_gw_arming_time = null;
    target.ly_comment_right = null;

    // Removing each listener drops the reference that the anonymous handler holds to the activity
    // through target.
    view2131363712.setOnClickListener(null);
    view2131363712 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
  }
}
