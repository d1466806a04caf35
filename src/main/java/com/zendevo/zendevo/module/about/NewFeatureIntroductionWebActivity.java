/*
 * Shows a web page in a WebView, with a progress spinner, a reload menu and in-page back
 * navigation. The URL, an optional fixed title and a flag for the cloud purchase panel all come
 * from intent extras. create() sets up the views and WebView clients first and then reads the
 * extras. When the flag is set, a storage request runs, and its success handler shows the panel if
 * a suitable camera is in the shared ActivityStack.cameraList. The activity adds itself to
 * ActivityStack.activityList in create() and removes itself in destroy(). destroy() also clears
 * all WebView cookies and tears down the WebView.
 */
package com.zendevo.zendevo.module.about;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.ArrayList;

import app.request.UserStorageRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class NewFeatureIntroductionWebActivity extends BaseActivity {

  private LinearLayout cloudPurchaseLayout;

  private TextView titleView;

  private WebView webView;

  /**
   * Title taken from the intent extra. While it is empty, onPageStarted puts the default title in
   * its place.
   */
  private String thirdWebTitle;

  /**
   * Set to the current time on every onResume.
   */
  long resumeTime = 0;


  /**
   * The success handler never reads the response object. It only scans the shared camera list,
   * keeping cameras that are allowable and have getSupportStore() == 1. For example, with two
   * cameras where only one is allowable with value 1, the count is 1 and the panel appears. This
   * code makes the panel visible but never hides it.
   */
  private void checkCloudStoreSupport() {
    UserStorageRequest request = new UserStorageRequest();
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

      @Override public void onSuccess(RequestTask task, Object object) {
        ArrayList<Camera> cameras = new ArrayList<>();
        for (Camera camera : ActivityStack.cameraList) {
          if (camera.isAllowable() && 1 == camera.getSupportStore()) {
            cameras.add(camera);
          }
        }

        if (cameras.size() > 0) {
          cloudPurchaseLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onFailure(RequestTask task, int status, String errorMsg) {
        // Failure only dismisses the progress indicator, so the purchase panel stays in whatever
        // state the layout gave it.
        hideProgress("");
      }
    }, request).build());
  }

  @Override public void create() {
    setContentView(R.layout.activity_new_feature_introduction_web);
    webView = (WebView) findViewById(R.id.webView);
    cloudPurchaseLayout = (LinearLayout) findViewById(R.id.report_activity_info_layout);
    titleView = (TextView) findViewById(R.id.navigate_title);
    // Local progress bar, captured by the WebChromeClient below.
    ProgressBar circle_progress = (ProgressBar) findViewById(R.id.circle_progress);
    // Matches the remove in destroy(), so the shared list holds this activity only while it is
    // alive.
    ActivityStack.activityList.add(this);
    // The toolbar back button finishes the secondary activities as well as this one. It never
    // steps back through WebView history, unlike the hardware back key handled below.
    findViewById(R.id.navigate_back_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressedOnAndroid();
      }
    });

    findViewById(R.id.navigate_menu).setVisibility(View.VISIBLE);
    // The menu button is shown and used as a page reload.
    findViewById(R.id.navigate_menu).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        webView.reload();
      }
    });

    // Opens ThirdWebActivity with the same extra keys this activity reads ("redirectUrl",
    // "extar_third_web_tittle").
    findViewById(R.id.cloud_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AnalyticsTracker.getInstance().logEvent("A_set_abo", null, null);
        Intent mIntent = new Intent();
        String strPath = CommonUtils.getSmartRecognitionUrl();
        mIntent.putExtra("extar_third_web_tittle", NewFeatureIntroductionWebActivity.this.getString(R.string.tv_service_09e6));
        mIntent.setClass(NewFeatureIntroductionWebActivity.this, ThirdWebActivity.class);
        mIntent.putExtra("redirectUrl", strPath);
        NewFeatureIntroductionWebActivity.this.startActivity(mIntent);
      }
    });

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // JavaScript is on, and media may play without a user gesture.
    webSettings.setMediaPlaybackRequiresUserGesture(false);

    webView.setWebViewClient(new WebViewClient() {
              // Puts up the default title at the start of each load, but only when no title came
              // from the intent.
              @Override
              public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (TextUtils.isEmpty(thirdWebTitle)) {
                  titleView.setText(R.string.title_view_0958);
                }
                super.onPageStarted(view, url, favicon);
              }
            }
    );


    webView.setWebChromeClient(new WebChromeClient() {
      // At 100 the spinner is hidden and the toolbar title is replaced with the document title,
      // even when a title came from the intent. Below 100 a spinner hidden by an earlier load (for
      // example, before a reload) is shown again.
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          circle_progress.setVisibility(View.GONE);

          TextView titleView = (TextView) findViewById(R.id.navigate_title);
          titleView.setText(view.getTitle());
        } else {
          if (View.GONE == circle_progress.getVisibility())
            circle_progress.setVisibility(View.VISIBLE);

          circle_progress.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override public void onReceivedTitle(WebView view, String title) {
        if (TextUtils.isEmpty(thirdWebTitle)) {

        }
        super.onReceivedTitle(view, title);
      }
    });

    // Only a back key-down with WebView history is consumed, which moves the page back. Returning
    // false in every other case lets the activity handle the key.
    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
              webView.goBack();
              return true;
            }
          }
        }
        return false;
      }
    });

    // With no extras nothing is loaded, and the title keeps its layout value.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String url = bundle.getString("redirectUrl");
      if (!TextUtils.isEmpty(url)) {
        // The load is asynchronous, so page callbacks arrive after create() returns, by which time
        // thirdWebTitle below has been set.
        webView.loadUrl(url);
      }

      String title = bundle.getString("extar_third_web_tittle");
      if (!TextUtils.isEmpty(title)) {
        thirdWebTitle = title;
        titleView.setText(thirdWebTitle);
      }

      // Defaults to false, so the storage request is sent only when the caller asks for it.
      boolean isShowCloudServicePurchases = bundle.getBoolean("isshowcloudservicepurchases", false);
      if (isShowCloudServicePurchases) {
        checkCloudStoreSupport();
      }
    }
  }

  @Override public void destroy() {
    // CookieSyncManager has to be created before getInstance() is used. The cookies removed here
    // are app-wide, not just this page's.
    CookieSyncManager.createInstance(this);
    CookieManager cookieManger = CookieManager.getInstance();
    cookieManger.removeAllCookie();
    CookieSyncManager.getInstance().sync();

    // The clients are detached and JavaScript is disabled before destroy(). clearCache(true) also
    // removes cached files on disk.
    if (webView != null) {
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearCache(true);
      webView.destroy();
    }

    ActivityStack.activityList.remove(this);
  }

  @Override public void finish() {
    super.finish();
  }

  /**
   * Used by the toolbar back button. It closes the other secondary activities and then finishes
   * this one.
   */
  public void onBackPressedOnAndroid() {
    CommonUtils.finishSecondaryActivities();
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Pausing the WebView with the activity stops its page activity while the activity is not in the
   * foreground. onResume resumes it.
   */
  @Override protected void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    resumeTime = System.currentTimeMillis();
    if (webView != null) {
      webView.onResume();
    }
  }
}
