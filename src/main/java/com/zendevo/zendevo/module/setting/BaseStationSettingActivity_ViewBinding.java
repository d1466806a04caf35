/*
 * Wires BaseStationSettingActivity's layout to the activity. The constructor looks up each
 * required view in source and stores it in the activity's field where one exists. It also attaches
 * a debouncing click listener that forwards every click to target.onClick, so the activity tells
 * rows apart by view id. Each view that gets a listener is also kept in a private field of this
 * binder, which lets unbind remove the listeners later. unbind may run at most once: it clears the
 * activity's fields, detaches every listener and drops the binder's own references.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseStationSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null value is also how a second
   * unbind call is detected.
   */
  private BaseStationSettingActivity target;

  /**
   * Each view field below holds a view that got a click listener, so unbind can call
   * setOnClickListener(null) on it. They are kept apart from the activity's fields because some
   * clicked views have no activity field at all.
   */
  private View view2131362033;

  private View view2131363682;

  private View view2131363729;

  private View view2131363749;

  private View view2131363802;

  private View view2131363824;

  private View view2131363864;

  private View view2131363892;

  private View view2131363906;

  private View view2131363925;

  private View view2131363927;

  private View view2131363933;

  private View view2131364374;

  private View view2131364452;

  @UiThread
  public BaseStationSettingActivity_ViewBinding(final BaseStationSettingActivity target, View source) {
    this.target = target;
    View view1 = Utils.findRequiredView(source, R.id.ly_myplan_station, "field 'mLyMyplanStation' and method 'onClick'");
    target.mLyMyplanStation = view1;
    this.view2131363824 = view1;
    // DebouncingOnClickListener ignores another click that arrives before the current one has
    // finished dispatching, which keeps a quick double tap from running onClick twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.ly_station_info, "field 'mLyStationInfo' and method 'onClick'");
    target.mLyStationInfo = view2;
    this.view2131363925 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.ly_sync_time_station, "field 'mLySyncTimeStation' and method 'onClick'");
    target.mLySyncTimeStation = view3;
    this.view2131363933 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.ly_power_frrequency, "field 'mLyPowerFrrequency' and method 'onClick'");
    target.mLyPowerFrrequency = view4;
    this.view2131363864 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.ly_buddies, "field 'mLyBpiSetting' and method 'onClick'");
    target.mLyBpiSetting = view5;
    this.view2131363682 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.ly_storage_station, "field 'mLyStorageStation' and method 'onClick'");
    target.mLyStorageStation = view6;
    this.view2131363927 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Field-only binding with no listener, as are mImgvFirmwareNewStation and mTvTime below, so
    // none of the three has a binder field or a detach step in unbind.
    target.mLyStorageContainer = Utils.findRequiredView(source, R.id.ly_storage_container, "field 'mLyStorageContainer'");
    View view7 = Utils.findRequiredView(source, R.id.ly_maintain, "field 'mLyMaintain' and method 'onClick'");
    target.mLyMaintain = view7;
    this.view2131363802 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType also checks the view's class and fails with the description if the
    // view is not an ImageView.
    target.mImgvFirmwareNewStation = Utils.findRequiredViewAsType(source, R.id.imgv_firmware_new_station, "field 'mImgvFirmwareNewStation'", ImageView.class);
    View view8 = Utils.findRequiredView(source, R.id.ly_firmware_upgrade_station, "field 'mLyFirmwareUpgradeStation' and method 'onClick'");
    target.mLyFirmwareUpgradeStation = view8;
    this.view2131363749 = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.ly_restart, "field 'mLyRestart' and method 'onClick'");
    target.mLyRestart = view9;
    this.view2131363892 = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.ly_delete_station, "field 'mLyDeleteStation' and method 'onClick'");
    target.mLyDeleteStation = view10;
    this.view2131363729 = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'mTvTime'", TextView.class);
    // From here on the views get a listener but no activity field, so the description names only
    // the method and the binder field is the only reference kept.
    View view11 = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    this.view2131362033 = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view12 = Utils.findRequiredView(source, R.id.view12_0a16, "method 'onClick'");
    this.view2131364374 = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view13 = Utils.findRequiredView(source, R.id.view13_0a64, "method 'onClick'");
    this.view2131364452 = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view14 = Utils.findRequiredView(source, R.id.ly_secutity_setting, "method 'onClick'");
    this.view2131363906 = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is needed because this.target is nulled before the activity's fields are
    // cleared through it.
    BaseStationSettingActivity baseStationSettingActivity = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (baseStationSettingActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    baseStationSettingActivity.mLyMyplanStation = null;
    baseStationSettingActivity.mLyStationInfo = null;
    baseStationSettingActivity.mLySyncTimeStation = null;
    baseStationSettingActivity.mLyPowerFrrequency = null;
    baseStationSettingActivity.mLyBpiSetting = null;
    baseStationSettingActivity.mLyStorageStation = null;
    baseStationSettingActivity.mLyStorageContainer = null;
    baseStationSettingActivity.mLyMaintain = null;
    baseStationSettingActivity.mImgvFirmwareNewStation = null;
    baseStationSettingActivity.mLyFirmwareUpgradeStation = null;
    baseStationSettingActivity.mLyRestart = null;
    baseStationSettingActivity.mLyDeleteStation = null;
    baseStationSettingActivity.mTvTime = null;
    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    this.view2131363824.setOnClickListener(null);
    this.view2131363824 = null;
    this.view2131363925.setOnClickListener(null);
    this.view2131363925 = null;
    this.view2131363933.setOnClickListener(null);
    this.view2131363933 = null;
    this.view2131363864.setOnClickListener(null);
    this.view2131363864 = null;
    this.view2131363682.setOnClickListener(null);
    this.view2131363682 = null;
    this.view2131363927.setOnClickListener(null);
    this.view2131363927 = null;
    this.view2131363802.setOnClickListener(null);
    this.view2131363802 = null;
    this.view2131363749.setOnClickListener(null);
    this.view2131363749 = null;
    this.view2131363892.setOnClickListener(null);
    this.view2131363892 = null;
    this.view2131363729.setOnClickListener(null);
    this.view2131363729 = null;
    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
    this.view2131364374.setOnClickListener(null);
    this.view2131364374 = null;
    this.view2131364452.setOnClickListener(null);
    this.view2131364452 = null;
    this.view2131363906.setOnClickListener(null);
    this.view2131363906 = null;
  }
}
