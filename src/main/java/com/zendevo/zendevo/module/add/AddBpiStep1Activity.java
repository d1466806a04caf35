/*
 * Shows the first page of adding a BPI device. create sets the layout, binds views, registers the
 * activity in ActivityStack and sets the title, and destroy removes it from ActivityStack again.
 * The back button leaves with a slide animation, and the other bound button opens
 * AddBpiStep2Activity.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class AddBpiStep1Activity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    private void initTitle() {
        mNavigateTitle.setText(R.string.string_bpi_add_device_title);
    }


    @Override
    public void create() {
        setContentView(R.layout.activity_add_bpi_step1);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initTitle();
    }

    /**
     * Adds nothing to the superclass; view setup happens in create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            ActivityNavigator.finishActivity(this);
            // Applied right after finishing, so the closing uses the pull-in and pull-out
            // animation pair.
            overridePendingTransition(R.anim.activity_slide_pull_in,
                    R.anim.activity_slide_pull_out);
        } else if (id == R.id.add_bpi_step1_activity_00b4) {
            ActivityNavigator.navigateWithOptions(this, AddBpiStep2Activity.class, false, true);
        }
    }
}
