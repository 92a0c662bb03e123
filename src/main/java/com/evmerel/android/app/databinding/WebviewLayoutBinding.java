/*
 * Binds the views of the webview_layout resource to typed final fields so callers reach them
 * without repeated ID lookups. Either inflate overload builds the view tree and then delegates to
 * bind. bind resolves all twelve required child views by ID and passes them, with the root cast to
 * FrameLayout, to the private constructor. A built binding never changes; its fields keep the view
 * instances found at bind time.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.VideoEnabledWebView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView idRightText;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final VideoEnabledWebView webview;

  @NonNull
  public final LinearLayout webviewContainer;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private WebviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull TextView close, @NonNull TextView idRightText, @NonNull MyMKLoader loading,
      @NonNull ProgressBar progressBar, @NonNull ImageView rightImage,
      @NonNull FrameLayout rightLayout, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull FrameLayout videoView, @NonNull VideoEnabledWebView webview,
      @NonNull LinearLayout webviewContainer) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.idRightText = idRightText;
    this.loading = loading;
    this.progressBar = progressBar;
    this.rightImage = rightImage;
    this.rightLayout = rightLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.videoView = videoView;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so LayoutInflater returns the layout's own root rather than
    // the parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    // Attaching is done by hand here; with attachToParent true, a null parent makes addView throw
    // NullPointerException, so callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found, so the code after it can name that ID. For example, if back exists but close does
    // not, id equals R.id.close when control leaves the block.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.id_right_text;
      TextView idRightText = ViewBindings.findChildViewById(rootView, id);
      if (idRightText == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_layout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.webview;
      VideoEnabledWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_container;
      LinearLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new WebviewLayoutBinding((FrameLayout) rootView, back, close, idRightText, loading,
          progressBar, rightImage, rightLayout, title, titleBar, videoView, webview,
          webviewContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
