/*
 * Second wizard step: the user chooses between two detection modes, shown by one visible check
 * icon. Next then starts SettingWizardStep3Activity with both the image quality received from the
 * first step and the chosen detectType. initView copies the incoming quality into extras, and
 * gotoStep3 adds the detection type to that same map, so initView must have run before Next is
 * handled.
 */
package com.zendevo.zendevo.module.live;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;

import java.util.HashMap;

public class SettingWizardStep2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView and null until then.
     */
    private HashMap extras;
    @BindView(R.id.iv_activity_detect)
    ImageView mIvActivityDetect;
    @BindView(R.id.iv_human_detect)
    ImageView mIvHumanDetect;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    // 0: activity detection, 5: human detection
    private int detectType = 0;

    private void gotoStep3() {
        // With human detection chosen, extras ends up holding the step-one quality under
        // KEY_IMAGE_QUALITY and 5 under KEY_DETECT_TYPE; pressing Next again after a change
        // overwrites the same key.
        this.extras.put(state.AppState.KEY_DETECT_TYPE, detectType);
        ActivityNavigator.startActivity(this, SettingWizardStep3Activity.class, false, extras, true);
    }

    private void initView() {
        this.mNavigateTitle.setText(getString(R.string.m_navigate_title_0abf));
        // Copies ActivityStack.currentStation into the static
        // BSCloudVideoPlayActivity.currentStation each time this step's view is set up.
        BSCloudVideoPlayActivity.currentStation = ActivityStack.currentStation;
        // If the intent carries no quality extra this is null, and the null is forwarded unchanged
        // to step three.
        com.zendevo.zendevo.entity.basestation.ImageQuality imageQuality = (ImageQuality) getIntent().getSerializableExtra(state.AppState.KEY_IMAGE_QUALITY);
        this.extras = new HashMap();
        this.extras.put(state.AppState.KEY_IMAGE_QUALITY, imageQuality);
        updateDetectIcons(this.detectType);
    }

    /**
     * Shows one icon for 5 or for 0, and hides both for any other value.
     */
    private void updateDetectIcons(int value) {
        this.mIvHumanDetect.setVisibility(value == 5 ? View.VISIBLE : View.GONE);
        this.mIvActivityDetect.setVisibility(value == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_wizard_step2);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        // R.id.setting_wizard_step2_activity_09eb selects activity detection (0) and R.id.setting_wizard_step2_activity_0a5a selects human detection (5).
        // All other ids fall through to the switch.
        if (id != R.id.setting_wizard_step2_activity_09eb) {
            if (id != R.id.setting_wizard_step2_activity_0a5a) {
                switch (id) {
                    case R.id.btn_navigate_left:
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                        return;
                    case R.id.mBtnSettingWizardNext:
                        gotoStep3();
                        return;
                    default:
                        return;
                }
            }
            // Reached only for the human-detection id, after the activity-detection id has been
            // ruled out above.
            this.detectType = 5;
            updateDetectIcons(5);
            return;
        }
        this.detectType = 0;
        updateDetectIcons(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
