/*
 * Attaches a MakeComplaintsFragment to its view tree. Three required views fill mTitle,
 * mProgressBar and webView, and the back view, kept in a field, routes clicks to back(). unbind()
 * nulls those fields and removes the listener so neither side holds the views; a second unbind()
 * throws.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class MakeComplaintsFragment_ViewBinding implements Unbinder {
  private MakeComplaintsFragment target;

  private View view;

  @UiThread
  public MakeComplaintsFragment_ViewBinding(final MakeComplaintsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or has the wrong type, so the layout must
    // contain all three views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.about_child_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.about_child_webview, "field 'webView'", WebView.class);
    // The back view has no fragment field; only this binding holds it, so that unbind() can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finderView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeComplaintsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mProgressBar = null;
    target.webView = null;

    view.setOnClickListener(null);
    view = null;
  }
}
