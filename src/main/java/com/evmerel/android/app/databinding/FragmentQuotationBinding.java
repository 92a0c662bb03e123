/*
 * Holds typed references for the fragment_quotation layout: a title bar with back, close and
 * right-side controls, a loader, a progress bar, a video frame and a web view container. inflate
 * creates the tree and passes it to bind; bind can also take a tree the caller already has. bind
 * looks up each required id in a fixed order, throws a NullPointerException naming the first
 * absent one, and otherwise passes all views to the private constructor. The root is exposed only
 * through getRoot.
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
import com.evmerel.android.app.fragment.QuotationWebView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class FragmentQuotationBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the push-settings holders, no separate container field aliases it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView rightText;

  /**
   * Bound from R.id.loading, not an id matching the field name.
   */
  @NonNull
  public final MyMKLoader loader;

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

  /**
   * Bound from R.id.webview and typed QuotationWebView, so the view with that id must be of that
   * class or the lookup cast fails.
   */
  @NonNull
  public final QuotationWebView webView;

  @NonNull
  public final LinearLayout webViewContainer;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private FragmentQuotationBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull TextView close, @NonNull TextView rightText, @NonNull MyMKLoader loader,
      @NonNull ProgressBar progressBar, @NonNull ImageView rightImage,
      @NonNull FrameLayout rightLayout, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull FrameLayout videoView, @NonNull QuotationWebView webView,
      @NonNull LinearLayout webViewContainer) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.rightText = rightText;
    this.loader = loader;
    this.progressBar = progressBar;
    this.rightImage = rightImage;
    this.rightLayout = rightLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.videoView = videoView;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent true must supply a parent, since addView is called on it
   * without a check.
   */
  @NonNull
  public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields LayoutParams suited to the parent while leaving the attach
    // step to the code below.
    View root = inflater.inflate(R.layout.fragment_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a failed lookup throws after root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQuotationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is reassigned before each search, so a break leaves it naming the view that failed.
    // Lookups run top to bottom, and only the first miss is reported.
    missingId: {
      id = R.id.back;
      // findChildViewById searches below rootView, and its result is cast to the declared type, so
      // a view of the wrong class under this id throws ClassCastException rather than breaking
      // out.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The field is rightText, but the id is id_right_text.
      id = R.id.id_right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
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
      QuotationWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_container;
      LinearLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so the holder never carries a null field.
      return new FragmentQuotationBinding((FrameLayout) rootView, back, close, rightText, loader,
          progressBar, rightImage, rightLayout, title, titleBar, videoView, webView,
          webViewContainer);
    }
    // Example: if video_view is missing, id holds R.id.video_view, and the message ends with its
    // package:id/video_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
