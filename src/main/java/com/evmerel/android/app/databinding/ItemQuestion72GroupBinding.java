/*
 * Binds the item_question_72_group layout to typed view references. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up eleven views by id below a
 * LinearLayout root and stores them in public final fields. An instance is created only after
 * every lookup succeeds, so each field is non-null once an object exists, and nothing changes
 * after construction.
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

public final class ItemQuestion72GroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bought;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView leftLine;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final TextView rightLine;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemQuestion72GroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView bought,
      @NonNull ImageView image, @NonNull TextView leftLine, @NonNull TextView originalPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceTag,
      @NonNull TextView proPrice, @NonNull TextView rightLine, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bought = bought;
    this.image = image;
    this.leftLine = leftLine;
    this.originalPrice = originalPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceTag = priceTag;
    this.proPrice = proPrice;
    this.rightLine = rightLine;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestion72GroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not applied, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestion72GroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated from it; attachment
    // is always false here. When attachToParent is true, addView below does the attaching, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_72_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestion72GroupBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Each step sets it before searching, so on failure it
    // names exactly the view that was not found.
    int id;
    // Labeled block: the first failed lookup breaks out to the throw below. Lookups run in a fixed
    // order, so if both bought and title are missing, only bought is reported.
    missingId: {
      id = R.id.bought;
      // Searches the children of rootView and their descendants, not rootView itself, and returns
      // null when no view carries the id.
      ImageView bought = ViewBindings.findChildViewById(rootView, id);
      if (bought == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_line;
      TextView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.right_line;
      TextView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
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

      // The root must be a LinearLayout. Any other root type raises ClassCastException here, after
      // all eleven lookups have passed.
      return new ItemQuestion72GroupBinding((LinearLayout) rootView, bought, image, leftLine,
          originalPrice, price, priceLayout, priceTag, proPrice, rightLine, time, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
