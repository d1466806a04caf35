/*
 * Lets the user change the camera's human-detection sensitivity and mounting angle, and sends each
 * change to the device at once through HumanDetectPresenter. onResume copies the current camera's
 * cached HumanDetectConfig into a seekbar and two radio buttons. Each control then records a code
 * in pendingAction, shows progress and calls saveConfig, which builds the config from the widgets.
 * The presenter answers through the HumanDetectListener callbacks. On success the cached config
 * takes the new values; on failure applyPendingAction uses pendingAction to undo the widget
 * change.
 */
package com.zendevo.zendevo.module.setting.alert;

import presenter.HumanDetectPresenter;

import app.device.callback.HumanDetectListener;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.ellara.sdk.ipc.HumanDetectConfig;

/**
 * 人体检测高级设置页面
 */
public class HumanDetecionAdvanceActivity extends BaseActivity implements View.OnClickListener,
		HumanDetectListener {

	@BindView(R.id.iv_plus)
	ImageView iv_plus;
	@BindView(R.id.iv_add)
	ImageView iv_add;
	@BindView(R.id.sb_sensitivity)
	SeekBar sb_sensitivity;
	/**
	 * Label that follows the seekbar value; onProgressChanged shows it on every change, and
	 * callers that set progress in code hide it again.
	 */
	@BindView(R.id.tvlayout_seekbar_value)
	SeekbarTextView tvlayout_seekbar_value;
	@BindView(R.id.rb_install_tilt)
	RadioButton rb_install_tilt;
	@BindView(R.id.rb_install_horizontal)
	RadioButton rb_install_horizontal;

	/**
	 * Gets this activity, which implements HumanDetectListener, so save results come back through
	 * the callbacks below.
	 */
	private HumanDetectPresenter presenter;

	/**
	 * Read from the application cache under global_current_camera in initViews and may be null;
	 * saveConfig, loadConfig and onHumanDetectSaved return early in that case.
	 */
	private Camera camera;

	private final String logTag = HumanDetecionAdvanceActivity.class.getSimpleName();

	private final int actionNone = 1;
	/**
	 * Starting value of pendingAction, also restored in onResume; no case in applyPendingAction or
	 * onHumanDetectSaved matches it, so neither switch changes anything in this state.
	 */
	private int actionIdle = 0;

	/**
	 * Codes kept in pendingAction so that the asynchronous save callbacks know which change to
	 * keep or roll back; being compile-time constants, they can serve as switch case labels.
	 */
	private final int actionSensitivityDown = 3;
	private final int actionSensitivityUp = 4;
	private final int actionSensitivityDrag = 5;
	private final int actionSetHorizontal = 6;
	private final int actionSetTilt = 7;

	/**
	 * Written just before each saveConfig call and read when the presenter answers; a second
	 * action started before the answer overwrites it.
	 */
	private int pendingAction = actionIdle;

	/**
	 * Last sensitivity read from the camera config in loadConfig. Also updated on a successful
	 * sensitivity save. The drag branch of applyPendingAction restores the seekbar to this value.
	 */
	private int lastSensitivity;

	private void hideLoading() {
		hideProgress("");
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_human_detection_advance);
		// Binding needs the layout set first, and initViews needs the bound fields, so this order
		// is required.
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);

		initViews();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

	/**
	 * Hides the progress shown by saveConfig, then lets applyPendingAction adjust the widgets for
	 * the action that started the save. The cached config, changed before sending, follows the
	 * widgets back.
	 */
	@Override
	public void onHumanDetectSaveFail() {
		hideLoading();
		applyPendingAction();
		HumanDetectConfig config = camera.getDetectConfig().getHumanDetectConfig();
		if (config != null) {
			config.sensitivity = sb_sensitivity.getProgress();
			config.cameraAngle = rb_install_tilt.isChecked() ? 0 : 1;
		}
	}

	@Override
	public void onHumanDetectLoadFail() {
	}

	/**
	 * After a save for a sensitivity action, the seekbar is re-enabled and its current progress is
	 * written into the cached config. After a save for an angle action, cameraAngle becomes 0 for
	 * actionSetHorizontal and 1 for actionSetTilt.
	 */
	@Override
	public void onHumanDetectSaved() {
		hideLoading();

		if (camera == null) {
			return;
		}

		switch (pendingAction) {
			case actionSensitivityDown:
			case actionSensitivityUp:
			case actionSensitivityDrag:
				sb_sensitivity.setEnabled(true);
				camera.getDetectConfig().getHumanDetectConfig().sensitivity = sb_sensitivity.getProgress();
				// lastSensitivity moves only on success, so a later failed drag falls back to the
				// last value the camera accepted.
				lastSensitivity = sb_sensitivity.getProgress();
				break;
			case actionSetHorizontal:
				camera.getDetectConfig().getHumanDetectConfig().cameraAngle = 0;
				break;
			case actionSetTilt:
				camera.getDetectConfig().getHumanDetectConfig().cameraAngle = 1;
				break;
		}
	}

	@Override
	public void setHumanDetectConfig(HumanDetectConfig config) {
	}

	private void initViews() {
		camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

		presenter = new HumanDetectPresenter(this);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setText(getResources().getString(R.string.human_detection_advanced_settings));

		// The label starts at 100 but hidden; loadConfig replaces the value when the cached
		// sensitivity is in range.
		tvlayout_seekbar_value.setValue(100, "100");
		tvlayout_seekbar_value.setVisibility(View.INVISIBLE);

		sb_sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// The seekbar stays disabled until onHumanDetectSaved or applyPendingAction re-enables
			// it, so a second drag cannot start another save in between.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				tvlayout_seekbar_value.setVisibility(View.GONE);
				sb_sensitivity.setEnabled(false);
				pendingAction = actionSensitivityDrag;
				saveConfig();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
				// Also runs for setProgress calls made in code, not only for user drags.
				tvlayout_seekbar_value.setVisibility(View.VISIBLE);
				tvlayout_seekbar_value.setValue(process, process + "");
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(value = {R.id.ll_back, R.id.rb_install_tilt, R.id.rb_install_horizontal, R.id.iv_add,
			R.id.iv_plus})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				overridePendingTransition(R.anim.in_left, R.anim.out_right);
				break;
			// iv_plus lowers progress and records actionSensitivityUp, whose failure branch adds
			// one back; the guard keeps the value at 0 or above, so at 0 the click does nothing.
			case R.id.iv_plus:
				if (sb_sensitivity.getProgress() > 0) {
					sb_sensitivity.setProgress(sb_sensitivity.getProgress() - 1);
					// The setProgress call just fired onProgressChanged, which showed the label,
					// so it is hidden again.
					tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
					pendingAction = actionSensitivityUp;
					sb_sensitivity.setEnabled(false);
					saveConfig();
				}
				break;
			case R.id.iv_add:
				// iv_add raises progress only below 100 and records actionSensitivityDown, whose
				// failure branch subtracts one: 57 becomes 58, then 57 again if the save fails.
				if (sb_sensitivity.getProgress() < 100) {
					sb_sensitivity.setProgress(sb_sensitivity.getProgress() + 1);
					tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
					pendingAction = actionSensitivityDown;
					sb_sensitivity.setEnabled(false);
					saveConfig();
				}
				break;
			// The tilt button records actionSetHorizontal and the horizontal button records
			// actionSetTilt. applyPendingAction and onHumanDetectSaved read these codes.
			case R.id.rb_install_tilt:
				pendingAction = actionSetHorizontal;
				saveConfig();
				break;
			case R.id.rb_install_horizontal:
				pendingAction = actionSetTilt;
				saveConfig();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any leftover code and reloads the widgets from the cached config each time the
		// screen returns to the foreground.
		pendingAction = actionIdle;
		loadConfig();
	}

	private void saveConfig() {
		if (camera == null) {
			return;
		}

		showProgress();

		HumanDetectConfig humanDetectConfig = null;
		if (camera.getDetectConfig().getHumanDetectConfig() != null) {
			humanDetectConfig = camera.getDetectConfig().getHumanDetectConfig();
		} else {
			// When the camera has no cached config, a fresh HumanDetectConfig is filled and sent
			// instead.
			humanDetectConfig = new HumanDetectConfig();
		}

		// Below 136 only, adds 8 when getBit reports position 3 as 0 and adds 128 when it reports
		// position 7 as 0. So linkage 0 becomes 136, 130 becomes 138, and 200 is left alone.
		int faceDetectBit = humanDetectConfig.linkage;
		if (faceDetectBit < 136) {
			if (CommonUtils.getBit(faceDetectBit, 3) == 0) {
				faceDetectBit += 8;
			}
			if (CommonUtils.getBit(faceDetectBit, 7) == 0) {
				faceDetectBit += 128;
			}
		}
		humanDetectConfig.linkage =faceDetectBit;
		

		// Values come from the widgets, not from pendingAction: a checked tilt button gives angle
		// 0, otherwise 1.
		humanDetectConfig.sensitivity = sb_sensitivity.getProgress();
		humanDetectConfig.cameraAngle = rb_install_tilt.isChecked() ? 0 : 1;

		presenter.saveHumanDetectConfig(camera, humanDetectConfig);
	}

	/**
	 * Rolls the widgets back after a failed save; each sensitivity branch also re-enables the
	 * seekbar that its action disabled.
	 */
	private void applyPendingAction() {
		switch (pendingAction) {
			case actionSensitivityDown: {
				sb_sensitivity.setEnabled(true);
				int progress = sb_sensitivity.getProgress() - 1;
				sb_sensitivity.setProgress(progress);
				tvlayout_seekbar_value.setValue(progress, progress + "");
				break;
			}
			case actionSensitivityUp: {
				sb_sensitivity.setEnabled(true);
				int progress = sb_sensitivity.getProgress() + 1;
				sb_sensitivity.setProgress(progress);
				tvlayout_seekbar_value.setValue(progress, progress + "");
				break;
			}
			case actionSensitivityDrag:
				sb_sensitivity.setEnabled(true);
				// A drag can move several steps, so the seekbar returns to lastSensitivity instead
				// of stepping by one.
				sb_sensitivity.setProgress(lastSensitivity);
				tvlayout_seekbar_value.setValue(lastSensitivity, lastSensitivity + "");
				break;
			case actionSetHorizontal:
				// A radio click is undone by checking the other button: a tilt click recorded
				// actionSetHorizontal, so horizontal is checked again.
				rb_install_horizontal.setChecked(true);
				break;
			case actionSetTilt:
				rb_install_tilt.setChecked(true);
				break;
		}
	}

	/**
	 * A sensitivity outside 0..100 leaves the seekbar as it was while the angle is still applied;
	 * an angle other than 0 or 1 leaves both radio buttons unchanged.
	 */
	private void loadConfig() {
		if (camera == null) {
			return;
		}

		HumanDetectConfig config = camera.getDetectConfig().getHumanDetectConfig();
		if (null != config) {
			int alarmLevel = config.sensitivity;
			if (alarmLevel >= 0 && alarmLevel <= 100) {
				tvlayout_seekbar_value.setValue(alarmLevel, config.sensitivity + "");

				lastSensitivity = config.sensitivity;

				sb_sensitivity.setProgress(config.sensitivity);
				// Hidden again because setProgress just made the label visible through
				// onProgressChanged.
				tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
			}

			if (config.cameraAngle == 0)
				rb_install_tilt.setChecked(true);
			else if (config.cameraAngle == 1)
				rb_install_horizontal.setChecked(true);
		}
	}
}
