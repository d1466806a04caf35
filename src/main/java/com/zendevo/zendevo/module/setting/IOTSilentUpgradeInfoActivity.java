/*
 * Shows whether automatic firmware update is on for the current camera, and opens the setting
 * screen when that row is tapped. create binds the views and reads the camera from the application
 * cache. Each onResume then asks the server for the state, and the callback stores it in
 * silentUpgradeEnable and shows one of two strings. The tap handler passes the stored flag as the
 * silentUpgradeEnable extra to the setting activity, so returning from that screen triggers a
 * fresh request through onResume.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.HashMap;
import java.util.Map;

import app.request.GetDeviceSilentUpgradeStateRequest;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.log.Logger;

public class IOTSilentUpgradeInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ly_automatic_firmware_update)
    View ly_automatic_firmware_update;
    @BindView(R.id.tv_automatic_firmware_update_value)
    TextView tv_automatic_firmware_update_value;
    private Camera camera;
    /**
     * Stays false until the first request succeeds, so a tap before then sends false.
     */
    private boolean silentUpgradeEnable;

    private void refreshSilentUpgradeState() {
        // Reads camera, so loadCamera in create must already have run; onResume follows create in
        // the activity lifecycle.
        GetDeviceSilentUpgradeStateRequest request = new GetDeviceSilentUpgradeStateRequest(camera.getIvyTSLMode().getDeviceId());
        RequestManager.getInstance().addRequest(RequestManager
                .newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        // The result is cast to boolean; a result of another type would throw
                        // here.
                        silentUpgradeEnable = (boolean) result;
                        Logger.log("IOTSilentUpgradeInfoActivity", "silentUpgradeEnable:" + silentUpgradeEnable);
                        if (silentUpgradeEnable) {
                            tv_automatic_firmware_update_value.setText(getString(R.string.tv_privacy_mask_0ac1));
                        } else {
                            tv_automatic_firmware_update_value.setText(getString(R.string.tv_privacy_mask_0ac0));
                        }
                    }

                    // On failure the label and the flag keep their previous values.
                    @Override
                    public void onFailure(RequestTask requestTask, int code, String data) {
                    }
                }, request)
                .buildRequest());
    }

    private void loadCamera() {
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_iotsilent_upgrade_info);
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.navigate_title)).setText(R.string.iotsilent_upgrade_info_activity_0ab1);
        loadCamera();
    }

    /**
     * Clicks are wired by the binding class; ids not matched in the switch do nothing.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.ly_automatic_firmware_update:
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("silentUpgradeEnable", silentUpgradeEnable);
                Logger.log("IOTSilentUpgradeInfoActivity", "parameters=" + parameters.toString());
                ActivityNavigator.navigate(this,
                        IOTSilentUpgradeSettingActivity.class,
                        false, parameters, true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a change made in the setting screen.
        refreshSilentUpgradeState();
    }
}
