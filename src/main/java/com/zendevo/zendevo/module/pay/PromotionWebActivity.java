/*
 * Shows a promotion page in a WebView and turns a page link that carries grant query parameters
 * into grant requests for one camera. create() sets up the screen, registers the activity in
 * ActivityStack.activities and picks the camera whose MAC matches the extras. Its WebViewClient
 * handles every link itself: links with "onbackapp" leave, links with "grantId" are parsed and
 * passed to applyGrantParams, and all others load in place. applyGrantParams records the grants on
 * the camera's ActiveGrant and starts CloudGrantHandler requests whose callbacks leave the page.
 * destroy() resets the flags, tears down the WebView and unregisters the activity.
 */
package com.zendevo.zendevo.module.pay;

import app.util.CommonUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import java.util.HashMap;
import java.util.Map;

import state.AppState;
import api.ApiUrls;
import api.BinderCallback;
import api.CloudGrantHandler;

/**
 * 跳转带参数的云存储页面并支持领取存储服务
 */
public class PromotionWebActivity extends BaseActivity {

	private WebView webView;
	@SuppressWarnings("rawtypes")
	private Map urlParams;
	/**
	 * Chosen in create by MAC address; while null, applyGrantParams only leaves the page.
	 */
	private Camera camera;
	/**
	 * Set by applyGrantParams and cleared only in destroy, so a value of true carries over to
	 * later grant links on the same page.
	 */
	private boolean hasCloudRecord = false, hasRichMedia = false;

	/**
	 * Examples: "streamId=s1&grantId=g1&userTag=u1" sets only the cloud-record grant,
	 * "grantIdpush=p1" sets only rich media, and all four together set both.
	 */
	public void applyGrantParams(String streamId,String cloudGrantId,String userTag,String grantId4Push) {
		if (null != camera) {
			// Runs before any branch, so the camera gets -1 even when every parameter is empty and
			// the page just closes.
			camera.set_open_cloud(-1);
			if (TextUtils.isEmpty(cloudGrantId) && TextUtils.isEmpty(streamId) &&
					TextUtils.isEmpty(userTag) && TextUtils.isEmpty(grantId4Push)) {
                CommonUtils.finishSecondaryActivities();
				onBackPressedOnAndroid();
			} else {
				// Cloud record needs all three values, so a grantId without a streamId or userTag
				// is ignored here.
				if (!TextUtils.isEmpty(cloudGrantId) && !TextUtils.isEmpty(streamId) && !TextUtils.isEmpty(userTag)){
					hasCloudRecord = true;
					CloudRecordService cloudRecordService = new CloudRecordService(cloudGrantId, userTag);
					cloudRecordService.set_grantStatus(AppState.successGrantStatus);
					ActiveGrant activeGrant = camera.getActiveGrant();
					activeGrant.setCloudRecordServiceList(cloudRecordService);
					activeGrant.setStramId(streamId);
					camera.setActiveGrant(activeGrant);
				}
				// Rich media needs only the push grant id and is stored with an empty user tag.
				if (!TextUtils.isEmpty(grantId4Push)){
					hasRichMedia = true;
					CloudRecordService richMediaService = new CloudRecordService(grantId4Push, "");
					richMediaService.set_grantStatus(AppState.successGrantStatus);
					ActiveGrant activeGrant = camera.getActiveGrant();
					activeGrant.setRichMediaServiceList(richMediaService);
					camera.setActiveGrant(activeGrant);
				}
				// Requests start only if checkHandle passes and at least one grant was recorded;
				// otherwise the page just goes back.
				if (camera.checkHandle() && (hasCloudRecord || hasRichMedia)) {
					showProgress();
					camera.setPushConfigInfo(null);
					CloudGrantHandler grantHandler = new CloudGrantHandler();
					// Both requests may run. Each callback, success or failure, calls
					// onBackPressedOnAndroid, so back runs once per finished request.
					if (hasCloudRecord){
						grantHandler.grantCloudRecord(camera, new BinderCallback() {
							@Override
							public void onSuccess() {
								onBackPressedOnAndroid();
							}
							@Override
							public void onFailure() {
								ToastUtils.showToast(R.string.appkit_tip_device_bind_failed);
								onBackPressedOnAndroid();
							}
						});

					}
					if (hasRichMedia){
						grantHandler.grantRichMedia(camera, new BinderCallback() {
							@Override
							public void onSuccess() {
								onBackPressedOnAndroid();
							}
							@Override
							public void onFailure() {
								ToastUtils.showToast(R.string.appkit_tip_device_bind_failed);
								onBackPressedOnAndroid();
							}
						});
					}
				} else {
					onBackPressedOnAndroid();
				}
			}
		} else {
			onBackPressedOnAndroid();
		}

	}

