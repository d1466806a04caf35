/*
 * A step counter starting at 0 moves by one on each Next or Previous tap, and refreshStep redraws
 * the buttons, image and tip for the new value. Each image comes in two variants, picked by
 * ActivityStack.AppSkin.themeStyle. On the final page the agree checkbox toggles whether btn_next1
 * is enabled. The activity sits in ActivityStack.activities between create and destroy.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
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

/**
 * Four-step guide for alarm hosts 2 and 3 (steps 0 to 3). The last step shows the agree box and
 * btn_next1, which opens AddBluetoothSearchActivity.
 */
public class AddDeviceGuideTip4Activity extends BaseAddActivity {

    /**
     * The current page. refreshStep handles only 0 to 3, and hiding Previous on page 0 and Next on
     * page 3 keeps taps from moving it outside that range.
     */
    int step = 0;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.btn_previous)
    Button btn_previous;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.btn_next1)
    Button btn_next1;

    /**
     * An EAddCameraType ordinal that defaults to alarm host 2; only the host 2 and host 3 values
     * select images and tips.
     */
    private int cameraType;

    private void initViews() {
        ButterKnife.bind(this);

        // The title stays the same for every step.
        mNavigateTitle.setText(R.string.Lite_AddCameraTitle3);

        // Draws page 0, so cameraType must already be set when initViews runs.
        refreshStep();
    }

    /**
     * Both arguments are resource ids: the image is replaced, and the tip text is set from a
     * string resource.
     */
    private void showTip(int imageId, int stringId) {

        image.setImageResource(imageId);

        tv_tip.setText(stringId);
    }

    // Shows the buttons, image and tip of the current guide step (0 to 3)
    public void refreshStep() {

        // Page 0 hides Previous so step cannot drop below 0. For example, host 3 on theme 0 shows
        // ys1 with Lite_AddSplit5_4.
        if (step == 0) {
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            // A camera type other than host 2 or host 3 sets no image or tip here, so the view
            // keeps whatever it last showed while the buttons still change.
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                // A themeStyle of 0 selects the plain image; any other value selects the _new
                // variant.
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.zs1 : R.drawable.zs1_new, R.string.Lite_AddSplit5_1);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ys1 : R.drawable.ys1_new, R.string.Lite_AddSplit5_4);
            }
        } else if (step == 1) {
            // Pages 1 and 2 show both Previous and Next. For example, a Next tap on page 0 makes
            // step 1, and host 2 then shows zs2 with Lite_AddSplit5_2.
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.zs2 : R.drawable.zs2_new, R.string.Lite_AddSplit5_2);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ys2 : R.drawable.ys2_new, R.string.Lite_AddSplit5_5);
            }

        } else if (step == 2) {
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.zs3 : R.drawable.zs3_new, R.string.Lite_AddSplit5_3);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ys3 : R.drawable.ys3_new, R.string.Lite_AddSplit5_6);
            }
        } else if (step == 3) {
            // The final page hides both Next and Previous, so only close leaves it. The tip view
            // is hidden while the agree box and btn_next1 appear.
            chk_scannext_agree.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            btn_next1.setVisibility(View.VISIBLE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.zs5 : R.drawable.zs5_new, R.string.AddCmtSuccess);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showTip(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ys5 : R.drawable.ys5_new, R.string.AddCmtSuccess);
            }
        }
    }


    @Override
    public void create() {
        // The layout is inflated first and cameraType is read next; initViews, which binds the
        // views and draws page 0, comes last.
        setContentView(R.layout.add_device_guide_tip4);
        ActivityStack.activities.add(this);
        Intent intent = getIntent();
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_2.ordinal());
        initViews();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.btn_next1, R.id.navigate_close, R.id.chk_scannext_agree})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // There is no bounds check here; the range depends on the buttons that refreshStep
                // hides.
                step++;
                refreshStep();
                break;

            case R.id.btn_previous:
                step--;
                refreshStep();
                break;

            case R.id.navigate_close:
                finish();
                break;

            case R.id.chk_scannext_agree:
                // Toggled by hand; btn_next1 is enabled exactly while the box is checked.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btn_next1.setEnabled(true);
                } else {
                    btn_next1.setEnabled(false);
                }
                break;

            case R.id.btn_next1:
                // Reuses the incoming intent so the camera type carries on to
                // AddBluetoothSearchActivity.
                Intent intent = getIntent();
                intent.setClass(this, AddBluetoothSearchActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void destroy() {
        // Pairs with the add in create.
        ActivityStack.activities.remove(this);
    }
}
