/*
 * Second outdoor-camera guide screen. Using the same "UY8M" UID test as the first guide, it picks
 * the tip text and the guide animation. The agreement checkbox toggles the Next button. Next opens
 * a confirmation dialog: OK forwards the launching intent, extras included, to AddCameraControl,
 * and Cancel only closes the dialog. Back finishes the screen.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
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

public class AddOutdoorGuide3 extends BaseAddActivity {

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
	 * Set in initViews from the "add_device_uid" extra; it is null when the extra is absent.
	 */
	private String deviceUid = "";

	/**
	 * A new dialog is built and shown on each Next tap; nothing keeps a reference to it after this
	 * method returns.
	 */
	private void showConfirmDialog() {
		final Dialog dialog = new Dialog(AddOutdoorGuide3.this, R.style.strangers_activity_dialog_057a);
		dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
		dialog.show();

		// The ids are looked up in the dialog's own content view, the
		// dialog_search_ai_messages_activity layout, not in the activity layout.
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView tv_ok = (TextView) dialog.findViewById(R.id.btnSure);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tips);

		tv_ok.setText(R.string.m_right_btn_0101);
		tv_cancel.setText(R.string.m_left_btn_0100);
		tv_content.setText(R.string.m_title_info_00c1);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before starting the next screen so the dialog does not stay open over
				// this activity.
				dialog.dismiss();
				Intent intent = getIntent();
				// The launching intent is reused, so its extras travel on to AddCameraControl.
				intent.setClass(AddOutdoorGuide3.this, AddCameraControl.class);
				startActivity(intent);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	private void initViews() {
		// Binding runs inside initViews, which create() calls only after setContentView.
		ButterKnife.bind(this);
		navigate_title.setText(getString(R.string.navigate_title_0107));
		Intent intent = getIntent();
		deviceUid = intent.getStringExtra("add_device_uid");
		// 24-character UIDs ending in "UY8M" get their own guide animation
		if (TextUtils.isEmpty(deviceUid) || (deviceUid.length() != 24) || !"UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
			// Only non-matching UIDs get this tip text; a matching UID keeps the tip from the
			// layout.
			tv_tip.setText(R.string.tv_tip_0163);
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02b8);
		} else {
			iv_add_guide_anim.setImageResource(R.drawable.iv_add_guide_anim_02b9);
		}
		
		// The cast needs the drawable set above to be an AnimationDrawable; the 10 ms delay starts
		// it after this method returns.
		iv_add_guide_anim.postDelayed(new Runnable() {
			@Override
			public void run() {
				((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
			}
		}, 10);
	}

	@Override
	public void create() {
		// initViews binds the views, so it must follow setContentView.
		setContentView(R.layout.activity_add_outdoor_guide3);
		initViews();
		ActivityStack.activities.add(this);
	}

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.btnAddCameraGuideNext:
			showConfirmDialog();
			break;
		case R.id.chk_scannext_agree:
			// The checkbox state is flipped by hand, and Next follows it, enabled only while
			// checked.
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
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

}