	@Override
	public void create() {
		AppState.promotionActive = true;
		setContentView(R.layout.activity_purchase_cloud_recording);

		webView = findViewById(R.id.wb_content);
		final ProgressBar progressBar = findViewById(R.id.probar_loading);
		//双击标题栏回到页面顶部
		findViewById(R.id.top_area).setOnTouchListener(new View.OnTouchListener() {
			// State kept across touch events to pair two downs into a double tap.
			long firstTapTime;
			long secondTapTime;
			int touchCount;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_DOWN == event.getAction()){
					touchCount++;
					// Example: downs at 0 ms and 700 ms scroll to the top, while downs at 0 ms and
					// 1200 ms do nothing. Either way the counter resets, so the third down starts
					// a new pair.
					if (touchCount == 1){
						firstTapTime = System.currentTimeMillis();
					}else if(touchCount == 2){
						secondTapTime = System.currentTimeMillis();
						if(secondTapTime -firstTapTime < 1000){
							// 在此处响应双击事件
							if (null != webView){
								webView.scrollTo(0,0);
							}
						}
						touchCount = 0;
						firstTapTime = 0;
						secondTapTime = 0;
					}
				}
				// Returning true consumes every touch on the title area.
				return true;
			}
		});

		// Paired with the removal in destroy.
		ActivityStack.activities.add(this);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back through web history first and leaves the page only when there is
				// none.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					onBackPressedOnAndroid();
				}
			}
		});
		// Closes the page at once, skipping history. It is visible only while history exists, as
		// set in onPageStarted.
		findViewById(R.id.cb_flip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressedOnAndroid();
			}
		});
		findViewById(R.id.btn_refresh_web).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_refresh_web).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		WebSettings webSettings = webView.getSettings();
		// JavaScript is on, and any cached copy is dropped, so each load fetches the page fresh.
		webSettings.setJavaScriptEnabled(true);
		//去掉缓存
		webView.clearCache(true);
		//无论出现什么情况都不走缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//允许无需用户手势即可播放媒体
		webSettings.setMediaPlaybackRequiresUserGesture(false);

		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url,
                                      Bitmap bitmap) {
				((TextView) findViewById(R.id.tv_content)).setText(R.string.tip_loading);
				// History is checked at each page start, so the close button appears once the user
				// has moved past the first page.
				if (webView.canGoBack()) {
					findViewById(R.id.cb_flip).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.cb_flip).setVisibility(View.GONE);
				}
				super.onPageStarted(webView, url, bitmap);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				ToastUtils.showToast(description);
				// Any load error shows the WebView's description and closes the activity.
				finish();
			}

			// Every link is handled here and true is always returned. "onbackapp" is tested first,
			// so a link containing both markers leaves without granting.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//通过url去调用原生的方法
				if (url.contains("onbackapp")) {
					onBackPressedOnAndroid();
				} else if (url.contains("grantId")){ //点击领取时从GET请求参数中取出数据
					// Everything after the first "?" is split on "&" and "=", so
					// "x?streamId=s1&grantId=g1" gives {streamId=s1, grantId=g1}. With no "?",
					// indexOf gives -1 and the whole link is parsed. Values are not URL-decoded.
					String requestParams = url.substring(url.indexOf("?") + 1);
					String[] params = requestParams.split("&");
					urlParams = new HashMap<>();
					for (String param : params) {
						String[] details = param.split("=");
						// A pair such as "k=" or "k" splits to one part and is dropped. For
						// "k=a=b", only "a" is kept.
						if (details.length > 1) {
							urlParams.put(details[0], details[1]);
						}
					}
					final String streamId = (String) urlParams.get("streamId");
					final String grantId = (String) urlParams.get("grantId");
					final String userTag = (String) urlParams.get("userTag");
					// The query key "grantIdpush" feeds the push grant parameter.
					final String grantId4Push = (String) urlParams.get("grantIdpush");
					applyGrantParams(streamId,grantId,userTag,grantId4Push);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				// At 100 the bar hides and the header shows the page title. A later load below 100
				// shows the bar again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					((TextView) findViewById(R.id.tv_content)).setText(webView.getTitle());
				} else {
					if (View.GONE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(webView, newProgress);

			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}
		});

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Hardware back goes back in web history when it can. Returning false otherwise
				// lets the activity handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String redirectUrl = bundle.getString("redirectUrl");
			String macAddress = bundle.getString("promotion_ipc_mac");
			String activity_code = bundle.getString("activity_code");
			String promotion_ipc_name = bundle.getString("promotion_ipc_name");
			// If several cameras share the MAC, the last match wins. Nothing loads if redirectUrl
			// is empty.
			for (Camera it : ActivityStack.cameras) {
				if (macAddress.equals(it.getMacAddr())) {
					camera = it;
				}
			}
			if (!TextUtils.isEmpty(redirectUrl)) {
				webView.loadUrl(ApiUrls.getPromotionDirectUrl(redirectUrl));
			}
		}

	}

	//销毁Webview

	@Override
	public void destroy() {
		hasCloudRecord = false;
		hasRichMedia = false;
		// Clients are detached and JavaScript is turned off before destroy, so no callback reaches
		// this activity afterwards.
		if (webView != null) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);
			webView.destroy();
		}
		ActivityStack.activities.remove(this);
	}

	/**
	 * Every exit path in this class, including grant callbacks and "onbackapp" links, goes through
	 * doBack.
	 */
	public void onBackPressedOnAndroid() {
		doBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the WebView along with the activity lifecycle.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
