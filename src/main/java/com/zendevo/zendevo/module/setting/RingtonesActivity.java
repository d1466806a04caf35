/*
 * A menu screen that sets its title and opens either the bell-tone screen or the
 * notification-ringtone screen, or closes on back.
 */
package com.zendevo.zendevo.module.setting;

import util.ActivityNavigator;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class RingtonesActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void initView() {
        navigateTitle.setText(R.string.navigate_title_087d);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_ringtones);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    /**
     * All three views share one handler that switches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.ringtone, R.id.notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ringtone:
                // The ringtone row opens RingtoneActivity, which sets the key bell tone, while the
                // notification row opens RingNotificationSettingActivity.
                ActivityNavigator.startActivity(this, RingtoneActivity.class, false, true);
                break;
            case R.id.notification:
                ActivityNavigator.startActivity(this, RingNotificationSettingActivity.class, false, true);
                break;
        }
    }
}
