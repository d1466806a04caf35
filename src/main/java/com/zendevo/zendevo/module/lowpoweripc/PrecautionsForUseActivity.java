/*
 * Shows a static precautions page with a fixed title. Its only action is leaving: both back
 * controls close the secondary activities and reopen MainActivity.
 */
package com.zendevo.zendevo.module.lowpoweripc;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class PrecautionsForUseActivity extends BaseActivity{


    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_precauitionsforwake);
        ButterKnife.bind(this);
        navigate_title.setText(R.string.pro_mode_prompt_title2);
    }

    /**
     * Click wiring comes from PrecautionsForUseActivity_ViewBinding, and both back ids share one
     * path.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_navigate_back:
            case R.id.ly_navigate_back:
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.openActivity(this, MainActivity.class, true);
                break;
        }
    }
}
