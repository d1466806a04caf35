/*
 * Shows a picture chosen for the device while a camera connects to Wi-Fi. The back button is
 * hidden and every key press is swallowed, so the screen can be left only through its two buttons.
 * create reads the camera type from the intent before setupViews. setupViews chooses the picture
 * from that type and from the uid of the camera cached under "global_current_camera". One button
 * simply finishes, and the next button opens NetworkActivity with a "from" entry naming this
 * activity.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.setting.NetworkActivity;

import java.util.HashMap;
import java.util.Map;

public class IPCWiFiConnectionActivity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView        navigateTitle;
    @BindView(R.id.image_0435)
    ImageView       image;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;

    /**
     * An EAddCameraType ordinal from the intent, or TYPE_IPC's ordinal when the intent carries
     * none.
     */
    private int cameraType;

    private void setupViews() {
        // camera is checked for null in the spotlight test below before its uid is read.
        Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        //隐藏左边按钮
        btnNavigateLeft.setVisibility(View.GONE);
        navigateTitle.setText(getString(R.string.navigate_title_00fb));
        // The branches are tested in order, so a doorbell type wins over the uid rule in the
        // spotlight test. When no branch matches, the image view keeps the drawable set by the
        // layout.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            image.setImageResource(R.drawable.image_0285);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal() || (camera != null && !TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() > 20 && ((camera.getIpcUid().charAt(20) == 'u') || (camera.getIpcUid().charAt(20) == 'U')))) {
            image.setImageResource(R.drawable.image_02d3);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            image.setImageResource(R.drawable.image_02a4);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            image.setImageResource(R.drawable.image_0e8d);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            image.setImageResource(R.drawable.image_0d4e);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            image.setImageResource(R.drawable.image_02c9);
        } else if (cameraType == EAddCameraType.TYPE_PD5_IPC.ordinal()) {
            image.setImageResource(R.drawable.image_0c9f);
        }else if (cameraType == EAddCameraType.TYPE_R8M_IPC.ordinal()) {
            image.setImageResource(R.drawable.image_0ce5);
        }else if (cameraType == EAddCameraType.TYPE_D8P_IPC.ordinal()) {
            image.setImageResource(R.drawable.image_0246);
        }else if (cameraType == EAddCameraType.TYPE_L8M_IPC.ordinal()) {
            image.setImageResource(R.drawable.image_02b2);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_ipcwi_fi_connection);
        ButterKnife.bind(this);
        // Read before setupViews, which branches on it.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        setupViews();
        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it without calling super, so the default back key
        // handling in Activity.onKeyDown never runs here.
        return true;
    }

    @OnClick(value = {R.id.value_08f4, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.value_08f4:
                finish();
                break;

            case R.id.next:
                Map<String, Object> params = new HashMap<>();
                params.put("from", "IPCWiFiConnectionActivity");
                // The map carries this activity's name under "from"; the two boolean arguments are
                // passed to ActivityNavigator as they stand.
                ActivityNavigator.startActivityWithFlags(this, NetworkActivity.class, true, params, true);
                break;
        }
    }
}
