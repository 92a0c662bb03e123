/*
 * Binds the fragment_live_detail layout: a RelativeLayout root with a top section, bound through
 * LayoutLiveDetailTopBinding, and a WebView. inflate creates the tree and passes its root to bind.
 * bind resolves layout_top and binds it, then finds the WebView, throwing for the first id it
 * cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentLiveDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the view with id layout_top, giving typed access to that section's
   * children.
   */
  @NonNull
  public final LayoutLiveDetailTopBinding layoutTop;

  @NonNull
  public final WebView webView;

  private FragmentLiveDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLiveDetailTopBinding layoutTop, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only. The root is added to it by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // The nested binding is made before the WebView lookup. If the WebView is then missing, this
      // binding is discarded and the exception names webview.
      LayoutLiveDetailTopBinding binding_layoutTop = LayoutLiveDetailTopBinding.bind(layoutTop);

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentLiveDetailBinding((RelativeLayout) rootView, binding_layoutTop, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
