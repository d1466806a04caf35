/*
 * Lets the user switch automatic firmware update on or off for the current camera. initViews reads
 * the camera from the cache and the starting state from the silentUpgradeEnable intent extra, then
 * sets the switch before adding its listener. A user change shows progress and sends an update
 * request with "1" or "0"; on success or failure the state is reloaded from the server, and
 * loadSilentUpgradeState also runs on each resume. The applyingDeviceState flag is raised while a
 * reload sets the switch, so the listener ignores changes that did not come from the user.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.util.AnalyticsTracker;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;

import app.request.GetDeviceSilentUpgradeStateRequest;
import app.request.DeviceSilentUpgradeStateUpdate;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.log.Logger;

public class IOTSilentUpgradeSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tb_automatic_firmware_update)
    VariableToggleButton tb_automatic_firmware_update;
    /**
     * Package-visible, and overwritten by each successful reload.
     */
    boolean silentUpgradeEnable;
    private Camera camera;
    /**
     * True only while a reload result is being written to the switch, which tells the listener to
     * skip.
     */
    private boolean applyingDeviceState;

    private void loadSilentUpgradeState() {
        GetDeviceSilentUpgradeStateRequest request = new GetDeviceSilentUpgradeStateRequest(camera.getIvyTSLMode().getDeviceId());
        RequestManager.getInstance().addRequest(RequestManager
                .newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        silentUpgradeEnable = (boolean) result;
                        Logger.log("IOTSilentUpgradeSettingActivity", "silentUpgradeEnable:" + silentUpgradeEnable);
                        // Without this flag, setting the switch could fire the listener and send
                        // another update, which would reload and set the switch again.
                        applyingDeviceState = true;
                        if (silentUpgradeEnable) {
                            tb_automatic_firmware_update.setChecked(true);
                        } else {
                            tb_automatic_firmware_update.setChecked(false);
                        }
                        // Lowered once the switch has been set, so later user taps reach the
                        // listener again.
                        applyingDeviceState = false;
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int code, String data) {
                    }
                }, request)
                .buildRequest());
    }

    private void initViews() {
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);
        // Defaults to false when the extra is absent.
        silentUpgradeEnable = getIntent().getBooleanExtra("silentUpgradeEnable", false);
        Logger.log("IOTSilentUpgradeSettingActivity", "silentUpgradeEnable="+silentUpgradeEnable);
        Logger.log("IOTSilentUpgradeSettingActivity", "tb_automatic_firmware_update="+tb_automatic_firmware_update);

        // Set before the listener is attached, so this first state sends no request.
        tb_automatic_firmware_update.setChecked(silentUpgradeEnable);
        tb_automatic_firmware_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by loadSilentUpgradeState.
                if (applyingDeviceState) {
                    return;
                }
                Logger.log("IOTSilentUpgradeSettingActivity", "onCheckedChanged silentUpgradeEnable="+isChecked);
                showProgress();
                // Both branches assign this value, so the switch state alone decides it; for
                // example, turning the switch off sends "0".
                String enableStr = "1";
                if (isChecked) {
                    AnalyticsTracker.getInstance().trackEvent("Sm_Up_aut_on", null, camera);
                    enableStr = "1";
                } else {
                    AnalyticsTracker.getInstance().trackEvent("Sm_Up_aut_off", null, camera);
                    enableStr = "0";
                }

                DeviceSilentUpgradeStateUpdate requestCommand = new DeviceSilentUpgradeStateUpdate(camera.getIvyTSLMode().getDeviceId(), enableStr);
                RequestManager.getInstance().addRequest(RequestManager
                        .newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask requestTask, Object result) {
                                Logger.log("IOTSilentUpgradeSettingActivity", "silentUpgradeEnable="+result);
                                hideProgress("");
                                // After success the switch is set to whatever the server now
                                // reports.
                                loadSilentUpgradeState();
                            }

                            // A failed update still reloads, so the switch can go back to the
                            // server's stored value.
                            @Override
                            public void onFailure(RequestTask requestTask, int code, String data) {
                                hideProgress("");
                                loadSilentUpgradeState();
                            }
                        }, requestCommand)
                        .buildRequest());
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_iotsilent_upgrade_setting);
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.navigate_title)).setText(R.string.iotsilent_upgrade_setting_activity_0a9a);
        // initViews uses the bound switch, so it must follow ButterKnife.bind.
        initViews();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after create, so the switch first shows the intent extra and is then replaced by
        // the server's value.
        loadSilentUpgradeState();
    }
}
