/*
 * Shows the first gateway configuration guide screen: back finishes it and the next button opens
 * AddGatewayWifiConfig. It adds itself to ActivityStack.activities when created and removes itself
 * when destroyed, so it is in that shared list only while alive.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddGatwayConfigGuideFirActivity extends BaseAddActivity implements View.OnClickListener {

    /**
     * The listeners set here are for the two ids onClick handles; both are looked up by id without
     * view binding.
     */
    private void initViews() {
        TextView navigateTitle = (TextView) findViewById(R.id.navigate_title);
        navigateTitle.setText(R.string.navigate_title_0bc8);

        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.add_gatway_config_guide_fir_activity_00bd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.add_gatway_config_guide_fir_activity_00bd:
                ActivityNavigator.open(this, AddGatewayWifiConfig.class, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_gatway_config_guide_fir);
        initViews();
        // Paired with the removal in destroy; skipping either would leave the list out of step
        // with live screens.
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);

    }

}
