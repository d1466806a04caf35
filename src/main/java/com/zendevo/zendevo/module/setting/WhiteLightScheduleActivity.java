/*
 * Edits and saves a camera's white-light settings. A radio group switches between automatic and
 * scheduled mode, and in scheduled mode three start/end time slots are picked from an hour/minute
 * wheel popup. Every request goes through WhiteLightPresenter, which answers through the
 * WhiteLightListener callbacks on this activity. create builds the screen, onResume asks for the
 * current schedule, and a loaded schedule fills the six time labels and the working arrays through
 * showConfig. The popup writes into the slot named by editSlot, save validates the label texts and
 * sends the working arrays, and a failed save redraws the last shown values from the backup copy.
 */
package com.zendevo.zendevo.module.setting;

import wheel.NumericWheelAdapter;
import wheel.WheelChangeListener;

import presenter.WhiteLightPresenter;

import app.device.callback.WhiteLightListener;

import app.util.CommonUtils;

import app.log.Logger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public class WhiteLightScheduleActivity extends BaseActivity implements View.OnClickListener, WhiteLightListener {
    private final String logTag = "WhiteLightScheduleActivity";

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

    @BindView(R.id.rb_night_vision_auto)
    RadioButton rb_night_vision_auto;
    @BindView(R.id.rb_night_vision_schedule)
    RadioButton rb_night_vision_schedule;
    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;
    /**
     * View id of the mode radio button last confirmed, taken from the launching intent or from
     * setWhiteLightMode; onWhiteLightFail re-checks it to undo a rejected switch.
     */
    private int selectedModeId;
    /**
     * True only while onWhiteLightFail re-checks the old button, so the group listener skips
     * sending a mode request for that change made in code.
     */
    private boolean restoringMode;
    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    /**
     * scheduleConfig is the config last loaded, and it is also the object sent on save. The backup
     * holds clones taken in showConfig, which onWhiteLightScheduleSaveFail uses to restore the display.
     */
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    private ScheduleInfraledConfig backupScheduleConfig = new ScheduleInfraledConfig();
    /**
     * Working copy of the schedule with one entry per slot (index 0 to 2), filled by showConfig
     * and setSlotTime and cloned into scheduleConfig by submitConfig; values set from the wheels
     * are hours 0 to 23 and minutes 0 to 59.
     */
    private int[] startHours = new int[3];
    public int[] startMinutes = new int[3];
    public int[] endHours = new int[3];
    public int[] endMinutes = new int[3];

    private WhiteLightPresenter presenter;

    private Camera currentCamera;


    /**
     * Which label the time popup edits: even values 0, 2, 4 are the starts and odd values 1, 3, 5
     * the ends of slots 0, 1, 2, so the array index is editSlot / 2.
     */
    private int editSlot = 0;

    private LayoutInflater layoutInflater;
    /**
     * The popup and its two wheels are built once in initView and reused for every time label.
     */
    public PopupWindow popupWindow;
    public View popupView;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Pads a one-character number with a leading zero so labels read as HH:MM, e.g. 7 gives "07"
     * while 12 stays "12".
     */
    private String twoNumberstr(int number) {
        String text = String.valueOf(number);
        if (text.length() == 1) {
            text = "0" + number;
        }
        return text;
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind, as create does.
     */
    private void initView() {
        presenter = new WhiteLightPresenter();
        presenter.setView(this);
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        TextView titleTextView = (TextView) findViewById(R.id.navigate_title);
        titleTextView.setText(getResources().getString(R.string.alarm_setting_WhiteLight));
        // The generic title set just above stays only when there is no current camera or its uid
        // is empty; otherwise NVR uids get the channel wording and other cameras the camera
        // wording, each with its own save-button text.
        if (currentCamera != null && !TextUtils.isEmpty(currentCamera.getIpcUid())) {

            if (CommonUtils.isNvrUid(currentCamera.getIpcUid())) {
                titleTextView.setText(getText(R.string.channel_light));

                ((TextView) findViewById(R.id.save_tv)).setText(R.string.save_text);
            } else {
                titleTextView.setText(getText(R.string.common_setting_white_light));

                ((TextView) findViewById(R.id.save_tv)).setText(R.string.save_submit);
            }
        }

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and shown full screen; the popup is focusable so its cancel
        // and confirm buttons receive taps.
        popupView = layoutInflater.inflate(R.layout.pop_choose_time, null, true);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_bottom);

        popupWindow.setOutsideTouchable(true);


        popupView.findViewById(R.id.btn_choose_time_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.btn_choose_time_confirm).setOnClickListener(this);

        hourWheel = (WheelView) popupView.findViewById(R.id.day_time);
        // Both adapters start at 0 with step 1, so a wheel's item index equals the hour or minute
        // it shows; onClick relies on this when it preloads with setCurrentItem and when it reads
        // getCurrentItem on confirm.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);

        minuteWheel = (WheelView) popupView.findViewById(R.id.min_time);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        hourWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int old, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));

            }
        });

        minuteWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });


        // The intent carries the current mode as a radio button view id, which must be one of the
        // two buttons in this layout for findViewById to find it. The button is checked before the
        // group listener below is attached, so this first state sends no request; with no extras
        // nothing is checked and the panel keeps its layout visibility.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectedModeId = bundle.getInt("night_vision_switch");
            RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
            radioButton.setChecked(true);
            if (selectedModeId == R.id.rb_night_vision_schedule) {
                ll_night_vision_schedule.setVisibility(View.VISIBLE);
                ly_navigate_save.setVisibility(View.VISIBLE);
            } else {
                ll_night_vision_schedule.setVisibility(View.GONE);
                ly_navigate_save.setVisibility(View.GONE);
            }
        }

        // A user's change sends the new mode at once, 0 for automatic and 2 for scheduled, and
        // shows progress until setWhiteLightMode or onWhiteLightFail answers.
        rg_night_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // onWhiteLightFail sets this flag while it puts the old selection back, so that
                // restore does not send a request of its own.
                if (restoringMode) {
                    return;
                }
                showProgress();
                switch (checkedId) {
                    case R.id.rb_night_vision_auto:
                        //自动模式
                        presenter.setWhiteLightMode(currentCamera, 0, false);
                        break;
                    case R.id.rb_night_vision_schedule:
                        //定时模式
                        presenter.setWhiteLightMode(currentCamera, 2, false);
                        break;
                }

            }
        });


    }

    /**
     * Stores a confirmed wheel choice in the label and working arrays chosen by editSlot; e.g.
     * editSlot 3 with 7 and 5 writes "07:05" to the second slot's end label and sets endHours[1] =
     * 7, endMinutes[1] = 5. A value outside 0 to 5 changes nothing.
     */
    private void setSlotTime(int hour, int min) {
        String text = twoNumberstr(hour) + ":" + twoNumberstr(min);

        switch (editSlot) {
            //第一个时间段
            case 0:
                night_vision_start_time_1.setText(text);
                startHours[0] = hour;
                startMinutes[0] = min;
                break;
            case 1:
                night_vision_end_time_1.setText(text);
                endHours[0] = hour;
                endMinutes[0] = min;
                break;
            //第二个时间段
            case 2:
                night_vision_start_time_2.setText(text);
                startHours[1] = hour;
                startMinutes[1] = min;
                break;
            case 3:
                night_vision_end_time_2.setText(text);
                endHours[1] = hour;
                endMinutes[1] = min;
                break;
            //第三个时间段
            case 4:
                night_vision_start_time_3.setText(text);
                startHours[2] = hour;
                startMinutes[2] = min;
                break;
            case 5:
                night_vision_end_time_3.setText(text);
                endHours[2] = hour;
                endMinutes[2] = min;
                break;
        }
    }

    /**
     * Copies a config into the six labels, then the working arrays, then the backup. It returns
     * without touching anything when the config or any of its four arrays is null, or when the
     * first start hour is -1, so the screen keeps what it showed. Each array is read at indices 0
     * to 2 and must hold at least three entries.
     */
    private void showConfig(ScheduleInfraledConfig config) {
        if (config == null) {
            return;
        }

        if (config.startHour == null || config.startMin == null || config.endHour == null || config.endMin == null) {
            return;
        }
        Logger.debug(logTag, "nightConfig.startHour[0]--------->" + config.startHour[0]);
        if (config.startHour[0] == -1) {
            return;
        }


        night_vision_start_time_1.setText(twoNumberstr(config.startHour[0]) + ":" + twoNumberstr(config.startMin[0]));
        night_vision_end_time_1.setText(twoNumberstr(config.endHour[0]) + ":" + twoNumberstr(config.endMin[0]));

        night_vision_start_time_2.setText(twoNumberstr(config.startHour[1]) + ":" + twoNumberstr(config.startMin[1]));
        night_vision_end_time_2.setText(twoNumberstr(config.endHour[1]) + ":" + twoNumberstr(config.endMin[1]));

        night_vision_start_time_3.setText(twoNumberstr(config.startHour[2]) + ":" + twoNumberstr(config.startMin[2]));
        night_vision_end_time_3.setText(twoNumberstr(config.endHour[2]) + ":" + twoNumberstr(config.endMin[2]));

        // Clones, so popup edits made through setSlotTime leave the config object unchanged until
        // submitConfig copies the arrays back into scheduleConfig.
        startHours = config.startHour.clone();
        startMinutes = config.startMin.clone();
        endHours = config.endHour.clone();
        endMinutes = config.endMin.clone();

        // This copy is what onWhiteLightScheduleSaveFail restores.
        backupScheduleConfig.startHour = config.startHour.clone();
        backupScheduleConfig.startMin = config.startMin.clone();
        backupScheduleConfig.endHour = config.endHour.clone();
        backupScheduleConfig.endMin = config.endMin.clone();

    }

    /**
     * Copies the working arrays into scheduleConfig as clones, so later popup edits do not alter
     * the object handed to the presenter. A null config or array shows the update-failed tip and
     * sends nothing.
     */
    private void submitConfig() {
        if (scheduleConfig != null) {
            if (startHours != null) {
                scheduleConfig.startHour = startHours.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
                }
                return;
            }
            if (startMinutes != null) {
                scheduleConfig.startMin = startMinutes.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
                }
                return;
            }
            if (endHours != null) {
                scheduleConfig.endHour = endHours.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
                }
                return;
            }
            if (endMinutes != null) {
                scheduleConfig.endMin = endMinutes.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
                }
                return;
            }

            showProgress();
            presenter.setScheduleWhiteLight(currentCamera, scheduleConfig);
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
            }
        }
    }

    /**
     * Checks the times as shown in the labels, not the working arrays, turning each HH:MM into an
     * HHMM number with parseTime. Each slot must start before it ends, then no two slots may
     * overlap; the first failed check shows its tip and returns false.
     */
    private boolean validateTimes() {
        if (scheduleConfig != null) {

            int sOne = parseTime(night_vision_start_time_1.getText().toString());
            int eOne = parseTime(night_vision_end_time_1.getText().toString());

            int sTwo = parseTime(night_vision_start_time_2.getText().toString());
            int eTwo = parseTime(night_vision_end_time_2.getText().toString());

            int sThree = parseTime(night_vision_start_time_3.getText().toString());
            int eThree = parseTime(night_vision_end_time_3.getText().toString());

            // A slot whose start parses to 0 (00:00 or an empty label) skips the order check, so
            // 00:00-00:00 passes; 09:00-08:00 gives 900 >= 800 and is rejected with tip2.
            if (sOne >= eOne && sOne > 0) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip2);
                return false;
            }
            if (sTwo >= eTwo && sTwo > 0) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip3);
                return false;
            }
            if (sThree >= eThree && sThree > 0) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip4);
                return false;
            }
            // Two slots overlap when each starts before the other ends: 08:00-10:00 and
            // 09:30-11:00 give 800 < 1100 and 1000 > 930 and are rejected, while 08:00-10:00 and
            // 10:00-11:00 fail 1000 > 1000 and pass, so touching slots are allowed. A 00:00-00:00
            // slot has end 0 and never counts as overlapping.
            if (sOne < eTwo && eOne > sTwo) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip1);
                return false;
            }

            if (sTwo < eThree && eTwo > sThree) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip1);
                return false;
            }

            if (sOne < eThree && eOne > sThree) {
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.illegal_alarm_time_tip1);
                return false;
            }
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);
            }
            return false;
        }
        return true;
    }

    /**
     * Drops the colon and reads the rest as one number, e.g. "08:30" becomes "0830" and then 830,
     * so times compare in clock order; null or empty text gives 0. The text must contain a colon
     * with only digits around it, as labels written by twoNumberstr do, otherwise substring or
     * parseInt throws.
     */
    public Integer parseTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            int index = time.indexOf(":");
            return Integer.parseInt((time.substring(0, index) + time.substring(index + 1)));
        }
        return 0;
    }

    /**
     * Registers the activity in ActivityStack.activityList, and destroy removes it again.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_white_light_schedule);
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * Handles a mode answer: updates selectedModeId, checks that button and shows the schedule
     * panel and save button only for scheduled mode. A mode other than AUTO or SCHEDULE keeps the
     * previous id.
     */
    @Override
    public void setWhiteLightMode(EWhiteLightMode mode) {
        hideProgress("");

        switch (mode) {
            case AUTO:
                selectedModeId = R.id.rb_night_vision_auto;
                break;
            case SCHEDULE:
                selectedModeId = R.id.rb_night_vision_schedule;
                break;
        }

        RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
        radioButton.setChecked(true);

        if (selectedModeId == R.id.rb_night_vision_schedule) {
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tip and, when a config is loaded, redraws it and closes the screen with the
     * slide-out animation.
     */
    @Override
    public void onWhiteLightOn() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.white_light_on);

        }
        if (scheduleConfig != null) {
            showConfig(scheduleConfig);
            finish();
            overridePendingTransition(R.anim.acitvity_alpha_in, R.anim.acitvity_right_out);
        }
    }

    /**
     * Keeps the presenter's config as scheduleConfig, so the next save fills and sends this same
     * object, then shows it when it is not null.
     */
    @Override
    public void setWhiteLightSchedule(ScheduleInfraledConfig config) {
        hideProgress(0);
        this.scheduleConfig = config;
        if (scheduleConfig != null) {
            showConfig(scheduleConfig);
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.acitvity_alpha_in, R.anim.acitvity_right_out);
                break;
            // When validation fails, a tip is shown and nothing is sent; submitConfig also calls
            // showProgress itself.
            case R.id.ly_navigate_save:
                if (validateTimes()) {
                    showProgress();
                    submitConfig();
                }
                break;
            // Each time row records its slot in editSlot, moves the wheels to the stored hour and
            // minute (item index equals value) and shows the popup centred.
            case R.id.ly_night_vision_start_time_1:
                editSlot = 0;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_1:
                editSlot = 1;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_2:
                editSlot = 2;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_2:
                editSlot = 3;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_3:
                editSlot = 4;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_3:
                editSlot = 5;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_choose_time_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            // Only the label and working arrays change here; the camera is updated when save is
            // pressed.
            case R.id.btn_choose_time_confirm:
                setSlotTime(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requests the schedule on every resume, including the first one after create.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadScheduleWhiteLight(currentCamera);
    }

    /**
     * Redraws scheduleConfig and shows the success tip; showConfig returns at once if the config
     * is null.
     */
    @Override
    public void onWhiteLightOff() {
        hideProgress(0);
        showConfig(scheduleConfig);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.alermemail_test_ok);

        }
    }

    /**
     * A mode request failed, so the button of the last confirmed mode is checked again. setChecked
     * notifies the group listener during the call, which is why restoringMode is set around it.
     */
    @Override
    public void onWhiteLightFail() {
        hideProgress("");
        RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
        restoringMode = true;
        radioButton.setChecked(true);
        restoringMode = false;
    }

    /**
     * Shows the failure tip and redraws from backupScheduleConfig, putting back the labels and
     * working arrays from the last showConfig; scheduleConfig still holds the arrays submitConfig
     * copied into it.
     */
    @Override
    public void onWhiteLightScheduleSaveFail() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.failed_to_update_camera_setting);

        }
        if (backupScheduleConfig != null) {
            showConfig(backupScheduleConfig);
        }
    }
}
