/*
 * Shows the first guide step for adding a device, picking an image, tip text and agree-checkbox
 * wording from the camera type and uid in the intent. create reads those extras, inflates the
 * layout and calls setupGuide, which binds the views and may turn off the animation and the next
 * button; when next starts disabled, only ticking the agree checkbox enables it. onViewClicked
 * reuses the incoming intent, with its extras, to open the next step or a reset help screen, and
 * opens a guide video with just the camera type.
 */
package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

import java.util.HashMap;
import java.util.Map;

public class AddDeviceGuideTip1Activity extends BaseAddActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.iv_add_guide_anim)
	ImageView iv_add_guide_anim;
	@BindView(R.id.btn_add_camera_guide_next)
	Button btnAddCameraGuideNext;
	@BindView(R.id.chk_scannext_agree)
	CheckedTextView chk_scannext_agree;
	@BindView(R.id.tv_how_add_doorbell)
	TextView tv_how_add_doorbell;
	@BindView(R.id.tv_add_device_guide_tip1)
	TextView tv_add_device_guide_tip1;
	@BindView(R.id.btn_guide_no_voice)
	TextView no_voice_prompt_was_heard;
	/**
	 * Holds an EAddCameraType ordinal, which defaults to the doorbell ordinal when the extra is
	 * absent.
	 */
	private int cameraType;
	/**
	 * Stays true for doorbell, spotlight and floodlight, and for any type without a branch below
	 * when the uid is not valid.
	 */
	private boolean shouldStartAnim = true;
	private boolean agreeRequired = true;
	private String uid;

	private void setupGuide() {
		// The views must be bound before setupGuide touches them. create calls this after
		// setContentView.
		ButterKnife.bind(this);

		navigate_title.setText(getString(R.string.navigate_title_0107));
		// The branches are tested in order, so a type matched above wins over the uid test. For
		// example, a spotlight with a valid uid still gets the spotlight image and keeps its
		// animation, while TYPE_IPC_V5P with a valid uid takes the low-power branch instead.
		if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_0279);
		} else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02ca);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_029b);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal()) {
			// This type starts with next disabled, and only ticking the agree checkbox enables it.
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_0236);
			tv_add_device_guide_tip1.setText(R.string.tv_add_device_guide_tip1_0116);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_058a);
		} else if (CommonUtils.isValidUid(uid) || cameraType == EAddCameraType.TYPE_LOW_POWER.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_0bfe);
			tv_add_device_guide_tip1.setText(R.string.tv_add_device_guide_tip1_0117);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_058a);
		} else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
			// The three alarm-host branches differ only in their image, and next is enabled at
			// once because the checkbox that would enable it is hidden.
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(true);
			// 隐藏checkbox
			chk_scannext_agree.setVisibility(View.GONE);
			// 隐藏你没听到提示音
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			// 修改文字描述
			tv_add_device_guide_tip1.setText(R.string.tv_add_device_guide_tip1_010b);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_024d);
		} else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(true);
			// 隐藏checkbox
			chk_scannext_agree.setVisibility(View.GONE);
			// 隐藏你没听到提示音
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			// 修改文字描述
			tv_add_device_guide_tip1.setText(R.string.tv_add_device_guide_tip1_010b);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_024c);
		} else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(true);
			// 隐藏checkbox
			chk_scannext_agree.setVisibility(View.GONE);
			// 隐藏你没听到提示音
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			// 修改文字描述
			tv_add_device_guide_tip1.setText(R.string.tv_add_device_guide_tip1_010b);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_024b);
		} else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
			// From here on, each IPC type disables next and shows the same agree text; only the
			// image differs.
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02da);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02c7);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_0237);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02c8);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_R8M_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02be);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_PD5_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02bb);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_D8P_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_0245);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		} else if (cameraType == EAddCameraType.TYPE_L8M_IPC.ordinal()) {
			shouldStartAnim = false;
			agreeRequired = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02b1);
			chk_scannext_agree.setText(R.string.chk_scannext_agree_0589);
		}

		// Hidden for every type, though it still takes up its space in the layout.
		tv_how_add_doorbell.setVisibility(View.INVISIBLE);
		// Only the branches that leave shouldStartAnim true reach this cast, so their images must
		// be AnimationDrawables.
		if (shouldStartAnim) {
			((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
		}
	}

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_add_camera_guide_next:
			// getIntent returns this activity's own Intent, so the uid and camera-type extras
			// travel on to the next screen; setClass only changes the destination.
			Intent intent = getIntent();
			// A registrable uid goes to Bluetooth search whatever the type. Otherwise the alarm
			// hosts, V5P and SDH go to Wi-Fi config, and every other type goes to the second guide
			// step. For example, alarm host 2 with a non-registrable uid opens
			// AddCameraWifiConfig.
			if (CommonUtils.isRegistrableId(uid)) {
				intent.setClass(this, AddBluetoothSearchActivity.class);
			} else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()
					|| cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()
					|| cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()
					|| cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()
					|| cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
				intent.setClass(this, AddCameraWifiConfig.class);
			} else {
				intent.setClass(this, AddDeviceGuideTip2Activity.class);
			}
			startActivity(intent);
			return;
		case R.id.btn_back:
			finish();
			return;
		case R.id.btn_guide_no_voice:
			Intent helpIntent = getIntent();
			// The extra is put on the activity's own Intent object, so it stays there and also
			// goes along with a later next tap.
			if (CommonUtils.isValidUid(uid) || cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal()) {
				helpIntent.putExtra("add_type_guide_low_power", 0);
			}
			helpIntent.setClass(this, AddDeviceReset.class);
			startActivity(helpIntent);
			return;
		case R.id.tv_how_add_doorbell:
			Map<String, Object> dataMap = new HashMap<>();
			// Only the camera type is passed to the video screen, not the other intent extras.
			dataMap.put("add_camera_type", cameraType);
			ActivityNavigator.openWithExtras(this, AddDeviceVideoActivity.class, false, dataMap);
			return;
		case R.id.chk_scannext_agree:
			// The checked state is flipped here by hand and next follows it, so unticking disables
			// next again.
			chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
			if (chk_scannext_agree.isChecked()) {
				btnAddCameraGuideNext.setEnabled(true);
			} else {
				btnAddCameraGuideNext.setEnabled(false);
			}
			return;
		default:
			return;
		}
	}

	@Override
	public void create() {
		Intent intent = getIntent();
		uid = intent.getStringExtra("add_device_uid");
		// uid and cameraType must be read before setupGuide runs, because it branches on both.
		cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
		setContentView(R.layout.activity_add_device_guide_tip1);
		setupGuide();
		// Added here and removed in destroy, so the two must stay paired.
		ActivityStack.activityList.add(this);
	}

	@Override
	public void destroy() {
		ActivityStack.activityList.remove(this);
	}
}
