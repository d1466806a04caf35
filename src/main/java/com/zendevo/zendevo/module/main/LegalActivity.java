/*
 * Lists legal documents and opens each one in ThirdWebActivity with a region-specific URL and a
 * title. initViews always hides the mail-subscription row and shows the recurring-protocol row
 * only when CommonUtils.isComZone() is true. onClick maps each row id to an ApiUrls getter that
 * receives the same isComZone flag, and the back button finishes the activity.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiUrls;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

public class LegalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_recurring_protocol)
    RelativeLayout rl_recurring_protocol;
    @BindView(R.id.rl_mail_subs_desc)
    RelativeLayout rl_mail_subs_desc;

    @Override
    public void create() {
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        TextView title = findViewById(R.id.tv_navigate_title);
        title.setText(R.string.legal_policies);
        // Hidden in every region, unlike the next row, whose visibility depends on the region
        // flag.
        rl_mail_subs_desc.setVisibility(View.GONE);
        rl_recurring_protocol.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_register_policy, R.id.rl_recurring_protocol,
            R.id.rl_term_server, R.id.rl_mail_subs_desc, R.id.ib_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_register_policy:// 注册及隐私条款
                openThirdWeb(ApiUrls.getRegisterUrl(CommonUtils.isComZone()), getString(R.string.registration_privacy_policy));
                break;
            case R.id.rl_term_server:// 服务条款
                openThirdWeb(ApiUrls.ivyProtocolUrl(CommonUtils.isComZone()), getString(R.string.tv_terms_of_service));
                break;
            case R.id.ib_back://返回
                finish();
                break;
            // This row opens the region's mail-subscribe URL under the email subscription
            // description title.
            case R.id.rl_recurring_protocol:
                openThirdWeb(ApiUrls.getMailSubscribeUrlForRegion(CommonUtils.isComZone()), getString(R.string.email_subscription_description));
                break;
            case R.id.rl_mail_subs_desc:// 邮件订阅设置
                openThirdWeb(ApiUrls.getMailSubsDescUrl(CommonUtils.isComZone()), getString(R.string.legal_activity_06b9));
                break;
        }
    }

    /**
     * Sends the URL as the redirectUrl extra and the title as extar_third_web_tittle. This
     * activity is not finished, so pressing back in the web screen returns here.
     */
    private void openThirdWeb(String redirectUrl, String tittle) {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", redirectUrl);
        intent.putExtra("extar_third_web_tittle", tittle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }
}
