/*
 * Assigns DropboxConfig's progress bar and WebView fields from the source hierarchy and throws if
 * either id is missing or bound to another view type. unbind nulls both fields and throws if the
 * bindings were already cleared. No click listeners are attached here, so no views need to be
 * kept.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DropboxConfig_ViewBinding implements Unbinder {
  private DropboxConfig target;

  @UiThread
  public DropboxConfig_ViewBinding(DropboxConfig target, View source) {
    this.target = target;

    target.pb_web_view = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pb_web_view'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    DropboxConfig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_web_view = null;
    target.webview = null;
  }
}
