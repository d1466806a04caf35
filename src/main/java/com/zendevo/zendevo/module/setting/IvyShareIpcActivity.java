/*
 * Shows who a camera is shared with and a list of commonly used contacts, and starts new shares.
 * On create it reads the camera MAC, device type and UID from the intent. loadShareMembers then
 * fetches the share info and, whether that succeeds or fails, chains into loadCommonlyUsedMembers,
 * so the two sections and the empty-contacts placeholder settle in that order. cameraShareInfo,
 * filled by that first request, is read by the item-click handler and by the three share entry
 * points, which show a limit dialog instead once ten or more members exist. Cancelling a share or
 * deleting a contact sends a server request, then reloads or updates the list locally.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import playback.ui.CommonlyUsedAdapter;
import ui.MemberAdapter;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MyListView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.CommontMember;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.ShareUserCancelRequest;
import app.request.DeleteCommonMemberRequest;
import app.request.GetCommonMembers;
import app.request.CameraShareInfoQuery;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

/**
 * 分享页面
 */
public class IvyShareIpcActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;

    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    @BindView(R.id.ll_no_contact)
    LinearLayout ll_no_contact;

    @BindView(R.id.lv_share_member_list)
    MyListView lv_share_member_list;

    @BindView(R.id.lv_commonly_used_list)
    MyListView lv_commonly_used_list;

    @BindView(R.id.tv_share_member_tip)
    TextView tv_share_member_tip;

    @BindView(R.id.tv_common_member_tip)
    TextView tv_common_member_tip;
    /**
     * Scales the 320-unit width of every dialog; at density 2.0 a dialog is 640 pixels wide.
     */
    private float density;
    /**
     * Read from the intent extras; when it is absent, loadShareMembers returns at once and neither
     * list is requested.
     */
    private String shareCameraMac;
    private int deviceType;
    /**
     * Replaced by the server result in loadCommonlyUsedMembers; that same list object is handed to
     * the adapter and shrunk in place on deletes, so updateCommonlyUsedVisibility sees deletions.
     */
    private List commonlyUsedMembers = new ArrayList();
    private MemberAdapter shareMemberAdapter;
    private CommonlyUsedAdapter commonlyUsedAdapter;
    private String shareCameraUid;
    /**
     * Null until the share-info request first succeeds; while it is null the ten-member limit
     * checks are skipped and sharing proceeds.
     */
    private CameraShareInfo cameraShareInfo;

    @Override
    public void create() {
        setContentView(R.layout.activity_ivy_share_ipc);
        // Views must be bound before initData, which writes to them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }

    private void initData() {
        navigate_title.setText(R.string.ivy_share_contacts_tip);
        // Hides the right header button, the view that would open the stranger tip dialog.
        ly_comment_right.setVisibility(View.GONE);

        Bundle extras = this.getIntent().getExtras();
        // Without extras the MAC stays null and loadShareMembers does nothing.
        if (extras != null) {
            shareCameraMac = extras.getString("share_camera_mac");
            deviceType = extras.getInt("device_type");
            shareCameraUid = extras.getString("share_camera_uid");
        }
        density = getDensity(this);
        // Only the shared-member list reacts to item taps; the commonly used list works through
        // its adapter's callbacks.
        this.lv_share_member_list.setOnItemClickListener(this);
        loadShareMembers();
    }

    @OnClick({R.id.previous_step_btn, R.id.tv_share_with_qr_code,
            R.id.tv_share_with_stranger, R.id.ly_comment_right})
    public void onViewClicked(View view) {
        // Read on every click but used only for the analytics event of the stranger share.
        Camera currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        switch (view.getId()) {
            case R.id.previous_step_btn:
                finish();
                break;
            case R.id.tv_share_with_stranger:
                AnalyticsTracker.getInstance().trackEvent("sha_inv", null, currentCamera);
                openStrangerShare();
                break;
            case R.id.tv_share_with_qr_code:
                openQrCodeShare();
                break;
            case R.id.ly_comment_right:
                showStrangerTipDialog();
                break;
        }
    }

    private void openStrangerShare() {
        if (cameraShareInfo != null) {
            // Limit check: with ten members already shared the limit dialog opens instead, while
            // nine still allow another share.
            if (cameraShareInfo.getMembers().size() >= 10) {
                showShareLimitDialog();
                return;
            }
        }
        Map<String, Object> params = new HashMap();
        params.put("share_camera_mac", shareCameraMac);
        params.put("device_type", deviceType);

        ActivityNavigator.open(this, ShareWithStrangerDetailActivity.class, false, params, true);
    }

    private void openQrCodeShare() {
        if (cameraShareInfo != null) {
            if (cameraShareInfo.getMembers().size() >= 10) {
                showShareLimitDialog();
                return;
            }
        }

        // Stays null when there is no share info or no members; otherwise it gathers the user IDs
        // of members flagged as family, e.g. members A (family) and B (not) give a list holding
        // only A's ID.
        List<String> familyMemberUserIdList = null;
        if (cameraShareInfo != null && cameraShareInfo.getMembers() != null && cameraShareInfo.getMembers().size() > 0) {
            familyMemberUserIdList = new ArrayList<>();
            for (Member member : cameraShareInfo.getMembers()) {
                if (member.isFamilyMember()) {
                    familyMemberUserIdList.add(member.getUserId());
                }
            }
        }
        Map<String, Object> params = new HashMap();
        // The family ID list is passed only when it is non-empty; in every other case the QR
        // screen gets no share_user_id key at all.
        if (familyMemberUserIdList != null && familyMemberUserIdList.size() > 0) {

            params.put("share_user_id", familyMemberUserIdList);
        }
        params.put("share_camera_mac", shareCameraMac);
        params.put("device_type", deviceType);

        ActivityNavigator.open(this, ShareWithQRCodeActivity.class, false, params, true);
    }

    private void removeShareMember(Member member) {
        showProgress();
        // The share is cancelled by the member's user ID together with the camera MAC.
        ShareUserCancelRequest request = new ShareUserCancelRequest(member.getUserId(), shareCameraMac);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                // A successful cancel reloads the screen's data instead of editing the list
                // locally, and that reload also refreshes the commonly used section.
                loadShareMembers();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                ToastUtils.show(errorMsg);
            }
        }, request).buildRequest());
    }

    private void loadCommonlyUsedMembers() {
        showProgress();
        GetCommonMembers request = new GetCommonMembers();

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");

                // Any result replaces the previous list; a null or empty result falls through to
                // hiding the section.
                commonlyUsedMembers = (List) result;
                if (commonlyUsedMembers != null && commonlyUsedMembers.size() > 0) {
                    showCommonlyUsedMembers(commonlyUsedMembers);
                } else {
                    updateCommonlyUsedVisibility();
                }
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");

                // On failure the previous list is kept, so the section is hidden only if that list
                // was already empty.
                updateCommonlyUsedVisibility();
            }
        }, request).buildRequest());
    }

    private void loadShareMembers() {
        if (TextUtils.isEmpty(shareCameraMac)) {
            return;
        }
        showProgress();
        // The second query argument is "2" when the device type equals the NVR value and "0" for
        // any other type.
        CameraShareInfoQuery request = new CameraShareInfoQuery(shareCameraMac, deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");

                cameraShareInfo = (CameraShareInfo) result;
                // An empty member list hides the shared section and its title; the placeholder
                // decision is left to the commonly used step that follows.
                if (cameraShareInfo.getMembers().size() > 0) {
                    showShareMembers(cameraShareInfo.getMembers());
                } else {
                    lv_share_member_list.setVisibility(View.GONE);
                    tv_share_member_tip.setVisibility(View.GONE);
                }
                // Commonly used contacts are loaded only after this reply, so
                // updateCommonlyUsedVisibility can test whether the shared list ended up shown.
                loadCommonlyUsedMembers();
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                if (cameraShareInfo != null) {
                    // Clearing the stale members makes later limit checks and item taps see an
                    // empty share list after a failed reload.
                    cameraShareInfo.getMembers().clear();
                }
                lv_share_member_list.setVisibility(View.GONE);
                tv_share_member_tip.setVisibility(View.GONE);

                loadCommonlyUsedMembers();
            }
        }, request).buildRequest());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        // The position is used as an index into the current share info's member list, which is the
        // list passed to the share adapter.
        final Member member = cameraShareInfo.getMembers().get(position);
        if (member != null) {
            // A member with status 2 opens the share detail screen with that member attached; any
            // other status offers to cancel the share.
            if (member.getStatus() == 2) {
                Map<String, Object> params = new HashMap();
                params.put("share_camera_mac", shareCameraMac);
                params.put("share_member", member);
                params.put("device_type", deviceType);

                ActivityNavigator.open(this, ShareWithStrangerDetailActivity.class, false, params, true);
            } else {
                showMemberOptionsDialog(member);
            }
        }
    }

    private void showMemberOptionsDialog(final Member member) {
        // The dialog is 320 density-scaled units wide and wraps its content in height.
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialig_share_member_long_click)
                .setText(R.id.tv_dialog_cancel_share_title, getString(R.string.cancel_sharing_tip_1))
                .setText(R.id.tv_cancel, getString(R.string.cancel_sharing_tip_2))
                .setText(R.id.tv_confirm, getString(R.string.system_label_uc))
                .setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialog.setOnClickListener(R.id.tv_cancel, v -> onRemoveMemberCancelled(dialog, v));
        // Confirming dismisses the dialog and then sends the cancel request for this member.
        dialog.setOnClickListener(R.id.tv_confirm, v -> onRemoveMemberConfirmed(dialog, member, v));
        dialog.show();
    }

    private void showStrangerTipDialog() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialog_view_share_stranger_tip)
                .setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialog.setOnClickListener(R.id.tv_known, v -> onStrangerTipCancelled(dialog, v));
        dialog.show();
    }

    /**
     * Each of these static handlers only dismisses the dialog it is given.
     */
    private static void onStrangerTipCancelled(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onShareLimitDismissed(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onRemoveMemberCancelled(SimpleDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onRemoveMemberConfirmed(SimpleDialog dialog, Member member, View v) {
        dialog.dismiss();
        removeShareMember(member);
    }

    private void showCommonlyUsedMembers(final List members) {
        ll_no_contact.setVisibility(View.GONE);
        lv_commonly_used_list.setVisibility(View.VISIBLE);
        tv_common_member_tip.setVisibility(View.VISIBLE);
        // A new adapter is built on every load, bound to the members list passed in.
        commonlyUsedAdapter = new CommonlyUsedAdapter(this, members, new CommonlyUsedAdapter.ItemListener() {
            @Override
            public void onDelete(final CommontMember member) {
                showProgress();
                DeleteCommonMemberRequest request = new DeleteCommonMemberRequest(member.getId());
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        hideProgress("");

                        // Removing from the captured list, which is the same object as
                        // commonlyUsedMembers when it came from loadCommonlyUsedMembers, lets
                        // updateCommonlyUsedVisibility hide the section once the last contact is
                        // deleted.
                        members.remove(member);
                        if (commonlyUsedAdapter != null) {
                            commonlyUsedAdapter.refreshMembers(members);
                        }
                        updateCommonlyUsedVisibility();
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                        hideProgress("");
                        // A failed delete leaves the list unchanged and only shows the server
                        // message.
                        ToastUtils.show(errorMsg);
                    }
                }, request).buildRequest());
            }

            @Override
            public void onShare(CommontMember member) {
                // Same ten-member limit as the other share entry points.
                if (cameraShareInfo != null) {
                    if (cameraShareInfo.getMembers().size() >= 10) {
                        showShareLimitDialog();
                        return;
                    }
                }
                Map<String, Object> params = new HashMap();
                params.put("share_camera_mac", shareCameraMac);
                // The contact's account and nickname go to the detail screen along with the MAC
                // and device type.
                params.put("share_user_account", member.getMemberAccount());
                params.put("share_user_nickname", member.getMemberNickname());
                params.put("device_type", deviceType);

                ActivityNavigator.open(IvyShareIpcActivity.this, ShareWithStrangerDetailActivity.class, false, params, true);
            }
        });

        lv_commonly_used_list.setAdapter(commonlyUsedAdapter);
    }

    private void showShareMembers(List members) {
        ll_no_contact.setVisibility(View.GONE);
        lv_share_member_list.setVisibility(View.VISIBLE);
        tv_share_member_tip.setVisibility(View.VISIBLE);

        // The adapter is created on the first load and reused afterwards, so a reload after a
        // cancel only swaps its members.
        if (shareMemberAdapter == null) {
            shareMemberAdapter = new MemberAdapter(this, members);
            lv_share_member_list.setAdapter(shareMemberAdapter);
        } else {
            shareMemberAdapter.setMembers(members);
        }
    }

    private void updateCommonlyUsedVisibility() {
        // This method only hides; making the commonly used section visible is left to
        // showCommonlyUsedMembers.
        if (commonlyUsedMembers == null || commonlyUsedMembers.size() == 0) {
            tv_common_member_tip.setVisibility(View.GONE);
            lv_commonly_used_list.setVisibility(View.GONE);
            // The no-contact placeholder appears only when neither list is on screen; isShown also
            // returns false when an ancestor is hidden.
            if (!lv_share_member_list.isShown()) {
                ll_no_contact.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShareLimitDialog() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.dialog_share_limit)
                .setText(R.id.tv_dialog_shared_limit_title, getString(R.string.share_reached_limit))
                .setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialog.setOnClickListener(R.id.tv_dialog_shared_limit_known, v -> onShareLimitDismissed(dialog, v));
        // The limit dialog keeps only its acknowledge button; the second button is hidden.
        dialog.setViewVisibility(R.id.tv_dialog_shared_limit_no, View.GONE);
        dialog.show();
    }
}
