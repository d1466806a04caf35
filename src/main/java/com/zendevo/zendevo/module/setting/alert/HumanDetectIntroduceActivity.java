/*
 * Shows the human-detection introduction and switches the feature on for the cached camera. The
 * launching intent picks the visible controls and may supply a PedestrianDetectConfig and a cloud
 * service to activate. The free-activate button either activates cloud services first or goes
 * straight to enabling. AHYT detection runs a license chain through requestAuthCode,
 * submitAuthRequest and enableWithToken; other types call enablePedestrianDetect directly.
 * enablePedestrianDetect can push the config to the camera, reports a status code to the server
 * and, on success, opens IntelligentDetectionActivity.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.CommonUtils;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.ActivePermissionRequest;
import app.request.GetHumanDetectLicense;
import app.request.IpcGrantQuery;
import app.request.SetHumanDetectLicenseStatus;
import app.request.UpdateCameraUserTagRequest;
import app.request.UpdateDeviceFaceSettingEntity;

import app.log.Logger;

import state.AppState;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

/**
 * 人体检测介绍页面
 */
public class HumanDetectIntroduceActivity extends BaseActivity {

	/**
	 * Read from the application cache in create and may be null.
	 */
	private Camera camera;

	/**
	 * Camera command interface used for every device call on this screen; created in create before
	 * initData runs.
	 */
	private CameraApiImpl detectService;

	@BindView(R.id.tv_human_detect_protocol)
	TextView tv_human_detect_protocol;

	@BindView(R.id.btn_human_free_active)
	Button btn_human_free_active;

	@BindView(R.id.rl_cloud_service_operate)
	View rl_cloud_service_operate;

	private final String logTag = HumanDetectIntroduceActivity.class.getSimpleName();

	/**
	 * The human_detect_config extra; when null, enablePedestrianDetect skips the device call and
	 * only reports the status.
	 */
	private PedestrianDetectConfig detectConfig;

	/**
	 * The active_cloud_service extra, set only for event 3; when non-empty, the free-activate
	 * button goes through activateCloudServices.
	 */
	private String activeCloudService;
	/**
	 * Values of the direct_event extra that initData compares against.
	 */
	private int eventOperateCloud = 1;
	private int eventFreeActive = 2;
	private int eventActivateCloud = 3;

	/**
	 * True when the product's sensorType is 21; requestAuthCode then sends authType "1" instead of
	 * "2".
	 */
	private boolean isPedestrianSensor = false;

