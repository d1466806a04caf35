/*
 * Shows an incoming one-touch call screen for a camera picked by MAC address from the intent, then
 * rings and vibrates until the call is answered, rejected, ended by the device or timed out after
 * 45 seconds. handleIntent chooses between two paths. On the polling path a Timer queries the
 * device's answer state through EllaRaJNI, and a CallMessageHandler receives event messages from
 * an EventMessageRunnable started in onResume; on the other path only the timeout runs. The exit
 * paths stop the ringtone and vibration through stopRinging, and shared ActivityStack flags decide
 * whether leaving opens MainActivity or just finishes, and whether the camera logs in again in the
 * background.
 */
package com.zendevo.zendevo;

import app.camera.sdk.CameraApiImpl;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StatusBarHelper;

import app.log.BehaviorLogger;
import app.log.Logger;

import state.AppState;
import event.EventMessageRunnable;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.live.LiveVideoCallActivity;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoInteger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import db.AlarmKeyUtils;
import db.MessageDatabase;

public class OneTouchCallActivity extends BaseActivity {

    @BindView(R.id.tv_video_call_title)
    TextView tv_video_call_title;

    /**
     * Created when the activity is constructed, so it posts to that thread's looper. It carries
     * the timeout on the non-polling path and the UI work posted by handleCallResponse.
     */
    private Handler handler = new Handler();
    /**
     * Created only on the polling path and null otherwise. It receives event messages and runs the
     * end-of-call toasts posted from the Timer thread.
     */
    private OneTouchCallActivity.CallMessageHandler callHandler;
    private Camera camera;
    /**
     * Call id from the intent. When it is present, accepting marks the matching stored message
     * through MessageDatabase, and on the polling path the id is passed on to the next screen.
     */
    private String messageId;
    private MediaPlayer ringtonePlayer;
    private Vibrator vibrator;
    /**
     * Set only on the polling path. onResume starts it on a new thread, and onStop stops it and
     * replaces it.
     */
    private EventMessageRunnable callStateTask;
    /**
     * Shared by startCallPolling and every exit path, each of which cancels it. A cancelled Timer
     * cannot schedule new tasks.
     */
    private Timer pollTimer;
    /**
     * Chooses the call path. True means polling, event handling and the device-side reject. False
     * means accept opens the IVY live screen and only the timeout runs.
     */
    private boolean cameraOnline = true;

    @BindView(R.id.tv_video_call_device_name)
    TextView tv_video_call_device_name;

    /**
     * Releases the camera session before logging in again, so login starts from a released state.
     * It is reached only through reloginInBackground.
     */
    private static void reloginCamera(Camera camera) {
        Logger.info("OneTouchCallActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
        camera.release();
        camera.login();
    }

    private void leaveCallScreen() {
        // The pending call marker is cleared first. If the app has not started yet, MainActivity
        // is opened instead of just finishing.
        ActivityStack.pendingCall = "";
        if (!ActivityStack.appStarted) {
            ActivityNavigator.startActivity(this, MainActivity.class, true);
        } else {
            this.finish();
        }

        // needRelogin is consumed once: it is reset before the relogin is queued, so a later exit
        // does not queue another one.
        if (ActivityStack.needRelogin) {
            ActivityStack.needRelogin = false;
            this.reloginInBackground(this.camera);
        }

    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The camera is matched by exact MAC string. With an empty MAC, an empty list or no
            // match, this.camera stays null.
            String curDeviceMac = intent.getStringExtra(AppState.keyMac);
            messageId = intent.getStringExtra(AppState.KEY_CALL_ID);

            Logger.debug("", "一键呼叫 当前消息mac：" + curDeviceMac + "  当前消息id：" + messageId);
            // Logs callExceptionMacEmpty when the MAC or the shared camera list is empty, and an
            // empty tag otherwise.
            BehaviorLogger.logCallException(Account.getInstance() != null ? Account.getInstance().getUserId() : "",
                    TextUtils.isEmpty(curDeviceMac) || ActivityStack.cameraList.size() == 0 ? "callExceptionMacEmpty" : "");

            if (!TextUtils.isEmpty(curDeviceMac)) {
                ArrayList<Camera> cameras = ActivityStack.cameraList;
                if (cameras != null && cameras.size() > 0) {
                    Iterator iterator = ActivityStack.cameraList.iterator();

                    while (iterator.hasNext()) {
                        Camera camera = (Camera) iterator.next();

                        Logger.debug("", "当前查询到本地数据库列表数据 当前消息mac：" + curDeviceMac + "  当前比对的mac：" + camera.getMacAddr());
                        // Every compared camera that does not match logs callExceptionMacEqual.
                        // The loop stops at the first match.
                        BehaviorLogger.logCallException(Account.getInstance() != null ? Account.getInstance().getUserId() : "",
                                camera.getMacAddr().equals(curDeviceMac) ? "" : "callExceptionMacEqual");

                        if (camera.getMacAddr().equals(curDeviceMac)) {
                            this.camera = camera;
                            break;
                        }
                    }
                }
            }
        }

        // Ringing starts whether or not a camera was matched.
        this.startRinging();
        // On the polling path the title shows, the 45-second timeout goes to callHandler, and
        // polling starts. Otherwise the title is hidden and the timeout goes to the plain handler.
        this.cameraOnline = CommonUtils.isSpecialProduct(this.camera);
        if (this.cameraOnline) {
            this.tv_video_call_title.setVisibility(View.VISIBLE);
            this.tv_video_call_device_name.setText(this.camera.getDeviceName());
            callHandler = new OneTouchCallActivity.CallMessageHandler(this);
            // After 45000 ms, hangUpTimeoutTask cancels polling, stops ringing and finishes,
            // unless destroy has removed it first.
            callHandler.postDelayed(hangUpTimeoutTask, 45000L);
            callStateTask = new EventMessageRunnable();
            this.startCallPolling();
        } else {
            this.tv_video_call_title.setVisibility(View.INVISIBLE);
            handler.postDelayed(hangUpTimeoutTask, 45000L);
        }
    }

