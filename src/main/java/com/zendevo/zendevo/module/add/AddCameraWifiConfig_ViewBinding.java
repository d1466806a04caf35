/*
 * Binds the views of an AddCameraWifiConfig screen into the target's fields and sends clicks from
 * five views, through debouncing listeners, to the target's onClick. The constructor looks up
 * every view in source and fails at once if one is missing or of the wrong type. unbind later
 * clears those fields and detaches the listeners. The five clickable views are also kept here,
 * because two of them have no field on the target and the rest are nulled on it before their
 * listeners are removed. unbind can run only once per binding.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of AddCameraWifiConfig and routes clicks from five views to its onClick. a()
 * undoes this, and it works only once.
 */
public class AddCameraWifiConfig_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private AddCameraWifiConfig target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for the four view fields
   * below.
   */
  private View gotoWifiListView;

  private View backView;

  private View deskBackView;

  private View nextView;

  private View btnBackView;

  @UiThread
  public AddCameraWifiConfig_ViewBinding(AddCameraWifiConfig target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // CommonEditText; the quoted text names the field in that error.
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
    target.pwi_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.pwi_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.iv_wifi_config_guide = Utils.findRequiredViewAsType(source, R.id.iv_wifi_config_guide, "field 'iv_wifi_config_guide'", ImageView.class);
    target.a_vv_add_camera_video = Utils.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
    target.tv_how_add_camera = Utils.findRequiredViewAsType(source, R.id.tv_how_add_camera, "field 'tv_how_add_camera'", TextView.class);
    target.tv_add_camera_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'tv_add_camera_tip'", TextView.class);
    target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
    // One lookup serves both the iv_goto_wifi_list field and the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_goto_wifi_list, "field 'iv_goto_wifi_list' and method 'onClick'");
    target.iv_goto_wifi_list = Utils.castView(view, R.id.iv_goto_wifi_list, "field 'iv_goto_wifi_list'", ImageView.class);
    gotoWifiListView = view;
    // The debouncing listener drops a click that comes right after another handled click, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets only a listener and no target field, so backView is the sole reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_desk_back, "method 'onClick'");
    deskBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraWifiConfig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above instead of nulling the fields
    // again.
    this.target = null;

    target.et_ssid = null;
    target.pwi_wifi_pwd = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.iv_wifi_config_guide = null;
    target.a_vv_add_camera_video = null;
    target.tv_how_add_camera = null;
    target.tv_add_camera_tip = null;
    target.ly_include = null;
    target.iv_goto_wifi_list = null;

    // Listeners are removed through the views held here, since the target's fields were already
    // nulled above.
    gotoWifiListView.setOnClickListener(null);
    gotoWifiListView = null;
    backView.setOnClickListener(null);
    backView = null;
    deskBackView.setOnClickListener(null);
    deskBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
