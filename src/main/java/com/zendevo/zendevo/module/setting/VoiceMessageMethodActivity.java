/*
 * Lets the user choose how voice messages are reminded, either immediately or for missed calls,
 * and writes the choice to the camera. It sets a check mark from the LeaveMsgInfo passed in the
 * launch extras. On a choice it moves the mark, updates that object, and sends the full
 * leave-message setting over a CGI command. A result closes the screen; a failure or progress
 * callback restores the old type and the mark.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import app.log.Logger;

public class VoiceMessageMethodActivity extends BaseActivity {

	private final String tag = VoiceLeaveMessageActivity.class
			.getSimpleName();
	// 导航条
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	// 对号1(对应未接留言)
	@BindView(R.id.iv_message_missed_check)
	ImageView iv_message_missed_check;
	// 对号2(对应即时留言)
	@BindView(R.id.iv_message_immediately_check)
	ImageView iv_message_immediately_check;



	// 摄像机对象
	private Camera camera;
	// 摄像机命令服务
	private CameraCommands cameraCommandService;
	// 留言信息对象
	private LeaveMsgInfo leaveMsgInfo;



	@Override
	public void create() {
		setContentView(R.layout.activity_voice_message_method);
		ButterKnife.bind(this);
		initData();
	}



	// 初始化数据
	private void initData() {
		// 初始化摄像机命令服务对象
		cameraCommandService = new CameraApiImpl();
		// 获取当前摄像机对象
		camera = (Camera) ZendevoApplication.getInstance().getCache(
				"global_current_camera", false);

		navigate_title.setText(R.string.navigate_title_0236);

		// The object arrives under the same key the voice-message screen uses. If it is null, no
		// mark is set and no choice is sent.
		leaveMsgInfo = (LeaveMsgInfo) getIntent().getSerializableExtra("leaveMsgInfo");
		refreshCheckState();

	}



	@OnClick({ R.id.back, R.id.ll_immediately, R.id.ll_missed })
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				break;

			// 即时留言
			// 立即显示对号，设置留言方式为即时留言方式
			case R.id.ll_immediately:
				// The marks move before the request, so they change even when setLeaveMsgType
				// returns early for a missing camera or info. Type 1 means immediate, matching
				// refreshCheckState.
				iv_message_missed_check.setVisibility(View.INVISIBLE);
				iv_message_immediately_check.setVisibility(View.VISIBLE);
				setLeaveMsgType(1);
				AnalyticsTracker.getInstance().logEvent("MessageMode_immediately", null, camera);
				break;

			// 未接留言
			// 立即显示对号，设置留言方式为未接留言方式
			case R.id.ll_missed:
				// Type 0 marks missed calls; refreshCheckState treats every value other than 1 the
				// same way.
				iv_message_missed_check.setVisibility(View.VISIBLE);
				iv_message_immediately_check.setVisibility(View.INVISIBLE);
				setLeaveMsgType(0);
				AnalyticsTracker.getInstance().logEvent("MessageMode_unanswered", null, camera);
				break;

			default:
				break;
		}
	}



	// 显示对号显示
	private void refreshCheckState() {
		// With no info, both marks keep their layout visibility.
		if (this.leaveMsgInfo != null) {
			if (this.leaveMsgInfo.LeaveMsgType == 1) {
				iv_message_missed_check.setVisibility(View.INVISIBLE);
				iv_message_immediately_check.setVisibility(View.VISIBLE);
			} else {
				iv_message_missed_check.setVisibility(View.VISIBLE);
				iv_message_immediately_check.setVisibility(View.INVISIBLE);
			}
		}
	}



	// 点击设置留言方式回调
	private void setLeaveMsgType(final int leaveMsgType) {
		if (this.camera == null) {
			return;
		}
		if (this.leaveMsgInfo == null) {
			return;
		}

		// 显示进度条
		showProgress();
		// The old type is saved so a failed send can put it back. The local object is changed
		// first so the command carries the new type.
		final int previousLeaveMsgType = leaveMsgInfo.LeaveMsgType;
		// 更新变更状态
		leaveMsgInfo.LeaveMsgType = leaveMsgType;

		// isEnable and the ringtone are sent unchanged. For example, choosing missed with enable 1
		// and ringtone 1 sends isEnable=1&LeaveMsgType=0&LeaveMsgRingtone=1.
		String cmd = "cmd=setLeaveMsgInfo" +
				"&isEnable=" + leaveMsgInfo.isEnable +
				"&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType +
				"&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
		// 请求摄像机修改留言信息
		cameraCommandService.sendCgiRequest(this.camera, cmd,
				new CommandCallback() {
					@Override
					public void onResult(Object result) {
						// Any reply counts as success and closes the screen; the voice-message
						// screen re-reads the camera when it resumes.
						hideProgress("");
						String reply = result.toString();
						Logger.log("", "setLeaveMsgInfo" + reply);
						finish();
						overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

					}



					@Override
					public void onProgress(Object result, int secondId) {
						hideProgress("");
						// Restores the old type and redraws the marks, so they again match what
						// the camera holds.
						leaveMsgInfo.LeaveMsgType = previousLeaveMsgType;
						refreshCheckState();
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
						}
					}



					@Override
					public void onFailure() {
						hideProgress("");
						leaveMsgInfo.LeaveMsgType = previousLeaveMsgType;
						refreshCheckState();
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
						}
					}
				});
	}



	

	/**
	 * Nothing to release; this screen never adds itself to ActivityStack.
	 */
	@Override
	public void destroy() {


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}
}
