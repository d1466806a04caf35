/*
 * Shows the hotspot reset-device screen with its title and registers itself in
 * ActivityStack.activities from create until destroy. Its buttons either close this screen or
 * close all secondary add screens through CommonUtils.
 */
package com.zendevo.zendevo.module.add.hotspot;

import app.util.CommonUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class HotSpotDeviceReset extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    private void setupTitle(){
        navigate_title.setText(R.string.hotspot_reset_device);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void create() {
        setContentView(R.layout.fragment_hotspot_reset);
        ButterKnife.bind(this);

        setupTitle();
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Only the three IDs in the annotation are bound. Close and next both just finish this
     * activity, while go_to_add calls CommonUtils.finishSecondaryActivities.
     */
    @OnClick({R.id.iv_close, R.id.btn_next, R.id.go_to_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.ly_hot_device_reset_go_setting:
            case R.id.ly_hot_device_reset_connect:
            case R.id.btn_next:
                finish();
                break;
            case R.id.go_to_add:
                CommonUtils.finishSecondaryActivities();
                break;
        }
    }
}
