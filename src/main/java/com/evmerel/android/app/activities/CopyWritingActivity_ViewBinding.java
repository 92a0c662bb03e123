/*
 * Binds the activity's progress bar, web view, title text and title bar to its fields, and routes
 * clicks on the back view to clickBack. The two-argument constructor does every lookup against a
 * given root view. unbind reverses all of it and may run only once.
 */
package com.evmerel.android.app.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CopyWritingActivity_ViewBinding implements Unbinder {
  private CopyWritingActivity target;

  private View backView;

  @UiThread
  public CopyWritingActivity_ViewBinding(CopyWritingActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyWritingActivity_ViewBinding(final CopyWritingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.about_child_progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.about_child_webview, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backView = view;
    // The debouncing listener filters rapid repeated clicks before doClick reaches clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyWritingActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.title = null;
    target.titlebar = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // holds through the captured target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
