/*
 * Wraps the item_book layout: a LinearLayout root with seven TextViews, four ImageViews, two plain
 * Views, a ConstraintLayout Barrier, a nested LinearLayout and an included block exposed as its
 * own LayoutReadProgressBinding. The inflate overloads build the tree and send the root to bind.
 * bind resolves sixteen child ids in a fixed order and stops at the first one absent. Every field
 * is final and set only by the private constructor, so each instance refers to the same views for
 * its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activePrice;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bookDes;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView boughtStatus;

  @NonNull
  public final TextView generalPrice;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ImageView horizontalImage;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Holds a nested binding rather than the raw included view, so the included layout's children
   * are reached through readProgress's own fields.
   */
  @NonNull
  public final LayoutReadProgressBinding readProgress;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final ImageView verticalImage;

  @NonNull
  public final View view;

  @NonNull
  public final TextView vipFree;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding it non-null.
   */
  private ItemBookBinding(@NonNull LinearLayout rootView, @NonNull TextView activePrice,
      @NonNull Barrier barrier, @NonNull TextView bookDes, @NonNull TextView bookName,
      @NonNull TextView boughtStatus, @NonNull TextView generalPrice,
      @NonNull View horizontalDivider, @NonNull ImageView horizontalImage, @NonNull ImageView img,
      @NonNull TextView label, @NonNull LinearLayout priceLayout,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull ImageView tag,
      @NonNull ImageView verticalImage, @NonNull View view, @NonNull TextView vipFree) {
    this.rootView = rootView;
    this.activePrice = activePrice;
    this.barrier = barrier;
    this.bookDes = bookDes;
    this.bookName = bookName;
    this.boughtStatus = boughtStatus;
    this.generalPrice = generalPrice;
    this.horizontalDivider = horizontalDivider;
    this.horizontalImage = horizontalImage;
    this.img = img;
    this.label = label;
    this.priceLayout = priceLayout;
    this.readProgress = readProgress;
    this.tag = tag;
    this.verticalImage = verticalImage;
    this.view = view;
    this.vipFree = vipFree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the returned root is
    // detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root's layout params for parent but does not attach it, so the
    // returned view is the root and not the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break jumps past the return to the code after this block, leaving id set to the lookup
    // that failed; only a run with all sixteen found reaches the return.
    missingId: {
      id = R.id.active_price;
      TextView activePrice = ViewBindings.findChildViewById(rootView, id);
      if (activePrice == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.book_des;
      TextView bookDes = ViewBindings.findChildViewById(rootView, id);
      if (bookDes == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bought_status;
      TextView boughtStatus = ViewBindings.findChildViewById(rootView, id);
      if (boughtStatus == null) {
        break missingId;
      }

      id = R.id.general_price;
      TextView generalPrice = ViewBindings.findChildViewById(rootView, id);
      if (generalPrice == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.horizontal_image;
      ImageView horizontalImage = ViewBindings.findChildViewById(rootView, id);
      if (horizontalImage == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.read_progress;
      // Fetched as a plain View because its concrete type is the included layout's root, which the
      // nested binding casts for itself.
      View readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }
      // Bound right after it is found, so any checks inside LayoutReadProgressBinding.bind run
      // before tag and the later ids are looked up. The nested binding, not the raw view, goes to
      // the constructor.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.vertical_image;
      ImageView verticalImage = ViewBindings.findChildViewById(rootView, id);
      if (verticalImage == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_free;
      TextView vipFree = ViewBindings.findChildViewById(rootView, id);
      if (vipFree == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several share a type, so a
      // swap would still compile but put views in the wrong fields.
      return new ItemBookBinding((LinearLayout) rootView, activePrice, barrier, bookDes, bookName,
          boughtStatus, generalPrice, horizontalDivider, horizontalImage, img, label, priceLayout,
          binding_readProgress, tag, verticalImage, view, vipFree);
    }
    // If all ids up to label are found but price_layout is missing, id holds R.id.price_layout,
    // and the message ends with package:id/price_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
