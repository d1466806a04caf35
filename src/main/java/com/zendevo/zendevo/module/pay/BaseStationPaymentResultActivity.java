/*
 * Shows the result screen after a base-station payment. It reads order details from the intent,
 * submits the payment id, then polls the order status while a loading animation runs. pollTask
 * runs at once and again every 5 seconds on ResultHandler; a successful status query, or passing
 * 15 seconds since startTime, sends message 1855. Handling that message removes pollTask, swaps
 * the loading layout for the result layout, and binds and updates the cached station through
 * DeviceBinder when checkHandle passes. paymentStatus is shared state: the submit callback writes
 * it, and each status query sends it.
 */
package com.zendevo.zendevo.module.pay;

import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import java.lang.ref.WeakReference;

import api.DeviceBinder;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import app.request.PurchaseOrderUpdateRequest;
import app.request.QueryOrderNotActiveGrantRequest;

/**
 * 基站支付结果页面
 */
public class BaseStationPaymentResultActivity extends BaseActivity implements View.OnClickListener {
    
    private LinearLayout loadingLayout;      // 加载中布局
    private LinearLayout resultLayout;       // 支付结果布局
    private ImageView loadingIcon;           // 加载动画图标
    private ResultHandler handler = new ResultHandler(this);
    private BaseStation station;             // 基站对象
    private long startTime = 0;              // 开始时间
    private String tradeOrderNo;             // 交易订单号
    /**
     * Replaced by the submit callback's result string, or reset to "0" when that call fails.
     */
    private String paymentStatus = "0";      // 支付状态
    
    // 轮询任务
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // 如果超过15秒，停止轮询
            if (System.currentTimeMillis() - startTime > 15000) {
                handler.sendEmptyMessage(1855);
                return;
            }
            queryOrderStatus();
            handler.postDelayed(pollTask, 5000);
        }
    };
    
    @Override
    public void create() {
        setContentView(R.layout.activity_base_station_payment_result);
        initViews();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.base_station_payment_result_activity_07f4);
        findViewById(R.id.tv_edit).setVisibility(View.GONE);
        findViewById(R.id.navigate_button_left).setOnClickListener(this);
        
        // 获取基站对象
        station = (BaseStation) ZendevoApplication.getInstance().getCache(
                "payment_station", false);
        // station may be null here, in which case the DeviceBinder step at the end is skipped.
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        
        TextView paidPriceText = (TextView) findViewById(R.id.tv_paid_price);
        TextView paymentMethodText = (TextView) findViewById(R.id.tv_payment_method);
        TextView paymentDateText = (TextView) findViewById(R.id.tv_payment_date);
        TextView orderNoText = (TextView) findViewById(R.id.tv_order_no);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading_icon);
        
        // 启动加载动画
        startLoadingAnimation();
        
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        
        // 获取传递的参数
        Intent intent = getIntent();
        // Every value comes from intent extras and is shown as given; tradeOrderNo also drives the
        // status queries.
        String purchaseOrderId = intent.getStringExtra("capitalOrderNo");
        String paymentId = intent.getStringExtra("payment_id");
        String amount = intent.getStringExtra("payment_amount");
        String paymentDate = intent.getStringExtra("pay_date");
        tradeOrderNo = intent.getStringExtra("tradeOrderNo");
        
        // 显示订单信息
        orderNoText.setText(tradeOrderNo);
        paymentMethodText.setText("paypal");
        paidPriceText.setText(amount);
        paymentDateText.setText(paymentDate);
        
        // 提交支付信息
        submitPaymentInfo(purchaseOrderId, paymentId);
        
        // 开始轮询
        startTime = System.currentTimeMillis();
        // startTime is set just before the first post, so the 15 s window is measured from here.
        handler.post(pollTask);
    }
    
    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // With an empty tradeOrderNo no query is sent, and polling only ends when the 15 s run
        // out.
        if (!TextUtils.isEmpty(tradeOrderNo)) {
            QueryOrderNotActiveGrantRequest request = 
                    new QueryOrderNotActiveGrantRequest(tradeOrderNo, paymentStatus);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                    new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                            // Any success ends polling; the result content is not inspected.
                            handler.sendEmptyMessage(1855);
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                            // 失败时继续轮询
                        }
                    }, request).buildRequest());
        }
    }
    
    /**
     * 启动加载动画
     */
    private void startLoadingAnimation() {
        if (loadingIcon != null) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(rotateAnimation);
        }
    }
    
    /**
     * 提交支付信息到服务器
     */
    private void submitPaymentInfo(String purchaseOrderId, String paymentId) {
        // Both ids are required; otherwise nothing is submitted and paymentStatus stays "0".
        if (!TextUtils.isEmpty(purchaseOrderId) && !TextUtils.isEmpty(paymentId)) {
            PurchaseOrderUpdateRequest request = 
                    new PurchaseOrderUpdateRequest(purchaseOrderId, paymentId);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(
                    new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                            paymentStatus = (String) result;
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                            paymentStatus = "0";
                        }
                    }, request).buildRequest());
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void destroy() {
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_button_left:
                finish();
                break;
            // Unlike the top-left button, this sets ActivityStack.paymentCompleted and finishes
            // secondary activities before closing this screen.
            case R.id.btn_back:
                ActivityStack.paymentCompleted = true;
                CommonUtils.finishSecondaryActivities();
                finish();
                break;
        }
    }
    
    /**
     * 静态Handler，避免内存泄漏
     */
    private static class ResultHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private WeakReference activityRef;

        ResultHandler(BaseStationPaymentResultActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseStationPaymentResultActivity activity = (BaseStationPaymentResultActivity) activityRef.get();
            if (activity == null) return;
            
            // Exceptions from view updates or DeviceBinder are logged rather than thrown out of
            // the handler.
            try {
                if (msg.what == 1855) {
                    // 停止轮询，显示结果
                    activity.handler.removeCallbacks(activity.pollTask);
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.loadingLayout.setVisibility(View.GONE);
                    
                    if (activity.station != null && activity.checkStationHandled()) {
                        DeviceBinder deviceBinder = new DeviceBinder();
                        deviceBinder.bind(activity.station, null);
                        deviceBinder.update(activity.station, false, null);
                    }
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                Logger.error("BaseStationPaymentResultActivity", "handle message exception");
            }
        }
    }
    
    /**
     * 检查基站是否已处理
     */
    private boolean checkStationHandled() {
        // Also checks for null, so the caller's own null check is redundant but harmless.
        return station != null && station.checkHandle();
    }
}