    private void startRinging() {
        this.ringtonePlayer = new MediaPlayer();

        try {
            this.ringtonePlayer.setDataSource(this, RingtoneManager.getDefaultUri(1));
            this.ringtonePlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.ringtonePlayer.start();
        // Looping is turned off again in stopRinging before the player is stopped and released.
        this.ringtonePlayer.setLooping(true);
        this.vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is 1000 ms off then 1000 ms on, and repeat index 0 loops it until
        // stopRinging cancels it.
        this.vibrator.vibrate(new long[]{1000L, 1000L}, 0);
    }

    private void reloginInBackground(final Camera camera) {
        // Queued on the shared ActivityStack executor, so release and login run off the calling
        // thread.
        ActivityStack.executor.submit(new Runnable() {
            public void run() {
                OneTouchCallActivity.reloginCamera(camera);
            }
        });
    }

    // Polls the device's answer state every 200 ms.
    private void startCallPolling() {
        // Reuses an existing Timer instead of creating a second one.
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
        }

        this.pollTimer.schedule(new TimerTask() {
            public void run() {
                // camera is null when no MAC matched, and then each tick does nothing.
                if (OneTouchCallActivity.this.camera == null) {
                    return;
                }

                // Starts at -1, which matches none of the states handleCallState acts on. A failed
                // login therefore leaves the call ringing while polling goes on.
                final IvyIoInteger state = new IvyIoInteger(-1);
                // The JNI query runs only when login() returns 0, and it uses the camera's handle
                // number. Its result code is only logged; state.value carries the answer.
                if (OneTouchCallActivity.this.camera.login() == 0) {
                    int result = EllaRaJNI.videoCallQueryAnswerState(OneTouchCallActivity.this.camera.getHandlerNO(), state);
                    Logger.debug("OneTouchCallActivity", "videoCallQueryAnswerState end. result=" + result + " state.value" + state.value);
                }
                // Runs on the Timer thread, so handleCallState posts its UI work to callHandler.
                handleCallState(state.value);
            }
        }, 200L, 200L);
    }


