/*
 * Binds item_pager_image: a FrameLayout root holding a PinchImageView with id image and a
 * MyMKLoader with id loading. It uses the same ids as ItemPagerImage2Binding but a different root
 * type and image view type. inflate hands the new root to bind, which resolves both children in
 * order and either builds the binding or throws naming the first missing id.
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
import com.evmerel.android.app.imagepager.PinchImageView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class ItemPagerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinchImageView image;

  @NonNull
  public final MyMKLoader loading;

  private ItemPagerImageBinding(@NonNull FrameLayout rootView, @NonNull PinchImageView image,
      @NonNull MyMKLoader loading) {
    this.rootView = rootView;
    this.image = image;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the call returns the layout root
    // that bind expects. Attaching later requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image view is checked first, so it is the id reported when both image and loading are
      // absent.
      PinchImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      // Reached only if image was found. A null here sends loading's id to the error path.
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Binding item_pager_image_2's
      // ConstraintLayout root here would throw ClassCastException.
      return new ItemPagerImageBinding((FrameLayout) rootView, image, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
