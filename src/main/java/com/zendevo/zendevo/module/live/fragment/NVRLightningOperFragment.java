/*
 * Lets the user view and change one NVR channel's white light (switch and brightness) and siren
 * (arming and volume) through numbered CGI requests sent by NvrOperationsImpl. setFragmentData
 * must supply the NVR and channel before onActivityCreated, because initControl reads the
 * channel's uid there. Each onResume runs updateChildFragmentData, which hides both panels and
 * then, by channel capability, shows and reads the light and/or siren settings. Read replies set
 * the switch fields isLightSwitch and isaLarmSwitch and the cached siren and light values, which
 * later write requests send back unchanged. Writes start from taps on the switch icons and from
 * releasing either seek bar.
 */
package com.zendevo.zendevo.module.live.fragment;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRLightningOperFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Device value meaning on: a reply's sirenEnable or enable equal to 1 turns the matching
     * switch on, and any other number turns it off.
     */
    private static final int SUPPORT_VALUE = 1;

    @BindView(R.id.home_light_vuelve)
    TextView homeLightVuelve;
    @BindView(R.id.home_light_seekbar)
    VerticalSeekBar homeLightSeekbar;
    @BindView(R.id.home_alarm_vuelve)
    TextView homeAlarmVuelve;
    @BindView(R.id.home_alarm_seekbar)
    VerticalSeekBar homeAlarmSeekbar;
    @BindView(R.id.home_window_alarm)
    ImageView homeWindowAlarm;
    @BindView(R.id.home_window_light)
    ImageView homeWindowLight;

    private NVR mNvr;
    private int mChannel;

    /**
     * Local on/off states of light and siren. Read replies set them, onClick flips them before a
     * write, and a failed write restores them from the icon. They also decide whether the value
     * labels show a percent or the disabled text.
     */
    boolean isLightSwitch, isaLarmSwitch;
    private Unbinder unbinder;
    @BindView(R.id.tv_light_name)
    TextView tv_light_name;

    @BindView(R.id.ly_siren)
    View ly_siren;
    @BindView(R.id.ly_light)
    View ly_light;

    /**
     * =================声音=================
     */
    private int sirenEnable;             //布防报警 1-On 0-Off
    /**
     * Kept only so setSirenConfig can echo it back; it stays 0 until a read returns the field, and
     * reserved below works the same way.
     */
    private int sirenvolume;             //音量
    private int reserved;
    /**
     * True once a siren read has filled the cached siren values.
     */
    private boolean sirenConfigLoaded;

    /**
     * =================白光=================
     */
    private int lightinterval;

    /**
     * Created in initControl, so the get and set methods need onActivityCreated to have run first.
     */
    NvrOperationsImpl _ellaRaMethod;

    /**
     * Needs mNvr set and the views bound. It picks the light label by whether the channel's IPC
     * uid is an NVR uid, then wires both sliders so the label follows the thumb live but the
     * device is written only when the touch ends.
     */
    private void initControl() {
        _ellaRaMethod = new NvrOperationsImpl();

        boolean isNvrUid = CommonUtils.isNvrUid(mNvr.getNVRIPCInfo(mChannel).uid);
        if (isNvrUid) {
            tv_light_name.setText(R.string.ipc_set_nvr_light);
        } else {
            tv_light_name.setText(R.string.ipc_set_light);
        }
        homeLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeLightVuelve.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Sends the released brightness together with the current light switch state and
                // the cached lightinterval.
                setWhiteLightBrightness();
            }
        });
        homeAlarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeAlarmVuelve.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is read on release, so only the final position is sent.
                //设置音量
                setIPCVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lightning_oper_nvr, container, false);
        // Binds the annotated fields and the click handler to this layout; the Unbinder is kept so
        // onDestroy can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran, in which case there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound views exist when the listeners are attached.
        initControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads settings each time the fragment resumes, so values changed while it was away are
        // shown.
        updateChildFragmentData();
    }

    /**
     * Only stores the target; nothing is reloaded until the next updateChildFragmentData.
     */
    public void setFragmentData(NVR nvr, int channel) {
        this.mNvr = nvr;
        this.mChannel = channel;
    }

    /**
     * 隐藏控件后按通道能力重新获取白光和报警设置
     */
    public void updateChildFragmentData() {

        // Both panels start hidden; getWhiteLightBrightness and getSirenConfig each make their own
        // panel visible again when chosen.
        if (ly_siren != null) {
            ly_siren.setVisibility(View.GONE);
        }
        if (ly_light != null) {
            ly_light.setVisibility(View.GONE);
        }
        // Without an NVR both panels stay hidden and nothing is requested.
        if (mNvr == null) {
            return;
        }

        // Only the light panel depends on auto full color. If the light is enabled and the channel
        // is auto full color, only the siren panel is loaded.
        if (CommonUtils.isNvrWhiteLightEnabled(mNvr, mChannel)
                && CommonUtils.isNvrChannelSirenEnabled(mNvr, mChannel)
                && !CommonUtils.isNvrChannelAutoFullColor(mNvr, mChannel)) {
            // Example: light on, siren on and no auto full color loads both panels. Light off with
            // siren on takes the second branch and loads only the siren. Light and siren both off
            // match no branch and leave both panels hidden.
            getWhiteLightBrightness();
            getSirenConfig();
        } else if ((!CommonUtils.isNvrWhiteLightEnabled(mNvr, mChannel) || CommonUtils.isNvrChannelAutoFullColor(mNvr, mChannel))
                && CommonUtils.isNvrChannelSirenEnabled(mNvr, mChannel)) {
            getSirenConfig();
        } else if (CommonUtils.isNvrWhiteLightEnabled(mNvr, mChannel)
                && !CommonUtils.isNvrChannelAutoFullColor(mNvr, mChannel)
                && !CommonUtils.isNvrChannelSirenEnabled(mNvr, mChannel)) {
            getWhiteLightBrightness();
        }
        // The light slider is shown only when the channel allows brightness setting; otherwise the
        // panel keeps just the switch.
        if (homeLightSeekbar != null) {
            homeLightSeekbar.setVisibility(CommonUtils.isNvrWhiteLightSettingEnabled(mNvr, mChannel) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取报警音量,获取成功后更新控件
     */
    public void getIPCVolume() {
        if (mNvr == null) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Request 22 takes no parameters. The reply's volume sets the siren slider, which is
        // enabled with a percent label only while isaLarmSwitch is on. This request is started
        // from getSirenConfig's success handler before that handler parses sirenEnable.
        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 22, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {
                JSONObject json = (JSONObject) reply;
                if (!json.isNull("volume")) {
                    try {
                        int volume = json.getInt("volume");

                        if (homeAlarmSeekbar != null) {
                            // setProgress also fires onProgressChanged, which writes a percent
                            // label; the branch below then overwrites it according to the switch.
                            homeAlarmSeekbar.setProgress(volume);
                            if (isaLarmSwitch) {
                                homeAlarmVuelve.setText(volume + "%");
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.sw_camera_disable);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {

            }
        });
    }

    /**
     * 显示报警控件并获取报警设置,获取成功更新布防图标
     */
    public void getSirenConfig() {
        if (mNvr == null) {
            return;
        }
        if (ly_siren != null) {
            ly_siren.setVisibility(View.VISIBLE);
        }
        // Cleared before the request so alarm taps are ignored until this read succeeds. It stays
        // false if the request errors or a field fails to parse.
        sirenConfigLoaded = false;

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 7, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {
                String result = reply.toString();
                JSONObject json = (JSONObject) reply;
                //获取音量
                getIPCVolume();
                Logger.debug("", "getSirenConfig" + result);
                try {
                    if (!json.isNull("sirenEnable")) {
                        sirenEnable = json.getInt("sirenEnable");
                        // Example: sirenEnable 1 turns the switch on and enables the volume
                        // slider; 0 greys the slider and shows the disabled text.
                        isaLarmSwitch = sirenEnable == SUPPORT_VALUE;
                        if (homeWindowAlarm != null) {
                            homeWindowAlarm.setSelected(isaLarmSwitch);
                            if (isaLarmSwitch) {
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.sw_camera_disable);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }
                    }
                    if (!json.isNull("sirenvolume")) {
                        sirenvolume = json.getInt("sirenvolume");
                    }
                    if (!json.isNull("reserved")) {
                        reserved = json.getInt("reserved");
                    }
                    sirenConfigLoaded = true;
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {

            }
        });
    }

    /**
     * 显示白光控件并获取白光设置,获取成功更新开关图标
     */
    public void getWhiteLightBrightness() {
        if (mNvr == null) {
            return;
        }
        if (ly_light != null) {
            ly_light.setVisibility(View.VISIBLE);
        }

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Request 9 with no parameters; the reply fields enable, brightness and lightinterval are
        // each applied only when present.
        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 9, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {

                String result = reply.toString();
                JSONObject json = (JSONObject) reply;
                Logger.debug("", "getWhiteLightBrightness" + result);
                try {
                    if (!json.isNull("enable")) {
                        int enabled = json.getInt("enable");
                        isLightSwitch = enabled == SUPPORT_VALUE;
                        if (homeWindowLight != null) {
                            homeWindowLight.setSelected(isLightSwitch);
                        }
                    }
                    if (!json.isNull("brightness")) {
                        int brightness = json.getInt("brightness");
                        if (homeLightVuelve != null) {
                            // Progress is set even while the light is off, so a later switch tap
                            // sends this brightness back.
                            homeLightSeekbar.setProgress(brightness);
                            if (isLightSwitch) {
                                // When the channel does not allow brightness setting, the label
                                // shows the enabled text instead of a percent, matching the hidden
                                // slider.
                                boolean nvrWhiteLightSettingEnabled = CommonUtils.isNvrWhiteLightSettingEnabled(mNvr, mChannel);
                                if (!nvrWhiteLightSettingEnabled) {
                                    homeLightVuelve.setText(R.string.sw_camera_enable);
                                } else {
                                    homeLightVuelve.setText(brightness + "%");
                                }
                                homeLightSeekbar.setEnabled(true);

                            } else {
                                homeLightVuelve.setText(R.string.sw_camera_disable);
                                homeLightSeekbar.setEnabled(false);
                            }
                        }
                    }
                    if (!json.isNull("lightinterval")) {
                        // Cached only to be echoed back by setWhiteLightBrightness.
                        lightinterval = json.getInt("lightinterval");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {

            }
        });
    }

    /**
     * 设置设备声音音量
     *
     * @param vol 音量大小
     */
    public void setIPCVolume(final int vol) {
        if (mNvr == null) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("volume", vol);
        // Request 21 carries the new volume. The label and slider are redrawn from the volume in
        // the reply, not from vol, and nothing is reverted on error.
        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 21, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {
                JSONObject json = (JSONObject) reply;
                if (!json.isNull("volume")) {
                    try {
                        int volume = json.getInt("volume");
                        if (homeAlarmSeekbar != null) {
                            homeAlarmSeekbar.setProgress(volume);
                            if (isaLarmSwitch) {
                                homeAlarmVuelve.setText(volume + "%");
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.sw_camera_disable);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {

            }
        });
    }

    /**
     * 设置报警布防
     */
    public void setSirenConfig() {
        if (mNvr == null) {
            return;
        }
        // Sends the arming flag already flipped by onClick, plus the sirenvolume and reserved
        // values from the last read.
        int enable = isaLarmSwitch ? 1 : 0;

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sirenEnable", enable);
        paramsMap.put("sirenvolume", sirenvolume);
        paramsMap.put("reserved", reserved);

        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 6, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {
                //更新布防
                Logger.debug("", "setSirenConfig" + reply.toString());
                if (homeWindowAlarm != null) {
                    // The icon changes only after the device accepts the write, so until then it
                    // still shows the previous state.
                    homeWindowAlarm.setSelected(isaLarmSwitch);
                    if (isaLarmSwitch) {
                        homeAlarmVuelve.setText(homeAlarmSeekbar.getProgress() + "%");
                        homeAlarmSeekbar.setEnabled(true);
                    } else {
                        homeAlarmVuelve.setText(R.string.sw_camera_disable);
                        homeAlarmSeekbar.setEnabled(false);
                    }
                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {
                if (homeWindowAlarm != null) {
                    // The icon has not changed yet, so reading it restores isaLarmSwitch to its
                    // value before the tap.
                    isaLarmSwitch = homeWindowAlarm.isSelected();
                }
            }
        });
    }

    /**
     * 设置亮度和开关
     */
    public void setWhiteLightBrightness() {
        if (mNvr == null) {
            return;
        }
        int enable = isLightSwitch ? 1 : 0;
        // Brightness is read from the slider, so a switch tap also resends the current slider
        // position.
        int brightness = homeLightSeekbar.getProgress();

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("enable", enable);
        paramsMap.put("brightness", brightness);
        paramsMap.put("lightinterval", lightinterval);
        _ellaRaMethod.sendCgiRequest(mNvr.getSDKHandler(), 8, mChannel, paramsMap, new NvrResultListener() {
            @Override
            public void onSuccess(Object reply) {
                Logger.debug("", "setWhiteLightBrightness" + reply.toString());
                //更新白光开关
                if (homeWindowLight != null) {
                    // As with the siren, the icon reflects the new state only once the write
                    // succeeds.
                    homeWindowLight.setSelected(isLightSwitch);
                    if (isLightSwitch) {
                        boolean nvrWhiteLightSettingEnabled = CommonUtils.isNvrWhiteLightSettingEnabled(mNvr, mChannel);
                        if (!nvrWhiteLightSettingEnabled) {
                            homeLightVuelve.setText(R.string.sw_camera_enable);
                        } else {
                            homeLightVuelve.setText(homeLightSeekbar.getProgress() + "%");
                        }
                        homeLightSeekbar.setEnabled(true);
                    } else {
                        homeLightVuelve.setText(R.string.sw_camera_disable);
                        homeLightSeekbar.setEnabled(false);
                    }
                }
            }

            @Override
            public void onProgress(Object reply, int progress) {

            }

            @Override
            public void onError(Object reply, int errorCode) {
                if (homeWindowLight != null) {
                    // Rolls isLightSwitch back to the state the unchanged icon still shows.
                    isLightSwitch = homeWindowLight.isSelected();
                }
            }
        });
    }

    /**
     * Flips the local switch first and lets the write request confirm or roll it back. Alarm taps
     * wait for a finished siren read, so setSirenConfig is reached only after the cached siren
     * fields have been filled.
     */
    @Override
    @OnClick({R.id.home_window_alarm, R.id.home_window_light})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_window_alarm:
                if (!sirenConfigLoaded) {
                    break;
                }
                isaLarmSwitch = !isaLarmSwitch;
                setSirenConfig();
                break;

            case R.id.home_window_light:
                isLightSwitch = !isLightSwitch;
                setWhiteLightBrightness();
                break;
            default:
                break;
        }
    }
}
