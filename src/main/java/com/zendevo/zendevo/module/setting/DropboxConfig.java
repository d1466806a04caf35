/*
 * Shows, inside a WebView, the authorization page whose address another screen placed in the
 * application cache, and captures a token from it. initWebView wires the title bar, enables
 * JavaScript, loads the address with a user agent that lacks the '; wv' marker, and installs
 * clients for progress, title and page completion. When a page on the same host as the cached
 * address finishes loading, its body HTML is read through evaluateJavascript, decoded from a
 * JavaScript string result, and scanned by JsSourceBridge for the first readonly value. A
 * non-empty match is cached under dropboxAuthCodeKey and the activity finishes, and
 * DropboxSetting's onResume then reads it back.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import app.log.Logger;

import state.AppState;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dropbox授权界面
 */
public class DropboxConfig extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb_web_view)
    ProgressBar pb_web_view;


    /**
     * Stays empty until initWebView fills it from the cache. While it is empty, isAuthPage returns
     * false, so no page is scanned for a token.
     */
    private String authAddress=""; //授权地址
    String dataToken="";


    /**
     * 获取UserAgent
     */
    private String buildEscapedUserAgent() {
        String fullUA = "";
        try {
            fullUA = WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            // Falls back to the JVM's http.agent property when the platform call throws.
            fullUA = System.getProperty("http.agent");
        }
        StringBuffer sBuff = new StringBuffer();
        final int len = fullUA.length();

        for (int i = 0; i < len; ++i) {
            final char c = fullUA.charAt(i);
            if (c > 31 && c < 127) {
                sBuff.append(c);
            } else {
                // Escape non-printable chars as a 4 digit hex \\uXXXX sequence.
                sBuff.append(String.format("\\u%04x", (int) c));
            }
        }
        return sBuff.toString();
    }

    /**
     * Compares hosts only, ignoring case, scheme, port and path, so any page on the authorization
     * host counts. A URL with no host never matches, and neither does anything while authAddress
     * is empty.
     */
    private boolean isAuthPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(authAddress)) {
            return false;
        }
        String pageHost = Uri.parse(url).getHost();
        String authHost = Uri.parse(authAddress).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(authHost);
    }

    /**
     * evaluateJavascript returns its result as JSON text, so a string arrives quoted and escaped.
     * Wrapping the text in brackets lets JSONArray parse it, and optString returns the unescaped
     * content. For example, the raw text "a\"b", including its outer quotes, decodes to a"b. Text
     * that is not valid JSON gives null, and the caller then skips the scan.
     */
    private static String decodeJsString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray("[" + value + "]").optString(0, null);
        } catch (JSONException e) {
            return null;
        }
    }

    private void initWebView() {

        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand text button is made visible here and reloads the current page when
        // tapped.
        findViewById(R.id.btn_navigate_right_text).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });

        // DropboxSetting sets this key just before starting the screen; the cast assumes a String
        // was stored under it.
        authAddress = (String) ZendevoApplication.getInstance().getCache(AppState.dropboxAuthAddressKey, false);
        Logger.debug("DropboxConfig","authAddress----->" +authAddress);

        webview.getSettings().setJavaScriptEnabled(true);
        Logger.debug("DropboxConfig", "webview ua=" + webview.getSettings().getUserAgentString());
        Logger.debug("DropboxConfig", "webview getUAInfo=" + buildEscapedUserAgent().replace("; wv", ""));


       // The page receives the platform default user agent with non-printable chars escaped and
       // the '; wv' marker removed.
       webview.getSettings().setUserAgentString(buildEscapedUserAgent().replace("; wv", ""));
        webview.loadUrl(authAddress);

        //设置浏览器的进度提示
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again if it was hidden and
                // updates it, so each new load brings the bar back.
                if(newProgress == 100){
                    pb_web_view.setVisibility(View.GONE);
                }else{
                    if (View.GONE == pb_web_view.getVisibility()) {
                        pb_web_view.setVisibility(View.VISIBLE);
                    }
                    pb_web_view.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
        ((TextView)findViewById(R.id.navigate_title)).setText(view.getTitle());
                super.onReceivedTitle(view, title);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            /**
             * 网页加载完毕后调用
             */
            @Override
            public void onPageFinished(WebView view, String url){
                //加载完毕后执行js，把页面内容交给showSource
                if (isAuthPage(url)) {
                    view.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The ValueCallback runs on the UI thread, so showSource, and the
                            // finish call inside it, run there too.
                            String html = decodeJsString(value);
                            if (html != null) {
                                new JsSourceBridge().showSource(html);
                            }
                        }
                    });
                }
                super.onPageFinished(view, url);
            }

            // Each page start resets the title bar to the loading text until onReceivedTitle
            // supplies the page's own title.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ((TextView)findViewById(R.id.navigate_title)).setText(R.string.loading);
                super.onPageStarted(view, url, favicon);
            }
        });

        webview.clearHistory();
        webview.clearCache(true);

    }

    /**
     * Extracts the token from page HTML. Here it is called directly from the evaluateJavascript
     * callback.
     */
    class JsSourceBridge {

        @JavascriptInterface
        public void showSource(String html) {
            Logger.debug("showSource", "showSource----html length---->"+html.length());
            // Only the first match counts, and the captured value must be non-empty and contain no
            // double quote. Example: for HTML containing readonly="" value="abc123", group()
            // returns readonly="" value="abc123", and substring(19, length-1) yields abc123.
            Pattern pattern = Pattern.compile("readonly=\"\" value=\"([^\"]+)\"");
            Matcher matcher = pattern.matcher(html);
            String token;
            if (matcher.find()){
                String group1 = matcher.group();
                // skip the 'readonly="" value="' prefix and the closing quote
                token = group1.substring(19, group1.length()-1);
                Logger.debug("showSource", "dataToken---->found");
            }else {
                token = null;
            }

            // Without a token the activity stays open, so the user can keep working in the page
            // and a later page finish scans again.
            if(!TextUtils.isEmpty(token)){
                ZendevoApplication.getInstance().putCache(AppState.dropboxAuthCodeKey,token);
                finish();
            }

        }
    }



    /**
     * All setup happens here; create and destroy are left empty for this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox_config);
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        initWebView();
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
