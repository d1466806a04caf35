/*
 * Connects the BPI settings screen's layout to its activity and sends every tappable row, toggle
 * and the back button to the activity's single onClick(View). The constructor looks up each
 * required view in the source hierarchy, stores most of them in the activity's fields, and keeps
 * each clickable view in a private field of this class as well. unbind() uses those private
 * references to detach the click listeners and clears the activity's fields. It may run only once
 * per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BpiSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as already cleared.
   */
  private BpiSettingActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind() can remove
   * their listeners even when the activity keeps no field for a view.
   */
  private View viewBtnNavigateLeft;

  private View viewLyBpiInfo;

  private View viewLyVolumeOfBpi;

  private View viewLyVideoSettingBpi;

  private View viewLyPromptSetting;

  private View viewLyFirmwareUpgradeBpi;

  private View viewLyDeleteBpi;

  private View viewTbLedStatus;

  private View viewTbPromptVoice;

  private View viewPowerFrequency;

  private View viewScheduleBpi;

  private View viewAlarmNotification;

  @UiThread
  public BpiSettingActivity_ViewBinding(BpiSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from the layout. The
    // description string names the field and method so the error points at the binding that
    // failed.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'mBtnNavigateLeft' and method 'onClick'");
    target.mBtnNavigateLeft = view;
    viewBtnNavigateLeft = view;
    // Each listener is a debouncing wrapper, so a burst of rapid taps reaches target.onClick once
    // rather than several times. The activity tells views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_bpi_info, "field 'mLyBpiInfo' and method 'onClick'");
    target.mLyBpiInfo = view;
    viewLyBpiInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_volume_of_bpi, "field 'mLyVolumeOfBpi' and method 'onClick'");
    target.mLyVolumeOfBpi = view;
    viewLyVolumeOfBpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a field but no listener, so taps on it are not forwarded.
    target.mLyVolumePregress = Utils.findRequiredView(source, R.id.ly_volume_pregress, "field 'mLyVolumePregress'");
    view = Utils.findRequiredView(source, R.id.ly_video_setting_bpi, "field 'mLyVideoSettingBpi' and method 'onClick'");
    target.mLyVideoSettingBpi = view;
    viewLyVideoSettingBpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_prompt_setting, "field 'mLyPromptSetting' and method 'onClick'");
    target.mLyPromptSetting = view;
    viewLyPromptSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only. It is not clickable through this binding.
    target.mImgvFirmwareNew = Utils.findRequiredViewAsType(source, R.id.imgv_firmware_new, "field 'mImgvFirmwareNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_firmware_upgrade_bpi, "field 'mLyFirmwareUpgradeBpi' and method 'onClick'");
    target.mLyFirmwareUpgradeBpi = view;
    viewLyFirmwareUpgradeBpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_delete_bpi, "field 'mLyDeleteBpi' and method 'onClick'");
    target.mLyDeleteBpi = view;
    viewLyDeleteBpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The LED and voice prompt containers, the volume SeekBar and its value label are bound as
    // fields only, with no click handling.
    target.mPromptLed = Utils.findRequiredViewAsType(source, R.id.prompt_led, "field 'mPromptLed'", RelativeLayout.class);
    target.mPromptVoice = Utils.findRequiredViewAsType(source, R.id.prompt_voice, "field 'mPromptVoice'", RelativeLayout.class);
    target.mSbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'mSbVolume'", SeekBar.class);
    target.mSeekbarValue = Utils.findRequiredViewAsType(source, R.id.seekbar_value_tv, "field 'mSeekbarValue'", SeekbarTextView.class);
    view = Utils.findRequiredView(source, R.id.tb_led_status, "field 'mTbLedStatus' and method 'onClick'");
    // castView checks that the view is a ToggleButton before it is stored in the typed field. The
    // untyped view is kept for listener removal.
    target.mTbLedStatus = Utils.castView(view, R.id.tb_led_status, "field 'mTbLedStatus'", ToggleButton.class);
    viewTbLedStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_voice, "field 'mTbPromptVoice' and method 'onClick'");
    // As with the LED toggle, the field gets the cast ToggleButton and the private field keeps the
    // plain View.
    target.mTbPromptVoice = Utils.castView(view, R.id.tb_prompt_voice, "field 'mTbPromptVoice'", ToggleButton.class);
    viewTbPromptVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The power-frequency, schedule and alarm rows have no activity field and are bound only to forward their clicks.
    view = Utils.findRequiredView(source, R.id.power_frequency, "method 'onClick'");
    viewPowerFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_bpi, "method 'onClick'");
    viewScheduleBpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_notification_bpi, "method 'onClick'");
    viewAlarmNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so the remaining statements
    // can still reach the activity.
    BpiSettingActivity target = this.target;
    // A second unbind() call, or a call after the first one finished, throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops them from pointing at views of a layout that is no
    // longer in use.
    target.mBtnNavigateLeft = null;
    target.mNavigateTitle = null;
    target.mLyBpiInfo = null;
    target.mLyVolumeOfBpi = null;
    target.mLyVolumePregress = null;
    target.mLyVideoSettingBpi = null;
    target.mLyPromptSetting = null;
    target.mImgvFirmwareNew = null;
    target.mLyFirmwareUpgradeBpi = null;
    target.mLyDeleteBpi = null;
    target.mPromptLed = null;
    target.mPromptVoice = null;
    target.mSbVolume = null;
    target.mSeekbarValue = null;
    target.mTbLedStatus = null;
    target.mTbPromptVoice = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the
    // reference from the view back to the activity.
    viewBtnNavigateLeft.setOnClickListener(null);
    viewBtnNavigateLeft = null;
    viewLyBpiInfo.setOnClickListener(null);
    viewLyBpiInfo = null;
    viewLyVolumeOfBpi.setOnClickListener(null);
    viewLyVolumeOfBpi = null;
    viewLyVideoSettingBpi.setOnClickListener(null);
    viewLyVideoSettingBpi = null;
    viewLyPromptSetting.setOnClickListener(null);
    viewLyPromptSetting = null;
    viewLyFirmwareUpgradeBpi.setOnClickListener(null);
    viewLyFirmwareUpgradeBpi = null;
    viewLyDeleteBpi.setOnClickListener(null);
    viewLyDeleteBpi = null;
    viewTbLedStatus.setOnClickListener(null);
    viewTbLedStatus = null;
    viewTbPromptVoice.setOnClickListener(null);
    viewTbPromptVoice = null;
    viewPowerFrequency.setOnClickListener(null);
    viewPowerFrequency = null;
    viewScheduleBpi.setOnClickListener(null);
    viewScheduleBpi = null;
    viewAlarmNotification.setOnClickListener(null);
    viewAlarmNotification = null;
  }
}
