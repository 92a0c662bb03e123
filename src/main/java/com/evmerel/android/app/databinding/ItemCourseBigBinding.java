/*
 * Wraps the item_course_big layout in typed fields: a ConstraintLayout root with six required
 * children, one image view and five text views. inflate builds the views detached, optionally adds
 * them to a parent, then calls bind. bind checks the children one by one and either returns a
 * fully populated binding or throws.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of item_course_big.
 */
public final class ItemCourseBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTill;

  private ItemCourseBigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ImageView image, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView updateTill) {
    this.rootView = rootView;
    this.author = author;
    this.image = image;
    this.originPrice = originPrice;
    this.price = price;
    this.title = title;
    this.updateTill = updateTill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBigBinding bind(@NonNull View rootView) {
    // Holds the id under test at each step, so after a break it names exactly the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.author;
      // findChildViewById searches the root's descendants, not the root itself. The assignment
      // casts to TextView, so a view of another class at this id throws ClassCastException instead
      // of breaking out.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_till;
      TextView updateTill = ViewBindings.findChildViewById(rootView, id);
      if (updateTill == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemCourseBigBinding((ConstraintLayout) rootView, author, image, originPrice,
          price, title, updateTill);
    }
    // Lookups stop at the first absent child in the order author, image, origin_price, price,
    // title, update_till, so only that one is reported. For example, origin_price is named even
    // when price is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
