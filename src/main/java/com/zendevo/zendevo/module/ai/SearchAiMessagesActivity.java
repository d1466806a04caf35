/*
 * Searches alarm messages by keyword. The keyword goes to the server, which returns a list of
 * media ids. Local alarm groups are then loaded on a background thread and cut down to those ids,
 * and the result is shown in an expandable list with a pinned group header. A calendar panel marks
 * the dates of the result groups, and picking a marked date reloads the same results filtered to
 * that date. mediaIds, alarmGroups, selectedDate and the static searchResultTitles are shared
 * between these steps, so searchAiMessages must fill mediaIds before loadAlarmList can show
 * anything.
 */
package com.zendevo.zendevo.module.ai;

import state.AppState;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;
import app.widget.CalendarView;
import app.label.AlarmMessageAdapter;
import app.request.AiSearchEntity;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.ZendevoDao;
import app.log.Logger;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.AIFlowLayout;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAiMessagesActivity extends BaseActivity implements CalendarView.DateSelectListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener {
    /**
     * Holds the titles of the result groups from the last load that had no date filter. Calendar
     * pages use them as marked dates, and clickDate and showCalendarPanel compare them with a key
     * built as the year followed by the padded month and day. The field is static, so every
     * instance of this activity shares it.
     */
    public static List searchResultTitles = new ArrayList();
    @BindView(R.id.fl_history)
    AIFlowLayout fl_history;
    @BindView(R.id.iv_no_search)
    ImageView iv_no_search;
    @BindView(R.id.lv_alarm)
    PinnedHeaderExpandableListView lv_alarm;
    @BindView(R.id.ly_ai_search)
    View ly_ai_search;
    @BindView(R.id.ly_calendar_view_richmedia)
    View ly_calendar_view_richmedia;
    @BindView(R.id.ly_delete)
    View ly_delete;
    @BindView(R.id.ly_listview)
    View ly_listview;
    @BindView(R.id.ly_search_history)
    View ly_search_history;
    @BindView(R.id.ly_view_havemessage)
    View ly_view_havemessage;
    @BindView(R.id.nav_etsearch)
    EditText nav_etsearch;
    @BindView(R.id.tv_no_search_tip)
    TextView tv_no_search_tip;
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * Built once in initViews over calendarPages and given to the ViewPager. It is also passed to
     * CalendarUtil.onPageChanged on every page change.
     */
    private CalendarViewAdapter calendarAdapter;
    /**
     * The three CalendarView pages made in initViews, each using this activity as its date
     * listener.
     */
    private CalendarView[] calendarPages;
    /**
     * Date filter for loadAlarmList. Null means all dates. Only a date that has results, or a
     * freshly constructed CustomDateCalendar from the today buttons, is stored here.
     */
    public CustomDateCalendar selectedDate;
    /**
     * Returned to the calendar through getChoaseDay. It is set from selectedDate when the panel
     * opens or the month changes, and from the tapped date in clickDate.
     */
    public CustomDateCalendar calendarToday;
    @BindView(R.id.calendar_today)
    TextView calendar_today;
    private AlarmMessageAdapter adapter;
    /**
     * Taken from calendarAdapter.getAllItems the first time showCalendarPanel runs. It stays null
     * until then.
     */
    private CalendarView[] cachedCalendarPages;
    @BindView(R.id.ll_no_search)
    View ll_no_search;
    private Account account = Account.getInstance();
    /**
     * Set before each programmatic page change so that onPageSelected can pass the direction to
     * CalendarUtil. A date pick resets it to NO_SILDE.
     */
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
    /**
     * MessageAlarms groups currently shown. The adapter keeps this same list instance, so
     * loadAlarmList clears and refills it in place rather than replacing it.
     */
    private ArrayList alarmGroups = new ArrayList();
    /**
     * Last group position drawn into the pinned header. loadAlarmList resets it to -1 so the next
     * header update redraws.
     */
    private int firstVisibleGroupPos;
    /**
     * Created with the activity on the main thread, so runnables posted to it touch views on the
     * UI thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Media ids returned by the last successful search. An alarm is kept only if its media id is
     * in this list.
     */
    private List mediaIds = new ArrayList();
    @BindView(R.id.tv_current_month_rich)
    TextView tvCurrentMonthRich;
    @BindView(R.id.iv_PreMonth_rich)
    ImageView iv_PreMonthRich;
    @BindView(R.id.iv_NextMonth_rich)
    ImageView iv_NextMonthRich;
    @BindView(R.id.vp_calendar_rich)
    ViewPager vp_calendarRich;

    /**
     * Clears all earlier results and the date filter before the request. This stops stale ids or
     * groups from mixing into the new result, and lets the titles be rebuilt for every date.
     */
    private void searchAiMessages(String keyword) {
        this.mediaIds.clear();
        this.searchResultTitles.clear();
        this.alarmGroups.clear();
        this.selectedDate = null;
        this.resetSearchViews();
        AiSearchEntity aiSearchEntity = new AiSearchEntity(keyword);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object object) {
                try {
                    JSONObject json = (JSONObject) object;
                    // A missing or null data field falls through to the no-result view below, and
                    // so does any exception while parsing.
                    if (json.isNull("data") == false) {
                        JSONArray ary = json.getJSONArray("data");

                        for (int i = 0; i < ary.length(); i++) {
                            // A non-string element throws ClassCastException, which the catch
                            // turns into the no-result view. Ids added before that element stay in
                            // mediaIds.
                            String mediaId = (String) ary.opt(i);
                            SearchAiMessagesActivity.this.mediaIds.add(mediaId);
                        }
                        // The progress shown by resetSearchViews is still up here. loadAlarmList
                        // hides it once its posted result runs, and the return skips the no-result
                        // view.
                        SearchAiMessagesActivity.this.loadAlarmList();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SearchAiMessagesActivity.this.showNoResultView();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                // A failed request shows the failure tip rather than the no-result tip.
                SearchAiMessagesActivity.this.hideProgress("");
                SearchAiMessagesActivity.this.showSearchFailedView();
            }
        }, aiSearchEntity).setRetryPolicy(60000, 0).build());
        AnalyticsTracker.getInstance().logEvent("ai_search", null, null);
    }

    /**
     * The result, no-result and history panels are shown one at a time, and each of these helpers
     * sets all three.
     */
    private void showResultView() {
        this.hideProgress("");
        this.ly_view_havemessage.setVisibility(View.VISIBLE);
        this.ll_no_search.setVisibility(View.GONE);
        this.ly_search_history.setVisibility(View.GONE);
    }

    /**
     * The image depends on the skin: themeStyle 0 picks the first drawable and any other value
     * picks the second.
     */
    private void showNoResultView() {
        this.hideProgress("");
        this.tv_no_search_tip.setText(R.string.tv_no_search_tip_097d);
        this.ly_view_havemessage.setVisibility(View.GONE);
        this.ll_no_search.setVisibility(View.VISIBLE);
        this.ly_search_history.setVisibility(View.GONE);
        this.iv_no_search.setImageResource((ActivityStack.AppSkin.themeStyle == 0) ? R.drawable.search_ai_messages_activity_0b02 : R.drawable.search_ai_messages_activity_05d7);
    }

    /**
     * Same layout as showNoResultView, but with the failure text and its own pair of themed
     * images.
     */
    private void showSearchFailedView() {
        this.hideProgress("");
        this.tv_no_search_tip.setText(R.string.tv_no_search_tip_00b6);
        this.ly_view_havemessage.setVisibility(View.GONE);
        this.ll_no_search.setVisibility(View.VISIBLE);
        this.ly_search_history.setVisibility(View.GONE);
        this.iv_no_search.setImageResource((ActivityStack.AppSkin.themeStyle == 0) ? R.drawable.search_ai_messages_activity_0b8b : R.drawable.search_ai_messages_activity_065a);
    }

    /**
     * Shows the progress and hides all three panels while the request runs. Clearing the focus
     * drops the text field's focus so the history panel can show again when it regains focus.
     */
    private void resetSearchViews() {
        this.showEnbleProgress(R.string.search_ai_messages_activity_09ce);
        this.nav_etsearch.clearFocus();
        this.ly_view_havemessage.setVisibility(View.GONE);
        this.ll_no_search.setVisibility(View.GONE);
        this.ly_search_history.setVisibility(View.GONE);
    }

    /**
     * The history is copied into a local list before it is given to the flow layout. The click
     * listener indexes that copy, so positions still match what is shown even after
     * AddSearchHistoryList changes the account's list. A null or empty history hides the flow
     * layout and the delete control.
     */
    private void showSearchHistory() {
        this.ly_view_havemessage.setVisibility(View.GONE);
        this.ll_no_search.setVisibility(View.GONE);
        this.ly_search_history.setVisibility(View.VISIBLE);
        if (this.account.getSearchHistoryList() != null && this.account.getSearchHistoryList().size() != 0) {
            ArrayList historyItems = new ArrayList();
            historyItems.addAll(this.account.getSearchHistoryList());
            this.fl_history.setOnCheckChangeListener(new AIFlowLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChange(View view, int position) {
                    String keyword = (String) historyItems.get(position);
                    if (TextUtils.isEmpty(keyword) == false) {
                        SearchAiMessagesActivity.this.nav_etsearch.setText(keyword);
                        // Tapping a history entry re-adds it to the history before searching, the
                        // same way the search button does.
                        SearchAiMessagesActivity.this.account.AddSearchHistoryList(keyword);
                        SearchAiMessagesActivity.this.searchAiMessages(keyword);
                    }
                }
            });
            this.fl_history.setData(historyItems);
            this.ly_delete.setVisibility(View.VISIBLE);
            this.fl_history.setVisibility(View.VISIBLE);
            return;
        }
        this.ly_delete.setVisibility(View.GONE);
        this.fl_history.setVisibility(View.GONE);
    }

    /**
     * Expands one group per entry in alarmGroups. It does nothing when the list view is null.
     */
    private void expandAllGroups() {
        for (int i = 0; i < this.alarmGroups.size(); i++) {
            if (this.lv_alarm != null) {
                this.lv_alarm.expandGroup(i);
            }
        }
    }

    /**
     * Queries the stored alarm groups with a label list holding only 60, one CommenEntry per
     * camera in ActivityStack.cameraList, and a date string. The string is empty when there is no
     * date filter. Otherwise it is year-month-day when CommonUtils.isYearFirstDate is true and
     * month-day-year when it is false, with month and day taken from CalendarUtil.padZero.
     */
    private void loadAlarmList() {
        ArrayList labels = new ArrayList();
        labels.add(Integer.valueOf(60));
        ArrayList entries = new ArrayList();

        for (Camera camera : ActivityStack.cameraList) {
            CommenEntry entry = new CommenEntry();
            entry.setData(camera);
            entries.add(entry);
        }

        String dateString = "";
        String monthNum;
        String dayNum;
        if (this.selectedDate != null) {
            monthNum = CalendarUtil.padZero(this.selectedDate.month);
            dayNum = CalendarUtil.padZero(this.selectedDate.day);
            if (CommonUtils.isYearFirstDate()) {
                dateString = this.selectedDate.year + "-" + monthNum + "-" + dayNum;
            } else {
                dateString = monthNum + "-" + dayNum + "-" + this.selectedDate.year;
            }
        }

        final String searchDate = dateString;
        // The DAO query runs on the thread pool, and its list is posted back through mainHandler
        // because everything after it changes views.
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ArrayList list = ZendevoDao.getAllAlarmMsgs(labels, entries, searchDate);
                SearchAiMessagesActivity.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchAiMessagesActivity.this.hideProgress("");
                        // Refills the shared list in place, so an adapter created earlier sees the
                        // new groups.
                        SearchAiMessagesActivity.this.alarmGroups.clear();
                        SearchAiMessagesActivity.this.alarmGroups.addAll(list);
                        int count = 0;
                        // Filtering happens only when the search returned ids and the query
                        // returned groups. With either one empty, the no-result view is shown.
                        if (SearchAiMessagesActivity.this.mediaIds.size() != 0 && SearchAiMessagesActivity.this.alarmGroups.size() > 0) {
                            Iterator groupIterator = SearchAiMessagesActivity.this.alarmGroups.iterator();

                            // keep only alarms whose media id was returned by the search
                            while (groupIterator.hasNext()) {
                                MessageAlarms messageAlarms = (MessageAlarms) groupIterator.next();
                                Iterator alarmIterator = messageAlarms.getMessageAlarms().iterator();
                                while (alarmIterator.hasNext()) {
                                    MessageAlarm messageAlarm = (MessageAlarm) alarmIterator.next();
                                    // count ends up as the number of alarms kept across all
                                    // groups. For example, a group of 3 alarms with 2 matching ids
                                    // keeps 2 and adds 2, and a group with no match is emptied and
                                    // then removed below.
                                    if (SearchAiMessagesActivity.this.mediaIds.contains(messageAlarm.getMediaId()) == false) {
                                        alarmIterator.remove();
                                    } else {
                                        count++;
                                    }
                                }

                                if (messageAlarms.getMessageAlarms().size() == 0) {
                                    groupIterator.remove();
                                }
                            }

                            if (SearchAiMessagesActivity.this.alarmGroups.size() > 0) {
                                // Titles are rebuilt only on loads without a date filter. After
                                // the user narrows to one date, the calendar still marks every
                                // date of the full search result.
                                if (SearchAiMessagesActivity.this.selectedDate == null) {
                                    SearchAiMessagesActivity.this.searchResultTitles.clear();
                                    Iterator titleIterator = SearchAiMessagesActivity.this.alarmGroups.iterator();

                                    while (titleIterator.hasNext()) {
                                        MessageAlarms messageAlarms = (MessageAlarms) titleIterator.next();
                                        SearchAiMessagesActivity.this.searchResultTitles.add(messageAlarms.getTitle());
                                    }
                                }

                                SearchAiMessagesActivity.this.showResultView();
                                AppState.alarmListChanged = true;
                                // The adapter is created only the first time. Later loads pass the
                                // refilled list to setAlarms and refresh the pinned header.
                                if (SearchAiMessagesActivity.this.adapter == null) {
                                    SearchAiMessagesActivity.this.adapter = new AlarmMessageAdapter(SearchAiMessagesActivity.this, SearchAiMessagesActivity.this.alarmGroups, SearchAiMessagesActivity.this.lv_alarm);
                                    SearchAiMessagesActivity.this.lv_alarm.setAdapter(SearchAiMessagesActivity.this.adapter);
                                } else {
                                    SearchAiMessagesActivity.this.adapter.setAlarms(SearchAiMessagesActivity.this.alarmGroups);
                                    SearchAiMessagesActivity.this.lv_alarm.refreshHeader();
                                }

                                // Resetting to -1 makes the next header update with a real group
                                // position differ from the stored one, so the header is redrawn
                                // for the new data.
                                SearchAiMessagesActivity.this.firstVisibleGroupPos = -1;
                                SearchAiMessagesActivity.this.lv_alarm.setGroupClickListener(SearchAiMessagesActivity.this, false);
                                SearchAiMessagesActivity.this.lv_alarm.setOnHeaderUpdateListener(SearchAiMessagesActivity.this);
                                SearchAiMessagesActivity.this.expandAllGroups();
                                // Shows the number of matching alarms counted in the filter loop,
                                // with a space on each side.
                                SearchAiMessagesActivity.this.tv_total.setText(" " + count + " ");
                                return;
                            }
                            SearchAiMessagesActivity.this.showNoResultView();
                            return;
                        }

                        SearchAiMessagesActivity.this.showNoResultView();
                    }
                });
            }
        });
    }

    /**
     * History is shown at start. The text field's focus listener shows it again whenever the field
     * gains focus.
     */
    private void initViews() {
        this.ly_ai_search.setVisibility(View.VISIBLE);
        this.nav_etsearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    SearchAiMessagesActivity.this.showSearchHistory();
                }
            }
        });
        this.showSearchHistory();
        this.calendarPages = new CalendarView[3];

        for (int i = 0; i < 3; i++) {
            this.calendarPages[i] = new CalendarView(this, this);
        }

        this.calendarAdapter = new CalendarViewAdapter(this.calendarPages);
        this.initCalendarPager();
    }

    private void initCalendarPager() {
        this.vp_calendarRich.setAdapter(this.calendarAdapter);
        // onPageSelected passes the page, the cached pages, the current slideDirection and the
        // adapter to CalendarUtil. Code that pages programmatically therefore sets slideDirection
        // before calling setCurrentItem.
        this.vp_calendarRich.setCurrentItem(498);
        this.vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CalendarUtil.onPageChanged(position, SearchAiMessagesActivity.this.cachedCalendarPages, SearchAiMessagesActivity.this.slideDirection, SearchAiMessagesActivity.this.calendarAdapter);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The today button is enabled only when today's key is among the result titles. The key is the
     * year followed by the padded month and day, with no separator.
     */
    private void showCalendarPanel() {
        CustomDateCalendar today = new CustomDateCalendar();
        String monthNum = CalendarUtil.padZero(today.month);
        String dayNum = CalendarUtil.padZero(today.day);
        if (this.searchResultTitles != null && this.searchResultTitles.contains(today.year + monthNum + dayNum)) {
            this.calendar_today.setEnabled(true);
        } else {
            this.calendar_today.setEnabled(false);
        }

        // The calendar reads calendarToday through getChoaseDay, so opening the panel shows the
        // current filter date, or null when there is none.
        this.calendarToday = this.selectedDate;
        this.ly_calendar_view_richmedia.setVisibility(View.VISIBLE);
        this.ly_listview.setVisibility(View.VISIBLE);
        // Pages are fetched from the adapter only once and then reused each time the panel opens.
        if (this.cachedCalendarPages == null) {
            this.cachedCalendarPages = (CalendarView[]) this.calendarAdapter.getAllItems();
        }

        // Every cached page gets the current result titles as marked dates. Pages that are null
        // are skipped.
        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = this.cachedCalendarPages[i];
            if (calendarView != null) {
                calendarView.setMarkDates(this.searchResultTitles);
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so only its two buttons close
     * it.
     */
    private void showClearHistoryDialog() {
        Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        dialog.setCancelable(false);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_del_card_ok = (TextView) dialog.findViewById(R.id.tv_del_card_ok);
        TextView tv_del_card_title = (TextView) dialog.findViewById(R.id.tv_del_card_title);
        tv_del_card_ok.setText(R.string.tv_del_card_ok_08e1);
        tv_cancle.setText(R.string.tv_cancle_08d0);
        tv_del_card_title.setText(R.string.tv_del_card_title_02df);
        tv_del_card_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the stored history and redraws the history panel, which hides the flow
                // layout when the history is empty.
                SearchAiMessagesActivity.this.account.deleteSearchHistoryList();
                SearchAiMessagesActivity.this.showSearchHistory();
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Calendar callback that sets the month title from the shown month.
     */
    @Override
    public void changeDate(CustomDateCalendar calendar) {
        this.tvCurrentMonthRich.setText(CalendarUtil.formatMonthTitle(calendar));
    }

    /**
     * A direction of -1 or 1 means the tapped date lies in the previous or next month, so the
     * pager moves one page that way. The filter changes only when the date is selectable and has
     * results. Otherwise the panel stays open and the list is unchanged.
     */
    @Override
    public void clickDate(CustomDateCalendar calendar, int direction) {
        this.calendarToday = calendar;
        String monthNum = CalendarUtil.padZero(calendar.month);
        String dayNum = CalendarUtil.padZero(calendar.day);
        if (direction == -1) {
            this.slideDirection = CalendarUtil.SlideDirection.LEFT;
            ViewPager viewPager = this.vp_calendarRich;
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (direction == 1) {
            this.slideDirection = CalendarUtil.SlideDirection.RIGHT;
            ViewPager viewPager = this.vp_calendarRich;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }

        if (CalendarUtil.isSelectable(calendar) && this.searchResultTitles != null && this.searchResultTitles.contains(calendar.year + monthNum + dayNum)) {
            // Choosing a date closes the panel and reloads with this date as the filter. Titles
            // are not rebuilt because selectedDate is no longer null.
            this.selectedDate = calendar;
            this.slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
            this.ly_calendar_view_richmedia.setVisibility(View.GONE);
            this.ly_listview.setVisibility(View.GONE);
            this.loadAlarmList();
        }
    }

    /**
     * ButterKnife.bind must come before initViews, because initViews uses the bound views.
     */
    @Override
    public void create() {
        this.setContentView(R.layout.item_search_ai_messages_activity);
        ButterKnife.bind(this);
        this.initViews();
    }

    @Override
    public CustomDateCalendar getChoaseDay() {
        return this.calendarToday;
    }

    /**
     * The header is inflated with no parent, so its layout params are set here: full width and
     * wrapped height.
     */
    @Override
    public View getPinnedHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_ai_messages_activity_011b, (ViewGroup) null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @OnClick
    public void onClick(View v) {
        // Several ids share branches here. Both back controls close the activity, and both delete
        // controls open the clear-history dialog.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.ibBack:
                this.finish();
                break;
            case R.id.btn_delete_history:
            case R.id.ly_delete:
                this.showClearHistoryDialog();
                break;
            case R.id.tv_cancel:
                this.ly_listview.setVisibility(View.GONE);
                this.ly_calendar_view_richmedia.setVisibility(View.GONE);
                break;
            // An empty keyword is ignored. Otherwise it is saved to the history and searched.
            case R.id.tv_search:
                String keyword = this.nav_etsearch.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    this.account.AddSearchHistoryList(keyword);
                    this.searchAiMessages(keyword);
                }

                return;
            // The calendar can only be toggled while there are results. Closing it logs the
            // Alarm_Date event.
            case R.id.tv_sort:
                if (this.alarmGroups.size() != 0) {
                    this.ly_listview.setVisibility(View.GONE);
                    if (this.ly_calendar_view_richmedia.getVisibility() != View.VISIBLE) {
                        this.showCalendarPanel();
                    } else {
                        AnalyticsTracker.getInstance().logEvent("Alarm_Date", null, null);
                        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
                    }
                }
                break;
            // Clears the date filter and reloads every search result.
            case R.id.tv_today:
                this.selectedDate = null;
                this.ly_calendar_view_richmedia.setVisibility(View.GONE);
                this.ly_listview.setVisibility(View.GONE);
                this.loadAlarmList();
                break;
            // Both ids set the filter to a freshly constructed CustomDateCalendar, the same value
            // showCalendarPanel uses as today, and then reload.
            case R.id.calendar_today:
            case R.id.tv_yesterday:
                this.selectedDate = new CustomDateCalendar();
                this.ly_calendar_view_richmedia.setVisibility(View.GONE);
                this.ly_listview.setVisibility(View.GONE);
                this.loadAlarmList();
                break;
            // Moves one month forward. If the month title then reads as the current month, the
            // next button is disabled and shown with its disabled themed drawable.
            case R.id.iv_NextMonth_rich:
            case R.id.iv_NextMonthRich:
                this.calendarToday = this.selectedDate;
                this.slideDirection = CalendarUtil.SlideDirection.RIGHT;
                this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() + 1);
                if (DateUtilCalendar.isCurrentMonth(CommonUtils.getTextString(this.tvCurrentMonthRich))) {
                    this.iv_NextMonthRich.setBackground(this.getResources().getDrawable((ActivityStack.AppSkin.themeStyle == 0) ? R.drawable.search_ai_messages_activity_0983 : R.drawable.search_ai_messages_activity_0452));
                    this.iv_NextMonthRich.setEnabled(false);
                }
                break;
            // Moving back one month always re-enables the next button and restores its themed
            // drawable.
            case R.id.iv_PreMonth_rich:
            case R.id.iv_PreMonthRich:
                this.calendarToday = this.selectedDate;
                this.iv_NextMonthRich.setEnabled(true);
                this.iv_NextMonthRich.setBackground(this.getResources().getDrawable((ActivityStack.AppSkin.themeStyle == 0) ? R.drawable.search_ai_messages_activity_0064 : R.drawable.search_ai_messages_activity_0063));
                this.slideDirection = CalendarUtil.SlideDirection.LEFT;
                this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() - 1);
                break;
        }
    }

    /**
     * Returning true consumes group clicks, so groups stay expanded as expandAllGroups left them.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }

    /**
     * Taps on the pinned header do nothing.
     */
    @Override
    public void pinnedHeaderClick(int position) {
    }

    /**
     * The header is touched only when the group position changes, or when it is -1. For example,
     * with the stored position 0 and an update for group 1, the header gets group 1's formatted
     * title and alarm count and 1 is stored. Further updates for group 1 change nothing.
     */
    @Override
    public void updatePinnedHeader(View headerView, int groupPos) {
        if (groupPos == -1 || groupPos != this.firstVisibleGroupPos) {
            TextView groupNameTv = (TextView) headerView.findViewById(R.id.group_name);
            TextView tv_group_totle = (TextView) headerView.findViewById(R.id.tv_group_totle);
            LinearLayout ly_list_arrow = (LinearLayout) headerView.findViewById(R.id.ly_list_arrow);
            ((LinearLayout) headerView.findViewById(R.id.search_ai_messages_activity_05f7)).setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupNameTv.getLayoutParams();
            // The group name margins are set to 15 dp left and top, and the arrow row margins to
            // 15 dp left and 10 dp bottom, on every redraw.
            layoutParams.setMargins(CommonUtils.dip2px(ZendevoApplication.getInstance(), 15.0F), CommonUtils.dip2px(ZendevoApplication.getInstance(), 15.0F), 0, 0);
            groupNameTv.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) ly_list_arrow.getLayoutParams();
            layoutParams.setMargins(CommonUtils.dip2px(ZendevoApplication.getInstance(), 15.0F), 0, 0, CommonUtils.dip2px(ZendevoApplication.getInstance(), 10.0F));
            ly_list_arrow.setLayoutParams(layoutParams);
            Logger.debug("SearchAiMessagesActivity", "updatePinnedHeader firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
            // A position of -1 hides the whole header. The adapter is notified only when the
            // stored position was not already -1.
            if (-1 == groupPos) {
                groupNameTv.setText("-1");
                headerView.setVisibility(View.GONE);
                groupNameTv.setVisibility(View.GONE);
                ly_list_arrow.setVisibility(View.GONE);
                headerView.findViewById(R.id.v_visual).setVisibility(View.GONE);
                if (groupPos != this.firstVisibleGroupPos && this.adapter != null) {
                    Logger.debug("SearchAiMessagesActivity", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                    this.adapter.notifyDataSetChanged();
                }

                this.firstVisibleGroupPos = groupPos;
            } else if (groupPos != this.firstVisibleGroupPos) {
                Logger.debug("SearchAiMessagesActivity", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                headerView.setVisibility(View.VISIBLE);
                groupNameTv.setVisibility(View.VISIBLE);
                ly_list_arrow.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.v_visual).setVisibility(View.VISIBLE);
                // The group title is parsed by CalendarUtil.parseTitle and then formatted by
                // DateUtils.format for display, next to the group's alarm count.
                MessageAlarms group = (MessageAlarms) this.adapter.getGroup(groupPos);
                String formatDate = DateUtils.format(CalendarUtil.parseTitle(group.getTitle()));
                Log.e("updatePinnedHeader", formatDate + "    " + groupNameTv.getWidth());
                groupNameTv.setText(formatDate);
                tv_group_totle.setText(" " + group.getMessageAlarms().size() + " ");
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }

                this.firstVisibleGroupPos = groupPos;
            }
        }
    }

    /**
     * Nothing is released when the activity is destroyed.
     */
    @Override
    public void destroy() {
    }
}
