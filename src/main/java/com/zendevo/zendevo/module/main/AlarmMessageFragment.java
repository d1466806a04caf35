/*
 * Shows the alarm message list of a tab. It loads alarm groups from the local database on a pool
 * thread, filters them by chosen day, checked alarm types, checked devices and an hour range, and
 * shows them in an expandable list with a pinned date header. Every refresh goes through
 * showWarningMessages: getAllAlarmMsg rebuilds the filter lists from the static device lists in
 * ActivityStack, queries ZendevoDao and posts the result to the main thread, where
 * getMessageUpdateView applies the hour range and swaps the adapter data. On resume, offline
 * messages are paged from the server, parsed and followed by further refreshes. A select mode,
 * kept in the static isShowWarnDeleteView flag and mirrored by the hosting MainActivity, lets
 * chosen alarms be marked or deleted through two AsyncTasks.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.AlarmResources;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.LabelManager;
import app.log.Logger;
import app.net.AppPrefs;
import db.AlarmKeyUtils;
import db.ZendevoDao;
import permission.PermissionManager;
import state.AppState;
import app.widget.CalendarView;
import alarm.AlarmMessageAdapter;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.CloudServerInfoRequest2;
import app.request.CloudServerTokenRequest;
import app.request.CloudSystemTimeRequest;
import app.request.GetAllDeviceOfflineMessageEntity;
import app.request.GetPushSubscribeStatus;
import app.request.RichMediaServerQuery;
import app.request.UserValidGrantQuery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.AlarmFilterPopup;
import com.zendevo.zendevo.common.userwidget.TimeFilterPopup;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.AlarmResource;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.ai.SearchAiMessagesActivity;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.review.SmartReviewActivity;
import com.zendevo.zendevo.module.review.SmartReviewIntroduceActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, calendar date events, group clicks and the pinned header of
 * the custom expandable list, so every callback below reads and writes the same fragment state.
 */
