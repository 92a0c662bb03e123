/*
 * Maps item_course, a ConstraintLayout with eleven required children, onto typed public fields.
 * Both inflate overloads end in bind, which resolves the children in a fixed order. It stops at
 * the first missing id and throws NullPointerException with that id's resource name. Otherwise it
 * returns a binding through the private constructor, so no field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

/**
 * Binds the views of item_course.
 */
public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bought;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTill;

  @NonNull
  public final RoundConstraintLayout videoCoverLayout;

  private ItemCourseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView bought, @NonNull ImageView image, @NonNull TextView originPrice,
      @NonNull ImageView play, @NonNull TextView price, @NonNull LinearLayout priceLayout,
      @NonNull ImageView tag, @NonNull TextView title, @NonNull TextView updateTill,
      @NonNull RoundConstraintLayout videoCoverLayout) {
    this.rootView = rootView;
    this.author = author;
    this.bought = bought;
    this.image = image;
    this.originPrice = originPrice;
    this.play = play;
    this.price = price;
    this.priceLayout = priceLayout;
    this.tag = tag;
    this.title = title;
    this.updateTill = updateTill;
    this.videoCoverLayout = videoCoverLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, so the caller adds
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching is done by hand afterwards. Inflating with
    // attach true would return the parent rather than the item's root, and bind needs the root.
    // With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to the single error path below, skipping
    // the return.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bought;
      TextView bought = ViewBindings.findChildViewById(rootView, id);
      if (bought == null) {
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

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      // Typed as LinearLayout. If the view at price_layout is another class, the implicit cast
      // throws ClassCastException instead of taking the missing-id path.
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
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

      id = R.id.video_cover_layout;
      // The declared type here is RoundConstraintLayout, so the view at video_cover_layout must be
      // that class or a subclass.
      RoundConstraintLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      return new ItemCourseBinding((ConstraintLayout) rootView, author, bought, image, originPrice,
          play, price, priceLayout, tag, title, updateTill, videoCoverLayout);
    }
    // Example: if tag and title are both absent, the lookup stops at tag, which comes first, and
    // the message names only tag's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
