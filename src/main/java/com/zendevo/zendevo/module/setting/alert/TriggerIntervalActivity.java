/*
 * Edits the trigger interval for the alert kind named by the "alertType" extra (motion when
 * absent) on the camera from the application cache. On create it reads the current value from the
 * matching config and checks one of five radio buttons. Buttons map to stored values on a minus-5
 * scale: 5 s is 0, 10 s is 5, 15 s is 10, 30 s is 25 and 60 s is 55, with human detection storing
 * each value 5 higher. A pick writes the value into the cached config and sends it, closing the
 * screen on success; a failure or progress report restores the old value and checks its button
 * again. Motion, IO alarm and human are the only kinds handled.
 */
package com.zendevo.zendevo.module.setting.alert;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class TriggerIntervalActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = TriggerIntervalActivity.class.getSimpleName();
    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_15)
    RadioButton rb_secs_15;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_5)
    RadioButton rb_secs_5;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;
    /**
     * Read once in create; codes other than MOTION, IO_ALARM and HUMAN load nothing and make every
     * pick do nothing.
     */
    private short alertType;
    private Camera camera;
    /**
     * On the minus-5 scale; stays 0 when no config is found, which checks the 5 s button.
     */
    private int triggerInterval;

    /**
     * Leaves triggerInterval unchanged when the camera or the matching config is null.
     */
    private void loadCurrentInterval() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        short type = this.alertType;
        if (type == AlertType.MOTION) {
            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                this.triggerInterval = this.camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
            }
        } else if (type == AlertType.IO_ALARM) {
            if (camera.getDetectConfig().getIoAlarmConfig() != null) {
                this.triggerInterval = this.camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
            }
        } else if (type == AlertType.HUMAN && camera.getDetectConfig().getHumanDetectConfig() != null) {
            // Takes off the human offset: a stored 15 becomes 10 and checks the 15 s button.
            this.triggerInterval = this.camera.getDetectConfig().getHumanDetectConfig().triggerInterval - 5;
        }
    }

    /**
     * Must run after ButterKnife.bind, since checkIntervalButton uses the bound radio buttons.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.trigger_interval_activity_0a05);
        loadCurrentInterval();
        checkIntervalButton(this.triggerInterval);
    }

    /**
     * interval uses the minus-5 scale (0, 5, 10, 25, 55). Analytics events are sent only for motion
     * alerts, named by the labelled seconds.
     */
    private void saveTriggerInterval(final int interval) {
        // Only the config of the current alert type is sent; when that config is null there is no
        // request and no progress.
        if (this.camera == null) {
            return;
        }
        short type = this.alertType;
        if (type == AlertType.MOTION) {
            if (interval == 0) {
                AnalyticsTracker.getInstance().trackEvent("al_tmb_trig_5s", null, this.camera);
            } else if (interval == 5) {
                AnalyticsTracker.getInstance().trackEvent("al_tmb_trig_10s", null, this.camera);
            } else if (interval == 10) {
                AnalyticsTracker.getInstance().trackEvent("al_tmb_trig_15s", null, this.camera);
            } else if (interval == 25) {
                AnalyticsTracker.getInstance().trackEvent("al_tmb_trig_30s", null, this.camera);
            } else if (interval == 55) {
                AnalyticsTracker.getInstance().trackEvent("al_tmb_trig_60s", null, this.camera);
            }
            if (this.camera.getDetectConfig().getMotionDetectConfig() != null) {
                showProgress();
                final Camera camera = this.camera;
                // Kept so onFailure and onProgress can undo the edit on the cached config.
                final int previousInterval = camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
                // The cached config is changed before the request. The screen closes only on
                // success; on failure or progress the previous value is restored and it stays
                // open with progress hidden.
                camera.getDetectConfig().getMotionDetectConfig().triggerInterval = interval;
                // The request receives only the camera, so the edited value travels in its cached
                // config.
                new CameraApiImpl().setMotionDetectConfig(camera, new CommandCallback() {
                    @Override // app.camera.sdk.CommandCallback
                    public void onResult(Object result) {
                        TriggerIntervalActivity.this.hideProgress("");
                        // The screen closes only here, after a successful send.
                        TriggerIntervalActivity.this.finish();
                        TriggerIntervalActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    }

                    @Override // app.camera.sdk.CommandCallback
                    public void onFailure() {
                        TriggerIntervalActivity.this.hideProgress("");
                        camera.getDetectConfig().getMotionDetectConfig().triggerInterval = previousInterval;
                        // Checks the button for the old value, replacing the tapped selection.
                        TriggerIntervalActivity.this.checkIntervalButton(previousInterval);
                    }

                    // A progress report is handled like a failure.
                    @Override // app.camera.sdk.CommandCallback
                    public void onProgress(Object result, int progress) {
                        TriggerIntervalActivity.this.hideProgress("");
                        camera.getDetectConfig().getMotionDetectConfig().triggerInterval = previousInterval;
                        TriggerIntervalActivity.this.checkIntervalButton(previousInterval);
                    }
                });
            }
        } else if (type == AlertType.IO_ALARM) {
            if (this.camera.getDetectConfig().getIoAlarmConfig() != null) {
                showProgress();
                final Camera camera = this.camera;
                // The IO alarm uses the same scale as motion, with no offset.
                final int previousInterval = camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
                camera.getDetectConfig().getIoAlarmConfig().triggerInterval = interval;
                new CameraApiImpl().setIoAlarmConfig(camera, new CommandCallback() {
                    @Override // app.camera.sdk.CommandCallback
                    public void onResult(Object result) {
                        TriggerIntervalActivity.this.hideProgress("");
                        TriggerIntervalActivity.this.finish();
                        TriggerIntervalActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    }

                    @Override // app.camera.sdk.CommandCallback
                    public void onFailure() {
                        TriggerIntervalActivity.this.hideProgress("");
                        camera.getDetectConfig().getIoAlarmConfig().triggerInterval = previousInterval;
                        TriggerIntervalActivity.this.checkIntervalButton(previousInterval);
                    }

                    @Override // app.camera.sdk.CommandCallback
                    public void onProgress(Object result, int progress) {
                        TriggerIntervalActivity.this.hideProgress("");
                        camera.getDetectConfig().getIoAlarmConfig().triggerInterval = previousInterval;
                        TriggerIntervalActivity.this.checkIntervalButton(previousInterval);
                    }
                });
            }
        } else if (type == AlertType.HUMAN && this.camera.getDetectConfig().getHumanDetectConfig() != null) {
            showProgress();
            final Camera camera = this.camera;
            final int previousInterval = camera.getDetectConfig().getHumanDetectConfig().triggerInterval;
            // Human detection stores the interval offset by 5
            camera.getDetectConfig().getHumanDetectConfig().triggerInterval = interval + 5;
            // Example: the 30 s button passes 25, stored as 30; unlike the other two setters, this
            // call is also given the config itself.
            new CameraApiImpl().setHumanDetectConfig(camera, camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                @Override // app.camera.sdk.CommandCallback
                public void onResult(Object result) {
                    TriggerIntervalActivity.this.hideProgress("");
                    TriggerIntervalActivity.this.finish();
                    TriggerIntervalActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }

                @Override // app.camera.sdk.CommandCallback
                public void onFailure() {
                    TriggerIntervalActivity.this.hideProgress("");
                    camera.getDetectConfig().getHumanDetectConfig().triggerInterval = previousInterval;
                    // previousInterval is the stored value, so 5 is taken off to find the button:
                    // a stored 10 checks the 10 s button.
                    TriggerIntervalActivity.this.checkIntervalButton(previousInterval - 5);
                }

                @Override // app.camera.sdk.CommandCallback
                public void onProgress(Object result, int progress) {
                    TriggerIntervalActivity.this.hideProgress("");
                    camera.getDetectConfig().getHumanDetectConfig().triggerInterval = previousInterval;
                    TriggerIntervalActivity.this.checkIntervalButton(previousInterval - 5);
                }
            });
        }
    }

    /**
     * Maps a scale value to its button: 0 to 5 s, 5 to 10 s, 10 to 15 s, 25 to 30 s and 55 to 60
     * s; any other value, such as 20, checks the 15 s button.
     */
    private void checkIntervalButton(int interval) {
        if (interval == 0) {
            this.rb_secs_5.setChecked(true);
        } else if (interval == 5) {
            this.rb_secs_10.setChecked(true);
        } else if (interval == 10) {
            this.rb_secs_15.setChecked(true);
        } else if (interval == 25) {
            this.rb_secs_30.setChecked(true);
        } else if (interval != 55) {
            this.rb_secs_15.setChecked(true);
        } else {
            this.rb_secs_60.setChecked(true);
        }
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void create() {
        // getShortExtra gives MOTION when the extra is missing or was not put as a short.
        this.alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        // Read before initViews, which needs it to load the current interval.
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_trigger_interval);
        ButterKnife.bind(this);
        initViews();
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Nothing to release; this screen is never added to ActivityStack.
     */
    @Override // com.zendevo.zendevo.base.BaseActivity
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Each radio id maps to its scale value, the reverse of checkIntervalButton.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            case R.id.rb_secs_10:
                saveTriggerInterval(5);
                return;
            case R.id.rb_secs_15:
                saveTriggerInterval(10);
                return;
            case R.id.rb_secs_30:
                saveTriggerInterval(25);
                return;
            case R.id.rb_secs_5:
                saveTriggerInterval(0);
                return;
            case R.id.rb_secs_60:
                saveTriggerInterval(55);
                return;
            default:
                return;
        }
    }
}
