/*
 * Lets the user pick one of three power-frequency modes for a base-station channel. Mode 0 is the
 * low row, 1 the high row and 2 the outdoor row. The channel and station handler come from intent
 * extras. loadPowerFrequency reads the current mode and marks its row with a check image. A row
 * click sends that mode through setPowerFrequency, and success closes the screen. The activity
 * registers with EventBusHelper in create and unregisters in destroy.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.ResultListener;
import app.camera.sdk.BaseStationOperationsImpl;

import event.EventBusHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BpiPowerFrequencyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.iv_pf_outdoor)
    ImageView mIvPfOutdoor;
    @BindView(R.id.rl_outdoor)
    RelativeLayout mRlOutdoor;
    @BindView(R.id.iv_pf_low)
    ImageView mIvPfLow;
    @BindView(R.id.rl_pf_low)
    RelativeLayout mRlPfLow;
    @BindView(R.id.iv_pf_high)
    ImageView mIvPfHigh;
    @BindView(R.id.rl_pf_high)
    RelativeLayout mRlPfHigh;
    /**
     * Both start at -1 to mean not given, and both load and set return early while either is still
     * -1.
     */
    private int channel = -1;
    private int stationHandler = -1;
    /**
     * The SDK object used both to read and to write the mode.
     */
    private BaseStationOperations powerFrequencyPresenter;

    /**
     * 加载电源频率
     */
    private void loadPowerFrequency() {
        if (-1 == channel || -1 == stationHandler)
            return;
        powerFrequencyPresenter.getPowerFrequency(stationHandler, channel, new ResultListener() {
            @Override
            public void onError(Object result, int errorCode) {
                if (null != popwindow && null != ly_include)
                    popwindow.showTip(ly_include, R.string.Setting_Get_Fail);
            }

            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onSuccess(Object result) {
                // A null result leaves the marks unchanged and shows no tip.
                if (null == result)
                    return;
                try {
                    // A result that is not a JSONObject would make this cast throw, since only
                    // JSONException is caught.
                    JSONObject json = (JSONObject) result;
                    // A missing or null "mode" key leaves the views as they are.
                    if (!json.isNull("mode")) {
                        int mode = json.getInt("mode");
                        // For example {"mode":1} shows only the high row's check image.
                        updateFrequencyView(mode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        powerFrequencyPresenter = new BaseStationOperationsImpl();
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        stationHandler = getIntent().getIntExtra("setting_station_handler", -1);
        mNavigateTitle.setText(getResources().getString(R.string.Settings_Description_PowerFrequency));
        loadPowerFrequency();
    }


    /**
     * 更新频率界面
     */
    public void updateFrequencyView(int type) {
        // Returns when any image is null, which covers a call made after the bindings are cleared.
        if (null == mIvPfHigh || null == mIvPfOutdoor || null == mIvPfLow)
            return;
        // For 0, 1 or 2 exactly one image is visible; any other value hides all three.
        mIvPfOutdoor.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        mIvPfLow.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mIvPfHigh.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置电源频率
     */
    public void setPowerFrequency(final int frequency) {
        if (-1 == channel || -1 == stationHandler)
            return;
        // The spinner is hidden in both onError and onSuccess.
        showProgress();
        // Sends the chosen mode through setPowerFrequency. Success closes the screen, and failure keeps
        // it open with a tip.
        powerFrequencyPresenter.setPowerFrequency(stationHandler, frequency, channel, new ResultListener() {
            @Override
            public void onError(Object result, int errorCode) {
                hideProgress(0);
                if (null != popwindow)
                    popwindow.showTip(ly_include, R.string.Setting_Set_Fail);
            }

            @Override
            public void onProgress(Object result, int progress) {

            }

            @Override
            public void onSuccess(Object result) {
                hideProgress(0);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }


    @Override
    public void create() {
        setContentView(R.layout.activity_power_frequency);
        // Binding happens before initData, which sets the title on a bound view.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        initData();
    }

    @Override
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.rl_pf_low, R.id.rl_pf_high, R.id.rl_outdoor})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.back_iv:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.rl_outdoor:
                // Each row passes its mode number: outdoor 2, low 0, high 1.
                setPowerFrequency(2);
                break;
            case R.id.rl_pf_low:
                setPowerFrequency(0);
                break;
            case R.id.rl_pf_high:
                setPowerFrequency(1);
                break;
        }
    }
}
