/*
 * Wraps the pro web-view layout, a FrameLayout root holding a WebView and a MyMKLoader. The
 * inflate overloads create the tree and pass its root to bind. bind looks up id_webview, then
 * loading, and either returns a binding with both or throws a NullPointerException naming the
 * first one absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public final class FragmentProWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Read from the id_webview id, not from an id named after the field.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final MyMKLoader loading;

  private FragmentProWebviewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView,
      @NonNull MyMKLoader loading) {
    this.rootView = rootView;
    this.webView = webView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters, and attaching is done by hand below, so a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_pro_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.id_webview);
      if (webView == null) {
        id = R.id.id_webview;
        break missingId;
      }
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }
      // The root must be a FrameLayout, since it is cast here without a check.
      return new FragmentProWebviewBinding((FrameLayout) rootView, webView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
