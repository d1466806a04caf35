/*
 * Lets the user switch the cached current camera between a dynamic alarm recording length, stored
 * on the device as recordSecs 0, and a fixed one. Each onResume reads the camera's alarm record
 * config through CameraApiImpl, keeps the pre-record fields, and sets the two radio buttons and
 * the duration row from recordSecs. Choosing dynamic or fixed writes the config straight back with
 * recordSecs 0 or 10 and resends the stored pre-record values. The duration row opens
 * AlarmRecordingDurationActivity to pick the fixed length. The onResume read relies on camera and
 * api already being set by initViews.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import android.content.Intent;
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

public class AlarmDynamicRecordDurationActivity extends BaseActivity {
    @BindView(R.id.rb_alarm_record_duration_dynamic)
    RadioButton rb_alarm_record_duration_dynamic;
    @BindView(R.id.rb_alarm_record_duration_fix)
    RadioButton rb_alarm_record_duration_fix;
    @BindView(R.id.tv_alarm_record_duration_dynamic)
    TextView tv_alarm_record_duration_dynamic;
    @BindView(R.id.tv_alarm_record_duration_fix)
    TextView tv_alarm_record_duration_fix;
    @BindView(R.id.rl_item_alarm_recording_duration)
    View rl_item_alarm_recording_duration;
    @BindView(R.id.tv_recording_duration)
    TextView tv_recording_duration;
    /**
     * Pre-record flag and seconds as last read from the camera, 0 until a read supplies them;
     * every save resends them beside the new recordSecs.
     */
    private int preRecordEnabled = 0;
    private int preRecordSecs = 0;
    private Camera camera;
    private CameraApiImpl api;


    /**
     * Sets the title and fills camera, from the application cache key global_current_camera, and
     * api; loadRecordConfig and saveRecordConfig both need these two.
     */
    private void initViews() {
        TextView common_tv_title_text = findViewById(R.id.common_tv_title_text);
        common_tv_title_text.setText(R.string.setting_item_alarm_recording_duration);

        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        api = new CameraApiImpl();
    }

    /**
     * Reads the config and mirrors it into the views; every callback path hides the progress shown
     * here.
     */
    public void loadRecordConfig(Camera camera) {
        showProgress();
        api.getAlarmRecordConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                Logger.info("", "getAlarmRecordConfig" + result.toString());

                // Starts at 0, so a missing or null recordSecs, or a reply that is not valid JSON,
                // ends in the dynamic state.
                int recordSecs = 0;
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (!json.isNull("recordSecs")) {
                        recordSecs = json.getInt("recordSecs");
                    } else {
                        recordSecs = 0;
                    }

                    // Pre-record values are replaced only when present, so a partial reply keeps
                    // the earlier ones for the next save.
                    if (!json.isNull("isEnablePreRecord")) {
                        preRecordEnabled = json.getInt("isEnablePreRecord");
                    }
                    if (!json.isNull("preRecordSecs")) {
                        preRecordSecs = json.getInt("preRecordSecs");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }


                // recordSecs 0 means dynamic: no fixed length exists, so the duration row is
                // hidden.
                if (recordSecs == 0) {
                    rb_alarm_record_duration_dynamic.setChecked(true);
                    rb_alarm_record_duration_fix.setChecked(false);

                    rl_item_alarm_recording_duration.setVisibility(View.GONE);
                } else {
                    rb_alarm_record_duration_dynamic.setChecked(false);
                    rb_alarm_record_duration_fix.setChecked(true);

                    rl_item_alarm_recording_duration.setVisibility(View.VISIBLE);
                    // Shows the number with the seconds suffix appended; for example, a reply with
                    // recordSecs 20 shows 20 followed by that string.
                    tv_recording_duration.setText(recordSecs + getString(R.string.recording_duration_item_second));
                }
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
     * Sends isEnablePreRecord, preRecordSecs and recordSecs as one JSON string; the callbacks only
     * hide the progress and log, so the caller sets the views, not the reply.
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
                Logger.debug("", "setAlarmRecordConfig" + result.toString());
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
        // The layout has to be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_alert_recording_dynamic);

        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }

    /**
     * The switch tests the ids that the binding class attaches listeners to; both choice cases
     * save first and then set the radio buttons and row without waiting for the camera's answer.
     */
    @OnClick({R.id.rb_alarm_record_duration_dynamic, R.id.rb_alarm_record_duration_fix, R.id.tv_alarm_record_duration_dynamic, R.id.tv_alarm_record_duration_fix, R.id.rl_item_alarm_recording_duration, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_alert_record_duration_enable_dynamic:
            case R.id.tv_item_alert_record_duration_dynamic:
                saveRecordConfig(camera, 0);
                rb_alarm_record_duration_fix.setChecked(false);
                rb_alarm_record_duration_dynamic.setChecked(true);

                rl_item_alarm_recording_duration.setVisibility(View.GONE);
                break;

            case R.id.iv_item_alert_record_duration_enable_fix:
            case R.id.tv_item_alert_record_duration_fix:
                saveRecordConfig(camera, 10);//设置为固定时给一个缺省值10s
                rb_alarm_record_duration_fix.setChecked(true);
                rb_alarm_record_duration_dynamic.setChecked(false);

                rl_item_alarm_recording_duration.setVisibility(View.VISIBLE);
                tv_recording_duration.setText(10 + getString(R.string.recording_duration_item_second));
                break;

            // On return from the picker, onResume reloads the config, so the length chosen there
            // appears in tv_recording_duration.
            case R.id.rl_item_alert_record_duration_fix:
                Intent intent =new Intent(this, AlarmRecordingDurationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_right_in, R.anim.translate_right_out);
                break;

            case R.id.common_iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Reloads on every return to the screen, not just the first, so a value saved on another
     * screen is shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRecordConfig(camera);
    }

}
