/*
 * Binds the viewpager_with_title_top layout, rooted at a LinearLayout. Its fields are a
 * SlidingTabLayout, a NoScrollViewPager and a nested binding for the included title bar. inflate
 * builds the tree and calls bind. bind finds each child by id in order and hands the title_bar
 * view to TitlebarOtherBinding.bind, so the title bar's own fields are reached through titleBar.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public final class ViewpagerWithTitleTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Holds the nested binding built from the title_bar view, not the view itself.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  private ViewpagerWithTitleTopBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull NoScrollViewPager viewPager,
      @NonNull TitlebarOtherBinding titleBar) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerWithTitleTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerWithTitleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while parent still supplies layout params.
    // Attachment is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewpager_with_title_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerWithTitleTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.id_viewpager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View, because here only its presence is checked before it is handed
      // on for binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after title_bar was found. A missing title bar is reported by this method under
      // title_bar, while its inner views are left to TitlebarOtherBinding.bind.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      return new ViewpagerWithTitleTopBinding((LinearLayout) rootView, tabLayout, viewPager,
          binding_titleBar);
    }
    // id is the last one tried. For example, it is R.id.id_viewpager if the tab layout was found
    // but the pager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
