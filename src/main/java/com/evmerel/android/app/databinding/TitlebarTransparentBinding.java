/*
 * Binds the titlebar_transparent layout and keeps typed references to its back and right-side
 * images, its right-hand text and its title. Callers get an instance either from inflate, which
 * inflates the layout and passes its root to bind, or by calling bind on a root that is already
 * inflated. bind looks each child up once, and because every field is final the references never
 * change after that.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class TitlebarTransparentBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns. bind casts whatever view it receives to
   * RelativeLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView idRightText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView title;

  /**
   * This is not a child lookup. bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout titlebarLayout;

  private TitlebarTransparentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView idRightText, @NonNull ImageView rightImage, @NonNull TextView title,
      @NonNull RelativeLayout titlebarLayout) {
    this.rootView = rootView;
    this.back = back;
    this.idRightText = idRightText;
    this.rightImage = rightImage;
    this.title = title;
    this.titlebarLayout = titlebarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left unattached and no container-derived layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // happens by hand below, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.titlebar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarTransparentBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id, which is then reported.
    int id;
    // The lookups run in a fixed order, so when several views are absent the error names the first
    // one. For example, if back is found but id_right_text is not, id still holds
    // R.id.id_right_text when the block is left.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.id_right_text;
      TextView idRightText = ViewBindings.findChildViewById(rootView, id);
      if (idRightText == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      RelativeLayout titlebarLayout = (RelativeLayout) rootView;

      return new TitlebarTransparentBinding((RelativeLayout) rootView, back, idRightText,
          rightImage, title, titlebarLayout);
    }
    // getResourceName gives the package:type/entry form, so a missing title is reported with a
    // name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
