/*
 * Holds the banner-ad item layout's root FrameLayout and its ImageView, resolved once so callers
 * read fields. The inflate overloads route through bind, the only path to the private constructor,
 * and bind fails fast if the ImageView is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemMarketBannerAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerAd;

  private ItemMarketBannerAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerAd) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_market_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketBannerAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If banner_ad is absent, the break skips construction and the resource name of this id goes
      // into the exception.
      id = R.id.banner_ad;
      ImageView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws.
      return new ItemMarketBannerAdBinding((FrameLayout) rootView, bannerAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
