/*
 * Hosts the cloud-service store page for the cached camera and turns page events into app actions.
 * create() builds the page URL, appending purchase parameters from the intent when asked, wires
 * the title bar and installs the web and chrome clients before loading. Each resource URL the page
 * requests is matched against fixed markers in shouldInterceptUrl. A match can close the screen,
 * open support, log analytics or send a grant query whose CameraPurchaseCallback may close the
 * screen. Outside the COM zone, WeChat and Alipay links open external apps and other navigations
 * reload with a Referer header. The close paths lead to onBackPressedOnAndroid, which routes to
 * MainActivity or finishes.
 */
package com.zendevo.zendevo.module.pay;

import app.core.SimpleDialog;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.support.SupportActivity;

import java.util.HashMap;
import java.util.Map;

import state.AppState;

import api.RequestManager;

import app.log.Logger;

import app.request.IpcGrantQuery;

public class CloudServiceProductH5Activity extends BaseActivity {
	/**
	 * Read from the application cache. It builds the page URL and is the camera granted when the
	 * page requests an activateDevice URL.
	 */
	private Camera camera;
	private String pageUrl = "";
	private String dataReportSkip;
	/**
	 * True when the account zone is null or anything other than COM. Only then does
	 * shouldOverrideUrlLoading handle navigations itself.
	 */
	private boolean handleExternalPay;

	private WebView webView;
	private boolean reservedFlagA = false;
	private boolean reservedFlagB = false;
	/**
	 * Set by onReceivedError and cleared by the next overridden navigation. While it is set, the
	 * back paths leave the screen instead of stepping back in the WebView history.
	 */
	private boolean hasLoadError = false;

