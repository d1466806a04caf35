/*
 * Lets the user view and change an NVR channel's infrared night-vision mode and its three daily
 * schedule slots. On every resume it asks the device for the current mode and for the schedule.
 * The mode picks a radio button and shows the schedule panel and save button only for schedule
 * mode. The schedule fills six time labels and the working hour and minute arrays. Tapping a time
 * label opens one shared wheel popup, and the label's index decides which slot the picked time
 * goes into. Saving first checks the labels' text, then copies the arrays into the config sent to
 * the device, closing the page on success and restoring the last loaded schedule on failure.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import wheel.NumericWheelAdapter;
import wheel.WheelChangeListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

public class NVRNightVisionScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Save button; it is visible only while schedule mode is selected, together with the time
     * panel below.
     */
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.rl_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;
    /**
     * Six labels, a start and an end per slot. Their "HH:mm" text is what checkTimeRange checks,
     * while the arrays below are what gets saved, so applyPickedTime and showSchedule update both
     * together.
     */
    @BindView(R.id.ly_night_vision_start_time_1)
    TextView night_vision_start_time_1;
    @BindView(R.id.ly_night_vision_end_time_1)
    TextView night_vision_end_time_1;
    @BindView(R.id.ly_night_vision_start_time_2)
    TextView night_vision_start_time_2;
    @BindView(R.id.ly_night_vision_end_time_2)
    TextView night_vision_end_time_2;
    @BindView(R.id.ly_night_vision_start_time_3)
    TextView night_vision_start_time_3;
    @BindView(R.id.ly_night_vision_end_time_3)
    TextView night_vision_end_time_3;

    /**
     * time scroll
     */
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Working copy of the schedule, where index k holds slot k+1. It is written by applyPickedTime
     * and showSchedule and cloned into scheduleConfig on save. showSchedule replaces it with
     * clones of the loaded arrays, so its length then follows what the device returned.
     */
    private int[] startHours = new int[3];
    public int[] startMinutes = new int[3];
    public int[] endHours = new int[3];
    public int[] endMinutes = new int[3];
    /**
     * One-based channel number from the intent. Every device call sends currChannel - 1, so the
     * default 1 addresses channel 0.
     */
    private int currChannel = 1;

    //夜视计划的配置类
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    //夜视计划的备份配置类
    private ScheduleInfraledConfig backupConfig = new ScheduleInfraledConfig();

    /**
     * Which label the open popup edits: 0 and 1 are the start and end of slot 1, 2 and 3 of slot
     * 2, 4 and 5 of slot 3. onClick sets it before showing the popup, and applyPickedTime reads it
     * on OK.
     */
    private int editIndex = 0;
    private LayoutInflater inflater;
    public PopupWindow timePopup;//时间选择弹窗
    public View popupView;//时间滚轮视图

    private NVR nvr;
    private NvrOperationsImpl nvrApi;
    /**
     * Resource id of the radio button for the current mode. It keeps its previous value when a
     * loaded mode and onoff pair matches no case.
     */
    private int selectedModeId;

    /**
     * 时间格式化
     */
    private String formatTime(int time) {
        // Pads a single-character value with one leading zero: 5 gives "05" and 12 stays "12". A
        // value of two or more characters, such as -1, is returned as is.
        String newTime = String.valueOf(time);
        if (newTime.length() == 1) {
            newTime = "0" + time;
        }
        return newTime;
    }

    @Override
    public void create() {
        // Reads the NVR stored in the application cache under "global_current_nvr". If it is null,
        // every device call below returns early.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        setContentView(R.layout.activity_nvr_ir_night_vision_schedule);
        // Binding has to run after setContentView and before initTimePicker or any bound view is
        // used, or the @BindView fields stay null.
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        nvrApi = new NvrOperationsImpl();
        if (getIntent() != null) {
            currChannel = getIntent().getIntExtra("currChannel", 1);
        }
        //时间选择弹窗初始化参数
        initTimePicker();

    }

    //夜视时间选择初始化
    private void initTimePicker() {
        //标题
        TextView title = (TextView) findViewById(R.id.tv_mngr_title);
        title.setText(getString(R.string.alarm_hour));
        //弹窗
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup is built once and reused for all six labels. It fills the screen and is
        // focusable, and its OK and Cancel buttons route back to this activity's onClick.
        popupView = inflater.inflate(R.layout.ellara_video_player_areaplayer_timescroll_scroll_fullscreen,
                null, true);
        timePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        timePopup.setAnimationStyle(R.style.popup_window_animation_style);
        //点击其他区域，取消弹窗
        timePopup.setOutsideTouchable(true);
        //底部按钮
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.btn_ok).setOnClickListener(this);
        //时间滚轮
        hourWheel = (WheelView) popupView.findViewById(R.id.fss_time_hour);
        // Both adapters start at 0 with step 1, so a wheel's current item index equals the hour or
        // minute it shows. onClick relies on this when it passes stored values to setCurrentItem,
        // and so does applyPickedTime when it takes getCurrentItem as the time.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));
        hourWheel.setLabel("");
        hourWheel.setCyclic(false); // 不循环滚动

        minuteWheel = (WheelView) popupView.findViewById(R.id.fss_time_minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false); // 不循环滚动

        // Each change on either wheel installs a fresh 0–59 minute adapter, so the minute range is
        // the same for every hour.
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
    }

    //校正时间滚轮时间，点击时间滚轮确定时
    private void applyPickedTime(int hour, int minute) {
        // Updates both the label text and the matching array entry. For example, hour 7 and minute
        // 5 with editIndex 3 show "07:05" on slot 2's end label and set endHours[1]=7 and
        // endMinutes[1]=5. An editIndex outside 0–5 changes nothing.
        String time = formatTime(hour) + ":" + formatTime(minute);
        switch (editIndex) {
            case 0:
                night_vision_start_time_1.setText(time);
                startHours[0] = hour;
                startMinutes[0] = minute;
                break;
            case 1:
                night_vision_end_time_1.setText(time);
                endHours[0] = hour;
                endMinutes[0] = minute;
                break;
            case 2:
                night_vision_start_time_2.setText(time);
                startHours[1] = hour;
                startMinutes[1] = minute;
                break;
            case 3:
                night_vision_end_time_2.setText(time);
                endHours[1] = hour;
                endMinutes[1] = minute;
                break;
            case 4:
                night_vision_start_time_3.setText(time);
                startHours[2] = hour;
                startMinutes[2] = minute;
                break;
            case 5:
                night_vision_end_time_3.setText(time);
                endHours[2] = hour;
                endMinutes[2] = minute;
                break;
        }
    }

    /**
     * Show schedule.显示夜视计划时间控件
     */
    private void showSchedule(ScheduleInfraledConfig nightConfig) {
        // All four arrays must be non-null with at least three entries each. A startHour[0] of -1
        // leaves the labels, working arrays and backup untouched.
        if (nightConfig != null && nightConfig.startHour != null && nightConfig.startMin != null && nightConfig.endHour != null && nightConfig.endMin != null) {
            Logger.debug("NVRNightVisionScheduleActivity", "nightConfig.startHour[0]--------->" + nightConfig.startHour[0]);
            if (nightConfig.startHour[0] != -1) {
                night_vision_start_time_1.setText(formatTime(nightConfig.startHour[0]) + ":" + formatTime(nightConfig.startMin[0]));
                night_vision_end_time_1.setText(formatTime(nightConfig.endHour[0]) + ":" + formatTime(nightConfig.endMin[0]));
                night_vision_start_time_2.setText(formatTime(nightConfig.startHour[1]) + ":" + formatTime(nightConfig.startMin[1]));
                night_vision_end_time_2.setText(formatTime(nightConfig.endHour[1]) + ":" + formatTime(nightConfig.endMin[1]));
                night_vision_start_time_3.setText(formatTime(nightConfig.startHour[2]) + ":" + formatTime(nightConfig.startMin[2]));
                night_vision_end_time_3.setText(formatTime(nightConfig.endHour[2]) + ":" + formatTime(nightConfig.endMin[2]));

                // The clones keep later wheel edits from changing the config that was shown. The
                // backup holds a separate copy that sendSchedule's failure path shows again.
                startHours = nightConfig.startHour.clone();
                startMinutes = nightConfig.startMin.clone();
                endHours = nightConfig.endHour.clone();
                endMinutes = nightConfig.endMin.clone();

                backupConfig.startHour = nightConfig.startHour.clone();
                backupConfig.startMin = nightConfig.startMin.clone();
                backupConfig.endHour = nightConfig.endHour.clone();
                backupConfig.endMin = nightConfig.endMin.clone();
            }
        }
    }


    /**
     * Save schedule.保存夜视计划的配置
     */
    private void saveSchedule() {
        if (scheduleConfig != null) {
            // Each working array is cloned into scheduleConfig, so edits made after sending don't
            // alter the object handed to the device. A null array shows the invalid-time tip and
            // stops before any request.
            if (startHours != null) {
                scheduleConfig.startHour = startHours.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                return;
            }

            if (startMinutes != null) {
                scheduleConfig.startMin = startMinutes.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                return;
            }

            if (endHours != null) {
                scheduleConfig.endHour = endHours.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                return;
            }

            if (endMinutes != null) {
                scheduleConfig.endMin = endMinutes.clone();
            } else {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                return;
            }
            // onClick also calls showProgress before this method; sendSchedule's callbacks hide
            // the progress again.
            showProgress();
            sendSchedule(scheduleConfig);
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.tips_invalid_time);
            }
        }
    }

    private void loadNightVisionMode() {
        if (nvr == null) {
            return;
        }
        showProgress();
        // The request addresses the zero-based channel. Every callback hides the progress,
        // progress updates included.
        nvrApi.getNightVisionMode(nvr, currChannel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                Logger.debug("", "getNightVisionMode data:" + result.toString());
                int mode = 0;
                int onoff = 0;
                // The result is read as JSON with optional "mode" and "onoff" ints. Missing, null
                // or unparsable values leave both at 0, which selects auto. For example,
                // {"mode":1,"onoff":1} picks the manual-open button.
                String data = result.toString();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (!jsonObject.isNull("mode")) {
                            mode = jsonObject.getInt("mode");
                        }
                        if (!jsonObject.isNull("onoff")) {
                            onoff = jsonObject.getInt("onoff");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Mode 1 is manual and needs onoff to tell open from closed. An onoff other than 0
                // or 1, or a mode other than 0–2, leaves selectedModeId unchanged.
                switch (mode) {
                    case 0:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_auto;
                        break;
                    case 1: // 手动
                        if (onoff == 0) {
                            selectedModeId = R.id.rb_nvr_night_vision_mode_close_night;// 手动关
                        } else if (onoff == 1) {
                            selectedModeId = R.id.rb_nvr_night_vision_mode_open;// 手动开
                        }
                        break;
                    case 2:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_open_schedule;
                        break;
                }
                RadioButton rb = (RadioButton) findViewById(selectedModeId);
                rb.setChecked(true);
                // Only schedule mode shows the time panel and the save button.
                if (selectedModeId == R.id.rb_nvr_night_vision_mode_open_schedule) {
                    ll_night_vision_schedule.setVisibility(View.VISIBLE);
                    ly_navigate_save.setVisibility(View.VISIBLE);
                } else {
                    ll_night_vision_schedule.setVisibility(View.GONE);
                    ly_navigate_save.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
            }
        });
    }

    private void setNightVisionMode(EInfraLedMode mode, boolean turnOn) {
        if (nvr == null) {
            return;
        }
        EInfraLedMode sendMode = mode;
        // OPEN and CLOSE are not sent as themselves. Both go as MANUEL, and the on/off flag
        // carries the difference, so onClick passes turnOn true for OPEN and false for CLOSE.
        if (EInfraLedMode.OPEN == mode || EInfraLedMode.CLOSE == mode) {
            sendMode = EInfraLedMode.MANUEL;
        }
        // The enum's ordinal is the value sent, so reordering EInfraLedMode's constants changes
        // what the device receives.
        nvrApi.setNightVisionMode(nvr, currChannel - 1, sendMode.ordinal(), turnOn ? 1 : 0, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                // Switches on the requested mode, not sendMode, so the manual-open and
                // manual-closed buttons stay distinct. The radio button is checked again only on
                // success.
                switch (mode) {
                    case AUTO:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_auto;
                        break;
                    case SCHEDULE:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_open_schedule;
                        break;
                    case OPEN:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_open;
                        break;
                    case CLOSE:
                        selectedModeId = R.id.rb_nvr_night_vision_mode_close_night;
                        break;
                    default:
                        break;
                }
                RadioButton rb = (RadioButton) findViewById(selectedModeId);
                rb.setChecked(true);

                if (selectedModeId == R.id.rb_nvr_night_vision_mode_open_schedule) {
                    ll_night_vision_schedule.setVisibility(View.VISIBLE);
                    ly_navigate_save.setVisibility(View.VISIBLE);
                } else {
                    ll_night_vision_schedule.setVisibility(View.GONE);
                    ly_navigate_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
            }
        });
    }

    private void loadSchedule() {
        if (nvr == null) {
            return;
        }
        // A fresh empty config is put on the nvr first. The success path then reads the config
        // back from the nvr object, not from the callback argument.
        nvr.setScheduleInfraledConfig(new ScheduleInfraledConfig());

        nvrApi.getNightVisionSchedule(nvr, currChannel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                // scheduleConfig becomes the nvr's object, so this is the instance that
                // saveSchedule later fills and sends.
                scheduleConfig = nvr.getScheduleInfraledConfig();
                if (scheduleConfig != null) {
                    showSchedule(scheduleConfig);
                }
                Logger.debug("", "getNightVisionSchedule:" + new Gson().toJson(nvr.getScheduleInfraledConfig()));
            }

            @Override
            public void onError(Object result, int errorCode) {
                // Errors and progress updates show whatever scheduleConfig held before the call.
                // showSchedule skips it if any of its arrays is null or startHour[0] is -1.
                showSchedule(scheduleConfig);
            }

            @Override
            public void onProgress(Object result, int progress) {
                showSchedule(scheduleConfig);
            }
        });

    }

    private void sendSchedule(ScheduleInfraledConfig scheduleInfraledConfig) {
        if (nvr == null) {
            return;
        }
        // The schedule travels by being stored on the nvr object, because the set call takes no
        // config argument. It therefore has to be stored before the call.
        nvr.setScheduleInfraledConfig(scheduleInfraledConfig);
        nvrApi.setNightVisionSchedule(nvr, currChannel - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                // The page closes only when scheduleConfig is non-null. showSchedule first
                // refreshes the labels, working arrays and backup from it.
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_set_success);
                }
                if (scheduleConfig != null) {
                    showSchedule(scheduleConfig);
                    // 设置成功关闭页面
                    finish();
                    overridePendingTransition(R.anim.activity_anim_show_option_page, R.anim.activity_anim_hide_option_page);
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                // On failure, and also on any progress callback, the labels and working arrays are
                // reset from backupConfig, which is the last schedule showSchedule accepted.
                if (backupConfig != null) {
                    showSchedule(backupConfig);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_invalid_time);
                }
                if (backupConfig != null) {
                    showSchedule(backupConfig);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so coming back to the page fetches mode and schedule
        // again. Unsaved label edits can be overwritten once the schedule arrives.
        loadNightVisionMode();
        loadSchedule();
    }

    @Override
    @OnClick({R.id.ll_leftbtn, R.id.rb_nvr_night_vision_mode_auto, R.id.rb_nvr_night_vision_mode_close_night, R.id.rb_nvr_night_vision_mode_open, R.id.rb_nvr_night_vision_mode_open_schedule, R.id.ly_navigate_save
            , R.id.ly_night_vision_start_time_1, R.id.ly_night_vision_end_time_1,
            R.id.ly_night_vision_start_time_2, R.id.ly_night_vision_end_time_2,
            R.id.ly_night_vision_start_time_3, R.id.ly_night_vision_end_time_3
            , R.id.btn_cancel, R.id.btn_ok
    })
    public void onClick(final View view) {
        new HashMap<>();
        // Radio cases record the chosen id before the request. The checked button is set from the
        // requested mode only in the success callback.
        switch (view.getId()) {
            case R.id.ll_leftbtn:
                finish();
                overridePendingTransition(R.anim.activity_anim_show_option_page, R.anim.activity_anim_hide_option_page);
                break;
            case R.id.rb_nvr_night_vision_mode_auto:
                showProgress();
                selectedModeId = R.id.rb_nvr_night_vision_mode_auto;
                setNightVisionMode(EInfraLedMode.AUTO, false);
                break;
            case R.id.rb_nvr_night_vision_mode_close_night:
                showProgress();
                selectedModeId = R.id.rb_nvr_night_vision_mode_close_night;
                setNightVisionMode(EInfraLedMode.CLOSE, false);
                break;
            case R.id.rb_nvr_night_vision_mode_open:
                showProgress();
                selectedModeId = R.id.rb_nvr_night_vision_mode_open;
                setNightVisionMode(EInfraLedMode.OPEN, true);
                break;
            case R.id.rb_nvr_night_vision_mode_open_schedule:
                showProgress();
                selectedModeId = R.id.rb_nvr_night_vision_mode_open_schedule;
                setNightVisionMode(EInfraLedMode.SCHEDULE, false);
                break;
            case R.id.ly_navigate_save:
                // The check reads the label text, while saveSchedule sends the arrays.
                // applyPickedTime and showSchedule keep the two in step.
                if (checkTimeRange()) {
                    showProgress();
                    saveSchedule();
                }
                break;
            //时间滚轮选择时间start
            case R.id.btn_cancel:
                if (null != timePopup) {
                    timePopup.dismiss();
                }
                break;
            case R.id.btn_ok:
                // The picked time is written to the slot chosen by editIndex before the popup is
                // dismissed.
                applyPickedTime(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (null != timePopup) {
                    timePopup.dismiss();
                }
                break;
            // Each time label sets editIndex, presets the wheels to that slot's stored values and
            // shows the shared popup centered on screen.
            case R.id.ly_night_vision_start_time_1:
                editIndex = 0;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_1:
                editIndex = 1;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_2:
                editIndex = 2;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_2:
                editIndex = 3;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_start_time_3:
                editIndex = 4;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_night_vision_end_time_3:
                editIndex = 5;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                timePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            //时间滚轮选择时间end
            default:
                break;
        }
    }

    /**
     * Times are compared as HHmm integers from parseTime, so their numeric order matches time of
     * day. Within a slot, start must come before end unless start is 00:00. For example,
     * 22:00–06:00 is rejected because 2200 ≥ 600, while 00:00–00:00 passes.
     */
    private boolean checkTimeRange() {
        if (scheduleConfig != null) {
            int start_time_1, end_time_1, start_time_2, end_time_2, start_time_3, end_time_3;
            start_time_1 = parseTime(night_vision_start_time_1.getText().toString());
            end_time_1 = parseTime(night_vision_end_time_1.getText().toString());
            start_time_2 = parseTime(night_vision_start_time_2.getText().toString());
            end_time_2 = parseTime(night_vision_end_time_2.getText().toString());
            start_time_3 = parseTime(night_vision_start_time_3.getText().toString());
            end_time_3 = parseTime(night_vision_end_time_3.getText().toString());

            // The first failing check decides which tip is shown. Order errors within a slot name
            // that slot, and all overlap errors share one tip.
            if (start_time_1 >= end_time_1 && start_time_1 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild_1);
                }
                return false;
            }
            if (start_time_2 >= end_time_2 && start_time_2 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild_2);
                }
                return false;
            }
            if (start_time_3 >= end_time_3 && start_time_3 > 0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild_3);
                }
                return false;
            }
            // Two slots overlap when each starts before the other ends. For example, slot 1 at
            // 22:00–23:00 (2200–2300) and slot 2 at 22:30–23:30 (2230–2330) give 2200 < 2330 and
            // 2300 > 2230, so saving is refused. Touching slots such as 20:00–21:00 and
            // 21:00–22:00 pass, and so does any pair that includes a 00:00–00:00 slot. The pairs
            // 1–2, 2–3 and 1–3 are each checked.
            if (start_time_1 < end_time_2 && end_time_1 > start_time_2) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild);
                }
                return false;
            }
            if (start_time_2 < end_time_3 && end_time_2 > start_time_3) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild);
                }
                return false;
            }
            if (start_time_1 < end_time_3 && end_time_1 > start_time_3) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.tips_schedule_time_invaild);
                }
                return false;
            }
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.tips_invalid_time);
            }
            return false;
        }
        return true;
    }

    /**
     * Drops the colon and reads the rest as a decimal number: "08:30" becomes "0830" and then 830,
     * and "23:59" becomes 2359. Empty text gives 0. The text must contain a colon, because without
     * one indexOf returns -1 and substring throws.
     */
    public Integer parseTime(String time) {
        int time_m = 0;
        if (!TextUtils.isEmpty(time)) {
            int colonIndex = time.indexOf(":");
            String hour = time.substring(0, colonIndex);
            String minute = time.substring(colonIndex + 1);
            time = hour + minute;
            time_m = Integer.parseInt(time);
        }
        return time_m;
    }

    @Override
    public void destroy() {

    }
}
