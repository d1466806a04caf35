/*
 * Screen with reset instructions for an NVR. create sets the layout, adds the activity to
 * ActivityStack and sets up the title bar. The complete button and the left navigation button both
 * just finish the activity, and destroy removes it from the stack.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddNVRReset extends BaseAddActivity implements View.OnClickListener {
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.add_nvrreset_0182);
        // The right navigation button is hidden because this screen has no action for it.
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_complete and btn_navigate_left are the buttons given listeners in initViews, and
        // both simply close the screen.
        switch (v.getId()) {
            case R.id.btn_complete:
                finish();
                break;
            case R.id.btn_navigate_left:
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_nvrreset);
        // Added before initViews and removed in destroy, so the entry lasts for the activity's
        // lifetime.
        ActivityStack.activities.add(this);
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
