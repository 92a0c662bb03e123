/*
 * Binds the viewpager_without_title_top layout, rooted at a RelativeLayout. Its fields are two
 * TextViews, a NoScrollViewPager and a PageIndicator. inflate builds the tree and calls bind. bind
 * looks up enter, id_viewpager, indicator and version in that order, and either constructs the
 * binding or throws naming the first id not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.PageIndicator;

public final class ViewpagerWithoutTitleTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView enter;

  /**
   * Found under id_viewpager, so the field name and id differ.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final TextView version;

  private ViewpagerWithoutTitleTopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView enter, @NonNull NoScrollViewPager viewPager,
      @NonNull PageIndicator indicator, @NonNull TextView version) {
    this.rootView = rootView;
    this.enter = enter;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerWithoutTitleTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerWithoutTitleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed; parent only supplies layout params.
    // addView attaches the root when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewpager_without_title_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerWithoutTitleTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because checks stop at the first miss, lookup order decides what is reported. With indicator
    // and version both absent, the message names indicator.
    missingId: {
      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.id_viewpager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; another root type raises ClassCastException rather than the
      // missing-view error.
      return new ViewpagerWithoutTitleTopBinding((RelativeLayout) rootView, enter, viewPager,
          indicator, version);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
