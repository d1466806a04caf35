/*
 * Lets the user pick the camera's night mode (auto, on, off or schedule) and, in schedule mode,
 * edit three start/end time slots. A mode click in onClick records the old mode, selects the new
 * one and asks NightVisionPresenter to apply it. The presenter answers through the
 * InfraredLedListener callbacks, which either confirm the radio choice or roll it back. Each
 * onResume reloads the schedule, and showScheduleConfig writes it into the six time labels, the
 * working hour/minute arrays and originalConfig. The popup time picker edits one field at a time,
 * chosen by timeSlot, and Save validates the labels before copying the arrays into scheduleConfig
 * and sending it.
 */
package com.zendevo.zendevo.module.setting;

import wheel.NumericWheelAdapter;
import wheel.WheelChangeListener;

import presenter.NightVisionPresenter;

import app.device.callback.InfraredLedListener;

import app.util.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

import app.util.AnalyticsTracker;
import app.log.Logger;

public class NightVisionScheduleActivity extends BaseActivity implements View.OnClickListener, InfraredLedListener {

    /**
     * Tag for the Logger.debug call in showScheduleConfig.
     */
    private final String TAG = "NightVisionScheduleActivity";

    private NightVisionPresenter presenter;
    /**
     * Resource id of the checked mode RadioButton, not an enum value; 0 means nothing is chosen
     * yet. It is saved across recreation in onSaveInstanceState and passed to findViewById to
     * check a button.
     */
    private int selectedModeId;
    /**
     * Mode id from before the last mode click, used by onInfraLedFail to roll back; 0 means no
     * earlier mode was recorded, and the rollback is then skipped.
     */
    private int previousModeId;
    /**
     * Schedule last received from the presenter. It becomes null after a null load result, which
     * makes validateTimeSlots and saveSchedule show a failure tip.
     */
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    /**
     * Holds its own copies of the last shown schedule, which onInfraLedScheduleSaveFail puts back
     * on screen.
     */
    private ScheduleInfraledConfig originalConfig = new ScheduleInfraledConfig(); // 初始值
    private Camera camera;

    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;
    @BindView(R.id.rb_night_vision_auto)
    RadioButton rb_night_vision_auto;
    @BindView(R.id.rb_night_vision_on)
    RadioButton rb_night_vision_on;
    @BindView(R.id.rb_night_vision_off)
    RadioButton rb_night_vision_off;
    @BindView(R.id.rb_night_vision_schedule)
    RadioButton rb_night_vision_schedule;
    @BindView(R.id.night_vision_start_time_1)
    TextView night_vision_start_time_1;
    @BindView(R.id.night_vision_start_time_2)
    TextView night_vision_start_time_2;
    @BindView(R.id.night_vision_start_time_3)
    TextView night_vision_start_time_3;
    @BindView(R.id.night_vision_end_time_1)
    TextView night_vision_end_time_1;
    @BindView(R.id.night_vision_end_time_2)
    TextView night_vision_end_time_2;
    @BindView(R.id.night_vision_end_time_3)
    TextView night_vision_end_time_3;
    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Working copies of the three slots, with index 0 to 2 for slot 1 to 3. setTimeSlotText edits
     * them, showScheduleConfig replaces them, and saveSchedule copies them into scheduleConfig.
     */
    private int[] startHours = new int[3];
    public int[] startMinutes = new int[3];
    public int[] endHours = new int[3];
    public int[] endMinutes = new int[3];
    private LayoutInflater inflater;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Which field the open picker edits. The even values 0, 2 and 4 are the starts and the odd
     * values 1, 3 and 5 are the ends of slots 1 to 3, so the array index is timeSlot / 2; for
     * example, 3 means the end of slot 2.
     */
    private int timeSlot = 0;

    /**
     * Pads a single character with a leading zero, so 5 gives "05" and 12 gives "12". Text of two
     * or more characters, such as -1, is returned unchanged.
     */
    private String formatTwoDigits(int time) {
        String value = String.valueOf(time);
        if (value.length() == 1) {
            return "0" + time;
        } else {
            return value;
        }
    }

