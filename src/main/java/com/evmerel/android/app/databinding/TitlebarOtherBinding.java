/*
 * Gives typed access to the back image, right text and image, title and a constraint Barrier in
 * the titlebar_other layout, whose root is a ConstraintLayout. inflate builds the tree and passes
 * it to bind. bind finds each child by id in a fixed order, reuses the root as rootLayout, and
 * calls the private constructor only when every child was found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class TitlebarOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Even though a Barrier is a layout helper, it is a required child here, so a layout without the
   * barrier id fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView idRightText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView title;

  /**
   * The same object as rootView, obtained by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private TitlebarOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Barrier barrier, @NonNull TextView idRightText, @NonNull ImageView rightImage,
      @NonNull TextView title, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.back = back;
    this.barrier = barrier;
    this.idRightText = idRightText;
    this.rightImage = rightImage;
    this.title = title;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the addView branch below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; with attach set to false the inflater returns
    // the layout's own root for bind.
    View root = inflater.inflate(R.layout.titlebar_other, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarOtherBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The lookup order is back, barrier, id_right_text, right_image, title. If back exists but
    // barrier does not, id is R.id.barrier when the block breaks, and the remaining three are
    // never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TitlebarOtherBinding((ConstraintLayout) rootView, back, barrier, idRightText,
          rightImage, title, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
