/*
 * Binds the views of a CameraSettingActivity layout to that activity's fields and sends every
 * bound click to the activity's single onClick method. The constructor walks the view tree given
 * as source, one id at a time. It stores each found view on the activity. For clickable ids it
 * also keeps the view in a private field here and attaches a debouncing listener that forwards to
 * activity.onClick(v). unbind() later nulls every activity field the constructor set and detaches
 * each listener through the binder's own references. The constructor runs once per binder, and
 * unbind may then run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity plus one View reference per click listener it attaches. unbind() needs both:
 * the activity to clear its fields, and its own references to clear listeners after those activity
 * fields are already null.
 */
public class CameraSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind(); a null here is the marker that bindings
   * were already released, so a second unbind() throws.
   */
  private CameraSettingActivity target;

  /**
   * Same object as activity.ly_firmwareUpgrade, kept here so unbind() can remove its listener even
   * after the activity field is nulled. Each View field below has the same role for its own id.
   */
  private View firmwareUpgradeView;

  private View shareCameraView;

  private View cameraSleepModeView;

  private View sleepSwitchView;

  private View ringbellView;

  private View motionZoneForLightView;

  private View leaveMessageView;

  private View privacyMaskView;

  private View cruiseView;

  private View cameraInfoView;

  private View alarmSettingView;

  private View sdCardView;

  /**
   * Each field in this run pairs with one setOnClickListener call in the constructor and one
   * setOnClickListener(null) call in unbind(). Adding a clickable id means adding to all three
   * places, or its listener keeps the activity reachable after unbind().
   */
  private View cloudServiceView;

  private View wifiViewRootView;

  private View sdcardRecordSettingView;

  private View humanoidTrackingView;

  private View trafficViewRootView;

  private View cameraPowerFrequencyView;

  private View showTimeView;

  private View showCameraNameView;

  private View showHumitureView;

  private View showNetworkAutoadaptView;

  private View syncTimeView;

  private View irLedScheduleView;

  private View ledView;

  private View nightLampView;

  private View switchAlexaView;

  private View lightSettingsView;

  private View preMusicView;

  private View musicStatusView;

  private View nextMusicView;

  private View securitySettingView;

  private View wdrView;

  private View hdrView;

  private View verticalFlipView;

  private View horizontalFlipView;

  private View rotationFlipView;

  private View ringtoneView;

  private View wifiDetectionView;

  private View cameraPowerStatusView;

  private View dropboxView;

  private View rebootDeviceView;

  private View resetDeviceView;

  private View nvrAssociationView;

  private View resetPtzView;

  private View cameraOnvifView;

  private View intelligentSpeakerView;

  private View lightVisionView;

  private View focusView;

  private View autoAcceptCallView;

  private View breathScreenSettingView;

  private View tipVoiceView;

  private View alexaWakeUpView;

  private View voiceWakeUpView;

  private View radarView;

  private View humanoidTrackingRadarView;

  private View reLocateView;

  private View reLocateRadarView;

  private View notificationAlertView;

  private View supportView;

  private View deviceAudioCollectionView;

  private View radarDetectionSensitiveView;

  /**
   * This and the next three fields hold views that have a listener but no matching activity field,
   * so this binder holds the only reference kept for them.
   */
  private View tvClickView;

  private View btnClickView;

  private View lyClickView;

  private View lyCameraClickView;

  /**
   * Must be called on the main thread, as the annotation states, because it reads and changes
   * views. source is the root to search, usually the activity's content view. Any missing id or
   * wrong view type throws an IllegalStateException from the ButterKnife helpers and ends binding
   * at that point. Views already assigned and listeners already attached before the throw stay in
   * place.
   */
  @UiThread
  public CameraSettingActivity_ViewBinding(final CameraSettingActivity activity, View source) {
    // Recorded before any lookup, so the binder always knows its activity even if a later lookup
    // throws.
    this.target = activity;

    // Reused scratch variable: each clickable id is found into it, copied to the activity and to
    // this binder's field, then given a listener before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType both looks up and casts; the quoted description only feeds the
    // exception message, so a layout without this id fails with text naming field
    // 'imgv_firmware_new'.
    activity.imgv_firmware_new = Utils.findRequiredViewAsType(source,R.id.imgv_firmware_new,"field 'imgv_firmware_new'",ImageView.class);
    // Plain findRequiredView returns an untyped View, which is all the activity field takes here.
    // The description names both the field and onClick so a missing id points at both uses.
    view = Utils.findRequiredView(source,R.id.ly_firmware_upgrade,"field 'ly_firmwareUpgrade' and method 'onClick'") ;
    activity.ly_firmwareUpgrade = view;
    // The binder keeps its own copy of the same view; unbind() depends on it to clear the
    // listener.
    firmwareUpgradeView = view;
    // DebouncingOnClickListener drops a click that arrives before the one it just handled has been
    // released. This guards the action from firing twice on a fast double tap. The drop state is
    // shared across all ButterKnife debouncing listeners, not only this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // activity is the final constructor parameter captured by this anonymous listener. That
        // capture is why unbind() must remove the listener: otherwise the view keeps the activity
        // alive. The activity's onClick must tell the source apart by v's id, because every
        // listener here calls the same method.
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_share_camera,"field 'ly_shareCamera' and method 'onClick'") ;
    activity.ly_shareCamera = view;
    shareCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.rl_camera_sleep_mode,"field 'rl_camera_sleep_mode' and method 'onClick'") ;
    activity.rl_camera_sleep_mode = view;
    cameraSleepModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The toggle itself carries the listener, so a tap flips its checked state before onClick
    // runs. Android's CompoundButton toggles first and then calls the click listener, so onClick
    // reads the new state.
    view = Utils.findRequiredView(source,R.id.tb_sleep_switch,"field 'tb_sleep_switch' and method 'onClick'") ;
    // castView checks the found view is a ToggleButton. If the layout gives this id a different
    // widget type, it throws IllegalStateException, with the description in the message.
    activity.tb_sleep_switch = Utils.castView(view,R.id.tb_sleep_switch,"field 'tb_sleep_switch'",ToggleButton.class);
    // Stored as a plain View even though the activity gets the ToggleButton cast; only
    // setOnClickListener is needed from it later.
    sleepSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Display-only views such as this arrow and the status text below get a field but no listener,
    // so they have no entry among the binder's View fields.
    activity.iv_sleep_right_arrow = Utils.findRequiredViewAsType(source,R.id.iv_sleep_right_arrow,"field 'iv_sleep_right_arrow'",ImageView.class);
    activity.tv_share_status = Utils.findRequiredViewAsType(source,R.id.tv_share_status,"field 'tv_share_status'",TextView.class);
    view = Utils.findRequiredView(source,R.id.ly_ringbell,"field 'ly_ringbell' and method 'onClick'") ;
    activity.ly_ringbell = view;
    ringbellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // tv_privacy_mask is bound here, ahead of the ly_privacy_mask row it relates to in name.
    // Lookup order has no effect on results: each call searches source by id alone.
    activity.tv_privacy_mask = Utils.findRequiredViewAsType(source,R.id.tv_privacy_mask,"field 'tv_privacy_mask'",TextView.class);
    view = Utils.findRequiredView(source,R.id.ly_motion_zone_for_light,"field 'ly_motion_zone_for_light' and method 'onClick'") ;
    activity.ly_motion_zone_for_light = view;
    motionZoneForLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_leave_message,"field 'ly_leave_message' and method 'onClick'") ;
    activity.ly_leave_message = view;
    leaveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_leave_message_status = Utils.findRequiredViewAsType(source,R.id.tv_leave_message_status,"field 'tv_leave_message_status'",TextView.class);
    view = Utils.findRequiredView(source,R.id.ly_privacy_mask,"field 'ly_privacy_mask' and method 'onClick'") ;
    activity.ly_privacy_mask = view;
    privacyMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_cruise,"field 'ly_cruise' and method 'onClick'") ;
    activity.ly_cruise = view;
    cruiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_camera_info,"field 'ly_cameraInfo' and method 'onClick'") ;
    activity.ly_cameraInfo = view;
    cameraInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_alarm_setting,"field 'ly_alarm_setting' and method 'onClick'") ;
    activity.ly_alarm_setting = view;
    alarmSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_sd_card,"field 'ly_sd_card' and method 'onClick'") ;
    activity.ly_sd_card = view;
    sdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // device_name and tv_wifi_ssid_new are typed as TextView, so the activity can set their text
    // with no cast of its own.
    activity.device_name = Utils.findRequiredViewAsType(source,R.id.device_name,"field 'device_name'",TextView.class);
    activity.tv_wifi_ssid_new = Utils.findRequiredViewAsType(source,R.id.tv_wifi_ssid_new,"field 'tv_wifi_ssid_new'",TextView.class);
    view = Utils.findRequiredView(source,R.id.ly_cloud_service,"field 'ly_cloud_service' and method 'onClick'") ;
    activity.ly_cloud_service = view;
    cloudServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_service = Utils.findRequiredViewAsType(source,R.id.tv_service,"field 'tv_service'",TextView.class);
    activity.tv_dialog_valid_time = Utils.findRequiredViewAsType(source,R.id.tv_dialog_valid_time,"field 'tv_dialog_valid_time'",TextView.class);
    view = Utils.findRequiredView(source,R.id.ll_wifi_view_root,"field 'll_wifi_view_root' and method 'onClick'") ;
    activity.ll_wifi_view_root = view;
    wifiViewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.iv_cloud_service_icon = Utils.findRequiredViewAsType(source,R.id.iv_cloud_service_icon,"field 'iv_cloud_service_icon'",ImageView.class);
    view = Utils.findRequiredView(source,R.id.rl_sdcard_record_setting,"field 'rl_sdcard_record_setting' and method 'onClick'") ;
    activity.rl_sdcard_record_setting = view;
    sdcardRecordSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // rl_humanoid_tracking gets only a field, with no listener, while the toggle bound next gets
    // the listener. Taps that land on the toggle reach onClick. Taps elsewhere on
    // rl_humanoid_tracking do not, unless the activity wires it itself.
    activity.rl_humanoid_tracking = Utils.findRequiredView(source,R.id.rl_humanoid_tracking,"field 'rl_humanoid_tracking'");
    view = Utils.findRequiredView(source,R.id.tb_humanoid_tracking,"field 'tb_humanoid_tracking' and method 'onClick'") ;
    activity.tb_humanoid_tracking = Utils.castView(view,R.id.tb_humanoid_tracking,"field 'tb_humanoid_tracking'",ToggleButton.class);
    humanoidTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Both ll_wifi_view_root and ll_traffic_view_root forward to onClick; they are told apart
    // there only by id.
    view = Utils.findRequiredView(source,R.id.ll_traffic_view_root,"field 'll_traffic_view_root' and method 'onClick'") ;
    activity.ll_traffic_view_root = view;
    trafficViewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_traffic_detail = Utils.findRequiredViewAsType(source,R.id.tv_traffic_detail,"field 'tv_traffic_detail'",TextView.class);
    activity.img_wifi_view_arrow = Utils.findRequiredViewAsType(source,R.id.img_wifi_view_arrow,"field 'img_wifi_view_arrow'",ImageView.class);
    view = Utils.findRequiredView(source,R.id.ly_camera_power_frequency,"field 'ly_camera_power_frequency' and method 'onClick'") ;
    activity.ly_camera_power_frequency = view;
    cameraPowerFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_camera_volume = Utils.findRequiredViewAsType(source,R.id.tv_camera_volume,"field 'tv_camera_volume'",TextView.class);
    // The volume block binds a plain container, a SeekBar and a SeekbarTextView without listeners.
    // Any progress handling on sb_volume must be set up by the activity; this binder attaches
    // nothing to it.
    activity.ly_volume_of_camera_detail = Utils.findRequiredView(source,R.id.ly_volume_of_camera_detail,"field 'ly_volume_of_camera_detail'");
    activity.sb_volume = Utils.findRequiredViewAsType(source,R.id.sb_volume,"field 'sb_volume'",SeekBar.class);
    // SeekbarTextView is a custom view type; the typed lookup throws if the layout uses another
    // class under this id.
    activity.tvlayout_seekbar_value = Utils.findRequiredViewAsType(source,R.id.tvlayout_seekbar_value,"field 'tvlayout_seekbar_value'",SeekbarTextView.class);
    // ly_show_time is bound plainly while its toggle below takes the click. The same
    // layout-plus-toggle pairing repeats for camera name, humiture and network auto-adapt.
    activity.ly_show_time = Utils.findRequiredView(source,R.id.ly_show_time,"field 'ly_show_time'");
    view = Utils.findRequiredView(source,R.id.tb_show_time,"field 'tb_show_time' and method 'onClick'") ;
    activity.tb_show_time = Utils.castView(view,R.id.tb_show_time,"field 'tb_show_time'",ToggleButton.class);
    showTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ly_show_camera_name = Utils.findRequiredView(source,R.id.ly_show_camera_name,"field 'ly_show_camera_name'");
    view = Utils.findRequiredView(source,R.id.tb_show_camera_name,"field 'tb_show_camera_name' and method 'onClick'") ;
    activity.tb_show_camera_name = Utils.castView(view,R.id.tb_show_camera_name,"field 'tb_show_camera_name'",ToggleButton.class);
    showCameraNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ly_show_humiture = Utils.findRequiredView(source,R.id.ly_show_humiture,"field 'ly_show_humiture'");
    view = Utils.findRequiredView(source,R.id.tb_show_humiture,"field 'tb_show_humiture' and method 'onClick'") ;
    activity.tb_show_humiture = Utils.castView(view,R.id.tb_show_humiture,"field 'tb_show_humiture'",ToggleButton.class);
    showHumitureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The layout field is ly_show_network_auto, but the toggle is tb_show_network_autoadapt and
    // its binder field is showNetworkAutoadaptView; the three names are set independently.
    activity.ly_show_network_auto = Utils.findRequiredView(source,R.id.ly_show_network_auto,"field 'ly_show_network_auto'");
    view = Utils.findRequiredView(source,R.id.tb_show_network_autoadapt,"field 'tb_show_network_autoadapt' and method 'onClick'") ;
    activity.tb_show_network_autoadapt = Utils.castView(view,R.id.tb_show_network_autoadapt,"field 'tb_show_network_autoadapt'",ToggleButton.class);
    showNetworkAutoadaptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_sync_time,"field 'ly_sync_time' and method 'onClick'") ;
    activity.ly_sync_time = view;
    syncTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_ir_led_schedule,"field 'ly_ir_led_schedule' and method 'onClick'") ;
    activity.ly_ir_led_schedule = view;
    irLedScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // ly_indicator_light_detail is cast to TextView despite its prefix; the lookup type, not the
    // name, decides what the activity receives.
    activity.ly_indicator_light_detail = Utils.findRequiredViewAsType(source,R.id.ly_indicator_light_detail,"field 'ly_indicator_light_detail'",TextView.class);
    activity.ly_indicator_light_led = Utils.findRequiredView(source,R.id.ly_indicator_light_led,"field 'ly_indicator_light_led'");
    // tb_led and tb_night_lamp below are separate toggles, each with its own debouncer-wrapped
    // listener. Both still reach the same onClick.
    view = Utils.findRequiredView(source,R.id.tb_led,"field 'tb_led' and method 'onClick'") ;
    activity.tb_led = Utils.castView(view,R.id.tb_led,"field 'tb_led'",ToggleButton.class);
    ledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ly_indicator_light_night = Utils.findRequiredView(source,R.id.ly_indicator_light_night,"field 'ly_indicator_light_night'");
    view = Utils.findRequiredView(source,R.id.tb_night_lamp,"field 'tb_night_lamp' and method 'onClick'") ;
    activity.tb_night_lamp = Utils.castView(view,R.id.tb_night_lamp,"field 'tb_night_lamp'",ToggleButton.class);
    nightLampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.rl_switch_alexa,"field 'rl_switch_alexa' and method 'onClick'") ;
    activity.rl_switch_alexa = view;
    switchAlexaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_light_settings,"field 'ly_light_settings' and method 'onClick'") ;
    activity.ly_light_settings = view;
    lightSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_sys_time = Utils.findRequiredViewAsType(source,R.id.tv_sys_time,"field 'tv_sys_time'",TextView.class);
    // tv_camera_music is bound as an untyped View, not a TextView, so the activity cannot call
    // TextView methods on this field without casting.
    activity.tv_camera_music = Utils.findRequiredView(source,R.id.tv_camera_music,"field 'tv_camera_music'");
    activity.ly_music_detail = Utils.findRequiredView(source,R.id.ly_music_detail,"field 'ly_music_detail'");
    // The three music controls are ImageViews that are both stored and clickable. castView ensures
    // each id really is an ImageView before the activity field is set.
    view = Utils.findRequiredView(source,R.id.iv_pre_music,"field 'iv_pre_music' and method 'onClick'") ;
    activity.iv_pre_music = Utils.castView(view,R.id.iv_pre_music,"field 'iv_pre_music'",ImageView.class);
    preMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_music_status,"field 'iv_music_status' and method 'onClick'") ;
    activity.iv_music_status = Utils.castView(view,R.id.iv_music_status,"field 'iv_music_status'",ImageView.class);
    musicStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_next_music,"field 'iv_next_music' and method 'onClick'") ;
    activity.iv_next_music = Utils.castView(view,R.id.iv_next_music,"field 'iv_next_music'",ImageView.class);
    nextMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_music_name = Utils.findRequiredViewAsType(source,R.id.tv_music_name,"field 'tv_music_name'",TextView.class);
    // The id and field spelling ly_secutity_setting must match the layout and activity exactly as
    // written, while the binder field uses securitySettingView.
    view = Utils.findRequiredView(source,R.id.ly_secutity_setting,"field 'ly_secutity_setting' and method 'onClick'") ;
    activity.ly_secutity_setting = view;
    securitySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Each image option (wdr, hdr, vertical, horizontal and rotation flip) follows one pattern: an
    // rl_ view stored without a listener, then a tb_ toggle that is stored, cast and made
    // clickable.
    activity.rl_wdr = Utils.findRequiredView(source,R.id.rl_wdr,"field 'rl_wdr'");
    view = Utils.findRequiredView(source,R.id.tb_wdr,"field 'tb_wdr' and method 'onClick'") ;
    activity.tb_wdr = Utils.castView(view,R.id.tb_wdr,"field 'tb_wdr'",ToggleButton.class);
    wdrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.rl_hdr = Utils.findRequiredView(source,R.id.rl_hdr,"field 'rl_hdr'");
    view = Utils.findRequiredView(source,R.id.tb_hdr,"field 'tb_hdr' and method 'onClick'") ;
    activity.tb_hdr = Utils.castView(view,R.id.tb_hdr,"field 'tb_hdr'",ToggleButton.class);
    hdrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.rl_vertical_flip = Utils.findRequiredView(source,R.id.rl_vertical_flip,"field 'rl_vertical_flip'");
    view = Utils.findRequiredView(source,R.id.tb_vertical_flip,"field 'tb_vertical_flip' and method 'onClick'") ;
    activity.tb_vertical_flip = Utils.castView(view,R.id.tb_vertical_flip,"field 'tb_vertical_flip'",ToggleButton.class);
    verticalFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.rl_horizontal_flip = Utils.findRequiredView(source,R.id.rl_horizontal_flip,"field 'rl_horizontal_flip'");
    view = Utils.findRequiredView(source,R.id.tb_horizontal_flip,"field 'tb_horizontal_flip' and method 'onClick'") ;
    activity.tb_horizontal_flip = Utils.castView(view,R.id.tb_horizontal_flip,"field 'tb_horizontal_flip'",ToggleButton.class);
    horizontalFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.rl_rotation_flip = Utils.findRequiredView(source,R.id.rl_rotation_flip,"field 'rl_rotation_flip'");
    view = Utils.findRequiredView(source,R.id.tb_rotation_flip,"field 'tb_rotation_flip' and method 'onClick'") ;
    activity.tb_rotation_flip = Utils.castView(view,R.id.tb_rotation_flip,"field 'tb_rotation_flip'",ToggleButton.class);
    rotationFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_ringtone,"field 'ly_ringtone' and method 'onClick'") ;
    activity.ly_ringtone = view;
    ringtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_wifi_detection,"field 'ly_wifi_detection' and method 'onClick'") ;
    activity.ly_wifi_detection = view;
    wifiDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_camera_power_status,"field 'ly_camera_power_status' and method 'onClick'") ;
    activity.ly_camera_power_status = view;
    cameraPowerStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_dropbox,"field 'ly_dropbox' and method 'onClick'") ;
    activity.ly_dropbox = view;
    dropboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_reboot_device,"field 'ly_reboot_device' and method 'onClick'") ;
    activity.ly_reboot_device = view;
    rebootDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_reset_device,"field 'ly_reset_device' and method 'onClick'") ;
    activity.ly_reset_device = view;
    resetDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_nvr_association,"field 'ly_nvr_association' and method 'onClick'") ;
    activity.ly_nvr_association = view;
    nvrAssociationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // ly_intelligent_speaker is stored without a listener. Clicks for this feature come only from
    // tb_intelligent_speaker, bound further down after the onvif toggle.
    activity.ly_intelligent_speaker = Utils.findRequiredView(source,R.id.ly_intelligent_speaker,"field 'ly_intelligent_speaker'");
    view = Utils.findRequiredView(source,R.id.ly_reset_ptz,"field 'ly_reset_ptz' and method 'onClick'") ;
    activity.ly_reset_ptz = view;
    resetPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The speaker volume block mirrors the camera volume block above: text, plain container,
    // SeekBar and SeekbarTextView, none of which gets a listener here.
    activity.tv_camera_speak_volume = Utils.findRequiredViewAsType(source,R.id.tv_camera_speak_volume,"field 'tv_camera_speak_volume'",TextView.class);
    activity.ly_speak_volume_of_camera_detail = Utils.findRequiredView(source,R.id.ly_speak_volume_of_camera_detail,"field 'ly_speak_volume_of_camera_detail'");
    activity.sb_speak_volume = Utils.findRequiredViewAsType(source,R.id.sb_speak_volume,"field 'sb_speak_volume'",SeekBar.class);
    activity.tvlayout_seekbar_speak_value = Utils.findRequiredViewAsType(source,R.id.tvlayout_seekbar_speak_value,"field 'tvlayout_seekbar_speak_value'",SeekbarTextView.class);
    activity.ly_camera_onvif = Utils.findRequiredView(source,R.id.ly_camera_onvif,"field 'ly_camera_onvif'");
    view = Utils.findRequiredView(source,R.id.tb_camera_onvif,"field 'tb_camera_onvif' and method 'onClick'") ;
    activity.tb_camera_onvif = Utils.castView(view,R.id.tb_camera_onvif,"field 'tb_camera_onvif'",ToggleButton.class);
    cameraOnvifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tb_intelligent_speaker,"field 'tb_intelligent_speaker' and method 'onClick'") ;
    activity.tb_intelligent_speaker = Utils.castView(view,R.id.tb_intelligent_speaker,"field 'tb_intelligent_speaker'",ToggleButton.class);
    intelligentSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.img_volume = Utils.findRequiredViewAsType(source,R.id.img_volume,"field 'img_volume'",ImageView.class);
    view = Utils.findRequiredView(source,R.id.ly_light_vision,"field 'ly_light_vision' and method 'onClick'") ;
    activity.ly_light_vision = view;
    lightVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_focus,"field 'ly_focus' and method 'onClick'") ;
    activity.ly_focus = view;
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_setting_focus = Utils.findRequiredViewAsType(source,R.id.tv_setting_focus,"field 'tv_setting_focus'",TextView.class);
    activity.rl_auto_accept_call = Utils.findRequiredView(source,R.id.rl_auto_accept_call,"field 'rl_auto_accept_call'");
    view = Utils.findRequiredView(source,R.id.tb_auto_accept_call,"field 'tb_auto_accept_call' and method 'onClick'") ;
    activity.tb_auto_accept_call = Utils.castView(view,R.id.tb_auto_accept_call,"field 'tb_auto_accept_call'",ToggleButton.class);
    autoAcceptCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_breath_screen_setting,"field 'ly_breath_screen_setting' and method 'onClick'") ;
    activity.ly_breath_screen_setting = view;
    breathScreenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ly_indicator_light_tip_voice = Utils.findRequiredView(source,R.id.ly_indicator_light_tip_voice,"field 'ly_indicator_light_tip_voice'");
    view = Utils.findRequiredView(source,R.id.tb_tip_voice,"field 'tb_tip_voice' and method 'onClick'") ;
    activity.tb_tip_voice = Utils.castView(view,R.id.tb_tip_voice,"field 'tb_tip_voice'",ToggleButton.class);
    tipVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_video_settings = Utils.findRequiredViewAsType(source,R.id.tv_video_settings,"field 'tv_video_settings'",TextView.class);
    activity.ly_function_settings = Utils.findRequiredView(source,R.id.ly_function_settings,"field 'ly_function_settings'");
    activity.ll_sleep_mode = Utils.findRequiredView(source,R.id.ll_sleep_mode,"field 'll_sleep_mode'");
    // btn_alexa_wake_up is cast to ToggleButton despite its btn_ prefix. Like the tb_ toggles, its
    // state has flipped by the time onClick runs.
    view = Utils.findRequiredView(source,R.id.btn_alexa_wake_up,"field 'btn_alexa_wake_up' and method 'onClick'") ;
    activity.btn_alexa_wake_up = Utils.castView(view,R.id.btn_alexa_wake_up,"field 'btn_alexa_wake_up'",ToggleButton.class);
    alexaWakeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // added_services_tip is a display-only TextView with no listener.
    activity.added_services_tip = Utils.findRequiredViewAsType(source,R.id.added_services_tip,"field 'added_services_tip'",TextView.class);
    activity.rl_voice_wake_up = Utils.findRequiredView(source,R.id.rl_voice_wake_up,"field 'rl_voice_wake_up'");
    view = Utils.findRequiredView(source,R.id.tb_voice_wake_up,"field 'tb_voice_wake_up' and method 'onClick'") ;
    activity.tb_voice_wake_up = Utils.castView(view,R.id.tb_voice_wake_up,"field 'tb_voice_wake_up'",ToggleButton.class);
    voiceWakeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // ly_radar_tracking is stored without a listener; the radar toggle and the radar
    // humanoid-tracking toggle after it each get their own listener.
    activity.ly_radar_tracking = Utils.findRequiredView(source,R.id.ly_radar_tracking,"field 'ly_radar_tracking'");
    view = Utils.findRequiredView(source,R.id.tb_radar,"field 'tb_radar' and method 'onClick'") ;
    activity.tb_radar = Utils.castView(view,R.id.tb_radar,"field 'tb_radar'",ToggleButton.class);
    radarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tb_humanoid_tracking_radar,"field 'tb_humanoid_tracking_radar' and method 'onClick'") ;
    activity.tb_humanoid_tracking_radar = Utils.castView(view,R.id.tb_humanoid_tracking_radar,"field 'tb_humanoid_tracking_radar'",ToggleButton.class);
    humanoidTrackingRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_re_locate,"field 'ly_re_locate' and method 'onClick'") ;
    activity.ly_re_locate = view;
    reLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_re_locate_radar,"field 'ly_re_locate_radar' and method 'onClick'") ;
    activity.ly_re_locate_radar = view;
    reLocateRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_notification_alert,"field 'ly_notification_alert' and method 'onClick'") ;
    activity.ly_notification_alert = view;
    notificationAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.ly_support,"field 'ly_support' and method 'onClick'") ;
    activity.ly_support = view;
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.rl_device_audio_collection = Utils.findRequiredView(source,R.id.rl_device_audio_collection,"field 'rl_device_audio_collection'");
    view = Utils.findRequiredView(source,R.id.tb_device_audio_collection,"field 'tb_device_audio_collection' and method 'onClick'") ;
    activity.tb_device_audio_collection = Utils.castView(view,R.id.tb_device_audio_collection,"field 'tb_device_audio_collection'",ToggleButton.class);
    deviceAudioCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // ll_radar_detection_sensitive is clickable, and the TextView bound right after it is
    // display-only.
    view = Utils.findRequiredView(source,R.id.ll_radar_detection_sensitive,"field 'll_radar_detection_sensitive' and method 'onClick'") ;
    activity.ll_radar_detection_sensitive = view;
    radarDetectionSensitiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_radar_detection_sensitive = Utils.findRequiredViewAsType(source,R.id.tv_radar_detection_sensitive,"field 'tv_radar_detection_sensitive'",TextView.class);
    // Views bound only for their click handler, without a field in the activity
    view = Utils.findRequiredView(source,R.id.camera_setting_activity_0d48,"method 'onClick'") ;
    // Not exposed on the activity, so this binder field is the only way unbind() can reach this
    // view to clear its listener.
    tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // btn_navigate_left is handled like the others: the view is found, kept in btnClickView, and
    // sends taps to the shared onClick.
    view = Utils.findRequiredView(source,R.id.btn_navigate_left,"method 'onClick'") ;
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.camera_setting_activity_078f,"method 'onClick'") ;
    lyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The last lookup in the constructor; reaching the end means every required id was found with
    // the expected type.
    view = Utils.findRequiredView(source,R.id.camera_setting_activity_076e,"method 'onClick'") ;
    lyCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  /**
   * Releases what the constructor set up. Call it once when the activity's views go away, for
   * example from the activity's destroy path. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the local still reaches the
    // activity's fields.
    CameraSettingActivity target = this.target;
    // Guards against double release: after the first call this.target is null, so a repeat call
    // fails fast instead of hitting a NullPointerException on the already-nulled View fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so even if a later step threw, the binder would be marked as
    // released.
    this.target = null;

    // Nulls each activity field the constructor assigned, in the same order, so the activity stops
    // holding views after unbind. Code in the activity that runs after this point sees null in
    // these fields.
    target.imgv_firmware_new = null;
    target.ly_firmwareUpgrade = null;
    target.ly_shareCamera = null;
    target.rl_camera_sleep_mode = null;
    target.tb_sleep_switch = null;
    target.iv_sleep_right_arrow = null;
    target.tv_share_status = null;
    target.ly_ringbell = null;
    target.tv_privacy_mask = null;
    target.ly_motion_zone_for_light = null;
    target.ly_leave_message = null;
    target.tv_leave_message_status = null;
    target.ly_privacy_mask = null;
    target.ly_cruise = null;
    target.ly_cameraInfo = null;
    target.ly_alarm_setting = null;
    target.ly_sd_card = null;
    target.device_name = null;
    target.tv_wifi_ssid_new = null;
    target.ly_cloud_service = null;
    target.tv_service = null;
    target.tv_dialog_valid_time = null;
    target.ll_wifi_view_root = null;
    target.iv_cloud_service_icon = null;
    target.rl_sdcard_record_setting = null;
    target.rl_humanoid_tracking = null;
    target.tb_humanoid_tracking = null;
    target.ll_traffic_view_root = null;
    target.tv_traffic_detail = null;
    target.img_wifi_view_arrow = null;
    target.ly_camera_power_frequency = null;
    target.tv_camera_volume = null;
    target.ly_volume_of_camera_detail = null;
    target.sb_volume = null;
    target.tvlayout_seekbar_value = null;
    target.ly_show_time = null;
    target.tb_show_time = null;
    target.ly_show_camera_name = null;
    target.tb_show_camera_name = null;
    target.ly_show_humiture = null;
    target.tb_show_humiture = null;
    target.ly_show_network_auto = null;
    target.tb_show_network_autoadapt = null;
    target.ly_sync_time = null;
    target.ly_ir_led_schedule = null;
    target.ly_indicator_light_detail = null;
    target.ly_indicator_light_led = null;
    target.tb_led = null;
    target.ly_indicator_light_night = null;
    target.tb_night_lamp = null;
    target.rl_switch_alexa = null;
    target.ly_light_settings = null;
    target.tv_sys_time = null;
    target.tv_camera_music = null;
    target.ly_music_detail = null;
    target.iv_pre_music = null;
    target.iv_music_status = null;
    target.iv_next_music = null;
    target.tv_music_name = null;
    target.ly_secutity_setting = null;
    target.rl_wdr = null;
    target.tb_wdr = null;
    target.rl_hdr = null;
    target.tb_hdr = null;
    target.rl_vertical_flip = null;
    target.tb_vertical_flip = null;
    target.rl_horizontal_flip = null;
    target.tb_horizontal_flip = null;
    target.rl_rotation_flip = null;
    target.tb_rotation_flip = null;
    target.ly_ringtone = null;
    target.ly_wifi_detection = null;
    target.ly_camera_power_status = null;
    target.ly_dropbox = null;
    target.ly_reboot_device = null;
    target.ly_reset_device = null;
    target.ly_nvr_association = null;
    target.ly_intelligent_speaker = null;
    target.ly_reset_ptz = null;
    target.tv_camera_speak_volume = null;
    target.ly_speak_volume_of_camera_detail = null;
    target.sb_speak_volume = null;
    target.tvlayout_seekbar_speak_value = null;
    target.ly_camera_onvif = null;
    target.tb_camera_onvif = null;
    target.tb_intelligent_speaker = null;
    target.img_volume = null;
    target.ly_light_vision = null;
    target.ly_focus = null;
    target.tv_setting_focus = null;
    target.rl_auto_accept_call = null;
    target.tb_auto_accept_call = null;
    target.ly_breath_screen_setting = null;
    target.ly_indicator_light_tip_voice = null;
    target.tb_tip_voice = null;
    target.tv_video_settings = null;
    target.ly_function_settings = null;
    target.ll_sleep_mode = null;
    target.btn_alexa_wake_up = null;
    target.added_services_tip = null;
    target.rl_voice_wake_up = null;
    target.tb_voice_wake_up = null;
    target.ly_radar_tracking = null;
    target.tb_radar = null;
    target.tb_humanoid_tracking_radar = null;
    target.ly_re_locate = null;
    target.ly_re_locate_radar = null;
    target.ly_notification_alert = null;
    target.ly_support = null;
    target.rl_device_audio_collection = null;
    target.tb_device_audio_collection = null;
    target.ll_radar_detection_sensitive = null;
    target.tv_radar_detection_sensitive = null;

    // Listener removal comes after the activity fields are nulled. The binder's own View fields
    // are still set here, so each view can drop its anonymous listener, and with it the captured
    // activity reference.
    firmwareUpgradeView.setOnClickListener(null);
    // Nulling the binder's reference too leaves this object holding no views once unbind()
    // returns.
    firmwareUpgradeView = null;
    shareCameraView.setOnClickListener(null);
    shareCameraView = null;
    cameraSleepModeView.setOnClickListener(null);
    cameraSleepModeView = null;
    sleepSwitchView.setOnClickListener(null);
    sleepSwitchView = null;
    ringbellView.setOnClickListener(null);
    ringbellView = null;
    motionZoneForLightView.setOnClickListener(null);
    motionZoneForLightView = null;
    leaveMessageView.setOnClickListener(null);
    leaveMessageView = null;
    privacyMaskView.setOnClickListener(null);
    privacyMaskView = null;
    cruiseView.setOnClickListener(null);
    cruiseView = null;
    cameraInfoView.setOnClickListener(null);
    cameraInfoView = null;
    alarmSettingView.setOnClickListener(null);
    alarmSettingView = null;
    sdCardView.setOnClickListener(null);
    sdCardView = null;
    cloudServiceView.setOnClickListener(null);
    cloudServiceView = null;
    wifiViewRootView.setOnClickListener(null);
    wifiViewRootView = null;
    sdcardRecordSettingView.setOnClickListener(null);
    sdcardRecordSettingView = null;
    humanoidTrackingView.setOnClickListener(null);
    humanoidTrackingView = null;
    trafficViewRootView.setOnClickListener(null);
    trafficViewRootView = null;
    cameraPowerFrequencyView.setOnClickListener(null);
    cameraPowerFrequencyView = null;
    showTimeView.setOnClickListener(null);
    showTimeView = null;
    showCameraNameView.setOnClickListener(null);
    showCameraNameView = null;
    showHumitureView.setOnClickListener(null);
    showHumitureView = null;
    showNetworkAutoadaptView.setOnClickListener(null);
    showNetworkAutoadaptView = null;
    syncTimeView.setOnClickListener(null);
    syncTimeView = null;
    irLedScheduleView.setOnClickListener(null);
    irLedScheduleView = null;
    ledView.setOnClickListener(null);
    ledView = null;
    nightLampView.setOnClickListener(null);
    nightLampView = null;
    switchAlexaView.setOnClickListener(null);
    switchAlexaView = null;
    lightSettingsView.setOnClickListener(null);
    lightSettingsView = null;
    preMusicView.setOnClickListener(null);
    preMusicView = null;
    musicStatusView.setOnClickListener(null);
    musicStatusView = null;
    nextMusicView.setOnClickListener(null);
    nextMusicView = null;
    securitySettingView.setOnClickListener(null);
    securitySettingView = null;
    wdrView.setOnClickListener(null);
    wdrView = null;
    hdrView.setOnClickListener(null);
    hdrView = null;
    verticalFlipView.setOnClickListener(null);
    verticalFlipView = null;
    horizontalFlipView.setOnClickListener(null);
    horizontalFlipView = null;
    rotationFlipView.setOnClickListener(null);
    rotationFlipView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    wifiDetectionView.setOnClickListener(null);
    wifiDetectionView = null;
    cameraPowerStatusView.setOnClickListener(null);
    cameraPowerStatusView = null;
    dropboxView.setOnClickListener(null);
    dropboxView = null;
    rebootDeviceView.setOnClickListener(null);
    rebootDeviceView = null;
    resetDeviceView.setOnClickListener(null);
    resetDeviceView = null;
    nvrAssociationView.setOnClickListener(null);
    nvrAssociationView = null;
    resetPtzView.setOnClickListener(null);
    resetPtzView = null;
    cameraOnvifView.setOnClickListener(null);
    cameraOnvifView = null;
    intelligentSpeakerView.setOnClickListener(null);
    intelligentSpeakerView = null;
    lightVisionView.setOnClickListener(null);
    lightVisionView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    autoAcceptCallView.setOnClickListener(null);
    autoAcceptCallView = null;
    breathScreenSettingView.setOnClickListener(null);
    breathScreenSettingView = null;
    tipVoiceView.setOnClickListener(null);
    tipVoiceView = null;
    alexaWakeUpView.setOnClickListener(null);
    alexaWakeUpView = null;
    voiceWakeUpView.setOnClickListener(null);
    voiceWakeUpView = null;
    radarView.setOnClickListener(null);
    radarView = null;
    humanoidTrackingRadarView.setOnClickListener(null);
    humanoidTrackingRadarView = null;
    reLocateView.setOnClickListener(null);
    reLocateView = null;
    reLocateRadarView.setOnClickListener(null);
    reLocateRadarView = null;
    notificationAlertView.setOnClickListener(null);
    notificationAlertView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    deviceAudioCollectionView.setOnClickListener(null);
    deviceAudioCollectionView = null;
    radarDetectionSensitiveView.setOnClickListener(null);
    radarDetectionSensitiveView = null;
    // The four views bound only for their click handler are released the same way; without these
    // lines their listeners would keep the activity reachable.
    tvClickView.setOnClickListener(null);
    tvClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
    lyClickView.setOnClickListener(null);
    lyClickView = null;
    // Final pair: after this line no view retains a listener from this binder, and no field of the
    // binder or of the target refers to a view.
    lyCameraClickView.setOnClickListener(null);
    lyCameraClickView = null;
  }
}
