package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import com.ellara.sdk.ipc.BatteryInfo;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

/**
 * Shows the power state of the current camera: its battery level and whether it runs on the
 * battery or is charging, from the mains or from a solar panel. The values are the ones the camera
 * reported last (Camera.getBatteryInfo).
 */
public class PowerStatusActivity extends BaseActivity {

    private TextView tvBatteryLevel;
    private TextView tvPowerSupply;
    private Camera camera;

    private void loadPowerStatus() {
        BatteryInfo info = camera == null ? null : camera.getBatteryInfo();
        // -1 marks a value the camera has not reported.
        if (info == null || info.quantity == -1 || info.isCharge == -1) {
            tvBatteryLevel.setText("--");
            tvPowerSupply.setText("--");
            if (popwindow != null && ly_include != null) {
                popwindow.showTip(ly_include, R.string.camera_setting_load_fail);
            }
            return;
        }
        tvBatteryLevel.setText(info.quantity + "%");
        if (info.isCharge != 1) {
            tvPowerSupply.setText(R.string.power_status_on_battery);
        } else if (info.chargeType == 1) {
            tvPowerSupply.setText(R.string.power_status_solar);
        } else {
            tvPowerSupply.setText(R.string.power_status_charging);
        }
    }

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_power_status);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.power_status_title);
        tvBatteryLevel = findViewById(R.id.tv_battery_level);
        tvPowerSupply = findViewById(R.id.tv_power_supply);
        findViewById(R.id.navigate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a battery report that came in meanwhile shows.
        loadPowerStatus();
    }

    @Override
    public void destroy() {

    }
}
