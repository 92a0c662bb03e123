/*
 * Wraps the item_kegu_vip_ad layout, whose FrameLayout root holds a single RatioImageView, in a
 * typed holder. Both inflate overloads end in bind. bind looks the image up by id and either
 * returns a holder for the root and that view or throws an exception naming the id it could not
 * find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemKeguVipAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView bannerAdTop;

  private ItemKeguVipAdBinding(@NonNull FrameLayout rootView,
      @NonNull RatioImageView bannerAdTop) {
    this.rootView = rootView;
    this.bannerAdTop = bannerAdTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguVipAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguVipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // false here because inflate would then return the parent rather than the item root that bind
    // needs.
    View root = inflater.inflate(R.layout.item_kegu_vip_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguVipAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_ad_top;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so the image must sit below the FrameLayout.
      RatioImageView bannerAdTop = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdTop == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of any other type fails this cast only after the
      // lookup has already succeeded.
      return new ItemKeguVipAdBinding((FrameLayout) rootView, bannerAdTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
