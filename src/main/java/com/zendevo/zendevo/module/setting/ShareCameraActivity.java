/*
 * Shows and edits how one camera is shared; the camera is identified by the MAC string passed in
 * the launching intent under "share_camera_mac". A toggle turns sharing on or off, a code input
 * binds a share code, a day wheel in a popup sets how long the share lasts, and a list holds the
 * members it is shared with. create binds the views, reads the MAC and then asks the server for
 * the current share info, whose reply drives refreshShareInfo. Each user action sends one request
 * through RequestManager with a callback that hides the progress indicator and updates shareCode,
 * shareInfo, sharedMembers or candidateMembers. The callback then redraws through
 * refreshShareInfo, setShareState or the member adapter. setShareState decides from the toggle
 * state and shareCode which of the code input and code detail panels is visible.
 */
package com.zendevo.zendevo.module.setting;

import wheel.DaysWheelAdapter;

import ui.MemberAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.common.userwidget.MemberPickerDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;

import java.util.ArrayList;
import java.util.List;

import app.request.DeleteCameraShareUserRequest;
import app.request.ShareExpiretimeSetter;
import app.request.QueryFamilyMemberRequest;
import app.request.AddShareUserEntity;
import app.request.ShareDeviceEntity;
import app.request.CancelSharedCameraEntity;
import app.request.CameraShareInfoQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import util.DateUtils;

