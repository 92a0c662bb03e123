/*
 * Binds R.layout.view_industry_interpretation, whose root is a RatioLinearLayout holding a
 * BaseRecyclerView for content and two TextViews for a group title and a look-all entry. Callers
 * inflate with either inflate method or pass an existing tree to bind. bind looks up the three
 * children in order and only then constructs the binding, so each field of a returned instance
 * points at a found view.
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

public final class ViewIndustryInterpretationBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final BaseRecyclerView contentRecyclerView;

  @NonNull
  public final TextView groupLookAll;

  @NonNull
  public final TextView groupTitle;

  private ViewIndustryInterpretationBinding(@NonNull RatioLinearLayout rootView,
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
  public static ViewIndustryInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndustryInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens afterwards so the returned
    // root is the RatioLinearLayout itself, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_industry_interpretation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndustryInterpretationBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // Lookups run in the order content_recycler_view, group_look_all, group_title. Example: if the
    // first two are present and group_title is absent, id holds R.id.group_title when the block
    // exits, and that name is reported.
    missingId: {
      id = R.id.content_recycler_view;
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

      // The root is cast to RatioLinearLayout only after all three lookups succeed.
      return new ViewIndustryInterpretationBinding((RatioLinearLayout) rootView,
          contentRecyclerView, groupLookAll, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
