package com.zendevo.zendevo.module.live;
import android.Manifest;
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

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;
import java.lang.ref.WeakReference;

import app.log.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import permission.PermissionRequest;

/**
 * Live view screen that receives device events through EventMsgHandler and routes headset audio
 * through HeadsetPlugReceiver.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.Callback, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

	@BindView(R.id.video_double_speed) TextView video_double_speed;

	@BindView(R.id.full_video_double_speed) TextView full_video_double_speed;


	private Camera play_camera;

	private String strStreamParam;

	private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
	public LightningOperFragment lightningOperFragment;

	private LiveVideoPresenter2 liveVideoPresentor;

	// Dispatches device event messages to the activity while it is still alive.
	private static class EventMsgHandler extends Handler {

		/**
		 * Held weakly so that queued messages do not keep the activity alive after it is gone.
		 */
		WeakReference activityRef;

		@Override
		public void handleMessage(Message msg) {
			// Once the activity has been collected, every message is dropped, whatever its code.
			if (activityRef.get() == null) {
				return;
			}
			super.handleMessage(msg);
			Logger.debug("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
			switch (msg.what) {
				case 88:
					((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.onCameraDisconnected(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					break;
				case 95:
					// Recording is stopped by the camera's handler number before being started
					// again on the same camera, so the two calls run in that order; with no
					// camera, nothing happens.
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.startRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					}
					break;
				case 42058:
					// SD card state changed
					String sdcardStateData = (String) msg.obj;
					Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
					if (!TextUtils.isEmpty(sdcardStateData)) {
						try {
							JSONObject jsonObject = new JSONObject(sdcardStateData);
							// isNull is true both for a missing key and for a JSON null, so getInt
							// below only runs on a present value.
							if (!jsonObject.isNull("stat")) {
								// The dialog is shown only when stat equals 6; every other value
								// is ignored.
								if (6 == jsonObject.getInt("stat")) {
									((BinocularLiveVideoActivity) activityRef.get()).showSDCardAbnormalDialog();
								}
							}
						} catch (JSONException jsonEx) {
							jsonEx.printStackTrace();
						}
					}
					break;
				case 2056:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 91:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.startRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera);
					}
					break;
				case 92:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 90:
					ToastUtil.showToast(2131953273);
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 93:
					if (((BinocularLiveVideoActivity) activityRef.get()).play_camera != null) {
						((BinocularLiveVideoActivity) activityRef.get()).liveVideoPresentor.stopRecord(((BinocularLiveVideoActivity) activityRef.get()).play_camera.getHandlerNO());
					}
					break;
				case 42033:
				case 42034:
					((BinocularLiveVideoActivity) activityRef.get()).strStreamParam = (String) msg.obj;
					break;
				case 42035:
				case 42036:
				case 42046:
					handleStreamTypeEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42029:
					handleProductInfo((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42022:
					handleIrCutEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42060:
					handleLightVisionEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42023:
					handlePresetEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42027:
					ToastUtil.showTip(2131559273);
					break;
				case 42026:
					handleCruiseMapState((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42061:
					String timeLength = (String) msg.obj;
					if (!TextUtils.isEmpty(timeLength)) {
						try {
							JSONObject jsonObject = new JSONObject(timeLength);
							// The label is src plus one, so src 0 shows "1x" and src 1 shows "2x".
							if (!jsonObject.isNull("src")) {
								int timelgt = jsonObject.getInt("src") + 1;
								((BinocularLiveVideoActivity) activityRef.get()).video_double_speed.setText(timelgt + "x");
								((BinocularLiveVideoActivity) activityRef.get()).full_video_double_speed.setText(timelgt + "x");
							}

						} catch (JSONException jsonEx) {
							jsonEx.printStackTrace();
						}
					}
					break;
				case 42059:
					// battery quantity changed
					Logger.debug("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
					updateBatteryInfo((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42062:
					handleStatEvent((String) msg.obj, (BinocularLiveVideoActivity) activityRef.get());
					break;
				case 42064:
					// light brightness value changed
					try {
						// There is no empty-string check here. A missing or malformed payload
						// reaches the catch below and is rethrown unchecked instead of being
						// printed.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("value")) {
							int brightness = jsonObject.getInt("value");
							BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
							// When no fragment exists yet, one is created, so the brightness is
							// always stored on an instance.
							if (liveVideoActivity.lightningOperFragment == null) {
								Logger.info("", "IVY_CTRL_MSG_LIGHT_BRIGHTNESS_VALUE_CHG==  " + msg + "    ---------null");
								liveVideoActivity.lightningOperFragment = new LightningOperFragment();
							}
							liveVideoActivity.lightningOperFragment.setBrightness(brightness);
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					break;
				case 42067:
					// RTMP pushing state changed
					Logger.info("", "IVY_CTRL_MSG_LIVECAMERA_RTMP_PUSHING_CHG==  " + (String) msg.obj);

					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("pushing")) {
							BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
							// The pushing state is applied only to a camera whose share type is
							// not SHARED.
							if (liveVideoActivity != null && null != liveVideoActivity.play_camera && ESharedType.SHARED != liveVideoActivity.play_camera.getShareType()) {
								int    rtmp     = jsonObject.getInt("pushing");
								Camera selected = liveVideoActivity.play_camera;
								selected.setRTMPSTARTED(rtmp);
								liveVideoActivity.getLivecameraRtmpSucc();
							}
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}

					break;

				case 42065:
					// picture style changed
					Logger.info("", "IVY_CTRL_MSG_LIVECARMERA_PICTURE_STYLE_CHG==  " + (String) msg.obj);
					BinocularLiveVideoActivity liveVideoActivity = (BinocularLiveVideoActivity) activityRef.get();
					// The event is dropped when the graphics fragment has not been created or the
					// camera is SHARED.
					if (liveVideoActivity.liveVideoGraphicsSetingFragment != null && liveVideoActivity.play_camera != null && ESharedType.SHARED != liveVideoActivity.play_camera.getShareType()) {
						liveVideoActivity.liveVideoGraphicsSetingFragment.SetEventUI((String) msg.obj);
					}
					break;
				case 42066:
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (!jsonObject.isNull("status")) {
							BinocularLiveVideoActivity liveActivitys = (BinocularLiveVideoActivity) activityRef.get();
							if (liveActivitys != null && null != liveActivitys.play_camera && ESharedType.SHARED != liveActivitys.play_camera.getShareType()) {
								int status = jsonObject.getInt("status");
								// Only status 1 shows a toast; other values have no effect.
								if (status == 1) {
									ToastUtil.showToast(2131953226);
								}
							}
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}

					break;
				default:
					break;
			}

		}
	}

	public interface CountDownCallback{

	}


	/**
	 * 插拔耳机的广播
	 */
	public static class HeadsetPlugReceiver extends BroadcastReceiver {

		/**
		 * Taken from the application context once per receiver, not from the context passed to
		 * onReceive.
		 */
		private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
				//监听蓝牙
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// On Android 12 and later, getProfileConnectionState needs BLUETOOTH_CONNECT;
				// without it the event is ignored.
				if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
					Logger.debug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
					// A disconnect ends SCO and returns audio to the speaker, and a connect starts
					// SCO and turns the speaker off. Intermediate states leave the routing
					// unchanged.
					if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)==BluetoothHeadset.STATE_DISCONNECTED) {
						Logger.debug("", "关闭蓝牙");
						audioManager.stopBluetoothSco();
						audioManager.setBluetoothScoOn(false);
						audioManager.setSpeakerphoneOn(true);
					} else if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
						Logger.debug("", "连接蓝牙");
						audioManager.startBluetoothSco();
						audioManager.setBluetoothScoOn(true);
						audioManager.setSpeakerphoneOn(false);
					}
				}
			} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				//监听耳机
				if (PermissionRequest.getInstance().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					// A missing extra counts as 0, which is treated as unplugged.
					int state = intent.getIntExtra("state", 0);
					Logger.debug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
					// The speaker is restored only if no Bluetooth headset is connected either, so
					// unplugging a wired headset does not override a Bluetooth route.
					if (state == 0 && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
						audioManager.setSpeakerphoneOn(true);
					} else if (state == 1) {
						audioManager.setSpeakerphoneOn(false);
					}
				}
			} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
				// -1 marks a missing extra. SCO state updates are only logged and never change the
				// routing.
				int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,-1);
				Logger.debug("", " mSCOHeadsetAudioState--->onReceive:"+state);
				if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					Logger.debug("", "SCO_AUDIO_STATE_CONNECTED--->>"+audioManager.isBluetoothScoOn());
				} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
					Logger.debug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>"+audioManager.isBluetoothScoOn());
				}
			}
		}
	}

}
