/*
 * Shows the system message list in a pull-to-refresh list and reloads it from the server on every
 * resume, on each pull, and when the failure view is tapped. loadSystemMessages queues a tagged
 * JSON request. On success, MessageSystem.compareToLocalData runs on a background thread, and
 * then, back on the UI thread, the result replaces the shared ActivityStack.systemMessages list
 * and is handed to the adapter. On failure, the failure view becomes the list's empty view. create
 * inflates and binds the layout before initView, and destroy cancels pending requests under the
 * same tag.
 */
package com.zendevo.zendevo.module.message;

import util.ActivityNavigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alarm.SystemMessageJumper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshBase;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.SystemMessageRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息界面
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by the ButterKnife binding and set back to null by its unbind, which
     * is why the request callbacks check lv_sys_msglist before touching views.
     */
    @BindView(R.id.lv_sys_msglist)
    PullToRefreshListView lv_sys_msglist;
    @BindView(R.id.ll_no_contact)
    RelativeLayout ll_no_contact;
    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;
    @BindView(R.id.ll_system_header_product)
    LinearLayout ll_system_header_product;
    @BindView(R.id.ll_system_header_function)
    LinearLayout ll_system_header_function;
    @BindView(R.id.ll_system_header_function_full)
    LinearLayout ll_system_header_function_full;
    @BindView(R.id.tv_no_contact_tip)
    TextView tv_no_contact_tip;
    /**
     * Created on the first successful load and reused for every later one.
     */
    private SystemMessageJumper adapter;

    /**
     * Sets the title, hides the right navigation button, and registers the pull listener that
     * reruns the load; it dereferences bound fields, so it must run after ButterKnife.bind.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_tittle_title)).setText(R.string.str_system_message);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);

        if (TextUtils.isEmpty("7981")) {
            if ("US".equals(Account.getInstance().getCountryCode())) {
                ll_system_header_product.setVisibility(View.VISIBLE);
                ll_system_header_function.setVisibility(View.VISIBLE);
                ll_system_header_function_full.setVisibility(View.GONE);
            } else {
                ll_system_header_product.setVisibility(View.GONE);
                ll_system_header_function.setVisibility(View.GONE);
                ll_system_header_function_full.setVisibility(View.VISIBLE);
            }
        }
        lv_sys_msglist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadSystemMessages();
            }
        });
    }

    /**
     * Order matters: the layout must be set before binding so the ids can be found, and binding
     * must finish before initView reads the fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The same tag is passed when the request is queued and to cancelRequests in destroy, so
     * destroy cancels only requests queued under this tag.
     */
    private String requestTag = "getSystemMessageResult";

    /**
     * 拉取系统消息列表
     */
    private void loadSystemMessages() {
        // Each call queues a new request, so a pull and a resume close together can both be in
        // flight, and each success replaces the shared list in turn.
        SystemMessageRequest systemMessageRequest = new SystemMessageRequest();
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object result) {
                // The progress indicator is hidden first, and a null result then returns before
                // the list, the refresh state or the empty view are touched.
                hideProgress(0);
                // The callback delivers an untyped result, which is cast unchecked to a list of
                // MessageSystem.
                final List<MessageSystem> messages = (List<MessageSystem>) result;
                if (messages == null) return;
                // compareToLocalData runs on the shared thread pool instead of the UI thread; the
                // results are then posted back with runOnUiThread because the list view and
                // adapter may only be changed on the main thread.
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        MessageSystem.compareToLocalData(messages);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fetched messages replace the contents of the shared
                                // ActivityStack.systemMessages. The adapter is created on the
                                // first success only, and later loads just hand it that same list
                                // again.
                                ActivityStack.systemMessages.clear();
                                ActivityStack.systemMessages.addAll(messages);
                                // The activity may have been unbound while the background work
                                // ran; this check stops the view update, though the shared list
                                // has already been replaced above.
                                if (lv_sys_msglist == null) return;
                                if (adapter == null) {
                                    adapter = new SystemMessageJumper(SystemMessageActivity.this, ActivityStack.systemMessages);
                                    lv_sys_msglist.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setData(ActivityStack.systemMessages);
                                }
                                if (lv_sys_msglist != null) {
                                    lv_sys_msglist.onRefreshComplete();
                                    // The failure view is hidden before ll_no_contact becomes the
                                    // empty view, so an earlier failure is cleared; the
                                    // no-messages tip then shows only while the loaded list has no
                                    // rows.
                                    rl_requst_faild.setVisibility(View.GONE);
                                    if (ll_no_contact != null) {
                                        lv_sys_msglist.setEmptyView(ll_no_contact);
                                        tv_no_contact_tip.setText(R.string.str_no_messages);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String errorMsg) {
                // The failure view is set as the list's empty view, so it appears only while the
                // list has no rows; messages left from an earlier successful load stay on screen.
                if (lv_sys_msglist != null) {
                    lv_sys_msglist.onRefreshComplete();
                    ll_no_contact.setVisibility(View.GONE);
                    lv_sys_msglist.setEmptyView(rl_requst_faild);
                }
                hideProgress(0);
            }
        }, systemMessageRequest).buildRequest(), requestTag);
    }

    /**
     * Loading on every resume means coming back from another screen refreshes the list, with the
     * progress indicator shown until a callback hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        loadSystemMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the indicator shown by onResume if the request has not completed before the
        // activity leaves the foreground.
        hideProgress(0);
    }

    @Override
    public void destroy() {
        // Cancels any message request still queued under requestTag.
        RequestManager.getInstance().cancelRequests(requestTag);
    }

    /**
     * 监听点击事件
     * @param v View
     */
    @OnClick
    @Override
    public void onClick(View v) {
        // Both back ids close the screen. The two function header rows and the product row open
        // ThirdWebActivity with a redirectUrl that selects the intro list of that type. The
        // failure view shows progress and retries the load.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.iv_tittle_back:
                finish();
                break;
            case R.id.ll_system_header_function:
            case R.id.ll_system_header_function_full:
                Map parm = new HashMap<>();
                parm.put("redirectUrl", "https://www.app-vendor.example/mobile/app_intro/list?type=function");
                ActivityNavigator.navigate(this, ThirdWebActivity.class, false, parm);
                break;
            case R.id.ll_system_header_product:
                Map parm1 = new HashMap<>();
                parm1.put("redirectUrl", "https://www.app-vendor.example/mobile/app_intro/list?type=product");
                ActivityNavigator.navigate(this, ThirdWebActivity.class, false, parm1);
                break;
            case R.id.rl_requst_faild:
                //重新请求
                showProgress();
                loadSystemMessages();
                break;
            default:
                break;
        }
    }

}
