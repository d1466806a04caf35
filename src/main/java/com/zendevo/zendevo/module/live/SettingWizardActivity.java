/*
 * First step of a setup wizard: the user picks one of three ImageQuality values, shown by a single
 * visible check icon, and Next starts SettingWizardStep2Activity with the choice passed as an
 * extra. The chosen value lives in imageQuality, which onClick updates together with the icons, so
 * what is shown and what is sent stay the same. create must lay out and bind the views before
 * initView touches them.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.ImageQuality;

import java.util.HashMap;

public class SettingWizardActivity extends BaseActivity implements View.OnClickListener {
    private BaseStationOperations pageHelper;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.mBtnSettingWizardNext)
    Button mBtnSettingWizardNext;
    @BindView(R.id.iv_best_battey_life)
    ImageView mIvBestBatteyLife;
    @BindView(R.id.iv_best_video)
    ImageView mIvBestVideo;
    @BindView(R.id.iv_optimized)
    ImageView mIvOptimized;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Starts at QUALITY_MID, so pressing Next without any tap forwards the middle quality, and
     * initView shows the optimized icon.
     */
    private ImageQuality imageQuality = ImageQuality.QUALITY_MID;

    private void gotoStep2() {
        HashMap extras = new HashMap();
        // The value travels under KEY_IMAGE_QUALITY; the next step reads it back with
        // getSerializableExtra and casts it to ImageQuality, so both sides must use the same key.
        extras.put(state.AppState.KEY_IMAGE_QUALITY, this.imageQuality);
        ActivityNavigator.startActivity(this, SettingWizardStep2Activity.class, false, extras, true);
    }

    private void initView() {
        this.mNavigateTitle.setText(getString(R.string.m_navigate_title_0abf));
        this.pageHelper = new BaseStationOperationsImpl();
        updateQualityIcons(this.imageQuality);
    }

    /**
     * Shows only the icon that matches value: QUALITY_HIGH shows mIvBestVideo, QUALITY_MID shows
     * mIvOptimized and QUALITY_LOW shows mIvBestBatteyLife; any other value hides all three.
     */
    private void updateQualityIcons(ImageQuality value) {
        this.mIvBestVideo.setVisibility(value == ImageQuality.QUALITY_HIGH ? View.VISIBLE : View.GONE);
        this.mIvOptimized.setVisibility(value == ImageQuality.QUALITY_MID ? View.VISIBLE : View.GONE);
        this.mIvBestBatteyLife.setVisibility(value == ImageQuality.QUALITY_LOW ? View.VISIBLE : View.GONE);
    }

    @Override
    public void create() {
        // Order matters: ButterKnife.bind needs the inflated layout, and initView writes to the
        // bound views.
        setContentView(R.layout.activity_setting_wizard);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            // Each quality case sets the field before refreshing the icons, so a following Next
            // sends the value the user sees.
            case R.id.image_quality_activity_0a0b:
                this.imageQuality = ImageQuality.QUALITY_HIGH;
                updateQualityIcons(ImageQuality.QUALITY_HIGH);
                return;
            case R.id.image_quality_activity_0a0a:
                this.imageQuality = ImageQuality.QUALITY_LOW;
                updateQualityIcons(ImageQuality.QUALITY_LOW);
                return;
            case R.id.image_quality_activity_0a7b:
                this.imageQuality = ImageQuality.QUALITY_MID;
                updateQualityIcons(ImageQuality.QUALITY_MID);
                return;
            case R.id.mBtnSettingWizardNext:
                gotoStep2();
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
