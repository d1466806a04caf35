/*
 * Shows whether a camera is shared with one family member and lets the user share it, change the
 * sharing period and permissions, or stop sharing. The member, the camera MAC and the device type
 * come from the launching intent in initData. Each onResume then asks the server for the camera's
 * share list. A match switches the screen to the shared state, preselects the stored period and
 * loads that member's two permission flags. The share, update and stop requests are each sent on a
 * button tap, and a successful reply closes the screen with the back animation.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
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

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SimpleDialog;
import app.request.CameraShareInfoQuery;
import app.request.DeleteCameraShareUserRequest;
import app.request.GetSharedDevicePermissionRequest;
import app.request.ShareToUserEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 分享详情界面.
 */
public class ShareWithFamilyDetailActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_member_name)
    TextView tv_member_name;
    @BindView(R.id.tv_member_email)
    TextView tv_member_email;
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

    /**
     * Read from the intent extras and dereferenced without a check by loadShareInfo, submitShare,
     * updateShare and stopShare, so it must be present by onResume; its days value is overwritten
     * from the server's share list.
     */
    private Member member;
    private String cameraMac;

    /**
     * Stays 0 when the intent has no extras; it is compared only against the doorbell type in
     * initData.
     */
    private int deviceType;

    /**
     * Set in initData from getDensity and used only to scale the stop-share dialog's width.
     */
    private float density;

    // 可选的分享天数, 按顺序对应 rg_share_detail_period 的子项
    private int[] periodDays = {3, 7, 30, 90, 180, 999999};

    /**
     * 加载成员的权限信息.
     */
    private void loadMemberPermissions(String camid, String userId) {
        // A new request object is built on every call, so the toggles always reflect the latest
        // server reply.
        GetSharedDevicePermissionRequest sharePermission = new GetSharedDevicePermissionRequest(
                camid, userId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                // A null reply leaves both toggles at their current values and keeps the save
                // action visible.
                if (result != null) {
                    // "pushMsg": true, "controlDev": true
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        // isNull is true both for a missing key and for a JSON null, so an absent
                        // flag leaves its toggle unchanged instead of throwing.
                        if (!jsonObject.isNull("controlDev")) {
                            final boolean controlDevice = jsonObject.getBoolean("controlDev");
                            // The binding's unbind nulls these fields, so a reply arriving after
                            // unbind would otherwise throw here.
                            if (tb_control_device != null) {
                                tb_control_device.setChecked(controlDevice);
                            }
                        }
                        if (!jsonObject.isNull("pushMsg")) {
                            final boolean pushMessages = jsonObject.getBoolean("pushMsg");
                            if (tb_alarm_messages != null) {
                                tb_alarm_messages.setChecked(pushMessages);
                            }
                        }
                    } catch (Exception e) {
                        // The catch takes any Exception, so a reply that is not a String or is
                        // malformed JSON ends here, and the save action is hidden.
                        e.printStackTrace();
                        hidePermissionSave();
                    }
                }
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                hidePermissionSave();
                ToastUtils.showToast(errorMessage);
            }
        }, sharePermission).buildRequest());
    }

    /**
     * Hides the save action while the member's permissions are unknown.
     */
    private void hidePermissionSave() {
        if (ly_navigate_rightsave != null) {
            ly_navigate_rightsave.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a stored day count to its radio index, for example 30 gives 2 and 90 gives 3; a count
     * not in periodDays gives -1.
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
     * Relies on the group's children being in the same order as periodDays and not outnumbering
     * it; for example, if the checked id belongs to child 1, this returns 7. An id that matches no
     * child, such as when nothing is checked, gives -1, and that value is sent with the request.
     */
    private int periodForRadioId(int checkedRadioButtonId) {
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++) {
            if (rg_share_detail_period.getChildAt(i).getId() == checkedRadioButtonId) {
                return periodDays[i];
            }
        }
        return -1;
    }

    /**
     * Must run after the views are bound, because it writes to several bound views.
     */
    private void initData() {
        this.density = getDensity(this);
        navigate_title.setText(R.string.share_with_family_detail_title);

        // With no extras, cameraMac and member stay null and deviceType stays 0.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraMac = extras.getString("share_camera_mac");
            member = (Member) extras.getSerializable("share_member");
            deviceType = extras.getInt("device_type");
        }

        // 门铃不用显示视频播放权限和视频控制权限
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue()) {
            ll_permission_alarm.setVisibility(View.VISIBLE);
            ll_permission_live.setVisibility(View.GONE);
            ll_permission_live_control.setVisibility(View.GONE);
            // 门铃默认分享消息通知权限
            tb_alarm_messages.setChecked(true);
            // INVISIBLE keeps the toggle's space but stops the user from turning it off, so
            // submitShare and updateShare send pushMsg true for a doorbell unless
            // loadMemberPermissions has applied a server value.
            tb_alarm_messages.setVisibility(View.INVISIBLE);
        }

        if (this.member != null) {
            tv_member_name.setText(this.member.getName());
            tv_member_email.setText(this.member.getEmail());
        }
    }

    private static void dismissDialog(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the request starts, so a failure is reported only by the
     * toast in stopShare.
     */
    private void confirmStopShare(SimpleDialog dialog, View v) {
        dialog.dismiss();
        stopShare();
    }

    /**
     * The binding class wires btn_navigate_left to this method, and that id shares the finish
     * branch with ly_navigate_back.
     */
    @OnClick({R.id.btn_share_family_detail_share, R.id.btn_share_family_detail_stop_share, R.id.ly_navigate_back, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share_family_detail_share:
                submitShare();
                break;
            case R.id.btn_share_family_detail_stop_share:
                showStopShareDialog();
                break;
            case R.id.btn_navigate_left:
            case R.id.ly_navigate_back:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                updateShare();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the permission JSON from the two toggles, for example
     * {"pushMsg":true,"controlDev":false}, and sends it with the period chosen in the radio group.
     */
    private void submitShare() {
        String permission = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // true打开权限,false关闭权限
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());
            permission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Differs from the request built in updateShare only by its fifth argument, which is false
        // here and true there.
        ShareToUserEntity shareToUserEntity = new ShareToUserEntity(member.getUserId(),
                member.getName(), cameraMac, true, false, periodForRadioId(
                rg_share_detail_period.getCheckedRadioButtonId()), permission, "0");
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                // The period is read from the radio group again when the reply arrives. Result
                // code 1001 with extra_share_success lets the caller tell that a share was created
                // before this screen closes.
                member.setDays(periodForRadioId(rg_share_detail_period.getCheckedRadioButtonId()));
                ToastUtils.showToast(R.string.share_toast_success);
                final Intent intent = new Intent();
                intent.putExtra("extra_share_success", true);
                setResult(1001, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        }, shareToUserEntity).buildRequest());
    }

    /**
     * Unlike submitShare, a successful stop sets no activity result and simply closes the screen;
     * on error the screen stays open and the toast is shown.
     */
    private void stopShare() {
        DeleteCameraShareUserRequest stopShare = new DeleteCameraShareUserRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        }, stopShare).buildRequest());
    }

    /**
     * Reachable only through the save action, which showSharedState makes visible and
     * showNotSharedState or a failed permission load hides.
     */
    private void updateShare() {
        String permission = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // true打开权限,false关闭权限
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());
            permission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareToUserEntity shareToUserEntity = new ShareToUserEntity(member.getUserId(),
                member.getName(), cameraMac, true, true, periodForRadioId(
                rg_share_detail_period.getCheckedRadioButtonId()), permission, "0");
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        }, shareToUserEntity).buildRequest());
    }

    /**
     * 加载共享信息.
     */
    private void loadShareInfo() {
        // With no MAC, no query is sent and the buttons keep whatever visibility the layout gives
        // them.
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        // 获取分享用户信息.
        CameraShareInfoQuery query = new CameraShareInfoQuery(cameraMac, "0");
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                // The reply is cast without a check, and its member list must be non-null for the
                // size test.
                final CameraShareInfo info = (CameraShareInfo) result;
                if (info.getMembers().size() > 0) {
                    for (Member accessMember : info.getMembers()) {
                        // Members are matched by user id and the first match wins. days is set
                        // before showSharedState because that method reads it to preselect the
                        // period.
                        if (accessMember.getUserId().equals(member.getUserId())) {
                            member.setDays(accessMember.getDays());
                            showSharedState();
                            loadMemberPermissions(cameraMac, member.getUserId());
                            return;
                        }
                    }
                    // A non-empty list without this member, an empty list and a request error all
                    // end in the not-shared state.
                    showNotSharedState();
                    return;
                }
                showNotSharedState();
            }

            @Override
            public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
                showNotSharedState();
            }
        }, query).buildRequest());
    }

    /**
     * Shows stop and save instead of share, then checks the radio that matches the member's days.
     */
    private void showSharedState() {
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        // For example, 90 days gives index 3 and checks the fourth radio; a count not in
        // periodDays gives -1 and leaves the current selection.
        final int index = indexOfPeriod(member.getDays());
        if (index >= 0) {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * Only the share button stays visible, so updateShare cannot be reached for a member who is
     * not yet shared.
     */
    private void showNotSharedState() {
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * The width is 320 scaled by density, so a density of 2.0 gives 640. Both listeners capture
     * the final dialog so they can dismiss it.
     */
    private void showStopShareDialog() {
        final SimpleDialog dialog
                = new SimpleDialog.Builder(ShareWithFamilyDetailActivity.this)
                .setContentView(R.layout.dialog_share_with_family_confirm_stop)
                .setTextRes((int) (this.density * 320.0F), -2)
                .create();
        dialog.setOnClickListener(R.id.tv_cancel_stop_share,
                v -> dismissDialog(dialog, v));
        dialog.setOnClickListener(R.id.tv_confirm_stop_share,
                v -> confirmStopShare(dialog, v));
        dialog.show();
    }

    /**
     * ButterKnife.bind must come before initData, or the bound fields it writes to would still be
     * null.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_share_with_family_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every resume sends the query again, so the shared state and period are refreshed whenever
     * the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadShareInfo();
    }

    @Override
    public void destroy() {
    }
}
