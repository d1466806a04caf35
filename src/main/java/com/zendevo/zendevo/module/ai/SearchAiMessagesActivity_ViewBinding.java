/*
 * Connects SearchAiMessagesActivity to its layout. The constructor looks up each required view
 * inside source and stores it in a field of the activity. For ten of those views it also installs
 * a click listener that forwards to the activity's single onClick method, and it keeps each such
 * view in a field of this object so unbind can detach the listener later. The constructor must run
 * once, on the UI thread, after the layout is in place. unbind then clears the activity's fields
 * and the listeners, and a second unbind call throws.
 */
package com.zendevo.zendevo.module.ai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.AIFlowLayout;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAiMessagesActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SearchAiMessagesActivity target;

  /**
   * Each of these view fields holds one view that received a click listener and exists only so
   * unbind can remove that listener. Views bound purely as activity fields are not held here.
   */
  private View view2131363795;

  private View view2131363002;

  private View view2131363000;

  private View view2131362099;

  private View view2131362098;

  private View view2131364041;

  private View view2131364043;

  private View view2131363072;

  private View view2131362033;

  private View view2131363837;

  @UiThread
  public SearchAiMessagesActivity_ViewBinding(SearchAiMessagesActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, across its lookup, optional cast and listener
    // setup.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error. Views typed as plain View need no cast.
    target.ly_ai_search = Utils.findRequiredView(source, R.id.ly_ai_search, "field 'ly_ai_search'");
    // The AsType variant also checks that the found view is an AIFlowLayout before assigning it,
    // and fails with the same quoted description otherwise.
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", AIFlowLayout.class);
    target.ly_search_history = Utils.findRequiredView(source, R.id.ly_search_history, "field 'ly_search_history'");
    target.ly_delete = Utils.findRequiredView(source, R.id.ly_delete, "field 'ly_delete'");
    target.ll_no_search = Utils.findRequiredView(source, R.id.ll_no_search, "field 'll_no_search'");
    target.iv_no_search = Utils.findRequiredViewAsType(source, R.id.iv_no_search, "field 'iv_no_search'", ImageView.class);
    target.tv_no_search_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_search_tip, "field 'tv_no_search_tip'", TextView.class);
    target.nav_etsearch = Utils.findRequiredViewAsType(source, R.id.nav_etsearch, "field 'nav_etsearch'", EditText.class);
    target.ly_view_havemessage = Utils.findRequiredView(source, R.id.ly_view_havemessage, "field 'ly_view_havemessage'");
    target.lv_alarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lv_alarm'", PinnedHeaderExpandableListView.class);
    // This view is bound both as a field and as a click source, hence the description mentions
    // both the field and onClick.
    view = Utils.findRequiredView(source, R.id.ly_listview, "field 'ly_listview' and method 'onClick'");
    target.ly_listview = view;
    view2131363795 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap reaches
    // target.onClick once. p0 is the clicked view, which lets onClick tell the ten sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_calendar_view_richmedia = Utils.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
    target.tvCurrentMonthRich = Utils.findRequiredViewAsType(source, R.id.tv_current_month_rich, "field 'tvCurrentMonthRich'", TextView.class);
    // Found as a plain View first so the same reference can carry the listener, then cast to
    // ImageView for the typed field.
    view = Utils.findRequiredView(source, R.id.iv_PreMonth_rich, "field 'iv_PreMonthRich' and method 'onClick'");
    target.iv_PreMonthRich = Utils.castView(view, R.id.iv_PreMonth_rich, "field 'iv_PreMonthRich'", ImageView.class);
    view2131363002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_NextMonth_rich, "field 'iv_NextMonthRich' and method 'onClick'");
    target.iv_NextMonthRich = Utils.castView(view, R.id.iv_NextMonth_rich, "field 'iv_NextMonthRich'", ImageView.class);
    view2131363000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_calendarRich = Utils.findRequiredViewAsType(source, R.id.vp_calendar_rich, "field 'vp_calendarRich'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
    target.calendar_today = Utils.castView(view, R.id.calendar_today, "field 'calendar_today'", TextView.class);
    view2131362099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // This view and the ones after it are click sources only. No activity field is assigned for
    // them here, so each view is held only by this object's field until unbind.
    view = Utils.findRequiredView(source, R.id.btn_delete_history, "method 'onClick'");
    view2131362098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131364041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131364043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
    view2131363072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "method 'onClick'");
    view2131363837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled first. A second call then finds null and
    // throws IllegalStateException instead of clearing everything twice.
    SearchAiMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity no longer holds references to these views
    // after unbind.
    target.ly_ai_search = null;
    target.fl_history = null;
    target.ly_search_history = null;
    target.ly_delete = null;
    target.ll_no_search = null;
    target.iv_no_search = null;
    target.tv_no_search_tip = null;
    target.nav_etsearch = null;
    target.ly_view_havemessage = null;
    target.lv_alarm = null;
    target.ly_listview = null;
    target.ly_calendar_view_richmedia = null;
    target.tvCurrentMonthRich = null;
    target.iv_PreMonthRich = null;
    target.iv_NextMonthRich = null;
    target.vp_calendarRich = null;
    target.calendar_today = null;
    target.tv_total = null;

    // Each listener captured target, so removing it from its view stops later clicks from reaching
    // the activity. The holding field is then cleared as well.
    view2131363795.setOnClickListener(null);
    view2131363795 = null;
    view2131363002.setOnClickListener(null);
    view2131363002 = null;
    view2131363000.setOnClickListener(null);
    view2131363000 = null;
    view2131362099.setOnClickListener(null);
    view2131362099 = null;
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131364041.setOnClickListener(null);
    view2131364041 = null;
    view2131364043.setOnClickListener(null);
    view2131364043 = null;
    view2131363072.setOnClickListener(null);
    view2131363072 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363837.setOnClickListener(null);
    view2131363837 = null;
  }
}