public class AlarmMessageFragment extends MainBaseFragment
    implements
    View.OnClickListener,
    CalendarView.DateSelectListener,
    ExpandableListView.OnGroupClickListener,
    PinnedHeaderExpandableListView.HeaderUpdateListener
{
    static final String TAG = "AlertsFragment";
    /**
     * Tag under which the push-subscription status request is queued; callers cancel requests
     * under this tag before adding a new one, and onDestroy cancels it.
     */
    public static String GetPushSubscribeStatusTag = "GetPushSubscribeStatus";
    private final int WHICH_CLICK_DEVICE = 0;
    private final int WHICH_CLICK_ALERT = 1;
    /**
     * Static flag that is true while select mode is on. delete_select_show sets it;
     * delete_select_hide, initControl and performDelete (when the list empties) clear it. While it
     * is set, resume, the broadcast receiver and the offline callbacks skip their refreshes, and
     * updatePinnedHeader uses a wider left margin.
     */
    public static boolean isShowWarnDeleteView;
    // 右上角选择日期
    @BindView(R.id.img_navigate_rightcalendar)
    ImageView img_navigate_rightcalendar;
    @BindView(R.id.calendar_today)
    TextView calendar_today;
    @BindView(R.id.ly_calendar_view_richmedia)
    View ly_calendar_view_richmedia;

    @BindView(R.id.ll_titleanddown)
    RelativeLayout ll_titleanddown;
    @BindView(R.id.rl_select)
    View rl_select;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.tv_select_title)
    TextView tv_select_title;
    @BindView(R.id.img_select)
    ImageView img_select;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_navigate_right_select)
    ImageView img_navigate_right_select;
    @BindView(R.id.lv_alarm)
    PinnedHeaderExpandableListView lv_alarm;
    @BindView(R.id.iv_no_contacter)
    ImageView iv_no_contacter;

    @BindView(R.id.img_navigate_rightfilter)
    ImageView img_navigate_rightfilter;

    @BindView(R.id.tv_pushclose)
    TextView tv_pushclose;
    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;

    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.tv_go_open_notice)
    TextView tv_go_open_notice;

    @BindView(R.id.ly_message_time_filter)
    View ly_message_time_filter;

    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;

    @BindView(R.id.img_alerts_ai_search)
    ImageView img_alerts_ai_search;

    @BindView(R.id.ll_notice_tip)
    LinearLayout ll_notice_tip;
    @BindView(R.id.iv_notice_tip_close)
    ImageView iv_notice_tip_close;

    /**
     * Set when the user closes the notice tip, so showAppNoticeOpenTip won't show it again in this
     * fragment; it is cleared only when notifications are found enabled.
     */
    private boolean is_click_close_notice = false;

    @BindView(R.id.tv_message_time_filter)
    TextView tv_message_time_filter;

    /**
     * List header inflated once in initControl. It is removed in select mode and added back on
     * leaving it, and the grant query in doResume sets its tv_review_type label.
     */
    View alarm_list_header_view;

    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;

    private CalendarViewAdapter adapterCalendar;
    /**
     * The three CalendarView pages the calendar adapter reuses; showCalendar reads them back
     * through adapterCalendar.getAllItems.
     */
    private CalendarView[] views;

    /**
     * Day whose alarms the list shows; null means all days. It is set only by calendar_today and
     * by clickDate (for a day that has alarms), and cleared by calendar_all. getAllAlarmMsg
     * formats it into the day filter for the query. It is static, so it survives a new view.
     */
    public static CustomDateCalendar CHOSE_DAY;
    /**
     * Day the calendar highlights, returned by getChoaseDay. clickDate sets it to any tapped date,
     * even one without alarms; showCalendar and the month arrows reset it to CHOSE_DAY.
     */
    public static CustomDateCalendar CALENDAR_DAY;
    /**
     * Days that have alarms, reloaded from ZendevoDao.getAlarmMsgDates("", "", 0) on every
     * refresh. The calendar checks a day by joining year, padded month and padded day with no
     * separator and looking the result up here.
     */
    public static List<String> currentDateList = new ArrayList<>();

    private Unbinder unbinder;

    /**
     * Created on the first non-empty result and kept afterwards; later loads only swap its groups.
     */
    private AlarmMessageAdapter adapterAlarm;
    /**
     * Groups currently shown. Runnables posted to mainThread fill and clear it, and
     * getMessageUpdateView trims the first group in place when an hour range is set.
     */
    private ArrayList<MessageAlarms> warnMsgs = new ArrayList<>();
    /**
     * Incremented by each getAllAlarmMsg run. The paged-load callback compares its captured value
     * with this one, so batches from a superseded load are dropped. For example, if load 3 is
     * still delivering pages when load 4 starts, its later batches see 3 != 4 and return without
     * touching warnMsgs.
     */
    private volatile int alarmLoadSeq;

    @BindView(R.id.iv_NextMonthRich)
    ImageView iv_NextMonthRich;
    @BindView(R.id.iv_PreMonthRich)
    ImageView iv_PreMonthRich;
    @BindView(R.id.tvCurrentMonthRich)
    TextView tvCurrentMonthRich;
    @BindView(R.id.vp_calendarRich)
    ViewPager vp_calendarRich;
    /**
     * Slide direction handed to CalendarUtil.onPageChanged. It is set before each setCurrentItem
     * call so the page listener sees it, and reset to NO_SILDE once a day is chosen.
     */
    private CalendarUtil.SlideDirection mDirection=CalendarUtil.SlideDirection.NO_SILDE;
    /**
     * Null until showCalendar first runs, then holds the adapter's page views; the page-change
     * listener passes it to CalendarUtil.onPageChanged.
     */
    private CalendarView[] mShowViews;
    private float mDensity;
    /**
     * Host activity, cast from getContext in onActivityCreated; select mode and delete_change call
     * into it, so a host that is not a MainActivity fails at that cast.
     */
    MainActivity mainActivity;

    private int which;
    private int position;
    private int alertPosition;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Every runnable posted here touches views, so that thread has to be the main thread.
     */
    private Handler mainThread = new Handler();

    /**
     * Filter entries for alarm types and devices. Each CommenEntry pairs its data with a check
     * flag. getAlertList and getDeviceList rebuild these lists in place, so kept entries keep
     * their check state across reloads, and AlarmFilterPopup toggles the same objects.
     */
    private List<CommenEntry> listAlert = new ArrayList<>();
    private List<CommenEntry> listDevice = new ArrayList<>();
    @BindView(R.id.ly_list_button)
    View ly_list_button;
    @BindView(R.id.ly_view_havemessage)
    View ly_view_havemessage;
    @BindView(R.id.ly_view_no_message)
    View ly_view_no_message;
    @BindView(R.id.ly_listview)
    View ly_listview;


    /**
     * Registered in onResume and unregistered and nulled in onPause, so a new receiver is created
     * on each resume.
     */
    private MessageReceiver msgReceiver;
    /**
     * Hour range chosen in the time filter popup, in the form "HH:mm-HH:mm"; empty or null means
     * no range. It is static and is cleared by calendar_all and by the header's close icon.
     */
    public static String Time_filter_Hour;
    /**
     * Cleared in doStop; in this class it is otherwise only written to the log.
     */
    public static boolean onResumeShouldUpdate=false;


    /**
     * Runs on the main thread after each load. It marks the filter icon, trims the first group to
     * the hour range, then shows the list or the empty view. The early return covers calls made
     * after the views were unbound.
     */
    private void getMessageUpdateView() {
        if (lv_alarm == null ||null==ly_view_havemessage) return;

        // The filter icon is cleared first, so unchecking every type and device turns it off; any
        // single checked entry turns it back on.
        img_navigate_rightfilter.setSelected(false);
        for (int m = 0; m < listDevice.size(); m ++) {
            CommenEntry commenEntry = listDevice.get(m);
            if (null != commenEntry && commenEntry.isCheck()) {
                img_navigate_rightfilter.setSelected(true);
            }
        }
        for (int j = 0; j < listAlert.size(); j ++) {
            CommenEntry commenEntry = listAlert.get(j);
            if (commenEntry.isCheck()) {
                img_navigate_rightfilter.setSelected(true);
            }
        }

        // 时间过滤
        if (!TextUtils.isEmpty(Time_filter_Hour)) {
            // The time filter button is enabled when a day is chosen, and disabled with the range
            // cleared on calendar_all; this step trims just the first group, removing the entries
            // outside the range from that list itself.
            if (null != warnMsgs && warnMsgs.size() > 0) {
                // Only the hour parts are used. "08:00-18:00" gives a start of 8 and an end of 18;
                // minutes are ignored on both sides.
                int start_hour = Integer.parseInt(Time_filter_Hour.split("-")[0].split(":")[0]);
                int end_hour = Integer.parseInt(Time_filter_Hour.split("-")[1].split(":")[0]);
                MessageAlarms messageAlarms = warnMsgs.get(0);
                Iterator<MessageAlarm> messageAlarmIterator = messageAlarms.getMessageAlarms().iterator();
                while (messageAlarmIterator.hasNext()) {
                    MessageAlarm messageAlarm = messageAlarmIterator.next();
                    String time_str = messageAlarm.getCloudDate();
                    if (!TextUtils.isEmpty(time_str)) {
                        // The hour is read from the last eight characters of the cloud date, taken
                        // as HH:mm:ss. With the range 8 to 18, "…17:45:10" gives 17 and is kept,
                        // while "…18:05:00" gives 18 and is removed because the end is exclusive.
                        // Entries with an empty date are always kept.
                        int time_cloud = Integer.parseInt(time_str.substring(time_str.length() - 8).split(":")[0]);
                        if (time_cloud >= start_hour && time_cloud < end_hour) {
                            continue;
                        }
                        else{
                            messageAlarmIterator.remove();
                        }
                    }
                }
            }
        }

        if (null != warnMsgs && warnMsgs.size() > 0) {
            Logger.error(TAG, "showWarningMessages  ~~~~~~~~~~ 查询 出 warnMsgs.length = " + warnMsgs.size());
            AppState.listChanged = true;
            // The adapter is bound to this fragment and to lv_alarm once; later loads hand it the
            // new groups and ask the list to refresh instead of rebuilding it.
            if (adapterAlarm == null) {
                adapterAlarm = new AlarmMessageAdapter(this, warnMsgs, lv_alarm);
                lv_alarm.setAdapter(adapterAlarm);
            } else {
                adapterAlarm.setAlarmGroups(warnMsgs);
                lv_alarm.notifyAdapterChanged();
            }

            // Resetting to -1 defeats the early return in updatePinnedHeader, so the pinned header
            // is redrawn with counts from the new data even when the same group is still on top.
            firstVisibleGroupPos=-1;
            lv_alarm.setVisibility(View.VISIBLE);
            // onGroupClick below consumes every group click, so the default expand and collapse
            // handling never runs and the groups expanded by expandAllGroup stay open.
            lv_alarm.setOnGroupClickListener(this, false);
            lv_alarm.setOnHeaderUpdateListener(this);

            expandAllGroup();

            ly_view_havemessage.setVisibility(View.VISIBLE);
            ly_view_no_message.setVisibility(View.GONE);
            // In select mode the message bar and the select button keep their cancel state, so a
            // reload doesn't drop the user out of selection visually.
            if (!isShowWarnDeleteView) {
                ly_navigate_message_bar.setVisibility(View.VISIBLE);
                img_navigate_right_select.setTag(getString(R.string.select));
                img_navigate_right_select.setImageResource(ActivityStack.AppSkin.themeStyle == 0
                    ? R.mipmap.nav_btn_select_new_dark
                    : R.mipmap.nav_btn_select_new_white);
            }

            getHasAlarmUnread();
        }
        else {
            // With nothing to show, the empty view is shown and the push-subscription status is
            // requested again. Its response may show the push-off tip inside the empty view.
            if (null!=ly_view_havemessage && ly_view_no_message != null) {
                ly_view_havemessage.setVisibility(View.GONE);
                ly_view_no_message.setVisibility(View.VISIBLE);
            }

            RequestManager.getInstance().cancelRequests(GetPushSubscribeStatusTag);
            GetPushSubscribeStatus getPushSubscribeStatus=new GetPushSubscribeStatus();
            RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback,
                getPushSubscribeStatus).buildRequest(), GetPushSubscribeStatusTag);
        }
    }

    /**
     * Expands every group after each load; the list has no collapsed state to restore.
     */
    private void expandAllGroup() {
        for (int i = 0; i < warnMsgs.size(); i++) {
            if (null != lv_alarm) {
                lv_alarm.expandGroup(i);
            }
        }
    }

    /**
     * Sends the user grant query with callbacks that ignore the result; doResume sends the same
     * query with a callback that updates the header label.
     */
    private void QueryUserValidGrant(){
        UserValidGrantQuery request=new UserValidGrantQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new
            RequestCallback(){
                @Override
                public void onResponse(RequestTask request, Object response){
                }

                @Override
                public void onError(RequestTask request, int errorNo, String errorString){

                }
            }, request).buildRequest());
    }
    
    /**
     * Reconciles listDevice with the device lists in ActivityStack. Existing entries are keyed by
     * MAC, or by UID for smoke sensors. A device whose key exists is marked as kept, an unseen
     * device gets a new unchecked entry, and entries whose key was not seen are removed. For
     * example, entries A (checked) and B with cameras A and C leave A still checked, add C and
     * drop B.
     */
    private void getDeviceList(){
        Map<String, CommenEntry> mapDevice = new HashMap<>();
        List<String> listMacAddress = new ArrayList<>();
        for (CommenEntry entry : listDevice) {
            // Every entry is expected to hold a BaseDevice; the cast fails for anything else.
            BaseDevice b = (BaseDevice) entry.getData();
            // Smoke sensors are keyed by UID here because the smoke sensor loop below looks them
            // up by UID.
            if (b.getType() == EDeviceType.SMOKESENSOR){
                mapDevice.put(((SmokeSensor)b).getUid(), entry);
            }else{
                mapDevice.put(b.getMacAddr(), entry);
            }
        }
        if (ActivityStack.cameras != null && ActivityStack.cameras.size() > 0) {
            for (Camera camera : ActivityStack.cameras) {
                if (mapDevice.containsKey(camera.getMacAddr())) {
                    listMacAddress.add(camera.getMacAddr());
                } else {
                    CommenEntry commenEntry = new CommenEntry();
                    commenEntry.setData(camera);
                    listDevice.add(commenEntry);
                }
            }
        }

        if (ActivityStack.baseStations != null && ActivityStack.baseStations.size() > 0) {
            for (BaseStation camera : ActivityStack.baseStations) {
                // Walks the base station's channel slots up to getChannelCount; empty slots are
                // skipped.
                for (int i = 0; i < camera.getChannelCount(); i ++) {
                    BpiInfo bpiInfo = camera.getBpiInfos()[i];
                    if (bpiInfo != null) {
                        // Channels whose online state is -1 are left out entirely, so an existing
                        // entry for such a channel is removed at the end.
                        if (bpiInfo.isOnline() != -1) {
                            if (mapDevice.containsKey(bpiInfo.getMacAddr())) {
                                listMacAddress.add(bpiInfo.getMacAddr());
                            } else {
                                CommenEntry commenEntry = new CommenEntry();
                                commenEntry.setData(bpiInfo);
                                listDevice.add(commenEntry);
                            }
                        }
                    }
                }
            }
        }

        if (ActivityStack.nvrs != null && ActivityStack.nvrs.size() > 0) {
            for (NVR nvr : ActivityStack.nvrs) {
                // Only NVRs for which isFosNVR is false take part in the filter.
                if (!nvr.isFosNVR()) {
                    if (mapDevice.containsKey(nvr.getMacAddr())) {
                        listMacAddress.add(nvr.getMacAddr());
                    } else {
                        CommenEntry commenEntry = new CommenEntry();
                        commenEntry.setData(nvr);
                        listDevice.add(commenEntry);
                    }
                }
            }
        }

        if (ActivityStack.gateways != null && ActivityStack.gateways.size() > 0) {
            for (Gateway g : ActivityStack.gateways) {
                if (mapDevice.containsKey(g.getMacAddr())) {
                    listMacAddress.add(g.getMacAddr());
                } else {
                    CommenEntry commenEntry = new CommenEntry();
                    commenEntry.setData(g);
                    listDevice.add(commenEntry);
                }
            }

        }

        if (ActivityStack.smokeSensors != null && ActivityStack.smokeSensors.size() > 0) {
            for (SmokeSensor sensor : ActivityStack.smokeSensors) {
                if (mapDevice.containsKey(sensor.getUid())) {
                    listMacAddress.add(sensor.getUid());
                } else {
                    CommenEntry commenEntry = new CommenEntry();
                    commenEntry.setData(sensor);
                    listDevice.add(commenEntry);
                }
            }
        }
        if (ActivityStack.photoDoorbells != null && ActivityStack.photoDoorbells.size() > 0) {
            for (PhotoDoorbell g : ActivityStack.photoDoorbells) {
                if (mapDevice.containsKey(g.getMacAddr())) {
                    listMacAddress.add(g.getMacAddr());
                } else {
                    CommenEntry commenEntry = new CommenEntry();
                    commenEntry.setData(g);
                    listDevice.add(commenEntry);
                }
            }
        }

        // Keys seen in this pass are dropped from the map, so what remains are entries for devices
        // no longer present. Entries appended above were never in the map and are kept.
        for (String s : listMacAddress) {
            mapDevice.remove(s);
        }

        for (CommenEntry commenEntry : mapDevice.values()) {
            listDevice.remove(commenEntry);
        }
        
    }

    /**
     * Builds the alarm-type filter from the type codes stored in the database. The codes are
     * mapped to names through AlarmResources and reconciled with listAlert by name, the same way
     * getDeviceList does for devices. Types that share one name collapse into one entry, and
     * unknown codes are skipped.
     */
    private void getAlertList() {
        Set<String> setAlert = new HashSet<>();
        List<String> dataList = ZendevoDao.getAlarmMsgDates();

        // When type code 50 is present, the codes from the multi-type query are merged in,
        // skipping ones already listed.
        if (dataList.contains(String.valueOf(50))) {
            List<String> longRangeMotionDateList = ZendevoDao.getAlarmMsgDateListMultitype();
            for (String i : longRangeMotionDateList) {
                if (!dataList.contains(i)) {
                    dataList.add(i);
                }
            }
        }

        for (int i = 0, len = dataList.size(); i < len; i++) {
            // Each stored value is parsed as an int, so a non-numeric value throws
            // NumberFormatException here.
            AlarmResource res = AlarmResources.findByType(Integer.parseInt(dataList.get(i)));
            if (res != null) {
                setAlert.add(res.AlarmName);
            }
        }
        Map<String, CommenEntry> mapAlert = new HashMap<>();
        List<String> listAlertStr = new ArrayList<>();
        for (CommenEntry entry : listAlert) {
            AlarmResource alarm = (AlarmResource) entry.getData();
            mapAlert.put(String.valueOf(alarm.AlarmName), entry);
        }

        for (String s : setAlert) {
            if (mapAlert.containsKey(s)) {
                listAlertStr.add(s);
            } else {
                CommenEntry e = new CommenEntry();
                // A new entry is created from the name through findByName, so it carries that
                // name's resource even when several codes produced it.
                e.setData(AlarmResources.findByName(s));
                listAlert.add(e);
            }
        }

        for (String s : listAlertStr) {
            mapAlert.remove(s);
        }

        for (CommenEntry e : mapAlert.values()) {
            listAlert.remove(e);
        }
    }

    /**
     * Turns the checked alarm-type entries into the type codes passed to the database query. Two
     * names expand to two codes each: the long-range motion name adds 22 and 7, and the all-smoke
     * name adds 8 and 25. Only the second code of each pair is tested against the default list.
     * For example, checking only long-range motion gives [22, 7], or [22, 7, 50] if 7 is not a
     * default type. With nothing checked the result is empty and 50 is not added.
     */
    private List<Integer> getAlertType() {
        List<Integer> listType = new ArrayList<>();
        List<Integer> defaultTypeList = AlarmResources.getDefaultAlarmTypes();
        boolean containsDefaultType = true;
        for (CommenEntry entry : listAlert) {
            if (entry.isCheck()) {
                AlarmResource alarm = (AlarmResource) entry.getData();
                int type = alarm.AlarmType;
                // The name is compared with a localized string, so the match relies on AlarmName
                // using the current locale's resource text.
                if (alarm.AlarmName.equals(getResources().getString(R.string.configuration_device_setting_motion_long_range_term_motion))) {
                    listType.add(22);
                    type = 7;
                } else if (alarm.AlarmName.equals(getResources().getString(R.string.SMOKE_SENSOR_ALL))) {
                    listType.add(8);
                    type = 25;
                }
                if (!defaultTypeList.contains(type)) {
                    containsDefaultType = false;
                }
                listType.add(type);
            }
        }
        if (!containsDefaultType) {
            listType.add(50);
        }
        return listType;
    }

    /**
     * Runs on ActivityStack.ThreadPool through showWarningMessages. It is synchronized on the
     * fragment, so overlapping refreshes rebuild the filter lists and query one after another. All
     * view work is posted to mainThread.
     */
    private synchronized void getAllAlarmMsg() {
        long startTime = System.currentTimeMillis();
        // The sequence number is taken before any work, so a load started later always carries a
        // larger number.
        final int loadSeq = ++alarmLoadSeq;
        getAlertList();
        Logger.info("", "showWarningMessagestime 11111  " + (System.currentTimeMillis() - startTime));
        getDeviceList();

        // The navigate bar with the filters is hidden when there is no device to filter by.
        final boolean noDevice = listDevice.isEmpty();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (ly_navigate_bar != null) {
                    ly_navigate_bar.setVisibility(noDevice ? View.GONE : View.VISIBLE);
                }
            }
        });
        currentDateList = ZendevoDao.getAlarmMsgDates("", "", 0);

        Logger.info("", "showWarningMessagestime 222222  " + (System.currentTimeMillis() - startTime));
        // No alarm dates at all means nothing to query: the list is cleared and the empty view
        // shown.
        if (currentDateList.size() == 0) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    warnMsgs.clear();
                    getMessageUpdateView();
                }
            });
        } else {
            // An empty string means all days. A chosen day is formatted as year-month-day under a
            // Chinese locale and as month-day-year otherwise, with CalendarUtil.padNumber on month
            // and day.
            String data = "";
            if (CHOSE_DAY != null) {
                String month = CalendarUtil.padNumber(CHOSE_DAY.month);
                String day = CalendarUtil.padNumber(CHOSE_DAY.day);
                if (CommonUtils.isChineseLocale()) {
                    data = CHOSE_DAY.year + "-" + month + "-" + day;
                } else {
                    data = month + "-" + day + "-" + CHOSE_DAY.year;
                }
            }
            // When nothing is shown yet, the result is loaded in pages, and each batch is appended
            // and drawn as it arrives. Otherwise the whole result is read at once and replaces the
            // list in a single post, so the old rows stay visible until the new ones are ready.
            if(warnMsgs.size()==0){
                ZendevoDao.getAllAlarmMsgsInPages(new AlarmKeyUtils.AlarmBatchListener() {
                    @Override
                    public void onAlarmGroups(ArrayList<MessageAlarms> list) {
                        Logger.info("", "showWarningMessagestime 33333  " + (System.currentTimeMillis() - startTime));
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // A newer load has started since this one began, so this batch
                                // belongs to stale filters and is dropped.
                                if (loadSeq != alarmLoadSeq) {
                                    return;
                                }
                                // Batches are appended without clearing, relying on warnMsgs being
                                // empty when this paged load started; each batch redraws the whole
                                // list.
                                warnMsgs.addAll(list);
                                getMessageUpdateView();
                            }
                        });
                    }
                }, getAlertType(), listDevice, data);
            }else {
                final ArrayList<MessageAlarms> list = ZendevoDao.getAllAlarmMsgs(getAlertType(), listDevice, data);
                Logger.info("", "showWarningMessagestime 4444  " + (System.currentTimeMillis() - startTime));
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        warnMsgs.clear();
                        warnMsgs.addAll(list);
                        getMessageUpdateView();
                    }
                });
            }

        }
    }

    /**
     * In select mode this clears the selection and reloads. Otherwise it finishes the activity,
     * first starting MainActivity as a fresh task when the app was opened from a push or a
     * shortcut or the main screen was never started. It resets both launch flags after finishing.
     */
    @SuppressLint("InlinedApi")
    private void gotoMain() {
        if (isShowWarnDeleteView) {
            if (adapterAlarm != null) {
                adapterAlarm.selectAll(false);
            }
            showWarningMessages();
        } else {
            if (AppState.launchedFromPush || AppState.launchedFromShortcut || !ActivityStack.mainStarted) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            getActivity().finish();
            AppState.launchedFromPush = false;
            AppState.launchedFromShortcut = false;
        }
        which = WHICH_CLICK_DEVICE;
    }

    /**
     * One-time setup once the views are bound: resets select mode, builds the three calendar
     * pages, sends a cloud system time request with no callback, wires the double tap on the title
     * and adds the list header.
     */
    private void initControl() {
        ly_message_time_filter.setVisibility(View.VISIBLE);
        iv_navigate_left.setVisibility(View.GONE);
        ly_navigate_message_bar.setVisibility(View.VISIBLE);
        mDensity = getResources().getDisplayMetrics().density;
        // The flag is static, so it is reset here, letting a new view start outside select mode
        // even if an earlier view was left in it.
        isShowWarnDeleteView = false;
        btn_navigate_right.setVisibility(View.GONE);
        tv_switch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        iv_NextMonthRich.setEnabled(false);
        pushTipGone();

        views = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarView(getContext(),this);
        }
        adapterCalendar = new CalendarViewAdapter(views);
        setViewPager();
        CloudSystemTimeRequest request = new CloudSystemTimeRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());

        // double tap on the title scrolls the list back to the top
        ll_titleanddown.setOnTouchListener(new View.OnTouchListener() {
            int tapCount;
            
            long firstTapTime;
            long secondTapTime;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Counts ACTION_DOWN events in pairs, and the counter resets after every second
                // tap whatever the timing. Downs at 0 ms and 700 ms scroll to the top; downs at 0
                // ms and 1500 ms do not, and the next down starts a new pair.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tapCount++;
                    if (tapCount == 1) {
                        firstTapTime = System.currentTimeMillis();
                    } else if (tapCount == 2) {
                        
                        secondTapTime = System.currentTimeMillis();
                        
                        if (secondTapTime - firstTapTime < 1000 && lv_alarm != null) {
                            lv_alarm.smoothScrollToPosition(0);
                        }
                       
                        tapCount = 0;
                        firstTapTime = 0;
                        secondTapTime = 0;
                    }
                }
                // The touch is not consumed, so the title's click handler still runs.
                return false;
            }
        });
        ll_titleanddown.setOnClickListener(this);

        if (null != getActivity()) {
            // The header is inflated without a parent and added to the list. Its click opens the
            // smart review screen when ZendevoApplication.isHasSmartService is set and the
            // introduction screen otherwise.
            alarm_list_header_view = getActivity().getLayoutInflater().inflate(R.layout.item_alarm_list_header, null);
            lv_alarm.addHeaderView(alarm_list_header_view);

            alarm_list_header_view.findViewById(R.id.ll_item_alarm_list_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("inteview", null, null);
                    if (ZendevoApplication.isHasSmartService) {
                        ActivityNavigator.startActivity(getActivity(), SmartReviewActivity.class, false);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), SmartReviewIntroduceActivity.class, false);
                    }
                }
            });
        }

        iv_no_contacter.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.mipmap.alerts_no_warning_dark : R.mipmap.alerts_no_warning_white);

        img_alerts_ai_search.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ?
            R.mipmap.nav_share_search_ai_dark : R.mipmap.nav_share_search_ai_white);
        // the AI search entry stays hidden whatever the account's country
        "US".equals(Account.getInstance().getIpCountry());
        img_alerts_ai_search.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife binds the annotated fields to this view; the returned Unbinder is released
        // in onDestroy.
        View view = inflater.inflate(R.layout.fragment_alert, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initControl needs the views bound in onCreateView, which has run by the time this
        // callback fires.
        super.onActivityCreated(savedInstanceState);
        initControl();
        mainActivity = (MainActivity) getContext();
    }

    @OnClick({R.id.alarm_clear, R.id.calendar_all, R.id.calendar_today, R.id.iv_PreMonthRich, R.id.iv_NextMonthRich,
        R.id.tv_message_time_filter, R.id.img_alerts_ai_search, R.id.img_navigate_rightfilter,
        R.id.img_navigate_rightcalendar, R.id.btn_navigate_right, R.id.img_navigate_right_select,
        R.id.ll_titleanddown, R.id.img_select, R.id.iv_notice_tip_close, R.id.tv_go_open_notice, R.id.tv_setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_clear:
                AnalyticsTracker.getInstance().trackEvent("Alarm_clear",null,null);
                break;
            case R.id.btn_delete_history:
            // Clears the chosen day and the hour range, disables the time filter button, closes
            // the calendar panel and reloads alarms from all days.
            case R.id.calendar_all:
                CHOSE_DAY = null;
                Time_filter_Hour = "";
                tv_message_time_filter.setEnabled(false);
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                showWarningMessages();
                img_navigate_rightcalendar.setSelected(false);
                scrollListViewToTop();
                break;
            case R.id.calendar_today://今天
                // A new CustomDateCalendar is used as today here, as in showCalendar, and enables
                // the time filter button because one day is now chosen.
                CHOSE_DAY = new CustomDateCalendar();
                tv_message_time_filter.setEnabled(true);
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                showWarningMessages();
                img_navigate_rightcalendar.setSelected(true);
                scrollListViewToTop();
                break;
            case R.id.img_navigate_rightcalendar:
                // Toggles the calendar panel; showCalendar makes ly_listview visible again
                // together with the panel.
                ly_listview.setVisibility(View.GONE);
                if(ly_calendar_view_richmedia.getVisibility()!=View.VISIBLE) {
                    showCalendar();
                } else{
                    AnalyticsTracker.getInstance().trackEvent("Alarm_Date",null,null);
                    ly_calendar_view_richmedia.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_titleanddown:
                ly_listview.setVisibility(View.GONE);
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                break;
            case R.id.img_alerts_ai_search:
                // Looks for any camera with a rich media service whose permission code contains
                // "LLM", skipping cameras without an active grant. If one is found, the in-app AI
                // search opens; otherwise the AI services web page opens in ThirdWebActivity.
                boolean isAiService = false;
                for(Camera camera:ActivityStack.cameras)
                {
                    ActiveGrant activeGrant = camera.getActiveGrant();
                    if (activeGrant == null) continue;
                    if (isAiService)break;
                    List<CloudRecordService> RichMediaServiceList = activeGrant.getRichMediaServiceList();
                    if (RichMediaServiceList != null){
                        for (CloudRecordService richMediaService : RichMediaServiceList){
                            if (!TextUtils.isEmpty(richMediaService.get_permissionCode())) {
                                if (richMediaService.get_permissionCode().contains("LLM")){
                                    isAiService = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isAiService){
                    ActivityNavigator.startActivity(getActivity(), SearchAiMessagesActivity.class, false);
                }else{
                    Intent intent = new Intent();
                    String url = CommonUtils.getGenerativeAiServicesUrl();
                    intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_aisearch));
                    intent.setClass(getContext(), ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    getContext().startActivity(intent);
                }
                AnalyticsTracker.getInstance().trackEvent("message_ai", null,null);
                break;
            case R.id.img_navigate_rightfilter:
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                showFilterPopupWin();
                break;
            case R.id.btn_navigate_right:
            // The select button's tag holds the localized "select" or "cancel" text and decides
            // whether to enter or leave select mode. Nothing happens while no messages are loaded.
            case R.id.img_navigate_right_select:
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                if(null!=warnMsgs&&warnMsgs.size()>0) {
                    if (getString(R.string.select).equals(img_navigate_right_select.getTag().toString())) {
                        delete_select_show();//编辑delete
                    } else if (getString(R.string.str_cancel).equals(img_navigate_right_select.getTag().toString())) {
                        delete_select_hide();//取消delete

                        // Leaving select mode shows the list again directly, without reloading.
                        lv_alarm.setVisibility(View.VISIBLE);
                        ly_view_havemessage.setVisibility(View.VISIBLE);
                        ly_view_no_message.setVisibility(View.GONE);
                        getHasAlarmUnread();
                    }
                }
                break;

            case R.id.img_select://delete 底部selete 选择
                // delete_change sets img_select as selected only when every item is selected, so
                // its state decides whether this tap selects all or clears all.
                if (img_select.isSelected()) {
                    if(null!=adapterAlarm) {
                        adapterAlarm.selectAll(false);
                    }
                }else{
                    if(null!=adapterAlarm) {
                        adapterAlarm.selectAll(true);
                    }
                    AnalyticsTracker.getInstance().trackEvent("Alarm_AllAlarms",null,null);
                }
                break;

            case R.id.iv_NextMonthRich://下月
                // The highlight goes back to the chosen day before paging. The direction is set
                // before setCurrentItem so the page listener receives it. Once the title shows the
                // current month, the next arrow is disabled, so paging never goes past the current
                // month.
                CALENDAR_DAY=CHOSE_DAY;
                mDirection = CalendarUtil.SlideDirection.RIGHT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
                if (DateUtilCalendar.isCurrentMonth(CommonUtils.parseCalendar(tvCurrentMonthRich)))
                {
                    iv_NextMonthRich.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.mipmap.device_share_next_date2_dark : R.mipmap.device_share_next_date2_white));
                    iv_NextMonthRich.setEnabled(false);
                }
                break;
            case R.id.iv_PreMonthRich://上月
                // Going back a month always makes the next arrow usable again.
                CALENDAR_DAY=CHOSE_DAY;
                iv_NextMonthRich.setEnabled(true);
                iv_NextMonthRich.setBackground(getResources().getDrawable(ActivityStack.AppSkin.themeStyle == 0 ? R.mipmap.device_share_next_date_dark : R.mipmap.device_share_next_date_white));
                mDirection = CalendarUtil.SlideDirection.LEFT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
                break;

            case R.id.iv_notice_tip_close:
                ll_notice_tip.setVisibility(View.GONE);
                is_click_close_notice = true;
                break;
            case R.id.tv_go_open_notice:
                // Opens the system notification settings for the app; showAppNoticeOpenTip
                // re-checks the result on the next resume.
                CommonUtils.openAppNotificationSettings(ZendevoApplication.getInstance());
                break;

            case R.id.tv_message_time_filter://时间过滤器
                AnalyticsTracker.getInstance().trackEvent("message_time",null,null);
                // The popup reports the chosen range as text. It is stored in Time_filter_Hour,
                // shown on the button, and followed by a reload that getMessageUpdateView filters.
                final TimeFilterPopup timeFilterPopup = new TimeFilterPopup(getActivity());
                timeFilterPopup.showAtLocation(ly_navigate_bar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                timeFilterPopup.dimBackground(getActivity(),0.5f);
                timeFilterPopup.setOnTimeSetListener(new TimeFilterPopup.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String timeString) {
                        AnalyticsTracker.getInstance().trackEvent("message_time_set",null,null);
                        Time_filter_Hour = timeString;
                        tv_message_time_filter.setText(timeString);
                        ly_calendar_view_richmedia.setVisibility(View.GONE);
                        ly_listview.setVisibility(View.GONE);
                        showWarningMessages();
                        scrollListViewToTop();
                    }
                });
                
                break;

            case R.id.tv_setting:
                ActivityNavigator.startActivity(getActivity(), GeneralActivity.class, false);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the select-mode bar in step with the selection counts. For 3 of 5 selected the title
     * shows the count and the select-all icon is off; for 5 of 5 it is on. With 0 of 0 the counts
     * are equal, so it is also on. MainActivity is told whether anything is selected.
     */
    public void delete_change(int select_count, int total_count){
        if(select_count>0){
            tv_select_title.setText(getString(R.string.s_selected, select_count +""));

        }else{
            tv_select_title.setText(getString(R.string.tv_select_all));
        }
        if(select_count==total_count){
            img_select.setSelected(true);
        }else{
            img_select.setSelected(false);
        }
        mainActivity.tv_setSelected(select_count>0?true:false);

    }

    /**
     * Leaves select mode. It hides MainActivity's delete bar, clears the selection, restores the
     * title and navigation and re-adds the list header. The adapter is notified 20 ms later, after
     * the header change has been applied. The two AsyncTasks also call this once their work is
     * done.
     */
    private void delete_select_hide(){
        mainActivity.hideDeleteMessageViwe();
        if(null!=adapterAlarm){
            adapterAlarm.selectAll(false);
        }

        isShowWarnDeleteView = false;
        img_navigate_right_select.setTag(getString(R.string.select));
        ll_titleanddown.setVisibility(View.VISIBLE);
        ly_navigate_message_bar.setVisibility(View.VISIBLE);
        rl_select.setVisibility(View.GONE);
        img_navigate_right_select.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.mipmap.nav_btn_select_new_dark : R.mipmap.nav_btn_select_new_white);

        showAppNoticeOpenTip();
        if (null != lv_alarm &&null!=alarm_list_header_view) {
            lv_alarm.addHeaderView(alarm_list_header_view);
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != adapterAlarm) {
                        adapterAlarm.notifyDataSetChanged();
                    }
                }
            },20);
        }
    }

    /**
     * Enters select mode, the inverse of delete_select_hide. It removes the list header, switches
     * the select button's tag to cancel, swaps the title bar for the selection bar and starts with
     * nothing selected.
     */
    private void delete_select_show(){
        mainActivity.showDeleteMessageViwe();

        isShowWarnDeleteView = true;
        if (null != lv_alarm  && null!=alarm_list_header_view) {
            lv_alarm.removeHeaderView(alarm_list_header_view);
            mainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != adapterAlarm) {
                        adapterAlarm.notifyDataSetChanged();
                    }
                }
            },20);
        }

        AnalyticsTracker.getInstance().trackEvent("Alarm_EDIT",null,null);

        img_navigate_right_select.setTag(getString(R.string.str_cancel));
        ll_titleanddown.setVisibility(View.GONE);
        ly_navigate_message_bar.setVisibility(View.GONE);
        rl_select.setVisibility(View.VISIBLE);
        tv_select_title.setText(getResources().getString(R.string.tv_select_all));
        img_select.setSelected(false);
    }

    @Override
    public void changeDate(CustomDateCalendar date) {
        // Calendar callback; the month title follows the page the calendar shows.
        tvCurrentMonthRich.setText(CalendarUtil.formatMonthTitle(date));
    }

    /**
     * Handles a tapped calendar date. An e of -1 or 1 first pages the calendar left or right; any
     * other value keeps the page. The tapped date always becomes the highlight, but it becomes the
     * list's day only when CalendarUtil.isSelectable accepts it and it has alarms in
     * currentDateList. Only then does the panel close and the list reload.
     */
    @Override
    public void clickDate(CustomDateCalendar date,int e) {
        CALENDAR_DAY=date;
        String month = CalendarUtil.padNumber(date.month);
        String day = CalendarUtil.padNumber(date.day);
        if (e == -1) {
            mDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
        } else if (e == 1) {
            mDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
        }
        if(CalendarUtil.isSelectable(date) && null!=currentDateList && currentDateList.contains(date.year + month + day)) {
            CHOSE_DAY = date;
            tv_message_time_filter.setEnabled(true);
            img_navigate_rightcalendar.setSelected(true);
            mDirection = CalendarUtil.SlideDirection.NO_SILDE;
            ly_calendar_view_richmedia.setVisibility(View.GONE);
            ly_listview.setVisibility(View.GONE);
            showWarningMessages();
            // list scroll to the top
            scrollListViewToTop();
        }
    }
    

    /**
     * Binds the three-page calendar adapter and starts it at item 498. Every page change goes
     * through CalendarUtil.onPageChanged with the current pages and the direction set before the
     * change.
     */
    private void setViewPager(){
        vp_calendarRich.setAdapter(adapterCalendar);
        vp_calendarRich .setCurrentItem(498);
        vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CalendarUtil.onPageChanged(position, mShowViews, mDirection, adapterCalendar);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void pushTipGone(){
        // The null check covers calls that arrive after the views were unbound.
        if (null==tv_pushclose)return;
        tv_pushclose.setVisibility(View.GONE);
        tv_switch.setVisibility(View.GONE);
    }
    
    private void pushTipVisible(){
        if (null==tv_pushclose)return;
        tv_pushclose.setVisibility(View.VISIBLE);
        tv_switch.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the receiver for the warning-message broadcast. The overload with the export flag
     * exists from API 33 (TIRAMISU); older versions use the two-argument call. Any registration
     * failure is logged and not rethrown.
     */
    private void registerPushMsgReceiver() {
        try
        {
            if(null==msgReceiver) {
                msgReceiver = new MessageReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huntivison.huntivison.action_warning_msg_received");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                getActivity().registerReceiver(msgReceiver, filter, Context.RECEIVER_EXPORTED);
            }
            else
            {
                getActivity().registerReceiver(msgReceiver, filter);
            }
        }
        catch (Exception ex)
        {
            Logger.info("","注册接受消息的广播异常");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts only refresh the list while
        // the fragment is resumed.
        registerPushMsgReceiver();

        Logger.info("","onResume.AlarmMessageFragment");

        // Labels are refreshed only when none are loaded yet.
        if(LabelManager.getInstance().getLabelGroups().size()==0) {
            LabelManager.getInstance().refreshLabels();
        }
        
        // doResume and doStop run from the lifecycle only when ActivityStack.alarmTabSelected is set.
        if (ActivityStack.alarmTabSelected) {
            doResume();
        }

        // This query runs on every resume whether or not the tab is selected; its result is
        // ignored here.
        QueryUserValidGrant();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the offline sync as not done, so the next getOfflineMessageAll starts from a known
        // state.
        ActivityStack.offlineSyncDone = false;
        if (msgReceiver != null) {
            getActivity().unregisterReceiver(msgReceiver);
        }
        msgReceiver = null;
    }

    /**
     * Resume work for the alarm tab. It keeps the screen on, asks for cloud server info or a token
     * when the account lacks them, starts paging offline messages and reloads the list unless
     * select mode is on. While the push-off tip is shown it re-checks push subscription, and it
     * queries the rich media server when that URL is missing and some device MAC is known.
     */
    public void doResume() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (TextUtils.isEmpty(Account.getInstance().getUrl())
            ||TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            CloudServerInfoRequest2 request=new CloudServerInfoRequest2();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
        }
        if (TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            CloudServerTokenRequest request = new CloudServerTokenRequest();
            // Sent with the shared callback, whose GetCloudServerToken case then requests server
            // info or the rich media server as needed.
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
        }
        getOfflineMessageAll();
        // A reload would replace the groups under an active selection, so it is skipped in select
        // mode.
        if (!isShowWarnDeleteView) {
            showWarningMessages();
        }

        Logger.debug(TAG,"onResumeShouldUpdate-->"+onResumeShouldUpdate);

        if(tv_switch!=null ){
            if(tv_switch.getVisibility()==View.VISIBLE) {
                RequestManager.getInstance().cancelRequests(GetPushSubscribeStatusTag);
                GetPushSubscribeStatus getPushSubscribeStatus=new GetPushSubscribeStatus();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback,
                    getPushSubscribeStatus).buildRequest(), GetPushSubscribeStatusTag);
            }
        }

        if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
            String macString = CommonUtils.getFirstDeviceMac();
            if (!TextUtils.isEmpty(macString)) {
                RichMediaServerQuery query=new RichMediaServerQuery(macString);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, query).buildRequest());
            }
        }
        
        // Posted so the grant query runs after the current resume work. Its response updates the
        // header label from ZendevoApplication.isHasSmartService.
        mainThread.post(()->{
            Logger.debug(TAG, "查询用户是否开通了智能云套餐");
            UserValidGrantQuery request = new UserValidGrantQuery();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onResponse(RequestTask request, Object response) {
                    if (null!=alarm_list_header_view) {
                        TextView tv_review_type = (TextView) alarm_list_header_view.findViewById(R.id.tv_review_type);
                        if(ZendevoApplication.isHasSmartService){
                            tv_review_type.setText(R.string.s_v_vsr);
                        }else{
                            tv_review_type.setText(R.string.s_v_vsri);
                        }

                    }
                }

                @Override
                public void onError(RequestTask request, int errorNo, String errorString) {

                }
            }, request).buildRequest());
        });
        showAppNoticeOpenTip();
    }

    /**
     * Decides whether the notice tip is shown. With notifications enabled it is hidden and the
     * close flag is reset. Otherwise it is hidden when the stored close time equals today's date
     * string from DateUtils, and shown only if the user has not closed it in this fragment.
     */
    private void showAppNoticeOpenTip(){
        if(null!=ll_notice_tip) {
            if (CommonUtils.isNotificationEnabled()) {
                ll_notice_tip.setVisibility(View.GONE);
                is_click_close_notice=false;
            } else {
                String closeTipTime=new AppPrefs(ZendevoApplication.getInstance()).getNoticeTipCloseTime();
                String currentDate= DateUtils.getCurrentDate();
                Logger.debug(TAG,"ll_notice_tip closeTipTime="+closeTipTime+" currentDate="+currentDate);
                if(currentDate.equals(closeTipTime)){
                    ll_notice_tip.setVisibility(View.GONE);
                }else{
                    if(!is_click_close_notice) {
                        ll_notice_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Reacts to the warning-message broadcast outside select mode, and only when
     * ActivityStack.currentDevice is set. It reloads when no device filter is checked, or once for
     * each checked entry whose MAC matches the current device. With A and B checked and A current,
     * it reloads once; with C current, never; with nothing checked, once.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.huntivison.huntivison.action_warning_msg_received")) {
                if (isShowWarnDeleteView) {
                    return;
                }

                if(ActivityStack.currentDevice!=null) {
                    boolean isExistCameraNotChecked = false;
                    for (int k = 0; k < listDevice.size(); k++) {
                        CommenEntry commenEntry = listDevice.get(k);
                        if (null != commenEntry && commenEntry.isCheck()) {
                            if (((BaseDevice) commenEntry.getData()).getMacAddr().equals(ActivityStack.currentDevice.getMacAddr())) {
                                showWarningMessages();
                            }
                            isExistCameraNotChecked = true;
                        }
                    }
                    if (!isExistCameraNotChecked) {
                        showWarningMessages();
                    }
                }
                Log.e("onResumeShouldUpdate",onResumeShouldUpdate+"PushMsgReceiver");
            }
        }
    }
    
    /**
     * Hands the loaded groups to CommonUtils.checkUnreadAlarms when the list exists; it returns
     * false on both paths.
     */
    public boolean getHasAlarmUnread() {
        if (warnMsgs == null) {
            return false;
        }
        CommonUtils.checkUnreadAlarms(warnMsgs);
        return false;
    }

    /**
     * Entry point for deleting the selection; the confirm dialog is shown only once an adapter
     * exists.
     */
    public void deleteMessage() {
        if (null != adapterAlarm) {
            showDeleteDialog();
        }
    }

    /**
     * Entry point for handling the selection through setMessageReadAsync, run only once an adapter
     * exists.
     */
    public void MarkReadMessage() {
        if(null!=adapterAlarm) {
            setMessageReadAsync();
        }
    }

    @Override
    public CustomDateCalendar getChoaseDay() {
        // Returns the highlighted day, not the day that filters the list.
        return CALENDAR_DAY;
    }

    /**
     * Every refresh goes through here. The query and the filter rebuild run on
     * ActivityStack.ThreadPool, and this method returns at once.
     */
    public void showWarningMessages() {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                getAllAlarmMsg();
            }
        });
    }

    private void scrollListViewToTop(){
        // Posted to the list so the selection is applied after the list has handled the pending
        // data change.
        lv_alarm.post(new Runnable() {
            @Override
            public void run() {
                lv_alarm.setSelection(0);
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming the click stops the default collapse, so every group stays expanded.
        return true;
    }

    /**
     * Runs setMessageRead off the main thread, then leaves select mode in onPostExecute. Only a
     * weak reference to the fragment is held; the result object is not used.
     */
    static class MarkReadMessageTask extends AsyncTask {
        private WeakReference fragmentRef;
        MarkReadMessageTask(AlarmMessageFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }
        @Override
        protected Object doInBackground(Object... params) {
            return ((AlarmMessageFragment) fragmentRef.get()).setMessageRead();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            ((AlarmMessageFragment) fragmentRef.get()).delete_select_hide();
        }
    }

    public void setMessageReadAsync() {
        new MarkReadMessageTask(this).execute();
    }
    
    /**
     * Runs the adapter's shareSelected on the selected items, then schedules a reload. The
     * returned list is the current warnMsgs reference, before that reload has run.
     */
    public ArrayList<MessageAlarms> setMessageRead() {
        if (adapterAlarm != null) {
            adapterAlarm.shareSelected();
        }
        showWarningMessages();
        return warnMsgs;
    }

    /**
     * Runs deleteAlarmPic off the main thread, then leaves select mode and calls performDelete on
     * the main thread. Only a weak reference to the fragment is held.
     */
    static class DeleteAlarmPicTask extends AsyncTask {
        private WeakReference fragmentRef;
        
        DeleteAlarmPicTask(AlarmMessageFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }
        
        @Override
        protected Object doInBackground(Object... params) {
            return ((AlarmMessageFragment) fragmentRef.get()).deleteAlarmPic();
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ((AlarmMessageFragment) fragmentRef.get()).delete_select_hide();
            ((AlarmMessageFragment) fragmentRef.get()).performDelete();
        }
    }
    
    public void deleteItemAsync() {
        new DeleteAlarmPicTask(this).execute();
    }
    
    /**
     * Lets the adapter delete the selected items, then schedules a reload on the pool; the list
     * returned is warnMsgs as it stands now.
     */
    public ArrayList<MessageAlarms> deleteAlarmPic() {
        if (adapterAlarm != null) {
            adapterAlarm.deleteSelected();
        }
        showWarningMessages();
        return warnMsgs;
    }

    /**
     * Hands warnMsgs to the adapter again after a delete. When the list is empty it shows the
     * empty view, hides the push tip, resets the select button, leaves select mode and requests
     * the push-subscription status. Finally it cancels all notifications when no device filter is
     * checked or a checked device matches the current device.
     */
    public void performDelete() {
        if (adapterAlarm != null && warnMsgs!=null) {
            AppState.listChanged = true;
            adapterAlarm.setAlarmGroups(warnMsgs);
            ly_view_havemessage.setVisibility(View.VISIBLE);
            if (warnMsgs.size() == 0) {
                RequestManager.getInstance().cancelRequests(GetPushSubscribeStatusTag);
                ly_view_havemessage.setVisibility(View.GONE);
                ly_view_no_message.setVisibility(View.VISIBLE);
                pushTipGone();
                img_navigate_right_select.setTag(getString(R.string.select));
                img_navigate_right_select.setImageResource(ActivityStack.AppSkin.themeStyle == 0
                    ? R.mipmap.nav_btn_select_new_dark
                    : R.mipmap.nav_btn_select_new_white);
                isShowWarnDeleteView = false;

                GetPushSubscribeStatus getPushSubscribeStatus=new GetPushSubscribeStatus();
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(callback,
                    getPushSubscribeStatus).buildRequest(), GetPushSubscribeStatusTag);

            }
            // Notifications are only cleared when both the notification manager and a current
            // device exist.
            if(CommonUtils.notificationManager==null|| ActivityStack.currentDevice==null){
                return;
            }
            boolean isExistCameraNotChecked = false;
            for (int k = 0; k < listDevice.size(); k++) {
                CommenEntry commenEntry = listDevice.get(k);
                if (commenEntry.isCheck()) {
                    if (((BaseDevice) commenEntry.getData()).getMacAddr().equals(ActivityStack.currentDevice.getMacAddr())) {
                        CommonUtils.notificationManager.cancelAll();
                    }
                    isExistCameraNotChecked = true;
                }
            }
            if (!isExistCameraNotChecked) {
                CommonUtils.notificationManager.cancelAll();
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shared callback for the account, offline and push-status requests, dispatched on
     * the command name (getCmd()).
     */
    RequestCallback callback = new RequestCallback() {
        @Override
        public void onResponse(RequestTask request, Object response) {
            switch (request.getCmd()) {
                // Offline messages are parsed on the pool in reverse array order; the list reloads
                // afterwards on the main thread. In select mode, or with an empty array, nothing
                // is done.
                case "get_offline_message_all": {
                    if (!isShowWarnDeleteView) {
                        final JSONArray jsonArray = (JSONArray) response;
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ActivityStack.ThreadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                            String jsonobject = jsonArray.get(i).toString();
                                            CommonUtils.parsePushMessage(jsonobject, false, false, null);
                                        }
                                    } catch (JSONException e) {
                                        Logger.info(TAG, e.getMessage());
                                    }
                                    mainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showWarningMessages();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;
                }

                case "GetCloudServerToken":
                    // After a token response, server info is requested when the account URL is
                    // still empty; otherwise the rich media server is queried when a sign exists
                    // but the rich media URL is missing.
                    if (TextUtils.isEmpty(Account.getInstance().getUrl())) {
                        CloudServerInfoRequest2 serverInfoRequest = new CloudServerInfoRequest2();
                        RequestManager.getInstance().
                            addRequest(RequestManager.newDefaultJsonCommand(null, serverInfoRequest).buildRequest());
                    }
                    else if(!TextUtils.isEmpty(Account.getInstance().getSubsign()) &&
                        TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())){
                        String macString = CommonUtils.getFirstDeviceMac();
                        RichMediaServerQuery query=new RichMediaServerQuery(macString);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, query).buildRequest());


                    }
                    break;


                case "GetRichMediaServerEntity":
                    // Here the response is an int code. For 40199 or 40198 a new token is
                    // requested, sent without a callback, so the chain ends there.
                    int getAppErrorCode = (int) response;
                    if (40_199 == getAppErrorCode || 40_198 == getAppErrorCode) {
                        CloudServerTokenRequest tokenRequest = new CloudServerTokenRequest();
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, tokenRequest).buildRequest());

                    }
                    break;

                case "GetMsgIdOfflineMessageEntity": {
                    // Like the case above, but it also marks the offline sync as done after
                    // parsing, and at once for an empty array. In select mode the flag is left
                    // unchanged.
                    if (!isShowWarnDeleteView) {
                        final JSONArray jsonArray = (JSONArray) response;
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ActivityStack.ThreadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                            String jsonobject = jsonArray.get(i).toString();
                                            CommonUtils.parsePushMessage(jsonobject, false, false, null);
                                        }
                                    } catch (JSONException e) {
                                        Logger.info(TAG, e.getMessage());
                                    }
                                    ActivityStack.offlineSyncDone = true;
                                    mainThread.post(() -> refreshWarnings());
                                }

                                private void refreshWarnings() {
                                    showWarningMessages();
                                }
                            });
                        } else {
                            ActivityStack.offlineSyncDone = true;
                        }
                    }
                    break;
                }

                case "GetPushSubscribeStatusEntity": {
                    // Walks the devices in order. Each device before the first camera without a
                    // fetched push status hides the tip, and that camera shows it if the empty
                    // view is visible, then the walk stops. For example, [gateway, camera without
                    // status] first hides, then shows. An empty device list leaves the tip as it
                    // was.
                    for (int i = 0; i < listDevice.size(); i++) {
                        BaseDevice b = (BaseDevice) listDevice.get(i).getData();
                        if (b != null && EDeviceType.CAMERA == b.getType()
                            && !((Camera) b).getHasGetPushScribeStatus()) {
                            if (ly_view_no_message.getVisibility() == View.VISIBLE) {
                                pushTipVisible();
                            }
                            break;
                        }
                        pushTipGone();
                    }
                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public void onError(RequestTask request, int errorNo, String errorString) {
            switch (request.getCmd()) {
                case "GetPushSubscribeStatusEntity": {
                    // A failed status request hides the push tip instead of showing it.
                    pushTipGone();
                    break;
                }

                case "GetMsgIdOfflineMessageEntity": {
                    // A failed offline request still ends the sync, so anything waiting on the
                    // flag isn't stuck.
                    ActivityStack.offlineSyncDone = true;
                }
                break;
            }
        }
    };

    /**
     * Starts a user-wide offline sync from message id 0. The sum of cameras, NVRs, WiFi cameras
     * and photo doorbells is used as the page budget, cut by one per page, and is also passed to
     * parseOfflinePushMessage. The stored maximum message id marks where earlier syncs stopped.
     */
    private void getOfflineMessageAll() {
        ActivityStack.offlineSyncDone = false;
        int totalCountGet = ActivityStack.cameras.size() + ActivityStack.nvrs.size() + ActivityStack.wifiCameras.size()
            + ActivityStack.photoDoorbells.size();
        user_max_msg_id = new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId();
        List<MessageAlarm> listMsg = new ArrayList<>();
        loadOfflineMessageByUser(0, user_max_msg_id, totalCountGet, listMsg);
    }

    /**
     * Highest message id stored in prefs, read at the start of each sync and compared with the
     * smallest id of each page to stop paging.
     */
    private long user_max_msg_id;

    /**
     * Requests one page of offline messages under the "get_offline_message_all" tag, which
     * onDestroy cancels. A budget of zero or less ends the sync at once. In select mode the
     * response is dropped and the sync flag is left unchanged. A missing or empty msgList ends the
     * sync after the per-device ids are stored.
     */
    private void loadOfflineMessageByUser(long messageId, final long maxMsgId, final int totalCountGet, final List<MessageAlarm> listMsg) {
        Logger.info("", "user_max_msg_id: " + maxMsgId);
        if (totalCountGet <= 0) {
            ActivityStack.offlineSyncDone = true;
            return;
        }
        GetAllDeviceOfflineMessageEntity request = new GetAllDeviceOfflineMessageEntity(messageId);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask request, Object response) {
                if (!isShowWarnDeleteView) {
                    JSONObject jsonObject = (JSONObject) response;
                    JSONArray msgList = null;
                    int minMsgNum = 0;
                    // If msgList can't be read it stays null and is treated as the end of paging;
                    // a missing minMsgNum stays 0.
                    try {
                        msgList = jsonObject.getJSONArray("msgList");
                        minMsgNum = jsonObject.getInt("minMsgNum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final JSONArray finalMsgList = msgList;
                    final int finalMinMsgNum = minMsgNum;
                    if (finalMsgList == null || finalMsgList.length() <= 0) {
                        //解析结束
                        syncPushMessageToDevice(listMsg);
                        ActivityStack.offlineSyncDone = true;
                    } else {
                        // Parsing runs on the pool; the page is applied later on the main thread
                        // through applyParsedPage.
                        ActivityStack.ThreadPool.submit(() -> parseMessagePage(finalMsgList, maxMsgId, totalCountGet, listMsg, finalMinMsgNum) );
                    }
                }
            }

            // Walks the page from its last element to its first, so listMessage.get(0) comes from
            // the array's last element. Each parsed message is added both to this page's list and
            // to the running listMsg used for the per-device ids.
            private void parseMessagePage(JSONArray finalMsgList, long maxMsgId, int totalCountGet, List<MessageAlarm> listMsg, int finalMinMsgNum){
                List<MessageAlarm> listMessage = new ArrayList<>();
                try {
                    for (int i = finalMsgList.length() - 1; i >= 0; i--) {
                        String messageJson = finalMsgList.get(i).toString();
                        MessageAlarm messageAlarm = CommonUtils.parseOfflinePushMessage(messageJson, maxMsgId, totalCountGet);
                        if (null != messageAlarm) {
                            listMessage.add(messageAlarm);
                            listMsg.add(messageAlarm);
                        }
                    }
                } catch (JSONException e) {
                    Logger.info(TAG, e.getMessage());
                }
                // Updating prefs, refreshing and requesting the next page all happen on the main
                // thread through applyParsedPage.
                mainThread.post(() ->applyParsedPage(listMessage, finalMsgList, finalMinMsgNum, maxMsgId, totalCountGet, listMsg) );
            }

            // Applies a parsed page on the main thread. It reloads the list, raises the stored
            // maximum id when this page goes higher, and either stops or requests the page below
            // this page's smallest id with one less budget. A page where every message failed to
            // parse ends the sync.
            private void applyParsedPage(List<MessageAlarm> listMessage, JSONArray finalMsgList, int finalMinMsgNum, long maxMsgId, int totalCountGet, List<MessageAlarm> listMsg){
                showWarningMessages();
                if (listMessage.size() > 0) {
                    // With stored maximum 500, minMsgNum 20 and a full page of ids 601 to 620,
                    // paging continues from 601. A next page reaching down to 490 stops, since 500
                    // >= 490.
                    long minMessageId = Long.parseLong(listMessage.get(0).getMsgId());
                    long maxMessageId = Long.parseLong(listMessage.get(listMessage.size() - 1).getMsgId());

                    AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    if (appPrefs.getUserMaxMsgId() < maxMessageId) {
                        appPrefs.setUserMaxMsgId(maxMessageId);
                    }

                    // stop once a short page came back or the known maximum id was reached
                    if (finalMsgList.length() < finalMinMsgNum || maxMsgId >= minMessageId) {
                        syncPushMessageToDevice(listMsg);
                        ActivityStack.offlineSyncDone = true;
                        return;
                    }
                    loadOfflineMessageByUser(minMessageId, maxMsgId, totalCountGet - 1, listMsg);
                } else {
                    syncPushMessageToDevice(listMsg);
                    ActivityStack.offlineSyncDone = true;
                }
            }

            @Override
            public void onError(RequestTask request, int errorNo, String errorString) {
                // On error, messages collected so far still update the per-device ids, and the
                // sync is marked done.
                syncPushMessageToDevice(listMsg);
                ActivityStack.offlineSyncDone = true;
            }
        }, request).buildRequest(), "get_offline_message_all");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Like onResume, stop work runs only while the alarm tab is selected.
        if (ActivityStack.alarmTabSelected) {
            doStop();
        }
    }

    /**
     * Cancels the adapter's bitmap tasks so image loading stops while the tab is not visible.
     */
    public void doStop() {
        onResumeShouldUpdate=false;
        if(adapterAlarm!=null){
            adapterAlarm.cancelBitmapTasks();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests under these three tags would otherwise call back into this fragment after it is
        // gone.
        RequestManager.getInstance().cancelRequests("GetMsgIdOfflineMessageEntity");
        RequestManager.getInstance().cancelRequests("get_offline_message_all");
        RequestManager.getInstance().cancelRequests(GetPushSubscribeStatusTag);

        // ButterKnife's unbind sets the bound view fields to null, which the null checks in
        // methods such as pushTipGone and getMessageUpdateView rely on.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int PERMISSION_REQUEST_CODE,
        @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, permissions, grantResults);
        // Forwards the result to PermissionManager together with the host activity.
        PermissionManager.
            getInstance().
            onRequestPermissionsResult(PERMISSION_REQUEST_CODE, permissions, grantResults, getActivity());
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a fresh header view on each call, laid out at full width; updatePinnedHeader
        // fills it.
        View headerView = LayoutInflater.from(getActivity()).inflate(
            R.layout.header_item_alarm,
            null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Group last drawn into the pinned header, or -1 when none is on top or a new load arrived;
     * updatePinnedHeader compares against it to skip redraws.
     */
    private int firstVisibleGroupPos;

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Same non-negative group as last time: the header already shows it, so nothing is
        // redrawn.
        if (-1 != firstVisibleGroupPos && firstVisibleGroupPos == this.firstVisibleGroupPos) {
            return;
        }
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_alarm_tile);
        TextView  numberAlarm = (TextView) headerView.findViewById(R.id.tv_total);

        ImageView iv_type28 = (ImageView) headerView.findViewById(R.id.type_28);
        TextView total28 = (TextView) headerView.findViewById(R.id.tv_total_28);

        ImageView iv_type27 = (ImageView) headerView.findViewById(R.id.type_27);
        TextView total27 = (TextView) headerView.findViewById(R.id.tv_total_27);

        ImageView iv_type26 = (ImageView)headerView.findViewById(R.id.type_26);
        TextView total26 = (TextView)   headerView.findViewById(R.id.tv_total_26);

        ImageView iv_type22 = (ImageView)headerView.findViewById(R.id.type_22);
        TextView total22 = (TextView)   headerView.findViewById(R.id.tv_total_22);

        ImageView iv_type19 = (ImageView)headerView.findViewById(R.id.type_19);
        TextView total19 = (TextView)   headerView.findViewById(R.id.tv_total_19);

        LinearLayout ll_headview = (LinearLayout)   headerView.findViewById(R.id.ll_headview);
        LinearLayout alert_tye_group = (LinearLayout)   headerView.findViewById(R.id.alert_tye_group);
        TextView time_filter_tv = (TextView)   headerView.findViewById(R.id.tv_message_time_filter);
        LinearLayout ll_time_filter = (LinearLayout)   headerView.findViewById(R.id.ll_time_filter);
        ImageView img_time_filter_close = (ImageView)   headerView.findViewById(R.id.img_time_filter_close);
        LinearLayout my_delete_ll = (LinearLayout)   headerView.findViewById(R.id.my_delete_ll);
        // In select mode the header block and the type badges move from a 15 dp to a 50 dp left
        // margin, converted through CommonUtils.dpToPx.
        if (isShowWarnDeleteView) {
            LinearLayout.LayoutParams ll_headview_margin =
                (LinearLayout.LayoutParams)ll_headview.getLayoutParams();
            ll_headview_margin.setMargins(
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F),
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F),
                0,
                0);
            ll_headview.setLayoutParams(ll_headview_margin);
            LinearLayout.LayoutParams alert_tye_group_margin =
                (LinearLayout.LayoutParams)alert_tye_group.getLayoutParams();
            alert_tye_group_margin.setMargins(
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F),
                0,
                0,
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
            alert_tye_group.setLayoutParams(alert_tye_group_margin);
        } else {
            LinearLayout.LayoutParams ll_headview_margin =
                (LinearLayout.LayoutParams)ll_headview.getLayoutParams();
            ll_headview_margin.setMargins(
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F),
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F),
                0,
                0);
            ll_headview.setLayoutParams(ll_headview_margin);
            LinearLayout.LayoutParams alert_tye_group_margin = (LinearLayout.LayoutParams)alert_tye_group.getLayoutParams();
            alert_tye_group_margin.setMargins(
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F),
                0,
                0,
                CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
            alert_tye_group.setLayoutParams(alert_tye_group_margin);
        }
        Logger.debug(TAG,"updatePinnedHeader firstVisibleGroupPos="+firstVisibleGroupPos
            +"  this.firstVisibleGroupPos="+this.firstVisibleGroupPos);
        // With no group on top, the header and its parts are hidden, and the adapter is notified
        // only when this state is new.
        if (-1 == firstVisibleGroupPos)
        {
            tvTitle.setText("-1");
            headerView.setVisibility(View.GONE);
            ll_headview.setVisibility(View.GONE);
            alert_tye_group.setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_tag).setVisibility(View.GONE);
            if(firstVisibleGroupPos!=this.firstVisibleGroupPos&&null!=adapterAlarm) {
                Logger.debug(TAG, "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos
                    + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                adapterAlarm.notifyDataSetChanged();
            }
            this.firstVisibleGroupPos=firstVisibleGroupPos;
        }
        else
        {
            // Only a change of group redraws the header, which keeps scrolling within one group
            // cheap.
            if(firstVisibleGroupPos!=this.firstVisibleGroupPos) {
                Logger.debug(TAG, "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos
                    + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                headerView.setVisibility(View.VISIBLE);
                ll_headview.setVisibility(View.VISIBLE);
                alert_tye_group.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_tag).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Time_filter_Hour)) {
                    ll_time_filter.setVisibility(View.VISIBLE);
                    time_filter_tv.setText(Time_filter_Hour);
                    // The close icon clears the hour range, hides the range chip and reloads the
                    // list.
                    img_time_filter_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // 清除时间
                            Time_filter_Hour = "";
                            ll_time_filter.setVisibility(View.GONE);
                            showWarningMessages();
                            scrollListViewToTop();
                        }
                    });
                } else {
                    ll_time_filter.setVisibility(View.GONE);
                }

                MessageAlarms messageAlarms = (MessageAlarms) adapterAlarm.getGroup(firstVisibleGroupPos);

                // count the alarms of the group by type; type 50 lists its types in multi_detect_type
                int twentyTwoCount = 0;
                int twentySixCount = 0;
                int twentySevenCount = 0;
                int twentyEightCount = 0;
                int nineteenCount = 0;

                // Counts alarms of the top group by type code; code 7 counts together with 22, as
                // in getAlertType. For code 50 each value in multi_detect_type counts separately,
                // so with types 19, 7 and 50 with "26,28" the counts are 19:1, 22:1, 26:1 and
                // 28:1, while the total shown is the group size, 3. Other codes in the multi list
                // are ignored, and a non-numeric one throws.
                for (int i = 0; i < messageAlarms.getMessageAlarms().size(); i++) {
                    MessageAlarm alarm = messageAlarms.getMessageAlarms().get(i);
                    if (alarm.getType() == 19) {
                        nineteenCount++;
                    }else if (alarm.getType() == 22
                            || alarm.getType() == 7) {
                        twentyTwoCount++;
                    } else if (alarm.getType() == 26) {
                        twentySixCount++;
                    } else if (alarm.getType() == 27) {
                        twentySevenCount++;
                    } else if (alarm.getType() == 28) {
                        twentyEightCount++;
                    } else if(alarm.getType() == 50) {
                        if (TextUtils.isEmpty(alarm.getMulti_detect_type())) {
                            continue;
                        }
                        String[] split = alarm.getMulti_detect_type().split(",");
                        for (int j = 0; j < split.length; j ++) {
                            if (28 == Integer.parseInt(split[j])) {
                                twentyEightCount++;
                            } else if (27 == Integer.parseInt(split[j])) {
                                twentySevenCount++;
                            } else if (26 == Integer.parseInt(split[j])) {
                                twentySixCount++;
                            } else if (22 == Integer.parseInt(split[j])) {
                                twentyTwoCount++;
                            }
                        }
                    }
                }

                tvTitle.setText(DateUtils.formatDateTitle(CalendarUtil.parseTitleDate(messageAlarms.getTitle())));
                // The total counts alarms in the group, not the sum of the badges.
                numberAlarm.setText( " " + messageAlarms.getMessageAlarms().size() + " ");

                if (twentySevenCount == 0) {
                    total27.setVisibility(View.GONE);
                    iv_type27.setVisibility(View.GONE);
                } else {
                    iv_type27.setVisibility(View.VISIBLE);
                    total27.setVisibility(View.VISIBLE);
                    total27.setText( " " + twentySevenCount + " ");
                }
                if (twentyEightCount == 0) {
                    total28.setVisibility(View.GONE);
                    iv_type28.setVisibility(View.GONE);
                } else {
                    iv_type28.setVisibility(View.VISIBLE);
                    total28.setVisibility(View.VISIBLE);
                    total28.setText(" " + twentyEightCount + " ");
                }
                if (twentySixCount == 0) {
                    total26.setVisibility(View.GONE);
                    iv_type26.setVisibility(View.GONE);
                } else {
                    iv_type26.setVisibility(View.VISIBLE);
                    total26.setVisibility(View.VISIBLE);
                    total26.setText(" " + twentySixCount + " ");
                }

                if (twentyTwoCount == 0) {
                    total22.setVisibility(View.GONE);
                    iv_type22.setVisibility(View.GONE);
                } else {
                    total22.setVisibility(View.VISIBLE);
                    iv_type22.setVisibility(View.VISIBLE);
                    total22.setText(" " + twentyTwoCount + " ");
                }

                if (nineteenCount == 0) {
                    iv_type19.setVisibility(View.GONE);
                    total19.setVisibility(View.GONE);
                } else {
                    total19.setVisibility(View.VISIBLE);
                    iv_type19.setVisibility(View.VISIBLE);
                    total19.setText(" " + nineteenCount + " ");
                }
                // The badge row is hidden when none of the five counted types occurs in the group.
                if (twentySevenCount == 0 && twentyEightCount == 0 && twentySixCount == 0 && twentyTwoCount == 0 && nineteenCount == 0) {
                    my_delete_ll.setVisibility(View.GONE);
                } else {
                    my_delete_ll.setVisibility(View.VISIBLE);
                }

                // The adapter redraws its rows once the header has switched to the new group.
                if (null != adapterAlarm) {
                    adapterAlarm.notifyDataSetChanged();
                }
                this.firstVisibleGroupPos = firstVisibleGroupPos;
            }
        }
    }

    @Override
    public void pinnedHeaderClick(int position)
    {
    }

    /**
     * Stores for each device the highest message id seen. For messages from one MAC with ids 10,
     * 14 and 12 and a stored value of 11, the stored value becomes 14. Ids are parsed with
     * Long.parseLong, so a non-numeric id throws.
     */
    private void syncPushMessageToDevice(List<MessageAlarm> lizeType) {
        if (lizeType == null) {
            return;
        }
        for (MessageAlarm e : lizeType) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            long minMessageId = appPrefs.getUserTagLong(e.getMac());
            long msgId = Long.parseLong(e.getMsgId());
            if (minMessageId < msgId) {
                appPrefs.setUserTagPrefLong(e.getMac(), Long.parseLong(e.getMsgId()));
            }

        }
    }

    /**
     * Rebuilds both filter lists before the popup opens, so it offers the current types and
     * devices with their earlier checks. The popup works on the same list objects, so its checks
     * are what getAlertType and the next query read. Each selection reloads from the top; the
     * channel argument is not used.
     */
    private void showFilterPopupWin(){
        getAlertList();
        getDeviceList();
        final AlarmFilterPopup leaveMsgFilterPopup = new AlarmFilterPopup(getActivity(), listAlert, listDevice);
        leaveMsgFilterPopup.showAtLocation(ly_navigate_bar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        leaveMsgFilterPopup.dimBackground(0.5f);
        leaveMsgFilterPopup.setOnFilterSelectedListener(new AlarmFilterPopup.OnFilterSelectedListener() {

            @Override
            public void onFilterSelected(int whichDevChannel) {
                // 点击之后刷新
                showWarningMessages();
                scrollListViewToTop();
            }
        });
    }

    /**
     * Opens the calendar panel. Today's shortcut is enabled only when today has alarms in
     * currentDateList. Without a range, the time filter button just shows the full-day text while
     * Time_filter_Hour stays empty. The highlight is reset to the chosen day, and all three pages
     * are refreshed.
     */
    private void showCalendar() {
        final CustomDateCalendar day = new CustomDateCalendar();
        String month = CalendarUtil.padNumber(day.month);
        String dayOfMonth = CalendarUtil.padNumber(day.day);
        if (null!=currentDateList && currentDateList.contains(day.year + month + dayOfMonth)) {
            calendar_today.setEnabled(true);
        } else {
            calendar_today.setEnabled(false);
        }
        if (TextUtils.isEmpty(Time_filter_Hour)) {
            tv_message_time_filter.setText("00:00-24:00");
        }

        CALENDAR_DAY = CHOSE_DAY;
        ly_calendar_view_richmedia.setVisibility(View.VISIBLE);
        ly_listview.setVisibility(View.VISIBLE);
        if (mShowViews == null){
            // The adapter's pages are fetched once and kept, also for the page-change listener.
            mShowViews = (CalendarView[]) adapterCalendar.getAllItems();
        }
        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = mShowViews[i];
            if(null!=calendarView) {
                calendarView.refresh();
            }
        }
    }

    /**
     * Asks for confirmation before deleting the selection. Confirming closes the dialog and runs
     * DeleteAlarmPicTask, but only while the adapter still exists; cancelling only closes the
     * dialog.
     */
    private void showDeleteDialog(){
        final Dialog dialog = new Dialog(getActivity(), R.style.Custom_Progress);
        dialog.setContentView(R.layout.main_dialog);
        dialog.show();

        final TextView tv_dialog_yes = (TextView) dialog.findViewById(R.id.tv_dialog_yes);
        final TextView tv_dialog_no = (TextView) dialog.findViewById(R.id.tv_dialog_no);
        final TextView tv_dialog_ambiguous = (TextView) dialog.findViewById(R.id.tv_dialog_ambiguous);

        tv_dialog_yes.setText(R.string.ok);
        tv_dialog_no.setText(R.string.str_cancel);
        tv_dialog_ambiguous.setText(R.string.is_delete);

        tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 if(null!=adapterAlarm) {
                                                     dialog.dismiss();
                                                     deleteItemAsync();
                                                 }
                                             }
                                         }
        );
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v)  {
                                                dialog.dismiss();
                                            }
                                        }
        );
    }

}
