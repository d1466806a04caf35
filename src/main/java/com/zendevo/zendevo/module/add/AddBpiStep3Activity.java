package com.zendevo.zendevo.module.add;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Third step of adding a BPI. It shows the shared title and a button that leads on to step 4.
 */
public class AddBpiStep3Activity extends BaseActivity implements View.OnClickListener {
	@BindView(2131364048)
	TextView mNavigateTitle;

	private void initTitle() {
		this.mNavigateTitle.setText(2131954557);
	}

	@Override
	public void create() {
		setContentView(2131558438);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initTitle();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}

	@Override
	@OnClick({ 2131361970, 2131362033 })
	public void onClick(View v) {
		int viewId = v.getId();
		// Back uses the same transition pair as the other steps.
		if (viewId == 2131362033) {
			ActivityNavigator.back(this);
			overridePendingTransition(2130772011, 2130772030);
		} else if (viewId == 2131361970) {
			// Next opens step 4 without closing this screen first.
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
