/*
 * Binds the item_word_relate_article layout to a typed holder: inflate builds the view tree, and
 * bind looks up the post_title TextView and wraps it with the LinearLayout root, so callers reach
 * the title without their own lookup.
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

public final class ItemWordRelateArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postTitle;

  private ItemWordRelateArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordRelateArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordRelateArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand, so the root returned is the layout's own
    // root; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_word_relate_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordRelateArticleBinding bind(@NonNull View rootView) {
    // A missing post_title fails at bind time rather than on first use.
    TextView postTitle = ViewBindings.findChildViewById(rootView, R.id.post_title);
    if (postTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.post_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new ItemWordRelateArticleBinding((LinearLayout) rootView, postTitle);
  }
}
