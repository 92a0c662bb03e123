/*
 * Wraps the web-view-with-title layout: a LinearLayout root with a title bar, back and close text
 * views, a right text and right image, a title, a WebView and a MyMKLoader. inflate creates the
 * tree and passes its root to bind. bind resolves the eight children by id in a fixed order and
 * stops at the first missing one, throwing with its resource name; otherwise it returns a binding
 * holding every view. Callers use the public fields, and reach the root only through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public final class FragmentProWebviewWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the back id, which FragmentProTabBinding reads as an ImageView. Here the layout's
   * view with that id must be a TextView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  private FragmentProWebviewWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull TextView closeButton, @NonNull TextView rightText,
      @NonNull WebView webView, @NonNull MyMKLoader loading, @NonNull ImageView rightImage,
      @NonNull TextView title, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.rightText = rightText;
    this.webView = webView;
    this.loading = loading;
    this.rightImage = rightImage;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProWebviewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProWebviewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters while attachToRoot stays
    // false. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pro_webview_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProWebviewWithTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView backButton = ViewBindings.findChildViewById(rootView, R.id.back);
      if (backButton == null) {
        id = R.id.back;
        break missingId;
      }
      TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.close);
      if (closeButton == null) {
        id = R.id.close;
        break missingId;
      }
      TextView rightText = ViewBindings.findChildViewById(rootView, R.id.id_right_text);
      if (rightText == null) {
        id = R.id.id_right_text;
        break missingId;
      }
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
      ImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.right_image);
      if (rightImage == null) {
        id = R.id.right_image;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The RelativeLayout is looked up under title_bar here, whereas the pro-tab layout uses
      // id_title_bar, so the two ids are not interchangeable.
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }
      return new FragmentProWebviewWithTitleBinding((LinearLayout) rootView, backButton,
          closeButton, rightText, webView, loading, rightImage, title, titleBar);
    }
    // id holds the first absent view when this runs. For example, with back and close present but
    // id_right_text absent, the message names id_right_text and the WebView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
