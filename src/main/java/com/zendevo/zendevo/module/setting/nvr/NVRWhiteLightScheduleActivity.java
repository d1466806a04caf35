/*
 * Lets the user view and change one NVR channel's white-light mode and, in schedule mode, up to
 * three daily on/off time slots. On each resume it asks the device for the mode and the schedule
 * through NvrOperationsImpl, and the replies fill the radio group, the six time labels and the
 * parallel hour/minute arrays. Tapping a time label opens one shared wheel picker, whose confirm
 * button writes into the slot recorded in editingSlot. Saving checks the label text, copies the
 * arrays into scheduleConfig and sends it; if the send fails, the last loaded schedule is redrawn
 * from backupScheduleConfig. Changing the radio selection sends the new mode to the device at
 * once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import wheel.WheelChangeListener;

import app.util.CommonUtils;

import android.text.TextUtils;
import android.util.Log;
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

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

import app.log.Logger;

import wheel.NumericWheelAdapter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the picker's tvSelect and tvConfirm buttons, which initViews
 * wires by hand rather than through ButterKnife, reach the same onClick switch as the bound views.
 */
public class NVRWhiteLightScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Checking either child button fires the listener set in initViews, which sends the matching
     * mode to the device.
     */
    @BindView(R.id.ora_setting_night_vision_schedule_status)
    RadioGroup rg_night_vision_status;
    @BindView(R.id.ora_setting_night_vision_schedule_auto)
    RadioButton rb_night_vision_auto;
    @BindView(R.id.ora_setting_night_vision_schedule)
    RadioButton rb_night_vision_schedule;
    /**
     * Holds the three slot rows; it is visible only while the schedule mode is the confirmed one.
     */
    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;

    @BindView(R.id.night_vision_start_time_1)
    TextView night_vision_start_time_1;
    @BindView(R.id.night_vision_end_time_1)
    TextView night_vision_end_time_1;

    @BindView(R.id.night_vision_start_time_2)
    TextView night_vision_start_time_2;
    @BindView(R.id.night_vision_end_time_2)
    TextView night_vision_end_time_2;

    @BindView(R.id.night_vision_start_time_3)
    TextView night_vision_start_time_3;
    @BindView(R.id.night_vision_end_time_3)
    TextView night_vision_end_time_3;

    /**
     * Save bar, shown and hidden together with the slot panel.
     */
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    /**
     * Created in create before any fetch runs; every device request goes through it.
     */
    private NvrOperationsImpl controller;
    /**
     * Taken from the application cache in create; each device method returns early when it is
     * null, but initViews reads it without a check.
     */
    private NVR nvr;
    /**
     * Holds the config last read from the device; prepareAndSave overwrites its four arrays with
     * the edited values just before sending.
     */
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    /**
     * Snapshot of the values last shown by showSchedule, used to redraw the screen when a save
     * fails.
     */
    private ScheduleInfraledConfig backupScheduleConfig = new ScheduleInfraledConfig();
    /**
     * One-based channel from the intent; each device call passes channel - 1.
     */
    private int channel;
    /**
     * Pads a one-digit number with a leading zero: 7 gives "07", while 15 stays "15".
     */
    private String formatTwoDigits(int value) {
        String valueStr = String.valueOf(value);
        if (valueStr.length() == 1) {
            valueStr = "0" + value;
        }
        return valueStr;
    }

    /**
     * Formats a slot time as "HH:mm", or empty text when the device marks it unset with a negative value.
     */
    private String formatSlotTime(int hour, int min) {
        // A blank label is later read by parseTime as 0, which the checks in validateSchedule
        // treat as an empty slot.
        if (hour < 0 || min < 0) {
            return "";
        }
        return formatTwoDigits(hour) + ":" + formatTwoDigits(min);
    }

    /**
     * Loads the three schedule slots for this channel and shows them; any non-success callback
     * redraws whatever scheduleConfig already holds and shows a load-failure tip.
     */
    private void fetchSchedule() {
        if (nvr == null) {
            return;
        }

        // Clears the config held on the NVR before the request, so a reply cannot be mistaken for
        // values left there by an earlier load or save.
        nvr.setScheduleInfraledConfig(new ScheduleInfraledConfig());
        controller.getScheduleWhiteLight(nvr, channel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress(0);
                // The result is read from the NVR object, not from the callback argument, so the
                // controller must have stored the config there before onSuccess.
                scheduleConfig = nvr.getScheduleInfraledConfig();
                if (scheduleConfig != null) {
                    showSchedule(scheduleConfig);
                }
            }

            // Progress callbacks are handled the same way as errors.
            @Override
            public void onProgress(Object result, int progress) {
                hideProgress(0);
                showSchedule(scheduleConfig);
                if (popwindow != null) {
                    popwindow.showTip(ly_include,
                            R.string.original_getfailed);
                }
            }

            @Override
            public void onError(Object result, int errCode) {
                hideProgress(0);
                showSchedule(scheduleConfig);

                if (popwindow != null) {
                    popwindow.showTip(ly_include,
                            R.string.original_getfailed);
                }
            }
        });

    }

    /**
     * Radio button id of the last mode confirmed by the device; it stays 0 until a mode reply maps
     * to a known button.
     */
    private int checkedModeId;

    /**
     * Reads the mode as JSON, checks the matching radio button and shows or hides the schedule
     * panel; errors and progress callbacks are ignored.
     */
    private void fetchWhiteLightMode() {
        if (nvr == null) {
            return;
        }

        controller.getWhiteLightMode(nvr, channel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                String json = result.toString();
                Log.e("", "getWhiteLightMode:" + json);
                // A missing or null "mode" key, or empty text, falls back to 0, which selects
                // auto.
                int mode = 0;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jobj = new JSONObject(json);
                        if (!jobj.isNull("mode")) {
                            mode = jobj.getInt("mode");
                        }
                        if (!jobj.isNull("state")) {
                            jobj.getInt("state");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Device value 0 maps to auto and 2 maps to schedule; any other value leaves
                // checkedModeId as it was, so an unknown first reply checks nothing.
                switch (mode) {
                    case 0:
                        checkedModeId = R.id.ora_setting_night_vision_schedule_auto;
                        break;
                    case 2:
                        checkedModeId = R.id.ora_setting_night_vision_schedule;
                        break;
                    default:
                        break;
                }
                // Checking a button here also triggers the radio group listener, so the confirmed
                // mode is sent back to the device.
                if (checkedModeId != 0) {
                    ((RadioButton) findViewById(checkedModeId)).setChecked(true);
                }
                // Only schedule mode exposes the time slots and the save bar.
                if (checkedModeId == R.id.ora_setting_night_vision_schedule) {
                    ll_night_vision_schedule.setVisibility(View.VISIBLE);
                    ly_navigate_save.setVisibility(View.VISIBLE);
                } else {
                    ll_night_vision_schedule.setVisibility(View.GONE);
                    ly_navigate_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onError(Object result, int errCode) {

            }
        });
    }

    /**
     * Single dispatcher for the bound views and the picker buttons; time fields open the picker,
     * save validates and sends, back closes with a fade.
     */
    @Override
    @OnClick({R.id.ly_back, R.id.ora_setting_night_vision_schedule_week_start_time_1,
            R.id.ora_setting_night_vision_schedule_week_end_time_1, R.id.ora_setting_night_vision_schedule_week_start_time_2,
            R.id.ora_setting_night_vision_schedule_week_end_time_2, R.id.ora_setting_night_vision_schedule_week_start_time_3,
            R.id.ora_setting_night_vision_schedule_week_end_time_3, R.id.btn_night_vision_save})
    public void onClick(View v) {
        new HashMap<String, String>();

        switch (v.getId()) {
            // Each start/end label sets editingSlot (slot n start is 2n-2, end is 2n-1) and
            // positions the wheels on the stored value before the picker pops up centered.
            case R.id.ly_night_vision_start_time_1:
            case R.id.ora_setting_night_vision_schedule_week_start_time_1:
                editingSlot = 0;
                if (startHours == null || startMinutes == null) {

                } else {
                    // The wheel item index equals the value because both adapters start at 0 with
                    // step 1, so hour 22 is item 22.
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_1:
            case R.id.ora_setting_night_vision_schedule_week_end_time_1:
                editingSlot = 1;
                if (startHours == null || startMinutes == null) {

                } else {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_2:
            case R.id.ora_setting_night_vision_schedule_week_start_time_2:
                editingSlot = 2;
                if (startHours == null || startMinutes == null) {

                } else {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_2:
            case R.id.ora_setting_night_vision_schedule_week_end_time_2:
                editingSlot = 3;
                if (startHours == null || startMinutes == null) {

                } else {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_3:
            case R.id.ora_setting_night_vision_schedule_week_start_time_3:
                editingSlot = 4;
                if (startHours == null || startMinutes == null) {

                } else {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_3:
            case R.id.ora_setting_night_vision_schedule_week_end_time_3:
                editingSlot = 5;
                if (startHours == null || startMinutes == null) {

                } else {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                timePickerWindow.showAtLocation(pickerView, Gravity.CENTER, 0, 0);
                break;
            // Progress is shown only when validation passes; prepareAndSave shows it again before
            // sending.
            case R.id.ly_navigate_save:
            case R.id.btn_night_vision_save:
                boolean validate = validateSchedule();
                if (validate) {
                    showProgress();
                    prepareAndSave();
                }
                break;
            case R.id.back:
            case R.id.ly_back:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            // Cancel closes the picker without changing any slot.
            case R.id.tvSelect:
                if (timePickerWindow != null) {
                    timePickerWindow.dismiss();
                }
                break;
            // Confirm writes the wheel positions into the slot chosen when the picker was opened.
            case R.id.tvConfirm:
                applySelectedTime(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (timePickerWindow != null) {
                    timePickerWindow.dismiss();
                }
                break;
        }

    }

    /**
     * Loads the cached NVR and the channel before initViews runs, since initViews reads both.
     */
    @Override
    public void create() {
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        setContentView(R.layout.nvr_setting_night_vision_schedule);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        if (getIntent() != null) {
            // Without the extra the channel defaults to 1, that is device channel 0.
            channel = getIntent().getIntExtra("currChannel", 1);
        }
        controller = new NvrOperationsImpl();
        initViews();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, so returning to the screen reloads the device state.
        fetchWhiteLightMode();
        fetchSchedule();
    }

    /**
     * Sets the title and help text for the channel's device, builds the time picker popup and
     * wires the mode radio group.
     */
    private void initViews() {
        NVRIPCInfo info = null;
        for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
            NVRIPCInfo item = nvr.getNvripcInfos().get(i);
            // NVRIPCInfo channels are zero-based, hence the comparison with channel - 1.
            if (item.channel == channel - 1) {
                info = item;
                break;
            }
        }

        if (info != null) {
            // The title is changed only for devType 1 with a non-empty uid; it then depends on
            // whether CommonUtils.isNvrUid accepts the uid.
            if (info.devType == 1) {
                if (!TextUtils.isEmpty(info.uid)) {
                    if (CommonUtils.isNvrUid(info.uid)) {
                        ((TextView) findViewById(R.id.tv_title_name)).setText(getText(R.string.nvr_infrared_lamp));
                        ((TextView) findViewById(R.id.tv_help)).setText(R.string.ora_set_schedule_time_tip1);
                    } else {
                        ((TextView) findViewById(R.id.tv_title_name)).setText(getText(R.string.distant_infrared_lamp));
                        ((TextView) findViewById(R.id.tv_help)).setText(R.string.distant_set_schedule_time_tip1);
                    }
                }
            }
        }

        // The picker view is built once and reused for all six time fields.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        pickerView = layoutInflater.inflate(R.layout.add_timer, null, true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The popup fills the screen and takes focus so it gets key and touch events while it is
        // open.
        timePickerWindow = new PopupWindow(pickerView, width, height, true);
        timePickerWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        timePickerWindow.setOutsideTouchable(true);

        pickerView.findViewById(R.id.tvSelect).setOnClickListener(this);
        pickerView.findViewById(R.id.tvConfirm).setOnClickListener(this);

        hourWheel = (WheelView) pickerView.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);
        minuteWheel = (WheelView) pickerView.findViewById(R.id.mins);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        // Each change on either wheel swaps in a fresh 0-59 minute adapter.
        hourWheel.addChangingListener(new WheelChangeListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        minuteWheel.addChangingListener(new WheelChangeListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        // Fires for user taps and for setChecked calls made in code; each change shows progress
        // and sends the chosen mode.
        rg_night_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkLedId) {
                showProgress();
                switch (checkLedId) {
                    case R.id.ora_setting_night_vision_schedule_auto:
                        setWhiteLightMode(EWhiteLightMode.AUTO);
                        break;
                    case R.id.ora_setting_night_vision_schedule:
                        setWhiteLightMode(EWhiteLightMode.SCHEDULE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private LayoutInflater layoutInflater;
    public PopupWindow timePickerWindow = null;
    public View pickerView = null;

    /**
     * Index i holds slot i+1; showSchedule replaces these arrays with copies of the device values,
     * and the picker and prepareAndSave read them.
     */
    private int[] startHours = new int[3];
    public int[] startMinutes = new int[3];

    public int[] endHours = new int[3];
    public int[] endMinutes = new int[3];

    // Which of the six time fields the picker currently edits (even: start, odd: end)
    private int editingSlot = 0;

    /**
     * Updates both the label text and the matching array entry, so validateSchedule (which reads
     * labels) and prepareAndSave (which reads arrays) see the same time.
     */
    private void applySelectedTime(int hour, int min) {
        String time = formatTwoDigits(hour) + ":" + formatTwoDigits(min);

        switch (editingSlot) {
            case 0:
                night_vision_start_time_1.setText(time);
                startHours[0] = hour;
                startMinutes[0] = min;
                break;
            case 1:
                night_vision_end_time_1.setText(time);
                endHours[0] = hour;
                endMinutes[0] = min;
                break;
            case 2:
                night_vision_start_time_2.setText(time);
                startHours[1] = hour;
                startMinutes[1] = min;
                break;
            case 3:
                night_vision_end_time_2.setText(time);
                endHours[1] = hour;
                endMinutes[1] = min;
                break;
            case 4:
                night_vision_start_time_3.setText(time);
                startHours[2] = hour;
                startMinutes[2] = min;
                break;
            case 5:
                night_vision_end_time_3.setText(time);
                endHours[2] = hour;
                endMinutes[2] = min;
                break;
        }

    }

    /**
     * Fills the six labels and copies the device arrays into the editing arrays and the backup; a
     * null config or array leaves everything unchanged.
     */
    private void showSchedule(ScheduleInfraledConfig nightConfig) {
        if (nightConfig == null || nightConfig.startHour == null || nightConfig.startMin == null
                || nightConfig.endHour == null || nightConfig.endMin == null) {

        } else {
            Logger.debug("NVRWhiteLightScheduleActivity", "nightConfig.startHour[0]--------->" + nightConfig.startHour[0]);
            // -1 as the first start hour means no schedule, so labels and arrays keep their
            // current contents.
            if (nightConfig.startHour[0] == -1) {
                return;
            }
            // Slot 1 is formatted directly, while slots 2 and 3 go through formatSlotTime, which
            // turns negative values into blank labels.
            night_vision_start_time_1.setText(formatTwoDigits(nightConfig.startHour[0]) + ":" + formatTwoDigits(nightConfig.startMin[0]));
            night_vision_end_time_1.setText(formatTwoDigits(nightConfig.endHour[0]) + ":" + formatTwoDigits(nightConfig.endMin[0]));
            night_vision_start_time_2.setText(formatSlotTime(nightConfig.startHour[1], nightConfig.startMin[1]));
            night_vision_end_time_2.setText(formatSlotTime(nightConfig.endHour[1], nightConfig.endMin[1]));
            night_vision_start_time_3.setText(formatSlotTime(nightConfig.startHour[2], nightConfig.startMin[2]));
            night_vision_end_time_3.setText(formatSlotTime(nightConfig.endHour[2], nightConfig.endMin[2]));

            // Copies keep later picker edits from changing the config object that was passed in.
            startHours = nightConfig.startHour.clone();
            startMinutes = nightConfig.startMin.clone();
            endHours = nightConfig.endHour.clone();
            endMinutes = nightConfig.endMin.clone();

            // The backup gets its own copies so the editing arrays cannot change it.
            backupScheduleConfig.startHour = nightConfig.startHour.clone();
            backupScheduleConfig.startMin = nightConfig.startMin.clone();
            backupScheduleConfig.endHour = nightConfig.endHour.clone();
            backupScheduleConfig.endMin = nightConfig.endMin.clone();
        }
    }

    /**
     * Moves the edited arrays into scheduleConfig and sends it; a null array or a null config
     * shows a setting-failure tip and sends nothing.
     */
    private void prepareAndSave() {
        if (scheduleConfig != null) {
            if (startHours == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }
                return;
            } else {
                scheduleConfig.startHour = startHours.clone();
            }
            if (startMinutes == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }
                return;
            } else {
                scheduleConfig.startMin = startMinutes.clone();
            }
            if (endHours == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }
                return;
            } else {
                scheduleConfig.endHour = endHours.clone();
            }

            if (endMinutes == null) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }
                return;
            } else {
                scheduleConfig.endMin = endMinutes.clone();
            }
            // Progress stays up until one of sendSchedule's callbacks hides it.
            showProgress();
            sendSchedule(scheduleConfig);
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.original_settingfailed);
            }
        }
    }

    // Turns "HH:mm" into the number HHmm for comparisons
    public Integer parseTime(String time) {
        // Non-empty text must contain a colon with digits on each side: "08:30" becomes 830 and
        // "23:05" becomes 2305, so later times give larger numbers. Empty text gives 0.
        Integer intTime = 0;
        if (!TextUtils.isEmpty(time)){
            int sepPostion = time.indexOf(":");
            String hour = time.substring(0, sepPostion);
            String min =time.substring(sepPostion+1);
            intTime = Integer.parseInt(hour+min);
        }
        return intTime;
    }

    /**
     * Checks the time labels, not the arrays: each slot must start before it ends, and no two
     * slots may overlap.
     */
    private boolean validateSchedule() {
        if (scheduleConfig != null) {
            int startTime1 = parseTime(night_vision_start_time_1.getText().toString()),
                endTime1 = parseTime(night_vision_end_time_1.getText().toString());
            int startTime2 = parseTime(night_vision_start_time_2.getText().toString()),
                endTime2 = parseTime(night_vision_end_time_2.getText().toString());
            int startTime3 = parseTime(night_vision_start_time_3.getText().toString()),
                endTime3 = parseTime(night_vision_end_time_3.getText().toString());
            // Slot end must be later than its start: 23:00 to 01:00 gives 2300 >= 100 and is
            // rejected. A start of 0 (blank or 00:00) skips this check.
            if (startTime1 >= endTime1 && startTime1 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidate_tips1);
                }
                return  false;
            }

            if (startTime2 >= endTime2 && startTime2 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidate_tips2);
                }
                return  false;
            }

            if (startTime3 >= endTime3 && startTime3 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidate_tips3);
                }
                return  false;
            }

            // Two ranges overlap when each starts before the other ends: 22:00-23:00 against
            // 22:30-23:30 gives 2200 < 2330 and 2300 > 2230, so it is rejected. A blank slot (0 to
            // 0) never overlaps.
            if (startTime1 < endTime2 && endTime1 > startTime2) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidated_setting_tips0);
                }
                return  false;
            }

            if (startTime2 < endTime3 && endTime2 > startTime3) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidated_setting_tips0);
                }
                return  false;
            }

            if (startTime1 < endTime3 && endTime1 > startTime3) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_invalidated_setting_tips0);
                }
                return  false;
            }

        }else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.original_settingfailed);
            }
            return  false;
        }
        return true;
    }

    /**
     * Stores the config on the NVR and asks the controller to write it; success closes the screen,
     * and failure redraws the backup.
     */
    private void sendSchedule(ScheduleInfraledConfig nightConfigInfo) {
        if (nvr == null) {
            return;
        }

        // The controller takes the schedule from the NVR object, so it must be stored there before
        // the call.
        nvr.setScheduleInfraledConfig(nightConfigInfo);
        controller.setScheduleWhiteLight(nvr, channel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.system_setting_success);
                }
                // After a successful save the labels are redrawn from the sent config and the
                // activity closes with the same fade as the back button.
                if (scheduleConfig != null) {
                    showSchedule(scheduleConfig);
                    finish();
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }
                // Redrawing from the backup also resets the editing arrays to the last loaded
                // values.
                if (backupScheduleConfig != null) {
                    showSchedule(backupScheduleConfig);
                }
            }

            @Override
            public void onError(Object result, int errCode) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.original_settingfailed);
                }

                if (backupScheduleConfig != null) {
                    showSchedule(backupScheduleConfig);
                }
            }
        });
    }

    /**
     * Sends the chosen mode; on success it records the mode and updates the panel, and on any
     * other callback it re-checks the last confirmed mode button.
     */
    private void setWhiteLightMode(EWhiteLightMode mode) {
        if (nvr == null) {
            return;
        }

        // The device's numbers, as fetchWhiteLightMode reads them back: 0 auto, 2 schedule.
        controller.setWhiteLightMode(nvr, channel - 1, mode == EWhiteLightMode.SCHEDULE ? 2 : 0, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                // checkedModeId changes only after the device accepts the new mode.
                switch (mode) {
                    case AUTO:
                        checkedModeId = R.id.ora_setting_night_vision_schedule_auto;
                        break;
                    case SCHEDULE:
                        checkedModeId = R.id.ora_setting_night_vision_schedule;
                        break;
                    default:
                        break;
                }
                ((RadioButton) findViewById(checkedModeId)).setChecked(true);
                if (checkedModeId == R.id.ora_setting_night_vision_schedule) {
                    ll_night_vision_schedule.setVisibility(View.VISIBLE);
                    ly_navigate_save.setVisibility(View.VISIBLE);
                } else {
                    ll_night_vision_schedule.setVisibility(View.GONE);
                    ly_navigate_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                // Re-checking the previous button undoes the user's selection, and through the
                // radio group listener the previous mode is sent again.
                hideProgress("");
                ((RadioButton) findViewById(checkedModeId)).setChecked(true);
            }

            @Override
            public void onError(Object result, int errCode) {
                hideProgress("");
                ((RadioButton) findViewById(checkedModeId)).setChecked(true);
            }
        });
    }
}
