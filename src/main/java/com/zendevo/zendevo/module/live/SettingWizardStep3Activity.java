/*
 * Third setup-wizard screen: the user picks one of three recording modes, and the next button
 * sends a stream-quality setting and a motion-detection schedule to the current base station
 * through the camera SDK, then moves on. While the screen starts, it fetches the station's
 * motion-detection config and asks the server whether a free service is available. Both replies
 * are stored in fields that saveSettings and navigateNext read later. Saving runs saveSettings,
 * then applySchedule, then navigateNext; saveSettings first fetches the config again if it has not
 * arrived. navigateNext opens step four when a free service was found and the live video screen
 * otherwise.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import app.request.FreeServiceCheckRequest;

import util.ActivityNavigator;

import state.AppState;

import parser.MotionDetectConfigParser;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import java.util.HashMap;
import java.util.Map;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class SettingWizardStep3Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nav_header_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_stfldir_bg)
    ImageView mIvSettingWizardBg;
    @BindView(R.id.iv_best_video)
    ImageView mIvBestVideo;
    @BindView(R.id.iv_optimized)
    ImageView mIvOptimized;
    @BindView(R.id.iv_best_bat_life)
    ImageView mIvBestBatteyLife;

    /**
     * Index of the chosen mode: 0, 1 or 2, matching the cases of updateOptionView and
     * applySchedule. 0 is preselected when initData first draws the options.
     */
    private int selectedOption = 0;
    /**
     * Free-service details from checkFreeService, forwarded to step four under the key
     * "serialinfo".
     */
    private Serialinfo serialinfo;
    private BaseStation station;
    /**
     * Set only when the free-service check returns a non-null result. navigateNext reads it at the
     * moment it runs, so a reply arriving after that does not change where the wizard goes.
     */
    private boolean hasFreeService;
    private BaseStationOperationsImpl sdkHelper;
    private ImageQuality imageQuality;
    /** The detection type step 2 forwards (0: activity, 5: human), sent as the alarm type. */
    private int detectType;
    /**
     * Null until getMotionDetect replies with a result that is then parsed; saveSettings fetches
     * the config again while it is still null.
     */
    private MotionDetectConfig1 motionConfig;

    // ==================== 配置加载与保存 ====================

    private void loadMotionConfig() {
        // Prefetches the config in the background so the next button can usually skip a round
        // trip. Errors and null replies are ignored and leave motionConfig null.
        if (station == null) return;
        ResultListener callback = new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) return;
                motionConfig = MotionDetectConfigParser.parse(result.toString());
            }

            @Override
            public void onError(Object error, int code) {}

            @Override
            public void onProgress(Object progress, int percent) {}
        };
        sdkHelper.getMotionDetect(station.getSDKHandler(), -1, callback);
    }

    /**
     * Requires motionConfig to be non-null; saveSettings, its only caller, checks or loads it
     * first.
     */
    private void applySchedule(int option) {
        long[] schedule = motionConfig.schedules;
        long whatType;
        // Options 0 and 1 each pick a fixed mask and any other option uses 0. The same value is
        // then written into every schedule entry, so option 2 leaves every entry at 0.
        switch (option) {
            case 0: whatType = 0xFFFFFFFFFFFFL; break;
            case 1: whatType = 0xF01FFFFE0FFFL; break;
            default: whatType = 0; break;
        }
        for (int i = 0; i < schedule.length; i++) {
            schedule[i] = whatType;
        }
        // The array is the config's own and was filled in place, so this assignment keeps the same
        // reference.
        motionConfig.schedules = schedule;

        if (station == null) return;
        // Success and failure both hide the progress shown by saveSettings and move on, so a
        // failed write does not stop the wizard.
        ResultListener callback = new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress(0);
                navigateNext();
            }

            @Override
            public void onError(Object error, int code) {
                hideProgress(0);
                navigateNext();
            }

            @Override
            public void onProgress(Object progress, int percent) {}
        };
        // Sends the existing sensitivity[0] and enable flag unchanged, together with the new
        // schedule and the detection type from step two.
        sdkHelper.setMotionDetect(station.getSDKHandler(), -1,
                motionConfig.sensitivity[0], motionConfig.isEnable,
                schedule, detectType, motionConfig, callback);
    }

    /**
     * Step four shows the free-service details, so they go along as an extra; without a free
     * service the wizard jumps straight to live video.
     */
    private void navigateNext() {
        if (hasFreeService) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("serialinfo", serialinfo);
            ActivityNavigator.openWithExtras(this, SettingWizardStep4Activity.class, false, extras, true);
        } else {
            ActivityNavigator.open(this, BpiLiveVideoActivity.class, true);
        }
    }

    // ==================== 数据初始化 ====================

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_wizard_step3);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mNavigateTitle.setText(getString(R.string.setting_wizard));

        // station must be set before loadMotionConfig and checkFreeService run, because both
        // return early when it is null.
        station = ActivityStack.currentStation;
        // May be null if the previous step sent no image quality; it is passed as-is to
        // setStreamQuality.
        imageQuality = (ImageQuality) getIntent().getSerializableExtra(AppState.KEY_IMAGE_QUALITY);
        // 0 (activity detection, step 2's default) when the extra is absent.
        detectType = getIntent().getIntExtra(AppState.KEY_DETECT_TYPE, 0);

        sdkHelper = new BaseStationOperationsImpl();
        updateOptionView(selectedOption);
        loadMotionConfig();
        checkFreeService();
    }

    // ==================== 点击事件 ====================

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Mode taps only record and draw the choice. Nothing is sent until the next button calls
        // saveSettings with the current option.
        switch (v.getId()) {
            case R.id.tv_best_video_1:
                selectedOption = 0;
                updateOptionView(0);
                break;
            case R.id.tv_optimized:
                selectedOption = 1;
                updateOptionView(1);
                break;
            case R.id.tv_best_bat_life:
                selectedOption = 2;
                updateOptionView(2);
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.activity_close_exit);
                break;
            case R.id.iv_stfldir_next:
                saveSettings(selectedOption);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // ==================== 网络请求 ====================

    public void checkFreeService() {
        // Without a station no request is sent and hasFreeService stays false, so the wizard ends
        // at live video.
        if (station != null) {
            FreeServiceCheckRequest request = new FreeServiceCheckRequest(station.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask request, Object result) {
                            // A null result counts as no free service, and errors are ignored the
                            // same way.
                            if (result != null) {
                                serialinfo = (Serialinfo) result;
                                hasFreeService = true;
                            }
                        }

                        @Override
                        public void onError(RequestTask request, int errCode, String errMsg) {}
                    }, request).buildRequest(), "check_free_service");
        }
    }

    public void saveSettings(int option) {
        if (this.station == null) return;
        // The progress indicator stays up until one of the motion-detection callbacks calls
        // hideProgress.
        showProgress();
        // Stream quality is sent without a listener, so its outcome does not affect the rest of
        // the flow.
        sdkHelper.setStreamQuality(this.station.getSDKHandler(), -1, 0, this.imageQuality, null);

        // If the prefetch has not produced a config yet, fetch again and continue into
        // applySchedule. A null result or an error skips the schedule and just moves on.
        if (this.motionConfig == null) {
            ResultListener callback = new ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        hideProgress(0);
                        navigateNext();
                        return;
                    }
                    motionConfig = MotionDetectConfigParser.parse(result.toString());
                    applySchedule(option);
                }

                @Override
                public void onError(Object error, int code) {
                    hideProgress(0);
                    navigateNext();
                }

                @Override
                public void onProgress(Object progress, int percent) {}
            };
            sdkHelper.getMotionDetect(this.station.getSDKHandler(), -1, callback);
        } else {
            applySchedule(option);
        }
    }

    public void updateOptionView(int type) {
        // Each mode shows one of the three check images. Mode 1 uses background 03 and mode 2 uses
        // background 02. Values outside 0 to 2 change nothing.
        switch (type) {
            case 0:
                mIvBestBatteyLife.setVisibility(View.GONE);
                mIvOptimized.setVisibility(View.GONE);
                mIvBestVideo.setVisibility(View.VISIBLE);
                mIvSettingWizardBg.setBackgroundResource(R.drawable.wizard_mode_bg_01);
                break;
            case 1:
                mIvBestBatteyLife.setVisibility(View.GONE);
                mIvOptimized.setVisibility(View.VISIBLE);
                mIvBestVideo.setVisibility(View.GONE);
                mIvSettingWizardBg.setBackgroundResource(R.drawable.wizard_mode_bg_03);
                break;
            case 2:
                mIvBestBatteyLife.setVisibility(View.VISIBLE);
                mIvOptimized.setVisibility(View.GONE);
                mIvBestVideo.setVisibility(View.GONE);
                mIvSettingWizardBg.setBackgroundResource(R.drawable.wizard_mode_bg_02);
                break;
        }
    }
}
