/*
 * Connects ZendevoRingBellActivity's view fields and click handler to the views found in the given
 * source view. The constructor assigns the ten field views to the target and gives each of the
 * eleven clickable views a DebouncingOnClickListener that forwards to onViewClicked; the two
 * toggles are both fields and click targets. Each clickable view is kept in a field of its own so
 * unbind() can later remove its listener. unbind() clears the target's fields and those listeners,
 * and can run only once per binding.
 */
package com.zendevo.zendevo.module.ringbell;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

/**
 * Implements Unbinder, so whoever holds this object calls unbind() to detach it from the activity.
 */
public class ZendevoRingBellActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind(), which uses that to detect a second call.
   */
  private ZendevoRingBellActivity target;
  /**
   * Clicked views are kept here only so unbind() can clear their listeners.
   */
  private View viewPromptLight;
  private View viewNightLight;
  private View viewInfo;
  private View viewSecuritySetting;
  private View viewFirmwareUpgrade;
  private View viewDuration;
  private View viewReset;
  private View viewUnbind;
  private View viewExtra;
  private View viewReboot;
  private View viewBack;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw when an id is
   * missing from source or has the wrong type, naming the field or method from the description
   * string.
   */
  @UiThread
  public ZendevoRingBellActivity_ViewBinding(ZendevoRingBellActivity target, View source)
  {
    this.target = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.tvRingtoneDuration = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_duration, "field 'tvRingtoneDuration'", TextView.class);
    target.tvNightLight = Utils.findRequiredViewAsType(source, R.id.tv_night_light, "field 'tvNightLight'", TextView.class);
    View view;
    // Each toggle needs both a field and a listener, so the plain view is found first and then
    // cast to ToggleButton.
    view = Utils.findRequiredView(source, R.id.tb_prompt_light, "field 'tb_prompt_light' and method 'onViewClicked'");
    target.tb_prompt_light = Utils.castView(view, R.id.tb_prompt_light, "field 'tb_prompt_light'", ToggleButton.class);
    viewPromptLight = view;
    // Every listener forwards to the same onViewClicked, which switches on the view id, and the
    // debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_night_light, "field 'tb_night_light' and method 'onViewClicked'");
    target.tb_night_light = Utils.castView(view, R.id.tb_night_light, "field 'tb_night_light'", ToggleButton.class);
    viewNightLight = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.lyPromptLight = Utils.findRequiredViewAsType(source, R.id.lyPromptLight, "field 'lyPromptLight'", LinearLayout.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
    target.tvlayout_seekbar_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'tvlayout_seekbar_value'", SeekbarTextView.class);
    target.img_wifi_state = Utils.findRequiredViewAsType(source, R.id.img_wifi_state, "field 'img_wifi_state'", ImageView.class);
    target.img_firmware_upgrade = Utils.findRequiredViewAsType(source, R.id.img_firmware_upgrade, "field 'img_firmware_upgrade'", ImageView.class);
    // Views bound only for clicks are not stored on the target; the binding reaches them only
    // through these fields.
    view = Utils.findRequiredView(source, R.id.zendevo_ring_bell_activity_0837, "method 'onViewClicked'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zendevo_ring_bell_activity_0838, "method 'onViewClicked'");
    viewSecuritySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zendevo_ring_bell_activity_07a8, "method 'onViewClicked'");
    viewFirmwareUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_reset_device, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_reboot_camera, "method 'onViewClicked'");
    viewReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_setting_activity_078f, "method 'onViewClicked'");
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ringtone_duration, "method 'onViewClicked'");
    viewDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zendevo_ring_bell_activity_07fe, "method 'onViewClicked'");
    viewExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, detected by target already being null. Nulling the
   * fields makes the activity's later view null checks in request callbacks skip the views.
   */
  @Override
  public void unbind()
  {
    ZendevoRingBellActivity target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigateTitle = null;
    target.tvRingtoneDuration = null;
    target.tvNightLight = null;
    target.tb_prompt_light = null;
    target.tb_night_light = null;
    target.lyPromptLight = null;
    target.sb_volume = null;
    target.tvlayout_seekbar_value = null;
    target.img_wifi_state = null;
    target.img_firmware_upgrade = null;

    // Removing the listeners drops each view's reference to its anonymous listener and, through
    // that listener, to the activity.
    viewPromptLight.setOnClickListener(null);
    viewPromptLight = null;
    viewNightLight.setOnClickListener(null);
    viewNightLight = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewSecuritySetting.setOnClickListener(null);
    viewSecuritySetting = null;
    viewFirmwareUpgrade.setOnClickListener(null);
    viewFirmwareUpgrade = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReboot.setOnClickListener(null);
    viewReboot = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewDuration.setOnClickListener(null);
    viewDuration = null;
    viewExtra.setOnClickListener(null);
    viewExtra = null;
  }
}
