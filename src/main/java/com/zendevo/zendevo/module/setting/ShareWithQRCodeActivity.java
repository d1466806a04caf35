/*
 * Sets up sharing of one camera, either by generating an invitation QR code or, when an existing
 * share member is passed in, by updating or revoking that member's share. initView reads the
 * camera MAC, an optional Member and the device type from the intent extras. A present member
 * switches the screen to the shared state, loads that member's current permissions from the server
 * into the three toggles and preselects the stored period. Both shareByQrCode and shareWithMember
 * turn the toggles into a permission JSON and the checked radio button into a day count before
 * sending. A successful QR request opens ShareWithQRCodeDetailActivity with the returned content
 * and expiry, and destroy cancels the two request tags used here.
 */
package com.zendevo.zendevo.module.setting;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import app.log.Logger;
import app.core.SimpleDialog;
import app.request.DeleteCameraShareUserRequest;
import app.request.GetSharedDevicePermissionRequest;
import app.request.InviteGenQrCodeRequest;
import app.request.ShareToUserEntity;

import api.RequestManager;
import api.RequestTask;
import api.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithQRCodeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.rg_share_detail_period)
    RadioGroup rg_share_detail_period;
    @BindView(R.id.btn_share_family_detail_share)
    Button btn_share_family_detail_share;
    @BindView(R.id.btn_share_family_detail_stop_share)
    TextView btn_share_family_detail_stop_share;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    @BindView(R.id.tb_control_device)
    VariableToggleButton tb_control_device;
    @BindView(R.id.tb_alarm_messages)
    VariableToggleButton tb_alarm_messages;

    @BindView(R.id.ll_permission_live_control)
    View ll_permission_live_control;
    @BindView(R.id.ll_permission_live)
    View ll_permission_live;
    @BindView(R.id.ll_permission_alarm)
    View ll_permission_alarm;
    @BindView(R.id.ll_permission_payback)
    View ll_permission_payback;
    @BindView(R.id.tb_control_payback)
    VariableToggleButton tb_control_payback;

    private Member member;
    private String cameraMac;

    /**
     * Entry i is the day count of the i-th child of rg_share_detail_period, so this order must
     * match the layout order of the radio buttons. For example, the second child maps to 7 days.
     */
    private int[] shareDays = new int[]{3, 7, 30, 90, 180, 999999};
    private float density;
    private boolean isSharing;
    /**
     * Compared with EDeviceType.NVR's value to choose the device type string "2" (NVR) or "0"
     * (anything else) sent with each share request.
     */
    private int deviceType;

    /**
     * The layout must be inflated and bound before initView runs, because initView writes to the
     * bound views.
     */
    @Override
    public void create() {
        setContentView(R.layout.funcam_share_with_qrcode_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Asks the server for the member's stored permissions and copies each boolean onto its toggle.
     * A key that is missing or JSON null leaves that toggle as it was. A failed request, a parse
     * error or a non-String reply (the cast sits inside the try) also leaves every toggle
     * unchanged.
     */
    private void loadSharePermission(String uid, String userid) {
        GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(uid, userid);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (result != null) {
                    try {
                        JSONObject head = new JSONObject((String) result);
                        if (!head.isNull("controlDev")) {
                            boolean controlDevice = head.getBoolean("controlDev");
                            // The binder's unbind sets these fields to null, so the reply may
                            // arrive after the views are gone; each toggle is touched only while
                            // still bound.
                            if (null != tb_control_device) {
                                tb_control_device.setChecked(controlDevice);
                            }
                        }
                        if (!head.isNull("pushMsg")) {
                            boolean pushMessages = head.getBoolean("pushMsg");
                            if (null != tb_alarm_messages) {
                                tb_alarm_messages.setChecked(pushMessages);
                            }
                        }
                        if (!head.isNull("viewVideo")) {
                            boolean viewVideo = head.getBoolean("viewVideo");
                            if (null != tb_control_payback) {
                                tb_control_payback.setChecked(viewVideo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int error, String desc) {
            }
        }, request).buildRequest());
    }

    /**
     * Linear lookup of a day count in shareDays, returning its position or -1. For example, 30
     * gives 2, and a value not in the table such as 14 gives -1, which makes showSharedState leave
     * the current radio selection alone.
     */
    private int indexOfDays(int days) {
        for (int i = 0; i < shareDays.length; i++) {
            if (days == shareDays[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the position of the checked button among the group's direct children and returns the
     * day count at that position. For example, if the third child is checked this returns
     * shareDays[2] = 30. It returns -1 when no button is checked, because getCheckedRadioButtonId
     * then reports -1, which matches no child.
     */
    private int getDaysByRadioId(int checkId) {
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++) {
            if (rg_share_detail_period.getChildAt(i).getId() == checkId) {
                return shareDays[i];
            }
        }
        return -1;
    }

    private void initView() {
        density = getDensity(ShareWithQRCodeActivity.this);
        navigate_title.setText(R.string.funcam_share_with_qr_code);
        Bundle bundle = getIntent().getExtras();
        // Without extras, cameraMac stays null, member stays null and deviceType stays 0, so the
        // screen opens in the not-shared state.
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            member = (Member) bundle.getSerializable("share_member");
            deviceType = bundle.getInt("device_type");
        }
        // A passed-in member means this camera is already shared with that user, so permissions
        // are loaded and the update and stop controls are shown instead of the share button.
        if (null != member) {
            loadSharePermission(cameraMac, member.getUserId());
            showSharedState();
            isSharing = true;
        } else {
            showNotSharedState();
        }
        // The playback permission row is made visible in both modes.
        ll_permission_payback.setVisibility(View.VISIBLE);
    }

    private static void dismissDialog(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDialogOnly(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Confirm action of the stop-share dialog: the dialog is closed before the delete request is
     * queued, so a failure toast is not shown under it.
     */
    private void dismissAndDeleteShare(SimpleDialog dialog, View v) {
        dialog.dismiss();
        deleteShare();
    }

    /**
     * Builds the permission JSON from the three toggles and the day count from the radio group,
     * then asks the server for invitation QR content. If a JSONException occurs, permission stays
     * the empty string and is sent that way.
     */
    private void shareByQrCode() {
        String permission = "";
        JSONObject tempPermission = new JSONObject();
        try {
            tempPermission.put("pushMsg", tb_alarm_messages.isChecked());
            tempPermission.put("controlDev", tb_control_device.isChecked());
            tempPermission.put("viewVideo", tb_control_payback.isChecked());
            permission = tempPermission.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Evaluates to -1 when no period is checked, and that value goes into the request
        // unchanged.
        int days = getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId());

        InviteGenQrCodeRequest request = new InviteGenQrCodeRequest(cameraMac,
                permission,
                days,
                deviceType == EDeviceType.NVR.getValue() ? "2" : "0");
        // The lambda-like anonymous callback can only capture effectively final locals, and
        // permission is reassigned above, so it is copied into a final variable here.
        String sharedPermission = permission;
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object reply) {
                String result = (String) reply;
                if (!TextUtils.isEmpty(result)) {
                    JSONObject head = null;
                    String msg = "";
                    long expiredTime = 0;

                    try {
                        head = new JSONObject(result);
                        if (!head.isNull("msg")) {
                            msg = head.getString("msg");
                        }
                        if (!head.isNull("time")) {
                            expiredTime = head.getLong("time");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("", e.getMessage());
                    }

                    // Navigates only when both a non-empty msg and a non-zero time were parsed.
                    // Any other successful reply, including one that failed to parse, leaves the
                    // user on this screen with no message.
                    if (!TextUtils.isEmpty(msg) && 0 != expiredTime) {
                        Map<String, Object> extras = new HashMap<>();
                        // These keys are the ones ShareWithQRCodeDetailActivity.initView reads
                        // back. The permission and day count are passed along so that screen can
                        // request a fresh code with the same settings.
                        extras.put("qr_code_content", msg);
                        extras.put("qr_code_expired_time", expiredTime);
                        extras.put("qr_code_ipc_mac", cameraMac);
                        extras.put("qr_code_shared_permission", sharedPermission);
                        extras.put("qr_code_shared_days", days);
                        ActivityNavigator.startActivity(ShareWithQRCodeActivity.this, ShareWithQRCodeDetailActivity.class, false, extras, true);
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int error, String desc) {
                // Two server error codes get a modal error dialog with a dedicated message. Any
                // other code shows the server's description in a toast.
                switch (error) {
                    case 20301:
                        showErrorDialog(getString(R.string.funcam_err_user_not_been_registered_error_102));
                        break;
                    case 20311:
                        showErrorDialog(getString(R.string.funcam_err_share_is_closed_error_101));
                        break;
                    default:
                        ToastUtils.show(desc);
                        break;
                }
            }
        }, request).buildRequest(), "ShareToUserEntity");
    }

    /**
     * 取消分享
     * 请求失败不做重试直接提示
     */
    private void deleteShare() {
        // Only a member that is already shared can be removed. In QR mode the stop-share button is
        // hidden, so this normally returns only if the method is reached some other way.
        if (null == member) return;
        DeleteCameraShareUserRequest request = new DeleteCameraShareUserRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // Closing the screen on success hands control back to the previous screen with a
                // slide-right transition.
                finish();
                overridePendingTransition(R.anim.fun_slide_in_left, R.anim.fun_slide_out_right);
            }

            @Override
            public void onFailure(RequestTask task, int error, String desc) {
                ToastUtils.show(desc);
            }
        }, request).buildRequest(), "DeleteCameraShareUserEntity");
    }

    /**
     * Sends updated permissions and period for the existing member. It dereferences member without
     * a check and relies on ly_navigate_rightsave being visible only in the shared state, which
     * initView sets up only when member is non-null.
     */
    private void shareWithMember() {
        // {"controlDev":true,"viewVideo":true,"pushMsg":true}
        String permission = "";
        JSONObject tempPermission = new JSONObject();
        try {
            tempPermission.put("pushMsg", tb_alarm_messages.isChecked());
            tempPermission.put("controlDev", tb_control_device.isChecked());
            tempPermission.put("viewVideo", tb_control_payback.isChecked());
            permission = tempPermission.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShareToUserEntity request = new ShareToUserEntity(member.getUserId(), "", cameraMac, false, true, getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId())
                , permission
                , deviceType == EDeviceType.NVR.getValue() ? "2" : "0");
        // The same "ShareToUserEntity" tag is used by shareByQrCode, so one cancelRequests call in
        // destroy covers both.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                finish();
                overridePendingTransition(R.anim.fun_slide_in_left, R.anim.fun_slide_out_right);
            }

            @Override
            public void onFailure(RequestTask task, int error, String desc) {
                ToastUtils.show(desc);
            }
        }, request).buildRequest(), "ShareToUserEntity");
    }

    /**
     * 已分享 开启后
     */
    private void showSharedState() {
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        // Restores the member's stored period by mapping its day count to a child position. For
        // example, 90 days selects the fourth radio button.
        int index = indexOfDays(member.getDays());
        if (index >= 0) {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * 未分享 开启前
     */
    private void showNotSharedState() {
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * The width argument is 320 multiplied by the screen density. For example, a density of 3.0
     * gives 960.
     */
    private void showStopShareDialog() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.com_funcam_stop_share_dialog)
                .setTextRes((int) (density * 320), -2)
                .create();
        dialog.setOnClickListener(R.id.tv_stop_share_cancel, v -> ShareWithQRCodeActivity.dismissDialogOnly(dialog, v));
        // Stopping a share needs confirmation: only the OK view leads to deleteShare, and cancel
        // just closes the dialog.
        dialog.setOnClickListener(R.id.tv_stop_share_ok, v -> dismissAndDeleteShare(dialog, v));
        dialog.show();
    }

    /**
     * Shows a message with a single OK action. The cancel view is paired with View.GONE, and OK
     * only dismisses, so nothing is retried.
     */
    public void showErrorDialog(String msg) {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.com_funcam_confirm_dialog)
                .setTextRes((int) (density * 320), -2)
                .setText(R.id.tv_confim_content, msg)
                .create();
        dialog.setTextRes(R.id.tv_confim_cancel, View.GONE);
        dialog.setOnClickListener(R.id.tv_confim_ok, v -> {
            dismissDialog(dialog, v);
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels any pending share, QR or delete request by tag so their callbacks do not act on a
     * finished screen. The permission load has no tag and is not cancelled here.
     */
    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests("ShareToUserEntity");
        RequestManager.getInstance().cancelRequests("DeleteCameraShareUserEntity");
    }

    /**
     * One handler for all four bound clickable views, dispatched by view id. The binder wraps each
     * in a debouncing listener.
     */
    @OnClick({R.id.button_back, R.id.btn_share_family_detail_share
            , R.id.ly_navigate_rightsave, R.id.btn_share_family_detail_stop_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share_family_detail_stop_share:
                showStopShareDialog();
                break;
            case R.id.button_back:
                this.finish();
                break;
            case R.id.btn_share_family_detail_share:
                // 二维码生成
                shareByQrCode();
                // 分享二维码 埋点
                Camera curCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
                // The event is recorded as soon as the button is tapped, whatever the request's
                // outcome. It carries the current camera object from the application cache.
                AnalyticsTracker.getInstance().trackEvent("sha_inv_sub", null, curCamera);
                break;
            case R.id.ly_navigate_rightsave:
                shareWithMember();
                break;
        }
    }
}
