/*
 * Shows a power-connection tip: an image chosen by the app skin theme and a title. The wired-add
 * button forwards the incoming intent, with all of its extras, to AddNVRControl when
 * CommonUtils.isType42Uid accepts its "add_device_uid" extra, and to AddFosNVRControl otherwise.
 * The back button finishes the screen.
 */
package com.zendevo.zendevo.module.add;

import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class AddNVRpowerTipActivity extends BaseAddActivity {
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.img_device)
	ImageView img_device;

	@Override
	public void create() {
		setContentView(R.layout.activity_add_nvrpower_tip);
		ButterKnife.bind(this);
		// Registered in ActivityStack.activities before the views are set up; destroy() removes
		// it.
		ActivityStack.activities.add(this);
		initViews();
	}

	private void initViews() {
		// A themeStyle of 0 picks one drawable; any other value picks the other.
		img_device.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.add_nvrpower_tip_activity_0b08
				: R.drawable.add_nvrpower_tip_activity_05dd);
		navigateTitle.setText(getString(R.string.m_navigate_title_0b7d));
	}

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.btn_add_wired:
			// The launching intent is reused, so every extra passes on unchanged and setClass only
			// changes the target screen.
			Intent intent = getIntent();
			String addDeviceUid = intent.getStringExtra("add_device_uid");
			if (CommonUtils.isType42Uid(addDeviceUid)) {
				intent.setClass(AddNVRpowerTipActivity.this, AddNVRControl.class);
			} else {
				intent.setClass(AddNVRpowerTipActivity.this, AddFosNVRControl.class);
			}
			startActivity(intent);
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
