/*
 * Fills DeviceListFragment2's view fields from a source view for ButterKnife and clears them again
 * on unbind. The constructor looks up seventeen views by id, casting thirteen to their field types
 * and leaving four as plain View. No click listeners are attached, so unbind only nulls the fields
 * and the target. A missing id or wrong view type throws during construction, and a second unbind
 * throws IllegalStateException.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

import butterknife.internal.Utils;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private DeviceListFragment2 target;
  
  /**
   * Every lookup below searches inside source, so all seventeen ids must be present in that view
   * tree.
   */
  @UiThread
  public DeviceListFragment2_ViewBinding(DeviceListFragment2 target, View source) {
    this.target = target;
    // Both lists are PullToRefreshListView but come from separate ids, and each lookup throws if
    // its id is missing.
    target.lv_mycameras = Utils.findRequiredViewAsType(source, R.id.lv_mycameras, "field 'lv_mycameras'", PullToRefreshListView.class);
    target.lv_mycameras_2 = Utils.findRequiredViewAsType(source, R.id.lv_mycameras_2, "field 'lv_mycameras_2'", PullToRefreshListView.class);
    target.mListVerticalHead = Utils.findRequiredViewAsType(source, R.id.listVerticalHead, "field 'mListVerticalHead'", RelativeLayout.class);
    target.mTvHeadCamera = Utils.findRequiredViewAsType(source, R.id.tv_head_camera, "field 'mTvHeadCamera'", TextView.class);
    target.mTvHeadDevice = Utils.findRequiredViewAsType(source, R.id.tv_head_device, "field 'mTvHeadDevice'", TextView.class);
    target.mHeadViewQuad = Utils.findRequiredViewAsType(source, R.id.head_view_quad, "field 'mHeadViewQuad'", ImageView.class);
    // Two fields share the TitleErrorTipText type but come from different ids; a view of another
    // type under either id fails the cast.
    target.tv_title_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_error_tip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
    target.tv_title_ad = Utils.findRequiredViewAsType(source, R.id.tv_title_ad, "field 'tv_title_ad'", TitleErrorTipText.class);
    // Without a type argument, findRequiredView leaves this field as a plain View, so no cast can
    // fail here; the same holds for the other three untyped lookups.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.img_navigate_switch = Utils.findRequiredViewAsType(source, R.id.img_navigate_switch, "field 'img_navigate_switch'", ImageView.class);
    target.img_navigate_fosmall = Utils.findRequiredView(source, R.id.img_navigate_fosmall, "field 'img_navigate_fosmall'");
    target.tv_arming = Utils.findRequiredViewAsType(source, R.id.tv_arming, "field 'tv_arming'", TextView.class);
    target.tv_disarming = Utils.findRequiredViewAsType(source, R.id.tv_disarming, "field 'tv_disarming'", TextView.class);
    target.ll_menu_alert_control = Utils.findRequiredViewAsType(source, R.id.ll_menu_alert_control, "field 'll_menu_alert_control'", LinearLayout.class);
    target.app_home_logo = Utils.findRequiredViewAsType(source, R.id.app_home_logo, "field 'app_home_logo'", ImageView.class);
    target.ly_toolbar = Utils.findRequiredView(source, R.id.ly_toolbar, "field 'ly_toolbar'");
    target.re_root = Utils.findRequiredView(source, R.id.re_root, "field 're_root'");
  }
  
  @Override
  public void unbind() {
    DeviceListFragment2 deviceListFragment2 = this.target;
    if (deviceListFragment2 != null) {
      this.target = null;
      // Every field set in the constructor is nulled here, so the fragment holds no views after
      // unbind.
      deviceListFragment2.lv_mycameras = null;
      deviceListFragment2.lv_mycameras_2 = null;
      deviceListFragment2.mListVerticalHead = null;
      deviceListFragment2.mTvHeadCamera = null;
      deviceListFragment2.mTvHeadDevice = null;
      deviceListFragment2.mHeadViewQuad = null;
      deviceListFragment2.tv_title_error_tip = null;
      deviceListFragment2.tv_title_ad = null;
      deviceListFragment2.status_bar_view = null;
      deviceListFragment2.img_navigate_switch = null;
      deviceListFragment2.img_navigate_fosmall = null;
      deviceListFragment2.tv_arming = null;
      deviceListFragment2.tv_disarming = null;
      deviceListFragment2.ll_menu_alert_control = null;
      deviceListFragment2.app_home_logo = null;
      deviceListFragment2.ly_toolbar = null;
      deviceListFragment2.re_root = null;
      return;
    } 
    // This is reached only when target is already null, which means unbind has run before.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
