/*
 * Shows and edits a camera's voice-message settings. On each resume it asks the camera for its
 * leave-message info over a CGI command, parses the tagged reply into a LeaveMsgInfo, and fills
 * the switch, ringtone and reminder-mode rows from it. Toggling the switch sends the whole setting
 * back with the new enable flag; the local copy is updated first and restored if the camera does
 * not answer with a result. A separate server request decides whether the cloud-service expiry
 * text and the subscribe button show, and the ringtone and mode rows open other screens, passing
 * the current LeaveMsgInfo along.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import util.ActivityNavigator;
import util.DateUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import state.AppState;

import java.util.HashMap;
import java.util.Map;

import app.request.GetCurrentCloudServerRequest;

import api.RequestManager;
import api.RequestCallback;
import api.RequestTask;

import app.log.Logger;

public class VoiceLeaveMessageActivity extends BaseActivity {

	private final String tag = "VoiceLeaveMessageActivity";

// 语音留言
	// 导航条
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	// 语音留言开关
	@BindView(R.id.tb_voice_message)
	ToggleButton tb_voice_message;
	// 语音留言铃声
	@BindView(R.id.tv_voice_setting)
	TextView tv_voice_setting;
	// 留言提醒方式
	@BindView(R.id.tv_message_method)
	TextView tv_message_method;
	// 云服务是否已到期
	@BindView(R.id.tv_cloud_service_expired)
	TextView tv_cloud_service_expired;
	// 订阅/续费云服务
	@BindView(R.id.tv_cloud_service_subscribe)
	TextView tv_cloud_service_subscribe;
	// 语音留言开关包含的部分布局
	@BindView(R.id.ll_voice_message_set)
	View ll_voice_message_set;



	// 摄像机命令服务
	private CameraCommands cameraCommandService;

	/**
	 * Current camera, taken from the application cache in initData; every camera request is
	 * skipped while it is null.
	 */
	private Camera camera;

	/**
	 * Last settings read from the camera. It is null until the first getLeaveMsgInfo reply and is
	 * replaced by a new object on every reply.
	 */
	private LeaveMsgInfo leaveMsgInfo;

	/**
	 * Views must be bound before initData runs, because initData writes the title.
	 */
	@Override
	public void create() {
		setContentView(R.layout.activity_voice_leave_message_0375);
		ButterKnife.bind(this);
		// 添加到任务列表中
		ActivityStack.activities.add(this);

		initData();
	}

	// 获取留言信息
	private void requestLeaveMsgInfo() {
		// With no camera there is nothing to query, so the screen keeps whatever it last showed.
		if (this.camera == null) {
			return;
		}
		// 显示进度条
		showProgress();
		// 获取留言信息
		cameraCommandService.sendCgiRequest(this.camera,
				"cmd=getLeaveMsgInfo", new CommandCallback() {
					@Override
					public void onResult(Object result) {
						// 隐藏进度条
						hideProgress("");

						// A new LeaveMsgInfo is created for every reply, so a tag missing from the
						// reply leaves that field at the new object's value, not the previous one.
						String reply = result.toString();
						// 创建一个留言信息实体类或对应具体摄像机实体数据
						leaveMsgInfo = new LeaveMsgInfo();
						Logger.log("", "getLeaveMsgInfo" + reply);
						// 判断有应答
						try {
							// 判断有IsEnable字符段
							if (reply.contains("<isEnable>") && reply.contains("</isEnable>")) {
								// The offset is the length of the opening tag, so the substring is
								// the text between the tags: "<isEnable>1</isEnable>" gives "1",
								// which parses to 1. The other tags work the same way, with
								// offsets 14 and 18.
								leaveMsgInfo.isEnable = Integer
										.parseInt(reply.substring(
												reply.indexOf("<isEnable>") + 10,
												reply.indexOf("</isEnable>")));
							}

							// 判断有LeaveMsgType字符段
							if (reply.contains("<LeaveMsgType>") && reply.contains("</LeaveMsgType>")) {
								leaveMsgInfo.LeaveMsgType = Integer
										.parseInt(reply.substring(
												reply.indexOf("<LeaveMsgType>") + 14,
												reply.indexOf("</LeaveMsgType>")));
							}

							// 判断有LeaveMsgRingtone字符段
							if (reply.contains("<LeaveMsgRingtone>") && reply.contains("</LeaveMsgRingtone>")) {
								leaveMsgInfo.LeaveMsgRingtone = Integer
										.parseInt(reply.substring(
												reply.indexOf("<LeaveMsgRingtone>") + 18,
												reply.indexOf("</LeaveMsgRingtone>")));
							}

							// 判断有isExistAudiofile字符段
							if (reply.contains("<isExistAudiofile>") && reply.contains("</isExistAudiofile>")) {
								leaveMsgInfo.isExistAudiofile = Integer
										.parseInt(reply.substring(
												reply.indexOf("<isExistAudiofile>") + 18,
												reply.indexOf("</isExistAudiofile>")));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// 根据新的leaveMsgInfo刷新UI
						refreshLeaveMsgUi();

					}



					// A progress callback is handled like a failure: the spinner stops and the
					// read-failed message is shown.
					@Override
					public void onProgress(Object result, int secondId) {
						hideProgress("");
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.device_breath_screen_setting_activity_03ca);
						}
					}



					@Override
					public void onFailure() {
						hideProgress("");
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.device_breath_screen_setting_activity_03ca);
						}
					}
				});
	}

	/**
	 * All five clickable views arrive here and are told apart by id.
	 */
	@OnClick({ R.id.back, R.id.tb_voice_message, R.id.ll_message_method,
			R.id.ll_voice_setting, R.id.tv_cloud_service_subscribe })
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				break;

			// 语音留言开关
			case R.id.tb_voice_message:
				// 留言开关被点击
				setLeaveMsgEnabled(tb_voice_message.isChecked());
				break;

			// 点击留言设置
			case R.id.ll_voice_setting:
				// leaveMsgInfo is passed as it stands, which may be null before the first reply.
				// The next screens read it back under the "leaveMsgInfo" key, and onResume
				// re-reads the camera when this screen returns, so their changes show here.
				Map<String, Object> leaveMsgInfoMap = new HashMap<String, Object>();
				leaveMsgInfoMap.put("leaveMsgInfo", leaveMsgInfo);
				ActivityNavigator.startActivityWithExtras(this, VoiceMessageSettingActivity.class, false, leaveMsgInfoMap);
				AnalyticsTracker.getInstance().logEvent("VoiceMessage_Setting", null, camera);
				break;

			// 点击语音留言方式
			case R.id.ll_message_method:
				Map<String, Object> method = new HashMap<>();
				method.put("leaveMsgInfo", leaveMsgInfo);
				ActivityNavigator.startActivityWithExtras(this, VoiceMessageMethodActivity.class, false, method);
				AnalyticsTracker.getInstance().logEvent("VoiceMessage_Mode", null, camera);
				break;

			// 点击购买
			case R.id.tv_cloud_service_subscribe:
				// The product screen finds the camera through this cache key, not through the
				// launch extras.
				ZendevoApplication.getInstance().putCache(AppState.cloudServiceCameraKey, camera);
				ActivityNavigator.startActivity(this, CloudServiceProductH5Activity.class, false);
				AnalyticsTracker.getInstance().logEvent("VoiceMessage_Purchase", null, camera);
				break;

			default:
				break;
		}
	}

	/**
	 * function：请求云服务状况
	 */
	private void loadCloudServiceStatus(Camera defaultCamera) {
		// A camera with no MAC address cannot be looked up, so the cloud rows keep their layout
		// state.
		if (defaultCamera == null) {
			return;
		}
		if (TextUtils.isEmpty(defaultCamera.getMacAddr())) {
			return;
		}

		GetCurrentCloudServerRequest getCurrentCloudServerRequest = new GetCurrentCloudServerRequest(
				defaultCamera.getMacAddr());
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onResult(RequestTask task, Object result) {
				CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) result;
				if (currentCloudServcer != null) {
					ECloudServiceStatus status = currentCloudServcer.getStatus();
					// ACTIVE_SUCCESS shows the end date on a second line, formatted MM-dd-yyyy,
					// and hides the subscribe button. The four listed inactive states show the
					// other text along with the button. Any other status leaves both views
					// untouched.
					switch (status) {
						case ACTIVE_SUCCESS:
							tv_cloud_service_expired.setVisibility(View.VISIBLE);
							tv_cloud_service_expired.setText(R.string.tv_cloud_service_expired_0ba8);
							// 设置到期时间
							tv_cloud_service_expired.append("\n" + DateUtils.formatDate("MM-dd-yyyy", currentCloudServcer.getEndTime()));
							// 隐藏购买(续费)按钮 服务到期显示续费按钮
							tv_cloud_service_subscribe.setVisibility(View.GONE);
							break;
						case NOT_ACTIVE:
						case FREE_SERVICE:
						case NO_SERVER:
						case GRANT_FAIL:
							tv_cloud_service_expired.setVisibility(View.VISIBLE);
							tv_cloud_service_expired.setText(R.string.tv_cloud_service_expired_0ba9);
							tv_cloud_service_subscribe.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
				}
			}


			// Errors leave the cloud rows as the layout set them.
			@Override
			public void onError(RequestTask task, int errorId, String msg) {
				// 查询失败我们不做处理
			}

		}, getCurrentCloudServerRequest).build());
	}

	// 更新语音留言状态UI
	private void refreshLeaveMsgUi() {
		// Each field is compared with 1; any other value, including 0, picks the second string.
		// The settings group shows only when isEnable is 1.
		if (leaveMsgInfo != null) {
			// 语音留言开关
			tb_voice_message.setChecked(1 == leaveMsgInfo.isEnable);
			// 留言设置铃声
			tv_voice_setting.setText(1 == leaveMsgInfo.LeaveMsgRingtone ? R.string.voice_leave_message_activity_0bbb : R.string.voice_leave_message_activity_0bbc);
			// 留言提醒方式
			tv_message_method.setText(1 == leaveMsgInfo.LeaveMsgType ? R.string.voice_leave_message_activity_0bac : R.string.voice_leave_message_activity_0bad);
			// 根据开关状态显示未显示语音留言设置选项
			ll_voice_message_set.setVisibility(1 == leaveMsgInfo.isEnable ? View.VISIBLE : View.GONE);

		}
	}

	// 点击开关
	private void setLeaveMsgEnabled(boolean isEnabled) {
		// The toggle has already flipped when this runs, so both early returns flip it back to
		// keep it matching the camera.
		if (this.camera == null) {
			tb_voice_message.setChecked(!isEnabled);
			return;
		}
		if (leaveMsgInfo == null) {
			tb_voice_message.setChecked(!isEnabled);
			return;
		}

		// 开
		if (isEnabled) {
			AnalyticsTracker.getInstance().logEvent("VoiceMessage_ON", null, camera);
		}

		// 显示进度条
		showProgress();

		// 更新变更状态
		final LeaveMsgInfo sentInfo = leaveMsgInfo;
		// The object and its old flag are captured so a failure restores the flag on the object
		// that was changed. This holds even if a getLeaveMsgInfo reply has replaced leaveMsgInfo
		// in the meantime.
		final int previousEnable = sentInfo.isEnable;
		leaveMsgInfo.isEnable = isEnabled ? 1 : 0;

		// The current type and ringtone are sent with the new flag, since the command carries the
		// whole setting. For example, enabling with type 1 and ringtone 0 sends
		// isEnable=1&LeaveMsgType=1&LeaveMsgRingtone=0.
		String cmd = "cmd=setLeaveMsgInfo" +
				"&isEnable=" + leaveMsgInfo.isEnable +
				"&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType +
				"&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
		// 请求摄像机修改留言信息
		cameraCommandService.sendCgiRequest(this.camera, cmd,
				new CommandCallback() {
					@Override
					public void onResult(Object result) {
						hideProgress("");
						String reply = result.toString();
						Logger.log("", "setLeaveMsgInfo" + reply);
						// Any reply counts as success; the refresh shows or hides the settings
						// group for the new flag.
						refreshLeaveMsgUi();

					}

					@Override
					public void onProgress(Object result, int secondId) {
						hideProgress("");
						// Restores the flag that was changed before sending and redraws, so the
						// switch returns to its earlier state.
						sentInfo.isEnable = previousEnable;
						refreshLeaveMsgUi();
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
						}
					}



					@Override
					public void onFailure() {
						hideProgress("");
						sentInfo.isEnable = previousEnable;
						refreshLeaveMsgUi();
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
						}
					}
				});
	}


	/**
	 * Undoes the add to ActivityStack made in create.
	 */
	@Override
	public void destroy() {
		// 从任务列表中移除
		ActivityStack.activities.remove(this);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}



	/**
	 * Runs on every resume, so the rows reload whenever the user returns from the settings
	 * screens.
	 */
	@Override
	protected void onResume() {
		requestLeaveMsgInfo();
		super.onResume();
	}



	/**
	 * cameraCommandService must exist before onResume sends the first query.
	 */
	private void initData() {

		cameraCommandService = new CameraApiImpl();

		this.camera = (Camera) ZendevoApplication.getInstance().getCache(
				"global_current_camera", false);
		navigate_title.setText(R.string.navigate_title_0bba);

		// 请求云服务状况
		loadCloudServiceStatus(camera);

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
