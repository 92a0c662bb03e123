/*
 * Binds the pay-special catalog layout to typed references for a recycler view, the scroll
 * container around it, a separate no-content scroll area and an empty-or-error view. The inflate
 * methods build the fragment_pay_special_catalog tree and pass its root to bind. bind resolves the
 * four children by ID and throws on the first missing one. The root must be a FrameLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentPaySpecialCatalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView noContentLinear;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView recyclerViewContainer;

  private FragmentPaySpecialCatalogBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentLinear,
      @NonNull BaseRecyclerView recyclerView, @NonNull NestedScrollView recyclerViewContainer) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.noContentLinear = noContentLinear;
    this.recyclerView = recyclerView;
    this.recyclerViewContainer = recyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySpecialCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySpecialCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies LayoutParams, and adding to it is done
    // explicitly below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pay_special_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySpecialCatalogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the ID that was not found.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout =
          (EmptyOrNetErrorView) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The Java name noContentLinear differs from its ID, id_no_content_linear, so searching the
      // code by one will not find the other.
      id = R.id.id_no_content_linear;
      NestedScrollView noContentLinear =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView =
          (BaseRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_container;
      NestedScrollView recyclerViewContainer =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new FragmentPaySpecialCatalogBinding((FrameLayout) rootView, emptyLayout,
          noContentLinear, recyclerView, recyclerViewContainer);
    }
    // Example: if recycler_view is absent, empty_layout and id_no_content_linear are found first,
    // then the break leaves id at R.id.recycler_view and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
