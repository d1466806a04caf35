/*
 * Lets the user choose the current camera's light mode among off-all, automatic, full colour and
 * night vision. create binds the views, registers the activity in ActivityStack, then calls
 * initData. initData caches the current camera and a CameraApiImpl and queries the camera's mode,
 * so camera and lightModeManager must be set before queryLightMode or setLightMode run. A tap on a
 * radio or its row maps to a mode value of 0, 1, 2 or 4. setLightMode checks that radio at once
 * and sends the value, and the camera's reply rechecks the radios from the bits of
 * lightVisionMode. Mode changes and the query do nothing while no camera is cached.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONException;
import org.json.JSONObject;

public class LightModeSwitchSettingsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rb_night_switch_auto)
    RadioButton rb_night_switch_auto;
    @BindView(R.id.rb_night_switch_fullColor)
    RadioButton rb_night_switch_fullColor;
    @BindView(R.id.rb_night_vision_on)
    RadioButton rb_night_vision_on;
    @BindView(R.id.rb_night_vision_off_all)
    RadioButton rb_night_vision_off_all;

    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;

    @BindView(R.id.rl_night_vision_off_all)
    RelativeLayout rl_night_vision_off_all;
    private Camera camera;
    /**
     * Created once in initData and used both to read and to write the mode.
     */
    private CameraApiImpl lightModeManager;

    @Override
    public void create() {
        setContentView(R.layout.activity_night_mode);
        ButterKnife.bind(this);
        // The contains check keeps the activity from being listed twice if create runs again.
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.activities.add(this);
        }
        initData();
    }

    private void initData() {
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(getResources().getString(R.string.mode_tip));
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        lightModeManager = new CameraApiImpl();


        // The off-all row is offered only when
        // CommonUtils.isAutoFullColorBackNightModeZendevo(camera) is true.
        if (CommonUtils.isAutoFullColorBackNightModeZendevo(camera)) {
            rl_night_vision_off_all.setVisibility(View.VISIBLE);
        } else {
            rl_night_vision_off_all.setVisibility(View.GONE);
        }
        queryLightMode();
    }

    @Override
    public void destroy() {
    }


    @Override
    @OnClick({R.id.previous_step_btn, R.id.rb_night_switch_auto, R.id.rb_night_switch_fullColor,
            R.id.rb_night_vision_on, R.id.rb_night_vision_off_all
            , R.id.rl_night_switch_auto, R.id.rl_night_switch_fullColor,
            R.id.rl_night_vision_on, R.id.rl_night_vision_off_all})
    public void onClick(View v) {
        // The row, radio and label of one option share a case, so a tap anywhere on a row sends
        // the same value; 1, 2 and 4 are single bits matching the bit layout noted in
        // queryLightMode, and 0 means off-all.
        switch (v.getId()) {
            case R.id.back:
            case R.id.previous_step_btn:
                finish();
                // overridePendingTransition is called right after finish so the exit uses these
                // animations.
                this.overridePendingTransition(R.anim.hold, R.anim.ivy_picture_push_right_out);
                break;
            case R.id.rb_night_vision_off_all:
            case R.id.rl_night_vision_off_all:
            case R.id.tv_night_mode_off_all:
                if (camera == null) {
                    return;
                }

                setLightMode(0);
                break;
            case R.id.rb_night_switch_auto:
            case R.id.rl_night_switch_auto:
            case R.id.tv_night_mode_automatic:
                if (camera == null) {
                    return;
                }
                setLightMode(1);
                break;
            case R.id.rb_night_switch_fullColor:
            case R.id.tv_night_mode_full_color:
            case R.id.rl_night_switch_fullColor:
                if (camera == null) {
                    return;
                }

                setLightMode(2);
                break;
            case R.id.rb_night_vision_on:
            case R.id.rl_night_vision_on:
            case R.id.tv_night_vision_on:
                if (camera == null) {
                    return;
                }

                setLightMode(4);
                break;
        }
    }

    /**
     * Reads the current mode with getLightVisionModeConfig and checks the matching radios. Nothing runs if
     * no camera is cached.
     */
    public void queryLightMode() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }

        showProgress();
        lightModeManager.getLightVisionModeConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                try {
                    JSONObject reply = new JSONObject(result.toString());

                    if (!reply.isNull("lightVisionMode")) {
                        // A value of 0 checks only off-all, and any other value is decoded bit by
                        // bit; for example, 5 (binary 101) checks automatic and night vision and
                        // unchecks full colour.
                        int lightVisionMode = reply.getInt("lightVisionMode");
                        if (lightVisionMode == 0) {
                            rb_night_vision_off_all.setChecked(true);
                        } else {
                            // bit 0：表示自动模式，开启表示当前处于自动模式。
                            // bit 1：表示全彩模式，开启表示当前处于全彩模式。
                            // bit 2：表示夜视模式，开启表示当前处于夜视模式。
                            int autoMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 0);
                            int fullColorMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 1);
                            int nightMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(autoMode == 1);
                            rb_night_switch_fullColor.setChecked(fullColorMode == 1);
                            rb_night_vision_on.setChecked(nightMode == 1);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply is logged and the radios stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Failure only clears the progress indicator; the radios keep their current state.
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A refused read (the camera answers a nonzero code) arrives here.
                hideProgress("");
            }
        });
    }

    public void setLightMode(int status) {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        // The radio for the requested mode is checked and the other three are cleared before the
        // camera answers, so the screen shows the choice at once; a status outside these four
        // changes no radio but is still sent.
        switch (status) {
            case 0:
                rb_night_vision_off_all.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on.setChecked(false);
                break;

            case 1:
                rb_night_switch_auto.setChecked(true);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;

            case 2:
                rb_night_switch_fullColor.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_vision_on.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;

            case 4:
                rb_night_vision_on.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
        }

        // When reloginCamera returns true a message is shown and nothing is sent; the radios keep
        // the choice just made.
        if (CommonUtils.reloginCamera(camera)) {
            popwindow.showMessage(ly_include, R.string.system_label_wcs);
            return;
        }

        // No progress indicator is shown for the write, so these callbacks have none to hide.
        lightModeManager.setLightVisionModeConfig(camera, status, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    JSONObject reply = new JSONObject(result.toString());

                    // The reply is decoded exactly as in queryLightMode, so the radios end up
                    // matching the mode the camera reports.
                    if (!reply.isNull("lightVisionMode")) {
                        int lightVisionMode = reply.getInt("lightVisionMode");
                        if (lightVisionMode == 0) {
                            rb_night_vision_off_all.setChecked(true);
                        } else {
                            // bit 0：表示自动模式，开启表示当前处于自动模式。
                            // bit 1：表示全彩模式，开启表示当前处于全彩模式。
                            // bit 2：表示夜视模式，开启表示当前处于夜视模式。
                            int autoMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 0);
                            int fullColorMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 1);
                            int nightMode = CommonUtils.getBit(reply.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(autoMode == 1);
                            rb_night_switch_fullColor.setChecked(fullColorMode == 1);
                            rb_night_vision_on.setChecked(nightMode == 1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure and progress replies are ignored, leaving the selection made above on
            // screen.
            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });


    }


}
