package com.zendevo.zendevo.module.live;
import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;
import java.lang.ref.WeakReference;

import app.log.Logger;

import permission.PermissionRequest;

/**
 * Live video screen that acts as the LiveVideoView for its presenter and as the listener for the
 * calendar, the video surface and clicks. Camera events reach it through LiveVideoEventHandler.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity
        implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    private LiveVideoPresenter2 liveVideoPresentor;

    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    public LightningOperFragment lightningOperFragment;

    private Camera play_camera;

    private String strStreamParam;


    @BindView
    TextView video_double_speed, full_video_double_speed;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a closed
     * screen alive.
     */
    private static class LiveVideoEventHandler extends Handler {
        WeakReference activityRef;

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, every pending message is dropped without any
            // work.
            if (activityRef.get() == null) {
                return;
            }

            super.handleMessage(msg);
            Logger.debug("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
            switch (msg.what) {
                // This case and cases 95, 92, 91, 93 and 90 only refresh when a camera is bound.
                // Without one they do nothing instead of calling getHandlerNO on null.
                case 2056:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;

                // Unlike the other cases, play_camera is passed on even when it is null.
                case 88:
                    ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.onCameraStateChanged(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    break;
                case 95:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshCameraInfo(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    }
                    break;
                case 92:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;
                case 91:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshCameraInfo(((IVYLiveVideoActivity) activityRef.get()).play_camera);
                    }
                    break;
                case 93:
                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                    break;
                // These three codes share one parser. msg.obj is expected to hold the JSON text.
                case 42035:
                case 42036:
                case 42046:
                    handleStreamTypeEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;
                case 42059: // IVY_CTRL_MSG_BATTERY_QUANTITY_CHG
                    Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
                    updateBatteryStatus((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());
                    break;
                // Only stat 6 shows the SD card dialog, and every other value is ignored. An empty
                // payload is skipped, and bad JSON is logged and dropped.
                case 42058:  // IVY_CTRL_MSG_SDCARD_STATE_CHG  sd卡状态
                    String tmpJson = (String) msg.obj;
                    Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
                    if (!TextUtils.isEmpty(tmpJson)) {
                        try {
                            JSONObject jsonObj = new JSONObject(tmpJson);
                            if (!jsonObj.isNull("stat")) {
                                switch (jsonObj.getInt("stat")) {
                                    case 6:
                                        ((IVYLiveVideoActivity) activityRef.get()).showSDCardAbnormalDialog();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 42029:
                    handleLightVisionEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42022:
                    handleIrCutEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42060:
                    handleAmbarellaFlagEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42023:
                    handlePresetEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                case 42026:
                    handleCruiseMapStateEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());

                    break;

                // The label is the 0-based "src" value plus one. For example, src 0 shows "1x" and
                // src 1 shows "2x". Both the normal and the full-screen labels are kept in step.
                case 42061: {
                    String jsonStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(jsonStr);
                            if (!jsonObj.isNull("src")) {
                                int rate = jsonObj.getInt("src");
                                ((IVYLiveVideoActivity) activityRef.get()).video_double_speed.setText((rate + 1) + "x");
                                ((IVYLiveVideoActivity) activityRef.get()).full_video_double_speed.setText((rate + 1) + "x");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

                case 42027: {
                    ToastUtil.showNotice(2131559273);
                }
                break;

                case 42062: {
                    handleStatEvent((String) msg.obj, (IVYLiveVideoActivity) activityRef.get());
                }
                break;

                case 90: {
                    ToastUtil.showMessage(R.string.str_order_invalid);

                    if (((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        ((IVYLiveVideoActivity) activityRef.get()).liveVideoPresentor.refreshStatus(((IVYLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
                    }
                }
                break;

                // Keeps only the most recent raw payload from either code. Each new message
                // overwrites the last.
                case 42033:
                case 42034: {
                    ((IVYLiveVideoActivity) activityRef.get()).strStreamParam = (String) msg.obj;
                }
                break;

                // Picture style changes reach the graphics panel only for cameras that are not
                // shared, and only while that fragment exists.
                case 42065: { // IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG
                    Logger.info("", "IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG==  " + (String) msg.obj);
                    if (((IVYLiveVideoActivity) activityRef.get()).liveVideoGraphicsSetingFragment != null &&
                            ((IVYLiveVideoActivity) activityRef.get()).play_camera != null) {
                        if (ESharedType.SHARED != ((IVYLiveVideoActivity) activityRef.get()).play_camera.getShareType())
                            ((IVYLiveVideoActivity) activityRef.get()).liveVideoGraphicsSetingFragment.SetEventUI(
                                    (String) msg.obj);
                    }
                }
                break;

                // If no lighting fragment exists yet, one is created so the brightness value still
                // has somewhere to be stored. Unlike the SD card and speed cases, a parse error
                // here is rethrown as a RuntimeException instead of being logged.
                case 42064: { // IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (!json.isNull("value")) {
                            IVYLiveVideoActivity mLiveVideoActivity = (IVYLiveVideoActivity) activityRef.get();
                            int type = json.getInt("value");
                            if (((IVYLiveVideoActivity) mLiveVideoActivity).lightningOperFragment == null) {
                                Logger.info("", "IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG==  " + msg + "    ---------null");
                                ((IVYLiveVideoActivity) mLiveVideoActivity).lightningOperFragment = new LightningOperFragment();
                            }
                            ((IVYLiveVideoActivity) mLiveVideoActivity).lightningOperFragment.setBrightness(type);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;

                // Shared cameras ignore push state. For other cameras, the "pushing" value is
                // stored on the camera before the activity is told, so getLivecameraRtmpSucc sees
                // the new state.
                case 42067: { // IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG
                    Logger.info("", "IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG==  " + (String) msg.obj);
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (!json.isNull("pushing")) {
                            IVYLiveVideoActivity mLiveVideoActivity = (IVYLiveVideoActivity) activityRef.get();
                            if (mLiveVideoActivity != null && mLiveVideoActivity.play_camera != null) {
                                if (ESharedType.SHARED != mLiveVideoActivity.play_camera.getShareType()) {
                                    int pushing = json.getInt("pushing");
                                    mLiveVideoActivity.play_camera.setRTMPSTARTED(pushing);
                                    mLiveVideoActivity.getLivecameraRtmpSucc();
                                }
                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;

                // Only status 1 raises the error toast. Other statuses, and all shared cameras,
                // pass silently. Parse errors are rethrown in the same way as the cases above.
                case 42066: {
                    try {
                        JSONObject json1 = new JSONObject((String) msg.obj);
                        if (!json1.isNull("status")) {
                            IVYLiveVideoActivity mLiveVideoActivity = (IVYLiveVideoActivity) activityRef.get();
                            if (mLiveVideoActivity != null && mLiveVideoActivity.play_camera != null) {
                                if (ESharedType.SHARED != mLiveVideoActivity.play_camera.getShareType()) {
                                    int status = json1.getInt("status");
                                    if (status == 1) {
                                        ToastUtil.showMessage(R.string.str_rtmp_error);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                break;

            }
        }
    }

    /**
     * Switches audio output between the speaker, a wired headset and a Bluetooth headset as those
     * devices connect and disconnect.
     */
    public static class HeadsetPlugReceiver extends BroadcastReceiver {

        private AudioManager audioManager;

        /**
         * The AudioManager comes from the application context, so the receiver does not depend on
         * any one activity.
         */
        public HeadsetPlugReceiver() {
            audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                @SuppressLint("MissingPermission") BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                // Without BLUETOOTH_CONNECT the headset profile state is never queried, and
                // routing stays as it is.
                if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    Logger.debug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                    // A value of 0 is the disconnected profile state. SCO is stopped before the
                    // speaker is enabled, so audio does not stay routed to the missing headset.
                    if (blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == 0) {
                        Logger.debug("", "关闭蓝牙");
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                        audioManager.setSpeakerphoneOn(true);
                    } else if (BluetoothHeadset.STATE_CONNECTED == blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                        Logger.debug("", "连接蓝牙");
                        audioManager.startBluetoothSco();
                        audioManager.setBluetoothScoOn(true);
                        audioManager.setSpeakerphoneOn(false);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The wired plug branch also needs BLUETOOTH_CONNECT, because it checks the
                // Bluetooth headset state too. Without that permission, plug events are ignored.
                if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    @SuppressLint("MissingPermission") BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                    // A missing "state" extra defaults to 0 and is treated as unplugged.
                    int state = intent.getIntExtra("state", 0);
                    Logger.debug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                    // Unplugging turns the speaker back on only when no Bluetooth headset is
                    // connected, so it does not take audio away from that headset.
                    if (state == 0 && blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == 0) {
                        audioManager.setSpeakerphoneOn(true);//使用外放
                    } else if (state == 1) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                // SCO updates are only logged. The -1 default matches neither branch.
                int SCOAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Logger.debug("", " mSCOHeadsetAudioState--->onReceive:" + SCOAudioState);
                if (SCOAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    Logger.debug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());
                } else if (SCOAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Logger.debug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());
                }
            }
        }
    }


    public interface CountDownCallback {
    }
}
