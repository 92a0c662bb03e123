/*
 * Binds the fragment_live_tab layout, whose FrameLayout root holds an EmptyOrNetErrorView, a
 * header container, a MagicIndicator and a NoHorizontalScrollViewPager. Both inflate overloads
 * funnel into bind, which returns a binding only when all four children are found under the root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.NoHorizontalScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLiveTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NoHorizontalScrollViewPager viewPager;

  private FragmentLiveTabBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull RelativeLayout header,
      @NonNull MagicIndicator magicIndicator, @NonNull NoHorizontalScrollViewPager viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.header = header;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static FragmentLiveTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by hand with addView after inflating unattached, so the value
    // handed to bind is always the layout root itself.
    View root = inflater.inflate(R.layout.fragment_live_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched in the order empty_layout, header, magic_indicator, view_pager. When
    // several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoHorizontalScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentLiveTabBinding((FrameLayout) rootView, emptyLayout, header, magicIndicator,
          viewPager);
    }
    // Turns the numeric id into its resource name for the message. This lookup itself throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
