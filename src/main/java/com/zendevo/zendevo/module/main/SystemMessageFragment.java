/*
 * Shows the system messages in a pull-to-refresh list. onActivityCreated restyles the title bar
 * and wires the pull gesture, and both onResume and a pull call querySysMessage. A successful
 * reply is first reconciled with local data on ActivityStack's thread pool. It is then copied into
 * the shared ActivityStack.systemMessages list on the UI thread and shown through a
 * SystemMessageJumper adapter. A failed reply makes a retry panel the list's empty view, and
 * onDestroy cancels requests by tag before unbinding.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DensityUtils2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshBase;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.SystemMessageRequest;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import alarm.SystemMessageJumper;

import app.log.Logger;

public class SystemMessageFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * Set in onActivityCreated; the cast assumes the host activity is a MainActivity.
     */
    MainActivity activity;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_navigate_right_select)
    ImageView img_navigate_right_select;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.iv_no_contacter)
    ImageView iv_no_contacter;
    @BindView(R.id.ll_navigate_title)
    LinearLayout ll_navigate_title;
    @BindView(R.id.ll_no_contact)
    RelativeLayout ll_no_contact;
    @BindView(R.id.ll_system_header_function)
    LinearLayout ll_system_header_function;
    @BindView(R.id.ll_system_header_function_full)
    LinearLayout ll_system_header_function_full;
    @BindView(R.id.ll_system_header_product)
    LinearLayout ll_system_header_product;
    @BindView(R.id.ll_titleanddown)
    RelativeLayout ll_titleanddown;
    @BindView(R.id.lv_sys_msglist)
    PullToRefreshListView lv_sys_msglist;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;
    /**
     * Lives in a field outside the bound views, so initControl can reattach an adapter that an
     * earlier reply created.
     */
    private SystemMessageJumper sysMsgAdapter;
    @BindView(R.id.tv_no_contact_tip)
    TextView tv_no_contact_tip;
    private Unbinder unbinder;
    /**
     * Every system message request uses this one tag, so onDestroy can cancel all pending requests
     * with one call.
     */
    private String GET_SYSTEM_MESSAGE_RESULT = "getSystemMessageResult";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (MainActivity) getActivity();
        initControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by the same tag they were added with, before the views
        // are unbound.
        RequestManager.getInstance().cancelRequests(this.GET_SYSTEM_MESSAGE_RESULT);
        this.unbinder.unbind();
    }

    private void initControl() {
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) this.ll_navigate_title.getLayoutParams();
        FrameLayout.LayoutParams fl_params = (FrameLayout.LayoutParams) this.ll_titleanddown.getLayoutParams();
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT. Removing it stops centering the title, and
        // the 15dp left margin then aligns it to the left.
        rl_params.removeRule(13);
        fl_params.leftMargin = DensityUtils2.dp2px(15.0f);
        this.ll_navigate_title.setLayoutParams(rl_params);
        this.ll_titleanddown.setLayoutParams(fl_params);
        this.navigate_title.setTextSize(24.0f);
        this.navigate_title.setText(getResources().getString(R.string.ivy_message));
        this.navigate_title.setTypeface(Typeface.DEFAULT_BOLD);
        this.iv_navigate_left.setVisibility(View.GONE);
        this.btn_navigate_right.setVisibility(View.GONE);
        // Theme style 0 uses one empty-list image and any other style uses the other.
        this.iv_no_contacter.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.alarm_sys_nomsg_iv : R.drawable.alarm_sys_nomsg_white_iv);
        if (TextUtils.isEmpty("7981")) {
            if ("US".equals(Account.getInstance().getCountryCode())) {
                this.ll_system_header_product.setVisibility(View.VISIBLE);
                this.ll_system_header_function.setVisibility(View.VISIBLE);
                this.ll_system_header_function_full.setVisibility(View.GONE);
            } else {
                this.ll_system_header_product.setVisibility(View.GONE);
                this.ll_system_header_function.setVisibility(View.GONE);
                this.ll_system_header_function_full.setVisibility(View.VISIBLE);
            }
        }
        // A pull runs the same query as onResume, and each callback calls onRefreshComplete to end
        // the pull state.
        this.lv_sys_msglist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                SystemMessageFragment.this.querySysMessage();
            }
        });
        // An adapter exists here only after an earlier successful reply. On first creation it is
        // still null and is set in the success callback.
        if (this.sysMsgAdapter != null) {
            this.lv_sys_msglist.setAdapter(this.sysMsgAdapter);
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Only the two branches that open ThirdWebActivity fill this map, each under the
        // redirectUrl key.
        Map<String, Object> map = new HashMap<>();
        int id = v.getId();
        // Reload or the failure view shows progress and queries again. The function image or
        // either function header logs an analytics event and opens the feature page, and the
        // product image or header opens the product page. Any other id does nothing.
        if (id == R.id.btn_reload || id == R.id.rl_requst_faild) {
            showProgress();
            querySysMessage();
        } else if (id != R.id.func_01_img && id != R.id.ll_system_header_function && id != R.id.ll_system_header_function_full) {
            if (id == R.id.product_img || id == R.id.ll_system_header_product) {
                map.put("redirectUrl", "https://www.vendor-portal.example/mobile/app_intro/list?type=product");
                ActivityNavigator.startActivityWithParams(getActivity(), ThirdWebActivity.class, false, map);
                return;
            }
            return;
        } else {
            AnalyticsTracker.getInstance().logEvent("A_set_fet", null, null);
            map.put("redirectUrl", "https://www.vendor-portal.example/mobile/app_intro/list?type=function");
            ActivityNavigator.startActivityWithParams(getActivity(), ThirdWebActivity.class, false, map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("", "onResume.SystemMessageFragment");
        // Queries again every time the page resumes, so the list is reloaded after returning from
        // another screen.
        querySysMessage();
    }

    public void querySysMessage() {
        SystemMessageRequest sysRequest = new SystemMessageRequest();
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onFailure(RequestTask task, int error, String msg) {
                hideProgress();
                // The views are checked because a reply can arrive after unbind has nulled them.
                if (SystemMessageFragment.this.lv_sys_msglist != null) {
                    SystemMessageFragment.this.lv_sys_msglist.onRefreshComplete();
                    SystemMessageFragment.this.ll_no_contact.setVisibility(View.GONE);
                    // The failure panel becomes the empty view, so it shows only while the list
                    // has no items; a list that already holds messages keeps them.
                    SystemMessageFragment.this.lv_sys_msglist.setEmptyView(SystemMessageFragment.this.rl_requst_faild);
                }
            }

            @Override
            public void onSuccess(RequestTask taskId, Object result) {
                hideProgress();
                final List<MessageSystem> messages = (List) result;
                // For a null list only the progress is hidden, and the list and adapter keep what
                // they had.
                if (messages == null) {
                    return;
                }
                // compareToLocalData runs on the pool, off the UI thread. The shared list and the
                // adapter change only inside runOnUiThread below, on the thread that draws the
                // list.
                ActivityStack.ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        MessageSystem.compareToLocalData(messages);
                        SystemMessageFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The shared list is cleared and refilled in place rather than
                                // replaced, so any other holder of ActivityStack.systemMessages
                                // sees the new messages.
                                ActivityStack.systemMessages.clear();
                                ActivityStack.systemMessages.addAll(messages);
                                // The first successful reply creates the adapter over the shared
                                // list, and later replies pass that list to setData instead.
                                if (SystemMessageFragment.this.sysMsgAdapter == null) {
                                    SystemMessageFragment.this.sysMsgAdapter = new SystemMessageJumper(SystemMessageFragment.this.getActivity(), ActivityStack.systemMessages);
                                    PullToRefreshListView pullToRefreshAdapterView = SystemMessageFragment.this.lv_sys_msglist;
                                    if (pullToRefreshAdapterView != null) {
                                        pullToRefreshAdapterView.setAdapter(SystemMessageFragment.this.sysMsgAdapter);
                                    }
                                    SystemMessageFragment.this.sysMsgAdapter.notifyDataSetChanged();
                                } else {
                                    SystemMessageFragment.this.sysMsgAdapter.setData(ActivityStack.systemMessages);
                                }
                                PullToRefreshBase pullToRefreshBase = SystemMessageFragment.this.lv_sys_msglist;
                                if (pullToRefreshBase != null) {
                                    pullToRefreshBase.onRefreshComplete();
                                    // After a success the failure panel is hidden and the
                                    // no-messages layout becomes the empty view. An empty reply
                                    // therefore reads as no messages rather than as an error.
                                    SystemMessageFragment.this.rl_requst_faild.setVisibility(View.GONE);
                                    if (SystemMessageFragment.this.ll_no_contact != null) {
                                        SystemMessageFragment.this.lv_sys_msglist.setEmptyView(SystemMessageFragment.this.ll_no_contact);
                                        SystemMessageFragment.this.tv_no_contact_tip.setText(R.string.ivy_none_system_msg);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }, sysRequest).buildRequest(), this.GET_SYSTEM_MESSAGE_RESULT);
    }
}
