/*
 * Binds the focus_top_list layout, whose root is itself a OneClickFocusView, so no child lookups
 * are needed. bind checks the root for null and exposes the same view both as getRoot and as
 * topList.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.recommend.focus.OneClickFocusView;

public final class FocusTopListBinding implements ViewBinding {
  @NonNull
  private final OneClickFocusView rootView;

  @NonNull
  public final OneClickFocusView topList;

  private FocusTopListBinding(@NonNull OneClickFocusView rootView,
      @NonNull OneClickFocusView topList) {
    this.rootView = rootView;
    this.topList = topList;
  }

  @Override
  @NonNull
  public OneClickFocusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusTopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.focus_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusTopListBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path besides the casts, since there are no child ids
    // to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // topList and rootView are the same object, so any change made through one is seen through the
    // other.
    OneClickFocusView topList = (OneClickFocusView) rootView;

    return new FocusTopListBinding((OneClickFocusView) rootView, topList);
  }
}
