/*
 * Binds the views of the item_big_concept_plate_info layout, whose root is a RatioLinearLayout, to
 * typed fields so callers can use them without their own lookups. Either inflate overload creates
 * the layout and hands its root to bind. bind looks up seven required views by id in a fixed order
 * and builds the binding only when every one is found. The first missing id ends the search and is
 * reported by its resource name in a NullPointerException, so a finished binding holds no null
 * field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemBigConceptPlateInfoBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final ExpandableTextView bigConceptPlateDes;

  @NonNull
  public final RatioImageView bigConceptPlateImage;

  @NonNull
  public final TextView bigConceptPlateTitle;

  @NonNull
  public final TextView numOfReads;

  @NonNull
  public final TextView numOfWeitaidus;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemBigConceptPlateInfoBinding(@NonNull RatioLinearLayout rootView,
      @NonNull ExpandableTextView bigConceptPlateDes, @NonNull RatioImageView bigConceptPlateImage,
      @NonNull TextView bigConceptPlateTitle, @NonNull TextView numOfReads,
      @NonNull TextView numOfWeitaidus, @NonNull LinearLayout share, @NonNull View divider) {
    this.rootView = rootView;
    this.bigConceptPlateDes = bigConceptPlateDes;
    this.bigConceptPlateImage = bigConceptPlateImage;
    this.bigConceptPlateTitle = bigConceptPlateTitle;
    this.numOfReads = numOfReads;
    this.numOfWeitaidus = numOfWeitaidus;
    this.share = share;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout parameters against it, while
    // false keeps this call from attaching. Attaching separately with addView means bind receives
    // the inflated root and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_big_concept_plate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.big_concert_plate_des;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      ExpandableTextView bigConceptPlateDes = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlateDes == null) {
        break missingId;
      }

      id = R.id.big_concert_plate_image;
      RatioImageView bigConceptPlateImage = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlateImage == null) {
        break missingId;
      }

      id = R.id.big_concert_plate_title;
      TextView bigConceptPlateTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlateTitle == null) {
        break missingId;
      }

      id = R.id.num_of_reads;
      TextView numOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numOfReads == null) {
        break missingId;
      }

      id = R.id.num_of_weitaidus;
      TextView numOfWeitaidus = ViewBindings.findChildViewById(rootView, id);
      if (numOfWeitaidus == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.divider;
      // Unlike the other lookups, findViewById checks rootView itself before its descendants, so a
      // root carrying the divider id would be taken as the divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RatioLinearLayout, and it
      // runs only after all seven lookups succeed.
      return new ItemBigConceptPlateInfoBinding((RatioLinearLayout) rootView, bigConceptPlateDes,
          bigConceptPlateImage, bigConceptPlateTitle, numOfReads, numOfWeitaidus, share, divider);
    }
    // id still holds the id of the lookup that failed, because each step assigns id before
    // searching. getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
