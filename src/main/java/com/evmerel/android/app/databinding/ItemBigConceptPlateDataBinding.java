/*
 * Gives typed access to the item_big_concept_plate_data layout: a RelativeLayout root with eight
 * children. These are the title, tag, time and read count TextViews, and an authorLayout
 * LinearLayout alongside the authorName, authorNameTwo and authorDivider TextViews. inflate
 * creates the tree and bind resolves every child by id. A binding is built only when all eight are
 * found, so each field is non-null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemBigConceptPlateDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorDivider;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorNameTwo;

  @NonNull
  public final TextView numOfReads;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemBigConceptPlateDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorDivider, @NonNull LinearLayout authorLayout,
      @NonNull TextView authorName, @NonNull TextView authorNameTwo, @NonNull TextView numOfReads,
      @NonNull TextView tag, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorDivider = authorDivider;
    this.authorLayout = authorLayout;
    this.authorName = authorName;
    this.authorNameTwo = authorNameTwo;
    this.numOfReads = numOfReads;
    this.tag = tag;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflated RelativeLayout as the root given to bind even when a parent
    // is supplied. attachToParent=true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_big_concept_plate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups go from author_divider through title in a fixed order. Only the first missing id
      // is reported, even if later ones are absent too.
      id = R.id.author_divider;
      TextView authorDivider = ViewBindings.findChildViewById(rootView, id);
      if (authorDivider == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // authorName and authorNameTwo are separate views under distinct ids; each must be present.
      id = R.id.author_name_two;
      TextView authorNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTwo == null) {
        break missingId;
      }

      id = R.id.num_of_reads;
      TextView numOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numOfReads == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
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

      // Seven of the eight children are TextViews, so these arguments must follow the
      // constructor's parameter order exactly. Swapped positions would still compile but attach
      // the wrong view to a field.
      return new ItemBigConceptPlateDataBinding((RelativeLayout) rootView, authorDivider,
          authorLayout, authorName, authorNameTwo, numOfReads, tag, time, title);
    }
    // The message uses the resource name of the failing id, e.g. a missing num_of_reads is named
    // as such.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
