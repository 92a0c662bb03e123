/*
 * Binds TxtDisplayActivity's views: it fills the content WebView and hooks a debounced click on
 * the back view to back(); unbind undoes both and may run only once.
 */
package com.evmerel.android.app.pdfviewer;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class TxtDisplayActivity_ViewBinding implements Unbinder {
  private TxtDisplayActivity target;

  private View backView;

  @UiThread
  public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target) {
    // With no view given, lookups search the window's whole decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxtDisplayActivity_ViewBinding(final TxtDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TxtDisplayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
