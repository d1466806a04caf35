/*
 * Lets the user share a camera with another account, or change or end an existing share. initData
 * reads the intent extras, and a passed Member switches the screen into edit mode. In edit mode it
 * fetches that member's permissions into the toggles, locks the email field, and shows the save
 * and stop-share controls. Without a member it shows the invite button, pre-filled from the
 * account and nickname extras. onViewClicked validates the fields and sends an invite, update or
 * delete request, and each of these closes the screen on success; the period radio group is
 * translated to days through periodDays by child position.
 */
package com.zendevo.zendevo.module.setting;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SimpleDialog;
import app.request.DeleteCameraShareUserRequest;
import app.request.GetSharedDevicePermissionRequest;
import app.request.ShareToUserEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class ShareWithStrangerDetailActivity extends BaseActivity {
    /**
     * Screen density from getDensity; both dialogs multiply 320 by it for their width, so a
     * density of 2.0 gives 640 pixels.
     */
    private float density;
    private String userNickname;
    private String userAccount;
    /**
     * Camera key sent with every request this screen makes.
     */
    private String cameraMac;
    /**
     * Non-null only in edit mode; its user id identifies the share for the permission load, the
     * update and the delete.
     */
    private Member member;
    /**
     * Read with getInt, so a missing extra gives 0; it is compared with the PHOTODOORBELL and NVR
     * type values.
     */
    private int deviceType;
    private boolean isShared;

    // share periods in days, one per child of rg_share_detail_period
    private int[] periodDays = {3, 7, 30, 90, 180, 999999};

    /**
     * Asks the server for one share user's permissions on one camera and copies each of pushMsg,
     * controlDev and viewVideo into its toggle. It does this only when the key is present and not
     * null, so missing keys leave the toggles as they are. A failed request or a bad reply changes
     * nothing on screen.
     */
    private void loadSharePermissions(String cameraMac, String shareUserId) {
        GetSharedDevicePermissionRequest getSharedDevicePermissionRequest = new GetSharedDevicePermissionRequest(cameraMac, shareUserId);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                if (data != null) {
                    try {
                        // The reply is expected to be JSON text; if it is not a String, the cast
                        // throws and is caught below.
                        JSONObject jsonObject = new JSONObject((String) data);

                        if (!jsonObject.isNull("controlDev")) {
                            boolean isControl = jsonObject.getBoolean("controlDev");
                            // The view fields are set to null when the bindings are cleared, so a
                            // reply that arrives late checks each one before using it.
                            if (tb_control_device != null) {
                                tb_control_device.setChecked(isControl);

                            }
                        }
                        if (!jsonObject.isNull("pushMsg")) {
                            boolean isMessage = jsonObject.getBoolean("pushMsg");
                            if (tb_alarm_messages != null) {
                                tb_alarm_messages.setChecked(isMessage);
                            }
                        }
                        if (!jsonObject.isNull("viewVideo")) {
                            boolean isPlayBack = jsonObject.getBoolean("viewVideo");

                            if (tb_control_payback != null) {
                                tb_control_payback.setChecked(isPlayBack);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int error, String msg) {

            }
        }, getSharedDevicePermissionRequest).buildRequest());
    }

    private void initData() {
        density = getDensity(this);
        navigate_title.setText(R.string.share_with_stranger);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, every value stays null or 0, so member is null and the screen opens in
        // invite mode with empty fields.
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            member = (Member) bundle.getSerializable("share_member");
            deviceType = bundle.getInt("device_type");
            userAccount = bundle.getString("share_user_account");
            userNickname = bundle.getString("share_user_nickname");
        }

        // Photo doorbells hide both live rows and force the alarm toggle on while making it
        // invisible, so invites send pushMsg true. In edit mode, the permission load that follows
        // can still overwrite it.
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue()) {
            ll_permission_alarm.setVisibility(View.VISIBLE);
            ll_permission_live.setVisibility(View.GONE);
            ll_permission_live_control.setVisibility(View.GONE);
            tb_alarm_messages.setChecked(true);
            tb_alarm_messages.setVisibility(View.INVISIBLE);
        }
        // The playback row is shown for every device type, not only doorbells.
        ll_permission_payback.setVisibility(View.VISIBLE);

        // The load runs asynchronously, so the member's fields are filled before the toggles get
        // their server values.
        if (member != null) {
            loadSharePermissions(cameraMac, member.getUserId());
            fillMemberFields();
            isShared = true;
        } else {
            fillInviteFields();
        }
    }

    /**
     * Maps a day count to its radio child position, for example 30 gives 2. A count that is not in
     * the table, such as 45, gives -1, and the caller then leaves the group's default selection
     * alone.
     */
    private int indexOfPeriod(int days) {
        for (int i = 0; i < periodDays.length; i++) {
            if (days == periodDays[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reverse of indexOfPeriod: the position of the child whose id equals radioId picks the
     * days. If the third child is checked it returns 30. The group must have no more children than
     * periodDays has entries, and an id that no child has gives -1.
     */
    private int periodDaysForRadioId(int radioId) {
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++) {
            if (rg_share_detail_period.getChildAt(i).getId() == radioId) {
                return periodDays[i];
            }
        }
        return -1;
    }

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.et_family_invite_name)
    CommonEditText et_family_invite_name;
    @BindView(R.id.et_family_invite_email)
    CommonEditText et_family_invite_email;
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

    /**
     * One handler for the four clickable views; the binding class forwards their clicks here.
     */
    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Save appears only in edit mode; it validates just the name because the email field
            // is locked there.
            case R.id.ly_navigate_rightsave:
                if (validateName()) {
                    submitShareUpdate();
                }
                break;
            case R.id.btn_share_family_detail_stop_share:
                showStopShareDialog();
                break;
            case R.id.btn_share_family_detail_share:
                // Name is checked before email, so at most one error dialog appears per tap.
                if (validateName()) {
                    if (validateEmail()) {
                        submitShareInvite();
                    }
                }
                // The analytics event is sent on every tap of the share button, whether or not
                // validation passed; the cached camera may be null.
                Camera currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
                AnalyticsTracker.getInstance().track("sha_inv_sub", null, currentCamera);
                break;
            case R.id.ly_navigate_leftreturn:
                finish();
                break;
        }
    }

    private boolean validateEmail() {
        boolean isValid = false;
        String email = et_family_invite_email.getText().trim();
        if (TextUtils.isEmpty(email)) {
            showErrorDialog(getString(R.string.empty_email_tips));
        } else {
            if (!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") && !CommonUtils.isValidPhoneNumber(email)) {
                showErrorDialog(getString(R.string.email_format_tips));
            } else {
                if (CommonUtils.isValidPhoneNumber(email) && CommonUtils.isComZone()) {
                    showErrorDialog(getString(R.string.email_format_tips));
                    return isValid;
                }
                isValid = true;
            }
        }
        return isValid;
    }

    private boolean validateName() {
        boolean isValid = true;
        // The value is trimmed, so a name made only of spaces counts as empty.
        String name = et_family_invite_name.getText().trim();
        if (name.equals("")) {
            showErrorDialog(getString(R.string.empty_shared_name_tips));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Sends a new share for the entered account, with the toggles encoded as a JSON object under
     * the keys pushMsg, controlDev and viewVideo. If encoding fails, permission stays an empty
     * string.
     */
    private void submitShareInvite() {

        JSONObject jobPermission = new JSONObject();
        String permission = "";
        try {

            jobPermission.put("pushMsg", tb_alarm_messages.isChecked());
            jobPermission.put("controlDev", tb_control_device.isChecked());
            jobPermission.put("viewVideo", tb_control_payback.isChecked());

            permission = jobPermission.toString();
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The account comes from the email field and the days from the checked radio, which is -1
        // if none matches. The last argument is "2" for NVR devices and "0" for all others; the
        // update request differs only in using the member id and passing true as its fifth
        // argument.
        ShareToUserEntity shareEntity = new ShareToUserEntity(et_family_invite_email.getText().trim(), et_family_invite_name.getText().trim(), cameraMac, false, false, periodDaysForRadioId(rg_share_detail_period.getCheckedRadioButtonId()), permission, deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

        // The tag lets destroy cancel this request.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                ToastUtils.showToast(R.string.device_has_share);
                finish();
                overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
            }

            @Override
            public void onFailure(RequestTask task, int error, String msg) {
                // Two server error codes get their own localized dialogs; any other code shows the
                // server's message as a toast.
                switch (error) {
                    case 20301:
                        showErrorDialog(getString(R.string.not_find_user));
                        break;
                    case 20311:
                        showErrorDialog(getString(R.string.shared_dup_admin));
                        break;
                    default:
                        ToastUtils.showToast(msg);
                        break;
                }
            }
        }, shareEntity).buildRequest(), "ShareToUserEntity");
    }

    /**
     * Ends the member's share of this camera and closes the screen on success. In invite mode it
     * returns without sending anything.
     */
    private void deleteShare() {
        if (member == null) {
            return;
        }
        DeleteCameraShareUserRequest shareEntity = new DeleteCameraShareUserRequest(member.getUserId(), cameraMac);

        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                finish();
                overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
            }

            @Override
            public void onFailure(RequestTask task, int error, String msg) {
                ToastUtils.showToast(msg);
            }
        }, shareEntity).buildRequest(), "DeleteCameraShareUserEntity");

    }

    /**
     * Requires member to be non-null, because it is dereferenced without a check; it is reached
     * only through the save control, which only edit mode shows.
     */
    private void submitShareUpdate() {
        JSONObject jobPermission = new JSONObject();
        String permission = "";
        try {

            jobPermission.put("pushMsg", tb_alarm_messages.isChecked());
            jobPermission.put("controlDev", tb_control_device.isChecked());
            jobPermission.put("viewVideo", tb_control_payback.isChecked());

            permission = jobPermission.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Keeps the request going with an empty permission string instead of aborting.
            permission = "";

        }

        ShareToUserEntity shareEntity = new ShareToUserEntity(member.getUserId(), et_family_invite_name.getText().trim(), cameraMac, false, true, periodDaysForRadioId(rg_share_detail_period.getCheckedRadioButtonId()), permission, deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                finish();
                overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
            }

            @Override
            public void onFailure(RequestTask task, int error, String msg) {
                ToastUtils.showToast(msg);
            }
        }, shareEntity).buildRequest(), "ShareToUserEntity");
    }

    /**
     * Locks the email field so an existing share cannot be moved to another account, and swaps the
     * invite button for save and stop-share. It pre-checks the radio for member.getDays only when
     * that value appears in periodDays.
     */
    private void fillMemberFields() {
        et_family_invite_name.setText(member.getName());
        et_family_invite_email.setText(member.getEmail());
        et_family_invite_email.setEnabled(false);

        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);

        int index = indexOfPeriod(member.getDays());
        if (index >= 0) {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * The email field is locked only when an account was passed in; otherwise the user types it.
     */
    private void fillInviteFields() {
        if (!TextUtils.isEmpty(userAccount)) {
            et_family_invite_email.setText(userAccount);
            et_family_invite_email.setEnabled(false);
        }
        if (!TextUtils.isEmpty(userNickname)) {
            et_family_invite_name.setText(userNickname);
        }

        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * Confirm dismisses the dialog and then calls deleteShare; cancel only dismisses it.
     */
    private void showStopShareDialog() {
        SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_share_stop).setTextRes((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.btn_ll_cancel, crossView -> dismissDialogOnly(dialog, crossView));

        dialog.setOnClickListener(R.id.btn_ll_ok, crossView -> dismissDialogAndStopShare(dialog, crossView));
        dialog.show();
    }

    private void dismissDialogAndStopShare(SimpleDialog dialog, View view) {
        dialog.dismiss();
        deleteShare();

    }

    private static void dismissDialogOnly(SimpleDialog dialog, View view) {
        dialog.dismiss();
    }


    public void showErrorDialog(String message) {
        SimpleDialog simpleDialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_simple_error).setTextRes((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT).setText(R.id.warnings_text, message).create();
        // Passes View.GONE for the title view, so only the message and button remain.
        simpleDialog.setTextRes(R.id.txt_title, View.GONE);
        simpleDialog.setOnClickListener(R.id.btn_do, cView -> dismissDialog(simpleDialog, cView));
        simpleDialog.show();
    }

    private static void dismissDialog(SimpleDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * initData must run after ButterKnife.bind, because it writes to the bound view fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_share_with_stranger_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The tag strings must match the ones used in addRequestWithTag above, or the requests stay
     * queued.
     */
    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests("ShareToUserEntity");
        RequestManager.getInstance().cancelRequests("DeleteCameraShareUserEntity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