    /**
     * States 2, 0 and 5 each end the call: polling is cancelled at once on the Timer thread, then
     * a toast and endCall run through callHandler. Any other value, such as the initial -1, keeps
     * polling.
     */
    public void handleCallState(int state) {
        Logger.debug("", "当前呼叫状态！！！ " + state);
        if ((state == 2 || state == 0 || state == 5) && pollTimer != null) {
            pollTimer.cancel();
        }
        if (state == 2) {
            callHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.cloudBody_noAnswerToastString);
                    endCall();
                }
            });
        } else if (state == 0) {
            callHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.hxtIsMeetingToast_HXT);
                    endCall();
                }
            });
        } else if (state == 5) {
            callHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.ALLCall_Hungup);
                    endCall();
                }
            });
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    private static class CallMessageHandler extends Handler {
        WeakReference activityRef;

        CallMessageHandler(OneTouchCallActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        // Ends the call when the response reports stat == 1.
        public void handleCallResponse(String response, final OneTouchCallActivity activity) {
            // Empty responses and JSON without a non-null stat are ignored, and a parse failure is
            // only printed. For example, {"stat":1} ends the call and {"stat":0} does nothing. The
            // UI work goes through the activity's plain handler, not this one.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.isNull("stat") && json.getInt("stat") == 1 && activity != null) {
                        activity.handler.post(new Runnable() {
                            public void run() {
                                activity.endCall();
                                ToastUtils.show(R.string.one_touch_call_activity_064e);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Each message's obj is cast to String here, before what is checked.
            Log.e("handleMessage", (String) message.obj);
            // Only messages whose what is 42062 are parsed. activityRef.get() may return null, and
            // handleCallResponse then does nothing.
            if (message.what == 42062) {
                Log.e("handleMessage", (String) message.obj);
                this.handleCallResponse((String) message.obj, (OneTouchCallActivity) this.activityRef.get());
            }

        }
    }

    /**
     * Removes all of this app's notifications. create calls it once the screen is set up.
     */
    public void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    @Override
    public void create() {
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        StatusBarHelper.setStatusBar(this, false, R.color.transparent);
        setContentView(R.layout.activity_one_touch_call);
        ButterKnife.bind(this);
        handleIntent();
        cancelNotifications();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Removes the pending timeout from both handlers so it cannot finish the activity afterwards.
        handler.removeCallbacks(hangUpTimeoutTask);
        if (callHandler != null) {
            callHandler.removeCallbacks(hangUpTimeoutTask);
        }
    }

    /**
     * Timeout exit: unlike endCall it only finishes, with no MainActivity redirect and no
     * background relogin.
     */
    Runnable hangUpTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            stopRinging();
            finish();
        }
    };

    /**
     * Common end for device-reported states and stat == 1 responses. Cancelling a Timer that is
     * already cancelled has no effect, so the repeated cancel is harmless.
     */
    public void endCall() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        this.stopRinging();
        leaveCallScreen();
    }

    private void stopRinging() {
        // Both resources are nulled after release, so later calls from onStop, endCall or the
        // buttons skip them.
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.setLooping(false);
            this.ringtonePlayer.stop();
            this.ringtonePlayer.release();
            this.ringtonePlayer = null;
        }

        if (this.vibrator != null) {
            this.vibrator.cancel();
            this.vibrator = null;
        }

        // Also clears all notifications, as create does after setup.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

    }

    @OnClick({R.id.btn_accept, R.id.btn_reject})
    public void onClick(View view) {
        AlarmMessageFragment.onResumeShouldUpdate = true;
        switch (view.getId()) {
            case R.id.btn_accept: {
                this.stopRinging();
                // With no matched camera, accept only stops ringing and finishes.
                if (this.camera != null) {
                    if (!TextUtils.isEmpty(this.messageId)) {
                        MessageDatabase.getInstance().updateMessage(AlarmKeyUtils.buildKey(this.messageId));
                    }

                    // On the polling path the answer goes to LiveVideoCallActivity with the
                    // message id and MAC. It goes to LoadActivity instead when the call came from
                    // a push while the app had not started.
                    if (this.cameraOnline) {
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                        ActivityStack.callPending = false;
                        Intent intent = new Intent();
                        intent.putExtra(AppState.keyMessageId, this.messageId);
                        intent.putExtra(AppState.keyMac, this.camera.getMacAddr());
                        // The push branch clears fromPush at once and adds the jpush and msgType
                        // extras for LoadActivity.
                        if (ActivityStack.fromPush && !ActivityStack.appStarted) {
                            ActivityStack.fromPush = false;
                            intent.putExtra("jpush", true);
                            intent.putExtra("msgType", 18);
                            intent.setClass(this, LoadActivity.class);
                        } else {
                            intent.setClass(this, LiveVideoCallActivity.class);
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                        ActivityStack.callPending = false;
                        ActivityStack.fromPush = false;
                    } else {
                        // The non-polling path opens IVYLiveVideoActivity with only
                        // isOpenDoubleAudio set. The camera is stored only in the application
                        // cache below.
                        Intent liveIntent = new Intent(this, IVYLiveVideoActivity.class);

                        liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        liveIntent.putExtra("isOpenDoubleAudio", true);
                        this.startActivity(liveIntent);
                    }

                    // The camera is stored under two keys after the next screen starts.
                    ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                    ZendevoApplication.getInstance().putCache(AppState.keyCamera, this.camera);
                }
                this.finish();
                break;
            }
            case R.id.btn_reject: {
                // Reject stops ringing and polling first. Unlike endCall, it does not clear
                // pendingCall or queue a relogin.
                this.stopRinging();
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                // rejectVideoCall runs only on the polling path.
                if (cameraOnline) {
                    new CameraApiImpl().rejectVideoCall(camera, null);
                }

                if (!ActivityStack.appStarted) {
                    ActivityNavigator.startActivity(this, MainActivity.class, true);
                } else {
                    this.finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each volume key steps the stream by one in its direction. Every key code returns true,
        // so no key reaches the default handling.
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(3, -1, 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(3, 1, 1);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the polling path with a matched camera. The task gets the camera's handle
        // number and callHandler, which parses messages whose what is 42062.
        if (this.callStateTask != null && this.camera != null) {
            this.callStateTask.setHandlerNo(this.camera.getHandlerNO());
            this.callStateTask.setHandler(this.callHandler);
            (new Thread(this.callStateTask)).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.callStateTask != null) {
            this.callStateTask.stop();
            // A stopped task does not run again: the next resume starts this new one.
            this.callStateTask = new EventMessageRunnable();
        }
        // Ringing also stops whenever the screen stops being visible, even if no answer came.
        this.stopRinging();
    }
}
