/*
 * Shows the cloud recording plan for the station stored in the cache under "payment_station", and
 * implements StationPlanView so MyPlanPresenter can push its results back. create() reads the
 * station, builds the presenter, starts loadPlan and then fills the header. Each result callback
 * shows exactly one of five panels (load failure, no subscription, subscribed detail, free service
 * to activate, activation failure) and hides the other four. Buttons either call the presenter
 * (activate, retry) or put the station back into the cache before starting the product or
 * camera-management screen. onSaveInstanceState also writes the station back under the same key.
 */
package com.zendevo.zendevo.module.setting;

import presenter.MyPlanPresenter;

import app.device.callback.StationPlanView;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.module.pay.BSCameraManageActivity;
import com.zendevo.zendevo.module.pay.BaseStationProductActivity;

import java.util.HashMap;

public class BaseStationMyPlanActivity extends BaseActivity implements View.OnClickListener,
        StationPlanView {
    @BindView(R.id.bt_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.tv_navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.bt_myplan_subscribe)
    Button mBtMyPlanSubscribe;
    @BindView(R.id.rl_no_cloud_subscription)
    LinearLayout mRlNoCloudSubscription;
    @BindView(R.id.tv_myplan_desc)
    TextView mTvMyPlanDesc;
    @BindView(R.id.tv_myplan_detail1)
    TextView mTvMyPlanDetail1;
    @BindView(R.id.tv_myplan_detail2)
    TextView mTvMyPlanDetail2;
    @BindView(R.id.tv_myplan_detail3)
    TextView mTvMyPlanDetail3;
    @BindView(R.id.bt_myplan_need_upgrade)
    Button mBtMyPlanNeddUpgrade;
    @BindView(R.id.ll_myplan_detail)
    LinearLayout mLlMyPlanDetail;
    @BindView(R.id.tv_myplan_support_num)
    TextView mTvMyPlanSupportNum;
    @BindView(R.id.tv_myplan_connected_num)
    TextView mTvMyPlanConnectedNum;
    @BindView(R.id.rl_bs_manage_camera)
    RelativeLayout mRlMyPlanManageCamera;
    @BindView(R.id.rl_bs_order)
    RelativeLayout mRlMyPlanOrderList;
    @BindView(R.id.tv_free_service_detail1)
    TextView mTvFreeServiceDetail1;
    @BindView(R.id.tv_free_service_detail2)
    TextView mTvFreeServiceDetail2;
    @BindView(R.id.tv_free_service_detail3)
    TextView mTvFreeServiceDetail3;
    @BindView(R.id.tv_free_service_tittle)
    TextView mTvFreeServiceTittle;
    @BindView(R.id.bt_free_service_active)
    Button mBtFreeServiceActive;
    @BindView(R.id.rl_order_need_active)
    LinearLayout mRlOrderNeedActive;
    @BindView(R.id.rl_order_active_fail)
    LinearLayout mOrderActiveFail;
    @BindView(R.id.rl_load_fail)
    RelativeLayout mRlLoadFail;

    /**
     * Created in loadPaymentStation during create(); every click handler and callback that uses it
     * relies on that.
     */
    private MyPlanPresenter presenter;
    private String upgradeOrderNo;
    /**
     * Read from the "payment_station" cache entry, and written back to it before navigating and
     * when instance state is saved.
     */
    private BaseStation station; //主机


    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // loadPaymentStation must run before refreshPlanHeader, which reads the station's device
        // count.
        setContentView(R.layout.my_plan);
        ButterKnife.bind(this);
        loadPaymentStation(); //加载支付的主机
        refreshPlanHeader();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_navigate_left: //返回
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.bt_free_service_active: //免费激活
                // With no station the tap is ignored.
                if (station != null) {
                    presenter.activateFreeService(station);
                }
                break;
            case R.id.bt_myplan_subscribe: //套餐订阅
                if (station != null) {
                    // The station is stored under the same key this screen reads, before the
                    // product screen starts.
                    ZendevoApplication.getInstance().putCache("payment_station", station);
                    ActivityNavigator.startActivity(this, BaseStationProductActivity.class,
                            false, true);
                }
                break;
            case R.id.bt_myplan_need_upgrade: //升级套餐
                // The upgrade needs both values, and if either is null the tap does nothing. The
                // order number travels as the "upgrade_traorder_no" extra.
                if (station != null && upgradeOrderNo != null) {
                    ZendevoApplication.getInstance().putCache("payment_station", station);
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("upgrade_traorder_no", upgradeOrderNo);
                    ActivityNavigator.navigateWithParams(this, BaseStationProductActivity
                            .class, false, extras, true);
                }
                break;
            case R.id.rl_bs_manage_camera: //管理摄像机
                if (station != null) {
                    ZendevoApplication.getInstance().putCache("payment_station", station);
                    ActivityNavigator.startActivity(this, BSCameraManageActivity.class, false, true);
                }
                break;
            case R.id.tv_myplan_note:
                // Needs no station, unlike the other actions.
                CommonUtils.openSupportPage(this);
                break;
            case R.id.bt_load_retry: //重新请求套餐信息
                if (station != null) {
                    // Retry uses loadPlan, the same call as the first load, whereas the activation
                    // and connection callbacks use refreshPlan.
                    presenter.loadPlan(station);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the station back lets loadPaymentStation in a recreated instance read it from
        // the same key.
        ZendevoApplication.getInstance().putCache("payment_station", station);
    }


    @Override
    public void onPlanLoadStart() {
        // Progress shown here is hidden by each result callback with hideProgress(0).
        showProgress();
    }


    @Override
    public void onFreeServiceActivated() {
        // onFreeServiceActivated, stopScan and cancelConnect all reload the plan through the presenter
        // with the current station.
        presenter.refreshPlan(station);
    }

    @Override
    public void onPlanLoadFail() {
        // Only the load-failure panel stays visible; the other four are hidden, as each result
        // callback does for its own panel.
        hideProgress(0);
        mRlLoadFail.setVisibility(View.VISIBLE);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
    }


    @Override
    public void stopScan() {
        presenter.refreshPlan(station);
    }

    @Override
    public void onNoSubscription() {
        hideProgress(0);
        mRlNoCloudSubscription.setVisibility(View.VISIBLE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
    }

    @Override
    public void onSubscribedPlan(Serialinfo serialinfo) {
        hideProgress(0);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.VISIBLE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        // The upgrade button is hidden on every subscribed result.
        mBtMyPlanNeddUpgrade.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);

        mTvMyPlanDesc.setText(serialinfo.getSerialDesc());

        //录像路数
        String detailTitle1 = getResources().getString(R.string.bs_myplan_videonum);
        SpannableString videoNum = new SpannableString(detailTitle1 + serialinfo
                .getChannelCount());
        // The bold span covers only the appended value, from the end of the title to the end of
        // the text. With a title "Channels: " and a count of 4, just "4" is bold.
        videoNum.setSpan(new StyleSpan(Typeface.BOLD), detailTitle1.length(), videoNum.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail1.setText(videoNum);

        //录像保存天数
        SpannableString day = null;
        String videoTitle3 = getResources().getString(R.string.bs_myplan_record_days);
        // Only a free flag of exactly 1 takes the fixed 30-day text; any other value parses the
        // grant value.
        if (serialinfo.getFree() != 1) {
            // Integer division truncates. "90" gives 3 with the plural word, "45" gives 1 with the
            // singular, and "20" gives 0, which also takes the singular because 0 < 2. A
            // non-numeric grant value makes parseInt throw NumberFormatException.
            int month = Integer.parseInt(serialinfo.getGrantValue()) / 30;
            day = new SpannableString(videoTitle3 + month + getString(month < 2 ?
                    R.string.cloud_plan_month_text : R.string.cloud_plan_months_text));
        } else {
            day = new SpannableString(videoTitle3 + getResources().getString(R.string
                    .bs_myplan_30day));
        }
        day.setSpan(new StyleSpan(Typeface.BOLD), videoTitle3.length(), day.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail3.setText(day);

        //录像保存存储空间
        String videoTitle2 = getResources().getString(R.string.bs_myplan_videospace);
        // Division binds tighter than +, so the capacity is divided by 1024 before it is joined to
        // the string. With an integer capacity, 1536 shows as "1GB".
        SpannableString videoSpace = new SpannableString(videoTitle2 + serialinfo
                .getCapacity() / 1024 + "GB");
        videoSpace.setSpan(new StyleSpan(Typeface.BOLD), videoTitle2.length(), videoSpace.length()
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail2.setText(videoSpace);

        //设置支持路数
        mTvMyPlanSupportNum.setText("" + serialinfo.getChannelCount());
    }

    /**
     * Same values as onSubscribedPlan, written into the activation-needed panel; the upgrade button
     * and support count are not touched here.
     */
    @Override
    public void onFreeServiceAvailable(Serialinfo serialinfo) {
        hideProgress(0);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.VISIBLE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);

        // The description goes to the free-service title here, not to the plan description view.
        mTvFreeServiceTittle.setText(serialinfo.getSerialDesc());

        // 录像路数
        String detailTitle1 = getResources().getString(R.string.bs_myplan_videonum);
        SpannableString videoNum = new SpannableString(detailTitle1 + serialinfo
                .getChannelCount());
        videoNum.setSpan(new StyleSpan(Typeface.BOLD), detailTitle1.length(),
                videoNum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail1.setText(videoNum);

        //录像保存天数
        SpannableString day = null;
        String videoTitle3 = getResources().getString(R.string.bs_myplan_record_days);
        if (serialinfo.getFree() != 1) {
            // Same truncating month count as in onSubscribedPlan: 60 gives 2 months, 59 gives 1.
            int month = Integer.parseInt(serialinfo.getGrantValue()) / 30;
            day = new SpannableString(videoTitle3 + month + getString(month < 2 ?
                    R.string.cloud_plan_month_text : R.string.cloud_plan_months_text));
        } else {
            day = new SpannableString(videoTitle3 + getResources().getString(R.string
                    .bs_myplan_30day));
        }
        day.setSpan(new StyleSpan(Typeface.BOLD), videoTitle3.length(), day.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail3.setText(day);

        //录像保存存储空间
        String videoTitle2 = getResources().getString(R.string.bs_myplan_videospace);
        SpannableString videoSpace = new SpannableString(videoTitle2 + serialinfo
                .getCapacity() / 1024 + "GB");
        videoSpace.setSpan(new StyleSpan(Typeface.BOLD), videoTitle2.length(), videoSpace
                .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail2.setText(videoSpace);
    }

    @Override
    public void onFreeServiceActivateFail() {
        // Leaves only the activation-failure panel visible.
        hideProgress(0);
        mOrderActiveFail.setVisibility(View.VISIBLE);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
    }

    @Override
    public void cancelConnect() {
        presenter.refreshPlan(station);
    }

    private void refreshPlanHeader() {
        // The title and connected count are set only from create(); later plan refreshes do not
        // update the count.
        mNavigateTitle.setText(getResources().getString(R.string.bs_myplan_title));
        if (station != null) {
            // With no cached station the connected count keeps its layout default.
            mTvMyPlanConnectedNum.setText("" + station.getDeviceCount());
        }
    }

    private void loadPaymentStation() {
        // Reads the same "payment_station" entry that this screen writes before navigating and in
        // onSaveInstanceState.
        station = (BaseStation) ZendevoApplication.getInstance().getCache("payment_station");
        // The presenter is given this activity as its StationPlanView and must exist before
        // loadPlan runs on the next line.
        presenter = new MyPlanPresenter(this);
        presenter.loadPlan(station);
    }
}
