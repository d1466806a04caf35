/*
 * Shows the outcome of a coupon activation, using the result code and string id from the intent
 * and coupon details read from the application cache. On success it shows the details, and two
 * seconds later it closes the secondary activities and opens MainActivity. On failure it hides the
 * details and shows the error text. The back button only finishes this screen.
 */
package com.zendevo.zendevo.module.pay;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CouponCodeInfo;

public class CouponCodeResultActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = CouponCodeResultActivity.class.getSimpleName();
    @BindView(R.id.tv_coupon_code_result_activate)
    TextView tv_coupon_code_result_activate;
    @BindView(R.id.tv_cloud_service_result_activate)
    TextView tv_cloud_service_result_activate;
    @BindView(R.id.tv_cost_result_activate)
    TextView tv_cost_result_activate;
    @BindView(R.id.tv_valid_result_activate)
    TextView tv_valid_result_activate;
    @BindView(R.id.tv_coupon_activate_result)
    TextView tv_coupon_activate_result;
    @BindView(R.id.iv_coupon_code_result_img)
    ImageView iv_coupon_code_result_img;
    @BindView(R.id.ll_coupon_code_result_detail_all)
    View ll_coupon_code_result_detail_all;
    @BindView(R.id.tv_coupon_activate_fail)
    TextView tv_coupon_activate_fail;
    @BindView(R.id.tv_coupon_activate_fail_suggestion)
    TextView tv_coupon_activate_fail_suggestion;
    private CouponCodeInfo couponCodeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadCouponResult() {
        final TextView tvTitle = (TextView) findViewById(R.id.id_toolbar_title);
        tvTitle.setText(getResources().getString(R.string.coupon_code_result_activity_0b14));
        couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().getCache("coupon_code_info");
        // With no coupon cached, or no amount entries, this returns before the intent is read, so
        // showResult never runs and the result views keep their layout state.
        if (couponCodeInfo == null || couponCodeInfo.amoutListMap.size() == 0) {
            return;
        }

        if (null != couponCodeInfo) {
            tv_coupon_code_result_activate.setText(couponCodeInfo.couponCode);
            tv_cloud_service_result_activate.setText(couponCodeInfo.serialName);
            tv_valid_result_activate.setText(couponCodeInfo.currencyDesc);
        }

        // Missing extras default to -2 and -1. A missing result falls into the failure branch, and
        // a missing string id leaves the failure text as it is, because only positive ids are
        // applied.
        int result = getIntent().getIntExtra("result", -2);
        int resId = getIntent().getIntExtra("stringid", -1);
        showResult(result, resId);
    }

    private void showResult(int result, int resId) {
        // Only result 0 counts as success; both -1 from the activation screen and the -2 default
        // take the failure branch.
        if (0 == result) {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.iv_coupon_code_result_img_03a3);
            // The success text is fixed here, so any resId sent with a success result is not used.
            tv_coupon_activate_result.setText(R.string.tv_coupon_activate_result_026a);

            tv_coupon_activate_fail.setVisibility(View.GONE);
            tv_coupon_activate_fail_suggestion.setVisibility(View.GONE);
            ll_coupon_code_result_detail_all.setVisibility(View.VISIBLE);
            // The Handler is created on the calling UI thread, so the navigation runs there 2000
            // ms later. finishSecondaryActivities runs before MainActivity is opened.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.finishSecondaryActivities();
                    ActivityNavigator.openActivity(CouponCodeResultActivity.this, MainActivity.class, true);
                }
            }, 2000);
        } else {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.iv_coupon_code_result_img_03a2);
            tv_coupon_activate_result.setText(R.string.tv_coupon_activate_result_002b);

            tv_coupon_activate_fail.setVisibility(View.VISIBLE);
            // Resource ids are positive, so this test skips the -1 default and keeps the layout's
            // own failure text.
            if (resId > 0) {
                tv_coupon_activate_fail.setText(getResources().getString(resId));
            }
            tv_coupon_activate_fail_suggestion.setVisibility(View.VISIBLE);
            ll_coupon_code_result_detail_all.setVisibility(View.GONE);
        }
    }

    @Override
    public void create() {
        // Views are bound before loadCouponResult so that its setText and visibility calls act on
        // real views.
        setContentView(R.layout.activity_coupon_code_result);
        ButterKnife.bind(this);
        loadCouponResult();
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
