/*
 * Connects the views of an NVR settings screen to an NVRSettingActivity. The constructor looks up
 * each view by resource id inside a source view and stores most of them in the activity's fields.
 * Clicks on fifteen of these views go to the activity's single onClick method through debouncing
 * listeners. The binding keeps its own reference to every clicked view, so unbind can detach the
 * listeners after the activity's fields are cleared. The constructor runs once on the UI thread
 * before the fields are read, and unbind may follow once; a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The listeners capture it, and unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private NVRSettingActivity target;

  /**
   * This field and the others of type View keep each clicked view, so unbind can remove its
   * listener without relying on the activity's fields, which unbind clears first.
   */
  private View nvrInfoView;

  private View nvrFirmwareUpgradeView;

  private View rebootNvrView;

  private View deleteNvrView;

  private View motionDetectionHhView;

  private View motionDetectionToggleView;

  private View nvrWirelessView;

  private View channelManagementView;

  private View ipcFirmwareUpgradeView;

  private View lightSettingsView;

  private View shareNvrView;

  private View recordingSettingsView;

  // Views bound only for their click handler, without a field on the activity
  private View clickOnlyView;

  private View secondClickOnlyView;

  private View thirdClickOnlyView;

  /**
   * Every lookup is required: if an id is missing from source, the constructor fails with a
   * message built from the description string, which names the field and method. No binding is
   * left half built.
   */
  @UiThread
  public NVRSettingActivity_ViewBinding(final NVRSettingActivity target, View source) {
    this.target = target;

    // Reused for each lookup. The listeners capture the final target rather than this variable, so
    // reassigning it does not change earlier listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.ly_nvrInfo, "field 'ly_nvrInfo' and method 'onClick'");
    target.ly_nvrInfo = view;
    nvrInfoView = view;
    // Butter Knife's debouncing listener drops clicks that arrive while an earlier debounced click
    // is still being handled. A quick double tap therefore cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so the shared onClick can branch on its id to choose
        // the action.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_nvr_firmware_upgrade, "field 'ly_nvr_firmware_upgrade' and method 'onClick'");
    target.ly_nvr_firmware_upgrade = view;
    nvrFirmwareUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_reboot_nvr, "field 'ly_reboot_nvr' and method 'onClick'");
    target.ly_reboot_nvr = view;
    rebootNvrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_delete_nvr, "field 'ly_delete_nvr' and method 'onClick'");
    target.ly_delete_nvr = view;
    deleteNvrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views, the two dots and the motion detection container, only get fields and no
    // click listener, so there is nothing to detach for them in unbind.
    target.iv_ipc_firmware_dot = Utils.findRequiredView(source, R.id.iv_ipc_firmware_dot, "field 'iv_ipc_firmware_dot'");
    target.iv_nvr_firmware_dot = Utils.findRequiredView(source, R.id.iv_nvr_firmware_dot, "field 'iv_nvr_firmware_dot'");
    target.ly_nvr_motion_detection = Utils.findRequiredView(source, R.id.ly_nvr_motion_detection, "field 'ly_nvr_motion_detection'");
    view = Utils.findRequiredView(source, R.id.ly_nvr_motion_detection_hh, "field 'ly_nvr_motion_detection_hh' and method 'onClick'");
    target.ly_nvr_motion_detection_hh = view;
    motionDetectionHhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_nvr_motion_detection, "field 'tb_nvr_motion_detection' and method 'onClick'");
    // castView fails with the description if the view is not a ToggleButton. The uncast view is
    // still kept for unbind, because removing a listener only needs a View.
    target.tb_nvr_motion_detection = Utils.castView(view, R.id.tb_nvr_motion_detection, "field 'tb_nvr_motion_detection'", ToggleButton.class);
    motionDetectionToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_nvr_wireless, "field 'ly_nvr_wireless' and method 'onClick'");
    target.ly_nvr_wireless = view;
    nvrWirelessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_channel_management, "field 'ly_channel_management' and method 'onClick'");
    target.ly_channel_management = view;
    channelManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_nvr_ipc_firmware_upgrade, "field 'ly_nvr_ipc_firmware_upgrade' and method 'onClick'");
    target.ly_nvr_ipc_firmware_upgrade = view;
    ipcFirmwareUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_light_settings, "field 'ly_light_settings' and method 'onClick'");
    target.ly_light_settings = view;
    lightSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Lookup and type check in one call. This label gets no listener.
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_shareNVR, "field 'ly_shareNVR' and method 'onClick'");
    target.ly_shareNVR = view;
    shareNvrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_recording_settings, "field 'ly_recording_settings' and method 'onClick'");
    target.ly_recording_settings = view;
    recordingSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Field only, with no click handling.
    target.ly_seting = Utils.findRequiredView(source, R.id.ly_seting, "field 'ly_seting'");
    // The description names only the method, which matches the absence of a field assignment on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_nvr_motion_detection, "method 'onClick'");
    clickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    secondClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This id is different from ly_nvrInfo bound above, but both views go to the same onClick.
    view = Utils.findRequiredView(source, R.id.ly_nvr_info, "method 'onClick'");
    thirdClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Unbind undoes the constructor in two passes: first it clears the activity's view fields, then
   * it removes each stored listener and drops the binding's own references.
   */
  @Override
  public void unbind() {
    NVRSettingActivity target = this.target;
    // Stops a second unbind from dereferencing views that the first unbind already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps marks the binding as spent, even if a later step
    // fails.
    this.target = null;

    // Setting these fields to null lets the activity stop holding views from a layout it no longer
    // uses.
    target.ly_nvrInfo = null;
    target.ly_nvr_firmware_upgrade = null;
    target.ly_reboot_nvr = null;
    target.ly_delete_nvr = null;
    target.iv_ipc_firmware_dot = null;
    target.iv_nvr_firmware_dot = null;
    target.ly_nvr_motion_detection = null;
    target.ly_nvr_motion_detection_hh = null;
    target.tb_nvr_motion_detection = null;
    target.ly_nvr_wireless = null;
    target.ly_channel_management = null;
    target.ly_nvr_ipc_firmware_upgrade = null;
    target.ly_light_settings = null;
    target.device_name = null;
    target.ly_shareNVR = null;
    target.ly_recording_settings = null;
    target.ly_seting = null;

    // Each anonymous listener holds the activity. Removing it stops a view that outlives the
    // binding from keeping the activity reachable or calling onClick after unbind.
    nvrInfoView.setOnClickListener(null);
    nvrInfoView = null;
    nvrFirmwareUpgradeView.setOnClickListener(null);
    nvrFirmwareUpgradeView = null;
    rebootNvrView.setOnClickListener(null);
    rebootNvrView = null;
    deleteNvrView.setOnClickListener(null);
    deleteNvrView = null;
    motionDetectionHhView.setOnClickListener(null);
    motionDetectionHhView = null;
    motionDetectionToggleView.setOnClickListener(null);
    motionDetectionToggleView = null;
    nvrWirelessView.setOnClickListener(null);
    nvrWirelessView = null;
    channelManagementView.setOnClickListener(null);
    channelManagementView = null;
    ipcFirmwareUpgradeView.setOnClickListener(null);
    ipcFirmwareUpgradeView = null;
    lightSettingsView.setOnClickListener(null);
    lightSettingsView = null;
    shareNvrView.setOnClickListener(null);
    shareNvrView = null;
    recordingSettingsView.setOnClickListener(null);
    recordingSettingsView = null;
    // The three click-only views have no activity field, so the references kept by this binding
    // are the only way to reach them here.
    clickOnlyView.setOnClickListener(null);
    clickOnlyView = null;
    secondClickOnlyView.setOnClickListener(null);
    secondClickOnlyView = null;
    thirdClickOnlyView.setOnClickListener(null);
    thirdClickOnlyView = null;
  }
}
