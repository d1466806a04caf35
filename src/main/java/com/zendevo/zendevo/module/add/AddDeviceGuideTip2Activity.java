/*
 * Drives one screen of the add-device guide. create reads the device uid and camera type from the
 * launching intent and inflates the layout, then initViews picks the guide image, tip text and
 * agree label for that type. The agree checkbox gates the Next button, which forwards the same
 * intent to the Wi-Fi configuration screen; the no-blinking-red link forwards it to the reset
 * guide instead. The activity is held in ActivityStack.activities from create until destroy.
 */
package com.zendevo.zendevo.module.add;

import app.util.CommonUtils;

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

public class AddDeviceGuideTip2Activity extends BaseAddActivity
{
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_AddCamera_Guide_Next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.tv_add_device_guide_tip2)
    TextView tv_add_device_guide_tip2;
    /**
     * Made visible only by the BP4 and valid-uid branches of initViews; tapping it opens
     * AddDeviceReset.
     */
    @BindView(R.id.no_blinking_red_as_device)
    TextView no_blinking_red_as_device;

    /**
     * Null when the intent carries no add_device_uid extra; it is only read by the
     * CommonUtils.isValidUid check in initViews.
     */
    private String deviceUid;
    // The alarm host guide shows a still image instead of an animation
    private boolean shouldAnimate = true;

    /**
     * An EAddCameraType ordinal, compared with ordinal() values rather than enum constants;
     * defaults to the doorbell ordinal when the extra is absent.
     */
    private int cameraType;

    private void initViews()
    {
        // Binding must come after setContentView in create, because it looks up views in the
        // inflated layout.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.AddDevice_Navigate_Title));
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal())
        {
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_door);
        }
        else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal())
        {
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_spotlight);
        }
        else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal())
        {
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_flood);
        }
        else if (cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal())
        {
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_cmt);
            tv_add_device_guide_tip2.setText(R.string.AddCmtDeviceGuideTip3);
            chk_scannext_agree.setText(R.string.chk_scannext_agree_0149);
            no_blinking_red_as_device.setVisibility(View.VISIBLE);
        }
        else if (CommonUtils.isValidUid(deviceUid))
        {
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_anim_cmt_new);
            tv_add_device_guide_tip2.setText(R.string.AddCmtDeviceGuideTip3);
            chk_scannext_agree.setText(R.string.chk_scannext_agree_0149);
            no_blinking_red_as_device.setVisibility(View.VISIBLE);
        }
        else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal())
        {
            navigate_title.setText(getString(R.string.Lite_AddCameraTitle3));
            iv_add_guide_anim.setImageResource(R.drawable.add_guide_host);
            tv_add_device_guide_tip2.setText(R.string.Lite_AddSpilt3_2);
            chk_scannext_agree.setText(R.string.Lite_AddSpilt3_3);
            shouldAnimate = false;
        }

        // Every branch except alarm host 1 leaves shouldAnimate true, and a type matching no
        // branch keeps the layout's own drawable. In those cases the cast needs that drawable to
        // be an AnimationDrawable, or a ClassCastException is thrown.
        if (shouldAnimate)
        {
            ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
        }
    }

    @Override
    public void create()
    {
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip2);
        initViews();
        ActivityStack.activities.add(this);
    }

    @OnClick({R.id.btn_AddCamera_Guide_Next, R.id.navigate_close, R.id.chk_scannext_agree, R.id.no_blinking_red_as_device})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.chk_scannext_agree:
                // The handler flips the checked state itself, and Next stays enabled exactly while
                // the box is checked.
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
                // getIntent() returns this activity's own intent, so setClass retargets it and
                // every extra it carries, including add_device_uid and add_camera_type, goes on to
                // AddCameraWifiConfig.
                Intent intent = getIntent();
                intent.setClass(this, AddCameraWifiConfig.class);
                startActivity(intent);
                break;

            case R.id.no_blinking_red_as_device:
                // This is the same intent object the Next branch uses, so the
                // add_type_guide_low_power extra stays on it and a later Next tap also sends that
                // extra.
                intent = getIntent();
                intent.putExtra("add_type_guide_low_power", 1);
                intent.setClass(this, AddDeviceReset.class);
                startActivity(intent);
                break;

            // btn_navigate_left is not in the @OnClick list, but the binding class registers it,
            // so its clicks also reach this handler.
            case R.id.btn_navigate_left:
            case R.id.navigate_close:
                finish();
                break;
        }
    }

    @Override
    public void destroy()
    {
        // Pairs with the add in create, so the stack no longer holds this activity after it is
        // destroyed.
        ActivityStack.activities.remove(this);
    }
}
