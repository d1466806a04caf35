/*
 * Edits a weekly motion-detection schedule for one channel of a base station. initViews reads the
 * channel and the cached station, and loadDetectConfig then fetches the device config and fills
 * the committed per-day masks (schedules, savedDayTimes). These are copied into working copies
 * (pendingSchedules, dayTimes), which the table and the period editor change. saveSettings sends
 * the working masks with the enable toggle; on success they replace the committed ones, and on
 * error or cancel the working copies are reset from the committed ones. Each day is a 48-slot
 * half-hour mask, converted to and from display ranges by encodeSchedule and toDayRanges.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import playback.ui.SchedulePeriodAdapter;

import model.DayPlan;

import app.device.callback.SchedulePeriodListener;

import util.DateUtils;

import app.util.DensityUtils;

import app.log.Logger;

import app.core.SimpleDialog;

import parser.MotionDetectConfigParser;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bpi定时功能
 */
public class BpiScheduleActivity extends BaseActivity implements View.OnClickListener, ScheduleTable.OnTableClickListener, SchedulePeriodListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mScheTab)
    ScheduleTable mScheTab;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mLlScheduleTime)
    LinearLayout mLlScheduleTime;
    @BindView(R.id.mScheduleSelect)
    RelativeLayout mScheduleSelect;
    @BindView(R.id.mCbSun)
    RadioButton mCbSun;
    @BindView(R.id.mCbMon)
    RadioButton mCbMon;
    @BindView(R.id.mCbTue)
    RadioButton mCbTue;
    @BindView(R.id.mCbWed)
    RadioButton mCbWed;
    @BindView(R.id.mCbThu)
    RadioButton mCbThu;
    @BindView(R.id.mCbFri)
    RadioButton mCbFri;
    @BindView(R.id.mCbSat)
    RadioButton mCbSat;
    @BindView(R.id.tv_schedule_add)
    TextView mAdd;
    @BindView(R.id.mTbDetectEnable)
    ToggleButton mTbDetectEnable;
    @BindView(R.id.mSvScheduleTime)
    ScrollView mSvScheduleTime;
    @BindView(R.id.mScheduleDateGroup)
    RadioGroup mScheduleDateGroup;
    /**
     * Channel index from the intent extra; -1 means none was passed, and then initViews requests
     * no config.
     */
    private int channel = -1;
    private BaseStation station;
    /**
     * Config from the last successful load; while it is null, loadDetectConfig will fetch and
     * saveSettings only shows a failure tip.
     */
    private MotionDetectConfig1 detectConfig;
    /**
     * Committed masks indexed 0 to 6 in the order of dayButtonIds; changed only by a load or a
     * successful save.
     */
    private long[] schedules;
    /**
     * Committed display ranges keyed by day index; each value is an int[] laid out as toDayRanges
     * builds it.
     */
    private SparseArray savedDayTimes;
    private SparseArray dayTimes;
    private SchedulePeriodAdapter scheduleView;
    private BaseStationOperations sdkManager;
    /**
     * Radio ids in day order, so an index found here is the day index used by the mask and range
     * arrays.
     */
    private int[] dayButtonIds;
    /**
     * Working masks edited by the UI and sent by saveSettings; assigned only when a config loads,
     * so null before that.
     */
    private long[] pendingSchedules;

    /**
     * 恢复上次存储
     */
    private void restoreSchedules() {
        // Hides the editor panel and restores the theme background that onTableClick replaced with
        // the highlight colour.
        mScheduleSelect.setVisibility(View.GONE);
        mScheTab.setBackgroundColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_white : R.color.color_2f3030));
        // SparseArray.clone is shallow, so the int[] values are shared; edits stay isolated
        // because they replace entries with put rather than changing arrays in place.
        dayTimes = savedDayTimes.clone();
        pendingSchedules = schedules.clone();
        mScheTab.setScheduleData(dayTimes);
        this.onPeriodsNotFull();
        // Reloads the adapter from the committed masks, discarding periods typed since the last
        // save.
        scheduleView.loadPlans(schedules);
    }

    private void saveSettings() {
        final int isEnable;
        if (detectConfig != null) {
            showProgress();
            mScheduleSelect.setVisibility(View.GONE);
            mScheTab.setBackgroundColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_white : R.color.color_2f3030));
            this.onPeriodsNotFull();
            // The toggle is read once at send time and captured, so the success callback stores
            // the same flag that was sent.
            isEnable = mTbDetectEnable.isChecked() ? 1 : 0;
            // Sensitivity and alarm type pass through from the loaded config; only the enable flag
            // and the masks come from the UI.
            sdkManager.setMotionDetect(station.getSDKHandler(), channel, detectConfig.sensitivity[0], isEnable, pendingSchedules, detectConfig.alarmType, detectConfig, new ResultListener() {
                @Override
                public void onProgress(Object result, int progress) {

                }

                @Override
                public void onSuccess(Object result) {
                    hideProgress("");
                    // Committed state takes the sent values only after the device accepts; cloning
                    // leaves pendingSchedules free for further edits.
                    detectConfig.schedules = pendingSchedules.clone();
                    detectConfig.isEnable = isEnable;
                    savedDayTimes = dayTimes.clone();
                    schedules = pendingSchedules.clone();
                    refreshSchedule(detectConfig.schedules);
                }

                @Override
                public void onError(Object result, int errorCode) {
                    hideProgress(0);
                    // Rolls the working copies back so the screen matches what the device still
                    // holds.
                    pendingSchedules = schedules.clone();
                    dayTimes = savedDayTimes.clone();
                    refreshSchedule(schedules);
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.settings_apply_failed);
                    }
                }
            });
        } else {
            popwindow.showTip(ly_include, R.string.settings_apply_failed);
        }
    }

    /**
     * Copies one day's mask and ranges to every other checked day, skipping the source day. The
     * ranges are cloned once, and that single array is stored for all targets. Example: day 1 with
     * checkedItems true at 1, 3 and 5 writes day 1's mask into days 3 and 5.
     */
    private void copyDayTimes(boolean[] checkedItems, int day) {
        long schedule = pendingSchedules[day];
        int[] source = (int[]) dayTimes.get(day);
        int[] times = source == null ? null : source.clone();
        for (int j = 0; j < checkedItems.length; j++) {
            if (j != day && checkedItems[j]) {
                pendingSchedules[j] = schedule;
                dayTimes.put(j, times);
            }
        }
        mScheTab.setScheduleData(dayTimes);
    }

    private void loadDetectConfig() {
        // Skips a reload once a config exists, because the success path would reset the working
        // copies and lose edits.
        if (detectConfig != null) return;
        sdkManager.getMotionDetect(station.getSDKHandler(), channel, new ResultListener() {
            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onSuccess(Object result) {
                // A null result or a string the parser rejects is ignored without a tip, leaving
                // detectConfig null.
                if (result == null) return;
                MotionDetectConfig1 config = MotionDetectConfigParser.parse(result.toString());
                if (config == null) return;
                // Also stores the config on the station's per-channel info; the station object
                // came from the application cache.
                station.getBpiInfos()[channel].setDetecConfig(config);
                detectConfig = config;
                // Seven days are read, so detectConfig.schedules must hold at least seven masks.
                for (int i = 0; i < 7; i++) {
                    int[] times = toDayRanges(detectConfig.schedules[i]);
                    savedDayTimes.put(i, times);
                    schedules[i] = detectConfig.schedules[i];
                }
                // Working copies start equal to the committed ones, so nothing is pending right
                // after a load.
                pendingSchedules = schedules.clone();
                dayTimes = savedDayTimes.clone();
                refreshSchedule(schedules);
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.Check_get_MotionPic_failure);
                }
            }
        });
    }

    /**
     * Turns a day mask into display ranges, reading DateUtils.parseScheduleTimes as a flat list of
     * "h:m" strings that alternate start and end. Each start/end pair fills four ints: start hour,
     * start minute, end hour, end minute, so n strings give 2n ints. Example: ["08:00", "09:30"]
     * becomes {8, 0, 9, 30}. A null list gives null, and at most 24 pairs are read.
     */
    private int[] toDayRanges(long times) {
        int[] ints1 = null;
        ArrayList dayRanges = DateUtils.parseScheduleTimes(times);
        if (dayRanges != null) {
            ints1 = new int[dayRanges.size() << 1]; //dayRanges.size() * 2
            for (int k = 0; k < 24; k++) {
                if (dayRanges.size() > (k << 1)) {
                    String startTime[] = ((String) dayRanges.get((k << 1))).split(":");
                    String endTime[] = ((String) dayRanges.get((k << 1) + 1)).split(":");

                    ints1[(k << 2)] = Integer.parseInt(startTime[0]);
                    ints1[(k << 2) + 1] = Integer.parseInt(startTime[1]);
                    ints1[(k << 2) + 2] = Integer.parseInt(endTime[0]);
                    ints1[(k << 2) + 3] = Integer.parseInt(endTime[1]);
                }
            }
        }
        return ints1;
    }

    private void initViews() {
        // Committed state must exist before loadDetectConfig runs, because its success callback
        // writes into schedules and savedDayTimes.
        schedules = new long[7];
        savedDayTimes = new SparseArray();
        dayTimes = new SparseArray();
        dayButtonIds = new int[]{R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};
        sdkManager = new BaseStationOperationsImpl();
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        // Both the extra and the cached station are needed; without either, only a failure tip is
        // shown.
        if (channel < 0 || station == null) {
            if(popwindow != null) {
                popwindow.showTip(ly_include, R.string.Check_get_MotionPic_failure);
            }
        } else {
            loadDetectConfig();
        }
        mNavigateTitle.setText(getResources().getString(R.string.set_plan));
        scheduleView = new SchedulePeriodAdapter(this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);
        // Checking a day radio switches the period editor to that day's plan; onTableClick uses
        // this by checking a button.
        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int k = 0; k < dayButtonIds.length; k++) {
                    if (checkedId == dayButtonIds[k]) {
                        scheduleView.selectPlan(k);
                    }
                }
            }
        });
    }

    /**
     * Reads minute pairs (start, end) and rejects a pair only when both are non-zero and start is
     * not before end. Zero counts as unset, so a pair starting at 00:00 or with a blank field
     * passes. Example: 600, 540 (10:00 to 09:00) fails; 0, 540 passes.
     */
    private boolean isValidRanges(int[] datas) {
        for (int i = 0; i < datas.length / 2; i++) {
            int startTime = datas[i << 1];
            int endTime = datas[(i << 1) + 1];
            if (startTime > 0 && endTime > 0 && startTime >= endTime) {
                return false;
            }
        }
        return true;
    }

    private void selectAllDay() {
        // One range from 00:00 to 24:00 in toDayRanges' hour/minute layout; the same array is
        // stored for each day.
        int[] datas = new int[]{0, 0, 24, 0};
        for (int i = 0; i < dayTimes.size(); i++) {
            dayTimes.put(i, datas);
            // 48个时段全部置1
            pendingSchedules[i] = 281474976710655L;
        }
        // Sends at once, without waiting for the confirm button.
        saveSettings();
    }

    /**
     * Does nothing until a config with masks is loaded. The table always shows the working ranges,
     * while the adapter loads whichever mask array is passed in. The table is hidden only when
     * detection is off and the stored masks sum to zero.
     */
    private void refreshSchedule(long[] schedules) {
        if (detectConfig != null && detectConfig.schedules != null) {
            mScheTab.setScheduleData(dayTimes);
            mTbDetectEnable.setChecked(detectConfig.isEnable == 1);
            mScheTab.setDectedEnable(detectConfig.isEnable == 1);
            if (detectConfig.isEnable == 0 && sumSchedule(detectConfig.schedules) == 0) {
                mScheTab.setVisibility(View.GONE);
            } else {
                mScheTab.setVisibility(View.VISIBLE);
            }
            scheduleView.loadPlans(schedules);
        }
    }

    /**
     * Converts "HH:mm" to minutes since midnight, and null or empty to 0. "24:00" is matched first
     * because lenient SimpleDateFormat parsing rolls it to 00:00 of the next day, which would give
     * 0 instead of 1440. Example: "08:30" gives 8 * 60 + 30 = 510.
     */
    private int parseMinutes(String time) {
        if (!TextUtils.isEmpty(time)) {
            if (time.equals("24:00")) {
                return 24 * 60;
            }
            DateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
            Date dateTime = null;
            try {
                dateTime = df.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            c.setTime(dateTime);
            return c.getTime().getHours() * 60 + c.getTime().getMinutes();
        }
        return 0;
    }

    /**
     * Converts minute pairs into an inclusive span of string positions per pair. Example: 08:00 to
     * 09:00 is 480, 540; the low position is 47 - (540 / 30 - 1) = 30 and the high is 47 - 480 /
     * 30 = 31, so positions 30 and 31 are '1'. Integer division snaps to half hours. An end of 0
     * gives a low of 48, so that pair sets nothing. Null or empty input returns 0.
     */
    private long encodeSchedule(int[] times) {
        if (times == null || times.length == 0) {
            return 0;
        }
        // 每天48个半小时时段，字符串首位对应最后一个时段
        int[] datas = new int[times.length];
        for (int i = 0; i < times.length / 2; i++) {
            datas[i * 2] = 47 - (times[i * 2 + 1] / 30 - 1);
            datas[i * 2 + 1] = 47 - times[i * 2] / 30;
        }
        StringBuilder scheduleBinarys = new StringBuilder();
        for (int j = 0; j < 48; j++) {
            boolean isAdded = false;
            for (int k = 0; k < datas.length / 2; k++) {
                if (j >= datas[k * 2] && j <= datas[k * 2 + 1]) {
                    scheduleBinarys.append("1");
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                scheduleBinarys.append("0");
            }
        }
        // The 48-character '0'/'1' string becomes the stored mask via DensityUtils.binaryToLong.
        return DensityUtils.binaryToLong(scheduleBinarys.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // Binding must come before initViews, which reads the bound fields.
        setContentView(R.layout.activity_bpi_schedule);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        // On teardown, if the toggle is on but the loaded masks sum to zero, a request with the
        // enable flag 0 is sent. It has no listener, so its outcome is not observed.
        if (station != null && channel >= 0 && detectConfig != null && sumSchedule(detectConfig.schedules) == 0 && mTbDetectEnable.isChecked()) {
            sdkManager.setMotionDetect(station.getSDKHandler(), channel, detectConfig.sensitivity[0], 0, detectConfig.schedules, detectConfig.alarmType, detectConfig, null);
        }
    }

    /**
     * Adds the daily masks; callers read zero as no slot set on any day, and null also gives 0.
     */
    public long sumSchedule(long[] schedules) {
        if (schedules == null) {
            return 0;
        }
        long total = 0;
        for (long schedule : schedules) {
            total += schedule;
        }
        return total;
    }

    /**
     * Clears each day's ranges and mask, then sends at once through saveSettings.
     */
    public void clearSchedule() {
        for (int i = 0; i < dayTimes.size(); i++) {
            dayTimes.put(i, null);
            pendingSchedules[i] = 0;
        }
        saveSettings();
    }

    @Override
    @OnClick({R.id.mTvCancel, R.id.mTvConfirm, R.id.tv_schedule_add, R.id.tv_schedule_clean, R.id.tv_schedule_default, R.id.mTbDetectEnable, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                restoreSchedules();
                break;
            case R.id.txt_confirm:
                saveSettings();
                break;
            case R.id.txt_add:
                scheduleView.addPeriod();
                break;
            case R.id.txt_clear:
                clearSchedule();
                break;
            case R.id.txt_into_all_day:
                selectAllDay();
                break;
            case R.id.tb_detect_enable:
                // The table follows the toggle immediately; on failure, refreshSchedule resets it
                // from the config's stored flag.
                mScheTab.setDectedEnable(mTbDetectEnable.isChecked());
                saveSettings();
                break;
            case R.id.iv_common_back:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.hold2anim);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTableClick(ScheduleTable table, int dayIndex) {
        if (mScheduleSelect.getVisibility() == View.GONE) {
            mScheduleSelect.setVisibility(View.VISIBLE);
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_29d5da));
            mScheduleDateGroup.check(dayButtonIds[dayIndex]);
        }
    }

    @Override
    public void onRepeatScheduleClick() {
        // Opens a day picker with the current day pre-checked. On OK, the current day's mask and
        // ranges go to every checked day, and the adapter copies its plan too. The dialog width is
        // 320 dp scaled by display density.
        int dayIndex = scheduleView.getCurrentPlan().index;
        int[] resids = new int[]{R.id.check_sun, R.id.check_mon, R.id.check_tue, R.id.check_wed, R.id.check_thu, R.id.check_fri, R.id.check_sat};
        SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.sch_copy_layout).setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setChecked(resids[dayIndex], true);
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean[] checkedItems = new boolean[7];
                for (int k = 0; k < 7; k++) {
                    checkedItems[k] = dialog.isChecked(resids[k]);
                    copyDayTimes(checkedItems, dayIndex);
                }
                scheduleView.copyTo(checkedItems);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPeriodsChanged() {
        applyTimeInput();
    }

    /**
     * Rebuilds the current day from the editor's strings, with each string turned into minutes,
     * blanks left at 0, and the list read as start/end pairs. Invalid pairs show a tip and change
     * nothing. Display ranges are decoded from the encoded mask, so they show the half-hour slots
     * actually stored rather than the raw input.
     */
    public void applyTimeInput() {
        DayPlan plan = scheduleView.getCurrentPlan();
        int[] ints = new int[plan.times.size()];
        for (int i = 0; i < plan.times.size(); i++) {
            if (plan.times.get(i) != null && !TextUtils.isEmpty((CharSequence) plan.times.get(i))) {
                ints[i] = parseMinutes((String) plan.times.get(i));
            }
        }
        if (!isValidRanges(ints)) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.bpi_range_tips);
            }
            return;
        }
        long schedule = encodeSchedule(ints);
        int[] ranges = toDayRanges(schedule);

        for (int j = 0; j < ranges.length; j++) {
            Logger.debug("", "ints1[" + j + "]=" + ranges[j]);
        }

        // Only the working copies change here; nothing is sent until confirm.
        pendingSchedules[plan.index] = schedule;
        dayTimes.put(plan.index, ranges);
        mScheTab.setScheduleData(dayTimes);
    }

    @Override
    public void onPeriodsNotFull() {
        // Re-enables add; called by the adapter and after save or cancel, with a guard while mAdd
        // is unbound.
        if (mAdd != null) {
            mAdd.setClickable(true);
            mAdd.setBackgroundResource(R.drawable.bg_add_green);
        }
    }

    @Override
    public void onPeriodsFull() {
        // Greys out and disables add when the adapter reports no room for another period.
        if (mAdd != null) {
            mAdd.setClickable(false);
            mAdd.setBackgroundResource(R.drawable.bg_add_gray);
        }
    }
}
