/*
 * Shows a network tips page whose only actions are going back and opening a speed-test web page.
 * create sets the layout, binds views, registers the activity in ActivityStack and sets the title,
 * and the binding class sends clicks to onViewClicked.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class WiFiDetectionActivity extends BaseActivity {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void initTitle() {
        navigateTitle.setText(getString(R.string.main_dev_net_tips));

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_wi_fi_detection);
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        initTitle();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    /**
     * Back finishes the activity, while the link hands an ACTION_VIEW intent for the page's
     * address to the system, which opens it in another app such as a browser.
     */
    @OnClick
    public void onViewClicked(View view) {
        Camera currentCamera;
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.toc_toolbarSpeedTestLink:
                currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
                Uri uri = Uri.parse("https://www.bandwidthplace.com");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            default:
                break;
        }
    }
}
