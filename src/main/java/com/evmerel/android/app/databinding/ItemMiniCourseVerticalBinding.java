/*
 * Wires the item_mini_course_vertical layout to typed fields: a ConstraintLayout root holding text
 * views for author, title, id_num_play and several price ids, the image, bought and id_num_play_bg
 * images, a Barrier, a LinearLayout and a RoundConstraintLayout. Both inflate methods pass the
 * inflated root to bind, which must find all thirteen children by id before it builds the binding.
 * The first missing child aborts bind with an exception naming its id.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemMiniCourseVerticalBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView bought;

  @NonNull
  public final TextView idNumPlay;

  @NonNull
  public final ImageView idNumPlayBg;

  @NonNull
  public final ImageView image;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn widget, yet bind still requires it
   * like any other child.
   */
  @NonNull
  public final Barrier line;

  @NonNull
  public final RoundConstraintLayout mImageParty;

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
  public final TextView title;

  private ItemMiniCourseVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull ImageView bought, @NonNull TextView idNumPlay,
      @NonNull ImageView idNumPlayBg, @NonNull ImageView image, @NonNull Barrier line,
      @NonNull RoundConstraintLayout mImageParty, @NonNull TextView originalPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceTag,
      @NonNull TextView proPrice, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.bought = bought;
    this.idNumPlay = idNumPlay;
    this.idNumPlayBg = idNumPlayBg;
    this.image = image;
    this.line = line;
    this.mImageParty = mImageParty;
    this.originalPrice = originalPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceTag = priceTag;
    this.proPrice = proPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniCourseVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, so the
    // returned root has none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniCourseVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's root; a true flag would
    // make it return parent, which bind could not use.
    View root = inflater.inflate(R.layout.item_mini_course_vertical, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null one fails here with
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniCourseVerticalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Thirteen lookups run in fixed order, with id set before each. For example, if both image and
    // title lack matches, the thrown message names image, since it is looked up first.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bought;
      ImageView bought = ViewBindings.findChildViewById(rootView, id);
      if (bought == null) {
        break missingId;
      }

      id = R.id.id_num_play;
      TextView idNumPlay = ViewBindings.findChildViewById(rootView, id);
      if (idNumPlay == null) {
        break missingId;
      }

      id = R.id.id_num_play_bg;
      ImageView idNumPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (idNumPlayBg == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      // findChildViewById is generic over the target type, so an id that exists on a view of
      // another class fails with ClassCastException at this assignment rather than with the
      // missing-view error.
      Barrier line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mImage_party;
      RoundConstraintLayout mImageParty = ViewBindings.findChildViewById(rootView, id);
      if (mImageParty == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups are non-null; the root must itself be a
      // ConstraintLayout for the cast.
      return new ItemMiniCourseVerticalBinding((ConstraintLayout) rootView, author, bought,
          idNumPlay, idNumPlayBg, image, line, mImageParty, originalPrice, price, priceLayout,
          priceTag, proPrice, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the package:id/entry form that
    // getResourceName produces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
