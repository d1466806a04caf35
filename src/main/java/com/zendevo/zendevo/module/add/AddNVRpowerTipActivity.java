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

/**
 * Power-on tip screen. It forwards its own starting intent, extras included, to the next screen.
 */
public class AddNVRpowerTipActivity extends BaseAddActivity {
	@BindView(2131364048)
	TextView navigateTitle;
	@BindView(R.id.img_device)
	ImageView img_device;

	@Override
	public void create() {
		setContentView(2131558456);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initViews();
	}

	private void initViews() {
		// themeStyle 0 picks one image, and any other value picks the other.
		img_device.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? 2131233544
				: 2131232221);
		navigateTitle.setText(getString(2131954557));
	}

	@OnClick
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case 2131361987:
			Intent intent = getIntent();
			String addDeviceUid = intent.getStringExtra("add_device_uid");
			// UIDs that isType42Uid accepts go to AddNVRControl. Every other UID goes to
			// AddFosNVRControl.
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
