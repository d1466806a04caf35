/*
 * Shows a support web page in a JavaScript-bridged WebView and talks to that page through the
 * bridge. create() sets up the title bar, the navigation buttons and the progress bar, loads the
 * redirect URL from the intent extras, and builds user and device parameters from the account and
 * a cached camera. When the page asks for "getLoginInfo", the activity answers with the user info
 * and then pushes the custom parameters to the page. File inputs on the page run through getFile,
 * onActivityResult and seleteH5File, which share the pending valueCallback. onDestroy wipes
 * cookies and cache and destroys the WebView.
 */
package com.zendevo.zendevo.module.support;

import util.ActivityNavigator;
import app.util.CommonUtils;
import util.DateUtils;
import app.log.Logger;

import state.AppState;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SupportCustomInfo;
import com.zendevo.zendevo.entity.SupportUserInfo;
import com.zendevo.zendevo.module.support.bridge.BridgeHandler;
import com.zendevo.zendevo.module.support.bridge.BridgeWebView;
import com.zendevo.zendevo.module.support.bridge.CallBackFunction;
import com.zendevo.zendevo.module.support.bridge.DefaultHandler;
import com.zendevo.zendevo.module.support.bridge.SimpleBridgeWebViewClientListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SupportWebActivity extends BaseActivity {
  private static final String TAG = "SupportWebActivity";
  private final int INTENT_PHONE = 99;
  /**
   * Camera read from the application cache. It supplies every device-related custom parameter and
   * may be null.
   */
  private Camera payCam;
  private String redirectUrl;
  private BridgeWebView web_view;
  private TextView mNavigateTittle = null;
  /**
   * When non-empty, neither the page's titles nor the loading text ever replace the header text.
   */
  private String mFixedTittle = null;
  private boolean isLoadError = false;
  /**
   * Pending WebView file-chooser callback. getFile stores it and onActivityResult answers it. On
   * cancel or failure it receives null, so the page is not left waiting on an unanswered chooser.
   */
  private ValueCallback valueCallback = null;
  private boolean isFinish = false;

  @Override
  public void create() {
    AppState.fromWebPage = true;
    setContentView(R.layout.activity_support_web);
    this.web_view = (BridgeWebView) findViewById(R.id.web_view);
    this.mNavigateTittle = (TextView) findViewById(R.id.tv_navigation_title);
    final ProgressBar progressBar = findViewById(R.id.progress_bar);
    // Registered in the shared activity list. destroy() removes it again.
    ActivityStack.activityList.add(this);
    // Steps back through the WebView history while there is any, and leaves the screen only when
    // the history is empty or isLoadError is set.
    findViewById(R.id.btn_navigate_left).setOnClickListener(v -> {
      if (this.isLoadError) {
        onBackPressedOnAndroid();
      } else if (this.web_view.canGoBack()) {
        this.web_view.goBack();
      } else {
        onBackPressedOnAndroid();
      }
    });
    findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
    findViewById(R.id.btn_navigate_refresh).setOnClickListener(v -> {
      this.web_view.reload();
    });
    findViewById(R.id.iv_cancel).setOnClickListener(v -> {
      onBackPressedOnAndroid();
    });
    // JavaScript is needed for the bridge handlers registered below.
    this.web_view.getSettings().setJavaScriptEnabled(true);
    this.web_view.getSettings().setSaveFormData(false);
    this.web_view.getSettings().setSavePassword(false);
    this.web_view.getSettings().setSupportZoom(true);
    this.web_view.getSettings().setDomStorageEnabled(true);
    this.web_view.getSettings().setBuiltInZoomControls(true);
    this.web_view.getSettings().setDisplayZoomControls(false);
    this.web_view.getSettings().setLoadWithOverviewMode(true);
    this.web_view.getSettings().setUseWideViewPort(true);
    this.web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    this.web_view.setDebug(false);
    this.web_view.setBridgeWebViewClientListener(
        new SimpleBridgeWebViewClientListener() {
          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows loading text in the header only when no fixed title was supplied. The cancel
            // icon is shown only when there is history to go back through, giving a way to leave
            // at once instead of stepping back page by page.
            if (TextUtils.isEmpty(SupportWebActivity.this.mFixedTittle)) {
              SupportWebActivity.this.mNavigateTittle
                  .setText(SupportWebActivity.this
                      .getString(R.string.wolink_page_loading));
            }
            if (SupportWebActivity.this.web_view.canGoBack()) {
              SupportWebActivity.this
                  .findViewById(R.id.iv_cancel).setVisibility(View.VISIBLE);
            } else {
              SupportWebActivity.this
                  .findViewById(R.id.iv_cancel).setVisibility(View.GONE);
            }
          }
        });
    this.web_view.setDefaultHandler(new DefaultHandler());
    this.web_view.setWebChromeClient(new WebChromeClient() {
      @Override
      public void
          onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden and the page title is adopted, unless it looks like an address
        // (it contains "http", ".com" or ".cn"). For example, "Help Center" is shown, but
        // "example.com/help" keeps the previous header.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
          if (!TextUtils.isEmpty(view.getTitle())
              && !view.getTitle().contains("http")
              && !view.getTitle().contains(".com")
              && !view.getTitle().contains(".cn")) {
            Logger.debug(
                SupportWebActivity.TAG,
                "onProgressChanged view.getTitle:"
                    + view.getTitle());
            if (TextUtils.isEmpty(
                SupportWebActivity.this.mFixedTittle)) {
              SupportWebActivity.this.mNavigateTittle
                  .setText(view.getTitle());
            }
          }
        } else {
          // A previous load may have hidden the bar at 100, so it is shown again before the new
          // progress is set.
          if (View.GONE == progressBar.getVisibility()) {
            progressBar.setVisibility(View.VISIBLE);
          }
          progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void
          onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)
            && !title.contains("http")
            && !view.getTitle().contains(".com")
            && !view.getTitle().contains(".cn")) {
          if (TextUtils.isEmpty(SupportWebActivity.this.mFixedTittle)) {
            SupportWebActivity.this.mNavigateTittle.setText(view.getTitle());
          }
        }
        super.onReceivedTitle(view, title);
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback,
          final FileChooserParams fileChooserParams) {
        SupportWebActivity.this.getFile(filePathCallback);
        return true;
      }
    });
    this.web_view.setDefaultHandler(new DefaultHandler());
    this.web_view.setBridge("WebViewJavascriptBridge");
    // A non-empty "redirectUrl" extra is loaded straight away. A non-empty title extra becomes the
    // fixed header.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      this.redirectUrl = extras.getString("redirectUrl");
      if (!TextUtils.isEmpty(this.redirectUrl)) {
        Logger.debug(TAG, "ThirdWebActivity redirectUrl=" + this.redirectUrl);
        this.web_view.loadUrl(this.redirectUrl);
      }
      String TestTittle = extras.getString("extar_third_web_tittle");
      if (!TextUtils.isEmpty(TestTittle)) {
        this.mFixedTittle = TestTittle;
        this.mNavigateTittle.setText(this.mFixedTittle);
      }
    }
    this.payCam = (Camera) ZendevoApplication.getInstance().getCache(AppState.payCameraCacheKey, false);
    final SupportCustomInfo customInfo =
        new SupportCustomInfo();
    Object customParams = customInfo;
    final SupportUserInfo userInfo = new SupportUserInfo();
    // With no account, every account-derived value becomes an empty string. ID, email and
    // firstName all take the username.
    userInfo.ID =
        Account.getInstance() == null ? "" : Account.getInstance().getUserName();
    userInfo.email =
        Account.getInstance() == null ? "" : Account.getInstance().getUserName();
    userInfo.phone =
        Account.getInstance() == null ? "" : Account.getInstance().getPhoneNo();
    userInfo.firstName =
        Account.getInstance() == null ? "" : Account.getInstance().getUserName();
    customInfo.appclient = "Android_2.1.0_24_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    // Sum of the four device lists. For example, 2 cameras + 1 NVR + 0 base stations + 1 other
    // device gives 4.
    customInfo.device_amount =
        ActivityStack.cameraList.size()
            + ActivityStack.nvrList.size()
            + ActivityStack.baseStationList.size()
            + ActivityStack.otherDeviceList.size();
    if (CommonUtils.isComZone()) {
      customInfo.alexa = "false";
    } else {
      customInfo.alexa = "false";
    }
    if (CommonUtils.isComZone()) {
      customInfo.googlehome = "false";
    } else {
      customInfo.googlehome = "false";
    }
    customInfo.customer_id = "7981";
    customInfo.register_time =
        Account.getInstance() == null
            ? ""
            : DateUtils
                .formatDate("yyyy-MM-dd HH:mm:ss", Account
                    .getInstance().getRegisterTime());
    customInfo.register_country =
        Account.getInstance() == null ? "" : Account.getInstance().getCountryCode();
    customInfo.username =
        Account.getInstance() == null ? "" : Account.getInstance().getUserName();
    // Without a cached camera, these device fields are left as SupportCustomInfo's defaults.
    if (this.payCam != null) {
      customInfo.device_version = this.payCam.getSysVersion() + "_" + this.payCam.getAppVersion();
      customInfo.mac = this.payCam.getMacAddr();
      customInfo.online = this.payCam.isOnline() ? "true" : "false";
      customInfo.productname = this.payCam.getProductName();
      customInfo.storage = this.payCam.getUsingCloudService() != null ? "true" : "false";
      customInfo.uid = this.payCam.getIpcUid();
    }
    // A valid UID plus battery info sends the SupportCustomInfo object itself. Otherwise
    // customParams becomes a Gson JsonObject copy, which Gson serializes the same way when it is
    // sent.
    if (CommonUtils.hasValidUid(this.payCam) && this.payCam.getBatteryInfo() != null) {
      customInfo.battery_level = this.payCam.getBatteryInfo().quantity + "";
      userInfo.custom =
          customParams;
    } else {
      // Send the parameters without the battery level when it is not available
      String jsonStringCust = new Gson().toJson(customParams);
      JsonObject customJson =
          new Gson().fromJson(jsonStringCust, JsonObject.class);
      customParams = customJson;
      removeElement(customJson, "battery_level");
      userInfo.custom =
          customParams;
    }
    Logger.info("", new Gson().toJson(userInfo));
    Logger.info("", new Gson().toJson(customParams));
    // Final copy so the anonymous handler below can capture the object chosen above.
    final Object customParameters = customParams;
    // Replies with code 1 and the user info as JSON. It then waits 1000 ms and calls the page's
    // "setCustomParameters" handler with the custom parameters. The page's reply to that call is
    // only logged.
    this.web_view.registerHandler("getLoginInfo", new BridgeHandler() {
      @Override
      public void handler(Object data, CallBackFunction function) {
        function.onCallBack("{\"code\": 1,\"data\":" + new Gson().toJson(userInfo) + "}");
        SupportWebActivity.this.web_view.postDelayed(new Runnable() {
          @Override
          public void run() {
            SupportWebActivity.this.web_view.callHandler("setCustomParameters", customParameters,
                new CallBackFunction() {
                  @Override
                  public void onCallBack(String data2) {
                    Logger.error(SupportWebActivity.TAG, "console   appClick1   回传结果：" + data2);
                  }
                });
          }
        }, 1000);
      }
    });
  }

  /**
   * Removes the key at the first level where it appears and stops there. If the top level lacks
   * the key, it recurses into each nested object, but not into arrays. For example,
   * {"a":{"battery_level":5}} becomes {"a":{}}. If the top level has the key, nested copies of it
   * are kept.
   */
  private static void removeElement(JsonObject jsonObject, String elementKey) {
    if (jsonObject.has(elementKey)) {
      jsonObject.remove(elementKey);
    } else {
      jsonObject.keySet().forEach(key -> {
        JsonElement nestedElement = jsonObject.get(key);
        if (nestedElement instanceof JsonObject) {
          removeElement((JsonObject) nestedElement, elementKey);
        }
      });
    }
  }

  /**
   * Opens a picker limited to images and videos. Request code 99 must match the check in
   * onActivityResult. If no app can handle the picker, the page receives null at once.
   */
  public void getFile(ValueCallback valueCallback) {
    this.valueCallback = valueCallback;
    Intent intent = new Intent();
    intent.setAction("android.intent.action.PICK");
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
    try {
      startActivityForResult(intent, 99);
    } catch (ActivityNotFoundException e) {
      this.valueCallback.onReceiveValue(null);
      this.valueCallback = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful pick is passed on as URIs. Any other result code answers null and clears the
    // pending callback.
    if (requestCode == 99) {
      if (resultCode == RESULT_OK) {
        seleteH5File(data, this.valueCallback);
      } else if (this.valueCallback != null) {
        this.valueCallback.onReceiveValue(null);
        this.valueCallback = null;
      }
    }
  }

  /**
   * Returns silently when no callback is waiting. Otherwise the callback is always answered, with
   * null if reading the intent throws.
   */
  public static void seleteH5File(Intent data, ValueCallback uploadMessage) {
    if (uploadMessage == null) {
      return;
    }
    try {
      String dataBuilder = data.getDataString();
      Uri[] uris = null;
      ClipData clipData = data.getClipData();
      // Clip data carries multi-selection results. If the intent also has a data string, that
      // single URI replaces them, so 3 clip items plus a data string deliver 1 URI.
      if (clipData != null) {
        uris = new Uri[clipData.getItemCount()];
        for (int i = 0; i < clipData.getItemCount(); i++) {
          ClipData.Item afile = clipData.getItemAt(i);
          uris[i] = afile.getUri();
        }
      }
      if (dataBuilder != null) {
        uris = new Uri[]{Uri.parse(dataBuilder)};
      }
      uploadMessage.onReceiveValue(uris);
    } catch (Exception e) {
      e.printStackTrace();
      uploadMessage.onReceiveValue(null);
    }
  }

  @Override
  public void onBackPressed() {
    // Posted to the WebView, so the history check runs on its message queue. The decision rules
    // match the header back button.
    this.web_view.post(() -> {
      if (this.isLoadError) {
        onBackPressedOnAndroid();
      } else if (this.web_view.canGoBack()) {
        SupportWebActivity.this.web_view.goBack();
      } else {
        onBackPressedOnAndroid();
      }
    });
  }

  public void onBackPressedOnAndroid() {
    AppState.fromWebPage = true;
    // Starts MainActivity instead of finishing only when MainActivity is not running, the user is
    // logged in, and isFinish is false.
    if (!ActivityStack.mainActivityRunning && Account.getInstance().getIsLogin() && !this.isFinish) {
      ActivityNavigator.startActivity(this, MainActivity.class, true);
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Every cookie is removed, not only this page's. The WebView's clients are then detached,
    // JavaScript is turned off and the cache is cleared before destroy().
    super.onDestroy();
    CookieSyncManager.createInstance(this);
    CookieManager.getInstance().removeAllCookie();
    CookieSyncManager.getInstance().sync();
    if (this.web_view != null) {
      this.web_view.setWebChromeClient(null);
      this.web_view.setWebViewClient(null);
      this.web_view.getSettings().setJavaScriptEnabled(false);
      this.web_view.clearCache(true);
      this.web_view.destroy();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Forwards the activity pause to the WebView.
    if (this.web_view != null) {
      this.web_view.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Forwards the activity resume to the WebView, matching the pause above.
    if (this.web_view != null) {
      this.web_view.onResume();
    }
  }

  @Override
  public void destroy() {
    // Undoes the registration that create() adds to the shared activity list.
    ActivityStack.activityList.remove(this);
  }
}
