/*
 * Binds the view_recommend_indicator layout: a RelativeLayout root containing a MagicIndicator, a
 * ConstraintLayout and two image views. inflate hands the detached root to bind. bind casts the
 * root, looks up the four children in order and builds the binding, or throws NullPointerException
 * naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ViewRecommendIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it from the root instead of finding a
   * child; a change made through either field shows in both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final ImageView redDot;

  private ViewRecommendIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull MagicIndicator magicIndicator,
      @NonNull ImageView more, @NonNull ConstraintLayout moreLayout, @NonNull ImageView redDot) {
    this.rootView = rootView;
    this.container = container;
    this.magicIndicator = magicIndicator;
    this.more = more;
    this.moreLayout = moreLayout;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recommend_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when every id is present. No id check exists for container, since it is the root.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // more, more_layout and red_dot are each searched for across the whole subtree below the
      // root, so how they are nested among themselves does not change whether a lookup succeeds.
      id = R.id.more_layout;
      ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.red_dot;
      ImageView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      return new ViewRecommendIndicatorBinding((RelativeLayout) rootView, container, magicIndicator,
          more, moreLayout, redDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
