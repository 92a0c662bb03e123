/*
 * Binds the fragment_atlas_detail_parent layout: a FrameLayout root with an ImageView named back
 * and a ParentViewPager. bind finds back first, then view_pager, and throws naming whichever one
 * is absent first. Both inflate overloads reach bind after inflating.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.ParentViewPager;

public final class FragmentAtlasDetailParentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ParentViewPager viewPager;

  private FragmentAtlasDetailParentBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ParentViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtlasDetailParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtlasDetailParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; inflate is never asked to attach, so it
    // returns the inflated root, and the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_atlas_detail_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtlasDetailParentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ParentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when both lookups returned non-null; the cast requires the root to be a
      // FrameLayout.
      return new FragmentAtlasDetailParentBinding((FrameLayout) rootView, back, viewPager);
    }
    // If both views are missing only back is reported, since the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
