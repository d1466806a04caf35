/*
 * Lists a gateway's arming-time entries and opens GatewayDefenseAddActivity to create or edit one.
 * The gateway is read from the application cache in initViews. onResume queries the entries each
 * time the screen comes to the front, so changes made in the add screen appear on return. A
 * successful reply is a JSON array turned into GwArmingTimeInfo objects and shown through
 * ArmingTimeAdapter; an empty array, a parse error or a failed request switches to the empty
 * layout instead.
 */
package com.zendevo.zendevo.module.setting;

import adapter.ArmingTimeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.GwDefenseSettingEntity;

/**
 * @function 某台设备的各个布防时间列表
 */
public class GatewayDefenseSettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_navigation_title)
    TextView mNavigateTitle;
    @BindView(R.id.lv_gw_arming_time)
    ListView lv_gw_arming_time;
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;

    @BindView(R.id.ll_arming_time_list)
    LinearLayout ll_arming_time_list;
    @BindView(R.id.ll_arming_time_empty)
    LinearLayout ll_arming_time_empty;

    private Gateway gateway;
    private String queryTag = "queryGwDefenseSetting";
    private ArmingTimeAdapter adapter;

    private void initViews() {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.m_navigate_title_0536);
        ly_comment_right.setVisibility(View.VISIBLE);
        // Theme style 0 selects one header drawable, and any other value selects the other.
        ly_comment_right.getChildAt(0).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                R.drawable.gateway_defense_setting_activity_014a : R.drawable.gateway_defense_setting_activity_0149);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each JSON field that is null or absent defaults to null for strings and 0 for ints, e.g.
     * {"runTime":"08:30","dupTime":"1,3","gwModel":2} gives flag 0 and id 0.
     */
    private void queryDefenseSettings() {
        showProgress();
        GwDefenseSettingEntity request = new GwDefenseSettingEntity(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(
                new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object object) {
                        hideProgress("");
                        JSONArray jsonArray = (JSONArray) object;
                        if (jsonArray.length() > 0) {
                            try {
                                ArrayList armingTimes = new ArrayList();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String dupTime = jsonObject.isNull("dupTime") ? null : jsonObject.getString("dupTime");
                                    String runTime = jsonObject.isNull("runTime") ? null : jsonObject.getString("runTime");
                                    int flag = jsonObject.isNull("flag") ? 0 : jsonObject.getInt("flag");
                                    int mode = jsonObject.isNull("gwModel") ? 0 : jsonObject.getInt("gwModel");
                                    int id = jsonObject.isNull("id") ? 0 : jsonObject.getInt("id");
                                    GwArmingTimeInfo armingTime = new GwArmingTimeInfo(dupTime, runTime, flag, mode, id);
                                    armingTimes.add(armingTime);
                                }
                                // A JSONException on any element discards the whole list and shows
                                // the empty layout.
                                showArmingTimes(armingTimes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showEmptyView();
                            }
                        } else {
                            showEmptyView();
                        }

                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int errorId, String errorMsg) {
                        hideProgress("");
                        showEmptyView();
                    }
                }, request).buildRequest(), queryTag);

    }

    /**
     * The adapter is created on the first reply and updated in place on later ones, so the list
     * keeps the same adapter across resumes.
     */
    private void showArmingTimes(ArrayList armingTimes) {
        ll_arming_time_empty.setVisibility(View.GONE);
        ll_arming_time_list.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ArmingTimeAdapter(this, armingTimes);
            lv_gw_arming_time.setAdapter(adapter);
        } else {
            adapter.updateData(armingTimes);
        }
    }

    /**
     * The gateway is cached again because the add screen reads it from the cache; the screen is
     * started without a result, and the list refreshes through onResume.
     */
    public void editArmingTime(GwArmingTimeInfo armingTimeInfo) {
        Intent intent = new Intent(this, GatewayDefenseAddActivity.class);
        intent.putExtra("extra_arming_time_info", armingTimeInfo);
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
        startActivity(intent);
    }

    public void showEmptyView() {
        ll_arming_time_empty.setVisibility(View.VISIBLE);
        ll_arming_time_list.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_setting);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        queryDefenseSettings();
    }


    @Override
    public void destroy() {
        // Pending requests under all three tags are cancelled, not only the query started here.
        RequestManager.getInstance().cancelRequests(queryTag);
        RequestManager.getInstance().cancelRequests("UpdateDefenseFlag");
        RequestManager.getInstance().cancelRequests("DeleteDefenseSetting");
    }

    @OnClick
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Two ids lead to each action: either back control closes the screen, and either
            // header control opens an empty add screen.
            case R.id.btn_navigate_left:
            case R.id.ly_navigate_back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.iv_commentlist_headbtn:
            case R.id.ly_comment_right:
                intent = new Intent(this, GatewayDefenseAddActivity.class);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
        }
    }
}
