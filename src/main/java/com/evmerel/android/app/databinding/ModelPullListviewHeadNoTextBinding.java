/*
 * Wraps the pull-down header layout model_pull_listview_head_no_text in a typed holder: inflate
 * builds the view tree and hands it to bind, which finds the three required child views by id and
 * throws if any is absent. Each public field is final and set once by the private constructor, so
 * a binding that exists always holds non-null references into a single view tree.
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

public final class ModelPullListviewHeadNoTextBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headContentLayout;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final MaterialProgressBar pulldownFooterLoading;

  private ModelPullListviewHeadNoTextBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headContentLayout, @NonNull RelativeLayout layoutContent,
      @NonNull MaterialProgressBar pulldownFooterLoading) {
    this.rootView = rootView;
    this.headContentLayout = headContentLayout;
    this.layoutContent = layoutContent;
    this.pulldownFooterLoading = pulldownFooterLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelPullListviewHeadNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false builds the root without parent layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPullListviewHeadNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout params, and a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.model_pull_listview_head_no_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPullListviewHeadNoTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The id variable always holds the lookup in progress, so after a break it names the first
    // missing view; if head_contentLayout is found but layoutContent is not, the message names
    // layoutContent.
    missingId: {
      id = R.id.head_contentLayout;
      RelativeLayout headContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headContentLayout == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pulldown_footer_loading;
      MaterialProgressBar pulldownFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (pulldownFooterLoading == null) {
        break missingId;
      }

      return new ModelPullListviewHeadNoTextBinding((LinearLayout) rootView, headContentLayout,
          layoutContent, pulldownFooterLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
