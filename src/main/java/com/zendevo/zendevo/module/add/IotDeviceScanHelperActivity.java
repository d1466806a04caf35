/*
 * Shows a scanning hint before a device QR scan. It starts the scan image's frame animation and
 * keeps the continue button disabled during a 4 s countdown; the button then opens
 * IotDeviceScanQRCodeActivity with the same intent and extras. create reads the device uid and
 * type from the intent to decide whether to show the sound wave note. The activity adds itself to
 * ActivityStack.activityList in create, and destroy removes it and cancels the timer.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.EAddCameraType;

public class IotDeviceScanHelperActivity extends BaseAddActivity {
	/**
	 * title
	 */
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	/**
	 * GIF
	 */
	@BindView(R.id.gif)
	GifView gif;
	@BindView(R.id.got_it_start_scanning)
	Button got_it_start_scanning;

	@BindView(R.id.scan_code)
	ImageView scan_code;

	@BindView(R.id.ipcscan_code_tip)
	TextView ipcscan_code_tip;

	@BindView(R.id.tv_sound_wave_note)
	TextView tv_sound_wave_note;
	//倒计时
	private CountDownTimer countDownTimer;
	private final long countdownMillis = 4000;


	/**
	 * When the intent has no type extra, this defaults to the IPC ordinal.
	 */
	private int deviceType;
	private boolean isIpcUid = false;

	@Override
	public void create() {
		setContentView(R.layout.activity_iot_device_scan_helper);
		ButterKnife.bind(this);
		ActivityStack.activityList.add(this);
		String iotDeviceUid = getIntent().getStringExtra("iot_device_uid");
		deviceType = getIntent().getIntExtra("iot_device_type", EAddCameraType.TYPE_IPC.ordinal());
		if (!TextUtils.isEmpty(iotDeviceUid)) {
			// The uid must be at least 22 characters: 20 alphanumerics, one character from the
			// listed set, then at least one more alphanumeric. The device type must also be IPC.
			// For example, twenty alphanumerics followed by "P1" passes.
			isIpcUid = iotDeviceUid.length() > 20 &&
					iotDeviceUid.matches("^[0-9A-Za-z]{20}[59FfIiJjPpSsTt][0-9A-Za-z]+$") &&
					deviceType == EAddCameraType.TYPE_IPC.ordinal();
		}
		setupScanView();
	}

	private void setupScanView() {
		if (isIpcUid) {
			tv_sound_wave_note.setVisibility(View.VISIBLE);
		}
		navigateTitle.setText(getString(R.string.navigate_title_00fb));
		// The scan image is shown and the GIF hidden. The image's drawable must be an
		// AnimationDrawable for the cast that starts it.
		scan_code.setVisibility(View.VISIBLE);
		gif.setVisibility(View.GONE);
		ipcscan_code_tip.setText(getString(R.string.ipcscan_code_tip_0330));
		((AnimationDrawable) scan_code.getDrawable()).start();
		startCountDown(countdownMillis);
	}

	//启动倒计时方法
	private void startCountDown(long countdownMillis) {
		// Ticks every second and shows the remaining whole seconds with truncation, so 3999 ms
		// left shows "(3S)". The button stays disabled on every tick and is enabled only in
		// onFinish.
		countDownTimer = new CountDownTimer(countdownMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (got_it_start_scanning != null) {
					String initText = getString(R.string.tip_str_0583);
					String text = initText + "(" + millisUntilFinished / 1000 + "S)";
					got_it_start_scanning.setText(text);
					got_it_start_scanning.setEnabled(false);
				}
			}

			@Override
			public void onFinish() {
				if (got_it_start_scanning != null) {
					got_it_start_scanning.setText(getString(R.string.tip_str_0583));
					got_it_start_scanning.setEnabled(true);
				}
			}
		}.start();
	}

	@OnClick({R.id.back, R.id.got_it_start_scanning})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
			case R.id.back:
				finish();
				break;
			case R.id.got_it_start_scanning:
				// The launching intent is reused with only its target class changed, so the uid
				// and type extras reach the scan activity.
				Intent intent = getIntent();
				intent.setClass(this, IotDeviceScanQRCodeActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void destroy() {
		// Cancelling stops onTick and onFinish from updating the button after the activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		gif.release();
		gif = null;
		ActivityStack.activityList.remove(this);
	}
}
