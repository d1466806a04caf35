/*
 * Lets the user edit the lower and upper alarm limits for either temperature or humidity on the
 * camera held in the application cache under "global_current_camera". create binds the views and
 * reads alertType (defaulting to TEMPERATURE), then populateView fills the fields from the
 * camera's detect config and remembers the loaded values. Confirm runs the validator for the
 * current type, which calls saveConfig only for numbers in range. saveConfig writes the limits,
 * and for temperature the unit bit, straight into the shared config object before sending it.
 * restoreConfig writes the remembered values back on failure or progress.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;

/**
 * Edits the lower and upper alarm limits for temperature (alertType TEMPERATURE) or
 * humidity (PRESET) on the cached current camera. Values are written into the camera's detect
 * config in place before sending, and are rolled back if the send does not succeed.
 */
public class AlarmComfortSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.alarm_comfort_lower_limit)
    EditText alarm_comfort_lower_limit;

    @BindView(R.id.alarm_comfort_top_limit)
    EditText alarm_comfort_top_limit;

    @BindView(R.id.rg_alarm_comfort_temp_unit)
    RadioGroup rg_alarm_comfort_temp_unit;
    /**
     * The cached camera object is shared, so the edits saveConfig makes to its detect config are
     * visible elsewhere before the send succeeds.
     */
    private Camera camera;
    private short alertType;
    /**
     * 0 means Celsius and 1 Fahrenheit; only the radio listener changes it.
     */
    private int tempUnit = 0;
    /**
     * Snapshot of the limits as loaded, written back by restoreConfig.
     */
    private int upperLimit = 0;
    private int lowerLimit = 0;
    /**
     * The whole temperature linkage word as loaded, restored on rollback so an unsaved unit toggle
     * is undone.
     */
    private int linkage = 0;
    /**
     * For temperature this is the unit as loaded (0 or 1); for humidity it is the humidity
     * config's linkage. saveConfig compares it with tempUnit to decide whether to flip the unit
     * bit.
     */
    private int savedLinkage = 0;

    private void populateView() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        findViewById(R.id.ly_app_confirm).setVisibility(View.VISIBLE);
        // Set before fillLimits runs, because RadioGroup.check there fires this listener and so
        // sets tempUnit to the loaded unit.
        rg_alarm_comfort_temp_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alarm_comfort_temp_unit_cel:
                        tempUnit = 0;
                        break;
                    case R.id.rb_alarm_comfort_temp_unit_fah:
                        tempUnit = 1;
                        break;
                    default:
                        break;

                }
            }
        });
        // With a null temperature config the fields stay empty and the snapshot stays at 0.
        if (alertType == AlertType.TEMPERATURE) {
            ((TextView) findViewById(R.id.txt_app_title)).setText(R.string.alert_temperature_comfort_title);
            TempAlarmConfig config = camera.getDetectConfig().getTempDetectConfig();
            if (config != null) {
                // bit 10 of linkage holds the temperature unit
                int mTempUnit = CommonUtils.getBit(config.linkage, 10);
                linkage = config.linkage;
                fillLimits(config.lowerLimit, config.topLimit, mTempUnit);
            }

        } else if (alertType == AlertType.PRESET) {
            ((TextView) findViewById(R.id.txt_app_title)).setText(R.string.alert_air_humidity_comfort);
            // Humidity has no unit choice, so the selector is hidden and fixed unit labels are
            // shown instead.
            rg_alarm_comfort_temp_unit.setVisibility(View.GONE);
            findViewById(R.id.ly_alarm_comfort_unit_fah).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_alarm_comfort_unit_cel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_alarm_comfort_unit_name)).setText(R.string.alert_air_humidity_unit);
            HumidityAlarmConfig config = camera.getDetectConfig().getHumidityDetectConfig();
            if (config != null) {
                // The humidity linkage goes in as the unit argument, so the radio state and
                // savedLinkage come from it even though the selector is hidden.
                fillLimits(config.lowerLimit, config.topLimit, config.linkage);
            }

        }
    }

    /**
     * Shows the limits and checks the unit radio (0 selects Celsius, any other value Fahrenheit),
     * then records the loaded values that restoreConfig and saveConfig depend on.
     */
    private void fillLimits(int lowerLimit, int topLimit, int mTempUnit) {
        alarm_comfort_lower_limit.setText(lowerLimit + "");
        alarm_comfort_top_limit.setText(topLimit + "");
        if (mTempUnit == 0) {
            rg_alarm_comfort_temp_unit.check(R.id.rb_alarm_comfort_temp_unit_cel);
        } else {
            rg_alarm_comfort_temp_unit.check(R.id.rb_alarm_comfort_temp_unit_fah);
        }
        this.upperLimit = topLimit;
        this.lowerLimit = lowerLimit;
        this.savedLinkage = mTempUnit;
    }

    /**
     * Writes the loaded snapshot back into the shared config. The humidity linkage is not touched,
     * since the humidity save path never changes it.
     */
    private void restoreConfig() {
        if (alertType == AlertType.TEMPERATURE) {
            camera.getDetectConfig().getTempDetectConfig().topLimit = upperLimit;
            camera.getDetectConfig().getTempDetectConfig().lowerLimit = lowerLimit;
            camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
        } else if (alertType == AlertType.PRESET) {
            camera.getDetectConfig().getHumidityDetectConfig().topLimit = upperLimit;
            camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = lowerLimit;
        }
    }

    /**
     * Shows progress, mutates the cached config, then sends it; the callbacks either close the
     * screen or hide progress and roll back. If the config for the current type is null, progress
     * is shown and nothing is sent.
     */
    private void saveConfig(int lowerLimit, int topLimit, final int linkageTemp) {
        showProgress();
        if (alertType == AlertType.TEMPERATURE) {
            if (camera.getDetectConfig().getTempDetectConfig() != null) {
                // Example: loaded linkage 1027 with bit 10 set (Fahrenheit) and Celsius now chosen
                // gives 1027 - 1024 = 3. The add or subtract is made only when the unit changed,
                // so the bit is never added twice or removed when already clear.
                if (savedLinkage != tempUnit) {
                    // toggle the temperature unit bit (bit 10) of linkage
                    if (tempUnit == 0) {
                        camera.getDetectConfig().getTempDetectConfig().linkage -= 1024;
                    } else {
                        camera.getDetectConfig().getTempDetectConfig().linkage += 1024;
                    }
                }
                camera.getDetectConfig().getTempDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getTempDetectConfig().topLimit = topLimit;
                // A temperature success records the new unit as saved and closes with the zoom-out
                // animation; progress and failure both hide the spinner and roll back the in-place
                // edits.
                new CameraApiImpl().writeTempAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object msg) {
                        savedLinkage = tempUnit;
                        finish();
                        overridePendingTransition(R.anim.anim_zoom_to_normal, R.anim.anim_out_to_bottom);

                    }

                    @Override
                    public void onProgress(Object msg, int progress) {
                        hideProgress(0);
                        restoreConfig();

                    }

                    @Override
                    public void onFailure() {
                        hideProgress(0);
                        restoreConfig();

                    }
                });

            }
        } else if (alertType == AlertType.PRESET) {
            if (camera.getDetectConfig().getHumidityDetectConfig() != null) {
                camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getHumidityDetectConfig().topLimit = topLimit;
                // Humidity sends only the two limits. Success hides progress before closing, and
                // progress or failure roll back as in the temperature path.
                new CameraApiImpl().setHumidityAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object msg) {
                        hideProgress(0);
                        finish();
                        overridePendingTransition(R.anim.anim_zoom_to_normal, R.anim.anim_out_to_bottom);

                    }

                    @Override
                    public void onProgress(Object msg, int progress) {
                        hideProgress(0);
                        restoreConfig();
                    }

                    @Override
                    public void onFailure() {
                        hideProgress(0);
                        restoreConfig();

                    }
                });

            }

        }
    }

    /**
     * Accepts 0 to 100 with a gap of at least 5. For example, lower 30 and top 34 give a gap of 4
     * and show the tip without saving; 30 and 35 pass.
     */
    private void validateAndSaveHumidity() {
        String topLimitStr = alarm_comfort_top_limit.getText().toString().trim();
        String lowerLimitStr = alarm_comfort_lower_limit.getText().toString().trim();
        try {
            // Empty or non-numeric text throws NumberFormatException, which is caught below with
            // no tip, so nothing is saved.
            int topLimit = Integer.parseInt(topLimitStr);
            int lowerLimit = Integer.parseInt(lowerLimitStr);
            if (topLimit - lowerLimit < 5) {
                // The tip appears only when popwindow exists, but the method returns either way.
                if (popwindow != null) {

                    popwindow.showTip(ly_include, R.string.alert_humidity_limit_prompt);
                }

                return;
            }
            if (lowerLimit < 0 || topLimit > 100) {
                if (popwindow != null) {

                    popwindow.showTip(ly_include, R.string.alert_humidity_limit_prompt);
                }
                return;
            }
            saveConfig(lowerLimit, topLimit, tempUnit);

        } catch (NumberFormatException ex) {
        }
    }

    /**
     * The limits depend on the chosen unit: Celsius needs 0 to 40 with a gap of at least 5, and
     * Fahrenheit needs 32 to 104 with a gap of at least 9, the same range and gap after
     * conversion.
     */
    private void validateAndSaveTemp() {
        String topLimitStr = alarm_comfort_top_limit.getText().toString().trim();
        String lowerLimitStr = alarm_comfort_lower_limit.getText().toString().trim();
        try {
            int topLimit = Integer.parseInt(topLimitStr);
            int lowerLimit = Integer.parseInt(lowerLimitStr);
            if (tempUnit == 0) {
                if (topLimit - lowerLimit < 5) {
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.alert_temp_cle_limit_prompt);
                    }

                    return;
                }
                if (lowerLimit < 0 || topLimit > 40) {
                    if (popwindow != null) {

                        popwindow.showTip(ly_include, R.string.alert_temp_cle_limit_prompt);
                    }
                    return;
                }
            } else {
                // Example: 50 to 58 °F is a gap of 8 and is rejected; 50 to 59 passes the gap
                // check.
                if (topLimit - lowerLimit < 9) {
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.alert_temp_fah_limit_prompt);
                    }

                    return;
                }
                if (lowerLimit < 32 || topLimit > 104) {
                    if (popwindow != null) {

                        popwindow.showTip(ly_include, R.string.alert_temp_fah_limit_prompt);
                    }
                    return;
                }

            }
            saveConfig(lowerLimit, topLimit, tempUnit);

        } catch (NumberFormatException ex) {
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_fos_alarm_comfort_set);
        ButterKnife.bind(this);
        // Any value other than TEMPERATURE or PRESET loads nothing and makes confirm do nothing.
        alertType = getIntent().getShortExtra("alertType", AlertType.TEMPERATURE);
        // ButterKnife.bind must come before this call, because populateView reads the bound
        // EditText and RadioGroup fields.
        populateView();
    }

    @Override
    public void destroy() {

    }

    /**
     * Reached through the binding class's debounced listeners for the back and confirm views.
     */
    @Override
    @OnClick({R.id.ly_app_back, R.id.ly_app_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_app_back:
                finish();
                break;
            case R.id.ly_app_confirm:
                if (alertType == AlertType.TEMPERATURE) {
                    validateAndSaveTemp();
                } else if (alertType == AlertType.PRESET) {
                    validateAndSaveHumidity();

                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
