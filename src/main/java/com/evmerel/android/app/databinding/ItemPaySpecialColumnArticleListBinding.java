/*
 * Binds the item_pay_special_column_article_list layout: a RelativeLayout root holding a plain
 * View (divider), an ImageView (dot) and three TextView children (number_of_reads, time, title).
 * inflate builds the tree and passes the root to bind. bind resolves the five ids in order and
 * gives up at the first one it cannot find. It throws a NullPointerException with that id's
 * resource name. Otherwise it returns a binding whose final fields reference each child, so later
 * code needs no lookups.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemPaySpecialColumnArticleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemPaySpecialColumnArticleListBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ImageView dot, @NonNull TextView numberOfReads,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.dot = dot;
    this.numberOfReads = numberOfReads;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaySpecialColumnArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaySpecialColumnArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind needs. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pay_special_column_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySpecialColumnArticleListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup returns null when no descendant has the id. A null stores that id and breaks
      // out, so the lookups after it are skipped.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView dot = ViewBindings.findChildViewById(rootView, R.id.dot);
      if (dot == null) {
        id = R.id.dot;
        break missingId;
      }

      // Example: with dot present but number_of_reads missing, the message names number_of_reads
      // even if time and title are also missing.
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, R.id.number_of_reads);
      if (numberOfReads == null) {
        id = R.id.number_of_reads;
        break missingId;
      }

      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires a RelativeLayout root.
      return new ItemPaySpecialColumnArticleListBinding((RelativeLayout) rootView, divider, dot,
          numberOfReads, time, title);
    }
    // getResourceName maps the stored int id to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
