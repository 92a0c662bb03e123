/*
 * Binds the view_recycler_view_with_title layout, whose root is a RatioLinearLayout holding a
 * BaseRecyclerView and two text views. Both inflate overloads create the root without attaching it
 * inside the inflater. bind then looks up the list, group_look_all and group_title, and either
 * builds the binding or throws NullPointerException naming the first id it missed. getRoot returns
 * the RatioLinearLayout type, so callers reach its own methods without a cast.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ViewRecyclerViewWithTitleBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final BaseRecyclerView contentRecyclerView;

  @NonNull
  public final TextView groupLookAll;

  @NonNull
  public final TextView groupTitle;

  private ViewRecyclerViewWithTitleBinding(@NonNull RatioLinearLayout rootView,
      @NonNull BaseRecyclerView contentRecyclerView, @NonNull TextView groupLookAll,
      @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.groupLookAll = groupLookAll;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerViewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerViewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycler_view_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerViewWithTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.content_recycler_view;
      // The found view is cast to the declared type at this assignment, so an id that exists but
      // belongs to a view of another class fails with ClassCastException rather than the
      // missing-id error.
      BaseRecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.group_look_all;
      TextView groupLookAll = ViewBindings.findChildViewById(rootView, id);
      if (groupLookAll == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root cast is checked last, after all three lookups succeed.
      return new ViewRecyclerViewWithTitleBinding((RatioLinearLayout) rootView, contentRecyclerView,
          groupLookAll, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
