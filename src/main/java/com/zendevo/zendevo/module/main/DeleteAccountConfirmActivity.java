/*
 * Shows the warning step before account deletion and lets the user go on or keep the account.
 * create sets the title. When isValidPhoneNumber accepts the user name, it replaces the first tip
 * and hides the other two. onClick finishes on back. On delete it logs an analytics event and
 * opens DeleteAccountActivity. On keep it logs a different event and finishes. The screen joins
 * the shared ActivityStack list in create and leaves it in destroy.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;

/**
 * 注销提示页面
 */
public class DeleteAccountConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_delete_account_notice_tip1)
    TextView tv_delete_account_notice_tip1;
    @BindView(R.id.tv_delete_account_notice_tip2)
    TextView tv_delete_account_notice_tip2;
    @BindView(R.id.tv_delete_account_notice_tip3)
    TextView tv_delete_account_notice_tip3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_delete_account_confirm);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        TextView title = (TextView) findViewById(R.id.tv_navigateTitle);
        title.setText(R.string.title_02cd);

        String cmailUserName = Account.getInstance().getUserName();
        // For names this check rejects, all three tips keep the layout's text.
        if (CommonUtils.isValidPhoneNumber(cmailUserName)) {
            tv_delete_account_notice_tip1.setText(R.string.tv_delete_account_notice_tip1_02d0);
            // GONE rather than INVISIBLE, so the hidden tips take up no space.
            tv_delete_account_notice_tip2.setVisibility(View.GONE);
            tv_delete_account_notice_tip3.setVisibility(View.GONE);
        }

    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @OnClick({R.id.btn_delete_account_confirm_del, R.id.btn_delete_account_confirm_keep, R.id.back})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();

        } else if (id == R.id.btn_delete_account_confirm_del) {
            // The event is recorded before DeleteAccountActivity is started; back is the only
            // branch that records nothing.
            AnalyticsTracker.getInstance().trackEvent("T_del_acc_con", null, null);

            ActivityNavigator.startActivity(this, DeleteAccountActivity.class, false, true);
        } else if (id == R.id.btn_delete_account_confirm_keep) {
            AnalyticsTracker.getInstance().trackEvent("T_keep_acc", null, null);

            finish();
        }
    }
}
