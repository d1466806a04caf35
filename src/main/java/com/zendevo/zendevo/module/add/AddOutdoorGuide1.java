/*
 * First outdoor-camera guide screen. It reads "add_device_uid" from the launching intent. A UID
 * that is not 24 characters ending in "UY8M" gets an agreement checkbox that gates the Next
 * button. A matching UID hides the checkbox, enables Next at once and gets its own tip and image.
 * Next forwards the same intent to AddOutdoorGuide3, and back finishes the screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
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

public class AddOutdoorGuide1 extends BaseAddActivity {
	@BindView(R.id.btnAddCameraGuideNext)
	Button btnAddCameraGuideNext;
	@BindView(R.id.chk_scannext_agree)
	CheckedTextView chk_scannext_agree;
	@BindView(R.id.iv_add_guide_anim)
	ImageView iv_add_guide_anim;
	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.tv_tip)
	TextView tv_tip;

	/**
	 * Overwritten in initViews by the intent extra, which may be null when the extra is absent.
	 */
	private String deviceUid = "";

	private void initViews() {
		// Binding happens here, so create() must call setContentView before initViews or the views
		// cannot be found.
		ButterKnife.bind(this);
		Intent intent = getIntent();
		deviceUid = intent.getStringExtra("add_device_uid");
		// 24-character UIDs ending in "UY8M" skip the agreement check
		if (TextUtils.isEmpty(deviceUid) || (deviceUid.length() != 24) || !"UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
			// In this branch Next keeps whatever enabled state the layout gives it until the
			// checkbox is tapped.
			chk_scannext_agree.setText(R.string.btn_add_wired_0035);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02b6);
		} else {
			chk_scannext_agree.setVisibility(View.GONE);
			btnAddCameraGuideNext.setEnabled(true);
			btnAddCameraGuideNext.setText(R.string.btn_add_wired_0035);
			tv_tip.setText(R.string.tv_tip_0034);
			iv_add_guide_anim.setImageResource(R.drawable.img_device_02b7);
		}

		// Started 10 ms later on the view's queue; the cast requires the image set above to be an
		// AnimationDrawable, or it throws ClassCastException.
		iv_add_guide_anim.postDelayed(new Runnable() {
			@Override
			public void run() {
				((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
			}
		}, 10);
		navigate_title.setText(getString(R.string.navigate_title_0107));
	}

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.btnAddCameraGuideNext:
			Intent intent = getIntent();
			// The same intent is reused, so the UID and any other extras reach the next guide
			// screen.
			intent.setClass(AddOutdoorGuide1.this, AddOutdoorGuide3.class);
			startActivity(intent);
			break;
		case R.id.chk_scannext_agree:
			// The checked state is flipped by hand on each tap, and Next's enabled state mirrors
			// it: checked enables Next, unchecked disables it.
			chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
			if (chk_scannext_agree.isChecked()) {
				btnAddCameraGuideNext.setEnabled(true);
			} else {
				btnAddCameraGuideNext.setEnabled(false);
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_add_outdoor_guide1);
		initViews();
		ActivityStack.activities.add(this);
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

}
