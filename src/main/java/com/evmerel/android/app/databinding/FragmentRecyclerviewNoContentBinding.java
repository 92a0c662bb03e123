/*
 * Binds fragment_recyclerview_no_content: a RelativeLayout root holding an empty/error view, a
 * NestedScrollView, a ScrollChangeRecyclerView and a ProgressBar. inflate loads the layout and
 * passes the root to bind. bind resolves the four children in a fixed order and builds the holder
 * only when all exist, otherwise it throws naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;
import android.widget.ProgressBar;

public final class FragmentRecyclerviewNoContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * The field name drops the id_ prefix, so code and layout use different names for this view
   * (id_no_content_linear in the layout).
   */
  @NonNull
  public final NestedScrollView noContentLinear;

  @NonNull
  public final ScrollChangeRecyclerView recyclerView;

  @NonNull
  public final ProgressBar loading;

  private FragmentRecyclerviewNoContentBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentLinear,
      @NonNull ScrollChangeRecyclerView recyclerView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.noContentLinear = noContentLinear;
    this.recyclerView = recyclerView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root rather than the parent; parent only
    // provides layout params. Attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_recyclerview_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewNoContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Lookups run empty_layout, id_no_content_linear, recyclerview, loading, and the first miss
    // exits the block with id still set to it.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      // Reuses the recyclerview id but expects a ScrollChangeRecyclerView here, so the view in
      // this layout must be of that type.
      id = R.id.recyclerview;
      ScrollChangeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      // View.findViewById also matches the root itself, unlike the findChildViewById lookups
      // above, which search only below the root.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentRecyclerviewNoContentBinding((RelativeLayout) rootView, emptyLayout,
          noContentLinear, recyclerView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
