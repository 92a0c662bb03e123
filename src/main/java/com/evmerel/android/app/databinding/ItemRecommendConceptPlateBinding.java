/*
 * Binds the item_recommend_concept_plate layout. inflate builds a tree rooted in a FrameLayout,
 * and bind finds the one ConceptPlateView beneath it by id. Callers reach that view through the
 * conceptPlateView field and the frame through getRoot. The instance is created only when the
 * lookup succeeds.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.read.widget.ConceptPlateView;

public final class ItemRecommendConceptPlateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConceptPlateView conceptPlateView;

  private ItemRecommendConceptPlateBinding(@NonNull FrameLayout rootView,
      @NonNull ConceptPlateView conceptPlateView) {
    this.rootView = rootView;
    this.conceptPlateView = conceptPlateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendConceptPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendConceptPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters come from it. When attachToParent
    // is true, attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_concept_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendConceptPlateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.concept_plate_view;
      // The search covers the root's children and their descendants, so the ConceptPlateView
      // cannot be the root itself.
      ConceptPlateView conceptPlateView = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemRecommendConceptPlateBinding((FrameLayout) rootView, conceptPlateView);
    }
    // When the view is not found, id still holds R.id.concept_plate_view, so the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