    // "HH:mm" -> HHmm as an integer, used to compare times
    public Integer parseTime(String time) {
        // Empty or null text counts as 0. Example: "07:30" splits into "07" and "30", joins to
        // "0730" and parses to 730, so a later time of day gives a larger number.
        if (!TextUtils.isEmpty(time)) {
            int colonIndex = time.indexOf(":");
            String hour = time.substring(0, colonIndex);
            String minute = time.substring(colonIndex + 1);
            hour = hour + minute;
            return Integer.parseInt(hour);
        }
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the chosen mode so that a recreated activity checks the same button.
        outState.putInt("night_vision_switch", selectedModeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A restored id is non-zero, so initView then skips the intent extra and the restored mode
        // wins.
        if (savedInstanceState != null) {
            selectedModeId = savedInstanceState.getInt("night_vision_switch");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with presenter.setView(this) in initView.
        presenter.clearView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the schedule again. The spinner
        // is hidden by setInfraLedSchedule or onInfraLedScheduleLoadFail.
        showProgress();
        presenter.loadInfraredSchedule(camera);
    }

    /**
     * Called from create() after ButterKnife.bind, because it reads bound views such as
     * ll_night_vision_schedule. It builds the presenter, reads the current camera from the
     * application cache, prepares the time picker popup and sets which mode controls are visible.
     */
    private void initView() {
        presenter = new NightVisionPresenter();
        presenter.setView(this);
        // This may be null, in which case the auto, on and off clicks return without doing
        // anything.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        // 根据摄像机设置选项标签（全彩模式或夜视模式）
        if (CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isAutoFullColorBackNightMode(camera)) {
            ((TextView) findViewById(R.id.tv_night_vision_label)).setText(getResources().getString(R.string.colorful_mode));
        } else {
            ((TextView) findViewById(R.id.tv_night_vision_label)).setText(getResources().getString(R.string.infrared_mode));
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pickview_layout, null, true);
        // The popup fills the window and is focusable (last argument), so it takes touches until
        // it is dismissed. Its Cancel and Submit buttons are wired here to this activity's
        // onClick, because the binding class covers only views in the activity layout.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);
        View cancelBtn = popupView.findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(this);
        View okBtn = popupView.findViewById(R.id.btnSubmit);
        okBtn.setOnClickListener(this);
        hourWheel = popupView.findViewById(R.id.options1);
        // Non-cyclic hour wheel 0-23 and minute wheel 0-59. btnSubmit passes their current item
        // indexes straight to setTimeSlotText as hour and minute, and onClick presets them from
        // the working arrays.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);

        minuteWheel = popupView.findViewById(R.id.options2);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        // A change on either wheel installs a fresh 0-59 minute adapter, so the minute range never
        // depends on the chosen hour.
        hourWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        minuteWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });
        // 获取Intent中传递的参数
        Bundle extras = getIntent().getExtras();
        // The extra is a RadioButton resource id. It is used only when nothing was restored
        // (selectedModeId still 0), and the matching button is checked at once.
        if (extras != null) {
            if (selectedModeId == 0) {
                selectedModeId = extras.getInt("night_vision_switch");
                // 设置相应的RadioButton为选中状态
                ((RadioButton) findViewById(selectedModeId)).setChecked(true);
            }

        }

        //自定义模式下根据按钮选择更新UI
        if (selectedModeId == R.id.rb_night_vision_schedule) {
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }

        //不支持自定义模式时隐藏
        if (!CommonUtils.isStandardUid(camera)) {
            // For a non-standard uid, the schedule button is shown only when
            // isNightVisionScheduleEnabled is true. For a standard uid that is not
            // schedule-disabled, it is shown only when checkProductInfo passes. When schedule is
            // disabled, the layout's own visibility is kept.
            if (CommonUtils.isNightVisionScheduleEnabled(camera)) {
                rb_night_vision_schedule.setVisibility(View.VISIBLE);
            } else {
                rb_night_vision_schedule.setVisibility(View.GONE);
            }
        } else if (!CommonUtils.isNightVisionScheduleDisabled(camera)) {
            if (CommonUtils.checkProductInfo(camera)) {
                rb_night_vision_schedule.setVisibility(View.VISIBLE);
            } else {
                rb_night_vision_schedule.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.fragment_night_vision);
        ButterKnife.bind(this);
        // Registers in the shared ActivityStack list only once; destroy() removes it.
        if (!ActivityStack.activityList.contains(this)) {
            ActivityStack.activityList.add(this);
        }
        initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * Handles the ButterKnife-bound views listed here, and also the popup's btnCancel and
     * btnSubmit that initView wires to this method.
     */
    @OnClick(value = {R.id.btn_nav_back
            , R.id.rb_night_vision_auto
            , R.id.rb_night_vision_on
            , R.id.rb_night_vision_off
            , R.id.rb_night_vision_schedule
            , R.id.ly_navigate_save
            , R.id.night_vision_start_layout_1
            , R.id.night_vision_end_layout_1
            , R.id.night_vision_start_layout_2
            , R.id.night_vision_end_layout_2
            , R.id.night_vision_start_layout_3
            , R.id.night_vision_end_layout_3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nav_back:
                finish();
                overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
                break;
            case R.id.rb_night_vision_auto:
                // The three mode buttons share one flow. Each returns without a camera, or with a
                // tip when reloginCamera reports reconnecting. Otherwise it shows the spinner,
                // remembers the previous mode for onInfraLedFail, selects the new mode and lets
                // the presenter confirm it in setInfraLedMode.
                if (camera == null) {
                    return;
                }
                if (CommonUtils.reloginCamera(camera)) {
                    popwindow.showTip(ly_include, R.string.camera_status_is_reconnect);
                    return;
                }
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_auto;
                presenter.setInfraredLedMode(camera, EInfraLedMode.AUTO, false);
                AnalyticsTracker.getInstance().trackEvent("set_IR_lig_auto", null, camera);
                break;
            case R.id.rb_night_vision_on:
                if (camera == null) {
                    return;
                }
                if (CommonUtils.reloginCamera(camera)) {
                    popwindow.showTip(ly_include, R.string.camera_status_is_reconnect);
                    return;
                }
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_on;
                presenter.setInfraredLedMode(camera, EInfraLedMode.OPEN, true);
                AnalyticsTracker.getInstance().trackEvent("set_IR_lig_turon", null, camera);
                break;
            case R.id.rb_night_vision_off:
                if (camera == null) {
                    return;
                }
                if (CommonUtils.reloginCamera(camera)) {
                    popwindow.showTip(ly_include, R.string.camera_status_is_reconnect);
                    return;
                }
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_off;
                presenter.setInfraredLedMode(camera, EInfraLedMode.CLOSE, false);
                AnalyticsTracker.getInstance().trackEvent("set_IR_lig_tuoff", null, camera);
                break;
            case R.id.rb_night_vision_schedule:
                // This branch sends its request without the camera and reconnect checks used by
                // the other three mode buttons.
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_schedule;
                presenter.setInfraredLedMode(camera, EInfraLedMode.SCHEDULE, true);
                AnalyticsTracker.getInstance().trackEvent("set_IR_lig_Sch", null, camera);
                break;
            case R.id.ly_navigate_save:
                // Sends only when the six labels pass validateTimeSlots, which has already shown a
                // tip if they fail.
                if (validateTimeSlots()) {
                    showProgress();
                    saveSchedule();
                }
                break;
            case R.id.night_vision_start_layout_1:
                // Each time layout opens the shared picker preset to that field's stored hour and
                // minute. It records in timeSlot which field btnSubmit will write.
                timeSlot = 0;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_layout_1:
                timeSlot = 1;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_layout_2:
                timeSlot = 2;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_layout_2:
                timeSlot = 3;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_layout_3:
                timeSlot = 4;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_layout_3:
                timeSlot = 5;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.btnCancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btnSubmit:
                // Writes the picked time into the field chosen by timeSlot, then closes the
                // picker.
                setTimeSlotText(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void setInfraLedMode(EInfraLedMode mode) {
        hideProgress("");
        switch (mode) {
            case AUTO:
                selectedModeId = R.id.rb_night_vision_auto;
                break;
            case OPEN:
                selectedModeId = R.id.rb_night_vision_on;
                break;
            case CLOSE:
                selectedModeId = R.id.rb_night_vision_off;
                break;
            case SCHEDULE:
                selectedModeId = R.id.rb_night_vision_schedule;
                break;
            default:
                break;
        }

        ((RadioButton) findViewById(selectedModeId)).setChecked(true);

        if (selectedModeId == R.id.rb_night_vision_schedule) {
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInfraLedSchedule(ScheduleInfraledConfig response) {
        hideProgress(0);
        scheduleConfig = response;
        if (response != null) {
            showScheduleConfig(scheduleConfig);
        }
    }

    @Override
    public void onInfraLedScheduleSaved() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.operation_succ_new);
        }
        if (scheduleConfig != null) {
            showScheduleConfig(scheduleConfig);
            finish();
            //动画效果
            overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
        }
    }

    @Override
    public void onInfraLedScheduleLoadFail() {
        hideProgress(0);
        showScheduleConfig(scheduleConfig);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.all_infraLed_off);
        }
    }

    @Override
    public void onInfraLedFail() {
        hideProgress("");
        if (previousModeId != 0) {
            selectedModeId = previousModeId;
        }
        ((RadioButton) findViewById(selectedModeId)).setChecked(true);
    }

    @Override
    public void onInfraLedScheduleSaveFail() {
        hideProgress(0);
        //修改失败后重置为初始值
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.operation_faild);
        }
        if (originalConfig != null) {
            showScheduleConfig(originalConfig);
        }
    }

