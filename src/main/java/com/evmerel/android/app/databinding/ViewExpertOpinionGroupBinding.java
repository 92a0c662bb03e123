/*
 * Binds the view_expert_opinion_group layout, a RatioRelativeLayout root, to five required
 * children: a content LinearLayout, a BaseRecyclerView, two TextViews and an ImageView. inflate
 * builds the tree and always goes through bind. bind stops at the first missing ID and reports it
 * by its resource name. Otherwise it builds the binding, and only then casts the root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioRelativeLayout;

/**
 * getRoot returns the RatioRelativeLayout root; every public field is a descendant of it, found by
 * ID in bind.
 */
public final class ViewExpertOpinionGroupBinding implements ViewBinding {
  @NonNull
  private final RatioRelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as the app's BaseRecyclerView, so content_recycler_view must be declared with that class
   * or a subclass; a plain RecyclerView would fail the cast in bind.
   */
  @NonNull
  public final BaseRecyclerView contentRecyclerView;

  @NonNull
  public final TextView groupLookAll;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView quote;

  /**
   * Private, so the only way to obtain an instance is through bind after all five lookups have
   * succeeded.
   */
  private ViewExpertOpinionGroupBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull BaseRecyclerView contentRecyclerView,
      @NonNull TextView groupLookAll, @NonNull TextView groupTitle, @NonNull ImageView quote) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.groupLookAll = groupLookAll;
    this.groupTitle = groupTitle;
    this.quote = quote;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertOpinionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertOpinionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root and bind searches under it
    // rather than under parent.
    View root = inflater.inflate(R.layout.view_expert_opinion_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertOpinionGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.content_layout;
      // Lookups go content_layout, content_recycler_view, group_look_all, group_title, quote; the
      // first one missing in that order is the one reported.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      id = R.id.quote;
      ImageView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      // The cast to RatioRelativeLayout happens only here, after every child check, so a wrong
      // root type throws ClassCastException and not the missing-view error.
      return new ViewExpertOpinionGroupBinding((RatioRelativeLayout) rootView, contentLayout,
          contentRecyclerView, groupLookAll, groupTitle, quote);
    }
    // For example, if the first three children exist but group_title does not, id is
    // R.id.group_title, and the message names it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
