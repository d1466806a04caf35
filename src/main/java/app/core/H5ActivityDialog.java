/*
 * Builds a frame holding a transparent WebView and a close mark, sizes it to part of the screen,
 * and loads the address in onCreate. dismiss() tears the WebView down, so the page stops with the
 * popup.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The promotion popup: shows the H5 page of a running activity at the given address, with a close
 * mark in the corner. Links open inside the popup.
 */
public class H5ActivityDialog extends Dialog {
    private final String url;
    private WebView webView;

    public H5ActivityDialog(Context context, int theme, String url) {
        super(context, theme);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);

        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on so the page can run its own code and keep local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        // The WebView is added first, so the close mark added after it is drawn on top.
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        // A 40 dp square; at density 3.0 that is 120 pixels.
        int size = (int) (40 * density);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        root.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 85% of the screen width and 70% of its height; on a 1080 by 1920 screen the popup is 918
        // by 1344 pixels.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f);
        setContentView(root, new ViewGroup.LayoutParams(width, height));
        // A null address leaves the page blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            webView.stopLoading();
            // The view is taken out of its parent before destroy(), so the hierarchy no longer
            // holds a destroyed view.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // Clearing the field makes a second dismiss skip the teardown and go straight to
            // super.dismiss().
            webView = null;
        }
        super.dismiss();
    }
}