	@Override
	public void create() {
		AppState.payReturnPending = true;
		setContentView(R.layout.activity_cloud_service_product_h5);
		this.camera = (Camera) ZendevoApplication.getInstance().getCache(AppState.CACHE_CAMERA, false);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		this.webView = (WebView) findViewById(R.id.webView1);

		if ((Account.getInstance().getZone() == null) || (Account.getInstance().getZone() != EFosCloudZone.COM)) {
			this.handleExternalPay = true;
		} else {
			this.handleExternalPay = false;
		}
		this.pageUrl = CommonUtils.getSmartServiceUrl2(this.camera);
		Intent intent = getIntent();
		if (intent != null) {
			this.dataReportSkip = intent.getStringExtra("DataReport_skip");
			// The purchase parameters start with "&", so the service URL must already carry a
			// query string. Extras are URL-encoded; a missing one still becomes the text "null".
			boolean isConfirmPage = intent.getBooleanExtra("toConfirmPage", false);
			if (isConfirmPage) {
				this.pageUrl += "&redirect=purchase&paySource=3";
				this.pageUrl += ("&prodId=" + Uri.encode(intent.getStringExtra("serialNo")));
				this.pageUrl += ("&prodName=" + Uri.encode(intent.getStringExtra("product_name")));
				this.pageUrl += ("&price=" + Uri.encode(intent.getStringExtra("product_price")));
				this.pageUrl += ("&currency=" + Uri.encode(intent.getStringExtra("product_currency")));
				this.pageUrl += ("&duration=" + Uri.encode(intent.getStringExtra("valid_desc")));
			}
		}

		ActivityStack.activities.add(this);

		// 双击标题栏回到页面顶部
		findViewById(R.id.view_top_title_bar).setOnTouchListener(new View.OnTouchListener() {
			// Only ACTION_DOWN events count. Downs at 0 ms and 700 ms scroll the page to the top.
			// Downs at 0 ms and 1200 ms do nothing. In both cases the counters reset, so a third
			// tap starts a new pair.
			int clickCount = 0;
			long firstTime = 0;
			long secondTime = 0;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					clickCount++;
					if (clickCount == 1) {
						firstTime = System.currentTimeMillis();
					} else if (clickCount == 2) {
						secondTime = System.currentTimeMillis();
						if (secondTime - firstTime < 1000) {
							if (webView != null) {
								webView.scrollTo(0, 0);
							}
						}
						clickCount = 0;
						firstTime = 0;
						secondTime = 0;
					}
				}
				// Returning true consumes every touch on the title bar.
				return true;
			}
		});
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same decision as onBackPressed, but run at once rather than posted.
				if (hasLoadError) {
					onBackPressedOnAndroid();
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						onBackPressedOnAndroid();
					}
				}
			}
		});
		findViewById(R.id.top_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressedOnAndroid();
			}
		});
		findViewById(R.id.top_reload).setVisibility(View.VISIBLE);
		findViewById(R.id.top_reload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.debug("", "onPageStarted  " + url);
				((TextView) findViewById(R.id.top_textview)).setText(R.string.Live_loading);
				// The close button is shown only when there is history, because then the back
				// button steps back a page instead of leaving.
				if (view.canGoBack()) {
					findViewById(R.id.top_close).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.top_close).setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				hasLoadError = true;
				String errorHtml = "<html><body><div align=\"center\" >" + getString(R.string.SupportedDevices_loadingError)
						+ "\n</div></body>";
				// The failed page is replaced with blank content and then with inline HTML
				// carrying the translated error text.
				view.loadUrl("about:blank");
				view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
				view.invalidate();
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				Logger.debug("", "shouldInterceptRequest  " + request.getUrl());
				String url = request.getUrl().toString();
				// Every resource request is checked, not just navigations. WebView calls this
				// method off the UI thread, so the check is posted to the UI thread.
				runOnUiThread(() -> shouldInterceptUrl(url));
				// The request is still loaded normally, because interception here only triggers
				// side effects and never blocks or replaces a resource.
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Any new navigation clears the error state, so back again walks the history.
				hasLoadError = false;
				Logger.debug("", "shouldOverrideUrlLoading  " + url);
				// In the COM zone this returns false, and the WebView loads the URL itself without
				// a Referer header.
				if (handleExternalPay) {
					if (url.startsWith("weixin://wap/pay?")) {
						try {
							// If no installed app handles the link, startActivity throws and an
							// error dialog is shown instead. The URL is still consumed by
							// returning true.
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
						} catch (Exception e) {
							showErrorDialog(R.string.other_Weixin_exception);
						}
						return true;
					}
					if (url.startsWith("alipays:") || url.startsWith("alipay")) {
						try {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
						} catch (Exception e) {
							showErrorDialog(R.string.other_no_alipay_exception);
						}
						return true;
					}

					// Other URLs are loaded here with a Referer header, and returning true stops
					// the WebView's own load so the URL is not loaded twice.
					Map extraHeaders = new HashMap();
					extraHeaders.put("Referer", "https://www.pay-portal.example");
					webView.loadUrl(url, extraHeaders);
					return true;
				}
				return false;
			}
		});

		this.webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides and the page title replaces the text set in onPageStarted.
				// An empty title, or one containing "http", leaves the loading text in place.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
						((TextView) findViewById(R.id.top_textview)).setText(view.getTitle());
					}
				} else {
					if (View.GONE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});
		Log.d("", "CloudServiceProductH5Activity URL=" + this.pageUrl);
		this.webView.loadUrl(this.pageUrl);
	}

	@Override
	public void destroy() {
		// This clears all WebView cookies for the app, not only this page's, so the next store
		// visit starts without a web session.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		// The clients are detached before destroy so no late page callback reaches this finished
		// activity.
		if (null != webView) {
			this.webView.setWebChromeClient(null);
			this.webView.setWebViewClient(null);
			this.webView.getSettings().setJavaScriptEnabled(false);
			this.webView.clearCache(true);
			this.webView.destroy();
		}
		ActivityStack.activities.remove(this);
	}

	@Override
	public void onBackPressed() {
		// The back decision is posted to the WebView's message queue and runs on a later pass of
		// the UI thread.
		webView.post(
			() -> {
				if (hasLoadError) {
					onBackPressedOnAndroid();
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						onBackPressedOnAndroid();
					}
				}
			}
		);
	}

	/**
	 * When the main screen is not visible and the user is logged in, this navigates to
	 * MainActivity. Otherwise it finishes, first finishing secondary activities when the intent
	 * carries h5_return_main set to true. Every path sets payReturnPending.
	 */
	public void onBackPressedOnAndroid() {
		AppState.payReturnPending = true;
		if ((!ActivityStack.isMainVisible) && (Account.getInstance().getIsLogin())) {
			ActivityNavigator.navigateTo(this, MainActivity.class, true);
		} else {
			boolean isFinishSupportActivity = getIntent().getBooleanExtra("h5_return_main", false);
            if(isFinishSupportActivity) {
                CommonUtils.finishSecondaryActivities();
            }
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != this.webView) {
			this.webView.onPause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (null != this.webView) {
			this.webView.onResume();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Markers are matched as substrings in the order below, and the first match wins. Because
	 * every resource request passes through here, any script or image URL carrying a marker also
	 * triggers the action, and one page can trigger it several times.
	 */
	private void shouldInterceptUrl(String shouldInterceptURL) {
		Logger.info("", "shouldInterceptURL url=" + shouldInterceptURL);
		if (TextUtils.isEmpty(shouldInterceptURL)) {
			return;
		}
		if (shouldInterceptURL.contains("onbackapp")) {
			onBackPressedOnAndroid();
		} else if (shouldInterceptURL.contains("fosPayClose")) {
			onBackPressedOnAndroid();
		} else if (shouldInterceptURL.contains("cloud_service_v2.close")) {
			onBackPressedOnAndroid();
		} else if (shouldInterceptURL.contains("activateDevice")) {
			// Grants the cached camera with callBack true, so the screen closes once the grant
			// query or its grants finish.
			activateCamera(camera, true);
		} else if (shouldInterceptURL.contains("cloud_service_v2.activate_service")) {
			String code = CommonUtils.getQueryParam("code", shouldInterceptURL);
			String ipcMac = CommonUtils.getQueryParam("ipcMac", shouldInterceptURL);
			// Acts only when code is exactly "1" and ipcMac is present. The camera is looked up by
			// MAC, and nothing happens if none matches.
			if ((!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(ipcMac)) && (code.equals("1"))) {
				Camera currentCamera = CommonUtils.findCameraByMac(ipcMac);
				if (currentCamera != null) {
					// An analytics event is sent only when dataReportSkip holds one of these two
					// values, and the grant proceeds either way.
					if ("NewH5_Home_DevPopup_Free".equals(this.dataReportSkip)) {
						AnalyticsTracker.getInstance().trackEvent("NewH5_Home_DevPopup_Free", null,
								currentCamera);
					} else if ("NewH5_HomeDevPopup_Cloud".equals(this.dataReportSkip)) {
						AnalyticsTracker.getInstance().trackEvent("NewH5_HomeDevPopup_Cloud", null,
								currentCamera);

					}
					// Sends callBack false, so the screen stays open after this grant.
					activateCamera(currentCamera, false);
				}

			}

		} else if (shouldInterceptURL.contains("smart_service.free_pay_success")) {
			AnalyticsTracker.getInstance().trackEvent("IntroductionPopup_Result", null, null);
		} else if (shouldInterceptURL.contains("cloud_service.close")) { // 关闭
			onBackPressedOnAndroid();
		} else if (shouldInterceptURL.contains("cloud_service.go_contact")) {
			goToSupport();
		} else if (shouldInterceptURL.contains("cloud_service.activate_device")) {
			Logger.info("", "CloudServiceProductH5Activity shouldInterceptURL url=" + shouldInterceptURL);
			onBackPressedOnAndroid();

		}
	}

	private void showErrorDialog(int msgId) {
		// Converts a 320 dp width to pixels, so a density of 2.0 gives 640 px.
		float dialogWidth = 320.0f * getResources().getDisplayMetrics().density;
		final SimpleDialog dialog = new SimpleDialog.Builder(this)
			.setContentView(R.layout.align_layout_300dp)
			.setSize((int) dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
			.create();

		((TextView) dialog.findViewById(R.id.tvMessage)).setText(msgId);
		dialog.setOnClickListener(R.id.btnDone, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void goToSupport() {
		// Uses the same test as onBackPressedOnAndroid. A logged-in user whose main screen is not
		// visible goes to MainActivity instead of support.
		if ((!ActivityStack.isMainVisible) && (Account.getInstance().getIsLogin())) {
			ActivityNavigator.navigateTo(this, MainActivity.class, true);
		} else {
			finish();
			ActivityNavigator.navigateTo(this, SupportActivity.class, true);
		}
	}

	/**
	 * A null camera sends no request. The callBack flag becomes closeOnFinish in the
	 * CameraPurchaseCallback.
	 */
	public void activateCamera(Camera cam, boolean callBack) {
		if (cam != null) {
			IpcGrantQuery opt = new IpcGrantQuery(cam);
			RequestManager.getInstance().addRequest(RequestManager
				.newDefaultJsonCommand(new CameraPurchaseCallback(this, cam, callBack), opt)
				.buildRequest());
		}
	}
}
