/*
 * Wired-add screen for a camera. It reads the uid and camera type from the intent, sets the title
 * and, for R5 cameras, the device image, and opens a confirm dialog when the add button is tapped.
 * Confirming picks the next control screen from the uid's format, passes this activity's intent
 * on, and finishes; cancelling only closes the dialog.
 */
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

public class AddCameraWiredWayActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.img_device)
    ImageView img_device;
    /**
     * Set in initData and read later by the dialog's confirm listener.
     */
    String deviceUid;

    private void initData() {
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");

        int cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // Only R5 changes the image, and it sets the background; other types keep the layout's
        // default.
        if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            img_device.setBackgroundResource(R.drawable.img_device_0268);
        }

        navigateTitle.setText(getString(R.string.navigate_title_00c2));
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.btn_add_wired:
                showScanDialog();
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_wired_way);
        ButterKnife.bind(this);

        ActivityStack.activities.add(this);

        initData();
    }

    private void showScanDialog() {
        // The dialog is shown before its buttons are looked up; the content view set just below is
        // what provides them.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView leftButton = dialog.findViewById(R.id.cancel);
        TextView rightButton = dialog.findViewById(R.id.btnSure);
        TextView titleText = dialog.findViewById(R.id.tv_dialog_msg);
        rightButton.setText(R.string.m_right_btn_0101);
        leftButton.setText(R.string.m_left_btn_0100);
        titleText.setText(R.string.m_title_info_00c1);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent("ScanQRCode_wired", null, null);
                Intent intent = getIntent();
                // The pattern needs 21 letters or digits, then one of A to D in either case, then
                // at least one more letter or digit. For example, 21 characters followed by "bX"
                // matches and opens AddIvyDeviceControlActivity, while a null, empty or
                // 22-character uid goes to AddCameraControl.
                if (TextUtils.isEmpty(deviceUid)
                        || !deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")) {
                    intent.setClass(AddCameraWiredWayActivity.this, AddCameraControl.class);
                } else {
                    intent.setClass(AddCameraWiredWayActivity.this, AddIvyDeviceControlActivity.class);
                }
                startActivity(intent);
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                dialog.dismiss();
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
