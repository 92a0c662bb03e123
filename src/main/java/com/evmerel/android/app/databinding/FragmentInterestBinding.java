/*
 * Binds the fragment_interest layout, a ConstraintLayout root with three text views and a
 * BaseRecyclerView, to final fields. Inflation and binding follow the same two-step path: inflate
 * without attaching, optionally add the result to the parent, then bind. bind resolves
 * bottom_button, bottom_label, recycler_view and top_label in that order and builds the instance
 * only when all four are found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView topLabel;

  private FragmentInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomButton, @NonNull TextView bottomLabel,
      @NonNull BaseRecyclerView recyclerView, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomLabel = bottomLabel;
    this.recyclerView = recyclerView;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; no parent is given, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_interest, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise a NullPointerException is
    // thrown here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after any break, it identifies the missing view.
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_label;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_label;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentInterestBinding((ConstraintLayout) rootView, bottomButton, bottomLabel,
          recyclerView, topLabel);
    }
    // Example: if only top_label is missing, the first three lookups pass and id is R.id.top_label
    // when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
