/*
 * Settings screen for one BPI channel of the current base station. create binds the views, then
 * initData reads the channel from the intent and the station from the application cache. initData
 * also creates a BpiSettingPresenter with this activity as its BpiSettingView and registers that
 * presenter on the event bus. initViews then asks the presenter to load the LED, prompt voice,
 * volume, motion config and stream type, and to check the firmware; values come back through
 * methods such as setLedEnabled, setVolume and onFirmwareChecked. Clicks either toggle local
 * panels, send changed settings through the presenter, open sub-screens with the channel in a
 * parameter map, or delete the channel after a confirmation dialog.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import presenter.BpiSettingPresenter;

import app.device.callback.BpiSettingView;

import util.ActivityNavigator;
import app.util.CommonUtils;

import app.log.Logger;

import app.net.AppPrefs;

import event.EventBusHelper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import java.util.HashMap;

/**
 * bpi设置
 */
public class BpiSettingActivity extends BaseActivity implements View.OnClickListener, BpiSettingView {
    @BindView(R.id.prompt_led)
    RelativeLayout mPromptLed;
    @BindView(R.id.prompt_voice)
    RelativeLayout mPromptVoice;
    /**
     * The toggle is read after a tap and sent as 1 or 0. Loaded values set it with setChecked.
     */
    @BindView(R.id.mTbLedStatus)
    ToggleButton mTbLedStatus;
    @BindView(R.id.mTbPromptVoice)
    ToggleButton mTbPromptVoice;
    /**
     * Volume slider. The device receives a value only when a drag ends.
     */
    @BindView(R.id.mSbVolume)
    SeekBar mSbVolume;
    @BindView(R.id.ly_volume_progress)
    View mLyVolumePregress;
    @BindView(R.id.btn_navigate_left)
    View mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mLyPromptSetting)
    View mLyPromptSetting;
    @BindView(R.id.mLyVideoSettingBpi)
    View mLyVideoSettingBpi;
    @BindView(R.id.mLyVolumeOfBpi)
    View mLyVolumeOfBpi;
    @BindView(R.id.mLyDeleteBpi)
    View mLyDeleteBpi;
    @BindView(R.id.mLyFirmwareUpgradeBpi)
    View mLyFirmwareUpgradeBpi;
    @BindView(R.id.iv_traffic_notice_red_dot)
    View mLyBpiInfo;
    /**
     * Floating label that shows the slider value while the slider moves.
     */
    @BindView(R.id.mSeekbarValue)
    SeekbarTextView mSeekbarValue;
    @BindView(R.id.mImgvFirmwareNew)
    ImageView mImgvFirmwareNew;
    private BaseStation station;
    /**
     * Stays null unless both station and channel are known. Each action in onClick checks it
     * first.
     */
    private BpiInfo bpiInfo;
    /**
     * Screen density, used to scale 320 to pixels for the dialog. At a density of 2.0 this gives
     * 640.
     */
    private float density;
    /**
     * True between onResume and onPause. The delete dialog is shown only while it is true.
     */
    private boolean visible;
    private BpiSettingPresenter presenter;
    /**
     * Log tag used for the warnings in onClick.
     */
    private String tag = "BpiSettingActivity";
    private int channel = -1;
    /**
     * Holds the channel under setting_bpi_channel and is passed to most sub-screens. The firmware
     * and power frequency actions build their own maps instead.
     */
    private HashMap params;

    /**
     * Delete confirmation. The history checkbox starts from ActivityStack.delHisFileChecked.
     * Deletion is requested only when a station is present, and its outcome arrives through onDeleteSuccess
     * or onDeleteFail.
     */
    private void showConfirmDialog() {
        // No dialog is shown while the screen is paused.
        if (!visible) return;
        final SimpleDialog dialog =
                new SimpleDialog.Builder(this).setContentView(R.layout.del_device_dialog_layout)
                        .setTextRes((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setChecked(R.id.cb_del_history_record, ActivityStack.delHisFileChecked)
                        .create();
        dialog.setOnClickListener(R.id.cb_del_history_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is flipped here in code, then written to preferences and to
                // the static flag. The next dialog therefore opens with the same choice.
                CheckedTextView cb = (CheckedTextView) v;
                cb.setChecked(!cb.isChecked());
                new AppPrefs(BpiSettingActivity.this).setDelHisFile(cb.isChecked());
                ActivityStack.delHisFileChecked = cb.isChecked();
            }
        });
        dialog.setOnClickListener(R.id.ing_btn_simple_dialog_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.cancel();
                        dialog.dismiss();
                        if (station != null) {
                            // The progress indicator is hidden again in onDeleteSuccess or
                            // onDeleteFail.
                            showProgress();
                            presenter.deleteBpi(station, channel);
                        }
                    }
                });
        dialog.setOnClickListener(R.id.ing_btn_simple_dialog_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.cancel();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    private void initViews() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(getResources().getString(R.string.key_product_information));
        // The tint comes from the skin's colour string, which Color.parseColor must accept or it
        // throws.
        mSbVolume.setProgressTintList(
                ColorStateList.valueOf(Color.parseColor(ActivityStack.appSkin.variableColorNor)));
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent once per drag, on release, with the final progress. Nothing
                // is sent when station or channel is missing.
                if (mSeekbarValue != null) mSeekbarValue.setVisibility(View.GONE);
                if (station != null && channel != -1) {
                    /**
                     * 直接设置进去
                     */
                    presenter.setVolume(station.getSDKHandler(), channel,
                            seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with the thumb during a drag. The device itself is
                // written only in onStopTrackingTouch.
                if (mSeekbarValue != null) {
                    mSeekbarValue.setVisibility(View.VISIBLE);
                    mSeekbarValue.setValueText(progress, progress + "");
                }
            }
        });

        // 加载设置
        if (station != null && channel != -1) {
            // Loads are requested only when both station and channel are known. Otherwise the
            // controls keep their layout defaults.
            presenter.loadLedEnabled(station.getSDKHandler(), channel);
            presenter.loadPromptVoiceEnabled(station.getSDKHandler(), channel);
            presenter.loadVolume(station.getSDKHandler(), channel);
            presenter.loadMotionConfig(station, channel);
            presenter.loadStreamType(station, channel);
            presenter.checkFirmwareLatest(station, channel);
        }
    }

    private void initData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getCache(
                "global_current_station", false);
        if (station != null && channel != -1) {
            // The channel indexes the station's BpiInfo array directly, so the channel from the
            // intent must fall within that array.
            bpiInfo = station.getBpiInfos()[channel];
        }
        // The presenter is created in every case, so later calls on it work even when the station
        // is missing. Those calls check the station themselves.
        presenter = new BpiSettingPresenter(this);
        // Registered here and unregistered in destroy.
        EventBusHelper.getInstance().register(presenter);
        density = getDensity(this);
        params = new HashMap<>();
        params.put("setting_bpi_channel", channel);
    }

    /**
     * 基站句柄失效时提示并刷新BPI信息
     */
    private boolean checkHandleInvalid() {
        // Callers check that station is non-null first. When the handle is invalid, the offline
        // tip shows, the BPI infos are refreshed, and true tells the caller to stop before opening
        // a sub-screen.
        if (!station.checkHandle()) {
            popwindow.showTip(ly_include, R.string.key_bpi_offline);
            presenter.refreshBpiInfos(station);
            return true;
        }
        return false;
    }

    public void loadSettings() {
    }

    public void loadStatus() {

    }

    @Override
    public void onConfigLoaded() {

    }

    @Override
    public void setLedEnabled(boolean ledEnabled) {
        // setChecked does not fire the click handler, so a loaded value is never sent back to the
        // device.
        mTbLedStatus.setChecked(ledEnabled);
    }

    @Override
    public void setPromptVoiceEnabled(boolean promptVoiceEnabled) {
        mTbPromptVoice.setChecked(promptVoiceEnabled);
    }

    @Override
    public void onSetFail() {
        // Shared failure tip for settings the presenter could not apply.
        popwindow.showTip(ly_include, R.string.data_operate_failed_tip);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void create() {
        // initData must run before initViews, because initViews uses the presenter, station and
        // channel that initData sets.
        setContentView(R.layout.bpi_setting_layout);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    public void destroy() {
        // The null check covers the case where the screen is destroyed before initData has run.
        if (presenter != null) EventBusHelper.getInstance().unregister(presenter);
    }

    @Override
    public void onDeleteSuccess() {
        // After the channel is deleted, the secondary setting screens are closed along with this
        // one.
        CommonUtils.finishSecondaryActivities();
        hideProgress(0);
        this.finish();
        overridePendingTransition(R.anim.common_pop_out_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onDeleteFail() {
        // After a failed delete the screen stays open, and the user can try again.
        hideProgress(0);
        ToastUtils.show(BpiSettingActivity.this, getResources().getString(R.string.network_problem_tip));
    }

    @Override
    public void setVolume(int progress) {
        // setProgress fires onProgressChanged when the value changes, which shows the label. It
        // does not fire onStopTrackingTouch, so a loaded volume is not written back.
        mSbVolume.setProgress(progress);
    }

    @Override
    public void onFirmwareChecked() {
        if (mImgvFirmwareNew != null) {
            // 更新固件图标显示状态
            if (bpiInfo != null) {
                // The firmware state is read from bpiInfo at the moment of the call. With no
                // bpiInfo, the icon is left as it is.
                if (bpiInfo.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    mImgvFirmwareNew.setVisibility(View.VISIBLE);
                } else {
                    mImgvFirmwareNew.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    @OnClick({ R.id.mLyPromptSetting, R.id.mTvSchedule, R.id.ly_power_frrequency, R.id.mLyVolumeOfBpi, R.id.mLyVideoSettingBpi, R.id.mTbLedStatus,
            R.id.mTbPromptVoice, R.id.bpi_setting_activity_0c41, R.id.mLyDeleteBpi, R.id.mLyFirmwareUpgradeBpi, R.id.btn_navigate_left,
            R.id.iv_traffic_notice_red_dot }) public void onClick(View v) {
        // Paired case labels map two view ids to one action.
        switch (v.getId()) {
            case R.id.bt_back:
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.common_pop_out_from_left,
                        R.anim.slide_out_to_right);
                break;
            case R.id.ly_delete_bpi:
            case R.id.delete_bpi:
                // Deleting needs station, channel and bpiInfo. Without them only a warning is
                // logged.
                if (station != null && channel != -1 && bpiInfo != null) {
                    showConfirmDialog();
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.ly_bpi_info:
            case R.id.bpi_info:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // The station is put back in the application cache under the key that initData
                    // reads. The info screen opens without the handle check.
                    ZendevoApplication.getInstance()
                            .putCache("global_current_station", station);
                    ActivityNavigator.open(this, BpiInfoActivity.class, false, params, true);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.ly_video_setting_bpi:
            case R.id.video_setting_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // An invalid station handle stops navigation here, after checkHandleInvalid
                    // has shown its tip.
                    if (checkHandleInvalid()) {
                        break;
                    }
                    ZendevoApplication.getInstance()
                            .putCache("global_current_station", station);
                    ActivityNavigator.open(this, BpiVideoSettingActivity.class, false, params,
                            true);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.ly_volume_of_bpi:
            case R.id.volume_of_bpi:
                // Toggles the volume panel and hides the value label until the slider moves again.
                mLyVolumePregress.setVisibility(
                        mLyVolumePregress.getVisibility() == View.VISIBLE ? View.GONE :
                                View.VISIBLE);
                mSeekbarValue.setVisibility(View.INVISIBLE);
                break;
            case R.id.ly_firmware_upgrade_bpi:
            case R.id.firmware_upgrade_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkHandleInvalid()) {
                        break;
                    }
                    ZendevoApplication.getInstance()
                            .putCache("global_current_station", station);
                    // A fresh map that holds the same channel entry as params.
                    HashMap map = new HashMap<>();
                    map.put("setting_bpi_channel", channel);
                    ActivityNavigator.open(this, BpiFirmwareUpgradeActivity.class, false, map,
                            true);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.tb_led_status:
            case R.id.tb_bpi_led:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // The toggle has already flipped when the click arrives, so its new state is
                    // sent: 1 for on, 0 for off.
                    int enable = mTbLedStatus.isChecked() ? 1 : 0;
                    presenter.setLedEnabled(station.getSDKHandler(), channel, enable);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.tb_prompt_voice:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // Same rule as the LED toggle: the state after the tap is sent as 1 or 0.
                    int enable = mTbPromptVoice.isChecked() ? 1 : 0;
                    presenter.setPromptVoiceEnabled(station.getSDKHandler(), channel, enable);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.alarm_notification_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkHandleInvalid()) {
                        break;
                    }
                    ZendevoApplication.getInstance()
                            .putCache("global_current_station", station);
                    ActivityNavigator.open(this, BpiAlarmSettingActivity.class, false, params,
                            true);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.ly_prompt_setting:
            case R.id.prompt_setting_bpi:
                // The LED row and the voice row each flip their own visibility, so the two rows
                // can get out of step if one changes elsewhere.
                mPromptLed.setVisibility(mPromptLed.getVisibility() == View.VISIBLE ? View.GONE :
                        View.VISIBLE);
                mPromptVoice.setVisibility(mPromptVoice.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                break;
            case R.id.power_frequency:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkHandleInvalid()) {
                        break;
                    }
                    HashMap map = new HashMap<>();
                    map.put("setting_bpi_channel", channel);
                    // This screen receives the SDK handler in its map, and the station is not put
                    // back in the cache.
                    map.put("setting_station_handler",
                            station.getSDKHandler());
                    ActivityNavigator.open(this, BpiPowerFrequencyActivity.class, false, map,
                            true);
                } else {
                    Logger.w(tag, " station is null");
                }
                break;
            case R.id.schedule_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkHandleInvalid()) {
                        break;
                    }
                    ZendevoApplication.getInstance()
                            .putCache("global_current_station", station);
                    ActivityNavigator.open(this, BpiScheduleActivity.class, false, params,
                            true);
                } else {
                    Logger.w(tag, " station is null");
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
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as visible so showConfirmDialog can run again after a pause.
        visible = true;
        onConfigLoaded();
        hideLoading();
        loadSettings();
        loadStatus();
    }

}
