/*
 * Shows a reset instruction page whose complete and close buttons both just finish it. Views are
 * looked up directly rather than bound, and the activity is not registered anywhere.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddCameraReset extends BaseAddActivity implements View.OnClickListener {

    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_reset);
        initView();
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.navigate_title);
        titleTv.setText(R.string.title_tv_00cd);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        // Both buttons route to onClick, which finishes the screen for either one.
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is registered in create, so there is nothing to undo here.
     */
    @Override
    public void destroy() {

    }
}
