/*
 * Shows and edits the gateway's arming delay in seconds, and opens the defense-setting screen.
 * create() sets the layout and runs initViews, which reads the gateway from the application cache,
 * queries the current delay and builds 100 wheel labels. Choosing a row in the delay picker sends
 * that row's index as the new delay; only a successful reply updates the stored value and the
 * label. Both requests use fixed tags that destroy() cancels.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.GwDefenseDelayTimeEntity;
import app.request.SetDefenseDelayTimeRequest;

import app.ui.WheelPopupWindow;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class GatewayArmingSettingActivity extends BaseActivity implements View.OnClickListener {

  //region view声明

  @BindView(R.id.navigate_title)
  TextView mNavigateTitle;

  @BindView(R.id.tv_gw_arming_delay_time)
  TextView tv_gw_arming_delay_time; //主机布防延时

  //endregion
  private Gateway gateway;
  public WheelPopupWindow delayPopup;
  private String[] delayOptions;
  private String queryDelayTimeTag = "QueryGwDefenseDelayTime";
  private String setDelayTimeTag = "SetGwDefenseDelayTime";
  /**
   * Seconds last read or successfully set; it also picks the picker's starting row, which equals
   * the seconds value.
   */
  private int delayTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void initViews() {
    ButterKnife.bind(this);
    // The gateway comes from the same cache key the alarm screen writes before opening child
    // screens.
    gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
    mNavigateTitle.setText(getString(R.string.m_navigate_title_0535));
    queryDelayTime();

    // Label i reads "i s", so labels run from 0s to 99s and a row index equals its seconds value.
    delayOptions = new String[100];
    for (int i = 0; i < delayOptions.length; i++) {
      delayOptions[i] = i + "s";
    }
  }

  private void queryDelayTime() {
    showProgress();
    GwDefenseDelayTimeEntity request = new GwDefenseDelayTimeEntity(gateway.getIvid());
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        JSONObject json = (JSONObject) result;
        try {
          // When the key is absent or JSON null, both delayTime and the label keep their current
          // values.
          if (!json.isNull("delayTime")) {
            delayTime = json.getInt("delayTime");
            showDelayTime();
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
      }
    }, request).buildRequest(), queryDelayTimeTag);
  }

  private void setDelayTime(int delay) {
    showProgress();
    SetDefenseDelayTimeRequest request = new SetDefenseDelayTimeRequest(gateway.getIvid(), delay);
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        // delay is stored only after the gateway accepts it, so a failed set leaves the picker
        // opening on the old value.
        delayTime = delay;
        showDelayTime();
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
        popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
      }
    }, request).buildRequest(), setDelayTimeTag);
  }

  private void showDelayPicker() {
    // Built once and reused; later calls only reset the selection before showing it.
    if (delayPopup == null) {
      delayPopup = new WheelPopupWindow(this, delayOptions, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          delayPopup.dismiss();
          if (v.getId() == R.id.positiveButton) {
            // The row index is sent as seconds directly: row 15, labelled "15s", sends 15.
            setDelayTime(delayPopup.getSelectedIndex());
          }
        }
      });
      delayPopup.setTitle(getString(R.string.delay_popup_0533));
    }
    // The current value is used directly as the row index, e.g. 15 selects the "15s" row.
    delayPopup.setSelectedIndex(delayTime);
    delayPopup.showAtLocation((View) findViewById(R.id.ly_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    delayPopup.setWindowAlpha(this, 0.5f);
  }

  private void showDelayTime() {
    tv_gw_arming_delay_time.setText(String.format("%ss", delayTime));
  }

  @Override
  public void create() {
    setContentView(R.layout.activity_gateway_arming_setting);
    initViews();
  }

  @Override
  public void destroy() {
    // Cancels both tags whether or not a request of either kind is pending.
    RequestManager.getInstance().cancelRequests(queryDelayTimeTag);
    RequestManager.getInstance().cancelRequests(setDelayTimeTag);
  }


  //region点击事件

  @Override
  @OnClick({R.id.section_arming_delay_time, R.id.section_arming_defense_setting, R.id.back})
  public void onClick(View v) {
    // There is no default branch; any other id does nothing.
    switch (v.getId()) {
      case R.id.section_arming_delay_time://主机布防延时
        showDelayPicker();
        break;
      case R.id.section_arming_defense_setting: //布防设施设置
        Intent defenseSetting = new Intent(this, GatewayDefenseSettingActivity.class);
        // The gateway is cached again under the shared key so the defense-setting screen can read
        // it.
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
        startActivity(defenseSetting);
        break;
      case R.id.back:
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        break;
    }
  }

  //endregion
}
