/*
 * Binds the model_pull_listview_footer_no_text layout. Its LinearLayout root holds a
 * RelativeLayout with id layoutContent and a MaterialProgressBar from the imported progress-bar
 * library. Either inflate method builds the tree and calls bind, which finds both views by id in
 * that order. bind returns a binding holding them with the root, or throws a NullPointerException
 * naming the first id that was not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ModelPullListviewFooterNoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final MaterialProgressBar pulldownFooterLoading;

  private ModelPullListviewFooterNoTextBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull MaterialProgressBar pulldownFooterLoading) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.pulldownFooterLoading = pulldownFooterLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelPullListviewFooterNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPullListviewFooterNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent, and the add is done below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.model_pull_listview_footer_no_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPullListviewFooterNoTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id.
    int id;
    // The layoutContent id is camel-case, unlike pulldown_footer_loading. Whichever lookup fails
    // first is the one named in the exception.
    missingId: {
      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pulldown_footer_loading;
      // The view with id pulldown_footer_loading must be a MaterialProgressBar or a subclass, or
      // this assignment fails with a ClassCastException before the null check runs.
      MaterialProgressBar pulldownFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (pulldownFooterLoading == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout.
      return new ModelPullListviewFooterNoTextBinding((LinearLayout) rootView, layoutContent,
          pulldownFooterLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
