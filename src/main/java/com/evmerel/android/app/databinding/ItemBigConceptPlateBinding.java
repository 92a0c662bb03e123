/*
 * Gives typed access to the item_big_concept_plate layout, a RatioFrameLayout root holding a
 * BigConceptPlateGroup. inflate builds the tree and passes it to bind. bind locates the group and
 * wraps both views in an immutable binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.BigConceptPlateGroup;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemBigConceptPlateBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final BigConceptPlateGroup conceptPlateGroup;

  private ItemBigConceptPlateBinding(@NonNull RatioFrameLayout rootView,
      @NonNull BigConceptPlateGroup conceptPlateGroup) {
    this.rootView = rootView;
    this.conceptPlateGroup = conceptPlateGroup;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root RatioFrameLayout without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach=false lets it shape layout params while the inflated view
    // stays the root. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_big_concept_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The group is stored as conceptPlateGroup but looked up under recycler_view_with_title,
      // which is the id named if it is missing. A view of another class under that id fails with
      // ClassCastException instead.
      id = R.id.recycler_view_with_title;
      BigConceptPlateGroup conceptPlateGroup = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateGroup == null) {
        break missingId;
      }

      // The root must be a RatioFrameLayout, or this cast throws ClassCastException.
      return new ItemBigConceptPlateBinding((RatioFrameLayout) rootView, conceptPlateGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
