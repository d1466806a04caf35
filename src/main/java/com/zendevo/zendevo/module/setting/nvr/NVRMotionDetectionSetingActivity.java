/*
 * Shows and edits the motion-detection settings of one NVR channel, reading the channel's config
 * through the camera SDK and writing user changes back to the device. Each onResume runs
 * refreshState. For LT or HH NVRs whose channel device has devType 1, that call chains
 * loadAbilityList, loadAbilityFlags and then loadMotionConfig; other devices go straight to
 * loadMotionConfig. loadMotionConfig may also fetch the pedestrian config, and most load paths end
 * in updateView or onConfigFailed. The NVR's MotionDetectConfig, the supported-feature flags,
 * pedestrianConfig and checkedRadioId are state that the callbacks fill in and updateView reads.
 * Taps edit the config in place and then call saveMotionConfig or savePedestrianConfig, whose
 * failure paths reload the config so the screen returns to the device's state.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils2;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * create only binds views and builds the SDK wrapper. Loading starts in onResume, so it runs again
 * each time a child screen such as the schedule, area or sensitivity editor closes.
 */
public class NVRMotionDetectionSetingActivity extends BaseActivity {
    /**
     * Serves as the request code for the channel picker, and onActivityResult also compares it
     * with the result code. A new channel is applied only when the picker finishes with result
     * code 1.
     */
    public static int channelRequestCode = 1;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_channel)
    TextView tv_channel; // 动检 通道选择
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection; // 移动侦测

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting; // 动检父布局

    @BindView(R.id.tv_detect_area)
    TextView tv_detect_area;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    // animal detect
    @BindView(R.id.ly_device_animal_recognition)
    View ly_device_animal_recognition;

    @BindView(R.id.tb_device_animal_recognition)
    ToggleButton tb_device_animal_recognition;

    @BindView(R.id.rb_device_end_object_detection)
    RadioButton rb_device_end_object_detection;
    @BindView(R.id.ly_human_recognition)
    View ly_human_recognition;
    @BindView(R.id.tb_human_recognition)
    ToggleButton tb_human_recognition;
    @BindView(R.id.ly_vehicle_recognition)
    View ly_vehicle_recognition;
    @BindView(R.id.tb_vehicle_recognition)
    ToggleButton tb_vehicle_recognition;
    //人形检测
    @BindView(R.id.rb_intelligent_human_detect)
    RadioButton rb_intelligent_human_detect;
    //移动侦测
    @BindView(R.id.rb_intelligent_motion_detect)
    RadioButton rb_intelligent_motion_detect;
    @BindView(R.id.rg_motion_detection)
    RadioGroup rg_motion_detection;
    @BindView(R.id.ly_channel)
    View ly_channel; // 通道选择布局

    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage; // 告警联动

    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage; // 报警灯联动
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    private NVR nvr;
    /**
     * The channel number is 1-based, for display and for the picker. Every SDK call passes channel
     * - 1, and it is matched against the 0-based NVRIPCInfo.channel.
     */
    private int channel = 1;
    private NvrOperationsImpl sdk;
    /**
     * Stays null until loadPedestrianConfig gets a config from the device. While it is null,
     * savePedestrianConfig shows a failure tip and sends nothing.
     */
    private NVRPedestrianDetectConfig pedestrianConfig;
    /**
     * Id of the radio button the mode group should show as checked. updateView recomputes it from
     * the loaded config, onDetectModeChecked sets it after a user choice, and disableLinkedAlarms
     * reads it to know which mode to turn off. The initial 0 matches no case, so nothing is
     * disabled before the first load.
     */
    private int checkedRadioId = 0;
    /**
     * These support flags are set to false in refreshState and filled by loadAbilityFlags.
     * loadMotionConfig also overwrites pedestrianSupported when it has no config or model. Every
     * flag left false hides its matching row or mode in updateView.
     */
    private boolean animalSupported;
    private boolean humanSupported;
    private boolean vehicleSupported;
    private boolean pedestrianSupported;
    private boolean whiteLightSupported;
    private boolean alarmLinkageSupported;
    /**
     * Cached ability list from setStandardization. refreshState never clears it, so after the
     * first success loadAbilityList reuses it for later refreshes and channel changes without a
     * new request.
     */
    long abilities[];

    /**
     * Adds a smaller second line under a radio button's label: 12dp text with alpha 0x66 (about
     * 40%) black when themeStyle is 0 and white otherwise. Each call appends again, so initViews
     * calls it once per button.
     */
    private void appendSubtitle(RadioButton rb, int resId) {
        rb.append("\n");
        String label = getString(resId);
        SpannableString ss = new SpannableString(label);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(ActivityStack.AppSkin.themeStyle == 0 ? "#66000000" : "#66FFFFFF")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils2.dp2px(this, 12.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.append(ss);
    }

    /**
     * Turns off the mode that checkedRadioId names, so it must run before checkedRadioId is
     * changed to the new mode. Human mode is disabled through the pedestrian config. Object mode
     * zeroes each supported per-object enable and saves the motion config. Motion-only mode and 0
     * need no write.
     */
    private void disableLinkedAlarms() {
        switch (checkedRadioId) {
            case R.id.rb_intelligent_human_detect:
                savePedestrianConfig(false);
                break;
            case R.id.rb_device_end_object_detection:
                if (humanSupported)
                    nvr.getMotionDetectConfig().humanAlarmEnable = 0;
                if (vehicleSupported)
                    nvr.getMotionDetectConfig().carAlarmEnable = 0;
                if (animalSupported)
                    nvr.getMotionDetectConfig().petAlarmEnable = 0;
                saveMotionConfig();
                break;
        }
    }

    private void loadMotionConfig() {
        if (nvr == null) {
            return;
        }
        // With no config, or a model of 0 or less, the channel state is read through
        // getNvrChannelState, and pedestrian support is derived from the NVR type alone, which
        // replaces any value from the ability bits. A positive model, set by loadAbilityFlags,
        // uses getMotionDetectConfig and keeps the flags that call computed.
        if (nvr.getMotionDetectConfig() == null || nvr.getMotionDetectConfig().model <= 0) {
            pedestrianSupported = nvr.isHHNVR() || nvr.isLTNVR();
            sdk.getNvrChannelState(nvr, channel - 1, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // The callback ignores the result and reads the config stored on nvr. If none
                    // was stored, it returns without refreshing the view.
                    if (nvr == null || nvr.getMotionDetectConfig() == null) return;
                    // The pedestrian config is fetched only while motion detection is enabled. In
                    // both cases updateView runs now with the current state, and
                    // loadPedestrianConfig refreshes it again when its own reply arrives.
                    if (pedestrianSupported && nvr.getMotionDetectConfig().enable == 1)
                        loadPedestrianConfig();
                    updateView();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    onConfigFailed();
                }

                // A progress callback is handled like an error. Every listener in this class
                // treats onProgress the same as its onError.
                @Override
                public void onProgress(Object result, int progress) {
                    onConfigFailed();
                }
            });

        } else {
            sdk.getMotionDetectConfig(nvr, channel - 1, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // Same follow-up as the channel-state branch: fetch the pedestrian config when
                    // it is supported and detection is enabled, then refresh the view.
                    if (pedestrianSupported && nvr.getMotionDetectConfig().enable == 1) {
                        loadPedestrianConfig();
                    }
                    updateView();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    onConfigFailed();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    onConfigFailed();
                }
            });

        }
    }

    /**
     * Sends the given command (0x664B here) on the channel through a fresh NvrOperationsImpl and
     * parses the JSON reply's ret, ability and model fields. Each support flag is read from one
     * character of the reversed 32-bit binary string of an ability entry, so the array needs at
     * least five entries. When ret is not 0, or the request fails, the motion config is still
     * loaded with the flags left false.
     */
    private void loadAbilityFlags(int command) {
        if (nvr == null) return;
        NvrOperationsImpl nvrMethod = new NvrOperationsImpl();
        nvrMethod.sendStandardizedCommand(nvr.getSDKHandler(), channel - 1, command, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        if (!json.isNull("ability")) {
                            JSONArray array = json.getJSONArray("ability");
                            long[] ability = new long[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                ability[i] = array.getLong(i);
                            }
                            // Example: if the reversed binary string of ability[4] has '1' at
                            // index 13, animal recognition is shown. White light needs two
                            // characters to be '1': index 28 of ability[1] and index 2 of
                            // ability[4].
                            animalSupported = CommonUtils.toReversed32BitBinary(ability[4]).charAt(13) == '1';
                            humanSupported = CommonUtils.toReversed32BitBinary(ability[4]).charAt(0) == '1';
                            vehicleSupported = CommonUtils.toReversed32BitBinary(ability[3]).charAt(23) == '1';
                            whiteLightSupported = CommonUtils.toReversed32BitBinary(ability[1]).charAt(28) == '1' && CommonUtils.toReversed32BitBinary(ability[4]).charAt(2) == '1';
                            alarmLinkageSupported = CommonUtils.toReversed32BitBinary(ability[2]).charAt(27) == '1';
                            pedestrianSupported = CommonUtils.toReversed32BitBinary(ability[1]).charAt(21) == '1';
                            // A reply with a model replaces nvr's config with an empty
                            // MotionDetectConfig that holds only that model. A positive model then
                            // routes loadMotionConfig to getMotionDetectConfig, and 0 routes it to
                            // getNvrChannelState.
                            if (!json.isNull("model")) {
                                int model = json.getInt("model");
                                MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                                motionDetectConfig.model = model;
                                nvr.setMotionDetectConfig(motionDetectConfig);
                            }
                            loadMotionConfig();
                        }
                    } else {
                        loadMotionConfig();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                loadMotionConfig();
            }

            @Override
            public void onProgress(Object result, int progress) {
                loadMotionConfig();
            }
        });
    }

    /**
     * Gates the flag query on index 4 of the reversed binary string of abilities[4]. If that
     * character is not '1', the load ends in onConfigFailed, so this channel shows no settings. On
     * the first call the list is fetched through setStandardization and cached in abilities.
     */
    private void loadAbilityList() {
        if (nvr == null) {
            return;
        }
        if (abilities != null) {
            if (CommonUtils.toReversed32BitBinary(abilities[4]).charAt(4) == '1') {
                loadAbilityFlags(0x664B);
            } else {
                onConfigFailed();
            }
        } else {
            NvrOperationsImpl nvrMethod = new NvrOperationsImpl();
            nvrMethod.setStandardization(nvr.getSDKHandler(), new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        int ret = json.getInt("ret");
                        if (ret == 0) {
                            if (!json.isNull("ability")) {
                                JSONArray array = json.getJSONArray("ability");
                                // The array is stored before it is checked, so the next refresh
                                // reuses it even when this check fails.
                                abilities = new long[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    abilities[i] = array.getLong(i);
                                }
                                if (CommonUtils.toReversed32BitBinary(abilities[4]).charAt(4) == '1') {
                                    loadAbilityFlags(0x664B);
                                } else {
                                    onConfigFailed();
                                }
                            }
                        } else {
                            onConfigFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object result, int errorCode) {
                    onConfigFailed();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    onConfigFailed();
                }
            });
        }
    }

    /**
     * Fetches the channel's pedestrian config. With a positive model it sends CGI request type 3
     * with no parameters and parses the reply with Gson; otherwise it calls the SDK's typed
     * getter. It reads nvr's config without a null check, and both callers read that config first.
     */
    private void loadPedestrianConfig() {
        if (nvr == null) return;
        if (nvr.getMotionDetectConfig().model > 0) {
            HashMap<String, Object> params = new HashMap<>();
            sdk.sendCgiRequest(nvr.getSDKHandler(), 3, channel - 1, params, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    String json = null;
                    try {
                        json = result.toString();
                        NVRPedestrianDetectConfig config = new Gson().fromJson(json, NVRPedestrianDetectConfig.class);
                        if (config != null) {
                            // The config is replaced only when a reply parses to a non-null
                            // object. On a parse exception the error is logged and the view is not
                            // refreshed.
                            pedestrianConfig = config;
                            updateView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object result, int errorCode) {
                    // On failure the view still refreshes, using whatever pedestrianConfig already
                    // held.
                    updateView();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    updateView();
                }
            });
        } else {
            sdk.getPedestrianDetectConfig(nvr, channel - 1, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // A null reply keeps the previous pedestrianConfig but still refreshes the
                    // view.
                    NVRPedestrianDetectConfig config = (NVRPedestrianDetectConfig) result;
                    if (config != null) {
                        pedestrianConfig = config;
                    }
                    updateView();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    updateView();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    updateView();
                }
            });
        }
    }


    /**
     * Resets the loaded state before every load. Clearing the config makes loadMotionConfig take
     * the channel-state branch unless loadAbilityFlags sets a model first. All support flags drop
     * to false until a reply sets them.
     */
    private void refreshState() {
        if (nvr == null) {
            return;
        }
        showProgress();
        nvr.setMotionDetectConfig(null);
        animalSupported = false;
        humanSupported = false;
        vehicleSupported = false;
        whiteLightSupported = false;
        alarmLinkageSupported = false;
        pedestrianSupported = false;
        if (nvr.isLTNVR() || nvr.isHHNVR()) {
            NVRIPCInfo nvripcInfo = null;
            // Linear search for the IPC entry whose 0-based channel matches. With no match,
            // nvripcInfo stays null and the plain motion load is used.
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo candidate = nvr.getNvripcInfos().get(i);
                if (candidate.channel == (channel - 1)) {
                    nvripcInfo = candidate;
                    break;
                }
            }
            // Only devType 1 goes through the ability chain. Its white-light label depends on
            // whether the uid passes isNvrUid, and an empty uid keeps the layout's text.
            if (nvripcInfo != null && nvripcInfo.devType == 1) {
                if(!TextUtils.isEmpty(nvripcInfo.uid)){
                    if(CommonUtils.isNvrUid(nvripcInfo.uid)){
                        tv_white_light_linkage.setText(getText(R.string.zhong_alarm_white_beam));
                    }else{
                        tv_white_light_linkage.setText(getText(R.string.zhong_alarm_white_beam2));
                    }
                }
                loadAbilityList();
            } else {
                loadMotionConfig();
            }
        } else {
            loadMotionConfig();
        }
    }

    /**
     * Runs once from create. The listener is bound last so that appending subtitles cannot trigger
     * it.
     */
    private void initViews() {
        navigateTitle.setText(R.string.zhong_motion_detection);
        updateChannelTitle();

        appendSubtitle(rb_intelligent_human_detect, R.string.zhong_ai_human_detect);
        appendSubtitle(rb_intelligent_motion_detect, R.string.zhong_tip_motion_detection_mode);
        appendSubtitle(rb_device_end_object_detection, R.string.zhong_object_detection);

        bindCheckListener();
    }
    /**
     * Handles a mode change in the radio group. Id 0 is ignored.
     */
    private void onDetectModeChecked(RadioGroup group, int checkedId) {
        if (checkedId == 0) return;
        RadioButton rb = findViewById(checkedId);
        // RadioGroup.check in updateView also fires this listener. The isPressed test lets only a
        // real tap write to the device.
        if (!rb.isPressed()) return;

        switch (checkedId) {
            case R.id.rb_intelligent_human_detect:
                // Order matters here: the pedestrian config is enabled first, then
                // disableLinkedAlarms turns off the previous mode, which checkedRadioId still
                // names. Example: switching from object detection to human detection saves
                // isEnable=1, then zeroes the human, car and pet enables and saves the motion
                // config.
                savePedestrianConfig(true);
                disableLinkedAlarms();
                checkedRadioId = R.id.rb_intelligent_human_detect;
                break;

            case R.id.rb_device_end_object_detection:
                // The old mode is disabled before checkedRadioId changes. The supported per-object
                // enables are then set to 1 and saved.
                disableLinkedAlarms();
                checkedRadioId = R.id.rb_device_end_object_detection;
                if (humanSupported)
                    nvr.getMotionDetectConfig().humanAlarmEnable = 1;
                if (vehicleSupported)
                    nvr.getMotionDetectConfig().carAlarmEnable = 1;
                if (animalSupported)
                    nvr.getMotionDetectConfig().petAlarmEnable = 1;
                saveMotionConfig();
                break;

            case R.id.rb_intelligent_motion_detect:
                disableLinkedAlarms();
                checkedRadioId = R.id.rb_intelligent_motion_detect;
                break;
        }
        // The final assignment also covers a checked id that matches no case.
        checkedRadioId = checkedId;
    }
    private void bindCheckListener() {
        rg_motion_detection.setOnCheckedChangeListener((group, checkedId) -> onDetectModeChecked(group, checkedId));
    }

    /**
     * Writes nvr's current MotionDetectConfig to the device. With no config it only shows a
     * failure tip. A positive model uses setMotionDetectConfig, and its success path only
     * refreshes the view from the local config. The other path uses setNvrMotionDetectConfig and
     * also reloads from the device afterwards.
     */
    private void saveMotionConfig() {
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            if (popwindow != null)
                popwindow.showTip(ly_include,R.string.zhong_set_failed);
            return;
        }
        showProgress();
        // A model above 0 saves through setMotionDetectConfig. Otherwise setNvrMotionDetectConfig is used.
        if (nvr.getMotionDetectConfig().model > 0) {
            sdk.setMotionDetectConfig(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    if (nvr != null && nvr.getMotionDetectConfig() != null) {
                        MotionDetectConfig config = nvr.getMotionDetectConfig();
                        updateView();
                    }
                }

                @Override
                public void onError(Object result, int errorCode) {
                    // On failure the config is reloaded so the toggles fall back to the device's
                    // real state and undo the local change.
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }
            });
        } else {
            sdk.setNvrMotionDetectConfig(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    if (nvr != null && nvr.getMotionDetectConfig() != null) {
                        MotionDetectConfig config = nvr.getMotionDetectConfig();
                        updateView();
                    }
                    loadMotionConfig();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }
            });
        }
    }

    /**
     * Sets isEnable on the cached pedestrian config and sends it. A positive model uses CGI
     * request type 4 with eight fields copied by name; otherwise the typed SDK setter is used.
     * This requires nvr's MotionDetectConfig to be loaded, because the model is read from it.
     */
    private void savePedestrianConfig(boolean enable) {
        if (nvr == null || pedestrianConfig == null) {
            if (popwindow != null)
                popwindow.showTip(ly_include,R.string.zhong_set_failed);
            return;
        }
        showProgress();
        pedestrianConfig.isEnable = enable ? 1 : 0;
        if (nvr.getMotionDetectConfig().model > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("isEnable", pedestrianConfig.isEnable);
            params.put("schedule", pedestrianConfig.schedule);
            params.put("isTrackEnable", pedestrianConfig.isTrackEnable);
            params.put("sensitivity", pedestrianConfig.sensitivity);
            params.put("snapInterval", pedestrianConfig.snapInterval);
            params.put("triggerInterval", pedestrianConfig.triggerInterval);
            params.put("linkage", pedestrianConfig.linkage);
            params.put("isDrawBox", pedestrianConfig.isDrawBox);
            sdk.sendCgiRequest(nvr.getSDKHandler(), 4, channel - 1, params, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // Success on the CGI path only hides the progress indicator. The typed path
                    // below also reloads the motion config.
                    hideProgress("");
                }

                @Override
                public void onError(Object result, int errorCode) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }
            });
        } else {
            sdk.setPedestrianDetectConfig(nvr, pedestrianConfig, channel - 1, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    hideProgress("");
                    loadMotionConfig();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (popwindow != null)
                        popwindow.showTip(ly_include,R.string.zhong_set_failed);
                    loadMotionConfig();
                }
            });
        }
    }


    /**
     * Pushes the shared state into the views. Progress is hidden first, so even the early return
     * clears it. The early return also covers the case where the views are not bound yet, checked
     * through ly_channel. Visibility follows the support flags, and the checked mode follows the
     * config.
     */
    private void updateView() {
        hideProgress("");
        if (nvr == null || nvr.getMotionDetectConfig() == null || ly_channel == null) {
            return;
        }
        updateChannelTitle();
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        ly_alarm_linkage.setVisibility(alarmLinkageSupported ? View.VISIBLE : View.GONE);
        ly_white_light_linkage.setVisibility(whiteLightSupported ? View.VISIBLE : View.GONE);
        rb_intelligent_human_detect.setVisibility(pedestrianSupported ? View.VISIBLE : View.GONE);
        // Object-detection mode is offered when any of human, vehicle or animal recognition is
        // supported. Each row is shown only for its own supported type.
        if(humanSupported || vehicleSupported || animalSupported){
            rb_device_end_object_detection.setVisibility(View.VISIBLE);
            // human
            ly_human_recognition.setVisibility(humanSupported ? View.VISIBLE : View.GONE);
            tb_human_recognition.setChecked(config.humanAlarmEnable == 1);
            //Vehicle
            ly_vehicle_recognition.setVisibility(vehicleSupported ? View.VISIBLE : View.GONE);
            tb_vehicle_recognition.setChecked(config.carAlarmEnable == 1);
            //animal
            ly_device_animal_recognition.setVisibility(animalSupported ? View.VISIBLE : View.GONE);
            tb_device_animal_recognition.setChecked(config.petAlarmEnable == 1);
            // Object mode counts as active when any supported type has its enable set to 1.
            // Example: human supported with humanAlarmEnable 1 selects object mode. With all
            // enables at 0, the rows are hidden and motion mode is selected.
            if (config.carAlarmEnable == 1 && vehicleSupported ||
                humanSupported && config.humanAlarmEnable == 1 ||
                animalSupported && config.petAlarmEnable == 1) {
                checkedRadioId = R.id.rb_device_end_object_detection;
            } else {
                ly_vehicle_recognition.setVisibility(View.GONE);
                ly_human_recognition.setVisibility(View.GONE);
                ly_device_animal_recognition.setVisibility(View.GONE);
                checkedRadioId = R.id.rb_intelligent_motion_detect;
            }
        } else{
            rb_device_end_object_detection.setVisibility(View.GONE);
            checkedRadioId = R.id.rb_intelligent_motion_detect;
            ly_vehicle_recognition.setVisibility(View.GONE);
            ly_human_recognition.setVisibility(View.GONE);
            ly_device_animal_recognition.setVisibility(View.GONE);
        }
        // 侦测时间
        tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, config.schedule));

        updateSensitivityText(config);

        // 移动侦测
        tb_detection.setChecked((config.enable == 1));
        // 设置 动检父view 显隐
        ll_alert_setting.setVisibility((config.enable == 1) ? View.VISIBLE : View.GONE);

        // When pedestrian detection is supported, this overrides the choice above. The radio
        // becomes human mode if pedestrianConfig is enabled and motion mode otherwise, so object
        // mode is not selected here in that case.
        if (pedestrianSupported) {
            if (pedestrianConfig != null && pedestrianConfig.isEnable == 1) {
                checkedRadioId = R.id.rb_intelligent_human_detect;
            } else {
                checkedRadioId = R.id.rb_intelligent_motion_detect;
            }
        }
        rg_motion_detection.check(checkedRadioId);
        // The mode group is hidden when detection is off, or when no mode other than motion
        // detection is supported.
        rg_motion_detection.setVisibility(config.enable == 0 || !(pedestrianSupported || humanSupported || vehicleSupported || animalSupported ) ? View.GONE : View.VISIBLE);
        // 告警联动
        tb_alarm_linkage.setChecked((CommonUtils.getBit(config.linkage, 0) == 1));
        // Bit 0 of linkage drives the alarm-linkage toggle and bit 8 the white-light toggle.
        // onClick flips the same two bits.
        tb_white_light_linkage.setChecked((CommonUtils.getBit(config.linkage, 8) == 1));
        // LT and HH NVRs may report areas as per-area objects or as a mask array. Other NVRs are
        // checked as a mask with the reported row and column counts unchanged.
        if (nvr.isLTNVR() || nvr.isHHNVR()) {
            if (config.area_object != null) {
                tv_detect_area.setText(CommonUtils.isFullScreenMotion(config) ? getResources().getString(R.string.zhong_full_screen) : getResources().getString(R.string.zhong_custom_area));
            } else if (config.area_array != null) {
                // 行列数为0时按10x10处理
                int rowNumber = 10;
                int colNumber = 10;
                // Example: rowNumber 0 with colNumber 22 still checks the mask as 10x10, because
                // both counts must be non-zero to be used.
                if (config.rowNumber != 0 && config.colNumber != 0) {
                    rowNumber = config.rowNumber;
                    colNumber = config.colNumber;
                }
                tv_detect_area.setText(CommonUtils.isValidMaskPattern(config.area_array, rowNumber, colNumber) ? getResources().getString(R.string.zhong_full_screen) : getResources().getString(R.string.zhong_custom_area));
            }
        } else {
            tv_detect_area.setText(CommonUtils.isValidMaskPattern(config.area_array, config.rowNumber, config.colNumber) ? getResources().getString(R.string.zhong_full_screen) : getResources().getString(R.string.zhong_custom_area));
        }
    }

    // 更新通道标题 nvr
    private void updateChannelTitle() {
        // 后台返回的通道号从0开始
        String devName = "";
        // Builds a title like "<channel label> 03(name)". It falls back to "<channel label> 03"
        // when nvr is null, no IPC entry matches or the matched name is empty. %02d pads channels
        // below 10 to two digits.
        if (nvr != null) {
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);
                // 匹配到对应的通道号，则获取改通道设备的名称
                if ((nvripcInfo.channel + 1) == channel) {
                    devName = nvripcInfo.devName;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(devName)) {
            tv_channel.setText(getString(R.string.zhong_channel) + " " + String.format("%02d", channel));
        } else {
            tv_channel.setText(getString(R.string.zhong_channel) + " " + String.format("%02d", channel) + "(" + devName + ")");
        }
    }

    /**
     * area_array takes precedence over area_object. A sensitivity of -1 is written back into the
     * config as 0. Values outside 0..4 leave the previous text in place.
     */
    private void updateSensitivityText(MotionDetectConfig config) {
        if (tv_sensitivity == null) {
            return;
        }
        if (config.area_array != null) {
            if (config.sensitivity == -1) {
                config.sensitivity = 0;
            }
            switch (config.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.zhong_lowest);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.zhong_low);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.zhong_middle);
                    break;
                case 3:
                    tv_sensitivity.setText(R.string.zhong_height);
                    break;
                case 4:
                    tv_sensitivity.setText(R.string.zhong_highest);
                    break;
            }
        } else if (config.area_object != null) {
            if (config.area_object == null) {
                tv_sensitivity.setText(R.string.zhong_lowest);
            } else {
                // Uses the first enabled area, or area 0 when none is enabled. Example: enables
                // [0,1,0] give idx 1, and [0,0,0] gives idx 0.
                int idx = 0;
                for (; idx < config.area_object.length; idx++) {
                    if (config.area_object[idx].enable == 1)
                        break;
                }
                // 没有启用的区域时取第一个
                if (idx >= config.area_object.length) {
                    idx = 0;
                }
                MotionDetectConfig.AreaInfo areaObj = config.area_object[idx];
                if (areaObj.sensitivity == -1) {
                    areaObj.sensitivity = 0;
                }
                switch (areaObj.sensitivity) {
                    case 0:
                        tv_sensitivity.setText(R.string.zhong_lowest);
                        break;
                    case 1:
                        tv_sensitivity.setText(R.string.zhong_low);
                        break;
                    case 2:
                        tv_sensitivity.setText(R.string.zhong_middle);
                        break;
                    case 3:
                        tv_sensitivity.setText(R.string.zhong_height);
                        break;
                    case 4:
                        tv_sensitivity.setText(R.string.zhong_highest);
                        break;
                }
            }
        }
    }

    @Override
    public void create() {
        // The NVR comes from the application cache that the previous screen filled. It may be
        // null, which most methods check for before acting.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        setContentView(R.layout.activity_motion_detection_set);
        ButterKnife.bind(this);
        // Registered in ActivityStack here and removed in destroy.
        ActivityStack.activities.add(this);
        sdk = new NvrOperationsImpl();
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    // 获取设备配置失败
    public void onConfigFailed() {
        // Clearing the config makes the onClick handlers and updateView return early until a later
        // load succeeds. The tb_detection check covers callbacks that arrive when the views are
        // not bound.
        hideProgress("");
        if (popwindow != null)
            popwindow.showTip(ly_include,R.string.zhong_get_nvr_data_failed_iphone);
        nvr.setMotionDetectConfig(null);
        if (tb_detection != null) {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
            rg_motion_detection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before onResume, so the refreshState that follows loads the newly chosen
        // channel. Only the title is updated here.
        if (resultCode == channelRequestCode) {
            channel = data.getIntExtra("channel", 1);
            updateChannelTitle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    // 点击事件
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_channel:// 通道切换
                // Each child screen reads the NVR from this cache key, so it is stored before
                // every navigation.
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", channel);
                startActivityForResult(intent, channelRequestCode);
                break;
            case R.id.tb_detection: // 移动侦测按钮
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                if (nvr != null) {
                    // The toggle has already flipped when the click arrives, so isChecked gives
                    // the new state to save.
                    nvr.getMotionDetectConfig().enable = tb_detection.isChecked() ? 1 : 0;
                }
                saveMotionConfig();
                break;

            case R.id.tb_white_light_linkage:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                // Flips bit 8 by adding or subtracting 256. Example: linkage 1 becomes 257, and
                // 257 becomes 1.
                if (CommonUtils.getBit(nvr.getMotionDetectConfig().linkage, 8) == 1) {
                    nvr.getMotionDetectConfig().linkage -= (1 << 8);
                } else {
                    nvr.getMotionDetectConfig().linkage += (1 << 8);
                }
                saveMotionConfig();
                break;

            case R.id.tb_alarm_linkage:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                // Flips bit 0 in the same way: 256 becomes 257, and 257 becomes 256.
                if (CommonUtils.getBit(nvr.getMotionDetectConfig().linkage, 0) == 1) {
                    nvr.getMotionDetectConfig().linkage -= 1;
                } else {
                    nvr.getMotionDetectConfig().linkage += 1;
                }
                saveMotionConfig();
                break;
            case R.id.tb_human_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                // Each per-object toggle writes its own enable field and saves the whole motion
                // config.
                nvr.getMotionDetectConfig().humanAlarmEnable = tb_human_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;
            case R.id.tb_vehicle_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                nvr.getMotionDetectConfig().carAlarmEnable = tb_vehicle_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;

            case R.id.tb_device_animal_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                nvr.getMotionDetectConfig().petAlarmEnable = tb_device_animal_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;
            // 侦测时间
            case R.id.btn_alarm_schedule:
            case R.id.ly_schedule_time:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                // Changes made on the child screen reach this screen through onResume, which
                // reloads from the device.
                ActivityNavigator.startActivity(this, NVRScheduleDetectionActivity.class, false, true);
                break;
            case R.id.ly_detect_area:// 侦测区域
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                Map<String, Object> params = new HashMap<String, Object>();
                // The area editor receives the 1-based channel as currChannel.
                params.put("currChannel", channel);
                ActivityNavigator.startActivityWithParams(this, NVRAlarmAreaSettingActivity.class, false, params, true);
                break;
            case R.id.rl_sensitivity:
            case R.id.ly_sensitivity:// 灵敏度 设置
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                ActivityNavigator.startActivity(this, NVRSesitivityActivity.class, false, true);
                break;
            case R.id.btn_back:
            case R.id.iv_back: // 返回
                finish();
                // Plays the slide-out animation pair when leaving the screen.
                overridePendingTransition(R.anim.zhong_in_from_left, R.anim.zhong_out_to_right);
                break;
        }
    }
}