	/** 激活云录 */
	private void activateCloudRecord(final Camera camera) {
		if (camera == null) {
			return;
		}
		// 遍历激活云录服务
		if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {

			// Runs only when the grant lists at least one cloud-record service; otherwise the
			// method does nothing.
			detectService.setCloudRecordConfig(camera, new CommandCallback() {
				@Override
				public void onProgress(Object result, int process) {

				}

				@Override
				public void onResult(Object data) {
					// isAuthFinished gives a callback only to the first service awaiting
					// activation; the others are sent without one. Three such services give three
					// requests but only one attempt to enable detection.
					boolean isAuthFinished = false;
					for (CloudRecordService eachService : camera.getActiveGrant().getCloudRecordServiceList()) {
						if (AppState.grantStatusToActivate.equals(eachService.get_grantStatus())) {
							ActivePermissionRequest permissionRequest = new ActivePermissionRequest(
									eachService.get_grantID(), camera.getMacAddr());
							if (!isAuthFinished) {
								RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
									@Override
									public void onSuccess(RequestTask request, Object data) {
										// Reads the activity's camera field to pick the path: AHYT
										// goes through the license chain, any other type enables
										// with code "3".
										if (CommonUtils.getPedestrianDetectType(HumanDetectIntroduceActivity.this.camera) == EPedestrianDetectType.AHYT.ordinal()) {
											// 当前版本是ahyt， 就使用认证流程开启人体侦测
											requestAuthCode();

										} else {
											enablePedestrianDetect(HumanDetectIntroduceActivity.this.camera.getMacAddr(), "3");
										}
									}

									@Override
									public void onFailure(RequestTask request, int errorCode, String errorMsg) {
										ToastUtils.show(R.string.enable_human_detect_filed);
									}
								}, permissionRequest).buildRequest());
								isAuthFinished = true;
							} else {
								RequestManager.getInstance()
										.addRequest(
												RequestManager.newDefaultJsonCommand(null, permissionRequest).buildRequest());
							}
						}

					}
					// Runs once the requests are queued, not when they finish.
					hideProgress("");
				}

				@Override
				public void onFailure() {
					hideProgress("");
				}
			});
		}
	}

	/** 激活富媒体 */
	private void activateRichMedia(final Camera camera) {
		if (camera == null) {
			return;
		}
		// Needs push enabled, getSupportRichMedia equal to 1 and a non-empty rich-media service
		// list; if any check fails, it returns without a message.
		if (!CommonUtils.isZendevoPushEnabled(camera)) {
			return;
		}
		if (1 != camera.getSupportRichMedia() || camera.getActiveGrant() == null
				|| (camera.getActiveGrant().getRichMediaServiceList().size() <= 0)) {
			return;
		}
		detectService.setRichMediaPushConfig(camera, new CommandCallback() {

			@Override
			public void onResult(Object data) {
				// After the camera accepts the push config, sends the user tag request with value
				// 2 and ignores its result, then sends one permission request per service awaiting
				// activation, none with a callback.
				UpdateCameraUserTagRequest request = new UpdateCameraUserTagRequest(camera, 2);
				RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

					@Override
					public void onSuccess(RequestTask task, Object result) {

					}

					@Override
					public void onFailure(RequestTask task, int errorCode, String errorMessage) {

					}
				}, request).buildRequest());

				for (CloudRecordService eachService : camera.getActiveGrant().getRichMediaServiceList()) {
					if (AppState.grantStatusToActivate.equals(eachService.get_grantStatus())) {
						ActivePermissionRequest permissionRequest = new ActivePermissionRequest(
								eachService.get_grantID(), camera.getMacAddr());
						RequestManager.getInstance()
								.addRequest(
										RequestManager.newDefaultJsonCommand(null, permissionRequest).buildRequest());
					}

				}
			}

			@Override
			public void onProgress(Object result, int progress) {
			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Installs the token on the camera; either way enablePedestrianDetect runs, with "3" after
	 * success and "4" after failure, so the server receives a status in both cases.
	 */
	private void enableWithToken(String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}

		detectService.setPedestrianDetectLicense(camera.getHandlerNO(), token, new CommandCallback() {
			@Override
			public void onProgress(Object result, int process) {

			}

			@Override
			public void onResult(Object data) {
				enablePedestrianDetect(camera.getMacAddr(), "3");
			}

			@Override
			public void onFailure() {
				enablePedestrianDetect(camera.getMacAddr(), "4");
			}
		});
	}

	/**
	 * First step of the license chain: shows progress, asks the camera for a code and passes a
	 * non-empty code to submitAuthRequest with the camera's MAC and an authType chosen by
	 * isPedestrianSensor.
	 */
	private void requestAuthCode() {
		if (camera == null) {
			Logger.log(logTag, "camera is null");
			return;
		}

		showProgress();

		detectService.getPedestrianDetectCode(camera.getHandlerNO(), new CommandCallback() {
			@Override
			public void onProgress(Object result, int process) {
				dismissLoading();
			}

			@Override
			public void onResult(Object data) {
				String response = (String) data;
				if(!TextUtils.isEmpty(response)){
					submitAuthRequest(response, camera.getMacAddr(), isPedestrianSensor ? "1" : "2");
				}
			}

			@Override
			public void onFailure() {
				dismissLoading();
			}
		});
	}


	/**
	 * Sends the camera code to the server as GetHumanDetectLicense; a non-empty token in the
	 * response continues to enableWithToken. Any empty argument stops before a request is made.
	 */
	private void submitAuthRequest(String code, String deviceMac, String authType) {
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(authType)) {
			return;
		}

		GetHumanDetectLicense request = new GetHumanDetectLicense(code, deviceMac, authType);

		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onSuccess(RequestTask requestTask, Object result) {
					// 获取人体侦测授权成功
					String token = (String) result;
					if(!TextUtils.isEmpty(token)){
						enableWithToken(token);
					}
			}

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
				dismissLoading();
			}
		}, request).buildRequest());
	}

	@Override
	public void create() {
		camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera",
						false);
		setContentView(R.layout.activity_human_detection_introduce);
		ButterKnife.bind(this);
		detectService = new CameraApiImpl();
		initData();

		// Set after initData, which does not read it; it is first read later, inside
		// requestAuthCode's callback.
		isPedestrianSensor = (camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().sensorType == 21);
	}

	@Override
	public void destroy() {
	}

	private void dismissLoading() {
		hideProgress("");
	}

	private void initData() {
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setText(getResources().getString(R.string.human_detect));

		Bundle data = getIntent().getExtras();
		if (data != null) {
			// getInt returns 0 when the extra is absent, which matches no branch and leaves both
			// controls as the layout defines them.
			int event = data.getInt("direct_event");

			if (eventOperateCloud == event) {
				// 已经激活过，显示按钮去云录
				btn_human_free_active.setVisibility(View.GONE);
				rl_cloud_service_operate.setVisibility(View.VISIBLE);
			} else if (eventFreeActive == event) {
				// 处理免费激活事件
				btn_human_free_active.setVisibility(View.VISIBLE);
				rl_cloud_service_operate.setVisibility(View.GONE);
			} else if (eventActivateCloud == event) {
				// 需要先激活云服务
				activeCloudService = data.getString("active_cloud_service");
				btn_human_free_active.setVisibility(View.VISIBLE);
				rl_cloud_service_operate.setVisibility(View.GONE);
			}

			// Read for every event; a missing extra leaves detectConfig null.
			detectConfig = (PedestrianDetectConfig) data.getSerializable("human_detect_config");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick(value = {R.id.ll_back, R.id.tv_jump_to_register_page, R.id.btn_human_active, R.id.btn_human_free_active})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
			case R.id.ll_back:
				finish();
				break;
			case R.id.btn_human_free_active:
				// A pending cloud service comes first; enabling is then reached through the
				// permission callback in activateCloudRecord.
				if (!TextUtils.isEmpty(activeCloudService)) {
					activateCloudServices(camera);
				} else {
					if (CommonUtils.getPedestrianDetectType(camera) == EPedestrianDetectType.AHYT.ordinal()) {
						// 当前版本是ahyt， 就使用认证流程开启人体侦测
						requestAuthCode();

					} else {
						// A null camera passes a null MAC, and enablePedestrianDetect then shows
						// the failure toast and closes the screen.
						enablePedestrianDetect(camera == null ? null : camera.getMacAddr(), "3");
					}
				}
				break;
			case R.id.btn_human_active:
				// The camera is handed to the payment page through the application cache under
				// payCameraCacheKey.
				ZendevoApplication.getInstance().putCache(AppState.payCameraCacheKey, camera);
				ActivityNavigator.start(this, CloudServiceProductH5Activity.class, false, null);
				break;
			case R.id.tv_human_detect_protocol:
			case R.id.tv_jump_to_register_page:
				// 跳转到注册页面进行注册
				Intent intent = new Intent(this, ThirdWebActivity.class);
				// The register URL depends on CommonUtils.isComZone().
				intent.putExtra("redirectUrl", ApiUrls.getRegisterUrl(CommonUtils.isComZone()));
				startActivity(intent);
				break;
		}
	}

	/**
	 * resultCode goes unchanged into SetHumanDetectLicenseStatus. With detectConfig present,
	 * isEnable becomes 1 and the config goes to the camera first, and only the camera's onResult
	 * sends the status and face-setting requests. Without it, only the status request is sent.
	 * Status success opens IntelligentDetectionActivity and closes this screen; status failure
	 * just closes it.
	 */
	private void enablePedestrianDetect(final String macAddr, final String resultCode) {
		if (camera == null) {
			dismissLoading();
			ToastUtils.show(R.string.enable_human_detect_filed);
			finish();
			return;
		}
		// A missing MAC or code returns without a toast and without closing the screen.
		if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(resultCode)) {
			return;
		}
		if (detectConfig != null) {
			detectConfig.isEnable = 1;
			detectService.setPedestrianDetect(camera.getHandlerNO(), detectConfig, new CommandCallback() {
				@Override
				public void onProgress(Object result, int process) {
					ToastUtils.show(R.string.enable_human_detect_filed);
				}

				@Override
				public void onResult(Object data) {

					final SetHumanDetectLicenseStatus statusRequest = new SetHumanDetectLicenseStatus(macAddr, resultCode);
					RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

						@Override
						public void onSuccess(RequestTask request, Object data) {
							dismissLoading();

							Intent intent = new Intent(HumanDetectIntroduceActivity.this, IntelligentDetectionActivity.class);
							startActivity(intent);
							finish();
						}

						@Override
						public void onFailure(RequestTask request, int errorCode, String errorMsg) {
							dismissLoading();
							finish();
						}
					}, statusRequest).buildRequest());

					// Sent with the values 0 and 1 right after the status request, without a
					// callback.
					UpdateDeviceFaceSettingEntity updateDeviceFaceSettingEntity = new UpdateDeviceFaceSettingEntity(camera.getMacAddr(),
							0, 1);
					RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null,
							updateDeviceFaceSettingEntity).buildRequest());
				}

				@Override
				public void onFailure() {
					// A failed device call shows the toast but keeps the screen open and sends no
					// status.
					ToastUtils.show(R.string.enable_human_detect_filed);
				}
			});
		}else {
			final SetHumanDetectLicenseStatus statusRequest = new SetHumanDetectLicenseStatus(macAddr, resultCode);
			RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

				@Override
				public void onSuccess(RequestTask request, Object data) {
					dismissLoading();

					Intent intent = new Intent(HumanDetectIntroduceActivity.this, IntelligentDetectionActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(RequestTask request, int errorCode, String errorMsg) {
					dismissLoading();
					finish();
				}
			}, statusRequest).buildRequest());
		}


	}


	/** 查询授权后激活人体侦测使用的云服务 */
	public void activateCloudServices(final Camera camera) {
		// Does nothing for a null camera; after the grant query succeeds, rich media is handled
		// before cloud record, and both read the camera's active grant.
		if (camera != null) {
			IpcGrantQuery grantQuery = new IpcGrantQuery(camera);
			RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

				@Override
				public void onSuccess(RequestTask request, Object data) {
					activateRichMedia(camera);
					activateCloudRecord(camera);
				}

				@Override
				public void onFailure(RequestTask request, int errorCode, String errorMsg) {
					// The server's error message is passed to hideProgress.
					hideProgress(errorMsg);
				}
			}, grantQuery).buildRequest());
		}
	}
}
