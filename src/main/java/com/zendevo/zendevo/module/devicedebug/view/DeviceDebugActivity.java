package com.zendevo.zendevo.module.devicedebug.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.DevInfo;

import java.util.Locale;

import state.AppState;

import app.log.Logger;

import app.request.DeviceDebugModifyStatus;
import app.request.DeviceDebugSaveVersion;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

/**
 * @desc 设备检测activity
 */

public class DeviceDebugActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound views: the title, the tip image and text, and three button groups (three start
     * buttons, one process button, two end buttons), of which the show methods make one group
     * visible.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.imgv_debug_tip)
    ImageView imgv_debug_tip;
    @BindView(R.id.tv_debug_tip)
    TextView tv_debug_tip;
    @BindView(R.id.btn_start_1)
    Button btn_start_1;
    @BindView(R.id.btn_start_2)
    Button btn_start_2;
    @BindView(R.id.btn_start_3)
    Button btn_start_3;

    @BindView(R.id.btn_process_1)
    Button btn_process_1;
    @BindView(R.id.btn_end_1)
    Button btn_end_1;
    @BindView(R.id.btn_end_2)
    Button btn_end_2;

    /**
     * Camera under check, chosen in create; it stays null when there is no intent or no MAC match,
     * and refreshDebugState then leaves every view as the layout defines it.
     */
    private Camera camera;

    @Override
    public void create() {
        // The layout must be set before refreshDebugState, because that method binds the fields to
        // views in it.
        setContentView(R.layout.activity_device_debug);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, which String.equals never matches, so camera stays null
            // in that case.
            String macAddr = intent.getStringExtra(AppState.EXTRA_MAC_ADDR);
            for (Camera camera : ActivityStack.cameraList) {
                if (camera.getMacAddr().equals(macAddr)) {
                    this.camera = camera;
                    break;
                }

            }
        }
        refreshDebugState();
    }

    private void refreshDebugState() {
        // Binding happens here rather than in create, so every call to this method rebinds the
        // fields.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.device_detect);
        if (camera != null) {
            // Status 0 shows the start group, 1 and 3 to 7 the process group, and 8 the end group;
            // for example status 5 leaves only btn_process_1 visible. Status 2 (rejected) and any
            // other value change nothing.
            int debug_status_index = camera.getDebugStatus();
            switch (debug_status_index) {
                case 0:
                    showStartState();
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    showProcessState();
                    break;
                case 8:
                    showEndState();
                    break;
                case 2://已拒绝不显示
                    break;
            }
        }
    }

    /**
     * Shows the three start buttons and hides the others. A null content map leaves the tip text
     * as it was, while a map without Start02 sets it to an empty string.
     */
    private void showStartState() {
        btn_start_1.setVisibility(View.VISIBLE);
        btn_start_2.setVisibility(View.VISIBLE);
        btn_start_3.setVisibility(View.VISIBLE);
        btn_process_1.setVisibility(View.GONE);
        btn_end_1.setVisibility(View.GONE);
        btn_end_2.setVisibility(View.GONE);
        imgv_debug_tip.setImageResource(R.drawable.debug_start);
        if (camera.getCopyrightContent() != null) {
            String startTipContent = camera.getCopyrightContent().get("Start02");
            tv_debug_tip.setText(startTipContent == null ? "" : startTipContent);
        }
    }

    /**
     * Same pattern as showStartState, for the two end buttons and the End02 tip.
     */
    private void showEndState() {
        btn_start_1.setVisibility(View.GONE);
        btn_start_2.setVisibility(View.GONE);
        btn_start_3.setVisibility(View.GONE);
        btn_process_1.setVisibility(View.GONE);
        btn_end_1.setVisibility(View.VISIBLE);
        btn_end_2.setVisibility(View.VISIBLE);
        imgv_debug_tip.setImageResource(R.drawable.debug_end);
        if (camera.getCopyrightContent() != null) {
            String endTipContent = camera.getCopyrightContent().get("End02");
            tv_debug_tip.setText(endTipContent == null ? "" : endTipContent);
        }
    }

    /**
     * Same pattern as showStartState, for the single process button and the Process02 tip.
     */
    private void showProcessState() {
        btn_start_1.setVisibility(View.GONE);
        btn_start_2.setVisibility(View.GONE);
        btn_start_3.setVisibility(View.GONE);
        btn_process_1.setVisibility(View.VISIBLE);
        btn_end_1.setVisibility(View.GONE);
        btn_end_2.setVisibility(View.GONE);
        imgv_debug_tip.setImageResource(R.drawable.debug_process);
        if (camera.getCopyrightContent() != null) {
            String processTipContent = camera.getCopyrightContent().get("Process02");
            tv_debug_tip.setText(processTipContent == null ? "" : processTipContent);
        }
    }

    @Override
    @OnClick({R.id.btn_process_1, R.id.btn_start_3, R.id.btn_end_1, R.id.btn_navigate_left, R.id.btn_start_2, R.id.btn_start_1, R.id.btn_end_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_1:
                // Accept: send AUTHORIZED. Only its success callback goes further, so on error
                // nothing more is sent and the screen stays open.
                DeviceDebugModifyStatus startStatus = new DeviceDebugModifyStatus(camera, "AUTHORIZED");
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object result) {
                        if (camera.getDeviceInfo() != null) {
                            DevInfo devInfo = camera.getDeviceInfo();
                            // The version upload is skipped when the camera has no device info,
                            // and then CHECK_VERSION is never sent either.
                            DeviceDebugSaveVersion saveVersion = new DeviceDebugSaveVersion(camera.getMacAddr(), devInfo.hardwareVer, devInfo.firmwareVer);
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                @Override
                                public void onSuccess(RequestTask requestTask, Object result) {
                                    DeviceDebugModifyStatus checkVersionStatus = new DeviceDebugModifyStatus(camera, "CHECK_VERSION");
                                    // A null callback means the result of this last request is
                                    // ignored.
                                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, checkVersionStatus).buildRequest());
                                }

                                @Override
                                public void onError(RequestTask requestTask, int errorCode, String response) {

                                }
                            }, saveVersion).buildRequest());
                        }
                        // finish runs right after the version request is queued, without waiting
                        // for it or for CHECK_VERSION.
                        finish();
                    }

                    @Override
                    public void onError(RequestTask requestTask, int errorCode, String response) {

                    }
                }, startStatus).buildRequest());
                break;
            case R.id.btn_start_2:
                // The dialog is shown before its window content is replaced, so the custom layout
                // is set after the AlertDialog has built its own content.
                final Dialog rejectDialog = new AlertDialog.Builder(this).create();
                rejectDialog.show();
                Window dialogWindow = rejectDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setContentView(R.layout.dialog_company_start_reject);
                    WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
                    // The width is 320 times getDensity; for example a density of 2.0 gives 640
                    // pixels. The height follows the content.
                    dialogParams.width = (int) (320F * getDensity(DeviceDebugActivity.this));
                    dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(dialogParams);

                    TextView tv_navigate_title = (TextView) dialogWindow.findViewById(R.id.tv_tips);
                    TextView tv_send_email_btn = (TextView) dialogWindow.findViewById(R.id.tv_send_email_btn);
                    View view_close_btn = (TextView) dialogWindow.findViewById(R.id.tv_upgrade_cancel);

                    // The tip line shows the help email address and the action button is
                    // relabelled as reject.
                    tv_navigate_title.setText(R.string.app_help_email);
                    tv_send_email_btn.setText(R.string.txt_reject);

                    tv_send_email_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm: dismiss, send REJECTED, open a mail app addressed to the
                            // help email, then finish. Unlike btn_start_3, this path leaves the
                            // camera's local debug status unchanged.
                            ToastUtils.cancelCurrent();
                            rejectDialog.dismiss();

                            DeviceDebugModifyStatus status = new DeviceDebugModifyStatus(camera, "REJECTED");
                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, status).buildRequest());

                            //启动发Email
                            Uri uri = Uri.parse("mailto:" + getString(R.string.app_help_email));
                            Intent email_intent = new Intent(Intent.ACTION_SENDTO, uri);
                            // resolveActivity skips the launch when no app handles mailto, and the
                            // catch covers a handler that is gone by the time startActivity runs.
                            if (email_intent.resolveActivity(getPackageManager()) != null) {
                                try {
                                    startActivity(email_intent);
                                } catch (ActivityNotFoundException ex) {
                                    Logger.error("DeviceDebugActivity", "Send Email activity can not be found.");
                                }
                            }
                            // The screen closes whether or not a mail app was started.
                            finish();
                        }
                    });
                    // Close only hides the dialog, with no status sent, so the start buttons stay
                    // usable.
                    view_close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rejectDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.btn_start_3:
                // Refuse without the dialog: besides sending REJECTED, the local status is set to
                // 2 so the start group is not shown for this camera again.
                DeviceDebugModifyStatus rejectStatus = new DeviceDebugModifyStatus(camera, "REJECTED");
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, rejectStatus).buildRequest());
                camera.setDebugStatus(2);
                finish();
                break;
            case R.id.btn_process_1:
                // While checking is in progress the only action is to leave.
                finish();
                break;
            case R.id.btn_end_1:
                // Feedback through the app store: FEEDBACK is sent first, then the store page
                // opens.
                DeviceDebugModifyStatus feedbackStatus = new DeviceDebugModifyStatus(camera, "FEEDBACK");
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, feedbackStatus).buildRequest());

                openAppStore();
                finish();
                break;
            case R.id.btn_end_2:
                // Feedback by email: sends FEEDBACK and then opens mail the same way as the reject
                // dialog does.
                DeviceDebugModifyStatus emailFeedbackStatus = new DeviceDebugModifyStatus(camera, "FEEDBACK");
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, emailFeedbackStatus).buildRequest());
                Uri uri1 = Uri.parse("mailto:" + getString(R.string.app_help_email));
                Intent email_intent1 = new Intent(Intent.ACTION_SENDTO, uri1);
                if (email_intent1.resolveActivity(getPackageManager()) != null) {
                    try {
                        startActivity(email_intent1);
                    } catch (ActivityNotFoundException ex) {
                        Logger.error("DeviceDebugActivity", "Send Email activity can not be found.");
                    }
                }
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the store page from the locale's country code: "CN" uses a local store page and any
     * other country the Google Play page. No resolveActivity check is made, so startActivity
     * throws ActivityNotFoundException when nothing can open the link.
     */
    private void openAppStore() {
        Uri uri = null;
        final Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {//获取国家。China:CN
            uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.huntivison.huntivison");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.huntivison.huntivison&hl=en");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the store in its own task, separate from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No teardown here; requests already queued with RequestManager are left as they are.
     */
    @Override
    public void destroy() {

    }
}
