/*
 * Binds layout_stock_group_title, a LinearLayout title bar with a title text and a see-more row
 * made of a layout, text and icon. Bind resolves four children in a fixed order and throws naming
 * the first one absent. Besides standalone use, LayoutStockRecyclerviewWithTitleBinding calls this
 * bind on its included title bar view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * A view binding class for the layout {@code layout_stock_group_title.xml}.
 */
public final class LayoutStockGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView seeMore;

  /**
   * The container of the see-more row; seeMore and seeMoreText are separate lookups from the root,
   * not from this view.
   */
  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView title;

  private LayoutStockGroupTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView seeMore,
      @NonNull LinearLayout seeMoreLayout, @NonNull TextView seeMoreText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.seeMore = seeMore;
    this.seeMoreLayout = seeMoreLayout;
    this.seeMoreText = seeMoreText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done manually after inflating, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_stock_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockGroupTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: with see_more_text and title both absent,
    // the check on see_more_text breaks out first.
    missingId: {
      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_layout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new LayoutStockGroupTitleBinding((LinearLayout) rootView, seeMore, seeMoreLayout,
          seeMoreText, title);
    }
    // The message carries the resource name of id, which still holds the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
