/*
 * Shows a web page inside a WebView, loading the URL passed in the intent extra "redirectUrl" and
 * an optional fixed title from "extar_third_web_tittle". create wires the title-bar back, refresh
 * and close controls and the page clients before reading the extras, so the first load already
 * reports to them. While a page loads, the title bar shows a connecting text (when no fixed title
 * was given) and the progress bar tracks progress; at 100 the bar hides and the document title
 * replaces the title text. Back steps through web history before finishing the activity. create
 * adds the activity to ActivityStack.activities, and destroy removes it after wiping cookies and
 * tearing down the WebView.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Bitmap;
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
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class WiFiDetectionWebActivity extends BaseActivity {
    private WebView webView;
    /**
     * Holds the title from the intent; it is set only when that extra is non-empty, and while it
     * is non-empty onPageStarted leaves the title text alone.
     */
    private String pageTitle;
    private TextView titleView;

    @Override
    public void create() {
        setContentView(R.layout.activity_fos_wifi_detection_web);
        webView = findViewById(R.id.webview_app);
        titleView = findViewById(R.id.txt_app_title);
        // Local reference captured by the chrome client below, which is the only code that shows,
        // hides or advances it.
        ProgressBar progressBar = findViewById(R.id.webview_progressbar);
        // Registered here and removed at the end of destroy, so the two calls must stay paired or
        // the stack keeps a finished activity.
        ActivityStack.activities.add(this);

        findViewById(R.id.ly_app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Walks back through the WebView's history first and only finishes the activity
                // once the first page is reached.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressedOnAndroid();
                }

            }
        });
        // The refresh control is made visible for this screen and reloads whatever page is
        // current.
        findViewById(R.id.ly_app_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.ly_app_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // Close finishes at once, skipping any web history; onPageStarted shows it only when there
        // is history to skip.
        findViewById(R.id.ly_app_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedOnAndroid();
            }
        });

        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page media start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With no fixed title, each page start shows the connecting text until
                // onProgressChanged reaches 100 and writes the document title.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(R.string.live_activity_camera_state_connecting);
                }
                // Close is needed only when history exists, because then back alone would take
                // several presses to leave.
                if (view.canGoBack()) {
                    findViewById(R.id.ly_app_close).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ly_app_close).setVisibility(View.GONE);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default WebViewClient, which returns false, so links keep loading
                // inside this WebView rather than in another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This sets the document title unconditionally, so it also replaces a title that
                // came from the intent once loading completes.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 如果全部加载完毕,就把进度条去除掉
                    TextView tv = (TextView) findViewById(R.id.txt_app_title);
                    tv.setText(view.getTitle());

                } else {
                    // A new load after an earlier one finished finds the bar hidden, so it is
                    // shown again before its progress is set.
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextUtils.isEmpty(pageTitle);
                super.onReceivedTitle(view, title);
            }
        });

        // Handles the hardware back key on ACTION_DOWN only: it consumes the event when the page
        // can go back; otherwise returning false lets the activity's normal back handling finish
        // the screen.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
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

        // Without extras, or with an empty URL, nothing is loaded and the page stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("redirectUrl");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            String title = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(title)) {
                pageTitle = title;
                titleView.setText(title);
            }

        }
    }

    /**
     * Shared exit used by the back control on the first page and by the close control.
     */
    public void onBackPressedOnAndroid() {
        finish();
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
     * Passes pause and resume on to the WebView so it stops extra page processing while the
     * activity is in the background; the null checks cover lifecycle calls made before create has
     * assigned the field.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * CookieManager is shared across the app, so this clears cookies for every WebView, not just
     * this one. The clients are detached and JavaScript disabled before destroy, so no callback
     * can reach this activity while the WebView is torn down.
     */
    @Override
    public void destroy() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        ActivityStack.activities.remove(this);
    }
}
