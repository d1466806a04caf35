/*
 * Shows and changes a camera's breath-screen mode through four radio buttons. On every resume it
 * reads the current mode from the camera cached as global_current_camera and checks the matching
 * button. Picking a button sends the new mode, and the reply either confirms it or restores the
 * last confirmed mode. The field breathMode carries that confirmed mode between the read and write
 * paths, and checkRadioButton is the only place that updates it; initView, reached through create,
 * assigns the camera and settingApi that both paths use.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class DeviceBreathScreenSettingActivity extends BaseActivity implements View.OnClickListener{
    private final String tag = DeviceBreathScreenSettingActivity.class.getSimpleName();
    @BindView(R.id.rg_breath_screen_setting)
    RadioGroup rg_breath_screen_setting;
    @BindView(R.id.rb_breath_screen_setting_1)
    RadioButton rb_breath_screen_setting_1;
    @BindView(R.id.rb_breath_screen_setting_2)
    RadioButton rb_breath_screen_setting_2;
    @BindView(R.id.rb_breath_screen_setting_3)
    RadioButton rb_breath_screen_setting_3;
    @BindView(R.id.rb_breath_screen_setting_4)
    RadioButton rb_breath_screen_setting_4;
    private Camera camera;
    private CameraCommands settingApi;
    /**
     * Last mode confirmed by the camera; it is -1 until the first successful read or write, and it
     * is the value restored when a write fails.
     */
    private int breathMode = -1;

    private void loadSetting() {
        // With no cached camera nothing is sent and the buttons stay unchecked.
        if (camera == null) return;
        showProgress();
        settingApi.getBreathScreenMode(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress(0);
                // The callback delivers the mode as an Object that is unboxed to int; this local
                // shadows the field, which checkRadioButton then updates.
                int breathMode = (int) result;
                checkRadioButton(breathMode);
            }

            @Override
            public void onFailure() {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }

            // A progress report is handled like a failure: the spinner is hidden and the
            // read-failure tip is shown.
            @Override
            public void onProgress(Object result, int progress) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }
        });
    }

    private void initView() {
        settingApi = new CameraApiImpl();
        // The camera comes from the application cache and may be null, which both the load and
        // save paths check.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.device_breath_screen_setting_activity_02f3));
        rg_breath_screen_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids map to modes out of order: buttons 1 to 3 send modes 1 to 3, and
                // button 4 sends mode 0.
                switch (checkedId) {
                    case R.id.rb_breath_screen_setting_1:
                        setBreathScreen(1);
                        break;
                    case R.id.rb_breath_screen_setting_2:
                        setBreathScreen(2);
                        break;
                    case R.id.rb_breath_screen_setting_3:
                        setBreathScreen(3);
                        break;
                    case R.id.rb_breath_screen_setting_4:
                        setBreathScreen(0);
                        break;
                }
            }
        });
    }

    /**
     * Records the mode as confirmed, then checks its button using the inverse of the listener's
     * mapping; for example mode 0 checks button 4. Values outside 0 to 3, such as the initial -1,
     * change no button but are still stored.
     */
    private void checkRadioButton(int breathMode) {
        this.breathMode = breathMode;
        switch (breathMode) {
            case 0: {
                if (rb_breath_screen_setting_4 != null) {
                    rb_breath_screen_setting_4.setChecked(true);
                }
                break;
            }
            case 1: {
                if (rb_breath_screen_setting_1 != null) {
                    rb_breath_screen_setting_1.setChecked(true);
                }
                break;
            }
            case 2: {
                if (rb_breath_screen_setting_2 != null) {
                    rb_breath_screen_setting_2.setChecked(true);
                }
                break;
            }
            case 3: {
                if (rb_breath_screen_setting_3 != null) {
                    rb_breath_screen_setting_3.setChecked(true);
                }
                break;
            }
        }
    }

    private void setBreathScreen(int mode) {
        // mode is captured by the callback; on success it becomes the confirmed mode.
        if (camera == null) return;
        showProgress();
        settingApi.setBreathScreenMode(camera.getHandlerNO(), mode, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress(0);
                checkRadioButton(mode);
            }

            @Override
            public void onFailure() {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
                }
                // Restores the previously confirmed mode, so the checked button matches what the
                // camera last reported.
                checkRadioButton(breathMode);
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
                }
                checkRadioButton(breathMode);
            }
        });
    }

    @Override
    public void create() {
        this.setContentView(R.layout.item_device_breath_screen_setting_activity);
        ButterKnife.bind(this);
        // Registers the activity in the shared ActivityStack list at most once; destroy removes
        // it.
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.activities.add(this);
        }
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Only the back button is bound here; the ibtn_back case shares the same finish-and-slide-out
     * path.
     */
    @OnClick({R.id.btn_navigate_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.ibtn_back: {
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the selection from the
        // camera.
        loadSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
