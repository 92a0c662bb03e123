/*
 * Binds the item_kegu_vip_topic_article layout, whose RelativeLayout root holds five TextViews, a
 * plain divider View and a RatioImageView. Both inflate overloads funnel into bind, which resolves
 * the seven children one at a time in declaration order. It returns a holder only when every one
 * is present, so callers can use any field without a null check. A missing child stops the scan at
 * once, and the exception names that child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemKeguVipTopicArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorDivider;

  @NonNull
  public final TextView authorNameOne;

  @NonNull
  public final TextView authorNameTwo;

  /**
   * Typed as a plain View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemKeguVipTopicArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorDivider, @NonNull TextView authorNameOne,
      @NonNull TextView authorNameTwo, @NonNull View divider, @NonNull RatioImageView image,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorDivider = authorDivider;
    this.authorNameOne = authorNameOne;
    this.authorNameTwo = authorNameTwo;
    this.divider = divider;
    this.image = image;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguVipTopicArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguVipTopicArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching here would make inflate return the
    // parent instead of the article root.
    View root = inflater.inflate(R.layout.item_kegu_vip_topic_article, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguVipTopicArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // On a failed lookup the break skips every later lookup, so id always names the first missing
    // view, not the last one.
    missingId: {
      id = R.id.author_divider;
      TextView authorDivider = ViewBindings.findChildViewById(rootView, id);
      if (authorDivider == null) {
        break missingId;
      }

      id = R.id.author_name_one;
      TextView authorNameOne = ViewBindings.findChildViewById(rootView, id);
      if (authorNameOne == null) {
        break missingId;
      }

      id = R.id.author_name_two;
      TextView authorNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTwo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed; another root type
      // throws a cast exception rather than the missing-view error.
      return new ItemKeguVipTopicArticleBinding((RelativeLayout) rootView, authorDivider,
          authorNameOne, authorNameTwo, divider, image, time, title);
    }
    // Example: with author_divider, author_name_one and author_name_two found but divider absent,
    // the scan stops at the fourth lookup and the message names divider, even if image, time or
    // title are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
