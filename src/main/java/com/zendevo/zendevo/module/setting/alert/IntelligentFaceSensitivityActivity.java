/*
 * Lets the user pick one of three face-detection sensitivity levels for the current camera and
 * sends the choice to the server. The camera comes from the application cache in create(). The
 * saved setting arrives as an Intent extra, read on each resume to place the check mark. A tap
 * first moves the mark and records the level in sensitivityLevel, then setFaceSensitivity sends
 * that level with the feature enabled. Success closes the screen with the flip animation; failure
 * puts the mark back and shows the server message in a toast.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DeviceFaceSetting;

import app.request.UpdateDeviceFaceSettingEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class IntelligentFaceSensitivityActivity extends BaseActivity {

    private Camera camera;
    private final String TAG = "MotionDetectionActivity";

    CameraCommands settingService;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_sensitivity_low)
    View rl_sensitivity_low;
    @BindView(R.id.iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;
    @BindView(R.id.rl_sensitivity_middle)
    View rl_sensitivity_middle;
    @BindView(R.id.iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;
    @BindView(R.id.rl_sensitivity_high)
    View rl_sensitivity_high;
    @BindView(R.id.iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;
    /**
     * Setting passed in by the opener; null when the Intent carries no such extra, in which case
     * no mark is shown on resume and a failed save clears all marks.
     */
    private DeviceFaceSetting faceSetting;
    /**
     * Last level shown or tapped, on the inverted scale of showSensitivityLevel (1 is high, 3 is
     * low); the click handlers send this field, so it must be set before setFaceSensitivity runs.
     */
    private int sensitivityLevel = 1;

    private void initViews() {
        settingService = new CameraApiImpl();
        navigateTitle.setText(getString(R.string.setting_head_sensitivity));
    }


    /**
     * Stores the level and shows exactly one check mark: 3 marks the low row, 2 the middle row and
     * 1 the high row, so a larger number means lower sensitivity. Any other value is still stored
     * but leaves the marks as they were.
     */
    private void showSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
        if (sensitivityLevel == 3) {
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivityLevel == 2) {
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivityLevel == 1) {
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns without a request or progress indicator when the camera is null or its MAC address
     * is empty. sensitivity is captured from the argument, so onSuccess re-marks exactly the level
     * that was sent.
     */
    public void setFaceSensitivity(Camera camera, int enabled, int sensitivity) {
        if (camera == null)
            return;
        if (TextUtils.isEmpty(camera.getMacAddr()))
            return;
        showProgress();
        UpdateDeviceFaceSettingEntity params = new UpdateDeviceFaceSettingEntity(camera.getMacAddr(), enabled, sensitivity);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object data) {
                hideProgress("");
                showSensitivityLevel(sensitivity);
                // The pending transition must follow finish() to replace the default exit
                // animation.
                finish();
                IntelligentFaceSensitivityActivity.this.overridePendingTransition(R.anim.activity_flip_push_left_in, R.anim.activity_flip_right_out);
            }


            @Override
            public void onFailure(RequestTask requestTask, int errorcode, String errormsg) {
                hideProgress("");
                // Puts the marks back to the last saved level, since the tapped one was not stored.
                if (faceSetting != null) {
                    showSensitivityLevel(faceSetting.getLevel());
                } else {
                    // With no saved setting there is nothing to go back to, so every mark is
                    // cleared and the field falls back to its initial value of 1.
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    sensitivityLevel = 1;
                }
                Toast.makeText(IntelligentFaceSensitivityActivity.this, errormsg, Toast.LENGTH_SHORT).show();
            }
        }, params).buildRequest());
    }


    @Override
    public void create() {
        // Reads the camera shared through the application cache under this key; if it is null,
        // setFaceSensitivity returns at once and nothing is saved.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_intelligent_face_sensitivity);
        // Binding must come before initViews, which writes to the bound title view.
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    public void destroy() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the marks are reset to the level passed in each time the screen
        // comes back to the front.
        DeviceFaceSetting faceSetting = (DeviceFaceSetting) getIntent().getSerializableExtra("deviceFaceSetting");
        this.faceSetting = faceSetting;
        if (this.faceSetting != null) {
            showSensitivityLevel(faceSetting.getLevel());
        }

    }

    @OnClick({R.id.btn_back, R.id.rl_sensitivity_low, R.id.rl_sensitivity_middle, R.id.rl_sensitivity_high})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                this.overridePendingTransition(R.anim.activity_flip_push_left_in, R.anim.activity_flip_right_out);
                break;
            case R.id.rl_sensitivity_low:
                // Low is stored as 3; showSensitivityLevel updates sensitivityLevel first and the
                // next line sends that field, so swapping the two lines would send the previous
                // level instead.
                showSensitivityLevel(3);
                setFaceSensitivity(camera, 1, sensitivityLevel);
                break;
            case R.id.rl_sensitivity_middle:
                showSensitivityLevel(2);
                setFaceSensitivity(camera, 1, sensitivityLevel);
                break;
            case R.id.rl_sensitivity_high:
                showSensitivityLevel(1);
                setFaceSensitivity(camera, 1, sensitivityLevel);
                break;
            default:
                break;
        }
    }
}
