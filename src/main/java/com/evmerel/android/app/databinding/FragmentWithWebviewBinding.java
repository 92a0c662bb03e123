/*
 * Wraps an inflated fragment_with_webview layout whose root is a FrameLayout, holding its progress
 * bar, VideoEnabledWebView, video FrameLayout and LinearLayout container. The inflate methods
 * inflate the layout and hand the root to bind. bind finds all four children by id and either
 * returns a fully populated binding or throws.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.VideoEnabledWebView;

public final class FragmentWithWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoEnabledWebView webView;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final LinearLayout webviewContainer;

  private FragmentWithWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull VideoEnabledWebView webView,
      @NonNull FrameLayout videoView, @NonNull LinearLayout webviewContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.videoView = videoView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_with_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // The four lookups run in this order, and the first one that comes back null ends the block. A
    // child of the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.about_child_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.about_child_webview;
      VideoEnabledWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.webview_container;
      LinearLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a FrameLayout throws
      // ClassCastException once all children were found.
      return new FragmentWithWebviewBinding((FrameLayout) rootView, progressBar, webView,
          videoView, webviewContainer);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
