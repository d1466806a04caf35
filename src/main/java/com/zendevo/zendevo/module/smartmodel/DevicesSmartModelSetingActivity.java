/*
 * Lets the user choose, per camera, which switches apply in one of two smart modes. The mode comes
 * from the SmartType extra: 0 selects the go-home switches and any other value selects the
 * leave-home switches. initViews reads the mode and sets the title and tip. Each onResume sends a
 * SyteLioQuery for that mode and then reloads the camera list into the adapter. Tapping save turns
 * every camera's switch list for the mode into one JSON array and sends it with
 * SyteLioAddOrUpdate, which closes the screen on success.
 */
package com.zendevo.zendevo.module.smartmodel;

import app.util.CommonUtils;
import app.util.DensityUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SyteLio;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ui.adapter.CameraListAdapter;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.SyteLioAddOrUpdate;
import app.request.SyteLioQuery;

public class DevicesSmartModelSetingActivity extends BaseActivity {

  @BindView(R.id.navigate_title)
  TextView navigateTitle;
  @BindView(R.id.smart_model_seting_tip)
  TextView smart_model_seting_tip;
  @BindView(R.id.listview)
  ListView listview;

  @BindView(R.id.ly_navigate_save)
  View ly_navigate_save;
  @BindView(R.id.tv_navigate_save)
  TextView tv_navigate_save;


  /**
   * Mode selector read from the SmartType extra. It stays 0 (go home) when the launching intent
   * carries no extras, and every later request and the adapter use it.
   */
  int smartType = 0;


  /**
   * Replaced on each refresh by the sorted unshared cameras. The same list is handed to the
   * adapter, and saveSettings reads each camera's switches from it.
   */
  List cameras = new ArrayList();
  CameraListAdapter adapter;


  /**
   * Builds one JSON object per camera, in list order, with one property per switch mapping its
   * name to its value. Two cameras with three switches each give an array of two objects with
   * three keys each. A repeated switch name keeps only its last value.
   */
  private void saveSettings() {
    try {
      JsonArray cameraJArray = new JsonArray();
      Iterator iterator = cameras.iterator();
      while (iterator.hasNext()) {
        Camera camera = (Camera) iterator.next();
        JsonObject deviceSetting = new JsonObject();
        // Chooses the switch list with the same rule as initViews, so the saved set matches the
        // mode shown in the title.
        List<SyteLio> settings = smartType == 0 ? camera.getSupportGoHomeSwitches() : camera.getSupportLeaveHomeSwitches();
        for (SyteLio setting : settings) {
          deviceSetting.addProperty(setting.getSwitch_name(), setting.getSwitch_value());
        }


        cameraJArray.add(deviceSetting);
      }

      String switchs = new Gson().toJson(cameraJArray);
      // The progress indicator is shown before sending and hidden in both callbacks, but only
      // success finishes the activity, so a failed save leaves the user on the screen.
      showProgress();
      RequestManager.JsonCommand request = RequestManager.newDefaultJsonCommand(new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object result) {
          hideProgress("");
          finish();
        }

        @Override
        public void onFailure(RequestTask task, int errorCode, String error) {
          hideProgress("");
        }
      }, new SyteLioAddOrUpdate(switchs, smartType));
      RequestManager.getInstance().addRequest(request.buildRequest());


    } catch (Exception e) {
      // Any exception while building the JSON or the request ends in the fail tip instead of a
      // send.
      setFailTip();
    }

  }

  /**
   * Success and failure both hide progress and call refreshCameraList, so the camera list is shown
   * even when the query fails.
   */
  private void fetchSettings() {
    //查询已有的配置

    showProgress();
    RequestManager.JsonCommand request = RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        refreshCameraList();
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String error) {
        hideProgress("");
        refreshCameraList();

      }
    }, new SyteLioQuery(smartType));
    RequestManager.getInstance().addRequest(request.buildRequest());

  }


  private void initViews() {
    ly_navigate_save.setVisibility(View.VISIBLE);
    // Extras can be null when the screen is started without a bundle, hence the guard before
    // reading SmartType.
    Bundle mBundle = getIntent().getExtras();
    //指定LayoutParams的width和height，使用LayoutParams.WRAP_CONTENT| LayoutParams.MATCH_PARENT可以自适应大小。
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are given in dp and converted to pixels for the current screen density.
    layoutParams.leftMargin = DensityUtils.dp2px(20, this);
    layoutParams.rightMargin = DensityUtils.dp2px(50, this);
    navigateTitle.setLayoutParams(layoutParams);
    if (mBundle != null) {
      smartType = mBundle.getInt("SmartType");
    }


    if (smartType == 0) {
      navigateTitle.setText(R.string.smart_model_go_home);
      smart_model_seting_tip.setText(R.string.smart_model_goHomeTip);
    } else {
      navigateTitle.setText(R.string.smart_model_leave_home);
      smart_model_seting_tip.setText(R.string.smart_model_LeaveHomeTip);
    }

  }


  /**
   * The first call creates the adapter with the current smartType and attaches it. Later calls
   * only pass the new list to the existing adapter, so the ListView keeps one adapter.
   */
  private void refreshCameraList() {
    //获取所有摄像机列表

    cameras = CommonUtils.getUnsharedCameras();
    // Natural-order sort, so the camera elements must be Comparable or this throws.
    Collections.sort(cameras);


    if (adapter != null) {
      adapter.setCameras(cameras);
    } else {
      adapter = new CameraListAdapter(this, cameras, listview, smartType);
      listview.setAdapter(adapter);
    }

  }

  @Override
  public void create() {
    setContentView(R.layout.devices_smart_model_seting_layout);
    ButterKnife.bind(this);

    initViews();
  }

  @Override
  public void destroy() {

  }


  /**
   * Back closes the screen without saving; the save view starts the upload.
   */
  @OnClick({R.id.back, R.id.ly_navigate_save})
  public void onClick(View mView) {
    switch (mView.getId()) {

      case R.id.back:
        finish();
        break;

      case R.id.ly_navigate_save:
        saveSettings();
        break;


    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-queries on every return to the screen, not only the first time.
    fetchSettings();
  }
}
