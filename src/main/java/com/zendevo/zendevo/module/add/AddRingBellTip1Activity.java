/*
 * Shows the first ring bell tip screen. create inflates the layout, binds views and sets the title
 * and text. The next button opens the video tip screen, and the left button finishes this one.
 * onKeyDown consumes every key, so the hardware back key does nothing here.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddRingBellTip1Activity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_doorbell_can_be_used_ring_bell)
    TextView tv_doorbell_can_be_used_ring_bell;


    private void initViews() {
        navigateTitle.setText(getString(R.string.navigate_title_003a));
        // Takes the text the layout already set and replaces it with replaceMaskWithAppName's
        // result, so initViews must run after binding.
        tv_doorbell_can_be_used_ring_bell.setText(CommonUtils.replaceMaskWithAppName(tv_doorbell_can_be_used_ring_bell.getText().toString()));
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_ring_bell_tip1);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.add_ring_bell_tip1_activity_005e:      //下一步
                ActivityNavigator.open(this, AddRingbellTipVideoActivity.class, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key code marks each key event handled, so back never reaches
        // the default handler.
        return true;
    }
}
