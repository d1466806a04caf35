/*
 * Lets the user view and change the power-frequency setting of the current camera, with three
 * choices: 50Hz, 60Hz and outdoor. create() inflates the layout and binds the views, then initData
 * builds the command object, reads the cached camera and asks the camera for its current value.
 * That reply only toggles which of three check images is shown. A tap on a row logs an analytics
 * event and sends the matching code through applyPowerFrequency. On success the screen closes with
 * a slide animation, and on failure a tip is shown and the screen stays open.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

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
import com.zendevo.zendevo.entity.Camera;

public class CameraPowerFrequencyActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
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
     * Assigned in initData and shared by the load and apply calls, so neither may run before
     * create() has called initData.
     */
    private CameraCommands presenter;
    /**
     * Read from the application cache under "global_current_camera" and may be null, in which case
     * loading and applying both return at once.
     */
    private Camera camera;

    private void loadPowerFrequency() {
        if (camera == null) return;
        presenter.getPowerFrequency(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // The reply is unboxed into the int parameter, so a reply of 1 leaves only the
                // 60Hz mark visible.
                Integer value = (Integer) result;
                updatePowerFrequencyView(value);
            }

            @Override
            public void onFailure() {
                // The tip needs both the popup and its anchor view, so it is skipped quietly when
                // either is missing.
                if (popwindow != null && ly_include != null) {
                    popwindow.showTip(ly_include, R.string.operator_fail);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    private void initData() {
        presenter = new CameraApiImpl();
        mNavigateTitle.setText(getResources().getString(R.string.power_frequency_settings));
        camera = (Camera) ZendevoApplication.getInstance().
                getCache("global_current_camera", false);
        loadPowerFrequency();
    }

    // 0: 50Hz, 1: 60Hz, 2: outdoor
    public void updatePowerFrequencyView(int frequency) {
        // The views are null before binding and after unbind, so a callback that arrives late does
        // nothing.
        if (mIvPfHigh == null || mIvPfOutdoor == null || mIvPfLow == null) {
            return;
        }
        // For the codes 0, 1 and 2 exactly one image stays visible; any other code hides all
        // three.
        mIvPfOutdoor.setVisibility(frequency == 2 ? View.VISIBLE : View.GONE);
        mIvPfLow.setVisibility(frequency == 0 ? View.VISIBLE : View.GONE);
        mIvPfHigh.setVisibility(frequency == 1 ? View.VISIBLE : View.GONE);
    }

    public void applyPowerFrequency(int powerFrequency) {
        if (camera == null) {
            return;
        }
        // The progress indicator is shown before the asynchronous command, and both the success
        // and the failure callback hide it again.
        showProgress();
        // The command is addressed by the camera's handler number rather than by the Camera
        // object, and the chosen code is passed as the last argument.
        presenter.setPowerFrequency(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress(0);
                // Success closes the screen at once, so the new value is never read back here.
                finish();
                overridePendingTransition(R.anim.anim_activity_fromleft,
                        R.anim.anim_activity_toleft);
            }

            @Override
            public void onFailure() {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.device_upload_config_fail);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        }, powerFrequency);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_motor_mode);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_pf_high, R.id.rl_pf_low, R.id.rl_outdoor, R.id.btn_navigate_left})
    @Override
    public void onClick(View view) {
        // The 60Hz row sends 1, the 50Hz row sends 0 and the outdoor row sends 2, matching the
        // codes used by updatePowerFrequencyView. The back button closes the screen with the same
        // animation as a successful save.
        switch (view.getId()) {
            case R.id.rl_pf_high:
                AnalyticsTracker.getInstance().logEvent("Pow_60Hz", null, camera);
                applyPowerFrequency(1);
                break;
            case R.id.rl_pf_low:
                AnalyticsTracker.getInstance().logEvent("Pow_50Hz", null, camera);
                applyPowerFrequency(0);
                break;
            case R.id.rl_outdoor:
                AnalyticsTracker.getInstance().logEvent("Pow_outdoor", null, camera);
                applyPowerFrequency(2);
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.anim_activity_fromleft, R.anim.anim_activity_toleft);
                break;
            default:
                break;
        }
    }
}
