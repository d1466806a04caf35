/*
 * Builds a page that explains smart review. A click on the left navigation button closes it, and a
 * click on the subscribe button opens a web page built from the camera currently held in the
 * application cache.
 */
package com.zendevo.zendevo.module.review;

import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

/**
 * Shown instead of the smart review list while the account has no smart service: tells what smart
 * review is and opens the smart-service page to subscribe.
 */
public class SmartReviewIntroduceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void create() {
        setContentView(R.layout.activity_smart_review_introduce);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.smart_review_introduce_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_smart_review_subscribe).setOnClickListener(this);
    }

    /**
     * Nothing needs releasing here, because the only listeners set are on this screen's own views.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, and clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_smart_review_subscribe:
                // The camera is read when the button is tapped, not when the screen opens, so the
                // address follows whichever camera the cache holds at that moment.
                Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
                Intent intent = new Intent(this, ThirdWebActivity.class);
                // Extras are looked up by exact key, so "redirectUrl" and "extar_third_web_tittle"
                // must keep these spellings for the receiving activity to find them.
                intent.putExtra("redirectUrl", CommonUtils.getSmartServiceUrl2(camera));
                intent.putExtra("extar_third_web_tittle", getString(R.string.smart_text_smartServices));
                startActivity(intent);
                break;
        }
    }
}
