/*
 * Shows the smart control screen: its rows open the Alexa and Google Assistant account link
 * activities and its back row closes the screen. create sets the layout, binds the views and then
 * sets the title.
 */
package com.zendevo.zendevo.module.about;

import util.ActivityNavigator;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class SmartControlActivityActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void initTitle() {
        navigateTitle.setText(R.string.smart_control);
    }

    @Override
    public void create() {
        setContentView(R.layout.act_smart_control);
        // Binding has to run before initTitle, which uses navigateTitle.
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick({R.id.rl_back, R.id.rl_alexa, R.id.rl_google})
    public void onViewClicked(View view) {
        // Ids other than the three bound ones fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_alexa:
                ActivityNavigator.startActivity(SmartControlActivityActivity.this, AlexaAccountLinkActivity.class,false);
                break;
            case R.id.rl_google:
                ActivityNavigator.startActivity(SmartControlActivityActivity.this, GoogleAssistantAccountLinkActivity.class,false);
                break;
        }
    }

    @Override
    public void destroy() {
    }
}
