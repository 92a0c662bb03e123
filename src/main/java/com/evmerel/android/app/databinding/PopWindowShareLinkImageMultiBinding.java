/*
 * Wraps the multi-image share pop-up, whose RelativeLayout root holds a ViewPager2 and an included
 * share layout. bind finds the included view and binds it with PopWindowShareLayoutBinding. The
 * share buttons are therefore reached through shareLayout's fields, not directly on this class.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

public final class PopWindowShareLinkImageMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included layout; its root is the view found under id_share_layout.
   */
  @NonNull
  public final PopWindowShareLayoutBinding shareLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private PopWindowShareLinkImageMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull PopWindowShareLayoutBinding shareLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.shareLayout = shareLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareLinkImageMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareLinkImageMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; if attachToParent is true, a non-null parent is needed for
    // addView.
    View root = inflater.inflate(R.layout.pop_window_share_link_image_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowShareLinkImageMultiBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.id_share_layout;
      View idShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (idShareLayout == null) {
        break missingId;
      }
      // If a button is missing inside the included layout, the nested bind throws with that
      // button's id before view_pager is checked, and the error never passes through the label
      // below.
      PopWindowShareLayoutBinding shareLayout = PopWindowShareLayoutBinding.bind(idShareLayout);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new PopWindowShareLinkImageMultiBinding((RelativeLayout) rootView, shareLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
