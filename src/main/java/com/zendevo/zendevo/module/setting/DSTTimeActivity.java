/*
 * Shows and edits a camera's daylight-saving settings: the start and end month, week, weekday and
 * hour, an ahead-of-time value in minutes, and an on/off toggle. On creation the screen loads the
 * device time through CameraApiImpl.getSystemTime, fills the labels from it and keeps the returned
 * DevSystemTime, its DSTTime and the date fields as shared state. Picker rows only change label
 * text. Saving maps the labels back to indices, and setDstTime rebuilds the time and sends it with
 * setSystemTime. Nothing can be saved until a load has succeeded, because both the save path and
 * the toggle need devSystemTime.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import util.DateUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DSTTime;
import com.ellara.sdk.ipc.DevSystemTime;

import app.log.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DSTTimeActivity extends BaseActivity {

    @BindView(R.id.ly_navigate_rightsave)
    View ly_navigate_rightsave;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_from_month)
    TextView tv_from_month;
    @BindView(R.id.ly_from_month)
    View ly_from_month;
    @BindView(R.id.tv_from_week)
    TextView tv_from_week;
    @BindView(R.id.ly_from_week)
    View ly_from_week;
    @BindView(R.id.tv_from_day)
    TextView tv_from_day;
    @BindView(R.id.ly_from_day)
    View ly_from_day;
    @BindView(R.id.tv_from_hour)
    TextView tv_from_hour;
    @BindView(R.id.ly_from_hour)
    View ly_from_hour;

    @BindView(R.id.tv_to_month)
    TextView tv_to_month;
    @BindView(R.id.ly_to_month)
    View ly_to_month;
    @BindView(R.id.tv_to_week)
    TextView tv_to_week;
    @BindView(R.id.ly_to_week)
    View ly_to_week;
    @BindView(R.id.tv_to_day)
    TextView tv_to_day;
    @BindView(R.id.ly_to_day)
    View ly_to_day;
    @BindView(R.id.tv_to_hour)
    TextView tv_to_hour;
    @BindView(R.id.ly_to_hour)
    View ly_to_hour;

    @BindView(R.id.tv_dst_time)
    TextView tv_dst_time;
    @BindView(R.id.ly_dst_time)
    View ly_dst_time;

    @BindView(R.id.tb_time_dst)
    ToggleButton tb_time_dst;

    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Device time object from the last successful load; saveSettings and the toggle edit it in
     * place and send it back.
     */
    private DevSystemTime devSystemTime;
    /**
     * DST rule taken from devSystemTime at load; saveSettings writes the picked indices into it,
     * so it must be non-null before a save.
     */
    private DSTTime dstTime;

    private CameraApiImpl systemTimeModel;
    private Camera camera;

    /**
     * Picker label arrays; a label's position is what gets stored, so their order must not change.
     */
    private String[] monthNames;
    private String[] weekNames;
    private String[] dayNames;
    private String[] aheadOfTimeOptions;
    private String[] hourNames;

    /**
     * Device local time captured at load, each field copied from devSystemTime. Every setDstTime
     * call starts from these values and writes them back into the sent object when a send fails.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Ahead-of-time minutes as loaded from the device; setDstTime subtracts this value, not the
     * one just picked.
     */
    public int aheadOfTime;

    private void initData() {
        // Position plus one is the stored month, so January is 1 and December is 12.
        monthNames = new String[]{getString(R.string.month_jan),
                getString(R.string.month_feb),
                getString(R.string.month_mar),
                getString(R.string.month_apr),
                getString(R.string.month_may),
                getString(R.string.month_jun),
                getString(R.string.month_jul),
                getString(R.string.month_aug),
                getString(R.string.month_sep),
                getString(R.string.month_oct),
                getString(R.string.month_nov),
                getString(R.string.month_dec)};
        // Sunday is at index 0, so it is stored as 1 and Saturday as 7.
        dayNames = new String[]{getString(R.string.week_sun),
                getString(R.string.week_mon),
                getString(R.string.week_tue),
                getString(R.string.week_wed),
                getString(R.string.week_thu),
                getString(R.string.week_fri),
                getString(R.string.week_sat)};
        // Only five week slots: first through fourth, then last, stored as 1 to 5.
        weekNames = new String[]{getString(R.string.day_firstWeek),
                getString(R.string.day_secondWeek),
                getString(R.string.day_thirdWeek),
                getString(R.string.day_fourthWeek),
                getString(R.string.day_lastWeek)};
        // Hours are stored as the bare index, so "07" is 7 and no offset is added.
        hourNames = new String[]{"00", "01", "02", "03", "04", "05", "06",
                "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23"};
        // Minutes; setDstTime multiplies the loaded value by 60 to get seconds.
        aheadOfTimeOptions = new String[]{"0", "30", "60", "90", "120"};
        systemTimeModel = new CameraApiImpl();
        // May be null, in which case loadDstTime reports a load failure at once.
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);
        navigate_title.setText(R.string.title_dst);
    }

    @OnClick({R.id.ly_navigate_back, R.id.ly_from_month, R.id.ly_from_week, R.id.ly_from_day,
            R.id.ly_from_hour, R.id.ly_to_month, R.id.ly_to_week, R.id.ly_to_day, R.id.ly_to_hour,
            R.id.ly_navigate_rightsave, R.id.tb_time_dst, R.id.ly_dst_time})
    public void onViewClicked(View view) {
        // Each picker row only opens a popup; the save row and the toggle are the only cases that
        // talk to the camera.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.ly_navigate_back:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                saveSettings();
                break;
            case R.id.ly_from_month:
                showOptionPicker(monthNames, tv_from_month);
                break;
            case R.id.ly_to_month:
                showOptionPicker(monthNames, tv_to_month);
                break;
            case R.id.ly_from_week:
                showOptionPicker(weekNames, tv_from_week);
                break;
            case R.id.ly_to_week:
                showOptionPicker(weekNames, tv_to_week);
                break;
            case R.id.ly_from_day:
                showOptionPicker(dayNames, tv_from_day);
                break;
            case R.id.ly_to_day:
                showOptionPicker(dayNames, tv_to_day);
                break;
            case R.id.ly_from_hour:
                showOptionPicker(hourNames, tv_from_hour);
                break;
            case R.id.ly_to_hour:
                showOptionPicker(hourNames, tv_to_hour);
                break;
            // The toggle sends immediately instead of waiting for the save button.
            case R.id.tb_time_dst:
                // The toggle can fire before the load finishes; without a loaded object there is
                // nothing to send, so it reports a save failure.
                if (null == devSystemTime) {
                    showSaveFailed();
                    return;
                }
                if (tb_time_dst.isChecked()) {
                    devSystemTime.isDst = 1;
                } else {
                    devSystemTime.isDst = 0;
                    // Turning DST off also clears the ahead-of-time offset on the object that will
                    // be sent.
                    devSystemTime.aheadOfTime = 0;
                }
                AnalyticsTracker.getInstance().logEvent(tb_time_dst.isChecked() ? "tim_DST_on" : "tim_DST_off", null, camera);
                // A null rule keeps the rule already inside devSystemTime. It also tells the
                // callbacks to switch panel visibility instead of closing the screen.
                setDstTime(devSystemTime, null);
                break;
            case R.id.ly_dst_time:
                showOptionPicker(aheadOfTimeOptions, tv_dst_time);
                break;
            default:
                break;
        }
    }

    private void saveSettings() {
        String fMonth = tv_from_month.getText().toString();
        String fWeek = tv_from_week.getText().toString();
        String fDay = tv_from_day.getText().toString();
        String fHour = tv_from_hour.getText().toString();
        String eMonth = tv_to_month.getText().toString();
        String eWeek = tv_to_week.getText().toString();
        String eDay = tv_to_day.getText().toString();
        String eHour = tv_to_hour.getText().toString();
        String dst_time = tv_dst_time.getText().toString();

        // Any blank label, or a missing loaded object, stops the save; labels stay blank when the
        // device reported a zero month, week or day.
        if (devSystemTime == null || dstTime == null || TextUtils.isEmpty(fMonth)
                || TextUtils.isEmpty(fWeek) || TextUtils.isEmpty(fDay)
                || TextUtils.isEmpty(fHour) || TextUtils.isEmpty(eMonth)
                || TextUtils.isEmpty(eWeek) || TextUtils.isEmpty(eDay)
                || TextUtils.isEmpty(eHour) || TextUtils.isEmpty(dst_time)) {
            showSaveFailed();
            return;
        }

        // The month comparison uses the translated labels, so equal start and end months are
        // rejected before anything is sent.
        if (fMonth.equals(eMonth)) {
            ToastUtils.show(R.string.popup_dst_time_error);
            return;
        }

        if (tb_time_dst.isChecked()) {
            devSystemTime.isDst = 1;
        } else {
            devSystemTime.isDst = 0;
        }

        // dst_time holds one of the option strings or the number shown at load, so it parses as a
        // plain integer.
        devSystemTime.aheadOfTime = Integer.parseInt(dst_time);

        // Each loop turns a label back into its stored number. For example "Mar" sits at index 2
        // and is stored as 3. A label that matches nothing leaves the earlier value in place.
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(fMonth)) {
                dstTime.getMonth().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(eMonth)) {
                dstTime.getMonth().setE(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekNames.length; i++) {
            if (weekNames[i].equals(fWeek)) {
                dstTime.getWeek().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekNames.length; i++) {
            if (weekNames[i].equals(eWeek)) {
                dstTime.getWeek().setE(i + 1);
                break;
            }
        }
        for (int i = 0; i < dayNames.length; i++) {
            if (dayNames[i].equals(fDay)) {
                dstTime.getDay().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < dayNames.length; i++) {
            if (dayNames[i].equals(eDay)) {
                dstTime.getDay().setE(i + 1);
                break;
            }
        }
        // Hour loops store i directly, so "23" becomes 23.
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(fHour)) {
                dstTime.getHour().setS(i);
                break;
            }
        }
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(eHour)) {
                dstTime.getHour().setE(i);
                break;
            }
        }

        setDstTime(devSystemTime, dstTime);
    }

    /**
     * Takes the device object and an optional rule. A non-null rule marks a full save that closes
     * the screen on success; a null rule marks a toggle change.
     */
    private void setDstTime(final DevSystemTime devTime, final DSTTime dst) {
        showProgress();
        String timeZone;
        // Device time-zone value that DateUtils.convertTimeZone takes along with the loaded date.
        int time = devTime.timeZone;

        // The loaded date is joined without zero padding, for example 2016-3-3-1-30-0. An empty
        // result ends the save with a failure tip.
        timeZone = DateUtils.convertTimeZone(
                year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second
                , time);
        if (TextUtils.isEmpty(timeZone)) {
            showSaveFailed();
            return;
        }


        if (null != dst) {
            devTime.dstTime = dst;
        }
        // The converted string must split on hyphens into six numeric parts, year through second;
        // any other shape throws from the parsing below.
        final String[] timeZone1 = timeZone.split("-");
        devTime.year = Integer.parseInt(timeZone1[0]);
        devTime.mon = Integer.parseInt(timeZone1[1]);
        devTime.day = Integer.parseInt(timeZone1[2]);
        devTime.hour = Integer.parseInt(timeZone1[3]);
        devTime.minute = Integer.parseInt(timeZone1[4]);
        devTime.sec = Integer.parseInt(timeZone1[5]);


        // Only when the device reports that DST can work is the time moved back by the
        // ahead-of-time offset.
        if (devTime.dstCanWork == 1) {
            try {
                // Parsing accepts unpadded fields such as 2016-3-3-1-30-0. Formatting the shifted
                // time then produces padded fields like 2016-03-03-00-30-00, which parseInt reads
                // the same way.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String dateString = devTime.year + "-" + devTime.mon + "-" + devTime.day + "-" + devTime.hour + "-" + devTime.minute + "-" + devTime.sec;
                Logger.log("", "time1" + dateString);
                // Example: with a loaded aheadOfTime of 60, 3600 seconds are removed, so 01:30:00
                // becomes 00:30:00, rolling back over a date boundary when needed.
                Long time1 = df.parse(dateString).getTime() / 1000 - aheadOfTime * 60;//日期转换为Long
                String re_time = df.format(new Date(time1 * 1000));//将日期long数值转换成日期格式 防止小于10，的时候2016-3-3
                Logger.log("", "time2" + re_time);
                String[] split = re_time.split("-");
                timeZone1[0] = split[0];
                timeZone1[1] = split[1];
                timeZone1[2] = split[2];
                timeZone1[3] = split[3];
                timeZone1[4] = split[4];
                timeZone1[5] = split[5];

                devTime.year = Integer.parseInt(timeZone1[0]);
                devTime.mon = Integer.parseInt(timeZone1[1]);
                devTime.day = Integer.parseInt(timeZone1[2]);
                devTime.hour = Integer.parseInt(timeZone1[3]);
                devTime.minute = Integer.parseInt(timeZone1[4]);
                devTime.sec = Integer.parseInt(timeZone1[5]);
            } catch (Exception e) {
                e.printStackTrace();
                showSaveFailed();
                return;
            }
        }
        // The callbacks run after the request ends and read devTime and dst from this call, not
        // from the fields.
        systemTimeModel.setSystemTime(camera, devTime, new CommandCallback() {
            @Override
            public void onFailure() {
                // On failure of a toggle send, the panels are set to match the state before the
                // toggle: turning off (isDst 0) shows them again. The date fields are then reset
                // to the loaded values so a retry starts from the same base.
                showSaveFailed();
                if (null == dst) {
                    if (devTime.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }
                devTime.year = year;
                devTime.mon = month;
                devTime.day = day;
                devTime.hour = hour;
                devTime.minute = minute;
                devTime.sec = second;
            }

            @Override
            public void onResult(Object result) {
                hideProgress("");
                // A toggle send only shows or hides the rule panels and save button to match the
                // new isDst. A full save returns a result and closes the screen.
                if (null == dst) {
                    if (devTime.isDst == 1) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                } else {
                    Intent intent = new Intent();
                    // The result code is SyncTimeActivity.requestCodeDst, so the caller can tell
                    // this screen finished with a save.
                    setResult(SyncTimeActivity.requestCodeDst, intent);
                    finish();
                    overridePendingTransition(R.anim.activity_close_fade_in,
                            R.anim.activity_close_fade_out);
                }
            }

            @Override
            public void onProgress(Object result, int precent) {
                // Any progress report is handled exactly like onFailure, including restoring the
                // date fields.
                showSaveFailed();
                if (null == dst) {
                    if (devTime.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }
                devTime.year = year;
                devTime.mon = month;
                devTime.day = day;
                devTime.hour = hour;
                devTime.minute = minute;
                devTime.sec = second;
            }
        });
    }

    /**
     * Opens a bottom popup over the layout's ly_slt_channel_main view and dims the window. The
     * chosen option's text goes into target, and nothing is sent until the user saves.
     */
    private void showOptionPicker(final String[] options,
                                  final TextView target) {
        final OptionPopupWindow channelPopupWindow = new OptionPopupWindow(
                this, options);
        channelPopupWindow.showAtLocation(
                (View) this.findViewById(R.id.ly_slt_channel_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        channelPopupWindow.setBackgroundAlpha(this, 0.5f);
        channelPopupWindow.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {

            @Override
            public void onChannelSelected(int position) {
                target.setText(options[position]);
            }

        });
        // Marks the current label in the popup. The loop does not stop at a match, so if two
        // options were equal the last one would be marked.
        String targetSel = target.getText().toString();
        if (!TextUtils.isEmpty(targetSel)) {
            for (int j = 0; j < options.length; j++) {
                if (targetSel.equals(options[j])) {
                    channelPopupWindow.setSelection(j);
                }
            }
        }
    }

    /**
     * Hides the progress shown by showProgress first, so the spinner does not stay up behind the
     * tip.
     */
    public void showSaveFailed() {
        hideProgress("");
        if (popwindow != null)
            popwindow.showTip(ly_include, R.string.popup_saving_failed);
    }

    public void showLoadFailed() {
        hideProgress("");
        if (popwindow != null)
            popwindow.showTip(ly_include, R.string.popup_geting_failed);
    }

    /**
     * Shows progress before the null check, so both the null-camera path and the request end
     * through showLoadFailed or hideProgress.
     */
    public void loadDstTime(Camera camera) {
        showProgress();
        if (camera == null) {
            showLoadFailed();
            return;
        }
        systemTimeModel.getSystemTime(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // The result is stored even when it is unusable, so later saves see whatever the
                // device returned.
                devSystemTime = (DevSystemTime) result;
                // tv_from_day is checked as a sign that the bound views exist before any label is
                // set.
                if (devSystemTime != null && tv_from_day != null) {
                    year = devSystemTime.year;
                    month = devSystemTime.mon;
                    day = devSystemTime.day;
                    hour = devSystemTime.hour;
                    minute = devSystemTime.minute;
                    second = devSystemTime.sec;
                    aheadOfTime = devSystemTime.aheadOfTime;
                    try {
                        dstTime = devSystemTime.dstTime;
                        if (dstTime != null) {
                            DSTTime.MonthBean monthBean = dstTime.getMonth();
                            // A zero start or end means no value is set, so the labels stay blank;
                            // stored values are 1-based, hence the minus one. A value past the
                            // array end throws, and the catch below turns that into a load
                            // failure.
                            if (monthBean != null && monthBean.getS() != 0
                                    && monthBean.getE() != 0) {
                                tv_from_month.setText(monthNames[monthBean.getS() - 1]);
                                tv_to_month.setText(monthNames[monthBean.getE() - 1]);
                            }
                            DSTTime.WeekBean weekBean = dstTime.getWeek();
                            if (weekBean != null && weekBean.getS() != 0
                                    && weekBean.getE() != 0) {
                                tv_from_week.setText(weekNames[weekBean.getS() - 1]);
                                tv_to_week.setText(weekNames[weekBean.getE() - 1]);
                            }
                            DSTTime.DayBean dayBean = dstTime.getDay();
                            if (dayBean != null && dayBean.getS() != 0
                                    && dayBean.getE() != 0) {
                                tv_from_day.setText(dayNames[dayBean.getS() - 1]);
                                tv_to_day.setText(dayNames[dayBean.getE() - 1]);
                            }
                            DSTTime.HourBean hourBean = dstTime.getHour();
                            // Hours have no zero check because 0 is a valid hour and indexes the
                            // array directly.
                            if (hourBean != null) {
                                tv_from_hour.setText(hourNames[hourBean.getS()]);
                                tv_to_hour.setText(hourNames[hourBean.getE()]);
                            }

                            // The toggle, the rule panel and the save button all follow isDst, so
                            // rule editing is only visible while DST is on.
                            if (devSystemTime.isDst == 1) {
                                tb_time_dst.setChecked(true);
                                scrollview.setVisibility(View.VISIBLE);
                                ly_navigate_rightsave.setVisibility(View.VISIBLE);
                            } else {
                                tb_time_dst.setChecked(false);
                                scrollview.setVisibility(View.GONE);
                                ly_navigate_rightsave.setVisibility(View.GONE);
                            }
                            tv_dst_time.setText(devSystemTime.aheadOfTime + "");

                            hideProgress("");
                            // Success is the only path that returns here. A null result, a missing
                            // rule or any exception falls through to showLoadFailed.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showLoadFailed();
            }

            @Override
            public void onFailure() {
                showLoadFailed();
            }

            @Override
            public void onProgress(Object result, int precent) {
                // Progress reports are treated as a failed load.
                showLoadFailed();

            }
        });
    }

    @Override
    public void create() {
        // Order matters: views are bound before initData sets the title, and initData fills the
        // arrays and camera before loadDstTime uses them.
        setContentView(R.layout.act_dst);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initData();
        loadDstTime(camera);
    }

    @Override
    public void destroy() {
        // Removes the entry that create added to the shared activity list.
        ActivityStack.activities.remove(this);
    }
}
