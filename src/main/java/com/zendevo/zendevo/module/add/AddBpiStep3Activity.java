/*
 * Shows a plain step screen with the add-BPI title: the next button opens AddBpiStep4Activity and
 * the back arrow slides back. create sets the layout, binds, joins ActivityStack.activities and
 * then sets the title, which needs the bound view; destroy leaves the list.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;

public class AddBpiStep3Activity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	private void initTitle() {
		this.mNavigateTitle.setText(R.string.m_navigate_title_0b7d);
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_add_bpi_step3);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initTitle();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

	@Override
	@OnClick({ R.id.add_bpi_step3_activity_00b2, R.id.btn_navigate_left })
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_navigate_left) {
			ActivityNavigator.back(this);
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		} else if (viewId == R.id.add_bpi_step3_activity_00b2) {
			ActivityNavigator.navigateTo(this, AddBpiStep4Activity.class, false,
					true);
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
