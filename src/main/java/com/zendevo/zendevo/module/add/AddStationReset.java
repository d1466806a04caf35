/*
 * Shows a help screen with a station reset illustration. create sets the layout and then wires the
 * views, and both the close and confirm buttons just close the screen.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddStationReset extends BaseAddActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses findViewById, so it has to run after setContentView in create. The right navigation
     * button is hidden, and the close and confirm buttons use this activity as their listener.
     */
    private void initViews() {
        TextView navigate_title = (TextView) this.findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.store_help_title);
        View btn_navigate_right = this.findViewById(R.id.btn_navigate_right);
        btn_navigate_right.setVisibility(View.GONE);
        View btn_navigate_close = this.findViewById(R.id.btn_navigate_close);
        btn_navigate_close.setOnClickListener(this);
        View btn_navigate_confirm = this.findViewById(R.id.btn_navigate_confirm);
        btn_navigate_confirm.setOnClickListener(this);
        ImageView ivImageView = (ImageView) findViewById(R.id.iv_foreground);
        ivImageView.setBackgroundResource(R.drawable.ic_add_station_reset);

    }

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        this.setContentView(R.layout.activity_add_station_reset);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Close and confirm both finish; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_navigate_close:
            case R.id.btn_navigate_confirm:
                finish();
                break;
        }
    }
}
