/*
 * Connects SDCardSettingsActivity to its layout. The constructor looks up each required view in
 * the source view, assigns the three bound fields and routes clicks from six views to
 * onViewClicked. Each clicked view is kept in a field so unbind can remove its listener and drop
 * every reference, after which a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SDCardSettingsActivity_ViewBinding implements Unbinder {
  private SDCardSettingsActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can clear its listener. The back
   * button, info row and schedule row are held here but have no matching field on the activity.
   */
  private View view2131364770;

  private View view2131363903;

  private View view2131364797;

  private View view2131362033;

  private View view2131363902;

  private View view2131363884;

  /**
   * findRequiredView throws when the id is missing from the source view, and castView throws when
   * the view is not a VariableToggleButton, so a layout without these views fails at bind time.
   * DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
   * after the previous click.
   */
  @UiThread
  public SDCardSettingsActivity_ViewBinding(final SDCardSettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy' and method 'onViewClicked'");
    target.tb_record_full_strategy = Utils.castView(view, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy'", VariableToggleButton.class);
    view2131364770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sd_card_storage_stream_set, "field 'ly_sd_card_storage_stream_set' and method 'onViewClicked'");
    target.ly_sd_card_storage_stream_set = view;
    view2131363903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_voice_recording_alarm, "field 'tb_voice_recording_alarm' and method 'onViewClicked'");
    target.tb_voice_recording_alarm = Utils.castView(view, R.id.tb_voice_recording_alarm, "field 'tb_voice_recording_alarm'", VariableToggleButton.class);
    view2131364797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sd_card_info, "method 'onViewClicked'");
    view2131363902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sd_card_schedule_recording, "method 'onViewClicked'");
    view2131363884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is set to null first, so a repeated call hits the IllegalStateException. The activity's
   * fields are cleared and then each listener is detached, so no view keeps a reference to the
   * activity.
   */
  @Override
  public void unbind() {
    SDCardSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_record_full_strategy = null;
    target.ly_sd_card_storage_stream_set = null;
    target.tb_voice_recording_alarm = null;

    view2131364770.setOnClickListener(null);
    view2131364770 = null;
    view2131363903.setOnClickListener(null);
    view2131363903 = null;
    view2131364797.setOnClickListener(null);
    view2131364797 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363902.setOnClickListener(null);
    view2131363902 = null;
    view2131363884.setOnClickListener(null);
    view2131363884 = null;
  }
}
