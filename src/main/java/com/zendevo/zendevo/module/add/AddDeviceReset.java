/*
 * Shows a reset guide screen in the add-device flow. It picks an image from the camera type, guide
 * type and device UID passed in the launching intent, and sometimes also the title, tip text and
 * next-button state. It then routes a tap on the next button to the screen named by another extra.
 * create() reads the extras, inflates the layout, binds and sets up the views through
 * initControl(), and registers the activity in ActivityStack.activities, which destroy() undoes.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.entity.EAddCameraType;

public class AddDeviceReset extends BaseAddActivity {
    @BindView(R.id.iv_add_doorbell_guide_anim)
    ImageView iv_add_doorbell_guide_anim;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_add_doorbell_guide_next)
    VariableButton01 btn_add_doorbell_guide_next;
    @BindView(R.id.tv_device_reset_tip)
    TextView tv_device_reset_tip;
    /**
     * Filled from intent extras in create(). When an extra is absent, deviceType is 2, guideType
     * is 1 and cameraType is the doorbell ordinal.
     */
    private int deviceType, cameraType, guideType;
    private String deviceUid;

    @Override
    public void create() {
        deviceType = getIntent().getIntExtra("add_device_type", 2);
        deviceUid = getIntent().getStringExtra("add_device_uid");
        // Only 0 and 1 are handled, in the two low-power style branches of initControl(). Any
        // other value leaves the layout's own title, image and button there.
        guideType = getIntent().getIntExtra("add_type_guide_low_power", 1);
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        // The layout must be inflated before initControl() binds views into the annotated fields.
        setContentView(R.layout.activity_add_device_reset_guide);
        initControl();
        // Paired with the removal in destroy(), so the list holds this activity only while it is
        // alive.
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    private void initControl() {
        Logger.debug("AddDeviceReset", "initControl add_camera_type=" + cameraType);
        // Binds the annotated fields and the click handler to the inflated layout. Every field
        // access below depends on this having run first.
        ButterKnife.bind(this);
        // Default title, which some branches below replace.
        navigate_title.setText(getString(R.string.add_tv_quick_add));
        // The branches compare cameraType with enum ordinals in order, and the first match wins. A
        // type handled here is never checked again in the UID-based group further down.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_doorbell_restart);
            ((AnimationDrawable) iv_add_doorbell_guide_anim.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal()) {
            // Guide type 0 swaps in the reset title, hides the next button and shows a tip without
            // an animation. Guide type 1 keeps the quick-add title, shows a control-panel image
            // and also hides the button.
            if (guideType == 0) {
                navigate_title.setText(R.string.LowPowerCam_SubTitle_ResetPowerCam);
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_bp4);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
                tv_device_reset_tip.setText(R.string.LowPowerCam_Msg_NoGif_ResetPowerCam);
            } else if (guideType == 1) {
                navigate_title.setText(getString(R.string.add_tv_quick_add));
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_bp4_controlpannel);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
            }
        }
        else if (cameraType == EAddCameraType.TYPE_IPC.ordinal()) {
            // Same extra as deviceUid, read again here.
            String addDeviceUid = getIntent().getStringExtra("add_device_uid");
            // Matches only a UID of exactly 24 characters whose last four characters, upper-cased,
            // equal UY8M, so a 24-character UID ending in uy8m also matches. The length test keeps
            // substring(20, 24) in range.
            if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.length() == 24 && "UY8M".equals(addDeviceUid.toUpperCase().substring(20, 24))) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_c5_controlpannel);
            } else if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$") && addDeviceUid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_rock);
            } else {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_iconot_reset);
            }
        } else if (cameraType == EAddCameraType.TYPE_OUT_DOOR_WIRED_IPC.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_rock);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_spotlight__reset);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_flood_led_restart);
        } else if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_ring_bell_restart);
        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_r5_restart);
        } else if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_photodoorbell_restart);
            // This type relabels the next button instead of hiding it.
            btn_add_doorbell_guide_next.setText(R.string.add_camera_reset_guide_text3);
        } else if (!CommonUtils.isValidUid(deviceUid) && cameraType != EAddCameraType.TYPE_LOW_POWER.ordinal()) {
            if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_aid_restart);
            } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_q7_deice_reset);
            } else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_c5m_alert);
            } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.iv_add_doorbell_guide_anim_0d50);
            } else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_iconot_reset);
            } else if (cameraType == EAddCameraType.TYPE_R8M_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.iv_add_doorbell_guide_anim_0ce6);
            } else if (cameraType == EAddCameraType.TYPE_PD5_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_pd5_alert);
            } else if (cameraType == EAddCameraType.TYPE_D8P_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_d8p_alert);
            } else if (cameraType == EAddCameraType.TYPE_L8M_IPC.ordinal()) {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_l8m_reset);
            } else {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.gif_small_iconot_reset);
            }
        } else {
            // Reached for TYPE_LOW_POWER, and for any remaining type whose UID passes isValidUid.
            if (guideType == 0) {
                navigate_title.setText(R.string.LowPowerCam_SubTitle_ResetPowerCam);
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_low_power);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
                tv_device_reset_tip.setText(R.string.LowPowerCam_Msg_ResetPowerCam);
            } else if (guideType == 1) {
                navigate_title.setText(getString(R.string.add_tv_quick_add));
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_of_low_power_controlpannel);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_add_doorbell_guide_next, R.id.address_of_nvr_add_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_of_nvr_add_back:
                finish();
                break;
            case R.id.btn_add_doorbell_guide_next:
                // The launching intent names the next step in this extra. A missing or unknown
                // value just finishes this screen.
                String nextScreen = getIntent().getStringExtra("AddDeviceReset_GO");
                if ("NewAddDeviceChoiceActivity".equals(nextScreen)) {
                    // Closes the other secondary screens before opening the device-choice screen.
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.goToActivity(AddDeviceReset.this, NewAddDeviceChoiceActivity.class, true);
                } else if ("GoBackActivity".equals(nextScreen)) {
                    onBackPressed();
                } else if ("AddCameraWifiWayActivity".equals(nextScreen)) {
                    // Reuses the launching intent so all its extras carry over to the next screen.
                    // Only the target class changes.
                    Intent intent = getIntent();
                    // Device type 10 always goes through the Bluetooth search
                    if (10 != deviceType && (!CommonUtils.isRegistrableId(deviceUid))) {
                        // Only this path leads to Wi-Fi configuration: the type is not 10 and the
                        // UID does not pass isRegistrableId.
                        intent.setClass(AddDeviceReset.this, AddCameraWifiConfig.class);
                    } else {
                        intent.setClass(AddDeviceReset.this, AddBluetoothSearchActivity.class);
                    }
                    // This screen is not finished, so going back from the next screen returns
                    // here.
                    startActivity(intent);
                    break;
                } else {
                    finish();
                }
                break;
        }
    }
}
