/*
 * Shows the account's coupon list in an embedded WebView and lets the user redeem a typed or
 * scanned coupon code. create() registers the screen, picks the zone and calls initWebView(),
 * which attaches the touch, page, progress and key handlers before it loads the list URL.
 * Redeeming sends a tagged request whose success reloads the page. Pages the WebView requests are
 * scanned for marker strings that close the screen or open another one. Back presses step through
 * the page history first, and destroy() clears cookies, tears down the WebView and cancels the
 * pending redeem request.
 */
package com.zendevo.zendevo.module.pay;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.lanrotro.CouponCaptureActivity;

import java.util.HashMap;
import java.util.Map;

import app.request.CouponRedeemRequest;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.log.Logger;

import app.core.SimpleDialog;

import state.AppState;

public class MyCouponActivity extends BaseActivity {

    private String TAG = "MyCouponActivity";

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.wv_my_coupon)
    WebView wv_my_coupon;
    @BindView(R.id.pb_web_view)
    ProgressBar pb_web_view;
    @BindView(R.id.et_coupon_code)
    EditText et_coupon_code;
    @BindView(R.id.coupon_code_capture)
    ImageView coupon_code_capture;
    @BindView(R.id.coupon_code_redeem)
    Button coupon_code_redeem;
    @BindView(R.id.rl_coupon_code_input)
    View rl_coupon_code_input;
    /**
     * Coupon url.
     */
    private String couponUrl;
    /**
     * Whether the last page load failed.
     */
    private boolean loadFailed = false;
    /**
     * True when the account zone is null or anything other than COM, so a missing zone counts as
     * the China zone; only shouldOverrideUrlLoading reads it.
     */
    private boolean isChinaZone;

    /**
     * The generated view binding routes all three buttons here through debounced listeners.
     */
    @OnClick({R.id.btn_navigation_left, R.id.coupon_code_capture, R.id.coupon_code_redeem})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_navigation_left:
                handleBack();
                break;
            case R.id.coupon_code_capture:
                // The scanned code comes back through onActivityResult in the
                // "extra_capture_coupon_code" extra.
                intent = new Intent(this, CouponCaptureActivity.class);
                intent.putExtra("capture_type", ECaptureType.CAPTURE_COUPON.ordinal());
                startActivityForResult(intent, 100);
                break;
            case R.id.coupon_code_redeem:
                String couponCode = et_coupon_code.getText().toString();
                // An empty field sends nothing and leaves the keyboard open.
                if (!TextUtils.isEmpty(couponCode)) {
                    hideKeyboard();
                    redeemCoupon(couponCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request carries the "coupon_redeeem" tag so destroy() can cancel it. On success the page
     * is reloaded, so the list shows the newly redeemed coupon.
     */
    private void redeemCoupon(String couponCode) {
        CouponRedeemRequest couponRedeemRequest = new CouponRedeemRequest(couponCode);
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                Toast.makeText(getApplicationContext(), getString(R.string.cloud_coupon_redeemed_successfullly), Toast.LENGTH_SHORT).show();
                wv_my_coupon.reload();
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {
                // Each listed code selects its own message, and every other code falls through to
                // the generic network-failure message.
                switch (errCode) {
                    case 883401:
                    case 883402:
                        Toast.makeText(getApplicationContext(), getString(R.string.cloud_coupon_request_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 883404:
                        Toast.makeText(getApplicationContext(), getString(R.string.cloud_coupon_code_expired), Toast.LENGTH_SHORT).show();
                        break;
                    case 883427:
                        Toast.makeText(getApplicationContext(), getString(R.string.cloud_coupon_all_redeemed), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), getString(R.string.common_net_request_failed), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, couponRedeemRequest).buildRequest(), "coupon_redeeem");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // The flag is set on entry and again when leaving through onBackPressedOnAndroid().
        AppState.refreshOnReturn = true;
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        // The contains check keeps a second create() call from adding this activity twice.
        if (!ActivityStack.activityList.contains(this)) {
            ActivityStack.activityList.add(this);
        }
        // For example, zone COM gives false, while zone null or any other zone gives true.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            isChinaZone = false;
        } else {
            isChinaZone = true;
        }
        initWebView();
    }

    /**
     * initialize the WebView.
     */
    private void initWebView() {
        // The listeners are attached before the final loadUrl so they already apply to the first
        // page.
        navigate_title.setText(R.string.cloud_account_subscription);
        // a double tap on the container scrolls the page to the top.
        findViewById(R.id.wv_my_coupon_container).setOnTouchListener(new View.OnTouchListener() {
            // These counters live in the listener, so they persist between touch events.
            int tapCount;
            long firstTapTime;
            long secondTapTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Trace: a down at 0 ms sets tapCount to 1. A down at 600 ms gives 600 <
                        // 1000, so the page scrolls to the top. A second down at 1500 ms instead
                        // scrolls nothing. Either way the counters reset, so the next tap starts a
                        // new pair.
                        tapCount++;
                        if (tapCount == 1) {
                            firstTapTime = System.currentTimeMillis();
                        } else if (tapCount == 2) {
                            secondTapTime = System.currentTimeMillis();
                            if (secondTapTime - firstTapTime < 1000) {
                                if (wv_my_coupon != null) {
                                    wv_my_coupon.scrollTo(0, 0);
                                }
                            }
                            tapCount = 0;
                            firstTapTime = 0;
                            secondTapTime = 0;
                        }
                    }
                    break;
                }
                return true;
            }
        });

        // Close finishes the screen directly and skips the MainActivity navigation in
        // onBackPressedOnAndroid().
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity(view);
            }

        });
        WebSettings settings = wv_my_coupon.getSettings();
        settings.setJavaScriptEnabled(true);
        wv_my_coupon.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only the part before "?" is logged, which keeps the query with the access token
                // out of the log.
                Logger.debug("", "onPageStarted" + "  " + url.split("\\?")[0]);
                TextView title = (TextView) findViewById(R.id.navigate_title);
                // The title is set to a placeholder here and replaced by the page title once
                // progress reaches 100.
                title.setText(R.string.cloud_subscription_detail);
                // Close is shown only while there is page history to leave from.
                if (view.canGoBack()) {
                    findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_close).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting loadFailed makes handleBack() leave the screen rather than step back
                // through history. The blank load followed by inline HTML replaces the browser's
                // error page with a short message.
                loadFailed = true;
                String html = "<html><body><div align=\"center\" >" + getString(R.string.common_net_request_failed) + "\n</div></body>";
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                view.invalidate();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.debug("", "shouldInterceptRequest" + "  " + request.getUrl().toString().split("\\?")[0]);
                // Runs for every resource request, not only navigations, so markers in
                // sub-resource URLs also trigger interceptUrl. Returning super leaves loading
                // unchanged. WebView calls this method off the UI thread, so the check is posted
                // to the UI thread.
                runOnUiThread(() -> interceptUrl(request.getUrl().toString()));
                // Returning the superclass result means the WebView still loads the resource
                // itself; the interception only observes it.
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * In the China zone, WeChat and Alipay payment links are opened in their apps,
             * other links are loaded with a Referer header.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts clears the failure flag, so a later back press
                // walks history again.
                loadFailed = false;

                Logger.debug("", "shouldOverrideUrlLoading" + "  " + url);
                // Outside the China zone this returns false and the WebView loads the URL
                // normally. Inside it, every URL is handled here and true is returned.
                if (isChinaZone) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        // 调用第三方支付应用
                        try {
                            // If no app handles the scheme, startActivity throws. The catch then
                            // shows an error dialog and reloads the coupon list, so the page does
                            // not stay on the unloadable link.
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception e) {
                            showErrorDialog(R.string.product_wechat_not_support);
                            view.loadUrl(couponUrl);
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception e) {
                            showErrorDialog(R.string.product_alipay_not_support);
                            view.loadUrl(couponUrl);
                        }
                        return true;
                    } else {
                        // Other URLs are reloaded with a fixed Referer header, which a plain
                        // WebView navigation would not send.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://www.coupon-portal-cn.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                }
                return false;
            }
        });
        wv_my_coupon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the title takes the page's title. The code input row
                // shows only on the first page: after the user opens a detail page, canGoBack() is
                // true and the row is hidden.
                if (newProgress == 100) {
                    pb_web_view.setVisibility(View.GONE);
                    TextView title = (TextView) findViewById(R.id.navigate_title);
                    title.setText(view.getTitle());
                    rl_coupon_code_input.setVisibility(wv_my_coupon.canGoBack() ? View.GONE : View.VISIBLE);
                } else {
                    // The bar is shown again for each new load, because it was hidden when the
                    // previous load finished.
                    if (View.GONE == pb_web_view.getVisibility()) {
                        pb_web_view.setVisibility(View.VISIBLE);
                    }
                    pb_web_view.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Back with page history is consumed here. Otherwise it returns false and reaches the
        // activity's onBackPressed().
        wv_my_coupon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_my_coupon.canGoBack()) {
                        wv_my_coupon.goBack();
                        return true;
                    }
                }
                return false;
            }
        });


        String urlPrefix;
        // The host is chosen by CommonUtils.isGlobalServer(), independently of the account zone
        // used for isChinaZone.
        if (CommonUtils.isGlobalServer()) {
            urlPrefix = "https://www.coupon-portal.example/mobile";
        } else {
            urlPrefix = "https://www.coupon-portal-cn.example/mobile";
        }

        StringBuilder url = new StringBuilder();
        // The query carries the account's openId, country code, access token and language, so the
        // page loads already signed in.
        url.append(urlPrefix).append("/coupon_list?clientId=YOUR_CLIENT_ID&openId=")
                .append(Account.getInstance().getOpenID()).append("&country=")
                .append(Account.getInstance().getCountryCode()).append("&accessToken=")
                .append(Account.getInstance().getAccessToken()).append("&language=")
                .append(CommonUtils.getLanguage())
                .append("&oemCode=7981&hideTit=1&appName=brandapp&packageName=com.brandapp.brandapp&os=android");

        // Kept so the payment-app failure paths can return to the list.
        couponUrl = url.toString();
        // the full url carries the access token, so only the page address is logged
        Logger.debug("", urlPrefix + "/coupon_list");
        wv_my_coupon.loadUrl(couponUrl);
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * Handles the back key once the WebView has processed its pending work.
     */
    @Override
    public void onBackPressed() {
        // Posting defers handleBack() until the WebView's queued UI work has run.
        wv_my_coupon.post(() -> handleBack());
    }

    /**
     * loadFailed is checked first, so after an error page the back press leaves the screen instead
     * of going back in history.
     */
    private void handleBack() {
        if (loadFailed) {
            onBackPressedOnAndroid();
        } else if (wv_my_coupon.canGoBack()) {
            wv_my_coupon.goBack();
        } else {
            onBackPressedOnAndroid();
        }
    }

    /**
     * Go back.
     */
    public void onBackPressedOnAndroid() {
        // A logged-in user outside standalone mode is sent to MainActivity; any other user has the
        // screen simply finished.
        AppState.refreshOnReturn = true;
        if (!ActivityStack.standaloneMode && Account.getInstance().getIsLogin()) {
            ActivityNavigator.start(this, MainActivity.class, true);
        } else {
            finish();
        }
    }

    /**
     * Url interception.
     *
     * @param url - String
     */
    private void interceptUrl(String url) {
        // Markers are matched as substrings anywhere in the URL, and the first match wins. The
        // free-pay success marker only logs an analytics event and keeps the screen open.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("onbackapp")) {
            // close按钮
            onBackPressedOnAndroid();
        } else if (url.contains("fosPayClose")) {
            // 支付关闭按钮
            onBackPressedOnAndroid();
        } else if (url.contains("cloud_service.close")) {
            // 产品介绍页面 close按钮
            onBackPressedOnAndroid();
        } else if (url.contains("cloud_service.go_contact")) {
            // Unlike the other markers, the contact marker goes to support when the user is not
            // logged in or standalone mode is on.
            goToMainOrSupport();
        } else if (url.contains("cloud_service.activate_device")) {
            Logger.info("", "CloudServiceProductH5Activity" + " " + "shouldInterceptURL" + " "
                    + "url=" + url);
            onBackPressedOnAndroid();
        } else if (url.contains("activateDevice")) {
            // 开始激活
            onBackPressedOnAndroid();
        } else if (url.contains("smart_service.free_pay_success")) {
            String eventId = "IntroductionPopup_Result";
            AnalyticsTracker.getInstance().logEvent(eventId, null, null);
        }
    }

    /**
     * Show the error tips.
     */
    private void showErrorDialog(int errorTip) {

        // Density converts 320 dp to pixels for the dialog width; for example, density 2.0 gives
        // 640 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_one_text_confirm_layout)
                .setTextRes((int) (dm.density * 320), LayoutParams.WRAP_CONTENT).create();

        TextView tips = (TextView) dialog.findViewById(R.id.oke_text);
        tips.setText(errorTip);
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hide keyboard
     */
    public void hideKeyboard() {
        // With no focused view there is no window token, and the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Jumps to the main page, or to SupportActivity.
     */
    public void goToMainOrSupport() {
        // Uses the same login and standalone check as onBackPressedOnAndroid().
        if (!ActivityStack.standaloneMode && Account.getInstance().getIsLogin()){
            ActivityNavigator.start(this, MainActivity.class, true);
        } else {
            // The screen finishes before SupportActivity starts, so this screen is not left on the
            // back stack.
            finish();
            ActivityNavigator.start(this, SupportActivity.class, true);
        }
    }

    /**
     * CookieManager is shared by every WebView in the process, so this removes cookies for all of
     * them, not only this page.
     */
    @Override
    public void destroy() {
        // clear cookies
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (wv_my_coupon != null) {
            // The clients are detached before destroy() so that no callback reaches this activity
            // after teardown.
            wv_my_coupon.setWebChromeClient(null);
            wv_my_coupon.setWebViewClient(null);
            wv_my_coupon.getSettings().setJavaScriptEnabled(false);
            wv_my_coupon.clearCache(true);
            wv_my_coupon.destroy();
        }
        ActivityStack.activityList.remove(this);

        // Cancelling by tag stops the redeem callback from reloading a WebView that has already
        // been destroyed.
        RequestManager.getInstance().cancelRequests("coupon_redeeem");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding pause and resume lets the WebView stop and restart its page work along with
        // the activity.
        if (wv_my_coupon != null) {
            wv_my_coupon.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (wv_my_coupon != null) {
            wv_my_coupon.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture may return no intent, so the method exits early. A returned code
        // only fills the field, and the user still has to tap redeem.
        if (data == null)
            return;
        String couponCode = data.getStringExtra("extra_capture_coupon_code");
        if (!TextUtils.isEmpty(couponCode)) {
            et_coupon_code.setText(couponCode);
        }
    }
}
