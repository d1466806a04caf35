/*
 * Screen that switches a camera's leave-message setting on or off, deletes its message file
 * through CGI commands, and asks for microphone permission when the start button is pressed.
 * create() inflates the layout, binds views through ButterKnife and loads the current camera from
 * the application cache. After that, every click reaches onClick, which routes by view id. The
 * enable and disable buttons send setLeaveMsgInfo directly. Reset opens a confirmation dialog
 * whose confirm button sends removeMessageFile and, on success, follows it with setLeaveMsgInfo
 * set to 0. Both requests show a progress indicator first and hide it in every callback.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.List;

import app.log.Logger;

public class AlarmSoundSettingActivity extends BaseActivity {
    private final String tag = "VoiceLeaveMessageActivity";
    /**
     * Camera that every CGI request targets. It is set once in initData and may be null, in which
     * case deleteLeaveMessage and updateLeaveMsgInfo return without showing progress or sending
     * anything.
     */
    private Camera camera;
    /**
     * Command sender created in initData. Both request methods call it with no null check, so it
     * must exist before any click arrives.
     */
    private CameraCommands cameraCommands;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final long delayTime = 5000;
    private int mode = 1;
    private int status = 0;
    private boolean recording = false;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    public void create() {
        // Order matters: the layout must be set before ButterKnife.bind looks up navigate_title
        // and the click targets in it. initData must come after bind because it writes to
        // navigate_title, which is still null before binding.
        setContentView(R.layout.activity_voice_leave_message);
        // ButterKnife.bind uses AlarmSoundSettingActivity_ViewBinding, which fills navigate_title
        // and attaches debounced click listeners to the five ids handled in onClick.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void destroy() {
    }

    private static final String PCM_PATH = ActivityStack.FILE_DIR + "diyleaveamsg.pcm";

    private static final String WAV_PATH = ActivityStack.FILE_DIR + "diyleaveamsg.wav";
    private static final String WAV_MD5_PATH = ActivityStack.FILE_DIR + "diyleaveamsg.wav.md5";
    private static final String TAR_PATH = ActivityStack.FILE_DIR + "xxx.tar";

    /**
     * 初始化数据
     */
    private void initData() {

        cameraCommands = new CameraApiImpl();
        // Reads the shared current camera stored under the "global_current_camera" key. The cast
        // assumes the cached object is a Camera, and a null result leaves camera null for the
        // request methods to check.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        navigate_title.setText(R.string.zendevo6120_alert_message_setting);

        initViews();
    }

    /**
     * The annotation lists no ids; the five views that reach this method are wired in
     * AlarmSoundSettingActivity_ViewBinding. The switch has no default, so any other id does
     * nothing.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                // Called right after finish so that the go_back animation pair replaces the
                // default exit transition.
                overridePendingTransition(R.anim.go_back_in, R.anim.go_back_out);
                break;
            case R.id.text_reset:
                // Reset does not delete at once; it only opens the confirmation dialog, and
                // deletion starts from that dialog's confirm button.
                showDeleteDialog();
                break;
            case R.id.btn_opt_disable:
                // Sends isEnable=0; the enable button below sends isEnable=1 through the same
                // request.
                updateLeaveMsgInfo(0);
                break;
            case R.id.btn_opt_enable:
                updateLeaveMsgInfo(1);
                break;
            case R.id.btn_start:
                // The comparison is strict. A device on API 30 asks only for RECORD_AUDIO, while
                // API 29 (Q) and lower take the else branch and also ask for
                // WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    PermissionRequest request = PermissionRequest.getInstance();
                    // The rationale message is key286 in curly quotes followed by key283. The
                    // denial message below uses the same form with key281 and the title key74.
                    request.setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.key75),
                                    "“" + getString(R.string.key286) + "”" + getString(R.string.key283)))
                            .setShowRationale(true)
                            .setPermissions(
                                    Manifest.permission.RECORD_AUDIO

                            )
                            .setCallback(
                                    new PermissionCallback() {
                                        @Override
                                        public void onGranted(int requestCode) {
                                            super.onGranted(requestCode);
                                        }

                                        // On denial, a second rationale is shown through the same
                                        // request instance.
                                        @Override
                                        public boolean onDenied(int requestCode, List permissionList) {
                                            if (request != null) {
                                                request.showDeniedRationale(
                                                        new PermissionRationale(
                                                                getString(R.string.key74), "“" + getString(R.string.key286) + "”" + getString(R.string.key281)));
                                            }
                                            return true;
                                        }
                                    });
                    request.request();
                } else {
                    // Same request as the branch above apart from the extra storage permission;
                    // both branches use request code 1.
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.key75),
                                    "“" + getString(R.string.key286) + "”" + getString(R.string.key283)))
                            .setShowRationale(true)
                            .setPermissions(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .setCallback(
                                    new PermissionCallback() {
                                        @Override
                                        public void onGranted(int requestCode) {
                                            super.onGranted(requestCode);
                                        }

                                        @Override
                                        public boolean onDenied(int requestCode, List permissionList) {
                                            if (request != null) {
                                                request.showDeniedRationale(
                                                        new PermissionRationale(
                                                                getString(R.string.key74), "“" + getString(R.string.key286) + "”" + getString(R.string.key281)));
                                            }
                                            return true;
                                        }
                                    });
                    request.request();
                }
                break;
        }
    }

    private void initViews() {
    }

    /**
     * 删除留言
     */
    private void deleteLeaveMessage() {
        // With a null camera the method returns before showProgress, so no indicator is left
        // showing.
        if (camera == null)
            return;
        showProgress();
        // Each callback calls hideProgress first, so the indicator shown above closes on every
        // outcome.
        cameraCommands.sendCgiRequest(camera, "cmd=removeMessageFile", new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                Logger.log("", "removeMessageFile" + result.toString());
                // On success the message is also switched off. updateLeaveMsgInfo(0) shows its own
                // progress and sends isEnable=0, so a confirmed reset ends with two requests in
                // sequence.
                updateLeaveMsgInfo(0);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // The key1116 tip is shown only when popwindow is non-null.
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.key1116);
            }

            @Override
            public void onProgress(Object result, int code) {
                // A progress callback is handled the same way as a failure: the indicator closes
                // and the key1116 tip is shown.
                hideProgress("");
                if (popwindow != null)
                    popwindow.showTip(ly_include, R.string.key1116);
            }
        });
    }


    /**
     * 展示删除弹窗
     */
    private void showDeleteDialog() {
        // The three texts are looked up from the dialog's own content view, so setContentView must
        // come before the findViewById calls.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.delete_dialog_layout);
        dialog.show();
        TextView cancel = ((TextView) dialog.findViewById(R.id.delete_cancel));
        TextView confirm = ((TextView) dialog.findViewById(R.id.delete_confirm));
        TextView title = (TextView) dialog.findViewById(R.id.delete_title);
        confirm.setText(R.string.key1111);
        cancel.setText(R.string.key263);
        title.setText(R.string.key415);
        // Confirm dismisses the dialog before deleting, so only the request's progress indicator
        // stays up; cancel only dismisses.
        confirm.setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        cancel.setOnClickListener(v -> onCancelClicked(dialog, v));
    }

    private void onDeleteConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        deleteLeaveMessage();
    }

    /**
     * Static because it touches only the dialog passed in.
     */
    private static void onCancelClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 更新是否开启留言
     */
    private void updateLeaveMsgInfo(int enable) {
        if (camera == null)
            return;
        showProgress();
        // The flag goes into the query: for example, enable 1 gives
        // "cmd=setLeaveMsgInfo&isEnable=1". Callers pass only 0 or 1. Success only logs the
        // result, and nothing on screen changes.
        cameraCommands.sendCgiRequest(camera, "cmd=setLeaveMsgInfo&isEnable=" + enable,
                new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        Logger.log("", "setLeaveMsgInfo" + result.toString());
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        // Failure and progress callbacks both show the key220 tip, and only when
                        // popwindow is non-null.
                        if (popwindow != null)
                            popwindow.showTip(ly_include, R.string.key220);
                    }

                    @Override
                    public void onProgress(Object result, int code) {
                        hideProgress("");
                        if (popwindow != null)
                            popwindow.showTip(ly_include, R.string.key220);
                    }
                });
    }
}
