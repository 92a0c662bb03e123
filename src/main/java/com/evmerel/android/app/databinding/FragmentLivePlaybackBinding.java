/*
 * Binds the fragment_live_playback layout, whose LinearLayout root holds an AppBarLayout, a
 * CollapsingToolbarLayout, a RelativeLayout title bar, four ImageViews, a MagicIndicator, a
 * ViewPager, a SwipeRefreshNewLayout and a top section. inflate produces the tree and hands its
 * root to bind, which resolves eleven ids in order. The top section is wrapped in
 * FragmentLivePlaybackTopBinding as soon as it is found. A missing id stops binding and throws
 * with that id's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLivePlaybackBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Nested binding over the top section, built by FragmentLivePlaybackTopBinding.bind from the
   * view with id fragment_live_playback_top.
   */
  @NonNull
  public final FragmentLivePlaybackTopBinding fragmentLivePlaybackTop;

  @NonNull
  public final ImageView logoLeft;

  @NonNull
  public final ImageView logoRight;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  /**
   * A plain RelativeLayout found by title_bar, not a nested binding, so its children are not
   * exposed here.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLivePlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FragmentLivePlaybackTopBinding fragmentLivePlaybackTop,
      @NonNull ImageView logoLeft, @NonNull ImageView logoRight,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView rightImage,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull RelativeLayout titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.fragmentLivePlaybackTop = fragmentLivePlaybackTop;
    this.logoLeft = logoLeft;
    this.logoRight = logoRight;
    this.magicIndicator = magicIndicator;
    this.rightImage = rightImage;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating. Attaching is done below with addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // Order matters for the report: with both back and logo_left missing, the exception names back
    // because it is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_live_playback_top;
      // Looked up as a plain View because it is passed to the nested binding's bind instead of
      // being stored directly.
      View fragmentLivePlaybackTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLivePlaybackTop == null) {
        break missingId;
      }
      // Built before the remaining seven lookups. If one of those fails, this nested binding is
      // thrown away with the rest.
      FragmentLivePlaybackTopBinding binding_fragmentLivePlaybackTop = FragmentLivePlaybackTopBinding.bind(fragmentLivePlaybackTop);

      id = R.id.logo_left;
      ImageView logoLeft = ViewBindings.findChildViewById(rootView, id);
      if (logoLeft == null) {
        break missingId;
      }

      id = R.id.logo_right;
      ImageView logoRight = ViewBindings.findChildViewById(rootView, id);
      if (logoRight == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshNewLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The result is assigned as a RelativeLayout, so a view of another type under title_bar
      // fails here with ClassCastException.
      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a LinearLayout, even after all
      // eleven lookups have passed.
      return new FragmentLivePlaybackBinding((LinearLayout) rootView, appBarLayout, back,
          collapsingToolbarLayout, binding_fragmentLivePlaybackTop, logoLeft, logoRight,
          magicIndicator, rightImage, swipeRefresh, titleBar, viewPager);
    }
    // Reached only through a break, so id is the missing view's id, shown as its full resource
    // name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