    /**
     * Compares the six labels as HHmm numbers. Each slot must start before it ends, except that a
     * slot starting at 00:00 (value 0) skips this check. The first failing rule shows its tip and
     * returns false, and a null scheduleConfig also fails.
     */
    private boolean validateTimeSlots() {
        if (scheduleConfig != null) {
            int timeSlot1Start = parseTime(night_vision_start_time_1.getText().toString());
            int timeSlot1End = parseTime(night_vision_end_time_1.getText().toString());
            int timeSlot2Start = parseTime(night_vision_start_time_2.getText().toString());
            int timeSlot2End = parseTime(night_vision_end_time_2.getText().toString());
            int timeSlot3Start = parseTime(night_vision_start_time_3.getText().toString());
            int timeSlot3End = parseTime(night_vision_end_time_3.getText().toString());
            if (timeSlot1Start >= timeSlot1End && timeSlot1Start > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error_1);
                }
                return false;
            } else if (timeSlot2Start >= timeSlot2End && timeSlot2Start > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error_2);
                }
                return false;
            } else if (timeSlot3Start >= timeSlot3End && timeSlot3Start > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error_3);
                }
                return false;
            } else if (timeSlot1Start < timeSlot2End && timeSlot1End > timeSlot2Start) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error);
                }
                return false;
            } else if (timeSlot2Start < timeSlot3End && timeSlot2End > timeSlot3Start) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error);
                }
                return false;
            } else if (timeSlot1Start < timeSlot3End && timeSlot1End > timeSlot3Start) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.msg_time_range_error);
                }
                return false;
            } else {
                return true;
            }
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.operation_faild);
            }
            return false;
        }
    }

    /**
     * Shows the time as HH:mm (hour 7 and minute 5 give "07:05") in the label chosen by timeSlot.
     * It stores hour and minute at the matching index of the working arrays; a timeSlot outside
     * 0-5 changes nothing.
     */
    private void setTimeSlotText(int hour, int minute) {
        String timeString = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);
        switch (timeSlot) {
            case 0:
                night_vision_start_time_1.setText(timeString);
                startHours[0] = hour;
                startMinutes[0] = minute;
                break;
            case 1:
                night_vision_end_time_1.setText(timeString);
                endHours[0] = hour;
                endMinutes[0] = minute;
                break;
            case 2:
                night_vision_start_time_2.setText(timeString);
                startHours[1] = hour;
                startMinutes[1] = minute;
                break;
            case 3:
                night_vision_end_time_2.setText(timeString);
                endHours[1] = hour;
                endMinutes[1] = minute;
                break;
            case 4:
                night_vision_start_time_3.setText(timeString);
                startHours[2] = hour;
                startMinutes[2] = minute;
                break;
            case 5:
                night_vision_end_time_3.setText(timeString);
                endHours[2] = hour;
                endMinutes[2] = minute;
                break;
        }
    }

    /**
     * Copies the working arrays into scheduleConfig as clones, so later picker edits do not alter
     * the object handed to the presenter. It then asks the presenter to save, and the result
     * arrives in onInfraLedScheduleSaved or onInfraLedScheduleSaveFail. A null scheduleConfig or
     * null array shows a failure tip and sends nothing.
     */
    private void saveSchedule() {
        if (scheduleConfig != null) {
            if (this.startHours == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.operation_faild);
                }
                return;
            } else {
                scheduleConfig.startHour = this.startHours.clone();
            }
            if (this.startMinutes == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.operation_faild);
                }
                return;
            } else {
                scheduleConfig.startMin = this.startMinutes.clone();
            }
            if (this.endHours == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.operation_faild);
                }
                return;
            } else {
                scheduleConfig.endHour = this.endHours.clone();
            }
            if (this.endMinutes == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.operation_faild);
                }
                return;
            } else {
                scheduleConfig.endMin = this.endMinutes.clone();
            }
            showProgress();
            presenter.saveInfraredSchedule(camera, scheduleConfig);
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.operation_faild);
            }
        }
    }

    /**
     * Writes slots 0 to 2 of each array into the labels, the working arrays and originalConfig, so
     * each array must hold at least three entries. It returns with nothing changed when the config
     * or any of its arrays is null, or when startHour[0] is -1.
     */
    private void showScheduleConfig(ScheduleInfraledConfig nightConfig) {
        // 校验数据是否为null
        if (nightConfig == null || nightConfig.startHour == null || nightConfig.startMin == null || nightConfig.endHour == null || nightConfig.endMin == null) {
            return;
        }

        Logger.debug(TAG, "nightConfig.startHour[0]--------->" + nightConfig.startHour[0]);

        if (nightConfig.startHour[0] == -1) {
            return;
        }

        // 更新UI显示
        night_vision_start_time_1.setText(formatTwoDigits(nightConfig.startHour[0]) + ":" + formatTwoDigits(nightConfig.startMin[0]));
        night_vision_end_time_1.setText(formatTwoDigits(nightConfig.endHour[0]) + ":" + formatTwoDigits(nightConfig.endMin[0]));
        night_vision_start_time_2.setText(formatTwoDigits(nightConfig.startHour[1]) + ":" + formatTwoDigits(nightConfig.startMin[1]));
        night_vision_end_time_2.setText(formatTwoDigits(nightConfig.endHour[1]) + ":" + formatTwoDigits(nightConfig.endMin[1]));
        night_vision_start_time_3.setText(formatTwoDigits(nightConfig.startHour[2]) + ":" + formatTwoDigits(nightConfig.startMin[2]));
        night_vision_end_time_3.setText(formatTwoDigits(nightConfig.endHour[2]) + ":" + formatTwoDigits(nightConfig.endMin[2]));

        // 保存时间数据
        startHours = nightConfig.startHour.clone();
        startMinutes = nightConfig.startMin.clone();
        endHours = nightConfig.endHour.clone();
        endMinutes = nightConfig.endMin.clone();

        // originalConfig gets its own copies, so it stays fixed while the working arrays are
        // edited and onInfraLedScheduleSaveFail can restore it.
        originalConfig.startHour = nightConfig.startHour.clone();
        originalConfig.startMin = nightConfig.startMin.clone();
        originalConfig.endHour = nightConfig.endHour.clone();
        originalConfig.endMin = nightConfig.endMin.clone();
    }

}
