/*
 * Lets the user pick the fixed alarm recording length for the cached current camera: 10, 20 or 30
 * seconds when CommonUtils.hasValidUid(camera) is true, otherwise 10, 30, 60 or 120. create fills
 * camera and api before initViews, which starts the config read and shows the option set. The
 * reply checks the matching radio button and stores the pre-record values. A click saves the
 * chosen recordSecs together with those stored values and closes the screen once the camera
 * replies.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

public class AlarmRecordingDurationActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "TriggerIntervalActivity";
    /**
     * Pre-record settings from the last read, 0 until one arrives; saveRecordConfig resends them
     * so the write carries them alongside recordSecs.
     */
    int preRecordEnabled = 0;
    int preRecordSecs = 0;
    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_20)
    RadioButton rb_secs_20;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;
    @BindView(R.id.rb_secs_120)
    RadioButton rb_secs_120;
    private Camera camera;
    private CameraApiImpl api;


    /**
     * Maps recordSecs onto a radio button within the option set on show, and any value not in that
     * set falls back to 10. For example, recordSecs 60 on a camera with a valid UID checks 10,
     * since 60 is hidden there, and recordSecs 0 checks 10 in both sets.
     */
    private void selectDurationOption(int recordSecs) {
        // 检查是否有效的UID
        if (CommonUtils.hasValidUid(camera)) {
            // 设备有UID时，可选10秒、20秒、30秒
            switch (recordSecs) {
                case 10: // 10秒
                    rb_secs_10.setChecked(true);
                    break;
                case 20: // 20秒
                    rb_secs_20.setChecked(true);
                    break;
                case 30: // 30秒
                    rb_secs_30.setChecked(true);
                    break;
                default: // 默认选择10秒
                    rb_secs_10.setChecked(true);
                    break;
            }
        } else {
            // 设备没有UID时，可选10秒、30秒、60秒、120秒
            switch (recordSecs) {
                case 10: // 10秒
                    rb_secs_10.setChecked(true);
                    break;
                case 30: // 30秒
                    rb_secs_30.setChecked(true);
                    break;
                case 60: // 60秒
                    rb_secs_60.setChecked(true);
                    break;
                case 120: // 120秒
                    rb_secs_120.setChecked(true);
                    break;
                default: // 默认选择10秒
                    rb_secs_10.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Option visibility depends only on hasValidUid, not on the read started just above.
     */
    private void initViews() {
        TextView common_tv_title_text = findViewById(R.id.common_tv_title_text);
        common_tv_title_text.setText(R.string.setting_item_alarm_recording_duration);

        loadRecordConfig(camera);

        // 根据是否有有效的UID显示不同的时长选项
        if (CommonUtils.hasValidUid(camera)) {
            // 设备有UID时，显示20秒，隐藏60秒和120秒
            rb_secs_20.setVisibility(View.VISIBLE);
            rb_secs_60.setVisibility(View.GONE);
            rb_secs_120.setVisibility(View.GONE);
        } else {
            // 设备没有UID时，隐藏20秒，显示60秒和120秒
            rb_secs_20.setVisibility(View.GONE);
            rb_secs_60.setVisibility(View.VISIBLE);
            rb_secs_120.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the config and checks the matching option; each callback path hides the progress shown
     * here.
     */
    public void loadRecordConfig(Camera camera) {
        showProgress();
        api.getAlarmRecordConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                Logger.info("", "getAlarmRecordConfig" + result.toString());

                // Stays 0 when recordSecs is missing or null or the reply does not parse, and
                // selectDurationOption turns 0 into 10.
                int recordSecs = 0;
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (!json.isNull("recordSecs")) {
                        recordSecs = json.getInt("recordSecs");
                    }
                    if (!json.isNull("isEnablePreRecord")) {
                        preRecordEnabled = json.getInt("isEnablePreRecord");
                    }
                    if (!json.isNull("preRecordSecs")) {
                        preRecordSecs = json.getInt("preRecordSecs");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Runs after the try even when parsing failed, so one option is always checked
                // after a result.
                selectDurationOption(recordSecs);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object progress, int id) {
                hideProgress("");
            }
        });
    }

    /**
     * Sends the same three keys as the dynamic screen; only a result closes the screen, while
     * failure and progress just hide the progress and keep it open.
     */
    public void saveRecordConfig(Camera camera, int recordSecs) {
        showProgress();

        Map<String, Object> params = new HashMap();
        params.put("isEnablePreRecord", preRecordEnabled);
        params.put("preRecordSecs", preRecordSecs);
        params.put("recordSecs", recordSecs);
        String aliasJson = new JSONObject(params).toString();

        api.setAlarmRecordConfig(camera, aliasJson, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String resStr = result.toString();
                // When this screen was opened from AlarmDynamicRecordDurationActivity, closing
                // returns there and its onResume reloads the saved length.
                finish();
                Logger.debug("", "setAlarmRecordConfig" + resStr);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object progress, int id) {
                hideProgress("");
            }
        });
    }

    @Override
    public void create() {
        // camera and api must be set before initViews, because initViews calls loadRecordConfig,
        // which uses both.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        api = new CameraApiImpl();
        setContentView(R.layout.activity_recording_duration);

        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }

    /**
     * Each option id saves its own number of seconds; the radio button checks itself on click, but
     * the screen closes only when the camera replies to the save.
     */
    @OnClick({R.id.rb_secs_60, R.id.rb_secs_10, R.id.rb_secs_30, R.id.rb_secs_20, R.id.rb_secs_120, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_alert_record_time_60:
                saveRecordConfig(camera, 60);
                break;
            case R.id.rl_item_alert_record_time_10:
                saveRecordConfig(camera, 10);
                break;

            case R.id.rl_item_alert_record_time_30:
                saveRecordConfig(camera, 30);
                break;

            case R.id.rl_item_alert_record_time_120:
                saveRecordConfig(camera, 120);
                break;
            case R.id.rl_item_alert_record_time_20:
                saveRecordConfig(camera, 20);
                break;

            // Back closes without saving, with the slide-left animation.
            case R.id.common_iv_back:
                finish();
                overridePendingTransition(R.anim.translate_table_left_in, R.anim.translate_table_left_out);
                break;

        }
    }


}
