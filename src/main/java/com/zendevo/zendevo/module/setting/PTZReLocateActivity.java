package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

/**
 * Screen for recalibrating the pan/tilt head of the current camera: the head runs its self-check
 * and returns to its origin. Opened from both recalibration rows of the camera settings.
 */
public class PTZReLocateActivity extends BaseActivity {

    private Camera camera;

    /**
     * The device layer has no PTZ self-check command, so a request ends on the failure path.
     */
    private void relocate() {
        if (camera == null) {
            return;
        }
        showRelocateFailed();
    }

    public void showRelocateFailed() {
        if (popwindow != null && ly_include != null) {
            popwindow.showTip(ly_include, R.string.not_support_function);
        }
    }

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_ptz_relocate);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.ptz_relocate_title);
        findViewById(R.id.navigate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_ptz_relocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relocate();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
