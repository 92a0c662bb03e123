/*
 * Gives typed access to the dot, time and title views of the
 * item_recommend_pay_special_column_article layout, whose top view is a RelativeLayout. inflate
 * builds the tree and passes it to bind, which finds the three children by id in order; it returns
 * a holder when all exist and otherwise throws naming the first missing id.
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

public final class ItemRecommendPaySpecialColumnArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller and every argument is already known to be non-null.
   */
  private ItemRecommendPaySpecialColumnArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dot, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendPaySpecialColumnArticleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendPaySpecialColumnArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root rather than parent; parent, if
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.item_recommend_pay_special_column_article, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendPaySpecialColumnArticleBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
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

      // Reached only when all three children exist; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ItemRecommendPaySpecialColumnArticleBinding((RelativeLayout) rootView, dot, time,
          title);
    }
    // The name has the package:type/entry form, so a missing dot gives a message ending in id/dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
