/*
 * Screen for one base-station channel's recording mode: either mode 0, or mode 1 with a duration
 * in seconds picked on a seek bar. The channel comes from the intent and the station from the
 * application cache. The mode shown comes from the channel's cached BpiInfo or, if none is cached,
 * from RecordModePresenter, which is registered on the event bus for the activity's lifetime. Each
 * change disables the controls and asks the presenter to save, and the listener callbacks
 * re-enable them and store the result back on the BpiInfo.
 */
package com.zendevo.zendevo.module.setting;

import presenter.RecordModePresenter;

import app.device.callback.RecordModeListener;

import event.EventBusHelper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class RecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_manage_subs_mode_1)
    ToggleButton mTbManageSubsMode1;
    @BindView(R.id.tb_manage_subs_mode_2)
    ToggleButton mTbManageSubsMode2;
    @BindView(R.id.record_duration_progress)
    SeekBar mRecordDurationProgress;
    @BindView(R.id.tv_record_duration_progress)
    SeekbarTextView mTvRecordDurationProgress;
    @BindView(R.id.progress_container)
    LinearLayout mProgressContainer;
    private int channel;
    private BaseStation baseStation;
    private BpiInfo bpiInfo;
    private RecordModePresenter recordModePresenter;

    // the seek bar starts at a duration of 10 seconds
    private int toDuration(int progress) {
        // Example: progress 20 gives 30 seconds; updateRecordMode does the reverse by subtracting
        // 10.
        return progress + 10;
    }

    private void loadChannel() {
        // -1 means no channel was passed, which leaves bpiInfo null and makes applyRecordMode do
        // nothing.
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        baseStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        recordModePresenter = new RecordModePresenter(this);
        EventBusHelper.getInstance().register(recordModePresenter);
        if (channel >= 0 && baseStation != null) {
            bpiInfo = baseStation.getBpiInfos()[channel];
            // A cached mode is shown at once without a request; otherwise the presenter loads it.
            if (bpiInfo.getRecordMode() != null) {
                updateRecordMode(bpiInfo.getRecordMode());
            } else {
                recordModePresenter.loadRecordMode(this.baseStation, channel);
            }
        }
    }

    private void initDurationSeekBar() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRecordDurationProgress.setProgressText(progress, toDuration(progress) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The save is sent only when the finger lifts, so dragging does not send one request
            // per step. It always uses mode 1, because the click and load paths show the duration
            // row only in that mode.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                applyRecordMode(1, toDuration(progress));
            }
        });
    }

    /**
     * The controls stay disabled until the presenter reports back through setRecordMode or
     * onRecordModeFail, which keeps a second change from being sent while one is pending.
     */
    private void applyRecordMode(int mode, int duration) {
        if (baseStation == null || channel < 0) {
            return;
        }
        showProgress();
        mTbManageSubsMode1.setEnabled(false);
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);
        recordModePresenter.saveRecordMode(baseStation.getSDKHandler(), channel, mode, duration);
    }

    @Override
    public void setRecordMode(RecordMode recordMode) {
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(), toDuration(mRecordDurationProgress.getProgress()) + "s");

        if (bpiInfo != null) {
            bpiInfo.setRecordMode(recordMode);
        }
    }

    @Override
    public void onRecordModeSaved() {
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.camera_setting_set_succ);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_recording_mode);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.recording);
        initDurationSeekBar();
        loadChannel();
        // The seek bar tint follows the app skin's color string, which must be in a format
        // Color.parseColor accepts.
        mRecordDurationProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.appSkin.variableColorNor)));
    }

    @Override
    public void destroy() {
        // Unregistering the presenter stops event-bus deliveries to it once the screen is gone.
        if (recordModePresenter != null) {
            EventBusHelper.getInstance().unregister(recordModePresenter);
        }
    }

    @Override
    @OnClick({R.id.navigate_back, R.id.tb_manage_subs_mode_1, R.id.tb_manage_subs_mode_2})
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.navigate_back:
                finish();
                overridePendingTransition(R.anim.dismiss_to_bottom, R.anim.dismiss_to_bottom_out);
                break;
            case R.id.tb_manage_subs_mode_1:
                // The two toggles act as a pair: clicking one sets the other to its opposite.
                // Example: toggle 1 becomes checked, so toggle 2 is unchecked, the duration row
                // hides, and mode 0 with duration 0 is saved. Unchecking toggle 1 instead saves
                // mode 1 with the seek bar's duration.
                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());
                mProgressContainer.setVisibility(!mTbManageSubsMode1.isChecked() ? View.VISIBLE : View.GONE);
                applyRecordMode(!mTbManageSubsMode1.isChecked() ? 1 : 0, !mTbManageSubsMode1.isChecked() ? toDuration(mRecordDurationProgress.getProgress()) : 0);
                break;
            case R.id.tb_manage_subs_mode_2:
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());
                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);
                applyRecordMode(mTbManageSubsMode2.isChecked() ? 1 : 0, mTbManageSubsMode2.isChecked() ? toDuration(mRecordDurationProgress.getProgress()) : 0);
                break;
        }
    }

    @Override
    public void onRecordModeFail() {
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.camera_setting_set_fail);
        }
    }

    @Override
    public void updateRecordMode(RecordMode recordMode) {
        // Mode 1 checks toggle 2 and shows the duration row, and mode 0 checks toggle 1. Any other
        // mode leaves both toggles unchecked.
        mTbManageSubsMode2.setChecked(recordMode.getMode() == 1);
        mTbManageSubsMode1.setChecked(recordMode.getMode() == 0);
        mProgressContainer.setVisibility(recordMode.getMode() == 1 ? View.VISIBLE : View.GONE);
        mRecordDurationProgress.setProgress(recordMode.getDuration() - 10);
        // The label is empty in mode 0. In mode 1 it shows the stored duration, for example 30
        // gives progress 20 and "30s".
        mTvRecordDurationProgress.setProgressText(recordMode.getDuration() - 10, (recordMode.getMode() == 1 ? recordMode.getDuration() + "s" : ""));
        if (bpiInfo != null) {
            bpiInfo.setRecordMode(recordMode);
        }
    }
}
