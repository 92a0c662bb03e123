/*
 * Binds the important-news layout, whose LinearLayout root holds a page indicator, a "more"
 * control and a ViewPager2, exposing them as final fields. The inflate overloads build the view
 * tree and delegate to bind. bind resolves each child by ID in declaration order and either
 * returns a fully populated binding or throws, naming the first ID it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentImportantNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout moreLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentImportantNewsBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView more,
      @NonNull FrameLayout moreLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.more = more;
    this.moreLayout = moreLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportantNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportantNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the inflated root is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_important_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportantNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.magic_indicator;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches; this check turns that null into the error path.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_layout;
      FrameLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentImportantNewsBinding((LinearLayout) rootView, magicIndicator, more,
          moreLayout, viewPager);
    }
    // id still holds the ID of the failed lookup, since each break leaves before the next
    // assignment; getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
