/*
 * Binds fragment_recyclerview_with_loading, a FrameLayout root holding a MyMKLoader and a
 * BaseRecyclerView. inflate loads the layout and hands the root to bind. bind looks up both
 * children below the root in a fixed order and throws naming the first one not found.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class FragmentRecyclerviewWithLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private FragmentRecyclerviewWithLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull MyMKLoader loading, @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewWithLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root, not the parent, with parent still
    // supplying layout params. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_recyclerview_with_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewWithLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // loading is checked first. If it is absent, id stays at R.id.loading and the recyclerview
    // lookup never runs.
    missingId: {
      id = R.id.loading;
      // Unlike FragmentRecyclerviewBinding, loading here is found with findChildViewById, so a
      // root carrying this id would not match.
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentRecyclerviewWithLoadingBinding((FrameLayout) rootView, loading,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
