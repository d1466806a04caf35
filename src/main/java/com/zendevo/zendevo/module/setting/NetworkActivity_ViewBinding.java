/*
 * ButterKnife binding for NetworkActivity: the constructor finds each annotated view in the source
 * view, casts it into the matching activity field and connects the back and skip views to the
 * activity's onClick. unbind undoes this by clearing the fields and removing both listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;

public class NetworkActivity_ViewBinding implements Unbinder {
   private NetworkActivity target;

   /**
    * Kept so unbind can still reach these two views and remove their listeners after the target's
    * fields are cleared.
    */
   private View viewBtnNavigateLeft;
   private View viewLyNavigateRighSkip;

   @UiThread
   public NetworkActivity_ViewBinding(final NetworkActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
      // its view is of another type.
      target.wifi_ssid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'wifi_ssid'", TextView.class);
      target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
      target.iv_curr_strong = Utils.findRequiredViewAsType(source, R.id.iv_curr_strong, "field 'iv_curr_strong'", ImageView.class);
      target.lv_wifisetting = Utils.findRequiredViewAsType(source, R.id.lv_wifisetting, "field 'lv_wifisetting'", ListView.class);
      target.tv_title_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_error_tip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
      target.tv_camera_setting_network_note = Utils.findRequiredViewAsType(source, R.id.tv_camera_setting_network_note, "field 'tv_camera_setting_network_note'", TextView.class);
      target.tv_navigate_righ_skip = Utils.findRequiredViewAsType(source, R.id.tv_navigate_righ_skip, "field 'tv_navigate_righ_skip'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
      target.btnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
      viewBtnNavigateLeft = view;
      // DebouncingOnClickListener ignores a click that comes right after another, before
      // forwarding it to target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onClick(view);
         }
      });
      view = Utils.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
      target.ly_navigate_righ_skip = Utils.castView(view, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip'", RelativeLayout.class);
      viewLyNavigateRighSkip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onClick(view);
         }
      });
   }

   @Override
   public void unbind() {
      NetworkActivity target = this.target;
      // A second unbind throws, since the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.wifi_ssid = null;
      target.iv_lock = null;
      target.iv_curr_strong = null;
      target.lv_wifisetting = null;
      target.tv_title_error_tip = null;
      target.tv_camera_setting_network_note = null;
      target.tv_navigate_righ_skip = null;
      target.btnNavigateLeft = null;
      target.ly_navigate_righ_skip = null;

      // Listeners are removed so these views no longer call back into the activity.
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewLyNavigateRighSkip.setOnClickListener(null);
      viewLyNavigateRighSkip = null;
   }

}
