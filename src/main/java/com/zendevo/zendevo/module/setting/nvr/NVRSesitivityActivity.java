/*
 * Shows a three-choice motion-detection sensitivity screen for the NVR held in the application
 * cache under "global_current_nvr", checks the level it currently has, and sends a new level when
 * a row is tapped. create loads the NVR, inflates and binds the layout, registers the screen in
 * ActivityStack and then calls loadSensitivity, which stores the NVR's motion config in
 * motionConfig. A row tap updates the check icons and calls applySensitivity, which edits that
 * same stored config and hands the NVR to one of two NvrOperationsImpl calls. Success closes the
 * screen; the other callbacks hide the progress and show a network-error tip.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.MotionDetectConfig;

public class NVRSesitivityActivity extends BaseActivity {
	private NVR nvr;
	/**
	 * Set only by loadSensitivity; applySensitivity edits this object in place and does nothing
	 * while it is null.
	 */
	private MotionDetectConfig motionConfig;
	@BindView(R.id.rl_sensitivity_low)
	View rl_sensitivity_low;
	@BindView(R.id.iv_sensitivity_low_check)
	ImageView iv_sensitivity_low_check;
	@BindView(R.id.rl_sensitivity_middle)
	View rl_sensitivity_middle;
	@BindView(R.id.iv_sensitivity_middle_check)
	ImageView iv_sensitivity_middle_check;
	@BindView(R.id.rl_sensitivity_high)
	View rl_sensitivity_high;
	@BindView(R.id.iv_sensitivity_high_check)
	ImageView iv_sensitivity_high_check;

	@Override
	public void create() {
		nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
		setContentView(R.layout.activity_nvr_sesitivity);
		ButterKnife.bind(this);
		// Paired with the removal in destroy so the shared list holds the screen only while it
		// exists.
		ActivityStack.activities.add(NVRSesitivityActivity.this);
		loadSensitivity();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(NVRSesitivityActivity.this);
	}

	/**
	 * No ids are listed here; the binding class attaches this handler to the three rows and the
	 * back view.
	 */
	@OnClick
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.out_left_to_right);
				return;
			case R.id.rl_sensitivity_low:
				iv_sensitivity_low_check.setVisibility(View.VISIBLE);
				iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
				iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
				// Levels 0, 1 and 2 mean low, middle and high, the same mapping
				// showSensitivityCheck uses when reading.
				applySensitivity(0);
				return;
			case R.id.rl_sensitivity_middle:
				iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
				iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
				iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
				applySensitivity(1);
				return;
			case R.id.rl_sensitivity_high:
				iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
				iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
				iv_sensitivity_high_check.setVisibility(View.VISIBLE);
				applySensitivity(2);
				return;
			default:
				return;
		}
	}

	private void loadSensitivity() {
		if (nvr == null) {
			return;
		}

		((TextView) findViewById(R.id.title_tv)).setText(R.string.nvr_sensitivity);
		// With no NVR or no config the screen keeps the layout's default icons, and taps still
		// toggle icons but send nothing.
		motionConfig = nvr.getMotionDetectConfig();
		if (motionConfig != null) {
			int level = 0;
			if (motionConfig.area_object != null) {
				int index = 0;
				// Picks the first area whose enable flag is 1; with flags [0, 1, 0] the loop stops
				// at index 1 and reads that area's level, and with no enabled area it reads area
				// 0.
				while (true) {
					if (index >= motionConfig.area_object.length) {
						// no enabled area: fall back to the first one
						index = 0;
						break;
					}

					if (motionConfig.area_object[index].enable == 1) {
						break;
					}

					index++;
				}

				level = motionConfig.area_object[index].sensitivity;
			} else if (motionConfig.area_array != null) {
				level = motionConfig.sensitivity;
			}

			// A value other than 0, 1 or 2 leaves every check icon as it was.
			showSensitivityCheck(level);
		}
	}

	private void applySensitivity(int level) {
		if (nvr == null) {
			return;
		}

		if (motionConfig == null) {
			return;
		}

		// The progress is hidden only by the error and progress callbacks; on success the screen
		// finishes instead.
		showProgress();

		// When both arrays exist, this writes the config-wide value, while loadSensitivity read
		// the per-area one.
		if (motionConfig.area_array != null) {
			motionConfig.sensitivity = level;
		} else if (motionConfig.area_object != null) {
			for (int i = 0; i < motionConfig.area_object.length; i++) {
				motionConfig.area_object[i].sensitivity = level;
			}
		}

		// A positive model selects setMotionDetectConfig; zero or below selects
		// setNvrMotionDetectConfig. Both get the NVR and the same callback behaviour.
		if (nvr.getMotionDetectConfig().model > 0) {
			new NvrOperationsImpl().setMotionDetectConfig(nvr, new NvrResultListener() {
				@Override
				public void onSuccess(Object data) {
					finish();
				}

				@Override
				public void onError(Object data, int errCode) {
					hideProgress("");
					if (popwindow != null) {
						popwindow.showTip(ly_include, R.string.network_error);
					}
				}

				@Override
				public void onProgress(Object data, int progress) {
					hideProgress("");
					if (popwindow != null) {
						popwindow.showTip(ly_include, R.string.network_error);
					}
				}
			});
		} else {
			new NvrOperationsImpl().setNvrMotionDetectConfig(nvr, new NvrResultListener() {
				@Override
				public void onSuccess(Object data) {
					finish();
				}

				@Override
				public void onError(Object data, int errCode) {
					hideProgress("");
					if (popwindow != null) {
						popwindow.showTip(ly_include, R.string.network_error);
					}
				}

				@Override
				public void onProgress(Object data, int progress) {
					hideProgress("");
					if (popwindow != null) {
						popwindow.showTip(ly_include, R.string.network_error);
					}
				}
			});
		}
	}

	/**
	 * Exactly one check icon is made visible for a known level, matching the states set in
	 * onClick.
	 */
	private void showSensitivityCheck(int level) {
		if (level == 0) {
			iv_sensitivity_low_check.setVisibility(View.VISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
		} else if (level == 1) {
			iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
			iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
		} else if (level == 2) {
			iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_high_check.setVisibility(View.VISIBLE);
		}
	}

}
