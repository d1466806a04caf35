/*
 * Lets the user pick a kind of device to add. initViews sets the title and hides the gateway and
 * alarm-host rows, and each row click opens a different add flow through ActivityNavigator. Both
 * back buttons finish the screen. The activity joins ActivityStack on create and leaves it on
 * destroy.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import java.util.HashMap;

/**
 * 添加设备选择界面
 */
public class AddDeviceChooseActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_add_nvr)
    View rl_add_nvr;
    @BindView(R.id.rl_add_gatway)
    View rl_add_gatway;
    @BindView(R.id.rl_add_alarm_host)
    View rl_add_alarm_host;

    private void initViews() {
        navigateTitle.setText(R.string.m_navigate_title_0b7d);
        // Hidden views take no taps, so only the rows left visible reach onViewClicked.
        rl_add_gatway.setVisibility(View.GONE);
        rl_add_alarm_host.setVisibility(View.GONE);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //返回
            case R.id.btn_back:
            // Both back buttons fall through to the same finish.
            case R.id.btn_navigate_back: {
                finish();
            }
            break;

            //添加：摄像头
            case R.id.rl_add_nvr: {
                HashMap map = new HashMap();
                // This row and rl_add_camera open the same screen; only this one passes
                // isSupportAddCameraVideo as false.
                map.put("isSupportAddCameraVideo", false);
                ActivityNavigator.openWithExtras(this, NewAddDeviceChoiceActivity.class, false, map);
            }
            break;

            //添加：报警主机
            case R.id.rl_add_alarm_host: {
                ActivityNavigator.open(this, AddAlarmHostActivity.class, false);
            }
            break;

            //添加：网关
            case R.id.rl_add_gatway: {
                ActivityNavigator.open(this, AddGatwayConfigGuideFirActivity.class, false);
            }
            break;

            //添加：NVR/DVR
            case R.id.rl_add_camera: {
                ActivityNavigator.open(this, NewAddDeviceChoiceActivity.class, false);
            }
            break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_device_choose);
        ButterKnife.bind(this);

        initViews();

        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
