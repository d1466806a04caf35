/*
 * Shows the first ring-bell setup screen. It has an animated LED guide, an agreement checkbox that
 * gates the Next button, and links to a reset guide and to step two. create() inflates the layout,
 * binds the views and starts the animation, then registers the activity in ActivityStack;
 * destroy() removes it again. Clicks from the bound views all arrive in onViewClicked, which
 * switches on the view id.
 */
package com.zendevo.zendevo.module.iot.add;

import util.ActivityNavigator;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.AddDeviceReset;

import java.util.HashMap;

public class AddRingBellStep1Activity extends BaseAddActivity {


    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_AddCamera_Guide_Next)
    Button btnAddCameraGuideNext;

    /**
     * The drawable must be an animation-list, because the cast to AnimationDrawable fails for any
     * other drawable type. start() is needed because a frame animation does not begin on its own.
     */
    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_ringbell_step1));
        iv_add_guide_anim.setImageResource(R.drawable.wifi_led_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_guide_anim.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_AddCamera_Guide_Next, R.id.tv_reset_manual, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The incoming intent is reused rather than a new one being built, so its extras
            // travel on unchanged. These include the device id, ip, mac and port that step two
            // reads from getIntent().
            case R.id.btnAddCameraGuideNext:
                Intent intent = getIntent();
                intent.setClass(this, AddRingBellStep2Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_manual:
                // The reset screen learns which device kind it is for from the enum ordinal, so
                // reordering EAddCameraType would change the value sent.
                HashMap params = new HashMap<>();
                params.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                ActivityNavigator.startActivity(this, AddDeviceReset.class, false, params);
                break;
            // The checkbox is toggled by hand here, and Next is enabled only while it ends up
            // checked.
            case R.id.chk_scannext_agree:
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_guide_step1);
        initViews();
        // Registering here pairs with the removal in destroy(); without that removal the shared
        // list would keep holding this activity.
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
