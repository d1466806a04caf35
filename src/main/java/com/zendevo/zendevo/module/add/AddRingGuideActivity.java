/*
 * Shows the ring add guide screen with the toolbar back control hidden and with its top text
 * passed through the app-name mask replacement. Each of its two buttons starts MainActivity in a
 * new task. They differ only by the boolean extra they set, "toDevice" or "toSmart". This activity
 * does not finish itself after either start.
 */
package com.zendevo.zendevo.module.add;

import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class AddRingGuideActivity extends BaseActivity {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_add_ring_guide_text_top)
    TextView tv_add_ring_guide_text_top;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.ring_guide_activity);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.nav_vision_add_title);
        // Hiding the toolbar back control leaves the two buttons as the on-screen ways out.
        btn_navigate_left.setVisibility(View.GONE);
        // Reads the text the layout already set and writes it back with the mask replaced, so this
        // must run after setContentView and bind.
        tv_add_ring_guide_text_top.setText(CommonUtils.replaceMaskWithAppName(tv_add_ring_guide_text_top.getText().toString()));

    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_add_ring_to_main, R.id.btn_add_ring})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_ring_to_main:
                Intent mi = new Intent();
                // FLAG_ACTIVITY_NEW_TASK makes MainActivity start as a new task.
                mi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mi.putExtra("toDevice", true);
                mi.setClass(this, MainActivity.class);
                startActivity(mi);
                break;
            case R.id.btn_add_ring:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same intent as the other case except for this extra, which MainActivity can read
                // to choose what it shows.
                intent.putExtra("toSmart", true);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
