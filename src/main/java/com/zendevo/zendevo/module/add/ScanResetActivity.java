/*
 * A screen that shows a title taken from a string resource and closes when either its back button
 * or its next button is pressed. While it is alive it is kept in the shared
 * ActivityStack.activities list: create() adds it and destroy() removes it.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class ScanResetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_scan_reset_next)
    Button btn_scan_reset_next;

    @Override
    public void create() {
        setContentView(R.layout.activity_scanreset);
        ActivityStack.activities.add(this);
        initViews();
    }

    private void initViews(){
        // The binding must run before the title is set, because navigate_title stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.top_title_item_zxdy);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);

    }
    @OnClick
    @Override
    public void onClick(View v) {
        // Both ids fall through to the same finish(), so "next" and "back" behave the same here.
        switch (v.getId()){
            case R.id.btn_navigate_back:
            case R.id.btn_scan_reset_next:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
