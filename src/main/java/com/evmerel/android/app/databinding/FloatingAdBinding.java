/*
 * Binds the floating_ad layout, whose RelativeLayout root holds a cancel image, a main image and
 * the RelativeLayout wrapping it. The inflate overloads build the view tree and hand it to bind.
 * bind resolves the three children by id and either returns the filled binding or throws, naming
 * the id that was missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FloatingAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final RelativeLayout mainImgLayout;

  private FloatingAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView mainImg, @NonNull RelativeLayout mainImgLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mainImg = mainImg;
    this.mainImgLayout = mainImgLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_ad, parent, false);
    if (attachToParent) {
      // Attaching only after inflating with attachToRoot false keeps root as the layout's own top
      // view. On this path parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, mainImg, mainImgLayout. The first one that returns null
    // leaves its id in id and jumps to the throw.
    missingId: {
      id = R.id.id_cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.id_main_img;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      id = R.id.id_main_img_layout;
      RelativeLayout mainImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainImgLayout == null) {
        break missingId;
      }

      return new FloatingAdBinding((RelativeLayout) rootView, cancel, mainImg, mainImgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
