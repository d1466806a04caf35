/*
 * Connects SDCardInfoActivity's view fields and click handling to views found under a source view,
 * and unbind reverses it. The constructor looks up each id, assigns the typed views to the
 * activity's fields and routes the refresh, format and left views to target.onClick through
 * debounced listeners. It keeps those three views so unbind can remove their listeners, then
 * clears the fields and its own target.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class SDCardInfoActivity_ViewBinding
  implements Unbinder
{
  /**
   * Becomes null in unbind; a second unbind sees null and throws IllegalStateException.
   */
  private SDCardInfoActivity target;
  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewNavigateRefresh;
  private View viewSdcardFormat;
  private View viewNavigateLeft;

  @UiThread
  public SDCardInfoActivity_ViewBinding(SDCardInfoActivity target, View source)
  {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing or the view has the
    // wrong type; the quoted text names the field in that error.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");

    // The same view is both a field and a click source, so it is stored on the target and in
    // viewNavigateRefresh.
    View view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
    target.btn_navigate_refresh = view;
    this.viewNavigateRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.ll_sdcard_setting = Utils.findRequiredView(source, R.id.ll_sdcard_setting, "field 'll_sdcard_setting'");
    target.ll_sdcard_setting_no_sdcard = Utils.findRequiredView(source, R.id.ll_sdcard_setting_no_sdcard, "field 'll_sdcard_setting_no_sdcard'");
    target.pb_sdcard_storage = Utils.findRequiredViewAsType(source, R.id.pb_sdcard_storage, "field 'pb_sdcard_storage'", ProgressBar.class);
    target.tv_sdcard_storage_total = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_storage_total, "field 'tv_sdcard_storage_total'", TextView.class);
    target.tv_sdcard_storage_available = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_storage_available, "field 'tv_sdcard_storage_available'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_sdcard_format, "field 'll_sdcard_format' and method 'onClick'");
    // castView checks that the format row is a LinearLayout, which matches the field's declared
    // type.
    target.ll_sdcard_format = Utils.castView(view, R.id.ll_sdcard_format, "field 'll_sdcard_format'", LinearLayout.class);
    this.viewSdcardFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.tv_sd_card_status = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_status, "field 'tv_sd_card_status'", TextView.class);
    target.ll_sdcard_status = Utils.findRequiredView(source, R.id.ll_sdcard_status, "field 'll_sdcard_status'");
    target.ll_sdcard_storage_info = Utils.findRequiredView(source, R.id.ll_sdcard_storage_info, "field 'll_sdcard_storage_info'");
    target.tv_sdcard_storage_remaining = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_storage_remaining, "field 'tv_sdcard_storage_remaining'", TextView.class);

    // No field is bound for the left button; it exists only as a click source.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    this.viewNavigateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind()
  {
    SDCardInfoActivity target = this.target;
    // The target is cleared before its fields, so the check stops any later call from clearing
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.btn_navigate_refresh = null;
    target.ll_sdcard_setting = null;
    target.ll_sdcard_setting_no_sdcard = null;
    target.pb_sdcard_storage = null;
    target.tv_sdcard_storage_total = null;
    target.tv_sdcard_storage_available = null;
    target.ll_sdcard_format = null;
    target.tv_sd_card_status = null;
    target.ll_sdcard_status = null;
    target.ll_sdcard_storage_info = null;
    target.tv_sdcard_storage_remaining = null;

    // The listeners are removed so the views no longer call into the released activity.
    this.viewNavigateRefresh.setOnClickListener(null);
    this.viewNavigateRefresh = null;
    this.viewSdcardFormat.setOnClickListener(null);
    this.viewSdcardFormat = null;
    this.viewNavigateLeft.setOnClickListener(null);
    this.viewNavigateLeft = null;
  }
}
