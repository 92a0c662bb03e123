/*
 * Binds the no_content layout, an image and a text view inside a LinearLayout root. bind checks
 * both children by id and then builds the binding. The root is stored twice, as rootView and as
 * contentLayout, so callers can use either name for the same container.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class NoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView noContentText;

  /**
   * When the binding is built by bind, contentLayout and rootView are the same object.
   */
  private NoContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView noContentImg,
      @NonNull LinearLayout contentLayout, @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.noContentImg = noContentImg;
    this.contentLayout = contentLayout;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; any requested attachment happens on the next lines, so
    // bind still gets the inflated root and not parent.
    View root = inflater.inflate(R.layout.no_content, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      // contentLayout needs no lookup because it is the root itself. If rootView is not a
      // LinearLayout, this cast throws ClassCastException before the text view is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      return new NoContentBinding((LinearLayout) rootView, noContentImg, contentLayout,
          noContentText);
    }
    // Reports the first missing id in lookup order, the image before the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
