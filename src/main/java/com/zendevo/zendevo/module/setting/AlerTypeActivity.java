/*
 * Lets the user choose the detection alarm type for one channel of a base station and marks the
 * chosen row with an icon. create() binds the views, then initData reads the channel index from
 * the intent and the station from the application cache. It reuses the channel's cached
 * MotionDetectConfig1 or fetches one with getMotionDetect, and initTitle sets the title and
 * refreshes the icons. Tapping a row sends the current config back through setMotionDetect with
 * only the alarm type replaced, and the screen closes once the device reports success.
 * motionConfig is shared by the fetch callback, the icon refresh and the update.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import event.EventBusHelper;
import parser.MotionDetectConfigParser;

/**
 * @description 侦测报警类型设置界面
 */
public class AlerTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_human_detection)
    ImageView mIvHumanDetection;
    @BindView(R.id.iv_activity_detection)
    ImageView mIvActivityDetection;

    /**
     * Created in initData and used for both the fetch and the update, so initData must run before
     * any click can reach updateAlarmType.
     */
    private BaseStationOperations detectApi;
    /**
     * Null until it is taken from bpiInfo or parsed from the fetch reply; updateAlarmType sends
     * nothing while it is null.
     */
    private MotionDetectConfig1 motionConfig;
    private BpiInfo bpiInfo;
    private BaseStation station;
    /**
     * -1 when the intent has no channel extra; otherwise it indexes station.getBpiInfos() and is
     * passed to both SDK calls.
     */
    private int bpiChannel;

    /**
     * Asks the device for this channel's detection config when none is cached; runs only from
     * initData.
     */
    private void requestDetectConfig() {
        detectApi.getMotionDetect(station.getSDKHandler(), bpiChannel, new ResultListener() {
            @Override
            public void onProgress(Object userData, int progress) {

            }

            @Override
            public void onSuccess(Object userData) {
                // The parsed config is stored back on bpiInfo, so later openings of this screen
                // skip the fetch; a null reply leaves both icons hidden.
                if (userData != null && bpiInfo != null) {
                    motionConfig = MotionDetectConfigParser.parse(userData.toString());
                    bpiInfo.setDetecConfig(motionConfig);
                    updateIconVisibility();
                }
            }

            @Override
            public void onError(Object userData, int errorCode) {
                // On failure motionConfig stays null, so a later row tap only shows a message and
                // sends nothing.
                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.text_sync_fail);
                }
            }
        });
    }

    private void initTitle() {
        mNavigateTitle.setText(getResources().getString(R.string.setting_alertype));
        updateIconVisibility();
    }

    private void initData() {
        detectApi = new BaseStationOperationsImpl();

        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        if (station != null && bpiChannel != -1) {
            bpiInfo = station.getBpiInfos()[bpiChannel];
            // A missing channel entry leaves the screen without config, and a later row tap
            // returns early because bpiInfo is null.
            if (bpiInfo == null) {
                return;
            }
            motionConfig = bpiInfo.getDetecConfig();
            if (motionConfig != null) {
                updateIconVisibility();
            } else {
                requestDetectConfig();
            }
        }
    }

    private void updateIconVisibility() {
        // Does nothing until both a config and the bound icons exist; alarmType 0 shows the
        // activity icon and 5 the human icon, and any other value hides both.
        if (motionConfig != null && mIvActivityDetection != null && mIvHumanDetection != null) {
            // 活动侦测
            mIvActivityDetection.setVisibility(motionConfig.alarmType == 0
                    ? View.VISIBLE : View.GONE);

            // 人形侦测
            mIvHumanDetection.setVisibility(motionConfig.alarmType == 5
                    ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sends sensitivity[0], the enable flag and the schedules unchanged from the current config,
     * with only the alarm type replaced. The local alarmType is written only on success, so a
     * failed call leaves motionConfig and the icons as they were. Example: with alarmType 0, a tap
     * on the human row sends 5, sets alarmType to 5 and closes the screen.
     */
    public void updateAlarmType(final int alarmType) {

        if (bpiInfo == null || station == null || -1 == bpiChannel) {
            return;
        }

        if (motionConfig != null) {
            showProgress();
            detectApi.setMotionDetect(station.getSDKHandler(), bpiChannel,
                    motionConfig.sensitivity[0], motionConfig.isEnable,
                    motionConfig.schedules, alarmType, motionConfig,
                    new ResultListener() {
                        @Override
                        public void onProgress(Object userData, int progress) {

                        }

                        @Override
                        public void onSuccess(Object userData) {
                            hideProgress("");
                            motionConfig.alarmType = alarmType;
                            finish();
                            overridePendingTransition(R.anim.my_scale_action, R.anim.slide_right_out);
                        }

                        @Override
                        public void onError(Object userData, int errorCode) {
                            hideProgress("");
                            if (popwindow != null) {
                                popwindow.show(ly_include, R.string.voice_message_method_activity_0a8b);
                            }
                        }
                    });
        } else {
            // No config is known yet, for example because the fetch failed, so a failure message
            // is shown without calling the device.
            if (popwindow != null) {
                popwindow.show(ly_include, R.string.voice_message_method_activity_0a8b);
            }
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_aler_type);
        // Binding must come before initData, because updateIconVisibility reads the icon views
        // when a cached config is found.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        initData();
        initTitle();
    }


    @Override
    public void destroy() {
        // Pairs with the register call in create().
        EventBusHelper.getInstance().unregister(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_human_detection, R.id.rl_activity_detection})
    @Override
    public void onClick(View v) {
        // The human row sends 5 and the activity row sends 0, the same values updateIconVisibility
        // checks.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.my_scale_action, R.anim.slide_right_out);
                break;

            case R.id.rl_human_detection:
                updateAlarmType(5);
                break;

            case R.id.rl_activity_detection:
                updateAlarmType(0);
                break;
            default:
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
}
