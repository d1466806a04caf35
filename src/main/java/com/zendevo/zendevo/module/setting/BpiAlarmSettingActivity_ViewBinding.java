/*
 * Performs ButterKnife field and listener binding for BpiAlarmSettingActivity. Each row is first
 * looked up as a plain view, then castView checks that it is a SettingSelectItem before storing it
 * in the activity. The binder keeps its own reference to every view that got a listener. unbind
 * reverses this once: it nulls the activity's fields, then detaches and drops each stored listener
 * view.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.SettingSelectItem;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title and the five setting rows of BpiAlarmSettingActivity. Their clicks, plus the
 * back view's and the image quality row's, go to target.onClick, whose switch cases must use the same ids.
 */
public class BpiAlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind call is detected.
   */
  private BpiAlarmSettingActivity target;

  /**
   * One field per view that got a listener, including the two with no activity field, so that
   * unbind can remove every listener.
   */
  private View view2131362033;

  private View view2131364350;

  private View view2131364351;

  private View view2131364352;

  private View view2131364353;

  private View view2131364354;

  private View view2131364527;

  @UiThread
  public BpiAlarmSettingActivity_ViewBinding(final BpiAlarmSettingActivity target, View source) {
    this.target = target;
    // The title is field-only, so it gets no listener and no binder field.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.mTvAlarmSensitivity, "field 'mTvAlarmSensitivity' and method 'onClick'");
    // castView fails with the field description if the found view is not a SettingSelectItem, so
    // the layout must use that widget for these ids.
    target.mTvAlarmSensitivity = Utils.castView(view1, R.id.mTvAlarmSensitivity, "field 'mTvAlarmSensitivity'", SettingSelectItem.class);
    this.view2131364353 = view1;
    // Debouncing keeps a quick double tap from calling onClick twice and opening the same
    // sub-screen twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.mTvSchedule, "field 'mTvSchedule' and method 'onClick'");
    target.mTvSchedule = Utils.castView(view2, R.id.mTvSchedule, "field 'mTvSchedule'", SettingSelectItem.class);
    this.view2131364352 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.mTvAlarmType, "field 'mTvAlarmType' and method 'onClick'");
    target.mTvAlarmType = Utils.castView(view3, R.id.mTvAlarmType, "field 'mTvAlarmType'", SettingSelectItem.class);
    this.view2131364354 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.mTvRecordSetting, "field 'mTvRecordSetting' and method 'onClick'");
    target.mTvRecordSetting = Utils.castView(view4, R.id.mTvRecordSetting, "field 'mTvRecordSetting'", SettingSelectItem.class);
    this.view2131364351 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.mTvAlamrmAudio, "field 'mTvAlamrmAudio' and method 'onClick'");
    target.mTvAlamrmAudio = Utils.castView(view5, R.id.mTvAlamrmAudio, "field 'mTvAlamrmAudio'", SettingSelectItem.class);
    this.view2131364350 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back view and the image quality row have no activity field; they only need a listener.
    View view6 = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    this.view2131362033 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Attaching a listener here is what routes this view's clicks to the activity's matching
    // switch case, even though the activity's annotation does not list this id.
    View view7 = Utils.findRequiredView(source, R.id.bpi_alarm_setting_activity_0aaf, "method 'onClick'");
    this.view2131364527 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BpiAlarmSettingActivity bpiAlarmSettingActivity = this.target;
    // Throws on a second call instead of calling setOnClickListener on views that were already
    // released.
    if (bpiAlarmSettingActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    bpiAlarmSettingActivity.mNavigateTitle = null;
    bpiAlarmSettingActivity.mTvAlarmSensitivity = null;
    bpiAlarmSettingActivity.mTvSchedule = null;
    bpiAlarmSettingActivity.mTvAlarmType = null;
    bpiAlarmSettingActivity.mTvRecordSetting = null;
    bpiAlarmSettingActivity.mTvAlamrmAudio = null;
    // Dropping each listener removes the anonymous class holding target, so the views stop
    // referencing the activity.
    this.view2131364353.setOnClickListener(null);
    this.view2131364353 = null;
    this.view2131364352.setOnClickListener(null);
    this.view2131364352 = null;
    this.view2131364354.setOnClickListener(null);
    this.view2131364354 = null;
    this.view2131364351.setOnClickListener(null);
    this.view2131364351 = null;
    this.view2131364350.setOnClickListener(null);
    this.view2131364350 = null;
    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
    this.view2131364527.setOnClickListener(null);
    this.view2131364527 = null;
  }
}
