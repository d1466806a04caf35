/*
 * Shows a night-light mode screen under the night_auto title, with auto, on and off radio buttons
 * in one group. Checking any button in the group shows the progress indicator. The back button
 * closes the screen with a slide animation. create() makes a CameraApiImpl, sets the layout, binds
 * the views and only then runs initViews, so the listener is attached after binding.
 */
package com.zendevo.zendevo.module.ringbell;

import app.camera.sdk.CameraApiImpl;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class RingbellNightLightActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rg_vision_status)
    RadioGroup rg_vision_status;
    @BindView(R.id.rb_vision_auto)
    RadioButton rb_vision_auto;
    @BindView(R.id.rb_vision_on)
    RadioButton rb_vision_on;
    @BindView(R.id.rb_vision_off)
    RadioButton rb_vision_off;

    private CameraApiImpl settings;

    private final String tag = "NightLightActivity";
    int selectedMode = 0;
    int pendingMode = 0;

    private void initViews() {
        TextView txt_title = findViewById(R.id.navigate_title);
        txt_title.setText(R.string.night_auto);

        // This fires on each change of the checked button, including a change made in code.
        rg_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showProgress();
            }
        });
    }

    @Override
    public void create() {
        settings = new CameraApiImpl();
        setContentView(R.layout.activity_night_light);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    @OnClick({ R.id.btn_navigate_left })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_not_move);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
