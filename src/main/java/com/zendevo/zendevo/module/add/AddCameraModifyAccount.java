/*
 * Collects a new username and password for a device being added and hands them on according to the
 * "device_type" extra. initView reads the intent extras and the NVR cached under
 * "add_nvr_type_method_info", then sets hints and labels per type. For cameras it also starts a
 * LAN search that can reveal a note about channel recorders. On finish, NVR credentials are
 * written into the cached NVR and AddNVRControl is opened for a result. Type 4, doorbells and
 * cameras return the pair to the caller and finish. Back handling also depends on the type: NVR
 * and type 4 close at once, and the rest ask first through a dialog.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.DiscoveryNode;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改摄像机的用户名和密码
 */

public class AddCameraModifyAccount extends BaseAddActivity implements View.OnClickListener {

    /**
     * Created only when the "show_error_tip" extra is true; onKeyDown and onStop dismiss it when
     * present.
     */
    protected TipPopupWindow tipPopup;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;
    @BindView(R.id.et_add_camera_password)
    CommonEditText et_add_camera_password;
    @BindView(R.id.forget_psw_username)
    TextView forget_psw_username;
    @BindView(R.id.tv_add_camera_tip)
    TextView mTvAddCameraTip;

    @BindView(R.id.add_multiple_fail_note_nvr)
    TextView add_multiple_fail_note_nvr;

    private String deviceUid;
    private int addCameraType;
    private int deviceType;
    /**
     * Request code for the AddNVRControl launch; onActivityResult finishes this screen on any
     * result carrying it, whatever the result code.
     */
    private final int requestCode = 4001;
    /**
     * View the error tip popup is anchored to; looked up in initView.
     */
    private View anchorView;

    /**
     * NVR taken from the application cache; when null, NVR finish does nothing and the username
     * falls back to the locked "admin" account.
     */
    private NVR nvr;

