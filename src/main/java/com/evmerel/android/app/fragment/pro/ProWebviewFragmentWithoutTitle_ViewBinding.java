/*
 * Binds the web view and loader fields of ProWebviewFragmentWithoutTitle by id and fails if either
 * view is missing. unbind clears both fields, and a second unbind throws because target is already
 * null.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProWebviewFragmentWithoutTitle_ViewBinding implements Unbinder {
  private ProWebviewFragmentWithoutTitle target;

  @UiThread
  public ProWebviewFragmentWithoutTitle_ViewBinding(ProWebviewFragmentWithoutTitle target,
      View source) {
    this.target = target;

    // Uses the web_view id, where the titled fragment's layout uses wb_content.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProWebviewFragmentWithoutTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mkLoader = null;
  }
}
