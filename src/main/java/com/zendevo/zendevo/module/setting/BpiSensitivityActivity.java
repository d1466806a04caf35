/*
 * Shows and changes the motion-detection sensitivity of one BPI channel on the current base
 * station. create binds the views first. initData then takes the channel from the intent and the
 * station from the application cache. It uses the detection config already on the channel's
 * BpiInfo, or fetches one with loadConfig. parseSensitivity turns that config into a single level,
 * and refreshSensitivityIcons shows only the icon for that level. Tapping a level sends it through
 * setSensitivity, and the screen closes once the device accepts the change.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import parser.MotionDetectConfigParser;
import event.EventBusHelper;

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

public class BpiSensitivityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mIvBpiSensitivityHigh)
    ImageView mIvBpiSensitivityHigh;
    @BindView(R.id.mIvBpiSensitivityMid)
    ImageView mIvBpiSensitivityMid;
    @BindView(R.id.mIvBpiSensitivityLow)
    ImageView mIvBpiSensitivityLow;
    /**
     * Current level, as mapped in onClick and refreshSensitivityIcons: 2 is high, 1 is mid and 0
     * is low. A value of -1 means the level is not known yet, and while it stays -1 no icon is
     * changed.
     */
    private int sensitivity = -1;
    private BpiInfo bpiInfo;
    /**
     * Index into the station's BpiInfo array, read from the intent. A value of -1 marks a missing
     * extra and makes setSensitivity return at once.
     */
    private int channel = -1;
    private BaseStation station;
    /**
     * Created only when station, channel and bpiInfo all pass the checks in initData.
     * setSensitivity tests the same three values, so it never reaches a null presenter.
     */
    private BaseStationOperationsImpl presenter;
    /**
     * Detection config on display. Its enable flag, schedules and alarm type are resent unchanged
     * with each new level.
     */
    private MotionDetectConfig1 motionConfig;

    /**
     * Fetches the config from the device when BpiInfo has none. The result arrives in the
     * listener, so the icons update only once onSuccess has run.
     */
    private void loadConfig() {
        presenter.getMotionDetect(station.getSDKHandler(), channel, new ResultListener() {
            @Override
            public void onProgress(Object object, int progress) {

            }

            @Override
            public void onSuccess(Object object) {
                //都要对返回的配置对象进行判空
                if (bpiInfo != null && object != null) {
                    // The reply is parsed from its string form and handed to bpiInfo, whose
                    // getDetecConfig is the first thing initData checks.
                    motionConfig = MotionDetectConfigParser.parse(object.toString());
                    bpiInfo.setDetecConfig(motionConfig);
                    // The level must be parsed before the refresh, because refreshSensitivityIcons
                    // ignores the starting value of -1.
                    parseSensitivity();
                    refreshSensitivityIcons();
                }
            }

            @Override
            public void onError(Object object, int errCode) {
                // A failed fetch leaves sensitivity at -1, so no level icon changes and only the
                // network tip appears.
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.network_problem_tip);
                }
            }
        });
    }

    /**
     * Picks the level from the first entry whose valid flag is 1. If no entry is valid, or the
     * valid array is empty, index 0 is used. Example: valid {0,1,1} with sensitivity {2,0,1} gives
     * i = 1 and level 0 (low). The sensitivity array must have an entry at the chosen index.
     */
    private void parseSensitivity() {
        //获取所有灵敏度的数组保存数组,是动态检测配置对象中sensitivity字段
        int[] sensitivities = motionConfig.sensitivity;
        int[] valids = motionConfig.valid;
        int i = 0, n = valids.length;
        for (int j = 0; j < n; j++) {
            int valid = valids[j];
            if (valid == 1) {
                i = j;
                break;
            }
        }
        //可以设置上面获取到的能显示项的值
        sensitivity = sensitivities[i];
    }

    /**
     * Runs after initData, so a level parsed from a cached config shows at once. A fetched level
     * is shown later, from loadConfig's callback.
     */
    private void initViews() {
        mNavigateTitle.setText(getResources().getString(R.string.obj_detection));
        refreshSensitivityIcons();

    }

    private void initData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        // The station is read from the application cache under the same key that
        // BpiSettingActivity fills before it opens sub-screens.
        station = (BaseStation) ZendevoApplication.getInstance().getCache(
                "global_current_station", false);
        if (station != null && channel != -1) {
            bpiInfo = station.getBpiInfos()[channel];
            // Any early return leaves presenter null and sensitivity at -1. The screen then shows
            // no level, and setSensitivity does nothing.
            if (bpiInfo == null) return;
        } else {
            return;
        }
        presenter = new BaseStationOperationsImpl();
        motionConfig = bpiInfo.getDetecConfig();
        if (motionConfig != null) {
            parseSensitivity();
        } else {
            loadConfig();
        }
    }

    /**
     * 刷新UI显示
     */
    private void refreshSensitivityIcons() {
        //只显示当前的灵敏度
        if (sensitivity != -1 && mIvBpiSensitivityHigh != null && mIvBpiSensitivityLow != null
                && mIvBpiSensitivityMid != null) {
            // One icon is visible for a level of 0, 1 or 2. Any other level hides all three.
            mIvBpiSensitivityHigh.setVisibility(sensitivity == 2 ? View.VISIBLE : View.GONE);
            mIvBpiSensitivityMid.setVisibility(sensitivity == 1 ? View.VISIBLE : View.GONE);
            mIvBpiSensitivityLow.setVisibility(sensitivity == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The value comes from onClick: 2 for high, 1 for mid, 0 for low. Without a loaded config
     * there are no settings to resend with it, so the change is refused with a failure tip.
     */
    public void setSensitivity(final int value) {//这里的value对应于默认的高中低档区分
        if (bpiInfo == null || station == null || -1 == channel) {
            return;
        }
        if (motionConfig == null) {
            //可以提示设置失败
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.data_operate_failed_tip);
            }
            return;
        }
        // The progress indicator is hidden again in both callbacks.
        showProgress();
        presenter.setMotionDetect(station.getSDKHandler(), channel, value, motionConfig.isEnable,
                motionConfig.schedules, motionConfig.alarmType, motionConfig,
                new ResultListener()
                {
                    @Override
                    public void onProgress(Object object, int progress) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        //编辑成功,可以记录新的值到缓存中一份
                        motionConfig.sensitivity =
                                new int[] { value, value, value };
                        // The screen closes on success, so the icons are not refreshed here.
                        finish();
                        overridePendingTransition(R.anim.common_pop_out_from_left,
                                R.anim.slide_out_to_right);
                    }

                    @Override
                    public void onError(Object object, int errCode) {
                        hideProgress("");
                        //编辑失败也可以提示用户
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.data_operate_failed_tip);
                        }
                    }
                });
    }

    @Override
    public void create() {
        // Views must be bound before initData and initViews run, because initViews and the
        // loadConfig callback both write to the bound icons.
        setContentView(R.layout.setting_bpi_sensvity_layout);
        ButterKnife.bind(this);
        // Registered here and unregistered in destroy, so each registration is matched by one
        // removal.
        EventBusHelper.getInstance().register(this);
        initData();
        initViews();
    }

    @Override
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.bpi_sensitivity_high, R.id.bpi_sensitivity_mid, R.id.bpi_sensitivity_low }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.common_pop_out_from_left,
                        R.anim.slide_out_to_right);
                break;
            case R.id.bpi_sensitivity_high:
                setSensitivity(2);
                break;
            case R.id.bpi_sensitivity_low:
                setSensitivity(0);
                break;
            case R.id.bpi_sensitivity_mid:
                setSensitivity(1);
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
