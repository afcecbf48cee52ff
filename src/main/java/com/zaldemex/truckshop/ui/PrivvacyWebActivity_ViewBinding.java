/*
 * Looks up PrivvacyWebActivity's title bar and web view by id under the given root and assigns
 * them to its fields. unbind nulls both fields so the activity no longer holds them.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.TitleBar;

public class PrivvacyWebActivity_ViewBinding implements Unbinder {
  private PrivvacyWebActivity target;

  public PrivvacyWebActivity_ViewBinding(PrivvacyWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivvacyWebActivity_ViewBinding(PrivvacyWebActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivvacyWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws rather
    // than acting twice.
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
