/*
 * Hosts a payment and cloud-service web page inside a WebView and turns special URLs the page
 * requests into native actions. create wires the views, the WebView clients and the start URL
 * taken from the launch extras. Every resource request is passed to handleH5Url on the UI thread,
 * which may leave the page or start a camera grant through ActivateCallback. Leaving normally goes
 * through onBackPressedOnAndroid, which returns to MainActivity or finishes depending on login
 * state and the isFinish extra. A file chooser opened by the page is held in fileCallback until
 * onActivityResult answers it.
 */
package com.zendevo.zendevo.module.pay;

import state.AppState;

import app.core.SimpleDialog;
import app.log.Logger;
import app.request.IpcGrantQuery;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import api.RequestManager;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import java.util.HashMap;
import java.util.Map;

public class ThirdWebActivity extends BaseActivity
{
  private WebView webView;

  /**
   * Set from the isFinish extra; when true, onBackPressedOnAndroid finishes instead of opening
   * MainActivity.
   */
  private boolean finishOnExit;

  /**
   * Pending answer for the page's file chooser, held between getFile and onActivityResult.
   */
  private ValueCallback fileCallback;

  /**
   * From the removeAllCookie extra; when true, destroy wipes all WebView cookies.
   */
  private boolean clearCookiesOnExit;

  private String redirectUrl;

  /**
   * True once a load error has replaced the page, so back leaves the activity instead of stepping
   * through history; cleared on the next overridden navigation.
   */
  private boolean loadFailed = false;

  /**
   * From the DataReport_skip extra; selects which analytics event is reported when the page
   * signals a successful activation.
   */
  private String dataReportSkip;

  private TextView titleView;

  /**
   * Request code that ties the picker result in onActivityResult back to getFile.
   */
  private final int fileRequestCode = 99;

  /**
   * Query parameter that carries the camera MAC in activation URLs.
   */
  String ipcMacKey = "ipcMac";

  String ipcNameKey = "ipcName";

  /**
   * Title from the launch extras; while it is set, page titles never replace it.
   */
  private String customTitle;

  String analyticsKey = "google-analytics";

