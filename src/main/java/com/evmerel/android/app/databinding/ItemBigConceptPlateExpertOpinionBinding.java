/*
 * Gives typed access to the item_big_concept_plate_expert_opinion layout, a RatioFrameLayout root
 * holding an ExpertOpinionGroup. inflate creates the tree and bind finds the group by id. The
 * group and root are then wrapped in an immutable binding.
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
import com.evmerel.android.app.stock.widget.ExpertOpinionGroup;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemBigConceptPlateExpertOpinionBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ExpertOpinionGroup expertOpinionGroup;

  private ItemBigConceptPlateExpertOpinionBinding(@NonNull RatioFrameLayout rootView,
      @NonNull ExpertOpinionGroup expertOpinionGroup) {
    this.rootView = rootView;
    this.expertOpinionGroup = expertOpinionGroup;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the inflated view itself, which bind needs as its root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_big_concept_plate_expert_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateExpertOpinionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The id recycler_view_with_title is looked up and cast to ExpertOpinionGroup, so a view of
      // another class under that id fails with ClassCastException. A missing view is reported by
      // that id name.
      id = R.id.recycler_view_with_title;
      ExpertOpinionGroup expertOpinionGroup = ViewBindings.findChildViewById(rootView, id);
      if (expertOpinionGroup == null) {
        break missingId;
      }

      // The root must be a RatioFrameLayout for this cast to succeed.
      return new ItemBigConceptPlateExpertOpinionBinding((RatioFrameLayout) rootView,
          expertOpinionGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
