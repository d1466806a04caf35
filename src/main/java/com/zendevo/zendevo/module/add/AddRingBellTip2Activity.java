/*
 * Shows the second ring bell tip: an animated guide, a confirmation box that gates the next
 * button, and a link to reset help. create inflates the layout, binds the views and starts the
 * animation, then adds this activity to ActivityStack.addDeviceActivities; destroy removes it
 * again. The next button forwards this screen's intent, with the device type added, to
 * AddCameraWifiConfig.
 */
package com.zendevo.zendevo.module.add;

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

import java.util.HashMap;

public class AddRingBellTip2Activity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;

    private void initViews() {

        // Binding happens here, so create must call setContentView before initViews.
        ButterKnife.bind(this);
//      标题
        navigate_title.setText(getString(R.string.navigate_title_0107));
//      动画
        this.iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02c0);
        // The cast requires the resource set just above to be an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) this.iv_add_guide_anim.getDrawable();
        anim.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                break;
            case R.id.chk_scannext_agree://重置界面下一步
                // The checked view is toggled by hand here, and the next button is enabled exactly
                // when the box ends up checked.
                this.chk_scannext_agree.setChecked(!this.chk_scannext_agree.isChecked());
                if (this.chk_scannext_agree.isChecked())
                    this.btnAddCameraGuideNext.setEnabled(true);
                else
                    this.btnAddCameraGuideNext.setEnabled(false);
                break;
            case R.id.tv_reset_manual: //怎样重新设置
                // The type is sent as the enum's ordinal, so reordering EAddCameraType changes the
                // number the reset screen receives.
                HashMap extras = new HashMap<>();
                extras.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                ActivityNavigator.openWithExtras(this, AddDeviceReset.class, false, extras);
                break;
            case R.id.btn_add_camera_guide_next://确定重置下一步
                // Reuses this activity's own Intent, so every extra it was started with is passed
                // on; the type extra is added and the target class is replaced on that same
                // object.
                Intent intent = this.getIntent();
                intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                intent.setClass(this, AddCameraWifiConfig.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_ring_bell_tip2);
        initViews();
        // Paired with the removal in destroy.
        ActivityStack.addDeviceActivities.add(this);
    }

    @Override
    public void destroy() {
        // Removes this instance from the shared list it joined in create.
        ActivityStack.addDeviceActivities.remove(this);
    }
}
