/*
 * Gives typed access to the item_special_tag_share_article layout, a LinearLayout root with one
 * required TextView, postTitle, under the post_title ID. Both inflate overloads end in bind, which
 * finds that view or throws a NullPointerException naming its ID, so a returned binding never
 * lacks it.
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

/**
 * Binds the views of item_special_tag_share_article.
 */
public final class ItemSpecialTagShareArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postTitle;

  private ItemSpecialTagShareArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ItemSpecialTagShareArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialTagShareArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true, parent must be non-null or addView
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_special_tag_share_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialTagShareArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      return new ItemSpecialTagShareArticleBinding((LinearLayout) rootView, postTitle);
    }
    // Reached only after the break, when post_title was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
