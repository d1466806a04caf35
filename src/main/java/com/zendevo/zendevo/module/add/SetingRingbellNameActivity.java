/*
 * A screen for naming a doorbell. Checking an entry in the FlowLayout copies that entry's label
 * into the name field, where it can still be edited. The next button opens
 * InstallRingbellVideoActivity and the back button closes the screen. Unlike its sibling screens,
 * it does not register in ActivityStack.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

/**
 * 门铃命名界面
 */
public class SetingRingbellNameActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.et_camera_name)
    EditText etCameraName;
    @BindView(R.id.fl_device_name)
    FlowLayout flDoorbellName;

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_doorbell_name);
        // Binding has to come before initDoorbellNameFlow, which uses flDoorbellName.
        ButterKnife.bind(this);
        initDoorbellNameFlow();
    }
    
    private void initDoorbellNameFlow() {

        flDoorbellName.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View checkView, int checkId) {
                // The cast requires every checkable child of the flow layout to be a CheckBox; any
                // other view type would throw ClassCastException here.
                etCameraName.setText(((CheckBox)checkView).getText());
            }
        });

    }

    /**
     * There is nothing to release, because create() registers no listener or stack entry outside
     * this screen.
     */
    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_back, R.id.btn_next})
    public void onViewClicked(View view) {
        // Ids other than back and next are ignored.
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.btn_next:
                ActivityNavigator.startActivity(this, InstallRingbellVideoActivity.class, false);
                break;
            default:
                break;
        }
    }
}
