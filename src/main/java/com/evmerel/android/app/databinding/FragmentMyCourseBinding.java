/*
 * Gives typed access to the three views of the fragment_my_course layout. inflate builds the tree
 * and passes its root to bind. bind looks up each id under that root and builds the binding only
 * when all three are present.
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

public final class FragmentMyCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final PageStripViewPager pageStripViewpager;

  @NonNull
  public final TextView titleBarLine;

  /**
   * Only bind calls this constructor, and only after all three lookups returned non-null views.
   */
  private FragmentMyCourseBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull PageStripViewPager pageStripViewpager,
      @NonNull TextView titleBarLine) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pageStripViewpager = pageStripViewpager;
    this.titleBarLine = titleBarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root manually, so the returned view is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is id_tab_layout while the field is tabLayout. Renaming either one in the layout
      // requires changing this lookup.
      id = R.id.id_tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.page_strip_viewpager;
      PageStripViewPager pageStripViewpager = ViewBindings.findChildViewById(rootView, id);
      if (pageStripViewpager == null) {
        break missingId;
      }

      id = R.id.title_bar_line;
      TextView titleBarLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLine == null) {
        break missingId;
      }

      return new FragmentMyCourseBinding((LinearLayout) rootView, tabLayout, pageStripViewpager,
          titleBarLine);
    }
    // As in the other bindings, id still holds the failed lookup's id, which is converted to its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
