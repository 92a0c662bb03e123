/*
 * Binds the fragment_video_flip layout: a RelativeLayout root holding an ImageView, a FrameLayout
 * and a ViewPager2. inflate builds the tree and passes it to bind, which looks up the three IDs in
 * order and throws, naming the first one that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

public final class FragmentVideoFlipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final FrameLayout gifLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, and bind is its only caller, after it has checked that all three views are non-null.
   */
  private FragmentVideoFlipBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView gif,
      @NonNull FrameLayout gifLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.gif = gif;
    this.gifLayout = gifLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVideoFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. bind runs
   * after the attach.
   */
  @NonNull
  public static FragmentVideoFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_flip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFlipBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id holds the missing ID when control leaves this block. If gif is found
    // but gif_layout is not, the message names gif_layout and viewPager is never looked up.
    missingId: {
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      FrameLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentVideoFlipBinding((RelativeLayout) rootView, gif, gifLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
