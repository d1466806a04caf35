/*
 * Shows a menu screen with a title and two entries. Each entry logs an analytics event and opens
 * the same web activity with a region-dependent URL and a title. The back button closes the
 * screen.
 */
package com.zendevo.zendevo.module.about;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class NewFeatureIntroductionActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    public void create() {
        setContentView(R.layout.activity_new_feature_introduction);
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initTitle(){
        // The title comes from a string resource set after binding, so create must bind first.
        navigate_title.setText(getText(R.string.navigate_title_0516));
    }
    @OnClick({R.id.btn_navigate_left, R.id.introduction_btn, R.id.cloud_support_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_back_btn:
            case R.id.btn_navigate_left:
                finish();
                break;
            // The intro page gets the purchases flag set to true; the preset page opened below
            // gets only a URL and a title.
            case R.id.introduction_btn:
                AnalyticsTracker.getInstance().logEvent("A_set_fet_rchme", null, null);
                Map<String,Object> map = new HashMap<>();
                // The URL depends on CommonUtils.isComZone(), so each region gets its own page.
                map.put("redirectUrl", ApiUrls.getAppIntroUrl(CommonUtils.isComZone()));
                map.put("isshowcloudservicepurchases",true);
                map.put("extar_third_web_tittle",getString(R.string.new_feature_introduction_activity_0001));
                ActivityNavigator.startActivityWithExtras(this, NewFeatureIntroductionWebActivity.class, false, map);
                break;
            case R.id.cloud_support_btn:
                AnalyticsTracker.getInstance().logEvent("A_set_fet_Pre", null, null);
                Map<String,Object> map1 = new HashMap<>();
                map1.put("redirectUrl", ApiUrls.presetPageUrl(CommonUtils.isComZone()));
                map1.put("extar_third_web_tittle",getString(R.string.new_feature_introduction_activity_0000));
                ActivityNavigator.startActivityWithExtras(this, NewFeatureIntroductionWebActivity.class, false, map1);
                break;
        }
    }
}
