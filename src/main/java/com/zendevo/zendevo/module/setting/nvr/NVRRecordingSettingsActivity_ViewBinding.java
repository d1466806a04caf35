/*
 * Binds NVRRecordingSettingsActivity's views by id and sends clicks on seven views to its onClick.
 * The toggle and the time table are both fields and click targets. The four text views are fields
 * only, and the sync, back, channel and two time rows are click targets only. The constructor
 * keeps every clicked view so that unbind can remove its listener, and unbind may run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.TimeTableView;

public class NVRRecordingSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the guard against a second call.
   */
  private NVRRecordingSettingsActivity target;

  /**
   * Each clicked view is kept here only so unbind can detach its listener, since five of them have
   * no field in the activity.
   */
  private View viewRecordingSound;

  private View viewTimeTable;

  private View viewSync;

  private View viewBack;

  private View viewChannelName;

  private View viewPreRecording;

  private View viewDelayRecording;

  @UiThread
  public NVRRecordingSettingsActivity_ViewBinding(final NVRRecordingSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_recording_sound, "field 'tb_recording_sound' and method 'onClick'");
    target.tb_recording_sound = Utils.castView(view, R.id.tb_recording_sound, "field 'tb_recording_sound'", ToggleButton.class);
    viewRecordingSound = view;
    // The debouncing listener filters out rapid repeat clicks and then hands the view to the
    // activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These text views are bound as fields only and get no listener, so unbind just nulls the
    // fields.
    target.tv_pre_recording = Utils.findRequiredViewAsType(source, R.id.tv_pre_recording, "field 'tv_pre_recording'", TextView.class);
    target.tv_delay_recording = Utils.findRequiredViewAsType(source, R.id.tv_delay_recording, "field 'tv_delay_recording'", TextView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    // The table gets a click listener as well as a field, and that click is what opens the
    // schedule editor from the preview.
    view = Utils.findRequiredView(source, R.id.timetableview, "field 'timetableview' and method 'onClick'");
    target.timetableview = Utils.castView(view, R.id.timetableview, "field 'timetableview'", TimeTableView.class);
    viewTimeTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound for its click only, so the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_sync, "method 'onClick'");
    viewSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_cli_layout, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channel_name, "method 'onClick'");
    viewChannelName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pre_recording, "method 'onClick'");
    viewPreRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delay_recording, "method 'onClick'");
    viewDelayRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    NVRRecordingSettingsActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields lets refreshUi's null check on tb_recording_sound skip updates that
    // arrive after unbinding.
    target.tb_recording_sound = null;
    target.tv_pre_recording = null;
    target.tv_delay_recording = null;
    target.navigateTitle = null;
    target.tv_channel = null;
    target.timetableview = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity.
    viewRecordingSound.setOnClickListener(null);
    viewRecordingSound = null;
    viewTimeTable.setOnClickListener(null);
    viewTimeTable = null;
    viewSync.setOnClickListener(null);
    viewSync = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChannelName.setOnClickListener(null);
    viewChannelName = null;
    viewPreRecording.setOnClickListener(null);
    viewPreRecording = null;
    viewDelayRecording.setOnClickListener(null);
    viewDelayRecording = null;
  }
}
