/*
 * Sets the motion sensor sensitivity of the current camera and shows how long its light stays on.
 * create reads the camera from the cache, builds the presenter and binds the views. initView shows
 * either the floodlight or the spotlight view, depending on CommonUtils.isV3PirEnabled, and loads
 * the stored sensitivity. The seek bar maps to three levels: dragging rescales the light view, and
 * releasing snaps the bar into place and sends the level, which is rolled back on failure.
 * onResume reloads the light interval every time the screen returns. Camera replies are read as
 * text between tags.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.device.callback.LightSettingFailListener;

import app.log.Logger;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;

public class MotionZonesLightActivity extends BaseActivity implements LightSettingFailListener {
    private Camera camera;
    @BindView(R.id.customize_the_area_tip)
    TextView customizeTheAreaTip;
    @BindView(R.id.floodlight)
    MotionZonesFloodlightView floodlight;
    @BindView(R.id.image_zones)
    ImageView image_zones;
    @BindView(R.id.tv_title)
    TextView navigateTitle;
    private CameraApiImpl presenter;
    /**
     * The last level confirmed by the camera, read by loadPirSensitivity or accepted by
     * setPirSensitivity. A failed set restores the bar to this value. It is 0 before any reply
     * arrives.
     */
    int sensitivity;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.spotlight)
    MotionZonesSpotlightView spotlight;
    @BindView(R.id.tv_light_time)
    TextView tv_light_time;
    @BindView(R.id.tv_zones_tip)
    TextView tv_zones_tip;
    String TAG = "MotionZonesLightActivity";

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void destroy() {
    }

    private void initView() {
        this.navigateTitle.setText(R.string.navigate_title_0726);
        // The bar's tint comes from the current app skin colour.
        this.seekbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        loadPirSensitivity();
        Camera camera = this.camera;
        if (camera != null) {
            // Only one of the two light views is made visible and set up, chosen by the camera's
            // capability.
            if (CommonUtils.isV3PirEnabled(camera)) {
                this.image_zones.setImageResource(R.drawable.image_zones_0cbe);
                this.tv_zones_tip.setText(R.string.tv_zones_tip_0727);
                this.floodlight.setVisibility(View.VISIBLE);
                this.floodlight.setup(this.camera, this);
            } else {
                this.image_zones.setImageResource(R.drawable.image_zones_0cbf);
                this.tv_zones_tip.setText(R.string.tv_zones_tip_0729);
                this.spotlight.setVisibility(View.VISIBLE);
                this.spotlight.setup(this.camera, this);
            }
        }
        this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seek bar position maps to sensitivity level: low progress is 2, middle 1, high 0
                int level = progress <= 25 ? 2 : progress <= 75 ? 1 : 0;
                // Example of the mapping: progress 25 gives 2, 26 and 75 give 1, and 76 gives 0.
                // While dragging, only the light view is rescaled; nothing is sent until the drag
                // ends.
                if (CommonUtils.isV3PirEnabled(MotionZonesLightActivity.this.camera)) {
                    MotionZonesLightActivity.this.floodlight.setScale(level);
                } else {
                    MotionZonesLightActivity.this.spotlight.setScale(level);
                }
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the level is worked out again from the final position. The bar snaps
                // to that level's position, and the level is then sent to the camera.
                int progress = seekBar.getProgress();
                int level = progress <= 25 ? 2 : progress <= 75 ? 1 : 0;
                MotionZonesLightActivity.this.updateLightScale(level);
                MotionZonesLightActivity.this.setPirSensitivity(level);
            }
        });
    }

    private void updateLightScale(int level) {
        int progress;
        // Reverse of the seek bar mapping: level 0 gives 100, level 1 gives 50, and any other
        // level gives 0. Each of these positions lies inside its own level's range, so snapping
        // never changes the level.
        if (level == 0) {
            progress = 100;
        } else {
            progress = level == 1 ? 50 : 0;
        }
        this.seekbar.setProgress(progress);
        if (CommonUtils.isV3PirEnabled(this.camera)) {
            this.floodlight.setScale(level);
        } else {
            this.spotlight.setScale(level);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both back controls close the screen. The two other ids open the light time screen; any
        // other id is ignored.
        if (id != R.id.btn_navigate_left && id != R.id.back_button) {
            if (id != R.id.motion_zones_light_activity_07ce && id != R.id.btn_save) {
                return;
            }
            // Stores the camera again under the same cache key before the next screen opens.
            ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
            ActivityNavigator.start(this, MotionZonesLightTimeActivity.class, false);
            return;
        }
        finish();
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        this.presenter = new CameraApiImpl();
        setContentView(R.layout.activity_motion_zones_light);
        ButterKnife.bind(this);
        initView();
    }

    @Override // app.device.callback.LightSettingFailListener
    public void onSetFail() {
        // Hides any progress and shows a tip when the screen's popup window exists. onGetFail
        // below does the same with a different message.
        hideProgress("");
        TipPopupWindow tipPopupWindow = this.popwindow;
        if (tipPopupWindow != null) {
            tipPopupWindow.show(this.ly_include, R.string.voice_message_method_activity_0a8b);
        }
    }

    @Override // app.device.callback.LightSettingFailListener
    public void onGetFail() {
        hideProgress("");
        TipPopupWindow tipPopupWindow = this.popwindow;
        if (tipPopupWindow != null) {
            tipPopupWindow.show(this.ly_include, R.string.device_breath_screen_setting_activity_03ca);
        }
    }

    public void loadPirSensitivity() {
        if (this.camera == null) {
            return;
        }
        showProgress();
        // Progress shown here is hidden by onGetFail or by the result callback.
        this.presenter.sendCgiRequest(this.camera, "cmd=getPirSensitivity", new CommandCallback() {
            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                // onProgress and onFailure both end in onGetFail, which hides progress and shows
                // a tip.
                MotionZonesLightActivity.this.onGetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                MotionZonesLightActivity.this.onGetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                String reply = result.toString();
                MotionZonesLightActivity.this.hideProgress("");
                Logger.debug("", "getPirSensitivity" + reply);
                try {
                    // A reply without both tags is ignored, so the bar keeps its position.
                    if (!reply.contains("<sensitivity>") || !reply.contains("</sensitivity>")) {
                        return;
                    }
                    // 13 is the length of "<sensitivity>", so the substring is the text between
                    // the tags. For example, "<sensitivity>1</sensitivity>" stores 1 and moves the
                    // bar to 50. Text that is not a number is dropped by the catch.
                    MotionZonesLightActivity.this.sensitivity = Integer.parseInt(reply.substring(reply.indexOf("<sensitivity>") + 13, reply.indexOf("</sensitivity>")));
                    MotionZonesLightActivity.this.updateLightScale(MotionZonesLightActivity.this.sensitivity);
                } catch (Exception unused) {
                }
            }
        });
    }

    public void setPirSensitivity(final int level) {
        if (this.camera == null) {
            return;
        }
        // The chosen level, 0 to 2, is appended to the command.
        this.presenter.sendCgiRequest(this.camera, "cmd=setPirSensitivity&sensitivity=" + level, new CommandCallback() {
            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                MotionZonesLightActivity.this.updateLightScale(MotionZonesLightActivity.this.sensitivity);
                // This request shows no progress. hideProgress in onSetFail has nothing of its own
                // to hide here.
                MotionZonesLightActivity.this.onSetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                // A failure moves the bar and the light view back to the last confirmed
                // sensitivity before the tip is shown.
                MotionZonesLightActivity.this.updateLightScale(MotionZonesLightActivity.this.sensitivity);
                MotionZonesLightActivity.this.onSetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                Logger.debug("", "setPirSensitivity" + result.toString());
                // Only a result makes the new level the confirmed one that later rollbacks return
                // to.
                MotionZonesLightActivity.this.sensitivity = level;
            }
        });
    }

    public void loadWhiteLightBrightness() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        // No progress is shown for this request, so a failure only shows the tip.
        this.presenter.sendCgiRequest(camera, "cmd=getWhiteLightBrightness", new CommandCallback() {
            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                MotionZonesLightActivity.this.onGetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                MotionZonesLightActivity.this.onGetFail();
            }

            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                String reply = result.toString();
                Logger.debug("", "getWhiteLightBrightness" + reply);
                try {
                    if (!reply.contains("<lightinterval>") || !reply.contains("</lightinterval>")) {
                        return;
                    }
                    // interval is reported in seconds; shown in minutes, below one minute as 30s
                    int minutes = Integer.parseInt(reply.substring(reply.indexOf("<lightinterval>") + 15, reply.indexOf("</lightinterval>"))) / 60;
                    // 15 is the length of "<lightinterval>". For example, 300 seconds gives 5 and
                    // "5min"; 90 gives 1 through integer division; and 30 gives 0, which is shown
                    // as "30s".
                    String label = minutes + "min";
                    if (minutes == 0) {
                        label = "30s";
                    }
                    MotionZonesLightActivity.this.tv_light_time.setText(label);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override // com.zendevo.zendevo.base.BaseActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the light time screen opened in
        // onViewClicked, so the label is read again from the camera.
        loadWhiteLightBrightness();
    }
}
