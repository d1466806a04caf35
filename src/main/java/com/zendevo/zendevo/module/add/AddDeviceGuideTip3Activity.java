/*
 * Shows the next animated step of the add-device guide and continues to AddCameraControl once the
 * agree box is checked. create reads the camera type, defaulting to the doorbell ordinal, then
 * inflates the layout and starts the animation. The activity stays in ActivityStack.activities
 * from create until destroy.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

public class AddDeviceGuideTip3Activity extends BaseAddActivity
{
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_AddCamera_Guide_Next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;

    /**
     * Compared against EAddCameraType ordinals; only the doorbell value changes the image.
     */
    private int cameraType;

    private void initViews()
    {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.AddDevice_Navigate_Title));
        // The cast below runs for every type, so whichever drawable ends up in the view must be an
        // AnimationDrawable, or a ClassCastException is thrown.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal())
        {
            // Other types keep the drawable set in the layout.
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_door_not_ota);
        }
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @Override
    public void create()
    {
        Intent intent = getIntent();
        // Must be read before initViews, which chooses the image from it.
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL
                .ordinal());
        setContentView(R.layout.add_device_guide_tip3);
        initViews();
        ActivityStack.activities.add(this);
    }

    @OnClick({R.id.btn_AddCamera_Guide_Next, R.id.navigate_close, R.id.chk_scannext_agree})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.chk_scannext_agree:
                // Flips the checkbox by hand and keeps Next enabled exactly while it is checked.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked())
                {
                    btnAddCameraGuideNext.setEnabled(true);
                }
                else
                {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;

            case R.id.btn_AddCamera_Guide_Next:
                // Retargets this activity's own intent, so all of its extras, including
                // add_camera_type, reach AddCameraControl.
                Intent intent = getIntent();
                intent.setClass(this, AddCameraControl.class);
                startActivity(intent);
                break;

            // The binding class routes btn_navigate_left to this handler even though the @OnClick
            // list omits it.
            case R.id.btn_navigate_left:
            case R.id.navigate_close:
                finish();
                break;
        }
    }

    @Override
    public void destroy()
    {
        ActivityStack.activities.remove(this);
    }
}
