/*
 * Maps the fragment_big_concept_plate_attitude layout, whose root is a RelativeLayout, onto typed
 * fields. The fields cover an empty/error view, a nested scroll view, a recycler view and a
 * refresh layout. The inflate overloads build the tree and hand its root to bind. bind checks the
 * four required children in order and throws, naming the first one that is absent.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBigConceptPlateAttitudeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyOrNetErrorView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  /**
   * Not a separate child: bind sets this to the root itself, so container and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  /**
   * Private so only bind, after its null checks, can create instances.
   */
  private FragmentBigConceptPlateAttitudeBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyOrNetErrorView emptyOrNetErrorView,
      @NonNull NestedScrollView nestedScrollView, @NonNull BaseRecyclerView recyclerView,
      @NonNull RelativeLayout container, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyOrNetErrorView = emptyOrNetErrorView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigConceptPlateAttitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigConceptPlateAttitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent's layout parameters apply to the root. Attaching
    // happens afterwards, and only if requested.
    View root = inflater.inflate(R.layout.fragment_big_concept_plate_attitude, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigConceptPlateAttitudeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing view breaks out to the throw below, leaving id at that view's id and skipping the
    // remaining lookups. For example, if recyclerview is absent, swipe_refresh is never checked.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyOrNetErrorView = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrNetErrorView == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view exception, if the layout root is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentBigConceptPlateAttitudeBinding((RelativeLayout) rootView,
          emptyOrNetErrorView, nestedScrollView, recyclerView, container, swipeRefresh);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
