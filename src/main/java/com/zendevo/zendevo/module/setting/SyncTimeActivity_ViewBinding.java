/*
 * Binds the sync-time screen's views to fields of a SyncTimeActivity and sends clicks from seven
 * views to its single onClick(View) handler. The constructor looks up each view by id in the given
 * root view and stores it on the activity. For each clickable view it also keeps its own
 * reference, so unbind can later detach the listener. unbind may be called only once after
 * construction; it nulls the activity's view fields and removes every listener it installed.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and each clickable view. unbind can then remove the constructor's listeners
 * even after the activity's own fields are cleared.
 */
public class SyncTimeActivity_ViewBinding implements Unbinder {
  private SyncTimeActivity target;

  private View viewAutoSync;

  private View viewDstTime;

  private View viewNtpTime;

  private View viewDstTimeFormat;

  private View viewDstDateFormat;

  private View viewConfirm;

  private View viewBack;

  /**
   * Runs on the main thread, before the activity reads any bound field. Each findRequired call
   * carries a description naming the field or method it serves, and ButterKnife uses that text in
   * its error when the id is missing from the layout.
   */
  @UiThread
  public SyncTimeActivity_ViewBinding(final SyncTimeActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.tv_mobile_time = Utils.findRequiredViewAsType(source, R.id.tv_mobile_time, "field 'tv_mobile_time'", TextView.class);
    target.tv_time_zone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
    // The auto-sync toggle is both a field and a click source: it is looked up once, cast to
    // ToggleButton, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.option_auto_sync, "field 'mTbAutoSync' and method 'onClick'");
    target.mTbAutoSync = Utils.castView(view, R.id.option_auto_sync, "field 'mTbAutoSync'", ToggleButton.class);
    viewAutoSync = view;
    // Every listener here forwards to target.onClick, so the handler tells the views apart by id.
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_time_format = Utils.findRequiredViewAsType(source, R.id.tv_time_format, "field 'tv_time_format'", TextView.class);
    target.tv_date_format = Utils.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tv_date_format'", TextView.class);
    // ly_ntp is only stored and gets no listener, so unbind clears it but has nothing to detach.
    target.ly_ntp = Utils.findRequiredView(source, R.id.ly_ntp, "field 'ly_ntp'");
    view = Utils.findRequiredView(source, R.id.ly_dst_time, "field 'ly_dst_time' and method 'onClick'");
    target.ly_dst_time = view;
    viewDstTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ntp_time, "field 'ly_ntp_time' and method 'onClick'");
    target.ly_ntp_time = view;
    viewNtpTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dst_time_format, "field 'll_dst_time_format' and method 'onClick'");
    target.ll_dst_time_format = view;
    viewDstTimeFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dst_date_format, "field 'll_dst_date_format' and method 'onClick'");
    target.ll_dst_date_format = view;
    viewDstDateFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm and back buttons have no activity field; only this class holds them, so it can
    // unbind them.
    view = Utils.findRequiredView(source, R.id.base_confirm_tv, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of running again on fields that are
   * already null.
   */
  @Override
  public void unbind() {
    SyncTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.tv_mobile_time = null;
    target.tv_time_zone = null;
    target.mTbAutoSync = null;
    target.tv_time_format = null;
    target.tv_date_format = null;
    target.ly_ntp = null;
    target.ly_dst_time = null;
    target.ly_ntp_time = null;
    target.ll_dst_time_format = null;
    target.ll_dst_date_format = null;

    // Listeners are removed through the saved views, because the activity's fields were just
    // nulled and the confirm and back views never had fields.
    viewAutoSync.setOnClickListener(null);
    viewAutoSync = null;
    viewDstTime.setOnClickListener(null);
    viewDstTime = null;
    viewNtpTime.setOnClickListener(null);
    viewNtpTime = null;
    viewDstTimeFormat.setOnClickListener(null);
    viewDstTimeFormat = null;
    viewDstDateFormat.setOnClickListener(null);
    viewDstDateFormat = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
