/*
 * Screen with one button that resets the current camera after a confirmation dialog. create reads
 * the camera from the application cache, creates the command controller and binds the title. The
 * reset button logs an analytics event and opens the dialog, whose confirm action shows progress
 * and sends resetDevice; a result closes the screen, while progress or failure shows an error and
 * keeps it open.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

/**
 * 机器重置页面 Activity
 */
public class ResetDeviceActivity extends BaseActivity {
    /**
     * Camera entity
     */
    private Camera camera;

    /**
     * 顶部栏标题
     */
    @BindView(R.id.mNavigateTitle)
    TextView navigateTitle;

    /**
     * Control command
     */
    private CameraApiImpl controller;

    /**
     * The camera and controller are ready before the layout is bound, so a click can never run
     * with a null controller.
     */
    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        controller = new CameraApiImpl();
        setContentView(R.layout.activity_reset_device);

        // bind view
        ButterKnife.bind(this);

        // initializing name, title
        initNavigateTitle();
    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_reset, R.id.mBtnNavigateLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                AnalyticsTracker.getInstance().logEvent("reset_now", null, camera);
                showResetConfirmDialog();
                break;
            case R.id.mBtnNavigateLeft:
                finish();
                break;
        }
    }

    /**
     * Show reset confirm dialog
     */
    private void showResetConfirmDialog() {
        // Built from a shared confirm layout whose views are relabelled below.
        final Dialog dialogDelete = new Dialog(this, R.style.ProgressHUD);
        dialogDelete.setContentView(R.layout.confirm_dialog);
        dialogDelete.show();
        TextView confirmView = (TextView) dialogDelete.findViewById(R.id.tv_lan_ok);
        // This view is reused as the cancel button.
        TextView camera_name_input = (TextView) dialogDelete.findViewById(R.id.camera_name_input);
        TextView descripView = (TextView) dialogDelete.findViewById(R.id.tv_transaction_failed);
        confirmView.setText(R.string.confirm);
        // The confirm text colour follows the app theme style, 0 picking black.
        confirmView.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.black : R.color.night_main_text_color));
        camera_name_input.setText(R.string.cancel);
        descripView.setText(getString(R.string.do_you_want_to_reset_the_camera));
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
                showProgress();
                // onResult finishes the screen whatever the returned value; onProgress and
                // onFailure both hide progress and show the same failure message, and the screen
                // stays open.
                controller.resetDevice(camera, new CommandCallback() {

                    @Override
                    public void onResult(Object object) {
                        hideProgress("");
                        finish();
                    }

                    @Override
                    public void onProgress(Object object, int progress) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.device_transaction_failed);
                        }
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.device_transaction_failed);
                        }
                    }
                });
            }
        });
        // Cancel only dismisses the dialog; no command is sent.
        camera_name_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
            }
        });
    }

    /**
     * Initialization navigate title
     */
    private void initNavigateTitle() {
        navigateTitle.setText(R.string.device_reset);
    }
}
