/*
 * Finds each required view in the source by id and stores it in a field of the target activity.
 * Where the field has a specific type, the view is first checked against that type. Six of the
 * views get a DebouncingOnClickListener that passes the click to target.onClick. unbind can run
 * only once: it throws if called again, nulls every field the constructor set and removes the six
 * listeners. A missing required view makes the constructor throw, with the given description in
 * the message.
 */
package com.zendevo.zendevo.module.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Copies the smart review screen's views into the activity's fields and routes clicks on back,
 * the calendar button, the month arrows and the calendar's cancel and today buttons to its
 * onClick. The clicked views are kept so unbind can detach their listeners.
 */
public class SmartReviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SmartReviewActivity target;

  /**
   * Click views are kept only so unbind can remove their listeners. Their numbers do not follow
   * the order in which they are bound.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  @UiThread
  public SmartReviewActivity_ViewBinding(final SmartReviewActivity target, View source) {
    this.target = target;

    View view;
    // The field is a plain View, so no cast is needed.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
    target.calendar_today = Utils.castView(view, R.id.calendar_today, "field 'calendar_today'", TextView.class);
    clickView6 = view;
    // The debouncing listener drops clicks that follow quickly after a click already handled, so
    // one fast double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_navigate_rightcalendar = Utils.findRequiredViewAsType(source, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich' and method 'onClick'");
    target.iv_NextMonthRich = Utils.castView(view, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich'", ImageView.class);
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich' and method 'onClick'");
    target.iv_PreMonthRich = Utils.castView(view, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich'", ImageView.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigate_left, "field 'iv_navigate_left' and method 'onClick'");
    target.iv_navigate_left = Utils.castView(view, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_smart_review = Utils.findRequiredViewAsType(source, R.id.lv_smart_review, "field 'lv_smart_review'", PinnedHeaderExpandableListView.class);
    target.ly_calendar_view_richmedia = Utils.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.tvCurrentMonthRich = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonthRich, "field 'tvCurrentMonthRich'", TextView.class);
    target.vp_calendarRich = Utils.findRequiredViewAsType(source, R.id.vp_calendarRich, "field 'vp_calendarRich'", ViewPager.class);
    // The calendar button and the calendar's cancel button are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.gateway_detail_activity2_0431, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_history, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartReviewActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so later use of these fields in the activity
    // finds null.
    target.btn_navigate_right = null;
    target.calendar_today = null;
    target.img_navigate_rightcalendar = null;
    target.iv_NextMonthRich = null;
    target.iv_PreMonthRich = null;
    target.iv_navigate_left = null;
    target.lv_smart_review = null;
    target.ly_calendar_view_richmedia = null;
    target.navigate_title = null;
    target.tvCurrentMonthRich = null;
    target.vp_calendarRich = null;

    // Listeners are removed through the stored click views, not the activity's fields. This covers
    // the two click-only views, which have no field.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
