/*
 * Finds the AlarmMessageFragment's views in a root view by resource id, fills 33 of its fields,
 * and gives 19 views a click listener that forwards every click to the fragment's single
 * onClick(View). Fourteen of the clicked views are also fragment fields; the other five are only
 * listened to. Each clicked view is also kept in a private field of this class so unbind can
 * detach its listener. The constructor needs a root containing every id used below, and unbind may
 * follow at most once.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmMessageFragment_ViewBinding implements Unbinder {
  /**
   * Receives both the views and the clicks. Unbind sets this to null, so a second unbind can be
   * detected.
   */
  private AlarmMessageFragment target;

  /**
   * This field and the ones after it hold each view that got a listener, apart from the fragment's
   * own fields. That way unbind can still reach the view to remove its listener after it has
   * nulled the fragment field.
   */
  private View imgNavigateRightSelectView;

  private View tvSwitchView;

  private View lyListviewView;

  private View ivPreMonthRichView;

  private View ivNextMonthRichView;

  private View imgNavigateRightCalendarView;

  private View imgNavigateRightFilterView;

  private View imgCancelView;

  private View imgSelectView;

  private View calendarTodayView;

  private View imgAlertsAiSearchView;

  private View tvMessageTimeFilterView;

  private View tvGoOpenNoticeView;

  private View ivNoticeTipCloseView;

  /**
   * This field and the next four hold views that get a listener but have no fragment field, so
   * these holders are the only references this class keeps to them.
   */
  private View view2131362098;

  private View view2131363774;

  private View view2131363723;

  private View view2131364648;

  private View view2131361899;

  /**
   * Lookups run top to bottom. The first missing id, or a view of the wrong class at a cast,
   * throws an IllegalStateException with the quoted description, so the layout must contain every
   * id used here.
   */
  @UiThread
  public AlarmMessageFragment_ViewBinding(AlarmMessageFragment target, View source) {
    this.target = target;

    // One local is reused for each clicked view: it is looked up once, cast into the fragment
    // field, saved in this class's holder field and then given a listener, in that order.
    View view;
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    // For a view that is both a field and a click target, the lookup message names both uses if
    // the id is missing. castView then checks the class separately with a field-only message.
    view = Utils.findRequiredView(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select' and method 'onClick'");
    target.img_navigate_right_select = Utils.castView(view, R.id.img_navigate_right_select, "field 'img_navigate_right_select'", ImageView.class);
    imgNavigateRightSelectView = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // calling the fragment after unbind nulls this.target; only removing it in unbind breaks that
    // link. DebouncingOnClickListener drops a click that comes right after one it has just let
    // through, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All nineteen listeners call this one method, so any difference in behaviour has to come
        // from the view passed in, such as its id. A new click target added here needs handling
        // there.
        target.onClick(view);
      }
    });
    target.ly_navigate_message_bar = Utils.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
    target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
    target.ll_titleanddown = Utils.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
    target.ly_list_button = Utils.findRequiredView(source, R.id.ly_list_button, "field 'ly_list_button'");
    target.lv_alarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lv_alarm'", PinnedHeaderExpandableListView.class);
    target.ly_view_havemessage = Utils.findRequiredView(source, R.id.ly_view_havemessage, "field 'ly_view_havemessage'");
    target.ly_view_no_message = Utils.findRequiredView(source, R.id.ly_view_no_message, "field 'ly_view_no_message'");
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_pushclose = Utils.findRequiredViewAsType(source, R.id.tv_pushclose, "field 'tv_pushclose'", TextView.class);
    // ly_listview is stored as a plain View with no cast, so any view class under that id is
    // accepted. The same instance goes to lyListviewView for unbind.
    view = Utils.findRequiredView(source, R.id.ly_listview, "field 'ly_listview' and method 'onClick'");
    target.ly_listview = view;
    lyListviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ly_calendar_view_richmedia = Utils.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
    target.tvCurrentMonthRich = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonthRich, "field 'tvCurrentMonthRich'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich' and method 'onClick'");
    target.iv_PreMonthRich = Utils.castView(view, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich'", ImageView.class);
    ivPreMonthRichView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich' and method 'onClick'");
    target.iv_NextMonthRich = Utils.castView(view, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich'", ImageView.class);
    ivNextMonthRichView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.vp_calendarRich = Utils.findRequiredViewAsType(source, R.id.vp_calendarRich, "field 'vp_calendarRich'", ViewPager.class);
    target.iv_navigate_left = Utils.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar' and method 'onClick'");
    target.img_navigate_rightcalendar = Utils.castView(view, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar'", ImageView.class);
    imgNavigateRightCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter' and method 'onClick'");
    target.img_navigate_rightfilter = Utils.castView(view, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter'", ImageView.class);
    imgNavigateRightFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rl_select = Utils.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'img_cancel' and method 'onClick'");
    target.img_cancel = Utils.castView(view, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tv_select_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'img_select' and method 'onClick'");
    target.img_select = Utils.castView(view, R.id.img_select, "field 'img_select'", ImageView.class);
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
    target.calendar_today = Utils.castView(view, R.id.calendar_today, "field 'calendar_today'", TextView.class);
    calendarTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_no_contacter = Utils.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_alerts_ai_search, "field 'img_alerts_ai_search' and method 'onClick'");
    target.img_alerts_ai_search = Utils.castView(view, R.id.img_alerts_ai_search, "field 'img_alerts_ai_search'", ImageView.class);
    imgAlertsAiSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ly_message_time_filter = Utils.findRequiredView(source, R.id.ly_message_time_filter, "field 'ly_message_time_filter'");
    view = Utils.findRequiredView(source, R.id.tv_message_time_filter, "field 'tv_message_time_filter' and method 'onClick'");
    target.tv_message_time_filter = Utils.castView(view, R.id.tv_message_time_filter, "field 'tv_message_time_filter'", TextView.class);
    tvMessageTimeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_notice_tip = Utils.findRequiredViewAsType(source, R.id.ll_notice_tip, "field 'll_notice_tip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_open_notice, "field 'tv_go_open_notice' and method 'onClick'");
    target.tv_go_open_notice = Utils.castView(view, R.id.tv_go_open_notice, "field 'tv_go_open_notice'", TextView.class);
    tvGoOpenNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_tip_close, "field 'iv_notice_tip_close' and method 'onClick'");
    target.iv_notice_tip_close = Utils.castView(view, R.id.iv_notice_tip_close, "field 'iv_notice_tip_close'", ImageView.class);
    ivNoticeTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // From here to the end of the constructor, views are looked up only to receive a listener. The
    // description names just the method, no fragment field is written, and the view is kept only
    // in this class's holder field.
    view = Utils.findRequiredView(source, R.id.btn_delete_history, "method 'onClick'");
    view2131362098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_message_fragment_07be, "method 'onClick'");
    view2131363774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_message_fragment_078b, "method 'onClick'");
    view2131363723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view2131364648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_clear, "method 'onClick'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears all 33 fragment fields first, then detaches all 19 listeners. Every holder field is set
   * unconditionally in the constructor, so none is null on the first call.
   */
  @Override
  public void unbind() {
    AlarmMessageFragment target = this.target;
    // A second call finds this.target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_navigate_right = null;
    target.img_navigate_right_select = null;
    target.ly_navigate_message_bar = null;
    target.ly_navigate_bar = null;
    target.ll_titleanddown = null;
    target.ly_list_button = null;
    target.lv_alarm = null;
    target.ly_view_havemessage = null;
    target.ly_view_no_message = null;
    target.tv_switch = null;
    target.tv_pushclose = null;
    target.ly_listview = null;
    target.ly_calendar_view_richmedia = null;
    target.tvCurrentMonthRich = null;
    target.iv_PreMonthRich = null;
    target.iv_NextMonthRich = null;
    target.vp_calendarRich = null;
    target.iv_navigate_left = null;
    target.img_navigate_rightcalendar = null;
    target.img_navigate_rightfilter = null;
    target.rl_select = null;
    target.img_cancel = null;
    target.tv_select_title = null;
    target.img_select = null;
    target.calendar_today = null;
    target.iv_no_contacter = null;
    target.img_alerts_ai_search = null;
    target.ly_message_time_filter = null;
    target.tv_message_time_filter = null;
    target.ll_notice_tip = null;
    target.tv_go_open_notice = null;
    target.tv_notice_content = null;
    target.iv_notice_tip_close = null;

    // Setting the listener to null removes from each view the anonymous object that holds the
    // fragment captured in the constructor. Nulling the holder then drops this class's own
    // reference to the view.
    imgNavigateRightSelectView.setOnClickListener(null);
    imgNavigateRightSelectView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    lyListviewView.setOnClickListener(null);
    lyListviewView = null;
    ivPreMonthRichView.setOnClickListener(null);
    ivPreMonthRichView = null;
    ivNextMonthRichView.setOnClickListener(null);
    ivNextMonthRichView = null;
    imgNavigateRightCalendarView.setOnClickListener(null);
    imgNavigateRightCalendarView = null;
    imgNavigateRightFilterView.setOnClickListener(null);
    imgNavigateRightFilterView = null;
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    calendarTodayView.setOnClickListener(null);
    calendarTodayView = null;
    imgAlertsAiSearchView.setOnClickListener(null);
    imgAlertsAiSearchView = null;
    tvMessageTimeFilterView.setOnClickListener(null);
    tvMessageTimeFilterView = null;
    tvGoOpenNoticeView.setOnClickListener(null);
    tvGoOpenNoticeView = null;
    ivNoticeTipCloseView.setOnClickListener(null);
    ivNoticeTipCloseView = null;
    // These five views have no fragment field, so the holder is the only place their listener can
    // be removed from.
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131363774.setOnClickListener(null);
    view2131363774 = null;
    view2131363723.setOnClickListener(null);
    view2131363723 = null;
    view2131364648.setOnClickListener(null);
    view2131364648 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
  }
}
