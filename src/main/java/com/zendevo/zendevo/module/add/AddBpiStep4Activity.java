/*
 * Offers three actions on the last shown step screen. 00b3 calls
 * CommonUtils.finishSecondaryActivities and then opens AddBpiStep1Activity. 00b0 only calls
 * finishSecondaryActivities. The back arrow slides back. create binds views before setting the
 * title, and create and destroy add and remove the activity in ActivityStack.activities.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;

public class AddBpiStep4Activity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	private void initTitle() {
		this.mNavigateTitle.setText(R.string.m_navigate_title_0b7d);
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_add_bpi_step4);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initTitle();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

	@Override
	@OnClick({ R.id.add_bpi_step4_activity_00b0, R.id.add_bpi_step4_activity_00b3, R.id.btn_navigate_left })
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.add_bpi_step4_activity_00b3) {
			CommonUtils.finishSecondaryActivities();
			ActivityNavigator.navigateTo(this, AddBpiStep1Activity.class, true);
		} else if (i != R.id.add_bpi_step4_activity_00b0) {
			if (i == R.id.btn_navigate_left) {
				ActivityNavigator.back(this);
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		} else {
			CommonUtils.finishSecondaryActivities();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