public class ShareCameraActivity extends BaseActivity
        implements View.OnClickListener, MemberAdapter.OnRemoveListener
{
    /**
     * Built from dayOptions in initDaysPopup; refreshShareInfo checks it for null to know the
     * popup wheel exists before moving it.
     */
    private DaysWheelAdapter daysAdapter;

    /**
     * Members offered by the picker. They are fetched from the server and reused while the list is
     * non-empty; stopSharing clears it so the next add fetches again.
     */
    private List candidateMembers = new ArrayList();

    /**
     * Members the camera is shared with. The same list instance is handed to memberAdapter, and
     * each add or remove is followed by setMembers so the list view redraws.
     */
    private List sharedMembers = new ArrayList();

    @BindView(R.id.tb_share_camera_switch)
    ToggleButton tb_share_camera_switch;

    @BindView(R.id.et_share_code_input)
    ShareDeviceCodeInput et_share_code_input;

    @BindView(R.id.share_code_detail_layout)
    LinearLayout share_code_detail_layout;

    @BindView(R.id.ll_share_code_input)
    LinearLayout ll_share_code_input;

    @BindView(R.id.rl_share_switch)
    RelativeLayout rl_share_switch;

    @BindView(R.id.tv_sharing_code)
    TextView tv_sharing_code;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;
    private LayoutInflater layoutInflater;
    /**
     * Popup holding the day wheel and its ok button; built once in initDaysPopup and shown centred
     * when the share-days row is clicked.
     */
    public PopupWindow popupWindow;
    public View popupView;

    @BindView(R.id.tv_share_days)
    TextView tv_share_days;

    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    private MemberAdapter memberAdapter;

    /**
     * Latest share state from the server, or a fresh CameraShareInfo built locally after binding a
     * code or stopping sharing.
     */
    private CameraShareInfo shareInfo;

    private WheelView daysWheel;

    /**
     * Empty until initViews reads it from the intent extras; the request methods return early
     * while it is empty.
     */
    private String cameraMac = "";

    /**
     * Empty means no code is bound; setShareState and the toggle branch in onClick both read this
     * to choose between showing the input, showing the details or sending a stop request.
     */
    private String shareCode = "";

    /**
     * Day counts behind the wheel positions: index 0 is 3 days, index 2 is 30 days, index 4 is 180
     * days.
     */
    int[] dayOptions = {3, 7, 30, 90, 180};

    @Override
    public void create()
    {
        setContentView(R.layout.activity_share_camera);
        ButterKnife.bind(this);
        initViews();
        loadShareInfo();
    }

    @Override
    public void destroy()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.share_camera_activity_0a9e, R.id.rl_requst_faild, R.id.share_camera_activity_09fa, R.id.tb_share_camera_switch, R.id.share_camera_activity_0115, R.id.btn_navigate_left})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.share_camera_activity_09fa:
                loadCandidateMembers();
                break;
            case R.id.share_camera_activity_0a9e:
                this.popupWindow.showAtLocation(this.popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_requst_faild:
                loadShareInfo();
                break;
            // The toggle has already flipped when this runs, so isChecked reports the new state.
            case R.id.tb_share_camera_switch:
                if (this.tb_share_camera_switch.isChecked()) {
                    setShareState(true);
                }
                else if (android.text.TextUtils.isEmpty(this.shareCode)) {
                    setShareState(false);
                }
                else {
                    stopSharing(this.cameraMac);
                }

                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.share_camera_activity_0115:
                String shareCodeInput = this.et_share_code_input.getText();

                // Nothing is sent if either the typed code or the camera MAC is empty.
                if ((!TextUtils.isEmpty(shareCodeInput)) && (!TextUtils.isEmpty(this.cameraMac)))
                    bindShareCode(shareCodeInput, this.cameraMac);
                break;
            case R.id.ok:
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                // The wheel position maps straight to a day count; for example, position 1 sends 7
                // days.
                int selectedPos = this.daysWheel.getCurrentItem();
                changeShareDays(this.cameraMac, this.dayOptions[selectedPos]);
        }

    }

    @Override
    public void removeMember(Member member)
    {
        if ((member == null) || (TextUtils.isEmpty(this.cameraMac))) {
            return;
        }
        showProgress();
        DeleteCameraShareUserRequest deleteRequest = new DeleteCameraShareUserRequest(member.getUserId(), this.cameraMac);
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
        {
            @Override
            public void onSuccess(RequestTask taskName, Object extra)
            {
                ShareCameraActivity.this.hideProgress("");
                // List.remove matches by equals, so the member passed in must equal one held in
                // sharedMembers for the row to disappear.
                ShareCameraActivity.this.sharedMembers.remove(member);
                if (ShareCameraActivity.this.memberAdapter != null)
                    ShareCameraActivity.this.memberAdapter.setMembers(ShareCameraActivity.this.sharedMembers);
            }

            @Override
            public void onFailure(RequestTask taskName, int errorCode, String desc)
            {
                ShareCameraActivity.this.hideProgress("");
                ToastUtils.showMessage(desc);
            }
        }
        , deleteRequest)
                .buildRequest());
    }

    /**
     * Mirrors removeMember: the member is appended to sharedMembers only on success, and the
     * adapter is refreshed from the same list.
     */
    private void shareWithMember(String cameraMac, Member member) {
        if ((TextUtils.isEmpty(cameraMac)) || (TextUtils.isEmpty(member.getUserId()))) {
            return;
        }
        showProgress();
        AddShareUserEntity addShareUserEntity = new AddShareUserEntity(member.getUserId(), cameraMac);
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
        {
            @Override
            public void onSuccess(RequestTask taskName, Object extra)
            {
                ShareCameraActivity.this.hideProgress("");
                ShareCameraActivity.this.sharedMembers.add(member);
                if (ShareCameraActivity.this.memberAdapter != null)
                    ShareCameraActivity.this.memberAdapter.setMembers(ShareCameraActivity.this.sharedMembers);
            }

            @Override
            public void onFailure(RequestTask taskName, int errorCode, String desc)
            {
                ShareCameraActivity.this.hideProgress("");
                ToastUtils.showMessage(desc);
            }
        }
        , addShareUserEntity)
                .buildRequest());
    }

    /**
     * Uses the cached candidates when there are any; otherwise it queries the server and opens the
     * picker only if the reply holds at least one member. An empty reply ends with the
     * share_camera_activity_0ad1 string, while a null reply or a failure just hides the progress.
     */
    private void loadCandidateMembers() {
        if (this.candidateMembers.size() > 0) {
            pickMember();
        }
        else
        {
            showProgress();
            QueryFamilyMemberRequest queryRequest = new QueryFamilyMemberRequest("2");
            RequestManager.getInstance()
                    .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
            {
                @Override
                public void onSuccess(RequestTask taskName, Object extra)
                {
                    if (extra != null) {
                        // The reply list replaces the cached list outright rather than being
                        // merged into it.
                        candidateMembers = ((List)extra);
                        if (candidateMembers.size() == 0) {
                            hideProgress(R.string.share_camera_activity_0ad1);
                        }
                        else {
                            hideProgress("");
                            pickMember();
                        }
                    }
                    else {
                        hideProgress("");
                    }
                }

                @Override
                public void onFailure(RequestTask taskName, int errorCode, String desc)
                {
                    hideProgress("");
                }
            }
            , queryRequest)
                    .buildRequest());
        }
    }

    /**
     * Opens the picker over candidateMembers unless sharedMembers already holds two or more, in
     * which case showLimitDialog runs instead. It does nothing when there are no candidates.
     */
    private void pickMember()
    {
        if (this.candidateMembers.size() > 0)
        {
            // no more than two members may share the camera
            if (2 <= this.sharedMembers.size())
                showLimitDialog();
            else
                new MemberPickerDialog(this, this.candidateMembers, new MemberPickerDialog.OnPickListener() {
                    @Override
                    public void onPick(int position) {
                        // position indexes candidateMembers, the same list handed to the dialog,
                        // so the picked row maps to the member shown.
                        Member member = (Member)candidateMembers.get(position);
                        shareWithMember(cameraMac, member);
                    }
                }).show();
        }
    }

    /**
     * Pushes one CameraShareInfo into the views: it hides the retry view, shows the switch, sets
     * the toggle and panels from the share code, appends the info's members, moves the wheel and
     * writes the days text. A null info changes nothing.
     */
    private void refreshShareInfo(CameraShareInfo shareInfo)
    {
        if (shareInfo == null) {
            return;
        }
        this.rl_requst_faild.setVisibility(View.GONE);
        this.rl_share_switch.setVisibility(View.VISIBLE);
        // shareCode is overwritten here, so callers that pass a CameraShareInfo without a code
        // depend on its getShareCode for the new value.
        this.shareCode = shareInfo.getShareCode();
        if (TextUtils.isEmpty(this.shareCode)) {
            if (this.tb_share_camera_switch != null) {
                this.tb_share_camera_switch.setChecked(false);
            }
            setShareState(false);

        }
        else
        {
            if (this.tb_share_camera_switch != null) {
                this.tb_share_camera_switch.setChecked(true);
            }

            setShareState(true);
        }

        if (this.tv_sharing_code != null) {
            this.tv_sharing_code.setText(this.shareCode);
        }
        // Members are appended to sharedMembers, not swapped in; stopSharing clears the list
        // before calling this.
        this.sharedMembers.addAll(shareInfo.getMembers());
        if (this.memberAdapter != null) {
            this.memberAdapter.setMembers(this.sharedMembers);
        }

        if (this.daysAdapter != null) {
            // Moves the wheel to the option equal to the remaining days; for example, 30 selects
            // index 2. A value not in dayOptions, such as 10, leaves the wheel where it was.
            for (int i = 0; i < this.dayOptions.length; i++) {
                if (this.dayOptions[i] == shareInfo.getLeftDays()) {
                    this.daysWheel.setCurrentItem(i);
                }
            }
        }

        // The left-day count fills the string_0acb format. The formatLeftDays result for the same
        // count is then appended in brackets, e.g. 7 gives the formatted text plus " (" +
        // formatLeftDays(7) + ")".
        String daysText = getString(R.string.string_0acb, new Object[] { "" + shareInfo.getLeftDays() });
        if (this.tv_share_days != null) {
            this.tv_share_days.setText(daysText + " (" + DateUtils.formatLeftDays(shareInfo.getLeftDays()) + ")");
        }

        this.rl_requst_faild.setVisibility(View.GONE);
    }

    /**
     * Starts with both share panels hidden until the server reply arrives. The adapter shares the
     * sharedMembers list and gets this activity as its remove listener.
     */
    private void initViews()
    {
        this.navigate_title.setText(R.string.navigate_title_0ad4);
        this.btn_navigate_right.setVisibility(View.GONE);
        setShareState(false);

        this.memberAdapter = new MemberAdapter(this, this.sharedMembers, this);
        this.lv_share_member_list.setAdapter(this.memberAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent. TextUtils.isEmpty treats null
            // as empty, so the request methods still return early.
            this.cameraMac = bundle.getString("share_camera_mac");
        }
        initDaysPopup();
    }

    private void initDaysPopup() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.layoutInflater = ((LayoutInflater)getSystemService("layout_inflater"));

        this.popupView = this.layoutInflater.inflate(R.layout.item_share_camera_activity, null, true);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen; the true
        // flag makes it focusable so it receives touches and key presses.
        this.popupWindow = new PopupWindow(this.popupView, -1, -1, true);
        this.popupWindow.setAnimationStyle(R.style.share_camera_activity_anim_0553);
        this.popupWindow.setOutsideTouchable(true);

        // The ok button routes to onClick, whose R.id.ok case reads the wheel and sends the new
        // day count.
        this.popupView.findViewById(R.id.ok).setOnClickListener(this);

        this.daysWheel = ((WheelView)this.popupView.findViewById(R.id.days_wheel));
        this.daysAdapter = new DaysWheelAdapter(this.dayOptions, null);
        this.daysWheel.setAdapter(this.daysAdapter);
        this.daysWheel.setLabel("");
        this.daysWheel.setCyclic(false);
    }

    /**
     * Fetches the share state for cameraMac, and success feeds refreshShareInfo. Failure is split
     * by error code: 20307 shows the switch, -1 shows only the retry view, and any other code
     * toasts the server message when there is one.
     */
    private void loadShareInfo()
    {
        if (TextUtils.isEmpty(this.cameraMac))
            return;
        showProgress();
        CameraShareInfoQuery infoQuery = new CameraShareInfoQuery(this.cameraMac, "0");
        RequestManager.getInstance()
                .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
        {
            @Override
            public void onSuccess(RequestTask taskName, Object extra)
            {
                ShareCameraActivity.this.hideProgress("");
                // A null reply is stored and then ignored by refreshShareInfo's null check.
                shareInfo = ((CameraShareInfo)extra);
                refreshShareInfo(shareInfo);
            }

            @Override
            public void onFailure(RequestTask taskName, int errorCode, String desc)
            {
                hideProgress("");
                switch (errorCode)
                {
                    // show the switch in its off state
                    case 20307:
                        ShareCameraActivity.this.rl_requst_faild.setVisibility(View.GONE);
                        ShareCameraActivity.this.rl_share_switch.setVisibility(View.VISIBLE);
                        ShareCameraActivity.this.setShareState(false);
                        break;
                    // request failed: only the retry view stays visible
                    case -1:
                        ShareCameraActivity.this.rl_requst_faild.setVisibility(View.VISIBLE);
                        ShareCameraActivity.this.ll_share_code_input.setVisibility(View.GONE);
                        ShareCameraActivity.this.share_code_detail_layout.setVisibility(View.GONE);

                        ShareCameraActivity.this.rl_share_switch.setVisibility(View.GONE);
                        break;
                    default:
                        if (TextUtils.isEmpty(desc)) break;
                        ToastUtils.showMessage(desc); break;
                }
            }
        }
        , infoQuery)
                .buildRequest());
    }

    /**
     * Sends the chosen day count. On success the days text is rebuilt from that count and the
     * reply, which is cast to Long and formatted with the pattern "yyyy.MM.d".
     */
    private void changeShareDays(String cameraMac, int days)
    {
        if (TextUtils.isEmpty(cameraMac))
            return;
        showProgress();
        ShareExpiretimeSetter setter = new ShareExpiretimeSetter(cameraMac, days);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
        {
            @Override
            public void onSuccess(RequestTask taskName, Object extra)
            {
                ShareCameraActivity.this.hideProgress("");

                String daysText = getString(R.string.string_0acb, new Object[] { "" + days });
                if (tv_share_days != null)
                    tv_share_days.setText(daysText + " (" + DateUtils.formatDate("yyyy.MM.d", ((Long)extra).longValue()) + ")");
            }

            @Override
            public void onFailure(RequestTask taskName, int errorCode, String desc)
            {
                ShareCameraActivity.this.hideProgress("");
                ToastUtils.showMessage(desc);
            }
        }
        , setter)
                .buildRequest());
    }

    /**
     * With no bound code it resets the screen locally without a request. Otherwise it asks the
     * server to cancel, and on success clears the code and both member lists before redrawing with
     * an empty info.
     */
    private void stopSharing(final String cameraMac) {
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }

        if (TextUtils.isEmpty(this.shareCode))
        {
            CameraShareInfo info = new CameraShareInfo();
            this.shareInfo = info;
            refreshShareInfo(this.shareInfo);
            setShareState(false);
        }
        else
        {
            showProgress();
            CancelSharedCameraEntity cancelRequest = new CancelSharedCameraEntity(cameraMac);
            RequestManager.getInstance()
                    .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
            {
                @Override
                public void onSuccess(RequestTask taskName, Object extra)
                {
                    ShareCameraActivity.this.hideProgress("");

                    // shareCode is emptied before setShareState runs, so the closed state hides
                    // both panels and the next open shows the code input.
                    shareCode = "";
                    candidateMembers.clear();
                    sharedMembers.clear();
                    shareInfo = new CameraShareInfo();
                    refreshShareInfo(shareInfo);
                    setShareState(false);
                }

                @Override
                public void onFailure(RequestTask taskName, int errorCode, String desc)
                {
                    ShareCameraActivity.this.hideProgress("");
                    // Checks the toggle again after the user turned it off, since the share is
                    // still active on the server.
                    if (ShareCameraActivity.this.tb_share_camera_switch != null) {
                        ShareCameraActivity.this.tb_share_camera_switch.setChecked(true);
                        ShareCameraActivity.this.setShareState(true);
                    }
                    ToastUtils.showMessage(desc);
                }
            }
            , cancelRequest)
                    .buildRequest());
        }
    }

    /**
     * On success the typed code becomes shareCode, and a fresh info carrying only that code is
     * drawn, which switches to the code details panel. Error code 6 shows the
     * share_camera_activity_0ac7 message; other errors pass the server text to hideProgress.
     */
    private void bindShareCode(final String shareCodeInput, String cameraMac)
    {
        showProgress();
        ShareDeviceEntity deviceRequest = new ShareDeviceEntity(shareCodeInput, cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
        {
            @Override
            public void onSuccess(RequestTask taskName, Object extra)
            {
                ShareCameraActivity.this.hideProgress("");
                shareCode = shareCodeInput;
                shareInfo = new CameraShareInfo();
                shareInfo.setShareCode(shareCodeInput);
                refreshShareInfo(shareInfo);
            }

            @Override
            public void onFailure(RequestTask taskName, int errorCode, String desc)
            {
                switch (errorCode)
                {
                    case 6:
                        ToastUtils.showMessage(R.string.share_camera_activity_0ac7);
                        ShareCameraActivity.this.hideProgress("");
                        break;
                    default:
                        ShareCameraActivity.this.hideProgress(desc);
                }
            }
        }
        , deviceRequest)
                .buildRequest());
    }

    /**
     * Open with no code shows the input panel, open with a code shows the detail panel, and closed
     * hides both. Returns early until both panels are bound.
     */
    private void setShareState(boolean isOpen)
    {
        if ((this.ll_share_code_input == null) || (this.share_code_detail_layout == null)) {
            return;
        }

        if (isOpen)
        {
            if (TextUtils.isEmpty(this.shareCode))
            {
                this.ll_share_code_input.setVisibility(View.VISIBLE);
                this.share_code_detail_layout.setVisibility(View.GONE);
            }
            else {
                this.share_code_detail_layout.setVisibility(View.VISIBLE);
                this.ll_share_code_input.setVisibility(View.GONE);
            }
        }
        else {
            this.share_code_detail_layout.setVisibility(View.GONE);
            this.ll_share_code_input.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the dialog_search_ai_messages_activity layout with its title hidden.
     * setCancelable(false) blocks the back key, so the confirm button is the way to close it.
     */
    private void showLimitDialog()
    {
        Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView title = (TextView)dialog.findViewById(R.id.help_txt_title);
        TextView confirm = (TextView)dialog.findViewById(R.id.txt_btn);
        TextView message = (TextView)dialog.findViewById(R.id.txt_message);
        title.setVisibility(View.GONE);
        dialog.setCancelable(false);
        confirm.setText(R.string.confirm_0989);
        message.setText(R.string.message_0ad0);

        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }
}
