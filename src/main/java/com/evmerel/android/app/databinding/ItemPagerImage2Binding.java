/*
 * Binds item_pager_image_2: a ConstraintLayout root holding a PhotoView with id image and a
 * MyMKLoader with id loading. inflate creates the tree and passes its root to bind. bind looks up
 * image and then loading. It returns a binding only when both exist; otherwise it throws, naming
 * the first id not found. The two children are exposed as final fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.imagepager.PhotoView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class ItemPagerImage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final MyMKLoader loading;

  private ItemPagerImage2Binding(@NonNull ConstraintLayout rootView, @NonNull PhotoView image,
      @NonNull MyMKLoader loading) {
    this.rootView = rootView;
    this.image = image;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root comes back unattached so that bind receives the layout itself. The
    // optional addView afterwards relies on parent being non-null.
    View root = inflater.inflate(R.layout.item_pager_image_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImage2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first null result, so a layout missing both views
    // reports image, not loading.
    missingId: {
      PhotoView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      MyMKLoader loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      // Reached only when both children were found. The root cast requires a ConstraintLayout
      // root.
      return new ItemPagerImage2Binding((ConstraintLayout) rootView, image, loading);
    }
    // Converts the stored id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
