/*
 * Binds the item_article_item_with_header layout: a LinearLayout root with a header TextView above
 * an included block that is bound through ItemRecommendArticleBinding. inflate creates the root
 * and calls bind. bind finds the header, then the included root by the main id, and wraps that
 * view in its own binding before building this one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemArticleItemWithHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  /**
   * A nested binding rather than a view; its root is the view found under the main id.
   */
  @NonNull
  public final ItemRecommendArticleBinding main;

  private ItemArticleItemWithHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTitle, @NonNull ItemRecommendArticleBinding main) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleItemWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleItemWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null only when attachToParent is true, for the addView below.
    View root = inflater.inflate(R.layout.item_article_item_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleItemWithHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.main;
      // Searched as a plain View because the included block is bound separately; if it is missing,
      // the message names main.
      View main = ViewBindings.findChildViewById(rootView, R.id.main);
      if (main == null) {
        break missingId;
      }
      // The included layout's own children are resolved by the nested bind, and any exception it
      // throws propagates out of this method.
      ItemRecommendArticleBinding binding_main = ItemRecommendArticleBinding.bind(main);

      return new ItemArticleItemWithHeaderBinding((LinearLayout) rootView, headerTitle, binding_main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
