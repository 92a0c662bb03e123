/*
 * Binds the fragment_attitude_home_new layout, giving field access to its RelativeLayout root and
 * five children: a divider View, a MagicIndicator, two ImageViews and a ViewPager. inflate feeds
 * bind, which checks divider, indicator, post_attitude, search and view_pager in that order. Only
 * when all five exist is an object built; otherwise a NullPointerException names the first absent
 * ID.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAttitudeHomeNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView postAttitude;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; callers obtain instances through inflate or bind.
   */
  private FragmentAttitudeHomeNewBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull MagicIndicator indicator, @NonNull ImageView postAttitude, @NonNull ImageView search,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.indicator = indicator;
    this.postAttitude = postAttitude;
    this.search = search;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttitudeHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttitudeHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself even when parent is set;
    // attaching, if asked for, is done afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_attitude_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttitudeHomeNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById returns null rather than throwing when no view has this ID, which is
      // what lets each check break out of the block.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.post_attitude;
      ImageView postAttitude = ViewBindings.findChildViewById(rootView, id);
      if (postAttitude == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentAttitudeHomeNewBinding((RelativeLayout) rootView, divider, indicator,
          postAttitude, search, viewPager);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.search if the first three views were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
