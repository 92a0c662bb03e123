/*
 * Wraps the item_book_first_home layout. It has all sixteen children that ItemBookBinding
 * resolves, plus a second LinearLayout, a second plain divider View, an extra TextView and a
 * BaseRecyclerView, for twenty children under a LinearLayout root. The inflate overloads create
 * the tree and pass the root to bind. bind looks up each id in alphabetical order of resource name
 * and throws on the first one absent, so the binding exists only when the layout is complete.
 * Fields are final and public, set once by the private constructor.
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
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemBookFirstHomeBinding implements ViewBinding {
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
  public final LinearLayout description;

  @NonNull
  public final View divider;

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
  public final TextView numberOfSections;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * A nested binding for the included layout, so its inner views are reached as readProgress
   * fields rather than through further lookups.
   */
  @NonNull
  public final LayoutReadProgressBinding readProgress;

  /**
   * Typed as the project's BaseRecyclerView, so the view with id section_list must be that class
   * or a subclass. findChildViewById's generic result is checked against this type only when it is
   * assigned in bind.
   */
  @NonNull
  public final BaseRecyclerView sectionList;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final ImageView verticalImage;

  @NonNull
  public final View view;

  @NonNull
  public final TextView vipFree;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ItemBookFirstHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView activePrice,
      @NonNull Barrier barrier, @NonNull TextView bookDes, @NonNull TextView bookName,
      @NonNull TextView boughtStatus, @NonNull LinearLayout description, @NonNull View divider,
      @NonNull TextView generalPrice, @NonNull View horizontalDivider,
      @NonNull ImageView horizontalImage, @NonNull ImageView img, @NonNull TextView label,
      @NonNull TextView numberOfSections, @NonNull LinearLayout priceLayout,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull BaseRecyclerView sectionList,
      @NonNull ImageView tag, @NonNull ImageView verticalImage, @NonNull View view,
      @NonNull TextView vipFree) {
    this.rootView = rootView;
    this.activePrice = activePrice;
    this.barrier = barrier;
    this.bookDes = bookDes;
    this.bookName = bookName;
    this.boughtStatus = boughtStatus;
    this.description = description;
    this.divider = divider;
    this.generalPrice = generalPrice;
    this.horizontalDivider = horizontalDivider;
    this.horizontalImage = horizontalImage;
    this.img = img;
    this.label = label;
    this.numberOfSections = numberOfSections;
    this.priceLayout = priceLayout;
    this.readProgress = readProgress;
    this.sectionList = sectionList;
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
  public static ItemBookFirstHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is returned detached and without
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookFirstHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is always false here so the inflater returns the layout's root, while the parent,
    // if given, still supplies its layout params. Attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.item_book_first_home, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookFirstHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Breaking out leaves id holding the lookup that failed. Reaching the return means all twenty
    // children were found.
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

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.number_of_sections;
      TextView numberOfSections = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSections == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.read_progress;
      View readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }
      // LayoutReadProgressBinding.bind runs before section_list and the later ids are checked, so
      // whatever it checks in the included layout takes effect first. Its binding replaces the raw
      // view in the constructor call.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.section_list;
      // The assignment fixes the expected type. A section_list view of another class fails here
      // with ClassCastException rather than with the missing-view message.
      BaseRecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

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

      // Parameters are matched by position. Many share TextView, ImageView or View types, so
      // reordering them would compile but bind the wrong views.
      return new ItemBookFirstHomeBinding((LinearLayout) rootView, activePrice, barrier, bookDes,
          bookName, boughtStatus, description, divider, generalPrice, horizontalDivider,
          horizontalImage, img, label, numberOfSections, priceLayout, binding_readProgress,
          sectionList, tag, verticalImage, view, vipFree);
    }
    // Example: if every lookup through divider succeeds but general_price is absent, id is
    // R.id.general_price, and the exception text ends with package:id/general_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
