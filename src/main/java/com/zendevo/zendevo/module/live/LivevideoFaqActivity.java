/*
 * Shows the live video FAQ layout under a fixed title and closes when the back area is tapped.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class LivevideoFaqActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    private void initViews(){
        // Needs the bound title view, so it runs only after binding in create.
        navigate_title.setText(getResources().getString(R.string.livevideo_faq));
    }
    @Override
    public void create() {
        setContentView(R.layout.activity_livevideo_faq);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Clicks reach this method through the binding class's listener on the back area, not through
     * this class being set as a listener anywhere.
     */
    @OnClick({ R.id.ly_navigate_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_navigate_left:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void destroy() {

    }

}
