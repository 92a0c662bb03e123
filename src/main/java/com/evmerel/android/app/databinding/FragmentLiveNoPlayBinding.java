/*
 * Binds the fragment_live_no_play layout under a LinearLayout root. It holds a cover image and a
 * cover mask, a FrameLayout, a ViewLiveTop, a ViewLiveTime bar, a MagicIndicator and a ViewPager.
 * inflate builds the tree and passes its root to bind. bind resolves all seven ids in order and
 * either returns a binding holding them or throws naming the first id that is absent. Every field
 * is final, so a binding always refers to the views it was built with.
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
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.live.widget.ViewLiveTime;
import com.evmerel.android.app.live.widget.ViewLiveTop;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLiveNoPlayBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView coverImageMask;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ViewLiveTop liveTop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewLiveTime timeBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLiveNoPlayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView coverImage, @NonNull ImageView coverImageMask,
      @NonNull FrameLayout imageLayout, @NonNull ViewLiveTop liveTop,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewLiveTime timeBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.coverImageMask = coverImageMask;
    this.imageLayout = imageLayout;
    this.liveTop = liveTop;
    this.magicIndicator = magicIndicator;
    this.timeBar = timeBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveNoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveNoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false during inflation so that the addView below decides attaching. parent still
    // supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_no_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveNoPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. If
    // cover_image and cover_image_mask are both absent, only cover_image is reported.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_image_mask;
      ImageView coverImageMask = ViewBindings.findChildViewById(rootView, id);
      if (coverImageMask == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.live_top;
      ViewLiveTop liveTop = ViewBindings.findChildViewById(rootView, id);
      if (liveTop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.time_bar;
      ViewLiveTime timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind was given a root other than a LinearLayout,
      // even after every lookup has succeeded.
      return new FragmentLiveNoPlayBinding((LinearLayout) rootView, coverImage, coverImageMask,
          imageLayout, liveTop, magicIndicator, timeBar, viewPager);
    }
    // getResourceName supplies the full resource name for the message. NullPointerException is the
    // type thrown for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
