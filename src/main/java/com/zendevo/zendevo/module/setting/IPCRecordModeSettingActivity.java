/*
 * Lets the user pick between two record modes for the current camera and, for mode 1, a duration
 * set with a seek bar. create binds the views, adds the seek bar listener and builds a
 * RecordModePresenter, which fetches the current mode when a camera is cached. Toggle taps and
 * seek bar releases call applyRecordMode, which disables the controls and asks the presenter to
 * save. The presenter answers through the RecordModeListener methods; onRecordModeSaved,
 * setRecordMode and onRecordModeFail re-enable the controls. The seek bar position is always 10
 * less than the duration in seconds.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import presenter.RecordModePresenter;

import app.device.callback.RecordModeListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class IPCRecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mTbManageSubsMode1)
    ToggleButton mTbManageSubsMode1;
    @BindView(R.id.mTbManageSubsMode2)
    ToggleButton mTbManageSubsMode2;
    @BindView(R.id.mRecordDurationProgress)
    SeekBar mRecordDurationProgress;
    @BindView(R.id.tv_record_duration_progress)
    SeekbarTextView mTvRecordDurationProgress;
    @BindView(R.id.mProgressContainer)
    LinearLayout mProgressContainer;

    private Camera camera;
    /**
     * Created with this activity as its listener, so results arrive through the RecordModeListener
     * methods below.
     */
    private RecordModePresenter presenter;

    @Override
    public void create() {
        setContentView(R.layout.activity_ipcrecord_mode_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.m_navigate_title_06ca);

        // Both steps need the views bound above.
        setupDurationSeekBar();
        initPresenter();
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.mTbManageSubsMode1:
                // The toggles act as a pair: each is set to the opposite of the other, and the
                // duration area is shown only in mode 1.
                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());
                mProgressContainer.setVisibility(mTbManageSubsMode1.isChecked() ? View.GONE : View.VISIBLE);
                // Mode 0 sends duration 0; mode 1 sends the seek bar value plus 10, so progress 20
                // sends 30 seconds.
                applyRecordMode(mTbManageSubsMode1.isChecked() ? 0 : 1, mTbManageSubsMode1.isChecked() ? 0 : toDurationSeconds(mRecordDurationProgress.getProgress()));
                break;
            case R.id.mTbManageSubsMode2:
                // The same logic as the case above, driven by the second toggle.
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());
                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);
                applyRecordMode(mTbManageSubsMode2.isChecked() ? 1 : 0, mTbManageSubsMode2.isChecked() ? toDurationSeconds(mRecordDurationProgress.getProgress()) : 0);
                break;
        }
    }

    private void initPresenter() {
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);

        presenter = new RecordModePresenter(this);
        if (camera != null) {
            presenter.fetchRecordMode(camera.getHandlerNO());
        }

    }

    private void setupDurationSeekBar() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the seek bar saves mode 1 with the chosen duration.
                applyRecordMode(1, toDurationSeconds(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls, updating the label in seconds;
                // for example, progress 5 shows 15s.
                mTvRecordDurationProgress.setProgressText(progress, toDurationSeconds(progress) + "s");
            }
        });
    }

    private void applyRecordMode(int enable, int duration) {
        // With no cached camera nothing is sent and the controls stay enabled.
        if (camera == null) {
            return;
        }
        showProgress();
        // The controls stay disabled until one of the listener callbacks below enables them again.
        mTbManageSubsMode1.setEnabled(false);
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);
        presenter.saveRecordMode(camera.getHandlerNO(), enable, duration);
    }

    @Override
    public void updateRecordMode(RecordMode recordMode) {
        mTbManageSubsMode2.setChecked(recordMode.getMode() == 1);
        mTbManageSubsMode1.setChecked(recordMode.getMode() == 0);
        mProgressContainer.setVisibility(recordMode.getMode() == 1 ? View.VISIBLE : View.GONE);
        // Converts seconds back to a seek bar position; for example, 30 seconds sets progress 20.
        mRecordDurationProgress.setProgress(recordMode.getDuration() - 10);
        // In mode 0 the label text is empty.
        mTvRecordDurationProgress.setProgressText(recordMode.getDuration() - 10, recordMode.getMode() == 1 ? recordMode.getDuration() + "s" : "");
    }

    @Override
    public void onRecordModeSaved() {
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        // popwindow and ly_include are inherited; the tip is skipped when popwindow is null.
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
    }

    // The seek bar starts at 0 for a duration of 10 seconds.
    private int toDurationSeconds(int seekBarProgress) {
        return seekBarProgress + 10;
    }

    @Override
    public void setRecordMode(RecordMode recordMode) {
        // Re-enables the controls and refreshes the label from the current seek bar position
        // without changing the mode.
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(),
                toDurationSeconds(mRecordDurationProgress.getProgress()) + "s");
    }

    @Override
    public void onRecordModeFail() {
        // The controls are enabled again but keep the values the user set, and no refetch is made
        // here.
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.ipcrecord_mode_setting_activity_03d0);
        }
    }
}
