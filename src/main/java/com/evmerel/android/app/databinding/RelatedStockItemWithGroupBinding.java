/*
 * Binds related_stock_item_with_group, a ConstraintLayout section with a header (title, line and
 * dot), a nested stock row, a see-more text and a bottom FrameLayout. bind looks up six children
 * in order. The child with id layout is handed to RelatedStockItemBinding.bind, so that field
 * holds a nested binding rather than a raw view. A failure inside that row surfaces with the row's
 * own missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class RelatedStockItemWithGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ImageView greenDot;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView headerTitle;

  /**
   * Nested binding whose getRoot is the child found under R.id.layout; that child must be a
   * RelativeLayout containing the row's four required views.
   */
  @NonNull
  public final RelatedStockItemBinding layout;

  @NonNull
  public final TextView seeMore;

  private RelatedStockItemWithGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull ImageView greenDot, @NonNull View headerLine,
      @NonNull TextView headerTitle, @NonNull RelatedStockItemBinding layout,
      @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.greenDot = greenDot;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
    this.layout = layout;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedStockItemWithGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedStockItemWithGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the section's ConstraintLayout root; attaching,
    // when asked, happens by addView below.
    View root = inflater.inflate(R.layout.related_stock_item_with_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedStockItemWithGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Order decides which error appears: the nested row is bound before see_more is checked, so if
    // the row lacks stock_name and see_more is also missing, the row's exception names stock_name.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.green_dot;
      ImageView greenDot = ViewBindings.findChildViewById(rootView, id);
      if (greenDot == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, not caught here, when the row lacks a
      // child, so it never breaks out of this block with id set.
      RelatedStockItemBinding binding_layout = RelatedStockItemBinding.bind(layout);

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // The cast requires the section root to be a ConstraintLayout, checked only after all six
      // children and the nested row succeeded.
      return new RelatedStockItemWithGroupBinding((ConstraintLayout) rootView, bottomLayout,
          greenDot, headerLine, headerTitle, binding_layout, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
