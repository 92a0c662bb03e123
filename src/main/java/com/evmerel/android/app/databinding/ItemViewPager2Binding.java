/*
 * Gives typed access to a page indicator and a ViewPager2 under a FrameLayout root. inflate builds
 * the view tree from a layout resource and passes it to bind, which looks up each child by ID in
 * turn and throws on the first one it can't find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.widget.PageIndicator;

public final class ItemViewPager2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  private ItemViewPager2Binding(@NonNull FrameLayout rootView, @NonNull PageIndicator indicator,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(2131558749, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPager2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = 2131362653;
      PageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // This is reached only once the indicator is found, so a failure here reports the pager's
      // ID.
      id = 2131363409;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast fails.
      return new ItemViewPager2Binding((FrameLayout) rootView, indicator, pager);
    }
    // The numeric ID is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
