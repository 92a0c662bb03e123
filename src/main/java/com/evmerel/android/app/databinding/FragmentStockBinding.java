/*
 * Wraps the fragment_stock layout, whose root is itself a NoScrollViewPager. There are no child
 * lookups, so bind exposes that one view twice, through getRoot() and through viewPager.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;

public final class FragmentStockBinding implements ViewBinding {
  @NonNull
  private final NoScrollViewPager rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private FragmentStockBinding(@NonNull NoScrollViewPager rootView,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NoScrollViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An add to the parent happens only in the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockBinding bind(@NonNull View rootView) {
    // In Java a cast of null succeeds, so without this check a null root would be stored in both
    // fields; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than NoScrollViewPager throws ClassCastException here.
    NoScrollViewPager viewPager = (NoScrollViewPager) rootView;

    return new FragmentStockBinding((NoScrollViewPager) rootView, viewPager);
  }
}
