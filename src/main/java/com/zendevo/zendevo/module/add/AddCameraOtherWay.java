/*
 * Offers two other ways to add a device, manual entry and WLAN search, and picks their
 * destinations from the "from" extra. "BaseStationCaptureActivity" hides the manual row and sends
 * search to station search. "DeviceCaptureActivity" sends search to device WLAN search.
 * "capture_nvr_uid" relabels the screen and opens both NVR options for a result. When either NVR
 * screen returns RESULT_OK, this screen finishes with RESULT_OK too. A missing or other value uses
 * the camera screens.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.HashMap;
import java.util.Map;

public class AddCameraOtherWay extends BaseAddActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.rl_add_camera_manul)
    LinearLayout mLlAddCameraManul;

    @BindView(R.id.tv_lan_title)
    TextView tv_lan_title;
    @BindView(R.id.tv_lan_detail)
    TextView tv_lan_detail;
    @BindView(R.id.tv_udi_detail)
    TextView tv_udi_detail;
    @BindView(R.id.tv_udi_tittle)
    TextView tv_udi_tittle;
    /**
     * Shared by both NVR launches; onActivityResult reacts only to RESULT_OK carrying this code.
     */
    private final int requestCode = 100003;
    /**
     * May be null when the extra is absent; every comparison handles that case.
     */
    private String fromSource;

    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_other_way);
        initView();
        ActivityStack.activities.add(this);
    }

    private void initView() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.navigate_title_00e3);
        btn_navigate_right.setVisibility(View.GONE);
        fromSource = getIntent().getStringExtra("from");
        if (fromSource != null) {
            // Base station flow hides the manual row, leaving WLAN search as the only option.
            if ("BaseStationCaptureActivity".equals(fromSource)) {
                navigate_title.setText(R.string.navigate_title_00e3);
                mLlAddCameraManul.setVisibility(View.GONE);
            } else if ("DeviceCaptureActivity".equals(fromSource)) {

            } else if ("capture_nvr_uid".equals(fromSource)) {
                navigate_title.setText(R.string.navigate_title_00e3);
                tv_lan_title.setText(R.string.navigate_title_016d);
                tv_udi_detail.setText(R.string.tv_udi_detail_015e);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes success from the NVR manual or NVR WLAN search screen back to the caller; a
        // cancelled result leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.rl_add_camera_manul:
                // For NVRs the manual screen is told the device type and opened for a result, so
                // its success can close this screen.
                if (fromSource != null && "capture_nvr_uid".equals(fromSource)) {
                    Intent intent = new Intent(this, AddCameraManual.class);
                    intent.putExtra("device_type", EDeviceType.NVR.getValue());
                    startActivityForResult(intent, requestCode);
                } else {
                    ActivityNavigator.startActivity(this, AddCameraManual.class, false);
                }

                break;
            case R.id.rl_add_camera_wlan_search:
                if (fromSource != null && "BaseStationCaptureActivity".equals(fromSource)) {
                    ActivityNavigator.startActivity(this, AddStationWlanSearch.class, false);
                } else if (fromSource != null && "DeviceCaptureActivity".equals(fromSource)) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("from", "AddCameraOtherWay");
                    // Tags the launch with from = "AddCameraOtherWay" for the device WLAN search
                    // screen.
                    ActivityNavigator.startActivityWithParamsAndFlag(this, AddDeviceWlanSearchActivity.class, false, map, false);
                } else if (fromSource != null && "capture_nvr_uid".equals(fromSource)) {
                    Intent intent = new Intent(this, AddNVRWlanSearch.class);
                    startActivityForResult(intent, requestCode);
                } else {
                    ActivityNavigator.startActivity(this, AddCameraWlanSearch.class, false);
                }
                break;
            default:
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

    @Override
    public void destroy() {
        // Undoes the ActivityStack registration made in create.
        ActivityStack.activities.remove(this);
    }

}
