/*
 * Binds the loading layout to typed fields for a GIF image view and the root FrameLayout. Either
 * inflate method builds the view tree from the layout resource and passes its root to bind. bind
 * finds the GIF view by id and reuses the root itself as loadingLayout, so loadingLayout and
 * getRoot return the same view.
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

import pl.droidsonroids.gif.GifImageView;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final FrameLayout loadingLayout;

  private LayoutLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView gifImage, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.gifImage = gifImage;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before the lookup so a break carries it to the error message below.
      id = R.id.gif_image;
      GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      // No lookup is needed here, since the bound loading layout is the root itself; a root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout loadingLayout = (FrameLayout) rootView;

      return new LayoutLoadingBinding((FrameLayout) rootView, gifImage, loadingLayout);
    }
    // Only gif_image can be missing, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
