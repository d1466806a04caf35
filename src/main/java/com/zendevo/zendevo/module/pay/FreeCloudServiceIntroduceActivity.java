/*
 * Introduces the free cloud service for one camera and offers a paid upgrade. create() binds the
 * layout, registers the screen in ActivityStack.activities, and finds the camera whose MAC equals
 * the EXTRA_MAC_ADDR extra. It then fills the tip text from the camera's using service or, failing
 * that, its current service. The upgrade button puts the camera in the application cache under
 * CACHE_KEY_CAMERA and opens CloudServiceProductH5Activity with an empty parameter map.
 */
package com.zendevo.zendevo.module.pay;

import util.ActivityNavigator;

import state.AppState;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.UsingCloudService;

import java.util.HashMap;
import java.util.Locale;

/**
 * 免费云服务
 */

public class FreeCloudServiceIntroduceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.btn_free_upgrade)
    Button btn_free_upgrade;

    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    /**
     * Stays null when the extras are missing or no camera matches the MAC; the tip then stays
     * hidden and the upgrade tap does nothing.
     */
    private Camera camera;

    private void initViews() {
        navigate_title.setText(R.string.free_cloud_service);
        // Hides the right navigation button, since this screen has no action for it.
        btn_navigate_right.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_free_upgrade, R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_free_upgrade:
                //跳转到商品界面购买
                if (camera != null) {
                    // The camera is passed through the application cache rather than the intent,
                    // so it is cached before the product page opens.
                    ZendevoApplication.getInstance().putCache(AppState.CACHE_KEY_CAMERA, camera);
                    HashMap<String, Object> param = new HashMap<>();
                    ActivityNavigator.open(FreeCloudServiceIntroduceActivity.this, CloudServiceProductH5Activity.class,
                            false, param);
                }
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_free_can_shop_cloud_service);
        ButterKnife.bind(this);
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.activities.add(this);
        }
        initViews();

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen keeps its default layout state.
        if (bundle == null) return;
        String macAddr = bundle.getString(AppState.EXTRA_MAC_ADDR);
        for (Camera current : ActivityStack.cameras) {
            // A missing MAC extra is null, and equals(null) is false, so no camera matches.
            if (current.getMacAddr().equals(macAddr)) {
                camera = current;
                break;
            }
        }
        // A using service takes priority: once it is found, the method returns before the current
        // service is checked.
        if(camera!=null) {
            UsingCloudService cloudService = camera.getUsingCloudService();
            if (cloudService != null) {
                if (ZendevoApplication.getInstance() != null) {
                    String serviceName = "";
                    //中文直接获取string资源显示，其他语言带上产品描述
                    Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
                    String language = locale.getLanguage();
                    // A language such as "zh" matches, and the tip is formatted with the empty
                    // serviceName. Any other language, for example "en", gets the product
                    // description instead.
                    if (language.endsWith("zh")) {
                        serviceName = getString(R.string.free_cloud_service_upgrade_tip_01, serviceName);
                    } else {
                        serviceName = getString(R.string.free_cloud_service_upgrade_tip_01, cloudService.getProductDesc());
                    }
                    tv_free_cloud_service.setText(serviceName);
                    tv_free_cloud_service.setVisibility(View.VISIBLE);
                }
                // Returns even when the application instance is null, which leaves the tip hidden.
                return;
            }
            CurrentCloudServcer currentCloudServcer = camera.getCurrentCloudService();
            if (currentCloudServcer != null) {
                // The tip is formatted with the current service's name.
                String serviceName = getString(R.string.free_cloud_service_upgrade_tip_01, camera.getCurrentCloudService().getServiceName());
                tv_free_cloud_service.setText(serviceName);
                // VISIBLE shows the tip text to the user.
                tv_free_cloud_service.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void destroy() {
        // Removes the screen from the list without a contains check; create() added it at most
        // once.
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
