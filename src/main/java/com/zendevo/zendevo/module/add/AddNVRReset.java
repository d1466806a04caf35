package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

/**
 * Both handled buttons on this screen simply close it.
 */
public class AddNVRReset extends BaseAddActivity implements View.OnClickListener {
    private void initViews() {
        ((TextView) findViewById(2131364048)).setText(2131952002);
        // One view is hidden and two are wired to onClick.
        findViewById(2131362035).setVisibility(View.GONE);
        findViewById(2131362033).setOnClickListener(this);
        findViewById(2131361977).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
        setContentView(2131558671);
        // The screen is listed in ActivityStack while alive, and destroy removes it.
        ActivityStack.activities.add(this);
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
