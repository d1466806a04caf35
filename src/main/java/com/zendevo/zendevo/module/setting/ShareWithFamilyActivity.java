/*
 * Lets the user pick one family member to share the camera with. On start it reads the MAC, the
 * ids already shared and the device type from the extras. It then queries the family members,
 * drops those already shared with and shows the rest or an empty view. A tap marks one member as
 * selected, and the share button opens the family share detail screen for a result. A result
 * flagged as successful closes this screen too.
 */
package com.zendevo.zendevo.module.setting;

import ui.FamilyMemberAdapter;

import app.core.SimpleDialog;

import app.request.QueryFamilyMemberRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 选择家庭成员进行分享
public class ShareWithFamilyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Scales the 320-wide dialogs to pixels.
     */
    private float density;
    private String cameraMac;
    /**
     * Stays null until a row is tapped; the share button will not continue while it is null.
     */
    private Member selectedMember;

    private FamilyMemberAdapter adapter;
    private int deviceType;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_no_contact)
    RelativeLayout ll_no_contact;
    @BindView(R.id.ll_have_contact)
    LinearLayout ll_have_contact;
    @BindView(R.id.lv_family_member_list)
    ListView lv_family_member_list;

    @Override
    public void create() {
        setContentView(R.layout.activity_share_with_family);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member comes from the adapter, which holds the filtered list, so the position
        // matches the row shown; setSelectedPosition marks the chosen row.
        selectedMember = (Member) adapter.getItem(position);
        adapter.setSelectedPosition(position);
    }

    private void initViews() {
        density = getDensity(this);
        navigate_title.setText(R.string.share_add_family_member);
        // 2.获得cameraMac
        ArrayList<String> userIds = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            if (bundle.getSerializable("share_user_id") != null) {
                // The excluded ids arrive as a serializable ArrayList; a missing extra leaves
                // userIds null, and then nothing is excluded.
                userIds = (ArrayList<String>) bundle.getSerializable("share_user_id");
            }
            deviceType = bundle.getInt("device_type");
        }
        lv_family_member_list.setOnItemClickListener(this);

        // Loading starts once from create, not on every resume.
        loadFamilyMembers(userIds);
    }

    /**
     * 加载家庭成员信息，排除已分享的用户
     */
    private void loadFamilyMembers(final ArrayList<String> userIds) {
        showProgress();
        QueryFamilyMemberRequest getRequest = new QueryFamilyMemberRequest("2");

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                if (data != null) {
                    List<Member> list = (List<Member>) data;
                    // A list emptied by the exclusion below also shows the empty state.
                    if (list.size() == 0) {
                        hideProgress("");
                        showEmptyState();
                    } else {
                        hideProgress("");
                        // Each already-shared id removes at most the first member with that id;
                        // members A, B, C with ids [B], for example, leave A and C.
                        if (userIds != null) {
                            for (String s : userIds) {
                                for (Iterator<Member> iterator = list.iterator(); iterator.hasNext(); ) {
                                    Member next = iterator.next();
                                    if (next.getUserId().equals(s)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        if (list.isEmpty()) {
                            showEmptyState();
                        } else {
                            showMemberList(list);
                        }
                    }
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String msg) {
                // On failure the empty view is shown, whatever was listed before.
                hideProgress("");
                showEmptyState();
            }
        }, getRequest).buildRequest());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying extra_share_success true closes this screen, whatever its request
        // code; a return without that flag stays here so the user can pick again.
        if (data != null) {
            if (data.getBooleanExtra("extra_share_success", false)) {
                finish();
            }
        }
    }

    private static void dismissCameraDialog(SimpleDialog dialog, View view) {
        Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        dialog.dismiss();
    }

    @OnClick({R.id.backView, R.id.deleteFamily, R.id.btnShare})
    public void onViewClicked(View view) {
        Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.deleteFamily:
                showConfirmRemoveDialog();
                break;

            case R.id.btnShare:
                // Sharing needs a tapped member; without one, a tip dialog asks the user to select
                // one.
                if (selectedMember == null) {
                    showSelectMemberTip();
                    break;
                }
                openShareDetail();
                break;
        }
    }

    /**
     * 显示确认删除框
     */
    private void showConfirmRemoveDialog() {
        // The delete button only shows this alert, and its single button just dismisses it.
        SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.simpledialog_alert).setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT).setText(R.id.dialog_content, this.getString(R.string.are_you_sure_delete_camera)).create();

        dialog.setViewVisibility(R.id.dialog_button_cancel, View.GONE);

        dialog.setOnClickListener(R.id.dialog_button, view -> dismissCameraDialog(dialog, view));
        dialog.show();
    }

    /**
     * 跳转到分享详情
     */
    private void openShareDetail() {
        Intent intent = new Intent(this, ShareWithFamilyDetailActivity.class);
        intent.putExtra("share_camera_mac", cameraMac);
        intent.putExtra("share_member", selectedMember);
        intent.putExtra("device_type", deviceType);
        // Started for a result with code 1000 so that onActivityResult can close this screen after
        // a successful share.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_in_from_right, R.anim.push_out_to_left);
    }

    /**
     * 显示列表
     */
    private void showMemberList(List<Member> members) {
        ll_no_contact.setVisibility(View.GONE);
        ll_have_contact.setVisibility(View.VISIBLE);

        // The adapter is created on the first load; later loads only replace its data.
        if (adapter == null) {
            adapter = new FamilyMemberAdapter(this, members);
            lv_family_member_list.setAdapter(adapter);
        } else {
            adapter.updateData(members);
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        ll_no_contact.setVisibility(View.VISIBLE);
        ll_have_contact.setVisibility(View.GONE);
    }

    private static void dismissDialog(SimpleDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 显示未选中成员提示
     */
    private void showSelectMemberTip() {
        final SimpleDialog errorDialog = new SimpleDialog.Builder(this).setContentView(R.layout.simpledialog_alert).setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT).setText(R.id.dialog_content, this.getString(R.string.please_select_member)).create();

        // The alert's cancel button is hidden, leaving one button that dismisses the tip.
        errorDialog.setViewVisibility(R.id.dialog_button_cancel, View.GONE);
        errorDialog.setOnClickListener(R.id.dialog_button, view -> dismissDialog(errorDialog, view));
        errorDialog.show();
    }

    @Override
    public void destroy() {
    }

}