    @Override
    public void create() {
        // If isRecreated is set, the caller receives result code -1001 and the screen finishes;
        // setup below still runs, so the views are bound before the activity goes away.
        if (isRecreated) {
            setResult(-1001);
            finish();
        }
        setContentView(R.layout.activity_add_camera_modify_account);
        // Registered so ActivityStack can reach this screen; destroy removes it again.
        ActivityStack.activities.add(this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.security_setting_activity_0aae);
        btn_navigate_right.setVisibility(View.GONE);
        anchorView = findViewById(R.id.rl_new);
        deviceUid = getIntent().getStringExtra("add_device_uid");
        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        boolean showProgressError = getIntent().getBooleanExtra("show_error_tip", false);
        // Default -1 matches none of the branches below, so only the shared setup at the end
        // applies.
        deviceType = getIntent().getIntExtra("device_type", -1);
        // The cast assumes the cache key holds an NVR or nothing.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("add_nvr_type_method_info", false);
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {
            mTvAddCameraTip.setText(getString(R.string.m_tv_add_camera_tip_017a));
            et_add_camera_password.setHint(getString(R.string.et_add_camera_password_01ea));
            et_add_camera_username.setHint(getString(R.string.et_add_camera_username_01f1));
            forget_psw_username.setText(getResources().getString(R.string.add_camera_modify_account_00c5));
        } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
            mTvAddCameraTip.setText(getString(R.string.m_tv_add_camera_tip_034d));
            et_add_camera_username.setHint(getString(R.string.et_add_camera_username_0906));
            et_add_camera_password.setHint(getString(R.string.et_add_camera_password_0901));
            navigate_title.setText(R.string.navigate_title_087a);
        } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4 /*4-通道录像机*/) {
            mTvAddCameraTip.setText(getString(R.string.m_tv_add_camera_tip_0156));
            // LT and HH recorders let the user type a username; every other recorder, a null cache
            // included, gets "admin" filled in and locked. onResume repeats this rule.
            if (nvr != null && (nvr.isLTNVR() || nvr.isHHNVR())){
                et_add_camera_username.setHint(getResources().getString(R.string.et_add_camera_username_0906));
            } else {
                et_add_camera_username.setText("admin");
                et_add_camera_username.setEnabled(false);
            }
            et_add_camera_password.setHint(getResources().getString(R.string.add_camera_modify_account_0155));
            forget_psw_username.setText(getResources().getString(R.string.add_camera_modify_account_0158));
        } else if (deviceType == EDeviceType.CAMERA.getValue()) {
            // Cameras get no label changes; the search result arrives later through the callback.
            checkNvrDiscovery();
        }

        if (showProgressError) {
            tipPopup = new TipPopupWindow(this);
            tipPopup.showTip(anchorView, R.string.add_camera_modify_account_0b94);
        }

        forget_psw_username.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
    *提示用户通道录像机是否上线添加失败的情况
    */
    private void checkNvrDiscovery() {
        // Searches the LAN and shows add_multiple_fail_note_nvr if any found node has type 1001 or
        // 2, or a UID that CommonUtils.isType4Uid accepts; progress and failure callbacks do
        // nothing.
        CameraApiImpl cameraApi = new CameraApiImpl();
        cameraApi.searchLanDevices(new CommandCallback() {

            @Override
            public void onProgress(Object data, int refreshId) {

            }

            @Override
            public void onResult(Object data) {
                DiscoveryNodeList discoveryNodeList = (DiscoveryNodeList )data;
                if (discoveryNodeList != null && discoveryNodeList.nodeList != null) {
                    // Reads the nodes only when nodeCount fits the array, so indexing stays in
                    // bounds; for example nodeCount 3 with a 2-entry array skips the list
                    // entirely.
                    if (discoveryNodeList.nodeCount <= discoveryNodeList.nodeList.length) {
                        for (int i = 0; i < discoveryNodeList.nodeCount; i++) {
                            DiscoveryNode discoveryNode = discoveryNodeList.nodeList[i];
                            if (discoveryNode != null) {
                                if (discoveryNode.type == 1001
                                        || discoveryNode.type == 2
                                        || CommonUtils.isType4Uid(discoveryNode.uid)) {
                                    // The field is null once the bindings have been cleared, so a
                                    // late search result must not touch it.
                                    if (add_multiple_fail_note_nvr != null) {
                                        add_multiple_fail_note_nvr.setVisibility(View.VISIBLE);
                                        // One match is enough to show the note, so the scan stops
                                        // here.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * 返回弹框
     */
    private void showBackDialog() {
        // Confirmation dialog for leaving the add flow; the prompt depends on device type, and
        // cameras or unknown types get the default text.
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.dialog_confirm);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_cancel_btn);
        TextView tip = (TextView) dialog.findViewById(R.id.title_tv_tip);
        cancelBtn.setText(R.string.cancel_btn_097a);
        confirmBtn.setText(R.string.item1_0a1b);
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {
            tip.setText(getString(R.string.tip_0170));
        } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
            tip.setText(getString(R.string.tip_0159));
        } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
            tip.setText(getString(R.string.tip_0111));
        } else {
            tip.setText(R.string.tip_00c7);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the user on this screen.
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog, has CommonUtils finish the secondary activities,
                // then finishes this screen.
                dialog.dismiss();
                if (deviceType == EDeviceType.RINGBELL.getValue()) {
                    CommonUtils.finishSecondaryActivities();
                    finish();
                } else {
                    CommonUtils.finishSecondaryActivities();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from AddNVRControl ends this screen as well, whether or not that step
        // succeeded.
        if (requestCode == this.requestCode) {
            ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Hardware back mirrors the left navigation button: NVR returns RESULT_OK, type 4 returns
        // RESULT_CANCELED with no credentials, and the rest ask through showBackDialog.
        if (deviceType == EDeviceType.NVR.getValue()) {
            ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
            setResult(RESULT_OK);
            finish();
        } else if (deviceType == 4/*4 - 通道录像机*/) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            showBackDialog();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Receives clicks on the four views the binding class wires: left navigation, finish,
        // close and forget-password.
        switch (v.getId()) {
            case R.id.btn_navigate_left: // 返回
                if (deviceType == EDeviceType.NVR.getValue()) {//NVR
                    ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");
                    setResult(RESULT_OK);
                    finish();
                } else if (deviceType == 4/*4 - 通道录像机*/) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    showBackDialog();
                }
                break;
            case R.id.btn_finish: // 下一步
                // The username must be non-empty after trimming; otherwise the field shows its
                // error style and nothing is sent.
                String username = et_add_camera_username.getText().trim();
                if (TextUtils.isEmpty(username)) {
                    et_add_camera_username.setInputErrorEditStyle(R.string.et_add_camera_username_00f7);
                    return;
                }
                String password = et_add_camera_password.getText().trim();
                // After trimming, the password must be 1 to 12 characters drawn from digits,
                // letters and the listed ASCII symbols. For example "abc123" passes, while an
                // empty string, 13 characters, or text containing a space, '$', '&', '=' or
                // brackets fails.
                if (!password.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,12}")) {
                    et_add_camera_password.setInputErrorEditStyle(R.string.et_camera_password_new1_0683);
                    return;
                }

                // The NVR path stores the credentials in the cached NVR and puts it back under the
                // same key before AddNVRControl opens; with no cached NVR the click does nothing.
                if (deviceType == EDeviceType.NVR.getValue()) {
                    if (nvr != null) {
                        nvr.setUserName(username);
                        nvr.setPassword(password);
                        ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);

                        Intent intent = new Intent(this, AddNVRControl.class);
                        startActivityForResult(intent, requestCode);
                    }
                } else if (deviceType == 4 /*4 - 通道录像机*/) {
                    // The pair goes back as a two-element array {username, password} under
                    // "add_device_new_usrpwd". setResult delivers it to whichever activity started
                    // this screen, whatever class the intent names.
                    String[] strings = new String[]{username, password};
                    Intent intent = new Intent(this, AddNVRControl.class);
                    intent.putExtra("add_device_new_usrpwd", strings);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
                    String[] strings = new String[]{username, password};
                    Intent intent = new Intent(this, AddRingbellActivity.class);
                    intent.putExtra("add_device_new_usrpwd", strings);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String[] strings = new String[]{username, password};
                    Intent intent = new Intent(this, AddCameraControl.class);
                    intent.putExtra("add_device_new_usrpwd", strings);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.btn_close: // 关闭
                showBackDialog();
                break;

            case R.id.forget_psw_username: // 忘记密码
                // Forget-password opens the reset screen for the device family; other types go to
                // AddDeviceReset with the type, UID and an "AddDeviceReset_GO" marker.
                if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                    ActivityNavigator.startActivity(this, AddStationReset.class, false);
                } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4 /*4 - 通道录像机*/) {
                    ActivityNavigator.startActivity(this, AddNVRReset.class, false);
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("add_camera_type", addCameraType);
                    map.put("add_device_uid", deviceUid);
                    map.put("device_type", deviceType);
                    map.put("AddDeviceReset_GO", "GoBackActivity");
                    ActivityNavigator.startActivityWithParams(this, AddDeviceReset.class, false, map);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Undoes the ActivityStack registration made in create.
        ActivityStack.activities.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first dismisses any visible tip, then still passes the key on, so back
        // navigation continues as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismissTip();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the username rule on every resume, so a locked field is reset to "admin" each
        // time.
        if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4 /*4 - 通道录像机*/) {
            if (nvr != null && (nvr.isLTNVR() || nvr.isHHNVR())) {
                et_add_camera_username.setHint(getResources().getString(R.string.et_add_camera_username_0906));
            } else {
                et_add_camera_username.setText("admin");
                et_add_camera_username.setEnabled(false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state so a rebuilt instance can tell it was recreated.
        outState.putBoolean("activity_recreate", true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the tip so it does not outlive the visible screen.
        if (tipPopup != null) {
            tipPopup.dismissTip();
        }
    }
}