  /**
   * Matches a requested URL against known markers by substring, and the first match wins. Example:
   * a request for ...cloud_service_v2.activate_service?code=1&ipcMac=X finds camera X, reports the
   * event chosen by dataReportSkip, and sends a grant with isFinish false, so the page stays open
   * afterwards.
   */
  private void handleH5Url(String url)
  {
    if (TextUtils.isEmpty(url))
    {
      return;
    }
    if (url.contains("onbackapp"))
    {
      onBackPressedOnAndroid();
    }
    else if (url.contains("fosPayClose"))
    {
      onBackPressedOnAndroid();
    }
    else if (url.contains("cloud_service_v2.close"))
    {
      onBackPressedOnAndroid();
    }
    else if (url.contains("activateDevice"))
    {
      onBackPressedOnAndroid();
    }
    else if (url.contains("cloud_service_v2.activate_service"))
    {
      String code = CommonUtils.getQueryParam("code", url);
      String param = CommonUtils.getQueryParam(ipcMacKey, url);
      // Both code and MAC must be present; any code other than 1, or a MAC with no known camera,
      // is ignored.
      if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(param))
      {
        if (code.equals("1"))
        {
          Camera camera = CommonUtils.findCameraByMac(param);
          if (camera != null)
          {
            if ("NewH5_Home_DevPopup_Free".equals(dataReportSkip))
            {
              AnalyticsTracker.getInstance()
                      .report("NewH5_Home_DevPopup_Free", null, camera);
            }
            else if ("NewH5_HomeDevPopup_Cloud".equals(dataReportSkip))
            {
              AnalyticsTracker.getInstance()
                      .report("NewH5_HomeDevPopup_Cloud", null, camera);
            }
            activateCamera(camera, false);
          }
        }
      }
    }
    else if (url.contains("smart_service.free_pay_success"))
    {
      AnalyticsTracker.getInstance()
              .report("IntroductionPopup_Result", null, null);
    }
    else if (url.contains("cloud_service.go_contact"))
    {
      // Unlike the close markers, this path ignores finishOnExit; see exitToHome.
      exitToHome();
    }
    else if (url.contains("cloud_service.close"))
    {
      onBackPressedOnAndroid();
    }
    else if (url.contains("cloud_service.activate_device"))
    {
      Logger.info("",
              "CloudServiceProductH5Activity shouldInterceptURL url=" + url);

      onBackPressedOnAndroid();

    }
  }

  /**
   * One-button message dialog 320 dp wide, converted with the screen density (density 2.0 gives
   * 640 pixels); the height wraps its content.
   */
  private void showErrorDialog(int res)
  {

    final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(
            R.layout.dialog_base)
            .setSize((int) (getResources().getDisplayMetrics().density * 320),
                    ViewGroup.LayoutParams.WRAP_CONTENT).create();
    TextView textViewContent = (TextView) dialog.findViewById(
            R.id.dialog_content);
    textViewContent.setText(res);
    dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Hands the picked item to the page as a one-element Uri array built from the intent's data
   * string. A null intent, or any other exception, answers the callback with null so the chooser
   * request is still completed.
   */
  public static void seleteH5File(Intent data, ValueCallback callback)
  {
    if (callback == null)
    {
      return;
    }

    try
    {
      Uri result = null;
      String uri = data.getDataString();
      ClipData clipData = data.getClipData();
      if (clipData != null)
      {
        Uri[] uriResultArray = new Uri[clipData.getItemCount()];
        for (int i = 0; i < clipData.getItemCount(); i++)
        {
          ClipData.Item item = clipData.getItemAt(i);
          uriResultArray[i] = item.getUri();
        }
      }

      if (uri != null)
      {
        result = Uri.parse(uri);
        callback.onReceiveValue(new Uri[]{ result });
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      callback.onReceiveValue(null);
    }
  }

  /**
   * Opens MainActivity when logged in and not skipped; otherwise it finishes and opens the support
   * page. Unlike onBackPressedOnAndroid, it neither checks finishOnExit nor sets
   * AppState.fromWebPage.
   */
  public void exitToHome()
  {

    if (!ActivityStack.skipMainActivity && Account.getInstance().getIsLogin())
    {
      ActivityNavigator.open(this, MainActivity.class, true);
    }
    else
    {
      this.finish();
      CommonUtils.openSupportPage(this);
    }

  }

  /**
   * Sends an IPC grant query for the camera. ActivateCallback then requests the follow-up grants,
   * and isFinish decides whether their results leave this page. A null camera sends nothing.
   */
  public void activateCamera(Camera camera, boolean isFinish)
  {
    if (camera != null)
    {
      IpcGrantQuery grant = new IpcGrantQuery(camera);

      RequestManager.getInstance()
              .addRequest(RequestManager.newDefaultJsonCommand(
                      new ActivateCallback(this, camera, isFinish), grant)
                      .buildRequest());

    }
  }

  @Override
  public void create()
  {
    AppState.fromWebPage = true;
    setContentView(R.layout.activity_third_web);

    webView = (WebView) this.findViewById(R.id.webview);
    titleView = (TextView) this.findViewById(R.id.title_text);
    final ProgressBar progressBar = (ProgressBar) findViewById(
            R.id.progress_bar);
    // Added here and removed in destroy, so ActivityStack holds this instance only while it is
    // alive.
    ActivityStack.activities.add(this);

    // Same rule as onBackPressed: after a failed load it leaves at once, otherwise page history is
    // used up before leaving.
    findViewById(R.id.left_button).setOnClickListener(v -> {
      if (loadFailed)
      {
        onBackPressedOnAndroid();
      }
      else if (webView.canGoBack())
      {
        webView.goBack();
      }
      else
      {
        onBackPressedOnAndroid();
      }
    });
    findViewById(R.id.right_button).setVisibility(View.VISIBLE);
    findViewById(R.id.right_button)
            .setOnClickListener(v -> webView.reload());
    findViewById(R.id.close_button)
            .setOnClickListener(v -> onBackPressedOnAndroid());
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    // 设置H5自动播放
    settings.setMediaPlaybackRequiresUserGesture(false);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap bitmap)
      {

        Logger.debug("", "ThirdWebActivity onPageStarted   " + url);
        if (TextUtils.isEmpty(customTitle))
        {
          titleView.setText(R.string.loading_status);
        }
        // The close button, which leaves at once, is shown only while there is page history to go
        // back through.
        if (view.canGoBack())
        {
          findViewById(R.id.close_button).setVisibility(View.VISIBLE);
        }
        else
        {
          findViewById(R.id.close_button).setVisibility(View.GONE);
        }
        super.onPageStarted(view, url, bitmap);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode,
              String description, String failingUrl)
      {
        Logger.info("ThirdWebActivity",
                "onReceivedError failingUrl:" + failingUrl
                        + "errorCode:" + errorCode
                        + " description:" + description);

        // Set before the error page is shown so that back and the left button leave instead of
        // navigating.
        loadFailed = true;
        String html = "<html><body><div align=\"center\" >"
                + getString(R.string.connect_network_error_hint)
                + "\n</div></body>";
        // The failed page is cleared first, then the localized message is loaded from a string
        // with no base URL.
        view.loadUrl("about:blank");
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        view.invalidate();
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view,
              WebResourceRequest request)
      {
        Logger.debug("", "shouldInterceptRequest  " + request.getUrl());
        // This callback runs off the UI thread, so URL handling is posted to it; the request
        // itself is passed on unchanged.
        runOnUiThread(() -> handleH5Url(request.getUrl().toString()));
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Any new navigation clears the error state.
        loadFailed = false;

        // 监听 url
        Logger.debug("", "ThirdWebActivity shouldOverrideUrlLoading" + url);

        // Payment-app links go to whatever app handles the scheme; if none is installed,
        // startActivity throws and an error dialog is shown instead. Returning true keeps the
        // WebView from loading the link itself.
        if (url.startsWith("weixin://wap/pay?"))
        {
          // 如果是跳转微信则单独处理
          try
          {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(intent);
          }
          catch (Exception e)
          {
            showErrorDialog(R.string.activity_pay_web_error);
          }
          return true;
        }
        else if (url.startsWith("alipays:") || url.startsWith("alipay"))
        {
          try
          {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));

            startActivity(intent);
          }
          catch (Exception e)
          {
            showErrorDialog(R.string.title_alipay_webview);
          }
          return true;
        }

        // Every other URL is loaded here with an added Referer header; returning true stops the
        // WebView from loading it a second time without the header.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // add custom header
        extraHeaders.put("Referer", "https://www.vendor.example");
        view.loadUrl(url, extraHeaders);
        return true;
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress)
      {
        // At full progress the bar hides and the page title is shown, unless a custom title is set
        // or the title looks like a URL (contains http, .com or .cn). For example, a title of
        // example.com/pay is skipped.
        if (newProgress == 100)
        {
          progressBar.setVisibility(View.GONE);
          if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle()
                  .contains("http") &&

                  !view.getTitle().contains(".com") && !view.getTitle()
                  .contains(".cn"))
          {
            Logger.info("ThirdWebActivity",
                    "onProgressChanged view.getTitle:" + view.getTitle());
            if (TextUtils.isEmpty(customTitle))
            {
              titleView.setText(view.getTitle());
            }

          }
        }
        else
        {
          // A new load after a finished one shows the bar again.
          if (View.GONE == progressBar.getVisibility())
          {
            progressBar.setVisibility(View.VISIBLE);
          }
          progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title)
      {
        // Same URL-looking filter as at full progress, applied when the title arrives.
        if (!TextUtils.isEmpty(title) && !title.contains("http") &&
                !view.getTitle().contains(".com") && !view.getTitle()
                .contains(".cn"))
        {
          if (TextUtils.isEmpty(customTitle))
          {
            titleView.setText(view.getTitle());
          }
        }

        super.onReceivedTitle(view, title);
      }

      @Override
      public boolean onShowFileChooser(WebView webView,
              ValueCallback filePathCallback, FileChooserParams fileChooserParams)
      {

        // Returning true means this activity takes the callback and must answer it, which getFile
        // and onActivityResult do.
        getFile(filePathCallback);
        return true;
      }
    });
    // Launch extras: redirectUrl is the start page, while DataReport_skip, isFinish and
    // removeAllCookie set the fields used later.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      dataReportSkip = bundle.getString("DataReport_skip");
      redirectUrl = bundle.getString("redirectUrl");
      boolean desktop = bundle.getBoolean("extra_desktop_push");
      finishOnExit = bundle.getBoolean("isFinish");
      clearCookiesOnExit = bundle.getBoolean("removeAllCookie");
      // For desktop-push launches, account and app parameters are appended starting with '&', so
      // the given URL must already carry a query string.
      if (desktop)
      {
        redirectUrl += "&openId=" + Account.getInstance().getOpenID()
                + "&clientId=YOUR_CLIENT_ID&accessToken="
                + Account.getInstance().getAccessToken() + "&language="
                + CommonUtils.getServerLanguageCode()
                + "&os=android&appName=sampleapp"
                + "&packageName=com.sampleapp.sampleapp";
      }
      if (!TextUtils.isEmpty(redirectUrl))
      {
        // log the URL as passed in, without the appended access token
        Logger.info("ThirdWebActivity",
                "ThirdWebActivity redirectUrl=" + bundle.getString("redirectUrl"));
        webView.loadUrl(redirectUrl);
      }

      // A title from the extras overrides page titles for the life of the activity.
      String title = bundle.getString("extar_third_web_tittle");
      if (!TextUtils.isEmpty(title))
      {
        customTitle = title;
        titleView.setText(title);
      }
    }
  }

  @Override
  public void destroy()
  {
    if (clearCookiesOnExit)
    {
      // The sync manager is created before its instance is used to flush the removal.
      CookieSyncManager.createInstance(this);
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
    }
    if (null != webView)
    {
      // Clients are detached and JavaScript is turned off before destroy, so no page callback
      // reaches this activity afterwards.
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearCache(true);
      webView.destroy();
    }
    ActivityStack.activities.remove(this);
  }

  /**
   * Remembers the callback and opens a picker for any type, narrowed to images and videos. If no
   * app can pick, the callback is answered with null at once and cleared.
   */
  public void getFile(ValueCallback filePathCallback)
  {
    this.fileCallback = filePathCallback;

    Intent intent = new Intent();

    intent.setAction(Intent.ACTION_PICK);
    intent.setType("*/*");
    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{ "video/*", "image/*" });

    try
    {
      startActivityForResult(intent, fileRequestCode);
    }
    catch (ActivityNotFoundException e)
    {
      fileCallback.onReceiveValue(null);
      fileCallback = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the picker's request code is handled; a cancelled pick answers null and clears the
    // callback.
    if (requestCode == fileRequestCode)
    {

      if (resultCode == RESULT_OK)
      {

        seleteH5File(data, fileCallback);

      }
      else if (fileCallback != null)
      {
        fileCallback.onReceiveValue(null);
        fileCallback = null;
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    // Posted to the WebView's queue, then decided like the left button: a failed load leaves,
    // history goes back, otherwise it leaves.
    webView.post(new Runnable() {

      @Override
      public void run()
      {
        if (loadFailed)
        {
          onBackPressedOnAndroid();
        }
        else if (webView.canGoBack())
        {
          webView.goBack();
        }
        else
        {
          onBackPressedOnAndroid();
        }
      }
    });
  }

  /**
   * Common exit, also reached from the grant listeners. It returns to MainActivity when logged in,
   * not skipped and finishOnExit is false; otherwise it just finishes.
   */
  public void onBackPressedOnAndroid()
  {
    AppState.fromWebPage = true;
    if (!ActivityStack.skipMainActivity && Account.getInstance().getIsLogin()
            && !finishOnExit)
    {
      ActivityNavigator.open(this, MainActivity.class, true);
    }
    else
    {
      finish();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);

  }

  @Override
  protected void onDestroy()
  {

    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Forwards the lifecycle to the WebView, guarded because webView is only set in create.
    if (null != webView)
    {
      webView.onPause();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (null != webView)
    {
      webView.onResume();
    }
  }
}
