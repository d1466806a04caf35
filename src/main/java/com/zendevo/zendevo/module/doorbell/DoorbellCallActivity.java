/*
 * Runs an incoming doorbell call screen. The camera is found by the MAC in the launching intent
 * and driven through a DoorbellLivePresenter, whose events arrive in the CameraListener methods
 * here: video open, first frame, answer state, audio, recording and login failure. Until the call
 * is accepted, a 30 s CountDownTimer and a 1 s answer-state poll (hideMenuTask with onAnswerState)
 * can each end it through exitCall; accepting stops both and requests talk. A cached alarm picture
 * is shown until the first video frame arrives. Rotation swaps full-screen and windowed layouts
 * whose menus depend on controlAllowed and isCallAnswered, and onResume/onPause set and restore
 * audio routing.
 */
package com.zendevo.zendevo.module.doorbell;

import state.AppState;

import app.doorbell.DoorbellLivePresenter;
import app.listener.CameraListener;
import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils;
import app.util.FileUtil;
import app.util.StatusBarHelper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.ivyio.sdk.FrameData;

import api.ApiUrls;
import api.CloudResponse;
import api.RequestManager;
import api.TaskCallback;

import app.log.Logger;
import app.request.CloudServerTokenRequest;
import app.request.GetSharedDevicePermissionRequest;

import db.AlarmKeyUtils;
import db.MessageDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：门铃来电
 */
