/*
 * Shows who a camera, identified by the MAC in the launch extras, is shared with, and starts new
 * shares. Each onResume queries the share info and then fills the member list or shows the empty
 * view. The last result is kept in shareInfo, which item clicks, the three-member limit and the
 * family-share launch all read later. Tapping a member either opens its detail screen or offers to
 * cancel the share, and a successful cancel reloads the list. The family and stranger buttons pass
 * the MAC and device type on to the next screen.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import ui.MemberAdapter;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;

import app.request.CameraShareInfoQuery;
import app.request.ShareUserCancelRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 分享ipc界面
public class ShareIpcActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Screen density from getDensity, used to scale the 320-wide dialogs; at a density of 3.0, for
     * example, they are 960 px wide.
     */
    private float density;
    /**
     * Set only from the launch extras; when it is absent, loadShareInfo returns at once and no
     * list is ever loaded.
     */
    private String cameraMac;

    private MemberAdapter adapter;
    /**
     * Result of the last successful share query, null until one succeeds, which is why the limit
     * check and openShareWithFamily test for null; onItemClick reads it because rows are only
     * visible after a success.
     */
    private CameraShareInfo shareInfo;
    /**
     * Read with getInt, so 0 when the extra is missing; forwarded unchanged to every screen opened
     * from here and compared with PHOTODOORBELL for the title.
     */
    private int deviceType;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;

    @Override
    public void create() {
        // Views must be bound before initViews, because initViews writes to the bound fields.
        setContentView(R.layout.activity_share_ipc);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume, not only on create, refreshes the list after coming back from
        // a share or detail screen.
        super.onResume();
        // 加载分享信息
        loadShareInfo();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same members list that showMemberList gave the adapter, so the
        // tapped row and this member come from the same latest shareInfo.
        Member member = shareInfo.getMembers().get(position);
        if (member != null) {
            // 如果状态是正常状态 直接进入分享详情界面
            if (member.getStatus() == 2) {
                // Family members open the family detail screen and everyone else opens the
                // stranger detail screen, each with the MAC, the member and the device type; any
                // status other than 2 goes to the cancel dialog instead.
                Map<String, Object> bundle = new HashMap<>();
                bundle.put("share_camera_mac", cameraMac);
                bundle.put("share_member", member);
                bundle.put("device_type", deviceType);
                ActivityNavigator.open(this, member.isFamilyMember() ? ShareWithFamilyDetailActivity.class : ShareWithStrangerDetailActivity.class, false, bundle, true);
            } else {//否则弹出操作选择框
                showMemberActionDialog(member);
            }
        }
    }

    private void initViews() {
        // 1.初始化标题
        navigate_title.setText(R.string.camera_setting_title_share);
        ly_comment_right.setVisibility(View.VISIBLE);
        // A themeStyle of 0 selects the black help icon; any other value selects the default icon.
        img_comment_right.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.btn_help_black : R.drawable.btn_help);
        // 2.获得cameraMac
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            deviceType = bundle.getInt("device_type");
        }
        density = getDensity(this);
        lv_share_member_list.setOnItemClickListener(this);
        // The doorbell type replaces the share title set above, so this check must stay after the
        // first setText.
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue()) {
            navigate_title.setText(R.string.device_ishare);
        }
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        if (TextUtils.isEmpty(cameraMac)) return;

        showProgress();
        CameraShareInfoQuery getCameraInfoCommand = new CameraShareInfoQuery(cameraMac, "0");
        // The callback runs when the request completes: a non-empty member list creates or
        // refreshes the adapter, and an empty one shows the no-contact view.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                hideProgress("");
                shareInfo = (CameraShareInfo) data;
                if (shareInfo.getMembers().size() > 0) {
                    showMemberList(shareInfo.getMembers());
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String msg) {
                hideProgress("");
                // On failure any previously loaded members are cleared, so the three-member limit
                // no longer blocks and the empty view is shown.
                if (shareInfo != null) shareInfo.getMembers().clear();
                showEmptyState();
            }
        }, getCameraInfoCommand).buildRequest());
    }

    /**
     * 取消分享
     */
    private void removeMember(Member member) {
        showProgress();
        // The cancel is keyed by the member's user id together with this camera's MAC.
        ShareUserCancelRequest cancelRequest = new ShareUserCancelRequest(member.getUserId(), cameraMac);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                hideProgress("");
                // Success re-queries the whole share info rather than removing the row locally, so
                // the list shows the fresh query result.
                loadShareInfo();
            }

            @Override
            public void onError(RequestTask task, int errorCode, String msg) {
                hideProgress("");
                // Failure leaves the list as it was and shows the request's message.
                ToastUtils.showToast(msg);
            }
        }, cancelRequest).buildRequest());
    }

    @OnClick({R.id.backView, R.id.ly_comment_right, R.id.shareWithFamily, R.id.shareWithStranger})
    public void onViewClicked(View view) {
        // The current camera is read from the application cache only to attach it to the analytics
        // events; back and help clicks ignore it.
        Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;

            case R.id.ly_comment_right:
                showShareTipDialog();
                break;

            case R.id.shareWithFamily://分享给家庭成员
                // The event is tracked before the limit check, so it is still sent when the limit
                // dialog stops the share.
                AnalyticsTracker.getInstance().track("sha_fam", null, camera);
                // 最多能分享3个人
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    // At most three shares: with three members, 3 >= 3 shows the limit dialog and
                    // stops, while with two the share screen opens; a null shareInfo never blocks.
                    showMaxMembersDialog();
                    break;
                }
                openShareWithFamily();
                break;

            case R.id.shareWithStranger://分享给陌生人
                AnalyticsTracker.getInstance().track("sha_inv", null, camera);
                // 最多能分享3个人
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    showMaxMembersDialog();
                    break;
                }
                openShareWithStranger();
                break;
        }
    }

    /**
     * 弹出选择框
     */
    private void showMemberActionDialog(final Member member) {
        // Cancel only closes the dialog; confirm closes it and then cancels this member's share.
        final SimpleDialog actionDialog = new SimpleDialog.Builder(this).setContentView(R.layout.simpledialog_confirm_two_action).setText(R.id.dialog_title, this.getString(R.string.Select_share_or_stop)).setText(R.id.tv_cancel, this.getString(R.string.app_cancel)).setText(R.id.tv_confirm, this.getString(R.string.app_confirm)).setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT).create();
        actionDialog.setOnClickListener(R.id.tv_cancel, view -> dismissDialog(actionDialog, view));
        actionDialog.setOnClickListener(R.id.tv_confirm, view -> dismissDialogAndRemoveMember(actionDialog, member, view));
        actionDialog.show();
    }

    private static void dismissDialog(SimpleDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissMaxMembersDialog(SimpleDialog dialog, View view) {
        dialog.dismiss();
    }

    private void dismissDialogAndRemoveMember(SimpleDialog dialog, Member member, View view) {
        dialog.dismiss();
        // removeMember shows progress, sends the cancel and reloads the list on success.
        removeMember(member);
    }

    /**
     * 弹出分享tip说明
     */
    private void showShareTipDialog() {
        final SimpleDialog actionDialog = new SimpleDialog.Builder(this).setContentView(R.layout.camera_setting_share_ipc_tip).setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT).create();
        actionDialog.setOnClickListener(R.id.dialog_tip_button, view -> dismissTipDialog(actionDialog, view));
        actionDialog.show();
    }

    private static void dismissTipDialog(SimpleDialog simpleDialog, View view) {
        simpleDialog.dismiss();
    }

    /**
     * 分享到家庭成员
     */
    private void openShareWithFamily() {
        // 跳转到选择家庭成员列表界面
        List<String> userIds = null;
        // Only the ids of family members already shared with are collected, so the family picker
        // can hide them; with no members, userIds stays null.
        if (shareInfo != null && shareInfo.getMembers() != null && shareInfo.getMembers().size() > 0) {
            userIds = new ArrayList<>();
            for (Member member : shareInfo.getMembers()) {
                if (member.isFamilyMember()) {//已分享的家庭成员id 传到下一个界面
                    userIds.add(member.getUserId());
                }
            }
        }

        Map<String, Object> bundle = new HashMap<>();
        // The id list is sent only when it is non-empty; the picker treats a missing extra as
        // nothing to exclude.
        if (userIds != null && userIds.size() > 0) bundle.put("share_user_id", userIds);
        bundle.put("share_camera_mac", cameraMac);
        bundle.put("device_type", deviceType);
        ActivityNavigator.open(this, ShareWithFamilyActivity.class, false, bundle, true);
    }

    /**
     * 分享到陌生人
     */
    private void openShareWithStranger() {
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("share_camera_mac", cameraMac);
        bundle.put("device_type", deviceType);
        // Strangers have no picker: the stranger detail screen opens directly without a member,
        // unlike a tap on an existing member in onItemClick.
        ActivityNavigator.open(this, ShareWithStrangerDetailActivity.class, false, bundle, true);
    }

    /**
     * 显示分享列表
     */
    private void showMemberList(List<Member> members) {
        ll_no_contact.setVisibility(View.GONE);
        lv_share_member_list.setVisibility(View.VISIBLE);

        // The adapter is created once, and later loads only replace its data, so the ListView
        // keeps the same adapter.
        if (adapter == null) {
            adapter = new MemberAdapter(this, members);
            lv_share_member_list.setAdapter(adapter);
        } else {
            adapter.updateData(members);
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        ll_no_contact.setVisibility(View.VISIBLE);
        lv_share_member_list.setVisibility(View.GONE);
    }

    /**
     * 显示提示
     */
    private void showMaxMembersDialog() {
        SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.simpledialog_alert).setText(R.id.dialog_content, this.getString(R.string.share_max_members_message)).setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT).create();

        dialog.setOnClickListener(R.id.dialog_button, view -> dismissMaxMembersDialog(dialog, view));

        // The shared alert layout has a cancel button that is hidden here, leaving one button that
        // dismisses the dialog.
        dialog.setViewVisibility(R.id.dialog_button_cancel, View.GONE);
        dialog.show();
    }

    @Override
    public void destroy() {
    }

}
