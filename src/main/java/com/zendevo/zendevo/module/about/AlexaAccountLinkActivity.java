/*
 * Links the user's account to Alexa and lists the cameras usable through it. A deep link arrives
 * through onCreate or onNewIntent, parseLinkIntent sets linkType from the URI, and linkType then
 * decides what the buttons do. An auth-code link triggers a server grant-code request and then a
 * worker-thread chain of token requests that marks the account linked. An Alexa-app link instead
 * sends the user back to that app's redirect URI with a fresh grant code. Each resume re-reads
 * link status and camera support flags from the server, and the linked view filters the shared
 * camera list into the device list.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import alexa.AlexaLinkHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.about.adapter.CameraAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.request.AlexSupportQuery;
import app.request.GetAuthorizeGrantCodeRequest;
import app.request.GetSkillEnableStatusRequest;

import api.RequestCallback;
import api.RequestManager;
import api.SignedJsonRequest;
import api.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlexaAccountLinkActivity extends BaseActivity {
  // 1: opened from the auth code link, 2: opened from the Alexa app link
  private int linkType = 0;
  @BindView(R.id.rl_Link)
  View rl_Link;
  @BindView(R.id.rl_Link_succ)
  View rl_Link_succ;

  @BindView(R.id.navigate_title)
  TextView navigate_title;

  @BindView(R.id.tv_tip)
  TextView tv_tip;

  @BindView(R.id.device_list)
  ListView device_list;

  @BindView(R.id.iv_no_devices)
  ImageView iv_no_devices;

  @BindView(R.id.tv_link_succ_tip)
  TextView tv_link_succ_tip;

  @BindView(R.id.tv_activity_alexa_account_link_tip2)
  TextView tv_activity_alexa_account_link_tip2;

  @BindView(R.id.tv_activity_alexa_account_link_tip3)
  TextView tv_activity_alexa_account_link_tip3;

  /**
   * Created on the first non-empty device list and reused afterwards through setCameras.
   */
  CameraAdapter deviceAdapter;

  /**
   * Left empty because onCreate is overridden here and does its own layout and binding.
   */
  @Override
  public void create() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityGuard.getInstance().setMode(1);
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    // When the app has not launched, the same intent, URI included, is forwarded to LoadActivity
    // with the "alexa" extra set, and this screen finishes; the extra lets a later arrival of that
    // intent skip this detour.
    if (!ActivityStack.appLaunched && !intent.getBooleanExtra("alexa", false)) {
      intent.putExtra("alexa", true);
      intent.setClass(this, LoadActivity.class);
      this.startActivity(intent);
      this.finish();
    } else {
      this.setContentView(R.layout.item_alexa_account_link_activity);
      ButterKnife.bind(this);
      // updateLinkState runs first so the cached link flag chooses the initial view, and the URI
      // then sets the tip text.
      this.updateLinkState();
      this.parseLinkIntent(intent);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent is needed because the click handlers and handleAuthCodeLink read getIntent();
    // without it they would parse the earlier intent's URI.
    this.setIntent(intent);
    this.parseLinkIntent(intent);
  }

  private void parseLinkIntent(Intent intent) {
    // Matching is by substring, so query parameters after the prefix do not affect it; a URI
    // matching neither prefix leaves linkType unchanged.
    if (null != intent.getData()) {
      String uri = intent.getData().toString();
      if (!TextUtils.isEmpty(uri)) {
        if (uri.contains("https://www.vendor.example/AlexaLink/CloudIpc")) {
          this.linkType = 1;
          this.tv_tip.setText(R.string.tv_tip_0042);
          // An auth-code link is processed at once, while the Alexa-app link waits for the user to
          // tap a button.
          this.handleAuthCodeLink();
        } else if (uri.contains("https://www.vendor.example/app_link/alexa/CloudIpc")) {
          this.linkType = 2;
          this.tv_tip.setText(CommonUtils.replaceMaskWithAppName(this.getString(R.string.alexa_account_link_activity_0045)));
        }
      }
    }

  }

  @OnClick
  public void onViewClicked(View view) {
    // With linkType 0 or 1, the positive button goes back and the link button starts
    // authorization; with linkType 2, both continue the Alexa-app flow through handleRedirectLink.
    switch(view.getId()) {
      case R.id.btn_navigate_left:
        this.onBackPressed();
        break;
      case R.id.positiveButton:
        if (this.linkType != 0 && this.linkType != 1) {
          if (this.linkType == 2) {
            Intent intent = this.getIntent();
            if (null == intent) {
              this.finish();
              return;
            }

            intent.getAction();
            Uri data = intent.getData();
            data.getQueryParameter("scope");
            data.getQueryParameter("code");
            this.handleRedirectLink();
          }
        } else {
          this.onBackPressed();
        }
        break;
      case R.id.iv_net_flow_speed_0607:
        AnalyticsTracker.getInstance().trackEvent("Linked_Alexa", null, null);
        if (this.linkType != 0 && this.linkType != 1) {
          if (this.linkType == 2) {
            this.handleRedirectLink();
          }
        } else {
          AlexaLinkHelper.startAuthorize(this);
        }
    }

  }

  /**
   * Runs only for linkType 1. It needs a non-empty "code" and a "state" accepted by
   * AlexaLinkHelper.isAuthorizeState; otherwise it shows the failure toast.
   */
  private void handleAuthCodeLink() {
    Intent intent = this.getIntent();
    intent.getAction();
    Uri data = intent.getData();
    data.getQueryParameter("scope");
    final String code = data.getQueryParameter("code");
    data.getQueryParameter("alexaAppUrl");
    String state = data.getQueryParameter("state");
    if (!TextUtils.isEmpty(code) && AlexaLinkHelper.isAuthorizeState(state)) {
      this.showProgress();
      final GetAuthorizeGrantCodeRequest entity = new GetAuthorizeGrantCodeRequest("YOUR_ALEXA_CLIENT_ID");
      RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask requestTask, Object params) {
          // The grant code returned by the server is later passed to bindAccount as its third
          // argument.
          String result = (String)params;
          if (!TextUtils.isEmpty(result)) {
            // The three helper calls run in sequence on the shared thread pool because each is a
            // network request. Each step needs the previous step's non-empty result, and an empty
            // result at any step ends in showLinkFailure.
            ActivityStack.threadPool.submit(new Runnable() {
              @Override
              public void run() {
                String accessToken = AlexaLinkHelper.requestAccessToken(code);
                if (!TextUtils.isEmpty(accessToken)) {
                  String userToken = AlexaLinkHelper.requestUserToken(accessToken);
                  if (!TextUtils.isEmpty(userToken)) {
                    String bindResult = AlexaLinkHelper.bindAccount(userToken, accessToken, result);
                    if (!TextUtils.isEmpty(bindResult)) {
                      // Persisting the flag lets updateLinkState show the linked view on the next
                      // launch before the server answers.
                      Account account = Account.getInstance();
                      account.setAlexaLink(true);
                      account.writeSharePreference(ZendevoApplication.getInstance());
                      AlexaAccountLinkActivity.this.hideProgress("");
                      AlexaAccountLinkActivity.this.showLinkedView();
                    } else {
                      AlexaAccountLinkActivity.this.showLinkFailure();
                    }
                  } else {
                    AlexaAccountLinkActivity.this.showLinkFailure();
                  }
                } else {
                  AlexaAccountLinkActivity.this.showLinkFailure();
                }

              }
            });
          } else {
            AlexaAccountLinkActivity.this.showLinkFailure();
          }

        }

        @Override
        public void onError(RequestTask requestTask, int errorCode, String message) {
          AlexaAccountLinkActivity.this.showLinkFailure();
        }
      };
      SignedJsonRequest task = RequestManager.newDefaultJsonCommand(callback, entity).build();
      RequestManager.getInstance().addRequest(task);
    } else {
      this.showLinkFailure();
    }
  }

  /**
   * Runs only for linkType 2. It requires non-empty "state" and "redirect_uri", with the redirect
   * accepted by isAlexaAppRedirect; a null intent does nothing.
   */
  private void handleRedirectLink() {
    Intent intent = this.getIntent();
    if (null == intent) {
    } else {
      intent.getAction();
      Uri data = intent.getData();
      data.getQueryParameter("scope");
      data.getQueryParameter("code");
      final String redirectUri = data.getQueryParameter("redirect_uri");
      final String state = data.getQueryParameter("state");
      if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(redirectUri) && AlexaLinkHelper.isAlexaAppRedirect(redirectUri)) {
        GetAuthorizeGrantCodeRequest entity = new GetAuthorizeGrantCodeRequest("YOUR_ALEXA_CLIENT_ID");
        RequestCallback callback = new RequestCallback() {
          @Override
          public void onSuccess(RequestTask requestTask, Object params) {
            String result = (String)params;
            if (!TextUtils.isEmpty(result)) {
              // For redirect_uri R, grant code G and state S this yields
              // R?code=G&state=S&source=app, which is opened with ACTION_VIEW so the Alexa app can
              // complete the link.
              String redirectUrl = redirectUri + "?code=" + result + "&state=" + state + "&source=app";
              Log.e("AlexaLink", redirectUri);
              Uri uri = Uri.parse(redirectUrl);
              Intent intent = new Intent("android.intent.action.VIEW", uri);
              AlexaAccountLinkActivity.this.startActivity(intent);
            } else {
              AlexaAccountLinkActivity.this.showLinkFailure();
            }

          }

          @Override
          public void onError(RequestTask requestTask, int errorCode, String message) {
            AlexaAccountLinkActivity.this.showLinkFailure();
          }
        };
        SignedJsonRequest task = RequestManager.newDefaultJsonCommand(callback, entity).build();
        RequestManager.getInstance().addRequest(task);
      } else {
        this.showLinkFailure();
      }
    }
  }

  @Override
  public void destroy() {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both requests run on every resume, so returning from the browser or the Alexa app refreshes
    // the screen.
    this.checkAlexaLinkStatus();
    this.syncCameraSupport();
  }

  /**
   * The server's answer chooses the view but does not update the stored Account flag; on error,
   * the view set earlier stays.
   */
  private void checkAlexaLinkStatus() {
    GetSkillEnableStatusRequest entity = new GetSkillEnableStatusRequest();
    RequestCallback callback = new RequestCallback() {
      @Override
      public void onSuccess(RequestTask requestTask, Object params) {
        if (((Boolean)params).booleanValue()) {
          AlexaAccountLinkActivity.this.showLinkedView();
        } else {
          AlexaAccountLinkActivity.this.showUnlinkedView();
        }

      }

      @Override
      public void onError(RequestTask requestTask, int errorCode, String message) {
      }
    };
    SignedJsonRequest task = RequestManager.newDefaultJsonCommand(callback, entity).build();
    RequestManager.getInstance().addRequest(task);
  }

  /**
   * A null rl_Link_succ means the views are not bound, so nothing happens. Posting to the view
   * moves the change onto the UI thread, which lets worker threads call this method,
   * showLinkFailure and showLinkedView.
   */
  private void showUnlinkedView() {
    if (null != this.rl_Link_succ) {
      this.rl_Link_succ.post(new Runnable() {
        @Override
        public void run() {
          AlexaAccountLinkActivity.this.rl_Link_succ.setVisibility(View.GONE);
          AlexaAccountLinkActivity.this.rl_Link.setVisibility(View.VISIBLE);
        }
      });
    }

  }

  private void showLinkFailure() {
    if (null != this.rl_Link_succ) {
      this.rl_Link_succ.post(new Runnable() {
        @Override
        public void run() {
          AlexaAccountLinkActivity.this.hideProgress("");
          ToastUtils.show(R.string.alexa_account_link_activity_03df);
        }
      });
    }

  }

  private void showLinkedView() {
    if (null != this.rl_Link_succ) {
      this.rl_Link_succ.post(new Runnable() {
        @Override
        public void run() {
          AlexaAccountLinkActivity.this.rl_Link_succ.setVisibility(View.VISIBLE);
          AlexaAccountLinkActivity.this.rl_Link.setVisibility(View.GONE);
          // Replaces the app-name mask in tip3's current text each time the linked view is shown.
          AlexaAccountLinkActivity.this.tv_activity_alexa_account_link_tip3.setText(CommonUtils.replaceMaskWithAppName(AlexaAccountLinkActivity.this.tv_activity_alexa_account_link_tip3.getText().toString()));
          AlexaAccountLinkActivity.this.refreshDeviceList();
        }
      });
    }

  }

  private void updateLinkState() {
    this.navigate_title.setText(R.string.navigate_title_0040);
    if (Account.getInstance().isAlexaLink()) {
      this.showLinkedView();
    } else {
      this.showUnlinkedView();
    }

  }

  /**
   * Keeps cameras that are not shared, whose combined enable flag is 1 and whose Alexa support is
   * 1. It runs only from showLinkedView, so flags changed by syncCameraSupport appear the next
   * time that method runs.
   */
  private void refreshDeviceList() {
    List<Camera> cameraList = new ArrayList();
    Iterator iterator = ActivityStack.cameras.iterator();

    while(iterator.hasNext()) {
      Camera camera = (Camera)iterator.next();
      if (camera.getShareType() != ESharedType.SHARED && 1 == camera.getGoogleoralexaenable() && 1 == camera.getAlexaSupport()) {
        cameraList.add(camera);
      }
    }

    // With no qualifying camera, the no-devices image and its tip replace the list.
    if (0 == cameraList.size()) {
      this.iv_no_devices.setVisibility(View.VISIBLE);
      this.device_list.setVisibility(View.GONE);
      this.tv_link_succ_tip.setText(R.string.tv_link_succ_tip_0047);
    } else {
      this.tv_link_succ_tip.setText(R.string.tv_link_succ_tip_0046);
      this.iv_no_devices.setVisibility(View.GONE);
      this.device_list.setVisibility(View.VISIBLE);
      if (null == this.deviceAdapter) {
        this.deviceAdapter = new CameraAdapter(this, cameraList);
        this.device_list.setAdapter(this.deviceAdapter);
      } else {
        this.deviceAdapter.setCameras(cameraList);
      }
    }

  }

  /**
   * Joins each non-empty MAC with a trailing comma, so MACs A and B give "A,B,"; with no MACs no
   * request is sent.
   */
  private void syncCameraSupport() {
    StringBuilder macBuilder = new StringBuilder();

    for(int i = 0; i < ActivityStack.cameras.size(); ++i) {
      Camera camera = ActivityStack.cameras.get(i);
      if (null != camera && !TextUtils.isEmpty(camera.getMacAddr())) {
        macBuilder.append(camera.getMacAddr());
        macBuilder.append(",");
      }
    }

    if (0 != macBuilder.length()) {
      AlexSupportQuery entity = new AlexSupportQuery(macBuilder.toString());
      RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask requestTask, Object params) {
          if (null != params) {
            JSONObject object = (JSONObject)params;

            try {
              // A missing "data" array skips everything. In each item, a missing googleSupport,
              // alexaSupport or enable reads as 0, and items without a mac are skipped.
              if (!object.isNull("data")) {
                JSONArray jsonArray = object.getJSONArray("data");

                for(int i = 0; i < jsonArray.length(); ++i) {
                  JSONObject item = (JSONObject)jsonArray.get(i);
                  int googleenable;
                  if (!item.isNull("googleSupport")) {
                    googleenable = item.getInt("googleSupport");
                  } else {
                    googleenable = 0;
                  }

                  int alexaenable;
                  if (!item.isNull("alexaSupport")) {
                    alexaenable = item.getInt("alexaSupport");
                  } else {
                    alexaenable = 0;
                  }

                  String mac = null;
                  if (!item.isNull("mac")) {
                    mac = item.getString("mac");
                  }

                  int enable;
                  if (!item.isNull("enable")) {
                    enable = item.getInt("enable");
                  } else {
                    enable = 0;
                  }

                  if (!TextUtils.isEmpty(mac)) {
                    // Cameras are matched by MAC; a MAC not found locally is ignored.
                    Camera camera = (Camera)CommonUtils.findCameraByMac2(mac);
                    if (null != camera) {
                      camera.setGoogleSupport(googleenable);
                      camera.setAlexaSupport(alexaenable);
                      camera.setGoogleoralexaenable(enable);
                    }
                  }
                }
              }
            } catch (JSONException e) {
              // A JSONException stops the loop; updates already applied to earlier items are kept.
              e.printStackTrace();
            }
          }

        }

        @Override
        public void onError(RequestTask requestTask, int errorCode, String message) {
        }
      };
      SignedJsonRequest task = RequestManager.newDefaultJsonCommand(callback, entity).build();
      RequestManager.getInstance().addRequest(task);
    }

  }

  /**
   * When the app has not launched, back navigates to MainActivity instead of just closing this
   * screen.
   */
  @Override
  public void onBackPressed() {
    if (!ActivityStack.appLaunched) {
      ActivityNavigator.navigateTo(this, MainActivity.class, true);
    } else {
      super.onBackPressed();
    }

  }
}
