/*
 * Shows and changes an NVR's wireless setting: whether it is enabled and which channel it uses. On
 * create it takes the current NVR from the application cache, builds an SDK instance, binds views
 * and asks the SDK for the current values; the reply fills the channel and wifiEnabled fields and
 * sets the toggle and the channel row. The toggle and the channel popup each send both values
 * through the same SDK setter, so the fields must hold the device's last known state for one
 * change not to overwrite the other. Every load and set call returns at once when no NVR is
 * cached.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRWirelessActivity extends BaseActivity {

    /**
     * Null when the cache has no current NVR, which makes every load and set method do nothing.
     */
    private NVR nvr;
    private NvrOperationsImpl nvrSdk;

    @BindView(R.id.rl_channel_selection)
    View rl_channel_selection;

    @BindView(R.id.tb_wireless)
    VariableToggleButton tb_wireless;

    /**
     * Popup labels: the strings 1 to 13 plus one localized entry, 14 items in all, so popup index
     * i stands for channel i + 1.
     */
    String[] channelNames;
    /**
     * 1-based channel last read from or confirmed by the device; stays 0 until a successful load
     * reports one.
     */
    int channel;
    /**
     * 1 when the device reports wireless enabled, otherwise 0; sent unchanged with every channel
     * change.
     */
    int wifiEnabled;

    private void initViews() {
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.nvrwireless_activity_07d2));

        channelNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                getString(R.string.common_utils_07e1) };
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_channel_selection:
                showChannelPopup();
                break;

            case R.id.tb_wireless:
                // The checked state read here is the one being requested; setWifiEnabled sets the
                // opposite back if the request is not confirmed.
                setWifiEnabled(tb_wireless.isChecked());
                break;
        }
    }

    private void showChannelPopup() {
        // A new popup is built on each open, placed at the bottom center of the anchor view with
        // the background dimmed to half.
        OptionPopupWindow channelPopup = new OptionPopupWindow(this, channelNames);
        channelPopup.showAtLocation((View) findViewById(R.id.camera_setting_activity_0721), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        channelPopup.dimBackground(this, 0.5f);
        channelPopup.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int channel) {
                // Index to channel: picking the first entry (0) sets channel 1, the last (13) sets
                // channel 14.
                setWifiChannel(channel + 1);
            }
        });
        // Highlights the current channel, for example channel 6 selects index 5.
        channelPopup.setSelectedIndex(channel - 1);
    }

    public void showLoadError() {
        // Both error helpers first hide the progress indicator and show their tip only when
        // popwindow is set.
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
        }
    }

    public void showErrorTip() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
    }

    /**
     * Function- 加载无线网在哪个频道
     * Function-Load sich kabellose Netzwerk in welchem Kanal
     */
    public void loadWifiChannel() {
        if (nvr == null) {
            return;
        }
        showProgress();
        // 获取无线网在哪个频道
        nvrSdk.getRecordStatus(nvr.getSDKHandler(), new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                // Progress is hidden before parsing, so each outcome below starts with it already
                // gone.
                hideProgress("");
                JSONObject reply = (JSONObject) result;
                if (reply != null) {
                    Logger.info("", "get_wifi_channel=" + reply.toString());
                    if (!reply.isNull("ret")) {
                        try {
                            String ret = reply.getString("ret");
                            // Only ret "0" returns early; a null reply, a missing or other ret, or
                            // a JSONException all reach showLoadError. Missing channel or enable
                            // keys keep the old field values and still count as success.
                            if (ret.equals("0")) {
                                if (!reply.isNull("channel")) {
                                    channel = reply.getInt("channel");
                                }
                                if (!reply.isNull("enable")) {
                                    wifiEnabled = reply.getInt("enable");
                                    // Skipped when the toggle binding is null, for example after
                                    // the bindings were cleared; the channel row is shown only
                                    // while enable is not 1.
                                    if (tb_wireless != null) {
                                        if (wifiEnabled == 1) {
                                            rl_channel_selection.setVisibility(View.GONE);
                                        } else {
                                            rl_channel_selection.setVisibility(View.VISIBLE);
                                        }
                                        tb_wireless.setChecked(wifiEnabled == 1);
                                    }
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showLoadError();
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onError(Object errMsg, int errorId) {
                showLoadError();
            }

            @Override
            public void onProgress(Object progress, int id) {
                // Progress callbacks are handled the same way as errors.
                showLoadError();
            }
        });
    }

    public void setWifiChannel(final int channel) {
        if (nvr == null) {
            return;
        }
        showProgress();
        // Sends the current wifiEnabled with the new channel so the enable state is kept; the
        // channel field changes only on ret "0", so a failed request leaves the old channel for
        // the next popup.
        nvrSdk.setAudioEnable(nvr.getSDKHandler(), wifiEnabled, channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                JSONObject reply = (JSONObject) result;
                if (reply != null) {
                    Logger.info("", "set_wifi_channel_enable=" + reply.toString());
                    if (!reply.isNull("ret")) {
                        try {
                            String ret = reply.getString("ret");
                            if (ret.equals("0")) {
                                // Qualified because the parameter shadows the field.
                                NVRWirelessActivity.this.channel = channel;
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showErrorTip();
                } else {
                    showErrorTip();
                }
            }

            @Override
            public void onError(Object errMsg, int errorId) {
                showErrorTip();
            }

            @Override
            public void onProgress(Object progress, int id) {
                showErrorTip();
            }
        });
    }

    public void setWifiEnabled(final boolean enable) {
        if (nvr == null) {
            return;
        }
        showProgress();
        // Sends the requested state with the current channel; the fields and the channel row
        // change only on success.
        nvrSdk.setAudioEnable(nvr.getSDKHandler(), enable ? 1 : 0, channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                JSONObject reply = (JSONObject) result;
                if (reply != null) {
                    Logger.info("", "set_wifi_channel_enable=" + reply.toString());
                    if (!reply.isNull("ret")) {
                        try {
                            String ret = reply.getString("ret");
                            if (ret.equals("0")) {
                                wifiEnabled = enable ? 1 : 0;
                                if (wifiEnabled == 1) {
                                    rl_channel_selection.setVisibility(View.GONE);
                                } else {
                                    rl_channel_selection.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showErrorTip();
                } else {
                    showErrorTip();
                }
                // Reached only when success was not confirmed: the toggle, already showing the
                // requested state, is set back to the opposite, so a failed request to enable
                // unchecks it again. The onError and onProgress branches do the same.
                if (tb_wireless != null) {
                    tb_wireless.setChecked(!enable);
                }
            }

            @Override
            public void onError(Object errMsg, int errorId) {
                showErrorTip();
                if (tb_wireless != null) {
                    tb_wireless.setChecked(!enable);
                }
            }

            @Override
            public void onProgress(Object progress, int id) {
                showErrorTip();
                if (tb_wireless != null) {
                    tb_wireless.setChecked(!enable);
                }
            }
        });
    }

    @Override
    public void create() {
        // The cast assumes the cached object is an NVR or null.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        nvrSdk = new NvrOperationsImpl();

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; the load comes last so its callbacks find the views bound.
        setContentView(R.layout.activity_nvrwireless);
        ButterKnife.bind(this);
        // Registered in the shared ActivityStack list; destroy removes it again.
        ActivityStack.activities.add(this);
        initViews();

        loadWifiChannel();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
