/*
 * Lets the user view and change night-vision lighting for one channel of the cached NVR. Depending
 * on what the channel reports, that is either an infrared mode with up to three daily time slots
 * or a full-colour switch mode. On each resume the screen finds the channel's device entry and
 * fetches the device ability words once, then the channel's light ability words.
 * showNightVisionView then picks one of three panels and loads its current values. Clicks in
 * onClick go to the SDK through setLedMode or setLightVisionMode, and the reply callbacks update
 * the radio buttons. Time slots are edited in one shared hour/minute popup, checked by
 * checkScheduleTimes, then copied into scheduleConfig and sent by saveSchedule.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrResultListener;
import app.camera.sdk.NvrOperationsImpl;

import wheel.NumericWheelAdapter;
import wheel.WheelChangeListener;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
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

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

/**
 * Screen controller whose bound views must be set up in create before any other method runs; most
 * UI changes happen inside SDK listener callbacks that read and write the shared fields below.
 */
public class NVRNightVisionSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code used to start the channel picker; onActivityResult compares the returned result code
     * (not the request code) with it, so the picker must finish with result code 1 for its choice
     * to apply.
     */
    public static int channelRequestCode = 1;

    /**
     * Wrapper used for the mode and schedule reads and writes; the two ability queries create
     * their own instances instead.
     */
    private NvrOperationsImpl settingApi;

    /**
     * Set only from the channel light-ability reply in queryLightAbility; when false,
     * showNightVisionView hides every settings panel.
     */
    private boolean hasNightVisionAbility;

    /**
     * Chooses the combined light panel, but only when the full-colour flag below is false.
     */
    private boolean hasWhiteLightAbility;

    /**
     * Takes priority over the white-light flag when both are set, selecting the full-colour panel.
     */
    private boolean hasFullColorAbility;

    /**
     * Device-level ability words, fetched once per activity instance and reused on later resumes;
     * bit 4 of entry 4 decides whether the channel light ability is queried.
     */
    long[] abilityBits;

    @BindView(R.id.tv_channel)
    TextView tv_channel;

    @BindView(R.id.tv_white_light_settings)
    TextView tv_white_light_settings;

    @BindView(R.id.ly_white_wight_settings)
    View ly_white_wight_settings;

    @BindView(R.id.rb_night_switch_auto)
    RadioButton rb_night_switch_auto;

    @BindView(R.id.rb_night_switch_fullColor)
    RadioButton rb_night_switch_fullColor;

    @BindView(R.id.rb_night_vision_on_fullColor)
    RadioButton rb_night_vision_on_fullColor;

    @BindView(R.id.rb_night_vision_off_all)
    RadioButton rb_night_vision_off_all;

    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;

    @BindView(R.id.ly_ir_led_schedule)
    View ly_ir_led_schedule;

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

    @BindView(R.id.ll_night_red_white_setting)
    View ll_night_red_white_setting;

    @BindView(R.id.ll_night_fullColor_setting)
    View ll_night_fullColor_setting;

    @BindView(R.id.ll_night_red_setting)
    View ll_night_red_setting;

    @BindView(R.id.rg_night_vision_status_fullColor)
    RadioGroup rg_night_vision_status_fullColor;

    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    @BindView(R.id.ll_no_device)
    View ll_no_device;


    /**
     * Working copy of the three time slots, index 0..2 for slots 1..3; the popup writes here,
     * displaySchedule overwrites with device values, and saveSchedule copies them out. Picked
     * values stay within hours 0–23 and minutes 0–59.
     */
    private int[] startHours = new int[3];
    public int[] startMinutes = new int[3];

    public int[] endHours = new int[3];
    public int[] endMinutes = new int[3];
    /**
     * Channel as shown to the user, starting at 1; each channel-specific SDK call and device-list
     * match uses channelNo - 1.
     */
    private int channelNo = 1;

    private NVR nvr;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private LayoutInflater inflater;
    public View popupView;
    public PopupWindow timePopupWindow;
    private int timeSlotIndex = 0; // 0: slot1-start, 1: slot1-end, 2: slot2-start, 3: slot2-end, 4: slot3-start, 5: slot3-end
    /**
     * Id of the infrared mode radio button to check; set on click before the request and again
     * from the device reply, and left unchanged when a reply matches no case.
     */
    private int selectedModeViewId;

    // 明确使用 com.ellara.sdk 中的 ScheduleInfraledConfig
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    /**
     * Copy of the last schedule shown by displaySchedule, redisplayed after a failed save so the
     * fields go back to the loaded values.
     */
    private ScheduleInfraledConfig backupScheduleConfig = new ScheduleInfraledConfig();

    @Override
    public void create() {
        // The NVR must already be cached under this key; when it is null the loaders return early
        // and nothing is fetched.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        setContentView(R.layout.activity_nvr_night_vision_setting);
        // Binding must come before initViews, which writes tv_channel through updateChannelLabel.
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);

        // 初始化SDK接口
        settingApi = new NvrOperationsImpl();

        // 初始化视图
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("NVRNightVisionSettingActivity", "onActivityResult resultCode:" + resultCode);
        // The schedule panel is hidden on every return whatever the result; onResume runs
        // afterwards and reloads state for the possibly changed channel.
        if (ll_night_vision_schedule != null) {
            ll_night_vision_schedule.setVisibility(View.GONE);
        }

        if (resultCode == channelRequestCode) {
            // A missing extra falls back to channel 1.
            channelNo = data.getIntExtra("channel", 1);
            updateChannelLabel();
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Only the branches that open another screen fill this map, passing the 1-based channel as
        // currChannel.
        Map<String, Object> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.ly_navigate_close:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.close_bottom_translate);
                break;
            case R.id.btn_cancel_time:
                if (timePopupWindow != null) {
                    timePopupWindow.dismiss();
                }
                break;
            case R.id.btn_ok_time:
                // Both wheel adapters start at 0 with step 1, so the item positions are read
                // directly as hour and minute and written into the slot chosen by timeSlotIndex.
                applyTimeToSlot(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (timePopupWindow != null) {
                    timePopupWindow.dismiss();
                }
                break;
            case R.id.ll_layout_for_choose:
            case R.id.rb_night_switch_auto:
            case R.id.manualCheck:
                // Each group of ids maps to one full-colour mode value: 1 auto, 2 full colour, 0
                // off, 4 timed full colour; these are the values whose positions 0, 1 and 2 the
                // replies decode back into buttons.
                setLightVisionMode(1);
                break;
            case R.id.rb_night_switch_fullColor:
            case R.id.fullColorCheck:
            case R.id.rb_full_color_white_light:
                setLightVisionMode(2);
                break;
            case R.id.rb_night_vision_off_all:
            case R.id.noNightVisionCheck:
            case R.id.red_night_status_close:
                setLightVisionMode(0);
                break;
            case R.id.rb_night_vision_on_fullColor:
            case R.id.openFullColorCheck:
            case R.id.rg_night_vision_status_point_on:
                setLightVisionMode(4);
                break;
            case R.id.ly_white_wight_settings:
                params.put("currChannel", channelNo);
                ActivityNavigator.startActivity(this, NVRWhiteLightScheduleActivity.class, false, params, true);
                break;
            case R.id.ly_night_schedule:
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", channelNo);
                // Re-caches the NVR for the channel picker; the picked channel returns through
                // onActivityResult.
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                startActivityForResult(intent, channelRequestCode);
                break;
            case R.id.btnNextSchedule:
                params.put("currChannel", channelNo);
                ActivityNavigator.startActivity(this, NVRNightVisionScheduleActivity.class, false, params, true);
                break;
            case R.id.night_vision_start_time_1:
                // Each time field records which of six targets the popup fills (start of slot n is
                // 2(n-1), end is 2(n-1)+1), presets the wheels to that slot's stored time so OK
                // without moving keeps it, and shows the popup centred.
                timeSlotIndex = 0;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_time_1:
                timeSlotIndex = 1;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_time_2:
                timeSlotIndex = 2;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_time_2:
                timeSlotIndex = 3;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_time_3:
                timeSlotIndex = 4;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_time_3:
                timeSlotIndex = 5;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                timePopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.red_night_status_manual:
                // Infrared mode buttons show progress first, which the setLedMode callbacks hide;
                // only OPEN passes true as the on/off flag.
                showProgress();
                selectedModeViewId = R.id.red_night_status_manual;
                setLedMode(EInfraLedMode.AUTO, false);
                break;
            case R.id.red_night_status_open:
                showProgress();
                selectedModeViewId = R.id.red_night_status_open;
                setLedMode(EInfraLedMode.CLOSE, false);
                break;
            case R.id.red_night_status_on:
                showProgress();
                selectedModeViewId = R.id.red_night_status_on;
                setLedMode(EInfraLedMode.OPEN, true);
                break;
            case R.id.red_night_status_point_on:
                showProgress();
                selectedModeViewId = R.id.red_night_status_point_on;
                setLedMode(EInfraLedMode.SCHEDULE, false);
                break;
            case R.id.ivFinish:
                // Saves only when each slot is ordered and no two slots overlap;
                // checkScheduleTimes shows the reason otherwise.
                if (checkScheduleTimes()) {
                    showProgress();
                    saveSchedule();
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the channel picker, white-light or schedule
        // screens reloads the current channel.
        refreshNightVisionState();
    }

    private void refreshNightVisionState() {
        if (nvr == null) {
            return;
        }

        // Progress stays visible until an ability callback or showNightVisionView hides it.
        showProgress();
        // 根据NVR类型设置不同的UI
        if (nvr.isLTNVR() || nvr.isHHNVR()) {

            NVRIPCInfo currChannelInfo = null;
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo ipcInfo = nvr.getNvripcInfos().get(i);

                // Device-list channels start at 0 while channelNo starts at 1, so channelNo 2
                // matches the entry with channel 1.
                if (ipcInfo.channel == channelNo - 1) {
                    currChannelInfo = ipcInfo;
                    break;
                }
            }

            // Only a channel whose devType is 1 gets settings; a channel with no entry or another
            // type shows the no-device view.
            if (currChannelInfo != null && currChannelInfo.devType == 1) {
                if (!TextUtils.isEmpty(currChannelInfo.uid)) {
                    // The label text depends on whether the channel's uid passes
                    // CommonUtils.isNvrUid; an empty uid keeps the existing text.
                    if (CommonUtils.isNvrUid(currChannelInfo.uid)) {
                        tv_white_light_settings.setText(getText(R.string.whitelight_setting));
                    } else {
                        tv_white_light_settings.setText(getText(R.string.fullcolor_setting));
                    }
                }
                this.loadDeviceAbility();
            } else {
                hideProgress("");
                showNoDeviceView();
            }
        }
    }

    private void showNoDeviceView() {
        // Replaces all three settings panels and the save bar with the empty-channel view.
        ll_no_device.setVisibility(View.VISIBLE);
        ll_night_red_white_setting.setVisibility(View.GONE);
        ll_night_fullColor_setting.setVisibility(View.GONE);
        ll_night_red_setting.setVisibility(View.GONE);
        if (ly_navigate_save != null) {
            ly_navigate_save.setVisibility(View.GONE);
        }
    }

    /**
     * 显示夜视设置视图
     */
    public void showNightVisionView() {
        hideProgress("");
        // Infrared panel when neither full colour nor white light is set, full-colour panel when
        // full colour is set (with or without white light), combined panel for white light only,
        // whose values are not loaded here. The save bar is shown again only when the infrared
        // mode turns out to be timed.
        if (hasNightVisionAbility) {

            if (ll_no_device != null) {
                ll_no_device.setVisibility(View.GONE);
            }

            if (ly_navigate_save != null) {
                ly_navigate_save.setVisibility(View.GONE);
            }
            // 根据类型和能力显示不同的UI
            if (!hasFullColorAbility && !hasWhiteLightAbility) {
                // 红外灯设备
                Logger.debug("", "showNightVisionView 红外灯设置....");
                ll_night_red_setting.setVisibility(View.VISIBLE);
                ll_night_fullColor_setting.setVisibility(View.GONE);
                ll_night_red_white_setting.setVisibility(View.GONE);

                // 加载红外灯设置
                loadNightVisionMode();
                // The mode and schedule callbacks write different views, so the order in which
                // they arrive does not change the result.
                loadNightVisionSchedule();

            } else if (hasFullColorAbility) {
                // 红外全彩设备
                Logger.debug("", "showNightVisionView 红外全彩设置....");
                ll_night_fullColor_setting.setVisibility(View.VISIBLE);
                ll_night_red_setting.setVisibility(View.GONE);
                ll_night_red_white_setting.setVisibility(View.GONE);

                // 加载全彩设备设置
                loadFullColorConfig();
            } else if (hasWhiteLightAbility) {
                // 灯光设备
                Logger.debug("", "showNightVisionView 灯光综合设置....");
                ll_night_red_white_setting.setVisibility(View.VISIBLE);
                ll_night_fullColor_setting.setVisibility(View.GONE);
                ll_night_red_setting.setVisibility(View.GONE);
            }
        } else {
            // Without night-vision ability every panel is hidden, including the no-device view.
            this.ll_no_device.setVisibility(View.GONE);
            ll_night_red_white_setting.setVisibility(View.GONE);
            ll_night_fullColor_setting.setVisibility(View.GONE);
            ll_night_red_setting.setVisibility(View.GONE);
        }
    }

    /**
     * 加载设备能力信息
     */
    private void loadDeviceAbility() {
        if (nvr == null) {
            return;
        }

        // Cached words skip the device query; bit 4 of the fifth word decides whether the channel
        // light ability is requested with command 26187 or progress is just hidden.
        if (abilityBits != null) {
            if (toReversedBinary(abilityBits[4]).charAt(4) == '1') {
                queryLightAbility(26187);
            } else {
                hideProgress("");
            }
        } else {
            // First visit: fetch the device ability words and keep them in the field for later
            // resumes.
            new NvrOperationsImpl().setStandardization(nvr.getSDKHandler(), new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject data = new JSONObject(result.toString());
                        // A non-zero ret or a missing ability array falls through to hideProgress,
                        // leaving the three flags as they were.
                        if (data.getInt("ret") == 0 && !data.isNull("ability")) {
                            JSONArray array = data.getJSONArray("ability");
                            abilityBits = new long[array.length()];

                            for (int i = 0; i < array.length(); ++i) {
                                abilityBits[i] = array.getLong(i);
                            }

                            // Returning here skips hideProgress, since queryLightAbility's
                            // callbacks take over the progress indicator.
                            if (toReversedBinary(abilityBits[4]).charAt(4) == '1') {
                                queryLightAbility(26187);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error also falls through to hideProgress below.
                        e.printStackTrace();
                    }
                    hideProgress("");
                }

                @Override
                public void onError(Object result, int errorCode) {
                    hideProgress("");
                }

                @Override
                public void onProgress(Object result, int progress) {

                }
            });
        }
    }

    private void queryLightAbility(int cmd) {
        if (nvr == null) {
            return;
        }
        NvrOperationsImpl stdApi = new NvrOperationsImpl();
        // The command targets the 0-based channel, and its reply carries that channel's own
        // ability words.
        stdApi.sendStandardizedCommand(nvr.getSDKHandler(), channelNo - 1, cmd, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject lightInfo = new JSONObject(result.toString());
                    if (lightInfo.getInt("ret") != 0 || lightInfo.isNull("ability")) {
                        hideProgress("");
                        return;
                    }
                    JSONArray array = lightInfo.getJSONArray("ability");
                    // This local array shadows the field, so the channel words only set the flags
                    // and the cached device words stay intact.
                    long[] abilityBits = new long[array.length()];

                    for (int i = 0; i < array.length(); ++i) {
                        abilityBits[i] = array.getLong(i);
                    }

                    // Night vision counts as available when bit 16 of the first entry is set, the
                    // same sense as the two checks below. The reply must hold at least four entries.
                    hasNightVisionAbility = toReversedBinary(abilityBits[0]).charAt(16) == '1';
                    // Same reversed-string lookup: white light is bit 28 of the second word and
                    // full colour is bit 8 of the fourth word.
                    hasWhiteLightAbility = toReversedBinary(abilityBits[1]).charAt(28) == '1';
                    hasFullColorAbility = toReversedBinary(abilityBits[3]).charAt(8) == '1';
                    showNightVisionView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    // Zero-padded binary string of the value, reversed so that index i holds bit i
    private StringBuilder toReversedBinary(long value) {
        // Example: for value 16, Long.toBinaryString gives "10000" (5 chars). Padding adds 33 - 5
        // = 28 zeros for 33 chars. Reversing puts bit 0 at index 0, so charAt(4) is '1'.
        StringBuilder sb = new StringBuilder(Long.toBinaryString(value));
        // Short values are padded to 33 characters, one more than the test, so each index up to 32
        // exists. Values with 32 or more binary digits keep their natural length.
        if (sb.length() < 32) {
            int padding = 33 - sb.length();
            for (int i = 0; i < padding; i++) {
                sb.insert(0, "0");
            }
        }
        char[] array = sb.toString().toCharArray();
        char tmp;
        int len = sb.toString().length();
        // Swaps pairs from both ends; with an odd length such as 33 the middle character stays in
        // place.
        for (int i = 0; i < len / 2; i++) {
            tmp = array[i];
            array[i] = array[len - i - 1];
            array[len - i - 1] = tmp;
        }

        return new StringBuilder(String.valueOf(array));
    }

    private void initViews() {
        // Runs after nvr is read in create, so the label can already include the device name.
        updateChannelLabel();
        TextView titleText = findViewById(R.id.tvTitle);
        titleText.setText(R.string.night_vision_setting);

        // Setup time picker popup
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_select_time, null, true);
        // Full-screen focusable popup; outside touches can dismiss it, which leaves the slot
        // unchanged.
        timePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        timePopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        timePopupWindow.setOutsideTouchable(true);

        // Setup time picker buttons
        popupView.findViewById(R.id.btn_cancel_time).setOnClickListener(this);
        popupView.findViewById(R.id.btn_ok_time).setOnClickListener(this);

        // Setup wheels
        hourWheel = popupView.findViewById(R.id.hour);
        // Hours 0–23; the minute wheel below formats 0–59 with two digits.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);

        minuteWheel = popupView.findViewById(R.id.minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        // Both listeners rebuild the minute adapter with the same fixed 0–59 range on every
        // change, so the minute list never depends on the hour.
        hourWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int maxMinutes = 59;
                minuteWheel.setAdapter(new NumericWheelAdapter(0, maxMinutes, 1, "%02d"));
            }
        });

        minuteWheel.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int maxMinutes = 59;
                minuteWheel.setAdapter(new NumericWheelAdapter(0, maxMinutes, 1, "%02d"));
            }
        });
    }

    private void updateChannelLabel() {
        String devName = "";

        if (nvr != null) {
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo ipcInfo = nvr.getNvripcInfos().get(i);
                // channel is 0-based, so channelNo 3 matches the entry with channel 2.
                if (ipcInfo.channel + 1 == channelNo) {
                    devName = ipcInfo.devName;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(devName)) {
            // Example: channelNo 3 with device name "Gate" gives the channel text plus "
            // 03(Gate)"; with no name it ends at " 03".
            tv_channel.setText(getString(R.string.nvr_channel_num) + " " + String.format("%02d", channelNo));
        } else {
            tv_channel.setText(getString(R.string.nvr_channel_num) + " " + String.format("%02d", channelNo) + "(" + devName + ")");
        }
    }

    private void applyTimeToSlot(int hour, int minute) {
        // Example: hour 7, minute 5 with timeSlotIndex 3 writes "07:05" into slot 2's end field
        // and sets endHours[1]=7, endMinutes[1]=5. An index outside 0–5 changes nothing.
        String timeStr = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);
        switch (timeSlotIndex) {
            case 0:
                night_vision_start_time_1.setText(timeStr);
                startHours[0] = hour;
                startMinutes[0] = minute;
                break;
            case 1:
                night_vision_end_time_1.setText(timeStr);
                endHours[0] = hour;
                endMinutes[0] = minute;
                break;
            case 2:
                night_vision_start_time_2.setText(timeStr);
                startHours[1] = hour;
                startMinutes[1] = minute;
                break;
            case 3:
                night_vision_end_time_2.setText(timeStr);
                endHours[1] = hour;
                endMinutes[1] = minute;
                break;
            case 4:
                night_vision_start_time_3.setText(timeStr);
                startHours[2] = hour;
                startMinutes[2] = minute;
                break;
            case 5:
                night_vision_end_time_3.setText(timeStr);
                endHours[2] = hour;
                endMinutes[2] = minute;
                break;
        }
    }

    private String formatTwoDigits(int value) {
        // Pads only single-character results: 7 becomes "07", 12 stays "12", and -1 stays "-1"
        // because it already has two characters.
        String result = String.valueOf(value);
        if (result.length() == 1) {
            return "0" + value;
        }
        return result;
    }

    private void loadFullColorConfig() {
        if (nvr == null) {
            return;
        }

        // Reads the channel's current full-colour mode; progress was already hidden by
        // showNightVisionView, and an error leaves the buttons as they were.
        settingApi.getLightVisionSwitchMode(nvr, channelNo - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                Logger.debug("", "getLightVisionSwitchModeConfig onSDKReturnSucc data:" + new Gson().toJson(result));
                try {
                    JSONObject lightModeInfo = new JSONObject(result.toString());
                    if (!lightModeInfo.isNull("lightVisionMode")) {
                        int lightModeVal = lightModeInfo.getInt("lightVisionMode");
                        // 0 checks "off"; any other value is read at positions 0, 1 and 2 through
                        // CommonUtils.getBit, and each position returning 1 checks the auto,
                        // full-colour or timed button.
                        if (lightModeVal == 0) {
                            rb_night_vision_off_all.setChecked(true);
                        } else {
                            int modeAuto = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 0);
                            int modeColor = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 1);
                            int modeTime = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(modeAuto == 1);
                            rb_night_switch_fullColor.setChecked(modeColor == 1);
                            rb_night_vision_on_fullColor.setChecked(modeTime == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {

            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    /**
     * 加载红外灯设置
     */
    private void loadNightVisionMode() {
        if (nvr == null) {
            return;
        }

        // 通过SDK获取红外灯工作模式
        settingApi.getNightVisionMode(nvr, channelNo - 1, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                Logger.debug("", "getNightVisionMode data:" + data);
                // 解析返回数据
                int currentMode = 0;
                int onoff = 0;

                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject modeInfo = new JSONObject(data);
                        if (!modeInfo.isNull("mode")) {
                            currentMode = modeInfo.getInt("mode");
                        }
                        if (!modeInfo.isNull("onoff")) {
                            onoff = modeInfo.getInt("onoff");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Map mode to UI selection
                switch (currentMode) {
                    case 0: selectedModeViewId = R.id.red_night_status_manual; break;
                    case 1:
                        if (onoff == 0) {
                            selectedModeViewId = R.id.red_night_status_open;
                        } else if (onoff == 1) {
                            selectedModeViewId = R.id.red_night_status_on;
                        }
                        break;
                    case 2: selectedModeViewId = R.id.red_night_status_point_on; break;
                }

                // Set radio button selection
                ((RadioButton) findViewById(selectedModeViewId)).setChecked(true);

                // Show/hide schedule settings
                if (selectedModeViewId == R.id.red_night_status_point_on) {
                    ll_night_vision_schedule.setVisibility(View.VISIBLE);
                    ly_navigate_save.setVisibility(View.VISIBLE);
                } else {
                    ll_night_vision_schedule.setVisibility(View.GONE);
                    ly_navigate_save.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    /**
     * 加载红外灯定时设置
     */
    private void loadNightVisionSchedule() {
        if (nvr == null) {
            return;
        }
        // Resets the NVR's schedule holder before the request, because onSuccess reads the
        // schedule from the NVR object, not from the result argument.
        nvr.setScheduleInfraledConfig(new ScheduleInfraledConfig());
        // 通过SDK获取定时设置
        settingApi.getNightVisionSchedule(nvr, channelNo - 1,
                new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // scheduleConfig becomes the object held by the NVR, which is the same
                        // object saveSchedule later fills and sends.
                        scheduleConfig = nvr.getScheduleInfraledConfig();
                        if (scheduleConfig != null) {
                            // 更新UI显示定时设置
                            displaySchedule(scheduleConfig);
                        }
                        Logger.debug("", "getNightVisionSchedule:" + new Gson().toJson(nvr.getScheduleInfraledConfig()));
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        // On error or progress the current scheduleConfig is redisplayed; on first
                        // load that is the config created with the field.
                        displaySchedule(scheduleConfig);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        displaySchedule(scheduleConfig);
                    }
                });
    }

    /**
     * Despite the name, joins the hour and minute digits into one integer: "08:30" gives 830 and
     * "22:05" gives 2205. With zero-padded text this keeps time order, which is all the
     * comparisons need.
     */
    public Integer parseTimeToMinutes(String timeStr){

        int minutes ;
        if(!TextUtils.isEmpty(timeStr)){
            int colonIndex = timeStr.indexOf(":");
            String hourStr = timeStr.substring(0,colonIndex);
            String minuteStr = timeStr.substring(colonIndex+1);
            // A leading '-' in either part, as formatTwoDigits produces for -1, yields 0, as does
            // empty text.
            minutes = (hourStr.startsWith("-") || minuteStr.startsWith("-")) ? 0 : Integer.parseInt(hourStr+minuteStr);
        }else{
            minutes = 0;
        }
        return minutes;
    }
    private boolean checkScheduleTimes() {

        if (scheduleConfig != null) {

            // Times are read from the visible text fields, not from the working arrays.
            int startTime1 = parseTimeToMinutes(night_vision_start_time_1.getText().toString());
            int endTime1 = parseTimeToMinutes(night_vision_end_time_1.getText().toString());

            int startTime2 = parseTimeToMinutes(night_vision_start_time_2.getText().toString());
            int endTime2 = parseTimeToMinutes(night_vision_end_time_2.getText().toString());

            int startTime3 = parseTimeToMinutes(night_vision_start_time_3.getText().toString());
            int endTime3 = parseTimeToMinutes(night_vision_end_time_3.getText().toString());

            // A slot whose start is not before its end is rejected unless its start is 0 (empty or
            // 00:00). Example: 23:00–22:00 gives 2300 >= 2200 and fails.
            if (startTime1 >= endTime1 && startTime1>0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.no_timeframes1);
                }
                return false;
            }

            if (startTime2 >= endTime2 && startTime2>0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.no_timeframes2);
                }
                return false;
            }

            if (startTime3 >= endTime3 && startTime3>0) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.no_timeframes3);
                }
                return false;
            }

            // Two slots overlap when each starts before the other ends. Example: slot 1
            // 22:00–23:00 and slot 2 22:30–23:30 give 2200 < 2330 and 2300 > 2230, so the save is
            // refused.
            if ((startTime1 < endTime2) && (endTime1 > startTime2)) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.timeframes_overlap);
                }
                return false;
            }

            if ((startTime2 < endTime3) && (endTime2 > startTime3)) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.timeframes_overlap);
                }
                return false;
            }

            if ((startTime1 < endTime3) && (endTime1 > startTime3)) {
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.timeframes_overlap);
                }
                return false;
            }

            return true;
        } else {
            // Without a loaded config the check fails and reports a save failure.
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return false;
        }
    }

    /**
     * 显示定时设置
     */
    private void displaySchedule(ScheduleInfraledConfig config) {
        // Any missing array skips the update entirely.
        if (config == null || config.startHour == null || config.startMin == null
                || config.endHour == null || config.endMin == null) {
            return;
        }
        Logger.debug("NVRNightVisionSettingActivity", "nightConfig.startHour[0]--------->" + config.startHour[0]);
        // A first start hour of -1 leaves the fields and working arrays unchanged. Later slots are
        // shown even when they hold -1, which appears as "-1" and parses back as 0.
        if (config.startHour[0] == -1) {
            return;
        }

        night_vision_start_time_1.setText(formatTwoDigits(config.startHour[0]) + ":" + formatTwoDigits(config.startMin[0]));
        night_vision_end_time_1.setText(formatTwoDigits(config.endHour[0]) + ":" + formatTwoDigits(config.endMin[0]));
        night_vision_start_time_2.setText(formatTwoDigits(config.startHour[1]) + ":" + formatTwoDigits(config.startMin[1]));
        night_vision_end_time_2.setText(formatTwoDigits(config.endHour[1]) + ":" + formatTwoDigits(config.endMin[1]));
        night_vision_start_time_3.setText(formatTwoDigits(config.startHour[2]) + ":" + formatTwoDigits(config.startMin[2]));
        night_vision_end_time_3.setText(formatTwoDigits(config.endHour[2]) + ":" + formatTwoDigits(config.endMin[2]));

        // Clones keep later wheel edits from changing the config or the backup.
        startHours = config.startHour.clone();
        startMinutes = config.startMin.clone();
        endHours = config.endHour.clone();
        endMinutes = config.endMin.clone();

        // Backup of what was just shown, restored by the save error paths.
        backupScheduleConfig.startHour = config.startHour.clone();
        backupScheduleConfig.startMin = config.startMin.clone();
        backupScheduleConfig.endHour = config.endHour.clone();
        backupScheduleConfig.endMin = config.endMin.clone();
    }

    /**
     * 保存定时设置
     */
    private void saveSchedule() {
        // Each step checks a source array before copying it, reporting a save failure and stopping
        // at the first null.
        if (scheduleConfig == null) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return;
        }
        // 从UI控件中获取定时设置数据
        if (startHours == null) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return;
        }
        // Clones detach the config from the working arrays so edits after this point are not sent.
        scheduleConfig.startHour = startHours.clone();

        if (startMinutes == null) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return;
        }
        scheduleConfig.startMin = startMinutes.clone();

        if (endHours == null) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return;
        }
        scheduleConfig.endHour = endHours.clone();

        if (endMinutes == null) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.save_failed);
            }
            return;
        }
        scheduleConfig.endMin = endMinutes.clone();

        // 保存设置到设备
        showProgress();
        // Sends the same object that the NVR holds since loadNightVisionSchedule.
        saveScheduleToDevice(scheduleConfig);

    }

    /**
     * 设置LED灯模式
     *
     * @param mode 模式
     */
    private void setLedMode(EInfraLedMode mode, boolean isOpen) {
        if (nvr == null) {
            return;
        }
        EInfraLedMode sentMode = mode;
        // OPEN and CLOSE are both sent as MANUEL and told apart only by the on/off flag. AUTO and
        // SCHEDULE send their own ordinal, so reordering EInfraLedMode would change the value
        // sent.
        if (EInfraLedMode.OPEN == mode || EInfraLedMode.CLOSE == mode) {
            sentMode = EInfraLedMode.MANUEL;
        }
        settingApi.setNightVisionMode(nvr, channelNo - 1, sentMode.ordinal(), isOpen ? 1 : 0, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                // 设置成功后更新UI
                switch (mode) {
                    case AUTO:
                        selectedModeViewId = R.id.red_night_status_manual;
                        break;
                    case OPEN:
                        selectedModeViewId = R.id.red_night_status_on;
                        break;
                    case CLOSE:
                        selectedModeViewId = R.id.red_night_status_open;
                        break;
                    case SCHEDULE:
                        selectedModeViewId = R.id.red_night_status_point_on;
                        break;
                }
                ((RadioButton) findViewById(selectedModeViewId)).setChecked(true);

                // 如果选择了定时模式，显示定时设置
                if (selectedModeViewId == R.id.red_night_status_point_on) {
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

    /**
     * 保存定时设置到设备
     */
    private void saveScheduleToDevice(ScheduleInfraledConfig config) {
        if (nvr == null) {
            return;
        }
        // The set call takes the NVR and channel but no config, so the schedule must be placed on
        // the NVR first.
        nvr.setScheduleInfraledConfig(config);
        settingApi.setNightVisionSchedule(nvr, channelNo - 1,
                new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Success shows a tip, redisplays the sent schedule and closes the screen.
                        hideProgress(0);
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.save_success);
                        }
                        if (scheduleConfig != null) {
                            displaySchedule(scheduleConfig);
                            finish();
                            overridePendingTransition(R.anim.hold, R.anim.close_bottom_translate);
                        }
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        // Failure shows a tip and restores the fields to the last loaded schedule.
                        hideProgress(0);
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.save_failed);
                        }
                        if (backupScheduleConfig != null) {
                            displaySchedule(backupScheduleConfig);
                        }
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        // A progress callback is handled exactly like a failure here.
                        hideProgress(0);
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.save_failed);
                        }
                        if (backupScheduleConfig != null) {
                            displaySchedule(backupScheduleConfig);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
    }

    public void setLightVisionMode(int mode) {
        if (nvr == null) {
            return;
        }

        showProgress();
        // Updates the buttons at once, before the reply, checking one and clearing the other
        // three; a mode other than 0, 1, 2 or 4 leaves them as they are.
        switch (mode) {
            case 0:
                rb_night_vision_off_all.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on_fullColor.setChecked(false);
                break;
            case 1:
                rb_night_switch_auto.setChecked(true);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on_fullColor.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
            case 2:
                rb_night_switch_fullColor.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_vision_on_fullColor.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
            case 4:
                rb_night_vision_on_fullColor.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
        }

        // The reply is decoded the same way as in loadFullColorConfig, so the buttons end up
        // matching what the device reports.
        settingApi.setLightVisionSwitchMode(nvr, channelNo - 1, mode, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");

                try {
                    JSONObject lightModeInfo = new JSONObject(result.toString());
                    if (!lightModeInfo.isNull("lightVisionMode")) {
                        int lightModeVal = lightModeInfo.getInt("lightVisionMode");
                        if (lightModeVal == 0) {
                            rb_night_vision_off_all.setChecked(true);
                        } else {
                            int modeAuto = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 0);
                            int modeColor = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 1);
                            int modeTime = CommonUtils.getBit(lightModeInfo.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(modeAuto == 1);
                            rb_night_switch_fullColor.setChecked(modeColor == 1);
                            rb_night_vision_on_fullColor.setChecked(modeTime == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
}
