/*
 * Gives typed access to the item_big_concept_plate_expert_opinion_child layout: a RelativeLayout
 * root with an ImageView dot and a TextView title. inflate builds the tree and bind looks up both
 * children by id. bind throws with the missing id's name if either child is absent.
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

public final class ItemBigConceptPlateExpertOpinionChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView title;

  private ItemBigConceptPlateExpertOpinionChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dot, @NonNull TextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved; pass the container through the
    // other overload when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflated RelativeLayout as the value given to bind. The separate
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_big_concept_plate_expert_opinion_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionChildBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // dot is checked before title, so if both are missing the exception names dot.
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a RelativeLayout; any other class throws
      // ClassCastException.
      return new ItemBigConceptPlateExpertOpinionChildBinding((RelativeLayout) rootView, dot,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
