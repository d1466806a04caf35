/*
 * Shows and edits one channel's recording settings on the cached NVR: the audio flag,
 * pre-recording and delay seconds, and a preview of the schedule. initView loads the NVR from the
 * application cache. onResume fetches the disk record for the channel, and refreshUi then copies
 * it into the views. Each edit writes into the NVR's disk record, and saveRecordSettings then
 * sends the whole record as JSON. The channel picker reports back through onActivityResult,
 * tapping the table opens NVRRecordingScheduleActivity, and sync sends the record with an extra
 * "sync" flag.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import util.ActivityNavigator;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TimeTableView;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.entity.nvr.NvrDiskRecord;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRRecordingSettingsActivity extends BaseActivity {

    /**
     * Used as the request code when the channel screen is started, but onActivityResult compares
     * the result code with it. The channel screen must therefore return 1 as its result for the
     * new channel to be applied.
     */
    public static int CHANNEL_REQUEST_CODE = 1;

    @BindView(R.id.tb_recording_sound)
    ToggleButton tb_recording_sound;
    @BindView(R.id.tv_pre_recording)
    TextView tv_pre_recording;
    @BindView(R.id.tv_delay_recording)
    TextView tv_delay_recording;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.timetableview)
    TimeTableView timetableview;


    private NVR nvr;
    /**
     * Filled as "1s" to "30s", so option index i stands for i + 1 seconds.
     */
    private String[] timeOptions = new String[30];
    private NvrOperationsImpl nvrApi;
    /**
     * Kept 1-based for display; it is sent to the fetch as channel - 1 and matched against
     * info.channel + 1.
     */
    private int channel = 1;

    private void initView() {
        // The table is given false through setOnTouch here; the schedule is edited in the screen
        // that onClick opens.
        timetableview.setOnTouch(false);
        for (int i = 0; i < timeOptions.length; i++) {
            timeOptions[i] = (i + 1) + "s";
        }
        nvrApi = new NvrOperationsImpl();

        // May be null, in which case loadRecordSettings returns early and every edit handler does
        // nothing.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        navigateTitle.setText(R.string.recording_settings);

        updateChannelText();
    }


    private void refreshUi() {
        // The view check skips the update once the bindings have been cleared. An audio value of 1
        // checks the toggle, and any other value unchecks it.
        if (nvr != null && nvr.getmNvrDiskRecord() != null && tb_recording_sound != null) {
            NvrDiskRecord diskRecord = nvr.getmNvrDiskRecord();
            tb_recording_sound.setChecked(diskRecord.audio == 1);
            tv_delay_recording.setText(diskRecord.timeLapseSec + "s");
            tv_pre_recording.setText(diskRecord.preSec + "s");
            timetableview.setRecordingSchedule(diskRecord.schedule);
        }
    }

    /**
     * Shows the channel as two padded digits, followed by the camera name when one matches. For
     * example, channel 3 matches info.channel 2; with devName "Door" the text reads the label,
     * then "03(Door)". Channel 12 stays "12".
     */
    private void updateChannelText() {
        String name = "";
        if (nvr != null) {
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo info = nvr.getNvripcInfos().get(i);
                if (info.channel + 1 == channel) {
                    name = info.devName;
                    break;
                }
            }
        }
        // Empty when no camera matched, and also when the matched camera has an empty name.
        if (TextUtils.isEmpty(name)) {
            tv_channel.setText(getString(R.string.channel) + " " + String.format("%02d", channel));
        } else {
            tv_channel.setText(getString(R.string.channel) + " " + String.format("%02d", channel) + "(" + name + ")");
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.ac_nvr_setting_recording);
        ButterKnife.bind(this);

        ActivityStack.activityList.add(this);

        initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CHANNEL_REQUEST_CODE) {
            // Falls back to channel 1 if the extra is missing. onResume runs after this callback,
            // so the record is then fetched again for the new channel.
            channel = data.getIntExtra("channel", 1);
            updateChannelText();
        }
    }

    @OnClick({R.id.tb_recording_sound, R.id.ly_pre_recording, R.id.ll_delay_recording, R.id.back_cli_layout, R.id.ll_channel_name, R.id.timetableview, R.id.btn_sync})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_cli_layout:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.tb_recording_sound:
                if (nvr != null && nvr.getmNvrDiskRecord() != null) {
                    // The toggle has already flipped by the time of the click, so its new state is
                    // written as 1 or 0 and the whole record is saved.
                    nvr.getmNvrDiskRecord().audio = tb_recording_sound.isChecked() ? 1 : 0;
                    saveRecordSettings();
                }
                break;
            case R.id.ll_channel_name:
                // The current nvr is stored under the shared key before the channel screen starts.
                ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", channel);
                startActivityForResult(intent, CHANNEL_REQUEST_CODE);
                break;
            case R.id.ly_pre_recording:
                showOptionPicker(timeOptions, tv_pre_recording, getString(R.string.txt_nvr_before_recording));
                break;
            case R.id.ll_delay_recording:
                showOptionPicker(timeOptions, tv_delay_recording, getString(R.string.txt_delay_recording_time));
                break;
            case R.id.timetableview:
                if (nvr != null && nvr.getmNvrDiskRecord() != null) {
                    // Opens only once a record exists; the editor reads the NVR from the cache
                    // under the same key, and onResume fetches again on return.
                    ActivityNavigator.startActivity(this, NVRRecordingScheduleActivity.class, false);
                }
                break;
            case R.id.btn_sync:
                syncToDevice();
                break;
        }
    }

    /**
     * The title also chooses which field a pick sets: the pre-recording label sets preSec and any
     * other title sets timeLapseSec. Picking index 9 shows "10s" and stores 10.
     */
    private void showOptionPicker(final String[] options, final TextView textView, final String title) {
        final OptionPopupWindow popupWindow = new OptionPopupWindow(this, options, title);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setBackgroundAlpha(this, 0.5f);
        popupWindow.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int idx) {
                textView.setText(options[idx]);
                if (nvr != null && nvr.getmNvrDiskRecord() != null) {
                    if (title.equals(getString(R.string.txt_nvr_before_recording))) {
                        nvr.getmNvrDiskRecord().preSec = idx + 1;
                    } else {
                        nvr.getmNvrDiskRecord().timeLapseSec = idx + 1;
                    }
                    saveRecordSettings();
                }
            }
        });
        // Preselects the option that matches the current text, so "7s" selects index 6; if nothing
        // matches, no position is set.
        String value = textView.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < options.length; i++) {
                if (value.equals(options[i])) {
                    popupWindow.setSelectedPosition(i);
                }
            }
        }
    }


    /**
     * Sends the same request as a save, with "sync" set to 1. The Gson output is parsed into a
     * JSONObject so the extra key can be added, and any JSONException is rethrown unchecked.
     */
    private void syncToDevice() {
        if (nvr != null && nvr.getmNvrDiskRecord() != null) {
            showProgress();
            try {
                JSONObject json = new JSONObject(new Gson().toJson(nvr.getmNvrDiskRecord()));
                json.put("sync", 1);
                nvrApi.setRecordSchedule(nvr.getSDKHandler(), json.toString(), new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show(R.string.nvr_sync_to_all_cameras_success);
                        hideProgress("");
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        ToastUtils.show(R.string.nvr_sync_to_all_cameras_failed);
                        hideProgress("");
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        ToastUtils.show(R.string.nvr_sync_to_all_cameras_failed);
                        hideProgress("");
                    }
                });
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible again, including after the schedule editor and
        // the channel picker.
        loadRecordSettings();
    }

    public void loadRecordSettings() {
        if (nvr == null) return;
        showProgress();
        // refreshUi reads the record from nvr afterwards and not from result, so it shows whatever
        // the NVR object holds once the fetch is done.
        nvrApi.fetchNvrDiskRecord(nvr, channel - 1,
                new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        hideProgress("");
                        refreshUi();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        // On failure the views keep the values they showed before.
                        hideProgress("");
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        hideProgress("");
                    }
                });
    }

    /**
     * Unlike the schedule screen, nothing is restored on error, so the cached record keeps the
     * edited value even if the device rejects it.
     */
    public void saveRecordSettings() {
        if (nvr != null && nvr.getmNvrDiskRecord() != null) {
            showProgress();
            String param = new Gson().toJson(nvr.getmNvrDiskRecord());
            nvrApi.setRecordSchedule(nvr.getSDKHandler(), param,
                    new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            hideProgress("");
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

}
