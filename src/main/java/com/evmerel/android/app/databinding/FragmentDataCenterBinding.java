/*
 * Binds the fragment_data_center layout: a LinearLayout root holding a see_more text, a
 * SlidingTabLayout tab strip and a PageStripViewPager. inflate builds the tree and calls bind,
 * which resolves the three children in order. The first absent child ends the lookup with a
 * NullPointerException naming its ID, so callers receive either a complete binding or none.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public final class FragmentDataCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final SlidingTabLayout tabStrip;

  @NonNull
  public final PageStripViewPager viewPager;

  private FragmentDataCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView seeMore,
      @NonNull SlidingTabLayout tabStrip, @NonNull PageStripViewPager viewPager) {
    this.rootView = rootView;
    this.seeMore = seeMore;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without adding the view twice. The
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_data_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error. If see_more is present but tabstrip is absent, the block
      // exits with id set to R.id.tabstrip, and view_pager is never looked up.
      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.tabstrip;
      SlidingTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      PageStripViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three fields come from one lookup pass over the same rootView, so they are all
      // children of the view that was passed in.
      return new FragmentDataCenterBinding((LinearLayout) rootView, seeMore, tabStrip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
