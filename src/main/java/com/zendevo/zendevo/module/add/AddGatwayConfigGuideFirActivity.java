package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

/**
 * First guide screen. Back finishes it, and the other button opens AddGatewayWifiConfig without
 * finishing this screen.
 */
public class AddGatwayConfigGuideFirActivity extends BaseAddActivity implements View.OnClickListener {

    private void initViews() {
        TextView navigateTitle = (TextView) findViewById(R.id.navigate_title);
        navigateTitle.setText(2131954632);

        findViewById(2131362033).setOnClickListener(this);
        findViewById(2131361981).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362033:
                finish();
                break;
            case 2131361981:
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
        setContentView(2131558448);
        initViews();
        // Added to ActivityStack.activities here and removed in destroy, so the two calls must
        // stay paired.
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);

    }

}
