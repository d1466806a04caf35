/*
 * Connects NVRScheduleDetectionActivity to its layout. The constructor finds each required view in
 * source, casts it into the matching activity field and sends clicks on six views to the
 * activity's onClick through ButterKnife's DebouncingOnClickListener. References to those six
 * clickable views are kept so that unbind can detach their listeners. unbind clears the activity's
 * view fields and those listeners and may run only once per binding.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRScheduleDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it to detect a second call.
   */
  private NVRScheduleDetectionActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View tvCancelView;

  private View tvConfirmView;

  private View tvAddView;

  private View llBackView;

  private View llCleanView;

  private View llResetView;

  /**
   * Each lookup throws with the quoted field or method text if the id is missing or has the wrong
   * type, so the layout must contain every bound id.
   */
  @UiThread
  public NVRScheduleDetectionActivity_ViewBinding(final NVRScheduleDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNavigateTitle'", TextView.class);
    target.mScheTab = Utils.findRequiredViewAsType(source, R.id.schedule_tab, "field 'mScheTab'", ScheduleTable.class);
    // tv_cancel is both a field and a click source, so it is found once, cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // Debouncing drops rapid repeat clicks; every listener forwards to the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlScheduleTime = Utils.findRequiredViewAsType(source, R.id.ll_schedule_time, "field 'mLlScheduleTime'", LinearLayout.class);
    target.mScheduleSelect = Utils.findRequiredViewAsType(source, R.id.rl_shcedule_select, "field 'mScheduleSelect'", RelativeLayout.class);
    target.mCbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
    target.mCbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
    target.mCbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
    target.mCbWed = Utils.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
    target.mCbThu = Utils.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
    target.mCbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
    target.mCbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.tv_add, "field 'mAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSvScheduleTime = Utils.findRequiredViewAsType(source, R.id.sv_schedule_time, "field 'mSvScheduleTime'", ScrollView.class);
    target.mScheduleDateGroup = Utils.findRequiredViewAsType(source, R.id.schedule_date_group, "field 'mScheduleDateGroup'", RadioGroup.class);
    // ll_back, ll_clean and ll_reset get only a listener and no field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'onClick'");
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onClick'");
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NVRScheduleDetectionActivity target = this.target;
    // A second call finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.mScheTab = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mLlScheduleTime = null;
    target.mScheduleSelect = null;
    target.mCbSun = null;
    target.mCbMon = null;
    target.mCbTue = null;
    target.mCbWed = null;
    target.mCbThu = null;
    target.mCbFri = null;
    target.mCbSat = null;
    target.mAdd = null;
    target.mSvScheduleTime = null;
    target.mScheduleDateGroup = null;

    // Removes each listener before dropping the reference, so detached views no longer call into
    // the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llResetView.setOnClickListener(null);
    llResetView = null;
  }
}
