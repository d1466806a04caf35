/*
 * Lets the user choose the camera's alarm tone between a built-in tone and a custom recording, and
 * records, packages and uploads that recording. initData takes the current camera from the
 * application cache. Every device command goes through commandSender, and its reply updates
 * alarmToneType and customAlarm, which refreshCheckState turns into check marks and row
 * visibility. When toggleRecording starts AudioRecord, a RecordTask thread streams PCM to disk
 * while the volatile recording flag holds. Once the flag clears, that thread writes a WAV, its MD5
 * file and a tar, deletes the loose files and posts a confirmation dialog to the main thread.
 * Confirming uploads the tar, after which the custom tone is selected.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.log.Logger;
import app.util.FileUtil;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.Camera;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AlarmSoundSettingActivity extends BaseActivity {
    /**
     * Capture settings of 8000 Hz and 16-bit PCM samples, which is 16000 bytes per second per
     * channel, so the 5-second limit yields about 80000 bytes per channel; the sample rate is also
     * handed to the WAV conversion in RecordTask.
     */
    private static int sampleRate = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * The names are fixed, so each new recording replaces the previous files. The pcm, wav and md5
     * files are removed once the tar is built, and the tar is removed after a successful upload.
     */
    private static final String pcmPath = ActivityStack.rootDir + "diyleaveamsg.pcm";
    private static final String wavPath = ActivityStack.rootDir + "diyleaveamsg.wav";
    private static final String md5Path = ActivityStack.rootDir + "diyleaveamsg.wav.md5";
    private static final String tarPath = ActivityStack.rootDir + "xxx.tar";

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_message_setting_default_check)
    ImageView iv_message_setting_default_check;
    @BindView(R.id.iv_message_setting_custom_check)
    ImageView iv_message_setting_custom_check;
    @BindView(R.id.sl_message_setting_custom)
    SwipeListLayout sl_message_setting_custom;
    /**
     * Device state parsed from getAlarmTone replies: alarmToneType 1 means the custom tone is
     * selected, and customAlarm 1 means a custom recording exists on the device. Both start at 0
     * and keep their last value when a reply lacks the tag.
     */
    int alarmToneType, customAlarm;

    private CameraCommands commandSender;
    private Camera camera;
    private final String tag = "VoiceLeaveMessageActivity";

    private AudioRecord audioRecord;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int bufferSize = 0;
    /**
     * Written on the main thread by startRecording and stopRecording and read in the RecordTask
     * loop; volatile so the worker sees the change and leaves its read loop.
     */
    private volatile boolean recording = false;
    /**
     * Held so a manual stop can cancel the pending countdown before its onFinish runs
     * stopRecordingAndDismiss again.
     */
    private CountDownTimer countDownTimer;

    /**
     * Main-looper handler that RecordTask uses to run the follow-up dialog on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Recording limit passed to RecordCountdownTimer; it matches the hard-coded "5s" label text
     * used in toggleRecording and the timer.
     */
    private final long recordLimitMs = 5000;

    @Override
    public void create() {
        // Views must be bound before initData sets the title, and initData must run before
        // loadAlarmTone, which needs camera and commandSender.
        setContentView(R.layout.activity_alarm_sound_setting);
        ButterKnife.bind(this);
        initData();
        loadAlarmTone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs on its own thread started by startRecording. It first blocks in writePcmData until
     * recording turns false, then builds the upload archive, using bufferSize as it stood when
     * recording began.
     */
    class RecordTask implements Runnable {
        @Override
        public void run() {
            writePcmData();
            // Convert the recording to WAV, write its checksum and pack both into the upload archive
            FileUtil.writePcmAsWav(pcmPath, wavPath, sampleRate, bufferSize);
            FileUtil.writeTextFile(FileUtil.fileMd5(wavPath) + "  diyleaveamsg.wav", md5Path);
            String[] file2TarList = {wavPath, md5Path};
            try {
                // On a tar failure the sources are kept and no upload dialog is shown.
                FileUtil.tarCompress(file2TarList, tarPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            File pcmFile = new File(pcmPath);
            File wavFile = new File(wavPath);
            File md5File = new File(md5Path);
            if (pcmFile.exists()) {
                // The three intermediates are removed only after the tar was built, leaving
                // tarPath as the single file for uploadMessageFile.
                pcmFile.delete();
            }
            if (wavFile.exists()) {
                wavFile.delete();
            }
            if (md5File.exists()) {
                md5File.delete();
            }

            // Dialogs must be created on the main thread, so the result is handed to uiHandler
            // instead of being shown from this worker thread.
            uiHandler.post(() -> onConversionDone());
        }

        private void onConversionDone() {
            // The dialog's confirm button uploads tarPath; cancel only closes it and leaves the
            // tar on disk.
            showDeleteCustomDialog();
        }
    }

    /**
     * Single handler for the five views wired by the binding class, dispatched by view id.
     */
    @OnClick({R.id.layout_message_setting_default, R.id.layout_message_setting_custom, R.id.iv_top_back,
            R.id.tv_message_setting_add_custom, R.id.tv_message_setting_delete_custom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                overridePendingTransition(R.anim.out_from_left, R.anim.out_to_right);
                break;
            case R.id.layout_message_setting_default:
                // Tapping a row only sends the command; the check marks change once the device
                // answers, inside setAlarmTone's callback.
                setAlarmTone(0);
                break;
            case R.id.layout_message_setting_custom:
                setAlarmTone(1);
                break;
            case R.id.tv_message_setting_add_custom:
                // Above API 29 only microphone access is requested; on older versions external
                // storage write access is requested along with it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    PermissionRequest rq = PermissionRequest.create();
                    rq.setRequestCode(1).setRationale(new PermissionRationale(AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_auth_message), "“" + AlarmSoundSettingActivity.this.getString(R.string.app_name) + "”" + AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_auth))).setShowRationale(true).setPermissions("android.permission.RECORD_AUDIO").setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, List rejectedPermissions) {
                            // A denial shows a second rationale built from the permission strings
                            // instead of the auth strings.
                            if (rq != null)
                                rq.showDeniedRationale(new PermissionRationale(AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_permission_message), "“" + AlarmSoundSettingActivity.this.getString(R.string.app_name) + "”" + AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_permission)));
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            super.onGranted(requestCode);

                            // When a custom recording already exists on the device, the user
                            // confirms re-recording first; otherwise the record sheet opens
                            // directly.
                            if (customAlarm == 1) {
                                showReRecordDialog();
                            } else {
                                showRecordSheet();
                            }
                        }
                    });
                    rq.request();
                } else {
                    // Same flow as above, with WRITE_EXTERNAL_STORAGE added to the requested
                    // permissions.
                    PermissionRequest rq = PermissionRequest.create();
                    rq.setRequestCode(1).setRationale(new PermissionRationale(AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_auth_message), "“" + AlarmSoundSettingActivity.this.getString(R.string.app_name) + "”" + AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_auth))).setShowRationale(true).setPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, List rejectedPermissions) {
                            if (rq != null)
                                rq.showDeniedRationale(new PermissionRationale(AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_permission_message), "“" + AlarmSoundSettingActivity.this.getString(R.string.app_name) + "”" + AlarmSoundSettingActivity.this.getString(R.string.rc_dialog_hw_small_video_permission)));
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            super.onGranted(requestCode);

                            if (customAlarm == 1) {
                                showReRecordDialog();
                            } else {
                                showRecordSheet();
                            }
                        }
                    });
                    rq.request();
                }
                break;
            case R.id.tv_message_setting_delete_custom:
                // The swipe row is closed before the removal confirmation appears.
                sl_message_setting_custom.setStatus(SwipeListLayout.SwipeState.Close, true);
                showRemoveCustomDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the flag first lets the RecordTask loop exit after its current read and continue
     * into the WAV and tar steps. stop() is called only on an initialized recorder, while
     * release() runs either way. Nulling the field makes later calls no-ops, so both the manual
     * stop and the timer's onFinish can reach here.
     */
    private void stopRecording() {
        if (audioRecord != null) {
            recording = false;
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void initAudioRecord() {
        // The recorder's internal buffer is 15 times the platform minimum, while writePcmData
        // reads in chunks of the minimum size, so the recorder can hold up to 15 unread chunks.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 15);
    }

    /**
     * Queries the device and fills alarmToneType and customAlarm from its reply, then redraws.
     * With no cached camera nothing is sent and the screen keeps its layout defaults.
     */
    private void loadAlarmTone() {
        if (camera == null) {
            return;
        }
        showProgress();
        String cmd = "cmd=getAlarmTone";
        commandSender.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String reply = result.toString();
                Logger.log("", "getAlarmTone" + reply);
                try {
                    // 15 and 13 are the lengths of the opening tags. For example, a reply
                    // containing <AlarmToneType>1</AlarmToneType> yields the substring "1", so
                    // alarmToneType becomes 1.
                    if (reply.contains("<AlarmToneType>") && reply.contains("</AlarmToneType>")) {
                        alarmToneType = Integer.parseInt(reply.substring(reply.indexOf("<AlarmToneType>") + 15, reply.indexOf("</AlarmToneType>")));
                    }

                    if (reply.contains("<CustomAlarm>") && reply.contains("</CustomAlarm>")) {
                        customAlarm = Integer.parseInt(reply.substring(reply.indexOf("<CustomAlarm>") + 13, reply.indexOf("</CustomAlarm>")));
                    }
                } catch (Exception e) {
                    // A non-numeric value throws NumberFormatException, which is caught here, so
                    // the field keeps its earlier value and the redraw below still runs.
                    e.printStackTrace();
                }
                refreshCheckState();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.EquipmentList_ToastDisplay_CmdFail);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress callback is handled like a failure: the spinner closes and the
                // command-failure tip is shown.
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.EquipmentList_ToastDisplay_CmdFail);
                }
            }
        });
    }

    private void initData() {
        commandSender = new CameraApiImpl();
        // The camera comes from the shared application cache under this key and may be null; every
        // command method returns early in that case.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        navigate_title.setText(getString(R.string.msg_alarm_sound));
    }

    /**
     * Dialog button handlers: the yes handlers close the dialog and continue the flow, and the no
     * handlers only close it. The View argument is passed by the listener lambdas and is not read.
     */
    private void confirmRemoveCustomMessage(Dialog dialog, View yesBtn) {
        dialog.dismiss();
        removeCustomMessage();
    }

    private static void dismissRemoveDialog(Dialog dialog, View noBtn) {
        dialog.dismiss();
    }

    private void reRecordConfirmed(Dialog dialog, View yesBtn) {
        dialog.dismiss();
        showRecordSheet();
    }

    private static void dismissReRecordDialog(Dialog dialog, View noBtn) {
        dialog.dismiss();
    }

    /**
     * Despite its name, this confirm step uploads the archive built by RecordTask.
     */
    private void confirmDeleteCustom(Dialog dialog, View yesBtn) {
        dialog.dismiss();
        uploadMessageFile(tarPath);
    }

    private static void dismissDeleteDialog(Dialog dialog, View noBtn) {
        dialog.dismiss();
    }

    /**
     * The record button's selected state marks a running recording. showRecordSheet passes the
     * description view as timerText and the red action label as statusText. Both branches cast the
     * animation image to AnimationDrawable, which holds because showRecordSheet sets it from
     * R.drawable.voice_anim.
     */
    private void toggleRecording(ImageView recordButton, View centerView, ImageView animView,
                                 TextView timerText, TextView statusText, BottomSheetDialog sheet,
                                 View clickedView) {
        if (recordButton.isSelected()) {
            recordButton.setBackgroundResource(R.drawable.voice_btn_record);
            centerView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) animView.getDrawable()).stop();
            animView.setVisibility(View.GONE);
            recordButton.setSelected(false);
            timerText.setText("5s");

            // The pending timer is cancelled so its onFinish does not run the stop and dismiss a
            // second time after this manual stop.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            statusText.setText(R.string.conform_record);
            stopRecordingAndDismiss();
        } else {
            // Once recording starts, the sheet is made non-cancelable, so back presses or outside
            // taps cannot close it mid-recording.
            sheet.setCancelable(false);
            recordButton.setBackgroundResource(R.drawable.voice_btn_pause);
            centerView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);

            ((AnimationDrawable) animView.getDrawable()).start();
            statusText.setText(R.string.recording);
            recordButton.setSelected(true);
            // startRecording runs before the timer starts, so the countdown covers the recording;
            // the countdown starts even if the recorder failed to initialize.
            startRecording();
            // 5000 ms with 1000 ms ticks; on finish the timer resets these same views and calls
            // stopRecordingAndDismiss.
            countDownTimer = new RecordCountdownTimer(this, recordLimitMs, 1000, timerText, recordButton, centerView, animView);
            countDownTimer.start();
        }
    }

    /**
     * Returns when the views are null, as the binding's unbind leaves them, so device callbacks
     * that run later do nothing. alarmToneType 1 checks the custom row and any other value checks
     * the default one; the custom row is visible only when customAlarm is 1.
     */
    private void refreshCheckState() {
        if (iv_message_setting_custom_check == null)
            return;
        if (alarmToneType == 1) {
            iv_message_setting_default_check.setVisibility(View.INVISIBLE);
            iv_message_setting_custom_check.setVisibility(View.VISIBLE);
        } else {
            iv_message_setting_default_check.setVisibility(View.VISIBLE);
            iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
        }

        if (customAlarm == 1) {
            sl_message_setting_custom.setVisibility(View.VISIBLE);
        } else {
            sl_message_setting_custom.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the device to delete the custom recording. Any result counts as success, whatever its
     * content: customAlarm drops to 0, and a second command switches back to the default tone,
     * whose callback redraws the screen.
     */
    private void removeCustomMessage() {
        if (camera == null) {
            return;
        }
        showProgress();
        String cmd = "cmd=removeMessageFile";
        commandSender.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String reply = result.toString();
                Logger.log("", "removeMessageFile" + reply);
                customAlarm = 0;
                setAlarmTone(0);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.EquipmentList_ToastDisplay_SetFail);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.EquipmentList_ToastDisplay_SetFail);
                }
            }
        });
    }

    /**
     * The local selection changes only in onResult, after the device replies, so on failure the
     * check marks stay as they were. The reply text is logged but not inspected.
     */
    private void setAlarmTone(int value) {
        if (camera == null) {
            return;
        }
        showProgress();
        String cmd = "cmd=setAlarmTone&AlarmToneType=" + value;
        commandSender.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                String reply = result.toString();
                Logger.log("", "setAlarmTone" + reply);
                // With the views cleared there is nothing to redraw, so alarmToneType is left
                // unchanged as well.
                if (iv_message_setting_default_check == null)
                    return;

                alarmToneType = value;
                refreshCheckState();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.set_failed);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.set_failed);
                }
            }
        });
    }

    /**
     * The three confirmation dialogs share one layout, using tv_set_devicename as the cancel
     * button, tv_confirm as the confirm button and tv_input_result as the message. They are
     * non-cancelable, so they close only through these buttons.
     */
    private void showRemoveCustomDialog() {
        Dialog alertDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        alertDialog.setContentView(R.layout.dialog_message_setting_remove_custom);
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView noBtn = (TextView) alertDialog.findViewById(R.id.tv_set_devicename);
        TextView yesBtn = (TextView) alertDialog.findViewById(R.id.tv_confirm);
        TextView message = (TextView) alertDialog.findViewById(R.id.tv_input_result);

        yesBtn.setText(R.string.ok);
        noBtn.setText(R.string.cancel);
        message.setText(R.string.msg_warning);
        yesBtn.setOnClickListener((view) -> confirmRemoveCustomMessage(alertDialog, view));
        noBtn.setOnClickListener((view) -> dismissRemoveDialog(alertDialog, view));
    }

    /**
     * Shown when a custom recording already exists; confirming opens the record sheet.
     */
    private void showReRecordDialog() {
        Dialog alertDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        alertDialog.setContentView(R.layout.dialog_message_setting_remove_custom);
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView noBtn = (TextView) alertDialog.findViewById(R.id.tv_set_devicename);
        TextView yesBtn = (TextView) alertDialog.findViewById(R.id.tv_confirm);
        TextView message = (TextView) alertDialog.findViewById(R.id.tv_input_result);

        yesBtn.setText(R.string.re_record);
        noBtn.setText(R.string.cancel);
        message.setText(R.string.confirm_re_record);
        yesBtn.setOnClickListener((view) -> reRecordConfirmed(alertDialog, view));
        noBtn.setOnClickListener((view) -> dismissReRecordDialog(alertDialog, view));
    }

    /**
     * Shown by RecordTask once the tar is ready; confirming uploads it.
     */
    private void showDeleteCustomDialog() {
        Dialog alertDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        alertDialog.setContentView(R.layout.dialog_message_setting_remove_custom);
        alertDialog.show();
        TextView noBtn = (TextView) alertDialog.findViewById(R.id.tv_set_devicename);
        TextView yesBtn = (TextView) alertDialog.findViewById(R.id.tv_confirm);
        TextView message = (TextView) alertDialog.findViewById(R.id.tv_input_result);
        alertDialog.setCancelable(false);

        yesBtn.setText(R.string.ok);
        noBtn.setText(R.string.cancel);
        message.setText(R.string.delete_custom_alarm_msg);
        yesBtn.setOnClickListener((view) -> confirmDeleteCustom(alertDialog, view));
        noBtn.setOnClickListener((view) -> dismissDeleteDialog(alertDialog, view));
    }

    /**
     * Only the record button gets a listener, and every tap goes to toggleRecording with the
     * sheet's views.
     */
    private void showRecordSheet() {
        BottomSheetDialog alertDialog = showBottomDialog(R.layout.dialog_record_voice);
        TextView recordDesc = (TextView) alertDialog.findViewById(R.id.tv_voice_action_desc);
        ImageView animImg = (ImageView) alertDialog.findViewById(R.id.iv_voice_anim);
        ImageView recordBtn = (ImageView) alertDialog.findViewById(R.id.iv_voice_record);
        TextView actionBtn = (TextView) alertDialog.findViewById(R.id.iv_voice_action_red);
        View container = alertDialog.findViewById(R.id.layout_voice_container);
        animImg.setImageResource(R.drawable.voice_anim);
        recordBtn.setOnClickListener((view) -> toggleRecording(recordBtn, container, animImg, recordDesc, actionBtn, alertDialog, view));
    }

    /**
     * The flag is set before the worker starts so its loop does not exit at once. If
     * initialization fails, nothing is recorded and no worker runs. toggleRecording's countdown
     * still starts, and its onFinish later releases the recorder through stopRecording.
     */
    private void startRecording() {
        initAudioRecord();
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            recording = true;
            new Thread(new RecordTask()).start();
        } else {
            Logger.log("", "audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
        }
    }

    /**
     * Shared stop path for a manual stop in toggleRecording and for RecordCountdownTimer.onFinish,
     * both on the main thread.
     */
    final void stopRecordingAndDismiss() {
        stopRecording();
        dismissBottomDialog();
    }

    /**
     * Sends the archive at path through commandSender.uploadAudioFile. On success the local tar is
     * deleted, the custom recording is marked present and the custom tone (1) is selected. On
     * failure the tar stays on disk.
     */
    private void uploadMessageFile(String path) {
        if (camera == null) {
            return;
        }
        showProgress();
        commandSender.uploadAudioFile(camera, path, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                if (new File(path).exists()) {
                    new File(path).delete();
                }
                // customAlarm is set before setAlarmTone so that refreshCheckState in its callback
                // shows the custom row.
                customAlarm = 1;
                setAlarmTone(1);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.set_failed);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.set_failed);
                }
            }
        });
    }

    /**
     * Runs on the RecordTask thread. audioRecord is copied into a local so that stopRecording
     * nulling the field does not affect the loop, which ends when the volatile flag turns false.
     */
    private void writePcmData() {
        // Reads in chunks of the minimum buffer size, one fifteenth of the recorder's own buffer.
        byte[] audioData = new byte[bufferSize];
        AudioRecord record = audioRecord;
        FileOutputStream fos = null;
        try {
            File file = new File(pcmPath);
            // The previous take's PCM is removed first so the new file holds only this recording.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (recording && record != null) {
            int read = record.read(audioData, 0, bufferSize);
            // Only the bytes actually read are written. Error codes are skipped.
            if (read > 0) {
                try {
                    fos.write(audioData, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
