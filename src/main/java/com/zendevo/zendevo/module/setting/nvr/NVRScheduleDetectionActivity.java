/*
 * Lets the user edit a seven-day motion-detection schedule for the NVR cached under
 * "global_current_nvr" and write it back to the device. Each day is held twice: as a packed long
 * in tmpSchedule/savedSchedule and as an int[] of [startHour, startMin, endHour, endMin] groups in
 * tmpTable/savedTable for drawing in ScheduleTable. Edits change only the tmp copies. Confirm
 * sends a left-rotated copy of tmpSchedule to the device and, only on success, copies tmp into
 * saved; cancel restores tmp from saved. SchedulePeriodAdapter reports period edits back through
 * SchedulePeriodListener, which re-packs the selected day and redraws the table.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import playback.ui.SchedulePeriodAdapter;

import app.device.callback.SchedulePeriodListener;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.google.gson.Gson;

import app.core.SimpleDialog;
import util.DateUtils;
import app.util.DensityUtils;
import app.log.Logger;

import model.DayPlan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click, table-tap and period-change listener; every handler reads view fields
 * that exist only after create() has bound them.
 */
public class NVRScheduleDetectionActivity extends BaseActivity implements View.OnClickListener, ScheduleTable.OnTableClickListener, SchedulePeriodListener {
    /**
     * Packed days as last loaded from or successfully saved to the device, with index 0 lined up
     * with the Sunday button; cancel restores from this.
     */
    private long[] savedSchedule;
    /**
     * Working copy of the packed days that every edit writes into; only a successful saveToDevice
     * copies it into savedSchedule.
     */
    private long[] tmpSchedule;
    private SchedulePeriodAdapter schedulePresenter;
    private NVR nvr;
    @BindView(R.id.tv_title)
    TextView mNavigateTitle;
    @BindView(R.id.schedule_tab)
    ScheduleTable mScheTab;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_schedule_time)
    LinearLayout mLlScheduleTime;
    @BindView(R.id.rl_shcedule_select)
    RelativeLayout mScheduleSelect;
    @BindView(R.id.cb_sun)
    RadioButton mCbSun;
    @BindView(R.id.cb_mon)
    RadioButton mCbMon;
    @BindView(R.id.cb_tue)
    RadioButton mCbTue;
    @BindView(R.id.cb_wed)
    RadioButton mCbWed;
    @BindView(R.id.cb_thu)
    RadioButton mCbThu;
    @BindView(R.id.cb_fri)
    RadioButton mCbFri;
    @BindView(R.id.cb_sat)
    RadioButton mCbSat;
    @BindView(R.id.tv_add)
    TextView mAdd;
    @BindView(R.id.sv_schedule_time)
    ScrollView mSvScheduleTime;
    @BindView(R.id.schedule_date_group)
    RadioGroup mScheduleDateGroup;

    private CameraCommands scheduleStore;
    /**
     * Sunday-first ids of the day radio buttons; day index i always means dayButtonIds[i] and
     * weekNames[i].
     */
    private int[] dayButtonIds;
    public String[] weekNames;
    /**
     * Day index to the int[] ranges drawn by ScheduleTable, kept in step with tmpSchedule; a
     * cleared day maps to null.
     */
    private SparseArray tmpTable;
    /**
     * Table counterpart of savedSchedule, cloned into tmpTable on cancel.
     */
    private SparseArray savedTable;
    /**
     * TAG
     */
    private String tag = "AlertCycleActivity2";

    /**
     * True when every packed day is 0, meaning no half-hour is enabled anywhere; a zero-length
     * array also counts as empty. confirmSchedule uses it to refuse saving an empty week.
     */
    private boolean isAllEmpty(long[] datas) {
        for (int i = 0; i < datas.length; i++) {
            Logger.debug(tag, "mScheduleDatasTmp.length--" + i + "-->" + datas[i]);
            if (datas[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks (start, end) minute pairs and rejects only a pair whose values are both positive with
     * start >= end, e.g. 120,60. A pair with a 0 at either end is never rejected, and an odd
     * trailing value is ignored.
     */
    private boolean isValid(int[] datas) {
        for (int i = 0; i < datas.length/2; i++) {
            int start = datas[i * 2];
            int end = datas[i * 2 + 1];
            if (start > 0 && end > 0) {
                if (start >= end) {
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates and binds before initViews, because initViews and every later handler read the
     * bound view fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_nvr_schedule_alert);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }


    /**
     * Opens the period editor for the tapped day only while it is hidden; taps while it is open
     * change nothing.
     */
    @Override
    public void onTableClick(ScheduleTable table, int item) {
        if (mScheduleSelect.getVisibility() == View.GONE) {
            mScheduleSelect.setVisibility(View.VISIBLE);
            mScheTab.setBackgroundColor(getResources().getColor(R.color.nvrschedule_detection_activity_color_0521));
            Log.d(tag, "mScheduleDateGroup onTableClick item=" + item);
            // Clearing first makes the following check fire the change listener even when the same
            // day was already checked, so the adapter always switches to the tapped day.
            mScheduleDateGroup.clearCheck();
            mScheduleDateGroup.check(dayButtonIds[item]);
        }
    }

    @OnClick({R.id.ll_reset, R.id.ll_clean, R.id.ll_back, R.id.tv_cancel, R.id.tv_confirm,
            R.id.tv_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selects the plan for the checked day, adds a period and calls set24Hours on it; the
            // new period is the last one, hence getPeriodCount() - 1.
            case R.id.tv_add:
                for (int i = 0; i < dayButtonIds.length; i++) {
                    if (mScheduleDateGroup.getCheckedRadioButtonId() == dayButtonIds[i]) {
                        schedulePresenter.selectPlan(i);
                        updateRepeatText();
                    }
                }
                schedulePresenter.addPeriod();
                schedulePresenter.set24Hours(schedulePresenter.getPeriodCount() - 1);
                Log.d(tag, "mScheduleDateGroup onClean checkedId:" + mScheduleDateGroup.getCheckedRadioButtonId());
                break;
            case R.id.ll_clean:
                clearSchedule();
                break;
            case R.id.ll_reset:
                fillAllDay();
                break;
            // Closes the screen without saving, so unsaved tmp edits are dropped.
            case R.id.ll_back:
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.tv_cancel:
                cancelEdit();
                break;
            case R.id.tv_confirm:
                confirmSchedule();
                break;

        }

    }

    /**
     * Empties the table, the editor plans and tmpSchedule but not the saved copies, so cancel can
     * still restore them and nothing reaches the device until confirm.
     */
    public void clearSchedule() {
        mScheTab.setTableData(new SparseArray<int[]>());
        schedulePresenter.loadPlans(new long[7]);
        tmpSchedule = new long[7];
        Logger.debug(tag, "mTableDatasTmp:" + tmpTable.toString());
        // Nulls each day's ranges rather than removing them, so the keys 0..size-1 stay present.
        for (int i = 0; i < tmpTable.size(); i++) {
            tmpTable.put(i, null);
            tmpSchedule[i] = 0;
        }
    }


    /**
     * Hides the editor, restores the table color for the current theme (themeStyle 0 or any other)
     * and resets the tmp state from clones of the saved state, so later puts into tmp do not
     * change the saved copies.
     */
    private void cancelEdit() {

        mScheduleSelect.setVisibility(View.GONE);
        if (ActivityStack.AppSkin.themeStyle == 0) {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_137D89));
        } else {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_96bfc3));
        }
        tmpTable = savedTable.clone();
        tmpSchedule = savedSchedule.clone();
        mScheTab.setTableData(tmpTable);
        onPeriodsNotFull();
        schedulePresenter.loadPlans(savedSchedule);

    }

    /**
     * When every day is 0, shows the empty-schedule dialog and keeps the editor open; otherwise
     * closes the editor and starts the device write.
     */
    private void confirmSchedule(){
        // 检查configs 是否全空
        if (isAllEmpty(tmpSchedule)) {
            showEmptyDialog();
        }else {
            mScheduleSelect.setVisibility(View.GONE);
            if (ActivityStack.AppSkin.themeStyle == 0) {
                mScheTab.setBackgroundColor(getResources().getColor(R.color.color_137D89));
            } else {
                mScheTab.setBackgroundColor(getResources().getColor(R.color.color_96bfc3));
            }
            onPeriodsNotFull();
            saveToDevice();
        }
    }

    /**
     * Copies the schedule of the current day to every other day set in mask.
     *
     * @param current
     * @param mask
     */
    private void applyToChecked(boolean[] mask, int current) {
        // Does nothing when the current day has no table entry. Each checked day gets the same
        // packed long and one shared clone of the current ranges; e.g. current 1 with only mask[2]
        // true copies index 1 into index 2.
        if (tmpTable.get(current) == null) {
            return;
        }

        long currentScheData = tmpSchedule[current];

        int[] currentTableData = ((int[]) tmpTable.get(current)).clone();

        for (int i = 0; i < mask.length; i++) {
            if (i == current) {
                continue;
            }
            if (mask[i]) {//相同周期赋值
                tmpSchedule[i] = currentScheData;

                tmpTable.put(i, currentTableData);
            }
        }

        mScheTab.setTableData(tmpTable);
    }


    /**
     * Returns a new array shifted one place left, undoing rotateRight: [g,a,b,c,d,e,f] becomes
     * [a,b,c,d,e,f,g], the order saveToDevice sends.
     */
    private long[] rotateLeft(long[] cfgs) {
        long[] configs = new long[cfgs.length];
        configs[configs.length - 1] = cfgs[0];
        for (int i = 0; i < cfgs.length - 1; i++) {
            configs[i] = cfgs[i + 1];
        }
        return configs;
    }

    /**
     * Shifts in place one place right, moving the device's last entry to index 0 so it lines up
     * with the Sunday button: [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f].
     */
    private void rotateRight(long[] configs) {
        long last = configs[configs.length - 1];
        for (int i = configs.length - 1; i > 0; i--) {
            configs[i] = configs[i - 1];
        }
        configs[0] = last;
    }

    /**
     * Copies the device schedule, rotates it into Sunday-first order, unpacks each day into
     * savedTable, then clones both into the tmp copies before drawing.
     */
    private void loadSchedule() {
        if (nvr.getMotionDetectConfig() != null && nvr.getMotionDetectConfig().schedule != null) {
            savedSchedule = nvr.getMotionDetectConfig().schedule.clone();
        } else {
            // Without a config, savedSchedule keeps the seven zeros set in initViews, so the week
            // loads as empty.
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.GPS_33);
            }

        }

        rotateRight(savedSchedule);
        // Fills keys 0-6, which sets the size that clearSchedule and fillAllDay loop over.
        for (int i = 0; i < 7; i++) {
            int[] result = parseDayTimes(savedSchedule[i]);
            savedTable.put(i, result);

        }
        tmpSchedule = savedSchedule.clone();
        tmpTable = savedTable.clone();
        refreshTable(savedSchedule);
    }

    /**
     * Opens a dialog to copy the selected day to other days. The local dayButtonIds shadows the
     * field and holds the dialog's own checkbox ids in the same Sunday-first order.
     */
    @Override
    public void onRepeatScheduleClick() {
        int selectIndex = schedulePresenter.getCurrentPlan().dayIndex;
        int[] dayButtonIds = {R.id.month_week_cb_sun, R.id.month_week_cb_mon, R.id.month_week_cb_tue, R.id.month_week_cb_wed, R.id.month_week_cb_thu, R.id.month_week_cb_fri, R.id.month_week_cb_sat};
        // The dialog width is 320 dp converted to pixels with the display density.
        float density = this.getResources().getDisplayMetrics().density;

        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialog_month_camera_week)
                .setTextRes((int)(320.0F*density), -2)
                .create();
        // Pre-checks every day whose packed value equals the selected day's, including the
        // selected day itself.
        for (int i = 0; i < tmpSchedule.length; i++) {
            if (tmpSchedule[i] == tmpSchedule[selectIndex]) {
                dialog.setChecked(dayButtonIds[i], true);;
            } else {
                dialog.setChecked(dayButtonIds[i], false);
            }
        }
        dialog.setOnClickListener(R.id.tv_month_camera_week_ok, new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] bol = new boolean[7];

                // applyToChecked runs once per iteration with the flags read so far, so the last
                // pass sees all seven.
                for(int i = 0; i < 7; ++i) {
                    bol[i] = dialog.isChecked(dayButtonIds[i]);
                    NVRScheduleDetectionActivity.this.applyToChecked(bol, selectIndex);
                }

                NVRScheduleDetectionActivity.this.schedulePresenter.copyTo(bol);
                NVRScheduleDetectionActivity.this.updateRepeatText();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unpacks one packed day into [startHour, startMin, endHour, endMin] per period.
     * DateUtils.parseScheduleTimes yields "HH:mm" strings alternating start and end, so n strings give n*2
     * ints. A null list returns null, and at most 24 periods are read.
     */
    private int[] parseDayTimes(long value) {
        int[] result = null;
        int shift = 2;
        ArrayList pairs = DateUtils.parseScheduleTimes(value);
        if (pairs != null) {
            // pairs.size()<<1 is twice the string count: each start/end string pair fills four
            // ints, e.g. "01:00","03:00" gives [1,0,3,0].
            result = new int[pairs.size()<<1];
            for (int i = 0; i < 24; i++) {
                if (pairs.size() > i * 2) {
                    String start_time = (String) pairs.get(i * 2);
                    String end_time = (String) pairs.get(i * 2 + 1);
                    String[] part = start_time.split(":");
                    String[] part1 = end_time.split(":");
                    int startHour = Integer.parseInt(part[0]);
                    int startMinutes = Integer.parseInt(part[1]);
                    int endHour = Integer.parseInt(part1[0]);
                    int endMinutes = Integer.parseInt(part1[1]);
                    // i << shift is i*4, the first slot of period i.
                    result[i << shift] = startHour;
                    result[(i << shift) + 1] = startMinutes;
                    result[(i << shift) + 2] = endHour;
                    result[(i << shift) + 3] = endMinutes;
                }
            }
        }
        return result;
    }



    /**
     * Creates empty state before loading, so the arrays and tables are non-null even when no NVR
     * is cached.
     */
    private void initViews() {
        weekNames = getResources().getStringArray(R.array.weeks_sun_sat);
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        savedSchedule = new long[7];
        tmpSchedule = new long[7];
        tmpTable = new SparseArray();
        savedTable = new SparseArray();

        dayButtonIds = new int[]{R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};
        scheduleStore = new CameraApiImpl();
        mNavigateTitle.setText(getResources().getString(R.string.SCHEDULE_2));
        // 天选择
        schedulePresenter = new SchedulePeriodAdapter(this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);
        if (nvr != null) {
            loadSchedule();
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.GPS_33);
            }
        }
        // Whenever a day is checked, switches the editor to that day's plan and refreshes the
        // repeat footer; onTableClick relies on this to select the tapped day.
        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < dayButtonIds.length; i++) {
                    if (checkedId == dayButtonIds[i]) {
                        schedulePresenter.selectPlan(i);
                        updateRepeatText();
                    }
                }

            }
        });
    }

    /**
     * Builds the footer from the names of all days whose packed value equals the current day's and
     * is nonzero, with dots stripped. It stays empty when only the current day matches, and also
     * when the current day is 0, since then nothing matches.
     */
    private void updateRepeatText() {
        int index = schedulePresenter.getCurrentPlan().dayIndex;
        Log.d(tag, "setTvRepeat index=" + index);
        Log.d(tag, "setTvRepeat index=" + new Gson().toJson(tmpSchedule));
        Log.d(tag, "setTvRepeat data=" + new Gson().toJson(savedSchedule));
        int repeatCount = 0;
        String t = "";
        for (int i = 0; i < tmpSchedule.length; i++) {
            if (tmpSchedule[i] == tmpSchedule[index] && tmpSchedule[i] != 0) {
                t += weekNames[i] + " ";
                repeatCount++;
            }
        }
        if (!TextUtils.isEmpty(t)) {
            t = t.replaceAll("\\.", "");
        }
        if (repeatCount == 1) {
            schedulePresenter.setFooterText("");
        } else {
            schedulePresenter.setFooterText(t);
        }
    }

    /**
     * Non-cancelable notice shown by confirmSchedule for an empty week; only its OK text dismisses
     * it.
     */
    private void showEmptyDialog() {
        final Dialog alertDialog = new Dialog(this, R.style.custom_dialog);
        alertDialog.setContentView(R.layout.dialog_toast);
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.findViewById(R.id.iv_toast_icon).setVisibility(View.GONE);
        alertDialog.findViewById(R.id.v_space).setVisibility(View.GONE);
        TextView tvCause = alertDialog.findViewById(R.id.tv_toast_ok);
        TextView tvTitle = alertDialog.findViewById(R.id.tv_toast_tip);
        tvCause.setText(R.string.alarm_1);
        tvTitle.setText(R.string.CAMERA_9);
        tvCause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Converts "HH:mm" to minutes since midnight, e.g. "07:30" gives 450; an empty string gives 0.
     */
    private int timeToMinutes(String time) {
        int result = 0;
        if (!TextUtils.isEmpty(time)) {
            // Handled apart because "24:00" marks the end of the day, 1440, while a lenient HH:mm
            // parse rolls it over to hour 0.
            if (time.equals("24:00")) {
                result = 24 * 60;
            } else {
                DateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
                Date date = null;
                try {
                    date = df.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int hours = date.getHours();
                int minutes = date.getMinutes();
                result = hours * 60 + minutes;
            }
        }

        return result;
    }

    /**
     * 参数配置
     */
    private void saveToDevice() {
        // With no NVR or no config there is nothing to send, so only the failure tip is shown.
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            popwindow.showTip(ly_include, R.string.GPS_34);
        } else {
            showProgress();
            MotionDetectConfig outputConfig = nvr.getMotionDetectConfig();
            // Sends tmpSchedule rotated back into the device's day order.
            outputConfig.schedule = rotateLeft(tmpSchedule);
            // A positive model selects setMotionDetectConfig, while zero or below uses
            // setNvrMotionDetectConfig; both handlers behave the same.
            if (outputConfig.model > 0) {
                new NvrOperationsImpl().setMotionDetectConfig(nvr, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Only success commits tmp into saved, so a later cancel reverts to what
                        // the device accepted.
                        hideProgress("");
                        savedTable = tmpTable.clone();
                        savedSchedule = tmpSchedule.clone();
                        refreshTable(savedSchedule);
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.GPS_34);
                        }
                    }

                    @Override
                    public void onProgress(Object result, int errorCode) {
                        // A progress callback is handled like an error: progress is hidden and the
                        // failure tip is shown.
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.GPS_34);
                        }
                    }
                });
            } else {
                new NvrOperationsImpl().setNvrMotionDetectConfig(nvr, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        hideProgress("");
                        savedTable = tmpTable.clone();
                        savedSchedule = tmpSchedule.clone();
                        refreshTable(savedSchedule);
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.GPS_34);
                        }
                    }

                    @Override
                    public void onProgress(Object result, int errorCode) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.GPS_34);
                        }
                    }
                });
            }
        }
    }

    /**
     * Re-enables the add button; onPeriodsFull below disables it and swaps in the disabled
     * drawable.
     */
    @Override
    public void onPeriodsNotFull() {
        if (mAdd != null) {
            mAdd.setClickable(true);
            mAdd.setBackgroundResource(R.drawable.draw_corner_btn_schedule);
        }
    }

    @Override
    public void onPeriodsFull() {
        if (mAdd != null) {
            mAdd.setClickable(false);
            mAdd.setBackgroundResource(R.drawable.btn_add_schedule_disable);
        }
    }

    /**
     * Called by the adapter after a period edit; re-packs the current day first, because the
     * footer compares packed values.
     */
    @Override
    public void onPeriodsChanged() {
        readTableFromUi();
        updateRepeatText();
    }

    /**
     * Converts the current plan's time strings to minutes (blank entries stay 0) and validates
     * them. A valid plan is packed into 48 half-hour bits and unpacked again, so the table shows
     * what will be saved. An invalid one shows a tip and leaves tmpSchedule and tmpTable
     * unchanged.
     */
    public void readTableFromUi() {
        DayPlan day = schedulePresenter.getCurrentPlan();
        int[] times = new int[day.times.size()];
        for (int i = 0; i < day.times.size(); i++) {
            if (day.times.get(i) != null && !TextUtils.isEmpty((CharSequence) day.times.get(i))) {
                times[i] = timeToMinutes((String) day.times.get(i));
            }
        }
        if (!isValid(times)) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.GPS_2094);
            }
        } else {
            long schedule = packSchedule(times);
            int[] ranges = parseDayTimes(schedule);
            for (int i = 0; i < ranges.length; i++) {
                Logger.debug("", "ints1[" + i + "]=" + ranges[i]);
            }

            tmpSchedule[day.dayIndex] = schedule;
            tmpTable.put(day.dayIndex, ranges);
            Logger.debug(tag, "mScheTab mTableDatasTmp:" + savedTable.toString());
            mScheTab.setTableData(tmpTable);
        }

    }

    /**
     * Sets each day in tmpTable to 00:00-24:00 and to 0xFFFFFFFFFFFFL (48 set bits), then confirms
     * at once, so this also writes to the device. All days share one array instance, and only keys
     * already in tmpTable are covered.
     */
    private void fillAllDay() {
        int[] te = new int[]{0, 0, 24, 0};
        for (int i = 0; i < tmpTable.size(); i++) {
            tmpTable.put(i, te);
            tmpSchedule[i] = 0xFFFFFFFFFFFFL;
        }
        confirmSchedule();
    }

    /**
     * Draws tmpTable whatever data holds; data only feeds the adapter's plans.
     */
    private void refreshTable(long[] data) {
        mScheTab.setTableData(tmpTable);
        mScheTab.setVisibility(View.VISIBLE);
        schedulePresenter.loadPlans(data);
    }

    /**
     * Maps minute pairs onto 48 half-hour cells counted from the end of the day: cell 47 is
     * 00:00-00:30 and cell 0 is 23:30-24:00. The string has cell 0 first and goes to
     * DensityUtils.binaryToLong.
     */
    private long packSchedule(int[] configs) {
        long result = 0;
        if (configs != null && configs.length != 0) {
            int[] field = new int[configs.length];
            String binary = "";
            for (int i = 0; i < configs.length / 2; i++) {
                // Example: 60,180 (01:00-03:00) gives cells 48-180/30=42 through 47-60/30=45, four
                // half-hours. A 0,0 pair gives 48..47 and marks nothing; minutes are truncated to
                // the half-hour.
                field[i * 2] = 48 - 1 - (configs[i * 2 + 1] / 30 - 1);//转成１日所在的Ｘ轴坐标
                field[i * 2 + 1] = 48 - 1 - (configs[i * 2] / 30);//转成24时所在的Ｘ轴坐标
            }

            for (int cell = 0; cell < 48; cell++) {
                boolean find = false;
                for (int j = 0; j < field.length / 2; j++) {
                    if (cell >= field[j * 2] && cell <= field[j * 2 + 1]) {//如果$index是在配置范围内，把格子填充
                        binary += "1";
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    binary += "0";
                }
            }
            result = DensityUtils.binaryToLong(binary);
        }

        return result;
    }

}
