package com.zendevo.zendevo.module.add;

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

/**
 * Last step of adding a BPI. Done closes the add screens. Add another closes them and starts again
 * at step 1.
 */
public class AddBpiStep4Activity extends BaseActivity implements View.OnClickListener {
	@BindView(2131364048)
	TextView mNavigateTitle;

	private void initTitle() {
		this.mNavigateTitle.setText(2131954557);
	}

	@Override
	public void create() {
		setContentView(2131558439);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initTitle();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

	@Override
	@OnClick({ 2131361968, 2131361971, 2131362033 })
	public void onClick(View v) {
		int i = v.getId();
		// Earlier add screens are closed before step 1 opens, so the new flow does not stack on
		// the old one.
		if (i == 2131361971) {
			CommonUtils.finishSecondaryActivities();
			ActivityNavigator.navigateTo(this, AddBpiStep1Activity.class, true);
		} else if (i != 2131361968) {
			if (i == 2131362033) {
				ActivityNavigator.back(this);
				overridePendingTransition(2130772011, 2130772030);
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
