/*
 * Wraps the fragment_topic_list layout: a LinearLayout root with a header, a PageStripViewPager
 * and a SlidingTabLayout found below it. inflate creates the tree and passes it to bind. bind
 * looks the three children up in the order header, page_strip_viewpager, tabstrip, and stops at
 * the first absent one with a NullPointerException naming its id. A returned binding therefore has
 * all fields set.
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
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public final class FragmentTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout header;

  /**
   * Field and id names differ here: viewPager comes from R.id.page_strip_viewpager and tabStrip
   * from R.id.tabstrip.
   */
  @NonNull
  public final PageStripViewPager viewPager;

  @NonNull
  public final SlidingTabLayout tabStrip;

  private FragmentTopicListBinding(@NonNull LinearLayout root, @NonNull RelativeLayout header,
      @NonNull PageStripViewPager viewPager, @NonNull SlidingTabLayout tabStrip) {
    this.root = root;
    this.header = header;
    this.viewPager = viewPager;
    this.tabStrip = tabStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while keeping the returned view as the
    // new root. Attaching then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if header exists but page_strip_viewpager does not, id is
      // R.id.page_strip_viewpager when the block is left, and tabstrip is never checked.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.page_strip_viewpager;
      PageStripViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabstrip;
      SlidingTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups pass, so a missing child is reported
      // before a wrongly typed root.
      return new FragmentTopicListBinding((LinearLayout) rootView, header, viewPager, tabStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
