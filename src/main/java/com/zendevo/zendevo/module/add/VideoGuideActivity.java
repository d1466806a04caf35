/*
 * A picker of device types that opens a matching guide-video screen. Each tap builds a fresh
 * extras map holding the chosen EAddCameraType ordinal under "add_camera_type" and passes it to
 * ActivityNavigator. The floodlight type goes to FloodlightVideosActivity, while bpi, spotlight,
 * ipc and ipc_v5 go to AddDeviceVideoActivity. The back button closes the screen. The activity
 * sits in ActivityStack.activities from create() until destroy().
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

public class VideoGuideActivity extends BaseAddActivity {


    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void create() {

        setContentView(R.layout.activity_page_video_guide);
        // Binding precedes initTitle, which writes to navigateTitle.
        ButterKnife.bind(this);
        initTitle();
        // destroy() takes this entry out again, so the stack holds the screen only while it
        // exists.
        ActivityStack.activities.add(this);
    }

    private void initTitle() {

        navigateTitle.setText(getString(R.string.AddTicketGuideUI_Name_Lbl));
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({R.id.iv_bpi, R.id.iv_spotlight, R.id.iv_floodlight, R.id.iv_doorbell, R.id.iv_ipc, R.id.iv_ipc_v5, R.id.btn_navigate_back})
    public void onViewClicked(View view) {

        // A new map on each click means every launch carries exactly one type. For the back
        // button, the map is created but never used.
        Map<String, Integer> paramMap = new HashMap<>();

        switch (view.getId()) {
            case R.id.iv_bpi:
                // The ordinal is sent, not the name, so the receiving screen must decode it with
                // the same constant order. Reordering EAddCameraType would change what every
                // stored number means; for example, a reorder could make TYPE_BPI arrive as a
                // different type.
                paramMap.put("add_camera_type", EAddCameraType.TYPE_BPI.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,paramMap);

                break;
            case R.id.iv_spotlight:
                paramMap.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,paramMap);

                break;
            case R.id.iv_floodlight:
                paramMap.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                // Floodlight is the only type routed to its own video screen, with the same extras
                // key.
                ActivityNavigator.startActivityWithExtras(this, FloodlightVideosActivity.class, false,paramMap);
                break;
            case R.id.iv_doorbell:
                paramMap.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                if (TextUtils.isEmpty("7981")) {
                    ActivityNavigator.startActivityWithExtras(this, DoorbellVideosActivity.class, false, paramMap);
                    return;
                }
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class,false, paramMap);

                break;
            case R.id.iv_ipc:
                paramMap.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,paramMap);
                break;

            case R.id.iv_ipc_v5:
                paramMap.put("add_camera_type", EAddCameraType.TYPE_IPC_V5.ordinal());
                ActivityNavigator.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,paramMap);

                break;
            // Finishing returns to whatever screen launched this one.
            case R.id.btn_navigate_back:
                finish();
                break;
        }
    }


}
