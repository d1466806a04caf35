/*
 * Shows a tip about a device that could not be added and, when continue is tapped, tries to resume
 * adding it. create inflates and binds the layout, then loadDevice reads the "uid_result" extra,
 * finds the matching device and picks the tip text; that same uid and device later drive the click
 * handler. For a ring bell, two server requests are chained: a product lookup first, with a
 * device-config lookup as its fallback, each ending in a ring bell setup screen or a toast. Every
 * other device type is passed to dealWithIvyPageForward.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.GetIotDeviceConfigByIvid;
import app.request.GetIotProductByDeviceId;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellStep1Activity;
import com.ivyio.sdk.DiscoveryNode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceErrorTipActivity extends BaseActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.add_device_error_tip)
	TextView add_device_error_tip;
	@BindView(R.id.add_device_name)
	TextView add_device_name;
	@BindView(R.id.continue_to_add)
	VariableButton02 continue_to_add;
	/**
	 * Null when no device matched the uid, in which case a continue tap does nothing.
	 */
	BaseDevice device;
	String uid;
	public final int requestCode = 20;

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_back /*2131362033*/:
			finish();
			return;
		case R.id.btn_home /*2131361929*/:
			CommonUtils.finishSecondaryActivities();
			ActivityNavigator.open(this, MainActivity.class, true);
			return;
		case R.id.continue_to_add /*2131362214*/:
			// A null device, meaning loadDevice found no match, makes the tap a no-op.
			BaseDevice baseDevice = device;
			if (baseDevice != null) {
				if (baseDevice.getType() == EDeviceType.RINGBELL) {
					navigateRingBellDevice(uid);
					return;
				} else {
					dealWithIvyPageForward(uid, true);
					return;
				}
			}
			return;
		default:
			return;
		}
	}

	/**
	 * A non-empty string reply counts as success, and the ivid is passed on under
	 * "iot_device_ivid". The next screen then depends on whether CameraApiImpl.discoverNode finds
	 * a node for that ivid: if it does, AddRingBellEndActivity opens, and if not,
	 * AddRingBellStep1Activity opens. An empty reply and a failed request both fall back to
	 * queryDeviceAndNavigate.
	 */
	private void navigateRingBellDevice(String ivid) {
		GetIotProductByDeviceId getIotProductByDeviceId = new GetIotProductByDeviceId(ivid);
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onResponseSuccess(RequestTask requestTask, Object reply) {
				if (!TextUtils.isEmpty((String) reply)) {
					Map<String, Object> dataMap = new HashMap<>();
					dataMap.put("iot_device_ivid", ivid);
					DiscoveryNode node = new CameraApiImpl().discoverNode(ivid);
					if (node != null)
						ActivityNavigator.openWithExtras(AddDeviceErrorTipActivity.this, AddRingBellEndActivity.class, false, dataMap);
					else
						ActivityNavigator.openWithExtras(AddDeviceErrorTipActivity.this, AddRingBellStep1Activity.class, false, dataMap);
				} else {
					queryDeviceAndNavigate(ivid);
				}
			}

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
				queryDeviceAndNavigate(ivid);
			}
		}, getIotProductByDeviceId).buildRequest());
	}

	/**
	 * Navigation needs the reply's ivid, devServerInfo.ipOrHost and a non-zero devServerInfo.port.
	 * If any is missing, if the port is 0, if the JSON cannot be read, or if the request fails,
	 * the same toast is shown. For example, a reply with ivid and ipOrHost but no port leaves port
	 * at 0 and ends in the toast.
	 */
	private void queryDeviceAndNavigate(String ivId) {
		GetIotDeviceConfigByIvid getIotDeviceConfigByIvid = new GetIotDeviceConfigByIvid(ivId, "mqtt");
		RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onResponseSuccess(RequestTask requestTask, Object reply) {
				try {
					JSONObject jsonObject = (JSONObject) reply;
					String deviceIvid = null;
					if (!jsonObject.isNull("ivid")) {
						deviceIvid = jsonObject.getString("ivid");
					}
					String ip = null;
					int port = 0;
					if (!jsonObject.isNull("devServerInfo")) {
						JSONObject serverInfoConfig = jsonObject.getJSONObject("devServerInfo");
						if (!serverInfoConfig.isNull("ipOrHost")) {
							ip = serverInfoConfig.getString("ipOrHost");
						}

						if (!serverInfoConfig.isNull("port")) {
							port = serverInfoConfig.getInt("port");
						}
					}

					if (!TextUtils.isEmpty(deviceIvid) && !TextUtils.isEmpty(ip) && port != 0) {
						Map<String, Object> dataMap = new HashMap<>();
						dataMap.put("iot_device_ivid", deviceIvid);
						dataMap.put("iot_device_ip", ip);
						dataMap.put("iot_device_port", port);
						// The queried ivId goes under this key, kept apart from the ivid the
						// server returned.
						dataMap.put("iot_device_mac", ivId);
						DiscoveryNode discoveryNode = new CameraApiImpl().discoverNode(ivId);
						dataMap.put("iot_device_type", EAddCameraType.TYPE_RINGBELL.ordinal());
						// Only the discovered case adds "iot_device_add_method"; the tip screen
						// gets the map without it.
						if (discoveryNode != null) {
							dataMap.put("iot_device_add_method", 3);
							ActivityNavigator.openWithExtras(AddDeviceErrorTipActivity.this, AddRingbellActivity.class, false, dataMap);
						} else {
							ActivityNavigator.openWithExtras(AddDeviceErrorTipActivity.this, AddRingBellTip2Activity.class, false, dataMap);
						}
					} else {
						ToastUtil.show(R.string.add_device_error_tip_activity_0917);
					}
				} catch (JSONException e) {
					ToastUtil.show(R.string.add_device_error_tip_activity_0917);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
				ToastUtil.show(R.string.add_device_error_tip_activity_0917);
			}
		}, getIotDeviceConfigByIvid).buildRequest());
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_add_device_error_tip);
		// The views must be bound before loadDevice writes to them.
		ButterKnife.bind(this);
		loadDevice();
		ActivityStack.activityList.add(this);
	}

	private void loadDevice() {
		navigate_title.setText(R.string.navigate_title_0107);
		uid = getIntent().getStringExtra("uid_result");
		device = CommonUtils.findDeviceByUid(this.uid);
		if (device != null) {
			add_device_name.setText(device.getDeviceName());
			if (device.getType() == EDeviceType.CAMERA) {
				// Only cameras change the tip, so for other device types it keeps its layout text.
				// A shared camera also hides the continue button, so it cannot be tapped.
				if (((Camera)device).getShareType() == ESharedType.SHARED) {
					add_device_error_tip.setText(R.string.add_device_error_tip_0032);
					continue_to_add.setVisibility(View.GONE);
				} else {
					add_device_error_tip.setText(R.string.add_device_error_tip_0031);
				}
			}
		}
	}

	@Override
	public void destroy() {
		// Undoes the registration made in create.
		ActivityStack.activityList.remove(this);
	}
}
