/*
 * Binds the fragment_shunyan layout. inflate builds the view tree without attaching it and passes
 * the root to bind, which finds a FrameLayout, a BaseRecyclerView, a SwipeRefreshLayout and an
 * included title bar by id. Lookups run in field order, and the first one that returns null ends
 * the block and throws with that view's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentShunyanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentShunyanBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull BaseRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShunyanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShunyanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root is added to parent only below; bind then runs on
    // the same tree either way.
    View root = inflater.inflate(R.layout.fragment_shunyan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShunyanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The container field is read from the id containter, so that id, not container, is what the
      // layout must declare.
      id = R.id.containter;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wraps the included title bar in TitlebarAccountBinding, so its child views are reached
      // through this nested binding.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      // Casting to LinearLayout means bind only accepts a root of that type, and getRoot returns
      // it with that type.
      return new FragmentShunyanBinding((LinearLayout) rootView, container, recyclerview,
          swipeRefresh, binding_titlebar);
    }
    // Reached only through a break, with id still holding the lookup that failed: for example
    // swipe_refresh, when the first two views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
