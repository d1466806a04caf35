/*
 * Lists smart review entries grouped by day for the last 30 days and lets the user jump to a day
 * through a calendar panel. create binds the views and runs initViews, which builds the three-page
 * calendar pager and calls initData. initData sends one request for the cameras that have an
 * intelligent-recognition service. On success the sorted groups go to updateReviewList, which
 * fills the adapter, expands every group and rebuilds REVIEW_DATES. The calendar panel opens only
 * while REVIEW_DATES has entries, and picking a listed day stores it in CHOSE_DAY and scrolls the
 * list to that day's group.
 */
package com.zendevo.zendevo.module.review;

import app.util.CommonUtils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.zendevo.zendevo.R;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.SmartReviews;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import api.ApiRequestSpec;
import api.ApiRequestCallback;
import api.RequestManager;

import app.log.Logger;
import app.request.GetSmartReviewListEntity;
import app.widget.CalendarView;

import adapter.SmartReviewAdapter;

public class SmartReviewActivity extends BaseActivity implements View.OnClickListener, CalendarView.DateSelectListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener {
    /**
     * Day the calendar views read through getChoaseDay; it takes any tapped date, and is copied
     * from CHOSE_DAY when the panel opens or the month arrows are used.
     */
    public static CustomDateCalendar CALENDAR_DAY = null;
    /**
     * Day the user picked, or null when none is chosen. clickDate sets it only to a day found in
     * REVIEW_DATES; the today button sets it to today.
     */
    public static CustomDateCalendar CHOSE_DAY = null;
    /**
     * Days that have reviews, as yyyyMMdd strings built from the loaded group titles and handed to
     * each calendar view.
     */
    public static List REVIEW_DATES = new ArrayList();
    /**
     * Taken from the adapter the first time the panel opens and passed to
     * CalendarUtil.onPageChanged; null before that.
     */
    private CalendarView[] mCalendarViews;
    private CalendarViewAdapter mCalendarViewAdapter;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.calendar_today)
    TextView calendar_today;
    private CalendarView[] mViews;
    SmartReviewAdapter smartReviewAdapter;
    @BindView(R.id.img_navigate_rightcalendar)
    ImageView img_navigate_rightcalendar;
    @BindView(R.id.iv_NextMonthRich)
    ImageView iv_NextMonthRich;
    @BindView(R.id.iv_PreMonthRich)
    ImageView iv_PreMonthRich;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.lv_smart_review)
    PinnedHeaderExpandableListView lv_smart_review;
    @BindView(R.id.ly_calendar_view_richmedia)
    View ly_calendar_view_richmedia;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tvCurrentMonthRich)
    TextView tvCurrentMonthRich;
    @BindView(R.id.vp_calendarRich)
    ViewPager vp_calendarRich;
    /**
     * Direction of the pending month change; it is set before each setCurrentItem because the page
     * listener reads it during that call.
     */
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;

    private ArrayList smartReviews = new ArrayList();

    /**
     * Expands every group so each day's entries are visible; run after the adapter has received
     * the new list.
     */
    private void expandAllGroups() {
        for (int i = 0; i < smartReviews.size(); i++) {
            if (lv_smart_review != null) {
                lv_smart_review.expandGroup(i);
            }
        }
    }


    /**
     * Only appends, so it relies on initData having cleared REVIEW_DATES first. An exception, such
     * as a title with fewer than three hyphen-separated fields, is logged and ends the loop, so
     * later titles are not added.
     */
    private void initReviewDates() {
        try {
            if (smartReviews != null) {
                for (int i = 0; i < smartReviews.size(); i++) {
                    String title = ((SmartReviews) smartReviews.get(i)).getTitle();
                    String month = title.split("-")[0];
                    String day = title.split("-")[1];
                    String year = title.split("-")[2];
                    // Titles are "MM-dd-yyyy", so joining the third, first and second fields gives
                    // "yyyyMMdd".
                    REVIEW_DATES.add(year + month + day);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("SmartReviewActivity", "初始化日历数据 initCalendarCurrentDate 异常");
        }
    }


    /**
     * Three CalendarView instances serve every page; the adapter gets them as mViews. Each page
     * change goes to CalendarUtil.onPageChanged with the current slideDirection.
     */
    private void initCalendarPager() {
        mViews = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            mViews[i] = new CalendarView(this, this);
        }
        mCalendarViewAdapter = new CalendarViewAdapter(mViews);
        vp_calendarRich.setAdapter(mCalendarViewAdapter);
        vp_calendarRich.setCurrentItem(498);
        vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                CalendarUtil.onPageChanged(position, mCalendarViews, slideDirection, mCalendarViewAdapter);
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews() {
        navigate_title.setText(R.string.navigate_title_05ff);
        btn_navigate_right.setVisibility(View.VISIBLE);
        // Reads the calendar icon from the current theme attribute and recycles the array once the
        // drawable is taken.
        android.content.res.TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.icon_calendar_050d});
        Drawable icon_calendar = typedArray.getDrawable(0);
        typedArray.recycle();
        img_navigate_rightcalendar.setImageDrawable(icon_calendar);
        findViewById(R.id.smart_review_activity_0764).setVisibility(View.GONE);
        View footView = getLayoutInflater().inflate(R.layout.item_smart_review_activity, (ViewGroup) null);
        lv_smart_review.addFooterView(footView);
        // The empty view is also added to the list's parent because an AdapterView can show its
        // empty view only when that view is part of the layout.
        View emptyView = getLayoutInflater().inflate(R.layout.item_smart_review_activity_035c, (ViewGroup) null);
        lv_smart_review.setEmptyView(emptyView);
        ((ViewGroup) lv_smart_review.getParent()).addView(emptyView);
        // CHOSE_DAY is static, so it is cleared here to drop a choice left from an earlier visit.
        CHOSE_DAY = null;
        initCalendarPager();
        initData();
    }

    /**
     * Builds the request from the cameras in ActivityStack.cameras and a 30-day window, shows
     * progress and clears old data before sending; progress is hidden on both success and error.
     */
    private void initData() {
        ArrayList recognitionMacs = new ArrayList();
        // A camera's MAC is added once, at its first rich-media service with intelligent
        // recognition; the inner break skips the rest of its services.
        for (Camera camera : (ArrayList<Camera>) ActivityStack.cameras) {
            List cloudRecordServiceList = camera.getActiveGrant().getRichMediaServiceList();
            Iterator it = cloudRecordServiceList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CloudRecordService cloudRecordService = (CloudRecordService) it.next();
                if (cloudRecordService.isIntelligentRecognition()) {
                    recognitionMacs.add(camera.getMacAddr());
                    break;
                }
            }
        }
        Gson gson=new Gson();
        // The JSON form only feeds the log line; the request receives the list itself.
        String devmac=gson.toJson(recognitionMacs);

        long starttime=0L;
        long endtime=0L;
        // Formatting and reparsing with "yyyy-MM-dd" drops the time of day, so timestamp is today's
        // local midnight and endtime is the next midnight in seconds. The start is 30 days before
        // today's midnight, 2,592,000 seconds earlier.
        DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(new Date());
        Date parse=null;
        try {
            parse =dateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp=parse.getTime();
        endtime=timestamp/1000+24*60*60;
        starttime=timestamp/1000-30*24*60*60;

        Logger.log("SmartReviewActivity", "SmartReview startTime="+starttime+" endTime="+endtime+" devmac="+devmac);
        showProgress();
        // Cleared before the request so a reload does not add to the previous results and dates.
        if (smartReviews.size()>0){
            smartReviews.clear();
        }
        if (REVIEW_DATES.size()>0){
            REVIEW_DATES.clear();
        }
        GetSmartReviewListEntity mSmartReviewListEntity=new GetSmartReviewListEntity(recognitionMacs,starttime,endtime);
        RequestManager.getInstance().addRequest(RequestManager.newLegacyCommand(new ApiRequestCallback() {
            @Override
            public void onError(ApiRequestSpec spec, int errorCode, String error) {
                Logger.log("SmartReviewActivity", "errorCode="+errorCode+" error="+error);
                hideProgress(0);
            }

            @Override
            public void onSucceed(ApiRequestSpec spec, Object data) {
                Logger.log("SmartReviewActivity", "onResponseSucceed  obj="+data);
                // The response replaces the list, and Collections.sort orders it by the elements'
                // own comparison before the adapter sees it.
                smartReviews=(ArrayList)data;
                Collections.sort(smartReviews);
                Logger.log("SmartReviewActivity", "mSmartReviews="+gson.toJson(smartReviews));

                updateReviewList();

                hideProgress(0);
            }
        },mSmartReviewListEntity).buildRequest());

    }

    /**
     * Needs CHOSE_DAY to be non-null; clickDate calls it right after setting it. Builds an
     * MM-dd-yyyy key in the group-title format, so month 3 and day 5 give 03-05 followed by the
     * year.
     */
    private void scrollToChosenDay() {
        String day = null;
        String month = null;
        String year = null;
        String dateKey = null;
        if (CHOSE_DAY.getDay() < 10) {
            day = "0" + CHOSE_DAY.getDay();
        } else {
            day = String.valueOf(CHOSE_DAY.getDay());
        }
        if (CHOSE_DAY.getMonth() < 10) {
            month = "0" + CHOSE_DAY.getMonth();
        } else {
            month = String.valueOf(CHOSE_DAY.getMonth());
        }
        year = CHOSE_DAY.getYear() + "";
        dateKey = month + "-" + day + "-" + year;
        if (smartReviewAdapter != null) {
            // In the expanded list each group takes one header row plus one row per video, so
            // group i sits at i plus the videos of all earlier groups: with 2 and 3 videos before
            // it, group 2 is at 2 + 5 = 7.
            int startPosition = 0;
            ArrayList list = smartReviewAdapter.getReviews();
            for (int i = 0; i < list.size(); i++) {
                String dateStr = ((SmartReviews) list.get(i)).getTitle();//时间
                int videoSize = ((SmartReviews) list.get(i)).getSmartReview().size();//视频个数
                // Matching uses contains, and every matching group posts its own scroll; posting
                // runs the scroll after the current click has been handled.
                if (dateStr.contains(dateKey)) {
                    int finalStartPosition = startPosition + i;
                    ActivityStack.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            lv_smart_review.smoothScrollToPositionFromTop(finalStartPosition, 0, 400);
                        }
                    });
                }
                startPosition = startPosition + videoSize;
            }
        }
    }

    /**
     * Enables the today button only when today's yyyyMMdd key is in REVIEW_DATES, then hands
     * CHOSE_DAY to the views as CALENDAR_DAY and gives each view the review dates.
     */
    private void showCalendar() {
        CustomDateCalendar calendar = new CustomDateCalendar();
        String tempMonth = CalendarUtil.padTwoDigits(calendar.month);
        String tempDay = CalendarUtil.padTwoDigits(calendar.day);
        if (REVIEW_DATES != null && REVIEW_DATES.contains(calendar.year + tempMonth + tempDay)) {
            calendar_today.setEnabled(true);
        } else {
            calendar_today.setEnabled(false);
        }
        CALENDAR_DAY = CHOSE_DAY;
        ly_calendar_view_richmedia.setVisibility(View.VISIBLE);
        if (mCalendarViews == null) {
            mCalendarViews = (CalendarView[]) mCalendarViewAdapter.getAllItems();
        }
        if (CHOSE_DAY != null) {
            Logger.log("SmartReviewActivity", "showCalendar CHOSE_DAY=" + CHOSE_DAY.toString());
        }
        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = mCalendarViews[i];
            if (calendarView != null) {
                calendarView.setVideoDates(REVIEW_DATES);
            }
        }
        // On the current month the next-month arrow is disabled; both drawables follow the theme's
        // themeStyle.
        if (DateUtilCalendar.isCurrentMonth(CommonUtils.parseCalendar(tvCurrentMonthRich))) {
            Drawable drawable = getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.search_ai_messages_activity_0983 : R.drawable.search_ai_messages_activity_0452);
            iv_NextMonthRich.setBackground(drawable);
            iv_NextMonthRich.setEnabled(false);
        } else {
            Drawable drawable = getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.search_ai_messages_activity_0064 : R.drawable.search_ai_messages_activity_0063);
            iv_NextMonthRich.setBackground(drawable);
            iv_NextMonthRich.setEnabled(true);
        }
    }


    /**
     * Creates the adapter on the first load and reuses it after. initReviewDates runs last so
     * REVIEW_DATES matches the list just shown.
     */
    private void updateReviewList() {

        if (smartReviewAdapter == null) {
            smartReviewAdapter = new SmartReviewAdapter(this, smartReviews, lv_smart_review);
            lv_smart_review.setAdapter(smartReviewAdapter);
        } else {
            smartReviewAdapter.setReviews(smartReviews);
        }

        expandAllGroups();//列表全部展开,
        lv_smart_review.setOnHeaderUpdateListener(this);

        //更新 日历数据相关, 本地自己创建的，根据接口来的时间而来的
        initReviewDates();

    }


    /**
     * Lets the calendar views read CALENDAR_DAY.
     */
    @Override
    public CustomDateCalendar getChoaseDay()
    {
        return this.CALENDAR_DAY;
    }

    @Override
    public void changeDate(CustomDateCalendar calendar) {
        tvCurrentMonthRich.setText(CalendarUtil.formatMonthTitle(calendar));
    }

    /**
     * A tag of -1 or 1 pages the pager back or forward one month, setting the direction first for
     * the page listener; other tags keep the page. The day becomes the choice only when
     * CalendarUtil accepts it and it has reviews; then the panel closes and the list scrolls to
     * it.
     */
    @Override
    public void clickDate(CustomDateCalendar date, int tag) {
        CALENDAR_DAY = date;
        String month = CalendarUtil.padTwoDigits(date.month);
        String day = CalendarUtil.padTwoDigits(date.day);
        if (tag == -1) {
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
        } else if (tag == 1) {
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
        }
        if (CalendarUtil.isSelectable(date) && REVIEW_DATES != null && REVIEW_DATES.contains(date.year + month + day)) {
            CHOSE_DAY = date;
            img_navigate_rightcalendar.setSelected(true);
            slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            scrollToChosenDay();
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_smart_review);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }


    /**
     * Inflates a fresh header on each call, full width and as tall as its content.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_smart_review_activity_0121, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void pinnedHeaderClick(int groupPos) {

    }

    /**
     * A position of -1 means no group is visible, so the header is blanked; otherwise it shows
     * that group's formatted title, or nothing when no reviews are loaded.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        String text = "";

        if (-1 == firstVisibleGroupPos) {
            txtTitle.setText("");
            return;
        }
        //如果 smartReviews 没数据就 txtTitle.setText("")
        if (smartReviews.size() == 0) {
            text = "";
            txtTitle.setText(text);
        } else {
            if (smartReviewAdapter != null) {
                String title = ((SmartReviews) smartReviewAdapter.getGroup(firstVisibleGroupPos)).getTitle();
                String formatedSingleDate = CommonUtils.formatDate(title, "MM-DD-YYYY");
                Log.e("updatePinnedHeader", formatedSingleDate + "    " + txtTitle.getWidth());
                txtTitle.setText(formatedSingleDate);
            }
        }
    }

    /**
     * Returning false leaves expanding and collapsing to the list itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    @OnClick({R.id.iv_navigate_left, R.id.gateway_detail_activity2_0431, R.id.iv_PreMonthRich, R.id.iv_NextMonthRich, R.id.btn_delete_history, R.id.calendar_today})
    public void onClick(View view) {
        CustomDateCalendar todayCalendar;
        switch (view.getId()) {
            case R.id.iv_navigate_left:
                onBackPressed();
                return;
            // Toggles the calendar panel, but only when some day has reviews; with none the click
            // does nothing.
            case R.id.gateway_detail_activity2_0431:
                if (REVIEW_DATES != null && REVIEW_DATES.size() > 0) {
                    if (ly_calendar_view_richmedia.getVisibility() == View.VISIBLE) {
                        ly_calendar_view_richmedia.setVisibility(View.GONE);
                        return;
                    }
                    showCalendar();
                    return;
                }
                return;
            // Going back a month re-enables the next-month arrow with its enabled drawable before
            // the pager moves.
            case R.id.iv_PreMonthRich:
                if (CHOSE_DAY != null) {
                    Logger.log("SmartReviewActivity", "iv_PreMonthRich CHOSE_DAY=" + CHOSE_DAY.toString());
                    Logger.log("SmartReviewActivity", "iv_PreMonthRich CALENDAR_DAY=" + CALENDAR_DAY.toString());
                }
                CALENDAR_DAY = CHOSE_DAY;
                iv_NextMonthRich.setEnabled(true);
                Drawable drawable = getResources()
                        .getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.search_ai_messages_activity_0064 : R.drawable.search_ai_messages_activity_0063);
                iv_NextMonthRich.setBackground(drawable);
                slideDirection = CalendarUtil.SlideDirection.LEFT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
                return;
            // Pages forward first, then reads the month label: when it shows the current month the
            // arrow is disabled, which stops paging past it.
            case R.id.iv_NextMonthRich:
                if (CHOSE_DAY != null) {
                    Logger.log("SmartReviewActivity", "iv_NextMonthRich CHOSE_DAY=" + CHOSE_DAY.toString());
                    Logger.log("SmartReviewActivity", "iv_NextMonthRich CALENDAR_DAY=" + CALENDAR_DAY.toString());
                }
                CALENDAR_DAY = CHOSE_DAY;
                slideDirection = CalendarUtil.SlideDirection.RIGHT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
                if (DateUtilCalendar.isCurrentMonth(CommonUtils.parseCalendar(tvCurrentMonthRich))) {
                    Drawable drawable2 = getResources()
                            .getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.search_ai_messages_activity_0983 : R.drawable.search_ai_messages_activity_0452);
                    iv_NextMonthRich.setBackground(drawable2);
                    iv_NextMonthRich.setEnabled(false);
                    return;
                }
                return;
            // Clears the chosen day, hides the panel and unselects the calendar icon.
            case R.id.btn_delete_history:
                CHOSE_DAY = null;
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                img_navigate_rightcalendar.setSelected(false);
                return;
            // Makes today the chosen day and closes the panel; showCalendar enables this button
            // only when today has reviews.
            case R.id.calendar_today:
                todayCalendar = new CustomDateCalendar();
                Logger.log("SmartReviewActivity", "calendar_today=" + todayCalendar.toString());
                CHOSE_DAY = todayCalendar;
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                img_navigate_rightcalendar.setSelected(true);
                return;
            default:
                return;
        }
    }
}
