/*
 * Lets the user view and edit a weekly schedule for one camera setting, chosen by the alertType
 * intent extra: motion, sound, temperature, humidity, I/O or human alerts, the record schedule, or
 * the sleep schedule. initData reads the camera from the application cache, and loadSchedule
 * copies the config's per-day bit masks into savedSchedules, rotated so Sunday is first. It also
 * decodes each mask into hour/minute ranges in savedTables. pendingSchedules and pendingTables are
 * working copies that every edit changes: period edits from the adapter, and the repeat,
 * select-all and clear actions. saveSchedule rotates pending back so Monday is first, writes it
 * into the camera config and sends the matching command; only onResult copies pending into saved.
 * Cancel and back compare pending with saved and ask before dropping differences.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import playback.ui.SchedulePeriodAdapter;

import app.device.callback.SchedulePeriodListener;

import app.util.AnalyticsTracker;
import util.DateUtils;
import app.util.DensityUtils;

import app.core.SimpleDialog;

import model.DayPlan;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.entity.Camera;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.log.Logger;

/**
 * 警报频度
 */
public class AlertCycleActivity2 extends BaseActivity implements View.OnClickListener, ScheduleTable.OnTableClickListener, SchedulePeriodListener {
    private String TAG = "AlertCycleActivity2";
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.nav_title)
    TextView mNavigateTitle;
    @BindView(R.id.sche_tab)
    ScheduleTable mScheTab;
    @BindView(R.id.sv_schedule_time)
    ScrollView mSvScheduleTime;
    @BindView(R.id.schedule_date_group)
    RadioGroup mScheduleDateGroup;
    @BindView(R.id.rb_Mon)
    RadioButton mCbMon;
    @BindView(R.id.rb_Tue)

    RadioButton mCbTue;
    @BindView(R.id.rb_Wed)
    RadioButton mCbWed;
    @BindView(R.id.rb_Thu)
    RadioButton mCbThu;
    @BindView(R.id.rb_Fri)

    RadioButton mCbFri;
    @BindView(R.id.rb_Sat)
    RadioButton mCbSat;
    @BindView(R.id.rb_Sun)
    RadioButton mCbSun;
    @BindView(R.id.schedule_select)
    RelativeLayout mScheduleSelect;
    @BindView(R.id.ll_schedule_time)
    LinearLayout mLlScheduleTime;
    @BindView(R.id.add)
    TextView mAdd;
    /**
     * 星期
     */
    public String[] weekNames;
    /**
     * The camera whose config is read and written; set once in initData from the application
     * cache.
     */
    private Camera camera;

    /**
     * 以下数组按星期排序：
     * Sun Mon Tue Wed Thu Fri Sat
     */
    private long[] savedSchedules;  // 本地已保存的排期
    private long[] pendingSchedules;  // 待保存的排期

    /**
     * key：星期几(0=周日，1=周一...）
     * value：时间段数组，每四个值为一段的开始时、分和结束时、分，如[0,0,24,0]
     */
    private SparseArray savedTables;
    /**
     * Working copy of savedTables that edits change; savedTables is replaced from it only after
     * the device accepts a save.
     */
    private SparseArray pendingTables;

    /**
     * Sends the config commands; initData creates it as a new CameraApiImpl.
     */
    private CameraCommands alertConfigService;

    /**
     * Lays out the period rows inside mLlScheduleTime and is given this activity, which implements
     * SchedulePeriodListener.
     */
    private SchedulePeriodAdapter scheduleAdapter;
    /**
     * Radio button ids for the days, Sunday first, so index i is the day index used by
     * pendingSchedules.
     */
    private int[] dateRadioIds;

    /**
     * 警报类型
     */
    private int alertType = AlertType.MOTION;

    /**
     * 判断所有排期是否都为空
     *
     * @return true 都为空，false 存在非空排期
     */
    private boolean isScheduleEmpty(long[] plans) {
        // Returns true only when every day is 0, and an empty array counts as empty. The loop
        // stops at the first nonzero day, so the debug log covers only the days up to that one.
        boolean isEmpty = true;
        for (int i = 0; i < plans.length; i++) {
            Logger.debug(TAG, "mScheduleDatasTmp.length--" + i + "-->" + plans[i]);
            if (plans[i] != 0) {
                isEmpty = false;
                break;
            }

        }

        return isEmpty;
    }

    /**
     * 判断时间段是否合法（ 不出现起始时间大于等于结束时间  ）
     *
     * @param rangeTime 每两个值为一段的开始和结束时间(分钟)
     * @return true 合法 false不合法
     */
    private boolean isValidTimeRanges(int[] rangeTime) {
        boolean valid = true;
        // Walks the array in start/end pairs, and an odd trailing value is ignored. A pair is
        // rejected only when both ends are above 0 and the start is not before the end. For
        // example, [600, 540] (10:00-09:00) fails, while [0, 60] and [540, 0] are never compared.
        for (int i = 0; i < rangeTime.length / 2; i++) {
            if (rangeTime[i * 2] > 0 && rangeTime[i * 2 + 1] > 0 && rangeTime[i * 2] >= rangeTime[i * 2 + 1]) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * ButterKnife binds six views to this method; each other id in the switch shares its branch
     * with one of them.
     */
    @OnClick({R.id.tv_cancel, R.id.clean, R.id.tv_confirm, R.id.add, R.id.schedule_select_all, R.id.i_have_set})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.schedule_select_all://全选
                selectAllDay();
                break;
            case R.id.tv_add:
            case R.id.add://添加时间段
                // Selects the plan for the day whose radio button is checked, so the new period
                // goes to that day. With no button checked the id is -1, and no selectPlan call is
                // made.
                for (int i = 0; i < dateRadioIds.length; i++) {
                    if (mScheduleDateGroup.getCheckedRadioButtonId() == dateRadioIds[i]) {
                        scheduleAdapter.selectPlan(i);
                        updateRepeatText();
                    }
                }

                // The new period is appended last, so getPeriodCount() - 1 addresses it and
                // set24Hours is applied to it alone.
                scheduleAdapter.addPeriod();
                scheduleAdapter.set24Hours(scheduleAdapter.getPeriodCount() - 1);


                Log.d(TAG, "mScheduleDateGroup onClean checkedId:" + mScheduleDateGroup.getCheckedRadioButtonId());
                break;
            case R.id.tv_time_delete:
            case R.id.clean:
                //清空选项
                clearSchedule();
                break;
            case R.id.tv_time_cancel:
            case R.id.i_have_set:
                //取消编辑，恢复已保存的排期
                commitSchedule();
                break;
            case R.id.tv_cancel:
                //取消
                Gson gson = new Gson();
                Logger.debug(TAG, "mScheduleDatas Tmp:" + gson.toJson(pendingSchedules));
                Logger.debug(TAG, "mScheduleDatas datas:" + gson.toJson(savedSchedules));

                // Both branches reach the same outcome. Pending and saved are compared as Gson
                // JSON, which for long arrays matches only when every day's value is equal, and
                // any difference opens the exit dialog.
                if (!isScheduleEmpty(pendingSchedules)) {
                    if (!gson.toJson(pendingSchedules).equals(gson.toJson(savedSchedules))) {
                        showExitDialog();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                } else {
                    if (!gson.toJson(pendingSchedules).equals(gson.toJson(savedSchedules))) {
                        showExitDialog();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                }

                break;
            case R.id.tv_confirm:
                //保存
                saveSchedule();

                break;
            default:
                break;
        }
    }

    /**
     * 判断排期是否为空，并弹出提示框
     */
    private boolean checkScheduleEmpty() {
        //剔除所有为全0的情况
        if (isScheduleEmpty(pendingSchedules)) {
            // The record and sleep types each have their own tip text, and every other type shares
            // one. Returning true lets callers stop before any command is sent.
            if (alertType == AlertType.DEFAULT_TYPE) {
                showTipDialog(getString(R.string.remind_ensure_schedule_sdCard));
            } else if (alertType == AlertType.LEGACY_TYPE) {
                showTipDialog(getString(R.string.remind_ensure_schedule_legacy));
            } else {
                showTipDialog(getString(R.string.setting_schedule_warning));
            }
            return true;
        }
        return false;
    }

    /**
     * 保存排期
     */
    private void saveSchedule() {
        // An all-zero week is refused before the selection area closes, so the editor stays open
        // for the user.
        if (checkScheduleEmpty()) {
            return;
        }

        mScheduleSelect.setVisibility(View.GONE);//关闭时间段选择区域
        // Restores the table background that onTableClick greyed: theme 0 gets white, any other
        // value gets black.
        if (ActivityStack.AppSkin.themeStyle == 0) {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_white));
        } else {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_black));
        }

        // Re-enables the add button, which onPeriodsFull disables.
        onPeriodsNotFull();

        // Each branch below follows one pattern for its config object. If the object exists, the
        // rotated pending week is written into it, the command is sent, and on success pending is
        // copied into saved. If it is missing, a failure tip is shown and nothing is sent. Only
        // the motion, sound and record branches log an analytics event.
        if (alertType == AlertType.MOTION) {//移动侦测
            //上报统计事件
            AnalyticsTracker.getInstance().logEvent("al_tmb_plan_set", null, camera);
            if (null != camera.getDetectConfig().getMotionDetectConfig()) {
                showProgress();
                // The config field is overwritten before the command is sent and is rolled back
                // to the saved, Monday-first schedule in onFailure and onProgress.
                camera.getDetectConfig().getMotionDetectConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.writeMotionDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        // Cloned so that later edits to pending do not change the saved snapshot.
                        // The int[] values are shared by both maps, which works because this class
                        // replaces day entries and never writes into the arrays.
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        // Reloads the adapter from saved. The table is drawn from pendingTables,
                        // which now holds the same week.
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getMotionDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getMotionDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.SOUND) {//声音报警
            //上报统计事件
            AnalyticsTracker.getInstance().logEvent("al_sou_plan_set", null, camera);
            if (null != camera.getDetectConfig().getAudioDetectConfig()) {
                showProgress();
                // Same write-then-rollback order as the motion branch, using the audio config and
                // writeAudioDetectConfig.
                camera.getDetectConfig().getAudioDetectConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.writeAudioDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getAudioDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getAudioDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.TEMPERATURE) {//温度
            if (null != camera.getDetectConfig().getTempDetectConfig()) {
                showProgress();
                // Temperature uses its own detect config and writeTempAlarmConfig.
                camera.getDetectConfig().getTempDetectConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.writeTempAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getTempDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getTempDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.PRESET) {//湿度
            if (null != camera.getDetectConfig().getHumidityDetectConfig()) {
                showProgress();
                // The PRESET type reads and writes the humidity config.
                camera.getDetectConfig().getHumidityDetectConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.setHumidityAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getHumidityDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getHumidityDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.IO_ALARM) {//外部警报
            if (null != camera.getDetectConfig().getIoAlarmConfig()) {
                showProgress();
                camera.getDetectConfig().getIoAlarmConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.writeIoAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getIoAlarmConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getIoAlarmConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.HUMAN) {//人形警报
            if (null != camera.getDetectConfig().getHumanDetectConfig()) {
                showProgress();
                camera.getDetectConfig().getHumanDetectConfig().schedule = rotateScheduleLeft(pendingSchedules);
                // Like the sleep-schedule call, this command receives the config object itself as
                // well as the camera.
                alertConfigService.setHumanDetect(camera, camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getDetectConfig().getHumanDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getDetectConfig().getHumanDetectConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.DEFAULT_TYPE) {//存储卡录像排期
            // The record schedule lives on the camera's schedule-record config rather than its
            // detect config. Its analytics event is logged only after this null check passes.
            if (null != camera.getScheduleRecordConfig()) {
                showProgress();
                AnalyticsTracker.getInstance().logEvent("SD_inf_plan_set", null, camera);
                camera.getScheduleRecordConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.setScheduleRecordConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getScheduleRecordConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getScheduleRecordConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        } else if (alertType == AlertType.LEGACY_TYPE) {//休眠排期
            // The sleep schedule is stored on the camera's sleep config and sent together with
            // that object.
            if (null != camera.getScheduleSleepConfig()) {
                showProgress();
                camera.getScheduleSleepConfig().schedule = rotateScheduleLeft(pendingSchedules);
                alertConfigService.setSleepSchedule(camera, camera.getScheduleSleepConfig(), new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        savedTables = pendingTables.clone();
                        savedSchedules = pendingSchedules.clone();
                        applySchedules(savedSchedules);
                    }

                    @Override
                    public void onProgress(Object progress, int total) {
                        hideProgress("");
                        camera.getScheduleSleepConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        camera.getScheduleSleepConfig().schedule = rotateScheduleLeft(savedSchedules);
                    }
                });
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.setting_operation_failed);
                }
            }
        }
    }

    /**
     * Draws pendingTables whatever the argument is, and loads the given masks into the period
     * adapter. Callers must therefore keep pending in step with the argument; after loadSchedule
     * and after a successful save, both hold the same week.
     */
    private void applySchedules(long[] schedules) {
        //生效排期表
        mScheTab.setTableData(pendingTables);
        //设置排期表可见
        mScheTab.setVisibility(View.VISIBLE);

        scheduleAdapter.loadPlans(schedules);
    }


    /**
     * 取消编辑，恢复到已保存的排期
     */
    private void commitSchedule() {
        mScheduleSelect.setVisibility(View.GONE);//关闭时间段选择区域
        if (ActivityStack.AppSkin.themeStyle == 0) {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_white));
        } else {
            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_black));
        }

        // 回退到已保存的状态
        pendingTables = savedTables.clone();
        // Cloning keeps saved untouched by later edits. Without it, pending and saved would be the
        // same array, and cancel or back would never see a difference.
        pendingSchedules = savedSchedules.clone();
        mScheTab.setTableData(pendingTables);

        // Re-enables the add button in case onPeriodsFull disabled it during the abandoned edit.
        onPeriodsNotFull();

        scheduleAdapter.loadPlans(savedSchedules);
    }

    /**
     * 轮转排期数组左移（星期天放到最后一个）
     */
    private long[] rotateScheduleLeft(long[] plans) {
        // Returns a new array with Sunday moved from the front to the end and the other days
        // shifted left: [Sun, Mon, ..., Sat] becomes [Mon, ..., Sat, Sun]. The input array is not
        // changed. An empty array throws ArrayIndexOutOfBoundsException at the last assignment.
        long[] mRotatePlans = new long[plans.length];
        for (int i = 0; i < plans.length - 1; i++) {
            mRotatePlans[i] = plans[i + 1];
        }
        mRotatePlans[plans.length - 1] = plans[0];

        return mRotatePlans;
    }

    /**
     * 显示重复排期对话框
     */
    @Override
    public void onRepeatScheduleClick() {
        // dayIndex is the Sunday-first day the adapter shows. checkBoxIds uses the same order, so
        // checkbox i matches pendingSchedules[i].
        final int index = scheduleAdapter.getCurrentPlan().dayIndex;
        final int[] checkBoxIds = {R.id.cb_Sun, R.id.cb_Mon, R.id.cb_Tue, R.id.cb_Wed, R.id.cb_Thu, R.id.cb_Fri, R.id.cb_Sat};
        // Converts 320 dp to pixels, for example 640 at density 2.0, and passes it to setTextRes
        // together with WRAP_CONTENT.
        float width = 320 * getResources().getDisplayMetrics().density;
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialog_schedule_repeat)
                .setTextRes((int) width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        Log.d(TAG, "showRepeatDialog index=" + index);
        Log.d(TAG, "showRepeatDialog  mScheduleDatasTmp=" + new Gson().toJson(pendingSchedules));
        // Pre-checks every day whose mask equals the current day's, including the current day
        // itself. When the current day is empty, every other empty day is checked too.
        for (int i = 0; i < pendingSchedules.length; i++) {
            if (pendingSchedules[i] == pendingSchedules[index]) {
                dialog.setChecked(checkBoxIds[i], true);
            } else {
                dialog.setChecked(checkBoxIds[i], false);
            }
        }

        dialog.setOnClickListener(R.id.tv_repeat_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copyToSelectedDays runs after each checkbox is read, so each pass sees the
                // choices read so far and the last pass sees all seven. A repeated copy writes the
                // same values again.
                boolean[] selected = new boolean[7];
                for (int i = 0; i < 7; i++) {
                    selected[i] = dialog.isChecked(checkBoxIds[i]);
                    copyToSelectedDays(selected, index);
                }
                // The adapter is given the same selection as the pending arrays.
                scheduleAdapter.copyTo(selected);
                updateRepeatText();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 复制到选择的时间
     */
    private void copyToSelectedDays(boolean[] selection, int index) {
        // A day with no table entry, as after clearSchedule, has nothing to copy, so neither
        // pending array changes.
        if (null == pendingTables.get(index)) {
            return;
        }
        long mCopySchedules = pendingSchedules[index];
        // The source ranges are cloned once, and that clone is stored for every selected day.
        // Unselected days keep their values, so unticking a day does not clear it.
        int[] copyTable = ((int[]) pendingTables.get(index)).clone();
        for (int i = 0; i < selection.length; i++) {
            if (i != index) {
                if (selection[i]) {
                    pendingSchedules[i] = mCopySchedules;
                    //复制到选中行
                    pendingTables.put(i, copyTable);
                }
            }
        }
        //通知排期表显示
        mScheTab.setTableData(pendingTables);

    }

    /**
     * 更新重复排期文本
     */
    private void updateRepeatText() {
        // Builds the footer from the names of days whose mask equals the current day's nonzero
        // mask. For example, if Monday and Wednesday hold the same mask, both names are listed
        // with spaces between them. An empty current day lists nothing.
        int index = scheduleAdapter.getCurrentPlan().dayIndex;
        int count = 0;
        String repeat = "";
        for (int i = 0; i < pendingSchedules.length; i++) {
            if (pendingSchedules[i] == pendingSchedules[index]) {
                if (pendingSchedules[i] != 0) {
                    repeat += weekNames[i] + " ";
                    count++;
                }
            }
        }

        if (!TextUtils.isEmpty(repeat)) {
            // Removes every literal period from the joined names. replaceAll takes a regex, so the
            // dot has to be escaped.
            repeat = repeat.replaceAll("\\.", "");
        }

        // A count of 1 means only the current day has this mask, so no repeat text is shown. A
        // count of 0 falls into the else branch with an empty string.
        if (count == 1) {
            scheduleAdapter.setFooterText("");
        } else {
            scheduleAdapter.setFooterText(repeat);
        }
    }

    /**
     * 将数组末位移到首位，其余依次后移
     */
    private void rotateArrayRight(long[] plans) {
        // The in-place inverse of rotateScheduleLeft: [Mon, ..., Sat, Sun] becomes [Sun, Mon, ...,
        // Sat].
        long last = plans[plans.length - 1];
        for (int i = plans.length - 1; i > 0; i--) {
            plans[i] = plans[i - 1];
        }
        plans[0] = last;
    }

    /**
     * 加载排期
     */
    private void loadSchedule() {
        // Reads the config for alertType. If that config is missing, a tip is shown and
        // savedSchedules keeps the seven zeros set in initData.
        if (alertType == AlertType.MOTION) {//移动侦测
            if (null != camera.getDetectConfig().getMotionDetectConfig()) {
                savedSchedules = camera.getDetectConfig().getMotionDetectConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.SOUND) {//声音报警
            if (null != camera.getDetectConfig().getAudioDetectConfig()) {
                savedSchedules = camera.getDetectConfig().getAudioDetectConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.TEMPERATURE) {//温度
            if (null != camera.getDetectConfig().getTempDetectConfig()) {
                savedSchedules = camera.getDetectConfig().getTempDetectConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.PRESET) {//湿度
            if (null != camera.getDetectConfig().getHumidityDetectConfig()) {
                savedSchedules = camera.getDetectConfig().getHumidityDetectConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.IO_ALARM) {//外部警报
            if (null != camera.getDetectConfig().getIoAlarmConfig()) {
                savedSchedules = camera.getDetectConfig().getIoAlarmConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.HUMAN) {//人形警报
            if (null != camera.getDetectConfig().getHumanDetectConfig()) {
                savedSchedules = camera.getDetectConfig().getHumanDetectConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        }

        if (alertType == AlertType.DEFAULT_TYPE) {//存储卡录像排期
            if (null != camera.getScheduleRecordConfig()) {
                savedSchedules = camera.getScheduleRecordConfig().schedule;
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        } else if (alertType == AlertType.LEGACY_TYPE) {//休眠排期
            if (null != camera.getScheduleSleepConfig()) {
                savedSchedules = camera.getScheduleSleepConfig().schedule;
                Logger.debug(TAG, "mScheduleDatas=" + new Gson().toJson(savedSchedules));
            } else {
                //不存在
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.initializing_device_info);
                }
            }
        }

        //将星期天移到首位
        //向右移动数组
        savedSchedules = savedSchedules.clone();
        // The clone on the line above keeps the camera config's own array in device order;
        // rotating it in place would reorder the array the config holds.
        rotateArrayRight(savedSchedules);

        //7天表格
        for (int i = 0; i < 7; i++) {
            // Days are keyed 0 to 6 from Sunday. A day whose decoding gives null is still stored
            // under its key, so pendingTables.size() is 7 after this.
            int[] table = toTimeRangeArray(savedSchedules[i]);
            savedTables.put(i, table);
        }

        // Pending starts as copies of saved, so until the first edit the cancel and back checks
        // find them equal.
        pendingSchedules = savedSchedules.clone();
        pendingTables = savedTables.clone();

        applySchedules(savedSchedules);
    }

    /**
     * 将bit排期转成时间段数组（每段依次为开始时、分，结束时、分）
     */
    private int[] toTimeRangeArray(long bitSchedule) {
        // parseScheduleTimes gives "HH:mm" strings in start/end pairs. Each pair becomes four
        // ints, so the array is twice as long as the list; for example, ["08:00", "09:30"] gives
        // [8, 0, 9, 30]. A null list returns null, and slots for pairs past the 24th stay 0.
        ArrayList<String> times = DateUtils.parseScheduleTimes(bitSchedule);
        int[] ranges = null;
        if (null != times) {
            ranges = new int[times.size() << 1];
            for (int i = 0; i < 24; i++) {
                if (times.size() > i * 2) {
                    String[] startArr = times.get(i * 2).split(":");
                    String[] endArr = times.get(i * 2 + 1).split(":");
                    ranges[i << 2] = Integer.parseInt(startArr[0]);
                    ranges[(i << 2) + 1] = Integer.parseInt(startArr[1]);
                    ranges[(i << 2) + 2] = Integer.parseInt(endArr[0]);
                    ranges[(i << 2) + 3] = Integer.parseInt(endArr[1]);
                }
            }
        }
        return ranges;
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Shown when cancel or back finds unsaved changes: the right button saves, the left
        // discards.
        final Dialog dialog = new Dialog(this, R.style.dialog_without_bg);
        dialog.setContentView(R.layout.tip_dialog);
        dialog.show();

        TextView btnLeft = (TextView) dialog.findViewById(R.id.tv_dialog_left_button);
        TextView btnRight = (TextView) dialog.findViewById(R.id.tv_dialog_right_button);
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        btnRight.setText(getResources().getString(R.string.alert_schedule_save));
        btnLeft.setText(getResources().getString(R.string.common_give_up));
        contentText.setText(getResources().getString(R.string.alert_schedule_info));
        //确定
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                //直接调用保存动作，如果排期为空则提示，不为空则直接生效并且退出画面
                if (checkScheduleEmpty()) {
                    return;
                }
                saveSchedule();
                AlertCycleActivity2.this.finish();
                AlertCycleActivity2.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertCycleActivity2.this.finish();
                AlertCycleActivity2.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same decision as the cancel button: leave only when pending equals saved day by day,
        // otherwise ask first.
        Gson gson = new Gson();
        if (!isScheduleEmpty(pendingSchedules)) {
            if (!gson.toJson(pendingSchedules).equals(gson.toJson(savedSchedules))) {
                showExitDialog();
            } else {
                super.onBackPressed();
                this.finish();
                this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        } else {
            if (!gson.toJson(pendingSchedules).equals(gson.toJson(savedSchedules))) {
                showExitDialog();
            } else {
                super.onBackPressed();
                this.finish();
                this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }

    }

    /**
     * 全选时间段
     */
    private void selectAllDay() {
        int[] fullDay = {0, 0, 24, 0};
        // The bound is the number of keys in pendingTables, which is 7 after loadSchedule and 0 if
        // no camera was loaded. In the second case nothing is selected before the save. Every day
        // shares the same fullDay array.
        for (int i = 0; i < pendingTables.size(); i++) {
            pendingTables.put(i, fullDay);
            // The constant has its low 48 bits set, one for each of the 48 half-hour slots that
            // encodeScheduleBits produces.
            pendingSchedules[i] = 0x0000FFFFFFFFFFFFL;
        }
        // Saves at once, so select-all skips the editor and goes straight to the device.
        saveSchedule();
    }

    /**
     * 将时间转换为分钟
     *
     * @param timeStr 时间字符串(HH:mm)
     * @return 转换成的时间分钟
     */
    private int parseTimeToMinutes(String timeStr) {
        // Blank input counts as minute 0. "24:00" is handled first because lenient HH:mm parsing
        // would roll it over to 00:00 of the next day and give 0 instead of 1440.
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        if (timeStr.equals("24:00")) {
            return 1440;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(
                "HH:mm", Locale.US);
        Date dateTime = null;
        try {
            dateTime = formatter.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: "08:30" gives 8 * 60 + 30 = 510.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        int hour = calendar.getTime().getHours();
        int min = calendar.getTime().getMinutes();

        return hour * 60 + min;
    }

    /**
     * 将时间段转换成bit型
     *
     * @param rangeTime 一维为时间段数字 每两个值构成一段的开始和结束时间
     */
    private long encodeScheduleBits(int[] rangeTime) {
        if (rangeTime == null || rangeTime.length == 0) {
            return 0;
        }
        // Converts each minute pair into an inclusive range of positions counted from the end, so
        // half-hour k (minute / 30) sits at position 47 - k. Example: 08:00-09:00 is 480-540,
        // covering halves 16 and 17, so positions 30 and 31 are set.
        int[] slotRanges = new int[rangeTime.length];
        for (int i = 0; i < rangeTime.length / 2; i++) {
            slotRanges[(i << 1)] = 47 - (rangeTime[(i << 1) + 1] / 30 - 1);
            slotRanges[(i << 1) + 1] = 47 - rangeTime[(i << 1)] / 30;
        }
        StringBuilder result = new StringBuilder();
        // Builds a 48-character 0/1 string, position 0 first, marking every position inside any
        // pair; overlapping pairs set the same positions. An end that is not a multiple of 30 is
        // truncated, so 08:00-08:45 covers only half 16.
        for (int i = 0; i < 48; i++) {
            boolean checkResult = false;
            for (int j = 0; j < slotRanges.length / 2; j++) {
                if (i >= slotRanges[(j << 1)] && i <= slotRanges[(j << 1) + 1]) {
                    checkResult = true;
                    break;
                }
            }
            if (checkResult) {
                result.append("1");
            } else {
                result.append("0");
            }
        }
        return DensityUtils.binaryToLong(result.toString());
    }

    /**
     * 将当前编辑的时间段转变成bit形式的数据（并更新定义在类中的变量 pendingTables/pendingSchedules）
     */
    public void updateScheduleFromTimes() {
        // Runs through onPeriodsChanged on each adapter edit and works on the day the adapter
        // currently shows.
        DayPlan plan = scheduleAdapter.getCurrentPlan();

        // Holds one minute value per time string, in start/end order. Null or empty entries stay
        // 0, and isValidTimeRanges then skips those pairs.
        int[] timeInMin = new int[plan.times.size()];
        for (int i = 0; i < plan.times.size(); i++) {
            if (null != plan.times.get(i) && !TextUtils.isEmpty((CharSequence) plan.times.get(i))) {
                //将时间段转换成分钟形式
                timeInMin[i] = parseTimeToMinutes((String) plan.times.get(i));
            }
        }

        // An invalid pair shows a tip and leaves pending untouched, so the table keeps its last
        // valid state.
        if (!isValidTimeRanges(timeInMin)) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.setting_timebucket_warning);
            }
            return;
        }

        // The stored ranges are decoded from the new mask rather than copied from the input, so
        // the table shows what the bits hold, in half-hour steps.
        long bitSch = encodeScheduleBits(timeInMin);
        //重新设置排期中的一天时间段
        int[] ranges = toTimeRangeArray(bitSch);

        for (int i = 0; i < ranges.length; i++) {
            Logger.debug("", "ints1[" + i + "]=" + ranges[i]);
        }

        // Writes only the edited day. Other days, and saved, stay as they were until a save or a
        // copy.
        pendingSchedules[plan.dayIndex] = bitSch;
        pendingTables.put(plan.dayIndex, ranges);
        Logger.debug(TAG, "mScheTab mTableDatasTmp:" + savedTables.toString());
        mScheTab.setTableData(pendingTables);
    }

    /**
     * 清空所有的时间段
     */
    public void clearSchedule() {
        // The table is cleared with a fresh empty map. pendingTables keeps its keys with null
        // values, so its size stays 7 and selectAllDay can still fill every day.
        SparseArray tableDatasTmp = new SparseArray();
        mScheTab.setTableData(tableDatasTmp);

        scheduleAdapter.loadPlans(new long[7]);

        // Replaces pending with seven zeros but leaves saved as it is. Cancel and back therefore
        // see the change, and checkScheduleEmpty refuses to save an empty week.
        pendingSchedules = new long[7];
        Logger.debug(TAG, "mTableDatasTmp:" + pendingTables.toString());
        for (int i = 0; i < pendingTables.size(); i++) {
            pendingTables.put(i, null);
            pendingSchedules[i] = 0x0000000000L;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.setting_alert_cycle2);
        // Views must be bound before initData, which reads and configures them.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        weekNames = getResources().getStringArray(R.array.weekName);
        // The type arrives as a short extra; without it, MOTION is used.
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        savedSchedules = new long[7];
        savedTables = new SparseArray();
        pendingTables = new SparseArray();
        dateRadioIds = new int[]{R.id.rb_Sun, R.id.rb_Mon, R.id.rb_Tue, R.id.rb_Wed, R.id.rb_Thu, R.id.rb_Fri, R.id.rb_Sat};
        alertConfigService = new CameraApiImpl();
        mNavigateTitle.setText(getResources().getString(R.string.alert_schedule_title));
        if (alertType == AlertType.LEGACY_TYPE) {
            mNavigateTitle.setText(R.string.detection_zone_schedule);
        }

        scheduleAdapter = new SchedulePeriodAdapter(this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);
        // With no cached camera, no schedule is loaded and only the tip is shown.
        if (null != camera) {
            loadSchedule();
        } else {
            //不存在
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.initializing_device_info);
            }
        }
        //设置切换响应
        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "mScheduleDateGroup checkedId:" + checkedId);
                // Maps the checked button to its day index and shows that day. clearCheck reports
                // -1, which matches no id, so nothing happens for it.
                for (int i = 0; i < dateRadioIds.length; i++) {
                    if (checkedId == dateRadioIds[i]) {
                        scheduleAdapter.selectPlan(i);
                        updateRepeatText();
                    }
                }
            }
        });
    }

    @Override
    public void onTableClick(ScheduleTable view, int index) {
        // Opens the editor only when it is hidden; a tap while it is open does nothing.
        if (mScheduleSelect.getVisibility() == View.GONE) {
            mScheduleSelect.setVisibility(View.VISIBLE);

            mScheTab.setBackgroundColor(getResources().getColor(R.color.color_gray));
            Log.d(TAG, "mScheduleDateGroup onTableClick item=" + index);
            // RadioGroup.check ignores an id that is already checked. Clearing first makes
            // onCheckedChanged fire and select the tapped day even if that day was already
            // checked.
            mScheduleDateGroup.clearCheck();
            mScheduleDateGroup.check(dateRadioIds[index]);
        }

    }

    @Override
    public void onPeriodsChanged() {
        // The new times are encoded first, so updateRepeatText compares the updated mask.
        updateScheduleFromTimes();
        updateRepeatText();
    }

    @Override
    public void onPeriodsFull() {
        // Disables the add button and shows the disabled drawable for the theme; saveSchedule and
        // commitSchedule undo this through onPeriodsNotFull.
        if (mAdd != null) {
            mAdd.setClickable(false);
            mAdd.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.biz_alert_btn_add_disabled_light : R.drawable.biz_alert_btn_add_disabled_dark);
        }
    }

    @Override
    public void onPeriodsNotFull() {
        if (mAdd != null) {
            mAdd.setClickable(true);
            mAdd.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.biz_alert_btn_add_light : R.drawable.biz_alert_btn_add_dark);
        }
    }

    /**
     * 显示提醒框
     */
    private void showTipDialog(String content) {
        // A single-button tip that cannot be cancelled: the left button and its divider are
        // hidden, and only OK dismisses it.
        final Dialog dialog = new Dialog(this, R.style.dialog_without_bg);
        dialog.setContentView(R.layout.tip_dialog);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_left_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_line).setVisibility(View.GONE);
        TextView btnRight = (TextView) dialog.findViewById(R.id.tv_dialog_right_button);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        btnRight.setText(R.string.common_OK);
        tvContent.setText(content);
        //确定
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }
}