public class DoorbellCallActivity extends BaseActivity implements CameraListener, DoorbellVideoSurfaceView.VideoSurfaceListener {
    private static final String TAG = "DoorbellCallActivity";
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.live_surface_view)
    DoorbellVideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_frame_0619)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.rl_live_video_oper_layout_0a61)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.s_drop_out)
    TextView s_drop_out;
    /**
     * Call identifier read from the intent in initViews. onCallAnswered turns it into an alarm key
     * and marks that message in MessageDatabase; an empty value skips that step.
     */
    private String callId;
    /**
     * The ActivityStack.cameraList entry whose MAC equals the intent's MAC. It stays null when
     * nothing matches, and presenter calls such as connectCamera and releaseCamera still receive
     * it as is.
     */
    private Camera camera;
    /**
     * Created in create() and released, with its callback cleared, in destroy(). onResume and
     * onPause use it to connect and release the camera.
     */
    private DoorbellLivePresenter callController;
    @BindView(R.id.device_share_permission)
    TextView device_share_permission;
    @BindView(R.id.btn_reject)
    TextView ibCallRefuse;
    @BindView(R.id.btn_accept)
    TextView ibCallAccept;
    @BindView(R.id.ly_call_doorbell)
    RelativeLayout ly_call_doorbell;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.tv_connecting_describe)
    TextView tv_connecting_describe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;             // 声音控制
    @BindView(R.id.stat_tv)
    TextView stat_tv;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;//返回按钮
    @BindView(R.id.camera_control_btn_full_screen)
    ImageButton ib_full_screen;//全屏和非全屏切换按钮
    @BindView(R.id.tocuch_call_time)
    TextView tocuch_call_time;
    @BindView(R.id.richmedia_pic)
    ImageView richmedia_pic;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;// 当前录制时间
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;            // 录制切换按钮
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;        // 全屏录制切换按钮
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;          // 是否正在录制
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail; // 录制详情
    @BindView(R.id.ll_full_screen_func_menu_0687)
    View ll_full_screen_func_menu;
    @BindView(R.id.ll_full_screen_call_func_menu)
    View ll_full_screen_call_func_menu;    //挂断，接听菜单
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;      // 截图

    private List tipTexts;
    /**
     * 接听，挂断计时器
     */
    private CountDownTimer callTimer;
    /**
     * Set only by onCallAnswered. Every layout switch reads it to choose between the answer/hang-up
     * menu and the live controls.
     */
    private boolean isCallAnswered;
    /**
     * Base path reported by recordOpenStatus, without an extension. recordCloseSatus appends
     * ".mp4" to find the saved file for the gallery scan; before any recording it is empty, which
     * gives just ".mp4".
     */
    private String recordingPath = "";
    // 非全屏时视频窗口的高宽比
    private double aspectRatio = 0.5625;
    /**
     * Follows audio output changes during the call. Every branch runs only while BLUETOOTH_CONNECT
     * is granted, so without that permission even wired-headset plugs are ignored. It is
     * registered in onResume and unregistered in onPause.
     */
    public static class HeadsetPlugReceiver extends BroadcastReceiver {
        /**
         * Obtained from the application rather than from the receiving context, once per receiver
         * instance.
         */
        private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(ZendevoApplication.getInstance().AUDIO_SERVICE);

        @Override
        public void onReceive(Context context, Intent intent) {
            // 音频播放设备 改变了
            String action = intent.getAction();
            if (PermissionRequest.getInstance().isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (PermissionRequest.getInstance().isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                        Logger.d("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));   //0 未连接, 1 连接中
                        // The headset profile state is read again from the adapter rather than
                        // from the intent's extras. STATE_DISCONNECTED stops SCO and sends sound
                        // back to the loudspeaker, STATE_CONNECTED does the opposite, and
                        // intermediate states change nothing.
                        if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                            Logger.d("", "关闭蓝牙");
                            audioManager.stopBluetoothSco();
                            audioManager.setBluetoothScoOn(false);
                            audioManager.setSpeakerphoneOn(true);
                        } else if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                            Logger.d("", "连接蓝牙");
                            audioManager.startBluetoothSco();
                            audioManager.setBluetoothScoOn(true);
                            audioManager.setSpeakerphoneOn(false);
                        }
                    }
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // For ACTION_HEADSET_PLUG the platform puts 0 for unplugged and 1 for plugged
                    // in the "state" extra. A missing extra defaults to STATE_DISCONNECTED, which
                    // is also 0.
                    int state = intent.getIntExtra("state", BluetoothProfile.STATE_DISCONNECTED);
                    Logger.d("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                    if (PermissionRequest.getInstance().isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                        // Unplugging turns the speaker on only when no Bluetooth headset is
                        // connected, so an active Bluetooth route is left alone; plugging in turns
                        // the speaker off.
                        if (state == 0 && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                            audioManager.setSpeakerphoneOn(true);
                        } else if (state == 1) {
                            audioManager.setSpeakerphoneOn(false);
                        }
                    }
                } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                    // SCO audio state updates are only logged and do not change routing. A missing
                    // extra gives -1, which matches neither branch.
                    int mSCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    Logger.d("", " mSCOHeadsetAudioState--->onReceive:" + mSCOHeadsetAudioState);
                    if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        Logger.d("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());
                    } else if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                        Logger.d("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());
                    }
                }
            }
        }
    }

    /**
     * Mirrors the audio state that the presenter reports through audioOpenStatus and
     * audioCloseStatus. An ib_audio click asks the presenter for the opposite value instead of
     * flipping this flag itself.
     */
    private boolean audioOn = false;
    /**
     * 控制功能是否可用
     */
    private boolean controlAllowed = true;

    /**
     * 控制管理共享标记
     */
    private void checkSharedControl(Camera camera) {
        // Nothing happens for a null camera or for one whose share type is not SHARED, so
        // controlAllowed keeps its default of true.
        if (camera == null) {
            return;
        }
        if (camera.getShareType() == ESharedType.SHARED) {
            // For a shared camera, the answer/hang-up controls and the share notice are all hidden
            // before the server says whether control is allowed. If the request fails, the reply
            // is not JSON, or controlDev is absent, they stay hidden.
            if (ly_call_doorbell != null) {
                ll_full_screen_call_func_menu.setVisibility(View.GONE);
                ly_call_doorbell.setVisibility(View.GONE);
                device_share_permission.setVisibility(View.GONE);
                s_drop_out.setVisibility(View.GONE);
            }
            GetSharedDevicePermissionRequest workerSharedCamerasRequest = new GetSharedDevicePermissionRequest(camera.getMacAddr(),
                    "");
            TaskCallback callback = new TaskCallback() {
                @Override
                public void onSuccess(CloudResponse response, Object tag) {
                    if (ly_call_doorbell == null) return;
                    if (tag != null) {
                        try {
                            // The tag is expected to be the JSON reply as a String. A cast or
                            // parse failure is caught and only printed.
                            org.json.JSONObject reply = new org.json.JSONObject((String) tag);
                            if (!reply.isNull("controlDev")) {
                                controlAllowed = reply.getBoolean("controlDev");
                                // When control is allowed, the pre-answer menu for the current
                                // mode is shown, and the share notice and its drop-out button are
                                // hidden.
                                if (controlAllowed) {
                                    if (isFullScreen) {
                                        ll_full_screen_call_func_menu.setVisibility(View.VISIBLE);
                                    } else {
                                        ly_call_doorbell.setVisibility(View.VISIBLE);
                                    }
                                    device_share_permission.setVisibility(View.GONE);
                                    s_drop_out.setVisibility(View.GONE);
                                } else {
                                    // When control is denied in full screen, only the menu is
                                    // hidden. The share notice appears later through
                                    // showNotFullScreenViews, which also reads controlAllowed,
                                    // once the screen returns to windowed mode.
                                    if (isFullScreen) {
                                        ll_full_screen_call_func_menu.setVisibility(View.GONE);
                                    } else {
                                        ly_call_doorbell.setVisibility(View.GONE);
                                        device_share_permission.setVisibility(View.VISIBLE);
                                        s_drop_out.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(CloudResponse response, int errorCode, String errorMsg) {
                }
            };
            // Queued only for shared cameras. The reply updates controlAllowed, which
            // showFullScreenViews and showNotFullScreenViews read on every layout switch.
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, workerSharedCamerasRequest).buildRequest());
        }
    }

    /**
     * 返回到上一层
     */
    private void exitCall() {
        // Leaves the call. It clears the ringing MAC, returns to MainActivity if that is not open
        // (otherwise it just finishes), restarts the background camera login when ActivityStack
        // asks for it, and stops the ring timer and any picture download. Hang-up buttons, the 30
        // s timer and the delayed task in onCallEnded all reach it.
        ActivityStack.currentMac="";
        if (!ActivityStack.mainActivityOpen) {
            ActivityNavigator.navigate(DoorbellCallActivity.this, MainActivity.class, true);
        } else {
            finish();
        }
        // 读取是否需要重新拉起后台设备登录
        if (ActivityStack.needsRelogin) {
            // The flag is cleared before the relogin is queued, so a later exit does not start a
            // second relogin.
            ActivityStack.needsRelogin = false;
            reloginCamera(this.camera);
        }
        cancelCallTimer();
        if (picLoadTask != null) {
            picLoadTask.cancel(true);
            picLoadTask = null;
        }
        // Reads the cached alarm with a second argument of true, where create() passes false; the
        // result is not used.
        ZendevoApplication.getInstance().getCache(AppState.CACHE_KEY_ALARM, true);
    }

    /**
     * Runs after ButterKnife.bind in create(), because it writes to bound views such as tv_name
     * and attaches listeners to them.
     */
    private void initViews() {
        live_surface_view.setVideoSurfaceExtendsListener(this);
        tipTexts = new ArrayList();
        tipTexts.add(getString(R.string.c197));
        tipTexts.add(getString(R.string.c198));
        Intent intent = getIntent();
        if (intent != null) {
            String mac = intent.getStringExtra(AppState.EXTRA_MAC);
            ActivityStack.currentMac = mac;
            this.callId = intent.getStringExtra(AppState.EXTRA_CALL_ID);
            // The first camera with the same MAC wins. With no match, camera stays null, and the
            // share check, the orientation toggle and the touch release return early.
            if (!TextUtils.isEmpty(mac) && ActivityStack.cameraList != null && ActivityStack.cameraList.size() > 0) {
                for (Camera camera : ActivityStack.cameraList) {
                    if (camera.getMacAddr().equals(mac)) {
                        this.camera = camera;
                        tv_name.setText(camera.getDeviceName());
                        break;
                    }
                }
            }
        }
        // Swipes show a direction arrow and send one sendPtzCommand value per direction. Releasing the
        // touch hides the arrows and sends 0, but only on cameras with the PT flag or EPT support.
        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            boolean touchHandled = false;

            @Override
            public void onStatusChanged(String status) {

            }

            @Override
            public void onSwipeStart(AppState.TouchState touchState) {

            }

            @Override
            public void onSwipe(LiveVideoFrame.SwipeDirection swipeDirection) {
                switch (swipeDirection) {
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.animation_move_to_left);
                        ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                        //打开镜头往左移动控制
                        callController.sendPtzCommand(camera, 5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.animation_move_to_right);
                        ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                        //打开镜头往右移动控制
                        callController.sendPtzCommand(camera, 4);
                        break;
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.animation_move_to_up);
                        ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                        //打开镜头往上移动控制
                        callController.sendPtzCommand(camera, 3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.animation_move_to_bottom);
                        ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                        //打开镜头往下移动控制
                        callController.sendPtzCommand(camera, 2);
                        break;

                }
            }

            @Override
            public void onTouchDownEvent() {

            }

            @Override
            public void onTouchCancleEvent() {
                // 云台转动
                if (camera != null && (CommonUtils.isPtFlagSet(camera.getProductAllInfo()) || camera.getIsSupportEpt() == 1)) {
                    {
                        iv_swipe_up.clearAnimation();
                        iv_swipe_up.setVisibility(View.GONE);
                        iv_swipe_down.clearAnimation();
                        iv_swipe_down.setVisibility(View.GONE);
                        iv_swipe_left.clearAnimation();
                        iv_swipe_left.setVisibility(View.GONE);
                        iv_swipe_right.clearAnimation();
                        iv_swipe_right.setVisibility(View.GONE);
                        //停止镜头移动
                        callController.sendPtzCommand(camera, 0);
                    }

                }
            }
        });

        // Runs after the MAC lookup above so the share check sees the matched camera, or returns
        // early when there is none.
        checkSharedControl(this.camera);

        // Enabled in onResume and disabled in onPause. It does not switch layouts itself; once the
        // device is physically turned, it only releases an orientation that toggleOrientation
        // forced.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (isFinishing()) {
                    return;
                }
                // With auto-rotate off, the forced orientation is kept, so the screen stays in
                // whatever orientation toggleOrientation set.
                if (isAutoRotateOff()) {
                    return;
                }
                int previousRotation = lastRotation;
                // Angles fall into windows around 0, 90, 180 and 270 that are open at both ends.
                // For example, 355 becomes 0 and 95 becomes 90, while 45 matches no window and
                // leaves lastRotation as it was. ORIENTATION_UNKNOWN (device lying flat) resets
                // the value to -1 without releasing anything.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    lastRotation = -1;
                    return;
                } else if ((rotation > 350 || rotation < 10)) {
                    lastRotation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    lastRotation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    lastRotation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    lastRotation = 270;
                }
                // Only moving into a different window releases the orientation. Angles that stay
                // in the same window or fall in the gaps between windows return here.
                if (previousRotation == lastRotation) {
                    return;
                } else {
                    // UNSPECIFIED lets the system follow the sensor again after toggleOrientation
                    // forced portrait or landscape.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
    }

    /**
     * -1 means no window has been matched yet, or the orientation is unknown. Because no window
     * maps to -1, the first recognised angle always counts as a change.
     */
    private int lastRotation = -1;

    // 横屏 方向监听
    private OrientationEventListener orientationListener;

    /**
     * 判断是否关闭了自动旋转
     *
     * @return true，没有开启自动旋转；false，开启自动旋转
     */
    private boolean isAutoRotateOff() {
        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on, and any other value counts as off.
        // If the setting cannot be read, auto-rotate is treated as on.
        int autoRotate = 0;
        try {
            autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return autoRotate != 1;
    }

    /**
     * 处理翻转事件
     */
    private void handleOrientationChange() {
        // Matches the layout to the current configuration orientation; it is called from
        // onConfigurationChanged and at the end of onResume. Square or undefined orientations
        // change nothing.
        Logger.d(TAG, "orientationChg isFullScreen=" + isFullScreen + " orientation=" + getResources().getConfiguration().orientation);
        // isResumed is true from onResume until onStop. Changes outside that span are ignored
        // here, but onResume calls this method again.
        if (!isResumed) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                showFullScreenViews();
                // showFullScreenViews has already set isFullScreen to true, so this call passes
                // false, and the portrait case below passes true. updateFullScreenLayout therefore
                // takes its false branch for landscape and its true branch for portrait.
                updateFullScreenLayout(!isFullScreen);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.e(TAG, "触发竖屏");
            if (isFullScreen) {
                showNotFullScreenViews();
                updateFullScreenLayout(!isFullScreen);
            }
        }
        Logger.d(TAG, "liveVideo isFullScreen" + isFullScreen);
    }

    /**
     * Runs on ActivityStack.threadPool, so the camera's release() and login() calls stay off the
     * UI thread while exitCall finishes the activity.
     */
    private void reloginCamera(final Camera camera) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                camera.release();
                camera.login();
            }
        });
    }

    // 耳机插拔监听
    HeadsetPlugReceiver headsetReceiver;

    /**
     * 注册播放设备改变 广播
     */
    private void registerHeadsetReceiver() {
        // A new receiver is created on each onResume, and onPause unregisters that same instance.
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Context.RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headsetReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(headsetReceiver, filter);
        }
    }

    /**
     * 更新全屏布局 针对刘海屏
     */
    private void updateFullScreenLayout(boolean isFullScreen) {
        // Margins are adjusted only on notch screens; on other screens the method does nothing.
        if (CommonUtils.isNotchScreen(DoorbellCallActivity.this)) {
            // The true branch, reached from handleOrientationChange when returning to portrait,
            // puts the return button 10 dp from the top and right and the audio button 15 dp from
            // the left.
            if (isFullScreen) {
                CommonUtils.applyStatusBarStyle(this);
                StatusBarHelper.applyStatusBarColor(this, false, R.color.trans);
                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.rightMargin = DensityUtils.dp2px(10, this);
                returnParams.topMargin = DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(returnParams);

                RelativeLayout.LayoutParams audioParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                audioParams.leftMargin = DensityUtils.dp2px(15, this);
                ib_audio.setLayoutParams(audioParams);
            } else {
                // The false branch, reached when entering landscape, offsets both buttons from the
                // left by half of ActivityStack.normTop in dp. For example, normTop 60 gives a 30
                // dp left margin.
                CommonUtils.applyImmersiveWindow(this);

                Logger.d("", "当前的分辨率 Global.norchHeight：" + ActivityStack.normHeight);
                Logger.d("", "当前的分辨率 Global.norchTop：" + ActivityStack.normTop);
                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.leftMargin = DensityUtils.dp2px((ActivityStack.normTop / 2), this);
                returnParams.topMargin = DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(returnParams);

                RelativeLayout.LayoutParams audioParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                audioParams.leftMargin = DensityUtils.dp2px((ActivityStack.normTop / 2), this);
                ib_audio.setLayoutParams(audioParams);
            }
        }
    }

    /**
     * Picture download for the cached alarm, started by create() or by RichMediaCallback. exitCall
     * and the first-frame callbacks cancel it and set it back to null.
     */
    PicLoadTask picLoadTask;

    /**
     * errorMsgId goes straight to getString, so callers must pass a string resource id;
     * onLoginDeviceFaild passes its error code here.
     */
    private void showConnectError(int errorMsgId) {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            tv_connect_error_describe.setText(getString(errorMsgId));
        }
    }

    /**
     * 切换屏幕方向（横屏<--->竖屏）
     */
    private void toggleOrientation() {
        // With no matched camera, the full-screen buttons do nothing.
        if (camera == null) {
            return;
        }
        // 切换为竖屏
        if (isFullScreen) {
            // Forces an orientation instead of changing views directly. The layout then follows in
            // handleOrientationChange, and the orientation listener sets UNSPECIFIED again when
            // the device is turned.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 切换为横屏
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 切换到全屏UI
     */
    private void showFullScreenViews() {
        Logger.e(TAG, "触发  showFullScreenViews");
        // Set first, so that callbacks such as the share-permission reply choose the full-screen
        // menu while this layout is active.
        isFullScreen = true;
        // On API 35 and later, system bars are hidden through the insets controller and content
        // extends behind them; older versions toggle the window fullscreen flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsControllerCompat =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
            windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // 内容延伸到系统栏区域
            window.setDecorFitsSystemWindows(false);
        } else {
            //清除强制非全屏标志
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // 设置全屏标志
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (null != ll_live_video_menu_layout) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (null != ib_full_screen_return) {
            ib_full_screen_return.setVisibility(View.VISIBLE);
        }
        if (null != ly_call_doorbell) {
            ly_call_doorbell.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        ib_full_screen.setVisibility(View.INVISIBLE);

        if (null != s_drop_out) {
            s_drop_out.setVisibility(View.GONE);
        }
        if (null != device_share_permission) {
            device_share_permission.setVisibility(View.GONE);
        }

        live_video_frame.setIs_screen_stretch(true);
        // Without control rights, neither full-screen menu shows. With them, an unanswered call
        // shows the answer/hang-up menu and an answered call shows the live controls.
        if (controlAllowed) {
            if (isCallAnswered) {
                this.ll_full_screen_call_func_menu.setVisibility(View.GONE);
                this.ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            } else {
                this.ll_full_screen_call_func_menu.setVisibility(View.VISIBLE);
                this.ll_full_screen_func_menu.setVisibility(View.GONE);
            }
        } else {
            this.ll_full_screen_call_func_menu.setVisibility(View.GONE);
            this.ll_full_screen_func_menu.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
        live_video_window.setLayoutParams(lp);

        live_video_frame.setFullScreen(true);
    }

    /**
     * 切换到非全屏UI
     */
    private void showNotFullScreenViews() {
        Logger.e(TAG, "触发  showNotFullScreenViews");
        // Cleared before the window flags and menus change, so anything reading isFullScreen sees
        // the windowed state.
        isFullScreen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsControllerCompat =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            //展示状态栏和导航按钮
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars());
            windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            //响应系统栏的隐藏/显示状态变化，并确保窗口内容的正确布局
            window.setDecorFitsSystemWindows(true);
        } else {
            //清除全屏标志
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置强制非全屏标志
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        if (null != ib_full_screen_return) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }
        if (null != ib_full_screen_return) {
            ib_full_screen_return.setVisibility(View.GONE);
        }
        ib_full_screen.setVisibility(View.VISIBLE);
        this.ll_full_screen_call_func_menu.setVisibility(View.GONE);
        this.ll_full_screen_func_menu.setVisibility(View.GONE);

        // Same choice as in showFullScreenViews, but for the windowed menus; here, denied control
        // also shows the share-permission notice and its drop-out button.
        if (controlAllowed) {
            if (isCallAnswered) {
                this.ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                this.ly_call_doorbell.setVisibility(View.GONE);
            } else {
                this.ll_live_video_menu_layout.setVisibility(View.GONE);
                this.ly_call_doorbell.setVisibility(View.VISIBLE);
            }
            device_share_permission.setVisibility(View.GONE);
            s_drop_out.setVisibility(View.GONE);
        } else {
            this.ll_live_video_menu_layout.setVisibility(View.GONE);
            this.ly_call_doorbell.setVisibility(View.GONE);
            device_share_permission.setVisibility(View.VISIBLE);
            s_drop_out.setVisibility(View.VISIBLE);
        }
        //恢复长宽比
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ActivityStack.screenHeight, (int) (ActivityStack.screenHeight * aspectRatio));
        // The window sits 64 dp below the operation bar.
        lp.topMargin = CommonUtils.dpToPx(this, 64.0F);
        lp.addRule(RelativeLayout.BELOW, R.id.rl_live_video_oper_layout);
        live_video_window.setLayoutParams(lp);
        live_video_frame.setFullScreen(false);
    }

    private boolean isFullScreen;

    /**
     * The linear interpolator makes the spinner turn at a constant speed instead of easing in and
     * out.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (null != imgv_loading) {
            imgv_loading.startAnimation(animation);
        }
    }

    /**
     * audioPermissionRequested chooses between two roles. Before the user accepts, the method
     * starts the one-time auto-hang-up timer. After accepting, it instead requests
     * MODIFY_AUDIO_SETTINGS and then RECORD_AUDIO, enables audio and talk when each is granted,
     * and returns without starting a timer.
     */
    private void startCallTimer(long time) {
        if (audioPermissionRequested) {
            final PermissionRequest settingsRequest = PermissionRequest.getInstance();
            settingsRequest.setRequestCode(3)
                    .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_085b)))
                    .setShowRationale(true)
                    .setPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                            if (settingsRequest != null) {
                                settingsRequest.showDeniedRationale(new PermissionRationale(getString(R.string.doorbell_call_activity_085a), "“" + getString(R.string.app_name) + "”" + getString(R.string.doorbell_call_activity_0859)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            callController.setAudioEnabled(camera, true);
                        }
                    });
            settingsRequest.request();
            final PermissionRequest recordRequest = PermissionRequest.getInstance();
            recordRequest.setRequestCode(1)
                    .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_0867)))
                    .setShowRationale(true)
                    .setPermission(Manifest.permission.RECORD_AUDIO)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                            if (recordRequest != null) {
                                recordRequest.showDeniedRationale(new PermissionRationale(getString(R.string.ivylive_video_activity_0866), "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_0865)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                        callController.setTalkEnabled(camera, true);
                        }
                    });
            recordRequest.request();
            return;
        }
        // Only one timer exists at a time, so a repeated onOpenVideoSucc does not restart the
        // countdown; cancelCallTimer clears the field.
        if (callTimer == null) {
            // onTick does nothing. With 30000 from onOpenVideoSucc, the call exits about 30 s
            // after the video opens, unless accept or onCallAnswered cancels the timer first.
            callTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    exitCall();
                }
            };
            callTimer.start();
        }
    }

    /**
     * Does nothing when no timer is running, so exitCall, accept and onCallAnswered can all call
     * it.
     */
    private void cancelCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void onCallAnswered() {
        // Presenter callback for an answered call. Setting isCallAnswered here makes later layout
        // switches show the live controls instead of the answer/hang-up menu.
        isCallAnswered = true;
        tocuch_call_time.setVisibility(View.GONE);
        cancelCallTimer();
        if (isFullScreen) {
            this.ll_full_screen_call_func_menu.setVisibility(View.GONE);
            this.ll_full_screen_func_menu.setVisibility(View.VISIBLE);
        } else {
            this.ll_live_video_menu_layout.setVisibility(View.VISIBLE);
            this.ly_call_doorbell.setVisibility(View.GONE);
        }
        // Marks the matching alarm message in the local database, using the key built from callId;
        // the result is only logged.
        if (!TextUtils.isEmpty(callId)) {
            // 处理 报警消息 相关
            String alarmKey = AlarmKeyUtils.buildKey(callId);
            boolean updated = MessageDatabase.getInstance().updateMessage(alarmKey);
            Logger.i("isSuccTextUtils", updated + "  " + callId);
        }
    }

    @Override
    public void audioCloseStatus() {
        // These presenter callbacks keep audioOn and ib_audio's selected state in step; ib_audio
        // may be null before binding.
        audioOn = false;
        if (ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void audioOpenStatus() {
        audioOn = true;
        if (ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void create() {
        // Keeps the screen on for the whole call, and applies the transparent status bar before
        // the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.applyStatusBarColor(this, false, R.color.trans);
        // Records the ringing MAC early; initViews writes the same value again from the intent.
        ActivityStack.currentMac = getIntent().getStringExtra(AppState.EXTRA_MAC);
        setContentView(R.layout.act_call_doorbell);
        // Binding must happen before any use of the @BindView fields.
        ButterKnife.bind(this);

        // When an alarm is cached, its picture is loaded to show while the video connects; without
        // one, only the loading views show.
        Object cachedAlarm = ZendevoApplication.getInstance().getCache(AppState.CACHE_KEY_ALARM, false);
        if (cachedAlarm != null) {
            MessageAlarm alarm = (MessageAlarm) cachedAlarm;
            // Without a rich-media URL or subsign, the token request and the MediaLookupCallback
            // chain run before the picture task starts; otherwise the task starts at once.
            if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()) || TextUtils.isEmpty(Account.getInstance().getSubsign())) {
                // 没有richmediaurl时先获取再加载图片
                CloudServerTokenRequest request = new CloudServerTokenRequest();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new DoorbellCallActivity$MediaLookupCallback(DoorbellCallActivity.this, alarm), request).buildRequest());
            } else {
                picLoadTask = new PicLoadTask(alarm);
                picLoadTask.execute(new String[0]);
            }
        }
        // Created before initViews and before onResume calls connectCamera. setCallback sends
        // presenter events to this activity's CameraListener methods.
        callController = new DoorbellLivePresenter();
        callController.setCallback(this);
        initViews();
        // Asks for MODIFY_AUDIO_SETTINGS on entry, and turns on audio playback for the camera once
        // it is granted. A denial shows a second rationale and returns true.
        final PermissionRequest settingsRequest = PermissionRequest.getInstance();
        settingsRequest.setRequestCode(3)
                .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                        "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_085b)))
                .setShowRationale(true)
                .setPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .setCallback(new PermissionCallback() {
                    @Override
                    public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                        if (settingsRequest != null) {
                            settingsRequest.showDeniedRationale(new PermissionRationale(getString(R.string.doorbell_call_activity_085a), "“" + getString(R.string.app_name) + "”" + getString(R.string.doorbell_call_activity_0859)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        callController.setAudioEnabled(camera, true);
                    }
                });
        settingsRequest.request();
    }

    @Override
    public void destroy() {
        // Releases the presenter before dropping its callback.
        callController.release();
        callController.clearCallback();
    }

    private boolean firstFrameShown = false;
    // 是否已点击接听（开启对讲）
    private boolean audioPermissionRequested = false;

    /**
     * Reads the surface view's current flow value, formats it with FileUtil.formatSpeed and shows
     * it; returns early when the surface view is not bound.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        String speed = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setText(speed);
        }
    }

    /**
     * On the first video frame, the alarm picture, spinner and status texts are hidden, and a
     * still-running picture download is cancelled because its image view is now gone. Speed
     * monitoring starts and scaling gestures are allowed. The FrameData overload below does the
     * same.
     */
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        firstFrameShown = true;
        richmedia_pic.setVisibility(View.GONE);
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (null != tv_connecting_describe) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (picLoadTask != null) {
            picLoadTask.cancel(true);
            picLoadTask = null;
        }
        callController.startSpeedMonitor();
        live_video_frame.setAllowScaleOperate(true);
    }

    @Override
    public void liveVideoFirstFramePlay(FrameData data) {
        firstFrameShown = true;
        richmedia_pic.setVisibility(View.GONE);
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (null != tv_connecting_describe) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (picLoadTask != null) {
            picLoadTask.cancel(true);
            picLoadTask = null;
        }
        callController.startSpeedMonitor();
        live_video_frame.setAllowScaleOperate(true);
    }

    @Override
    public void onCallEnded() {
        // The end notice stays visible for 2000 ms before exitCall runs from the handler.
        stat_tv.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitCall();
            }
        }, 2000);
    }

    @Override
    public void onCaptureSuccess(String path) {
        // No flash is shown for an empty path or an unbound surface.
        if (TextUtils.isEmpty(path)) return;
        if (live_surface_view == null) return;
        // A 100 ms fade from full to 40% opacity serves as a capture flash; since fillAfter is not
        // set, the view returns to full opacity when it ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.00f, 0.40f);       //第一个参数为开始的透明度，第二个参数为结束的透明度
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        live_surface_view.startAnimation(alphaAnimation);
    }

    @OnClick
    public void onClick(View v) {
        // Every click, including those that fall to default, flags the alarm message list to
        // refresh on its next resume.
        AlarmMessageFragment.onResumeShouldUpdate = true;
        switch (v.getId()) {
            // 录制
            case R.id.cb_full_screen_record:
            case R.id.cb_menu_record: {
                // Above Android 10 (API 29), recording toggles directly; older versions first ask
                // for WRITE_EXTERNAL_STORAGE and toggle only once it is granted.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                    callController.toggleRecord(camera);
                } else {
                    final PermissionRequest storageRequest = PermissionRequest.getInstance();
                    storageRequest.setRequestCode(2)
                            .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                    "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086c)))
                            .setShowRationale(true)
                            .setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                                    if (storageRequest != null) {
                                        storageRequest.showDeniedRationale(new PermissionRationale(getString(R.string.face_manage_activity_086b), "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086a)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    super.onPermissionGranted(requestCode);
                                    callController.toggleRecord(camera);
                                }
                            });
                    storageRequest.request();
                }
            }
            break;
            // 接听
            case R.id.doorbell_call_activity_03bd:
            case R.id.btn_accept: {
                // Accept stops the answer-state poll and the ring timer. It sets
                // audioPermissionRequested, so onAnswerState and onOpenVideoSucc stop polling and
                // later startCallTimer calls request audio permissions instead. Talk is enabled
                // only after RECORD_AUDIO is granted, and isCallAnswered changes only when the
                // presenter calls onCallAnswered.
                handler.removeCallbacks(hideMenuTask);
                audioPermissionRequested = true;
                cancelCallTimer();
                final PermissionRequest recordRequest = PermissionRequest.getInstance();
                recordRequest.setRequestCode(1)
                        .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_0867)))
                        .setShowRationale(true)
                        .setPermission(Manifest.permission.RECORD_AUDIO)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                                if (recordRequest != null) {
                                    recordRequest.showDeniedRationale(new PermissionRationale(getString(R.string.ivylive_video_activity_0866), "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_0865)));
                                }
                                return true;
                            }

                            @Override
                            public void onPermissionGranted(int requestCode) {
                                super.onPermissionGranted(requestCode);
                                callController.setTalkEnabled(camera, true);
                            }
                        });
                recordRequest.request();
            }
            break;
            // 挂断
            case R.id.doorbell_call_activity_03be:
            // Every hang-up and drop-out button leaves through exitCall.
            case R.id.btn_reject:
            case R.id.doorbell_call_activity_043d:
            case R.id.s_drop_out:
            case R.id.doorbell_call_activity_0438: {
                exitCall();
            }
            break;
            // 全屏/非全屏切换
            case R.id.camera_control_btn_full_screen: {
                // Both full-screen buttons force the opposite orientation, and the layout switch
                // follows in handleOrientationChange.
                toggleOrientation();
            }
            break;
            case R.id.ib_full_screen_return: {
                toggleOrientation();
            }
            break;
            // 截图
            case R.id.binocular_live_video_activity_0403:
            // Snapshots follow the same storage rule as recording: direct above API 29, otherwise
            // only after WRITE_EXTERNAL_STORAGE is granted.
            case R.id.ib_menu_capture: {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                    callController.takeSnapshot(camera, live_surface_view);
                } else {
                    final PermissionRequest storageRequest = PermissionRequest.getInstance();
                    storageRequest.setRequestCode(2)
                            .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                                    "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086c)))
                            .setShowRationale(true)
                            .setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                                    if (storageRequest != null) {
                                        storageRequest.showDeniedRationale(new PermissionRationale(getString(R.string.face_manage_activity_086b), "“" + getString(R.string.app_name) + "”" + getString(R.string.face_manage_activity_086a)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    super.onPermissionGranted(requestCode);
                                    callController.takeSnapshot(camera, live_surface_view);
                                }
                            });
                    storageRequest.request();
                }
            }
        break;
        // 声音开关
        case R.id.ib_audio: {
            // Each tap asks for MODIFY_AUDIO_SETTINGS again. On grant the presenter gets the
            // inverse of audioOn, and the flag changes only when audioOpenStatus or
            // audioCloseStatus reports back.
            final PermissionRequest settingsRequest = PermissionRequest.getInstance();
            settingsRequest.setRequestCode(3)
                    .setRationale(new PermissionRationale(getString(R.string.face_manage_activity_0869),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.ivylive_video_activity_085b)))
                    .setShowRationale(true)
                    .setPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
                            if (settingsRequest != null) {
                                settingsRequest.showDeniedRationale(new PermissionRationale(getString(R.string.doorbell_call_activity_085a), "“" + getString(R.string.app_name) + "”" + getString(R.string.doorbell_call_activity_0859)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            callController.setAudioEnabled(camera, !audioOn);
                        }
                    });
            settingsRequest.request();
        }
        break;
        default:
            break;
    }

}
    private final int orientationLandscape = 2;
    private final int orientationPortrait = 1;
    private final int orientationSquare = 3;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is switched before the framework handler runs.
        handleOrientationChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ringing MAC even when the activity is destroyed without going through
        // exitCall.
        ActivityStack.currentMac="";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the media stream and show the system volume panel. Every key code,
        // including unlisted ones, returns true without calling super, so no key reaches the
        // default handling.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: // 音量增加键
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减低键
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
        }
        return true;
    }

    @Override
    public void onLoginDeviceFaild(Camera camera, int errorCode) {
        // Shows the error only when this screen has a camera. A null camera in the callback always
        // shows it; otherwise only a MAC match does, so failures of other devices are ignored.
        if (this.camera != null) {
            if(camera != null){
                if (this.camera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectError(errorCode);
                }
            } else {
                showConnectError(errorCode);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is rebuilt instead of being updated in place, from the new call's intent.
        setIntent(intent);
        recreate();
    }

    @Override
    public void onOpenVideoSucc(int openVideoType) {
        // Once the video opens, this starts the 30 s ring timer (or, after accept, the audio
        // permission requests in startCallTimer). While the call is unanswered, it also runs the
        // first answer-state query at once.
        startCallTimer(30000);
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (!audioPermissionRequested) {
            handler.post(hideMenuTask);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reverses onResume: stops orientation events and the poll, releases the camera,
        // unregisters the headset receiver, ends Bluetooth SCO and returns the audio mode to
        // normal.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        handler.removeCallbacks(hideMenuTask);
        callController.releaseCamera(this.camera);
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(ZendevoApplication.getInstance().AUDIO_SERVICE);
        Logger.d("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
        //判断蓝牙SCO是否开启 是就关闭
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
    /**
     * True from onResume until onStop; handleOrientationChange ignores changes while it is false.
     */
    private boolean isResumed = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Without a usable sensor, the listener stays disabled and only the buttons switch
        // orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        isResumed = true;
        // Connects on every resume, matching releaseCamera in onPause; camera may be null when no
        // MAC matched.
        callController.connectCamera(this.camera);
        registerHeadsetReceiver();
        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(ZendevoApplication.getInstance().AUDIO_SERVICE);
        // Communication mode is kept while the screen is resumed and reset to normal in onPause.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Initial routing follows the same rules as HeadsetPlugReceiver: a Bluetooth headset
        // first, then a wired headset, otherwise the loudspeaker. Without BLUETOOTH_CONNECT,
        // routing is left unchanged, even for wired headsets.
        if (PermissionRequest.getInstance().isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
            if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                //设备处于连接蓝牙硬件设备状态
                Logger.d("", "蓝牙已连接");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
            } else {
                if (audioManager.isWiredHeadsetOn()) {
                    Logger.d("", "耳机已连接");
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    Logger.d("", "耳机和蓝牙都未连接");
                    audioManager.setSpeakerphoneOn(true);
                }
            }
        }

        // Applies the current orientation's layout, because changes made while the screen was not
        // resumed were ignored.
        handleOrientationChange();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so orientation changes between the two are still
        // handled.
        isResumed = false;
    }

    @Override
    public void onAnswerState(int progress) {
        // Applies only while the call is unanswered. Progress 0 ends the call through
        // onCallEnded; any other value queries the status again after 1000 ms.
        if (!audioPermissionRequested) {
            if (progress == 0) {
                handler.removeCallbacks(hideMenuTask);
                onCallEnded();
            } else {
                handler.postDelayed(hideMenuTask, 1000);
            }
        }
    }

    /**
     * Used only to post and remove runnables (hideMenuTask and the exit delay), and handleMessage
     * adds nothing. Created with the activity, so it runs its tasks on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void recordCloseSatus() {
        // When recording stops, this hides the indicators, resets and stops the chronometer,
        // unchecks both record toggles, and then tells the gallery about the .mp4 file built from
        // recordingPath.
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
        ToastUtils.show(getString(R.string.Notice_SaveVideo));
        File file = new File(recordingPath + ".mp4");
        CommonUtils.notifyGalleryUpdate(file);
    }

    @Override
    public void recordOpenFail() {
        // Only unchecks both record toggles, so the menu and full-screen buttons show recording as
        // off.
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void recordOpenStatus(String recordPath) {
        // Stores the base path for recordCloseSatus and starts the on-screen recording time from
        // zero.
        this.recordingPath = recordPath;
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(true);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(true);
        }

    }

    @Override
    public void recordingStatus() {
        // Each call flips the indicator between visible and invisible, so repeated calls make it
        // blink. isShown is also false while a parent is hidden, in which case the indicator is
        // set visible.
        if (iv_recording_status == null) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showConnectingView(String info) {
        // In the connecting state, the spinner and connecting text show and the error text is
        // hidden; showConnectError and the first-frame callbacks reverse this.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.VISIBLE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

    }

    @Override
    public void startDrawVideoData(Camera camera) {
        // Decoding uses the camera's handler number, and the surface view becomes visible here
        // rather than at layout time.
        if (camera != null && live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startDecoding(camera.getHandlerNO());
        }
    }

    @Override
    public void forwardConfirmUserOrPassword(String text) {

    }

    @Override
    public void stopLiveVideoView(Camera camera) {
        // Stops decoding and clears the picture before the presenter disconnects the camera.
        if (camera == null) return;
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        live_surface_view.stopDecoding();
        live_surface_view.resetPlayback();
        callController.disconnectCamera(camera);
    }

    @Override
    public void talkCloseStatus() {

    }

    @Override
    public void talkOpenStatus() {

    }
    @Override
    public void onListerTalkDecibel(int volume) {

    }

    /**
     * 短期计时器Task
     */
    private Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            // Asks the presenter for the camera's answer state. It is posted from onOpenVideoSucc
            // and reposted after 1000 ms by onAnswerState, so it polls while the call is
            // unanswered; accepting, progress 0 and onPause remove it.
            callController.queryAnswerState(camera);
        }
    };

    /**
     * Downloads the alarm's rich-media picture on a background thread and sets it as
     * richmedia_pic's background on the UI thread. A cancelled task's result goes to onCancelled
     * instead of onPostExecute, so nothing is shown.
     */
    class PicLoadTask extends AsyncTask {
        private MessageAlarm alarm;
        private Bitmap bitmap = null;

        PicLoadTask(MessageAlarm alarm) {
            this.alarm = alarm;
        }

        private Bitmap loadPicture(String... urls) {
            // isPic 0 means no picture, and the bitmap stays null. Only isPic 1 downloads; any
            // other non-zero value builds a URL but downloads nothing.
            if (alarm.getIsPic() != 0) {

                String url = "";
                // CAMERA alarms use the device MAC and BPI alarms use the base MAC; any other
                // device type leaves the URL empty.
                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                    url = ApiUrls.getRichMediaServerUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                    url = ApiUrls.getRichMediaServerUrl(alarm.getBaseMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                }

                if (alarm.getIsPic() == 1) {
                    // 下载网络图片
                    if (!ActivityStack.useHttp) {
                        // HTTPS is used unless ActivityStack.useHttp is set.
                        bitmap = FileUtil.downloadPicHttps(url, alarm);
                    } else {
                        bitmap = FileUtil.downloadPicHttp(url, alarm);
                    }
                }
            }
            // A cancel during the download drops the result.
            if (isCancelled()) {
                return null;
            }
            return bitmap;
        }

        private void showPicture(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                //bitmap 转 drawable
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // A null bitmap leaves richmedia_pic unchanged; this happens with no picture,
                // after a cancel, or when the download returns null.
                richmedia_pic.setBackground(drawable);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The varargs array is cast to String[], which works because execute(new String[0])
            // passes a String array; loadPicture does not read it.
            return loadPicture((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            Bitmap pic = (Bitmap) result;
            showPicture(pic);
        }
    }
}
