/*
 * Connects ShareWithFamilyActivity's layout to its four view fields and routes clicks on back,
 * delete and share to onViewClicked through debouncing listeners. The three clickable views are
 * kept so unbind can remove their listeners. unbind nulls every field and throws if it runs twice.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWithFamilyActivity_ViewBinding implements Unbinder {
  private ShareWithFamilyActivity target;

  private View viewBack;

  private View viewDeleteFamily;

  private View viewShare;

  @UiThread
  public ShareWithFamilyActivity_ViewBinding(final ShareWithFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // ll_no_contact is a RelativeLayout here, unlike the LinearLayout in the share list screen, so
    // the cast type must match this screen's layout.
    target.ll_no_contact = Utils.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", RelativeLayout.class);
    target.ll_have_contact = Utils.findRequiredViewAsType(source, R.id.ll_have_contact, "field 'll_have_contact'", LinearLayout.class);
    target.lv_family_member_list = Utils.findRequiredViewAsType(source, R.id.lv_family_member_list, "field 'lv_family_member_list'", ListView.class);
    // These three views have no field and only forward clicks.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteFamily, "method 'onViewClicked'");
    viewDeleteFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareWithFamilyActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ll_no_contact = null;
    target.ll_have_contact = null;
    target.lv_family_member_list = null;

    // Detaching the listeners stops the views from reaching the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDeleteFamily.setOnClickListener(null);
    viewDeleteFamily = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
