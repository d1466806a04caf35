package com.zendevo.zendevo.module.add;

import app.util.AnalyticsTracker;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

/**
 * Wired add path. The add button opens a confirmation dialog, and only its right button moves on.
 */
public class AddCameraWiredWayActivity extends BaseAddActivity {

    @BindView(2131364048)
    TextView navigateTitle;

    @BindView(R.id.img_device)
    ImageView img_device;
    String deviceUid;

    private void initData() {
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");

        int cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // Only R5 gets its own picture, set as the background. Every other type keeps the layout's
        // default.
        if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            img_device.setBackgroundResource(2131231336);
        }

        navigateTitle.setText(getString(2131951810));
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                break;
            case 2131361987:
                showScanDialog();
                break;
        }
    }

    @Override
    public void create() {
        setContentView(2131558441);
        ButterKnife.bind(this);

        ActivityStack.activities.add(this);

        initData();
    }

    /**
     * The right button continues to the next screen and closes this one. The left button only
     * dismisses the dialog.
     */
    private void showScanDialog() {
        final Dialog dialog = new Dialog(this, 2132018554);
        dialog.setContentView(2131558723);
        dialog.show();
        TextView leftButton = dialog.findViewById(2131362251);
        TextView rightButton = dialog.findViewById(2131362253);
        TextView titleText = dialog.findViewById(R.id.tv_dialog_msg);
        rightButton.setText(2131951873);
        leftButton.setText(2131951872);
        titleText.setText(2131951809);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent("ScanQRCode_wired", null, null);
                // Reuses the launching intent so the incoming extras reach the next screen.
                Intent intent = getIntent();
                // The pattern requires the whole uid: 21 letters or digits, then one of A–D in
                // either case, then at least one more letter or digit. For example 21 characters
                // plus "b" plus "1" goes to AddIvyDeviceControlActivity; null, empty or anything
                // else goes to AddCameraControl.
                if (TextUtils.isEmpty(deviceUid)
                        || !deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")) {
                    intent.setClass(AddCameraWiredWayActivity.this, AddCameraControl.class);
                } else {
                    intent.setClass(AddCameraWiredWayActivity.this, AddIvyDeviceControlActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
                // Finishes after starting the next screen, so back from there skips this one.
                finish();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
