/*
 * Binds the fragment_living layout: a LinearLayout root with an app bar and collapsing toolbar, a
 * title bar with back and logo images, a MagicIndicator with a ViewPager, a swipe-refresh layout,
 * a ViewStub and an included top section. The included section is exposed as a nested
 * FragmentLivingTopBinding rather than a raw view, so callers reach its children through
 * fragmentLivingTop. inflate forwards to bind, which walks the ids in a fixed order, binds the
 * nested section partway through that walk and throws on the first view it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class FragmentLivingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Typed as the nested binding rather than a View; its getRoot gives the included layout's root.
   */
  @NonNull
  public final FragmentLivingTopBinding fragmentLivingTop;

  @NonNull
  public final ImageView logoLeft;

  @NonNull
  public final ImageView logoRight;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, it is removed from the hierarchy and
   * replaced, so this field then no longer refers to a view in the tree.
   */
  @NonNull
  public final ViewStub polyvLinkMicStub;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLivingBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backButton,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FragmentLivingTopBinding fragmentLivingTop, @NonNull ImageView logoLeft,
      @NonNull ImageView logoRight, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewStub polyvLinkMicStub, @NonNull ImageView rightImage,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull RelativeLayout titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.fragmentLivingTop = fragmentLivingTop;
    this.logoLeft = logoLeft;
    this.logoRight = logoRight;
    this.magicIndicator = magicIndicator;
    this.polyvLinkMicStub = polyvLinkMicStub;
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
  public static FragmentLivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_living, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Bound to R.id.back under the field name backButton.
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Only the included section's root is found here; the nested bind call below resolves its
      // children.
      id = R.id.fragment_living_top;
      View fragmentLivingTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLivingTop == null) {
        break missingId;
      }
      // If the included section lacks one of its children, FragmentLivingTopBinding.bind throws
      // its own NullPointerException naming that inner id, and the lookups from logo_left onward
      // never run.
      FragmentLivingTopBinding binding_fragmentLivingTop = FragmentLivingTopBinding.bind(fragmentLivingTop);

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

      // The stub is bound to R.id.polyv_normal_live_link_mic_stub under a shorter field name.
      id = R.id.polyv_normal_live_link_mic_stub;
      ViewStub polyvLinkMicStub = ViewBindings.findChildViewById(rootView, id);
      if (polyvLinkMicStub == null) {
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

      // The nested binding, not the raw included view, goes in the fifth position to match the
      // constructor's fragmentLivingTop parameter.
      return new FragmentLivingBinding((LinearLayout) rootView, appBarLayout, backButton,
          collapsingToolbarLayout, binding_fragmentLivingTop, logoLeft, logoRight, magicIndicator,
          polyvLinkMicStub, rightImage, swipeRefresh, titleBar, viewPager);
    }
    // Reached only through break missingId, with id holding the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
