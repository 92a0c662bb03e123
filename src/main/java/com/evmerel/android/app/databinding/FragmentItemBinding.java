/*
 * Wraps the fragment_item layout. inflate builds the views and passes the root to bind, which
 * looks up the ViewPager2 child and throws at once if it is absent. The binding keeps the
 * FrameLayout root for getRoot and exposes the pager as a public field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

/**
 * Binding for fragment_item, a FrameLayout root holding the item ViewPager2.
 */
public final class FragmentItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public final ViewPager2 itemViewPager;

  private FragmentItemBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 itemViewPager) {
    this.rootView = rootView;
    this.itemViewPager = itemViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so bind receives the
    // inflated root rather than the parent. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    int id = R.id.item_view_pager;
    // Looks among rootView's children for the pager id and returns null if none matches.
    ViewPager2 itemViewPager = ViewBindings.findChildViewById(rootView, id);
    if (itemViewPager == null) {
      // getResourceName turns the numeric id into its readable resource name, so the exception
      // message names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new FragmentItemBinding((FrameLayout) rootView, itemViewPager);
  }
}
