/*
 * Lets the user choose the camera's default or custom leave-message ringtone, delete the custom
 * clip, or record a new one. Settings go to the camera as CGI command strings through
 * commandClient. The tag-delimited reply of getLeaveMsgInfo fills leaveMsgInfo, which every screen
 * refresh reads. Recording runs as permission check, optional replace prompt, bottom sheet, then
 * toggleRecording, which starts AudioRecord, a worker thread writing PCM, and a RecordCountdown
 * that stops everything after recordDurationMs. The worker builds WAV, MD5 and tar files and asks
 * on the UI thread to upload; a successful upload fetches the settings again.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import app.util.FileUtil;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class VoiceMessageSettingActivity extends BaseActivity {

    private final String logTag = "VoiceLeaveMessageActivity";
    /**
     * These views are filled by VoiceMessageSettingActivity_ViewBinding when ButterKnife.bind runs
     * in create(), so they are null before that.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_message_setting_default_check)
    ImageView iv_message_setting_default_check;
    @BindView(R.id.iv_message_setting_custom_check)
    ImageView iv_message_setting_custom_check;
    @BindView(R.id.sl_message_setting_custom)
    SwipeListLayout sl_message_setting_custom;
    /**
     * The current camera, read from the application cache in initData; the fetch, set, remove and
     * upload methods each send nothing when it is null.
     */
    private Camera camera;
    /**
     * The last known device settings: first taken from the intent extra, then replaced by a new
     * object on each successful fetch; setRingtone changes LeaveMsgRingtone in place before
     * sending.
     */
    private LeaveMsgInfo leaveMsgInfo;
    /**
     * Created in initData; it must exist before any CGI request or upload is sent.
     */
    private CameraCommands commandClient;
    /**
     * Bound to the main looper so the recording worker thread can post the upload dialog back onto
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when idle. Set by createAudioRecord, read on the worker thread inside
     * synchronized(this), and stopped and released in the synchronized stopRecording, so a release
     * cannot fall in the middle of a read.
     */
    private AudioRecord audioRecord;
    //录音时长
    private final long recordDurationMs = 5000L;
    //音频输入-麦克风
    private int audioSource = MediaRecorder.AudioSource.MIC;
    //采样率
    private static int sampleRate = 8000;
    //音频录制的声道
    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //采集数据需要的缓冲区的大小
    private int bufferSize = 0;
    //PCM 保存路径
    private static final String pcmPath = ActivityStack.storageDir + "diyleaveamsg.pcm";
    //WAV 保存路径
    private static final String wavPath = ActivityStack.storageDir + "diyleaveamsg.wav";
    //MD5 保存路径
    private static final String md5Path = ActivityStack.storageDir + "diyleaveamsg.wav.md5";
    //TAR 保存路径
    private static final String tarPath = ActivityStack.storageDir + "xxx.tar";
    //正在录音
    private volatile boolean isRecording = false;
    //录音时长计时器
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.layout_activity_voice_message_setting);
        // The binding must come before initData, because initData writes navigate_title and
        // refreshRingtoneState uses the bound check views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 结束录音，释放资源
     */
    private synchronized void stopRecording() {

        // isRecording is cleared while the lock is held, and the writer loop rechecks it under the
        // same lock, so read is never called after the record is released and nulled. A second
        // call when audioRecord is already null does nothing.
        if (null != audioRecord) {
            isRecording = false;//停止调用write方法
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    /**
     * 初始化录音方法，生成录音实例
     * 在开始录音之前调用
     */
    private void createAudioRecord() {
        //采集数据需要的缓冲区的大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        //设备硬件的录音对象
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 15);
    }

    /**
     * 获取留言信息
     */
    private void fetchLeaveMsgInfo() {
        // With no camera nothing is sent and no progress indicator appears.
        if (null == camera) return;
        showProgress();
        // The command string goes through sendCgiRequest. The reply is a text with tagged values
        // that is parsed below.
        commandClient.sendCgiRequest(camera, "cmd=getLeaveMsgInfo", new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                // The reply is expected to hold pairs such as <LeaveMsgType>2</LeaveMsgType>; each
                // value is the text between the end of the opening tag and the start of the
                // closing tag.
                String cmd = result.toString();
                // A new object replaces the old one, so a tag missing from the reply leaves that
                // field at a fresh LeaveMsgInfo's value, not the previous one.
                leaveMsgInfo = new LeaveMsgInfo();
                Logger.log("", "getLeaveMsgInfo" + cmd);
                // One try covers all four fields: a non-numeric value throws
                // NumberFormatException, the fields after it stay unset, and the error is only
                // printed.
                try {
                    if (cmd.contains("<isEnable>") && cmd.contains("</isEnable>")) {
                        // 10 is the length of "<isEnable>", so the substring starts just after the
                        // opening tag; "<isEnable>1</isEnable>" yields "1".
                        leaveMsgInfo.isEnable = Integer.parseInt(cmd.substring(cmd.indexOf("<isEnable>") + 10, cmd.indexOf("</isEnable>")));
                    }
                    if (cmd.contains("<LeaveMsgType>") && cmd.contains("</LeaveMsgType>")) {
                        // 14 is the length of "<LeaveMsgType>".
                        leaveMsgInfo.LeaveMsgType = Integer.parseInt(cmd.substring(cmd.indexOf("<LeaveMsgType>") + 14, cmd.indexOf("</LeaveMsgType>")));
                    }
                    if (cmd.contains("<LeaveMsgRingtone>") && cmd.contains("</LeaveMsgRingtone>")) {
                        // 18 is the length of "<LeaveMsgRingtone>".
                        leaveMsgInfo.LeaveMsgRingtone = Integer.parseInt(cmd.substring(cmd.indexOf("<LeaveMsgRingtone>") + 18, cmd.indexOf("</LeaveMsgRingtone>")));
                    }
                    if (cmd.contains("<isExistAudiofile>") && cmd.contains("</isExistAudiofile>")) {
                        // 18 is also the length of "<isExistAudiofile>".
                        leaveMsgInfo.isExistAudiofile = Integer.parseInt(cmd.substring(cmd.indexOf("<isExistAudiofile>") + 18, cmd.indexOf("</isExistAudiofile>")));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // After every successful fetch the screen is redrawn from the reply, then the
                // custom ringtone is selected and sent to the camera, so the stored choice becomes
                // 1.
                refreshRingtoneState();
                setRingtone(1);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (null != popwindow) popwindow.showMessage(ly_include, R.string.Past_read_error_hint);
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress report is handled like a failure: the spinner is hidden and the
                // read-error message is shown.
                hideProgress("");
                if (null != popwindow) popwindow.showMessage(ly_include, R.string.Past_read_error_hint);
            }
        });
    }

    private void initData() {
        commandClient = new CameraApiImpl();
        // The cast expects the entry under "global_current_camera" to be a Camera or null.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        // Null when the extra is absent; refreshRingtoneState, setRingtone and the record flow
        // then do nothing.
        leaveMsgInfo = (LeaveMsgInfo) getIntent().getSerializableExtra("leaveMsgInfo");
        navigate_title.setText(R.string.setting_message_setting);
        refreshRingtoneState();
    }

    /**
     * The generated view binding routes these five ids here, each through a debouncing listener.
     */
    @OnClick({R.id.navigate_back, R.id.iv_message_setting_record, R.id.tv_message_setting_default, R.id.tv_message_setting_custom, R.id.tv_message_setting_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            // 后退
            case R.id.navigate_back:
                finish();
                overridePendingTransition(R.anim.activity_anim_no, R.anim.activity_anim_out_alpha);
                break;
            // 录制
            case R.id.iv_message_setting_record:
                // Above Android 10 (API 29) only the microphone permission is requested; on 10 and
                // below, external-storage write permission is requested as well.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    final PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.Live_ask_record_permission), "“" + getString(R.string.application_name) + "”" + getString(R.string.Live_ask_record_permission_content)))
                            .setRationaleEnabled(true)
                            .permissions(Manifest.permission.RECORD_AUDIO)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    super.onPermissionGranted(requestCode);
                                    // When a custom clip already exists on the camera
                                    // (isExistAudiofile == 1), the user must first confirm
                                    // replacing it. With no settings loaded, nothing opens.
                                    if (leaveMsgInfo != null) {
                                        if (leaveMsgInfo.isExistAudiofile == 1) {
                                            showReplaceDialog();
                                        } else {
                                            showRecordBottomDialog();
                                        }
                                    }
                                }

                                @Override
                                public boolean onPermissionDenied(int requestCode,
                                                                  List list) {
                                    if (request != null)
                                        request.showDeniedRationale(
                                                new PermissionRationale(
                                                        getString(R.string.Live_access_no_permission),
                                                        "“" + getString(R.string.application_name)
                                                                + "”" + getString(R.string.Live_access_no_permission_content)));
                                    return true;
                                }
                            });
                    request.process();
                } else {
                    final PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.Live_ask_record_permission), "“" + getString(R.string.application_name) + "”" + getString(R.string.Live_ask_record_permission_content)))
                            .setRationaleEnabled(true)
                            .permissions(Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    super.onPermissionGranted(requestCode);
                                    if (leaveMsgInfo != null) {
                                        if (leaveMsgInfo.isExistAudiofile == 1) {
                                            showReplaceDialog();
                                        } else {
                                            showRecordBottomDialog();
                                        }
                                    }
                                }

                                @Override
                                public boolean onPermissionDenied(int requestCode,
                                                                  List list) {
                                    if (request != null)
                                        request.showDeniedRationale(
                                                new PermissionRationale(
                                                        getString(R.string.Live_access_no_permission),
                                                        "“" + getString(R.string.application_name)
                                                                + "”" + getString(R.string.Live_access_no_permission_content)));
                                    return true;
                                }
                            });
                    request.process();
                }
                break;
            // 默认
            case R.id.tv_message_setting_default:
                setRingtone(0);
                break;
            // 自定义
            case R.id.tv_message_setting_custom:
                setRingtone(1);
                break;
            // 删除
            case R.id.tv_message_setting_delete:
                // The swipe row is set back to Close before the confirmation dialog appears,
                // whether or not the delete is then confirmed.
                sl_message_setting_custom.setStatus(SwipeListLayout.SwipeState.Close, true);
                showRemoveDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 用最新的值刷新铃声状态
     */
    private void refreshRingtoneState() {
        // Shows leaveMsgInfo on screen: LeaveMsgRingtone 1 checks custom and any other value
        // checks default. The custom row is visible only when isExistAudiofile is 1. Null info
        // leaves the views as they are.
        if (null != leaveMsgInfo) {
            if (leaveMsgInfo.LeaveMsgRingtone == 1) {
                iv_message_setting_default_check.setVisibility(View.INVISIBLE);
                iv_message_setting_custom_check.setVisibility(View.VISIBLE);
            } else {
                iv_message_setting_default_check.setVisibility(View.VISIBLE);
                iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
            }
            //是否存在自定义留言
            if (leaveMsgInfo.isExistAudiofile == 1) {
                sl_message_setting_custom.setVisibility(View.VISIBLE);
            } else {
                sl_message_setting_custom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除自定义
     */
    private void removeCustomMessageFile() {
        // Both the camera and the settings must be loaded; otherwise a confirmed delete sends
        // nothing.
        if (null != camera && null != leaveMsgInfo) {
            showProgress();
            commandClient.sendCgiRequest(camera, "cmd=removeMessageFile", new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    Logger.log("", "removeMessageFile" + result.toString());
                    // On success the custom row is hidden and the default ringtone is selected and
                    // pushed to the camera.
                    sl_message_setting_custom.setVisibility(View.GONE);
                    setRingtone(0);
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                    if (null != popwindow) popwindow.showMessage(ly_include, R.string.smart_remind_deleted_failed);
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (null != popwindow) popwindow.showMessage(ly_include, R.string.smart_remind_deleted_failed);
                }
            });
        }
    }


    /**
     * 设置铃声
     *
     * @param value 0：默认   1：自定义
     */
    private void setRingtone(int value) {
        // The check marks switch and the analytics event is logged before the camera answers. A
        // failed request only shows a message and keeps both the marks and LeaveMsgRingtone at the
        // new value.
        if (null != camera && null != leaveMsgInfo) {
            if (1 == value) {
                iv_message_setting_default_check.setVisibility(View.INVISIBLE);
                iv_message_setting_custom_check.setVisibility(View.VISIBLE);
                AnalyticsTracker.getInstance().logEvent("MessageSetting_Custom", null, camera);
            } else {
                iv_message_setting_default_check.setVisibility(View.VISIBLE);
                iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
                AnalyticsTracker.getInstance().logEvent("MessageSetting_Default", null, camera);
            }

            showProgress();
            // Stored first because the command string reads it back from leaveMsgInfo; isEnable 1,
            // LeaveMsgType 0 and value 1 give
            // "cmd=setLeaveMsgInfo&isEnable=1&LeaveMsgType=0&LeaveMsgRingtone=1".
            leaveMsgInfo.LeaveMsgRingtone = value;
            String cmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsgInfo.isEnable + "&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType + "&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
            commandClient.sendCgiRequest(camera, cmd, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    Logger.log("", "setLeaveMsgInfo" + result.toString());
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                    if (null != popwindow) popwindow.showMessage(ly_include, R.string.preferences_reset_failed);
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                    if (null != popwindow) popwindow.showMessage(ly_include, R.string.preferences_reset_failed);
                }
            });
        }
    }

    /**
     * 展示删除提示框
     */
    private void showRemoveDialog() {
        // Uses the same layout_dialog_print as the replace and upload prompts; only the texts and
        // the confirm action differ. The views are looked up after setContentView so they exist.
        final Dialog dialog = new Dialog(this, R.style.SettingPasswordDialog);
        dialog.setContentView(R.layout.layout_dialog_print);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_completion = (TextView) dialog.findViewById(R.id.tv_completion);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        tv_completion.setText(R.string.public_confirm);
        tv_cancel.setText(R.string.public_cancel);
        tvContent.setText(R.string.DIY_message_deleted);
        // Confirm closes the dialog and then sends the delete command; cancel only closes it.
        tv_completion.setOnClickListener(v -> onRemoveConfirmed(dialog, v));
        tv_cancel.setOnClickListener(v -> onCancelDialog(dialog, v));
    }

    private void onRemoveConfirmed(Dialog dlg, View _unused) {
        dlg.dismiss();
        removeCustomMessageFile();
    }

    private static void onCancelDialog(Dialog dlg, View _unused) {
        dlg.dismiss();
    }

    /**
     * 展示替换录音提示框
     */
    private void showReplaceDialog() {
        final Dialog dialog = new Dialog(this, R.style.SettingPasswordDialog);
        dialog.setContentView(R.layout.layout_dialog_print);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_completion = (TextView) dialog.findViewById(R.id.tv_completion);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        tv_completion.setText(R.string.DIY_message_start_record);
        tv_cancel.setText(R.string.public_cancel);
        tvContent.setText(R.string.DIY_message_replace);
        // Confirm goes straight to the recording sheet; cancel keeps the existing clip.
        tv_completion.setOnClickListener(v -> onRecordConfirmed(dialog, v));
        tv_cancel.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private void onRecordConfirmed(Dialog dlg, View _unused) {
        dlg.dismiss();
        showRecordBottomDialog();
    }

    private static void dismissDialog(Dialog dlg, View _unused) {
        dlg.dismiss();
    }

    /**
     * 展示上传提示框
     */
    private void showUploadDialog() {
        // Opened on the UI thread once the worker has packed the tar.
        final Dialog dialog = new Dialog(this, R.style.SettingPasswordDialog);
        dialog.setContentView(R.layout.layout_dialog_print);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_completion = (TextView) dialog.findViewById(R.id.tv_completion);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        tv_completion.setText(R.string.public_confirm);
        tv_cancel.setText(R.string.public_cancel);
        tvContent.setText(R.string.Upload_deleted);
        tv_completion.setOnClickListener(v -> onUploadConfirmed(dialog, v));
        tv_cancel.setOnClickListener(v -> dismissUploadDialog(dialog, v));
    }

    private void onUploadConfirmed(Dialog dlg, View _unused) {
        dlg.dismiss();
        // Uploads the fixed tarPath file that SaveRecordingTask built.
        uploadFile(tarPath);
    }

    private static void dismissUploadDialog(Dialog dlg, View _unused) {
        dlg.dismiss();
    }

    /**
     * 展示录音弹窗
     */
    private void showRecordBottomDialog() {
        // The returned dialog supplies the sheet's views, which are passed to toggleRecording and,
        // through it, to RecordCountdown.
        AppCompatDialog dialog = showBottomDialog(R.layout.layout_bottom_dialog_record_audio);
        TextView tvCountdown = (TextView) dialog.findViewById(R.id.tv_countdown);
        ImageView ivRecordAudio = (ImageView) dialog.findViewById(R.id.iv_record_audio);
        ImageView ivStartRecordAudio = (ImageView) dialog.findViewById(R.id.iv_start_record_audio);
        TextView tv_record_tip = (TextView) dialog.findViewById(R.id.tv_record_tip);
        View stopRecordingPic = dialog.findViewById(R.id.iv_stop_record_audio);
        // The casts to AnimationDrawable in toggleRecording and RecordCountdown.onFinish depend on
        // this drawable being an animation.
        ivRecordAudio.setImageResource(R.drawable.animation_recoding_audio);

        ivStartRecordAudio.setOnClickListener(v -> toggleRecording(ivStartRecordAudio,
                stopRecordingPic,
                ivRecordAudio,
                tvCountdown,
                tv_record_tip,
                v));
    }

    /**
     * Toggles recording state and updates UI elements for the start/stop button.
     */
    private void toggleRecording(ImageView startRecordingButton,
                                 View stopRecordingIcon,
                                 ImageView recordingAnimation,
                                 TextView countdownText,
                                 TextView statusText,
                                 View _unused) {
        // The button's selected state is the sheet's recording flag: selected means a recording is
        // running, so this tap stops it.
        if (startRecordingButton.isSelected()) {
            startRecordingButton.setBackgroundResource(R.drawable.shape_voice_message_recoding);
            stopRecordingIcon.setVisibility(View.VISIBLE);
            AnimationDrawable animationRecoding = (AnimationDrawable) recordingAnimation.getDrawable();
            animationRecoding.stop();
            recordingAnimation.setVisibility(View.GONE);
            startRecordingButton.setSelected(false);
            countdownText.setText("5s");
            // The timer is cancelled before stopRecordingAndDismiss so its onFinish does not run
            // later on a sheet that is already closed.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            statusText.setText(R.string.DIY_message_click_record);
            // Clearing isRecording here lets the worker thread leave its loop and start packing
            // the files.
            stopRecordingAndDismiss();
        } else {
            startRecordingButton.setBackgroundResource(R.drawable.shape_voice_message_recoding_handle);
            stopRecordingIcon.setVisibility(View.GONE);
            recordingAnimation.setVisibility(View.VISIBLE);
            AnimationDrawable animationRecoding = (AnimationDrawable) recordingAnimation.getDrawable();
            animationRecoding.start();
            statusText.setText(R.string.Wired_doorbell_Updating_Release_to_finish);
            startRecordingButton.setSelected(true);
            // Capture starts before the countdown, so the recordDurationMs limit counts from when
            // capture began. The timer ticks each second, and its onFinish takes the same stop
            // path as a second tap.
            startRecording();
            countDownTimer = new RecordCountdown(this,
                    recordDurationMs,
                    1000L,
                    countdownText,
                    startRecordingButton,
                    stopRecordingIcon,
                    recordingAnimation).start();
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        AnalyticsTracker.getInstance().logEvent("MessageSetting_Recording",null,camera);
        createAudioRecord();//初始化录音

        //AudioRecord初始化成功才开始录音
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();//开始采集声音
            isRecording = true;//正在录音
            // The worker thread captures until isRecording turns false, then builds and packs the
            // files.
            new Thread(new SaveRecordingTask()).start();
        } else {
            // If the device rejected the settings, nothing records and no worker starts; the
            // record is released and audioRecord is left null.
            Logger.log("", "audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Stops recording and dismisses the bottom dialog.
     */
    final void stopRecordingAndDismiss() {
        // Called on a second tap and from RecordCountdown.onFinish; it is package-private so the
        // countdown can reach it.
        stopRecording();
        dismissBottomDialog();
    }

    /**
     * 将语音文件上传到设备
     *
     * @param filePath 文件路径
     */
    private void uploadFile(String filePath) {
        // With no camera nothing is uploaded and the tar stays on disk.
        if (null == camera) return;
        showProgress();
        // uploadAudioFile is called with the file path to upload the tar.
        commandClient.uploadAudioFile(camera, filePath, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                // The tar is deleted only after a successful upload; the new fetch then redraws
                // the screen from the camera's updated info.
                if (new File(filePath).exists()) new File(filePath).delete();
                fetchLeaveMsgInfo();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (null != popwindow) popwindow.showMessage(ly_include, R.string.preferences_reset_failed);
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (null != popwindow) popwindow.showMessage(ly_include, R.string.preferences_reset_failed);
            }
        });
    }

    /**
     * 将音频信息写入文件
     */
    private void writePcmToFile() {
        // The chunk size is the minimum buffer size found in createAudioRecord, one fifteenth of
        // the record's own buffer.
        byte[] audioData = new byte[bufferSize];
        FileOutputStream fos = null;
        try {
            File file = new File(pcmPath);
            //文件是否存在
            if (file.exists()) {
                // Any earlier PCM file is removed before a new stream is opened on the same path.
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (Exception e) {
            // If the file cannot be opened, fos stays null: the loop still drains the recorder but
            // writes nothing.
            e.printStackTrace();
        }
        // Runs until stopRecording clears isRecording on another thread.
        while (isRecording) {
            int read;
            synchronized (this) {
                // Rechecked inside the lock because stopRecording may have released audioRecord
                // between the loop test and this point.
                if (!isRecording) break;
                // read returns a byte count or a negative error code; only positive counts are
                // written.
                read = audioRecord.read(audioData, 0, bufferSize);//将录音的数据读取到audioData中
            }
            // 读取到数据时，将读取到的部分写入到文件
            if (read > 0 && null != fos) {
                try {
                    //写入数据即为保存文件
                    fos.write(audioData, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The stream is closed once the loop ends, before the caller converts the PCM to WAV.
            if (null != fos) fos.close();// 关闭写入流
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type Save recording task.
     */
    class SaveRecordingTask implements Runnable {

        /**
         * Runs on its own thread. writePcmToFile blocks until recording stops, so every later step
         * sees the finished PCM.
         */
        @Override
        public void run() {

            // 录音结束，给customMessage压缩
            writePcmToFile();
            FileUtil.writePcmAsWav(pcmPath, wavPath, sampleRate, bufferSize);
            // The MD5 file holds one line: the WAV hash, two spaces, then the file name.
            FileUtil.writeTextFile(FileUtil.fileMd5(wavPath) + "  diyleaveamsg.wav", md5Path);
            String[] diyleaveamsgArr = new String[2];
            diyleaveamsgArr[0] = wavPath;
            diyleaveamsgArr[1] = md5Path;
            // Only a successful tar leads to the upload prompt; a failure is printed and the user
            // sees nothing.
            boolean packed = true;
            try {
                FileUtil.tarCompress(diyleaveamsgArr, tarPath);
            } catch (Exception e) {
                packed = false;
                e.printStackTrace();
            }
            // The three intermediate files are deleted whether or not packing worked; only the tar
            // is kept for upload.
            File pcm = new File(pcmPath);
            File wav = new File(wavPath);
            File md5 = new File(md5Path);
            /* 保存完 删除 临时文件 */
            if (pcm.exists()) pcm.delete();
            if (wav.exists()) wav.delete();
            if (md5.exists()) md5.delete();
            // Dialogs must be built on the UI thread, so the prompt is posted through the
            // main-looper handler.
            if (packed) handler.post(this::showUploadDialogOnUi);
        }

        /**
         * Shows the upload dialog on the UI thread.
         */
        private void showUploadDialogOnUi() {
            showUploadDialog();
        }
    }
}
