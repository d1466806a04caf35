/*
 * Hosts an account-linking web page. create() inflates the page, wires the header buttons and
 * WebView clients, then loads the redirectUrl extra and applies an optional custom title. While
 * pages load, the clients keep the header title, progress bar and close view in step with the
 * WebView. A request for either of two fixed CloudIpc callback URLs is passed to the system as a
 * VIEW intent, and the activity finishes. destroy() removes the activity from
 * ActivityStack.activityList, clears cookies and cache and destroys the WebView.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;

import app.log.Logger;

public class AccountLinkWebActivity extends BaseActivity {
    private WebView webView;
    private TextView navigate_title;
    /**
     * Set from the extar_third_web_tittle extra. When non-empty, it takes priority over the
     * loading text and page titles in the client callbacks.
     */
    private String customTitle;

    @Override
    public void create() {
        this.setContentView(R.layout.item_account_link_web_activity);
        this.webView = (WebView) this.findViewById(R.id.webview);
        this.navigate_title = (TextView) this.findViewById(R.id.navigate_title);
        final ProgressBar bar = (ProgressBar) this.findViewById(R.id.pb_web_view);
        // Added here and removed in destroy(), so the shared list holds this activity for its
        // whole life.
        ActivityStack.activityList.add(this);
        // Steps back through WebView history first, and finishes only when there is no history
        // left.
        this.findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountLinkWebActivity.this.webView.canGoBack()) {
                    AccountLinkWebActivity.this.webView.goBack();
                } else {
                    AccountLinkWebActivity.this.onBackPressedOnAndroid();
                }
            }
        });
        // Reload repeats the current URL, so a page reached inside the flow is fetched again
        // rather than restarting from redirectUrl.
        this.findViewById(R.id.mRlRefresh).setVisibility(View.VISIBLE);
        this.findViewById(R.id.mRlRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        this.findViewById(R.id.account_link_web_activity_05f0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountLinkWebActivity.this.onBackPressedOnAndroid();
            }
        });
        // JavaScript stays on until destroy() turns it off. Media may also start playing without a
        // user tap.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The view with id R.id.account_link_web_activity_05f0 finishes the page outright. It is shown only when the
        // WebView has history, because otherwise the left button already finishes it.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With no custom title, the header shows a fixed loading string until
                // onProgressChanged replaces it with the page title at 100.
                if (TextUtils.isEmpty(customTitle)) {
                    navigate_title.setText(R.string.title_view_0958);
                }

                if (view.canGoBack()) {
                    findViewById(R.id.account_link_web_activity_05f0).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.account_link_web_activity_05f0).setVisibility(View.GONE);
                }

                super.onPageStarted(view, url, favicon);
            }

            // Matching uses contains(), not a prefix test, so any URL that merely includes either
            // address is handed off. Finishing right after startActivity closes the page once the
            // callback has been passed on. Other URLs fall to the default handling, which lets the
            // WebView load them itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Hand the account-link callback URL over to the system and close this page
                if (!TextUtils.isEmpty(url)
                        && (url.contains("https://www.vendor.example/AlexaLink/CloudIpc") || url.contains("https://www.vendor.example/app_link/alexa/CloudIpc"))) {
                    Logger.log("", "url=====" + url);
                    Intent startActivityIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    AccountLinkWebActivity.this.startActivity(startActivityIntent);

                    AccountLinkWebActivity.this.finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and the header shows the page title, unless a custom
                // title is set. Below 100 the bar is made visible again if it was gone (8), then
                // updated.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(AccountLinkWebActivity.this.customTitle)) {
                        ((TextView) AccountLinkWebActivity.this.findViewById(R.id.navigate_title)).setText(view.getTitle());
                    }
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }

                    bar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(AccountLinkWebActivity.this.customTitle)) {
                }

                super.onReceivedTitle(view, title);
            }
        });
        this.webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the Back key-down is consumed, and only when there is history. Returning
                // false otherwise leaves the activity's normal back handling to close the page.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && AccountLinkWebActivity.this.webView.canGoBack()) {
                    AccountLinkWebActivity.this.webView.goBack();
                    handled = true;
                }

                return handled;
            }
        });
        // With no extras, nothing is loaded and the title stays as the layout set it. customTitle
        // is assigned after loadUrl, but loadUrl only starts loading and the page callbacks come
        // later, so the custom title is already set by then.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("redirectUrl");
            if (!TextUtils.isEmpty(url)) {
                this.webView.loadUrl(url);
            }

            String customTittle = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(customTittle)) {
                this.customTitle = customTittle;
                this.navigate_title.setText(customTittle);
            }
        }
    }

    @Override
    public void destroy() {

        // removeAllCookie clears every cookie in the app's WebView cookie store, not only this
        // page's, so other WebViews in the app lose their cookies too. sync() then writes that
        // change out.
        CookieSyncManager.createInstance(this);
        android.webkit.CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
        // Clients are detached and JavaScript switched off before destroy(). clearCache(true) also
        // deletes the disk cache files.
        if (webView != null) {
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(true);
            this.webView.destroy();
        }
        ActivityStack.activityList.remove(this);
    }

    /**
     * Always finishes without consulting WebView history; the close view and the left button with
     * no history both end here.
     */
    public void onBackPressedOnAndroid() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses and resumes the WebView's processing along with the activity. The null check covers
     * any call made before create() has set the field.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }
}
