/*
 * Wraps share_article_ad, a LinearLayout root with two ImageViews found by id, bg_ad_bottom and
 * bg_ad_top. inflate builds the view and passes it to bind. bind looks both views up in that order
 * and either returns a binding that holds all three views or throws, naming the first id it could
 * not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of share_article_ad.
 */
public final class ShareArticleAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgAdBottom;

  @NonNull
  public final ImageView bgAdTop;

  private ShareArticleAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgAdBottom,
      @NonNull ImageView bgAdTop) {
    this.rootView = rootView;
    this.bgAdBottom = bgAdBottom;
    this.bgAdTop = bgAdTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareArticleAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareArticleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_article_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareArticleAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives an early exit: each lookup stores its id first, so breaking out
    // leaves id set to the missing view and the code after the block can name it.
    missingId: {
      id = R.id.bg_ad_bottom;
      ImageView bgAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgAdBottom == null) {
        break missingId;
      }

      id = R.id.bg_ad_top;
      ImageView bgAdTop = ViewBindings.findChildViewById(rootView, id);
      if (bgAdTop == null) {
        break missingId;
      }

      return new ShareArticleAdBinding((LinearLayout) rootView, bgAdBottom, bgAdTop);
    }
    // Example: if bg_ad_bottom is found but bg_ad_top is not, id is R.id.bg_ad_top here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
